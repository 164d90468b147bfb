/*
 * Wraps one shared OkHttpClient behind a lazy singleton and runs requests built from a url, a form
 * map or a file. getHttp, postHttp and postFile enqueue asynchronously, read the reply on OkHttp's
 * worker thread and post the outcome through a main-looper Handler to the BaseHttpCallBack:
 * onSuccess with a string or a Gson-parsed object, onError with the response, or onFailure with
 * the request when no response came. getPostCall, getFilepostCall and getGetCall only return an
 * unstarted Call, leaving execution, threading and parsing to the caller. Every request passes
 * through the interceptor, which can redirect it to the server named in the fitness.server system
 * property.
 */
package com.yx.fitness.okhttpclient;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yx.fitness.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class YxOkHttpManger {

    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread,
     * whichever OkHttp thread read the reply.
     */
    private Handler handler;
    private static volatile YxOkHttpManger manger;
    private  OkHttpClient client;
    private  Gson gson;
    private  YxOkHttpManger() {
        client = new OkHttpClient();
        // fitness.server (e.g. http://127.0.0.1:8089) 时每个请求改发到该 scheme/host/port，path 和 query 不变
        client = client.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The property is read on every request; when it is empty or unparsable,
                // HttpUrl.parse returns null and the request goes out unchanged.
                HttpUrl server = HttpUrl.parse(System.getProperty("fitness.server", ""));
                Request r = chain.request();
                return chain.proceed(server == null ? r : r.newBuilder().url(r.url().newBuilder()
                        .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build());
            }
        }).build();
        // newBuilder keeps the interceptor added above, so the final client has both the
        // interceptor and 10-second read, connect and write timeouts.
        client = client.newBuilder().readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked lazy singleton; manger is volatile, so no thread sees it half built.
     */
    public static YxOkHttpManger getInstance() {
        if (manger == null) {
            synchronized (YxOkHttpManger.class) {
                if (manger == null) {
                    manger = new YxOkHttpManger();
                }
            }
        }
        return manger;
    }

    public void getHttp(String url, final BaseHttpCallBack<?> back){

        // Sends a GET with no body, using the url as given.
        Request request=buildRequest(url,null, HttpCallType.GET);
        doRequest(url, back, request);

    }

    public  void postHttp(String url, Map<String, String> params, final BaseHttpCallBack<?> back) {
        // Sends a form-encoded POST; buildBody decides how null values are sent.
        Request request=buildRequest(url,params, HttpCallType.POST);
        doRequest(url, back, request);
    }

    /**
     * Uploads file as a multipart "img" part; the reply body is passed on as a string, and every
     * callback runs on the main thread.
     */
    public void postFile(String url, File file, final BaseHttpCallBack<?> back){
        final Request request=buildFilebody(url, file, HttpCallType.FILE);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBackFailure(request, back, e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error status such as 500 goes to onError, not onSuccess.
                if (!response.isSuccessful()) {
                    callBackFail(response, back, new IOException("HTTP " + response.code()));
                    return;
                }
                String result=response.body().string();
                callBackSuccess(response, back, result);
            }
        });
    }

    /**
     * Shared by GET and POST: the body is read on OkHttp's thread, and only then is the outcome
     * posted to the main thread.
     */
    private void doRequest(String url, final BaseHttpCallBack<?> back, final Request request) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // string() reads the whole body into memory and closes it, so the body is read
                // once here and the result is reused below.
                String result=response.body().string();
                Log.v("result",""+result);
                try {
                    // When back.type is String.class the raw text is passed through, unless the
                    // status is an error such as 500, which goes to onError as on uploads; any
                    // other type goes to Gson, and a parse error goes to onError.
                    if (back.type==String.class){
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        callBackSuccess(response,back,result);
                    } else {
                        // Gson returns null for an empty body, and that null is passed to
                        // onSuccess like any parsed object.
                        gson= new GsonBuilder().serializeNulls().create();
                        Object object=gson.fromJson(result,back.type);
                        callBackSuccess(response, back, object);
                    }
                }catch (Exception e){
                    // Catches both the status IOException and Gson's parse exceptions, and passes
                    // the response so that onError can report its code.
                    callBackFail(response, back, e);
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                callBackFailure(request, back, e);
            }
        });
    }

    /**
     * Runs when the call ends with no response, such as a timeout or no connection, so onFailure
     * gets the request instead of a response.
     */
    private void callBackFailure(final Request request, final BaseHttpCallBack back, final IOException e){
        handler.post(new Runnable() {
            @Override
            public void run() {
                back.onFailure(request, e);
            }
        });
    }

    private void callBackSuccess(final Response resp, final BaseHttpCallBack back, final  Object object){
        handler.post(new Runnable() {
            @Override
            public void run() {
                back.onSuccess(resp,object);
            }
        });
    }
    /**
     * resp.code() is read inside the runnable, so it runs on the main thread.
     */
    private void callBackFail(final Response resp, final BaseHttpCallBack back ,final Exception e){
        handler.post(new Runnable() {
            @Override
            public void run() {
                back.onError(resp,resp.code(),e);
            }
        });
    }

    /**
     * Only GET and POST set a method here; any other type, such as FILE, leaves the builder's
     * default, a GET with no body.
     */
    private  Request buildRequest(String url,Map<String,String> params,HttpCallType type){
        Request.Builder builder=new Request.Builder();
        builder.url(url);
        if (type==HttpCallType.GET){
            builder.get();
        }
        if (type==HttpCallType.POST){
            RequestBody body=buildBody(params);
            builder.post(body);
        }
        return builder.build();
    }

    /**
     * A null map gives an empty form body, and a null value is sent as an empty string, so key a
     * with a null value goes out as "a=".
     */
    private RequestBody buildBody(Map<String,String> params){
        FormBody.Builder builder=new FormBody.Builder();
        if (params!=null){
            for (Map.Entry<String,String> entry:params.entrySet()){
                String key=entry.getKey().toString();
                String value;
                if (entry.getValue()==null){
                    value="";
                }else{
                    value=entry.getValue();
                }
                builder.add(key,value);
            }
        }
        return builder.build();
    }
    private Request buildFilebody(String url,File file,HttpCallType type){
        MultipartBody.Builder builder=new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each upload is sent as the logged-in user.
        builder.addFormDataPart("userid", MyApplication.localuserDatamanager.getUserId());
        // The part carries the file's own name and is labelled image/jpeg whatever the file
        // actually holds; it follows the userid part.
        builder.addFormDataPart("img",
                file.getName(), RequestBody.create(MediaType.parse("image/jpeg; charset=UTF-8"), file));
        RequestBody requestBody=builder.build();
        return new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
    }

    /**
     * Unlike buildBody, this adds values as they are, with no empty-string substitution for null.
     */
    private Request getpostResquest(String url,Map<String, String> datamap){

        FormBody.Builder builder = new FormBody.Builder();
        if (datamap != null) {

            Set<?> set=datamap.keySet();
            Iterator<?> it=set.iterator();
            while(it.hasNext()){
                String key=(String) it.next();
                builder.add(key, datamap.get(key));
            }
        }
        RequestBody requestBody = builder.build();
        Request.Builder request = new Request.Builder();
        return request.url(url).post(requestBody).build();
    }


    /**
     * datamap must be non-null, since its keySet is read directly. Each path j becomes a part
     * named attach[j] whose file name is the whole path string; for example, two paths give
     * attach[0] and attach[1].
     */
    public  Request getFilepostResquest(String url,Map<String, String> datamap,String[] filepath) {


        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        Set<?> set=datamap.keySet();
        Iterator<?> it=set.iterator();
        while(it.hasNext()){
            String key=(String) it.next();
            builder.addFormDataPart(key, datamap.get(key));
        }

        for (int j = 0; j < filepath.length; j++) {
            builder.addFormDataPart("attach["+j+"]", filepath[j],
                    RequestBody.create(MediaType.parse("image/jpeg"), new File(filepath[j])));
        }


        RequestBody requestBody = builder.build();
        Request.Builder request = new Request.Builder();
        return request.url(url).post(requestBody).build();

    }

    /**
     * The Call goes through the same client, so it still gets the interceptor and the timeouts,
     * but its reply is neither parsed nor posted to the main thread.
     */
    public Call getPostCall(String url, Map<String, String> datamap){
        return client.newCall(getpostResquest(url,datamap));
    }

    public Call getFilepostCall(String url,Map<String, String> datamap,String[] filepath){
        return client.newCall(getFilepostResquest(url,datamap,filepath));
    }

    public Call getGetCall(String url){
        Request.Builder request = new Request.Builder();
        return client.newCall(request.get().url(url).build());
    }

    /**
     * FILE is passed only by postFile, to buildFilebody.
     */
    enum HttpCallType{
        GET,POST,FILE;
    }
}
