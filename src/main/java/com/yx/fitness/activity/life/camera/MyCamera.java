/*
 * Static helpers that configure, close and cycle the hardware camera. setCameraParameters picks
 * picture and preview sizes from the supported lists and sets rotation, focus and JPEG output.
 * switchCamera closes one camera and returns the next index, and falsh flips a 0/1 flag.
 */
package com.yx.fitness.activity.life.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;

import com.yx.fitness.util.ScreenUtils;

import java.util.List;

public class MyCamera {
	public static void closeCamera(Camera camera) {
		// After release the Camera object can no longer be used, so callers must open a new one.
		camera.stopPreview();
		camera.setPreviewCallback(null);
		camera.release();
	}

	@SuppressLint("InlinedApi")
	public static void setCameraParameters(Camera camera, Context context, int tag) {
		Camera.Parameters params = camera.getParameters();

		List<Camera.Size> picturSizeList = params.getSupportedPictureSizes();
		// The picture size is fitted to the screen first; the preview size is then fitted to that
		// picture size, so both share an aspect ratio where the lists allow.
		final Camera.Size pitctureSize = getOptimalPreviewSize(picturSizeList, ScreenUtils.getScreenWidth(context),
				ScreenUtils.getScreenHeight(context));
		params.setPictureSize(pitctureSize.width, pitctureSize.height);

		List<Camera.Size> previewSizeList = params.getSupportedPreviewSizes();
		// 根据照片，设置预览大小，需要和照片大小相效
		final Camera.Size previewSize = getOptimalPreviewSize(previewSizeList, pitctureSize.width, pitctureSize.height);
		params.setPreviewSize(previewSize.width, previewSize.height);

		// Tag 0 gets JPEG rotation 90 and auto focus; any other tag gets rotation 270 and keeps
		// its current focus mode.
		if (tag == 0) {
			params.setRotation(90);
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		} else {
			params.setRotation(270);
		}
		params.setJpegQuality(85);
		params.setPictureFormat(ImageFormat.JPEG);

		camera.setParameters(params);

	}

	public static int switchCamera(Camera camera, int tag) {
		closeCamera(camera);
		// With two cameras, 0 becomes 1 and 1 becomes 0.
		tag = (tag + 1) % Camera.getNumberOfCameras();
		return tag;
	}

	/**
	 * Given width and height of the Surface, choose an optimal preview size.
	 * 
	 * Prefers a size with the same aspect ratio whose height is closest to
	 * the target height; if none matches the ratio, the size with the closest
	 * height is used.
	 */
	private static Camera.Size getOptimalPreviewSize(List<Camera.Size> previewSizes, int deviceWidth, int deviceHeight) {
		final double ASPECT_TOLERANCE = 0.1;

		// Worked case: a 1080x1920 screen gives a target ratio of 0.5625. Supported sizes
		// 1920x1080 and 1280x720 both have ratio 1.78, outside the 0.1 tolerance, so the first
		// loop keeps nothing. The fallback then picks 1920x1080, whose height is 840 away from
		// 1920, against 1200 for 1280x720.
		double targetRatio = (double) deviceWidth / deviceHeight;
		if (previewSizes == null)
			return null;

		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;

		int targetHeight = deviceHeight;

		// Try to find an size match aspect ratio and size.
		for (Camera.Size size : previewSizes) {
			double ratio = (double) size.width / size.height;

			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
				continue;
			if (Math.abs(size.height - targetHeight) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.height - targetHeight);
			}
		}

		// Cannot find an size match aspect ratio.
		// Ignore the requirement.
		if (optimalSize == null) {
			minDiff = Double.MAX_VALUE;

			for (Camera.Size size : previewSizes) {
				if (Math.abs(size.height - targetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}
		return optimalSize;
	}

	public static int falsh(int falsh) {
		falsh = (falsh + 1) % 2;
		return falsh;
	}

	/**
	 * Returns the first size whose width is closest to the given width. For example, widths 640,
	 * 1280 and 1920 against 1300 give differences 660, 20 and 620, so 1280 is picked. A null or
	 * empty list returns null.
	 */
	private Camera.Size getCurrentScreenSize(List<Camera.Size> sizeList, int width) {
		Camera.Size optionSize = null;
		if (sizeList != null && sizeList.size() > 0) {
			int diffWidth = 0;
			int minIndex = 0;
			int temp = 0;
			int[] arry = new int[sizeList.size()];
			for (Camera.Size size : sizeList) {
				arry[temp++] = Math.abs(size.width - width);
			}
			for (int i = 0; i < arry.length; i++) {
				if (i == 0) {
					diffWidth = arry[i];
					minIndex = 0;
				} else {
					if (arry[i] < diffWidth) {
						minIndex = i;
						diffWidth = arry[i];
					}
				}
			}
			optionSize = sizeList.get(minIndex);
		}
		return optionSize;
	}
}
