/*
 * Wraps one OkHttp call built by YxOkHttpManger (a GET, a form POST or a file POST) and hands the
 * body string or the error text to a DCallListener on the handler's thread. DlRequestUtil.add must
 * be called before the result arrives, because it supplies the Handler and the owner that run()
 * and the result tasks use, and then starts the call. After delivery, each result task passes the
 * DCall back to DlRequestUtil.onFinish, which releases it. cancel clears call, tag and listener
 * and sets isCancel, so a late result reaches no listener.
 */
package com.yx.fitness.dlfitmanager.request;

import android.os.Handler;

import com.yx.fitness.okhttpclient.YxOkHttpManger;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DCall {

    private Call call;
    private DCallListener listener;
    /**
     * The posted tasks read this flag before they touch the listener, because cancel sets the
     * listener to null.
     */
    private boolean isCancel = false;
    private Handler handler;
    private Object tag;
    private DlRequestUtil dlRequestUtil;


    public DCall(String url, DCallListener listener) {
        this.listener = listener;
        call = YxOkHttpManger.getInstance().getGetCall(url);
    }


    public DCall(String url, Map<String, String> params, DCallListener listener) {
        this.listener = listener;
        call = YxOkHttpManger.getInstance().getPostCall(url, params);
    }

    public DCall(String url, Map<String, String> params, String[] paths, DCallListener listener) {
        this.listener = listener;
        call = YxOkHttpManger.getInstance().getFilepostCall(url, params, paths);
    }

    public DCall(String url, boolean boo, DCallListener listener) {
        this.listener = listener;
        call = YxOkHttpManger.getInstance().getGetCall(url);
    }

    public boolean isCancel() {
        return isCancel;
    }

    public DCallListener getListener() {
        return listener;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setDlRequestUtil(DlRequestUtil dlRequestUtil) {
        this.dlRequestUtil = dlRequestUtil;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public Call getCall() {
        return this.call;
    }

    /**
     * Call this at most once, since call is null afterwards. This is why onFinish checks isCancel
     * before it cancels.
     */
    public void cancel() {
        this.call.cancel();
        this.call = null;
        this.tag = null;
        this.listener = null;
        isCancel = true;
    }


    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * OkHttp calls both callbacks on a worker thread. The body is read into a string there and the
     * work is posted to handler, so the listener runs on the handler's looper. OkHttp also reports
     * HTTP error statuses through onResponse, so they arrive as Success.
     */
    public void run() {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new errortask(DCall.this, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                handler.post(new successtask(DCall.this, str));
            }

        });
    }


    protected class errortask implements Runnable {
        IOException e;
        DCall dcall;

        public errortask(DCall dcall, IOException e) {
            this.e = e;
            this.dcall = dcall;
        }

        @Override
        public void run() {
            if (!dcall.isCancel())//只有未被取消的请求才会响应
                dcall.listener.Error(e.toString());
            // onFinish runs whether or not the call was cancelled, so DlRequestUtil's set drops
            // the call in every case.
            dlRequestUtil.onFinish(dcall);
        }
    }

    protected class successtask implements Runnable {

        String response;
        DCall dcall;

        public successtask(DCall dcall, String response) {
            this.response = response;
            this.dcall = dcall;
        }

        @Override
        public void run() {
            if (!dcall.isCancel())//只有未被取消的请求才会响应
                dcall.getListener().Success(response);
            dlRequestUtil.onFinish(dcall);

        }
    }

    /**
     * Error receives the exception's toString text, not the exception itself.
     */
    public interface DCallListener {
        public void Success(String str);

        public void Error(String e);
    }
}
