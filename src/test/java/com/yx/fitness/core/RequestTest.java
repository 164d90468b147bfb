/*
 * Sends DCall and YxOkHttpManger requests to a local FitnessServer that setUp starts with one
 * registered user and tearDown stops. One test queues a tagged login in
 * MyApplication.dlrequestUtil and cancels it at once. The other tests post a small image file or
 * GET a page, using a BaseHttpCallBack that records which callback fired and whether it ran on the
 * main thread. Each result lands in the shared answer slot and is awaited with
 * TestSupport.idleUntil.
 */
package com.yx.fitness.core;

import android.os.Looper;

import com.yx.fitness.Globle;
import com.yx.fitness.MyApplication;
import com.yx.fitness.TestSupport;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.hosts.FitnessServer;
import com.yx.fitness.okhttpclient.BaseHttpCallBack;
import com.yx.fitness.okhttpclient.YxOkHttpManger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * cancelAll drops the requests queued in DlRequestUtil under a tag; YxOkHttpManger's uploads and
 * failures.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    private FitnessServer server;
    private FitnessServer.User user;
    /**
     * A one-element array lets the anonymous callbacks store a result; tests reset it to null
     * before each further request.
     */
    private final String[] answer = new String[1];

    @Before
    public void setUp() throws Exception {
        // Started fresh for each test and stopped in tearDown.
        server = FitnessServer.startForApp();
        user = server.addUser("13800138000", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a login call for the user from setUp. On success it stores the reply in answer[0],
     * and on error it stores "error " followed by the message.
     */
    private DCall login(String password) {
        Map<String, String> params = new HashMap<>();
        params.put("mobileNum", "13800138000");
        params.put("password", password);
        return new DCall(Globle.HbBaseUrl + "/login/fitness-server", params, new DCall.DCallListener() {
            @Override
            public void Success(String str) {
                answer[0] = str;
            }

            @Override
            public void Error(String e) {
                answer[0] = "error " + e;
            }
        });
    }

    @Test
    public void cancelAllDropsTheTaggedRequests() throws Exception {
        Object tag = new Object();
        DCall call = login("secret1");
        // The tag ties this call to the cancelAll below.
        call.setTag(tag);
        MyApplication.dlrequestUtil.add(call);
        MyApplication.dlrequestUtil.cancelAll(tag);
        // The real sleep gives any background work time to finish, and idling then delivers
        // anything posted to the main thread; after both, neither callback may have run.
        Thread.sleep(500);
        TestSupport.idleUntil(() -> false, 500);
        assertNull(answer[0]);
        // Cancelling also removes the call from the util's list of pending calls.
        assertEquals(0, MyApplication.dlrequestUtil.getDcalls().size());
    }

    /** Records how each callback arrived: "failure"/"error CODE"/"success", with " off main" off the main thread. */
    private BaseHttpCallBack<String> record() {
        return new BaseHttpCallBack<String>() {
            // Compares the current looper with the main looper, so each recorded result also shows
            // which thread delivered it.
            private String where() {
                return Looper.myLooper() == Looper.getMainLooper() ? "" : " off main";
            }

            @Override
            public void onFailure(Request request, IOException e) {
                answer[0] = "failure" + where();
            }

            @Override
            public void onSuccess(Response response, String s) {
                answer[0] = "success" + where();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                answer[0] = "error " + code + where();
            }
        };
    }

    /**
     * Three bytes under a .jpg name serve as the upload body.
     */
    private File image() throws IOException {
        File f = File.createTempFile("head", ".jpg");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return f;
    }

    @Test
    public void uploadGoesAsTheLoggedInUserAndAnErrorStatusIsNoSuccess() throws Exception {
        // Logs in first so that the upload goes out as this user, whose headerIcon is checked
        // afterwards.
        TestSupport.login(user.id, user.mobileNum);
        YxOkHttpManger.getInstance().postFile(Globle.HbBaseUrl + "/login/uploadheader", image(), record());
        assertTrue(TestSupport.idleUntil(() -> answer[0] != null, 10000));
        assertEquals("success", answer[0]);
        // The server stored a header icon for the user, which shows the upload reached the account
        // logged in above.
        assertNotEquals("", server.users.get(user.id).headerIcon);

        answer[0] = null;
        // An unknown path answers with 404, which must arrive through onError with the code, not
        // through onSuccess.
        YxOkHttpManger.getInstance().postFile(Globle.HbBaseUrl + "/login/no-such-upload", image(), record());
        assertTrue(TestSupport.idleUntil(() -> answer[0] != null, 10000));
        assertEquals("error 404", answer[0]);

        answer[0] = null;
        YxOkHttpManger.getInstance().getHttp(Globle.HbBaseUrl + "/login/no-such-page", record());
        assertTrue(TestSupport.idleUntil(() -> answer[0] != null, 10000));
        assertEquals("error 404", answer[0]);
    }

    @Test
    public void transportFailuresCallBackOnTheMainThread() throws Exception {
        // With the fitness.server property pointing at port 1 on loopback, both requests below are
        // expected to fail in transport, with no HTTP status at all.
        System.setProperty("fitness.server", "http://127.0.0.1:1");
        YxOkHttpManger.getInstance().postFile(Globle.HbBaseUrl + "/login/uploadheader", image(), record());
        assertTrue(TestSupport.idleUntil(() -> answer[0] != null, 10000));
        // A plain "failure" with no " off main" suffix means onFailure ran on the main thread.
        assertEquals("failure", answer[0]);

        answer[0] = null;
        YxOkHttpManger.getInstance().getHttp(Globle.HbBaseUrl + "/login/fitness-server", record());
        assertTrue(TestSupport.idleUntil(() -> answer[0] != null, 10000));
        assertEquals("failure", answer[0]);
    }
}
