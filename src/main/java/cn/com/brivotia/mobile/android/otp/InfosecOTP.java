/*
 * Wraps native one-time-password calls that are keyed by an alias and a PIN. writeSeed stores a
 * seed in four steps: it records the alias in app-private preferences, passes the previously
 * recorded alias to clearDataNative, encrypts the seed with the key genProtectPubKey returns for
 * the new alias, and hands the Base64 result to writeSeedNative. Preferences track only one alias,
 * so each writeSeed replaces the one before.
 */
package cn.com.brivotia.mobile.android.otp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.brivotia.mobile.android.IMSSdk;

import crypto.Sm2Encryptor;

public class InfosecOTP {
    private native boolean writeSeedNative(String alias, String encryptedSeed, String pin);

    private native String getOTPNative(String pin, String alias, String algorithm, long timestamp, String challenge, int length, int timeStep);

    private native String getPubKeyNative(String alias);

    private native boolean changePINNative(String alias, String oldPin, String newPin);

    private native int verifyPINNative(String alias, String pin);

    private native boolean checkSeedNative(String alias);

    private native boolean clearDataNative(String alias);

    public boolean changePIN(String alias, String oldPin, String newPin) {
        return changePINNative(alias, oldPin, newPin);
    }

    public int verifyPIN(String alias, String pin) {
        return verifyPINNative(alias, pin);
    }

    public boolean checkSeedExist(String alias) {
        return checkSeedNative(alias);
    }

    public boolean clearData(String alias) {
        return clearDataNative(alias);
    }

    /**
     * Fixed defaults: algorithm "OATH", the current time in milliseconds from
     * System.currentTimeMillis, no challenge, 6 digits and a time step of 60.
     */
    public String genOTP(String pin, String alias) {
        return getOTP(pin, alias, "OATH", System.currentTimeMillis(), null, 6, 60);
    }

    public String getOTP(String pin, String alias, String algorithm, long timestamp, String challenge, int length, int timeStep) {

        // A zero timestamp, length or time step, or a null or empty algorithm, returns null
        // without reaching native code. Negative values pass through, so length -1 reaches
        // getOTPNative unchanged. Pin, alias and challenge are not checked, which allows the null
        // challenge that genOTP passes.
        if (TextUtils.isEmpty(algorithm)
                || 0 == timestamp
                || 0 == length
                || 0 == timeStep) {
            return null;
        }
        return getOTPNative(pin, alias, algorithm, timestamp, challenge, length, timeStep);
    }

    public boolean writeSeed(String alias, String pin, byte[] seed) {
        // On the first call no alias is stored yet, so oldAlias is null and null goes to
        // clearDataNative. The new alias is saved with apply(), which writes asynchronously,
        // before the seed is written. If writeSeedNative then returns false, the preference
        // already names the new alias.
        SharedPreferences settings = IMSSdk.context.getSharedPreferences("preference_alias", Context.MODE_PRIVATE);
        String oldAlias = settings.getString("alias", null);
        clearDataNative(oldAlias);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("alias", alias);
        editor.apply();
        // The seed is encrypted with the protection public key before it is stored
        byte[] encrypted = Sm2Encryptor.encrypt(seed, Base64.decode(genProtectPubKey(alias), Base64.NO_WRAP));
        return writeSeedNative(alias, Base64.encodeToString(encrypted, Base64.NO_WRAP), pin);
    }

    public String genProtectPubKey(String alias) {
        return getPubKeyNative(alias);
    }
}
