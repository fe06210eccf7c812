// Java half of the stand-in for the vendor's native library InfosecSMT (can't be had):
// stubs/native/InfosecSMT.c binds InfosecOTP's native methods to these methods. Per alias it keeps an SM2
// protection key pair, the seed (decrypted with that key by bcprov's SM2) and the PIN in the app's
// preferences, and makes OATH time-based passwords (RFC 6238: HMAC-SHA1 over timestamp / 1000 / timeStep).
package cn.com.brivotia.mobile.android.otp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.brivotia.mobile.android.IMSSdk;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

final class InfosecSMTStandIn {

    private static final ECDomainParameters SM2 = new ECDomainParameters(GMNamedCurves.getByName("sm2p256v1"));

    private static SharedPreferences store() {
        return IMSSdk.context.getSharedPreferences("infosec_smt", Context.MODE_PRIVATE);
    }

    static String getPubKey(String alias) {
        String pub = store().getString(alias + ".pub", null);
        if (pub == null) {
            ECKeyPairGenerator generator = new ECKeyPairGenerator();
            generator.init(new ECKeyGenerationParameters(SM2, new SecureRandom()));
            AsymmetricCipherKeyPair pair = generator.generateKeyPair();
            pub = Base64.encodeToString(((ECPublicKeyParameters) pair.getPublic()).getQ().getEncoded(false), Base64.NO_WRAP);
            store().edit()
                    .putString(alias + ".key", ((ECPrivateKeyParameters) pair.getPrivate()).getD().toString(16))
                    .putString(alias + ".pub", pub)
                    .commit();
        }
        return pub;
    }

    static boolean writeSeed(String alias, String encryptedSeed, String pin) {
        String key = store().getString(alias + ".key", null);
        if (key == null) {
            return false;
        }
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, new ECPrivateKeyParameters(new BigInteger(key, 16), SM2));
        byte[] cipher = Base64.decode(encryptedSeed, Base64.NO_WRAP);
        try {
            byte[] seed = engine.processBlock(cipher, 0, cipher.length);
            return store().edit()
                    .putString(alias + ".seed", Base64.encodeToString(seed, Base64.NO_WRAP))
                    .putString(alias + ".pin", pin)
                    .commit();
        } catch (InvalidCipherTextException e) {
            return false;
        }
    }

    static String getOTP(String pin, String alias, String algorithm, long timestamp, String challenge, int length, int timeStep) {
        String seed = store().getString(alias + ".seed", null);
        if (seed == null || verifyPIN(alias, pin) != 0) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(Base64.decode(seed, Base64.NO_WRAP), "HmacSHA1"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(timestamp / 1000 / timeStep).array());
            int offset = hash[hash.length - 1] & 0x0F;
            int binary = ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7FFFFFFF;
            String otp = Long.toString(binary % (long) Math.pow(10, length));
            while (otp.length() < length) {
                otp = "0" + otp;
            }
            return otp;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** 0 when the PIN is the alias's PIN, -1 otherwise. */
    static int verifyPIN(String alias, String pin) {
        String stored = store().getString(alias + ".pin", null);
        return stored != null && TextUtils.equals(stored, pin) ? 0 : -1;
    }

    static boolean changePIN(String alias, String oldPin, String newPin) {
        return verifyPIN(alias, oldPin) == 0 && store().edit().putString(alias + ".pin", newPin).commit();
    }

    static boolean checkSeed(String alias) {
        return store().contains(alias + ".seed");
    }

    static boolean clearData(String alias) {
        if (alias == null) {
            return false;
        }
        return store().edit()
                .remove(alias + ".key").remove(alias + ".pub").remove(alias + ".seed").remove(alias + ".pin")
                .commit();
    }
}
