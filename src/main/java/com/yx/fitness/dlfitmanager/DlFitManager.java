/*
 * Process-wide holder that builds one LocalUserDataManager and one DlRequestUtil from the
 * Application and hands them out through getters.
 */
package com.yx.fitness.dlfitmanager;

import android.app.Application;

import com.yx.fitness.dlfitmanager.request.DlRequestUtil;

public class DlFitManager {
    private static volatile DlFitManager manager;
    private LocalUserDataManager localUserDataManager;
    private DlRequestUtil requesUtil;

    private DlFitManager(Application myApplication) {
        init(myApplication);
    }

    private void init(Application myApplication) {
        localUserDataManager = new LocalUserDataManager(myApplication);
        requesUtil = new DlRequestUtil(myApplication);
    }

    /**
     * Double-checked locking creates the instance once. Only the first call's Application is used,
     * and later calls ignore the argument. The volatile field lets other threads see the finished
     * object.
     */
    public static DlFitManager getManager(Application myApplication) {
        if (manager == null) {
            synchronized (DlFitManager.class) {
                if (manager == null) {
                    manager = new DlFitManager(myApplication);
                }
            }
        }
        return manager;
    }

    public LocalUserDataManager getLocalUserDataManager() {
        return localUserDataManager;
    }

    public DlRequestUtil getRequesUtil() {
        return requesUtil;
    }
}
