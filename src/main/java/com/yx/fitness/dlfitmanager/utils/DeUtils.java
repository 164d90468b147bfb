/*
 * Static helpers for the open-page animation, package permission checks, and camera, crop,
 * compress and apk paths on external storage or in the app cache. It also covers media store Uri
 * lookup, image downscaling, recursive delete, and simple string checks. File names built from the
 * current time in milliseconds repeat if two calls fall in the same millisecond, and the helpers
 * that create directories ignore the result of mkdirs.
 */
package com.yx.fitness.dlfitmanager.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.yx.fitness.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 常用工具：页面动画、权限、图片和缓存文件路径、字符串拼接
 */
public class DeUtils {
    private static final String ROOT = "fitness";

    /**
     * 打开新页面时从右侧滑入
     */
    public static void ac_slid_open(Activity activity) {
        // Takes effect only when called right after startActivity, which is how LifeFragment uses
        // it.
        activity.overridePendingTransition(R.anim.ac_slide_in_right, R.anim.ac_slide_out_left);
    }

    /**
     * 包名为pkg的应用是否拥有权限perm
     */
    public static boolean hbisPermission(Context context, String perm, String pkg) {
        // Checks any installed package by name, not only this app; an unknown package reports not
        // granted.
        return context.getPackageManager().checkPermission(perm, pkg) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 拍照保存的文件路径
     */
    public static String getCameraName(Context context) {
        // Files go under a fitness/camera folder on external storage; only the path is returned,
        // and the file itself is not created.
        File dir = new File(Environment.getExternalStorageDirectory(), ROOT + "/camera");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * 裁剪结果保存在缓存目录中的文件路径
     */
    public static String getCacheName(Context context) {
        // Uses the cache compress directory, the same one getCacheUrl writes into.
        File dir = new File(getContextCompressImageName(context));
        dir.mkdirs();
        return new File(dir, "crop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * 文件对应的媒体库Uri，媒体库没有时插入一条
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks up an existing media store row whose DATA column equals the file path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // If no row exists and the file is on disk, a new row is inserted; otherwise, or when
        // insert returns null, a plain file Uri is returned.
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                return uri;
            }
        }
        return Uri.fromFile(imageFile);
    }

    /**
     * 把图片压缩到缓存目录，返回压缩后的路径；读不出图片时返回原路径
     */
    public static String getCacheUrl(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the image size without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int size = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits in 800 pixels: for 3000×2000, the
        // checks see 3000, 1500, then 750, so inSampleSize ends at 4. If the size could not be
        // read, outWidth and outHeight are -1 and the loop does not run.
        while (size / options.inSampleSize > 800) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Input that cannot be decoded returns the original path unchanged.
        if (bitmap == null) {
            return path;
        }
        File dir = new File(getContextCompressImageName(context));
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            // Always written as JPEG at quality 80 whatever the source format, named with the
            // current time plus the original file name.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            // The bitmap is recycled after writing, on success and on failure.
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * sd卡上的压缩图片目录
     */
    public static String getContextCompressImageName() {
        // This variant points at external storage and, unlike the Context variant, creates no
        // directory.
        return new File(Environment.getExternalStorageDirectory(), ROOT + "/compress").getAbsolutePath();
    }

    /**
     * 应用缓存中的压缩图片目录
     */
    public static String getContextCompressImageName(Context context) {
        return new File(context.getCacheDir(), "compress").getAbsolutePath();
    }

    /**
     * 安装包下载目录
     */
    public static String getApkFileName() {
        File dir = new File(Environment.getExternalStorageDirectory(), ROOT);
        dir.mkdirs();
        // Only the fitness folder is created; the returned apk path itself is not.
        return new File(dir, "apk").getAbsolutePath();
    }

    /**
     * 删除文件或目录（包括目录下的所有文件）
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted first because File.delete fails on a directory that is not empty;
        // listFiles returns null on an I/O error, and then only the final delete is tried.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
        }
        file.delete();
    }

    /**
     * 不为null也不为空字符串
     */
    public static boolean isHave(Object o) {
        // Only a String can equal "", so any other non-null object counts as present.
        return o != null && !"".equals(o);
    }

    /**
     * 用sep把数组连接起来
     */
    public static String appendString(String[] strs, String sep) {
        StringBuilder sb = new StringBuilder();
        // For {"a","b"} and "," the result is "a,b"; an empty array gives "", a null element is
        // appended as "null", and a null array throws.
        for (int i = 0; i < strs.length; i++) {
            if (i > 0) {
                sb.append(sep);
            }
            sb.append(strs[i]);
        }
        return sb.toString();
    }
}
