/*
 * Fragment version of the image-picking flows in LoadImgActivity, with the same request codes,
 * result routing and onImgComopete hook. Screens are launched through the fragment's own
 * startActivityForResult, so their results come back to this fragment's onActivityResult. context
 * is the host activity, taken in onCreate. The camera output path is kept in the fragment's saved
 * state, so the two-step camera flows survive recreation.
 */
package com.yx.fitness.album;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.util.ToastUtil;

import java.io.File;

public class LoadImgFragment extends Fragment {
    
    /**
     * Request codes with the same values as in LoadImgActivity; each flow must keep a distinct one
     * here.
     */
    public static int BACK_FROM_PHOTOGRAPH = 1;
    public static int BACK_FROM_MED_REM_ALBUM = 2;
    public static int BACK_FROM_PHOTO_DETAIL = 3;
    public static int BACK_FROM_ALBUM_CUT = 4;
    public static int BACK_FROM_PHOTOGRAPH_CUT = 5;
    public static int BACK_FROM_PHOTO_DETAIL_CUT = 6;
    public static int BACK_FROM_ALBUM_NINE_SELECT = 7;

    protected Activity context;
    private String photographPath;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken only here, so the goTo methods and toasts must not be used before onCreate.
        context = getActivity();
        if (savedInstanceState != null) {
            photographPath = savedInstanceState.getString("photographPath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photographPath", photographPath);
    }

    /**
     * Opens MedRemAlbumActivity; resultOk unwraps its reply.
     */
    protected void goToAlbum(int type) {
        Intent it = new Intent(context, MedRemAlbumActivity.class);
        startActivityForResult(it, BACK_FROM_MED_REM_ALBUM);
        DeUtils.ac_slid_open(context);
    }
    
    /**
     * All three permission checks must pass; otherwise it only shows a toast, using the host
     * activity as its context.
     */
    protected void goToPhotograph() {
        if (DeUtils.hbisPermission(context, Manifest.permission.CAMERA,"com.yx.fitness")&&DeUtils.hbisPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE,"com.yx.fitness")
                &&DeUtils.hbisPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE,"com.yx.fitness")) {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // Kept across recreation, so the path survives while the camera is open.
            photographPath = DeUtils.getCameraName(context);
            File out =new File(photographPath);
            Uri uri = Uri.fromFile(out);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, BACK_FROM_PHOTOGRAPH);
            DeUtils.ac_slid_open(context);
        }else{
            ToastUtil.tos(context, "部分功能无法使用,请开启相应权限!");
        }
    }

    /**
     * The crop album already returns the cropped path, so its result goes straight to saveBitmap.
     */
    protected void goToAlbumCut() {
        Intent it = new Intent(context, CutAlbumActivity.class);
        startActivityForResult(it, BACK_FROM_ALBUM_CUT);
        DeUtils.ac_slid_open(context);
    }

    /**
     * The request code BACK_FROM_PHOTOGRAPH_CUT is what sends this camera shot on to the crop
     * screen.
     */
    protected void goToPhotographCut() {
        if (DeUtils.hbisPermission(context, Manifest.permission.CAMERA,"com.yx.fitness")&&DeUtils.hbisPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE,"com.yx.fitness")
                &&DeUtils.hbisPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE,"com.yx.fitness")) {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            photographPath = DeUtils.getCameraName(context);
            File out = new File(photographPath);
            Uri uri = Uri.fromFile(out);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, BACK_FROM_PHOTOGRAPH_CUT);
            DeUtils.ac_slid_open(context);
        }else{
            ToastUtil.tos(context, "部分功能无法使用,请开启相应权限!");
        }
    }

    private void gotoPhotoDetail(String path, int request) {
        Intent it = new Intent(context, PhotoDetailActivity.class);
        it.putExtra("imgurl", path);
        startActivityForResult(it, request);
        DeUtils.ac_slid_open(context);
    }

    private void gotoCutPhotoDetail(String path, int request) {
        Intent it = new Intent(context, CutPhotoDetailActivity.class);
        it.putExtra("imgurl", path);
        startActivityForResult(it, request);
        DeUtils.ac_slid_open(context);
    }
    
    protected void gotoNineSelectAlbum() {
        Intent it = new Intent(context, NineSelectAlbumActivity.class);
        startActivityForResult(it, BACK_FROM_ALBUM_NINE_SELECT);
        DeUtils.ac_slid_open(context);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A camera result other than RESULT_OK is dropped silently; only the detail and album
        // stages report a cancel.
        if (requestCode == BACK_FROM_PHOTOGRAPH && resultCode == Activity.RESULT_OK) {
            gotoPhotoDetail(photographPath, BACK_FROM_PHOTO_DETAIL);
        } else if (requestCode == BACK_FROM_MED_REM_ALBUM) {
            resultOk(resultCode, data);
        } else if (requestCode == BACK_FROM_PHOTO_DETAIL) {
            resultOk(resultCode, data);
        }else if (requestCode == BACK_FROM_PHOTOGRAPH_CUT && resultCode == Activity.RESULT_OK) {
            gotoCutPhotoDetail(photographPath, BACK_FROM_PHOTO_DETAIL_CUT);
        } else if (requestCode == BACK_FROM_ALBUM_CUT) {
            saveBitmap(resultCode, data);
        } else if (requestCode == BACK_FROM_PHOTO_DETAIL_CUT) {
            saveBitmap(resultCode, data);
        }else if (requestCode == BACK_FROM_ALBUM_NINE_SELECT) {
            // Carries no result code or data to the hook.
            resultNineSelect();
        }
    }
    
    protected void resultNineSelect(){
        
    }

    /**
     * Success only on result code 1, with the path under "bitmap". RESULT_CANCELED reports false
     * with null, and any other code, RESULT_OK included, does nothing.
     */
    private void saveBitmap(int resultCode, Intent data) {
        if (resultCode == 1) {
            String path = data.getStringExtra("bitmap");
            onImgComopete(true,path);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            onImgComopete(false, null);
        }
    }

    /**
     * As saveBitmap, but the path is read from "imgurl".
     */
    private void resultOk(int resultCode, Intent data) {
        if (resultCode == 1) {
            String path = data.getStringExtra("imgurl");
            onImgComopete(true,path);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            onImgComopete(false, null);
        }
    }

    /**
     * Hook for subclasses. isSuccess is false and path is null on a cancel, and it is not called
     * when the camera itself is cancelled.
     */
    public void onImgComopete(boolean isSuccess, String path) {

    }


}
