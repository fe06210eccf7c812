/*
 * Covers the launcher, the forgotten-password page, the server-address screen and the
 * stored-accounts dropdown, using AppTest's start, login and waitForStart helpers. What sign-in
 * and the settings screen saved is read back from the app's preference config through config().
 * Steps within a test depend on their order. The splash is started once before and once after
 * login, so it sees first no token and then a token. Saved addresses must be in place before the
 * login that uses them.
 */
package com.draralor.rrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draralor.rrt.activity.ForgetPasswordActivity;
import com.draralor.rrt.activity.HomePageActivity;
import com.draralor.rrt.activity.LoginActivity;
import com.draralor.rrt.activity.ServerSettingActivity;
import com.draralor.rrt.activity.SplashActivity;
import com.draralor.rrt.application.MyApplication;
import com.telrolin.util.config.IConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start, sign-in, forgotten password and server addresses (LoginFlowTest has the sign-in answers). */
public class LoginTest extends AppTest {

    private static IConfig config() {
        return MyApplication.getApplication().getPreferenceConfig();
    }

    /**
     * The launcher opens login without a token; sign-in seeds the platform's server
     * addresses the other screens build URLs from; then the launcher opens home.
     */
    @Test
    public void splashOpensLoginWithoutTokenAndHomeWithOne() {
        // A null intent starts the splash as the launcher would, with no extras.
        start(SplashActivity.class, null);
        waitForStart(LoginActivity.class);

        login("zhanglaoshi");
        // After sign-in, the file and message addresses equal the defaults in BuildConfig.
        assertEquals(BuildConfig.NEW_FILE_URL, config().getString("server_file_address", ""));
        assertEquals(BuildConfig.MESSAGE_HOST_URL, config().getString("server_message_address", ""));
        // Started again after login, now with a stored token, so it must open home instead of
        // login.
        start(SplashActivity.class, null);
        waitForStart(HomePageActivity.class);
    }

    /** "forgot password" opens the retrieval page. */
    @Test
    public void forgotPasswordOpensTheRetrievalPage() {
        LoginActivity login = start(LoginActivity.class, null);
        // A plain click on the login screen's forget_password view.
        login.findViewById(R.id.forget_password).performClick();
        ForgetPasswordActivity page = start(ForgetPasswordActivity.class, waitForStart(ForgetPasswordActivity.class));
        // On the retrieval page the same id names the WebView, whose last loaded URL the shadow
        // reports.
        WebView web = page.findViewById(R.id.forget_password);
        assertEquals("https://login.portal.example/account/RetrievePassword", shadowOf(web).getLastLoadedUrl());
    }

    /** Saved server addresses are the ones sign-in then uses. */
    @Test
    public void savedServerAddressesAreUsedBySignIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // A long press on the same view opens server settings instead of the retrieval page.
        login.findViewById(R.id.forget_password).performLongClick();
        ServerSettingActivity setting = start(ServerSettingActivity.class, waitForStart(ServerSettingActivity.class));
        for (int id : new int[] {R.id.server_message, R.id.server_file, R.id.server_oauth, R.id.forget_password}) {
            // Each view's resource entry name labels the failure if that view is not shown.
            assertShown(setting.getResources().getResourceEntryName(id), setting.findViewById(id));
        }
        screenshot(setting, "servers.png");
        // No field is edited before saving, so what gets stored is what the screen showed; the
        // toast confirms the save.
        setting.findViewById(R.id.go).performClick();
        assertEquals("服务地址保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("https://api.school-messaging.example", config().getString("server_oauth_address", ""));

        login("zhanglaoshi");
        // The file address stored after this login shows which addresses sign-in went by.
        assertEquals("https://fs1.school-messaging.example", config().getString("server_file_address", ""));
        assertEquals("1001", config().getString("userid", ""));
    }

    /** The stored accounts drop down under the name; a row's delete removes it, a name fills the field. */
    @Test
    public void storedAccountsFillTheNameOrAreRemoved() throws Exception {
        login("wanglaoshi");
        // Two logins leave two stored accounts, which the dropdown lists.
        login("zhanglaoshi");
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.switch_user).performClick();
        // The dropdown is a PopupWindow, read back from the application's shadow as the latest one
        // shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        assertShown("the stored accounts", list);
        assertShown("the first row's delete", list.getChildAt(0).findViewById(R.id.delImage));
        // Row order is not assumed: whichever of the first two rows shows the account that logged
        // in first is taken.
        View wang = list.getChildAt(((TextView) list.getChildAt(0).findViewById(R.id.item_text)).getText().toString().equals("wanglaoshi") ? 0 : 1);
        wang.findViewById(R.id.delImage).performClick();
        // The wait is on the adapter, and afterwards the stored list must have dropped the name as
        // well.
        waitFor("the account removed", () -> list.getAdapter().getCount() == 1);
        assertFalse(config().getString("login_all_user_info_s", "").contains("wanglaoshi"));

        assertShown("the remaining account", list);
        // Clicking the row's name text fills the name field and dismisses the popup.
        list.getChildAt(0).findViewById(R.id.item_text).performClick();
        waitFor("the popup closed", () -> !popup.isShowing());
        assertEquals("zhanglaoshi", ((EditText) login.findViewById(R.id.user_name)).getText().toString());
    }
}
