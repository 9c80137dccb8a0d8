/*
 * Calls HttpRequest directly against the stub admin server and records every callback as a line of
 * text in calls. Each test can then assert both the values and the order of dataBack, errorBack
 * and finishBack. login rebuilds the reply JSON from the recorded data line. The image test
 * uploads a file and reads it back over HTTP, and the last test stops the server to force a
 * connection failure.
 */
package com.melverex.kangliadmin.net;

import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.AdminStub;
import com.melverex.kangliadmin.activity.BaseActivity;
import com.melverex.kangliadmin.user.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    private StubServer server;
    private final List<String> calls = new ArrayList<>();
    /**
     * Each line carries the order number passed with the request, for example "data 1 {...}" for a
     * login sent with order 1; the helpers strip that prefix to get the payload.
     */
    private final GetCallBack recorder = new GetCallBack() {
        public void dataBack(String data, int order) { calls.add("data " + order + " " + data); }
        public void errorBack(String errorMessage, int order) { calls.add("error " + order + " " + errorMessage); }
        public void finishBack() { calls.add("finish"); }
    };

    @Before
    public void setUp() throws Exception {
        server = AdminStub.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private UserBean login(String password) throws Exception {
        // Cleared on every call, so a second login in the same test parses its own reply from
        // index 0.
        calls.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("loginName", "manager");
        params.put("password", password);
        HttpRequest.getInstance(null).login(recorder, params, 1);
        AdminStub.idleUntil(() -> calls.contains("finish"));
        // finishBack must come second, after the single callback at index 0, which is parsed below
        // as the reply body.
        assertEquals("finish", calls.get(1));
        return JSONObject.parseObject(calls.get(0).substring("data 1 ".length()), UserBean.class);
    }

    @Test
    public void loginAnswersTheSeedManagerOrTheServersMessage() throws Exception {
        UserBean ok = login("kangli123");
        assertTrue(ok.isSuccess());
        assertEquals(1, ok.getData().getId());
        assertEquals(1, ok.getData().getRole_id());
        UserBean wrong = login("nope");
        assertEquals(false, wrong.isSuccess());
        assertEquals("密码错误", wrong.getMsg());
    }

    @Test
    public void loadImageStoresTheFileUnderTheNameItReturns() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        File file = File.createTempFile("photo", ".png");
        // The content need not be an image: the storage handler keeps any uploaded body as it is
        // and serves it back unchanged.
        byte[] bytes = "not really a png".getBytes("UTF-8");
        Files.write(file.toPath(), bytes);
        HttpRequest.loadImage(activity, file.getPath(), recorder, 3);
        // Waits for the first callback only, because that callback carries the stored file name.
        AdminStub.idleUntil(() -> !calls.isEmpty());
        String name = calls.get(0).substring("data 3 ".length());
        // IMAGE_URL plus the name gives /fruit/<name> on the main stub server. Its storage handler
        // strips the leading slash to the key fruit/<name>, the same key the upload was stored
        // under.
        try (InputStream in = new URL(BaseUrl.IMAGE_URL + name).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) out.write(b);
            assertArrayEquals(bytes, out.toByteArray());
        }
    }

    @Test
    public void aFailedConnectionReachesErrorBackThenFinishBack() throws Exception {
        // Stopping the server first makes the request fail to connect. The recorder then sees
        // errorBack with order 2 and the client's connection-failure message, followed by
        // finishBack.
        server.stop();
        HttpRequest.getInstance(null).messageList(recorder, new HashMap<>(), 2);
        AdminStub.idleUntil(() -> calls.contains("finish"));
        assertEquals(Arrays.asList("error 2 网络连接失败，请检查网络", "finish"), calls);
    }
}
