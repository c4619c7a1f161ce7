/*
 * Robolectric tests drive the member's screens reached from MainActivity's "me" tab against the
 * in-process Server and PaidAlipay. myPage logs in with a balance and opens the tab, keeping
 * member, main and page in fields that follow, open and the tests reuse. follow taps an entry and
 * opens the screen it started. Alipay payments run in two halves: the screen's request shows up in
 * Server.payments, the test marks it paid on the server, then waits for the app's toast and
 * success screen. PaidAlipay.paid decides what the Alipay step answers, and the @After resets it.
 */
package com.valrerel.xinyue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.valrerel.common.widgets.EmptyLayout;
import com.valrerel.xinyue.activity.book.ExpertDetailActivity;
import com.valrerel.xinyue.activity.book.PaySuccessActivity;
import com.valrerel.xinyue.activity.common.MainActivity;
import com.valrerel.xinyue.activity.common.WebViewActivity;
import com.valrerel.xinyue.activity.my.EmptyActivity;
import com.valrerel.xinyue.activity.my.FollowDetailActivty;
import com.valrerel.xinyue.activity.my.MyFavorateActivity;
import com.valrerel.xinyue.activity.my.MyFollowUpActivity;
import com.valrerel.xinyue.activity.my.MyTestActivity;
import com.valrerel.xinyue.activity.my.PersonInfoActivity;
import com.valrerel.xinyue.activity.my.RechargeActivity;
import com.valrerel.xinyue.activity.my.RechargeCoinActivity;
import com.valrerel.xinyue.activity.my.RechargeTwoActivity;
import com.valrerel.xinyue.activity.my.SettingActivity;
import com.valrerel.xinyue.activity.my.UtteranceActivity;
import com.valrerel.xinyue.activity.my.UtteranceDetailActivty;
import com.valrerel.xinyue.fragment.MyFragment;
import com.valrerel.xinyue.model.MobiMemberResult;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member's own screens from the "me" tab: balance, top-up, coins, evaluations, favourites, follow-ups, doctor's words. */
public class MemberJobsTest extends AppTest {

    /**
     * Set by myPage; null until it runs.
     */
    private MobiMemberResult member;
    private MainActivity main;
    private View page;

    @After
    public void unpaid() {
        // The static flag is reset after each test, so a paid answer never carries into the next
        // one.
        PaidAlipay.paid = false;
    }

    /** Logs in and opens the "me" tab's page. */
    private void myPage(double balance) throws Exception {
        member = loggedIn(balance);
        main = open(MainActivity.class, null);
        click(main, R.id.viewPerson);
        // Finds the tab's fragment by class rather than by position.
        page = fragment(main, MyFragment.class).getView();
    }

    /** Taps an entry of the page and opens the screen it starts. */
    private <T extends Activity> T follow(Activity from, View entry, Class<T> screen) {
        tap(entry);
        return openStarted(from, screen);
    }

    /**
     * Always logs in with a balance of 0 before following the entry.
     */
    private <T extends Activity> T open(int entryId, Class<T> screen) throws Exception {
        myPage(0);
        return follow(main, page.findViewById(entryId), screen);
    }

    private static ListView list(Activity activity, int rows) {
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // Waits on the adapter's count, so a call made after a delete, such as rows 2 after 3,
        // also waits for the row to go; rows 0 waits for an empty list.
        waitFor(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    /** Picks an amount in the choice dialog; the last choice asks for one in a second dialog. */
    private static void choose(Activity screen, int which, String custom) {
        click(screen, R.id.txtSelectMoney);
        settle();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position and id are both which; settle lets the dialog open and close between steps.
        choices.getListView().performItemClick(null, which, which);
        settle();
        // A null custom picks a fixed amount; otherwise the choice opens a second dialog, and the
        // amount is typed into its txtMoney, so "0" tests the 金额错误 refusal.
        if (custom != null) {
            AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) edit.findViewById(R.id.txtMoney)).setText(custom);
            edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
    }

    /** Pays the screen's amount through Alipay (answering paid under PaidAlipay) and opens the success screen showing it. */
    private static void paidThroughAlipay(Activity screen, double amount, String said, String shown) throws Exception {
        // Set before the click, so the Alipay step answers paid.
        PaidAlipay.paid = true;
        screen.findViewById(R.id.btn_pay).performClick();
        Server.Payment pay = payment(1);
        assertEquals(amount, pay.amount, 0);
        // The payment is marked paid on the server before the app reads the answer, so the app's
        // check then finds it paid.
        Server.paid(pay.id);
        waitForToast(said);
        PaySuccessActivity success = openStarted(screen, PaySuccessActivity.class);
        assertEquals(shown, text(success, R.id.txtPayMoney));
    }

    /** The payment the screen just asked for; the main looper stays still, so the app has not read the answer yet. */
    private static Server.Payment payment(int count) throws Exception {
        // Polls up to 500 × 20 ms, 10 seconds, by sleeping rather than running the looper, so the
        // app does not yet handle the answer.
        for (int i = 0; i < 500 && Server.payments.size() < count; i++) {
            Thread.sleep(20);
        }
        synchronized (Server.class) {
            // Taken under the Server class lock; count 1 is the first payment in the map's
            // iteration order.
            return Server.payments.values().toArray(new Server.Payment[0])[count - 1];
        }
    }

    @Test
    public void myPageShowsTheMemberAndOpensItsScreens() throws Exception {
        myPage(80);
        assertEquals("13800000001", text(page, R.id.txtName));
        assertEquals("余额：80.0元", text(page, R.id.txtBalance));
        int[] entries = {R.id.txtLogo, R.id.txtPayMoney, R.id.viewBook, R.id.viewBalace, R.id.viewEvaluation,
                R.id.viewFavorate, R.id.viewFllow, R.id.viewUtterance, R.id.imgSet};
        Class<?>[] screens = {PersonInfoActivity.class, EmptyActivity.class, EmptyActivity.class, RechargeActivity.class,
                MyTestActivity.class, MyFavorateActivity.class, MyFollowUpActivity.class, UtteranceActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(page.findViewById(entries[i]));
            Intent next = waitForStart(main, screens[i]);
            // Only the second entry passes page 0; a missing extra reads as the default 4, so
            // every other entry passes whether or not it sets page.
            assertEquals(i == 1 ? 0 : 4, next.getIntExtra("page", 4));
        }
    }

    @Test
    public void rechargeShowsBalanceAndCoinsFromTheServer() throws Exception {
        myPage(0);
        // The server values change after the page has loaded, so the recharge screen must fetch
        // them again to show 30.0 and 120.0.
        Server.members.get(member.getId()).balance = 30;
        Server.members.get(member.getId()).currency = 120;
        RechargeActivity recharge = follow(main, page.findViewById(R.id.viewBalace), RechargeActivity.class);
        waitFor(() -> text(recharge, R.id.txtBalance).equals("余额：30.0元"));
        assertEquals("心悦币：120.0", text(recharge, R.id.txtCoin));
        // The member object held by the app takes the new balance too.
        assertEquals(30, member.getBalance(), 0);
    }

    @Test
    public void topUpPaidThroughAlipayGrowsTheBalance() throws Exception {
        RechargeActivity recharge = open(R.id.viewBalace, RechargeActivity.class);
        RechargeTwoActivity top = follow(recharge, recharge.findViewById(R.id.btn_recharge), RechargeTwoActivity.class);
        // Choice 3 asks for an amount, and 0 is refused with 金额错误.
        choose(top, 3, "0");
        click(top, R.id.btn_pay);
        waitForToast("金额错误");
        // Choice 1 is the fixed 100元.
        choose(top, 1, null);
        assertEquals("100元", text(top, R.id.txtSelectMoney));
        paidThroughAlipay(top, 100, "充值成功", "￥100元");
        // After success the top-up screen finishes, and both the recharge screen and the "me" page
        // show the new balance.
        assertTrue(top.isFinishing());
        waitFor(() -> text(recharge, R.id.txtBalance).equals("余额：100.0元"));
        assertEquals("余额：100.0元", text(page, R.id.txtBalance));
        assertEquals(100, Server.members.get(member.getId()).balance, 0);
    }

    @Test
    public void coinsPaidThroughAlipayAtTenToTheYuan() throws Exception {
        RechargeActivity recharge = open(R.id.viewBalace, RechargeActivity.class);
        RechargeCoinActivity coin = follow(recharge, recharge.findViewById(R.id.btn_coin), RechargeCoinActivity.class);
        // The coin screen starts at 5.0 yuan.
        assertEquals("5.0", text(coin, R.id.txtMoney));
        choose(coin, 3, "0");
        click(coin, R.id.btn_pay);
        waitForToast("金额错误");
        choose(coin, 3, "35");
        // Coins cost ten to the yuan: 35 coins are 3.5.
        assertEquals("3.5", text(coin, R.id.txtMoney));
        paidThroughAlipay(coin, 3.5, "支付成功", "￥3.5元");
        waitFor(() -> text(recharge, R.id.txtCoin).equals("心悦币：35.0"));
        assertEquals(35, Server.members.get(member.getId()).currency, 0);
    }

    @Test
    public void unpaidAlipayAnswersFailAndCreditNothing() throws Exception {
        RechargeActivity recharge = open(R.id.viewBalace, RechargeActivity.class);
        RechargeTwoActivity top = follow(recharge, recharge.findViewById(R.id.btn_recharge), RechargeTwoActivity.class);
        // PaidAlipay.paid is false, so Alipay answers unpaid; the default top-up is 50.
        click(top, R.id.btn_pay);
        waitForToast("支付失败");
        assertEquals(50, payment(1).amount, 0);
        RechargeCoinActivity coin = follow(recharge, recharge.findViewById(R.id.btn_coin), RechargeCoinActivity.class);
        // Choice 2 is a 20-yuan coin purchase.
        choose(coin, 2, null);
        click(coin, R.id.btn_pay);
        waitForToast("\u05a7校验失败");
        assertEquals(20, payment(2).amount, 0);
        click(coin, R.id.pay_weixin);
        click(coin, R.id.btn_pay);
        // Choosing WeChat is refused without asking the server for a payment.
        waitForToast("微信支付暂不支持");
        for (Server.Payment p : Server.payments.values()) {
            assertFalse(p.paid);
        }
        assertNull(shadowOf(top).getNextStartedActivity());
        assertNull(shadowOf(coin).getNextStartedActivity());
        // Nothing is credited: balance and coins add up to 0.
        assertEquals(0, Server.members.get(member.getId()).balance + Server.members.get(member.getId()).currency, 0);
    }

    @Test
    public void evaluationsListOpenAndDelete() throws Exception {
        // The member has 3 evaluations to start with.
        MyTestActivity tests = open(R.id.viewEvaluation, MyTestActivity.class);
        ListView list = list(tests, 3);
        assertEquals("焦虑自评量表(SAS)", text(row(list, 0), R.id.txtName));
        WebViewActivity web = follow(tests, row(list, 1).findViewById(R.id.viewItem), WebViewActivity.class);
        assertEquals("测评", text(web, R.id.title));
        // The evaluation address carries the row's catId and the member id.
        assertEquals("http://service.example/wx/evaluation/question?type=submit&catId=102&memberId=" + member.getId(),
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        tap(row(list, 0).findViewById(R.id.del));
        waitForToast("删除成功");
        list(tests, 2);
        assertEquals(2, Server.evaluations.get(member.getId()).size());
        // Deleting catId 103 on the server directly, behind the list's back, makes the tap on row
        // 1 answer 该评估不存在.
        post("/mobi/member/deleteEvaluation", "memberId", String.valueOf(member.getId()), "catId", "103");
        tap(row(list, 1).findViewById(R.id.del));
        waitForToast("该评估不存在");
    }

    @Test
    public void favouritesListOpenAndDelete() throws Exception {
        myPage(0);
        String id = String.valueOf(member.getId());
        // Two favourites, experts 1 and 2, added through the server.
        post("/mobi/collect/doCollect", "memberId", id, "expertId", "1");
        post("/mobi/collect/doCollect", "memberId", id, "expertId", "2");
        MyFavorateActivity favourites = follow(main, page.findViewById(R.id.viewFavorate), MyFavorateActivity.class);
        ListView list = list(favourites, 2);
        assertEquals("王立新", text(row(list, 0), R.id.txtName));
        ExpertDetailActivity detail = follow(favourites, row(list, 0).findViewById(R.id.viewItem), ExpertDetailActivity.class);
        waitFor(() -> text(detail, R.id.txtName).equals("王立新"));
        // A second doCollect for expert 2 takes that favourite back, so deleting row 1 answers
        // 该收藏不存在.
        post("/mobi/collect/doCollect", "memberId", id, "expertId", "2");
        tap(row(list, 1).findViewById(R.id.del));
        waitForToast("该收藏不存在");
        tap(row(list, 0).findViewById(R.id.del));
        waitForToast("删除成功");
        list(favourites, 0);
        // Deleting row 0 empties both the list and the server's favourites.
        assertTrue(Server.collects.isEmpty());
    }

    @Test
    public void followUpsPageAndStartTheirEvaluation() throws Exception {
        MyFollowUpActivity follows = open(R.id.viewFllow, MyFollowUpActivity.class);
        // The first page holds 20; selecting row 19 loads the last 5.
        ListView list = list(follows, 20);
        list.setSelection(19);
        settle();
        list(follows, 25);
        // Position 1 is the second follow-up, 张伟's 第2次随访.
        list.performItemClick(null, 1, 1);
        FollowDetailActivty detail = openStarted(follows, FollowDetailActivty.class);
        assertEquals("张伟", text(detail, R.id.txtName));
        assertTrue(text(detail, R.id.txtContent).startsWith("第2次随访"));
        // The start-evaluation address carries catId 103 and the member id.
        WebViewActivity web = follow(detail, detail.findViewById(R.id.txtTest), WebViewActivity.class);
        assertEquals("开始测评", text(web, R.id.title));
        assertEquals("http://admin.clinic.example/wx/evaluation/start?catId=103&memberId=" + member.getId(),
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void doctorsWordsPageAndShowOne() throws Exception {
        UtteranceActivity words = open(R.id.viewUtterance, UtteranceActivity.class);
        // Pages hold 20 rows; the first row is issue 1.
        ListView list = list(words, 20);
        assertEquals("医生说（第1期）", text(row(list, 0), R.id.txtTitle));
        // A refused second page is asked for again by the next load-more.
        loadMoreAfterARefusal(words, "/mobi/test/expertUtterances", 25);
        // Position 21 is the 22nd row, issue 22.
        list.performItemClick(null, 21, 21);
        UtteranceDetailActivty detail = openStarted(words, UtteranceDetailActivty.class);
        assertEquals("医生说（第22期）", text(detail, R.id.title));
        assertEquals("2024-05-22", text(detail, R.id.txtTime));
        assertTrue(text(detail, R.id.txtContent).endsWith("（第22期）"));
    }

    @Test
    public void refusedListShowsTheErrorLayoutAndATapReloads() throws Exception {
        myPage(0);
        // Without the member the server refuses the list, and the empty layout shows a network
        // error.
        Server.Member m = Server.members.remove(member.getId());
        MyTestActivity tests = follow(main, page.findViewById(R.id.viewEvaluation), MyTestActivity.class);
        EmptyLayout empty = (EmptyLayout) tests.findViewById(R.id.empty_layout);
        waitFor(() -> empty.getErrorState() == EmptyLayout.NETWORK_ERROR);
        Server.members.put(m.id, m);
        // The member is back, so a tap loads again: the state is loading at once, and then the 3
        // rows arrive and hide the layout.
        empty.performClick();
        assertEquals(EmptyLayout.NETWORK_LOADING, empty.getErrorState());
        list(tests, 3);
        assertEquals(View.GONE, empty.getVisibility());
    }
}
