package com.draralor.rrt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.draralor.rrt.BuildConfig;
import com.draralor.rrt.R;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.utils.LottieProgressDialog;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrolin.application.BaseApplication;
import com.telrolin.util.config.IConfig;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Headers;

/**
 * Base of the app's screens: the title bar (title, back, go, right_btn), the loading dialog, the
 * token refresh, and taking a picture with the camera or from the gallery.
 */
public class CommonActivity extends FragmentActivity {

	private static final int REQUEST_CAMERA = 9001;
	private static final int REQUEST_GALLERY = 9002;

	protected TextView title;
	protected View back;
	protected ImageButton go;
	protected ImageButton right_btn;
	protected ImageLoader mImageLoader = ImageLoader.getInstance();

	private LottieProgressDialog mProgressDialog;
	private File mCameraFile;
	private boolean mCrop;
	private int mWidth;
	private int mHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBar(R.color.bule);
	}

	/**
	 * Colours the status bar; screens that show video full screen leave it alone.
	 */
	public void setStatusBar(int colorRes) {
		getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
	}

	/**
	 * Finds the title bar views of the content view.
	 */
	public void findTitle() {
		View view = findViewById(R.id.title);
		title = view instanceof TextView ? (TextView) view : null;
		back = findViewById(R.id.back);
		view = findViewById(R.id.go);
		go = view instanceof ImageButton ? (ImageButton) view : null;
		view = findViewById(R.id.right_btn);
		right_btn = view instanceof ImageButton ? (ImageButton) view : null;
	}

	public BaseApplication getCoreApplication() {
		return (BaseApplication) getApplication();
	}

	public void showProgress() {
		showProgress("正在加载...");
	}

	public void showProgress(String text) {
		if (isFinishing()) {
			return;
		}
		if (mProgressDialog == null) {
			mProgressDialog = new LottieProgressDialog(this);
			mProgressDialog.setColors(ContextCompat.getColor(this, R.color.bule));
		}
		mProgressDialog.setText(text);
		mProgressDialog.show();
	}

	public void hideProgress() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		hideProgress();
		super.onDestroy();
	}

	/**
	 * Called with the status code of each answer: on 401 the access token has expired, and a new
	 * one is asked for with the stored refresh token. Without one, or when that fails, the user
	 * has to log in again.
	 */
	public void refreshToken(int statusCode) {
		if (statusCode != 401) {
			return;
		}
		final IConfig config = getCoreApplication().getPreferenceConfig();
		final String refreshToken = config.getString("refresh_token", "");
		if (refreshToken.isEmpty()) {
			toLogin();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("grant_type", "refresh_token");
		params.put("refresh_token", refreshToken);
		String oauthAddress = config.getString("server_oauth_address", BuildConfig.SERVER_OAUTH_ADDRESS);
		MyHttpClient.post(this, oauthAddress + "/oauth/token", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Headers headers, JSONObject response) {
				String accessToken = response.optString("access_token");
				if (accessToken.isEmpty()) {
					toLogin();
					return;
				}
				config.setString("access_token", accessToken);
				config.setString("refresh_token", response.optString("refresh_token", refreshToken));
			}

			@Override
			public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
				toLogin();
			}
		});
	}

	private void toLogin() {
		getCoreApplication().getPreferenceConfig().setString("access_token", "");
		getCoreApplication().getPreferenceConfig().setString("refresh_token", "");
		getCoreApplication().getAppManager().AppExit(getCoreApplication(), true);
		Intent intent = new Intent(this, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Takes a photo with the camera; onReturnImageUri gets it cut to width x height when crop is
	 * set, else scaled down to fit in width x height.
	 */
	public void doCamera(boolean crop, int width, int height) {
		mCrop = crop;
		mWidth = width;
		mHeight = height;
		mCameraFile = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mCameraFile));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * Picks a picture from the gallery; onReturnImageUri gets it as doCamera describes.
	 */
	public void doGallery(boolean crop, int width, int height) {
		mCrop = crop;
		mWidth = width;
		mHeight = height;
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_GALLERY);
	}

	/**
	 * Gets the taken or picked picture as "file://" + path, or null when it can't be read.
	 */
	public void onReturnImageUri(String imageUri) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAMERA && mCameraFile != null) {
			onReturnImageUri(saveImage(Uri.fromFile(mCameraFile)));
		} else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
			onReturnImageUri(saveImage(data.getData()));
		}
	}

	/**
	 * Writes the picture, cut or scaled to the asked size, to a new file in the cache folder.
	 */
	private String saveImage(Uri source) {
		Bitmap bitmap;
		try (InputStream in = getContentResolver().openInputStream(source)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
		if (bitmap == null) {
			return null;
		}
		if (mWidth > 0 && mHeight > 0) {
			if (mCrop) {
				// the largest centred part of the asked aspect ratio
				float scale = Math.min(bitmap.getWidth() / (float) mWidth, bitmap.getHeight() / (float) mHeight);
				int w = Math.round(mWidth * scale);
				int h = Math.round(mHeight * scale);
				bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
				bitmap = Bitmap.createScaledBitmap(bitmap, mWidth, mHeight, true);
			} else if (bitmap.getWidth() > mWidth || bitmap.getHeight() > mHeight) {
				float scale = Math.min(mWidth / (float) bitmap.getWidth(), mHeight / (float) bitmap.getHeight());
				bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
						Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
			}
		}
		File file = new File(getCacheDir(), "image_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			return null;
		}
		return "file://" + file.getAbsolutePath();
	}
}
