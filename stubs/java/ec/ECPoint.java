// Stand-in for the EC math package `ec` the SM2 code was written against (no artifact): hands on to
// org.bouncycastle.math.ec of the served bcprov-jdk18on.
package ec;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECFieldElement;

public class ECPoint {

    private final org.bouncycastle.math.ec.ECPoint point;

    ECPoint(org.bouncycastle.math.ec.ECPoint point) {
        this.point = point;
    }

    public ECPoint multiply(BigInteger k) {
        return new ECPoint(point.multiply(k).normalize());
    }

    public boolean isInfinity() {
        return point.isInfinity();
    }

    public ECFieldElement getAffineXCoord() {
        return point.getAffineXCoord();
    }

    public ECFieldElement getAffineYCoord() {
        return point.getAffineYCoord();
    }
}
