package cn.com.brivotia.mobile.android.cert;

import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertPath;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * 证书操作接口
 */
public class InfosecCert {

    /**
     * 检查证书是否存在
     * @param alias 证书别名
     * @return
     */
    public boolean checkCertExist(String alias) {
        return checkCertExistNative(alias);
    }

    /**
     * 校验PIN
     * @param alias 证书别名
     * @param pin   PIN值
     * @return
     */
    public int checkPIN(String alias, String pin) {
        return checkPINNative(alias, pin);
    }

    /**
     * 根据别名删除证书，PIN校验通过(10000)才删除
     * @param alias 证书别名
     * @param pin   PIN值
     * @return
     */
    public boolean deleteCert(String alias, String pin) {
        // && skips deleteCertNative unless checkPIN returns 10000. A wrong PIN and a failed delete
        // both yield false.
        return checkPIN(alias, pin) == 10000 && deleteCertNative(alias);
    }

    /**
     * 查询所有别名
     *
     * @return
     */
    public String[] getAlias() {
        return getAliasNative();
    }

    /**
     * 创建P10
     *
     * @param alias    证书别名
     * @param pin      PIN值
     * @param algor    证书算法RSA/SM2
     * @param keyLen   RSA:1024、2048 SM2:256
     * @param isUsrP10
     * @return P10
     */
    public String createP10(String alias, String pin, String algor, int keyLen,
                            boolean isUsrP10) {
        // != binds tighter than &, so this reads as ends-with-RSA and not 1024 and not 2048. For
        // example, RSA with 4096 returns null and RSA with 2048 continues. Suffix names other than
        // RSA or SM2 pass on unchecked, and a null algor throws NullPointerException.
        if (algor.endsWith("RSA") & 1024 != keyLen & 2048 != keyLen) {
            return null;
        }

        // For SM2, only a 256-bit key is accepted.
        if (algor.endsWith("SM2") & 256 != keyLen) {
            return null;
        }

        return createP10Native(alias, pin, algor, keyLen, isUsrP10);
    }

    /**
     * 创建双证书P10
     *
     * @param alias      证书别名
     * @param pin        PIN值
     * @param algor
     * @param keyLen
     * @return
     */
    public String[] createDoubleCertP10(String alias, String pin, String algor,
                                        int keyLen) {
        // Same key-length rules as createP10: RSA accepts 1024 or 2048, and SM2 accepts 256.
        if (algor.endsWith("RSA") & 1024 != keyLen & 2048 != keyLen) {
            return null;
        }

        if (algor.endsWith("SM2") & 256 != keyLen) {
            return null;
        }

        // The last flag is always false for double-cert requests.
        return createP10DoubleNative(alias, pin, algor, keyLen, false);
    }

    /**
     * 导入证书
     * @param alias 证书别名
     * @param cert  证书
     * @return true/false
     */
    public boolean importCert(String alias, String cert) {
        return importCertNative(alias, cert);
    }

    /**
     * 密钥证书一块导入
     * @param alias    证书别名
     * @param userPIN  PIN值
     * @param signCert 签名证书
     * @param signP0   签名私钥
     * @param encCert  加密证书
     * @param encP0    加密私钥
     * @return
     */
    public boolean importDoubleCert(String alias, String userPIN,
                                    String signCert, String signP0, String encCert, String encP0) {
        return importDoubleCertNative(alias, userPIN, signCert, signP0, encCert, encP0);
    }

    /**
     * 根据别名取单证书
     * @param alias 证书别名
     * @return
     */
    public X509Certificate getCert(String alias) {
        // Type 0 asks for the single certificate, and only the first returned entry is used.
        String[] certs = getCertNative(alias, 0);

        if (certs != null && certs.length > 0) {
            String cert = certs[0];

            try {
                CertificateFactory factory = CertificateFactory.getInstance("X.509");

                // Entries are Base64 text. A parse failure is logged and gives null, while
                // malformed Base64 is not caught here.
                return (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(Base64.decode(cert, Base64.DEFAULT)));
            } catch (CertificateException e) {
                e.printStackTrace();
            }
        }

        return null;
    }


    public String getCertInfo(String alias, int infoType) {
        // If the alias has no certificate, null is passed on to getCertInfoNative.
        String cert = getCertString(alias);
        return getCertInfoNative(cert,infoType);
    }

    /**
     * 根据别名取单证书信息（不解析）
     * @param alias 证书别名
     * @return
     */
    public String getCertString(String alias) {
        try {
            X509Certificate x509Certificate = getCert(alias);

            if (x509Certificate == null) {
                return null;
            } else {
                // NO_WRAP yields one line with no line breaks.
                return Base64.encodeToString(x509Certificate.getEncoded(), Base64.NO_WRAP);
            }
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }




    /**
     * 根据别名取证书链
     * @param alias 证书别名
     * @return
     */

    public CertPath getCertPath(String alias) {
        try {
            // Type 1 asks for the chain. A null array gives null, and its order becomes the
            // path order, with the first entry as the target certificate.
            String[] certs = getCertNative(alias, 1);
            if (certs == null) {
                return null;
            }

            List<X509Certificate> certList = new ArrayList<X509Certificate>(certs.length);

            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (String cert : certs) {
                certList.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(Base64.decode(cert, Base64.DEFAULT))));
            }

            return factory.generateCertPath(certList);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 取全部证书
     * @return
     */

    public X509Certificate[] getCerts() {
        String[] certs = getCertsNative();
        // A null or empty result from native gives null, not an empty array.
        if (certs != null && certs.length > 0) {
            X509Certificate[] x509Certificates = new X509Certificate[certs.length];
            try {
                CertificateFactory factory = CertificateFactory.getInstance("X.509");

                // If any one entry fails to parse, the method returns null rather than a partial
                // array.
                for (int i = 0; i < certs.length; i++) {
                    x509Certificates[i] = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(Base64.decode(certs[i], Base64.DEFAULT)));
                }
                return x509Certificates;
            } catch (CertificateException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     *
     * @param alias 证书别名
     * @param inPIN PIN值
     * @return
     */
    public PrivateKey getPrivateKey(String alias, String inPIN) {
        try {
            byte[] pfxData = exportPFXNative(alias, inPIN);

            // An empty export is turned into an IOException so it lands in the null return below.
            if (pfxData == null || pfxData.length <= 0) {
                throw new IOException("导出PFX失败");
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");

            // The same PIN serves as the PKCS12 store password and the key password, so inPIN must
            // be non-null.
            keyStore.load(new ByteArrayInputStream(pfxData), inPIN.toCharArray());

            Enumeration<String> enumeration = keyStore.aliases();

            // Assumes the exported store holds at least one entry and takes only the first alias.
            String keyAlias = enumeration.nextElement();

            return (PrivateKey) keyStore.getKey(keyAlias, inPIN.toCharArray());
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据别名取公钥
     * @param alias 证书别名
     * @return
     */
    public String getPublicKey(String alias) {
        return getPublicKeyNative(alias);
    }

    public String getPublicKeyWithCert(String alias) {
        // Base64.DEFAULT wraps lines and ends with a newline, unlike the NO_WRAP output of
        // getCertString.
        return Base64.encodeToString(getPublicKeyWithCertNative(alias), Base64.DEFAULT);
    }

    public boolean clearData(String alias) {
        return clearDataNative(alias);
    }

    /**
     * 根据别名改pin
     * @param alias  证书别名
     * @param pin    待修改PIN
     * @param newPin 新PIN
     * @return
     */
    public boolean changePIN(String alias, String pin, String newPin) {
        return changePINNative(alias, pin, newPin);
    }

    /**
     * 导入PFX
     * @param alias  证书别名
     * @param inPIN     PIN
     * @param inPFXPath PFX文件路径
     * @return true/false
     */
    public boolean importPfxCert(String alias, String inPIN, String inPFXPath) {
        File file = new File(inPFXPath);

        // The exception is thrown and caught right here, so a missing file is logged.
        // The method then returns false without calling importPfxCertNative.
        if (!file.exists()) {
            try {
                throw new FileNotFoundException("file not exists");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }

        // The int cast assumes the file is under 2 GiB.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream((int) file.length());
        BufferedInputStream inputStream = null;
        String inBase64Cert = null;
        try {
            byte[] buffer = new byte[1024];
            int len;
            inputStream = new BufferedInputStream(new FileInputStream(file));
            // Copies in 1024-byte chunks until read returns -1 at end of file.
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            // The whole PFX is handed to native as single-line Base64.
            inBase64Cert = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                // The streams are closed only if the file was opened.
                try {
                    inputStream.close();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return importPfxCertNative(alias, inPIN, inBase64Cert);
    }

    private native boolean importCertNative(String alias, String cert);

    private native boolean importDoubleCertNative(String alias,
                                                  String userPIN, String signCert, String signP0, String encCert, String encP0);

    // 获取证书的实体
    private native String[] getCertNative(String alias, int certType);

    // 获取所有证书的别名
    private native String[] getAliasNative();

    // 获取所有的证书
    private native String[] getCertsNative();

    // 根据别名和pin导出pfx
    private native byte[] exportPFXNative(String alias, String pin);

    // 根据别名获取公钥
    private native String getPublicKeyNative(String alias);

    private native byte[] getPublicKeyWithCertNative(String alias);


    private native String getEncryptCertNative(String alias);

    private native boolean clearDataNative(String alias);

    private native String getStatusNative(String alias);

    private native boolean setStatusNative(String alias, String status);

    private native int checkPINNative(String alias, String pin);

    private native String createP10Native(String alias, String pin,
                                          String algor, int keyLen, boolean isSysP0);

    private native String[] createP10DoubleNative(String alias, String pin,
                                                  String algor, int keyLen, boolean isUsrSysP0);

    // 修改PIN码
    private native boolean changePINNative(String alias, String oldPin,
                                           String newPin);

    // 判断当前别名是否存在
    private native boolean checkCertExistNative(String alias);

    // 根据别名删除证书
    private native boolean deleteCertNative(String alias);

    private native byte[] getP10RequestPublicKeyNative(String alias);

    // 对称加密
    private native byte[] symmEncryptNative(byte[] symmkey, byte[] iv,
                                            int symmMode, int iPadding, int keyLen, boolean isRandomIV,
                                            byte[] plain);

    private native boolean importPfxCertNative(String alias, String userPIN,
                                               String PfxData);

    private native String[] genP10PubKeyNative(String appID, int algor,
                                               int keyLength, String alias, String userPin);

    private native byte[] certDecryptCipherNative(String alias, String pin,
                                                  byte[] cipher, boolean isKey);

    private native byte[] certEncryptDataNative(String alias,byte[] data);

    // 获取证书属性
    private native String getCertInfoNative(String cert, int type);

    // HASH
    private native byte[] hashNative(String algor, byte[] data);

    // HMAC
    private native byte[] hmacNative(byte[] usrKey, String algor, byte[] data);

    private native boolean importHomoCertNative(String appId, String algor, String userPIN,
                                                String cert, String keyData);

    public native byte[] sm2EncryptDataNative(byte[] publicKey, byte[] data);
}
