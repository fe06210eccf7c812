/*
 * Wraps the given adapter so that each row is a MenuRow: the adapter's view plus a horizontal
 * strip of buttons laid out just past its right edge. dispatchTouchEvent tracks one gesture at a
 * time. A mostly horizontal drag on a row slides both parts left by an offset that is clamped to
 * the menu width. On release the row snaps fully open or shut. At most one row is open: a touch on
 * any other row or on empty space closes it, and so does rebinding the row in getView.
 */
package com.draralor.rrt.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * A ListView whose rows slide left under the finger to show a menu of buttons (made by the
 * SwipeMenuCreator for the row's view type). A tapped button is reported with the row's position,
 * its menu and the button's index; the row closes again unless the listener returns true.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	/**
	 * A drag must move more than this many pixels horizontally before it counts as a swipe.
	 */
	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	/**
	 * The touched row's offset at ACTION_DOWN, so dragging a row that is already open continues
	 * from where it is.
	 */
	private int mStartOffset;
	private boolean mSwiping;
	private MenuRow mTouchRow;
	/**
	 * The one row left open after a swipe; it is cleared whenever that row closes.
	 */
	private MenuRow mOpenRow;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Every non-null adapter is wrapped so rows arrive as MenuRows; null passes through
		// unchanged.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				mSwiping = false;
				mTouchRow = rowAt(ev.getX(), ev.getY());
				// A touch that lands outside the open row, including on empty space where
				// mTouchRow is null, closes it before anything else happens.
				if (mOpenRow != null && mOpenRow != mTouchRow) {
					mOpenRow.setOffset(0);
					mOpenRow = null;
				}
				mStartOffset = mTouchRow == null ? 0 : mTouchRow.offset;
				break;
			case MotionEvent.ACTION_MOVE:
				// A swipe can only start on a row whose menu has been measured to a width above 0.
				if (!mSwiping && mTouchRow != null && mTouchRow.menuWidth() > 0) {
					float dx = ev.getX() - mDownX;
					// Example with a slop of 16: dx = -20 and dy = 5 start a swipe, while dx = -20
					// and dy = 30 leave the gesture to the list for vertical scrolling.
					if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
						mSwiping = true;
						// the list and the row stop handling this gesture
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						// The cancel makes the ListView and the row drop the gesture they had
						// started, such as a pressed state or a pending click.
						super.dispatchTouchEvent(cancel);
						cancel.recycle();
						if (getParent() != null) {
							// Stops an enclosing ScrollView or pager from taking over the rest of
							// this drag.
							getParent().requestDisallowInterceptTouchEvent(true);
						}
					}
				}
				if (mSwiping) {
					// Moving left makes dx negative and so raises the offset. With a 200 px menu,
					// a start of 0 and dx = -60 give 60, and an open row (200) dragged by dx = +50
					// gives 150.
					mTouchRow.setOffset(mStartOffset - (int) (ev.getX() - mDownX));
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mSwiping) {
					mSwiping = false;
					// With a 200 px menu, releasing at 120 opens the row, while releasing at 100
					// or less closes it.
					if (mTouchRow.offset > mTouchRow.menuWidth() / 2) {
						mTouchRow.setOffset(mTouchRow.menuWidth());
						mOpenRow = mTouchRow;
					} else {
						mTouchRow.setOffset(0);
						if (mOpenRow == mTouchRow) {
							mOpenRow = null;
						}
					}
					// Swallowing the release keeps the list from treating the end of a swipe as a
					// click on the row.
					return true;
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private MenuRow rowAt(float x, float y) {
		int position = pointToPosition((int) x, (int) y);
		if (position == INVALID_POSITION) {
			return null;
		}
		// pointToPosition gives an adapter position, so subtracting the first visible position
		// turns it into a child index.
		View child = getChildAt(position - getFirstVisiblePosition());
		return child instanceof MenuRow ? (MenuRow) child : null;
	}

	/**
	 * The row closes unless a listener exists and returns true; with no listener set, a tapped
	 * button always closes its row.
	 */
	private void onMenuItemClick(MenuRow row, int index) {
		boolean keepOpen = mOnMenuItemClickListener != null
				&& mOnMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
		if (!keepOpen) {
			row.setOffset(0);
			if (mOpenRow == row) {
				mOpenRow = null;
			}
		}
	}

	/**
	 * A list row: the adapter's view, and right of it the menu buttons that slide in with it.
	 */
	private class MenuRow extends ViewGroup {

		View content;
		LinearLayout menuView;
		SwipeMenu menu;
		int position;
		int offset;

		MenuRow(Context context) {
			super(context);
		}

		void setContent(View view) {
			// A recycled row often gets its own content view back from the adapter, and then
			// nothing needs re-adding.
			if (content == view) {
				return;
			}
			if (content != null) {
				removeView(content);
			}
			content = view;
			// Index 0 keeps the content below the menu strip in child order.
			addView(view, 0);
		}

		/**
		 * getView calls this only while the row has no menu, so a row's buttons are built once
		 * when the row is first bound and then kept.
		 */
		void setMenu(SwipeMenu swipeMenu) {
			menu = swipeMenu;
			menuView = new LinearLayout(getContext());
			menuView.setOrientation(LinearLayout.HORIZONTAL);
			List<SwipeMenuItem> items = swipeMenu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				SwipeMenuItem item = items.get(i);
				TextView button = new TextView(getContext());
				button.setGravity(Gravity.CENTER);
				button.setText(item.getTitle());
				if (item.getTitleSize() > 0) {
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				}
				button.setTextColor(item.getTitleColor());
				button.setBackground(item.getBackground());
				final int index = i;
				// Inside this lambda, this is the MenuRow, so the click reports this row with its
				// current position.
				button.setOnClickListener(v -> onMenuItemClick(this, index));
				menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
			}
			addView(menuView);
		}

		int menuWidth() {
			// Uses the measured width, which stays 0 until the row has been measured.
			return menuView == null ? 0 : menuView.getMeasuredWidth();
		}

		void setOffset(int newOffset) {
			// Example with a 200 px menu: 250 becomes 200 and -30 becomes 0.
			offset = Math.max(0, Math.min(newOffset, menuWidth()));
			if (getWidth() > 0) {
				// Re-lays out the children in place, without requesting a layout pass, once the
				// row has a size.
				onLayout(true, getLeft(), getTop(), getRight(), getBottom());
			}
			invalidate();
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			LayoutParams lp = content.getLayoutParams();
			int heightSpec = getChildMeasureSpec(heightMeasureSpec, 0,
					lp == null ? LayoutParams.WRAP_CONTENT : lp.height);
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			int height = content.getMeasuredHeight();
			if (menuView != null) {
				// UNSPECIFIED lets the strip take the sum of its button widths, and its height is
				// forced to match the content.
				menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			}
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = r - l;
			// With a row width of 1000 and an offset of 200, the content spans -200 to 800 and the
			// menu spans 800 to 1000.
			content.layout(-offset, 0, width - offset, content.getMeasuredHeight());
			if (menuView != null) {
				menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(),
						menuView.getMeasuredHeight());
			}
		}
	}

	/**
	 * Hands the list the wrapped adapter's rows inside MenuRows.
	 */
	private class MenuAdapter implements WrapperListAdapter {

		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuRow row;
			if (convertView instanceof MenuRow) {
				row = (MenuRow) convertView;
				// The wrapped adapter gets the row's own inner view to recycle, not the MenuRow.
				row.setContent(mAdapter.getView(position, row.content, parent));
			} else {
				row = new MenuRow(getContext());
				row.setContent(mAdapter.getView(position, null, parent));
			}
			row.position = position;
			if (row.menu == null && mMenuCreator != null) {
				SwipeMenu menu = new SwipeMenu(getContext());
				// The view type is set before create is called so the creator can pick buttons per
				// type.
				menu.setViewType(mAdapter.getItemViewType(position));
				mMenuCreator.create(menu);
				row.setMenu(menu);
			}
			if (mOpenRow == row) {
				mOpenRow = null;
			}
			// A rebound row may now show another position, so it starts closed and is no longer
			// the open row.
			row.setOffset(0);
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}
}
