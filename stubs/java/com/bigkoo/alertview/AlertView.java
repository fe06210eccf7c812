// Stand-in for the AlertView library (com.bigkoo:alertview, not served): a dialog with a cancel
// button and the destructive + other buttons, shown as an android AlertDialog (Alert) or a list (ActionSheet).
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    public enum Style {ActionSheet, Alert}

    private final AlertDialog.Builder builder;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        final List<String> items = new ArrayList<>();
        if (destructive != null) items.addAll(Arrays.asList(destructive));
        if (others != null) items.addAll(Arrays.asList(others));
        builder = new AlertDialog.Builder(context).setTitle(title);
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // AlertDialog's button codes: positive -1, neutral -3; list rows 0..n
                int position = which == DialogInterface.BUTTON_POSITIVE ? 0
                        : which == DialogInterface.BUTTON_NEUTRAL ? 1 : which;
                if (onItemClickListener != null) onItemClickListener.onItemClick(AlertView.this, position);
            }
        };
        if (style == Style.Alert && items.size() <= 2) {
            builder.setMessage(msg);
            if (items.size() > 0) builder.setPositiveButton(items.get(0), click);
            if (items.size() > 1) builder.setNeutralButton(items.get(1), click);
        } else {
            // Here the msg argument is dropped, while the AlertView library shows the title and
            // message above its buttons in both styles.
            builder.setItems(items.toArray(new String[0]), click);
        }
        if (cancel != null) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(AlertView.this, -1);
                }
            });
        }
    }

    public void show() {
        // This stub shows a platform dialog, where the library adds its own view over the
        // activity's content.
        builder.show();
    }
}
