/*
 * Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions 0.7 API), which Maven Central does
 * not serve. It asks no one: it checks whether each permission is already granted to the app and emits
 * true only when all of them are.
 */
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;

import rx.Observable;

public class RxPermissions {
    private static RxPermissions instance;
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RxPermissions getInstance(Context context) {
        if (instance == null) {
            instance = new RxPermissions(context);
        }
        return instance;
    }

    /**
     * Only checks existing grants; unlike RxPermissions, never prompts the user.
     */
    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
        }
        return Observable.just(granted);
    }
}
