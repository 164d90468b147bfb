/*
 * Grid adapter for picking up to nine images. Selected paths live in one static list shared by
 * every instance. A cell is drawn dimmed, with its marker visible, when its path is in that list,
 * and tapping the image toggles that membership.
 */
package com.yx.fitness.album;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yx.fitness.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NineSelectAlbumAdapter extends AlbumAdapter {
	
	/**
	 * Static, so the selection outlives the adapter and its activity; entries are image paths,
	 * matched with equals.
	 */
	public static List<String> nineImg = new ArrayList<String>();
	
	public NineSelectAlbumAdapter(Context context, List<String> mImgs,
			GridView mGridView, ImageLoader imageload) {
		super(context, mImgs, mGridView, imageload);
	}

	@Override
	protected void settingView(final Holder holder, final int position) {
		// Both branches set the filter and the marker, so the cell shows only what the shared list
		// currently says.
		if(nineImg.contains(mImgs.get(position))){
			holder.mImg.setColorFilter(Color.parseColor("#77000000"));
			holder.mSelect.setVisibility(View.VISIBLE);
		}else{
			holder.mImg.setColorFilter(null);
			holder.mSelect.setVisibility(View.GONE);
		}
		holder.mImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (nineImg.contains(mImgs.get(position))) {
					nineImg.remove(mImgs.get(position));
					holder.mImg.setColorFilter(null);
					holder.mSelect.setVisibility(View.GONE);
				} else {
					// Adding is refused once nine paths are held, and a toast says nine is the
					// maximum.
					if (nineImg.size() == 9) {
						ToastUtil.tos(context, "最多9张");
					} else {
						nineImg.add(mImgs.get(position));
						holder.mImg.setColorFilter(Color
								.parseColor("#77000000"));
						holder.mSelect.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		
	}

}
