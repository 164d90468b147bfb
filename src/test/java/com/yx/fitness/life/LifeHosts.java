package com.yx.fitness.life;

import com.yx.fitness.MyApplication;
import com.yx.fitness.TestSupport;
import com.yx.fitness.hosts.Band;
import com.yx.fitness.hosts.FitnessServer;

import static org.junit.Assert.assertTrue;

/**
 * 生活页测试共用：起本地服务器并登录一个用户，装上手环并连上
 */
final class LifeHosts {

    private LifeHosts() {
    }

    /** 在服务器上注册并登录一个用户 */
    static FitnessServer.User login(FitnessServer server) {
        FitnessServer.User user = server.addUser("13800138000", "123456");
        TestSupport.login(user.id, user.userName);
        return user;
    }

    /** 手环在附近，app 连上它并打开通知 */
    static Band connectBand() {
        final Band band = Band.install();
        MyApplication.businessService.connect(band.getAddress());
        assertTrue("band connected", TestSupport.idleUntil(() -> MyApplication.isConnect && band.isNotifying(), 5000));
        return band;
    }
}
