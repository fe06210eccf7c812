/*
 * Lets the user pick subjects from a server-fetched list and returns the picked codes and names to
 * the caller as comma-terminated strings. onCreate normalises the incoming selection, loads the
 * list from "/user/subjects" and lays it out as a three-column grid of CheckButtons. receiverIds
 * and receiverNames are the shared state: the grid reads them to pre-check buttons, and click
 * handlers add or remove entries. Checking one button unchecks every other button and drops its
 * entries, so a click leaves a single selection. The confirm button puts both strings into the
 * result intent.
 */
package com.draralor.rrt.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.telrolin.util.core.ListUtils;
import com.telrolin.util.log.LogUtil;
import com.telrolin.widget.CheckButton;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.draralor.rrt.R;
import com.draralor.rrt.entity.SubjectEntity;
import com.draralor.rrt.http.MyHttpClient;

import java.util.List;

import okhttp3.Headers;

/**
 * 选择科目
 */
public class ChoseSubjectActivity extends CommonActivity {
	private TextView title,backText,go;
	private ImageButton back;
	private TableLayout tableLayout;
	/**
	 * Comma-terminated list of selected subject codes, such as "12,15,"; receiverNames holds the
	 * matching names in the same format, and both are edited together.
	 */
	private String receiverIds;//已选中测科目ID
	private String receiverNames;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_homework_chose_subject);
		
		initIntent();
		initView();
		addListener();
	}

	/**
	 * Reads the caller's previous selection and makes both strings either empty or
	 * comma-terminated, which the append and contains logic below depends on.
	 */
	private void initIntent() {
		receiverIds=getIntent().getStringExtra("subject_id");
		receiverNames=getIntent().getStringExtra("subject_name");
		if(receiverIds==null) {
			receiverIds="";
		}else {
			// A caller value "12" becomes "12,", so a later append gives "12,15," rather than
			// "1215,".
			if(!"".equals(receiverIds))
				receiverIds+=",";
		}
		if(receiverNames==null) {
			receiverNames="";
		}else {
			if(!"".equals(receiverNames))
				receiverNames+=",";
		}
	}

	private void initView() {
		title=(TextView) findViewById(R.id.title);
		title.setText("选择科目");
		back = (ImageButton) findViewById(R.id.back);
		go = (TextView) findViewById(R.id.go);
		go.setText("确定");
		backText = (TextView) findViewById(R.id.backText);
		backText.setText("");
		tableLayout=(TableLayout) findViewById(R.id.contact_homework_tablayout);
		// The grid is cleared before the async load so that no stale rows show while the request
		// is running.
		tableLayout.removeAllViews();
		initData();
	}
	private void addListener() {
		back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Sends the current selection back to the caller; btn_ok is set to true so the
            	// caller can tell a confirm apart from a back press, which finishes without a
            	// result.
            	Intent intent = new Intent();
    			intent.putExtra("subject_id",receiverIds);
    			intent.putExtra("subject_name",receiverNames);
    			intent.putExtra("btn_ok", true);
    			setResult(RESULT_OK,intent);	
    			finish();
            }
        });
	}
	private void initData() {
        showProgress();
        // The base address comes from preferences; with the empty default the request goes to the
        // bare path "/user/subjects".
        String url = getCoreApplication().getPreferenceConfig().getString("server_message_address", "");
        MyHttpClient.get(this, url + "/user/subjects", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] bytes) {
                hideProgress();
                LogUtil.getLogger().d(new String(bytes));
                // The response body is parsed as a JSON array of SubjectEntity; sname becomes the
                // button label and scode the button value.
                List<SubjectEntity> lists = JSON.parseArray(new String(bytes), SubjectEntity.class);
                fillView(lists);
            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] bytes, Throwable throwable) {
            // On failure only the progress indicator is hidden, so the grid stays empty.
            hideProgress();
            }
        });
    }
	private void fillView(List<SubjectEntity> data) {
        // A null or empty list returns before the table is cleared.
        if (ListUtils.isEmpty(data)) {
            return;
        }
        tableLayout.removeAllViews();
		// Both loops advance i, so items fill rows left to right: 7 subjects give rows of 3, 3 and
		// 1.
		int columnCount = 3;
		int i = 0;
		TableRow tableRow;
		//并且将数据放置到Tablerow内去。
		while (i < data.size()) {
		tableRow = new TableRow(ChoseSubjectActivity.this);
			for (int j = 0; j < columnCount && i < data.size(); j++,i++) {
        	RelativeLayout subjectButtonLayout= (RelativeLayout) LayoutInflater.from(ChoseSubjectActivity.this)
                    .inflate(R.layout.activity_send_homework_contact_subject_button, null);
        	CheckButton btn =  (CheckButton)subjectButtonLayout.getChildAt(0);
        	String subjectName=data.get(i).getSname();
        	String subjectId=data.get(i).getScode();
        	btn.setId(i+j);
			btn.setText(subjectName);
			btn.setValue(subjectId);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckButton but = (CheckButton) v;
					// Clicking a checked button unchecks it, restores the unselected colours and
					// removes its code and label from the two lists.
					if (but.isChecked()) {
						but.setIsChecked(false);
						GradientDrawable mGrad = (GradientDrawable)but.getBackground();  
						mGrad.setColor(getResources().getColor(R.color.button_bg_color2)); //internal color  
						mGrad.setStroke(1, getResources().getColor(R.color.button_text_color)); //border   
						but.setTextColor(getResources().getColor(R.color.button_text_color)); 
						receiverIds = removeEntry(receiverIds, but.getValue());
						receiverNames = removeEntry(receiverNames, String.valueOf(but.getText()));
					} else {
						but.setIsChecked(true);
						GradientDrawable mGrad = (GradientDrawable)but.getBackground();  
						mGrad.setColor(getResources().getColor(R.color.button_bg_color)); //internal color  
						mGrad.setStroke(1, getResources().getColor(R.color.button_bg_color)); //border   
						but.setTextColor(getResources().getColor(R.color.white)); 
						// Appending keeps the comma-terminated format; traversalView then clears
						// every other button, so this button ends up as the only selection.
						receiverIds += but.getValue()+",";
						receiverNames += but.getText()+",";
						traversalView(tableLayout,v);//遍历指定视图
					}
					
				}
			});
			// A comma is added in front so that only whole entries match: with receiverIds "112,",
			// code "12" is checked against ",112," for ",12," and is not matched.
			if((","+receiverIds).contains(","+subjectId+",")){
				btn.setIsChecked(true);
				GradientDrawable mGrad = (GradientDrawable)btn.getBackground();  
				mGrad.setColor(getResources().getColor(R.color.button_bg_color)); //internal color
				mGrad.setStroke(1, getResources().getColor(R.color.button_bg_color)); //border
				btn.setTextColor(getResources().getColor(R.color.white)); 
			}else {
				btn.setIsChecked(false);
				GradientDrawable mGrad = (GradientDrawable)btn.getBackground();  
				mGrad.setColor(getResources().getColor(R.color.button_bg_color2)); //internal color  
				mGrad.setStroke(1, getResources().getColor(R.color.button_text_color)); //border   
				btn.setTextColor(getResources().getColor(R.color.button_text_color)); 
			}
			tableRow.addView(subjectButtonLayout);
			}
		tableLayout.addView(tableRow);
		}
	}
	/**
	 * 遍历指定视图
	 * @param root 指定视图
	 * @param clickView 点击视图
	 */
	public void traversalView(ViewGroup root,View clickView) {
		// Walks the view tree below root depth-first and passes every non-ViewGroup leaf to doView
		// together with the clicked button.
		final int c = root.getChildCount();
		for(int i=0;i<c;i++){
			final View view = root.getChildAt(i);
			if(view instanceof ViewGroup){
				//如果是ViewGroup，继承递归函数
				this.traversalView((ViewGroup)view,clickView);
			}else{
				//如果不是ViewGroup操作
				doView(view,clickView);
			}
		}
	}
	private void doView(View view, View clickView) {
		CheckButton button = (CheckButton) clickView;
		CheckButton checkButton  = (CheckButton)view;
		// Every leaf except the clicked one is set to unchecked and unselected colours, and its
		// code and label are removed from the selection strings.
		if(clickView != view){
			checkButton.setIsChecked(false);
			GradientDrawable mGrad = (GradientDrawable)checkButton.getBackground();  
			mGrad.setColor(getResources().getColor(R.color.button_bg_color2)); //internal color  
			mGrad.setStroke(1, getResources().getColor(R.color.button_text_color)); //border   
			checkButton.setTextColor(getResources().getColor(R.color.button_text_color)); 
			receiverIds = removeEntry(receiverIds, checkButton.getValue());
			receiverNames = removeEntry(receiverNames, String.valueOf(checkButton.getText()));
		}
		
	}

	/**
	 * Removes one whole entry from a comma-terminated list by adding a leading comma, replacing
	 * ",entry," with "," and then dropping the added comma: "a,b," without "a" gives ",a,b," →
	 * ",b," → "b,". An entry that is not present leaves the list unchanged.
	 */
	private static String removeEntry(String list, String entry) {
		return (","+list).replace(","+entry+",", ",").substring(1);
	}
	
}
