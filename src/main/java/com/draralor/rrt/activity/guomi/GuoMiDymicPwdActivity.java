/*
 * Shows a dynamic password on a ring progress view and changes it once a minute. On resume it
 * reads the password; if empty, it initialises a seed asynchronously and, by the returned status,
 * starts the timer, shows a no-password message, or switches to withoutGuoMi mode. A one-second
 * timer moves the ring 6 degrees per tick and restarts itself on finish. onStop cancels and drops
 * the timer so the next resume builds a new one.
 */
package com.draralor.rrt.activity.guomi;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.draralor.rrt.R;
import com.draralor.rrt.activity.CommonActivity;
import com.draralor.rrt.utils.Utils;
import com.draralor.rrt.widget.CircleProgressBarView;

import java.util.concurrent.atomic.AtomicInteger;

public class GuoMiDymicPwdActivity extends CommonActivity {

    CircleProgressBarView progressBar;
    /**
     * Ring angle in degrees, 0 to 360; 60 ticks of 6 make one full turn.
     */
    AtomicInteger progress = new AtomicInteger(0);
    CountDownTimer cdt;
    boolean withoutGuoMi = false;

    String pwd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guo_mi_dymic_pwd);
        progressBar = findViewById(R.id.progressBar);
        findTitle();
        back.setOnClickListener(v -> finish());
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (cdt != null) {
            cdt.cancel();
        }
        // Clearing it makes restartTimer create a new timer on the next resume.
        cdt = null;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        pwd = Utils.getGuoMiDymaicPassword(this, withoutGuoMi);
        if ("".equals(pwd)) {
            showProgress("正在进行安全认证");
            Utils.initGuoMiSeed(this, status -> {
                hideProgress();
                if (status.shortValue() == 1) {
                    restartTimer();
                } else if (status.shortValue() == 2) {
                    progressBar.change(0);
                    progressBar.setMainText("当前用户无需动态密码");
                } else {
                    // Any status other than 1 or 2 sets withoutGuoMi, which later password reads
                    // pass along.
                    withoutGuoMi = true;
                    restartTimer();
                }
            });
        } else {
            restartTimer();
        }

    }

    private void restartTimer() {
        progress.set(0);
        pwd = Utils.getGuoMiDymaicPassword(this, withoutGuoMi);
        if (cdt == null) {
            cdt = new CountDownTimer(60300, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Wraps after a full turn so the next tick shows the password again.
                    if (progress.get() >= 360) {
                        progress.set(0);
                    }

                    if (progress.get() == 0) {
                        progressBar.setMainText(pwd);
                    }
                    progress.addAndGet(6);
                    // After the first tick progress is 6, so the text reads 59s; at 360 it reads
                    // 0s.
                    progressBar.setSecondaryText((60 - progress.get() / 6) + "s后更换密码");
                    progressBar.change(progress.get());
                }

                @Override
                public void onFinish() {
                    cdt.cancel();
                    restartTimer();
                }
            };
        }
        // Cancelling first makes a running timer start over from the full minute.
        cdt.cancel();
        cdt.start();
    }

}
