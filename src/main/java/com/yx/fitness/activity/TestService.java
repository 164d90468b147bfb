/*
 * A bare Service whose onBind returns null, so binding to it provides no interface.
 */
package com.yx.fitness.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TestService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
