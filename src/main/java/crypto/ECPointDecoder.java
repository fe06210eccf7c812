package crypto;

import java.math.BigInteger;
import java.util.Arrays;

import ec.ECPoint;

/** 把未压缩公钥 04‖X‖Y 解码为 SM2 曲线上的点。*/
public class ECPointDecoder {

    public static ECPoint decode(byte[] publicKey) {
        int len = (publicKey.length - 1) / 2;
        BigInteger x = new BigInteger(1, Arrays.copyOfRange(publicKey, 1, 1 + len));
        BigInteger y = new BigInteger(1, Arrays.copyOfRange(publicKey, 1 + len, 1 + 2 * len));
        return Sm2Params.curve.createPoint(x, y, false);
    }
}
