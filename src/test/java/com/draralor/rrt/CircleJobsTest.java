/*
 * Tests the circle tab, post detail, post editor, school blog, photo wall, album and photo viewer
 * screens end to end, checking both what is on screen and what the server holds afterwards. Each
 * test first seeds data as a user through helpers that talk to the server directly (publish,
 * upload), then signs the teacher in with openCircle and clicks through real views. Screen waits
 * go through helpers such as row and shownCell, which run the main looper until a post or picture
 * appears and then assert it is on screen. Server state is read back with detail or teacherPosts.
 */
package com.draralor.rrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.draralor.rrt.activity.BlogDetailActivity;
import com.draralor.rrt.activity.HomePageActivity;
import com.draralor.rrt.activity.OwnerPageActivity;
import com.draralor.rrt.activity.PhotoPackageActivity;
import com.draralor.rrt.activity.PhotoShowActivity;
import com.draralor.rrt.activity.PhotoWallActivity;
import com.draralor.rrt.activity.SchoolBlogActivity;
import com.draralor.rrt.activity.SendCircleActivity;
import com.draralor.rrt.fragment.CircleFragment;
import com.draralor.rrt.fragment.PhotoWallFragment;
import com.draralor.rrt.fragment.PhotoWallListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/** Circle tab, blog posts and photo albums against the stand-in server. */
public class CircleJobsTest extends AppTest {

    /** A user publishes a public post of category 1 at the platform; gives its id. */
    private static int publish(String user, String title, String media) throws Exception {
        // The content field is "内容" plus the title. mtype is 1 when media is empty and 2
        // otherwise: publish(u, "春游", "") sends 1, while two uploaded ids joined by a comma send
        // 2.
        JSONObject post = new JSONObject().put("t", title).put("c", "内容" + title).put("media", media)
                .put("mtype", media.isEmpty() ? 1 : 2).put("scope", 0).put("state", 1).put("tags", "").put("id", 0).put("cat", 1);
        // The body starts with "{", so call sends it as JSON. The reply's "data" field holds the
        // new post's id, and tokenOf signs the user in again on every call.
        return new JSONObject(call(tokenOf(user), "POST", "https://www.app.example/Blog/Publish", post.toString())).getInt("data");
    }

    /** A user uploads a picture of one colour to the file server; gives its id. */
    private static String upload(String user, int color) throws Exception {
        // A 120 by 90 bitmap filled with the given colour, so uploads with different colours give
        // different PNGs.
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The upload is written by hand because call only sends JSON or form bodies, and this one
        // needs multipart.
        HttpURLConnection c = (HttpURLConnection) new URL("https://files.example/file/upfile").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("authorization", "Bearer " + tokenOf(user));
        // The boundary b0 declared here must match the delimiters written into the body below.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        try (OutputStream out = c.getOutputStream()) {
            // A single part named "file" with filename p.png carries the PNG bytes.
            out.write("--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.png\"\r\nContent-Type: image/png\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            out.write(png.toByteArray());
            // The closing delimiter "--b0--" ends the multipart body.
            out.write("\r\n--b0--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // The response is read from getInputStream directly, so an error status throws instead of
        // giving the error body as call does. The "data" string is the file id, which posts use as
        // media and picture URLs end with.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("data");
    }

    private static JSONObject detail(int id) throws Exception {
        // Always reads as mingmama, whoever wrote the post. Tests use the fields pc (likes), comm
        // (comments), c (text) and media.
        return new JSONObject(call(tokenOf("mingmama"), "GET", "https://api.example/Blog/Detail?id=" + id, null));
    }

    /** The teacher's own posts as the platform has them. */
    private static JSONArray teacherPosts() throws Exception {
        // Reads as zhanglaoshi with a count of 100 from start 0.
        // newPostWithPhotoIsPublishedAndShown scans this array for its title.
        return new JSONArray(call(tokenOf("zhanglaoshi"), "GET", "https://www.app.example/Blog/List?userId=1001&start=0&count=100&type=4", null));
    }

    /** Signs the teacher in and opens the circle tab; gives the tab's fragment once its header is filled. */
    private static CircleFragment openCircle() {
        // login gives the home screen's intent, and start builds HomePageActivity from it through
        // onResume.
        HomePageActivity home = start(HomePageActivity.class, login("zhanglaoshi"));
        home.findViewById(R.id.circle).performClick();
        CircleFragment circle = null;
        // Keeps the last CircleFragment among the fragments. If there is none, circle stays null
        // and the next line throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment) circle = (CircleFragment) f;
        }
        View root = circle.getView();
        // The tab counts as loaded once the header's school name text is non-empty.
        waitFor("circle header", () -> ((TextView) root.findViewById(R.id.top_s)).getText().length() > 0);
        // Without this wait, the tab's views would still sit off screen while the pager scrolls,
        // and assertShown would fail.
        inPlace(home.findViewById(R.id.fragment_activity_main_viewpager), root);
        return circle;
    }

    /** Waits until the pager has scrolled (as it does while it draws) to the page. */
    private static void inPlace(ViewPager pager, View page) {
        int[] at = new int[2];
        waitFor("page in place", () -> {
            // Nothing draws in the test, so the pager's scroll is advanced by calling
            // computeScroll directly. An x of 0 means the page's left edge is at the window's
            // left.
            pager.computeScroll();
            page.getLocationInWindow(at);
            return at[0] == 0;
        });
    }

    /** Waits until the pull list under root shows a post with this title on screen; gives its row. */
    private static View row(View root, String title) {
        View[] found = new View[1];
        waitFor("post " + title, () -> {
            // Only children that are currently laid out are searched, so a post counts only once
            // its row is on screen.
            ListView list = ((PullToRefreshListView) root.findViewById(R.id.circle_list)).getRefreshableView();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(R.id.fb_bt);
                // If several rows carry the title, the last matching child is kept.
                if (t != null && title.equals(t.getText().toString())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        assertShown("title " + title, found[0].findViewById(R.id.fb_bt));
        assertShown("text of " + title, found[0].findViewById(R.id.fb_nr));
        return found[0];
    }

    /** Waits until the picture cell of a grid shows its picture. */
    private static View shownCell(GridView grid, int position) {
        // Waits until the grid has more than position children and that cell's ImageView has a
        // drawable, meaning its picture has loaded.
        waitFor("picture " + position, () -> grid.getChildCount() > position
                && ((ImageView) grid.getChildAt(position).findViewById(R.id.circle_pic_view)).getDrawable() != null);
        assertShown("picture " + position, grid.getChildAt(position));
        return grid.getChildAt(position);
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Clicks the cell of a picture grid. */
    private static void clickCell(GridView grid, int position) {
        // Builds a new view from the adapter instead of using the on-screen child.
        // performItemClick passes position as both the position and the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The circle tab shows other users' posts with their comments; a like and a comment reach the server. */
    @Test
    public void circleTabShowsPostsLikeAndComment() throws Exception {
        int id = publish("mingmama", "春游", "");
        // The comment is seeded as mingmama before the teacher opens the tab, so it is already in
        // the first load. Its content is URL-encoded for the query string.
        call(tokenOf("mingmama"), "GET", "https://www.circle.example/Blog/SendComment?id=" + id + "&content=" + java.net.URLEncoder.encode("带水壶", "UTF-8"), null);
        CircleFragment circle = openCircle();
        View row = row(circle.getView(), "春游");
        assertShown("school name", circle.getView().findViewById(R.id.top_s));
        ListView comments = row.findViewById(R.id.circle_comm_view);
        // Non-breaking spaces are turned into plain spaces and the ends are trimmed, so only the
        // comment text itself has to match.
        assertEquals("带水壶", ((TextView) comments.getChildAt(0).findViewById(R.id.circle_comm_nr)).getText().toString().replace('\u00a0', ' ').trim());
        assertShown("comment", comments.getChildAt(0).findViewById(R.id.circle_comm_nr));
        screenshot(circle.requireActivity(), "circle.png");
        row.findViewById(R.id.circle_z_pic).performClick();
        // The like count shows in this text with a leading space: after one like it reads " 1
        // 人觉得很赞".
        waitFor("like", () -> ((TextView) row.findViewById(R.id.circle_z_view)).getText().toString().equals(" 1 人觉得很赞"));
        assertShown("likes", row.findViewById(R.id.circle_z_view));
        // The comment button shows the tab's shared input field and send button, which are looked
        // up from the fragment's view and not from the row.
        row.findViewById(R.id.circle_comm_botton).performClick();
        ((EditText) circle.getView().findViewById(R.id.circle_comm_text)).setText("真好");
        circle.getView().findViewById(R.id.message_send).performClick();
        // The input field being emptied is the sign that the comment was sent.
        waitFor("comment", () -> ((EditText) circle.getView().findViewById(R.id.circle_comm_text)).getText().length() == 0);
        JSONObject post = detail(id);
        assertEquals(1, post.getInt("pc"));
        // Index 1, because index 0 holds mingmama's seeded comment, so the teacher's comment comes
        // second.
        assertEquals("真好", post.getJSONArray("comm").getJSONObject(1).getString("c"));
        assertEquals("张老师", post.getJSONArray("comm").getJSONObject(1).getJSONObject("cuser").getString("name"));
    }

    /** A long circle list flung to its end shows its last post. */
    @Test
    public void circleTabFlungToTheEndShowsTheLastPost() throws Exception {
        StringBuilder ids = new StringBuilder();
        // Fifteen posts are published, and their ids are collected as "id1,id2,...," with a
        // trailing comma for the delete call.
        for (int i = 1; i <= 15; i++) {
            ids.append(publish("mingmama", "远足" + i, "")).append(',');
        }
        CircleFragment circle = openCircle();
        row(circle.getView(), "远足15");
        ListView list = ((PullToRefreshListView) circle.getView().findViewById(R.id.circle_list)).getRefreshableView();
        // Selects index count - 1, scrolling the list to its last item. The next row call waits
        // until "远足1" is among the visible children.
        list.setSelection(list.getCount() - 1);
        row(circle.getView(), "远足1");
        // The server runs once per test class (AppTest), so these 15 posts would otherwise still
        // be there in later tests of this class.
        call(tokenOf("mingmama"), "GET", "https://www.app.example/Blog/Delete?ids=" + ids, null);
    }

    /** The circle tab's post button writes a post with a photo; the tab then shows it. */
    @Test
    public void newPostWithPhotoIsPublishedAndShown() throws Exception {
        CircleFragment circle = openCircle();
        HomePageActivity home = (HomePageActivity) circle.requireActivity();
        assertShown("post button", home.findViewById(R.id.go));
        home.findViewById(R.id.go).performClick();
        // The post button only requests SendCircleActivity. The test starts it itself from a copy
        // of that request, which it keeps to return the result at the end.
        Intent request = waitForStart(SendCircleActivity.class);
        SendCircleActivity send = start(SendCircleActivity.class, new Intent(request));
        // The categories come from the server, so the test waits for their first view before
        // checking what is shown.
        waitFor("categories", () -> ((android.widget.AdapterView<?>) send.findViewById(R.id.circle_cat_view)).getChildCount() > 0);
        assertShown("category", ((android.widget.AdapterView<?>) send.findViewById(R.id.circle_cat_view)).getChildAt(0));
        assertShown("public", send.findViewById(R.id.send_tag_wqgk));
        assertShown("class only", send.findViewById(R.id.send_tag_bm));

        send.findViewById(R.id.upload_pic).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Invokes the popup's listener directly with the menu item at index 1; the picker request
        // it starts is captured next.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        // Writes a real PNG to the cache folder, then returns its file URI as the picker's
        // RESULT_OK data.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(0x43, 0xA0, 0x47));
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload is complete once its toast text has appeared.
        waitFor("upload", () -> "图片上传成功！".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) send.findViewById(R.id.send_circle_title)).setText("运动会");
        ((EditText) send.findViewById(R.id.send_notice_content)).setText("今天开运动会");
        screenshot(send, "send.png");
        send.findViewById(R.id.go).performClick();
        waitFor("publish", send::isFinishing);
        // Publishing finishes the screen with result code 8.
        assertEquals(8, shadowOf(send).getResultCode());

        JSONObject post = null;
        JSONArray mine = teacherPosts();
        for (int i = 0; i < mine.length(); i++) {
            // Finds the post by title among the teacher's posts. If it is missing, post stays null
            // and the next assertion throws.
            if ("运动会".equals(mine.getJSONObject(i).getString("t"))) post = mine.getJSONObject(i);
        }
        assertEquals("今天开运动会", post.getString("c"));
        // mtype 2, because a photo was attached.
        assertEquals(2, post.getInt("mtype"));
        assertEquals(1, post.getInt("cat"));
        assertFalse(post.getString("media").isEmpty());

        // Hands the editor's result back to the home screen under the original request, as happens
        // when a real activity returns.
        shadowOf(home).receiveResult(request, 8, shadowOf(send).getResultIntent());
        // The new post's row must appear, and the first cell of its picture grid must show its
        // picture.
        shownCell(row(circle.getView(), "运动会").findViewById(R.id.fb_tp), 0);
    }

    /** The own page (header button) lists the user's posts; one is edited, then deleted at the server. */
    @Test
    public void ownPageEditsAndDeletesAPost() throws Exception {
        int id = publish("zhanglaoshi", "旧日志", "");
        CircleFragment circle = openCircle();
        // The header's circle_zy_button opens the user's own page.
        circle.getView().findViewById(R.id.circle_zy_button).performClick();
        OwnerPageActivity owner = start(OwnerPageActivity.class, waitForStart(OwnerPageActivity.class));
        // The title is the user's display name followed by "个人主页".
        assertEquals("张老师个人主页", ((TextView) owner.findViewById(R.id.title)).getText().toString());
        View row = row(root(owner), "旧日志");
        assertShown("edit", row.findViewById(R.id.circle_edite));
        assertShown("delete", row.findViewById(R.id.circle_del));
        screenshot(owner, "owner.png");

        row.findViewById(R.id.circle_edite).performClick();
        // Editing reuses SendCircleActivity, filled in with the post's title.
        SendCircleActivity edit = start(SendCircleActivity.class, waitForStart(SendCircleActivity.class));
        assertEquals("修改日志", ((TextView) edit.findViewById(R.id.title)).getText().toString());
        assertEquals("旧日志", ((EditText) edit.findViewById(R.id.send_circle_title)).getText().toString());
        // Here the wait is for the adapter and not for child views, which is enough for the save
        // below.
        waitFor("categories", () -> ((android.widget.AdapterView<?>) edit.findViewById(R.id.circle_cat_view)).getAdapter() != null);
        ((EditText) edit.findViewById(R.id.send_notice_content)).setText("改过的内容");
        edit.findViewById(R.id.go).performClick();
        waitFor("edit", edit::isFinishing);
        // The server holds the new text under the same id, so editing changed the existing post.
        assertEquals("改过的内容", detail(id).getString("c"));

        row.findViewById(R.id.circle_del).performClick();
        // Deleting asks for confirmation first; only the positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("delete", () -> "日志删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After deletion, the server answers a detail request for that id with this text instead
        // of JSON.
        assertEquals("no such post", call(tokenOf("zhanglaoshi"), "GET", "https://api.example/Blog/Detail?id=" + id, null));
    }

    /** Editing an own post, its two photos are deleted one after the other; the saved post keeps neither. */
    @Test
    public void editedPostKeepsNoDeletedPhoto() throws Exception {
        // Two photos, uploaded in order and joined with a comma as the media field.
        int id = publish("zhanglaoshi", "两张照片", upload("zhanglaoshi", Color.RED) + "," + upload("zhanglaoshi", Color.BLUE));
        CircleFragment circle = openCircle();
        circle.getView().findViewById(R.id.circle_zy_button).performClick();
        OwnerPageActivity owner = start(OwnerPageActivity.class, waitForStart(OwnerPageActivity.class));
        row(root(owner), "两张照片").findViewById(R.id.circle_edite).performClick();
        SendCircleActivity edit = start(SendCircleActivity.class, waitForStart(SendCircleActivity.class));
        waitFor("categories", () -> ((android.widget.AdapterView<?>) edit.findViewById(R.id.circle_cat_view)).getAdapter() != null);
        android.widget.AdapterView<?> photos = edit.findViewById(R.id.send_circle_img_list);
        // Waits for two photo cells, with the second cell's picture loaded.
        waitFor("the photos", () -> photos.getChildCount() == 2
                && ((ImageView) photos.getChildAt(1).findViewById(R.id.send_notice_addimg)).getDrawable() != null);
        assertShown("photo", photos.getChildAt(1));
        screenshot(edit, "edit-photos.png");
        // First pass with 2 left, second with 1. Each pass waits for the count, then long-presses
        // cell 0 and deletes it from the dialog. shown is copied because the lambda needs an
        // effectively final value.
        for (int left = 2; left > 0; left--) {
            int shown = left;
            waitFor(shown + " photos", () -> photos.getChildCount() == shown);
            photos.getChildAt(0).performLongClick();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.delete_praise).performClick();
        }
        edit.findViewById(R.id.go).performClick();
        waitFor("edit", edit::isFinishing);
        // An empty media string confirms that neither photo was kept.
        assertEquals("", detail(id).getString("media"));
    }

    /** Before its categories have come (here the request is refused), the post screen asks for a category. */
    @Test
    public void sendWithoutCategoriesAsksForOne() {
        // Started directly with an empty "datas" bundle and without signing in. The click comes
        // before any looper run, so no categories have loaded.
        SendCircleActivity send = start(SendCircleActivity.class, new Intent().putExtra("datas", new android.os.Bundle()));
        send.findViewById(R.id.go).performClick();
        // The toast is checked synchronously, because the click handler shows it at once.
        assertEquals("没有选择分类，请添加分类！", ShadowToast.getTextOfLatestToast());
    }

    /** A row opens the post's detail; a comment (and its deletion), a like and an unlike reach the server. */
    @Test
    public void detailCommentsLikesAndUnlikes() throws Exception {
        int id = publish("mingmama", "家长会", "");
        CircleFragment circle = openCircle();
        row(circle.getView(), "家长会").performClick();
        BlogDetailActivity blog = start(BlogDetailActivity.class, waitForStart(BlogDetailActivity.class));
        // Detail has loaded once its title view holds the post's title.
        waitFor("detail", () -> "家长会".equals(((TextView) blog.findViewById(R.id.fb_bt)).getText().toString()));
        assertShown("title", blog.findViewById(R.id.fb_bt));
        assertShown("text", blog.findViewById(R.id.fb_nr));

        ((EditText) blog.findViewById(R.id.circle_comm_text)).setText("收到");
        blog.findViewById(R.id.circle_send_comm).performClick();
        ListView comments = blog.findViewById(R.id.circle_comm_view);
        // The comment is on the server by the time it is shown, so detail is read right after.
        waitFor("comment shown", () -> comments.getChildCount() > 0);
        assertEquals("收到", detail(id).getJSONArray("comm").getJSONObject(0).getString("c"));
        assertShown("comment", comments.getChildAt(0).findViewById(R.id.circle_comm_nr));
        screenshot(blog, "detail.png");
        // Invokes the comments' long-click listener directly for position 0 with id 0.
        comments.getOnItemLongClickListener().onItemLongClick(comments, comments.getChildAt(0), 0, 0);
        // The long press opens a popup window labelled "删除"; clicking its copy_layout deletes the
        // comment.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("删除", ((TextView) popup.findViewById(R.id.art_text)).getText().toString());
        popup.findViewById(R.id.copy_layout).performClick();
        waitFor("comment deleted", () -> "评论删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, detail(id).getJSONArray("comm").length());

        TextView likes = blog.findViewById(R.id.circle_z_view);
        // The same button toggles: the first click likes (count 1), the second click unlikes
        // (count 0), and each change is checked both on screen and at the server.
        blog.findViewById(R.id.circle_z_button_view).performClick();
        waitFor("like", () -> likes.getText().toString().equals(" 1 人觉得很赞"));
        assertShown("likes", likes);
        assertEquals(1, detail(id).getInt("pc"));
        blog.findViewById(R.id.circle_z_button_view).performClick();
        waitFor("unlike", () -> likes.getText().toString().equals(" 0 人觉得很赞"));
        assertEquals(0, detail(id).getInt("pc"));
    }

    /** The school name in the header opens the school's blog page with its public posts. */
    @Test
    public void schoolNameOpensSchoolBlog() throws Exception {
        publish("mingmama", "校园新闻", "");
        CircleFragment circle = openCircle();
        // Reads the school name before clicking, because the school page's title must be that name
        // followed by "主页".
        String school = ((TextView) circle.getView().findViewById(R.id.top_s)).getText().toString();
        circle.getView().findViewById(R.id.top_s).performClick();
        SchoolBlogActivity page = start(SchoolBlogActivity.class, waitForStart(SchoolBlogActivity.class));
        assertEquals(school + "主页", ((TextView) page.findViewById(R.id.title)).getText().toString());
        View row = row(root(page), "校园新闻");
        screenshot(page, "school.png");
        row.performClick();
        // Only checks that a detail activity start was requested.
        waitForStart(BlogDetailActivity.class);
    }

    /** A pull down on the school's blog page shows a post published since it opened. */
    @Test
    public void schoolBlogPullDownShowsNewPosts() throws Exception {
        publish("mingmama", "校园新闻", "");
        CircleFragment circle = openCircle();
        circle.getView().findViewById(R.id.top_s).performClick();
        SchoolBlogActivity page = start(SchoolBlogActivity.class, waitForStart(SchoolBlogActivity.class));
        row(root(page), "校园新闻");
        // Published after the page has already loaded, so this post can only appear through the
        // refresh.
        publish("mingmama", "运动会通知", "");
        ((PullToRefreshListView) page.findViewById(R.id.circle_list)).setRefreshing();
        row(root(page), "运动会通知");
    }

    /** The grid of the first photo row on screen in a pull list. */
    private static GridView photoGrid(View root) {
        ListView list = ((PullToRefreshListView) root.findViewById(R.id.circle_list)).getRefreshableView();
        GridView[] grid = new GridView[1];
        // Each visible row is checked, and a later row with a photo_wall grid replaces an earlier
        // one in grid[0].
        waitFor("photos", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.photo_wall) != null) grid[0] = list.getChildAt(i).findViewById(R.id.photo_wall);
            }
            return grid[0] != null;
        });
        return grid[0];
    }

    /** The cell of a picture grid whose picture URL ends so. */
    private static int cellOf(GridView grid, String end) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Adapter items are picture URL strings, matched by suffix. If none matches, the
            // result is -1.
            if (((String) grid.getAdapter().getItem(i)).endsWith(end)) return i;
        }
        return -1;
    }

    /** The album button opens the photo wall with the own posts' photos and the album list. */
    @Test
    public void photoWallShowsPhotosAndAlbums() throws Exception {
        String photo = upload("zhanglaoshi", Color.rgb(0xFB, 0x8C, 0x00));
        publish("zhanglaoshi", "照片", photo);
        CircleFragment circle = openCircle();
        // The header's circle_xc_button opens the photo wall.
        circle.getView().findViewById(R.id.circle_xc_button).performClick();
        PhotoWallActivity wall = start(PhotoWallActivity.class, waitForStart(PhotoWallActivity.class));
        View photos = null, albums = null;
        // Both pages' views come from the wall's fragments. A view stays null if its fragment is
        // absent.
        for (Fragment f : wall.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotoWallFragment) photos = f.getView();
            if (f instanceof PhotoWallListFragment) albums = f.getView();
        }
        GridView grid = photoGrid(photos);
        // Picture URLs end in "/file/getfile/" plus the uploaded id, which identifies the cell of
        // the uploaded photo.
        int cell = cellOf(grid, "/file/getfile/" + photo);
        shownCell(grid, cell);
        screenshot(wall, "wall.png");
        clickCell(grid, cell);
        Intent show = waitForStart(PhotoShowActivity.class);
        // The viewer is asked to open at the clicked cell's position.
        assertEquals(cell, show.getIntExtra("position", -1));

        wall.findViewById(R.id.photo_wall_list).performClick();
        // photo_wall_list switches the swich_activity pager to the album page, and inPlace waits
        // for that scroll.
        inPlace(wall.findViewById(R.id.swich_activity), albums);
        ListView albumList = ((PullToRefreshListView) albums.findViewById(R.id.circle_list)).getRefreshableView();
        View[] album = new View[1];
        waitFor("albums", () -> {
            for (int i = 0; i < albumList.getChildCount(); i++) {
                TextView t = albumList.getChildAt(i).findViewById(R.id.wall_list_title);
                if (t != null && "日志相册".equals(t.getText().toString())) album[0] = albumList.getChildAt(i);
            }
            return album[0] != null;
        });
        assertShown("album", album[0].findViewById(R.id.wall_list_title));
        screenshot(wall, "albums.png");
        // Opening the album requests PhotoPackageActivity with actionType "img_info" and the
        // album's title.
        album[0].findViewById(R.id.wall_list_view).performClick();
        Intent open = waitForStart(PhotoPackageActivity.class);
        assertEquals("img_info", open.getStringExtra("actionType"));
        assertEquals("日志相册", open.getStringExtra("title"));
    }

    /** An album shows its photos; a long press deletes one at the server. */
    @Test
    public void albumDeletesAPhoto() throws Exception {
        String keep = upload("zhanglaoshi", Color.rgb(0x43, 0xA0, 0x47)), gone = upload("zhanglaoshi", Color.rgb(0x8E, 0x24, 0xAA));
        int id = publish("zhanglaoshi", "相册", keep + "," + gone);
        // The sign-in only sets up the session; its home intent is not used. The album is started
        // directly with the extras the wall passes.
        login("zhanglaoshi");
        PhotoPackageActivity album = start(PhotoPackageActivity.class,
                new Intent().putExtra("actionType", "img_info").putExtra("title", "日志相册"));
        GridView grid = photoGrid(root(album));
        // Finds the cell for the photo to delete by the "/" plus its id suffix.
        int cell = cellOf(grid, "/" + gone);
        View view = shownCell(grid, cell);
        screenshot(album, "album.png");
        // Invokes the grid's long-click listener directly, with the cell index as both position
        // and id.
        grid.getOnItemLongClickListener().onItemLongClick(grid, view, cell, cell);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertShown("delete", dialog.findViewById(R.id.delete_praise));
        dialog.findViewById(R.id.delete_praise).performClick();
        waitFor("delete", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The post's media is now exactly the kept id, with no comma left.
        assertEquals(keep, detail(id).getString("media"));
    }

    /** A post's photo opens the full-screen viewer on that photo; a tap closes it. */
    @Test
    public void photoViewerShowsTheTappedPhoto() throws Exception {
        String first = upload("mingmama", Color.rgb(0x1E, 0x88, 0xE5)), second = upload("mingmama", Color.rgb(0xE5, 0x39, 0x35));
        publish("mingmama", "画展", first + "," + second);
        CircleFragment circle = openCircle();
        GridView photos = row(circle.getView(), "画展").findViewById(R.id.fb_tp);
        shownCell(photos, 1);
        // The second photo is tapped, so the viewer should open on index 1.
        clickCell(photos, 1);
        PhotoShowActivity viewer = start(PhotoShowActivity.class, waitForStart(PhotoShowActivity.class));
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The viewer opens at the tapped cell's index.
        assertEquals(1, pager.getCurrentItem());
        @SuppressWarnings("unchecked")
        List<String> urls = (List<String>) viewer.getIntent().getSerializableExtra("imageList");
        assertTrue(urls.get(1).endsWith("/file/getfile/" + second));
        PhotoView photo = pager.getChildAt(0).findViewById(R.id.photo_view);
        waitFor("photo", () -> photo.getDrawable() != null);
        assertShown("photo", photo);
        // The photo fills the pager's full height.
        assertEquals(pager.getHeight(), photo.getHeight());
        screenshot(viewer, "viewer.png");
        // A tap on the photo finishes the viewer.
        photo.getOnViewTapListener().onViewTap(photo, 1, 1);
        assertTrue(viewer.isFinishing());
    }
}
