/*
 * Shows the album grid through MedRemAlbumAdapter and opens PhotoDetailActivity for a tapped
 * image. When that screen confirms, the chosen image path is passed back to this screen's own
 * caller with result code 1, and this screen closes.
 */
package com.yx.fitness.album;

import android.content.Intent;

import com.yx.fitness.dlfitmanager.utils.DeUtils;

public class MedRemAlbumActivity extends BaseAlbumActivity {
	
	public static int REQ_CODE_ALBUM_MED_REM = 1;
	
	@Override
	protected void initAdapter() {
		mAdapter = new MedRemAlbumAdapter(context, mImgs, mGridView, imageload);
		// Registers this activity so taps in the grid reach Call below.
		mAdapter.setCallback(this);
	}
	
	/**
	 * The adapter's click listener calls this with the tapped grid position, and the path at that
	 * position is sent to the detail screen as "imgurl".
	 */
	@Override
	public void Call(int pos) {
		Intent it = new Intent(context,PhotoDetailActivity.class);
		it.putExtra("imgurl", mImgs.get(pos));
		startActivityForResult(it, REQ_CODE_ALBUM_MED_REM);
		DeUtils.ac_slid_open(MedRemAlbumActivity.this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 from the detail screen counts as a confirmation; any other result
		// leaves this screen open.
		if(requestCode == REQ_CODE_ALBUM_MED_REM && resultCode ==1){
			String url = data.getStringExtra("imgurl");
			Intent it = new Intent();
			it.putExtra("imgurl", url);
			setResult(1, it);
			onbackAc();
		}
	}

}
