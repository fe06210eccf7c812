// Stand-in for warmup.Sm2Warmup (outside code, no artifact), which crypto.Sm2Encryptor creates only
// for its constructor: the EC math it warms up (bcprov) keeps its own precomputation, so it does nothing.
package warmup;

public class Sm2Warmup {
}
