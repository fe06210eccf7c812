/*
 * Builds a SwipeMenuListView inside a bare activity over three rows, lays it out at 480x800 px,
 * and drags row 1 left with synthetic touch events. Row 1 reports view type 1, so its menu gets a
 * second item. The test checks the menu's left edge before and after the swipe and taps the second
 * item. It then verifies that the listener receives row 1 and item index 1, and that the row
 * closes again. Each menu item is 100 px wide, which fixes the expected offsets.
 */
package com.draralor.rrt.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A conversation row swiped left shows its menu, and a tapped item is reported for that row. */
@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

    @Test
    public void swipedRowReportsItsTappedMenuItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeMenuListView list = new SwipeMenuListView(activity);
        // row 1 has unread messages (view type 1), so its menu has a second item "已读"
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")) {
            @Override
            public int getItemViewType(int position) {
                return position == 1 ? 1 : 0;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }
        });
        list.setMenuCreator(menu -> {
            menu.addMenuItem(item(activity, "删除"));
            if (menu.getViewType() == 1) {
                menu.addMenuItem(item(activity, "已读"));
            }
        });
        // An array, so the lambda can write the values back, and -1 marks a listener that was
        // never called.
        int[] reported = {-1, -1};
        list.setOnMenuItemClickListener((position, menu, index) -> {
            reported[0] = position;
            reported[1] = index;
            return false;
        });
        // Measuring and laying out by hand makes the list create its row views, so they can be
        // looked up by index.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        ViewGroup row = (ViewGroup) list.getChildAt(1);
        TextView read = findText(row, "已读");
        View menuView = (View) read.getParent();
        // While closed, the menu sits just past the row's right edge, at x = 480, the list width.
        assertEquals(480, menuView.getLeft());

        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The gesture starts at x = 400 and moves left in 50 px steps to 150, a 250 px drag, which
        // is more than the 200 px both items need.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 400, y, 0));
        for (int x = 350; x >= 150; x -= 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 150, y, 0));

        // the row is open: both buttons (2 x 100 px) lie at its right end
        assertEquals(280, menuView.getLeft());
        assertTrue(read.performClick());
        assertArrayEquals(new int[]{1, 1}, reported);
        // the listener returned false: the row closes again
        assertEquals(480, menuView.getLeft());
    }

    /**
     * Each item is 100 px wide, so a menu is 100 px wide per item: 100 for rows 0 and 2, and 200
     * for row 1.
     */
    private static SwipeMenuItem item(Activity activity, String title) {
        SwipeMenuItem item = new SwipeMenuItem(activity);
        item.setBackground(new ColorDrawable(Color.RED));
        item.setWidth(100);
        item.setTitle(title);
        item.setTitleSize(16);
        item.setTitleColor(Color.WHITE);
        return item;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string. contentEquals
     * compares against the CharSequence, which need not be a String. The method returns null when
     * nothing matches, and the caller's getParent then throws.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
