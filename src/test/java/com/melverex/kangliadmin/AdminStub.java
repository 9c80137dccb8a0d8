/*
 * Helpers for kangliadmin Robolectric tests. start runs the stub server and points the app's
 * static URLs at it. signIn caches a seed user. hold and release delay chosen stub answers behind
 * a latch, and idleUntil runs the main looper while polling a condition.
 */
package com.melverex.kangliadmin;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.net.BaseUrl;
import com.melverex.kangliadmin.user.UserBean;
import com.melverex.kangliadmin.user.UserInfoManger;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import stubserver.AdminApi;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the stub server with the app's API, image and OSS settings pointed at it. */
public final class AdminStub {

    public static StubServer start() throws IOException {
        StubServer server = StubServer.start(0);
        // These static fields are overwritten, so start must run before any screen builds its
        // requests.
        BaseUrl.base_url = server.url() + AdminApi.BASE;
        BaseUrl.IMAGE_URL = server.url() + AdminApi.IMAGES;
        MyAppLication.endpoint = server.admin.ossUrl();
        return server;
    }

    /** Caches the seed user with that id as a login does (UserInfoManger), so screens run as that user. */
    public static void signIn(StubServer server, long userId) {
        // Round-trips the stub's record through JSON to turn it into the bean the cache takes.
        String json = JSONObject.toJSONString(server.admin.find("users", "id", userId));
        UserInfoManger.cacheUserInfo(RuntimeEnvironment.getApplication(), JSONObject.parseObject(json, UserBean.DataBean.class));
    }

    /** Runs the main looper until done is true (10 s at most). */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        // At most 200 × 50 ms. The loop never fails on timeout, and one last idle runs either way.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Holds the stub's answers on these paths until the returned latch is opened. The stub answers one request at
     * a time, so the requests after a held one wait too.
     */
    public static CountDownLatch hold(StubServer server, String... paths) {
        CountDownLatch gate = new CountDownLatch(1);
        for (String path : paths) {
            // Wraps the handler already registered for the path, so a held request still gets its
            // usual answer.
            AdminApi.Handler answer = server.admin.paths.get(path);
            server.admin.paths.put(path, p -> {
                // Blocks the stub's answering thread until release opens the gate.
                gate.await();
                return answer.answer(p);
            });
        }
        return gate;
    }

    /** Opens the latch, then runs the main looper for half a second while the held answers reach the app. */
    public static void release(CountDownLatch gate) throws Exception {
        gate.countDown();
        // Ten steps of 50 ms, idling after each, so answers that arrive late are still delivered.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
