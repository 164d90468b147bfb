package com.yx.fitness.mine;

import com.google.gson.Gson;
import com.yx.fitness.MyApplication;
import com.yx.fitness.TestSupport;
import com.yx.fitness.hosts.FitnessServer;
import com.yx.fitness.javabean.LoginUserInfo;

import org.junit.After;
import org.junit.Before;

/** 我的页面、运动统计的测试：启动替身服务器，保存一个已登录用户（资料同登录时保存的一样） */
public abstract class MineTestBase {
    protected FitnessServer server;
    protected FitnessServer.User user;

    @Before
    public void startServer() throws Exception {
        server = FitnessServer.startForApp();
        user = server.addUser("13800000001", "123456");
        TestSupport.login(user.id, user.userName);
        // LoginActivity 保存服务器返回的资料
        Gson gson = new Gson();
        MyApplication.localuserDatamanager.saveMainData(gson.fromJson(gson.toJson(user), LoginUserInfo.UserInfo.class));
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
