/*
 * Collects a feedback message and a contact string, checks them, and posts them to a fixed
 * feedback endpoint together with the user id and, when a permission check passes, the device
 * model. The submit button's listener runs the checks and calls reQuest. reQuest builds the form
 * map, shows the loading view and queues a DCall on the application-wide request queue. Every call
 * carries the same tag object, which onDestroy hands to cancelAll, and a response with result code
 * "1" closes the screen.
 */
package com.yx.fitness.activity.mine.setting;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.dlfitmanager.view.CusdlTitlebar;
import com.yx.fitness.dlfitmanager.view.LoadingView;
import com.yx.fitness.javabean.mine.DefaultBean;
import com.yx.fitness.util.ToastUtil;

import java.util.Map;

public class FeedbackActivity extends FinshBaseActivity {
    private String url = "https://server.example/mine/feedback";
    /**
     * One marker object shared by every request this screen sends, so onDestroy can cancel them
     * together by tag.
     */
    private Object tag = new Object();
    private LoadingView loading;
    private View feedBack_tijiao;
    private EditText editText, emailEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_feedback);
        feedBack_tijiao = findViewById(R.id.feedback_tijiao);
        loading = (LoadingView) findViewById(R.id.loading);
        loading.setText("提交中");
        editText = (EditText) findViewById(R.id.feedback_text_edit);
        emailEditText = (EditText) findViewById(R.id.feedback_text_email);
        feedBack_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString().trim();
                String emailContent = emailEditText.getText().toString().trim();
                // Both trimmed values must pass ObjectUtil.ishvae; if either fails, only a toast
                // is shown and nothing is sent.
                if (ObjectUtil.ishvae(content) && ObjectUtil.ishvae(emailContent)) {
                    // The contact is accepted when it passes either the email check or the mobile
                    // check, so a phone number works as well as an address.
                    if (ObjectUtil.isEmail(emailContent) || ObjectUtil.isMobile(emailContent)) {
                        // device_info carries Build.MODEL only when hbisPermission returns true
                        // for READ_PHONE_STATE; otherwise the request still goes out with an empty
                        // device_info.
                        if (DeUtils.hbisPermission(FeedbackActivity.this, Manifest.permission.READ_PHONE_STATE, "com.yx.fitness")) {
                            String shouji = Build.MODEL;
                            Log.v("示例应用手机型号", shouji + "" );
                            reQuest(content, emailContent, shouji);
                        } else {
                            reQuest(content, emailContent, "");
                        }
                    } else {
                        ToastUtil.tos(getApplication(), "请输入正确格式");
                    }
                } else {
                    ToastUtil.tos(getApplication(), "输入为空");
                }
            }
        });
        ((CusdlTitlebar) findViewById(R.id.ac_setting_feedback_bar)).setTitle("意见反馈").setOnCusdlTitlebarCallback(new CusdlTitlebar.CusdlTitlebarCallback() {
            @Override
            public void onCall(int type) {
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

    }

    /**
     * Sends one feedback submission; the loading view shown here is dismissed in both the Success
     * and the Error callback.
     */
    protected void reQuest(String content, String emailContent, String device_info) {
        loading.show();

        Map map = ObjectUtil.getHashMap();
        map.put("user_id", MyApplication.localuserDatamanager.getUserId());
        map.put("content", content);
        map.put("contact_info", emailContent);
        map.put("device_info", device_info);
        DCall call = new DCall(url, map, new DCall.DCallListener() {
            @Override
            public void Success(String result) {
                loading.dismiss();
                DefaultBean bean = GosnparseBean.parse(result, DefaultBean.class);
                // A null parse result or any code other than "1" leaves the screen open with its
                // input intact, so the user can submit again.
                if (bean != null && "1".equals(bean.getResultcode())) {
                    ToastUtil.tos(FeedbackActivity.this, "提交完成");
                    onbackAc();
                }
            }

            @Override
            public void Error(String error) {
                loading.dismiss();
                ToastUtil.tos(FeedbackActivity.this, "网络不稳定");
            }
        });
        call.setTag(tag);
        MyApplication.dlrequestUtil.add(call);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the tag set on each request in reQuest, which covers any submission still
        // pending when the screen goes away.
        MyApplication.dlrequestUtil.cancelAll(tag);
    }
}
