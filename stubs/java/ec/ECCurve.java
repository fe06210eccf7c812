// Stand-in for the EC math package `ec` the SM2 code was written against (no artifact): hands on to
// org.bouncycastle.math.ec of the served bcprov-jdk18on.
package ec;

import java.math.BigInteger;

public abstract class ECCurve {

    final org.bouncycastle.math.ec.ECCurve curve;

    ECCurve(org.bouncycastle.math.ec.ECCurve curve) {
        this.curve = curve;
    }

    public ECPoint createPoint(BigInteger x, BigInteger y, boolean withCompression) {
        return new ECPoint(curve.createPoint(x, y));
    }

    /** A curve over the prime field F(q): y^2 = x^3 + a*x + b. */
    public static class FpCurve extends ECCurve {
        public FpCurve(BigInteger q, BigInteger a, BigInteger b) {
            super(new org.bouncycastle.math.ec.ECCurve.Fp(q, a, b, null, null));
        }
    }
}
