/*
 * Tells the user whether a body-fat scale has been detected and offers to bind it or go home.
 * setDate picks the label and icon from the device address fields in MyApplication, and an
 * "isfirst" extra from the launching intent is passed on to BindScaleActivity as "first". Every
 * exit starts another activity and finishes this one.
 */
package com.yx.fitness.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;

public class MeasurementActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_to_measure;
    private Button btn_wait_tohome;
    private TextView tv_find_scale;
    private ImageView img_ismeasure_scal;
    /**
     * Stays null unless the launching intent carried an "isfirst" extra.
     */
    private String first=null;


    @Override
    public void initView() {
        btn_to_measure= (Button) findViewById(R.id.btn_to_measure);
        btn_wait_tohome= (Button) findViewById(R.id.btn_wait_tohome);
        tv_title.setText("识别设备");

        Intent intent = getIntent();
        if (intent.getStringExtra("isfirst") != null){
            first = intent.getStringExtra("isfirst");
        }

        tv_find_scale = (TextView) findViewById(R.id.tv_find_scale);
        img_ismeasure_scal = (ImageView) findViewById(R.id.img_ismeasure_scal);
    }

    @Override
    public void setContentview() {
        setContentView(R.layout.activity_measure);
    }

    @Override
    public void setListen() {
        btn_to_measure.setOnClickListener(this);
        btn_wait_tohome.setOnClickListener(this);
    }

    @Override
    public void setDate() {
        // The full-size scale address is checked first, so it wins when both addresses are set.
        // With neither set, the layout's own text and image stay.
        if (MyApplication.sDeviceAddress != null && !MyApplication.sDeviceAddress.equals("")){
            tv_find_scale.setText("发现体脂秤");
            img_ismeasure_scal.setImageResource(R.mipmap.tzcgl_pro_iocn);
        }else if (MyApplication.miniDeviceAddress != null && !MyApplication.miniDeviceAddress.equals("")){
            tv_find_scale.setText("发现mini体脂秤");
            img_ismeasure_scal.setImageResource(R.mipmap.tzcgl_mini_iocn);
        }
    }

    @Override
    public void onClick(View v) {
        // setListen registers only these two buttons, so the intent always gets one of the two
        // targets.
        Intent intent = new Intent();
        if (v.getId() == R.id.btn_to_measure){
            intent.putExtra("first",first);
            intent.setClass(this, BindScaleActivity.class);
        }else if (v.getId() == R.id.btn_wait_tohome){
            intent.setClass(this, HomeActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * The title-bar back action opens HomeActivity before finishing, so the user lands on the home
     * screen rather than on whatever screen was below.
     */
    @Override
    public void leftClick(View v) {
        Intent intent = new Intent(this,HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
