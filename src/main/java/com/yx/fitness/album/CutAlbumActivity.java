/*
 * Album screen in which a tap opens the image in CutPhotoDetailActivity, and the cropped result
 * path is passed back to the caller with result code 1.
 */
package com.yx.fitness.album;

import android.content.Intent;

import com.yx.fitness.dlfitmanager.utils.DeUtils;

public class CutAlbumActivity extends BaseAlbumActivity {

    public static int REQ_CODE_ALBUM_CUT = 2;

    @Override
    protected void initAdapter() {
        mAdapter = new CutAlbumAdapter(context, mImgs, mGridView, imageload);
        mAdapter.setCallback(this);
    }

    @Override
    public void Call(int pos) {
        Intent it = new Intent(context, CutPhotoDetailActivity.class);
        it.putExtra("imgurl", mImgs.get(pos));
        startActivityForResult(it, REQ_CODE_ALBUM_CUT);
        DeUtils.ac_slid_open(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result of 1 from the crop screen is forwarded. The path arrives under "bitmap"
        // and is passed on under the same key.
        if (requestCode == REQ_CODE_ALBUM_CUT && resultCode == 1) {
            String bitmap = data.getStringExtra("bitmap");
            Intent it = new Intent();
            it.putExtra("bitmap", bitmap);
            setResult(1, it);
            onbackAc();
        }
    }
}
