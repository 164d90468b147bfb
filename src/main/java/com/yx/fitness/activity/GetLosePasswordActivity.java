/*
 * Resets a forgotten password through phone verification: it generates a six-digit code locally,
 * sends it in an SMS request, runs a 60-second countdown on the request button, and after checking
 * the input posts the new password to the server. The code and the phone number it was sent to are
 * kept in fields, so judgeFormat can require the user to enter both unchanged. A worker thread
 * drives the countdown by sending messages to a main-thread Handler, which updates the button
 * text. On a successful reset the phone number is returned to the caller with result code 1.
 */
package com.yx.fitness.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.yx.fitness.Globle;
import com.yx.fitness.R;
import com.yx.fitness.javabean.LoginUserInfo;
import com.yx.fitness.okhttpclient.BaseHttpCallBack;
import com.yx.fitness.okhttpclient.YxOkHttpManger;
import com.yx.fitness.util.TextInfoUtil;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 忘记密码接面
 */
public class GetLosePasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_get_phone,et_regist_get,et_get_password,et_get_again;
    private Button btn_get_register,btn_getpassword;
    private ImageView img_getlost_pas1,img_getlost_pas2;
    private boolean isFormatOk=false;
    /**
     * Seconds left on the countdown; the handler counts it down and resets it to 60.
     */
    private int time = 60;
    /**
     * Stays null until a code is requested, so the judgeFormat comparison fails before then and
     * shows "验证码错误" (wrong code).
     */
    private String regist_code;
    /**验证码发往的手机号*/
    private String regist_phone;
    private  Message msg;
    private boolean isCheck = false;
    private   static  final  String NOTE_ID= "26284";
    /**倒计时更新视图*/
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Any message, whatever its content, takes one second off. The first message takes 60
            // to 59 and shows "59"; the 60th reaches 0, shows "重新获取" (get again), restores 60 and
            // re-enables the button.
            time--;
            if (time <= 0) {
                btn_get_register.setText("重新获取");
                time = 60;
                btn_get_register.setClickable(true);
            } else {
                btn_get_register.setText(time + "");
            }
        }
    };
    @Override
    public void initView() {
        btn_get_register= (Button) findViewById(R.id.btn_get_register);
        btn_getpassword= (Button) findViewById(R.id.btn_getpassword);
        et_get_phone= (EditText) findViewById(R.id.et_get_phone);
        et_regist_get= (EditText) findViewById(R.id.et_regist_get);
        et_get_password= (EditText) findViewById(R.id.et_get_password);
        et_get_again= (EditText) findViewById(R.id.et_get_again);
        img_getlost_pas1= (ImageView) findViewById(R.id.img_getlost_pas1);
        img_getlost_pas2= (ImageView) findViewById(R.id.img_getlost_pas2);
        tv_title.setText("忘记密码");
    }

    @Override
    public void setContentview() {
        setContentView(R.layout.activity_getlosepassword);
    }

    @Override
    public void setListen() {
        btn_get_register.setOnClickListener(this);
        btn_getpassword.setOnClickListener(this);
        img_getlost_pas1.setOnClickListener(this);
        img_getlost_pas2.setOnClickListener(this);
    }
    @Override
    public void setDate() {

    }

    @Override
    public void leftClick(View v) {
        super.leftClick(v);
        finish();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_get_register:{
                /**获取验证码按钮*/
                btn_get_register.setClickable(false);
                // nextInt(900000) returns 0 to 899999, so the code ranges from 100000 to 999999
                // and always has six digits.
                int numcode = 100000 + new SecureRandom().nextInt(900000);
                regist_code=String.valueOf(numcode);
                regist_phone=et_get_phone.getText().toString();
                /**短信发送网址*/
                String  reg_url =  "http://v.juhe.cn/sms/send?mobile="+et_get_phone.getText().toString()+"&tpl_id="+NOTE_ID+"&tpl_value=%23code%23%3D"+regist_code+"&key=YOUR_SMS_API_KEY";
                // With an empty phone number the button is re-enabled and the method returns
                // before the SMS request or the countdown starts.
                if (et_get_phone.getText().toString() == null|| et_get_phone.getText().toString().equals("")) {
                    ShowToast("请先输入手机号码");
                    btn_get_register.setClickable(true);
                    return;
                }
                // Only success shows a message; the countdown below starts regardless, since it
                // does not wait for these callbacks.
                YxOkHttpManger.getInstance().getHttp(reg_url, new BaseHttpCallBack<String>() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                    }
                    @Override
                    public void onSuccess(Response response, String s) {
                        ShowToast("短信已发送，请注意查收");
                    }
                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });

                // Sends 60 messages one second apart, so the button is re-enabled about 59 seconds
                // after the tap.
                Thread thread = new Thread() {
                    public void run() {
                        super.run();
                        for (int i = 0; i < 60; i++) {
                            Message msg = new Message();
                            handler.sendMessage(msg);
                            try {
                                sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                };
                thread.start();
                break;
            }
            case R.id.img_getlost_pas1: {
                /**密码 是否查看*/
               CheckPassword(img_getlost_pas1,et_get_password);
                break;
            }
            case R.id.img_getlost_pas2: {
                CheckPassword(img_getlost_pas2,et_get_again);
                break;
            }
            case R.id.btn_getpassword:
                /**判断输入的是否正确，正确就跳到登陆界面*/
                if (judgeFormat()) {
                    // Runs only after every check in judgeFormat has passed.
                    changePassword();
                }
                break;
        }
    }
    /**进行密码的更新*/
    private void changePassword(){
        Map<String, String> userinfo = new HashMap<>();
        userinfo.put("userName",et_get_phone.getText().toString());
        userinfo.put("password",et_get_password.getText().toString());
        YxOkHttpManger.getInstance().postHttp(Globle.HbBaseUrl+"/login/pass_reset", userinfo, new BaseHttpCallBack<LoginUserInfo>() {
            @Override
            public void onFailure(Request request, IOException e) {
                System.out.print(""+e);
            }

            @Override
            public void onSuccess(Response response, LoginUserInfo userInfo) {
                // Only resultcode "1" counts as success; any other code leaves the screen open
                // without a message.
                if(userInfo.resultcode.equals("1")){
                    ShowToast("密码已重置！");
                    Intent intent=new Intent();
                    intent.putExtra("phone",et_get_phone.getText().toString());
                    // The caller gets result code 1 and the phone number under the "phone" extra.
                    setResult(1,intent);
                    finish();
                }
            }
            @Override
            public void onError(Response response, int code, Exception e) {
                System.out.print(""+e);
            }
        });

    }
    /**
     * 进行数据的判断
     */
    private boolean judgeFormat() {
        // Checks run in a fixed order; the first one that fails shows its toast and the method
        // returns false.
        isFormatOk = false;
        String phone = et_get_phone.getEditableText().toString();
        String registCode = et_regist_get.getEditableText().toString();
        String password = et_get_password.getEditableText().toString();
        String again = et_get_again.getEditableText().toString();
        if (phone != null && !phone.equals("")) {
            if (!TextInfoUtil.isPhonrNumber(phone)) {
                ShowToast("请填写正确的手机号码");
            } else {
                if (registCode != null && !registCode.equals("")) {
                    // Both must match: a code requested for one number cannot validate a different
                    // number typed in afterwards.
                    if (!registCode.equals(regist_code) || !phone.equals(regist_phone)) {
                        ShowToast("验证码错误");
                    } else {
                        // At least six characters, so "12345" is rejected.
                        if (password != null && !password.equals("")&&password.length()>=6) {
                            if (again != null && !again.equals("")) {
                                if (!again.equals(password)) {
                                    ShowToast("密码输入不一致，请重新输入");
                                } else {
                                    isFormatOk=true;
                                }
                            } else {
                                ShowToast("请再次输入密码");
                            }
                        } else {
                            ShowToast("密码不少于6位");
                        }
                    }
                } else {
                    ShowToast("验证码不能为空");
                }
            }
        } else {
            ShowToast("手机号码不能为空");
        }
        return isFormatOk;
    }
    /**密码是否可见的设置*/
    private void CheckPassword(ImageView  view,EditText editText){
        // isCheck is one flag shared by both eye icons, so each tap on either icon flips it, and
        // the next tap on the other icon takes the opposite branch.
        if (isCheck) {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            view.setImageResource(R.mipmap.zhengyan_icon_anxia);
            isCheck = false;
        } else {
            isCheck = true;
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            view.setImageResource(R.mipmap.biyan_icon_n);
        }
    }
}
