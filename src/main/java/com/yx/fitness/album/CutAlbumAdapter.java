/*
 * Album grid adapter that makes each thumbnail clickable and reports the cell's position to the
 * registered callback.
 */
package com.yx.fitness.album;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CutAlbumAdapter extends AlbumAdapter{

    public CutAlbumAdapter(Context context, List<String> mImgs, GridView mGridView, ImageLoader imgeload) {
        super(context, mImgs, mGridView, imgeload);
    }

    @Override
    protected void settingView(Holder holder, final int position) {
        // The listener is set on every bind, so a recycled cell reports its current position
        // rather than the one it was created with.
        holder.mImg.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (onAlbumCallback != null) {
                    onAlbumCallback.Call(position);
                }
            }
            
        });
    }

}
