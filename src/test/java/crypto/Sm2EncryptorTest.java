/*
 * Round-trip test for Sm2Encryptor. A fresh sm2p256v1 key pair is generated, the app's encryptor
 * uses the public key, and BouncyCastle's SM2Engine in C1C3C2 mode decrypts with the private key;
 * the result must equal the plaintext.
 */
package crypto;

import static org.junit.Assert.assertArrayEquals;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.junit.Test;

public class Sm2EncryptorTest {

    @Test
    public void encryptsWhatTheKeyHolderDecrypts() throws Exception {
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(
                new ECDomainParameters(GMNamedCurves.getByName("sm2p256v1")), new SecureRandom()));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        // getEncoded(false) gives the uncompressed point, 0x04 followed by X and Y, which is the
        // key format passed to the encryptor.
        byte[] publicKey = ((ECPublicKeyParameters) pair.getPublic()).getQ().getEncoded(false);
        byte[] plain = "一次性口令种子 seed of 40 bytes, two KDF blocks".getBytes(StandardCharsets.UTF_8);

        // GB/T 32918.4: C1 || C3 || C2, decrypted by bcprov's SM2. An x1 or y1 with a leading zero
        // byte comes about once in 128 encryptions, hence several rounds.
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        // false sets the engine up for decryption.
        engine.init(false, pair.getPrivate());
        for (int i = 0; i < 20; i++) {
            byte[] cipher = Sm2Encryptor.encrypt(plain, publicKey);
            assertArrayEquals(plain, engine.processBlock(cipher, 0, cipher.length));
        }
    }
}
