/*
 * Base class that gives each subclass test a fresh app state: it rebuilds the DlFitManager
 * singleton for the current Application and points MyApplication's static helpers at it. It then
 * starts the fake server, adds a user and logs that user in. Last, it saves the server's user
 * record as local profile data, and it stops the server after every test.
 */
package com.yx.fitness.mine;

import com.google.gson.Gson;
import com.yx.fitness.MyApplication;
import com.yx.fitness.TestSupport;
import com.yx.fitness.dlfitmanager.DlFitManager;
import com.yx.fitness.hosts.FitnessServer;
import com.yx.fitness.javabean.LoginUserInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** 我的页面、运动统计的测试：启动替身服务器，保存一个已登录用户（资料同登录时保存的一样） */
public abstract class MineTestBase {
    protected FitnessServer server;
    protected FitnessServer.User user;

    @Before
    public void startServer() throws Exception {
        // DlFitManager 是进程单例：每个测试的新 Application 要换上自己的（否则用户数据在上一个测试的 context 里）
        Field f = DlFitManager.class.getDeclaredField("manager");
        f.setAccessible(true);
        // Clears the private static "manager" field by reflection so the getManager call below
        // builds a new instance.
        f.set(null, null);
        // Order matters: the user data manager and request helper are taken from the newly built
        // manager, so they are assigned after it.
        MyApplication.dlfitmanager = DlFitManager.getManager(RuntimeEnvironment.getApplication());
        MyApplication.localuserDatamanager = MyApplication.dlfitmanager.getLocalUserDataManager();
        MyApplication.dlrequestUtil = MyApplication.dlfitmanager.getRequesUtil();
        server = FitnessServer.startForApp();
        user = server.addUser("13800000001", "123456");
        // Logs in with the server's user id and username before the profile is saved below.
        TestSupport.login(user.id, user.userName);
        // LoginActivity 保存服务器返回的资料
        Gson gson = new Gson();
        // Serialising the server user to JSON and reading it back as LoginUserInfo.UserInfo copies
        // the fields whose JSON names match; unmatched fields keep their defaults.
        MyApplication.localuserDatamanager.saveMainData(gson.fromJson(gson.toJson(user), LoginUserInfo.UserInfo.class));
    }

    @After
    public void stopServer() {
        // Runs after every test so the next test can start its own server.
        server.stop();
    }
}
