/*
 * Collects a profile of avatar, nickname, birthday, city and sex, stores it in
 * MyApplication.localuserDatamanager and then moves on to WeightAndHeight. onCreate shows any
 * stored avatar and nickname and wires a photo dialog whose camera and album choices start the
 * crop flows inherited from LoadImgActivity. A returned picture reaches onImgComopete, which
 * compresses it, and the compressor's callback hands the files to postImage; postImage uploads
 * them and keeps the returned URL in path. The avatar is unclickable from the start of compression
 * until the upload succeeds or fails. The next button runs saveInfo and opens the next screen only
 * when isOkay is true.
 */
package com.yx.fitness.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yx.fitness.Globle;
import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.album.LoadImgActivity;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.dlfitmanager.utils.ImgCompressUtils;
import com.yx.fitness.dlfitmanager.view.cusdialog.BirthdayDialog;
import com.yx.fitness.dlfitmanager.view.cusdialog.OnCusDialogCallBack;
import com.yx.fitness.dlfitmanager.view.cusdialog.UserDataPhotoDialog;
import com.yx.fitness.javabean.UpdateImage;
import com.yx.fitness.util.ImageloaderConfigration;
import com.yx.fitness.util.SportInfoUtils;
import com.yx.fitness.view.CitySelectedDialog;

import java.util.HashMap;

/**
 * 功能：完善资料,头像 性别 生日
 */
public class SelfInfoActivity extends LoadImgActivity implements View.OnClickListener {

    private ImageView img_self_img;
    private ImageView img_left;
    private ImageView img_next;
    private TextView tv_birthday;
    private TextView tv_tile;
    private EditText et_nickname;
    private TextView tv_city;
    private RadioGroup rg_chose_sex;
    private RadioButton img_man;
    private RadioButton img_woman;
    /**
     * 1 means man and 0 means woman, and 1 is the default when no button is touched.
     */
    private int sex = 1;
    private ImgCompressUtils imgCompressUtils;
    private int screenWidth;
    private int screenHeight;
    public final static String IMAGE_UNSPECIFIED = "image/*";
    /**
     * URL returned by the last successful upload; saveInfo replaces the stored header image only
     * when this is non-empty, so without an upload the stored image is kept.
     */
    private String path = null;
    private UserDataPhotoDialog photoDialog;
    /**
     * Result of the latest saveInfo call, read by the next button handler right after that call.
     */
    private boolean isOkay = false;
    private String localUrl = null;
    private String localNickname = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_selfinfo);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // initView must run before setListen and before the stored nickname is shown, because both
        // use views found in initView.
        initView();
        setListen();

        localUrl = MyApplication.localuserDatamanager.getHeaderImg();
        localNickname = MyApplication.localuserDatamanager.getNickName();
        // Only non-empty stored values are shown, so otherwise the layout's defaults stay in
        // place.
        if (localUrl != null && !localUrl.equals("")) {
            ImageLoader.getInstance().displayImage(localUrl, img_self_img);
        }
        if (localNickname != null && !localNickname.equals("")) {
            et_nickname.setText(localNickname);
        }

        // Built once and reused on every avatar tap; each choice starts its crop flow and then
        // closes the dialog.
        photoDialog = new UserDataPhotoDialog(this);
        photoDialog
                .setOnUserDataPhotoCall(new UserDataPhotoDialog.OnUserDataPhotoCall() {

                    @Override
                    public void xiangji() {
                        // 相机 -> 拍照裁剪, 相册 -> 相册裁剪; both close
                        // the dialog after starting the chosen flow.
                        goToPhotographCut();
                        photoDialog.dismiss();
                    }

                    @Override
                    public void xiangce() {
                        goToAlbumCut();
                        photoDialog.dismiss();
                    }
                });

    }

    public void initView() {
        img_left = (ImageView) findViewById(R.id.img_left);
        tv_tile = (TextView) findViewById(R.id.tv_tile);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        img_self_img = (ImageView) findViewById(R.id.img_self_img);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_city = (TextView) findViewById(R.id.tv_city);
        img_next = (ImageView) findViewById(R.id.img_next);
        rg_chose_sex = (RadioGroup) findViewById(R.id.rg_chose_sex);
        img_man = (RadioButton) findViewById(R.id.img_man);
        img_woman = (RadioButton) findViewById(R.id.img_woman);
        imgCompressUtils = new ImgCompressUtils(this);
        tv_tile.setText("完善资料");
        // Compressed file paths go straight to postImage, which links compression to upload.
        imgCompressUtils.setOnImgCompressCall(new ImgCompressUtils.OnImgCompressCall() {

            @Override
            public void ok(String[] filepath) {
                postImage(filepath);

            }
        });
	}
	
	public void setListen() {
        img_next.setOnClickListener(this);
        img_self_img.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        img_left.setOnClickListener(this);
        // Swaps the two buttons' backgrounds and sets sex; a checked id other than the two buttons
        // changes neither.
        rg_chose_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.img_man:
                        img_man.setBackgroundResource(R.mipmap.boy_but_xuanzhong);
                        img_woman.setBackgroundResource(R.mipmap.gril_but_weixuanzhong);
                        sex = 1;
                        break;
                    case R.id.img_woman:
                        img_man.setBackgroundResource(R.mipmap.boy_but_weixuanzhong);
                        img_woman.setBackgroundResource(R.mipmap.gril_but_xuanzhong);
                        sex = 0;
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.img_self_img:
                photoDialog.show();
                break;
            /**
             * 生日
             */
            case R.id.tv_birthday:
                // A new dialog is built on each tap; its on() callback is empty, so this code does
                // not dismiss the dialog in that case.
                final BirthdayDialog birthdayDialog = new BirthdayDialog(
                        SelfInfoActivity.this);
                birthdayDialog
                        .setOnCusDialogCallBack(new OnCusDialogCallBack() {

                            @Override
                            public void ok() {
                                tv_birthday.setText(birthdayDialog
                                        .getPickerDate());
                                // The age is derived from the picked date and stored immediately,
                                // while the birthday text is stored only later, when saveInfo
                                // succeeds.
                                MyApplication.localuserDatamanager.setUserAge(SportInfoUtils
                                        .getAge(birthdayDialog
                                                .getPickerDate()));
                                birthdayDialog.dismiss();
                            }

                            @Override
                            public void on() {

                            }
                        });
                birthdayDialog.show();
                break;
            /**
             * 城市
             */
            case R.id.tv_city:
                final CitySelectedDialog cityDialog = new CitySelectedDialog(this);
                cityDialog.show();
                // The listener is added after show() and copies getCityInfo() into the city field
                // whenever the dialog closes.
                cityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        tv_city.setText(cityDialog.getCityInfo());
                    }
                });

                break;
            /**
             * 下一步
             */
            case R.id.img_next:
                // saveInfo has to run first because it sets isOkay, which the check below reads.
                saveInfo();
                if (isOkay) {
                    Intent intent = new Intent(SelfInfoActivity.this,
                            WeightAndHeight.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(SelfInfoActivity.this, "请先完善信息", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 图片压缩完成
     */
    @Override
    public void onImgComopete(boolean isSuccess, String url) {
        if (isSuccess) {
            // Compression result is delivered to the ok callback set in initView, which calls
            // postImage.
            imgCompressUtils.compress(new String[]{url});
            // The avatar stays unclickable until the upload ends.
            img_self_img.setClickable(false);
        }

    }

    /**
     * 上传图片
     * @param path
     */
    public void postImage(String[] path) {
        if (path != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            // The upload sends userid as a form value and the compressed files from the path array
            // to the "/login/uploadheader" endpoint under Globle.HbBaseUrl.
            map.put("userid", MyApplication.localuserDatamanager.getUserId());
            DCall call = new DCall(Globle.HbBaseUrl
                    + "/login/uploadheader", map, path, new DCall.DCallListener() {

                @Override
                public void Success(String result) {
                    // The parameter named path hides the field, so the returned imgurl is stored
                    // through SelfInfoActivity.this.path, where saveInfo later reads it.
                    UpdateImage updateImage = GosnparseBean.parse(result, UpdateImage.class);
                    SelfInfoActivity.this.path = updateImage.getImgurl();
                    ImageLoader.getInstance().displayImage(updateImage.getImgurl(), img_self_img,
                            ImageloaderConfigration.getOption());
                    // Both the success and error callbacks make the avatar clickable again, ending
                    // the lock set in onImgComopete.
                    img_self_img.setClickable(true);
                }

                @Override
                public void Error(String error) {
                    Toast.makeText(SelfInfoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    img_self_img.setClickable(true);
                }
            });
            // The request is queued on the shared dlrequestUtil, and its result arrives through
            // the listener above.
            MyApplication.dlrequestUtil.add(call);
        }
    }

    /**
     * 保存信息
     */
    public void saveInfo() {
        // Birthday, city and nickname are checked in that order, and all three must be non-empty
        // before anything is stored.
        if (tv_birthday.getText().toString() == null
                || tv_birthday.getText().toString().equals("")) {
        } else if (tv_city.getText().toString() == null
                || tv_city.getText().toString().equals("")) {
        } else if (et_nickname.getText().toString() == null
                || et_nickname.getText().toString().equals("")) {
            isOkay = false;
		} else {
			MyApplication.localuserDatamanager.setBirthDay(tv_birthday
					.getText().toString());
			MyApplication.localuserDatamanager.setCity(tv_city.getText()
					.toString());
			MyApplication.localuserDatamanager.setNickName(et_nickname
					.getText().toString());
			// sex is stored as the string "1" or "0", following the field's encoding.
			MyApplication.localuserDatamanager.setSex(String.valueOf(sex));
            if (path != null && !path.equals("")) {
                MyApplication.localuserDatamanager.setHeaderImg(path);
            }
            isOkay = true;
        }
    }

    @Override
    protected void onDestroy() {
        // The compressor is closed before the activity is torn down.
        imgCompressUtils.close();
		super.onDestroy();
	}

}
