/*
 * Writes image bytes to a JPEG named by the current time, in a directory under external storage
 * that createFile makes first. createFile depends on getSdCardPath, which checks that storage is
 * mounted. saveImageToGallery also registers the file with the media store and scanner so gallery
 * apps list it.
 */
package com.yx.fitness.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * Returns the directory under the external storage root, creating missing parents with mkdirs,
     * or null when storage is not mounted.
     */
    public static File createFile(String path) {
        File dir = null;
        if (getSdCardPath() != null) {
            dir = new File(getSdCardPath() + "/" + path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir;
    }
    
    public static boolean tcpOutputSteam(byte[] b,String path){
    	try {
    		// Names have one-second resolution, so two writes in the same second target the same
    		// file and the later one overwrites it.
    		String time = DateFormatUtil.getCurrentDate("yyyyMMddHHmmss");
    		FileOutputStream fos = new FileOutputStream(createFile(path)+"/"+time+".jpeg");
    		try {
    			fos.write(b, 0, b.length);
    			fos.flush();
    			fos.close();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    		
    	} catch (FileNotFoundException e) {
    		e.printStackTrace();
    	}
    	// Returns false on every path, including a successful write.
    	return false;
    }

    public static String getSdCardPath() {
        String sdpath = null;
        if (ExistSDCard()) {
            sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();

        }
        return sdpath;
    }

    private static boolean ExistSDCard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
    
    public static void saveImageToGallery(Context context,Bitmap bmp,String path){
    	byte[] bytes = BitmapUtil.Bitmap2Bytes(bmp);
    	saveImageToGallery(context,bytes,path);
    }

    public static void saveImageToGallery(Context context,byte[] b,String path){
    	String time = DateFormatUtil.getCurrentDate("yyyyMMddHHmmss");
        String filepath = createFile(path)+"/"+time+".jpeg";
        try {
            FileOutputStream fos = new FileOutputStream(filepath);
            try {
                fos.write(b, 0, b.length);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    filepath, "hy", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaScannerConnection.scanFile(context, new String[]{filepath}, null, null);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filepath)));

    }
}
