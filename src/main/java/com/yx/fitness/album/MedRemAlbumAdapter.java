/*
 * Grid adapter whose only per-cell work is to link a click on the image to the album callback. It
 * passes the cell's position so the activity can look up the image path itself.
 */
package com.yx.fitness.album;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MedRemAlbumAdapter extends AlbumAdapter {
	
	public MedRemAlbumAdapter(Context context, List<String> mImgs,
			GridView mGridView, ImageLoader imageload) {
		super(context, mImgs, mGridView, imageload);
	}

	@Override
	protected void settingView(Holder holder,final int position) {
		holder.mImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no callback registered, taps do nothing.
				if(onAlbumCallback!=null){
					onAlbumCallback.Call(position);
				}
			}
		});
	}

	
}
