/*
 * Shows a body-composition report for one weighing and uploads new readings to the server. setDate
 * picks one of three sources from the launching Intent: a hand-entered weight in "hand", a scale
 * reading list in "info", or a stored record fetched by "infoId". Each source fills mList in a
 * fixed nine-cell order for the grid adapter. The scale and fetched paths also fill info so that
 * grid positions and info indexes line up for onItemClick. Tapping a cell reconfigures the shared
 * WeightProgressBar with that metric's colours and band boundaries, and shows the band text chosen
 * by WeightDetialUtil.
 */
package com.yx.fitness.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yx.fitness.Globle;
import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.BaseActivity;
import com.yx.fitness.adapter.main.WeightDetialAdapter;
import com.yx.fitness.bluettooth.ReceiverService;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.javabean.WeightDetialInfo;
import com.yx.fitness.javabean.mine.WeightReHistory;
import com.yx.fitness.util.ActivityManger;
import com.yx.fitness.util.DateFormatUtil;
import com.yx.fitness.util.WeightDetialUtil;
import com.yx.fitness.view.MyGridView;
import com.yx.fitness.view.help.WeightProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：称重详细信息
 *
 */

public class WeightDetialInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private MyGridView gv_weight_detial;
    /**
     * Grid cells in display order: 0 blank, 1 BMI, 2 moisture, 3 muscle, 4 supersession, 5
     * skeleton, 6 body age, 7 fat, 8 bfr. The list is handed to the adapter in initView, so it is
     * cleared and refilled in place rather than reassigned.
     */
    private List<WeightDetialInfo> mList = new ArrayList<WeightDetialInfo>();
    private WeightDetialAdapter gvAdapter;
    private ReceiverService service;
    private TextView tv_detial_info, tv_body_age, tv_info_title, tv_info_introduce, tv_sacle_time;
    private WeightProgressBar wpb_weight;
    private LinearLayout ll_pro_layout, ll_text_layout;
    /**
     * Raw readings in the scale list's layout: 0 weight, 1 moisture, 2 fat, 3 skeleton, 4 bfr, 6
     * muscle, 7 BMI, 8 body age, 9 supersession. Index 5 is never read. onItemClick reads these
     * indexes, so getInfo writes fetched records into the same slots.
     */
    private List<String> info = new ArrayList<String>();
    /**
     * BMI used by cells 0 and 1 and by the initial bar. It stays 0 until a source sets it, and for
     * a fetched record it is only set when the response arrives.
     */
    public float bmiInfo = 0;
    // bft = 体脂率，
    // time = 称重的时间，
    // weight = 体重
    private String time = null, id = null, bft = null, weight = null;

    /**
     * Looks up the views, binds the adapter to mList and registers this activity with
     * ActivityManger so that finishAll in leftClick includes it. tv_title comes from BaseActivity.
     */
    @Override
    public void initView() {
        // 重量
        tv_detial_info = (TextView) findViewById(R.id.tv_detial_info);
        // 身体年龄
        tv_body_age = (TextView) findViewById(R.id.tv_body_age);
        // 标题
        tv_info_title = (TextView) findViewById(R.id.tv_info_title);
        // gridView
        gv_weight_detial = (MyGridView) findViewById(R.id.gv_weight_detial);
        wpb_weight = (WeightProgressBar) findViewById(R.id.wpb_weight);
        ll_pro_layout = (LinearLayout) findViewById(R.id.ll_pro_layout);
        ll_text_layout = (LinearLayout) findViewById(R.id.ll_text_layout);
        // 提示文字
        tv_info_introduce = (TextView) findViewById(R.id.tv_info_introduce);
        tv_sacle_time = (TextView) findViewById(R.id.tv_sacle_time);
        gvAdapter = new WeightDetialAdapter(mList, this);
        gv_weight_detial.setAdapter(gvAdapter);
        service = MyApplication.businessService;
        tv_title.setText("测量报告");
        ActivityManger.getInstance().pushOneActivity(this);
    }

    @Override
    public void setContentview() {
        setContentView(R.layout.activity_weight_detial);
    }

    @Override
    public void setListen() {
        // Clicks go to onItemClick. setEnabled(false) in setDate or getInfo blocks them for
        // weight-only records, whose info list is empty.
        gv_weight_detial.setOnItemClickListener(this);
    }

    @Override
    public void setDate() {
        mList.clear();
        HashMap<String, String> map = new HashMap<String, String>();
        // The upload timestamp is the device's current time, not a time carried by the reading.
        time = DateFormatUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        Intent intent = getIntent();
        // Hand path: "hand" holds the weight multiplied by 100, so "6550" becomes 65.5 and is
        // shown as "65.5kg".
        if (intent.getStringExtra("hand") != null && !intent.getStringExtra("hand").equals("")) {
            float handWeight = Float.valueOf(intent.getStringExtra("hand"));
            tv_detial_info.setText((handWeight / 100) + "kg");
            // The cast truncates the BMI to an int, so 22.7 becomes 22. The second argument is a
            // fixed 170.
            int bmi = (int) WeightDetialUtil.getBMI(handWeight / 100, 170);
            mList.add(new WeightDetialInfo(""));
            mList.add(new WeightDetialInfo(bmi + ""));
            // A hand entry has only weight and BMI, so the other seven cells show dashes. The grid
            // is then disabled, which keeps onItemClick from indexing the empty info list.
            for (int i = 0; i < 7; i++) {
                mList.add(new WeightDetialInfo("——"));
            }
            bmiInfo = bmi;
            gv_weight_detial.setEnabled(false);
            // Hand uploads send only user id, time, BMI and weight, with no weightType.
            map.put("userWeightId", MyApplication.localuserDatamanager.getUserId());
            map.put("weightTime", time);
            map.put("bmi", String.valueOf(bmiInfo));
            map.put("weightPractical", String.valueOf(handWeight / 100));
            postWeightInfo(map);
        } else if (intent.getStringExtra("infoId") == null) {
            gv_weight_detial.setEnabled(true);
            info = intent.getStringArrayListExtra("info");
            if (info != null && info.size() > 2) {
                Log.i("传过来的信息:", info.toString());
                tv_detial_info.setText(info.get(0) + "kg");
                tv_sacle_time.setText(DateFormatUtil.getCurrentDate("MM月dd日 HH:mm"));
                mList.add(new WeightDetialInfo(""));
                // A scale BMI of "0.0" means none was measured, so getBmi computes one from the
                // stored profile. The same rule picks the bmi value uploaded below.
                if (info.get(7) != null && !info.get(7).equals("0.0")) {
                    mList.add(new WeightDetialInfo(info.get(7)));
                    bmiInfo = Float.valueOf(info.get(7));
                } else {
                    mList.add(new WeightDetialInfo(getBmi()));
                    bmiInfo = Float.valueOf(getBmi());
                }
                mList.add(new WeightDetialInfo(info.get(1)));
                mList.add(new WeightDetialInfo(info.get(6)));
                // The supersession cell shows info.get(9) only when muscle is not "0", and shows
                // "0" otherwise. The upload still sends info.get(9) either way.
                if (info.get(6) != null && !info.get(6).equals("0")) {
                    mList.add(new WeightDetialInfo(info.get(9)));
                } else {
                    mList.add(new WeightDetialInfo("0"));
                }
                mList.add(new WeightDetialInfo(info.get(3)));
                mList.add(new WeightDetialInfo(info.get(8)));
                mList.add(new WeightDetialInfo(info.get(2)));
                mList.add(new WeightDetialInfo(info.get(4)));
                gvAdapter.notifyDataSetChanged();
                map.put("userWeightId", MyApplication.localuserDatamanager.getUserId());
                map.put("weightTime", time);
                map.put("weightPractical", info.get(0));
                map.put("bodyAge", info.get(8));
                map.put("fat", info.get(2));
                map.put("moisture", info.get(1));
                map.put("muscle", info.get(6));
                map.put("skeleton", info.get(3));
                map.put("supersession", info.get(9));
                if (info.get(7) == null || info.get(7).equals("0.0")) {
                    map.put("bmi", getBmi());
                } else {
                    map.put("bmi", info.get(7));
                }
                map.put("bfr", info.get(4));
                // weightType "1" is sent only on the scale path.
                map.put("weightType", "1");
                postWeightInfo(map);
                bft = info.get(2);
                weight = info.get(0);
            }
        } else if (intent.getStringExtra("infoId") != null && !intent.getStringExtra("infoId").equals("")) {
            wpb_weight.setVisibility(View.GONE);
            getInfo(intent.getStringExtra("infoId"), mList);
        }
        // The default bar is the BMI scale: four colour segments split at 10, 28 and 38. In every
        // bar setup here, the boundary labels passed to getStringScale number one fewer than
        // setLineNumbers.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.clear();
        colors.add(Color.parseColor("#8ec1e8"));
        colors.add(Color.parseColor("#68b0e8"));
        colors.add(Color.parseColor("#f88d8d"));
        colors.add(Color.parseColor("#f86464"));
        wpb_weight.setLineNumbers(4);
        wpb_weight.setPaintColor(colors);
        wpb_weight.getStringScale(new String[]{"10", "28", "38"});
        // On the record path bmiInfo is still 0 at this point. getInfo's callback sets the bar
        // again from the fetched BMI.
        getWidtToSet(bmiInfo);
    }

    /**
     * 把体重信息提交给服务器
     *
     * @param map 返回体重的信息
     */
    public void postWeightInfo(HashMap<String, String> map) {
        // Gson turns the map into a JSON object string, which is re-parsed and wrapped in a
        // one-element array, so weightData is sent as "[{...}]". If parsing fails, the trace is
        // printed and "[]" is sent instead.
        JSONArray array = new JSONArray();
        Gson gson = new Gson();
        String json = gson.toJson(map);
        try {
            JSONObject object = new JSONObject(json);
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("weightData", array.toString());
        // The call is queued on dlrequestUtil. Only a successful response makes the bar visible; a
        // failure is only logged.
        DCall call = new DCall(Globle.HbBaseUrl + "/weight/balanceWeight", params, new DCall.DCallListener() {
            @Override
            public void Success(String success) {
                Log.i("weight_success", success);
                wpb_weight.setVisibility(View.VISIBLE);
            }

            @Override
            public void Error(String error) {
                Log.i("weight_fail", error);
            }
        });
        MyApplication.dlrequestUtil.add(call);
    }

    /**
     * Positions map to info indexes: 2→1 moisture, 3→6 muscle, 5→3 skeleton, 6→8 body age, 7→2
     * fat, 8→4 bfr. Positions 0 and 1 use bmiInfo, and position 4 falls to default and changes
     * nothing. Each metric case shows the bar layout, sets its colours and boundaries, moves the
     * marker to the value, and picks a text from the band code WeightDetialUtil returns. A code
     * outside the listed ones leaves the previous text in place.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<Integer> colors = new ArrayList<Integer>();
        switch (position) {
            case 0:
            case 1:
                ll_text_layout.setVisibility(View.GONE);
                ll_pro_layout.setVisibility(View.VISIBLE);
                tv_info_title.setText("BMI");

                colors.clear();
                colors.add(Color.parseColor("#8ec1e8"));
                colors.add(Color.parseColor("#68b0e8"));
                colors.add(Color.parseColor("#f88d8d"));
                colors.add(Color.parseColor("#f86464"));
                wpb_weight.setLineNumbers(4);
                wpb_weight.setPaintColor(colors);
                wpb_weight.getStringScale(new String[]{"10", "28", "38"});
                // The BMI detail and its band text both use bmiInfo, which holds the computed BMI
                // when the scale gave none.
                getWidtToSet(bmiInfo);
                tv_info_introduce.setVisibility(View.VISIBLE);
                // bmiUtile is called again for each branch. For example, a return of "2" shows the
                // normal-BMI text.
                if (WeightDetialUtil.bmiUtile(bmiInfo).equals("1")) {
                    tv_info_introduce.setText(R.string.weight_bmi_low);
                } else if (WeightDetialUtil.bmiUtile(bmiInfo).equals("2")) {
                    tv_info_introduce.setText(R.string.weight_bmi_normal);
                } else if (WeightDetialUtil.bmiUtile(bmiInfo).equals("3")) {
                    tv_info_introduce.setText(R.string.weight_bmi_high);
                } else if (WeightDetialUtil.bmiUtile(bmiInfo).equals("4")) {
                    tv_info_introduce.setText(R.string.weight_bmi_too_high);
                }
                break;
            case 2:
                ll_text_layout.setVisibility(View.GONE);
                ll_pro_layout.setVisibility(View.VISIBLE);
                tv_info_title.setText("含水率");

                colors.clear();
                colors.add(Color.parseColor("#8ec1e8"));
                colors.add(Color.parseColor("#68b0e8"));
                colors.add(Color.parseColor("#4fa5e8"));
                wpb_weight.setLineNumbers(3);
                wpb_weight.setPaintColor(colors);
                wpb_weight.getStringScale(new String[]{"55", "65"});
                getWidtToSet(Float.parseFloat(info.get(1)));
                tv_info_introduce.setVisibility(View.VISIBLE);
                if (WeightDetialUtil.warterPercentUtil(Float.parseFloat(info.get(1))).equals("1")) {
                    tv_info_introduce.setText(R.string.weight_warter_low);
                } else if (WeightDetialUtil.warterPercentUtil(Float.parseFloat(info.get(1))).equals("2")) {
                    tv_info_introduce.setText(R.string.weight_warter_normal);
                } else if (WeightDetialUtil.warterPercentUtil(Float.parseFloat(info.get(1))).equals("3")) {
                    tv_info_introduce.setText(R.string.weight_warter_high);
                }
                break;
            case 3:
                ll_text_layout.setVisibility(View.GONE);
                ll_pro_layout.setVisibility(View.VISIBLE);
                tv_info_title.setText("肌肉量");

                colors.clear();
                colors.add(Color.parseColor("#8ec1e8"));
                colors.add(Color.parseColor("#68b0e8"));
                colors.add(Color.parseColor("#4fa5e8"));
                wpb_weight.setLineNumbers(3);
                wpb_weight.setPaintColor(colors);
                wpb_weight.getStringScale(new String[]{"49.4", "59.4"});
                getWidtToSet(Float.parseFloat(info.get(6)));
                tv_info_introduce.setVisibility(View.VISIBLE);
                if (WeightDetialUtil.muscleUtil(Float.parseFloat(info.get(6))).equals("1")) {
                    tv_info_introduce.setText(R.string.weight_muscle_low);
                } else if (WeightDetialUtil.muscleUtil(Float.parseFloat(info.get(6))).equals("2")) {
                    tv_info_introduce.setText(R.string.weight_muscle_normal);
                } else if (WeightDetialUtil.muscleUtil(Float.parseFloat(info.get(6))).equals("3")) {
                    tv_info_introduce.setText(R.string.weight_muscle_high);
                }
                break;
            case 5:
                ll_text_layout.setVisibility(View.GONE);
                ll_pro_layout.setVisibility(View.VISIBLE);
                tv_info_title.setText("骨量");

                colors.clear();
                colors.add(Color.parseColor("#8ec1e8"));
                colors.add(Color.parseColor("#f88d8d"));
                wpb_weight.setLineNumbers(2);
                wpb_weight.setPaintColor(colors);
                wpb_weight.getStringScale(new String[]{"2.5"});
                // Bone uses a two-segment bar split at 2.5, and all three band codes show the same
                // text. This case and the fat cases call setDate directly, which is all
                // getWidtToSet does.
                wpb_weight.setDate(Float.parseFloat(info.get(3)));
                tv_info_introduce.setVisibility(View.VISIBLE);
                if (WeightDetialUtil.boneUtil(Float.parseFloat(info.get(3))).equals("1")) {
                    tv_info_introduce.setText(R.string.weight_bone);
                } else if (WeightDetialUtil.boneUtil(Float.parseFloat(info.get(3))).equals("2")) {
                    tv_info_introduce.setText(R.string.weight_bone);
                } else if (WeightDetialUtil.boneUtil(Float.parseFloat(info.get(3))).equals("3")) {
                    tv_info_introduce.setText(R.string.weight_bone);
                }
                break;
            // Body age has no bar: the bar layout is hidden and the value is shown as text, so
            // "30" becomes "30岁".
            case 6:
                ll_pro_layout.setVisibility(View.GONE);
                ll_text_layout.setVisibility(View.VISIBLE);
                tv_body_age.setVisibility(View.VISIBLE);
                tv_body_age.setText(info.get(8) + "岁");
                tv_info_introduce.setVisibility(View.INVISIBLE);
                break;
            case 7:
                ll_text_layout.setVisibility(View.GONE);
                ll_pro_layout.setVisibility(View.VISIBLE);
                tv_info_title.setText("脂肪率");

                colors.clear();
                colors.add(Color.parseColor("#8ec1e8"));
                colors.add(Color.parseColor("#f88d8d"));
                colors.add(Color.parseColor("#ec4141"));
                wpb_weight.setLineNumbers(3);
                wpb_weight.setPaintColor(colors);
                wpb_weight.getStringScale(new String[]{"9", "14"});
                wpb_weight.setDate(Float.parseFloat(info.get(2)));
                tv_info_introduce.setVisibility(View.VISIBLE);
                Log.i("第7个", info.get(2));
                if (WeightDetialUtil.fatUtil(Float.parseFloat(info.get(2))).equals("1")) {
                    tv_info_introduce.setText(R.string.weight_fat_normal);
                } else if (WeightDetialUtil.fatUtil(Float.parseFloat(info.get(2))).equals("2")) {
                    tv_info_introduce.setText(R.string.weight_fat_high);
                } else if (WeightDetialUtil.fatUtil(Float.parseFloat(info.get(2))).equals("3")) {
                    tv_info_introduce.setText(R.string.weight_fat_too_high);
                }
                break;
            case 8:
                ll_text_layout.setVisibility(View.GONE);
                ll_pro_layout.setVisibility(View.VISIBLE);
                tv_info_title.setText("体脂率");

                colors.clear();
                colors.add(Color.parseColor("#8ec1e8"));
                colors.add(Color.parseColor("#68b0e8"));
                colors.add(Color.parseColor("#f88d8d"));
                colors.add(Color.parseColor("#f86464"));
                colors.add(Color.parseColor("#ec4141"));
                wpb_weight.setLineNumbers(5);
                wpb_weight.setPaintColor(colors);
                // Body fat uses five segments split at 11, 17, 22 and 27, one for each of the five
                // band codes handled below.
                wpb_weight.getStringScale(new String[]{"11", "17", "22", "27"});
                wpb_weight.setDate(Float.parseFloat(info.get(4)));
                tv_info_introduce.setVisibility(View.VISIBLE);
                if (WeightDetialUtil.bfpUtile(Float.parseFloat(info.get(4))).equals("1")) {
                    tv_info_introduce.setText(R.string.weight_bft_low);
                } else if (WeightDetialUtil.bfpUtile(Float.parseFloat(info.get(4))).equals("2")) {
                    tv_info_introduce.setText(R.string.weight_bft_normal);
                } else if (WeightDetialUtil.bfpUtile(Float.parseFloat(info.get(4))).equals("3")) {
                    tv_info_introduce.setText(R.string.weight_bft_high);
                } else if (WeightDetialUtil.bfpUtile(Float.parseFloat(info.get(4))).equals("4")) {
                    tv_info_introduce.setText(R.string.weight_bft_higher);
                } else if (WeightDetialUtil.bfpUtile(Float.parseFloat(info.get(4))).equals("5")) {
                    tv_info_introduce.setText(R.string.weight_bft_too_high);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 进度条图层设置参数
     *
     * @param data 进度条参数
     */
    public void getWidtToSet(float data) {
        // Moves the marker within the segments already configured, so callers set line count,
        // colours and scale before calling this.
        wpb_weight.setDate(data);
    }

    /**
     * 获取身体详细信息
     *
     * @param id   称重记录的id
     * @param list 显示用的数据列表
     */
    public void getInfo(String id, final List<WeightDetialInfo> list) {
        // The record is requested by weightId. The callback appends to list and to info, and the
        // indexes onItemClick reads assume info starts empty, as its initial list is on this path.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("weightId", id);
        DCall call = new DCall(Globle.HbBaseUrl + "/weight/weightDetails", map, new DCall.DCallListener() {

            @Override
            public void Success(String success) {
                Log.i("详细信息", success);
                // Every displayed value comes from the parsed record's mapWeight.
                WeightReHistory weightReHistory = GosnparseBean.parse(success, WeightReHistory.class);
                tv_detial_info.setText(weightReHistory.mapWeight.getPractical() + "kg");
                list.add(new WeightDetialInfo(""));
                list.add(new WeightDetialInfo(weightReHistory.mapWeight.getBmi()));
                // A null moisture marks a weight-only record. The seven detail cells get dashes,
                // the grid stays disabled and info stays empty.
                if (weightReHistory.mapWeight.getMoisture() == null) {
                    for (int i = 0; i < 7; i++) {
                        list.add(new WeightDetialInfo("——"));
                        gv_weight_detial.setEnabled(false);
                    }
                } else {
                    list.add(new WeightDetialInfo(weightReHistory.mapWeight.getMoisture()));
                    list.add(new WeightDetialInfo(weightReHistory.mapWeight.getMuscle()));
                    list.add(new WeightDetialInfo(weightReHistory.mapWeight.getSupersession()));
                    list.add(new WeightDetialInfo(weightReHistory.mapWeight.getSkeleton()));
                    list.add(new WeightDetialInfo(weightReHistory.mapWeight.getBodyage()));
                    list.add(new WeightDetialInfo(weightReHistory.mapWeight.getFat()));
                    list.add(new WeightDetialInfo(weightReHistory.mapWeight.getBfr()));
                    // info is filled in the scale list's layout, with blanks at 0 and 5, so
                    // onItemClick reads fetched and fresh records the same way.
                    info.add("");
                    info.add(weightReHistory.mapWeight.getMoisture());
                    info.add(weightReHistory.mapWeight.getFat());
                    info.add(weightReHistory.mapWeight.getSkeleton());
                    info.add(weightReHistory.mapWeight.getBfr());
                    info.add("");
                    info.add(weightReHistory.mapWeight.getMuscle());
                    info.add(weightReHistory.mapWeight.getBmi());
                    info.add(weightReHistory.mapWeight.getBodyage());
                    info.add(weightReHistory.mapWeight.getSupersession());
                    String oldTime = weightReHistory.mapWeight.getTime();
                    // The last three characters are dropped, so a time ending in seconds such as
                    // ":05" loses that suffix. The string must have at least three characters.
                    tv_sacle_time.setText(oldTime.substring(0, oldTime.length() - 3));
                    gv_weight_detial.setEnabled(true);
                    wpb_weight.setVisibility(View.VISIBLE);
                    ArrayList<Integer> colors = new ArrayList<Integer>();
                    colors.clear();
                    colors.add(Color.parseColor("#8ec1e8"));
                    colors.add(Color.parseColor("#68b0e8"));
                    colors.add(Color.parseColor("#f88d8d"));
                    colors.add(Color.parseColor("#f86464"));
                    wpb_weight.setLineNumbers(4);
                    wpb_weight.setPaintColor(colors);
                    wpb_weight.getStringScale(new String[]{"10", "28", "38"});
                    // The BMI bar is set up again here because the setup in setDate ran with
                    // bmiInfo still 0.
                    getWidtToSet(Float.parseFloat(weightReHistory.mapWeight.getBmi()));
                }
                Log.i("体重详细信息", success);
                gvAdapter.notifyDataSetChanged();
                // bmiInfo is set after the grid refresh for both record kinds. A BMI string that
                // is not a number makes Float.valueOf throw here.
                bmiInfo = Float.valueOf(weightReHistory.mapWeight.getBmi());
            }

            @Override
            public void Error(String error) {
            }
        });
        MyApplication.dlrequestUtil.add(call);
    }

    /**
     * Computes BMI from the stored profile, not the reading, dividing height by 100 and formatting
     * to one decimal. For example, height "170" and weight "65" give 65 / 1.7² = 22.49, returned
     * as "22.5".
     */
    private String getBmi() {
        double height = Float.parseFloat(MyApplication.localuserDatamanager.getHeight());
        double w = Float.parseFloat(MyApplication.localuserDatamanager.getWeight());
        double bmiinfo = w / Math.pow((height / 100), 2);
        return String.format("%.1f", bmiinfo);
    }

    @Override
    public void leftClick(View v) {
        // The back button finishes every activity registered with ActivityManger, including this
        // one, rather than only this screen.
        ActivityManger.getInstance().finishAll();
    }
}
