/*
 * Sets the app icon badge count to 10 when created; the intent data is read and the value is
 * discarded.
 */
package com.draralor.rrt.activity;

import android.app.Activity;
import android.os.Bundle;

import com.draralor.rrt.utils.badges.BadgeHelper;

public class HMSPushActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getData();
        new BadgeHelper(this).setNum(10);
    }
}
