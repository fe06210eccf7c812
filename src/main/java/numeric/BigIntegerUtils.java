/*
 * Returns a BigInteger's big-endian bytes with the leading zero sign byte that toByteArray adds
 * removed, if present.
 */
package numeric;

import java.math.BigInteger;

public final class BigIntegerUtils {
    public static byte[] toUnsignedBytes(BigInteger x) {
        byte[] tmpBytes = x.toByteArray();
        // Zero becomes an empty array, since toByteArray returns the single byte 0.
        if (tmpBytes[0] == 0x00) {
            byte[] result = new byte[tmpBytes.length - 1];
            System.arraycopy(tmpBytes, 1,
            result, 0, tmpBytes.length - 1);
            return result;
        }else return tmpBytes;
    }
}
