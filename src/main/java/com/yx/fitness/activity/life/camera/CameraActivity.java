/*
 * Runs a custom camera screen. A SurfaceView callback opens the camera at index cameraTag,
 * configures it through MyCamera and starts the preview, and surfaceDestroyed releases it. A photo
 * is triggered either by the shutter view or by Bluetooth JSON arriving in getBlueJson. The back
 * camera focuses first and shoots one second after focus succeeds, while the front camera shoots
 * at once. Each picture is shown scaled in the gallery button, saved to the gallery, and followed
 * by a preview restart. Other buttons switch cameras, toggle flash, open the picker and close the
 * screen.
 */
package com.yx.fitness.activity.life.camera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.yx.fitness.R;
import com.yx.fitness.activity.BlueBaseActitity;
import com.yx.fitness.bluettooth.ReceiverService;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.util.BitmapUtil;
import com.yx.fitness.util.FileUtil;
import com.yx.fitness.util.ParseBlueByteUtil;
import com.yx.fitness.util.ScreenUtils;
import com.yx.fitness.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class CameraActivity extends BlueBaseActitity implements View.OnClickListener, ReceiverService.ServiceCallback {
	private Camera camera;
	private boolean preview = false;
	private SurfaceView surfaceView;
	private Camera.AutoFocusCallback mAutoFocus;
	private ImageView mImage;
	private ImageView ivBack;
	private ImageView ivChange;
	private ImageView ivTake;
	private ImageView ivphoto;
	private ImageView ivFlash;
	/**
	 * Index passed to Camera.open. Value 1 shoots directly and runs the bitmap through
	 * BitmapUtil.convert; any other value autofocuses before shooting.
	 */
	private int cameraTag = 0;
	/**
	 * Holds 0 or 1, flipped by MyCamera.falsh; 1 means the flash mode is on and the lit icon is
	 * shown.
	 */
	private int cameraFlash=0;
	private Handler mHandler;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cream);
		setFinishOnTouchOutside(false);
		findView();
		initSurface();
	}

	private void findView() {
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		mImage = (ImageView) findViewById(R.id.myphone);

		ivBack = (ImageView) findViewById(R.id.iv_camera_back);
		ivChange = (ImageView) findViewById(R.id.iv_camera_change);
		ivTake = (ImageView) findViewById(R.id.iv_camera_take);
		ivphoto = (ImageView) findViewById(R.id.iv_camera_phone);
		ivFlash= (ImageView) findViewById(R.id.iv_camera_flash);


		ivTake.setOnClickListener(this);
		ivChange.setOnClickListener(this);
		ivphoto.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		ivFlash.setOnClickListener(this);
		
		mHandler = new Handler();
	}

	private void initSurface() {
		surfaceView.getHolder().addCallback(new SufaceListener());
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.getHolder().setFixedSize(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
		// Creates mAutoFocus here, before any shutter tap or Bluetooth trigger can pass it to
		// autoFocus.
		setFocus();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_camera_back:
			onbackAc();
			break;
		case R.id.iv_camera_take:
			// 前置摄像头直接拍照，后置摄像头先对焦
			if (cameraTag == 1) {
				takePhoto();
			} else {
				// The photo is taken from mAutoFocus once focus succeeds; a failed focus takes
				// none, and the user must trigger again.
				camera.autoFocus(mAutoFocus);
			}
			break;
		case R.id.iv_camera_change:
			// switchCamera releases the current camera and returns the next index, which is then
			// opened and reconfigured; with two cameras the tag cycles 0, 1, 0.
			cameraTag = MyCamera.switchCamera(camera, cameraTag);
			camera = Camera.open(cameraTag);
			try {
				setCamera();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			break;
		case R.id.iv_camera_phone:// 打开图库
			openGallery();
			break;
		case R.id.iv_camera_flash:
			Log.i("执行", "执行闪光灯");
			// A camera without a flash (often the front one) takes no flash mode, so the tap does
			// nothing there.
			List<String> flashModes = camera.getParameters().getSupportedFlashModes();
			if (flashModes == null || !flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
				break;
			}
			// The icon and the parameters both follow the new value, so they stay in step only
			// while every flash change goes through this branch.
			cameraFlash=MyCamera.falsh(cameraFlash);
			if (cameraFlash == 1) {
				Log.i("执行", "开启闪光灯");
				ivFlash.setImageResource(R.mipmap.xiangji_sgd_but_n);
				Camera.Parameters parameters = camera.getParameters();
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
				camera.setParameters(parameters);
			} else {
				ivFlash.setImageResource(R.mipmap.xiangji_sgd_but);
				Camera.Parameters parameters = camera.getParameters();
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(parameters);
			}
			break;
			
		default:
			break;
		}
	}

	/**
	 * 设置对焦
	 */
	public void  setFocus() {
		// Shared by the shutter button and the Bluetooth trigger. On success, takePhoto runs 1000
		// ms later on the main handler; on failure, nothing is shot.
		mAutoFocus = new Camera.AutoFocusCallback() {
			@Override
			public void onAutoFocus(boolean success, Camera camera){
				if (success) {
					Log.i("onAutoFocus", "自动对焦成功");
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							takePhoto();
						}
					}, 1000);
				} else {
					Log.i("onAutoFocus", "自动对焦失败");
				}

			}
		};
	}

//蓝牙回调数据，key为245时拍照
	
	@Override
	public void getBlueJson(String value) {
		// value is JSON from the Bluetooth service. Only a "key" equal to
		// ParseBlueByteUtil.TAKE_PHOTO shoots, using the same front/back branch as the shutter
		// button; a missing key or bad JSON only logs the exception.
		try {
			JSONObject mJsonObject = new JSONObject(value);
			int key = mJsonObject.getInt("key");
			if (key == ParseBlueByteUtil.TAKE_PHOTO) {
				if (cameraTag == 1) {
					takePhoto();
				} else {
					camera.autoFocus(mAutoFocus);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	public void setCamera() throws IOException {
		// Parameters are applied before the preview starts. The display orientation is fixed at 90
		// degrees, separate from the JPEG rotation that MyCamera sets.
		MyCamera.setCameraParameters(camera, this, cameraTag);
		camera.setPreviewDisplay(surfaceView.getHolder());
		camera.startPreview();
		camera.setDisplayOrientation(90);
	}

	private void takePhoto() {
		Log.i("开始拍照", "开始拍照");
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				try {
					Log.i("拍照成功", "拍照成功");
					// The thumbnail is decoded at the size of the gallery button, and front-camera
					// frames (tag 1) pass through BitmapUtil.convert. The full JPEG bytes, not the
					// thumbnail, are what get saved under fitness/image.
					Bitmap bitmap = BitmapUtil.narrowBitmap(ivphoto.getWidth(), ivphoto.getHeight(), data);
					if (cameraTag == 1) {
						bitmap = BitmapUtil.convert(bitmap);
					}
					ivphoto.setImageBitmap(bitmap);
					camera.startPreview();
					FileUtil.saveImageToGallery(CameraActivity.this, data, "fitness/image");// 保存到相册中
				} catch (Exception e) {
					Log.i("拍照失败", "拍照失败");
					e.printStackTrace();
					return;
				} finally {
					// 无论成功与否，都继续保持预览
					camera.startPreview();
				}
			}
		});
	}

	@SuppressLint("SdCardPath")
	public void openGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		// Points the picker at the fitness/image folder on external storage, the same folder that
		// takePhoto saves into.
		intent.setDataAndType(Uri.fromFile(new File(FileUtil.getSdCardPath()+"/fitness/image")), "image/*");
		startActivity(intent);
		DeUtils.ac_slid_open(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	private final class SufaceListener implements SurfaceHolder.Callback {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			try {
				// Only the pass for cameraTag opens it: a camera held already cannot be opened
				// again. If opening or the preview fails, the screen says so and closes.
				for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
					Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
					Camera.getCameraInfo(i, cameraInfo);
					if (i == cameraTag) {
						camera = Camera.open(cameraTag);
					}
				}
				setCamera();
				// A first autofocus runs 1000 ms after the preview starts; its result is only
				// logged, and any exception is swallowed.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							camera.autoFocus(new Camera.AutoFocusCallback() {
								@Override
								public void onAutoFocus(boolean success, Camera camera) {
									if (success) {
										Log.i("初始化自动对焦", "对焦成功");
									}
								}
							});
						} catch (Exception e) {
						}
					}
				}, 1000);
				preview = true;
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.tos(getApplicationContext(), "无法打开相机");
				onbackAc();
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Releases the camera when the surface goes, so the next surfaceCreated can open it
			// again.
			if (camera != null) {
				MyCamera.closeCamera(camera);
			}
		}

	}
}
