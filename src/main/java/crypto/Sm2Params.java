/*
 * Holds the curve constants as interface fields, which are implicitly public static final and are
 * built once when the interface is first used. The curve is made from prime, curveA and curveB,
 * the generator from its two coordinates, and order serves as the scalar modulus in Sm2Encryptor.
 */
package crypto;

import java.math.BigInteger;

/** SM2 曲线参数。*/
public interface Sm2Params {

    BigInteger prime = new BigInteger(
        "FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF",16);

    BigInteger curveA = new BigInteger(
        "FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFC",16);

    BigInteger curveB = new BigInteger(
        "28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93",16);

    ec.ECCurve curve = new ec.ECCurve.FpCurve(prime, curveA, curveB);

    BigInteger generatorX = new BigInteger(
        "32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7",16);

    BigInteger generatorY = new BigInteger(
        "BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0",16);

    ec.ECPoint generator = curve.createPoint(generatorX,generatorY,false);

    BigInteger order = new BigInteger(
        "FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF7203DF6B21C6052B53BBF40939D54123",16);

}
