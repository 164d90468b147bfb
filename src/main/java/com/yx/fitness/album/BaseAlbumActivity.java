/*
 * Lists the device's JPEG and PNG images in a grid, newest first, and shows how many there are.
 * onCreate sets up the views. Only if external storage is mounted and the read-permission check
 * passes does it build the adapter through the overridable initAdapter, attach it and start a
 * background media-store query. The query thread posts the collected paths to the main-thread
 * handler, which refills the shared mImgs list the adapter reads, reorders it in dataToView and
 * updates the count. Subclasses change the behaviour by overriding initAdapter, dataToView and the
 * Call callback.
 */
package com.yx.fitness.album;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.dlfitmanager.view.CusdlTitlebar;
import com.yx.fitness.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseAlbumActivity extends FinshBaseActivity implements CusdlTitlebar.CusdlTitlebarCallback,AlbumAdapter.OnAlbumCallback {

    public static final int ALBUM_COMPLETE = 1;

    protected GridView mGridView;

    /**
     * Cleared in onDestroy, so a query that finishes after the screen is gone no longer touches
     * its views.
     */
    private boolean isToView = true;

    /**
     * Shared by reference with the adapter, so it is changed only on the main thread and each
     * change is followed by notifyDataSetChanged.
     */
    protected List<String> mImgs = new ArrayList<String>();
    protected Context context;
    protected ImageLoader imageload;
    protected AlbumAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.album_activity);
        context = this;
        imageload = ImageLoader.getInstance();
        initView();

        // Without mounted storage the adapter is never created, so the grid stays empty.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.tos(getApplication(), "当前储存卡不可用");
            return;
        }
        if (DeUtils.hbisPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE,"com.yx.fitness")) {
            initAdapter();
            settingAdapter();
            initDatas();
        } else {
            ToastUtil.tos(getApplication(), "部分功能无法使用,请开启相应权限!");
        }
    }

    private void initView() {
        mGridView = (GridView) findViewById(R.id.photo_xiangce_gridview);
        ((CusdlTitlebar) findViewById(R.id.album_bar)).setTitle("相册").setOnCusdlTitlebarCallback(this);
        id_dir_count = (TextView) findViewById(R.id.id_dir_count);
    }

    /**
     * Subclasses override this to pick another adapter; it must assign mAdapter, because
     * settingAdapter uses it right after.
     */
    protected void initAdapter(){
        mAdapter = new AlbumAdapter(context, mImgs, mGridView, imageload);
    }

    private void settingAdapter() {
        mAdapter.setCallback(this);
        mGridView.setAdapter(mAdapter);
    }

    private void initDatas() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Uri mImgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver cr = getContentResolver();
                // Rows come sorted by modification date in ascending order, SQL's default;
                // dataToView later reverses the list so the newest image comes first.
                Cursor mCursor = cr.query(mImgUri, null, MediaStore.Images.Media.MIME_TYPE + " = ? or " + MediaStore.Images.Media.MIME_TYPE + " = ?",
                        new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
                // The paths are gathered into a list of this thread's own; the adapter's list is
                // refilled from it on the main thread once loading ends.
                List<String> imgs = new ArrayList<String>();
                while (mCursor.moveToNext()) {
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    if(path!=null){
                        imgs.add(path);
                    }
                }
                mCursor.close();
                handler.obtainMessage(ALBUM_COMPLETE, imgs).sendToTarget();
            }
        }).start();
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALBUM_COMPLETE:
                    if (isToView) {
                        mImgs.clear();
                        mImgs.addAll((List<String>) msg.obj);
                        dataToView();
                        // The count is read after dataToView, so it matches what the adapter
                        // shows.
                        id_dir_count.setText(mImgs.size() + "张");
                    }
                    break;
            }
        };
    };

    /**
     * Reverses the ascending query order, so [old, mid, new] becomes [new, mid, old], then tells
     * the grid to redraw.
     */
    protected void dataToView() {
        Collections.reverse(mImgs);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void back() {
        onbackAc();
    }

    @Override
    public void rightIv() {

    }

    @Override
    public void onCall(int id) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void rightIv02() {

    }

    @Override
    protected void onDestroy() {
        isToView = false;
        super.onDestroy();
    }

    private TextView id_dir_count;

    /**
     * Click callback from the adapter, with a position in mImgs. It does nothing here;
     * CutAlbumActivity overrides it.
     */
    public void Call(int pos) {
        

    }
}
