/*
 * Shared setup for the life-page tests. login registers a user on a FitnessServer and signs the
 * app in as that user. connectBand installs a band and waits until the app is connected and the
 * band is notifying. answerAll starts a loopback HTTP server that answers every path with one
 * fixed body.
 */
package com.yx.fitness.life;

import com.yx.fitness.MyApplication;
import com.yx.fitness.TestSupport;
import com.yx.fitness.hosts.Band;
import com.yx.fitness.hosts.FitnessServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertTrue;

/**
 * 生活页测试共用：起本地服务器并登录一个用户，装上手环并连上
 */
final class LifeHosts {

    /**
     * Private so the class is used only through its static helpers.
     */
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
        // Waits for both the app flag and the band's notify state, so callers can exchange data at
        // once; it fails after the 5000 limit.
        assertTrue("band connected", TestSupport.idleUntil(() -> MyApplication.isConnect && band.isNotifying(), 5000));
        return band;
    }

    /** 一个对每个请求都回 json 的服务器，app 此后的请求都发给它；hits 数收到的请求 */
    static HttpServer answerAll(String json, final AtomicInteger hits) throws IOException {
        final byte[] body = json.getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port; binding to loopback keeps the server local, and
        // backlog 0 takes the system default.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            // The exact length is sent because the whole body is known before the headers go out.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
            // hits is counted only after the exchange is closed, so a caller waiting on it sees a
            // completed response.
            hits.incrementAndGet();
        });
        http.start();
        // The system property stays set for the rest of the JVM run, even after this server stops,
        // unless it is cleared.
        System.setProperty("fitness.server", "http://127.0.0.1:" + http.getAddress().getPort());
        return http;
    }
}
