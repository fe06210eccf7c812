/*
 * Drives the home screen and the screens that its tiles, notice links and scan button open, under
 * Robolectric. Each test checks shown views, loaded URLs and started intents against what the
 * platform returns. Each test starts HomePageActivity with the intent that login returns. It then
 * uses waitFor until the loaded rows or adapters appear, and only then asserts. The helpers share
 * no state: token reads the stored access token, clickTile binds a fresh tile view and clicks its
 * button, and rows filters a list layout's children down to real rows. A screen that a click
 * opened is checked through the intent from waitForStart, and is itself started with that intent
 * when its content matters.
 */
package com.draralor.rrt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralor.rrt.activity.HomePageActivity;
import com.draralor.rrt.activity.MicroClassActivity;
import com.draralor.rrt.activity.TongzhiAllActivity;
import com.draralor.rrt.activity.TongzhiDetailActivity;
import com.draralor.rrt.activity.WaitActivity;
import com.draralor.rrt.activity.ZaiXianZuoYeActivity;
import com.draralor.rrt.application.MyApplication;
import com.google.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tab and what it opens. */
public class HomeTabTest extends AppTest {

    private static String token() {
        // Reads the token that sign-in stored, or an empty string, so expected URLs are built from
        // the same value the app appends; it is only meaningful after login.
        return MyApplication.getApplication().getPreferenceConfig().getString("access_token", "");
    }

    /** Clicks the tile at this position of a tile grid, as its adapter binds it. */
    private static void clickTile(GridView grid, int position) {
        // Binds a new view for the position, with no recycled view, instead of taking the grid's
        // laid-out child. The click then runs whatever listener getView put on that view's
        // ib_gongneng button.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.ib_gongneng).performClick();
    }

    /** The rows a list layout shows: its children that hold a view with this id. */
    private static List<View> rows(ViewGroup list, int id) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without the id are skipped, so index 0 is the first child that holds it and
            // the size counts only such rows.
            if (list.getChildAt(i).findViewById(id) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** Home shows the platform's latest notices and education items and the service tiles. */
    @Test
    public void homeShowsNoticesEducationAndTiles() throws Exception {
        HomePageActivity home = start(HomePageActivity.class, login("zhanglaoshi"));
        LinearLayout notices = home.findViewById(R.id.ll_index_tongzhigonggao);
        LinearLayout education = home.findViewById(R.id.ll_index_jiaoyuxinxi);
        // Both counts must hold in the same check before any row is read, so neither list is
        // asserted while it is still being filled.
        waitFor("notices", () -> rows(notices, R.id.tv_gonggao_title).size() == 2 && rows(education, R.id.tv_yugao_title).size() == 1);
        View first = rows(notices, R.id.tv_gonggao_title).get(0);
        assertEquals("暑假放假通知", ((TextView) first.findViewById(R.id.tv_gonggao_title)).getText().toString());
        assertEquals("7月", ((TextView) first.findViewById(R.id.tongzhi_month)).getText().toString());
        assertEquals("家庭教育讲座", ((TextView) rows(education, R.id.tv_yugao_title).get(0).findViewById(R.id.tv_yugao_title)).getText().toString());
        GridView tiles = home.findViewById(R.id.gv_index_gn);
        // More than three tiles means the loaded service list is in the adapter;
        // moreListsAllAppsByCategory treats the last of these tiles as "more".
        waitFor("tiles", () -> tiles.getAdapter().getCount() > 3);
        assertShown("the tiles", tiles);
        // getChildAt reads the laid-out third child, so this also proves that the grid was
        // measured and drawn, unlike clickTile, which binds its own views.
        TextView tile = tiles.getChildAt(2).findViewById(R.id.app_name);
        assertEquals("名师在线", tile.getText().toString());
        assertShown("a tile's name", tile);
        assertShown("a notice", first.findViewById(R.id.tv_gonggao_title));
        // Taken before the scroll below, so the image shows the top of the home screen.
        screenshot(home, "home.png");
        View item = rows(education, R.id.tv_yugao_title).get(0);
        // The education row may lie below the visible area; requesting its rectangle with
        // immediate set to true scrolls it into view before assertShown checks it.
        item.requestRectangleOnScreen(new Rect(0, 0, item.getWidth(), item.getHeight()), true);
        assertShown("an education item", item.findViewById(R.id.tv_yugao_title));
    }

    /** The micro-class tile opens its web page with the user's token. */
    @Test
    public void microClassTileOpensTheWebPageWithTheToken() {
        HomePageActivity home = start(HomePageActivity.class, login("xiaoming"));
        // Position 0 is the micro-class tile for this account.
        clickTile(home.findViewById(R.id.gv_index_gn), 0);
        // Robolectric only records the started intent, so the page is started here from that same
        // intent to see what it loads.
        MicroClassActivity page = start(MicroClassActivity.class, waitForStart(MicroClassActivity.class));
        WebView web = page.findViewById(R.id.micro_h5);
        // The shadow records the last URL that the WebView was asked to load; the token must be
        // the only query parameter.
        assertEquals("http://weike.school-portal.example/home/h5?token=" + token(), shadowOf(web).getLastLoadedUrl());

        // the homework button hands the app's version (the manifest's, from BuildConfig) to the web app
        GridView tiles = home.findViewById(R.id.gv_index_gn);
        // The homework button is pressed only once the tile grid has an adapter, that is, after
        // home has finished building its content.
        waitFor("tiles", () -> tiles.getAdapter() != null);
        home.findViewById(R.id.ib_kaoshibaogao).performClick();
        // The homework screen gets its URL in the webUrl extra; both the stored token and
        // BuildConfig.VERSION_CODE as clientVersion must match for the equality to hold.
        assertEquals("http://hwproxy.exam-service.example/oauth2-client/wsypt/tokencallback?clientType=android&module=homework&token="
                + token() + "&clientVersion=" + BuildConfig.VERSION_CODE, waitForStart(ZaiXianZuoYeActivity.class).getStringExtra("webUrl"));
    }

    /** "more" lists all apps by category; an app opens with the token appended. */
    @Test
    public void moreListsAllAppsByCategory() throws Exception {
        HomePageActivity home = start(HomePageActivity.class, login("zhanglaoshi"));
        GridView tiles = home.findViewById(R.id.gv_index_gn);
        waitFor("tiles", () -> tiles.getAdapter().getCount() > 3);
        // The last tile is the "more" entry, which opens WaitActivity.
        clickTile(tiles, tiles.getAdapter().getCount() - 1);
        WaitActivity all = start(WaitActivity.class, waitForStart(WaitActivity.class));
        LinearLayout categories = all.findViewById(R.id.AllAppItemDeatil);
        // One child means one category for this account; its title and its app grid are both read
        // from that child.
        waitFor("categories", () -> categories.getChildCount() == 1);
        TextView category = categories.getChildAt(0).findViewById(R.id.gv_index_gn_text);
        assertEquals("教学", category.getText().toString());
        assertShown("the category", category);
        GridView apps = categories.getChildAt(0).findViewById(R.id.gv_index_gnView);
        // Checks the laid-out first app; clickTile below then binds position 0 itself.
        assertShown("an app", apps.getChildAt(0).findViewById(R.id.app_name));
        screenshot(all, "all-apps.png");
        clickTile(apps, 0);
        Intent app = waitForStart(MicroClassActivity.class);
        // Here the URL with the token is checked in the webUrl extra of the started intent, not in
        // a loaded WebView as in the tile test.
        assertEquals("http://weike.school-portal.example/home/h5?token=" + token(), app.getStringExtra("webUrl"));
    }

    /** "more" lists every notice; a notice opens its detail. */
    @Test
    public void noticeListOpensTheNoticeDetail() throws Exception {
        HomePageActivity home = start(HomePageActivity.class, login("zhanglaoshi"));
        // The button beside the notice header opens the full notice list.
        home.findViewById(R.id.ll_right_btn_tongzhi).performClick();
        TongzhiAllActivity list = start(TongzhiAllActivity.class, waitForStart(TongzhiAllActivity.class));
        // TongzhiAllActivity reuses the home id ll_index_tongzhigonggao for its own list, so the
        // same rows helper applies.
        waitFor("notices", () -> rows(list.findViewById(R.id.ll_index_tongzhigonggao), R.id.tv_gonggao_title).size() == 2);

        // The second row is used; its detail intent must carry id "1".
        View row = rows(list.findViewById(R.id.ll_index_tongzhigonggao), R.id.tv_gonggao_title).get(1);
        assertShown("a notice", row.findViewById(R.id.tv_gonggao_title));
        screenshot(list, "all-notices.png");

        row.performClick();
        Intent detail = waitForStart(TongzhiDetailActivity.class);
        // The id is read as a String extra; if it were put as a number, getStringExtra would
        // return null and this check would fail.
        assertEquals("1", detail.getStringExtra("tongzhi_detail_id"));
        TongzhiDetailActivity page = start(TongzhiDetailActivity.class, detail);
        TextView title = page.findViewById(R.id.tongzhi_title);
        // The title is filled in once the detail has loaded, so the test waits on its text instead
        // of asserting at once.
        waitFor("detail", () -> "关于期末考试安排的通知".equals(title.getText().toString()));
        assertShown("the title", title);
        assertShown("the time", page.findViewById(R.id.time_text));
        assertShown("the back button", page.findViewById(R.id.back));
        screenshot(page, "notice-detail.png");
    }

    /** A scanned app link opens in the web page with a title bar. */
    @Test
    public void scannedLinkOpensInTheWebPage() throws Exception {
        HomePageActivity home = start(HomePageActivity.class, login("zhanglaoshi"));
        // Camera and image-reading permissions are granted before the click, so that the click
        // goes on to start the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.go).performClick();
        // waitForStart is given no class here; the returned intent is both the scanner's start and
        // the request that the result below answers.
        Intent scan = waitForStart(null);
        // A copy of the intent starts the scanner only to render it for the screenshot; no scan is
        // made.
        screenshot(start(CaptureActivity.class, new Intent(scan)), "scanner.png");
        // The result follows the scanner's form: a list under qr_scan_result with the kind first
        // and the scanned text second, the same order that scan() uses.
        Intent result = new Intent().putStringArrayListExtra("qr_scan_result",
                new ArrayList<>(Arrays.asList("1", "http://weike.school-portal.example/home/h5")));
        // receiveResult hands the result to home as the answer to the request that started the
        // scanner.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, result);
        MicroClassActivity page = start(MicroClassActivity.class, waitForStart(MicroClassActivity.class));
        assertEquals("http://weike.school-portal.example/home/h5", shadowOf((WebView) page.findViewById(R.id.micro_h5)).getLastLoadedUrl());
        // For a scanned link the page's title bar must be visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.title).getVisibility());
    }

    /** Scans a code with the title's scan button, as the scanner returns it. */
    private static void scan(HomePageActivity home, String kind, String url) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.go).performClick();
        // The intent started by the click is answered at once with RESULT_OK, so callers take the
        // same path as a real scan of kind and url.
        shadowOf(home).receiveResult(waitForStart(null), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("qr_scan_result", new ArrayList<>(Arrays.asList(kind, url))));
    }

    /** A scanned login code is confirmed once; the same code again shows the platform's message. */
    @Test
    public void scanLoginIsConfirmedOnce() throws Exception {
        HomePageActivity home = start(HomePageActivity.class, login("zhanglaoshi"));
        // The code is fetched straight from the login service with no token, so the confirm URL
        // carries a code the server itself issued.
        String code = new org.json.JSONObject(call(null, "GET", "https://login.portal.example/qrlogin/code", null)).getString("code");
        String url = "https://login.portal.example/qrlogin/confirm?code=" + code;
        View panel = home.findViewById(R.id.saoma_login);
        // Kind "temp" leads to the login-confirm panel with its saoma_true_btn.
        scan(home, "temp", url);
        assertShown("the confirm button", home.findViewById(R.id.saoma_true_btn));
        screenshot(home, "scan-login.png");
        home.findViewById(R.id.saoma_true_btn).performClick();
        // The panel turning GONE is the sign that the confirmation was accepted.
        waitFor("the login confirmed", () -> panel.getVisibility() == View.GONE);

        // The same code is scanned a second time; confirming it now must be refused, with the
        // server's message as a toast and the panel still visible.
        scan(home, "temp", url);
        home.findViewById(R.id.saoma_true_btn).performClick();
        waitFor("the platform's message", () -> "二维码已过期，请刷新后重新扫描".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, panel.getVisibility());
    }
}
