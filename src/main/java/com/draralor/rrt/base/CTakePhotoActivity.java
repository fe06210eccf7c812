/*
 * Starts the camera once when first created and then closes itself. It sets the returned image uri
 * as its result when there is one, and closes without a result when the camera result is not OK.
 */
package com.draralor.rrt.base;

import android.content.Intent;
import android.os.Bundle;

import com.draralor.rrt.activity.CommonActivity;

/**
 * Takes one photo with the camera and hands it back as the extra "image_uri" ("file://" + path).
 */
public class CTakePhotoActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on first creation, so a recreated activity with saved state does not open the
		// camera a second time.
		if (savedInstanceState == null) {
			doCamera(false, 480, 800);
		}
	}

	@Override
	public void onReturnImageUri(String imageUri) {
		super.onReturnImageUri(imageUri);
		if (imageUri != null) {
			setResult(RESULT_OK, new Intent().putExtra("image_uri", imageUri));
		}
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If the camera is cancelled, finish without setting a result, so the caller gets the
		// Android default of RESULT_CANCELED.
		if (resultCode != RESULT_OK) {
			finish();
		}
	}
}
