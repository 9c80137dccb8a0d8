package com.melverex.kangliadmin;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.melverex.kangliadmin.net.BaseUrl;
import com.melverex.kangliadmin.user.UserBean;
import com.melverex.kangliadmin.user.UserInfoManger;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

import stubserver.AdminApi;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the stub server with the app's API, image and OSS settings pointed at it. */
public final class AdminStub {

    public static StubServer start() throws IOException {
        StubServer server = StubServer.start(0);
        BaseUrl.base_url = server.url() + AdminApi.BASE;
        BaseUrl.IMAGE_URL = server.url() + AdminApi.IMAGES;
        MyAppLication.endpoint = server.admin.ossUrl();
        return server;
    }

    /** Caches the seed user with that id as a login does (UserInfoManger), so screens run as that user. */
    public static void signIn(StubServer server, long userId) {
        String json = JSONObject.toJSONString(server.admin.find("users", "id", userId));
        UserInfoManger.cacheUserInfo(RuntimeEnvironment.getApplication(), JSONObject.parseObject(json, UserBean.DataBean.class));
    }

    /** Runs the main looper until done is true (10 s at most). */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
