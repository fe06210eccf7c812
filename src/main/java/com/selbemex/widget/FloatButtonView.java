/*
 * Floating button view for a WindowManager window. The constructor inflates one of two layouts
 * depending on noReturn, stores the layout's declared size in static fields, and starts a
 * main-thread loop that cycles a label through three strings every 200 ms until release() is
 * called. Dragging moves the window by rewriting the x and y of the LayoutParams given to
 * setParams, so setParams must be called before any move. A release within 10 pixels of the press
 * counts as a tap. A tap goes to VCWindowManager's click listener, and in the two-sided layout it
 * also opens the configured activity with an isStopShare extra.
 */
package com.selbemex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbemex.R;
import com.selbemex.utils.VCWindowManager;

import java.lang.reflect.Field;

public class FloatButtonView extends LinearLayout{
		

	/**
	 * Touch offset inside the view at press time; subtracting it while dragging keeps the same
	 * point of the view under the finger.
	 */
	private float xInView;
    private float yInView;

    /**
     * Press position on screen, compared on release with the latest position to tell a tap from a
     * drag.
     */
    private float xDownInScreen;
    private float yDownInScreen;
    private float xInScreen;
    private float yInScreen;

    /**
     * Static, so every new instance overwrites the values for all readers.
     */
    public static int viewWidth;
    public static int viewHeight;

    /**
     * Cached across instances; zero means not looked up yet, so a failed lookup is tried again on
     * the next call.
     */
    private static int statusBarHeight;
    
    private WindowManager.LayoutParams mParams;

    private WindowManager windowManager;
    
    /**
     * True selects float_button2, and every tap reports onClick(true) without starting an
     * activity.
     */
    private boolean noReturn;
    
    private Class<?> activity;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()); 
    
    private TextView tvSharing;
    
	public FloatButtonView(Context context, Class<?> activity, boolean noReturn) {
        super(context);
        this.activity = activity;
        this.noReturn = noReturn;
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (noReturn) {
        	LayoutInflater.from(context).inflate(R.layout.float_button2, this);
		}else{
        	LayoutInflater.from(context).inflate(R.layout.float_button, this);
		}
        View view = findViewById(R.id.ll_float_button);
        tvSharing = (TextView) findViewById(R.id.tv_sharing);
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;
        startRefresh();
        
    }

	/**
	 * The first label change happens 200 ms after construction.
	 */
	private void startRefresh() {
		handler.postDelayed(refreshText, 200);
	}
	
	/**
	 * Without this call the runnable keeps reposting itself on the main looper indefinitely.
	 */
	public void release(){
		handler.removeCallbacks(refreshText);
	}
	
	/**
	 * Advances 1 to 2 to 3 and back to 1, one step per tick.
	 */
	private int state = 1;

	private Runnable refreshText = new Runnable() {
		
		@Override
		public void run() {
			switch (state) {
			case 1:
				tvSharing.setText(R.string.float_btn_sharing1);
				state = 2;
				break;
			case 2:
				tvSharing.setText(R.string.float_btn_sharing2);
				state = 3;
				break;
			case 3:
				tvSharing.setText(R.string.float_btn_sharing3);
				state = 1;
				break;

			default:
				state = 1;
				break;
			}
			handler.postDelayed(refreshText, 200);
		}
	};
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                // Every stored y has the status bar height removed, so the window is positioned in
                // the same frame as these values.
                yDownInScreen = event.getRawY() - getStatusBarHeight();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                // 手指移动的时候更新小悬浮窗的位置
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // 如果手指离开屏幕时，xDownInScreen和xInScreen相近，且yDownInScreen和yInScreen相近，则视为触发了单击事件
                if (Math.abs(xDownInScreen - xInScreen) < 10 && Math.abs(yDownInScreen - yInScreen) < 10) {
                	if (noReturn) {
                		if (VCWindowManager.getOnClickListener() != null) {
                			VCWindowManager.getOnClickListener().onClick(true);
                		}
                	}else{
                		// With viewWidth 200, xInView 40 is the left half (false) and 150 the
                		// right half (true); exactly 100 matches neither branch.
                		if (xInView<viewWidth/2) {
                			if (VCWindowManager.getOnClickListener() != null) {
                    			VCWindowManager.getOnClickListener().onClick(false);
                    		}
                			openMeetingRoom(false);
                		}else if(xInView>viewWidth/2){
                			if (VCWindowManager.getOnClickListener() != null) {
                    			VCWindowManager.getOnClickListener().onClick(true);
                    		}
                			openMeetingRoom(true);
                		}
                	}
                }
                break;
        default:
            break;
        }
        // Consuming every event keeps MOVE and UP arriving for the gesture.
        return true;
    }
	
    public void setParams(WindowManager.LayoutParams params) {
    	mParams = params;
    }

	private void updateViewPosition() {
        // With the finger at (500,800) and the grab point at (30,20), the window moves to
        // (470,780).
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        windowManager.updateViewLayout(this, mParams);
    }

    public void openMeetingRoom(boolean isStopShare) {
        VCWindowManager.removeFloatButton(getContext());
        Intent i = new Intent(getContext(), activity);
        i.putExtra("isStopShare", isStopShare);
        
        // Required because the context here need not be an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(i);
    }

    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                // Looks up the platform's internal status bar dimension id by reflection, then
                // converts it to pixels for this view's resources.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int resourceId = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

}
