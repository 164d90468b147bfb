package com.yx.fitness.core;

import com.yx.fitness.Globle;
import com.yx.fitness.MyApplication;
import com.yx.fitness.TestSupport;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.hosts.FitnessServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * cancelAll drops the requests queued in DlRequestUtil under a tag.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    private FitnessServer server;
    private final String[] answer = new String[1];

    @Before
    public void setUp() throws Exception {
        server = FitnessServer.startForApp();
        server.addUser("13800138000", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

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
        call.setTag(tag);
        MyApplication.dlrequestUtil.add(call);
        MyApplication.dlrequestUtil.cancelAll(tag);
        Thread.sleep(500);
        TestSupport.idleUntil(() -> false, 500);
        assertNull(answer[0]);
        assertEquals(0, MyApplication.dlrequestUtil.getDcalls().size());
    }
}
