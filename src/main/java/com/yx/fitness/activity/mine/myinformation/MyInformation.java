/*
 * Shows and edits the signed-in user's profile: header image, nickname, height, weight, sex,
 * birthday, phone number and email. On every resume obtainLastData reads the values from
 * LocalUserDataManager into nowData, copies them into the lastData baseline and fills the text
 * views. Each row opens a dialog that is built on first click; its confirm handler writes one slot
 * of nowData and calls updataUserData, which sends that single field only when isUp finds a
 * difference from the baseline. A successful upload reloads everything from the manager, and a
 * failed one copies lastData back over nowData. The header image takes its own path: image chosen,
 * then compressed by ImgCompressUtils, then uploaded by upDataHeaderIcon, then redrawn.
 */
package com.yx.fitness.activity.mine.myinformation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.album.LoadImgActivity;
import com.yx.fitness.dlfitmanager.LocalUserDataManager;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.dlfitmanager.utils.ImageOptHelper;
import com.yx.fitness.dlfitmanager.utils.ImgCompressUtils;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.dlfitmanager.utils.StringUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.yx.fitness.dlfitmanager.view.CusdlTitlebar;
import com.yx.fitness.dlfitmanager.view.LoadingView;
import com.yx.fitness.dlfitmanager.view.cusdialog.BirthdayDialog;
import com.yx.fitness.dlfitmanager.view.cusdialog.EmailDialog;
import com.yx.fitness.dlfitmanager.view.cusdialog.HeightDialog;
import com.yx.fitness.dlfitmanager.view.cusdialog.NicknameDialog;
import com.yx.fitness.dlfitmanager.view.cusdialog.NumberDialog;
import com.yx.fitness.dlfitmanager.view.cusdialog.OnCusDialogCallBack;
import com.yx.fitness.dlfitmanager.view.cusdialog.SexDialog;
import com.yx.fitness.dlfitmanager.view.cusdialog.UserDataPhotoDialog;
import com.yx.fitness.dlfitmanager.view.cusdialog.WeightDialog;
import com.yx.fitness.util.ToastUtil;

import java.util.Map;

/**
 * goToPhotographCut and goToAlbumCut come from LoadImgActivity, and that base class reports the
 * chosen image back through onImgComopete.
 */
public class MyInformation extends LoadImgActivity implements View.OnClickListener {

    /**
     * 本地用户资料管理者
     */
    private LocalUserDataManager dataManager;

    /**
     * 加载图片类
     */
    private ImageLoader imageLoader;

    /* 等待 */
    private LoadingView load;

    /**
     * 用户数据
     */
    private String[] lastData = new String[8];
    /**
     * Both arrays share one slot layout: 0 header image, 1 nickname, 2 height, 3 weight, 4 sex, 5
     * birthday, 6 number, 7 email. nowData holds the values being edited and lastData the snapshot
     * from the last load. isUp compares them slot by slot, and upError copies lastData back into
     * nowData.
     */
    private String[] nowData = new String[8];

    /**
     * ui的数据*
     */
    private TextView nick_tv;
    /**
     * Written only by obtainLastData. They are looked up in initText, which must therefore run
     * before the first onResume.
     */
    private TextView height_tv;
    private TextView weight_tv;
    private TextView sex_tv;
    private TextView birth_tv;
    private TextView num_tv;
    private TextView email_tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_information);


        imageLoader = ImageLoader.getInstance();

        MyApplication.dlfitmanager.getLocalUserDataManager();

        // Every read, every upload and every callback registration on this screen goes through
        // this manager.
        dataManager = LocalUserDataManager.getObject(this);

        initView();

        // startUpImg relies on imgCopressUrils, so the compressor and its upload callback must
        // exist before any image can arrive. onDestroy closes it.
        initImgCopress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored profile each time the screen returns, for example from
        // MobilephonebindingActivity or the image picker, so the text views and the lastData
        // baseline match the manager.
        obtainLastData();
        refreshHeaderImg();
    }

    /**
     * 更新头像
     */
    private void refreshHeaderImg() {
        String url = dataManager.getHeaderImg();
        // Uses the URL currently stored in the manager rather than nowData[0], so it shows
        // whatever the last upload saved.
        imageLoader.displayImage(url, activity_my_information_header_icon, ImageOptHelper.getHeaderImgOptions());
    }

    /**
     * 获取老数据
     */
    private void obtainLastData() {
        nowData[0] = dataManager.getHeaderImg();
        nowData[1] = dataManager.getNickName();
        nowData[2] = dataManager.getHeight();
        nowData[3] = dataManager.getWeight();
        nowData[4] = dataManager.getSex();
        nowData[5] = dataManager.getBirthDay();
        nowData[6] = dataManager.getNumber();
        nowData[7] = dataManager.geteMial();

        // Makes lastData equal to the freshly loaded values, so a later isUp returns true only for
        // a slot a dialog has changed since this load.
        for (int i = 0; i < lastData.length; i++) {
            lastData[i] = nowData[i];
        }

        nick_tv.setText(nowData[1]);
        // The unit is appended even to an empty value; a stored height of "175" displays as
        // "175cm" and an empty one as "cm".
        height_tv.setText(nowData[2] + "cm");
        weight_tv.setText(nowData[3] + "kg");

        // "0" displays as 女 and "1" as 男. Any other non-empty value leaves the text as it was, and
        // a value that ObjectUtil.ishvae rejects clears it.
        if (ObjectUtil.ishvae(nowData[4])) {
            if (nowData[4].equals("0")) {
                sex_tv.setText("女");
            } else if (nowData[4].equals("1")) {
                sex_tv.setText("男");
            }
        } else {
            sex_tv.setText("");
        }
        birth_tv.setText(nowData[5]);
        num_tv.setText(nowData[6]);
        email_tv.setText(nowData[7]);
    }

    /* 头像 */
    private CircleImageView activity_my_information_header_icon;

    /**
     * 初始化视图
     */
    private void initView() {
        CusdlTitlebar bar = (CusdlTitlebar) findViewById(R.id.activity_my_information_bar);
        // Of the title bar callbacks, only back does anything, and it delegates to onbackAc.
        bar.setTitle(getResources().getString(R.string.title_activity_my_information))
                .setOnCusdlTitlebarCallback(new CusdlTitlebar.CusdlTitlebarCallback() {

                    @Override
                    public void rightIv02() {
                    }

                    @Override
                    public void rightIv() {
                    }

                    @Override
                    public void onCall(int type) {
                    }

                    @Override
                    public void back() {
                        onbackAc();
                    }
                });

        activity_my_information_header_icon = (CircleImageView) findViewById(R.id.activity_my_information_header_icon);

        View ac_mine_my_information_btn_header = findViewById(R.id.ac_mine_my_information_btn_header);
        View ac_mine_my_information_btn_nickname = findViewById(R.id.ac_mine_my_information_btn_nickname);
        View ac_mine_my_information_btn_weight = findViewById(R.id.ac_mine_my_information_btn_weight);
        View ac_mine_my_information_btn_height = findViewById(R.id.ac_mine_my_information_btn_height);
        View ac_mine_my_information_btn_sex = findViewById(R.id.ac_mine_my_information_btn_sex);
        View ac_mine_my_information_btn_birthday = findViewById(R.id.ac_mine_my_information_btn_birthday);

        View ac_mine_my_information_btn_email = findViewById(R.id.ac_mine_my_information_btn_email);
        View ac_mine_my_information_btn_number = findViewById(R.id.ac_mine_my_information_btn_number);

        ac_mine_my_information_btn_header.setOnClickListener(this);
        ac_mine_my_information_btn_nickname.setOnClickListener(this);
        ac_mine_my_information_btn_weight.setOnClickListener(this);
        ac_mine_my_information_btn_height.setOnClickListener(this);
        ac_mine_my_information_btn_sex.setOnClickListener(this);
        ac_mine_my_information_btn_birthday.setOnClickListener(this);
        ac_mine_my_information_btn_email.setOnClickListener(this);
        ac_mine_my_information_btn_number.setOnClickListener(this);

        /* 等待 */
        load = (LoadingView) findViewById(R.id.loading_v);
        // The loading view is shown during profile and image uploads and hidden in their success
        // and error callbacks.
        load.setText("正在修改");

        initText();
    }

    /**
     * 获取text视图
     */
    private void initText() {
        nick_tv = (TextView) findViewById(R.id.activity_my_information_nick_tv);
        height_tv = (TextView) findViewById(R.id.activity_my_information_height_tv);
        weight_tv = (TextView) findViewById(R.id.activity_my_information_weight_tv);
        sex_tv = (TextView) findViewById(R.id.activity_my_information_sex_tv);
        birth_tv = (TextView) findViewById(R.id.activity_my_information_birth_tv);
        num_tv = (TextView) findViewById(R.id.activity_my_information_number_tv);
        email_tv = (TextView) findViewById(R.id.activity_my_information_email_tv);
    }

    @Override
    public void onClick(View v) {
        // Every dialog is created lazily on its first click and reused afterwards. Its show
        // listener refills it from nowData each time it opens.
        switch (v.getId()) {
            /* 头像 */
            case R.id.ac_mine_my_information_btn_header:
                if (userdataphotodialog == null) {
                    initUserDataPhotoDialog();
                }
                userdataphotodialog.show();
                break;

            /* 昵称显示框 */
            case R.id.ac_mine_my_information_btn_nickname:
                if (nicknamedialog == null) {
                    initNicknameDialog();
                }
                nicknamedialog.show();
                break;

            /* height */
            case R.id.ac_mine_my_information_btn_height:
                if (heightdialog == null) {
                    initHeightDialog();
                }
                heightdialog.show();
                break;

            /* weight */
            case R.id.ac_mine_my_information_btn_weight:
                if (weightDialog == null) {
                    initWeightDialog();
                }
                weightDialog.show();
                break;

            /* 性别 */
            case R.id.ac_mine_my_information_btn_sex:
                if (sexdialog == null) {
                    initSexDialog();
                }
                sexdialog.show();
                break;

            /* 生日选择框 */
            case R.id.ac_mine_my_information_btn_birthday:
                if (birthdaydialog == null) {
                    initBirthdayDialog();
                }
                birthdaydialog.show();
                break;

            /* 电话号码display */
            case R.id.ac_mine_my_information_btn_number:
                // The phone number is not edited here. A separate binding screen is opened with
                // the slide transition from DeUtils, and onResume picks up any change when this
                // screen returns.
                Intent it = new Intent(this, MobilephonebindingActivity.class);
                startActivity(it);
                DeUtils.ac_slid_open(this);
                break;

            /* email */
            case R.id.ac_mine_my_information_btn_email:
                if (emaildialog == null) {
                    initEmailDialog();
                }
                emaildialog.show();
                break;


            default:
                break;
        }
    }

    /* 用户头像选择框 */
    private UserDataPhotoDialog userdataphotodialog;

    /**
     * 初始化对话框： 头像
     */
    private void initUserDataPhotoDialog() {
        userdataphotodialog = new UserDataPhotoDialog(this);
        // Both choices close the dialog. The resulting file comes back through onImgComopete.
        userdataphotodialog.setOnUserDataPhotoCall(new UserDataPhotoDialog.OnUserDataPhotoCall() {

            @Override
            public void xiangji() {
                goToPhotographCut();
                userdataphotodialog.dismiss();
            }

            @Override
            public void xiangce() {
                goToAlbumCut();
                userdataphotodialog.dismiss();
            }
        });
    }

    /* 昵称修改框 */
    private NicknameDialog nicknamedialog;

    /**
     * 初始化对话框： 昵称
     */
    private void initNicknameDialog() {
        nicknamedialog = new NicknameDialog(this);

        nicknamedialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                // Prefills the field with the current nickname, or an empty string when
                // ObjectUtil.ishvae rejects it.
                if (ObjectUtil.ishvae(nowData[1])) {
                    nicknamedialog.setString(nowData[1]);
                } else {
                    nicknamedialog.setString("");
                }
            }
        });

        nicknamedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        nicknamedialog.setOnCusDialogCallBack(new OnCusDialogCallBack() {

            @Override
            public void ok() {

                String nickStr = nicknamedialog.getString();
                // Empty input shows a toast and keeps the dialog open. Only accepted input is
                // written to nowData and sent.
                if (ObjectUtil.ishvae(nickStr)) {
                    nowData[1] = nickStr;
                    updataUserData("nickName", nowData[1]);
                    nicknamedialog.dismiss();
                } else {
                    ToastUtil.tos(getApplication(), "输入不能为空");
                }
            }

            @Override
            public void on() {

            }
        });
    }

    /* 身高修改框 */
    private HeightDialog heightdialog;

    private void initHeightDialog() {
        heightdialog = new HeightDialog(this);

        heightdialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                // When no height is stored, the picker starts at "170".
                if (ObjectUtil.ishvae(nowData[2])) {
                    heightdialog.setRearSightValue(nowData[2]);
                } else {
                    heightdialog.setRearSightValue("170");
                }
            }
        });

        heightdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        heightdialog.setOnCusDialogCallBack(new OnCusDialogCallBack() {

            @Override
            public void ok() {

                // The picker value is taken as is. If it equals the loaded height, updataUserData
                // sends nothing, but the dialog still closes.
                nowData[2] = heightdialog.getRearSightValue();
                updataUserData("height", nowData[2]);
                heightdialog.dismiss();
            }

            @Override
            public void on() {

            }
        });
    }

    /* 体重修改框 */
    private WeightDialog weightDialog;

    private void initWeightDialog() {
        weightDialog = new WeightDialog(this);

        weightDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                // When no weight is stored, the picker starts at "50".
                if (ObjectUtil.ishvae(nowData[3])) {
                    weightDialog.setRearSightValue(nowData[3]);
                } else {
                    weightDialog.setRearSightValue("50");
                }
            }
        });

        weightDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        weightDialog.setOnCusDialogCallBack(new OnCusDialogCallBack() {

            @Override
            public void ok() {

                nowData[3] = weightDialog.getRearSightValue();
                updataUserData("weight", nowData[3]);
                weightDialog.dismiss();
            }

            @Override
            public void on() {

            }
        });
    }

    /* 性别修改框 */
    private SexDialog sexdialog;

    private void initSexDialog() {
        sexdialog = new SexDialog(this);
        sexdialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

            }
        });
        sexdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // The two buttons pick the sex. ok stores "1" (shown as 男) and on stores "0" (shown as 女).
        // Both send the "gender" field and close the dialog.
        sexdialog.setOnCusDialogCallBack(new OnCusDialogCallBack() {

            @Override
            public void ok() {

                nowData[4] = "1";
                updataUserData("gender", nowData[4]);
                sexdialog.dismiss();
            }

            @Override
            public void on() {

                nowData[4] = "0";
                updataUserData("gender", nowData[4]);
                sexdialog.dismiss();
            }
        });
    }

    /* 生日选择框 */
    private BirthdayDialog birthdaydialog;

    private void initBirthdayDialog() {
        birthdaydialog = new BirthdayDialog(this);

        birthdaydialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                // With no stored birthday the picker keeps its own current date.
                if (ObjectUtil.ishvae(nowData[5])) {
                    // Expects a year-month-day string split on "-". For example, "1990-05-07"
                    // gives year "1990", month "05" and day "07".
                    String[] ss = new String(nowData[5]).split("-");

                    String year = ss[0];
                    String month = ss[1];
                    String day = ss[2];

                    // Month and day pass through StringUtil.delete0 before they reach the picker.
                    // The year is passed unchanged.
                    month = StringUtil.delete0(month);
                    day = StringUtil.delete0(day);

                    birthdaydialog.setPickerDate(year, month, day);
                }
            }
        });

        birthdaydialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        birthdaydialog.setOnCusDialogCallBack(new OnCusDialogCallBack() {

            @Override
            public void ok() {

                // The picker string is stored as "birth", and the next opening splits it on "-".
                // It must therefore keep the three-part form to prefill correctly.
                nowData[5] = birthdaydialog.getPickerDate();
                updataUserData("birth", nowData[5]);
                birthdaydialog.dismiss();
            }

            @Override
            public void on() {

            }
        });
    }

    private NumberDialog numberdialog;

    /* 电邮修改框 */
    private EmailDialog emaildialog;

    private void initEmailDialog() {
        emaildialog = new EmailDialog(this);

        emaildialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                if (ObjectUtil.ishvae(nowData[7])) {
                    emaildialog.setString(nowData[7]);
                } else {
                    emaildialog.setString("");
                }
            }
        });

        emaildialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        emaildialog.setOnCusDialogCallBack(new OnCusDialogCallBack() {

            @Override
            public void ok() {

                String emailStr = emaildialog.getString();
                // Two checks apply in order. Empty input gives "输入不能为空", and input that fails
                // ObjectUtil.isEmail gives "请输入正确邮箱号". In both cases the dialog stays open and
                // nothing is sent.
                if (ObjectUtil.ishvae(emailStr)) {
                    if (ObjectUtil.isEmail(emailStr)) {
                        nowData[7] = emailStr;
                        updataUserData("email", nowData[7]);
                        emaildialog.dismiss();
                    } else {
                        ToastUtil.tos(getApplication(), "请输入正确邮箱号");
                    }
                } else {
                    ToastUtil.tos(getApplication(), "输入不能为空");
                }
            }

            @Override
            public void on() {
            }
        });
    }


    /**
     * 提交数据
     */
    private void updataUserData(String key, String value) {
        // Nothing happens unless some slot differs from the baseline. With height "175" loaded and
        // "175" picked again, no request is made and the loading view never appears.
        if (isUp()) {
            load.setVisibility(View.VISIBLE);
            // Each request carries the user id, user name and device code from the manager, plus
            // the single field being changed under the key the caller chose.
            Map map = ObjectUtil.getHashMap();
            map.put("id", dataManager.getUserId());
            map.put("userName", dataManager.getUser_name());
            map.put("deviceCode", dataManager.getIsBindDevice());

            map.put(key, value);
            dataManager.upUserData(map);
            // The callback is registered after the request is issued. On success, obtainLastData
            // reloads from the manager, which also moves the baseline. On error, upError reverts
            // nowData.
            dataManager.registerOnUpUserDataCallback(new LocalUserDataManager.OnUpUserDataCallback() {
                @Override
                public void success() {
                    load.setVisibility(View.GONE);
                    ToastUtil.tos(getApplication(), "修改成功");
                    obtainLastData();
                }

                @Override
                public void error() {
                    load.setVisibility(View.GONE);
                    ToastUtil.tos(getApplication(), "修改失败");
                    upError();
                }
            });
        }
    }

    /**
     * 是否有数据被改变
     */
    private boolean isUp() {
        // Returns true as soon as any slot differs. Each dialog changes one slot, so in practice
        // this detects whether that slot's new value equals the loaded one.
        return !nowData[0].equals(lastData[0]) ||
                !nowData[1].equals(lastData[1]) ||
                !nowData[2].equals(lastData[2]) ||
                !nowData[3].equals(lastData[3]) ||
                !nowData[4].equals(lastData[4]) ||
                !nowData[5].equals(lastData[5]) ||
                !nowData[6].equals(lastData[6]) ||
                !nowData[7].equals(lastData[7]);
    }

    /**
     * 发生错误，回退旧数据
     */
    private void upError() {
        // Restores every slot, so the reopened dialog shows the stored value and the next isUp
        // compares against it.
        for (int i = 0; i < nowData.length; i++) {
            nowData[i] = lastData[i];
        }
    }

    /**
     * 获取图片文件完成后调用
     *
     * @param isSuccess 成功与否
     * @param src 图片路径
     */
    @Override
    public void onImgComopete(boolean isSuccess, String src) {
        // A failed pick is ignored. On success, the loading view stays visible until the upload
        // callback registered in initImgCopress hides it.
        if (isSuccess) {
            load.setVisibility(View.VISIBLE);
            startUpImg(src);
        }
    }

    /* 图片压缩类 */
    private ImgCompressUtils imgCopressUrils;

    private void initImgCopress() {
        imgCopressUrils = new ImgCompressUtils(this);
        imgCopressUrils.setOnImgCompressCall(new ImgCompressUtils.OnImgCompressCall() {
            @Override
            public void ok(String[] paths) {
                // Registered before the upload starts. On success, refreshHeaderImg redraws from
                // the manager's URL, while nowData[0] and lastData[0] catch up only on the next
                // obtainLastData.
                dataManager.registerOnUpHeaderIconCallback(new LocalUserDataManager.OnUpImgHeaderIconCallback() {
                    @Override
                    public void success() {
                        load.setVisibility(View.GONE);
                        ToastUtil.tos(getApplication(), "修改成功");
                        refreshHeaderImg();
                    }

                    @Override
                    public void error() {
                        load.setVisibility(View.GONE);
                        ToastUtil.tos(getApplication(), "修改失败");
                    }
                });
                // Receives the compressed file paths produced from the single source path given to
                // compress.
                dataManager.upDataHeaderIcon(paths);
            }
        });
    }

    /**
     * 压缩图片，完成后上传
     */
    private void startUpImg(String src) {
        // Wraps the one chosen path in an array, because the compressor works on arrays of paths.
        imgCopressUrils.compress(new String[]{src});
    }

    @Override
    protected void onDestroy() {
        // Drops the manager callbacks and closes the compressor before the activity is torn down.
        dataManager.unRegisterCallback();
        imgCopressUrils.close();
        super.onDestroy();
    }
}
