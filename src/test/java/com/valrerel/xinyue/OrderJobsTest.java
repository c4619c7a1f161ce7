/*
 * Robolectric tests that drive the member's bookings screen against the in-process Server. Orders
 * are created and paid through the same server posts the app uses. The tests then open the screen
 * through MainActivity's person tab and read or tap the rows of one pager tab's ListView. The
 * tests also change order fields in Server directly to set up cases. The fields memberId, bookings
 * and list are shared state: open must run first, and after each tab() call every row helper acts
 * on the newly shown tab's list.
 */
package com.valrerel.xinyue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrerel.common.widgets.EmptyLayout;
import com.valrerel.xinyue.activity.book.PayActivity;
import com.valrerel.xinyue.activity.book.PaySuccessActivity;
import com.valrerel.xinyue.activity.common.MainActivity;
import com.valrerel.xinyue.activity.my.CommentActivity;
import com.valrerel.xinyue.activity.my.ConsultActivity;
import com.valrerel.xinyue.activity.my.EmptyActivity;
import com.valrerel.xinyue.activity.my.LookActivity;
import com.valrerel.xinyue.fragment.MyFragment;
import com.valrerel.xinyue.voip.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import server.Server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My bookings (EmptyActivity with OrderFragment) and the actions on its rows. */
public class OrderJobsTest extends AppTest {

    /**
     * The id of the member logged in before each test; every submit and pay post is made for it.
     */
    private int memberId;

    /**
     * Set by open and read by tab and show to reach the pager, the tab strip and the page
     * fragments.
     */
    private EmptyActivity bookings;

    /**
     * The ListView of the tab shown last; row, text, press, waitForRows and pull all act on it.
     */
    private ListView list;

    @Before
    public void member() throws Exception {
        memberId = loggedIn(1000).getId();
    }

    /** Books an order as ExpertBookActivity sends it; types 2-4 take the first slot the expert has free. */
    private Server.Order book(int type, int expertId, int count) throws Exception {
        // Tries the next 14 days from tomorrow, and each day's slots in order, until a submit is
        // answered with code 0. The slots always come from the first expert in Server.experts,
        // whatever expertId is.
        for (int day = 1; day <= 14; day++) {
            for (String slot : Server.experts.get(0).times) {
                JsonObject answer = post("/mobi/order/submitOrder", "memberId", "" + memberId, "type", "" + type, "count", "" + count,
                        "time", LocalDate.now().plusDays(day) + " " + slot, "address", "北京市海淀区中关村南大街5号",
                        "expertId", "" + expertId, "airClinicId", "", "isSix", "0");
                if (answer.get("code").getAsInt() == 0) {
                    // The accepted order is read as the last entry of Server.orders, which relies
                    // on submitOrder appending it.
                    return Server.orders.get(Server.orders.size() - 1);
                }
            }
        }
        // Reached only when every day and slot was refused.
        throw new AssertionError("no free slot");
    }

    private Server.Order paid(int type, int expertId, int count) throws Exception {
        Server.Order order = book(type, expertId, count);
        // Pays from the member's balance and fails the test unless the server answers code 0, so
        // callers always get a paid order.
        assertEquals(0, post("/mobi/order/balancePay", "orderNo", order.orderNo, "memberId", "" + memberId).get("code").getAsInt());
        return order;
    }

    /** Opens MyFragment's entry in MainActivity and the EmptyActivity it starts, then waits for the tab's list. */
    private void open(int entry, int tab, int rows) {
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.viewPerson);
        fragment(main, MyFragment.class).getView().findViewById(entry).performClick();
        bookings = openStarted(main, EmptyActivity.class);
        // Each entry opens the screen on its own page. In these tests txtPayMoney opens page 0,
        // txtConsult page 1, txtComment page 2 and viewBook page 4.
        assertEquals(tab, ((ViewPager) bookings.findViewById(R.id.order_pager)).getCurrentItem());
        show(tab, rows);
    }

    /** Taps the tab's title in the strip. */
    private void tab(int tab, int rows) {
        ((ViewGroup) ((ViewGroup) bookings.findViewById(R.id.order_tabs)).getChildAt(0)).getChildAt(tab).performClick();
        // Child 0 of the strip holds one title per page, so a title's index equals its page
        // position.
        assertEquals(tab, ((ViewPager) bookings.findViewById(R.id.order_pager)).getCurrentItem());
        show(tab, rows);
    }

    private void show(int tab, int rows) {
        Fragment orders = bookings.getSupportFragmentManager().findFragmentById(R.id.container);
        // The page fragments live in the child manager of the fragment in R.id.container, under
        // FragmentPagerAdapter's "android:switcher:<pager id>:<position>" tags.
        list = (ListView) orders.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.order_pager + ":" + tab)
                .getView().findViewById(R.id.list_view);
        waitForRows(rows);
    }

    private void waitForRows(int rows) {
        // Waits for exactly rows items and, unless rows is 0, at least one laid-out row view, so
        // row() has a child to read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows && (rows == 0 || list.getChildCount() > 0));
    }

    /** Scrolls the row into view and returns it. */
    private View row(int row) {
        list.setSelection(row);
        waitFor(() -> list.getFirstVisiblePosition() <= row && row <= list.getLastVisiblePosition());
        // The child index is the position minus the first visible one. For example, row 9 with row
        // 3 first on screen is child 6.
        return list.getChildAt(row - list.getFirstVisiblePosition());
    }

    /** The text of a view in the row, or "-" when it is not shown. */
    private String text(int row, int id) {
        View view = row(row).findViewById(id);
        // Any hidden view between the target and the list counts as not shown. This includes a
        // whole button bar that is GONE.
        for (View v = view; v != list; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return "-";
            }
        }
        return ((TextView) view).getText().toString();
    }

    private void press(int row, int button) {
        row(row).findViewById(button).performClick();
    }

    /** Types the reason (if any) into the latest dialog and confirms it. */
    private static void confirm(String reason) {
        // A null reason leaves the dialog's fields alone, so dialogs without txtReason, such as
        // the call-back one, can be confirmed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (reason != null) {
            ((EditText) dialog.findViewById(R.id.txtReason)).setText(reason);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A finger pulling the list down far enough to refresh it. */
    private void pull() {
        // Scrolls to the top first so the list cannot scroll up. Idling lets that settle before
        // the gesture reaches the list's parent.
        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        pull((View) list.getParent());
    }

    @Test
    public void bookingsListOrdersByStatusWithRefreshAndLoadMore() throws Exception {
        // Eleven unpaid text orders (count 2) overfill the first page of 10. The one paid phone
        // order stays out of tab 0.
        for (int i = 0; i < 11; i++) {
            book(1, 1, 2);
        }
        paid(2, 2, 0);
        open(R.id.txtPayMoney, 0, 10);
        assertEquals("待付款", text(0, R.id.txtState));
        assertEquals("王立新", text(0, R.id.txtExpert));
        // The consult screen later shows this expert at 10元/次, so count 2 gives 20.0元.
        assertEquals("20.0元", text(0, R.id.txtCharge));
        // Reaching the last row asks for the next page, which brings in the eleventh order.
        list.setSelection(9);
        waitForRows(11);
        // Status 6 takes the oldest order out of the unpaid tab. After the refresh, 10 of the 11
        // remain.
        Server.orders.get(0).status = 6;
        pull();
        waitForRows(10);

        // A tap on the wrong tab: it has nothing and says so.
        tab(2, 0);
        View empty = ((View) list.getParent().getParent()).findViewById(R.id.empty_layout);
        waitFor(() -> empty.getVisibility() == View.VISIBLE && ((EmptyLayout) empty).getErrorState() == 3);
        tab(1, 1);
        assertEquals("电话", text(0, R.id.txtType));
        assertEquals("待咨询", text(0, R.id.txtState));
        // Index 11 is the paid phone order. Page 4 lists every status, newest first, so that order
        // is row 0.
        Server.orders.get(11).status = 5;
        open(R.id.viewBook, 4, 10);
        assertEquals("电话", text(0, R.id.txtType));
        // Drawn on the row view that showed 退款中 without buttons, a 待回复 row still has its button.
        Server.orders.get(11).status = 4;
        pull();
        waitFor(() -> "待回复".equals(text(0, R.id.txtState)));
        assertEquals("待回复", text(0, R.id.btn_ok));
    }

    @Test
    public void payAndCallBackFromTheListReloadIt() throws Exception {
        Server.Order phone = book(2, 2, 0);
        // The phone order costs 80.0, so a balance of 50 makes the server refuse payment.
        Server.members.get(memberId).balance = 50;
        open(R.id.txtPayMoney, 0, 1);
        press(0, R.id.btn_ok);
        Intent next = waitForStart(bookings, PayActivity.class);
        assertEquals("80.0", next.getStringExtra("money"));
        PayActivity pay = open(PayActivity.class, next);
        // Too little money: the server refuses and the screen says so.
        click(pay, R.id.btn_pay);
        waitForToast("余额不足，请先充值");
        Server.members.get(memberId).balance = 500;
        click(pay, R.id.btn_pay);
        waitForStart(pay, PaySuccessActivity.class);
        waitForRows(0);
        assertEquals(1, phone.status);
        // 500 minus the 80.0 paid leaves 420, and status 1 moves the order out of the unpaid tab.
        assertEquals(420, Server.members.get(memberId).balance, 0);

        tab(1, 1);
        assertEquals("拨打电话", text(0, R.id.btn_ok));
        // Paid after the tab was loaded, so the second row can only appear because the call back
        // reloads the list.
        paid(1, 1, 2);
        press(0, R.id.btn_ok);
        confirm(null);
        // The list reloads after the call back and so shows the order paid meanwhile.
        waitForRows(2);
        assertEquals(1, phone.callBacks);
    }

    @Test
    public void textConsultationSendsAQuestionAndShowsTheRecord() throws Exception {
        // Count 2 allows two questions. The first moves the order to status 4 (待回复) and out of tab
        // 1.
        Server.Order order = paid(1, 1, 2);
        open(R.id.txtConsult, 1, 1);
        assertEquals("立即咨询", text(0, R.id.btn_ok));
        press(0, R.id.btn_ok);
        ConsultActivity consult = openStarted(bookings, ConsultActivity.class);
        waitFor(() -> "王立新".equals(text(consult, R.id.txtName)));
        assertEquals("10元/次", text(consult, R.id.txtPrice));
        click(consult, R.id.btn_commit);
        waitForToast("请填上咨询内容");
        type(consult, R.id.txtContent, "最近总是失眠怎么办？");
        click(consult, R.id.btn_commit);
        waitForToast("提交成功");
        assertTrue(consult.isFinishing());
        waitForRows(0);
        assertEquals(4, order.status);
        assertEquals("最近总是失眠怎么办？", order.details.get(0).get("content"));

        // The second and last question moves the order to the rating tab. The record screen then
        // lists both questions, with the newest second.
        post("/mobi/order/submitRecord", "orderId", "" + order.id, "content", "还会心慌");
        tab(2, 1);
        assertEquals("查看对话", text(0, R.id.btn_cancel));
        press(0, R.id.btn_cancel);
        LookActivity look = openStarted(bookings, LookActivity.class);
        ListView record = (ListView) look.findViewById(R.id.listView);
        waitFor(() -> record.getChildCount() == 2);
        assertEquals("还会心慌", text(record.getChildAt(1), R.id.txtContent));
        assertEquals("我的提问", text(record.getChildAt(1), R.id.txtWho));
        assertEquals(View.GONE, look.findViewById(R.id.btn_commit).getVisibility());
    }

    @Test
    public void ratingMovesTheOrderOutOfWaitingForRating() throws Exception {
        // With count 1, a single question uses the order up and puts it in the rating tab.
        Server.Order order = paid(1, 1, 1);
        post("/mobi/order/submitRecord", "orderId", "" + order.id, "content", "头痛");
        open(R.id.txtComment, 2, 1);
        // A double tap opens the rating screen twice.
        press(0, R.id.btn_ok);
        press(0, R.id.btn_ok);
        Intent first = waitForStart(bookings, CommentActivity.class);
        Intent second = waitForStart(bookings, CommentActivity.class);
        CommentActivity comment = open(CommentActivity.class, first);
        waitFor(() -> "王立新".equals(text(comment, R.id.txtName)));
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(4);
        type(comment, R.id.txtContent, "很耐心");
        click(comment, R.id.right);
        waitForToast("评论成功");
        waitForRows(0);
        // The first rating moves the order to status 3. The second screen, opened by the double
        // tap, is then refused by the server, and no second comment is stored.
        assertEquals(3, order.status);
        assertEquals("4.0", Server.expertComments.get(0).get("score"));
        assertEquals("很耐心", Server.expertComments.get(0).get("content"));
        CommentActivity again = open(CommentActivity.class, second);
        click(again, R.id.right);
        waitForToast("该订单不是待评价订单");
        assertEquals(1, Server.expertComments.size());
    }

    @Test
    public void videoConsultationCallsTheExpertAndThenAwaitsRating() throws Exception {
        // A type 4 (视频) order shows its 视频咨询 button as btn_cancel on the consult tab.
        Server.Order order = paid(4, 2, 0);
        open(R.id.txtConsult, 1, 1);
        press(0, R.id.btn_cancel);
        Intent next = waitForStart(bookings, VideoActivity.class);
        assertEquals(String.valueOf(order.id), next.getStringExtra("orderId"));
        VideoActivity video = open(VideoActivity.class, next);
        assertEquals("正在与专家视频通话：80010002", text(video, R.id.txtCallState));
        // Hanging up twice ends the call and reports it once.
        click(video, R.id.btn_hangup);
        click(video, R.id.btn_hangup);
        waitFor(video::isFinishing);
        waitForRows(0);
        // The call's end moves the order to status 2, and the second hang-up adds no toast.
        assertEquals(2, order.status);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsFollowStatusAndMethod() throws Exception {
        // The balance covers all nine paid orders. Statuses are then set directly, giving 1 待咨询, 2
        // 待评价, 3 已完成, 4 待回复, 5 退款中 and 6 已退款.
        Server.members.get(memberId).balance = 10000;
        paid(1, 1, 1);
        post("/mobi/order/submitRecord", "orderId", "" + Server.orders.get(0).id, "content", "问");
        post("/mobi/comment/doComment", "orderId", "" + Server.orders.get(0).id, "memberId", "" + memberId, "score", "5", "content", "");
        paid(4, 2, 0).status = 3;
        paid(2, 2, 0).status = 5;
        paid(3, 1, 0).status = 6;
        paid(1, 1, 2).status = 2;
        post("/mobi/order/submitRecord", "orderId", "" + paid(1, 1, 2).id, "content", "问");
        paid(4, 2, 0);
        paid(3, 1, 0);
        paid(2, 2, 0);
        book(1, 1, 1);
        // Rows run newest first, so the unpaid book(1, 1, 1) made last comes first and the
        // commented first order comes last. Types map 1 文字, 2 电话, 3 面对面 and 4 视频.
        String[][] rows = {
                // method, state, time, address, btn_ok, btn_cancel
                {"文字", "待付款", "-", "-", "付款", "取消预约"},
                {"电话", "待咨询", "*", "-", "拨打电话", "申请退款"},
                {"面对面", "待咨询", "*", "北京市海淀区中关村南大街5号", "申请退款", "-"},
                {"视频", "待咨询", "*", "-", "申请退款", "视频咨询"},
                {"文字", "待回复", "-", "-", "待回复", "-"},
                {"文字", "待评价", "-", "-", "评价", "查看对话"},
                {"面对面", "已退款", "*", "北京市海淀区中关村南大街5号", "-", "-"},
                {"电话", "退款中", "*", "-", "-", "-"},
                {"视频", "已完成", "*", "-", "-", "-"},
                {"文字", "已完成", "-", "-", "查看对话", "-"}};
        open(R.id.viewBook, 4, 10);
        for (int i = 0; i < rows.length; i++) {
            String[] shown = {text(i, R.id.txtType), text(i, R.id.txtState), text(i, R.id.txtTime), text(i, R.id.txtAddress),
                    text(i, R.id.btn_ok), text(i, R.id.btn_cancel)};
            // The booked time depends on which slot was free, so any shown time becomes "*".
            if (!shown[2].equals("-")) {
                shown[2] = "*";
            }
            assertArrayEquals(rows[i], shown);
        }
    }

    @Test
    public void cancelDropsAnUnpaidOrderWhileARefundWaitsOnAPaidOne() throws Exception {
        Server.Order unpaid = book(1, 1, 1);
        Server.Order text = paid(1, 1, 2);
        Server.Order phone = paid(2, 2, 0);
        // Newest first: phone is row 0, text is row 1 and unpaid is row 2.
        open(R.id.viewBook, 4, 3);
        assertEquals("取消预约", text(2, R.id.btn_cancel));
        press(2, R.id.btn_cancel);
        confirm("改天再约");
        waitForToast("请求成功");
        waitForRows(2);
        // Cancelling an unpaid order removes it from the server, not just from the list.
        assertFalse(Server.orders.contains(unpaid));

        press(0, R.id.btn_cancel);
        confirm("时间冲突");
        waitFor(() -> "退款中".equals(text(0, R.id.txtState)));
        // A paid order is not removed. It stays listed as status 5 with no ok button.
        assertEquals(5, phone.status);
        assertEquals("-", text(0, R.id.btn_ok));

        // The text order was used up elsewhere while its row still offers a refund: the server refuses.
        post("/mobi/order/submitRecord", "orderId", "" + text.id, "content", "问");
        post("/mobi/order/submitRecord", "orderId", "" + text.id, "content", "再问");
        press(1, R.id.btn_cancel);
        confirm("");
        waitForToast("该订单不能退款");
        // The refusal leaves the status at 2, which the two questions set.
        assertEquals(2, text.status);
    }
}
