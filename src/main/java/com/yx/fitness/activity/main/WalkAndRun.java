/*
 * Lists the user's running records in a pull-to-refresh list, fetched seven at a time from
 * Globle.RunRecord. The first load and every pull-down fetch the newest records and replace the
 * list contents. A pull-up asks for older records after the id of the last shown row and appends
 * them. All three paths go through getDate, whose tag chooses replace or append, and the adapter
 * redraws from the shared list after each response.
 */
package com.yx.fitness.activity.main;

import android.util.Log;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yx.fitness.Globle;
import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.BaseActivity;
import com.yx.fitness.adapter.main.RunWalkListAdapter;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.javabean.RunRecordList;
import com.yx.fitness.view.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WalkAndRun extends BaseActivity{
   private XListView lv_walk_record;
   private RunWalkListAdapter adapter;
    /**
     * Backing list handed to the adapter; it is changed in place and the adapter is notified, so
     * it must stay the same instance.
     */
    private List<RunRecordList.RunningList> list=new ArrayList<>();
    private RadioGroup rg_wr;
    private RadioButton rbt_walk,rbt_run;
    private  ImageView img_back_icon;
    @Override
    public void initView() {
        lv_walk_record=(XListView)findViewById(R.id.lv_walk_record);
        tv_title.setText("跑步记录");
        lv_walk_record.setPullLoadEnable(true);
        lv_walk_record.setPullLoadEnable(true);
        adapter=new RunWalkListAdapter(list,WalkAndRun.this);
        lv_walk_record.setAdapter(adapter);
    }

    @Override
    public void setContentview() {
        setContentView(R.layout.activity_walkandrun);
    }

    @Override
    public void setListen() {
        lv_walk_record.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {//下拉刷新
                HashMap<String,String> Refresh=new HashMap<String, String>();
                Refresh.put("userId", MyApplication.localuserDatamanager.getUserId());
                Refresh.put("limit","7");
                // "new" asks for the latest page; the first load in setDate sends no type at all.
                Refresh.put("type","new");
                getDate(Refresh,Globle.RunRecord,0);
            }

            @Override
            public void onLoadMore() {//上拉加载更多
                // With no rows there is no last id to page from, so the load-more spinner is
                // stopped without a request.
                if(list.size()==0||list==null){
                    lv_walk_record.stopLoadMore();
                }else{
                    HashMap<String,String> load=new HashMap<String, String>();
                    load.put("userId", MyApplication.localuserDatamanager.getUserId());
                    load.put("limit","7");
                    load.put("type","old");
                    // Paging cursor: the id of the oldest row currently shown, so the server
                    // returns the records after it.
                    load.put("runningId",String.valueOf(list.get(list.size()-1).getId()));
                    getDate(load,Globle.RunRecord,1);
                }
            }
        });
    }
    @Override
    public void setDate() {
        HashMap<String,String> data=new HashMap<String,String>();
        data.put("userId",MyApplication.localuserDatamanager.getUserId());
        data.put("limit","7");
        getDate(data,Globle.RunRecord,0);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * tag 0 clears the list before adding the page (first load and refresh); tag 1 appends the
     * page (load more).
     */
    public void getDate(HashMap map,String url,final int tag){
        DCall call = new DCall(url, map, new DCall.DCallListener() {
            @Override
            public void Success(String jsonString) {
                RunRecordList data = GosnparseBean.parse(jsonString,RunRecordList.class);
                Log.i("跑步列表", "" + jsonString);
                // An empty page changes nothing; for example a refresh that returns no records
                // keeps the rows already shown.
                if(data.PagingRunning.size()!=0){
                    if(tag==0){
                        list.clear();
                        list.addAll(data.PagingRunning);
                    }else if(tag==1){
                        list.addAll(data.PagingRunning);
                    }
                }
                // Both spinners are stopped whichever request finished; a failed request stops
                // them too and says so.
                lv_walk_record.stopRefresh();
                lv_walk_record.stopLoadMore();
                adapter.notifyDataSetChanged();
            }
            @Override
            public void Error(String error) {
                lv_walk_record.stopRefresh();
                lv_walk_record.stopLoadMore();
                ShowToast("网络不稳定");
            }
        });
        // The request only runs once it is queued on the shared request utility; the callbacks
        // above then update the list.
        MyApplication.dlrequestUtil.add(call);
    }
}
