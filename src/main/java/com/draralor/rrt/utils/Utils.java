package com.draralor.rrt.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.draralor.rrt.BuildConfig;
import com.draralor.rrt.application.MyApplication;
import com.draralor.rrt.http.MyHttpClient;
import com.telrolin.util.config.IConfig;
import com.telrolin.util.netstate.NetWorkUtil;

import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.otp.InfosecOTP;

public class Utils {

	/**
	 * File name, in the app's files folder, of the certificate the GuoMi HTTPS server is trusted
	 * by.
	 */
	public static final String GUOMI_CER_NAME = "guomi_trust.cer";

	/** PIN that guards the OTP seed in the Infosec store */
	private static final String GUOMI_PIN = "111111";

	/**
	 * Gets the result of initGuoMiSeed on the main thread: 1 the seed is stored, 2 the user needs
	 * no dynamic password, other values: the Infosec SDK failed.
	 */
	public interface GuoMiSeedCallback {
		void onResult(Short status);
	}

	public static boolean isAppForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (context.getPackageName().equals(process.processName)) {
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	public static boolean isNetworkConnected(Context context) {
		return NetWorkUtil.isNetworkConnected(context);
	}

	/**
	 * The user's 60-second dynamic password (6 digits), or "" while no seed is stored. With
	 * withoutGuoMi it is made from the seed the app keeps, without the Infosec SDK.
	 */
	public static String getGuoMiDymaicPassword(Context context, boolean withoutGuoMi) {
		IConfig config = MyApplication.getApplication().getPreferenceConfig();
		String alias = config.getString("userid", "");
		if (withoutGuoMi) {
			String seed = config.getString("guomi_seed", "");
			return seed.isEmpty() ? "" : totp(Base64.decode(seed, Base64.NO_WRAP), System.currentTimeMillis());
		}
		try {
			IMSSdk.initialization(context, context.getPackageName());
			InfosecOTP otp = new InfosecOTP();
			if (!otp.checkSeedExist(alias)) {
				return "";
			}
			String pwd = otp.genOTP(GUOMI_PIN, alias);
			return pwd == null ? "" : pwd;
		} catch (Throwable e) {
			return "";
		}
	}

	/**
	 * Fetches the user's OTP seed from the server over GuoMi HTTPS and stores it in the Infosec
	 * SDK; the callback gets the status (see GuoMiSeedCallback).
	 */
	public static void initGuoMiSeed(final Context context, final GuoMiSeedCallback callback) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			short status;
			IConfig config = MyApplication.getApplication().getPreferenceConfig();
			try {
				String address = config.getString("server_oauth_address", BuildConfig.SERVER_OAUTH_ADDRESS);
				String body = MyHttpClient.guoMiGet(context, address + "/otp/seed");
				String seed = body.isEmpty() ? "" : new JSONObject(body).optString("seed");
				if (seed.isEmpty()) {
					status = 2;
				} else {
					config.setString("guomi_seed", seed);
					IMSSdk.initialization(context, context.getPackageName());
					boolean written = new InfosecOTP().writeSeed(config.getString("userid", ""), GUOMI_PIN,
							Base64.decode(seed, Base64.NO_WRAP));
					status = (short) (written ? 1 : 3);
				}
			} catch (Throwable e) {
				status = 3;
			}
			final short result = status;
			handler.post(() -> callback.onResult(result));
		}).start();
	}

	/**
	 * Time-based password (RFC 6238): HMAC-SHA1 over the 60-second step, 6 digits.
	 */
	private static String totp(byte[] seed, long time) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(seed, "HmacSHA1"));
			byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(time / 1000 / 60).array());
			int offset = hash[hash.length - 1] & 0x0F;
			int binary = ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7FFFFFFF;
			return String.format("%06d", binary % 1000000);
		} catch (Exception e) {
			return "";
		}
	}
}
