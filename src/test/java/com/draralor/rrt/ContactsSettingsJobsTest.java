/*
 * Drives the app's screens end to end under Robolectric, against PlatformServer. Each test logs in
 * through LoginActivity, clicks real views and idles the main looper. It takes the intent the
 * click started and builds the next activity from it. It then checks views, toasts, dialogs, the
 * preference config and the FinalDb database. The helpers at the bottom do this chain: loginWith,
 * then waitForStart, then home or start. A started intent is only seen after the looper has run
 * the click's work, so every click is followed by idling or by waitForStart. Tests share state
 * through the application's preferences, the "rrt" database, ShadowToast and ShadowDialog's latest
 * values and the version PlatformServer offers.
 */
package com.draralor.rrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.media3.ui.PlayerView;
import androidx.viewpager.widget.ViewPager;

import com.draralor.rrt.activity.AboutActivity;
import com.draralor.rrt.activity.BuyPackageActivity;
import com.draralor.rrt.activity.ContactDetailActivity;
import com.draralor.rrt.activity.ContactSearchActivity;
import com.draralor.rrt.activity.DuoYongHuQieHuanActivity;
import com.draralor.rrt.activity.HomePageActivity;
import com.draralor.rrt.activity.LoginActivity;
import com.draralor.rrt.activity.MessageListActivity;
import com.draralor.rrt.activity.MicroClassActivity;
import com.draralor.rrt.activity.MingShiOnlineActivity;
import com.draralor.rrt.activity.MingShiOnlineDetailActivity;
import com.draralor.rrt.activity.PackageDetailActivity;
import com.draralor.rrt.activity.UpdatePwdActivity;
import com.draralor.rrt.activity.UserInfoActivity;
import com.draralor.rrt.activity.guomi.GuoMiDymicPwdActivity;
import com.draralor.rrt.activity.jiaofu.JiaoFuActivity;
import com.draralor.rrt.activity.jiaofu.MyListActivity;
import com.draralor.rrt.application.MyApplication;
import com.draralor.rrt.entity.PersionEntity;
import com.draralor.rrt.entity.UserInfoEntity;
import com.draralor.rrt.service.DownloadService;
import com.draralor.rrt.utils.Constants;
import com.draralor.rrt.wxapi.WXPayEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.otp.InfosecOTP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.PlatformServer;

/**
 * Contacts tab and search, profiles, the settings tab and what it opens, the pay pages,
 * the package purchase, the WeChat pay callback and the famous-teacher lessons, each started the
 * way its caller starts it, against the stand-in server.
 */
public class ContactsSettingsJobsTest extends AppTest {

    /**
     * Logs in as a teacher and opens the contacts tab, which fills the PersionEntity table. The
     * test waits for at least one stored row before checking the tree, because the rows only
     * appear once the contacts request returns. Then it checks the inner pager, the class tree and
     * the groups list.
     */
    @Test
    public void j32ContactsTabShowsTheClassTreeAndStoresContacts() throws Exception {
        HomePageActivity home = home("zhanglaoshi", "123456");
        tab(home, R.id.contact);
        // Opens the database by the same name and Constants.DB_VERSION the app uses, so findAll
        // reads the rows the contacts tab wrote.
        FinalDb db = FinalDb.create(MyApplication.getApplication(), "rrt", true, Constants.DB_VERSION, null);
        waitFor("the screen", () -> db.findAll(PersionEntity.class).size() > 0);
        // names() joins every stored name with commas, so contains passes if any row carries the
        // expected name.
        assertTrue(names(db.findAll(PersionEntity.class)).contains("王老师"));

        ViewPager pager = home.findViewById(R.id.custom_view_pager);
        // The contacts tab holds its own three-page pager. Clicking its contact title selects
        // index 1, the second page.
        assertEquals(3, pager.getAdapter().getCount());
        // The lookup is scoped to tab_title_layout because the bottom bar has a radio with the
        // same id R.id.contact.
        home.findViewById(R.id.tab_title_layout).findViewById(R.id.contact).performClick(); // 通讯录
        // One second of looper time lets the pager's slide and its posted callbacks finish before
        // getCurrentItem is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        ExpandableListView tree = home.findViewById(R.id.expand_list_view);
        assertEquals(1, tree.getExpandableListAdapter().getGroupCount());
        // Calls getGroupView directly with a null convertView, so the first group's row is built
        // and checked without depending on how the list laid itself out.
        View group = tree.getExpandableListAdapter().getGroupView(0, false, null, tree);
        assertTrue(texts(group).contains("一年级(1)班"));
        screenshot(home, "contacts.png");
        // The adapter check above only proves the data is there. This one also requires the class
        // name to be laid out and visible.
        assertTextShown(tree, "一年级(1)班");

        home.findViewById(R.id.tab_title_layout).findViewById(R.id.group).performClick(); // 群组
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ExpandableListView groups = home.findViewById(R.id.expandablelistview1);
        // Group 0 is expanded so its rows exist on screen before the screenshot and the text
        // check.
        groups.expandGroup(0);
        screenshot(home, "groups.png");
        assertTextShown(groups, "一年级(1)班");
    }

    /**
     * Search reads the contacts the contacts tab stored. The test therefore waits for the table to
     * fill before clicking search_layout, which starts ContactSearchActivity.
     */
    @Test
    public void j33SearchFindsAStoredContactAndOpensIt() throws Exception {
        HomePageActivity home = home("zhanglaoshi", "123456");
        tab(home, R.id.contact);
        FinalDb db = FinalDb.create(MyApplication.getApplication(), "rrt", true, Constants.DB_VERSION, null);
        waitFor("the screen", () -> db.findAll(PersionEntity.class).size() > 0);
        home.findViewById(R.id.search_layout).performClick();
        ContactSearchActivity search = start(home, ContactSearchActivity.class);
        ((EditText) search.findViewById(R.id.search_input)).setText("王");
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.main_pull_refresh_view)).getRefreshableView();
        // Typing a matching query makes the result list visible.
        assertEquals(View.VISIBLE, search.findViewById(R.id.main_pull_refresh_view).getVisibility());
        // the list's first row is the pull-to-refresh header
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // Position 1 is the first real result, because position 0 is the pull-to-refresh header.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("王老师", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        assertTextShown(list, "王老师");
        screenshot(search, "search.png");
        ((EditText) search.findViewById(R.id.search_input)).setText("无此人");
        // A query that matches no stored name shows the empty_info message instead of rows.
        assertTextShown(search.findViewById(R.id.empty_info), "没有找到相关联系人");
        ((EditText) search.findViewById(R.id.search_input)).setText("王");
        // The matching query is typed again so the result row is back before the click. Position 1
        // counts the header, as above.
        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the found contact's user id as the "userId" extra.
        assertEquals("1002", detail.getStringExtra("userId"));
    }

    /**
     * Builds the contact detail directly with a userId extra and waits for the name to arrive. It
     * then checks sex, type and phone, and that the send-message button opens MessageListActivity
     * with a session id.
     */
    @Test
    public void j34ContactDetailShowsTheUserAndOpensTheChat() throws Exception {
        // Only the login's side effects are needed here; the returned home screen is not used.
        home("zhanglaoshi", "123456");
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class).putExtra("userId", "1002")).setup().get();
        TextView name = detail.findViewById(R.id.user_name);
        waitFor("the screen", () -> "王老师".equals(name.getText().toString()));
        assertEquals("男", ((TextView) detail.findViewById(R.id.user_sex)).getText().toString());
        assertEquals("老师", ((TextView) detail.findViewById(R.id.user_type)).getText().toString());
        assertEquals("13800000002", ((TextView) detail.findViewById(R.id.user_phone)).getText().toString());
        // getResourceEntryName turns each id into its resource name, so a failing assertShown
        // names the view that is not shown.
        for (int id : new int[] {R.id.user_name, R.id.user_sex, R.id.user_type, R.id.user_phone, R.id.message_send}) {
            assertShown(detail.getResources().getResourceEntryName(id), detail.findViewById(id));
        }
        screenshot(detail, "contact.png");
        detail.findViewById(R.id.message_send_layout).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), chat.getComponent().getClassName());
        // The sid joins "U", the contact's id 1002 and, after the colon, 1001, the same user id
        // that j39 uses for this login.
        assertEquals("U1002:1001", chat.getStringExtra("sid"));
    }

    /**
     * Opens the parent's profile and checks the shown fields. It then picks a new avatar from the
     * gallery and waits until the stored user_photo preference changes.
     */
    @Test
    public void j35MyProfileShowsMeAndUploadsANewAvatar() throws Exception {
        HomePageActivity home = settingTab("mingmama", "123456");
        home.findViewById(R.id.introduce).performClick();
        UserInfoActivity info = start(home, UserInfoActivity.class);
        TextView name = info.findViewById(R.id.user_name);
        waitFor("the screen", () -> "李小明妈妈".equals(name.getText().toString()));
        assertEquals("mingmama", ((TextView) info.findViewById(R.id.user_id)).getText().toString());
        assertEquals("家长", ((TextView) info.findViewById(R.id.user_type)).getText().toString());
        for (int id : new int[] {R.id.user_photo, R.id.user_id, R.id.user_name, R.id.user_type}) {
            assertShown(info.getResources().getResourceEntryName(id), info.findViewById(id));
        }
        screenshot(info, "me.png");
        // The old value is kept so the wait below can tell when the upload has replaced it.
        String before = MyApplication.getApplication().getPreferenceConfig().getString("user_photo", "");

        info.findViewById(R.id.user_photo).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Item index 1 of the photo popup is the gallery entry, so the popup's listener is called
        // as a tap on that item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1)); // 相册
        // getNextStartedActivityForResult keeps the request code with the intent. receiveResult
        // needs it to route the result back to the screen's onActivityResult.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(info.getCacheDir(), "picked.png");
        // A 600×500 PNG is written to the cache directory, so the returned Uri points at a real
        // decodable image file.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(600, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor("the screen", () -> !MyApplication.getApplication().getPreferenceConfig().getString("user_photo", "").equals(before));
        String after = MyApplication.getApplication().getPreferenceConfig().getString("user_photo", "");
        // The new photo path ends with the user id 3001 and an r parameter.
        assertTrue(after, after.contains("/file/getuserface/2/2/3001?r="));
        // The r parameter must carry a value, not end right after "?r=".
        assertFalse(after.endsWith("?r="));
    }

    /**
     * Opens the settings tab, checks the version row and the update check's toast, then logs out
     * through the confirm dialog.
     */
    @Test
    public void j36SettingsTabChecksTheVersionAndLogsOut() throws Exception {
        HomePageActivity home = settingTab("zhanglaoshi", "123456");
        // Index 4 of the main pager is the settings page that settingTab selected.
        assertEquals(4, ((ViewPager) home.findViewById(R.id.fragment_activity_main_viewpager)).getCurrentItem());
        screenshot(home, "settings.png");
        assertShown("the version", home.findViewById(R.id.update_version));
        // Clears earlier toasts, so only the update check's own toast can satisfy the wait.
        ShadowToast.reset();
        home.findViewById(R.id.update_layout).performClick();
        waitFor("the screen", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Logout asks for confirmation first; the confirm button of the latest dialog completes
        // it.
        home.findViewById(R.id.logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_alert_dialog_confirm).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default "x" makes this stricter than a missing-key check. If the token were removed,
        // getString would return "x" and fail, so logout must store an empty string.
        assertEquals("", MyApplication.getApplication().getPreferenceConfig().getString("access_token", "x"));
    }

    /**
     * Two teachers log in one after the other, so the account switcher lists two rows. Choosing
     * the first one reopens the login screen with that account's user name filled in.
     */
    @Test
    public void j37SwitchAccountsReopensLoginWithTheChosenOne() throws Exception {
        // a device creates the manifest's providers (Picasso's too) at start, Robolectric on first use
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("com.draralor.rrt.com.squareup.picasso").close();
        // The first login leaves zhanglaoshi among the remembered accounts before the second
        // teacher signs in.
        home("zhanglaoshi", "123456");
        HomePageActivity home = settingTab("wanglaoshi", "123456");
        home.findViewById(R.id.rl_duoyonghuqiehuan).performClick();
        DuoYongHuQieHuanActivity accounts = start(home, DuoYongHuQieHuanActivity.class);
        ViewGroup rows = accounts.findViewById(R.id.ll_all_view);
        // Exactly two rows, one per account signed in above.
        assertEquals(2, rows.getChildCount());
        View zhang = null;
        // The row is found by its text, not by index, so the test does not depend on the order of
        // the rows.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("zhanglaoshi")) zhang = rows.getChildAt(i);
        }
        assertNotNull(zhang);
        assertTextShown(rows, "zhanglaoshi");
        assertTextShown(rows, "wanglaoshi");
        screenshot(accounts, "accounts.png");
        zhang.performClick();
        Intent login = shadowOf(accounts).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The chosen account travels as a serialized UserInfoEntity under "user_info".
        assertEquals("zhanglaoshi", ((UserInfoEntity) login.getSerializableExtra("user_info")).getUserName());
        // Building the login screen from that intent shows the extra being read: the user name
        // field is prefilled.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertEquals("zhanglaoshi", ((EditText) screen.findViewById(R.id.user_name)).getText().toString());
    }

    /**
     * Changes a parent's password from 123456 to 654321. The app must sign out, return to login
     * and clear the token, and a fresh login with the new password must reach the home screen.
     */
    @Test
    public void j38ChangePasswordSignsOutAndTheNewOneWorks() throws Exception {
        HomePageActivity home = settingTab("hongbaba", "123456");
        home.findViewById(R.id.update_pwd).performClick();
        UpdatePwdActivity change = start(home, UpdatePwdActivity.class);
        for (int id : new int[] {R.id.source_pwd, R.id.pwd, R.id.sure_pwd}) {
            assertShown(change.getResources().getResourceEntryName(id), change.findViewById(id));
        }
        screenshot(change, "password.png");
        ((EditText) change.findViewById(R.id.source_pwd)).setText("123456");
        ((EditText) change.findViewById(R.id.pwd)).setText("654321");
        ((EditText) change.findViewById(R.id.sure_pwd)).setText("654321");
        change.findViewById(R.id.go).performClick();
        // waitForStart is used because the screen opens login only after the server answers the
        // change request.
        Intent login = waitForStart(change);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", MyApplication.getApplication().getPreferenceConfig().getString("access_token", "x"));
        // A fresh login screen with the new password reaches HomePageActivity only if the server
        // accepted the change.
        assertEquals(HomePageActivity.class.getName(), waitForStart(loginWith("hongbaba", "654321")).getComponent().getClassName());
    }

    /**
     * Opens the dynamic-password screen and waits for its countdown text. It then computes the
     * expected password itself with InfosecOTP, using the seed string "111111", user id "1001", 6
     * digits and a 60-second step.
     */
    @Test
    public void j39DynamicPasswordShowsTheOtpOfTheServersSeed() throws Exception {
        HomePageActivity home = settingTab("zhanglaoshi", "123456");
        home.findViewById(R.id.dymic_pwd).performClick();
        GuoMiDymicPwdActivity otp = start(home, GuoMiDymicPwdActivity.class);
        View bar = otp.findViewById(R.id.progressBar);
        // The progress bar's texts are private fields, read by reflection. The countdown suffix
        // appears only once a password has been shown.
        waitFor("the screen", () -> ReflectionHelpers.<String>getField(bar, "secondaryText").endsWith("s后更换密码"));
        // the seed the server gave is now in the Infosec store under the user's id
        IMSSdk.initialization(otp, otp.getPackageName());
        // The screen read its password a moment before this time. For that reason the test also
        // checks the password for 5000 ms earlier, which covers a step boundary in between.
        // Example: if the screen read at 59.9 s into a step and now is 2 s into the next step, now
        // minus 5000 ms falls back in the screen's step.
        long now = System.currentTimeMillis(); // the screen read its password a moment ago, maybe in the last 60-s step
        InfosecOTP sdk = new InfosecOTP();
        assertTrue(List.of(sdk.getOTP("111111", "1001", "OATH", now, null, 6, 60), sdk.getOTP("111111", "1001", "OATH", now - 5000, null, 6, 60))
                .contains(ReflectionHelpers.<String>getField(bar, "mainText")));
        assertShown("the dynamic password", bar);
        screenshot(otp, "otp.png");
    }

    /**
     * Checks the about screen's home-page text. Tapping it starts an ACTION_VIEW intent whose data
     * is the shown host with an https scheme in front.
     */
    @Test
    public void j40AboutPageOpensTheHomePage() throws Exception {
        HomePageActivity home = settingTab("zhanglaoshi", "123456");
        home.findViewById(R.id.about).performClick();
        AboutActivity about = start(home, AboutActivity.class);
        TextView link = about.findViewById(R.id.about_home_page);
        assertEquals("首页:www.edu-platform.example", link.getText().toString());
        assertShown("the home page link", link);
        screenshot(about, "about.png");
        link.performClick();
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.edu-platform.example", view.getDataString());
    }

    /**
     * Opens the fee page from the home screen and checks that its URL carries user id 3001. It
     * then calls the page's script bridge as the web page would.
     */
    @Test
    public void j41PayFeesPageLoadsAndAPaymentStopsUnpaid() throws Exception {
        HomePageActivity home = home("mingmama", "123456");
        home.findViewById(R.id.ib_jiaofu).performClick();
        JiaoFuActivity pay = start(home, JiaoFuActivity.class);
        WebView web = pay.findViewById(R.id.micro_h5);
        assertEquals("http://pay.school-portal.example/home/index?userId=3001", shadowOf(web).getLastLoadedUrl());
        ShadowToast.reset();
        // The bridge object is registered under "webView". Its JiaoFuInfo method is looked up by
        // reflection and invoked with the payment JSON.
        Object js = shadowOf(web).getJavascriptInterface("webView");
        js.getClass().getMethod("JiaoFuInfo", String.class).invoke(js,
                "{'UserId':3001,'AddressId':1,'TotalAmount':10.0,'GoodsModels':[{'GoodsId':1,'Number':1}],'ClientType':1,'PayType':'1','IsTest':1}");
        // Waits for any toast after the reset, then checks its text. A wrong message fails with
        // its text shown instead of only timing out.
        waitFor("the screen", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未支付：支付服务暂不可用", ShadowToast.getTextOfLatestToast());
    }

    /**
     * From My Orders, the ContinuePay bridge call with trade number T100 must open JiaoFuActivity.
     * Its webUrl must be built from T100 and the user id 3001.
     */
    @Test
    public void j42MyOrdersContinuePaymentEndsAtWaitPay() throws Exception {
        HomePageActivity home = settingTab("mingmama", "123456");
        home.findViewById(R.id.mine_order).performClick();
        MyListActivity orders = start(home, MyListActivity.class);
        WebView web = orders.findViewById(R.id.micro_h5);
        assertEquals("http://pay.company.example#/myOrderList/3001", shadowOf(web).getLastLoadedUrl());
        Object js = shadowOf(web).getJavascriptInterface("webView");
        js.getClass().getMethod("ContinuePay", String.class).invoke(js,
                "{'OutTradeNo':'T100','PayType':'1','TradeAppPayResponse':'order'}");
        Intent next = waitForStart(orders);
        assertEquals(JiaoFuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://pay.payment-portal.example/#/waitPay/T100/3001", next.getStringExtra("webUrl"));
    }

    /**
     * A home tile opens MicroClassActivity. Its script bridge asks for the native package
     * purchase, which leads through the package list to BuyPackageActivity.
     */
    @Test
    public void j43PickAPackageAndBuyItStopsUnpaid() throws Exception {
        HomePageActivity home = home("mingmama", "123456");
        // a web app of the home tab (the micro-class tile) asks for the package purchase from its script
        AbsListView tiles = home.findViewById(R.id.gv_index_gn);
        // The tiles come from a request, so the test waits until the grid has an adapter with at
        // least one tile.
        waitFor("the screen", () -> tiles.getAdapter() != null && tiles.getAdapter().getCount() > 0);
        tiles.getAdapter().getView(0, null, tiles).findViewById(R.id.ib_gongneng).performClick();
        MicroClassActivity app = start(home, MicroClassActivity.class);
        Object js = shadowOf((WebView) app.findViewById(R.id.micro_h5)).getJavascriptInterface("webView");
        // JumpToNativeBuy takes four strings; the third, "3001", is this parent's user id.
        js.getClass().getMethod("JumpToNativeBuy", String.class, String.class, String.class, String.class).invoke(js, "1", "2", "3001", "3");
        // The package screen's intent is taken through home's shadow after the bridge call.
        PackageDetailActivity detail = start(home, PackageDetailActivity.class);
        AbsListView list = detail.findViewById(R.id.package_info);
        waitFor("the screen", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // assertTextShown lays the list out. getChildAt below depends on that, since an unlaid
        // list has no children.
        assertTextShown(list, "家校通学期套餐");
        // Row 1 of the two rows is the package the test buys.
        View row = list.getChildAt(1);
        assertEquals("家校通学期套餐", ((TextView) row.findViewById(R.id.suitName)).getText().toString());
        row.findViewById(R.id.select_package).performClick();
        screenshot(detail, "packages.png");
        detail.findViewById(R.id.package_true).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals("S2", buy.getStringExtra("SuitId"));
        // The total reaches the order screen as a string with two decimals.
        assertEquals("45.00", buy.getStringExtra("TotalAmount"));

        // Clears toasts so the wait below sees only the order screen's own message.
        ShadowToast.reset();
        BuyPackageActivity order = Robolectric.buildActivity(BuyPackageActivity.class, buy).setup().get();
        assertEquals("家校通学期套餐", ((TextView) order.findViewById(R.id.package_name)).getText().toString());
        assertTextShown(order.findViewById(R.id.package_name), "家校通学期套餐");
        assertTextShown(order.findViewById(R.id.package_money), "¥45.00");
        screenshot(order, "order.png");
        // The unpaid toast appears after setup alone, before any button is pressed.
        waitFor("the screen", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未支付：支付服务暂不可用", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.packageButton).performClick();
        // This toast is checked right after the click, with no wait, so it is shown during the
        // click itself.
        assertEquals("获取支付宝订单信息失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the order screen directly with every extra it reads. It then sends a cancelled WeChat
     * pay response through the SDK to WXPayEntryActivity and expects the order screen to report
     * the cancel.
     */
    @Test
    public void j44WeChatPayCallbackTellsTheOrderScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BuyPackageActivity order = Robolectric.buildActivity(BuyPackageActivity.class, new Intent(app, BuyPackageActivity.class)
                .putExtra("K1KUserId", "3001").putExtra("TotalAmount", "10.00").putExtra("SuitId", "S1")
                .putExtra("SuitName", "家校通基础套餐").putExtra("Effective", "1个月").putExtra("PriceSuitId", "P1")).setup().get();
        // The screen's own unpaid toast must show first. After that, a later "支付取消" toast can only
        // come from the callback.
        waitFor("the screen", () -> "未支付：支付服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        // WeChat answers the pay request the way its client does: a checked message to the app's entry
        PayResp resp = new PayResp();
        // ERR_USER_CANCEL is the result code that must lead to the "支付取消" toast below.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        android.os.Bundle bundle = new android.os.Bundle();
        // toBundle writes the response's fields into the bundle the message carries.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        // send returns true when the SDK has sent the message to the target activity.
        assertTrue(MMessageActV2.send(app, args));
        // The started intent is read through the order screen's shadow, although the application
        // context sent it.
        Intent callback = shadowOf(order).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), callback.getComponent().getClassName());

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, callback).setup().get();
        // The entry screen finishes itself during setup once it has handled the response.
        assertTrue(entry.isFinishing());
        waitFor("the screen", () -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Opens the lesson list as a student and checks three lessons. The "live now" filter leaves
     * one, and adding the primary-school filter leaves none, so the no-data view shows.
     */
    @Test
    public void j45LessonListFiltersByState() throws Exception {
        MingShiOnlineActivity lessons = lessonList();
        ListView list = ((PullToRefreshListView) lessons.findViewById(R.id.pl_avi_more)).getRefreshableView();
        // Real rows are the adapter count minus the header and footer views. For example, 5 items
        // with one header and one footer gives 3 lessons.
        waitFor("the screen", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
        assertTextShown(list, "一年级数学：认识图形");
        lessons.findViewById(R.id.go).performClick();
        // The go button opens the filter drawer, which must finish sliding before the filter views
        // can be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the drawer slides in
        screenshot(lessons, "filters.png");
        assertTextShown(lessons.findViewById(R.id.ll_left_view), "正在直播");
        lessons.findViewById(R.id.tv_zt_zzzb).performClick(); // 正在直播
        waitFor("the screen", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // Position 1 is the single live lesson, after the header at 0.
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(texts(row).contains("初中英语：阅读方法"));
        // The primary-school filter stacks on the live filter, so no lesson remains.
        lessons.findViewById(R.id.tv_xd_xx).performClick(); // 小学: no lesson is live there
        waitFor("the screen", () -> lessons.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertTextShown(lessons.findViewById(R.id.ll_no_data), "暂无数据");
    }

    /**
     * Finds which of the three rows holds the finished maths lesson and opens it. The replay's
     * media item must point at its mp4 and play to the end without an error.
     */
    @Test
    public void j46FinishedLessonPlaysItsReplay() throws Exception {
        MingShiOnlineActivity lessons = lessonList();
        ListView list = ((PullToRefreshListView) lessons.findViewById(R.id.pl_avi_more)).getRefreshableView();
        waitFor("the screen", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
        int position = -1;
        // Positions 1 to 3 are the three lessons after the header; the loop keeps the last row
        // whose texts contain the title.
        for (int i = 1; i <= 3; i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains("一年级数学：认识图形")) position = i;
        }
        list.performItemClick(null, position, position);
        // The detail screen is started by the list's item click; the intent is taken with
        // waitForStart and the screen is built from it.
        ActivityController<MingShiOnlineDetailActivity> detail = Robolectric.buildActivity(MingShiOnlineDetailActivity.class, waitForStart(lessons)).setup();
        PlayerView player = detail.get().findViewById(R.id.videoplayer);
        waitFor("the screen", () -> player.getPlayer().getCurrentMediaItem() != null);
        assertEquals("https://fs1.school-portal.example/vod/math101.mp4",
                player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        assertShown("the player", player);
        playsToItsEnd(player);
        screenshot(detail.get(), "replay.png");
        // Pausing and stopping before destroy runs the same lifecycle order a device would.
        detail.pause().stop().destroy(); // releases the player
    }

    /**
     * The live filter leaves one lesson. Opening it must play a URL on the live host's HLS path,
     * and the player must read a manifest.
     */
    @Test
    public void j46LiveLessonPlaysItsHlsStream() throws Exception {
        MingShiOnlineActivity lessons = lessonList();
        ListView list = ((PullToRefreshListView) lessons.findViewById(R.id.pl_avi_more)).getRefreshableView();
        lessons.findViewById(R.id.tv_zt_zzzb).performClick(); // 正在直播
        waitFor("the screen", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        list.performItemClick(null, 1, 1);
        ActivityController<MingShiOnlineDetailActivity> detail = Robolectric.buildActivity(MingShiOnlineDetailActivity.class, waitForStart(lessons)).setup();
        PlayerView player = detail.get().findViewById(R.id.videoplayer);
        waitFor("the screen", () -> player.getPlayer().getCurrentMediaItem() != null);
        assertTrue(player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString()
                .startsWith("http://live.school-portal.example:5021/live_hls/"));
        // the playlist came from the stand-in and was read as HLS
        waitFor("the screen", () -> player.getPlayer().getCurrentManifest() instanceof HlsManifest);
        playsToItsEnd(player);
        detail.pause().stop().destroy();
    }

    /**
     * Waits until playback ends or fails, so a failing stream stops the wait early. It then
     * requires that no error occurred and that the retry overlay stayed hidden.
     */
    private static void playsToItsEnd(PlayerView player) throws InterruptedException {
        waitFor("the screen", () -> player.getPlayer().getPlaybackState() == Player.STATE_ENDED || player.getPlayer().getPlayerError() != null);
        assertEquals(null, player.getPlayer().getPlayerError());
        assertEquals(View.GONE, player.findViewById(R.id.retry_layout).getVisibility());
    }

    /**
     * Offers version 31 with a small payload and accepts the update. The test then plays
     * DownloadManager's part: it checks the enqueued request, writes the file itself and
     * broadcasts completion. Finally it expects an install intent for the downloaded APK.
     */
    @Test
    public void j56NewerVersionDownloadsAndOpensTheInstaller() throws Exception {
        byte[] apk = "a newer version".getBytes(StandardCharsets.UTF_8);
        // offerVersion returns the URL the app will be told to download from.
        String url = PlatformServer.get().offerVersion(31, apk);
        Context app = RuntimeEnvironment.getApplication();
        // Without this permission granted, the app would not be allowed to open the package
        // installer.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true); // the user allows installs from the app
        HomePageActivity home = settingTab("zhanglaoshi", "123456");
        while (shadowOf(home).getNextStartedService() != null) ;
        home.findViewById(R.id.update_layout).performClick();
        waitFor("the screen", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_dialog_confirm);
        assertShown("the update offer", confirm);
        confirm.performClick();
        Intent download = shadowOf(home).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // Builds the download service from that intent and runs onStartCommand with flags 0 and
        // start id 1.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);

        // the device's DownloadManager: a hidden download needs the permission; it fetches the file and reports completion
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // mTaskId holds the DownloadManager id the service got when it enqueued the request.
        long id = ReflectionHelpers.getField(service.get(), "mTaskId");
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
        assertEquals(url, request.getUri().toString());
        assertEquals(DownloadManager.Request.VISIBILITY_HIDDEN, request.getNotificationVisibility());
        assertTrue(List.of(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions)
                .contains("android.permission.DOWNLOAD_WITHOUT_NOTIFICATION"));
        // Fetches the bytes from the server URL and writes them to the request's destination, as
        // the real DownloadManager would.
        try (InputStream in = new URL(url).openStream()) {
            Files.write(new File(request.getDestination().getPath()).toPath(), in.readAllBytes());
        }
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        while (shadowOf(home).getNextStartedActivity() != null) ;
        // The completion broadcast carries the same id, which the receiver matches against the
        // request it enqueued.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through the app's FileProvider, and the file name carries version
        // 31.
        assertEquals("content://com.draralor.rrt.fileprovider/download/wszhjy_31.apk", install.getDataString());
        service.destroy();
    }

    /** The download's progress dialog closes when the download is complete. */
    @Test
    public void j56ProgressDialogClosesWhenTheDownloadIsComplete() throws Exception {
        // Accepts an update, then sends the progress broadcasts the download service would send,
        // without running the service. The progress dialog stays open at 50 and closes at 100.
        PlatformServer.get().offerVersion(31, "a newer version".getBytes(StandardCharsets.UTF_8));
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        HomePageActivity home = settingTab("zhanglaoshi", "123456");
        home.findViewById(R.id.update_layout).performClick();
        waitFor("the screen", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_dialog_confirm).performClick();
        // the download service's part: it reports the progress
        app.sendBroadcast(new Intent("DOWNLOAD_PROGRESS_UPDATE").putExtra("progress", 50));
        // Lets the receiver handle the 50% broadcast before the dialog is checked.
        idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        app.sendBroadcast(new Intent("DOWNLOAD_PROGRESS_UPDATE").putExtra("progress", 100));
        idle();
        assertFalse(progress.isShowing());
        PlatformServer.get().offerVersion(30, new byte[0]); // the platform's own version again
    }

    // ---- the app's way in

    private static MingShiOnlineActivity lessonList() throws Exception {
        // Logs in as a student and opens the lesson list from the ib_yuejuan tile of the home
        // screen.
        HomePageActivity home = home("xiaoming", "123456");
        home.findViewById(R.id.ib_yuejuan).performClick();
        return start(home, MingShiOnlineActivity.class);
    }

    /** Logs in through the login screen and opens the home screen it starts. */
    private static HomePageActivity home(String name, String password) throws Exception {
        // Login starts the home screen only after the server answers, so the intent is waited for.
        Intent next = waitForStart(loginWith(name, password));
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume, so the home screen's views exist and its first
        // requests are sent.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
        idle();
        return home;
    }

    private static HomePageActivity settingTab(String name, String password) throws Exception {
        HomePageActivity home = home(name, password);
        // Selects the settings radio of the bottom bar.
        tab(home, R.id.setting);
        idle();
        return home;
    }

    /** Clicks a radio of the home screen's bottom bar (the contacts tab has radios of the same ids). */
    private static void tab(HomePageActivity home, int id) {
        // The bottom bar is looked up first, so the click hits its radio and not a same-id view
        // inside another tab.
        home.findViewById(R.id.viewPageBottomBar).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pager slides to the tab
    }

    private static LoginActivity loginWith(String name, String password) {
        // Each call builds a fresh login screen with no intent extras.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText(name);
        ((EditText) login.findViewById(R.id.user_password)).setText(password);
        login.findViewById(R.id.login).performClick();
        // Runs the click's posted work. The server's answer may still be pending, which is why
        // callers use waitForStart.
        idle();
        return login;
    }

    /** Builds the screen the given one has just started, with the intent it was started with. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Activity from, Class<T> type) throws Exception {
        // Waits for the intent the given screen started and checks that it targets the expected
        // class.
        Intent next = waitForStart(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The new screen is built from that exact intent, so it gets the extras its caller put in.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    /**
     * Polls up to 200 times for a started activity. Each round gives the main looper 100 ms of
     * clock time and the test thread 20 ms of real sleep, so background request threads can
     * deliver their answers. That is about 4 s of sleeping and 20 s of looper time before failing.
     */
    private static Intent waitForStart(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        fail("no screen was opened");
        // fail always throws; this return only satisfies Java's rule that the method must return a
        // value.
        return null;
    }

    private static void idle() {
        // Runs every main-looper task that is already due, without moving the looper's clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins names with a trailing comma after each, e.g. "A,B," for two people, or "" when the
     * table is empty.
     */
    private static String names(List<PersionEntity> people) {
        StringBuilder s = new StringBuilder();
        for (PersionEntity p : people) s.append(p.getName()).append(',');
        return s.toString();
    }

    /** Lays the screen out and fails unless a text view under the given one shows this text on screen. */
    private static void assertTextShown(View in, String text) {
        // The container itself must be shown first. Then every TextView under it with exactly this
        // text is tried. The first one that passes assertShown ends the check; otherwise the last
        // failure is thrown, or "is in no view" if none matched.
        assertShown(text, in);
        List<View> found = new ArrayList<>();
        withText(in, text, found);
        AssertionError none = new AssertionError(text + " is in no view");
        for (View v : found) {
            try {
                assertShown(text, v);
                return;
            } catch (AssertionError e) {
                // Keeps the latest failure so the thrown error describes a real candidate view.
                none = e;
            }
        }
        throw none;
    }

    private static void withText(View view, String text, List<View> found) {
        // Matches the whole text exactly, not as a substring, and walks every ViewGroup child
        // depth-first.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            withText(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /** All texts shown in a view and its children. */
    private static String texts(View view) {
        // A TextView, including subclasses such as EditText, adds its text followed by "|". Groups
        // concatenate their children's results, e.g. "A|B|", so contains can look for a text
        // anywhere in a row.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }
}
