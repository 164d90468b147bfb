/*
 * Shows a list of image file paths as a grid of square thumbnails, three per row. getView inflates
 * a cell and caches its views in a Holder, sizes the image once when the cell is created, loads
 * the file through the shared ImageLoader, then hands the cell to settingView, which subclasses
 * override to add behaviour such as click handling. The list passed to the constructor is kept by
 * reference, so the owner fills it and then calls notifyDataSetChanged.
 */
package com.yx.fitness.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.utils.DpOrPx;
import com.yx.fitness.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {

    /**
     * Replaced by the list given to the constructor; the empty list is only the default.
     */
    protected List<String> mImgs = new ArrayList<>();
    protected Context context;
    private LayoutInflater inflater;
    private int screenwidth;
    private ImageLoader mImageLoader;
    private int gridverticalvbarwidth;
    protected OnAlbumCallback onAlbumCallback;

    /**
     * The grid's scrollbar width and the screen width are read once here, and setWideHigh sizes
     * every cell from them, so a later change to either is not picked up.
     */
    public AlbumAdapter(Context context, List<String> mImgs, GridView mGridView, ImageLoader mImageLoader) {
        this.mImgs = mImgs;
        this.context = context;
        inflater = LayoutInflater.from(context);
        gridverticalvbarwidth = mGridView.getVerticalScrollbarWidth();
        screenwidth = ScreenUtils.getScreenWidth(context);
        this.mImageLoader = mImageLoader;
    }

    @Override
    public int getCount() {
        return mImgs.size();
    }

    @Override
    public Object getItem(int position) {
        return mImgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final Holder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_photo_gridview, null);
            holder = new Holder();
            holder.mImg = (ImageView) view.findViewById(R.id.id_item_image);
            holder.mSelect = (TextView) view.findViewById(R.id.id_item_select);
            holder.mView = view.findViewById(R.id.album_image_rl);
            holder.mCamera = (ImageView) view.findViewById(R.id.album_camera_image);
            holder.mCamera.setVisibility(View.GONE);
            setWideHigh(holder.mImg);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        
        mImageLoader.displayImage("file:///"+mImgs.get(position), holder.mImg);
        settingView(holder,position);
        return view;
    }

    /**
     * Called on every bind, for new and recycled cells alike, so overrides must set all per-cell
     * state, such as listeners, each time.
     */
    protected void settingView(Holder holder, int position) {};

    private void setWideHigh(ImageView view) {
        // Each side is a third of the screen after subtracting 6dp and the scrollbar. With a
        // 1080px screen, 18px for 6dp and no scrollbar, each side is (1080-18-0)/3 = 354px.
        view.getLayoutParams().height = (screenwidth-DpOrPx.dip2px(context, 6)-gridverticalvbarwidth)/3;
        view.getLayoutParams().width = (screenwidth-DpOrPx.dip2px(context, 6)-gridverticalvbarwidth)/3;
    }

    public void setCallback(OnAlbumCallback onAlbumCallback) {
        this.onAlbumCallback = onAlbumCallback;
    }

    public interface OnAlbumCallback {
        public void Call(int pos);
    }

    protected class Holder {
        public ImageView mImg;
        public TextView mSelect;
        public View mView;
        public ImageView mCamera;
    }
}
