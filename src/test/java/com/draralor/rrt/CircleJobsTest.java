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
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/** Circle tab, blog posts and photo albums (J24–J31) against the stand-in server. */
public class CircleJobsTest extends AppTest {

    /** A user publishes a public post of category 1 at the platform; gives its id. */
    private static int publish(String user, String title, String media) throws Exception {
        JSONObject post = new JSONObject().put("t", title).put("c", "内容" + title).put("media", media)
                .put("mtype", media.isEmpty() ? 1 : 2).put("scope", 0).put("state", 1).put("tags", "").put("id", 0).put("cat", 1);
        return new JSONObject(call(tokenOf(user), "POST", "https://www.app.example/Blog/Publish", post.toString())).getInt("data");
    }

    private static JSONObject detail(int id) throws Exception {
        return new JSONObject(call(tokenOf("mingmama"), "GET", "https://api.example/Blog/Detail?id=" + id, null));
    }

    /** The teacher's own posts as the platform has them. */
    private static JSONArray teacherPosts() throws Exception {
        return new JSONArray(call(tokenOf("zhanglaoshi"), "GET", "https://www.app.example/Blog/List?userId=1001&start=0&count=100&type=4", null));
    }

    /** Signs the teacher in and opens the circle tab; gives the tab's fragment once its header is filled. */
    private static CircleFragment openCircle() {
        HomePageActivity home = start(HomePageActivity.class, login("zhanglaoshi"));
        home.findViewById(R.id.circle).performClick();
        CircleFragment circle = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment) circle = (CircleFragment) f;
        }
        View root = circle.getView();
        waitFor("circle header", () -> ((TextView) root.findViewById(R.id.top_s)).getText().length() > 0);
        return circle;
    }

    /** Waits until the pull list under root shows a post with this title; gives its row. */
    private static View row(View root, String title) {
        View[] found = new View[1];
        waitFor("post " + title, () -> {
            ListView list = ((PullToRefreshListView) root.findViewById(R.id.circle_list)).getRefreshableView();
            for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View v = list.getAdapter().getView(i, null, list);
                if (title.equals(((TextView) v.findViewById(R.id.fb_bt)).getText().toString())) {
                    found[0] = v;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Clicks the cell of a picture grid. */
    private static void clickCell(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** J24: the circle tab shows other users' posts; a like and a comment reach the server. */
    @Test
    public void circleTabShowsPostsLikeAndComment() throws Exception {
        int id = publish("mingmama", "春游", "");
        CircleFragment circle = openCircle();
        View row = row(circle.getView(), "春游");
        row.findViewById(R.id.circle_z_pic).performClick();
        waitFor("like", () -> ((TextView) row.findViewById(R.id.circle_z_view)).getText().toString().equals(" 1 人觉得很赞"));
        row.findViewById(R.id.circle_comm_botton).performClick();
        ((EditText) circle.getView().findViewById(R.id.circle_comm_text)).setText("真好");
        circle.getView().findViewById(R.id.message_send).performClick();
        waitFor("comment", () -> ((EditText) circle.getView().findViewById(R.id.circle_comm_text)).getText().length() == 0);
        JSONObject post = detail(id);
        assertEquals(1, post.getInt("pc"));
        assertEquals("真好", post.getJSONArray("comm").getJSONObject(0).getString("c"));
        assertEquals("张老师", post.getJSONArray("comm").getJSONObject(0).getJSONObject("cuser").getString("name"));
    }

    /** J25: the circle tab's post button writes a post with a photo; the tab then shows it. */
    @Test
    public void newPostWithPhotoIsPublishedAndShown() throws Exception {
        CircleFragment circle = openCircle();
        HomePageActivity home = (HomePageActivity) circle.requireActivity();
        home.findViewById(R.id.go).performClick();
        Intent request = waitForStart(SendCircleActivity.class);
        SendCircleActivity send = start(SendCircleActivity.class, new Intent(request));
        waitFor("categories", () -> ((android.widget.AdapterView<?>) send.findViewById(R.id.circle_cat_view)).getAdapter() != null);

        send.findViewById(R.id.upload_pic).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor("upload", () -> "图片上传成功！".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) send.findViewById(R.id.send_circle_title)).setText("运动会");
        ((EditText) send.findViewById(R.id.send_notice_content)).setText("今天开运动会");
        send.findViewById(R.id.go).performClick();
        waitFor("publish", send::isFinishing);
        assertEquals(8, shadowOf(send).getResultCode());

        JSONObject post = null;
        JSONArray mine = teacherPosts();
        for (int i = 0; i < mine.length(); i++) {
            if ("运动会".equals(mine.getJSONObject(i).getString("t"))) post = mine.getJSONObject(i);
        }
        assertEquals("今天开运动会", post.getString("c"));
        assertEquals(2, post.getInt("mtype"));
        assertEquals(1, post.getInt("cat"));
        assertFalse(post.getString("media").isEmpty());

        shadowOf(home).receiveResult(request, 8, shadowOf(send).getResultIntent());
        row(circle.getView(), "运动会");
    }

    /** J26: the own page (header button) lists the user's posts; one is edited, then deleted at the server. */
    @Test
    public void ownPageEditsAndDeletesAPost() throws Exception {
        int id = publish("zhanglaoshi", "旧日志", "");
        CircleFragment circle = openCircle();
        circle.getView().findViewById(R.id.circle_zy_button).performClick();
        OwnerPageActivity owner = start(OwnerPageActivity.class, waitForStart(OwnerPageActivity.class));
        assertEquals("张老师个人主页", ((TextView) owner.findViewById(R.id.title)).getText().toString());
        View row = row(root(owner), "旧日志");

        row.findViewById(R.id.circle_edite).performClick();
        SendCircleActivity edit = start(SendCircleActivity.class, waitForStart(SendCircleActivity.class));
        assertEquals("修改日志", ((TextView) edit.findViewById(R.id.title)).getText().toString());
        assertEquals("旧日志", ((EditText) edit.findViewById(R.id.send_circle_title)).getText().toString());
        waitFor("categories", () -> ((android.widget.AdapterView<?>) edit.findViewById(R.id.circle_cat_view)).getAdapter() != null);
        ((EditText) edit.findViewById(R.id.send_notice_content)).setText("改过的内容");
        edit.findViewById(R.id.go).performClick();
        waitFor("edit", edit::isFinishing);
        assertEquals("改过的内容", detail(id).getString("c"));

        assertEquals(View.VISIBLE, row.findViewById(R.id.circle_del).getVisibility());
        row.findViewById(R.id.circle_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("delete", () -> "日志删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("no such post", call(tokenOf("zhanglaoshi"), "GET", "https://api.example/Blog/Detail?id=" + id, null));
    }

    /** J27: a row opens the post's detail; a comment (and its deletion), a like and an unlike reach the server. */
    @Test
    public void detailCommentsLikesAndUnlikes() throws Exception {
        int id = publish("mingmama", "家长会", "");
        CircleFragment circle = openCircle();
        row(circle.getView(), "家长会").performClick();
        BlogDetailActivity blog = start(BlogDetailActivity.class, waitForStart(BlogDetailActivity.class));
        waitFor("detail", () -> "家长会".equals(((TextView) blog.findViewById(R.id.fb_bt)).getText().toString()));

        ((EditText) blog.findViewById(R.id.circle_comm_text)).setText("收到");
        blog.findViewById(R.id.circle_send_comm).performClick();
        waitFor("comment shown", () -> ((ListView) blog.findViewById(R.id.circle_comm_view)).getAdapter() != null);
        assertEquals("收到", detail(id).getJSONArray("comm").getJSONObject(0).getString("c"));
        ListView comments = blog.findViewById(R.id.circle_comm_view);
        comments.getOnItemLongClickListener().onItemLongClick(comments, comments.getAdapter().getView(0, null, comments), 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.copy_layout).performClick();
        waitFor("comment deleted", () -> "评论删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, detail(id).getJSONArray("comm").length());

        TextView likes = blog.findViewById(R.id.circle_z_view);
        blog.findViewById(R.id.circle_z_button_view).performClick();
        waitFor("like", () -> likes.getText().toString().equals(" 1 人觉得很赞"));
        assertEquals(1, detail(id).getInt("pc"));
        blog.findViewById(R.id.circle_z_button_view).performClick();
        waitFor("unlike", () -> likes.getText().toString().equals(" 0 人觉得很赞"));
        assertEquals(0, detail(id).getInt("pc"));
    }

    /** J28: the school name in the header opens the school's blog page with its public posts. */
    @Test
    public void schoolNameOpensSchoolBlog() throws Exception {
        publish("mingmama", "校园新闻", "");
        CircleFragment circle = openCircle();
        String school = ((TextView) circle.getView().findViewById(R.id.top_s)).getText().toString();
        circle.getView().findViewById(R.id.top_s).performClick();
        SchoolBlogActivity page = start(SchoolBlogActivity.class, waitForStart(SchoolBlogActivity.class));
        assertEquals(school + "主页", ((TextView) page.findViewById(R.id.title)).getText().toString());
        row(root(page), "校园新闻").performClick();
        waitForStart(BlogDetailActivity.class);
    }

    /** J29: the album button opens the photo wall with the own posts' photos and the album list. */
    @Test
    public void photoWallShowsPhotosAndAlbums() throws Exception {
        publish("zhanglaoshi", "照片", "wall1");
        CircleFragment circle = openCircle();
        circle.getView().findViewById(R.id.circle_xc_button).performClick();
        PhotoWallActivity wall = start(PhotoWallActivity.class, waitForStart(PhotoWallActivity.class));
        View photos = null, albums = null;
        for (Fragment f : wall.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotoWallFragment) photos = f.getView();
            if (f instanceof PhotoWallListFragment) albums = f.getView();
        }
        ListView photoList = ((PullToRefreshListView) photos.findViewById(R.id.circle_list)).getRefreshableView();
        waitFor("photos", () -> photoList.getAdapter() != null);
        GridView grid = photoList.getAdapter().getView(photoList.getHeaderViewsCount(), null, photoList).findViewById(R.id.photo_wall);
        int cell = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((String) grid.getAdapter().getItem(i)).endsWith("/file/getfile/wall1")) cell = i;
        }
        clickCell(grid, cell);
        Intent show = waitForStart(PhotoShowActivity.class);
        assertEquals(cell, show.getIntExtra("position", -1));

        wall.findViewById(R.id.photo_wall_list).performClick();
        ListView albumList = ((PullToRefreshListView) albums.findViewById(R.id.circle_list)).getRefreshableView();
        waitFor("albums", () -> albumList.getAdapter() != null);
        View album = albumList.getAdapter().getView(albumList.getHeaderViewsCount() + 1, null, albumList);
        assertEquals("日志相册", ((TextView) album.findViewById(R.id.wall_list_title)).getText().toString());
        album.findViewById(R.id.wall_list_view).performClick();
        Intent open = waitForStart(PhotoPackageActivity.class);
        assertEquals("img_info", open.getStringExtra("actionType"));
        assertEquals("日志相册", open.getStringExtra("title"));
    }

    /** J30: an album shows its photos; a long press deletes one at the server. */
    @Test
    public void albumDeletesAPhoto() throws Exception {
        int id = publish("zhanglaoshi", "相册", "keep1,gone1");
        login("zhanglaoshi");
        PhotoPackageActivity album = start(PhotoPackageActivity.class,
                new Intent().putExtra("actionType", "img_info").putExtra("title", "日志相册"));
        ListView list = ((PullToRefreshListView) album.findViewById(R.id.circle_list)).getRefreshableView();
        waitFor("photos", () -> list.getAdapter() != null);
        GridView grid = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.photo_wall);
        int cell = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((String) grid.getAdapter().getItem(i)).endsWith("/gone1")) cell = i;
        }
        View view = grid.getAdapter().getView(cell, null, grid);
        grid.getOnItemLongClickListener().onItemLongClick(grid, view, cell, cell);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.delete_praise).performClick();
        waitFor("delete", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("keep1", detail(id).getString("media"));
    }

    /** J31: a post's photo opens the full-screen viewer on that photo; a tap closes it. */
    @Test
    public void photoViewerShowsTheTappedPhoto() throws Exception {
        publish("mingmama", "画展", "art1,art2");
        CircleFragment circle = openCircle();
        clickCell(row(circle.getView(), "画展").findViewById(R.id.fb_tp), 1);
        PhotoShowActivity viewer = start(PhotoShowActivity.class, waitForStart(PhotoShowActivity.class));
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        @SuppressWarnings("unchecked")
        List<String> urls = (List<String>) viewer.getIntent().getSerializableExtra("imageList");
        assertTrue(urls.get(1).endsWith("/file/getfile/art2"));
        PhotoView photo = pager.getChildAt(0).findViewById(R.id.photo_view);
        photo.getOnViewTapListener().onViewTap(photo, 1, 1);
        assertTrue(viewer.isFinishing());
    }
}
