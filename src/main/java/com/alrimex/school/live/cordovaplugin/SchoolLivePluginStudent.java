/*
 * Cordova plugin that lets a student web page drive a live class. execute maps action names to
 * private handlers; each reads positional arguments from the JSONArray, calls the
 * SchoolLiveStudentService singleton and reports success on the CallbackContext. init must run
 * first, because it gives the service the server and room settings and a listener that sends each
 * service event back to the page as a JavaScript call through onEvent. Handlers that touch views
 * or the Activity move to the UI thread first, since Cordova does not call execute on that thread.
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
import com.alrimex.school.live.cordovaplugin.rtmpplay.SchoolLiveStudentService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class SchoolLivePluginStudent extends CordovaPlugin {
	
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
		}  else if (method.equals("toast")) {
			this.toast(args, callbackContext);
		}else if(method.equals("getInput")) {
			this.getInput(args,callbackContext);
		} else {
			// Returning false tells Cordova the action is unknown, and Cordova sends an error back
			// to the page.
			handled = false;
		}
		
		return handled;
	}
	
	private void init(JSONArray args,CallbackContext callbackContext) throws JSONException {
		// Arguments come in this order: server address, room number, host password, member
		// password and RTMP URL. getString throws JSONException when one is missing, so a short
		// array never reaches the service.
		String serverAddr = args.getString(0);
		String roomNo = args.getString(1);
		String hostPwd = args.getString(2);
		String memberPwd = args.getString(3);
		String rtmpUrl = args.getString(4);

		SchoolLiveStudentService.getInstance().init((Application)this.context.getApplicationContext(),
						serverAddr,
						roomNo,
						hostPwd,
						memberPwd,
						rtmpUrl,
						(eventType, detail)->{
								this.onEvent(eventType,detail);
						});

		callbackContext.success();
	}
	
	private void connectRoom(JSONArray args,CallbackContext callbackContext) throws JSONException{
		String pwd = args.getString(0);
		String nickName = args.getString(1);
		String classTypeStr = args.getString(2);
		int teacherDeviceInt = args.getInt(3);
		// Index 4 is optional and becomes null when it is absent. classTypeStr must match a
		// ClassType constant name exactly, or valueOf throws. A teacherDeviceInt other than 0, 1
		// or 2 gives a null device.
		String roomTitle = args.optString(4,null);

		SchoolLiveSdk.ClassType classType = SchoolLiveSdk.ClassType.valueOf(classTypeStr);
		SchoolLiveSdk.TeacherDevice teacherDevice = SchoolLiveSdk.TeacherDevice.parseInt(teacherDeviceInt);

		((Activity)this.context).runOnUiThread(()->{
			SchoolLiveStudentService.getInstance().connectRoom((Activity)this.context,
							pwd,
							nickName,
							classType,
							teacherDevice,
							roomTitle);
						// Success is sent right after connectRoom returns; no completion callback
						// is awaited, unlike in the teacher plugin.
						callbackContext.success();
		});
	}
	
	private void exitRoom(JSONArray args, CallbackContext callbackContext) throws JSONException{
		
		((Activity)this.context).runOnUiThread(()->{
			SchoolLiveStudentService.getInstance().exitRoom((Activity)this.context);
			callbackContext.success();
		});
	}
	
	private void onEvent(String eventType ,String detail) {
		// A null detail becomes an empty string before encoding, and eventType is inserted without
		// encoding. For exitRoom the page evaluates
		// schoolLivePluginStudent._onReceiveEvent('exitRoom','<encoded detail>'), and the
		// ValueCallback ignores the result.
		String detailText = StringUtil.JavaScriptEncode(detail==null ? "" : detail);
		String text = String.format("schoolLivePluginStudent._onReceiveEvent('%s','%s')",eventType,detailText);
		
		webView.getEngine().evaluateJavascript(text, new ValueCallback<String>(){

			@Override
			public void onReceiveValue(String s) {
				
			}
			
		});
	}

	
	private void getInput(JSONArray args,final CallbackContext callbackContext) throws JSONException {
		// The arguments are ignored. success carries the text the dialog hands back, so the page's
		// callback fires only when input completes.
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
	
	
}
