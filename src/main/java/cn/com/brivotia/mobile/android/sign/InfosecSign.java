/*
 * Signing, verification and envelope operations for a key held under an alias and a PIN, mostly
 * thin wrappers over native methods. Detached and attached signing first make a raw signature with
 * signNative. They then wrap it, together with the alias's certificate as Base64 DER from
 * InfosecCert, into a signed-data string. The matching verifiers report success only as a
 * non-empty native result. verifyRawSign parses the signer certificate to choose the algorithm
 * name, and every String-to-byte conversion uses the platform default charset.
 */
package cn.com.brivotia.mobile.android.sign;

import android.text.TextUtils;
import android.util.Base64;

import cn.com.brivotia.mobile.android.Jointer;
import cn.com.brivotia.mobile.android.cert.InfosecCert;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class InfosecSign {

    private native String externalMakeEnvelopeNative(String alias, String pin, byte[] recCerts);

    private native byte[] externalOpenEnvelopeNative(String alias, String pin, String envelope, String senderCert);

    private native String makeAttachedSignNative(byte[] data, String cert, String signature, String market);

    private native String makeDetachedSignNative(String cert, String signature, String market);

    private native String signHashNative(byte[] data, String alias, String pin, String market);
    private native String signNative(byte[] data, String alias, String pin, String market);

    private native boolean rawVerifyNative(byte[] data, String cert, String signature, String signAlg);

    private native String detachedVerifyNative(byte[] sourceData, String signedData);

    private native String attachedVerifyNative(String signedData);

    public String rawSign(byte[] data, String alias, String pin) {
        return signNative(data, alias, pin, null);
    }

    /**
     * signatureData and cert are Base64 strings. The certificate is parsed here only to choose an
     * algorithm, and rawVerifyNative receives the unchanged cert string. A parse failure returns
     * false, but a string that is not valid Base64 makes Base64.decode throw
     * IllegalArgumentException out of the method.
     */
    public boolean verifyRawSign(String signatureData, String originData, String cert) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(cert, Base64.DEFAULT));
            X509Certificate certificate = (X509Certificate) factory.generateCertificate(bais);
            String algName = certificate.getSigAlgName();
            String keyAlg = certificate.getPublicKey().getAlgorithm();
            // Any holder key that is not RSA is treated as SM2
            if (!"RSA".equalsIgnoreCase(keyAlg)) {
                algName = "SM3WithSM2";
            } else if (TextUtils.isEmpty(algName) || !(algName.endsWith("RSA") || algName.endsWith("rsa"))) {
                algName = "SHA256withRSA";
            }
            return rawVerifyNative(originData.getBytes(), cert, signatureData, algName);
        } catch (CertificateException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The signature is computed before the certificate is fetched. A CertificateEncodingException
     * while encoding the certificate yields null rather than an exception, and the null market
     * argument goes to both native calls.
     */
    public String detachSign(byte[] data, String alias, String pin) {

        try {
            String signature = signNative(data, alias, pin, null);
            InfosecCert cert = new InfosecCert();
            return this.makeDetachedSignNative(Base64.encodeToString(cert.getCert(alias).getEncoded(), Base64.NO_WRAP), signature, null);
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean verifyDetachSign(String signData, String originData) {
        // The returned string matters only for its emptiness: null or "" means failure and
        // anything else means success. originData is encoded with the platform default charset
        // before the check.
        String cert = detachedVerifyNative(originData.getBytes(), signData);
        if (!TextUtils.isEmpty(cert)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same steps as detachSign, except that the original data also goes into
     * makeAttachedSignNative. verifyAttachSign reports true when attachedVerifyNative returns a
     * non-empty string for the result.
     */
    public String attachSign(byte[] data, String alias, String pin) {
        try {
            String signature = signNative(data, alias, pin, null);
            InfosecCert cert = new InfosecCert();
            return this.makeAttachedSignNative(data, Base64.encodeToString(cert.getCert(alias).getEncoded(), Base64.NO_WRAP), signature, null);
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean verifyAttachSign(String data) {
        String originData = attachedVerifyNative(data);
        if (!TextUtils.isEmpty(originData)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * makeEnvelope and openEnvelope form a pair that both pass false as the last native flag, and
     * the parameter named cert fills the native alias parameter. The WithCert pair calls the
     * external natives instead, and only openEnvelopeWithCert takes a sender certificate.
     */
    public String makeEnvelope(String cert, String pin, String origin) {
        return makeEnvelopeNative(cert, pin, origin.getBytes(), false);
    }

    public byte[] openEnvelopeWithCert(String cert, String pin, String envelope, String senderCert) {
        return externalOpenEnvelopeNative(cert, pin, envelope, senderCert);
    }

    public String makeEnvelopeWithCert(String cert, String pin, byte[] origin) {
        return externalMakeEnvelopeNative(cert, pin, origin);
    }

    /**
     * The bytes are decoded with the platform default charset, matching the getBytes call in
     * makeEnvelope.
     */
    public String openEnvelope(String cert, String pin, String envelope) {
        byte[] origin = openEnvelopeNative(cert, pin, envelope, false);
        return new String(origin);
    }

    public native byte[] openEnvelopeNative(String alias, String pin, String data, boolean deflate);

    public native String makeEnvelopeNative(String alias, String pin, byte[] data, boolean compress);

    public native String makeSignAndEnvelopeNative(String encCert, String encPin, String signCert, String signPin, byte[] data, String market);

    public native String makeXTSignAndEnvelopeNative(String pin, String alias, String pin1, String alias1, byte[] data, String market, Jointer jointer);
}
