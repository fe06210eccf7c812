/*
 * Lets a teacher compose and send a homework message made of text, a subject, recipient students
 * or classes, optional images or a single voice clip, and optional SMS delivery at a scheduled
 * time. onCreate binds the widgets, wires the click handlers and sets the toggle buttons' starting
 * state from the "zero_package" preference. Picker activities report their choices through
 * onActivityResult into receiverIds, while images and the voice clip are uploaded as soon as they
 * are chosen, and their server ids are kept in imgIds, voiceMediaId and voiceMap. On send,
 * checkPara validates the input and builds the NoticeEntity, and sendHomeWork posts it as JSON;
 * isSend blocks repeat taps until a failure clears it. The inner adapter shares picType and arr
 * with the activity to switch the attachment strip between image thumbnails and one voice row.
 */
package com.draralor.rrt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.telrolin.util.core.StringUtils;
import com.telrolin.widget.CustomToast;
import com.telrolin.widget.HorizontalListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.taig.pmc.PopupMenuCompat;
import com.draralor.rrt.R;
import com.draralor.rrt.entity.AjaxResult;
import com.draralor.rrt.entity.Message;
import com.draralor.rrt.entity.NoticeEntity;
import com.draralor.rrt.entity.User;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.utils.BitmapUtil;
import com.draralor.rrt.utils.DateTimePickDialogUtil;
import com.draralor.rrt.utils.LogUtil;
import com.draralor.rrt.utils.Media;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * 
 *	发作业 Activity
 *
 */
public class SendHomeWorkActivity extends CommonActivity {

	// 返回
	private ImageButton back;
	// 发送
	private TextView go;
	// 添加图片
	private LinearLayout addImgLayout;

	// title
	private TextView title;
	
	// 作业内容
	private EditText content;
	// 学生
	private Button send_homework_student;
	// 发送家长
	private Button send_homework_parents;
	// 同步短信
	private Button send_homework_sms;
	// 同步个人班级群
	private Button includeSelf;
	// 开始时间 （如果是定时发送短信）
	private RelativeLayout startDateTime;
	
	// 科目名称
	private TextView send_homework_subject;
	// 选择科目
	private RelativeLayout send_homework_subject_layout;
	// 学生名称
	private TextView send_homework_prea;
	// 选择学生
	private RelativeLayout send_homework_prea_layout;
	// 班级名称
	private TextView send_homework_grade;
	// 选择班级
	private RelativeLayout send_homework_grade_layout;

	/**
	 * Scheduled SMS time text written by the date picker; left empty, checkPara sends smstime 0,
	 * otherwise it parses the text with the same "yyyy年MM月dd日 HH:mm" pattern used to seed the
	 * picker.
	 */
	private TextView inputDate_text;
	
	// 添加图片
	private HorizontalListView addImgListView;
	// 添加图片适配器
	private MyAdapter adapter;
	
	// 语音录制
	private ImageView upload_voice;
	
	/**
	 * Recorder helper built in onCreate from the application context; the voice dialog starts it
	 * on open and stops it on confirm or dismiss, then reads the clip length from the fixed path
	 * that the dialog clears before recording.
	 */
	private Media media;
	
	// 选择科目、学生 请求码
	private final int REQUSET_SUBJECT = 200;
	/**
	 * Request codes tell onActivityResult which picker returned, so the three values must stay
	 * distinct.
	 */
	private final int REQUSET_STUDENT = 300;

	// 选择班级 请求码
	private final int REQUSET_CLASS = 400;
	
	// 发送学生 选择布尔值
	private boolean iSsend_homework_student = true;
	// 包括家长 选择布尔值
	private boolean isSend_homework_parents = true;
	// 包括短信 选择布尔值
	private boolean isSend_homework_sms = true;
	
	// 包括个人班级群 选择布尔值
	private boolean isIncludeSelfChecked = false;
	
	// 上传文件Id
	private Map<Integer,String> imgIds = new HashMap<Integer, String>();

	/**
	 * Holds comma-separated id lists under "subject_id", "class_id" and "student_id"; opening the
	 * student picker blanks the class entry and opening the class picker blanks the student entry,
	 * so normally only one recipient kind is set.
	 */
	private final Map<String,String> receiverIds = new HashMap<String,String>();
	/**
	 * Trimmed subject name from the picker; checkPara sends it inside the message's d field.
	 */
	private String subjectName = "";//科目名称
	/**
	 * Server id of the uploaded voice clip; when non-empty, checkPara marks the message as voice
	 * and uses voiceMap as its media, replacing any image list.
	 */
	String voiceMediaId = "";//录音文件id
	/**
	 * Clip length in whole seconds; 0 means the recording was rejected as too short, and the voice
	 * row formats this value for display.
	 */
	private int voiceLength=0;//录音长度
	private ImageView upload_pic;
	/**
	 * Single shared player; a fresh one replaces it on each playback, the old one is released
	 * first, and onDestroy releases the last.
	 */
	MediaPlayer myPlayer = new MediaPlayer();
	
	/**
	 * Formatted once when the activity is constructed and passed to the date picker as its initial
	 * value.
	 */
	private final String initStartDateTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date()); // 初始化开始时间
	/**
	 * Holds "id" and "voiceLength" for the uploaded clip; checkPara serializes it as the voice
	 * message's media.
	 */
	private Map<String, String> voiceMap;
	/**
	 * Set once validation passes and cleared only in the send failure callback; success finishes
	 * the activity instead.
	 */
	private boolean isSend=false;
	/**
	 * Built by checkPara and read by sendHomeWork, so checkPara must run first.
	 */
	private NoticeEntity notice;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Media is created before addListener so the voice dialog has a recorder, and initView
		// must run before addListener and initButton because both use the views it binds.
		super.onCreate(savedInstanceState);
		media = new Media(getApplicationContext());
		setContentView(R.layout.activity_send_homework);

		initView();
		addListener();
		initButton();
	}
	
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("发作业");
		back = (ImageButton) findViewById(R.id.back);
		go =  (TextView) findViewById(R.id.go);
		go.setText("发送");
		content=(EditText) findViewById(R.id.send_homework_content);
		addImgLayout = (LinearLayout)findViewById(R.id.send_homework_add_img_layout);
		// 图片数组
		addImgListView =(HorizontalListView) findViewById(R.id.send_notice_add_img_list);
		// One adapter serves both attachment modes; its picType and arr are rewritten directly by
		// the picture, voice and delete handlers.
		adapter = new MyAdapter(this);
		addImgListView.setAdapter(adapter);

		// 选择发送学生
		send_homework_student = (Button)findViewById(R.id.send_homework_student);
		// 选择发送家长
		send_homework_parents = (Button)findViewById(R.id.send_homework_parents);
		// 选择同步短信
		send_homework_sms = (Button)findViewById(R.id.send_homework_sms);
		// 选择同步到个人、班级群
		includeSelf = (Button)findViewById(R.id.send_notice_sync);
		send_homework_subject=(TextView) findViewById(R.id.send_homework_subject);
		// Caps each label at 300 pixels so a long comma-joined name list does not widen its row.
		send_homework_subject.setMaxWidth(300);
		send_homework_subject_layout = (RelativeLayout) findViewById(R.id.send_homework_subject_layout);
		send_homework_prea = (TextView) findViewById(R.id.send_homework_prea);
		send_homework_prea.setMaxWidth(300);
		send_homework_prea_layout = (RelativeLayout) findViewById(R.id.send_homework_prea_layout);

		send_homework_grade = (TextView)findViewById(R.id.send_homework_grade);
		send_homework_grade.setMaxWidth(300);
		send_homework_grade_layout = (RelativeLayout) findViewById(R.id.send_homework_grade_layout);
		//选择时间
		startDateTime = (RelativeLayout) findViewById(R.id.inputDate);
		inputDate_text = (TextView) findViewById(R.id.inputDate_text);
		//上传图片
		upload_pic=(ImageView) findViewById(R.id.upload_pic);
		upload_voice=(ImageView) findViewById (R.id.upload_voice);
	}
	
	/**
	 * Sets the starting toggle state: student and parents on, SMS on and clickable only when the
	 * "zero_package" preference is true, otherwise off and unclickable, and includeSelf off in
	 * both cases but clickable only with "zero_package".
	 */
	private void initButton() {
		// 按钮默认值颜色
		int bg_color2 =R.color.button_bg_color2;
		int text_color =R.color.button_text_color;
		// 发送学生 checked = true;
		iSsend_homework_student = true;
		// The cast requires a shape drawable as the button background; the on state is filled and
		// stroked with button_bg_color under white text, and the off state is button_bg_color2
		// with a button_text_color stroke and text.
		GradientDrawable gd = (GradientDrawable) send_homework_student.getBackground();
		gd.setColor(getResources().getColor(R.color.button_bg_color));//构建GradientDrawable对象
		gd.setStroke(1, getResources().getColor(R.color.button_bg_color)); //其中("perPixelSize")边框宽度，("defineColor")边框颜色
		send_homework_student.setTextColor(getResources().getColor(R.color.white));  

		// 发送家长 checked = true;
		isSend_homework_parents = true;
		GradientDrawable gd1 = (GradientDrawable) send_homework_parents.getBackground();
		gd1.setColor(getResources().getColor(R.color.button_bg_color));//构建GradientDrawable对象
		gd1.setStroke(1, getResources().getColor(R.color.button_bg_color)); //其中("perPixelSize")边框宽度，("defineColor")边框颜色
		send_homework_parents.setTextColor(getResources().getColor(R.color.white));  
		
		// 是否零套餐
		if (getCoreApplication().getPreferenceConfig().getBoolean("zero_package", false)) {
			isSend_homework_sms = true;
			GradientDrawable gd2 = (GradientDrawable) send_homework_sms.getBackground();
			gd2.setColor(getResources().getColor(R.color.button_bg_color));//构建GradientDrawable对象
			gd2.setStroke(1, getResources().getColor(R.color.button_bg_color)); //其中("perPixelSize")边框宽度，("defineColor")边框颜色
			send_homework_sms.setTextColor(getResources().getColor(R.color.white));  
		} else {
			// 同步短信 check = false;
			isSend_homework_sms = false;
			send_homework_sms.setClickable(false);
			GradientDrawable gd2 = (GradientDrawable) send_homework_sms.getBackground();
			gd2.setColor(getResources().getColor(bg_color2));//构建GradientDrawable对象
			gd2.setStroke(1, getResources().getColor(text_color)); //其中("perPixelSize")边框宽度，("defineColor")边框颜色
			send_homework_sms.setTextColor(getResources().getColor(text_color));  
		}
		
		//是否零套餐同步消息到个人、班级群
		if (getCoreApplication().getPreferenceConfig().getBoolean("zero_package", false)) { // 是否零套餐
			// Only clickability differs between these two branches; the colours and the unchecked
			// flag are the same.
			includeSelf.setClickable(true);
			// 同步至个人、班级群 check = false;
			isIncludeSelfChecked = false;
			GradientDrawable gd2 = (GradientDrawable) includeSelf.getBackground();
			gd2.setColor(getResources().getColor(bg_color2));//构建GradientDrawable对象
			gd2.setStroke(1, getResources().getColor(text_color)); //其中("perPixelSize")边框宽度，("defineColor")边框颜色
			includeSelf.setTextColor(getResources().getColor(text_color));  
		} else {
			includeSelf.setClickable(false);
			// 同步至个人、班级群 check = false;
			isIncludeSelfChecked = false;
			GradientDrawable gd2 = (GradientDrawable) includeSelf.getBackground();
			gd2.setColor(getResources().getColor(bg_color2));//构建GradientDrawable对象
			gd2.setStroke(1, getResources().getColor(text_color)); //其中("perPixelSize")边框宽度，("defineColor")边框颜色
			includeSelf.setTextColor(getResources().getColor(text_color));  
		}
	}
	
	private void addListener() {
		// The picker is seeded with the time captured when the activity was constructed and writes
		// the chosen time straight into inputDate_text.
		startDateTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						SendHomeWorkActivity.this, initStartDateTime);
				dateTimePicKDialog.dateTimePicKDialog(inputDate_text);
			}
		});
		
		
		// 返回
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 发送
		go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores taps while a send is in flight and shows a wait toast instead of posting
				// a second notice.
				if (isSend) {
					CustomToast.showToast(SendHomeWorkActivity.this, "让数据再飞一会~");
					return;
				}
				send();
			}
		});

		// Switches the strip back to image mode, discards any voice attachment and enforces the
		// 10-image limit before showing the camera/gallery menu.
		upload_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The strip stays hidden until an image actually uploads; onReturnImageUri shows
				// it again when an image comes back.
				if ((imgIds==null) || (imgIds.size()==0)){
					addImgLayout.setVisibility(View.GONE);
				}
				// Clearing the voice id means checkPara will not send voice media, so images and
				// voice are not combined in one message.
				voiceMediaId = "";
				adapter.picType="0";
				adapter.notifyDataSetChanged();
				// Voice mode stores a single null placeholder row in arr; removing nulls leaves
				// only real image entries for image mode.
				if (adapter.arr != null && adapter.arr.size() > 0) {
					for (Iterator<Map<String, String>> it = adapter.arr.iterator(); it.hasNext();) {
						if (it.next() == null) {
							it.remove();
						}
					}
				}
				// Counts completed uploads in imgIds rather than rows in arr; with 10 ids already
				// stored, the toast shows and no menu opens.
				if (10 <= imgIds.size()) {
					//超过10张
					CustomToast.showToast(SendHomeWorkActivity.this, "图片数量达到上限！");
					return;
				}
				showPopu(view);
			}
		});

		// 语音
		
		upload_voice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Entering voice mode starts a fresh imgIds map and replaces arr with one null
				// item, so the strip shows exactly one voice row; previously uploaded image ids
				// are dropped locally without calling removeImg.
				addImgLayout.setVisibility(View.VISIBLE);
				// A one-element array works as a mutable flag the anonymous listeners can change;
				// true means dismissing the dialog should stop recording and revert to image mode,
				// and confirm sets it false before doing its own work.
				final boolean[] discardOnDismiss = { true };
				imgIds = new HashMap<Integer, String>();
				adapter.picType="1";
				adapter.arr = new ArrayList<Map<String, String>>();
				adapter.arr.add(null);
				adapter.notifyDataSetChanged();
				LayoutInflater factory = LayoutInflater.from(getBaseContext());
				final View v = factory.inflate(R.layout.alert_praise_voice, null);
				final Chronometer chronometer = (Chronometer)v.findViewById(R.id.chronometer); 
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						SendHomeWorkActivity.this).setView(v);
				dialog.setTitle("请说话");
				// Deleting the previous file first ensures the length read after stopping refers
				// to this recording.
				File f = new File("/sdcard/yuyin.amr");
				if (f.exists()) {
					f.delete();
				}
				// Recording and the on-screen timer start as soon as the dialog is built; a
				// failure here is only printed, and the dialog still opens.
				try {
					chronometer.setBase(SystemClock.elapsedRealtime());
					chronometer.start();
					media.startRecord();
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Confirm does its work only on the first press, because the flag
								// is cleared immediately.
								if (discardOnDismiss[0]) {
									// whichButton为你点击的按钮
									discardOnDismiss[0] = false;
									chronometer.setBase(SystemClock.elapsedRealtime());
									chronometer.stop();
									try {
										media.stopRecord();
									} catch (Exception e) {
										CustomToast.showToast(getCoreApplication(), "说话时间太短");
									}
									try {
										// Integer division by 1000: a reading of 2500 gives 2, and
										// anything under 1000 gives 0, which the next branch
										// rejects as too short.
										voiceLength=media.getVoiceLength("/sdcard/yuyin.amr")/1000;
									} catch (IOException e) {
										CustomToast.showToast(getCoreApplication(), "语音启用失败！请检查相关权限或重新进入本页！");
										e.printStackTrace();
										// On a length read error, the placeholder voice row stays
										// and nothing is uploaded.
										return;
									}
									// A zero-second clip reverts to image mode exactly as a
									// dismissal would, removing the null placeholder row.
									if(voiceLength == 0){
										voiceMediaId = "";
										adapter.picType="0";
										adapter.notifyDataSetChanged();
										if (adapter.arr != null && adapter.arr.size() > 0) {
											for (Iterator<Map<String, String>> it = adapter.arr.iterator(); it.hasNext();) {
												if (it.next() == null) {
													it.remove();
												}
											}
										}
										CustomToast.showToast(getCoreApplication(), "说话时间太短");
									}else{
										// The upload is asynchronous; voiceMediaId and voiceMap
										// change only when the server responds successfully.
										try {
											adapter.notifyDataSetChanged();
											addImgLayout.setVisibility(View.VISIBLE);
											uploadVioce("/sdcard/yuyin.amr");
										} catch (Exception e) {
											e.printStackTrace();
											CustomToast.showToast(getCoreApplication(), "发送失败请重试");
											return;
										}
									}
								}
							}
						});
				// Cancel keeps the discard flag true, so the dismiss listener that follows stops
				// the recorder and restores image mode.
				dialog.setNegativeButton("取消", // 设置取消响应事件
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										addImgLayout.setVisibility(View.GONE);
										discardOnDismiss[0] = true;
									}
								});
				// Runs after either button and after a back press or outside touch; after a
				// confirm the flag is false and it does nothing.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								if (discardOnDismiss[0]) {
									// stopRecord may throw if recording already stopped; the error
									// is swallowed and the finally block still resets the voice
									// state.
									try {
										media.stopRecord();
									} catch (Exception e) {
									} finally {
										voiceMediaId = "";
										adapter.picType="0";
										adapter.notifyDataSetChanged();
										if (adapter.arr != null && adapter.arr.size() > 0) {
											for (Iterator<Map<String, String>> it = adapter.arr.iterator(); it.hasNext();) {
												if (it.next() == null) {
													it.remove();
												}
											}
										}
									}
								}
							}
						});
				dialog.show();

			}
		});
		
		// 选择继续发送学生
		send_homework_student.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the send-to-students flag and recolours the button to match, using the
				// same on/off colours as initButton.
				if (iSsend_homework_student) {
					iSsend_homework_student = false;
					// 改变checkedTextView选中状态时的背景色
					GradientDrawable gd = (GradientDrawable) send_homework_student.getBackground();
					gd.setColor(getResources().getColor(R.color.button_bg_color2));//构建GradientDrawable对象
					gd.setStroke(1, getResources().getColor(R.color.button_text_color)); //其中("perPixelSize")边框宽度，("defineColor")边框颜色
					send_homework_student.setTextColor(getResources().getColor(R.color.button_text_color));  
				} else {
					iSsend_homework_student = true;
					// 改变checkedTextView选中状态时的背景色
					GradientDrawable gd = (GradientDrawable) send_homework_student.getBackground();
					gd.setColor(getResources().getColor(R.color.button_bg_color));//构建GradientDrawable对象
					gd.setStroke(1, getResources().getColor(R.color.button_bg_color)); //其中("perPixelSize")边框宽度，("defineColor")边框颜色
					send_homework_student.setTextColor(getResources().getColor(R.color.white));  
				}
			}
		});
		
		// 发送家长
		send_homework_parents.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle pattern for parents; checkPara rejects the notice when both this and
				// the student flag are off.
				if (isSend_homework_parents) {
					isSend_homework_parents = false;
					// 改变checkedTextView选中状态时的背景色
					GradientDrawable gd = (GradientDrawable) send_homework_parents.getBackground();
					gd.setColor(getResources().getColor(R.color.button_bg_color2));//构建GradientDrawable对象
					gd.setStroke(1, getResources().getColor(R.color.button_text_color)); //其中("perPixelSize")边框宽度，("defineColor")边框颜色
					send_homework_parents.setTextColor(getResources().getColor(R.color.button_text_color));  
				} else {
					isSend_homework_parents = true;
					// 改变checkedTextView选中状态时的背景色
					GradientDrawable gd = (GradientDrawable) send_homework_parents.getBackground();
					gd.setColor(getResources().getColor(R.color.button_bg_color));//构建GradientDrawable对象
					gd.setStroke(1, getResources().getColor(R.color.button_bg_color)); //其中("perPixelSize")边框宽度，("defineColor")边框颜色
					send_homework_parents.setTextColor(getResources().getColor(R.color.white));  
				}
			}
		});
		
		// 同步短信
		send_homework_sms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Turning SMS on makes includeSelf clickable; turning it off also unchecks,
				// recolours and disables includeSelf, so after any toggle includeSelf can be on
				// only while SMS is on.
				if (!isSend_homework_sms) {
					isSend_homework_sms = true;
					// 改变checkedTextView选中状态时的背景色
					GradientDrawable gd = (GradientDrawable) send_homework_sms.getBackground();
					gd.setColor(getResources().getColor(R.color.button_bg_color));//构建GradientDrawable对象
					gd.setStroke(1, getResources().getColor(R.color.button_bg_color)); //其中("perPixelSize")边框宽度，("defineColor")边框颜色
					send_homework_sms.setTextColor(getResources().getColor(R.color.white));  
					
					includeSelf.setClickable(true);
				} else {
					isSend_homework_sms = false;
					// 改变checkedTextView选中状态时的背景色
					GradientDrawable gd = (GradientDrawable) send_homework_sms.getBackground();
					gd.setColor(getResources().getColor(R.color.button_bg_color2));//构建GradientDrawable对象
					gd.setStroke(1, getResources().getColor(R.color.button_text_color)); //其中("perPixelSize")边框宽度，("defineColor")边框颜色
					send_homework_sms.setTextColor(getResources().getColor(R.color.button_text_color));  
	
					// 同步至个人、班级群 check = false;
					isIncludeSelfChecked = false;
					GradientDrawable gd2 = (GradientDrawable) includeSelf.getBackground();
					gd2.setColor(getResources().getColor(R.color.button_bg_color2));//构建GradientDrawable对象
					gd2.setStroke(1, getResources().getColor(R.color.button_text_color)); //其中("perPixelSize")边框宽度，("defineColor")边框颜色
					includeSelf.setTextColor(getResources().getColor(R.color.button_text_color));  
					
					includeSelf.setClickable(false);
				}

			}
		});

		// 同步至个人、班级群
		includeSelf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles whether the sender is added as a recipient; the button is clickable only
				// under the conditions set by initButton and the SMS toggle.
				if (!isIncludeSelfChecked) {
					isIncludeSelfChecked = true;
					// 改变checkedTextView选中状态时的背景色
					GradientDrawable gd = (GradientDrawable) includeSelf.getBackground();
					gd.setColor(getResources().getColor(R.color.button_bg_color));//构建GradientDrawable对象
					gd.setStroke(1, getResources().getColor(R.color.button_bg_color)); //其中("perPixelSize")边框宽度，("defineColor")边框颜色
					includeSelf.setTextColor(getResources().getColor(R.color.white));  
				} else {
					isIncludeSelfChecked = false;
					// 改变checkedTextView选中状态时的背景色
					GradientDrawable gd = (GradientDrawable) includeSelf.getBackground();
					gd.setColor(getResources().getColor(R.color.button_bg_color2));//构建GradientDrawable对象
					gd.setStroke(1, getResources().getColor(R.color.button_text_color)); //其中("perPixelSize")边框宽度，("defineColor")边框颜色
					includeSelf.setTextColor(getResources().getColor(R.color.button_text_color));  
				}
			}
		});
		
		// 选择接收科目
		send_homework_subject_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current id and label go to the picker so it can show the existing selection.
				Intent intent = new Intent(SendHomeWorkActivity.this, ChoseSubjectActivity.class);;
				intent.putExtra("subject_id", receiverIds.get("subject_id"));
				intent.putExtra("subject_name", send_homework_subject.getText().toString());
				startActivityForResult(intent, REQUSET_SUBJECT);
			}
		});
		
		// 选择接收学生
		send_homework_prea_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选择学生时班级清空
				receiverIds.put("class_id", "");
				send_homework_grade.setText("");
				
				Intent intent = new Intent(SendHomeWorkActivity.this, ChoseProse2Activity.class);
				intent.putExtra("receiver_id", receiverIds.get("student_id"));
				intent.putExtra("receiver_name", send_homework_prea.getText().toString());
				startActivityForResult(intent, REQUSET_STUDENT);
			}
		});
		
		// 选择接收班级
		send_homework_grade_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选择班级时学生清空
				receiverIds.put("student_id", "");
				send_homework_prea.setText("");
				
				Intent intent = new Intent(SendHomeWorkActivity.this, ContactClasseActivity.class);
				intent.putExtra("receiver_id", receiverIds.get("class_id"));
				intent.putExtra("receiver_name", send_homework_grade.getText().toString());
				startActivityForResult(intent, REQUSET_CLASS);
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUSET_SUBJECT && resultCode == RESULT_OK) {
			
			// When the picker reports "btn_ok", the stored id is blanked first; a non-empty
			// returned id then replaces it, while an empty one leaves it blank.
			boolean isClear = data.getBooleanExtra("btn_ok", false);
			if (isClear) {
				receiverIds.put("subject_id", "");
			}
			
			String subjectId = data.getStringExtra("subject_id");
			subjectName = data.getStringExtra("subject_name");
			subjectId = dropLastChar(subjectId);
			subjectName = dropLastChar(subjectName);
			// The picker returns ids with a trailing separator, which dropLastChar removes. After
			// trimming, an empty id leaves the old value unless "btn_ok" cleared it.
			if (subjectId != null && (!"".equals(subjectId))) {
				receiverIds.put("subject_id", subjectId);
			}
			
			send_homework_subject.setText(subjectName);
		}
		
		// Same clear-then-replace rule as the subject branch, applied to the class id and label.
		if (requestCode == REQUSET_CLASS && resultCode == RESULT_OK) {
			
			boolean isClear = data.getBooleanExtra("btn_ok", false);
			if (isClear) {
				receiverIds.put("class_id", "");
			}
			
			String grade_id = data.getStringExtra("class_id");
			String grade_name = data.getStringExtra("class_name");
			grade_id = dropLastChar(grade_id);
			grade_name = dropLastChar(grade_name);
			if (grade_id != null && (!"".equals(grade_id))) {
				receiverIds.put("class_id", grade_id);
			}
			send_homework_grade.setText(grade_name);
		}
		
		// Same clear-then-replace rule, applied to the student id and label.
		if (requestCode == REQUSET_STUDENT && resultCode == RESULT_OK) {
			
			boolean isClear = data.getBooleanExtra("btn_ok", false);
			if (isClear) {
				receiverIds.put("student_id", "");
			}
			
			String prea_id = data.getStringExtra("student_id");
			String prea_name = data.getStringExtra("student_name");
			prea_id = dropLastChar(prea_id);
			prea_name = dropLastChar(prea_name);
			if (prea_id != null && (!"".equals(prea_id))) {
				receiverIds.put("student_id", prea_id);
			}
			send_homework_prea.setText(prea_name);
		}
		
	}
	
	// 去掉末尾的分隔符
	private String dropLastChar(String id) {
		if (id != null && (!"".equals(id))) {
			id = id.substring(0, id.length() - 1);
		} else {
			id = "";
		}
		return id;
	}
	//弹出添加图片的popupWindow
		private void showPopu(View v) {
			PopupMenuCompat mPopMenu;
			mPopMenu = PopupMenuCompat.newInstance(SendHomeWorkActivity.this, v);
			mPopMenu.inflate(R.menu.menu_user_info);
			mPopMenu.setOnMenuItemClickListener(new PopupMenuCompat.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							if (item.getTitle().equals("拍照")) {
								doCamera(true, 400, 400);
							} else if (item.getTitle().equals("相册")) {
								doGallery(true, 400, 400);
							}
							// Returning false reports the menu click as not consumed.
							return false;
						}
					});
			mPopMenu.show();
		}
		//上传返回
		@Override
		public void onReturnImageUri(String imageUri) {
			super.onReturnImageUri(imageUri);
			if(imageUri != null){
				addImgLayout.setVisibility(View.VISIBLE);
				Map<String, String> map = new HashMap<String, String>();
				map.put("imgUri", imageUri);
				Date date1=new Date();
				String curTime =new SimpleDateFormat("MMddHHmmss").format(date1);
				map.put("imageIds", curTime);
				adapter.arr.add(map);
				adapter.notifyDataSetChanged();
				// imgIds gains the server id only when the upload succeeds, so a failed upload
				// leaves a visible row with no id to send.
				upload(imageUri,Integer.valueOf(curTime));
			
			}
			
		}
	
	//验证并执行发送消息
	private void send() {
		//  验证并发送
		if(!checkPara()) return;
		isSend=true;
		// 执行发送
		sendHomeWork();
	}
		//检查参数
	private boolean checkPara() {
		notice = new NoticeEntity();//保存数据
		notice.setSms(isSend_homework_sms);
		notice.setUid(Long.valueOf(getCoreApplication().getPreferenceConfig().getString("userid", "0")));
		notice.setSname(getCoreApplication().getPreferenceConfig().getString("user_real_name", "")+"老师");//发送者名称
		notice.setMt("002");
		notice.setTime(new Date().getTime());
		
		List<Message> msgs=new ArrayList<Message>();//消息数组
		Message msg = new Message();
		List<User> users = new ArrayList<User>();//接收者数组

		String c = content.getText().toString();
		// 作业内容空验证
		if (c == null || c.length() == 0 || "".equals(c.trim())) {
			CustomToast.showToast(this, "作业内容不能为空！");
			return false;
		}
		
		// Content longer than 370 characters is rejected; exactly 370 passes.
		if (370 < c.length()) {
			CustomToast.showToast(this, "作业内容长度不能超过370！");
			return false;
		}
		
		// 学生 +8; 家长 +16;
		short factUserType = 0;
		// 学生
		if(iSsend_homework_student){
			factUserType = (short) (factUserType + 8);
		}
		// 家长
		if (isSend_homework_parents){
			factUserType = (short) (factUserType + 16);
		}
		if ((iSsend_homework_student == false) && (isSend_homework_parents == false)) {
			CustomToast.showToast(this, "请选择接收对象，家长或者学生！");
			return false;
		}
		
		// 接收人
		if (((receiverIds.get("class_id") == null) || "".equals(receiverIds.get("class_id"))) 
			&& ((receiverIds.get("student_id") == null)|| "".equals(receiverIds.get("student_id")))) {
			CustomToast.showToast(this, "请至少选择一个接收人！");
			return false;
		}
		
		String studentId = (receiverIds.get("student_id") == null) ? "" : receiverIds.get("student_id");
		String class_id = (receiverIds.get("class_id") == null) ? "" : receiverIds.get("class_id");
		
		// An empty id string splits into one empty piece, which is skipped; each other piece must
		// be numeric for Long.valueOf and becomes a user of type 7 for students or 5 for classes.
		String[] student_ids = studentId.split(",");
		for(int i=0;i<student_ids.length;i++){
			 if(student_ids[i].length()>0){
				 User user=new User();
				 user.setRid(Long.valueOf(student_ids[i]));
				 user.setUtype(factUserType);
				 user.setType((short) 7);
				 user.setCode(getCoreApplication().getPreferenceConfig().getString("user_code", "0"));//班级码
				 user.setDno(student_ids[i]);
				 users.add(user);
			 }
		}
		String[] grade_ids = class_id.split(",");
		for(int j=0;j<grade_ids.length;j++){
			 if(grade_ids[j].length()>0){
				 User user=new User();
				 user.setRid(Long.valueOf(grade_ids[j]));
				 user.setUtype(factUserType);
				 user.setType((short) 5);
				 user.setCode(getCoreApplication().getPreferenceConfig().getString("user_code", "0"));//班级码
				 user.setDno(grade_ids[j]);
				 users.add(user);
			 }
		}
		// Joins the uploaded image ids with trailing commas, and dropLastChar then strips the
		// final one.
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<Integer, String> entry : imgIds.entrySet()) {
			if (entry != null) {
				sb.append(entry.getValue()).append(",");
			}
		}
		if (sb.length() > 0) {
			msg.setType(1);
			// Each uploaded id was appended with a trailing comma, so dropLastChar leaves a plain
			// comma list such as "a1,b2".
			msg.setMedia(dropLastChar(sb.toString()));
		}
		// Voice is checked after images, so a non-empty voiceMediaId overrides type 1 with type 2
		// and replaces the media; with neither, type and media are not set here.
		if (voiceMediaId.length()>0) {
			msg.setType(2);
			msg.setMedia(JSON.toJSONString(voiceMap));
		}
		msg.setC(c);//消息内容
		// The sender is added as a type 7 recipient without a utype value.
		if (isIncludeSelfChecked) {
			//同步到个人
			 User user=new User();
			 user.setRid(Long.valueOf(getCoreApplication().getPreferenceConfig().getString("userid", "0")));
			 user.setType((short) 7);
			 user.setCode(getCoreApplication().getPreferenceConfig().getString("user_code", "0"));//班级码
			 user.setDno(getCoreApplication().getPreferenceConfig().getString("userid", "0"));
			 users.add(user);
		}

		// d is a JSON string holding a one-element array, e.g. [{"c":"数学"}]; an unset subject
		// sends an empty "c".
		List<Map<String, String>> dList = new ArrayList<>();
		Map<String,String> dItem=new HashMap<>();
		dItem.put("c", subjectName);//消息数组 数据
		dList.add(dItem);
		msg.setD(JSON.toJSONString(dList));
		
		msg.setUsers(users);
		// 定时发送短信时间选择
		String inputDate = inputDate_text.getText().toString();
		if ("".equals(inputDate)) { 
			notice.setSmstime(0l);
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");  
			Date date;
			try {
				date = sdf.parse(inputDate);
				notice.setSmstime(date.getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}  
		}
		msgs.add(msg);//消息数组
		notice.setMsgs(msgs);//消息数组
		return true;
	}
	
	
	/*
	 * 发送作业
	 */
	private void sendHomeWork() {
		
		if (notice == null) {
			return;
		}
		
		showProgress();
		
		try {
			Gson gson= new Gson();
			String uploadBuffer = gson.toJson(notice);
			RequestParams params = new RequestParams();
			params.setBody(uploadBuffer);
			params.setContentType("application/json");
			MyHttpClient.post(SendHomeWorkActivity.this,"https://mc.schoolmsg.example/Msg/Send", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Headers headers, byte[] response) {
					hideProgress();
					String str = new String(response);
					CustomToast.showToast(SendHomeWorkActivity.this, "发送成功！");
					finish();
				}

				@Override
				public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
					isSend=false;
					hideProgress();
					CustomToast.showToast(SendHomeWorkActivity.this, "发送失败！");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
		
			
	//文件上传图片
	private void upload(String imageUri, int imageKey) {
		showProgress();
		RequestParams params = new RequestParams();
		try {
			params.put("file", new FileInputStream(imageUri.substring(7)), UUID.randomUUID().toString() + ".jpg", "image/png");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		MyHttpClient.post(SendHomeWorkActivity.this,
				getCoreApplication().getPreferenceConfig().getString("server_file_address", "") + "/file/upfile", 
				params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Headers headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						hideProgress();
						try {
							refreshToken(statusCode);
							LogUtil.getLogger().d(response.toString());
							// A null "data" field is stored as ""; with imgIds non-empty,
							// checkPara still appends that empty id to the list.
							String data = response.isNull("data") ? "" : response.getString("data");
							imgIds.put(imageKey, data);
							CustomToast.showToast(SendHomeWorkActivity.this, "图片上传成功！");
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
		
					@Override
					public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						hideProgress();
					}
				});
	}
	
	/**
	 * Asks the file server to delete an uploaded file by its id; both callbacks just defer to the
	 * superclass, so the outcome does not change local state.
	 */
	private void removeImg(String imageId) {

		RequestParams params = new RequestParams();
		params.add("id", imageId);
		MyHttpClient.get(SendHomeWorkActivity.this, "https://fs1.schoolmsg.example/fs/api/file/remove", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Headers headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
	
	/**
	 * Uploads the recorded file under a random ".aac" name with an empty content type; progress is
	 * hidden in both callbacks.
	 */
	private void uploadVioce(String path) {
		showProgress();
		RequestParams params = new RequestParams();
		try {
			params.put("file", new FileInputStream(path), UUID.randomUUID().toString()+".aac", "");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		LogUtil.getLogger().d(getCoreApplication().getPreferenceConfig().getString("userid", ""));
		MyHttpClient.post(SendHomeWorkActivity.this,
				"https://fs1.schoolmsg.example/file/upfile", 
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
						refreshToken(statusCode);
						hideProgress();
						try {
							LogUtil.getLogger().d(new String(responseBody));
							AjaxResult aj = JSON.parseObject(new String(responseBody), AjaxResult.class);
							if (aj != null) {
								// A response without data throws here and is caught below, leaving
								// voiceMediaId unchanged.
								voiceMediaId=aj.data.toString();
								voiceMap=new HashMap<String, String>();
								voiceMap.put("id", voiceMediaId);
								voiceMap.put("voiceLength", Integer.toString(voiceLength));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
		
					@Override
					public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
						hideProgress();
						CustomToast.showToast(getCoreApplication(), "语音发送失败");
					}
				});
	}
	
	/**
	 * Feeds the attachment strip in two modes chosen by picType: "1" shows one voice row for the
	 * single null item in arr, and any other value shows image thumbnails from maps holding
	 * "imgUri" and "imageIds".
	 */
	private class MyAdapter extends BaseAdapter {
		/** * 上下文对象的引用 */
		private final Context context;
		/** 填充器 */
		private final LayoutInflater inflater;
		public ArrayList<Map<String, String>> arr;
		public boolean playing = false;
		public String picType;
		public MyAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			arr = new ArrayList<Map<String, String>>();
		}

		@Override
		public int getCount() {
			// In voice mode this is 1 because of the null placeholder; in image mode it counts
			// rows added, including images whose upload failed.
			return arr.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself instead of the row's map; the click handlers read arr
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			{
				// The layout is chosen only when a view is first inflated, based on the mode at
				// that moment.
				if (convertView == null) {
					if ("1".equals(picType)) {
						convertView = inflater.inflate(R.layout.send_info_animation, null);
					}else {
						convertView = inflater.inflate(R.layout.activity_send_notice_add_img, null);
					}
					
				}
				try {
					ImageView img = (ImageView) convertView.findViewById(R.id.send_notice_addimg);
					if ("1".equals(picType)) {
						// Formats voiceLength as minutes and seconds: 75 gives "1 '15''", and 42
						// gives "42''" because a zero minute part is omitted.
						final TextView recoderView = (TextView) convertView.findViewById(R.id.vioce_length);
						String s = String.valueOf(voiceLength);
						int time = 0;
						int voiceMinute = 0;
						int voiceSecond = 0;
						if (!StringUtils.isBlank(s)) {
							time = Integer.parseInt(s);
							voiceMinute = time / 60;
							voiceSecond = time % 60;
							String voiceMin=Integer.toString(voiceMinute);
							String voiceSec=Integer.toString(voiceSecond);
							recoderView.setText((voiceMin.equals("0") ? new StringBuilder().append(voiceSec) : new StringBuilder().append(voiceMin).append(" '").append(voiceSec)).append("''").toString());
						}
						// The playing flag selects the animated background or the still icon; the
						// adapter is redrawn whenever the flag changes.
						if (playing) {
							img.setBackgroundResource(R.drawable.play_voice_left);
							AnimationDrawable ad = (AnimationDrawable) img.getBackground();
							ad.start();
						}else{
							img.setImageBitmap(BitmapUtil.drawableToBitmap(getResources().getDrawable(R.drawable.leftall)));
						}
						convertView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Marks playback as active and redraws before the outcome is
								// known; the branches below correct the flag when playback stops
								// or fails.
								adapter.playing = true;
								adapter.notifyDataSetChanged();
								final String voiceUrl= "https://fs1.schoolmsg.example/file/getfile/"+voiceMediaId;
								// A tap during playback stops it; otherwise a new player streams
								// the clip by voiceMediaId, and a null from MediaPlayer.create
								// resets the flag and leaves the old player in place.
								if(myPlayer.isPlaying()){
									myPlayer.stop();// 停止播放
									adapter.playing = false;
									adapter.notifyDataSetChanged();
								}else {
									MediaPlayer newPlayer = MediaPlayer.create(SendHomeWorkActivity.this,Uri.parse(voiceUrl));
									if (newPlayer == null) {
										adapter.playing = false;
										adapter.notifyDataSetChanged();
										return;
									}
									// The old player is released only once its replacement exists,
									// so myPlayer keeps pointing to a usable instance.
									myPlayer.release();
									myPlayer = newPlayer;
									myPlayer.start();
								}
								// Attached to whichever player is current, so natural completion
								// clears the playing flag and restores the still icon.
								myPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) {
										adapter.playing = false;
										adapter.notifyDataSetChanged();
									}
								});

							}
						});
					}else{
						// Null entries, such as the voice placeholder, are skipped; other rows
						// open their stored uri through java.net.URL, which accepts the file
						// scheme, and the stream is closed even if decoding fails.
						if (arr.get(position) != null) {
							InputStream in = new URL(arr.get(position).get("imgUri")).openStream();
							try {
								img.setImageBitmap(BitmapFactory.decodeStream(in));
							} finally {
								in.close();
							}
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// A long press vibrates for 100 ms and opens a dialog whose delete action depends
				// on the current mode.
				convertView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						Vibrator mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
						mVibrator.vibrate(100);
						LayoutInflater info = LayoutInflater.from(getBaseContext());
						View layoutNoticeList = info.inflate(R.layout.alert_op_pic, null);
						LinearLayout delete_layout = (LinearLayout) layoutNoticeList.findViewById(R.id.delete_praise);
						final AlertDialog dialog = new AlertDialog.Builder(SendHomeWorkActivity.this).setView(layoutNoticeList).show();
						delete_layout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Deleting the voice row clears its id, switches back to image
								// mode, drops the placeholder and hides the strip.
								if ("1".equals(picType)) {
									voiceMediaId = "";
									adapter.picType="0";
									adapter.notifyDataSetChanged();
									if (adapter.arr != null && adapter.arr.size() > 0) {
										for (Iterator<Map<String, String>> it = adapter.arr.iterator(); it.hasNext();) {
											if (it.next() == null) {
												it.remove();
											}
										}
									}
									dialog.dismiss();
									addImgLayout.setVisibility(View.GONE);
								}else{
									// The row's "imageIds" string is parsed back to the int key
									// used in imgIds; comparing the int to the Integer key unboxes
									// it, so values are compared, and removing through the
									// iterator avoids a ConcurrentModificationException.
									String imageId=adapter.arr.get(position).get("imageIds");
									int key=Integer.valueOf(imageId);
									for (Iterator<Map.Entry<Integer, String>> it = imgIds.entrySet().iterator(); it.hasNext();) {
										Map.Entry<Integer, String> entry = it.next();
										if(key ==entry.getKey()){
										removeImg(entry.getValue());
										it.remove();
										}
									}
									// The row is removed by position whether or not its upload had
									// produced an id.
									adapter.arr.remove(position);
									adapter.notifyDataSetChanged();
									dialog.dismiss();
									// The strip hides when no uploaded ids remain, even if rows
									// for failed uploads are still in arr.
									if ((imgIds==null) || (imgIds.size()==0)){
										addImgLayout.setVisibility(View.GONE);
									}
								}
							}
						});
						return true;
					}
				});
			}

			return convertView;
		}
	}
	@Override
	public void onPause() {
		if (myPlayer.isPlaying()) {
			myPlayer.stop();// 停止播放
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		myPlayer.release();
		super.onDestroy();
	}
}
