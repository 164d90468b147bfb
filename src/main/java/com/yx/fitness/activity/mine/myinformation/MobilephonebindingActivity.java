/*
 * Binds a new mobile number to the local user after SMS verification. Tapping the code button
 * validates the typed number, generates a six-digit code and sends it through a queued HTTP
 * request; on success a worker thread posts one message per second to a handler that counts the
 * button down from 60 and, at zero, re-enables it and clears the code. Submitting checks the typed
 * code and number against the stored code and sent-to number, then hands the number to the shared
 * user-data manager. Destroying the activity cancels its requests, drops the manager callback and
 * stops the countdown thread.
 */
package com.yx.fitness.activity.mine.myinformation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.dlfitmanager.LocalUserDataManager;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.dlfitmanager.view.CusdlTitlebar;
import com.yx.fitness.util.ToastUtil;

import java.security.SecureRandom;

public class MobilephonebindingActivity extends FinshBaseActivity implements View.OnClickListener{

    EditText activity_mobilephonebinding_number_et;

    EditText activity_mobilephonebinding_number_verification_code_et;
    Button activity_mobilephonebinding_get_verification_code_btn;
    Button activity_mobilephonebinding_submit_btn;

    /**
     * Identity object used as the tag of every request this screen queues, so onDestroy can cancel
     * them all with one cancelAll call.
     */
    private Object MobilephonebindingActivityTag = new Object();
    private View loading;
    /**
     * Seconds left in the countdown; the handler decrements it and resets it to 60 when it reaches
     * zero.
     */
    private int time = 60;
    /**
     * Expected verification code; null means no code is currently valid, either none was sent,
     * sending failed or the countdown expired.
     */
    private String code;
    /**
     * Number the last code was sent to; submission must match it, so a number edited after sending
     * is rejected.
     */
    private String subNumber;
    private Thread thread;
    /**
     * Read by the countdown thread before each tick; onDestroy sets it to stop further messages.
     */
    private boolean isThreadCancel = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobilephonebinding);
        initView();
    }

    private void initView() {
        CusdlTitlebar titlebar = findViewById(R.id.activity_mobilephonebinding_bar);
        titlebar.setTitle("手机绑定")
        .setOnCusdlTitlebarCallback(new CusdlTitlebar.CusdlTitlebarCallback() {
            @Override
            public void onCall(int from) {

            }

            @Override
            public void rightIv() {

            }

            @Override
            public void rightIv02() {

            }

            @Override
            public void back() {
                onbackAc();
            }
        });

        activity_mobilephonebinding_number_et = findViewById(R.id.activity_mobilephonebinding_number_et);
        activity_mobilephonebinding_number_verification_code_et = findViewById(R.id.activity_mobilephonebinding_number_verification_code_et);
        activity_mobilephonebinding_get_verification_code_btn = findViewById(R.id.activity_mobilephonebinding_get_verification_code_btn);
        activity_mobilephonebinding_get_verification_code_btn.setOnClickListener(this);
        activity_mobilephonebinding_submit_btn = findViewById(R.id.activity_mobilephonebinding_submit_btn);
        activity_mobilephonebinding_submit_btn.setOnClickListener(this);
        loading = findViewById(R.id.loading_v);
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_mobilephonebinding_get_verification_code_btn:
                getverificationcodeBtnMethod();
                break;
            case R.id.activity_mobilephonebinding_submit_btn:
                submitBtnMethod();
                break;
        }
    }

    /**
     * Runs on the main thread, so the countdown thread only posts messages and all button changes
     * happen here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                time--;
                activity_mobilephonebinding_get_verification_code_btn.setText(time + "");
                // After 60 ticks the code is discarded, so a code entered after the countdown ends
                // fails the equality check in submitBtnMethod.
                if (time == 0) {
                    activity_mobilephonebinding_get_verification_code_btn.setClickable(true);
                    activity_mobilephonebinding_get_verification_code_btn.setText("获取验证码");
                    time = 60;
                    code = null;
                }
            }
        }

    };

    //获取验证码
    private void getverificationcodeBtnMethod() {
        String  phoneNumber = activity_mobilephonebinding_number_et.getText().toString().trim();
        if (ObjectUtil.isMobile(phoneNumber)){
            subNumber = phoneNumber;
            // The button stays disabled until either the send fails or the countdown finishes.
            activity_mobilephonebinding_get_verification_code_btn.setClickable(false);
            sendOutVerificationCode(subNumber);

        }else {
            ToastUtil.tos(this.getApplication(),"请输入正确格式");
        }

    }

    public void sendOutVerificationCode(String phoneNumber) {
        loading.setVisibility(View.VISIBLE);
        // six-digit code in [100000, 1000000)
        double num = (new SecureRandom().nextDouble() * 9 + 1) * 100000;
        code = String.valueOf((int) num);
        String path = "http://v.juhe.cn/sms/send?mobile="+phoneNumber+"&tpl_id=26284&tpl_value=%23code%23%3D"+code+"&key=YOUR_API_KEY";
        DCall call = new DCall(path, true, new DCall.DCallListener() {
            @Override
            public void Success(String result) {
                loading.setVisibility(View.GONE);
                ToastUtil.tos(MobilephonebindingActivity.this.getApplication(),"短信已发送，请注意查收");
                startTask();
            }

            @Override
            public void Error(String error) {
                loading.setVisibility(View.GONE);
                // Clearing the code makes any later submit report a wrong code until a new one is
                // sent.
                code = null;
                activity_mobilephonebinding_get_verification_code_btn.setClickable(true);
                ToastUtil.tos(MobilephonebindingActivity.this.getApplication(),"发送失败");
            }
        });
        // Tagging ties the request to this activity so it can be cancelled on destroy.
        call.setTag(MobilephonebindingActivityTag);
        MyApplication.dlrequestUtil.add(call);
    }

    private void startTask() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Sixty one-second ticks match the initial time of 60, so the last tick brings
                // time to zero and triggers the reset.
                for (int i = 0; i < 60; i++) {
                    if (isThreadCancel){
                        break;
                    }
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    handler.sendMessage(message);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        thread.start();
    }

    //提交
    private void submitBtnMethod() {
        String now_code = activity_mobilephonebinding_number_verification_code_et.getText().toString().trim();
        String now_number = activity_mobilephonebinding_number_et.getText().toString().trim();
        // Checks run in order: code present, code correct, number present, number well-formed,
        // number equals the one the code was sent to; the first failure shows its own toast.
        if (ObjectUtil.ishvae(now_code)){
            // Comparing with now_code as receiver keeps this false rather than throwing when code
            // is null.
            if (now_code.equals(code)){   //验证码受否正确
               if (ObjectUtil.ishvae(now_number)){
                    if (ObjectUtil.isMobile(now_number)){
                        if (now_number.equals(subNumber)){

                            submitNumber(now_number);
                        }else {
                            ToastUtil.tos(this.getApplication(),"与提交手机号不符");
                        }

                    }else {
                        ToastUtil.tos(this.getApplication(),"请输入正确格式");
                    }

               }else {
                   ToastUtil.tos(this.getApplication(),"手机号不能为空");
               }
            }else {
                ToastUtil.tos(this.getApplication(),"验证码错误");
            }
        }else {
            ToastUtil.tos(this.getApplication(),"验证码不能为空");
        }
    }

    private void submitNumber(String number) {
        loading.setVisibility(View.VISIBLE);
        // The result arrives through the callback registered next; success closes the screen,
        // failure only hides the loading view.
        MyApplication.localuserDatamanager.upDataNumber(number);
        MyApplication.localuserDatamanager.registerOnUpUserDataCallback(new LocalUserDataManager.OnUpUserDataCallback() {
            @Override
            public void success() {
                loading.setVisibility(View.GONE);
                ToastUtil.tos(MobilephonebindingActivity.this.getApplication(),"提交成功");
                onbackAc();
            }

            @Override
            public void error() {
                loading.setVisibility(View.GONE);
                ToastUtil.tos(MobilephonebindingActivity.this.getApplication(),"提交失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.dlrequestUtil.cancelAll(MobilephonebindingActivityTag);
        MyApplication.localuserDatamanager.unRegisterCallback();
        // The thread sees this on its next loop check, so at most one more tick may reach the
        // handler.
        isThreadCancel = true;
    }
}
