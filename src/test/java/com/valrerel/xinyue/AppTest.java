package com.valrerel.xinyue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.umeng.update.UmengUpdateAgent;
import com.valrerel.common.widgets.EmptyLayout;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.model.MobiMemberResult;
import com.valrerel.xinyue.utils.SharePerferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import server.Server;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up: the server stand-in runs on the app's server setting and is reset before each test. */
@Config(shadows = AppTest.PaidAlipay.class, instrumentedPackages = "com.alipay.sdk.app")
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Alipay answering paid while a test says so; otherwise the app's stand-in answers, always unpaid. */
    @Implements(PayTask.class)
    public static class PaidAlipay {
        static boolean paid;

        @RealObject
        PayTask real;

        @Implementation
        protected String pay(String payInfo) {
            return paid ? "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}"
                    : Shadow.directlyOn(real, PayTask.class, "pay", ClassParameter.from(String.class, payInfo));
        }
    }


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

    /** Builds the screen with the intent (or none) and takes it through create, start and resume. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the activity starts the given screen, and opens that screen with its intent. */
    protected static <T extends Activity> T openStarted(Activity from, Class<T> screen) {
        return open(screen, waitForStart(from, screen));
    }

    /** The activity's fragment of the given class. */
    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> kind) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return kind.cast(f);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /** A tap on the view. */
    protected static void tap(View view) {
        view.performClick();
        // ButterKnife ignores a second click until the looper has run after the first.
        ShadowLooper.idleMainLooper();
    }

    /** A tap on the activity's view with this id, which must be there. */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        tap(view);
    }

    /** Puts the text into the activity's edit field with this id. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the text view with this id in the tree under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the activity's text view with this id. */
    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The view the list's (or grid's) adapter makes for the item at position i. */
    protected static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** Shows the list's last row, coming from its top, so that its load-more fires. */
    private static void loadMore(ListView list) {
        list.setSelection(0);
        settle();
        list.setSelection(list.getCount() - 1);
        settle();
    }

    /** Loads more once while the server refuses the path, which shows the error layout, then again once it answers, until the list holds rows rows. */
    protected static void loadMoreAfterARefusal(Activity screen, String path, int rows) {
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        EmptyLayout empty = (EmptyLayout) screen.findViewById(R.id.empty_layout);
        Server.failing.add(path);
        loadMore(list);
        waitFor(() -> empty.getErrorState() == EmptyLayout.NETWORK_ERROR);
        Server.failing.clear();
        loadMore(list);
        waitFor(() -> list.getCount() == rows);
    }

    /** Runs the main looper with its clock moved on half a second. */
    protected static void settle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A finger pulling the refresh layout (a com.cjj.MaterialRefreshLayout) down far enough to refresh its list. */
    protected static void pull(View refresh) {
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 40; y <= 640; y += 100) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 640, 0));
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
