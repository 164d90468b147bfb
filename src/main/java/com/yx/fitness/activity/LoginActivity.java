/*
 * Runs a screen where a user signs in with phone number and password, registers with phone,
 * password and an SMS code, or signs in through WeChat, QQ or Weibo. The radio group sets
 * isLoginMode and swaps the visible fields, and the single action button then calls login or posts
 * to the registration endpoint depending on that flag. Requesting a code makes a six-digit number
 * locally, sends it in an HTTP request to an SMS service, and starts a thread that feeds a
 * 60-second countdown to the handler. Server replies are stored through
 * MyApplication.localuserDatamanager and lead to HomeActivity or SelfInfoActivity. The third-party
 * path goes through ThirdLogin, thirdCallback and postThirdInfo, with isThird letting only one
 * attempt start until it is reset.
 */
package com.yx.fitness.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yx.fitness.Globle;
import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.ThirdLoginContent;
import com.yx.fitness.activity.mine.aboutus.PrivacyAndPolicyActivity;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.dlfitmanager.view.LoadingView;
import com.yx.fitness.javabean.LoginUserInfo;
import com.yx.fitness.okhttpclient.BaseHttpCallBack;
import com.yx.fitness.okhttpclient.YxOkHttpManger;
import com.yx.fitness.util.SportInfoUtils;
import com.yx.fitness.util.TextInfoUtil;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    /**
     * Template id sent as the tpl_id parameter of the SMS request URL.
     */
    private static final String NOTE_ID = "26284";
    private TextView tv_forget_password;
    private RadioGroup rg_login;
    private LinearLayout ll_regist;
    private RadioButton btn_chose_login;
    /**
     * Request code used both when starting GetLosePasswordActivity and when matching its reply in
     * onActivityResult.
     */
    public static final int REQUEST_USER_INFO = 1;
    private RadioButton btn_chose_regist;
    private ImageView ivLoginWx;
    private EditText et_userInfo;
    private EditText et_regist_number;
    private EditText et_user_password;
    private ImageView img_check_password;
    private ImageView img_login_qq;
    private ImageView img_login_wb;
    private TextView tv_user_xieyi;
    private Button btn_get_register;
    private Button btn_login;
    /**
     * Seconds left on the code button. The handler decrements it once per message and puts it back
     * to 60 on reaching zero.
     */
    private int startTime = 60;
    /**
     * Six-digit code made locally when a code is requested. Registration compares the typed code
     * against it, and it stays null until the first request.
     */
    private String regist_code;
    /**
     * True for sign-in and false for registration. onCheckedChanged sets it, and onDestroy puts it
     * back to true.
     */
    private boolean isLoginMode = true;
    /**
     * Countdown thread from the latest code request. Switching back to login mode interrupts it.
     */
    private Thread thread;
    private Runnable runnable;
    private ImageView img_s1;
    private ImageView img_s2;
    private LinearLayout ck_protocol;
    private LoadingView load_login;
    private boolean isCheck = false;
    /**
     * Tag attached to the password-login DCall so that onDestroy can cancel it with
     * cancelAll(tag).
     */
    public Object tag = new Object();
    private boolean isShouQuan = true;
    /**
     * Number the code was sent to. Registration requires the phone field to still equal it, so a
     * code cannot be used for a different number.
     */
    private String phoneNumber = null;

    /**
     * Handler() without a Looper binds to the thread that builds the activity, so messages from
     * the countdown thread update the button on the UI thread. Each message takes one second off
     * and keeps the button unclickable. For example, the first message shows 59 and the sixtieth
     * brings startTime to 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startTime--;
            btn_get_register.setText(startTime + "");
            btn_get_register.setClickable(false);
            // At zero the counter, label and clickability are restored, so the next request starts
            // again from 60.
            if (startTime <= 0) {
                startTime = 60;
                btn_get_register.setText("获取验证码");
                btn_get_register.setClickable(true);
            }
        }
    };

    /**
     * onClick and setListen dereference these fields, so they stay null until this runs.
     */
    @Override
    public void initView() {

        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        rg_login = (RadioGroup) findViewById(R.id.rg_login);
        ll_regist = (LinearLayout) findViewById(R.id.ll_regist);
        btn_chose_login = (RadioButton) findViewById(R.id.btn_chose_login);
        btn_chose_regist = (RadioButton) findViewById(R.id.btn_chose_regist);
        ivLoginWx = (ImageView) findViewById(R.id.iv_login_wx);
        et_userInfo = (EditText) findViewById(R.id.et_userInfo);
        et_regist_number = (EditText) findViewById(R.id.et_regist_number);
        et_user_password = (EditText) findViewById(R.id.et_user_password);
        img_check_password = (ImageView) findViewById(R.id.img_check_password);
        img_login_qq = (ImageView) findViewById(R.id.img_login_qq);
        img_login_wb = (ImageView) findViewById(R.id.img_login_wb);
        tv_user_xieyi = (TextView) findViewById(R.id.tv_user_xieyi);
        img_s1 = (ImageView) findViewById(R.id.img_s1);
        img_s2 = (ImageView) findViewById(R.id.img_s2);
        btn_get_register = (Button) findViewById(R.id.btn_get_register);
        btn_login = (Button) findViewById(R.id.btn_login);
        ck_protocol = (LinearLayout) findViewById(R.id.ck_protocol);
        load_login = (LoadingView) findViewById(R.id.load_login);
        load_login.setText("登录中");
    }

    @Override
    public void setContentview() {
        setContentView(R.layout.activity_login);
    }

    /**
     * The activity is the one listener for every clickable view, and onClick tells them apart by
     * view id.
     */
    @Override
    public void setListen() {

        rg_login.setOnCheckedChangeListener(this);

        //获取验证码
        btn_get_register.setOnClickListener(this);
        // 登录
        btn_login.setOnClickListener(this);
        //跳转忘记密码界面
        tv_forget_password.setOnClickListener(this);
        //查看密码
        img_check_password.setOnClickListener(this);

        //微信登录
        ivLoginWx.setOnClickListener(this);
        //微博登录
        img_login_wb.setOnClickListener(this);


        //QQ登录
        img_login_qq.setOnClickListener(this);
        //服务协议
        tv_user_xieyi.setOnClickListener(this);

    }

    @Override
    public void setDate() {

    }

    /**
     * Dispatches every click by view id. Validation failures show a toast and return before any
     * request is made.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_register://获取验证码
                // The number is stored before it is checked, so an invalid entry also replaces the
                // one remembered from an earlier request.
                phoneNumber = et_userInfo.getText().toString();
                // nextInt(900000) yields 0..899999, and adding 100000 gives 100000..999999, always
                // six digits. For example, a draw of 42 becomes 100042.
                int numcode = new SecureRandom().nextInt(900000) + 100000;
                //获取的随机码
                regist_code = String.valueOf(numcode);

                // The URL is built before validation. The phone text and the code are appended
                // unencoded, and the code goes inside the tpl_value parameter.
                String reg_url = "http://v.juhe.cn/sms/send?mobile=" + et_userInfo.getText().toString() + "&tpl_id=" + NOTE_ID
                        + "&tpl_value=%23code%23%3D" + regist_code + "&key=YOUR_SMS_API_KEY";
                // The checks run in order: field not empty, then phone format. Only a number that
                // passes both triggers the request and the countdown.
                if (et_userInfo.getText().toString() != null && !et_userInfo.getText().toString().equals("")) {
                    if (TextInfoUtil.isPhonrNumber(et_userInfo.getText().toString())) {
                        //动态获取验证码
                        YxOkHttpManger.getInstance().getHttp(reg_url, new BaseHttpCallBack<String>() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                            }

                            @Override
                            public void onSuccess(Response response, String result) {
                                ShowToast("短信已发送，请注意查收");

                            }

                            @Override
                            public void onError(Response response, int code, Exception e) {


                            }
                        });

                        // Posts one message per second, 60 times, sleeping on the background
                        // thread so the UI thread is never blocked.
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < 60; i++) {
                                    Message msg = new Message();
                                    handler.sendMessage(msg);
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        };
                        thread = new Thread(runnable);
                        thread.start();
                    } else {
                        ShowToast( "请输入正确的手机号!");
                        return;
                    }
                } else {
                    ShowToast( "请先输入手机号码");
                    return;
                }

                break;
            // isCheck flips on each tap and switches the password field between the
            // visible-password variation and the masked text-password type, with a matching eye
            // icon.
            case R.id.img_check_password://查看密码
                if (isCheck) {
                    et_user_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    img_check_password.setImageResource(R.mipmap.zhengyan_icon_anxia);
                    isCheck = false;
                } else {
                    isCheck = true;
                    et_user_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    img_check_password.setImageResource(R.mipmap.biyan_icon_n);
                }


                break;
            case R.id.tv_user_xieyi:
                //隐私协议
                Intent intent = new Intent(this, PrivacyAndPolicyActivity.class);
                startActivity(intent);
                break;
            // Started for a result so that onActivityResult can fill the phone field with the
            // number the user recovered.
            case R.id.tv_forget_password:
                //忘记密码
                Intent intent1 = new Intent(this, GetLosePasswordActivity.class);
                startActivityForResult(intent1, REQUEST_USER_INFO);

                break;
            // Checks run in this order: phone not empty, phone format, password not empty,
            // password at least 6 characters, then the mode branch. Any failure toasts and
            // returns.
            case R.id.btn_login:
                if (et_userInfo.getEditableText().toString() != null && !et_userInfo.getEditableText().toString().equals("")) {
                    if (TextInfoUtil.isPhonrNumber(et_userInfo.getEditableText().toString())) {
                        //登录
                        if (et_user_password.getEditableText().toString() != null && !et_user_password.getEditableText().toString().equals("")) {
                            if (et_user_password.getEditableText().toString().length() >= 6) {
                                if (isLoginMode) {//登录
                                    // The button is disabled and the spinner shown before the
                                    // request. The failure callbacks undo both so the user can
                                    // retry.
                                    btn_login.setClickable(false);
                                    load_login.show();
                                    login(et_userInfo.getText().toString(), et_user_password.getText().toString());
                                } else {
                                    //注册
                                    if (et_regist_number.getEditableText().toString() != null && !et_regist_number.getEditableText().toString().equals("")) {
                                        // A null regist_code means no code was ever requested in
                                        // this session, so any typed code is rejected.
                                        if (regist_code != null && regist_code.equals(et_regist_number.getText().toString())) {
                                            //注册
                                            if (phoneNumber != null){
                                                // The code is accepted only for the exact number it
                                                // was sent to, as saved in phoneNumber.
                                                if (phoneNumber.equals(et_userInfo.getEditableText().toString())){
                                                    load_login.show();
                                                    btn_login.setClickable(false);
                                                    Map<String, String> params = new HashMap();
                                                    params.put("mobileNum", et_userInfo.getEditableText().toString());
                                                    params.put("password", et_user_password.getEditableText().toString());
                                                    // The registration POST sends mobileNum and
                                                    // password. onFailure passes the exception on to
                                                    // onError, so network failures and server errors
                                                    // show the same toast and re-enable the button.
                                                    YxOkHttpManger.getInstance().postHttp(Globle.getInstance().HbBaseUrl + "/login/user_registe", params, new BaseHttpCallBack<LoginUserInfo>() {
                                                        @Override
                                                        public void onFailure(Request request, IOException e) {
                                                            onError(null, 0, e);
                                                        }

                                                        @Override
                                                        public void onSuccess(Response response, LoginUserInfo userInfo) {
                                                            load_login.dismiss();
                                                            // A resultcode of "1" means the account was created
                                                            // and "0" means the number is already registered.
                                                            String code = userInfo.resultcode;
                                                            if (code.equals("1")) {
                                                                ShowToast("注册成功！");

                                                                // resultmsg is read as "id,name": index 0 becomes
                                                                // the user id and index 1 the user name, and the
                                                                // whole string is stored as the login code. For
                                                                // example, "123,Tom" gives id 123 and name Tom.
                                                                String[] reStr = userInfo.resultmsg.split(",");
                                                                MyApplication.localuserDatamanager.setLoginCode(userInfo.resultmsg);
                                                                MyApplication.localuserDatamanager.setUser_name(reStr[1]);
                                                                MyApplication.localuserDatamanager.setUserId(reStr[0]);
                                                                MyApplication.localuserDatamanager.setNumber(phoneNumber);

                                                                // A new account goes to SelfInfoActivity to fill in
                                                                // the profile, and this screen finishes.
                                                                Intent intent = new Intent(LoginActivity.this, SelfInfoActivity.class);
                                                                startActivity(intent);
                                                                finish();

                                                            } else if (code.equals("0")) {
                                                                ShowToast( "该用户已经注册！");

                                                                load_login.dismiss();
                                                                btn_login.setClickable(true);
                                                            }


                                                        }

                                                        @Override
                                                        public void onError(Response response, int code, Exception e) {
                                                            ShowToast("注册失败，稍后再试");
                                                            load_login.dismiss();
                                                            btn_login.setClickable(true);
                                                        }
                                                    });
                                                }else {
                                                    ShowToast( "手机号码不正确!");
                                                    return;
                                                }
                                            } else {
                                                ShowToast( "手机号码不正确!");
                                                return;
                                            }

                                        } else {
                                            ShowToast( "注册码不正确!");
                                            return;
                                        }

                                    } else {
                                        ShowToast( "验证码不为空");
                                        return;
                                    }
                                }

                            } else {
                                ShowToast( "密码不少于6位");
                                return;

                            }
                        } else {
                            ShowToast( "密码不少于6位");
                            return;
                        }
                    } else {
                        ShowToast( "请填写正确的手机号码！");
                        return;
                    }

                }else {
                    ShowToast("用户名不能为空!");
                    return;
                }
                break;
            case R.id.iv_login_wx:
                ThirdLogin(v, SHARE_MEDIA.WEIXIN, this);
                break;
            case R.id.img_login_qq:
                ThirdLogin(v, SHARE_MEDIA.QQ, this);
                break;
            case R.id.img_login_wb:
                ThirdLogin(v, SHARE_MEDIA.SINA, this);
                break;

        }
    }


    /**
     * Switching tabs clears the phone and password fields and swaps which underline image and tab
     * text look selected.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.btn_chose_login:
                isLoginMode = true;
                btn_login.setText("登录");
                ll_regist.setVisibility(View.GONE);
                tv_forget_password.setVisibility(View.VISIBLE);
                ck_protocol.setVisibility(View.GONE);
                et_userInfo.setText("");
                et_user_password.setText("");
                img_s1.setVisibility(View.VISIBLE);
                img_s2.setVisibility(View.INVISIBLE);
                btn_chose_login.setTextColor(Color.parseColor("#FEFEFE"));
                btn_chose_regist.setTextColor(Color.parseColor("#d8d8d8"));
                // Leaving registration interrupts the countdown thread and restores the button
                // label.
                if (thread != null) {
                    thread.interrupt();
                }
                btn_get_register.setText("获取验证码");

                break;
            case R.id.btn_chose_regist:
                // Registration mode shows the code row and the protocol line and hides the
                // forgot-password link.
                isLoginMode = false;
                ll_regist.setVisibility(View.VISIBLE);
                tv_forget_password.setVisibility(View.GONE);
                ck_protocol.setVisibility(View.VISIBLE);
                btn_login.setText("注册");
                et_userInfo.setText("");
                et_user_password.setText("");
                et_regist_number.setText("");
                img_s1.setVisibility(View.INVISIBLE);
                img_s2.setVisibility(View.VISIBLE);
                btn_chose_regist.setTextColor(Color.parseColor("#FEFEFE"));
                btn_chose_login.setTextColor(Color.parseColor("#d8d8d8"));
                break;

        }

    }

// 忘记密码重新获取用户名
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reset first, so the third-party buttons work again after any returned activity,
        // including a cancelled authorization.
        isThird = true;
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 1 from GetLosePasswordActivity carries the recovered number in the "phone"
        // extra. Every other result goes to UMShareAPI so the share SDK can finish its
        // authorization flow.
        if (requestCode == REQUEST_USER_INFO && resultCode == 1) {
            et_userInfo.setText(data.getStringExtra("phone").toString());
        } else {
            UMShareAPI shareApi = UMShareAPI.get(this);
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Queues a DCall on MyApplication.dlrequestUtil with mobileNum and password, tagged with tag.
     * The listener parses the reply into LoginUserInfo and decides where the user goes.
     */
    private void login(String user, String pass) {
        Map<String, String> params = new HashMap();
        params.put("mobileNum", user);
        params.put("password", pass);
        DCall call = new DCall(Globle.getInstance().HbBaseUrl + "/login/fitness-server", params, new DCall.DCallListener() {
            @Override
            public void Success(String result) {

                final LoginUserInfo userInfo = GosnparseBean.parse(result, LoginUserInfo.class);
                String code = userInfo.resultmsg;
                load_login.dismiss();
                Log.i("是否登录成功", "" + result);
                // resultmsg "1" means a complete account: user info and login code are saved, the
                // age is derived from birth, and the user goes to HomeActivity. "0" saves the info
                // and sends the user to SelfInfoActivity to finish the profile.
                if (code.equals("1")) {
                    ShowToast("登陆成功");
                    MyApplication.info = userInfo.userInfo;
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    startActivity(intent);
                    MyApplication.localuserDatamanager.saveMainData(userInfo.userInfo);
                    MyApplication.localuserDatamanager.setLoginCode(userInfo.resultmsg);
                    MyApplication.localuserDatamanager.setUserAge(SportInfoUtils.getAge(userInfo.userInfo.birth));
                    finish();
                } else if (code.equals("0")) {
                    Log.i("useruser", "" + userInfo);
                    MyApplication.info = userInfo.userInfo;
                    ShowToast("请完善用户信息");
                    Intent intent = new Intent(LoginActivity.this, SelfInfoActivity.class);
                    startActivity(intent);
                    MyApplication.localuserDatamanager.saveMainData(userInfo.userInfo);
                    MyApplication.localuserDatamanager.setLoginCode(userInfo.resultmsg);
                    finish();
                }
                // This check is separate and looks at resultcode, not resultmsg. A "0" there shows
                // the wrong-credentials toast and re-enables the button.
                if (userInfo.resultcode.equals("0")) {
                    ShowToast("用户名或密码错误!");
                    load_login.dismiss();
                    btn_login.setClickable(true);
                }
            }

            // A transport error dismisses the spinner and re-enables the button so the user can
            // retry.
            @Override
            public void Error(String error) {
                ShowToast("登录超时，稍后再试");
                load_login.dismiss();
                btn_login.setClickable(true);
            }
        });
        call.setTag(tag);
        MyApplication.dlrequestUtil.add(call);

    }

    /**
     * Cancels queued requests carrying tag, resets the form state and unregisters thirdCallback
     * from ThirdLoginContent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.dlrequestUtil.cancelAll(tag);
        et_user_password.setText("");
        et_userInfo.setText("");
        isCheck = false;
        isLoginMode = true;
        ThirdLoginContent.cancelCallback(thirdCallback);
    }


    /**
     * Starts a third-party login only when no attempt is pending. It registers thirdCallback
     * before calling thirdPartyLogin so that the result can reach this activity.
     */
    private void ThirdLogin(View v, SHARE_MEDIA media, LoginActivity activity) {
        if (isThird) {
            isThird = false;
            ThirdLoginContent.setCallback(thirdCallback);//设置回调
            ThirdLoginContent.thirdPartyLogin(media, activity);
        }
    }

    /**
     * True when no third-party attempt is in progress. ThirdLogin clears it, and error() or
     * onActivityResult sets it back.
     */
    boolean isThird = true;
    /**
     * type must parse as an integer. Cases 0, 1 and 2 read different profile keys from map
     * (unionid, uid or id for the identifier, and profile_image_url or avatar_hd for the picture)
     * and pass the same number on as thirdType. Any other value does nothing.
     */
    private ThirdLoginContent.ThirdCallback thirdCallback = new ThirdLoginContent.ThirdCallback() {
        @Override
        public void callback(String type, Map<String, String> map) {
            switch (Integer.valueOf(type)) {
                case 0:
                    String uid = map.get("unionid");
                    String name = map.get("screen_name");
                    String image_url = map.get("profile_image_url");
                    postThirdInfo("0", uid, name, image_url);
                    load_login.show();
                    break;
                case 1:
                    String userUid = map.get("uid");
                    String screen_name = map.get("screen_name");
                    String profile_image_url = map.get("profile_image_url");
                    postThirdInfo("1", userUid, screen_name, profile_image_url);
                    load_login.show();
                    break;
                case 2:
                    String userId = map.get("id");
                    String nickName = map.get("screen_name");
                    String avatarUrl = map.get("avatar_hd");
                    postThirdInfo("2", userId, nickName, avatarUrl);
                    load_login.show();
                    break;
            }
        }

        @Override
        public void error() {
            isThird = true;
        }
    };

    /**
     * Posts thirdType, uid, nickname and header to Globle.ThirdLogin. The reply is read like a
     * password login: resultmsg "1" stores the data and age and goes to HomeActivity, and "0"
     * stores the data and goes to SelfInfoActivity.
     */
    private void postThirdInfo(String type, String uid, String nickname, String url) {
        HashMap<String, String> map = new HashMap<>();
        map.put("thirdType", type);
        map.put("uid", uid);
        map.put("nickname", nickname);
        map.put("header", url);
        DCall call = new DCall(Globle.ThirdLogin, map, new DCall.DCallListener() {
            @Override
            public void Success(String result) {
                load_login.dismiss();
                LoginUserInfo info = GosnparseBean.parse(result, LoginUserInfo.class);
                if (info.resultmsg.equals("1")) {
                    Log.i("第三方登录", "登录成功" + result);
                    MyApplication.localuserDatamanager.saveMainData(info.userInfo);
                    MyApplication.localuserDatamanager.setLoginCode(info.resultmsg);
                    MyApplication.localuserDatamanager.setUserAge(SportInfoUtils.getAge(info.userInfo.birth));
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else if (info.resultmsg.equals("0")) {
                    Log.i("第三方登录", "完善信息" + result);
                    MyApplication.localuserDatamanager.saveMainData(info.userInfo);
                    MyApplication.localuserDatamanager.setLoginCode(info.resultmsg);
                    Intent intent = new Intent(LoginActivity.this, SelfInfoActivity.class);
                    startActivity(intent);
                    finish();
                }

            }

            // On a transport error the spinner is dismissed and a network toast is shown.
            @Override
            public void Error(String error) {
                Log.i("登录超时", error);
                ShowToast("登录超时,请检查您的网络连接");
                load_login.dismiss();
            }
        });
        MyApplication.dlrequestUtil.add(call);
    }

}
