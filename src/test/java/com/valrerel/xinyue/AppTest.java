package com.valrerel.xinyue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.update.UmengUpdateAgent;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.model.MobiMemberResult;
import com.valrerel.xinyue.utils.SharePerferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up: the server stand-in runs on the app's server setting and is reset before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Server.start(18080);
    }

    /** Fresh server state, and no update listener left by an earlier test's settings screen. */
    @Before
    public void resetServer() {
        Server.reset();
        UmengUpdateAgent.setUpdateListener(null);
    }

    /** Runs what a test left queued: ButterKnife takes no click anywhere until its queued re-enable has run. */
    @After
    public void runQueuedTasks() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, as the app waits for its answers. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the activity starts the given screen, and returns its intent. */
    protected static Intent waitForStart(Activity from, Class<?> screen) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // ButterKnife ignores a second click until the looper has run after the first.
        ShadowLooper.idleMainLooper();
    }

    /** A form POST straight to the server stand-in, as another client would send it. */
    protected static JsonObject post(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:18080" + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new Gson().fromJson(s.next(), JsonObject.class);
        }
    }

    /** Registers a member on the server through its SMS code. */
    protected static Server.Member register(String mobile, String password) throws Exception {
        post("/mobi/member/sendActiveCode", "mobile", mobile, "type", "");
        JsonObject answer = post("/mobi/member/regist", "mobile", mobile, "password", password, "code", Server.lastCode(mobile));
        return Server.members.get(answer.getAsJsonObject("result").get("id").getAsInt());
    }

    /** A registered member, logged in as LoginActivity leaves the app. */
    protected static MobiMemberResult loggedIn(double balance) throws Exception {
        Server.Member m = register("13800000001", "secret1");
        m.balance = balance;
        MobiMemberResult member = new Gson().fromJson(new Gson().toJson(m), MobiMemberResult.class);
        BaseApplication.getInstance().setMobiMemberResult(member);
        SharePerferenceUtils.getIns().putBoolean("IS_LOGIN", true);
        SharePerferenceUtils.getIns().putInt("ID", member.getId());
        return member;
    }
}
