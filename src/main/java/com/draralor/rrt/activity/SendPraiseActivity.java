/*
 * Lets a teacher pick an award type, choose receivers, set role and SMS options and an optional
 * send time, then posts a praise notice to the server. onCreate binds the views, then intiView
 * fetches award types into two horizontal strips split by pstyle, addListener wires the taps, and
 * initButton sets the starting toggle states from the zero_package preference. Tapping an award
 * stores its pstyle and name in keyMap, and the receiver screen fills receiverIds through
 * onActivityResult. On send, pstyle 1 awards are first checked against already-praised students;
 * checkPara then builds the NoticeEntity that sendNotice serializes and posts. The isSend flag
 * blocks repeated sends until a step fails.
 */
package com.draralor.rrt.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.telrolin.widget.CustomToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.draralor.rrt.R;
import com.draralor.rrt.entity.Message;
import com.draralor.rrt.entity.NoticeEntity;
import com.draralor.rrt.entity.User;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.utils.DateTimePickDialogUtil;
import com.draralor.rrt.widget.HorizontalListView;
import com.draralor.rrt.widget.HorizontalListViewAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

/*
 *@desc 发送表扬
 */
public class SendPraiseActivity extends CommonActivity {

	private TextView title;
	private TextView go;
	private ImageButton back;

	/**
	 * Toggle buttons whose checked state lives in the matching isInclude flags below; their look
	 * is switched by recoloring their GradientDrawable backgrounds.
	 */
	private Button includeStudent;
	private Button includeParents;
	private Button includeSMS;
	private Button includeSelf;
	private TextView personReceView;


	/**
	 * Built fresh by checkPara on each send attempt and read by sendNotice; it stays null until
	 * checkPara first runs, which sendNotice treats as nothing to send.
	 */
	private NoticeEntity notice;

	/**
	 * Mirror the visual state of the four toggles; initButton sets them first and the click
	 * listeners flip them. The student and parent flags feed the role mask in checkPara, while SMS
	 * and self decide the sms field and whether the sender is added as a receiver.
	 */
	private boolean isIncludeStudentChecked;
	private boolean isIncludeParentsChecked;
	private boolean isIncludeSMSChecked;
	private boolean isIncludeSelfChecked;

	/**
	 * Request code for the receiver chooser; onActivityResult only acts on results carrying this
	 * code.
	 */
	private final int REQUSET_STUDENT = 300;

	private RelativeLayout personReceViewLayout;

	private EditText send_praise_content;

	/**
	 * Award-type list from the last fetch; each element is a map read by the keys pname, pid, uid
	 * and pstyle.
	 */
	private List<Map<String, Object>> jsonList = null;

	/**
	 * Current award choice as pstyle ("0" or "1") and name. It is empty until the first tap, which
	 * send and checkPara both reject; it is never cleared, so a later tap overwrites both keys.
	 */
	Map<String, Object> keyMap = new HashMap<String, Object>();

	/**
	 * Adapters for the pstyle 0 and pstyle 1 strips; either stays null when its list came back
	 * empty, which is why each click handler checks the other one for null before clearing its
	 * selection.
	 */
	HorizontalListViewAdapter hListViewAdapter_rc;
	HorizontalListViewAdapter hListViewAdapter_xq;


	String mrPraise = "进步之星,学习之星,文明之星,三好学生,优秀学生";

	/**
	 * Holds comma-separated student_id and student_name strings whose positions line up, as filled
	 * by onActivityResult; send pairs them by index when naming already-praised students.
	 */
	private final Map<String, String> receiverIds = new HashMap<String, String>();

	/**
	 * Formatted once when the activity is created and handed to the date picker as its starting
	 * value.
	 */
	private final String initStartDateTime = new SimpleDateFormat(
			"yyyy年MM月dd日 HH:mm").format(new Date());

	private TextView inputDate_text;
	
	private RelativeLayout startDateTime;
	
	/**
	 * Guard against double sending: set at the start of send, reset on every validation or network
	 * failure, and left set after a successful send because the activity then finishes.
	 */
	private boolean isSend = false;
	private HorizontalListView horizon_listview_rcby;
	private HorizontalListView horizon_listview_xqpy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_send_praise);

		title = (TextView) findViewById(R.id.title);
		go = (TextView) findViewById(R.id.go);
		back = (ImageButton) findViewById(R.id.new_back);

		includeStudent = (Button) findViewById(R.id.send_notice_student);
		includeParents = (Button) findViewById(R.id.send_notice_parents);
		includeSMS = (Button) findViewById(R.id.send_notice_sms);
		includeSelf = (Button) findViewById(R.id.send_notice_sync);
		
		personReceView = (TextView) findViewById(R.id.send_notice_person);
		personReceView.setMaxWidth(200);
		personReceViewLayout = (RelativeLayout) findViewById(R.id.send_notice_person_layout);

		send_praise_content = (EditText) findViewById(R.id.send_praise_content);


		startDateTime = (RelativeLayout) findViewById(R.id.inputDate);
		inputDate_text = (TextView) findViewById(R.id.inputDate_text);

		// Views must be bound before these three calls, since all of them use the fields directly.
		intiView();

		addListener();

		initButton();
	}

	/**
	 * Fetches award types and rebuilds both strips; it is called again after a type is added,
	 * edited or deleted, so each call creates new adapters and listeners over freshly built lists.
	 */
	private void intiView() {
		title.setText("发表扬");
		go.setText("发送");

		// 获取相关评优
		MyHttpClient.get(SendPraiseActivity.this, "https://api.school.example/Praise/GetPraiseTypes", new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {

				// Line breaks are stripped before the body is parsed as a JSON array of objects.
				jsonList = JSON.parseObject(new String(responseBody).replaceAll("\n", "").replaceAll("\r",""), List.class);

				final List<Map<String, Object>> rc_list = new ArrayList<Map<String, Object>>();
				final List<Map<String, Object>> xq_list = new ArrayList<Map<String, Object>>();


				// An empty reply leaves both strips as they were.
				if (jsonList != null && jsonList.size() > 0) {

					// Each type keeps pname, pid and uid and gets an iconId drawable id stored as
					// a string; pstyle "0" goes to the first strip, "1" to the second, and any
					// other pstyle is dropped.
					for (int i=0;i<jsonList.size();i++) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("pname",jsonList.get(i).get("pname"));
						map.put("pid",jsonList.get(i).get("pid"));
						map.put("uid",jsonList.get(i).get("uid"));
						// Known names get their own medal; any other pstyle 0 name falls back to
						// this strip's generic medal.
						if ("0".equals(jsonList.get(i).get("pstyle").toString())) {
							if ("进步之星".equals(jsonList.get(i).get("pname"))) {
								map.put("iconId", Integer.toString(R.drawable.medal_01));
							} else if ("学习之星".equals(jsonList.get(i).get("pname"))) {
								map.put("iconId", Integer.toString(R.drawable.medal_02));
							} else if ("文明之星".equals(jsonList.get(i).get("pname"))) {
								map.put("iconId", Integer.toString(R.drawable.medal_03));
							} else {
								map.put("iconId", Integer.toString(R.drawable.medal_rc));
							}
							rc_list.add(map);
						} else if ("1".equals(jsonList.get(i).get("pstyle").toString())) {
							if ("三好学生".equals(jsonList.get(i).get("pname"))) {
								map.put("iconId", Integer.toString(R.drawable.medal_04));
							} else if ("优秀学生".equals(jsonList.get(i).get("pname"))) {
								map.put("iconId", Integer.toString(R.drawable.medal_05));
							} else {
								map.put("iconId", Integer.toString(R.drawable.medal_xq));
							}
							xq_list.add(map);
						}
					}
					// The custom entry, with uid "-1" and no pid, is appended last only when the
					// strip has real types; a style with no types gets no adapter and no add
					// entry.
					if (rc_list.size() > 0) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("pname","自定义");
						map.put("uid","-1");
						map.put("iconId", Integer.toString(R.drawable.medal_rc_zdy));
						rc_list.add(map);
						horizon_listview_rcby = (HorizontalListView) findViewById(R.id.horizon_listview_rcby);
						hListViewAdapter_rc = new HorizontalListViewAdapter(getApplicationContext(), rc_list);
						horizon_listview_rcby.setAdapter(hListViewAdapter_rc);
						horizon_listview_rcby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								Log.i("size", Integer.toString(rc_list.size()));
								Log.i("ps", Integer.toString(position));
								// 最后一项为自定义奖项
								if ("-1".equals(rc_list.get(position).get("uid").toString())) {
									// The appended entry opens the add dialog for pstyle "0"
									// instead of selecting anything.
									addPraise("0");
									return;
								}
								// Selecting here records the choice and clears the highlight in
								// the other strip, so one award at most is selected across both;
								// for example, tapping index 2 sets this strip to 2 and the other
								// to -1.
								keyMap.put("pstyle", "0");
								keyMap.put("name", rc_list.get(position).get("pname"));
								hListViewAdapter_rc.setSelectIndex(position);
								hListViewAdapter_rc.notifyDataSetChanged();
								if (hListViewAdapter_xq != null) {
									hListViewAdapter_xq.setSelectIndex(-1);
									hListViewAdapter_xq.notifyDataSetChanged();
								}
							}
						});
						horizon_listview_rcby.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
							@Override
							public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
								// 只有用户自定义的奖项可以修改或删除
								if (!"0".equals(rc_list.get(position).get("uid").toString())
										&& !"-1".equals(rc_list.get(position).get("uid").toString())) {
									// The dialog is kept so delete can close it from its network
									// callback, while edit closes it at once and opens a second
									// dialog.
									View opView = LayoutInflater.from(getBaseContext()).inflate(R.layout.alert_op_praise, null);
									LinearLayout updateLayout = (LinearLayout) opView.findViewById(R.id.update_praise);
									LinearLayout deleteLayout = (LinearLayout) opView.findViewById(R.id.delete_praise);
									final AlertDialog opDialog = new AlertDialog.Builder(SendPraiseActivity.this).setView(opView).show();
									deleteLayout.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											delPraise(rc_list.get(position).get("pid").toString(), opDialog);
										}
									});
									updateLayout.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											updatePraise(rc_list.get(position).get("pid").toString(),
													rc_list.get(position).get("pname").toString());
											opDialog.dismiss();
										}
									});
								}
								// Returning false leaves the long press unconsumed.
								return false;
							}
						});
					}
					// Same setup as above for pstyle 1 types, with "1" passed to addPraise and the
					// selection clearing mirrored the other way.
					if (xq_list.size() > 0) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("pname","自定义");
						map.put("uid","-1");
						map.put("iconId", Integer.toString(R.drawable.medal_xq_zdy));
						xq_list.add(map);
						horizon_listview_xqpy = (HorizontalListView) findViewById(R.id.horizon_listview_xqpy);
						hListViewAdapter_xq = new HorizontalListViewAdapter(getApplicationContext(), xq_list);
						horizon_listview_xqpy.setAdapter(hListViewAdapter_xq);
						horizon_listview_xqpy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// 最后一项为自定义奖项
								if ("-1".equals(xq_list.get(position).get("uid").toString())) {
									addPraise("1");
									return;
								}
								keyMap.put("pstyle", "1");
								keyMap.put("name", xq_list.get(position).get("pname"));
								hListViewAdapter_xq.setSelectIndex(position);
								hListViewAdapter_xq.notifyDataSetChanged();
								if (hListViewAdapter_rc != null) {
									hListViewAdapter_rc.setSelectIndex(-1);
									hListViewAdapter_rc.notifyDataSetChanged();
								}
							}
						});
						horizon_listview_xqpy.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
							@Override
							public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
								// 只有用户自定义的奖项可以修改或删除
								if (!"0".equals(xq_list.get(position).get("uid").toString())
										&& !"-1".equals(xq_list.get(position).get("uid").toString())) {
									View opView = LayoutInflater.from(getBaseContext()).inflate(R.layout.alert_op_praise, null);
									LinearLayout updateLayout = (LinearLayout) opView.findViewById(R.id.update_praise);
									LinearLayout deleteLayout = (LinearLayout) opView.findViewById(R.id.delete_praise);
									final AlertDialog opDialog = new AlertDialog.Builder(SendPraiseActivity.this).setView(opView).show();
									deleteLayout.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											delPraise(xq_list.get(position).get("pid").toString(), opDialog);
										}
									});
									updateLayout.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											updatePraise(xq_list.get(position).get("pid").toString(),
													xq_list.get(position).get("pname").toString());
											opDialog.dismiss();
										}
									});
								}
								return false;
							}
						});
					}
				}

			}
			@Override
			public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
				hideProgress();
			}
		});
	}


	private void addListener() {
		startDateTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // The picker starts from the activity's creation time and writes the chosen time
				 // into inputDate_text, which checkPara later parses with the same pattern.
				 DateTimePickDialogUtil dateTimePicKDialog = new
				 DateTimePickDialogUtil( SendPraiseActivity.this, initStartDateTime);
				 dateTimePicKDialog.dateTimePicKDialog(inputDate_text);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While a send is in progress, further taps only show a wait toast.
				if (isSend) {
					CustomToast.showToast(SendPraiseActivity.this, "让数据再飞一会~");
					return;
				}
				send();
			}
		});


		personReceViewLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current ids and label go to the chooser so it can show the existing
				// selection; its reply arrives in onActivityResult.
				Intent intent = new Intent(SendPraiseActivity.this,
						ChoseProse2Activity.class);
				intent.putExtra("receiver_id",receiverIds.get("student_id"));
				intent.putExtra("receiver_name", personReceView.getText().toString());
				startActivityForResult(intent, REQUSET_STUDENT);
			}
		});
		
		includeStudent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each toggle flips its flag and recolors: filled with white text when on, light
				// fill with outlined text color when off.
				if (!isIncludeStudentChecked) {
					isIncludeStudentChecked = true;
					GradientDrawable myGrad = (GradientDrawable) includeStudent
							.getBackground();
					myGrad.setColor(getResources().getColor(
							R.color.button_bg_color));
					myGrad.setStroke(1, getResources().getColor(
							R.color.button_bg_color)); // 设置边框颜色
					includeStudent.setTextColor(getResources().getColor(
							R.color.white));
				} else {
					isIncludeStudentChecked = false;
					GradientDrawable myGrad = (GradientDrawable) includeStudent
							.getBackground();
					myGrad.setColor(getResources().getColor(
							R.color.button_bg_color2));
					myGrad.setStroke(1, getResources().getColor(
							R.color.button_text_color)); // 设置边框颜色
					includeStudent.setTextColor(getResources().getColor(
							R.color.button_text_color));
				}
			}
		});

		includeParents.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isIncludeParentsChecked) {
					isIncludeParentsChecked = true;
					GradientDrawable myGrad = (GradientDrawable) includeParents
							.getBackground();
					myGrad.setColor(getResources().getColor(
							R.color.button_bg_color));
					myGrad.setStroke(1, getResources().getColor(
							R.color.button_bg_color)); // 设置边框颜色
					includeParents.setTextColor(getResources().getColor(
							R.color.white));
				} else {
					isIncludeParentsChecked = false;
					GradientDrawable myGrad = (GradientDrawable) includeParents
							.getBackground();
					myGrad.setColor(getResources().getColor(
							R.color.button_bg_color2));
					myGrad.setStroke(1, getResources().getColor(
							R.color.button_text_color)); // 设置边框颜色
					includeParents.setTextColor(getResources().getColor(
							R.color.button_text_color));
				}
			}
		});

		includeSMS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isIncludeSMSChecked) {
					isIncludeSMSChecked = true;
					GradientDrawable myGrad = (GradientDrawable) includeSMS
							.getBackground();
					myGrad.setColor(getResources().getColor(
							R.color.button_bg_color));
					myGrad.setStroke(1, getResources().getColor(
							R.color.button_bg_color)); // 设置边框颜色
					includeSMS.setTextColor(getResources().getColor(
							R.color.white));
					// Turning SMS on makes the self toggle tappable without checking it.
					includeSelf.setClickable(true);
				} else {
					isIncludeSMSChecked = false;
					GradientDrawable myGrad = (GradientDrawable) includeSMS
							.getBackground();
					myGrad.setColor(getResources().getColor(
							R.color.button_bg_color2));
					myGrad.setStroke(1, getResources().getColor(
							R.color.button_text_color)); // 设置边框颜色
					includeSMS.setTextColor(getResources().getColor(
							R.color.button_text_color));

					// Turning SMS off also unchecks and disables the self toggle, so the sender
					// copy is tied to SMS.
					isIncludeSelfChecked = false;
					GradientDrawable myGrad1 = (GradientDrawable) includeSelf
							.getBackground();
					myGrad1.setColor(getResources().getColor(
							R.color.button_bg_color2));
					myGrad1.setStroke(1, getResources().getColor(
							R.color.button_text_color)); // 设置边框颜色
					includeSelf.setTextColor(getResources().getColor(
							R.color.button_text_color));
					includeSelf.setClickable(false);
				}
			}
		});

		includeSelf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isIncludeSelfChecked) {
					isIncludeSelfChecked = true;
					GradientDrawable myGrad = (GradientDrawable) includeSelf
							.getBackground();
					myGrad.setColor(getResources().getColor(
							R.color.button_bg_color));
					myGrad.setStroke(1, getResources().getColor(
							R.color.button_bg_color)); // 设置边框颜色
					includeSelf.setTextColor(getResources().getColor(
							R.color.white));
				} else {
					isIncludeSelfChecked = false;
					GradientDrawable myGrad = (GradientDrawable) includeSelf
							.getBackground();
					myGrad.setColor(getResources().getColor(
							R.color.button_bg_color2));
					myGrad.setStroke(1, getResources().getColor(
							R.color.button_text_color)); // 设置边框颜色
					includeSelf.setTextColor(getResources().getColor(
							R.color.button_text_color));
				}
			}
		});

	}



	/**
	 * Sets the starting toggles: student and parents on, SMS and self depending on the
	 * zero_package preference.
	 */
	private void initButton() {
		isIncludeStudentChecked = true;
		GradientDrawable myGrad = (GradientDrawable) includeStudent
				.getBackground();
		myGrad.setColor(getResources().getColor(R.color.button_bg_color));
		myGrad.setStroke(1, getResources().getColor(R.color.button_bg_color)); // 设置边框颜色
		includeStudent.setTextColor(getResources().getColor(R.color.white));

		isIncludeParentsChecked = true;
		GradientDrawable myGrad1 = (GradientDrawable) includeParents
				.getBackground();
		myGrad1.setColor(getResources().getColor(R.color.button_bg_color));
		myGrad1.setStroke(1, getResources().getColor(R.color.button_bg_color)); // 设置边框颜色
		includeParents.setTextColor(getResources().getColor(R.color.white));

		// With zero_package set, SMS starts on and stays tappable; otherwise it starts off and is
		// made untappable, so in that case it cannot be turned on.
		if (getCoreApplication().getPreferenceConfig().getBoolean(
				"zero_package", false)) {
			isIncludeSMSChecked = true;
			GradientDrawable myGrad3 = (GradientDrawable) includeSMS
					.getBackground();
			myGrad3.setColor(getResources().getColor(R.color.button_bg_color));
			myGrad3
					.setStroke(1, getResources()
							.getColor(R.color.button_bg_color)); // 设置边框颜色
			includeSMS.setTextColor(getResources().getColor(R.color.white));
		} else {
			isIncludeSMSChecked = false;
			includeSMS.setClickable(false);// 设置不能点击
			GradientDrawable myGrad3 = (GradientDrawable) includeSMS
					.getBackground();
			myGrad3.setColor(getResources()
					.getColor(R.color.button_bg_color2));
			myGrad3.setStroke(1, getResources().getColor(
					R.color.button_text_color)); // 设置边框颜色
			includeSMS.setTextColor(getResources().getColor(
					R.color.button_text_color));
		}

		// Self always starts unchecked; it is tappable only when zero_package is set, which
		// matches the SMS listener's rule.
		if (getCoreApplication().getPreferenceConfig().getBoolean(
				"zero_package", false)) {
			includeSelf.setClickable(true);
			isIncludeSelfChecked = false;

			GradientDrawable myGrad5 = (GradientDrawable) includeSelf
					.getBackground();
			myGrad5.setColor(getResources()
					.getColor(R.color.button_bg_color2));
			myGrad5.setStroke(1, getResources().getColor(
					R.color.button_text_color)); // 设置边框颜色
			includeSelf.setTextColor(getResources().getColor(
					R.color.button_text_color));

		} else {
			// 不需要短信
			includeSelf.setClickable(false);
			isIncludeSelfChecked = false;

			GradientDrawable myGrad5 = (GradientDrawable) includeSelf
					.getBackground();
			myGrad5.setColor(getResources()
					.getColor(R.color.button_bg_color2));
			myGrad5.setStroke(1, getResources().getColor(
					R.color.button_text_color)); // 设置边框颜色
			includeSelf.setTextColor(getResources().getColor(
					R.color.button_text_color));
		}

	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for other requests, or a chooser closed without RESULT_OK, are ignored.
		if (requestCode == REQUSET_STUDENT
				&& resultCode == Activity.RESULT_OK) {
			// A true btn_ok flag drops the earlier selection before the new one is stored.
			boolean clearFlag = data.getBooleanExtra("btn_ok", false);
			if (clearFlag) {
				receiverIds.clear();
			}
			String studentId = data.getStringExtra("student_id");
			String studentName = data.getStringExtra("student_name");
			// The chooser's strings end with a separator that is cut here, e.g. "12,7," becomes
			// "12,7".
			String returnStudentId = dropLastChar(studentId);
			String returnStudentName = dropLastChar(studentName);
			// An empty id list leaves receiverIds as it is, yet the label is still set, so an
			// empty name blanks it.
			if (returnStudentId != null && !"".equals(returnStudentId)) {
				receiverIds.put("student_id", returnStudentId);
				receiverIds.put("student_name", returnStudentName);
			}
			personReceView.setText(returnStudentName);
		}
	}

	// 去掉末尾的分隔符
	private String dropLastChar(String st) {
		// Null or empty input yields "" rather than null, so callers never get null back.
		String s = "";
		if (st != null && !"".equals(st))
			s = st.substring(0, st.length() - 1);
		return s;
	}

	// 对查询参数进行URL编码
	private static String encodeParam(String value) {
		// Encodes for a query string as UTF-8, e.g. a space becomes "+"; every Java platform must
		// support UTF-8, so the fallback that returns the raw value is not expected to run.
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}


	/**
	 * Validates in two stages: pstyle "1" awards first need a server check that none of the chosen
	 * students is already praised, while pstyle "0" awards go straight to checkPara and
	 * sendNotice.
	 */
	private void send(){
		isSend = true;

		if(keyMap==null||keyMap.size() == 0){
			isSend = false;
			CustomToast.showToast(SendPraiseActivity.this, "请至少选择一个奖项");
			return;
		}

		// pstyle is present whenever keyMap is non-empty, since every tap puts both keys together.
		if ("1".equals(keyMap.get("pstyle").toString())) {
			MyHttpClient.get(SendPraiseActivity.this, "https://api.school.example/user/praised", new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {

					// The reply is a JSON array of already-praised student ids, joined with a
					// trailing comma, e.g. ["12","7"] gives "12,7,".
					List<String> praisedIds = JSON.parseObject(responseBody, ArrayList.class);
					String student_ids = "";
					String student_names = "";
					for (int i=0;i<praisedIds.size();i++){
						student_ids += praisedIds.get(i) + ",";
					}
					// The receiver checks run here as well, so they produce their own toasts
					// before the praised-student comparison.
					if(!isIncludeStudentChecked && !isIncludeParentsChecked){
						SendPraiseActivity.this.isSend = false;
						CustomToast.showToast(SendPraiseActivity.this, "请选择接收对象，家长或者学生！");
						return;
					}

					// This local shadows the field, so the field is reset through
					// SendPraiseActivity.this below; the local only records whether any chosen
					// student matched.
					boolean isSend = true;
					if(receiverIds == null||receiverIds.size() == 0){
						SendPraiseActivity.this.isSend = false;
						CustomToast.showToast(SendPraiseActivity.this, "接收人不能为空！");
						return;
					}

					// Ids and names are split in parallel, so position i in each array refers to
					// the same student.
					String[] student_id_arr = receiverIds.get("student_id").split(",");
					String[] student_name_arr = receiverIds.get("student_name").split(",");


					for (int i=0;i<student_id_arr.length;i++){
						// Wrapping both sides in commas matches whole ids only: against ",12,7,"
						// the search for ",7," hits, but ",1," does not.
						if (("," + student_ids).indexOf("," + student_id_arr[i] + ",") != -1) {
							// Matching names are joined with "&", and the trailing one is cut
							// below, e.g. "A&B".
							student_names += student_name_arr[i] + "&";
							isSend = false;
						}
					}
					if (student_names.length() > 0) {
						student_names = student_names.substring(0, student_names.length() - 1);
					}

					if (!isSend) {
						SendPraiseActivity.this.isSend = false;
						CustomToast.showToast(SendPraiseActivity.this, student_names + " 同学已经获得过本学期评优。");
						return;
					}

					// checkPara runs only after the server check passes and repeats the local
					// rules while building the entity.
					if (!checkPara()) {
						SendPraiseActivity.this.isSend = false;
						return;
					}

					sendNotice();

				}
				@Override
				public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
					// There is no local here, so this resets the field directly.
					isSend = false;
					CustomToast.showToast(SendPraiseActivity.this, "获取学生学期评优情况失败，请稍后重试！");
				}
			});
		} else {
			if (!checkPara()) {
				isSend = false;
				return;
			}
			sendNotice();
		}
	}

	/**
	 * Builds a fresh NoticeEntity from the screen state and returns false after a toast on the
	 * first rule that fails. The entity holds one Message with the award name, the typed content
	 * and one User per receiver.
	 */
	private boolean checkPara(){
		notice = new NoticeEntity();
		notice.setSms(isIncludeSMSChecked);
		// The sender id and code come from stored preferences and default to "0"; the display name
		// gets a teacher suffix.
		notice.setUid(Long.valueOf(getCoreApplication().getPreferenceConfig()
					.getString("userid", "0")));
			notice.setSname(getCoreApplication().getPreferenceConfig().getString("user_real_name","")+"老师");
		notice.setMt("005");
		notice.setTime(new Date().getTime());

		List<Message> msgs = new ArrayList<Message>();
		Message msg = new Message();
		List<User> users = new ArrayList<User>();

		if(keyMap==null||keyMap.size() == 0){
			CustomToast.showToast(SendPraiseActivity.this, "请至少选择一个奖项");
			return false;
		}

		String content = send_praise_content.getText().toString();
		// Overlong content is rejected before any receiver rule is checked.
		if (370 < content.length()) {
			CustomToast.showToast(SendPraiseActivity.this, "表扬内容长度不能超过300！");
			return false;
		}
		// Role mask sent with each receiver: 8 for students and 16 for parents, so both checked
		// gives 24.
		short includeRoles = 0;
		if (isIncludeStudentChecked) {
			includeRoles += 8;
		}
		if (isIncludeParentsChecked) {
			includeRoles += 16;
		}

		if(!isIncludeStudentChecked && !isIncludeParentsChecked){
			CustomToast.showToast(SendPraiseActivity.this, "请选择接收对象，家长或者学生！");
			return false;
		}



		if(receiverIds == null||receiverIds.size() == 0){
			CustomToast.showToast(SendPraiseActivity.this, "请至少选择一个接收人");
			return false;
		}
		// 获得接收人员id
		String[] ids = null;
		// A missing student_id gives a single empty piece, which the loop skips, so users may end
		// up holding only the sender or nobody.
		if (receiverIds.get("student_id") == null) {
			ids = "".split(",");
		} else {
			ids = receiverIds.get("student_id").split(",");
		}
		for (int i = 0; i < ids.length; i++) {
			// Empty pieces are skipped; every remaining id must parse as a long, or Long.valueOf
			// throws.
			if (ids[i].length() > 0) {
				User user = new User();
				user.setRid(Long.valueOf(ids[i]));
				user.setUtype(includeRoles);
				user.setType((short) 7);
				user.setCode(getCoreApplication().getPreferenceConfig()
						.getString("user_code", "0"));
				user.setDno(ids[i]);
				users.add(user);
			}
		}

			// With the self toggle on, the sender is added as one more receiver with the same role
			// mask.
			if (isIncludeSelfChecked) {
				User user = new User();
				user.setRid(Long.valueOf(getCoreApplication().getPreferenceConfig()
						.getString("userid", "0")));
				user.setUtype(includeRoles);
				user.setType((short) 7);
				user.setCode(getCoreApplication().getPreferenceConfig()
						.getString("user_code", "0"));
				user.setDno(getCoreApplication().getPreferenceConfig()
						.getString("userid", "0"));
				users.add(user);
			}

			// d is a JSON array of one object holding the award name under key "c", e.g.
			// [{"c":"Star"}].
			List<Map<String, Object>> d = new ArrayList<Map<String, Object>>();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("c", keyMap.get("name"));
			d.add(map);
			msg.setD(JSON.toJSONString(d));
			msg.setC(content);
			msg.setUsers(users);

		String inputDate = inputDate_text.getText().toString();

		// An empty date field gives smstime 0; text that fails to parse only logs the error and
		// leaves smstime unset here.
		if("".equals(inputDate)){
			notice.setSmstime(0L);
		}else{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			try {
				Date smsTime = sdf.parse(inputDate);
				notice.setSmstime(smsTime.getTime());
			}catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// The single message is attached last; true is returned only after the notice is fully
		// filled.
		msgs.add(msg);
		notice.setMsgs(msgs);

			return true; 

		}

	/**
	 * Posts the entity built by checkPara as a JSON body, so it must follow a successful
	 * checkPara; the progress indicator shown here is hidden in both callbacks.
	 */
	private void sendNotice() {
		if (notice == null) {
			return;
		}
		showProgress();
		String jsonStr;
		try {
			jsonStr = JSON.toJSONString(notice);

			RequestParams params = new RequestParams();
			params.setBody(jsonStr);
			params.setContentType("application/json");
			MyHttpClient.post(SendPraiseActivity.this, "https://api.school.example/Msg/Send", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Headers headers,
								byte[] responseBody) {
							hideProgress();
							String str = new String(responseBody);
							CustomToast.showToast(SendPraiseActivity.this, "发送成功！");
							// On success the activity closes, so isSend needs no reset.
							finish();
						}

						@Override
						public void onFailure(int statusCode, Headers headers,
								byte[] responseBody, Throwable error) {
							isSend = false;
							hideProgress();
							CustomToast.showToast(SendPraiseActivity.this, "发送失败！");
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Shows a dialog for a new award type of the given pstyle ("0" or "1"); on confirm it sends
	 * the name to the server and reloads both strips.
	 */
	public void addPraise(final String type){
		View praiseView = LayoutInflater.from(getBaseContext()).inflate(R.layout.alert_praise,null);
		final EditText praise_cont = (EditText) praiseView.findViewById(R.id.praise_content);

		AlertDialog.Builder praiseDialog = new AlertDialog.Builder(this).setView(praiseView);
		praiseDialog.setTitle("自定义表扬");

		praiseDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Spaces are removed before checking, so "a b" counts as two characters, and more
				// than five after that is refused.
				String contString = praise_cont.getText().toString().replaceAll(" ","");

				if ("".equals(contString)) {
					CustomToast.showToast(getCoreApplication(), "请输入内容");
					return;
				}
				if (contString.length() > 5) {
					CustomToast.showToast(getCoreApplication(), "奖项应在5个字符以内");
					return;
				}

				// The request carries the text as typed, URL-encoded, plus the pstyle as type; on
				// success intiView reloads so the new entry appears.
				MyHttpClient.get(getBaseContext(),"https://api.school.example/Praise/AddPraiseType?name="+encodeParam(praise_cont.getText().toString()) + "&type="+type, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
						intiView();
						CustomToast.showToast(getCoreApplication(), "添加成功");
					}

					@Override
					public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
						CustomToast.showToast(getCoreApplication(), "添加失败");
					}
				});
			}
		});
		praiseDialog.show();
	}

	/**
	 * Opens the same dialog prefilled with the current name; on confirm it sends the edited text
	 * with the type's pid and reloads the strips on success.
	 */
	public void updatePraise(final String pid,String pname){
		View praiseView = LayoutInflater.from(getBaseContext()).inflate(R.layout.alert_praise,null);
		final EditText praise_cont = (EditText) praiseView.findViewById(R.id.praise_content);

		praise_cont.setText(pname);

		AlertDialog.Builder praiseDialog = new AlertDialog.Builder(this).setView(praiseView);
		praiseDialog.setTitle("自定义表扬");

		praiseDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				MyHttpClient.get(getBaseContext(),"https://api.school.example/Praise/ModPraiseType?name="+encodeParam(praise_cont.getText().toString()) + "&pid=" + pid, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
						intiView();
						CustomToast.showToast(getCoreApplication(), "修改成功");
					}

					@Override
					public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
						CustomToast.showToast(getCoreApplication(), "修改失败");
					}
				});
			}
		});
		praiseDialog.show();
	}

	/**
	 * Deletes the type by pid and closes the long-press menu whether or not the request succeeds;
	 * only success reloads the strips.
	 */
	public void delPraise(String pid, final AlertDialog dialog){

		MyHttpClient.get(getBaseContext(),"https://api.school.example/Praise/DelPraiseType?pid=" + pid, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
				intiView();
				CustomToast.showToast(getCoreApplication(), "删除成功");
				dialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
				CustomToast.showToast(getCoreApplication(), "删除失败");
				dialog.dismiss();
			}
		});
	}
}
