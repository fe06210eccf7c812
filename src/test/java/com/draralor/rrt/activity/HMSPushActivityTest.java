/*
 * Registers a content provider under the launcher settings authority, starts HMSPushActivity, and
 * checks the extras that the activity passed through the provider's call method. The provider
 * keeps the last change_badge bundle in a static field, which the test reads after setup.
 */
package com.draralor.rrt.activity;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The push landing page sets the launcher badge to 10. */
@RunWith(RobolectricTestRunner.class)
public class HMSPushActivityTest {

    /** The launcher's badge provider, as a Huawei launcher has one. */
    public static class Launcher extends ContentProvider {
        /**
         * Static, so the test can read it without a handle to the provider instance. It holds the
         * extras of the most recent change_badge call.
         */
        static Bundle last;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Other method names are ignored, so only a badge update sets last.
            if ("change_badge".equals(method)) {
                last = extras;
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void pushLandingSetsTheLauncherBadgeToTen() {
        // The provider is created before the activity starts, so the activity's call to this
        // authority finds it.
        Robolectric.buildContentProvider(Launcher.class).create("com.huawei.android.launcher.settings");
        Robolectric.buildActivity(HMSPushActivity.class).setup();
        assertEquals(10, Launcher.last.getInt("badgenumber"));
        assertEquals("com.draralor.rrt.activity.SplashActivity", Launcher.last.getString("class"));
    }
}
