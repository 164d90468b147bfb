/*
 * Sends the given image to the system crop action for a square 150x150 JPEG written to a cache
 * file. On success it returns that file's path under "bitmap" with result code 1.
 */
package com.yx.fitness.album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.yx.fitness.dlfitmanager.utils.DeUtils;

import java.io.File;

public class CutPhotoDetailActivity extends PhotoDetailActivity{
    
    public static int REQ_CODE_TRIM = 1;
    
    private Uri cutUri,uriOut;
    private String resultUrl;

    @Override
    protected void getImgUrl(String path) {
        // The source goes to the crop action as a content URI from DeUtils and the output as a
        // file URI for the cache path; that path is kept in resultUrl for the reply.
        cutUri = DeUtils.getImageContentUri(this, new File(path));
        resultUrl = DeUtils.getCacheName(this); 
        uriOut = Uri.fromFile(new File(resultUrl));
        // System crop screen, square 150x150 JPEG written to the cache file
        Intent crop = new Intent("com.android.camera.action.CROP");
        crop.setDataAndType(cutUri, "image/*");  
        crop.putExtra("crop", "true");    
        crop.putExtra("aspectX", 1);  
        crop.putExtra("aspectY", 1);  
        crop.putExtra("outputX", 150);  
        crop.putExtra("outputY", 150);  
        crop.putExtra("return-data", false);
        crop.putExtra(MediaStore.EXTRA_OUTPUT, uriOut);  
        crop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());  
        startActivityForResult(crop, REQ_CODE_TRIM);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled crop sends no result from here, while super still receives every result.
        if (requestCode == REQ_CODE_TRIM && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("bitmap",resultUrl);
            setResult(1, intent);
            onbackAc();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
