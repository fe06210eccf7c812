package cn.com.brivotia.mobile.android;

/**
 * All methods are instance natives, so callers need a Jointer object. They bind only after a
 * library exporting them is loaded.
 */
public class Jointer {

	// ***************** For Cert operation *********************//

	public native byte[] PKCS7DecryptWithPINNative(String appId,
			String alias, String pin, String p7);

	public native String PKCS7GetC1WithEnvelopeNative(String appId,
			String envelope);

	/**
	 * algor is an int code here. The string-taking methods use algorithm names instead.
	 */
	private native String[] GenHomoKeyPairNative(int algor);

	private native boolean importHomoSignCertNative(String appId,
			String alias, String pin, String signCert, String signC1);

	private native boolean importHomoEncCertNative(String appId,
			String alias, String encCert, String encCxt, String encPin,
			byte[] recipientId);

	private native boolean deleteHomoP10KeyNative(String appId, String alias);

	private native String[] genHomoP10PubKeyNative(String appId, String alias);

	private native byte[] genSM2P10RequestInfoNative(String appId, String alias,
			boolean isSign);

	private native String makeSM2P10Native(byte[] pub_xy, String P10subject);

	private native String CGenFinalP10WithDNNative(String appId, String alias,
			String pin, String usrPIN, String publicKey, String signC1,
			String signS, String subjectDN);

	// 国密同态签名本地计算C
	private native String[] CSignInitNative(String appId);

	// 国密同态签名服务器计算S
	private native String doSignForServerNative(String appId, String alias,
			String pin, String inHash);

	// 国密同态签名本地计算最终签名值
	//byte[] inHash hash值
	private native String CSignFinalNative(String appId, String alias,
			String pin, String usrPIN, String inMessage, String C1, String S,
			String serverKey, byte[] inHash, int shaInHash);

	// 国密库计算签名
	private native String signFinalNative(String appId, String algor, long homoKey,
			String sessionId, byte[] hash, String outAlgor,
			boolean bTextOutput);

	// 导入服务器端私钥部分
	private native String setServerKeyNative(String appId, String alias,
			String serverKey);

	/**
	 * Takes a handle from createHomoKeyNative, not a key value.
	 */
	private native void deleteHomoKeyNative(long homoKey);

	/**
	 * Unlike the String PINs elsewhere, the PIN is passed as raw bytes.
	 */
	private native byte[][] signPlainInitNative(long homoKey, byte[] pin, String algor);

	private native byte[][] signHashInitNative(long homoKey, byte[] pin);

	public native byte[] decryptCipherNative(String appId, String sessionID,
			String ServerKey, String alg, byte[] cipher);

	public native String doDecryptForServerNative(String appId, String sessionId,
			String cipher);

	/**
	 * Returns the long handle that the homoKey parameters of the sign and delete methods take.
	 */
	private native long createHomoKeyNative(int algor);
	
	public native byte[] cryptoEncryptWithDekNative(String appId, String sessionId, int type
			, int keyLength, int mode, boolean isImportKeyOnly, String alias, byte[] cek);
	
	public native byte[] cryptoHmacWithDekNative(String appId, String sessionID, String alg, String usrPIN, byte[] cipher);
}
