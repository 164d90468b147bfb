/*
 * Collects the user's height, weight and exercise intensity, saves them into the application-wide
 * LocalUserDataManager and submits the full profile to the server. The two ruler views report
 * changes through listeners set in setListen, which post Messages to the Handler built in setDate;
 * that Handler writes the values into tv_weight and tv_height on the main thread. The intensity
 * buttons set type, and the next button stores the label texts and type, then posts every profile
 * field. A successful reply marks the user as logged in and moves on to BlueToothBindingActivity.
 */
package com.yx.fitness.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.fitness.Globle;
import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.LocalUserDataManager;
import com.yx.fitness.javabean.LoginUserInfo;
import com.yx.fitness.okhttpclient.BaseHttpCallBack;
import com.yx.fitness.okhttpclient.YxOkHttpManger;
import com.yx.fitness.util.ToastUtil;
import com.yx.fitness.view.LoadingDialog;
import com.yx.fitness.view.SetWeightRearSightView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 此类主要是 设置体重和身高
 */

public class WeightAndHeight extends BaseActivity implements View.OnClickListener {
    private TextView tv_height, tv_weight;
    private TextView tv_qd, tv_zhongdu, tv_zd;
    /**
     * Ruler widgets; their values reach the rest of the class only through the text of tv_height
     * and tv_weight.
     */
    private SetWeightRearSightView sw_height, sw_weight;
    private ImageView img_qd, img_zhongdu, img_zd;
    private ImageView img_body_next;//下一步按钮
    private int choseFlag = 0;//判断点击的是哪一个按钮   0-轻度   1-中等强度   2-重度
    private Handler handler;
    /**
     * Reassigned on every ruler change; a fresh Message is built each time, so replacing this
     * reference does not touch messages already queued.
     */
    private Message msg;
    private int type = 0;//标志位 0-轻度  1-中等强度  2-重度
    /**
     * The same manager that postData reads back from, so values saved here are the ones submitted.
     */
    private LocalUserDataManager local = MyApplication.localuserDatamanager;
    private LoadingDialog loadingDialog;


    @Override
    public void initView() {
        tv_height = (TextView) findViewById(R.id.tv_height);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_qd = (TextView) findViewById(R.id.tv_qd);
        tv_zhongdu = (TextView) findViewById(R.id.tv_zhongdu);
        tv_zd = (TextView) findViewById(R.id.tv_zd);

        sw_height = (SetWeightRearSightView) findViewById(R.id.sw_height);
        sw_weight = (SetWeightRearSightView) findViewById(R.id.sw_weight);
        img_qd = (ImageView) findViewById(R.id.img_qd);
        img_zhongdu = (ImageView) findViewById(R.id.img_zhongdu);
        img_zd = (ImageView) findViewById(R.id.img_zd);
        img_body_next = (ImageView) findViewById(R.id.img_body_next);

        // The numeric arguments and the orientation string are interpreted by
        // SetWeightRearSightView; height and weight each get their own pair.
        sw_height.initViewParam(160, 250, SetWeightRearSightView.MOD_TYPE_ONE, "transverse");
        sw_weight.initViewParam(48, 150, SetWeightRearSightView.MOD_TYPE_ONE, "transverse");

        loadingDialog = new LoadingDialog(this);


    }

    @Override
    public void setContentview() {
        setContentView(R.layout.activity_weightandheight);
    }

    @Override
    public void setListen() {
        img_qd.setOnClickListener(this);
        img_zhongdu.setOnClickListener(this);
        img_zd.setOnClickListener(this);
        img_body_next.setOnClickListener(this);


        // Each change posts what=1 with the value as a string under "weight"; the handler matches
        // on that code and key, so both must change together.
        sw_weight.setValueChangeListener(new SetWeightRearSightView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("weight", String.valueOf(sw_weight.getValue()));
                msg.what = 1;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });

        // Same pattern as the weight ruler, with what=2 and the key "height".
        sw_height.setValueChangeListener(new SetWeightRearSightView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {

                msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("height", String.valueOf(sw_height.getValue()));
                msg.what = 2;
                msg.setData(bundle);
                handler.sendMessage(msg);


            }
        });
    }

    @Override
    public void setDate() {
        // The handler is only assigned here, so it stays null until setDate has run; a ruler
        // change arriving before that would fail on sendMessage.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                if (msg.what == 1) {
                    String w = msg.getData().getString("weight");
                    tv_weight.setText(w);
                }
                if (msg.what == 2) {
                    String h = msg.getData().getString("height");
                    tv_height.setText(h);
                }
            }
        };
        tv_title.setText("完善资料");
    }

    @Override
    public void onClick(View v) {
        // Each intensity button shows its selected icon and blue text, resets the other two, and
        // disables its own click so re-tapping the chosen option does nothing. type records the
        // choice for saveWeightAndHeight.
        switch (v.getId()) {
            case R.id.img_qd:
                choseFlag = 0;
                img_qd.setImageResource(R.mipmap.qd_icon_xuanzhong);
                img_zd.setImageResource(R.mipmap.zd_icon_weixuan);
                img_zhongdu.setImageResource(R.mipmap.zhongdu_icon_weixuan);
                img_qd.setClickable(false);
                img_zhongdu.setClickable(true);
                img_zd.setClickable(true);
                tv_qd.setTextColor(Color.parseColor("#68b0e8"));
                tv_zhongdu.setTextColor(Color.parseColor("#424242"));
                tv_zd.setTextColor(Color.parseColor("#424242"));
                type = 0;
                break;

            case R.id.img_zhongdu:
                choseFlag = 1;
                img_zhongdu.setImageResource(R.mipmap.zhongdu_icon_xuanzhong);
                img_qd.setImageResource(R.mipmap.qd_icon_weixuan);
                img_zd.setImageResource(R.mipmap.zd_icon_weixuan);
                img_qd.setClickable(true);
                img_zhongdu.setClickable(false);
                img_zd.setClickable(true);
                tv_qd.setTextColor(Color.parseColor("#424242"));
                tv_zd.setTextColor(Color.parseColor("#424242"));
                tv_zhongdu.setTextColor(Color.parseColor("#68b0e8"));
                type = 1;

                break;
            case R.id.img_zd:
                choseFlag = 2;
                img_zd.setImageResource(R.mipmap.zd_icon_xuanzho);
                img_zhongdu.setImageResource(R.mipmap.zhongdu_icon_weixuan);
                img_qd.setImageResource(R.mipmap.qd_icon_weixuan);
                img_qd.setClickable(true);
                img_zhongdu.setClickable(true);
                img_zd.setClickable(false);
                tv_qd.setTextColor(Color.parseColor("#424242"));
                tv_zd.setTextColor(Color.parseColor("#68b0e8"));
                tv_zhongdu.setTextColor(Color.parseColor("#424242"));
                type = 2;

                break;

            // The dialog is dismissed in every postData callback. saveWeightAndHeight must run
            // first because postData reads weight, height and userType back from the manager.
            case R.id.img_body_next:
                loadingDialog.show();
                saveWeightAndHeight();
                postData();
                break;
        }

    }

    /**
     * Copies the displayed label texts, not the ruler values, so a ruler that was never moved
     * leaves whatever text the layout gave the label. type 0, 1 or 2 is stored as the string "0",
     * "1" or "2"; any other value leaves user_type unchanged.
     */
    public void saveWeightAndHeight() {
        local.setWeight(tv_weight.getText().toString());
        local.setHeight(tv_height.getText().toString());
        switch (type) {
            case 0:
                local.setUser_type("0");
                break;
            case 1:
                local.setUser_type("1");
                break;
            case 2:
                local.setUser_type("2");
                break;
        }

    }

    //提交数据
    public void postData() {
        // Every field comes from the manager, including those saved by earlier screens; a field
        // never set is sent as whatever its getter returns.
        LocalUserDataManager local = MyApplication.localuserDatamanager;

        Map<String, String> map = new HashMap<>();
        map.put("birth", local.getBirthDay());
        map.put("city", local.getCity());
        map.put("mobileNum", local.getNumber());
        map.put("nickName", local.getNickName());
        map.put("userType", local.getUser_type());
        map.put("gender", local.getSex());
        map.put("userName", local.getUser_name());
        map.put("weight", local.getWeight());
        map.put("height", local.getHeight());
        map.put("id", local.getUserId());

        map.put("deviceCode", "n");

        // Both failure paths only dismiss the dialog and log, leaving the user on this screen to
        // press next again.
        YxOkHttpManger.getInstance().postHttp(Globle.EditSelfInfo, map, new BaseHttpCallBack<LoginUserInfo>() {
            @Override
            public void onFailure(Request request, IOException e) {
                loadingDialog.dismiss();
                Log.i("erro", e + "");
            }

            @Override
            public void onSuccess(Response response, LoginUserInfo userInfo) {
                loadingDialog.dismiss();
                // resultcode "1" means success. userInfo is dereferenced directly, so onSuccess
                // must deliver a parsed body.
                if (userInfo.resultcode.equals("1")) {
                    MyApplication.localuserDatamanager.saveMainData(userInfo.userInfo);
                    // Login code "1" is the value WelcomeActivity checks on later launches to go
                    // straight to HomeActivity.
                    MyApplication.localuserDatamanager.setLoginCode("1");
                    Log.i("issucess", userInfo.resultcode + "----" + userInfo.resultmsg);
                    Intent intent = new Intent(WeightAndHeight.this, BlueToothBindingActivity.class);
                    startActivity(intent);
                    // finish removes this screen, so Back from the binding screen does not return
                    // here.
                    finish();
                } else {
                    ToastUtil.tos(getApplication(), "提交失败");
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                loadingDialog.dismiss();
                Log.i("erro", e + "");
            }
        });
    }

}
