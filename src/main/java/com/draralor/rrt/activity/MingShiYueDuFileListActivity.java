/*
 * Shows the files of one content item, passed in as the ex_datas extra, and opens
 * MingShiYueDuFileListReadActivity for the chosen file. An item without files ends the screen with
 * a toast, and an item with a single file skips the list entirely.
 */
package com.draralor.rrt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draralor.rrt.R;
import com.draralor.rrt.databinding.ActivityMingshiYueduFileListBinding;
import com.draralor.rrt.entity.Files;
import com.draralor.rrt.entity.GetContentListPageData;

import java.io.Serializable;
import java.util.List;

public class MingShiYueDuFileListActivity extends CommonActivity {
	private ActivityMingshiYueduFileListBinding binding;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityMingshiYueduFileListBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		initViews();
		initDatas();
	}

	private void initViews() {
		findTitle();
		title.setText("文件列表");
		back.setOnClickListener(view -> {
			finish();
		});
	}

	private void initDatas() {
		GetContentListPageData getContentListPageData = (GetContentListPageData) this.getIntent().getSerializableExtra("ex_datas");
		// A null item, a null file list and an empty file list all take the same exit.
		if(getContentListPageData == null || getContentListPageData.getFiles()==null || getContentListPageData.getFiles().size()==0){
			Toast.makeText(getBaseContext(), "当前阅读文件异常，请联系管理员", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		List<Files> filesList = getContentListPageData.getFiles();
		// With exactly one file the reader opens directly and this screen finishes, so Back from
		// the reader skips the list.
		if(filesList.size() == 1){
			Intent intent = new Intent(MingShiYueDuFileListActivity.this, MingShiYueDuFileListReadActivity.class);
			intent.putExtra("ex_datas_file",  (Serializable) filesList.get(0));
			startActivity(intent);
			finish();
			return;
		}
		for (int i = 0; i < filesList.size(); i++) {
			// Copy of i for the click lambda, which can only capture an effectively final
			// variable.
			final int finalPosition = i;
			//根据layout文件生成View
			View view = getLayoutInflater().inflate(R.layout.item_mingshi_yuedu_file_list, null);
			ImageView iv_title_img = view.findViewById(R.id.iv_title_img);

			TextView tv_video_title = view.findViewById(R.id.tv_video_title);
			// 设置名字
			tv_video_title.setText(filesList.get(i).getFileName());
			// Each row opens the reader for its own file, and this screen stays open underneath.
			view.setOnClickListener(v -> {
				Intent intent = new Intent(MingShiYueDuFileListActivity.this.getBaseContext(), MingShiYueDuFileListReadActivity.class);
				intent.putExtra("ex_datas_file",  (Serializable) filesList.get(finalPosition));
				startActivity(intent);
			});
			// One inflated row per file is appended to llFileList, in list order.
			binding.llFileList.addView(view);
		}
	}

}
