/*
 * Tests that drive MainActivity's community tab against the Server class that AppTest starts and
 * resets. Each test seeds members, posts and comments over HTTP through publish and post, opens
 * the tab through openCommunity, then taps views and checks both what the feed rows show and what
 * Server holds. The helper feed is used most: it finds the DynamicFragment for a flag among
 * CommunityFragment's child fragments and polls until that list's adapter holds the expected row
 * count. The field main must be set before feed, sheet or waitForStart on main are used. sheet
 * drives the "+" dialog and pickSubCategory drives a tab's category popup.
 */
package com.valrerel.xinyue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrerel.common.imageselector.MultiImageSelectorActivity;
import com.valrerel.common.widgets.EmptyLayout;
import com.valrerel.xinyue.activity.Community.CommentsActivity;
import com.valrerel.xinyue.activity.Community.DynamicActivity;
import com.valrerel.xinyue.activity.Community.ShowBigImage;
import com.valrerel.xinyue.activity.common.MainActivity;
import com.valrerel.xinyue.fragment.CommunityFragment;
import com.valrerel.xinyue.fragment.DynamicFragment;
import com.valrerel.xinyue.model.MobiDynamicCategoryResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import server.Server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community tab of MainActivity, its feed, likes, comments, publishing and pictures. */
public class CommunityJobsTest extends AppTest {

    /**
     * Each test gets a fresh folder, which JUnit deletes afterwards, for the picture files that
     * picture writes.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Set by openCommunity, or directly by a test, and read by feed, sheet and the start checks
     * that follow.
     */
    private MainActivity main;

    /** Logs in as 用户0001, opens MainActivity and its community tab, and waits for the two tabs. */
    private ViewGroup openCommunity() throws Exception {
        // The member is logged in before MainActivity is built, so the screen starts with a member
        // already set.
        loggedIn(0);
        main = open(MainActivity.class, null);
        click(main, R.id.viewCommunity);
        // Tapping viewCommunity must move the content pager to page 3, the community page.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.content)).getCurrentItem());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        // The tab strip's first child holds one view per tab, and the tabs appear only after the
        // screen has opened, so the method polls until both are there.
        waitFor(() -> tabs.getChildCount() == 2);
        return tabs;
    }

    /** The feed list of the tab with the given flag (1 专业, 2 大众), once it holds rows rows. */
    private ListView feed(int flag, int rows) {
        // A one-element array lets the lambda hand back the list it found.
        ListView[] list = new ListView[1];
        waitFor(() -> {
            // The search runs again on each poll, so a fragment that is created while waiting is
            // still found; if several match, the last one wins.
            for (Fragment f : fragment(main, CommunityFragment.class).getChildFragmentManager().getFragments()) {
                // A fragment whose view is not yet created is skipped, because there is no list to
                // read from it.
                if (f instanceof DynamicFragment && f.getArguments().getInt("flag") == flag && f.getView() != null) {
                    list[0] = (ListView) f.getView().findViewById(R.id.list_view);
                }
            }
            // The adapter can still be null right after the view exists, so it is checked before
            // its count is read.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == rows;
        });
        return list[0];
    }

    /** The view in the tree under root that shows exactly this text. */
    private static View find(View root, String text) {
        // The search is depth-first in child order and returns the first view whose text matches
        // exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // A view that is not a ViewGroup ends the loop at once, so leaves are only checked against
        // the text.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps "+" and then the sheet's button with this title. */
    private void sheet(String title) {
        click(main, R.id.ic_add);
        // Runs the looper with the clock moved on so the dialog is showing before it is read as
        // the latest dialog.
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If no view in the dialog shows the title, find returns null and this call throws, which
        // fails the test.
        find(dialog.getWindow().getDecorView(), title).performClick();
        settle();
    }

    /** Taps the tab, then the popup's sub-category cell. */
    private void pickSubCategory(ViewGroup tabs, int tab, int cell) {
        tabs.getChildAt(tab).performClick();
        // The popup comes from the application's shadow, which records the latest popup window
        // shown anywhere in the app.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.gridView);
        // The row view, the position and the id are all passed as cell, as a real tap on the grid
        // would pass them.
        grid.performItemClick(row(grid, cell), cell, cell);
        // Choosing a cell must also close the popup.
        assertFalse(popup.isShowing());
    }

    /** A post written by another client straight to the server; returns its id. */
    private static long publish(int memberId, String catId, String content, String images) throws Exception {
        // images is one string; pictureOpensFullSizeAtThatPicture passes two URLs joined by a
        // comma, and the other tests pass an empty string.
        JsonObject answer = post("/mobi/dynamic/publishDynamic", "memberId", String.valueOf(memberId), "content", content,
                "catId", catId, "images", images);
        return answer.getAsJsonObject("result").get("id").getAsLong();
    }

    /**
     * Always the same second phone number, apart from the one loggedIn uses; Server.reset before
     * each test lets every test register it again.
     */
    private static Server.Member other() throws Exception {
        return register("13800000002", "secret2");
    }

    /** Another member's one 大众 post (category 21); opens the community tab and returns its feed. */
    private ListView onePost(String content, String images) throws Exception {
        // The post is published before the tab opens, so the first load of the feed already holds
        // it.
        publish(other().id, "21", content, images);
        openCommunity();
        return feed(2, 1);
    }

    @Test
    public void communityShowsTabsPopupAndSheet() throws Exception {
        ViewGroup tabs = openCommunity();
        // The tab order is 大众 first and then 专业, the reverse of the flags 2 and 1.
        assertEquals("大众", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("专业", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Tapping a tab both moves trade_pager and opens that tab's sub-category popup.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.trade_pager)).getCurrentItem());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.gridView);
        assertEquals("精神科", text(row(grid, 1), R.id.txtText));
        popup.dismiss();

        // 取消 only closes the sheet, so no screen is started.
        sheet("取消");
        assertNull(shadowOf(main).getNextStartedActivity());
        sheet("专业版");
        Intent next = waitForStart(main, DynamicActivity.class);
        // 专业版 starts DynamicActivity with type 1 and the category whose id is "1".
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals("1", ((MobiDynamicCategoryResult) next.getSerializableExtra("dynamicCategory")).getId());
    }

    @Test
    public void sheetWithoutTheCategoriesOpensNothing() throws Exception {
        // With the category request refused, the sheet has no category to hand on, so choosing 专业版
        // must start nothing.
        Server.failing.add("/mobi/dynamic/categoryList");
        loggedIn(0);
        main = open(MainActivity.class, null);
        click(main, R.id.viewCommunity);
        // Lets the refused request come back before the sheet is opened.
        settle();
        sheet("专业版");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void feedPagesRefreshesAndShowsNoData() throws Exception {
        Server.Member other = other();
        // Twelve posts are two pages: the first load shows ten, newest first, so 帖子12 is row 0.
        for (int i = 1; i <= 12; i++) {
            publish(other.id, "21", "帖子" + i, "");
        }
        openCommunity();
        ListView feed = feed(2, 10);
        assertEquals("帖子12", text(row(feed, 0), R.id.content));
        ListView expert = feed(1, 0);
        EmptyLayout empty = (EmptyLayout) ((View) expert.getParent().getParent()).findViewById(R.id.empty_layout);
        // The 专业 feed has no posts, so its empty layout must reach state 3; the test's name calls
        // this no data.
        waitFor(() -> empty.getErrorState() == 3);

        // Showing row 9, the last of the first page, fires load-more, which brings the two older
        // posts.
        feed.setSelection(9);
        settle();
        feed = feed(2, 12);
        assertEquals("帖子1", text(row(feed, 11), R.id.content));
        feed.setSelection(0);
        settle();
        // Scrolling back to the top and then to the end fires load-more again; settling twice
        // gives it time, and the count stays 12 because there is no third page.
        feed.setSelection(11);
        settle();
        settle();
        assertEquals(12, feed.getAdapter().getCount());

        // Category 22 is also on the 大众 feed, as publishUploadsPicturesAndShowsThePost shows.
        publish(other.id, "22", "新帖", "");
        feed.setSelection(0);
        settle();
        // The list's parent is the refresh layout; a refresh reloads from page 1, so the feed
        // shrinks back to ten rows with the new post first.
        pullDown((View) feed.getParent());
        feed = feed(2, 10);
        assertEquals("新帖", text(row(feed, 0), R.id.content));
    }

    /** A pull down on the feed's refresh layout; the spinner's own animation hands it on, so it runs for real. */
    private static void pullDown(View layout) {
        // Real animations are turned off again right after the pull, so later tests keep the usual
        // shadow behaviour.
        ShadowView.setUseRealViewAnimations(true);
        pull(layout);
        settle();
        ShadowView.setUseRealViewAnimations(false);
    }

    @Test
    public void likeMarksThePost() throws Exception {
        View row = row(onePost("求赞", ""), 0);
        // Tapping the poster's name must start no screen.
        row.findViewById(R.id.name).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        row.findViewById(R.id.phraise).performClick();
        // The like is confirmed on the server before the view is checked.
        waitFor(() -> Server.posts.get(0).likers.size() == 1);
        // The feed is looked up again and the row rebuilt from the adapter, because the row taken
        // before the like does not show the change.
        ListView feed = feed(2, 1);
        waitFor(() -> text(row(feed, 0), R.id.praise).equals("用户0001等1人觉得很赞"));
        // The like icon must be drawn from the pressed drawable after the like.
        assertEquals(R.drawable.praise_press, shadowOf(((ImageView) row(feed, 0).findViewById(R.id.phraise)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void likeTappedTwiceIsTakenBack() throws Exception {
        ListView feed = onePost("求赞", "");
        row(feed, 0).findViewById(R.id.phraise).performClick();
        // The first tap must show a like line before the second tap is made; otherwise the second
        // tap could come first.
        waitFor(() -> text(row(feed, 0), R.id.praise).length() > 0);
        row(feed, 0).findViewById(R.id.phraise).performClick();
        waitFor(() -> text(row(feed, 0), R.id.praise).isEmpty());
        assertTrue(Server.posts.get(0).likers.isEmpty());
    }

    /** Opens CommentsActivity from the intent the feed started, types the text and sends it. */
    private CommentsActivity send(Intent next, String content) {
        // Each call builds a new CommentsActivity from the same intent, so a test can send twice
        // to the same post or comment.
        CommentsActivity screen = open(CommentsActivity.class, next);
        type(screen, R.id.etInput, content);
        click(screen, R.id.release);
        return screen;
    }

    @Test
    public void commentShowsUnderThePost() throws Exception {
        Server.Member other = other();
        long id = publish(other.id, "21", "聊聊", "");
        // Category 11 goes to the 专业 feed, so each tab holds one post.
        publish(other.id, "11", "专业帖", "");
        openCommunity();
        row(feed(2, 1), 0).findViewById(R.id.comment).performClick();
        Intent next = waitForStart(main, CommentsActivity.class);
        // The started intent carries the id of the post whose comment button was tapped.
        assertEquals(id, next.getLongExtra("id", 0));

        CommentsActivity screen = send(next, "");
        // Empty text gives a toast, and nothing reaches the server.
        waitForToast("请填上内容");
        assertTrue(Server.posts.get(0).comments.isEmpty());
        type(screen, R.id.etInput, "说得好");
        // Clearing the toast means only a toast from the second send can satisfy the next wait.
        ShadowToast.reset();
        settle();
        click(screen, R.id.release);
        waitForToast("评论成功");
        // A successful comment closes the comment screen.
        assertTrue(screen.isFinishing());
        assertEquals("说得好", Server.posts.get(0).comments.get(0).get("content"));
        ListView comments = (ListView) row(feed(2, 1), 0).findViewById(R.id.list_comment);
        // A top-level comment shows as the commenter's name, a full-width colon and the text.
        assertEquals("用户0001：说得好", text(row(comments, 0), R.id.txtComment));

        // A comment on the 专业 post shows under that post only.
        row(feed(1, 1), 0).findViewById(R.id.comment).performClick();
        ShadowToast.reset();
        send(waitForStart(main, CommentsActivity.class), "专业评论");
        waitForToast("评论成功");
        // Each post keeps exactly one comment, so a comment is never shown under the other tab's
        // post.
        assertEquals(1, ((ListView) row(feed(1, 1), 0).findViewById(R.id.list_comment)).getAdapter().getCount());
        assertEquals(1, ((ListView) row(feed(2, 1), 0).findViewById(R.id.list_comment)).getAdapter().getCount());
    }

    @Test
    public void replyShowsUnderItsPostAndFailsForAGonePost() throws Exception {
        Server.Member other = other();
        long id = publish(other.id, "21", "聊聊", "");
        publish(other.id, "21", "另一帖", "");
        // A top-level comment (parentId 0) by the other member on the first post; because the feed
        // is newest first, that post is row 1.
        post("/mobi/dynamic/doComment", "dynamicId", String.valueOf(id), "parentId", "0", "content", "有人吗", "memberId", String.valueOf(other.id));
        openCommunity();
        ListView feed = feed(2, 2);
        ListView comments = (ListView) row(feed, 1).findViewById(R.id.list_comment);
        // Tapping an existing comment starts a reply to it instead of a new comment.
        comments.performItemClick(null, 0, 0);
        Intent next = waitForStart(main, CommentsActivity.class);
        send(next, "我在");
        waitForToast("评论成功");
        waitFor(() -> ((ListView) row(feed, 1).findViewById(R.id.list_comment)).getAdapter().getCount() == 2);
        ListView shown = (ListView) row(feed, 1).findViewById(R.id.list_comment);
        // A reply shows as the replier's name, 回复, the replied-to member's name and then the text.
        assertEquals("用户0001 回复 用户0002：我在", text(row(shown, 1), R.id.txtComment));
        assertEquals(0, ((ListView) row(feed, 0).findViewById(R.id.list_comment)).getAdapter().getCount());

        // With the posts gone, sending again to the same intent must fail and leave the screen
        // open.
        Server.posts.clear();
        CommentsActivity screen = send(next, "还在吗");
        waitForToast("评论失败");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void feedFiltersBySubCategory() throws Exception {
        Server.Member other = other();
        // Ten posts in 11 and one in 12 make the 专业 feed eleven rows, one past the first page.
        for (int i = 0; i < 10; i++) {
            publish(other.id, "11", "心理", "");
        }
        publish(other.id, "12", "精神", "");
        publish(other.id, "21", "情感", "");
        ViewGroup tabs = openCommunity();
        // Scrolled to its end first, so the filtered feed must start again from page 1.
        feed(1, 10).setSelection(9);
        settle();
        feed(1, 11);
        // Cell 1 is 精神科, as communityShowsTabsPopupAndSheet checks, so only the category 12 post
        // remains.
        pickSubCategory(tabs, 1, 1);
        ListView expert = feed(1, 1);
        assertEquals("精神", text(row(expert, 0), R.id.content));
        assertEquals("精神科", text(row(expert, 0), R.id.txtCatName));
        // The filter changes the 专业 feed only, and the 大众 feed keeps its one post.
        assertEquals(1, feed(2, 1).getAdapter().getCount());
    }

    private String picture(String name) throws Exception {
        File file = temp.newFile(name);
        // A real 4×4 PNG is written so the upload sends actual file bytes, which are compared with
        // what Server stored.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    @Test
    public void publishUploadsPicturesAndShowsThePost() throws Exception {
        // Eleven older posts, the feed scrolled to its end: the reload after publishing starts from page 1.
        Server.Member other = other();
        for (int i = 0; i < 11; i++) {
            publish(other.id, "21", "旧帖", "");
        }
        openCommunity();
        feed(2, 10).setSelection(9);
        settle();
        ListView feed = feed(2, 11);
        sheet("大众版");
        DynamicActivity screen = openStarted(main, DynamicActivity.class);
        assertEquals("大众", text(screen, R.id.title));
        GridView categories = (GridView) screen.findViewById(R.id.gridView);
        // Category cell 1 decides the catId of the post, checked below as "22".
        categories.performItemClick(row(categories, 1), 1, 1);
        GridView pictures = (GridView) screen.findViewById(R.id.grid_view);
        row(pictures, 0).findViewById(R.id.imgSelect).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(picture("a.png"));
        paths.add(picture("b.png"));
        paths.add(picture("c.png"));
        // The selector's result hands back three paths; the grid then holds four cells, one more
        // than the pictures.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        assertEquals(4, pictures.getAdapter().getCount());
        // The first picture is taken out again; the categories stay.
        View delete = row(pictures, 0).findViewById(R.id.imgDel);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Deleting the first picture leaves b.png and c.png, so the post uploads two images and
        // its first one is b.png.
        delete.performClick();
        assertEquals(3, pictures.getAdapter().getCount());
        assertEquals(3, categories.getAdapter().getCount());

        click(screen, R.id.publish);
        waitForToast("请填上内容");
        // The refused publish adds nothing to the eleven posts already there.
        assertEquals(11, Server.posts.size());
        type(screen, R.id.edit_text, "晒晒今天");
        ShadowToast.reset();
        click(screen, R.id.publish);
        waitForToast("发布成功");
        assertTrue(screen.isFinishing());
        // The new post is the twelfth on the server, so index 11.
        Server.Post post = Server.posts.get(11);
        assertEquals("22", post.catId);
        assertEquals(2, post.images.size());
        // Server.uploads is keyed by the part of the image URL that starts at "upload/".
        String saved = post.images.get(0).substring(post.images.get(0).indexOf("upload/"));
        assertArrayEquals(Files.readAllBytes(Paths.get(paths.get(1))), Server.uploads.get(saved));
        // After publishing, the feed reloads from page 1: ten rows with the new post first,
        // although eleven rows were shown before.
        feed = feed(2, 10);
        View row = row(feed, 0);
        assertEquals("晒晒今天", text(row, R.id.content));
        assertEquals(2, ((GridView) row.findViewById(R.id.image_list)).getAdapter().getCount());
    }

    @Test
    public void pictureOpensFullSizeAtThatPicture() throws Exception {
        View row = row(onePost("风景", "http://127.0.0.1:18080/upload/a.jpg,http://127.0.0.1:18080/upload/b.jpg"), 0);
        row.findViewById(R.id.avater).performClick();
        // Tapping the avatar must start no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        GridView images = (GridView) row.findViewById(R.id.image_list);
        row(images, 1).performClick();
        ShowBigImage big = openStarted(main, ShowBigImage.class);
        ViewPager pager = (ViewPager) big.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Tapping the second picture opens the pager at index 1 out of two pages.
        assertEquals(1, pager.getCurrentItem());
    }
}
