/*
 * Album screen that shows its grid through NineSelectAlbumAdapter, which keeps the selection in
 * its shared static list.
 */
package com.yx.fitness.album;

public class NineSelectAlbumActivity extends BaseAlbumActivity {
	
	@Override
	protected void initAdapter() {
		mAdapter = new NineSelectAlbumAdapter(NineSelectAlbumActivity.this, mImgs, mGridView, imageload);
		mGridView.setAdapter(mAdapter);
	}

	
}
