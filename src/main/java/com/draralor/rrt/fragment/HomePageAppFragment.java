/*
 * Home page area with a send panel (notice, homework, comment, praise) and a view panel of message
 * categories, shown or hidden by user type and role. initView binds the views, applies the
 * visibility rules from the stored "user_type" and "user_roles" preferences, and registers
 * GetNewMessageReceiver for "user_type" broadcasts, which reapply the same rules with the type
 * carried in the intent. addListener, run from onActivityCreated after the views exist, sends each
 * send button and its label to the same activity, each view item to AppMessageListActivity with a
 * msgType code, and the message item to an external URI. The receiver is unregistered in
 * onDestroyView and again in onDestroy, with the not-registered error ignored.
 */
package com.draralor.rrt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draralor.rrt.R;
import com.draralor.rrt.activity.AppMessageListActivity;
import com.draralor.rrt.activity.SendCommentActivity;
import com.draralor.rrt.activity.SendHomeWorkActivity;
import com.draralor.rrt.activity.SendNoticeActivity;
import com.draralor.rrt.activity.SendPraiseActivity;

/**
 * 主页--内容区域
 *
 */
public class HomePageAppFragment extends CommonFragment implements OnClickListener {
	private ImageButton sendNotice;
	private ImageButton sendHomework;
	private ImageButton sendComment;
	private ImageButton sendPraise;
	private TextView sendNoticeText;
	private TextView sendHomeworkText;
	private TextView sendCommentText;
	private TextView sendPraiseText;
	private LinearLayout linearLayout;
	private LinearLayout appLinearLayout;
	private TextView appNotice;
	private TextView appHomework;
	private TextView appComment;
	private TextView appPraise;
	private TextView appResults;
	private TextView appMsg;
	/**
	 * Held in a final field so that onDestroyView and onDestroy unregister the same instance initView registered.
	 */
	private final GetNewMessageReceiver gnmr = new HomePageAppFragment.GetNewMessageReceiver();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_page_app, container, false);
		initView(view);
		// Sent on every view creation after initView; gnmr only listens for "user_type", so this
		// fragment does not react to it.
		getActivity().sendBroadcast(new Intent("refresh_notice_message"));
		return view;
	}

	private void initView(View view){
		sendNotice = (ImageButton) view.findViewById(R.id.sendNoticeImg);
		sendHomework = (ImageButton) view.findViewById(R.id.sendHomeworkImg);
		sendNoticeText = (TextView) view.findViewById(R.id.sendNoticeText);
		sendHomeworkText = (TextView) view.findViewById(R.id.sendHomeworkText);

		sendComment = (ImageButton) view.findViewById(R.id.sendCommentImg);
		sendCommentText = (TextView) view.findViewById(R.id.sendCommentText);
		sendPraise = (ImageButton) view.findViewById(R.id.sendPraiseImg);
		sendPraiseText = (TextView) view.findViewById(R.id.sendPraiseText);
		linearLayout = (LinearLayout) view.findViewById(R.id.app_send_layout);
		appLinearLayout = (LinearLayout) view.findViewById(R.id.app_student);

		appNotice = (TextView)view.findViewById(R.id.app_notice);
		appHomework = (TextView)view.findViewById(R.id.app_homework);
		appComment = (TextView)view.findViewById(R.id.app_comment);
		appPraise = (TextView)view.findViewById(R.id.app_praise);
		appResults = (TextView)view.findViewById(R.id.app_results);
		appMsg = (TextView)view.findViewById(R.id.app_msg);

		// Defaults apply when nothing is stored: type "4" shows both panels. Rules: type "1" with
		// a role containing the admin label shows only the send panel, other type "1" shows
		// neither, "4" and "5" show both, "8", "16" and "17" show only the view panel, "20" shows
		// both; any other type keeps the layout's own visibility.
		String userType = getCoreApplication().getPreferenceConfig().getString("user_type", "4");
		String roles = getCoreApplication().getPreferenceConfig().getString("user_roles", "老师");

		if("1".equals(userType)){
			if(roles.contains("管理员")) {
				appLinearLayout.setVisibility(View.GONE);
				linearLayout.setVisibility(View.VISIBLE);
			} else {
				appLinearLayout.setVisibility(View.GONE);
				linearLayout.setVisibility(View.GONE);
			}
		}else if("4".equals(userType) || "5".equals(userType)){
			appLinearLayout.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.VISIBLE);
		}else if("8".equals(userType) || "16".equals(userType)|| "17".equals(userType)){
			appLinearLayout.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.GONE);
		}else if("20".equals(userType)){
			appLinearLayout.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.VISIBLE);

		}
		// Registered each time a view is created and not exported, so only this app's broadcasts
		// reach it; onDestroyView removes it so registrations do not pile up across view
		// recreation.
		ContextCompat.registerReceiver(requireActivity(), gnmr, new
				IntentFilter("user_type"), ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		addListener();
	}

	/**
	 * Listeners are set here rather than in initView, so they run once the activity exists; views
	 * must already be bound.
	 */
	private void addListener(){
		sendNotice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SendNoticeActivity.class);
				startActivity(intent);
			}
		});
		sendNoticeText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SendNoticeActivity.class);
				startActivity(intent);
			}
		});

		sendHomework.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SendHomeWorkActivity.class);
				startActivity(intent);
			}
		});
		sendHomeworkText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SendHomeWorkActivity.class);
				startActivity(intent);
			}
		});

		sendComment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SendCommentActivity.class);
				startActivity(intent);
			}
		});
		sendCommentText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SendCommentActivity.class);
				startActivity(intent);
			}
		});

		sendPraise.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SendPraiseActivity.class);
				startActivity(intent);
			}
		});
		sendPraiseText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SendPraiseActivity.class);
				startActivity(intent);
			}
		});

		// Each view item opens the same list screen and picks its content by msgType: notice
		// "001", homework "002", results "003", comment "004", praise "005".
		appNotice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AppMessageListActivity.class);
				intent.putExtra("msgType", "001");
				startActivity(intent);
			}
		});

		appHomework.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AppMessageListActivity.class);
				intent.putExtra("msgType", "002");
				startActivity(intent);
			}
		});

		appComment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AppMessageListActivity.class);
				intent.putExtra("msgType", "004");
				startActivity(intent);
			}
		});

		appPraise.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AppMessageListActivity.class);
				intent.putExtra("msgType", "005");
				startActivity(intent);
			}
		});

		appResults.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AppMessageListActivity.class);
				intent.putExtra("msgType", "003");
				startActivity(intent);
			}
		});

		// The intent names no component, so it is resolved only by an installed app that handles
		// the URI's scheme.
		appMsg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				String userId = getCoreApplication().getPreferenceConfig().getString("userid", "");
				String roles = getCoreApplication().getPreferenceConfig().getString("user_roles", "");
				// Unlike initView, roles default to "" here, so with nothing stored the user's own
				// id is sent.
				String parents = getCoreApplication().getPreferenceConfig().getString("user_parents", "");

				// 创建一个Uri，用于启动外部应用
				String userIdStr = "";
				//学生
				if("[学生]".equals(roles)){
					// Only an exact match on the bracketed student role sends the stored parents
					// value in place of the user's own id.
					userIdStr = parents;
				}else{
					userIdStr = userId;
				}
				Uri uri = Uri.parse("looedu://?username="+userIdStr+"&isExternal=true&baseUrl=http://edu-api.example/");
				intent.setData(uri);
				// 使用setData()方法将该Uri设置为intent的属性
				try {
					// With no app to handle the URI, startActivity throws
					// ActivityNotFoundException, which is ignored, so the tap does nothing.
					startActivity(intent);
				}catch (Exception ignored){

				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		try {
			// Balances the registration in initView; IllegalArgumentException means the receiver
			// was not registered and is ignored.
			requireActivity().unregisterReceiver(gnmr);
		} catch (IllegalArgumentException ignored) {
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Usually already unregistered by onDestroyView, so the IllegalArgumentException
			// raised here is expected and ignored.
			getActivity().unregisterReceiver(gnmr);
		} catch (IllegalArgumentException ignored) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * Applies the same visibility table as initView, but with the type taken from the broadcast's
	 * "user_type" extra and roles from preferences. A missing extra matches no branch, so both
	 * panels stay as they are. Receivers registered on a context run on the main thread by
	 * default, so runOnUiThread runs the block at once.
	 */
	public class GetNewMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(null != intent){
				String userType = intent.getStringExtra("user_type");
				String roles = getCoreApplication().getPreferenceConfig().getString("user_roles", "老师");

				getActivity().runOnUiThread(() -> {
					if("1".equals(userType)){
						if(roles.contains("管理员")) {
							appLinearLayout.setVisibility(View.GONE);
							linearLayout.setVisibility(View.VISIBLE);
						} else {
							appLinearLayout.setVisibility(View.GONE);
							linearLayout.setVisibility(View.GONE);
						}
					}else if("4".equals(userType) || "5".equals(userType)){
						appLinearLayout.setVisibility(View.VISIBLE);
						linearLayout.setVisibility(View.VISIBLE);
					}else if("8".equals(userType) || "16".equals(userType)|| "17".equals(userType)){
						appLinearLayout.setVisibility(View.VISIBLE);
						linearLayout.setVisibility(View.GONE);
					}else if("20".equals(userType)){
						appLinearLayout.setVisibility(View.VISIBLE);
						linearLayout.setVisibility(View.VISIBLE);
					}
				});
			}
		}
	}
}
