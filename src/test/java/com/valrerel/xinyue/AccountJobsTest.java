/*
 * Runs the account screens end to end against the test Server. Each test drives activities by
 * typing and clicking. It then checks the toasts, the next started screen, the saved preferences
 * and the application's member. It also checks the Server's records and the account the VoIP
 * device logged in with. Helpers here add a looper-driven wait, a password-repeat check, a login
 * shortcut and a reflective read of the VoIP login.
 */
package com.valrerel.xinyue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrerel.common.imageselector.MultiImageSelectorActivity;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.xinyue.activity.common.ForgetActivity;
import com.valrerel.xinyue.activity.common.ForgetTwoActivity;
import com.valrerel.xinyue.activity.common.LoginActivity;
import com.valrerel.xinyue.activity.common.MainActivity;
import com.valrerel.xinyue.activity.common.RegisterActivity;
import com.valrerel.xinyue.activity.common.RegisterTwoActivity;
import com.valrerel.xinyue.activity.common.SplashActivity;
import com.valrerel.xinyue.activity.my.PersonInfoActivity;
import com.valrerel.xinyue.activity.my.SettingActivity;
import com.valrerel.xinyue.activity.my.UpdateNickName;
import com.valrerel.xinyue.activity.my.UpdatePwdActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.model.MobiMemberResult;
import com.valrerel.xinyue.utils.SharePerferenceUtils;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.Server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, sign-in, register, password, tabs, log out, profile and settings. */
public class AccountJobsTest extends AppTest {

    /**
     * Eleven digits; the tests also try ten and seven digits to reach the client's number checks.
     */
    private static final String MOBILE = "13900000002";

    /** As waitFor, with the looper clock running (the splash waits a second, Picasso batches its results). */
    private static void waitInTime(Callable<Boolean> condition) {
        // Each poll advances the main looper clock by 50 ms before testing, so delayed posts run;
        // a one-second delay passes after about twenty polls.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    private static Intent waitForStartInTime(Activity from, Class<?> screen) {
        // Waits with the clock running until some screen has been started, then lets waitForStart
        // check that it is the expected one.
        waitInTime(() -> shadowOf(from).peekNextStartedActivity() != null);
        return waitForStart(from, screen);
    }

    /** Types a password and a different repeat, which is refused, then the same repeat, and sends again. */
    private static void mismatchThenMatch(Activity screen, int pwd, int again, int send, String password, String other) {
        type(screen, pwd, password);
        type(screen, again, other);
        click(screen, send);
        // The refusal must show before the repeat is fixed, so the second click is the one that
        // moves the screen on.
        waitForToast("两次密码不一致");
        type(screen, again, password);
        click(screen, send);
    }

    private static LoginActivity login(String mobile, String pwd) {
        // Opens login without an intent, fills both fields and taps login; callers then wait for
        // the outcome.
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.txtMobile, mobile);
        type(login, R.id.txtPwd, pwd);
        click(login, R.id.login);
        return login;
    }

    /** The account and password the VoIP stand-in was last logged in with (it keeps them private). */
    private static String voipLogin() throws Exception {
        Field field = ECDevice.class.getDeclaredField("loginParams");
        field.setAccessible(true);
        // loginParams is static, hence get(null). The loop yields account/password/, the same
        // shape voipOf builds: a1 and p1 give a1/p1/.
        Object params = field.get(null);
        StringBuilder account = new StringBuilder();
        for (String name : new String[]{"userid", "pwd"}) {
            Field f = ECInitParams.class.getDeclaredField(name);
            f.setAccessible(true);
            account.append(f.get(params)).append('/');
        }
        return account.toString();
    }

    private static String voipOf(Server.Member m) {
        return m.voipAccount + "/" + m.voipPwd + "/";
    }

    // ---------------------------------------------------------------- start

    @Test
    public void startWithoutSavedLoginOpensLogin() {
        SplashActivity splash = open(SplashActivity.class, null);
        // With no saved login the splash goes to the login screen.
        LoginActivity login = openStarted(splash, LoginActivity.class);
        assertNotNull(login.findViewById(R.id.txtMobile));
    }

    @Test
    public void startWithSavedLoginFetchesMemberAndOpensMain() throws Exception {
        MobiMemberResult saved = loggedIn(0);
        Server.Member m = Server.members.get(saved.getId());
        // The nick name is changed on the Server and the application's copy is cleared. A matching
        // nick name afterwards can then only come from the splash fetching the member again.
        m.nickName = "新的昵称";
        BaseApplication.getInstance().setMobiMemberResult(null);
        SplashActivity splash = open(SplashActivity.class, null);
        waitForStartInTime(splash, MainActivity.class);
        // The splash finishes itself once main starts.
        assertTrue(splash.isFinishing());
        assertEquals("新的昵称", BaseApplication.getInstance().getMobiMemberResult().getNickName());
        // A start with a saved login also signs in to VoIP with the Server's account for that
        // member.
        assertEquals(voipOf(m), voipLogin());
    }

    @Test
    public void startWithRefusedMemberSaysTimeoutAndOpensLogin() {
        SharePerferenceUtils.getIns().putBoolean("IS_LOGIN", true);
        // ID 77 belongs to no Server member, so the member fetch is refused; the splash reports it
        // as a timeout and falls back to login.
        SharePerferenceUtils.getIns().putInt("ID", 77);
        SplashActivity splash = open(SplashActivity.class, null);
        waitForStartInTime(splash, LoginActivity.class);
        assertEquals("请求超时", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- login

    @Test
    public void phoneLoginSavesMemberAndOpensMain() throws Exception {
        Server.Member m = register(MOBILE, "secret1");
        // Ten digits, refused on the client; only the mobile is retyped next, since the password
        // field still holds secret1.
        LoginActivity login = login("1390000000", "secret1");
        waitForToast("请输入正确的手机号码");
        type(login, R.id.txtMobile, MOBILE);
        click(login, R.id.login);
        waitForStart(login, MainActivity.class);
        assertTrue(SharePerferenceUtils.getIns().getBoolean("IS_LOGIN", false));
        assertEquals(m.id, SharePerferenceUtils.getIns().getInt("ID", 0));
        // The password is not kept under PASSWORD after login.
        assertNull(SharePerferenceUtils.getIns().getString("PASSWORD", null));
        assertEquals(m.id, BaseApplication.getInstance().getMobiMemberResult().getId());
        assertEquals(voipOf(m), voipLogin());
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        register(MOBILE, "secret1");
        // The four refusals in turn: an empty mobile, a five-character password, a wrong password
        // and an unknown number.
        login("", "secret1");
        waitForToast("请输入手机号码");
        login(MOBILE, "12345");
        waitForToast("密码是6-20位字母、数字、下划线");
        LoginActivity login = login(MOBILE, "wrong12");
        waitForToast("密码错误");
        // A refused password leaves the login screen open.
        assertFalse(login.isFinishing());
        login("13900000009", "secret1");
        waitForToast("该账号不存在");
    }

    @Test
    public void weixinLoginSignsInWithTypeOneAndOpensMain() throws Exception {
        // Empty fields are refused first; the WeChat button then signs in without them.
        LoginActivity login = login("", "");
        waitForToast("请输入手机号码");
        click(login, R.id.weixin_login);
        waitForStart(login, MainActivity.class);
        // No member was registered in this test, so the first Server member is the one the WeChat
        // sign-in created.
        Server.Member m = Server.members.values().iterator().next();
        assertEquals("微信用户", m.nickName);
        assertEquals(1, m.sex);
        assertNotNull(m.unionid);
        assertEquals(m.id, SharePerferenceUtils.getIns().getInt("ID", 0));
        assertEquals(voipOf(m), voipLogin());
    }

    // ---------------------------------------------------------------- register, forgotten password

    @Test
    public void registerSendsCodeSetsPasswordAndTheMemberCanLogIn() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.txtRegister);
        RegisterActivity register = openStarted(login, RegisterActivity.class);
        // Seven digits fail the client's check before any code is sent.
        type(register, R.id.txtMobile, "1390000");
        click(register, R.id.txtSendCode);
        waitForToast("手机号码不合法");
        type(register, R.id.txtMobile, MOBILE);
        click(register, R.id.txtSendCode);
        waitForToast("短息发至" + MOBILE + "手机上，请注意查收");
        // After a code is sent the send button stays disabled.
        waitFor(() -> !register.findViewById(R.id.txtSendCode).isEnabled());
        // The code typed is the one the Server last issued to this number.
        type(register, R.id.txtCode, Server.lastCode(MOBILE));
        click(register, R.id.btn_next);
        RegisterTwoActivity two = openStarted(register, RegisterTwoActivity.class);
        type(two, R.id.txtPwd, "secret1");
        type(two, R.id.txtPwdAgain, "secret1");
        click(two, R.id.btn_commit);
        waitForToast("注册成功，请登录");
        waitForStart(two, LoginActivity.class);
        // The new account signs in with the chosen password.
        waitForStart(login("13900000002", "secret1"), MainActivity.class);
    }

    @Test
    public void registerRefusesMissingFieldsAWrongCodeAndATakenNumber() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, null);
        click(register, R.id.txtSendCode);
        waitForToast("请填上手机号");
        type(register, R.id.txtMobile, MOBILE);
        click(register, R.id.btn_next);
        waitForToast("请填上验证码");
        // RegisterTwoActivity is opened directly with code 000000, while the post below makes the
        // Server issue its own code for the number. The commit is therefore refused as a wrong
        // code and no member is created.
        Intent withCode = new Intent().putExtra("mobile", MOBILE).putExtra("code", "000000");
        post("/mobi/member/sendActiveCode", "mobile", MOBILE, "type", "");
        RegisterTwoActivity two = open(RegisterTwoActivity.class, withCode);
        mismatchThenMatch(two, R.id.txtPwd, R.id.txtPwdAgain, R.id.btn_commit, "secret1", "secret2");
        waitForToast("验证码错误");
        assertTrue(Server.members.isEmpty());
        // Once the number is registered, the first register screen refuses to send it a code.
        register(MOBILE, "secret1");
        click(register, R.id.txtSendCode);
        waitForToast("该手机号已注册");
    }

    @Test
    public void forgottenPasswordIsReplacedThroughAnSmsCode() throws Exception {
        register(MOBILE, "secret1");
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.txtForget);
        ForgetActivity forget = openStarted(login, ForgetActivity.class);
        type(forget, R.id.txtMobile, MOBILE);
        click(forget, R.id.txtSendCode);
        waitForToast("短息发至" + MOBILE + "手机上，请注意查收");
        type(forget, R.id.txtCode, Server.lastCode(MOBILE));
        click(forget, R.id.btn_next);
        ForgetTwoActivity two = openStarted(forget, ForgetTwoActivity.class);
        mismatchThenMatch(two, R.id.txtPwd, R.id.txtPwdAgain, R.id.btn_commit, "newpass1", "newpass2");
        waitForToast("密码重置成功，请登录");
        waitForStart(two, LoginActivity.class);
        // After the reset the old password is refused and only the new one signs in.
        login(MOBILE, "secret1");
        waitForToast("密码错误");
        waitForStart(login(MOBILE, "newpass1"), MainActivity.class);
    }

    @Test
    public void forgottenPasswordNeedsARegisteredNumber() {
        ForgetActivity forget = open(ForgetActivity.class, null);
        type(forget, R.id.txtMobile, MOBILE);
        click(forget, R.id.txtSendCode);
        waitForToast("该手机号未注册");
        // No code is issued for an unknown number.
        assertNull(Server.lastCode(MOBILE));
    }

    // ---------------------------------------------------------------- tabs, log out, settings

    @Test
    public void mainTabsSwitchPagesAndColours() throws Exception {
        loggedIn(0);
        MainActivity main = open(MainActivity.class, null);
        ViewPager pager = (ViewPager) main.findViewById(R.id.content);
        // The tab bar is the parent of the first tab cell, and each label is looked up inside it.
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.viewMain).getParent();
        int[] labels = {R.id.txtMain, R.id.txtScan, R.id.txtBook, R.id.txtCommunity, R.id.txtPerson};
        int selected = main.getResources().getColor(R.color.text_select);
        // Taps from the last tab to the first so every tap changes the page. The looper is idled
        // first so pending work from the previous tap runs.
        for (int i = labels.length - 1; i >= 0; i--) {
            ShadowLooper.idleMainLooper();
            ((View) bar.findViewById(labels[i]).getParent()).performClick();
            assertEquals(i, pager.getCurrentItem());
            for (int j = 0; j < labels.length; j++) {
                // Exactly the tapped label has the selected colour, and every other label has
                // another.
                assertEquals(i == j, ((TextView) bar.findViewById(labels[j])).getCurrentTextColor() == selected);
            }
        }
    }

    @Test
    public void settingsShowVersionAnswerUpdateAndRateLogOut() throws Exception {
        MobiMemberResult member = loggedIn(0);
        // The same cid is set on the Server and in the preferences, so logging out can be seen
        // clearing it on the Server.
        Server.members.get(member.getId()).cid = "cid-1";
        SharePerferenceUtils.getIns().putString("CID", "cid-1");
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.viewPerson);
        click(main, R.id.imgSet);
        SettingActivity setting = openStarted(main, SettingActivity.class);
        assertEquals("当前版本1.0", text(setting, R.id.a_f_edition));
        ArrayList<View> labels = new ArrayList<View>();
        // Only one view in the window contains 当前版本.
        setting.getWindow().getDecorView().findViewsWithText(labels, "当前版本", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, labels.size());
        click(setting, R.id.check_update);
        waitForToast("已经是最新版本");
        click(setting, R.id.a_f_linkus);
        // The rate entry starts an intent for the app's market page.
        Intent rate = shadowOf(setting).getNextStartedActivity();
        assertEquals("market://details?id=com.valrerel.xinyue", rate.getDataString());
        click(setting, R.id.logout);
        waitForStart(setting, LoginActivity.class);
        // Logging out also closes main, clears IS_LOGIN and, asynchronously, the Server's cid.
        assertTrue(main.isFinishing());
        assertFalse(SharePerferenceUtils.getIns().getBoolean("IS_LOGIN", false));
        waitFor(() -> Server.members.get(member.getId()).cid == null);
    }

    // ---------------------------------------------------------------- profile

    @Test
    public void passwordChangeUpdatesServerAndLogsOut() throws Exception {
        MobiMemberResult member = loggedIn(0);
        Server.Member m = Server.members.get(member.getId());
        // A cid on the Server lets the test see the forced logout clear it.
        m.cid = "cid-1";
        PersonInfoActivity info = open(PersonInfoActivity.class, null);
        click(info, R.id.viewUpdatePwd);
        UpdatePwdActivity pwd = openStarted(info, UpdatePwdActivity.class);
        type(pwd, R.id.p_r_old_passwd, "secret1");
        mismatchThenMatch(pwd, R.id.p_r_new_passwd, R.id.p_r_again, R.id.p_r_reset, "newpass1", "newpass2");
        waitForToast("密码修改成功，请重新登陆");
        waitForStart(pwd, LoginActivity.class);
        // The Server now holds the new password, and the member is signed out.
        assertEquals("newpass1", m.password);
        assertFalse(SharePerferenceUtils.getIns().getBoolean("IS_LOGIN", false));
        waitFor(() -> m.cid == null);
    }

    @Test
    public void passwordChangeChecksFieldsAndTheOldPassword() throws Exception {
        loggedIn(0);
        UpdatePwdActivity pwd = open(UpdatePwdActivity.class, null);
        // With nothing typed, the old password is asked for first, then the missing repeat;
        // finally the old password itself is refused.
        click(pwd, R.id.p_r_reset);
        waitForToast("请填上原密码");
        type(pwd, R.id.p_r_old_passwd, "wrong12");
        type(pwd, R.id.p_r_new_passwd, "newpass1");
        click(pwd, R.id.p_r_reset);
        waitForToast("请填上重复密码");
        type(pwd, R.id.p_r_again, "newpass1");
        click(pwd, R.id.p_r_reset);
        waitForToast("原密码错误");
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void nicknameIsSavedAndShownOnPersonInfo() throws Exception {
        MobiMemberResult member = loggedIn(0);
        PersonInfoActivity info = open(PersonInfoActivity.class, null);
        click(info, R.id.viewUpdateName);
        UpdateNickName nick = openStarted(info, UpdateNickName.class);
        // An empty nick name is refused.
        type(nick, R.id.txtNickName, "");
        click(nick, R.id.right);
        waitForToast("请填上昵称");
        type(nick, R.id.txtNickName, "小明");
        click(nick, R.id.right);
        waitForToast("昵称修改成功");
        assertTrue(nick.isFinishing());
        assertEquals("小明", Server.members.get(member.getId()).nickName);
        // The edit shows on the Server and on the still-open profile screen.
        assertEquals("小明", text(info, R.id.txtNickName));
    }

    @Test
    public void avatarIsPickedUploadedAndShown() throws Exception {
        MobiMemberResult member = loggedIn(0);
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.viewPerson);
        click(main, R.id.txtLogo);
        PersonInfoActivity info = openStarted(main, PersonInfoActivity.class);
        click(info, R.id.imgPerson);
        Intent pick = waitForStart(info, MultiImageSelectorActivity.class);
        // Cancelling the picker uploads nothing.
        shadowOf(info).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(Server.uploads.isEmpty());
        File file = new File(Files.createTempDirectory("avatar").toFile(), "me.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4 by 4 PNG written to a temporary file is what the picker returns.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(file.getAbsolutePath());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        waitForToast("图像修改成功");
        Server.Member m = Server.members.get(member.getId());
        String saved = Server.uploads.keySet().iterator().next();
        // The Server received exactly the file's bytes, and the member's logo is the Server's
        // address plus the stored key; the application's member carries the same logo.
        assertArrayEquals(Files.readAllBytes(file.toPath()), Server.uploads.get(saved));
        assertEquals("http://127.0.0.1:18080/" + saved, m.logo);
        assertEquals(m.logo, BaseApplication.getInstance().getMobiMemberResult().getLogo());
        // The picture is previewed at the avatar's size, not decoded at its own.
        ImageView preview = (ImageView) info.findViewById(R.id.imgPerson);
        // Waits, with the looper clock running, until the preview holds a bitmap 80dp wide in
        // pixels.
        waitInTime(() -> preview.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() == PixUtils.dip2px(info, 80));
        ImageView logo = (ImageView) main.findViewById(R.id.txtLogo);
        // The main screen's avatar is reloaded and ends up drawn by Picasso.
        waitInTime(() -> logo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }
}
