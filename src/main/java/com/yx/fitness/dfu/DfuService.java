/*
 * Extends the Nordic DFU base service, naming NotificationActivity as the activity its
 * notification opens.
 */
package com.yx.fitness.dfu;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return NotificationActivity.class;
    }
}
