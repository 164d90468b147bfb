/*
 * Keeps the set of in-flight DCalls and the main-looper Handler they post results to. add
 * registers a call, wires it and starts it. cancelAll cancels every call that has a given tag.
 * DCall calls onFinish after delivery to release a call and drop it from the set.
 */
package com.yx.fitness.dlfitmanager.request;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DlRequestUtil {
    private Handler handler;
    private Set<DCall> Dcalls = new HashSet<>();
    private Application applicaion;

    public DlRequestUtil(Application myApplication) {
        this.applicaion = myApplication;
        handler = new Handler(Looper.getMainLooper());
    }

    public Set<DCall> getDcalls() {
        return Dcalls;
    }

    /**
     * The call is put into Dcalls, so cancelAll reaches it, and started here.
     */
    public void add(DCall call) {
        Dcalls.add(call);
        call.setHandler(handler);
        call.setDlRequestUtil(this);
        call.run();
    }

    /**
     * tag must be non-null, because equals is called on it, and calls whose tag is null never
     * match. Entries are removed through the iterator, so the set can shrink while it is walked.
     */
    public void cancelAll(Object tag) {//取消请求
        Iterator<DCall> iterator = Dcalls.iterator();
        while (iterator.hasNext()) {
            DCall call = iterator.next();
            if (tag.equals(call.getTag())) {//设置tag取消属于同一类别的请求
                call.cancel();
                iterator.remove();
            }
        }
    }

    public void onFinish(DCall dCall) {
        // Calls that are already cancelled skip cancel here, because their call field is already
        // null.
        if (!dCall.isCancel()) {
            dCall.cancel();//在此释放已经完成任务的call
        }
        Dcalls.remove(dCall);
    }
}
