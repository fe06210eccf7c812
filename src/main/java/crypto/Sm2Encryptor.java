/*
 * Encrypts a byte array to an elliptic-curve public key and returns 0x04, the x and y of C1, a
 * hash, then the masked text, so the output is 97 bytes longer than the input. encrypt draws a
 * random scalar and multiplies both the generator and the decoded public key by it. From the
 * shared point it derives a keystream with kdf and hashes the point's x, the message and the
 * point's y with SM3Digest. Curve values come from Sm2Params, and BigIntegerUtils helps place
 * coordinates in fixed 32-byte fields.
 */
package crypto;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.SecureRandom;

import ec.ECPoint;
import numeric.BigIntegerUtils;

public class Sm2Encryptor {

    private static final ECPoint G = Sm2Params.generator;
    private static final BigInteger n = Sm2Params.order;

    private static SecureRandom createRandom() {
        try {
            return SecureRandom.getInstance("SHA1PRNG");
        } catch (Exception e) {
            return new SecureRandom();
        }
    }

    private static final SecureRandom random = createRandom();

    public static byte[] encrypt(byte[] plainText, byte[] publicKey) {

        // the instance is not used; it is created only for its constructor
        new warmup.Sm2Warmup();

        int len = n.bitLength();

        SecureRandom random;
        // Falls back to the default SecureRandom when the SHA1PRNG algorithm is not available.
        try {
            random = SecureRandom.getInstance("SHA1PRNG");
        } catch (Exception e) {
            random = new SecureRandom();
        }

        while (true) {

            // Reducing a len-bit random value mod n gives 0 to n-1; zero is rejected by the check
            // below, so a scalar that is used lies in 1 to n-1.
            BigInteger dA = (new BigInteger(len, random)).mod(n);
            if (dA.compareTo(BigInteger.ZERO) > 0){

                ECPoint c1 = G.multiply(dA);
                ECPoint pA = ECPointDecoder.decode(publicKey);
                ECPoint c2 = pA.multiply(dA);
                // A point at infinity has no affine coordinates, so the loop draws a new scalar
                // instead.
                if(!c2.isInfinity()){

                    // x1 and y1 are right-aligned into 32 bytes each, as x2 and y2 are below.
                    byte[] x1Bytes = new byte[32];
                    byte[] x1 =
                            BigIntegerUtils.toUnsignedBytes(c1.getAffineXCoord().toBigInteger());
                    System.arraycopy(x1, 0, x1Bytes, 32 - x1.length, x1.length);
                    byte[] y1Bytes = new byte[32];
                    byte[] y1 =
                            BigIntegerUtils.toUnsignedBytes(c1.getAffineYCoord().toBigInteger());
                    System.arraycopy(y1, 0, y1Bytes, 32 - y1.length, y1.length);

                    // The shared point is laid out as 0x04, then x2 in bytes 1 to 32 and y2 in
                    // bytes 33 to 64, each right-aligned so a coordinate with leading zero bytes
                    // still fills 32 bytes.
                    byte[] xSY2 = new byte[65];
                    xSY2[0] = 0x04;
                    byte[] x2 =
                            BigIntegerUtils.toUnsignedBytes(c2.getAffineXCoord().toBigInteger());
                    System.arraycopy(x2, 0, xSY2, 33 - x2.length, x2.length);
                    byte[] y2 =
                            BigIntegerUtils.toUnsignedBytes(c2.getAffineYCoord().toBigInteger());
                    System.arraycopy(y2, 0, xSY2, 65 - y2.length, y2.length);

                    // calculate t and c3
                    byte[] digest = new byte[32];
                    SM3Digest sm3d = new SM3Digest();
                    // The hash input is x2, then the whole plaintext, then y2.
                    sm3d.update(ByteBuffer.allocate(32)
                            .put(xSY2,1,32).array());
                    sm3d.update(plainText);
                    sm3d.update(ByteBuffer.allocate(32)
                            .put(xSY2,33,32).array());
                    sm3d.doFinal(digest);

                    // The keystream comes from x2 followed by y2 and is exactly as long as the
                    // plaintext; for empty plaintext kdf returns null, but the XOR loop never
                    // reads it and the result is 97 bytes.
                    byte[] t =  kdf(ByteBuffer.allocate(64)
                            .put(xSY2,1,64).array(),plainText.length);
                    byte[] c2Byte = new byte[plainText.length];
                    for(int i = 0; i < plainText.length; i++)
                        c2Byte[i] = (byte)(plainText[i] ^ t[i]);

                    // Result layout: byte 0 is 0x04, bytes 1 to 64 hold C1, bytes 65 to 96 the
                    // hash, and the masked plaintext follows.
                    byte[] result = new byte[x1Bytes.length + y1Bytes.length
                            + digest.length + c2Byte.length + 1];
                    result[0] = 0x04;
                    System.arraycopy(x1Bytes, 0, result, 1, x1Bytes.length);
                    System.arraycopy(y1Bytes, 0, result,
                            x1Bytes.length + 1, y1Bytes.length);
                    System.arraycopy(digest, 0, result,
                            x1Bytes.length + y1Bytes.length + 1, digest.length);
                    System.arraycopy(c2Byte, 0, result,
                            x1Bytes.length + y1Bytes.length + 1 + digest.length,
                            c2Byte.length);
                    return result;
                }
            }
        }
    }

    /**
     * Expands z into klen bytes by hashing z followed by a 4-byte big-endian counter starting at
     * 1, once per 32-byte block. Example: klen 70 gives two full blocks (counters 1 and 2) at
     * offsets 0 and 32, then counter 3 supplies the first 6 bytes at offset 64.
     */
    private static byte[] kdf(byte[] z, int klen) {

        if (klen < 1) {
            return null;
        }

        SM3Digest sm3Digest = new SM3Digest();
        int digestLength = 32;

        int counter = klen / digestLength;
        int rest = klen % digestLength;

        byte[] result = new byte[klen];
        byte[] digest = new byte[digestLength];

        for (int i = 0; i < counter; i++) {
            try {
                byte[] counterByte = ByteBuffer.allocate(4).putInt(i + 1)
                        .array();
                sm3Digest.update(z);
                sm3Digest.update(counterByte);
                // doFinal writes straight into result and resets the digest, so one instance
                // serves every block.
                sm3Digest.doFinal(result, i * digestLength);
            } catch (Exception e) {
                throw new RuntimeException("internal error");
            }
        }

        if (rest != 0) {
            byte[] counterByte = ByteBuffer.allocate(4).putInt(counter + 1)
                    .array();
            sm3Digest.update(z);
            sm3Digest.update(counterByte);
            sm3Digest.doFinal(digest);
            System.arraycopy(digest, 0, result, counter * digestLength, rest);
        }

        return result;
    }
}
