/*
 * Checks SM3Digest against the standard's "abc" sample by hashing it once and comparing the
 * 32-byte result as hex.
 */
package crypto;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class SM3DigestTest {

    private static String digest(byte[] input) {
        SM3Digest sm3 = new SM3Digest();
        sm3.update(input);
        byte[] out = new byte[32];
        sm3.doFinal(out);
        // %064x restores the leading zeros that BigInteger drops, and signum 1 keeps the value
        // positive.
        return String.format("%064x", new BigInteger(1, out));
    }

    @Test
    public void digestsTheStandardSample() {
        // GB/T 32905-2016, example 1: "abc"
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
                digest("abc".getBytes(StandardCharsets.US_ASCII)));
    }
}
