// Stand-in for PopupMenuCompat (not served): a thin wrapper of android.widget.PopupMenu.
package com.taig.pmc;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

public class PopupMenuCompat {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final PopupMenu popupMenu;

    private PopupMenuCompat(Context context, View anchor) {
        // This stub always wraps the platform PopupMenu; the library falls back to its own menu
        // below API level 11.
        popupMenu = new PopupMenu(context, anchor);
    }

    public static PopupMenuCompat newInstance(Context context, View anchor) {
        return new PopupMenuCompat(context, anchor);
    }

    public void inflate(int menuRes) {
        popupMenu.inflate(menuRes);
    }

    public Menu getMenu() {
        return popupMenu.getMenu();
    }

    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        popupMenu.setOnMenuItemClickListener(listener == null ? null : listener::onMenuItemClick);
    }

    public void show() {
        popupMenu.show();
    }
}
