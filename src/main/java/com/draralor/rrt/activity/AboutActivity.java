/*
 * Shows the About screen. onCreate sets the layout, then assignViews binds the home-page label,
 * and only then are click listeners attached, because the listener setup uses aboutHomePage, which
 * assignViews assigns. Tapping the label opens the home page outside the app.
 */
package com.draralor.rrt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.draralor.rrt.R;

public class AboutActivity extends CommonActivity {

    private TextView aboutHomePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        assignViews();
        adddListener();
    }

    private void assignViews() {
        findTitle();
        aboutHomePage = (TextView) findViewById(R.id.about_home_page);
        // Parsed as HTML so only the address part is colored.
        aboutHomePage.setText(Html.fromHtml("首页:<font color=#1480ee>www.edu-platform.example</font>"));
        title.setText("关于");
    }

    private void adddListener() {
        back.setOnClickListener(view -> finish());
        aboutHomePage.setOnClickListener(view -> {
            Intent intent = new Intent();
            // A VIEW intent with a web URI lets the system choose which app opens the page.
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("https://www.edu-platform.example");
            intent.setData(content_url);
            startActivity(intent);
        });
    }
}
