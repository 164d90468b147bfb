/*
 * Shows the splash screen. Once the background image has been laid out, it runs a single DlAnim
 * that pans the image and fades in the text image, then requests runtime permissions and routes to
 * the next screen. Routing depends on the "first" flag in the "isFirst" preferences and on the
 * login code kept by LocalUserDataManager. isAnim is cleared in onDestroy so a destroyed screen
 * neither starts the animation nor navigates.
 */
package com.yx.fitness.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.view.curvechart.animtions.DlAnim;
import com.yx.fitness.util.ToastUtil;

import rx.functions.Action1;

/**
 * 此类是welcome页
 */
public class WelcomeActivity extends Activity {
    private DlAnim backanim;
    private ImageView ac_welcome_back_img, ac_welcome_img_text_iv;
    private boolean isAnim = true;
    private SharedPreferences preferences;
    /**
     * Read from preferences with a default of false; true means the introduction has already been
     * routed to once.
     */
    private boolean isFirst = false;//判断是否是第一次使用应用
    /**
     * Guards the layout listener, which can fire on every layout pass, so the animation starts
     * only once.
     */
    private boolean isOk = false;//判断当前 ac_welcome_back_img 是否测量完成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);
        initView();

    }

    private void initView() {
        TextView tv = (TextView) findViewById(R.id.ac_welcome_app_vertion);
        tv.setText("云镶运动   v1.0.0");

        preferences = getSharedPreferences("isFirst", Context.MODE_PRIVATE);
        isFirst = preferences.getBoolean("first", false);

        ac_welcome_back_img = (ImageView) findViewById(R.id.ac_welcome_back_img);
        ac_welcome_img_text_iv = (ImageView) findViewById(R.id.ac_welcome_img_text_iv);

        ac_welcome_img_text_iv.setVisibility(View.GONE);
        // Starts hidden and fully transparent; the animation callback makes it visible and raises
        // its alpha.
        ViewHelper.setAlpha(ac_welcome_img_text_iv, 0);

        // 监听控件的创建过程, 设置监听  选定在onGlobalLayout上是因为此时View已经被戳创建出来了.
        ac_welcome_back_img.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isOk) {
                    int width = ac_welcome_back_img.getMeasuredWidth();
                    int height = ac_welcome_back_img.getMeasuredHeight();
                    // A zero width means the image has not been measured yet, so the check waits
                    // for a later layout pass.
                    if (width != 0) {
                        startAnim(width, height);
                        isOk = true;
                    }

                }
            }
        });


    }


    private void startAnim(int width, int height) {
        ViewHelper.setScaleX(ac_welcome_back_img, 1.2f);
        ViewHelper.setScaleY(ac_welcome_back_img, 1.2f);
        // Shifted down by 8% of the measured height, e.g. 80 px for a height of 1000.
        ViewHelper.setY(ac_welcome_back_img, height * 0.08f);
        backAnim(ac_welcome_back_img, width);

    }


    // 跳转到下一个页面
    private void gotoActivity() {
        if (isAnim) {// isAnin如果为true执行跳转
            Intent intent = new Intent();
            // Returning users go to HomeActivity only when the stored login code is exactly "1",
            // the value WeightAndHeight sets after a successful submit; a null, empty or other
            // code goes to LoginActivity.
            if (isFirst) {
                //判断是否已经登陆过 并且在登陆的情况下是否登陆成功
                if(MyApplication.localuserDatamanager.getLoginCode()!=null
                   && !MyApplication.localuserDatamanager.getLoginCode().equals("")){
                    if (MyApplication.localuserDatamanager.getLoginCode().equals("1")){
                        intent.setClass(this, HomeActivity.class);
                    }else {
                        intent.setClass(this, LoginActivity.class);
                    }
                }else {
                    intent.setClass(this, LoginActivity.class);
                }

            } else {
                // On first launch the flag is written synchronously with commit before leaving, so
                // the next launch skips the introduction.
                intent.setClass(this, IntroductionActivity.class);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("first", true);
                edit.commit();
            }

            startActivity(intent);
            finish();
        }
    }


    public void backAnim(final ImageView ac_welcome_back_img, final int width) {
        if (isAnim) {

            backanim = DlAnim.getAnim();
            backanim.setCallback(new DlAnim.Callback() {
                @Override
                public void start() {
                }

                @Override
                public void repeat() {
                }

                @Override
                public void off(float offset) {
                    // The text image appears once offset drops below 0.8. alpha = 1.6 - 2 *
                    // offset, clamped to 0..1, so offset 0.8 gives 0, 0.5 gives 0.6, and anything
                    // at or below 0.3 gives 1.
                    if (offset < (1 - 0.2)) {
                        ac_welcome_img_text_iv.setVisibility(View.VISIBLE);
                        float alpha = 1.6f - 2 * offset;
                        if (alpha > 1) {
                            alpha = 1.0f;
                        }
                        if (alpha < 0) {
                            alpha = 0;
                        }
                        ViewHelper.setAlpha(ac_welcome_img_text_iv, alpha);
                    }
                    // The background shifts right by a tenth of its width times offset, e.g. 54 px
                    // at offset 0.5 for a width of 1080.
                    float startoff = (float) (width * 0.1 * offset);
                    ViewHelper.setTranslationX(ac_welcome_back_img, startoff);
                }

                @Override
                public void end() {
                    // Permissions are requested only after the animation ends, and navigation
                    // waits for their result.
                    initPermiss();
                }

                @Override
                public void cancel() {
                }
            });
            backanim.startAnim(1, 0, 2861, new LinearInterpolator());// 设置动画时间及值的变化规则
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing isAnim makes gotoActivity do nothing if the permission result arrives after
        // destruction.
        if (backanim != null) {
            isAnim = false;//判断动画是否取消不能留到后台执行动画
            backanim.cancel();

        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so the activity's default key handling, including
        // Back, does not run while the splash is shown.
        return false;
    }


    //初始化权限动态请求
    private void initPermiss() {
        final RxPermissions rxPermissions = RxPermissions.getInstance(this);
        // RxPermissions emits true only when every listed permission is granted; gotoActivity runs
        // either way, after a warning toast if any was refused.
        rxPermissions
                .request(
                        Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted) {
                            ToastUtil.tos(getApplication(), "关闭权限部分功能将无法使用");
                        }
                        gotoActivity();
                    }
                });
    }
}
