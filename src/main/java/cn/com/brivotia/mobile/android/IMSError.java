package cn.com.brivotia.mobile.android;

public class IMSError {

	public static int errCode;
	public static String errMessage;
	public static String errDetail;

	/**
	 * errCode, errMessage and errDetail are static, so every instance prints the same class-wide
	 * values, joined as "code:message:detail".
	 */
	@Override
	public String toString() {
		return errCode + ":" + errMessage + ":" + errDetail;
	}
}
