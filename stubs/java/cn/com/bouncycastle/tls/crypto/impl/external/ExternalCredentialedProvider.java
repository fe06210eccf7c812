// Stand-in for the GM-TLS fork of BouncyCastle (cn.com.bouncycastle, no artifact): the type of a
// provider of client credentials kept outside the app; the code only passes it on.
package cn.com.bouncycastle.tls.crypto.impl.external;

public interface ExternalCredentialedProvider {
}
