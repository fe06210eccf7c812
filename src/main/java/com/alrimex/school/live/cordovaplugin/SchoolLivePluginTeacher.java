/*
 * Cordova plugin for the teacher client. execute maps action names to private handlers that read
 * positional JSON arguments, call the SchoolLiveTeacherService singleton and report success to the
 * page. init must come first: it passes the server and room settings plus an event listener to the
 * service, and it registers a message receiver, so service events and incoming messages both reach
 * the page as calls on schoolLivePluginTeacher. Room, camera, microphone, video and toast actions
 * move to the UI thread before acting. init, sendMessage and dialOut call the service on the
 * thread Cordova uses for execute.
 */
package com.alrimex.school.live.cordovaplugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.alrimex.mst.live.cordovaplugin.common.InputTextMsgDialog;
import com.alrimex.school.live.cordovaplugin.common.SchoolLiveSdk;
import com.alrimex.mst.live.cordovaplugin.common.StringUtil;
import com.alrimex.school.live.cordovaplugin.zijingimpl.SchoolLiveTeacherService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class SchoolLivePluginTeacher extends CordovaPlugin {
	
	/**
	 * Set in initialize from the web view. Handlers cast it to Activity, and through
	 * getApplicationContext to Application, so it must be the hosting Activity.
	 */
	Context context;
	
	@Override
	public void initialize(final CordovaInterface cordova, final CordovaWebView webView) { 
		super.initialize(cordova, webView);
		this.context = webView.getContext();

	}
	
	@Override
	public boolean execute(String method, JSONArray args, CallbackContext callbackContext) throws JSONException {
		boolean handled = true;
		if (method.equals("init")) {
			this.init(args, callbackContext);
		} else if (method.equals("connectRoom")) {
			this.connectRoom(args, callbackContext);
		} else if (method.equals("exitRoom")) {
			this.exitRoom(args, callbackContext);
		} else if (method.equals("sendMessage")) {
			this.sendMessage(args, callbackContext);
		} else if (method.equals("openCamera")) {
			this.openCamera(args, callbackContext);
		} else if (method.equals("closeCamera")) {
			this.closeCamera(args, callbackContext);
		} else if (method.equals("switchCamera")) {
			this.switchCamera(args, callbackContext);
		} else if (method.equals("openMic")) {
			this.openMic(args, callbackContext);
		} else if (method.equals("closeMic")) {
			this.closeMic(args, callbackContext);
		} else if (method.equals("upMic")) {
			this.upMic(args, callbackContext);
		} else if (method.equals("downMic")) {
			this.downMic(args, callbackContext);
		}else if (method.equals("switchVideoToMain")) {
			this.switchVideoToMain(args, callbackContext);
		} else if (method.equals("toast")) {
			this.toast(args, callbackContext);
		}else if(method.equals("getInput")) {
			this.getInput(args,callbackContext);
		} else if(method.equals("dialOut")) {
			this.dialOut(args,callbackContext);
		} else {
			// An unmatched name returns false, and Cordova reports the action as unknown to the
			// page.
			handled = false;
		}
		
		return handled;
	}

	private void dialOut(JSONArray args, CallbackContext callbackContext) throws JSONException {
		// Four required strings, in order: destination, protocol, display name and role. The
		// service call runs on the execute thread, and success follows as soon as it returns.
		String destination = args.getString(0);
		String protocol = args.getString(1);
		String displayName = args.getString(2);
		String role = args.getString(3);

		SchoolLiveTeacherService.getInstance().dialOut(destination,protocol,displayName,role);
		callbackContext.success();
	}

	private void switchVideoToMain(JSONArray args, CallbackContext callbackContext) throws JSONException {
		// The nick name is captured here and passed unchanged to switchVideoToMain on the UI
		// thread.
		String nickName = args.getString(0);

		((Activity)this.context).runOnUiThread(()->{
			SchoolLiveTeacherService.getInstance().switchVideoToMain(nickName);
			callbackContext.success();
		});
	}
	
	private void getInput(JSONArray args,final CallbackContext callbackContext) throws JSONException {
		// The arguments are ignored. The page's callback receives the dialog's text only after the
		// user finishes input.
		InputTextMsgDialog.getInput(this.cordova.getActivity(), new InputTextMsgDialog.InputCompleteHandler() {

			@Override	
			public void onInputComplete(String inputString) {
				callbackContext.success(inputString);
			}
			
		});
	}
	
	private void toast(JSONArray args,CallbackContext callbackContext) throws JSONException {
		String msg = args.getString(0);

		((Activity)this.context).runOnUiThread(()->{
			Toast.makeText(this.cordova.getActivity(), msg, Toast.LENGTH_SHORT).show();
			callbackContext.success();
		});
	}
	
	/**
	 * downMic and closeMic both call closeMic on the service, and upMic and openMic both call
	 * openMic, so each pair of action names behaves the same.
	 */
	private void downMic(JSONArray args,CallbackContext callbackContext) throws JSONException {

		((Activity)this.context).runOnUiThread(()->{
			SchoolLiveTeacherService.getInstance().closeMic();
			callbackContext.success();
		});
	}

	private void upMic(JSONArray args,CallbackContext callbackContext) throws JSONException {

		((Activity)this.context).runOnUiThread(()->{
			SchoolLiveTeacherService.getInstance().openMic();
			callbackContext.success();
		});
	}

	private void closeMic(JSONArray args,CallbackContext callbackContext) throws JSONException {

		((Activity)this.context).runOnUiThread(()->{
			SchoolLiveTeacherService.getInstance().closeMic();
			callbackContext.success();
		});
	}
	
	private void openMic(JSONArray args,CallbackContext callbackContext) throws JSONException {

		((Activity)this.context).runOnUiThread(()->{
			SchoolLiveTeacherService.getInstance().openMic();
			callbackContext.success();
		});
	}
	
	private void switchCamera(JSONArray args,CallbackContext callbackContext) throws JSONException {
		((Activity)this.context).runOnUiThread(()->{
			SchoolLiveTeacherService.getInstance().switchCamera();
			callbackContext.success();
		});
	}
	
	private void closeCamera(JSONArray args,CallbackContext callbackContext) throws JSONException {


		((Activity)this.context).runOnUiThread(()->{
			SchoolLiveTeacherService.getInstance().closeCamera();
			callbackContext.success();
		});
	}
	
	private void openCamera(JSONArray args,CallbackContext callbackContext) throws JSONException {

		((Activity)this.context).runOnUiThread(()->{
			SchoolLiveTeacherService.getInstance().openCamera();
			callbackContext.success();
		});
	}
	
	private void init(JSONArray args,CallbackContext callbackContext) throws JSONException {
		// All five arguments are required, in order: server address, room number, host password,
		// member password and RTMP URL.
		String serverAddr = args.getString(0);
		String roomNo = args.getString(1);
		String hostPwd = args.getString(2);
		String memberPwd = args.getString(3);
		String rtmpUrl = args.getString(4);

		SchoolLiveTeacherService.getInstance()
				.init((Application)this.context.getApplicationContext(),
						serverAddr,
						roomNo,
						hostPwd,
						memberPwd,
						rtmpUrl,
						(eventType,detail)->{
							this.onEvent(eventType,detail);
						});

		// Incoming messages arrive as a sender uuid and a text and go to the page through
		// receiveMessage. This plugin registers both of its listeners only here, in init.
		SchoolLiveTeacherService.getInstance().setMessageReceiver((uuid,msg)->{
			this.receiveMessage(uuid,msg);
		});

		callbackContext.success();
	}
	
	private void connectRoom(JSONArray args,CallbackContext callbackContext) throws JSONException{
		String pwd = args.getString(0);
		String nickName = args.getString(1);
		String classTypeStr = args.getString(2);
		int teacherDeviceInt = args.getInt(3);
		// Index 4 is optional and null when it is absent. classTypeStr must be an exact ClassType
		// constant name. A teacherDeviceInt other than 0, 1 or 2 gives a null device.
		String roomTitle = args.optString(4,null);

		SchoolLiveSdk.ClassType classType = SchoolLiveSdk.ClassType.valueOf(classTypeStr);
		SchoolLiveSdk.TeacherDevice teacherDevice = SchoolLiveSdk.TeacherDevice.parseInt(teacherDeviceInt);

		((Activity)this.context).runOnUiThread(()->{
			// Success is deferred to the completion callback passed to connectRoom, so the page
			// gets a result only when the service calls it; if the service never calls it, no
			// result is sent.
			SchoolLiveTeacherService.getInstance().connectRoom(
							(Activity)this.context,
							pwd,
							nickName,
							classType,
							teacherDevice,
							roomTitle,
							()->callbackContext.success());
		});
	}
	
	private void exitRoom(JSONArray args, CallbackContext callbackContext) throws JSONException{
		
		((Activity)this.context).runOnUiThread(()->{
			SchoolLiveTeacherService.getInstance().exitRoom((Activity)this.context);
			callbackContext.success();
		});
	}
	
	private void sendMessage(JSONArray args, CallbackContext callbackContext) throws JSONException {
		// The message is sent on the execute thread. success only means sendMessage returned
		// without throwing.
		final String msg = args.getString(0);
		
		SchoolLiveTeacherService.getInstance().sendMessage(msg);
		callbackContext.success();
	}
	
	private void onEvent(String eventType ,String detail) {
		// A null detail becomes an empty string before encoding, and the event name is inserted as
		// given. For userKickout the page evaluates
		// schoolLivePluginTeacher._onReceiveEvent('userKickout','<encoded detail>'), and the
		// ValueCallback discards the result.
		String detailText = StringUtil.JavaScriptEncode(detail==null ? "" : detail);
		String text = String.format("schoolLivePluginTeacher._onReceiveEvent('%s','%s')",eventType,detailText);
		
		webView.getEngine().evaluateJavascript(text, new ValueCallback<String>(){

			@Override
			public void onReceiveValue(String s) {
				
			}
			
		});
	}
	
	private void receiveMessage(String uuid ,String msg) {
		// Only the message text is encoded. The uuid fills the first quoted argument as given,
		// which gives schoolLivePluginTeacher._onReceiveMessage('<uuid>','<encoded text>').
		String msgText = StringUtil.JavaScriptEncode(msg);
		String text = String.format("schoolLivePluginTeacher._onReceiveMessage('%s','%s')",uuid,msgText);
		
		webView.getEngine().evaluateJavascript(text, new ValueCallback<String>(){

			@Override
			public void onReceiveValue(String s) {
				
			}
			
		});
	}
	
	
}
