/*
 * Shows the user's height, weight and age from the locally stored profile, lets the user enter a
 * target weight in a dialog, and starts ProgramDetialInfoActivity once one of three difficulty
 * panels is tapped. A target weight is accepted only if it is not above the current weight, and
 * the accepted value lives only in the tv_get_weight label. The level buttons read that label,
 * record the level in flag and hand the profile, target weight, level and edit marker to the next
 * screen through getData.
 */
package com.yx.fitness.activity.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.BaseActivity;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.util.ActivityManger;
import com.yx.fitness.util.SportInfoUtils;
import com.yx.fitness.util.ToastUtil;
import com.yx.fitness.view.help.SetWeightDialog;

public class TrainingProgramActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_set_weight;
    private TextView tv_get_weight,tv_mine_height,tv_mine_weight,tv_mine_age,tv_weight_unit;
    private ImageView img_get_weight;
    private SetWeightDialog weightDialog;
    private Object tag=new ObjectUtil();
    private LinearLayout ll_easy_proctise,ll_normal_proctise,ll_hard_proctise;
    /**
     * Chosen difficulty: 0 until a panel is tapped, then 1 for easy, 2 for normal and 3 for hard;
     * passed on as "flag".
     */
    private int flag=0;
    /**
     * Becomes 1 only when the screen was opened with "update" equal to 1, otherwise stays 0;
     * forwarded as "update" so the next screen can tell editing from creating.
     */
    private int isChange=0;
    @Override
    public void initView() {
        ActivityManger.getInstance().pushOneActivity(this);
        ll_set_weight=(LinearLayout)findViewById(R.id.ll_set_weight);
        ll_easy_proctise=(LinearLayout)findViewById(R.id.ll_easy_proctise);
        ll_normal_proctise=(LinearLayout)findViewById(R.id.ll_normal_proctise);
        ll_hard_proctise=(LinearLayout)findViewById(R.id.ll_hard_proctise);

        tv_get_weight=(TextView)findViewById(R.id.tv_get_weight);
        img_get_weight=(ImageView)findViewById(R.id.img_get_weight);

        tv_weight_unit=(TextView)findViewById(R.id.tv_weight_unit);

        tv_mine_age=(TextView)findViewById(R.id.tv_mine_age);
        tv_mine_height=(TextView)findViewById(R.id.tv_mine_height);
        tv_mine_weight=(TextView)findViewById(R.id.tv_mine_weight);

        tv_mine_height.setText(MyApplication.localuserDatamanager.getHeight());
        tv_mine_weight.setText(MyApplication.localuserDatamanager.getWeight());
        tv_mine_age.setText(SportInfoUtils.getAge(MyApplication.localuserDatamanager.getBirthDay()));

        weightDialog=new SetWeightDialog(TrainingProgramActivity.this);
        tv_title.setText("加入训练计划");
    }

    @Override
    public void setContentview() {
        setContentView(R.layout.activity_training_program);
    }

    @Override
    public void setListen() {
        ll_set_weight.setOnClickListener(this);
        ll_easy_proctise.setOnClickListener(this);
        ll_normal_proctise.setOnClickListener(this);
        ll_hard_proctise.setOnClickListener(this);
    }

    @Override
    public void setDate() {
        //1表示修改
        int  update=getIntent().getIntExtra("update",2);
        if(update==0){
            tv_title.setText("加入训练计划");
        }else if(update==1){
            tv_title.setText("修改训练计划");
            isChange=1;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_set_weight:
                weightDialog.show();
                weightDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs each time the dialog closes; an empty or null entry falls to the
                        // else branch and shows the image prompt again.
                        if(weightDialog.getWeight()!=null&&!weightDialog.getWeight().equals("")){
                            float targetWeight=Float.valueOf(weightDialog.getWeight());
                            float currentWeight=Float.valueOf(MyApplication.localuserDatamanager.getWeight());
                            // Example: current weight 70 and entry 65 is shown as the target;
                            // entry 75 only raises a toast and leaves whatever target was shown
                            // before.
                            if(targetWeight>currentWeight){
                                ToastUtil.tos(getApplication(),"请输入比当前体重小的值");
                            }else{
                                tv_get_weight.setText(weightDialog.getWeight());
                                tv_get_weight.setVisibility(View.VISIBLE);
                                tv_weight_unit.setVisibility(View.VISIBLE);
                                img_get_weight.setVisibility(View.GONE);
                            }

                        }else{
                            tv_get_weight.setVisibility(View.GONE);
                            img_get_weight.setVisibility(View.VISIBLE);
                            tv_weight_unit.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                break;
            case R.id.ll_easy_proctise:
                // A level can only be chosen after some target weight has been accepted into the
                // label.
                if(tv_get_weight.getText()==null||tv_get_weight.getText().equals("")){
                    ShowToast("请先设置目标体重");
                }else{
                    flag=1;
                    getData();
                }
                break;
            case R.id.ll_normal_proctise:
                if(tv_get_weight.getText()==null||tv_get_weight.getText().equals("")){
                    ShowToast("请先设置目标体重");
                }else{
                    flag=2;
                    getData();
                }
                break;
            case R.id.ll_hard_proctise:
                if(tv_get_weight.getText()==null||tv_get_weight.getText().equals("")){
                    ShowToast("请先设置目标体重");
                }else{
                    flag=3;
                    getData();
                }
                break;
        }

    }

    /**
     * 传值到下一个页面
     */
    public void getData(){
        Intent intent=new Intent(TrainingProgramActivity.this,ProgramDetialInfoActivity.class);
        Bundle bundle=new Bundle();
        // The age text from SportInfoUtils is parsed to an int here, while height and weight are
        // passed on as the stored strings.
        int age=Integer.valueOf(SportInfoUtils.getAge(MyApplication.localuserDatamanager.getBirthDay()));
        bundle.putInt("age",age);
        bundle.putString("height",MyApplication.localuserDatamanager.getHeight());
        bundle.putString("weight",MyApplication.localuserDatamanager.getWeight());
        // Taken from the label rather than the dialog, so it is the last value that passed the
        // weight check.
        bundle.putString("tarWeight",tv_get_weight.getText().toString());
        bundle.putInt("flag",flag);
        bundle.putInt("update",isChange);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
