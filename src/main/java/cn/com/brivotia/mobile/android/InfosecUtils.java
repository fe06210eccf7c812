package cn.com.brivotia.mobile.android;

/**
 * Its native method fails with UnsatisfiedLinkError until a library exporting it has been loaded.
 */
public class InfosecUtils {

	/**
	 * 从明文派生密钥
	 */
	private static native byte[] deriveKeyFromPlainNative(byte[] plain, int keyLen);

}
