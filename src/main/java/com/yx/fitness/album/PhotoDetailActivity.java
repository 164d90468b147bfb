/*
 * Full-screen view of one image whose path, and optionally a bitmap, come from the launching
 * intent. The path is loaded through ImgaDownUtil as request type 1, and the image comes back in
 * call. The title bar's right button returns the path with result code 1. Without a usable path,
 * confirming shows an error toast and closes anyway.
 */
package com.yx.fitness.album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.dlfitmanager.utils.ImgaDownUtil;
import com.yx.fitness.dlfitmanager.view.CusdlTitlebar;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.yx.fitness.util.ToastUtil;

public class PhotoDetailActivity extends FinshBaseActivity implements ImgaDownUtil.OnImgDown {
	private ImageView img;
	private ImageLoader imageload;
	private ImgaDownUtil util;
	private String url;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_detail);
		imageload = ImageLoader.getInstance();
		// initData must run first because initView reads the url and bitmap it sets.
		initData();
		initView();
	}

	private void initData() {
		Intent it = getIntent();
		if(DeUtils.isHave(it)){
			url=it.getStringExtra("imgurl");
			bitmap = it.getParcelableExtra("bitmap");
		}
	}

	private void initView() {
		CusdlTitlebar bar = (CusdlTitlebar) findViewById(R.id.ac_photo_detail_bar);
		// The right text button confirms the shown image, and back just closes; the other two
		// callbacks do nothing.
		bar.setTitleGone().setRightTv("确定").setOnCusdlTitlebarCallback(
				new CusdlTitlebar.CusdlTitlebarCallback() {

					@Override
					public void rightIv02() {
					}

					@Override
					public void rightIv() {
						getImgUrl(url);
					}

					@Override
					public void onCall(int type) {
					}

					@Override
					public void back() {
						onbackAc();
					}
				});
		img = (ImageView) findViewById(R.id.ac_photo_detail_img);
		if (DeUtils.isHave(url)) {
			util = new ImgaDownUtil();
			util.setCall(PhotoDetailActivity.this);
			util.loadImg(imageload, "file:///" + url, 1);
		}
		// A bitmap passed in the intent is shown at once; a finished file load later replaces it
		// in call.
		if(bitmap!=null){
			img.setImageBitmap(bitmap);
		}
	}

	protected void getImgUrl(String url){
		result(url);
	}
	
	private void result(String url) {
		if(DeUtils.isHave(url)){
			Intent it = new Intent();
			it.putExtra("imgurl", url);
			setResult(1, it);
			onbackAc();
		}else{
			ToastUtil.tos(getApplication(), "错误");
			onbackAc();
		}
	}

	@Override
	protected void onDestroy() {
		// util exists only when a path was present, hence the null check.
		if (util != null) {
			util.cancal();
		}
		super.onDestroy();
	}

	@Override
	public void call(Object arg, int type) {
		// Only type 1 is handled, matching the loadImg request; PhotoViewAttacher adds pinch zoom
		// to the image view.
		if (type == 1) {
			img.setImageBitmap((Bitmap) arg);
			PhotoViewAttacher photoAttacher;
			photoAttacher = new PhotoViewAttacher(img);
			photoAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
	}

}
