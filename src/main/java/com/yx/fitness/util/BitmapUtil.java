/*
 * Converts between Bitmap and JPEG bytes: full-quality encoding, decoding with power-of-two
 * downsampling to suit a target size, and horizontal mirroring. Each method returns a new object
 * and keeps no state.
 */
package com.yx.fitness.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/**
 * 图片转换
 */
public class BitmapUtil {

    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail at the cost of larger output.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 把jpeg数据缩小到宽w、高h以内
     */
    public static Bitmap narrowBitmap(int w, int h, byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions into options, without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = 1;
        // With w or h zero or negative no scaling is applied and the image decodes at full size.
        if (w > 0 && h > 0) {
            // Doubles the sample size while the halved result would still be at least w by h, e.g.
            // 4000x3000 with w 1000, h 750 stops at 4, giving 1000x750.
            while (options.outWidth / (options.inSampleSize * 2) >= w
                    && options.outHeight / (options.inSampleSize * 2) >= h) {
                options.inSampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * 左右镜像（前置摄像头）
     */
    public static Bitmap convert(Bitmap bitmap) {
        Matrix m = new Matrix();
        // Scaling x by -1 flips left-right; createBitmap sizes the output to the transformed
        // bounds.
        m.postScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
