/*
 * Robolectric tests drive the expert, booking, consultation-form, payment, news and scan screens
 * against the in-process Server and check both what the screens show and what the Server recorded
 * (orders, collects, air forms, uploads). Each test logs in, opens a screen, clicks views by id,
 * waits for the asynchronous answers, and follows started intents into the next screen. Data a
 * test needs is put into Server's static lists or seed before the screen opens, so every asserted
 * count is the seeded data plus those additions. Dialog helpers remember the latest dialog before
 * a click and wait for a different one that is showing, so a dialog left from an earlier step is
 * never mistaken for the new one. Booking tests reach ExpertBookActivity through
 * ExpertDetailActivity with a form id and tag, then step through the time picker's rows.
 */
package com.valrerel.xinyue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valrerel.common.imageselector.MultiImageSelectorActivity;
import com.valrerel.xinyue.activity.book.CommentListActivity;
import com.valrerel.xinyue.activity.book.ExpertActivity;
import com.valrerel.xinyue.activity.book.ExpertBookActivity;
import com.valrerel.xinyue.activity.book.ExpertDetailActivity;
import com.valrerel.xinyue.activity.book.PayActivity;
import com.valrerel.xinyue.activity.book.PaySuccessActivity;
import com.valrerel.xinyue.activity.book.RecommendActivity;
import com.valrerel.xinyue.activity.common.MainActivity;
import com.valrerel.xinyue.activity.common.WebViewActivity;
import com.valrerel.xinyue.activity.home.AirRoomActivity;
import com.valrerel.xinyue.activity.home.AirRoomTwoActivity;
import com.valrerel.xinyue.activity.home.NewsActivity;
import com.valrerel.xinyue.activity.home.ScanActivity;
import com.valrerel.xinyue.activity.my.EmptyActivity;
import com.valrerel.xinyue.model.MobiExpertResult;
import com.valrerel.xinyue.model.MobiMemberResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Experts, booking, the consultation form, paying, news and scan. */
public class ExpertJobsTest extends AppTest {

    /**
     * Toast the booking screen shows for a slot it won't take; busyBookedAndFullSlotsAreRefused
     * waits for it after each refused pick.
     */
    private static final String REFUSED = "该时间段 专家不可预约！请重新选择！";

    /**
     * Passes the row view, its position and the adapter's item id, the same arguments a real tap
     * gives the list's item-click listener; positions count header rows, so j12's position 0 is
     * its header.
     */
    private static void tapRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.list_view);
    }

    /** The view of MainActivity's tab page. */
    private static View page(MainActivity main, int tab) {
        // The tab index is the fragment's place in the fragment manager's list: these tests use 0
        // for home, 1 for scan and 2 for book.
        return main.getSupportFragmentManager().getFragments().get(tab).getView();
    }

    /** Scrolls the list to its last row. */
    private static void scrollToEnd(ListView list) {
        // Selecting the last row lets the list see its end, and idling the looper runs the layout
        // and any load of the next page it starts.
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
    }

    private static Dialog newDialog(Dialog before) {
        // ShadowDialog.getLatestDialog keeps returning the last dialog even after it is closed, so
        // the identity check stops an earlier dialog from ending the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps an item of the list dialog that the click opens. */
    private static void choose(Activity activity, int id, int item) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(activity, id);
        // The cast assumes the click opens a support AlertDialog with a list, such as the marriage
        // or address choice.
        ListView items = ((android.support.v7.app.AlertDialog) newDialog(before)).getListView();
        tapRow(items, item);
    }

    /** Opens the time dialog and returns its picker: row 0 steps the day, row 1 the slot, row 2 holds 取消 and 确定. */
    private static ViewGroup times(ExpertBookActivity book) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(book, R.id.txtTime);
        // The wait also needs the picker view, so the ViewGroup returned below is never null.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.date_time_picker) != null);
        return (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.date_time_picker);
    }

    private static View picker(ViewGroup picker, int row, int child) {
        // In each row, child 1 holds the label and child 2 steps forward; in row 2, child 1 is 确定.
        return ((ViewGroup) picker.getChildAt(row)).getChildAt(child);
    }

    private static String label(ViewGroup picker, int row) {
        return ((TextView) picker(picker, row, 1)).getText().toString();
    }

    /** Steps to the day and the slot with the given label, and presses 确定. */
    private static void pick(ViewGroup picker, LocalDate day, String slot) {
        // The label is compared with LocalDate.toString, so it must be an ISO date; the bound of
        // 15 steps keeps a day that never appears from looping forever, and the day itself goes
        // unchecked here, since callers check txtTime.
        for (int i = 0; i < 15 && !label(picker, 0).equals(day.toString()); i++) {
            picker(picker, 0, 2).performClick();
        }
        // Slot labels carry markers such as (已预约), so the caller names the full label; after 5
        // steps the assertion below fails if it never showed.
        for (int i = 0; i < 5 && !label(picker, 1).equals(slot); i++) {
            picker(picker, 1, 2).performClick();
        }
        assertEquals(slot, label(picker, 1));
        picker(picker, 2, 1).performClick();
    }

    private static LocalDate next(DayOfWeek... days) {
        // Starts from tomorrow, never today, and walks forward to the first of the given weekdays;
        // on a Friday with Monday to Friday it passes Saturday and Sunday and returns Monday. It
        // needs at least one day, or the loop never ends.
        LocalDate day = LocalDate.now().plusDays(1);
        while (!java.util.Arrays.asList(days).contains(day.getDayOfWeek())) {
            day = day.plusDays(1);
        }
        return day;
    }

    /** The booking screen for expert 1, reached from its detail screen with the given form id and tag. */
    private static ExpertBookActivity book(String formId, boolean tag) {
        // The expert carries only its id, so the wait for the name below shows that the detail
        // screen fetched the rest; a null formId puts a null "id" extra.
        Intent intent = new Intent().putExtra("expert", expertWithId(1)).putExtra("id", formId).putExtra("tag", tag);
        ExpertDetailActivity detail = open(ExpertDetailActivity.class, intent);
        waitFor(() -> "王立新".equals(text(detail, R.id.txtName)));
        click(detail, R.id.btn_book);
        return openStarted(detail, ExpertBookActivity.class);
    }

    private static MobiExpertResult expertWithId(int id) {
        // Gson fills only id; every other field keeps its default.
        return new com.google.gson.Gson().fromJson("{\"id\":" + id + "}", MobiExpertResult.class);
    }

    /** An order taking an expert's slot, as another member's booking would. */
    private static void taken(String bucket, LocalDate day, String slot) {
        // Status 1 is the value j18 sees after payment, so the booking screen counts this slot as
        // taken; bucket holds the mode, "phone" or "six" in these tests.
        Server.Order o = new Server.Order();
        o.expertId = 1;
        o.bucket = bucket;
        o.slotDate = day.toString();
        o.slotTime = slot;
        o.status = 1;
        Server.orders.add(o);
    }

    /** Experts with the ids from to to, named 专家 and their id. */
    private static void addExperts(int from, int to) {
        // Both bounds count: addExperts(1, 12) adds 12 experts, 专家1 to 专家12.
        for (int i = from; i <= to; i++) {
            Server.Expert e = new Server.Expert();
            e.id = i;
            e.name = "专家" + i;
            Server.experts.add(e);
        }
    }

    @Test
    public void j12HomeListsRecommendedExpertsAndOpensThem() throws Exception {
        loggedIn(0);
        MainActivity main = open(MainActivity.class, null);
        ListView list = (ListView) page(main, 0).findViewById(R.id.list_view);
        // The count includes the header, so 3 rows are the header and two seeded experts.
        waitFor(() -> list.getCount() == 3);
        assertEquals("李静", text(row(list, 2), R.id.txtName));
        // The header row is no expert: tapping it opens nothing.
        tapRow(list, 0);
        // No started activity means the header tap opened nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        tapRow(list, 2);
        Intent detail = waitForStart(main, ExpertDetailActivity.class);
        ExpertDetailActivity screen = open(ExpertDetailActivity.class, detail);
        waitFor(() -> "李静".equals(text(screen, R.id.txtName)));
        int[] shortcuts = {R.id.txtRirroom, R.id.txtScan, R.id.txtBook, R.id.txtNews};
        Class<?>[] screens = {AirRoomActivity.class, ScanActivity.class, ExpertActivity.class, NewsActivity.class};
        // The shortcut views sit in the list's header, so they are found through the list; each
        // click must start the screen at the same index.
        for (int i = 0; i < shortcuts.length; i++) {
            list.findViewById(shortcuts[i]).performClick();
            waitForStart(main, screens[i]);
        }
    }

    @Test
    public void j13BookTabPagesTheExperts() throws Exception {
        loggedIn(0);
        // With no experts the first load comes back empty and the empty layout shows 暂无数据.
        Server.experts.clear();
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.viewBook);
        View tab = page(main, 2);
        ListView list = (ListView) tab.findViewById(R.id.list_view);
        // Child 1 of the empty layout is its message text.
        TextView empty = (TextView) ((ViewGroup) tab.findViewById(R.id.empty_layout)).getChildAt(1);
        waitFor(() -> "暂无数据".equals(empty.getText().toString()));
        addExperts(1, 12);
        // Tapping the empty layout loads again, now finding the 12 experts added above.
        tab.findViewById(R.id.empty_layout).performClick();
        // Pages hold 10 rows: 10 on the first load, then 2 more when scrolling reaches the end.
        waitFor(() -> list.getCount() == 10);
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 12);
        assertEquals("专家12", text(row(list, 11), R.id.txtName));
        // Scrolling on past the last page keeps what is shown.
        scrollToEnd(list);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(12, list.getCount());
        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        // A pull loads from the first page again, so the count drops back to 10 rather than
        // growing.
        pull(tab.findViewById(R.id.refresh));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> list.getCount() == 10);
        tapRow(list, 1);
        Intent detail = waitForStart(main, ExpertDetailActivity.class);
        // This list has no header: position 1 is the second expert, id 2.
        assertEquals(2, ((MobiExpertResult) detail.getSerializableExtra("expert")).getId());
    }

    @Test
    public void j14ExpertAndRecommendListsPassTheFormOn() throws Exception {
        loggedIn(0);
        // Form id "77" and tag true are what the expert list and the detail screen must pass on.
        AirRoomTwoActivity two = open(AirRoomTwoActivity.class, new Intent().putExtra("id", "77").putExtra("tag", true));
        click(two, R.id.find_expert);
        ExpertActivity experts = openStarted(two, ExpertActivity.class);
        waitFor(() -> list(experts).getCount() == 3);
        tapRow(list(experts), 2);
        Intent detail = waitForStart(experts, ExpertDetailActivity.class);
        // Position 2 is the third expert, id 3, since this list has no header.
        assertEquals(3, ((MobiExpertResult) detail.getSerializableExtra("expert")).getId());
        assertEquals("77", detail.getStringExtra("id"));
        assertTrue(detail.getBooleanExtra("tag", false));
        click(two, R.id.recommend);
        RecommendActivity recommend = openStarted(two, RecommendActivity.class);
        waitFor(() -> list(recommend).getCount() == 2);
        // Pulling again shows the list anew rather than adding it twice.
        Server.experts.get(2).recommend = true;
        pull(recommend.findViewById(R.id.refresh));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> list(recommend).getCount() == 3);
        tapRow(list(recommend), 0);
        detail = waitForStart(recommend, ExpertDetailActivity.class);
        assertEquals(1, ((MobiExpertResult) detail.getSerializableExtra("expert")).getId());
        assertEquals("77", detail.getStringExtra("id"));
    }

    @Test
    public void j15DetailShowsCommentsAndTogglesTheFavourite() throws Exception {
        MobiMemberResult member = loggedIn(0);
        // 25 comments for expert 1, added in order 评论1 to 评论25.
        for (int i = 1; i <= 25; i++) {
            Map<String, Object> c = new HashMap<>();
            c.put("expertId", 1);
            c.put("memberName", "用户" + i);
            c.put("score", "4");
            c.put("content", "评论" + i);
            Server.expertComments.add(c);
        }
        ExpertDetailActivity detail = open(ExpertDetailActivity.class, new Intent().putExtra("expert", expertWithId(1)));
        ListView comments = (ListView) detail.findViewById(R.id.listView);
        // The expert and its comments come in two answers.
        waitFor(() -> comments.getCount() == 2 && "王立新".equals(text(detail, R.id.txtName)));
        assertEquals("200元/次", text(detail, R.id.txtPrice));
        // Row 0 holds 评论25, the last one added, so the newest comes first.
        assertEquals("评论25", text(row(comments, 0), R.id.txtContent));
        click(detail, R.id.viewFavorate);
        waitForToast("收藏成功");
        assertEquals("已收藏", text(detail, R.id.txtFavorate));
        // Favourites are kept on the server as memberId:expertId.
        assertTrue(Server.collects.contains(member.getId() + ":1"));
        // A second tap takes the favourite back.
        click(detail, R.id.viewFavorate);
        waitForToast("取消收藏");
        assertTrue(Server.collects.isEmpty());
        click(detail, R.id.txtlookMore);
        CommentListActivity all = openStarted(detail, CommentListActivity.class);
        // The full list pages in 20s: 20 rows, then the last 5 after scrolling, ending with 评论1.
        waitFor(() -> list(all).getCount() == 20);
        scrollToEnd(list(all));
        waitFor(() -> list(all).getCount() == 25);
        assertEquals("评论1", text(row(list(all), 24), R.id.txtContent));
    }

    @Test
    public void j16BookingTakesTheCountOrATimeAndSubmitsTheOrder() throws Exception {
        // The form the member sent from the air room before choosing this expert.
        String form = post("/mobi/airClinic/submit", "memberId", String.valueOf(loggedIn(0).getId()), "name", "张三", "mobile", "13800000001",
                "age", "30", "profession", "教师", "marriage", "已婚", "symptom", "失眠").get("result").getAsString();
        ExpertBookActivity book = book(form, true);
        click(book, R.id.btn_book);
        waitForToast("请填写咨询条数");
        type(book, R.id.txtCount, "3");
        // Text mode costs 10 per message: 3 × 10 = 30.0.
        assertEquals("收费：￥30.0", text(book, R.id.charge));
        click(book, R.id.btn_book);
        Intent pay = waitForStart(book, PayActivity.class);
        assertEquals("30.0", pay.getStringExtra("money"));
        // The order exists before payment and carries the count and the form id.
        Server.Order text = Server.orders.get(0);
        assertEquals(3, text.count);
        assertEquals(form, text.airClinicId);
        // Face to face needs a time, so booking without one gives 请选择时间.
        click(book, R.id.face);
        click(book, R.id.btn_book);
        waitForToast("请选择时间");
        LocalDate day = next(DayOfWeek.MONDAY, DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY, DayOfWeek.FRIDAY);
        pick(times(book), day, "10:00-11:00");
        assertEquals(day + " 10:00-11:00", text(book, R.id.txtTime));
        choose(book, R.id.txtAddress, 1);
        assertEquals("北京市朝阳区建国路88号", text(book, R.id.txtAddress));
        click(book, R.id.btn_book);
        pay = waitForStart(book, PayActivity.class);
        // The face fee stays 300.0 though 3 was typed as the count: it is not multiplied.
        assertEquals("300.0", pay.getStringExtra("money"));
        Server.Order face = Server.orders.get(1);
        assertEquals("北京市朝阳区建国路88号", face.address);
        assertEquals(day.toString(), face.slotDate);
    }

    @Test
    public void j17AirRoomUploadsThePicturesAndSubmitsTheForm() throws Exception {
        loggedIn(0);
        AirRoomActivity room = open(AirRoomActivity.class, new Intent());
        // The mobile is filled in from the logged-in member.
        assertEquals("13800000001", text(room, R.id.txtMobile));
        type(room, R.id.txtProfession, "教师");
        choose(room, R.id.txtMarriage, 1);
        assertEquals("已婚", text(room, R.id.txtMarriage));
        type(room, R.id.txtSymptom, "失眠");
        click(room, R.id.commit);
        // Commit without an age is refused before anything is sent.
        waitForToast("请输入年龄");
        type(room, R.id.txtAge, "30");
        GridView grid = (GridView) room.findViewById(R.id.grid_view);
        row(grid, 0).findViewById(R.id.imgSelect).performClick();
        Intent selector = waitForStart(room, MultiImageSelectorActivity.class);
        ArrayList<String> pictures = new ArrayList<>();
        // Two small real JPEG files give the upload some content.
        for (int i = 0; i < 2; i++) {
            File file = Files.createTempFile("picture", ".jpg").toFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            pictures.add(file.getPath());
        }
        // Hands back the chosen paths under select_result, as the image selector would.
        shadowOf(room).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", pictures));
        // Three cells: the two pictures and one more cell.
        assertEquals(3, grid.getAdapter().getCount());
        click(room, R.id.commit);
        Intent next = waitForStart(room, AirRoomTwoActivity.class);
        Map<String, String> form = Server.airForms.get(0);
        // The id passed on to the next screen is the id the server gave the form.
        assertEquals(next.getStringExtra("id"), form.get("id"));
        assertEquals("已婚", form.get("marriage"));
        assertEquals(2, Server.uploads.size());
        // The images field holds the uploaded paths joined by commas.
        assertTrue(form.get("images").startsWith("upload/"));
        assertEquals(2, form.get("images").split(",").length);
    }

    @Test
    public void bookingWithoutTagGoesThroughTheFormToPayment() throws Exception {
        loggedIn(0);
        // Without the tag, booking first opens the consultation form, and submitting it goes
        // straight to payment.
        ExpertBookActivity book = book(null, false);
        type(book, R.id.txtCount, "2");
        click(book, R.id.btn_book);
        AirRoomActivity room = openStarted(book, AirRoomActivity.class);
        type(room, R.id.txtAge, "30");
        type(room, R.id.txtProfession, "教师");
        choose(room, R.id.txtMarriage, 1);
        type(room, R.id.txtSymptom, "失眠");
        click(room, R.id.commit);
        Intent pay = waitForStart(room, PayActivity.class);
        // Text mode, 2 × 10 = 20.0, and the order takes the id of the form just sent.
        assertEquals("20.0", pay.getStringExtra("money"));
        assertEquals(Server.airForms.get(0).get("id"), Server.orders.get(0).airClinicId);
        assertEquals(2, Server.orders.get(0).count);
    }

    @Test
    public void j18PayFromTheBalance() throws Exception {
        // A balance of 20 is less than the 30.0 due, so the first attempt is refused and the order
        // stays at status 0.
        MobiMemberResult member = loggedIn(20);
        ExpertBookActivity book = book(null, true);
        type(book, R.id.txtCount, "3");
        click(book, R.id.btn_book);
        PayActivity pay = openStarted(book, PayActivity.class);
        assertEquals("￥30.0元", text(pay, R.id.txtMoney));
        click(pay, R.id.btn_pay);
        waitForToast("余额不足，请先充值");
        assertEquals(0, Server.orders.get(0).status);
        // The server's balance is raised to 100; after paying, 100 − 30 = 70, and the member
        // object held by the app shows 70 too.
        Server.members.get(member.getId()).balance = 100;
        click(pay, R.id.btn_pay);
        PaySuccessActivity success = openStarted(pay, PaySuccessActivity.class);
        assertEquals(1, Server.orders.get(0).status);
        assertEquals(70.0, Server.members.get(member.getId()).balance, 0);
        assertEquals(70.0, member.getBalance(), 0);
        assertEquals("￥30.0元", text(success, R.id.txtPayMoney));
        click(success, R.id.btn_book);
        waitForStart(success, EmptyActivity.class);
    }

    @Test
    public void j19NewsOpensTheArticle() throws Exception {
        loggedIn(0);
        NewsActivity news = open(NewsActivity.class, new Intent());
        // The seed holds 12 articles, one page.
        waitFor(() -> list(news).getCount() == 12);
        // Scrolling past the only page keeps the rows.
        scrollToEnd(list(news));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(12, list(news).getCount());
        String title = text(row(list(news), 0), R.id.txtTitle);
        tapRow(list(news), 0);
        WebViewActivity web = openStarted(news, WebViewActivity.class);
        assertEquals(title, text(web, R.id.title));
        // The web screen takes the tapped article's title and loads its address.
        assertEquals("http://news.example/info/1", shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void j20ScanTabTakesAPictureAndReadsItsCode() throws Exception {
        loggedIn(0);
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.viewScan);
        page(main, 1).findViewById(R.id.btn_scan).performClick();
        ScanActivity scan = openStarted(main, ScanActivity.class);
        click(scan, R.id.btn_take);
        // Taking a picture first asks for the camera permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(scan.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result is delivered by hand; 0 is PackageManager.PERMISSION_GRANTED.
        scan.onRequestPermissionsResult(shadowOf(scan).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent camera = shadowOf(scan).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A picture without a code is not read.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
        assertEquals("未识别到二维码，请重新拍照", text(scan, R.id.txtResult));
        // ZXing encodes a known text, and each module is painted black or white into a 200×200
        // bitmap that the screen must read back.
        BitMatrix code = new QRCodeWriter().encode("xinyue://expert/1", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The permission is granted now, so this tap starts the camera intent read below.
        click(scan, R.id.btn_take);
        camera = shadowOf(scan).getNextStartedActivity();
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertEquals("xinyue://expert/1", text(scan, R.id.txtResult));
    }

    @Test
    public void feeFollowsTheModeAndTheCount() throws Exception {
        loggedIn(0);
        ExpertBookActivity book = book(null, true);
        // With no count typed, the text fee is 10.0 in one format; typing a count switches to the
        // other format with 10 per message.
        assertEquals("收费:10.0元", text(book, R.id.charge));
        type(book, R.id.txtCount, "4");
        assertEquals("收费：￥40.0", text(book, R.id.charge));
        type(book, R.id.txtCount, "");
        // An empty count falls back to the price of one message.
        assertEquals("收费：￥10.0", text(book, R.id.charge));
        int[] modes = {R.id.phone, R.id.face, R.id.video};
        String[] fees = {"收费:100.0元", "收费:300.0元", "收费:200.0元"};
        for (int i = 0; i < modes.length; i++) {
            click(book, modes[i]);
            assertEquals(fees[i], text(book, R.id.charge));
        }
        // 六方视频 changes the video fee from 200.0 to 80.0.
        click(book, R.id.checkboxSix);
        assertEquals("收费:80.0元", text(book, R.id.charge));
        // Back to video with 六方视频 still checked: the six-party fee again.
        click(book, R.id.phone);
        click(book, R.id.video);
        assertEquals("收费:80.0元", text(book, R.id.charge));
    }

    @Test
    public void busyBookedAndFullSlotsAreRefused() throws Exception {
        loggedIn(0);
        // The weekday phone slot is booked once; the Saturday six-party slot is booked 6 times,
        // which fills it.
        LocalDate weekday = next(DayOfWeek.MONDAY, DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY, DayOfWeek.FRIDAY);
        LocalDate saturday = next(DayOfWeek.SATURDAY);
        taken("phone", weekday, "09:00-10:00");
        for (int i = 0; i < 6; i++) {
            taken("six", saturday, "14:00-15:00");
        }
        ExpertBookActivity book = book(null, true);
        click(book, R.id.phone);
        // A Saturday phone slot is shown as not free, and picking it is refused.
        pick(times(book), saturday, "09:00-10:00(非空闲)");
        waitForToast(REFUSED);
        ShadowToast.reset();
        pick(times(book), weekday, "09:00-10:00(已预约)");
        waitForToast(REFUSED);
        // Refused picks leave the time empty.
        assertEquals("", text(book, R.id.txtTime));
        click(book, R.id.video);
        click(book, R.id.checkboxSix);
        ShadowToast.reset();
        // The picker marks the six-party slot full, and picking it is refused.
        pick(times(book), saturday, "14:00-15:00(人数已约完)");
        waitForToast(REFUSED);
        pick(times(book), saturday, "15:00-16:00");
        assertEquals(saturday + " 15:00-16:00", text(book, R.id.txtTime));
        click(book, R.id.btn_book);
        assertEquals("80.0", waitForStart(book, PayActivity.class).getStringExtra("money"));
        // Orders 0 to 6 are the 7 taken above, so the new one is at index 7 and is flagged
        // six-party.
        assertEquals("1", Server.orders.get(7).isSix);
        // Face to face with 六方视频 still checked keeps its own slots and is no six-party order.
        click(book, R.id.face);
        pick(times(book), weekday, "10:00-11:00");
        choose(book, R.id.txtAddress, 0);
        click(book, R.id.btn_book);
        assertEquals("300.0", waitForStart(book, PayActivity.class).getStringExtra("money"));
        // Order 8 is face to face at 300.0 and not six-party, though the checkbox stays checked.
        assertEquals("0", Server.orders.get(8).isSix);
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        loggedIn(0);
        // With the 3 seeded experts this gives 12: a full first page of 10 and 2 more.
        addExperts(4, 12);
        ExpertActivity experts = open(ExpertActivity.class, new Intent());
        waitFor(() -> list(experts).getCount() == 10);
        loadMoreAfterARefusal(experts, "/mobi/expert/list", 12);

        JsonArray all = Server.seed.getAsJsonArray("news");
        // Ten copies of the first article make 22: a first page of 20 and 2 more.
        for (int i = 13; i <= 22; i++) {
            all.add(all.get(0));
        }
        NewsActivity news = open(NewsActivity.class, new Intent());
        waitFor(() -> list(news).getCount() == 20);
        loadMoreAfterARefusal(news, "/mobi/info/list", 22);
    }

    @Test
    public void leavingBeforeTheListsArriveIsNoCrash() throws Exception {
        loggedIn(0);
        // The server answers only once it is let go, after the tabs' views are gone.
        synchronized (Server.class) {
            // While this thread holds the Server class lock, the server does not answer, so the
            // answers arrive after both screens are destroyed.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            Robolectric.buildActivity(EmptyActivity.class).setup().pause().stop().destroy();
        }
        // Waits 1.5 seconds so the late answers reach the destroyed views; the test passes if none
        // of them throws.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
