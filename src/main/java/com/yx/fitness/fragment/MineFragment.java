/*
 * Shows the user's profile page: avatar, nickname, height, weight, a computed BMI with a status
 * label, and the user's current training plan, plus buttons that open related screens. Profile
 * values are read from MyApplication.localuserDatamanager on every onResume, while the plan is
 * fetched from the server by getJiHua. getJiHua's response sets jihuaId through
 * updataYunDongJihua, and onClick reads jihuaId to pick the plan screen. Each request carries the
 * shared tag object, so onDestroy can cancel any that are still pending.
 */
package com.yx.fitness.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.ConnextEquipmentActivity;
import com.yx.fitness.activity.GetScalInfoActivity;
import com.yx.fitness.activity.SearchSacleActivity;
import com.yx.fitness.activity.main.TrainingProgramActivity;
import com.yx.fitness.activity.mine.minesetting.MineSettingActivity;
import com.yx.fitness.activity.mine.myinformation.MyInformation;
import com.yx.fitness.activity.mine.mymessage.MyMessageActivity;
import com.yx.fitness.activity.mine.mysports.MysportsActivityVer3;
import com.yx.fitness.activity.mine.trainingprogram.TrainingprogramActivity;
import com.yx.fitness.activity.mine.weightstatistics.WeightstatisticsActivity;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.dlfitmanager.utils.ImageOptHelper;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.yx.fitness.dlfitmanager.view.CusdlTitlebar;
import com.yx.fitness.util.ToastUtil;

import com.yx.fitness.javabean.mine.DefaultBean;

import java.util.Map;

public class MineFragment extends DlBaseFragment implements View.OnClickListener {
    CusdlTitlebar bar;
    ImageLoader imageload;
    /**
     * Marker attached to every request this fragment sends, so that onDestroy can cancel exactly
     * these requests and no others.
     */
    private Object tag=new Object();
    CircleImageView headerBtn;
    TextView frag_mine_tv_shengao,frag_mine_tv_tizhong,frag_mine_tv_bmi,frag_mine_tv_zhuangtai,frag_mine_btn_yundongjihua_content;
    /**
     * Plan code from the server: 0 means no plan is joined yet, and 1 to 3 are the three fat-loss
     * plans. It stays -1 until a successful response arrives, and onClick refuses to open a plan
     * screen while it is -1.
     */
    private int jihuaId=-1;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageload=ImageLoader.getInstance();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View v) {
        bar = (CusdlTitlebar) v.findViewById(R.id.frag_mine_bar);
        bar.setRightIvSrc(R.mipmap.mine_frag_btn_message);
        // Only the right icon reacts; it opens the message screen with the same transition call
        // that onClick uses.
        bar.setOnCusdlTitlebarCallback(new CusdlTitlebar.CusdlTitlebarCallback() {
            @Override
            public void onCall(int i) {

            }

            @Override
            public void rightIv() {
                Intent it = new Intent(getActivity(), MyMessageActivity.class);
                startActivity(it);
                DeUtils.ac_slid_open(getActivity());
            }

            @Override
            public void rightIv02() {

            }

            @Override
            public void back() {

            }
        });

        headerBtn= (CircleImageView) v.findViewById(R.id.frag_mine_btn_gerenziliao);
        headerBtn.setOnClickListener(this);
        View frag_mine_btn_paobuquxian= v.findViewById(R.id.frag_mine_btn_paobuquxian);
        View frag_mine_btn_tizhongjilu=v.findViewById(R.id.frag_mine_btn_tizhongjilu);
        View frag_mine_btn_yundongjihua=v.findViewById(R.id.frag_mine_btn_yundongjihua);
        View frag_mine_btn_guanyuwomen=v.findViewById(R.id.frag_mine_btn_guanyuwomen);
        View frag_mine_btn_tizhicheng=v.findViewById(R.id.frag_mine_btn_tizhicheng);
        View frag_mine_btn_yundongshouhuan=v.findViewById(R.id.frag_mine_btn_yundongshouhuan);
        frag_mine_btn_paobuquxian.setOnClickListener(this);
        frag_mine_btn_tizhongjilu.setOnClickListener(this);
        frag_mine_btn_yundongjihua.setOnClickListener(this);
        frag_mine_btn_guanyuwomen.setOnClickListener(this);
        frag_mine_btn_tizhicheng.setOnClickListener(this);
        frag_mine_btn_yundongshouhuan.setOnClickListener(this);

        frag_mine_tv_shengao= (TextView) v.findViewById(R.id.frag_mine_tv_shengao);
        frag_mine_tv_tizhong= (TextView) v.findViewById(R.id.frag_mine_tv_tizhong);
        frag_mine_tv_bmi= (TextView) v.findViewById(R.id.frag_mine_tv_bmi);
        frag_mine_tv_zhuangtai= (TextView) v.findViewById(R.id.frag_mine_tv_zhuangtai);
        frag_mine_btn_yundongjihua_content= (TextView) v.findViewById(R.id.frag_mine_btn_yundongjihua_content);
    }

    @Override
    public void onClick(View view) {
        // A single Intent is filled in by the switch and started once at the end, so every branch
        // only chooses the target class and extras.
        Intent it=new Intent();
        switch (view.getId()){
            case R.id.frag_mine_btn_gerenziliao:
                it.setClass(getActivity(), MyInformation.class);
                break;
            case R.id.frag_mine_btn_paobuquxian:
                it.setClass(getActivity(), MysportsActivityVer3.class);
                break;
            case R.id.frag_mine_btn_tizhongjilu:
                it.setClass(getActivity(), WeightstatisticsActivity.class);
                break;
            case R.id.frag_mine_btn_yundongjihua:   //0,第一种，1轻松减脂，2标准减脂，3强力减脂
                // With -1 the method returns early, so no activity starts and only a toast says
                // the plan could not be loaded. Code 0 sends it as "update" to the join-plan
                // screen. Codes 1 to 3 send a title and "id" to the plan detail screen.
                switch (jihuaId){
                    case -1:
                        ToastUtil.tos(getContext(),"获取计划信息失败");
                        return;
                    case 0:
                        it.setClass(getActivity(), TrainingProgramActivity.class);
                        it.putExtra("update",jihuaId);
                        break;
                    case 1:
                        it.putExtra("title","轻松减脂训练");
                        it.putExtra("id",jihuaId);
                        it.setClass(getActivity(), TrainingprogramActivity.class);
                        break;
                    case 2:
                        it.putExtra("title","标准减脂训练");
                        it.putExtra("id",jihuaId);
                        it.setClass(getActivity(), TrainingprogramActivity.class);
                        break;
                    case 3:
                        it.putExtra("title","强力减脂训练");
                        it.putExtra("id",jihuaId);
                        it.setClass(getActivity(), TrainingprogramActivity.class);
                        break;
                }
                break;
            case R.id.frag_mine_btn_guanyuwomen:
                it.setClass(getActivity(), MineSettingActivity.class);
                break;
            case R.id.frag_mine_btn_tizhicheng:
                // When ObjectUtil.ishvae is false for both stored scale addresses, the user goes
                // to the scale search screen; otherwise they go straight to reading the scale.
                if(!ObjectUtil.ishvae(MyApplication.sDeviceAddress)&&
                        !ObjectUtil.ishvae(MyApplication.miniDeviceAddress)){
                    it.setClass(getActivity(), SearchSacleActivity.class);
                }else{
                    it.setClass(getActivity(), GetScalInfoActivity.class);
                }
                break;
            case R.id.frag_mine_btn_yundongshouhuan:
                it.setClass(getActivity(), ConnextEquipmentActivity.class);
                break;
        }
        startActivity(it);
        DeUtils.ac_slid_open(getActivity());
    }
    @Override
    public void onResume() {
        // Runs on each return to this fragment, so edits made on the profile screens show up here
        // without a manual refresh.
        super.onResume();
        refreshHeaderImg();
        bar.setTitle(MyApplication.localuserDatamanager.getNickName());
        frag_mine_tv_shengao.setText(MyApplication.localuserDatamanager.getHeight()+"cm");
        frag_mine_tv_tizhong.setText(MyApplication.localuserDatamanager.getWeight()+"kg");
        // The plan request is asynchronous and updates its view later, while getBmi runs at once
        // from locally stored values.
        getJiHua();
        getBmi();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            getJiHua();
        }
    }

    /**
     * Maps the server's plan code to the button text and style. "0" shows a white "join plan"
     * label on the login button background. "1" to "3" show the plan name in grey on a fully
     * transparent background (alpha 00). Any other string leaves jihuaId and the view unchanged.
     */
    private void updataYunDongJihua(String result) {
        switch (result){  //0,第一种计划，1轻松减脂，2标准减脂，3强力减脂
            case "0":  //第一种，
                jihuaId=0;
                frag_mine_btn_yundongjihua_content.setText("加入计划");
                frag_mine_btn_yundongjihua_content.setTextColor(Color.parseColor("#ffffff"));
                frag_mine_btn_yundongjihua_content.setBackgroundResource(R.drawable.login_button_bg);
                break;
            case "1":  //轻松减脂
                jihuaId=1;
                frag_mine_btn_yundongjihua_content.setText("轻松减脂训练");
                frag_mine_btn_yundongjihua_content.setTextColor(Color.parseColor("#a6a6a6"));
                frag_mine_btn_yundongjihua_content.setBackgroundColor(Color.parseColor("#00ffffff"));
                break;
            case "2":  //标准减脂
                jihuaId=2;
                frag_mine_btn_yundongjihua_content.setText("标准减脂训练");
                frag_mine_btn_yundongjihua_content.setTextColor(Color.parseColor("#a6a6a6"));
                frag_mine_btn_yundongjihua_content.setBackgroundColor(Color.parseColor("#00ffffff"));
                break;
            case "3":  //强力减脂
                jihuaId=3;
                frag_mine_btn_yundongjihua_content.setText("强力减脂训练");
                frag_mine_btn_yundongjihua_content.setTextColor(Color.parseColor("#a6a6a6"));
                frag_mine_btn_yundongjihua_content.setBackgroundColor(Color.parseColor("#00ffffff"));
                break;
        }
    }

    private void refreshHeaderImg() {
        String url=MyApplication.localuserDatamanager.getHeaderImg();
        imageload.displayImage(url,headerBtn,ImageOptHelper.getHeaderImgOptions());
    }
    /**
     * Weight is in kg and height in cm, so the height squared is divided by 10000 to get m². For
     * example, 70 kg and 175 cm give 70 / (30625/10000) ≈ 22.86, which ObjectUtil.baoliuFloat then
     * trims before display.
     */
    private void getBmi() {
        float weight=Float.parseFloat(MyApplication.localuserDatamanager.getWeight());
        float height=Float.parseFloat(MyApplication.localuserDatamanager.getHeight());
        float zhishu= weight/((height*height)/10000);
        zhishu = ObjectUtil.baoliuFloat(zhishu);
        frag_mine_tv_bmi.setText(""+zhishu);
        String status="";
        // The thresholds run in order, so each value falls into the first band it is below. For
        // example, 22.86 is not below 18.5 but is below 24.99, so it shows "正常" (normal); 28 or
        // above but below 32 shows "肥胖".
        if(zhishu<18.5){
            status="过轻";
        }else if (zhishu<24.99){
            status="正常";
        }else if(zhishu<28){
            status="过重";
        }else if(zhishu<32){
            status="肥胖";
        }else{
            status="非常肥胖";
        }
        frag_mine_tv_zhuangtai.setText(""+status);
    }

    /**
     * Posts the user id to the server, parses the reply into MineInfo, and acts only on result
     * code "1", where the result message carries the plan code. Parse failures and network errors
     * leave jihuaId and the plan button unchanged.
     */
    public void getJiHua() {
        String url = "https://app.example/mine/mineMain";
        Map<String, String> map = ObjectUtil.getHashMap();
        map.put("userId", MyApplication.localuserDatamanager.getUserId());
        DCall call = new DCall(url, map, new DCall.DCallListener() {
            @Override
            public void Success(String result) {
                MineInfo info = GosnparseBean.parse(result, MineInfo.class);
                if (info == null)
                    return;
                if ("1".equals(info.getResultcode())) {
                    updataYunDongJihua(info.getResultmsg());
                }
            }

            @Override
            public void Error(String error) {

            }
        });
        call.setTag(tag);
        MyApplication.dlrequestUtil.add(call);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.dlrequestUtil.cancelAll(tag);
    }

    /**
     * Exists only as a parse target; the result code and message getters come from DefaultBean.
     */
    public static class MineInfo extends DefaultBean {
    }
}
