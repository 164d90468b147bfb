/*
 * Computes a sex-dependent weight figure from age and height, and swaps between an input panel and
 * a result panel. initView binds the views and makes this activity the listener for the sex radio
 * group, the title bar back action and both clicks, so mSex holds the sex choice before the start
 * button reads it. A start click parses both fields and passes them to one of two MyCalculator
 * formulas chosen by mSex. It then appends "kg" and slides the result panel in, and the back icon
 * reverses the swap.
 */
package com.yx.fitness.activity.life.gadget;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.util.ToastUtil;
import com.yx.fitness.view.UserBar;

public class BmiToolActivity extends FinshBaseActivity implements View.OnClickListener,UserBar.UserbarCallback,RadioGroup.OnCheckedChangeListener{
    /**开始测算*/
    private Button btnStart;
    private EditText etAge;
    private EditText etHeight;
    private RelativeLayout rlView;
    private TextView tvResultValue;
    private RelativeLayout rlResultView;
    private ImageView ivResultBack;
    private UserBar mUserbar;
    private RadioGroup rgSex;
    /**
     * Sex code read by the start button: 1 picks getBZTZb and any other value picks getBZTZg. It
     * starts at 1, so the first formula is used until the radio group reports a change.
     */
    private int mSex =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi_tool);
        initView();
    }

    private void initView() {
        btnStart = (Button) findViewById(R.id.btn_bmitool_start);
        etAge = (EditText) findViewById(R.id.et_bmitool_age);
        etHeight = (EditText) findViewById(R.id.et_bmitool_height);
        rlView = (RelativeLayout) findViewById(R.id.rl_bmitool_rl1);
        tvResultValue = (TextView) findViewById(R.id.tv_bmotool_result);
        rlResultView = (RelativeLayout) findViewById(R.id.rl_bmitool_result);
        ivResultBack = (ImageView) findViewById(R.id.iv_bmitool_result_back);
        mUserbar = (UserBar) findViewById(R.id.bar_bmitool);
        rgSex = (RadioGroup) findViewById(R.id.rg_bmitool);

        rgSex.setOnCheckedChangeListener(this);
        // Routes the bar's back action to userBarCallback, which ends the screen through onbackAc
        // whatever tag arrives.
        mUserbar.UserOnTouchBackCallBack(this);
        mUserbar.setColor(0x00ffffff);
        ivResultBack.setOnClickListener(this);
        btnStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_bmitool_result_back:
                // Going back to input hides the result panel with GONE and brings the input panel
                // back with the same slide animation. The fields are not cleared, so the earlier
                // text is still there.
                rlResultView.setVisibility(View.GONE);
                rlView.setVisibility(View.VISIBLE);
                rlView.setAnimation(AnimationUtils.loadAnimation(this,R.anim.anim_right_to_left));
                break;
            case R.id.btn_bmitool_start:
                String nialing = etAge.getText().toString().trim();
                String shengao = etHeight.getText().toString().trim();
                // trim() never returns null, so only the empty checks can be true. Blank input, or
                // text that is no number such as ".", shows the toast and does not switch panels.
                if (nialing == null || shengao == null || nialing.equals("") || shengao.equals("")){
                    ToastUtil.tos(getApplicationContext(),"请输入身高或体重");
                    return;
                }
                float old;
                float height;
                try {
                    // Parsing happens only after the blank check. Age is passed first and height
                    // second, the order both MyCalculator calls take.
                    old = Float.parseFloat(nialing);
                    height = Float.parseFloat(shengao);
                } catch (NumberFormatException e) {
                    ToastUtil.tos(getApplicationContext(),"请输入身高或体重");
                    return;
                }

                String rerult;

                if (mSex ==1){
                    rerult = MyCalculator.getBZTZb(old,height);
                }else{
                    rerult = MyCalculator.getBZTZg(old,height);
                }
                // The returned string is shown as is with a kg suffix, so a result of "60.5"
                // displays as "60.5kg".
                tvResultValue.setText(rerult+"kg");

                // INVISIBLE rather than GONE keeps the input panel's space in the layout while the
                // result panel shows.
                rlView.setVisibility(View.INVISIBLE);
                rlResultView.setVisibility(View.VISIBLE);
                rlResultView.setAnimation(AnimationUtils.loadAnimation(this,R.anim.anim_right_to_left));
                break;


        }
    }

    @Override
    public void userBarCallback(int tag) {
        onbackAc();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            // Only these two ids change mSex; any other id leaves the previous value.
            case R.id.rb_bmitool_man:
                mSex = 1;
                break;
            case R.id.rb_bmitool_women:
                mSex= 2;
                break;
        }
    }
}
