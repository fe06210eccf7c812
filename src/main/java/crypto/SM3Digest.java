/*
 * Computes a 32-byte hash by buffering input into 64-byte blocks and compressing each full block
 * into an eight-word state. update feeds bytes one at a time and calls processBlock whenever the
 * buffer fills. doFinal appends the padding and the bit length through the same update path,
 * writes the state out big-endian, then calls reset so the instance can hash a new message. The
 * state is kept in reverse order: state[7] is the first word written out and state[0] the last.
 */
package crypto;

public class SM3Digest {
   private final boolean flag;
   private int[] state;
   //an array to store data
   private final byte[] buffer;
   //a counter to mark the data size
   private int bufferOffset;
   //the number of data bits
   private long byteCount;

   //initialize paramters
   public SM3Digest() {
      this.state  = new int[8];
      this.flag = false;
      //an array to store data, block size is 64 bytes
      this.buffer = new byte[64];
      reset();
   }


   private final int parity3(int X, int Y, int Z) {
      return xor3(X, Y, Z);
   }

   public final void update(byte input) {
      buffer[bufferOffset++] = input;
      // byteCount counts bits, not bytes, so each byte adds 8.
      byteCount += 8;
      if (bufferOffset == 64) {
         processBlock();
         bufferOffset = 0;
      }
   }

   //reset data
   public final void reset() {
      // Loads the fixed initial chaining value, highest index first to match the reversed output
      // order.
      state[7] = 1937774191;
      state[6] = 1226093241;
      state[5] = 388252375;
      state[4] = -628488704;
      state[3] = -1452330820;
      state[2] = 372324522;
      state[1] = -477237683;
      state[0] = -1325724082;
      for(int i = 0; i < buffer.length; ++i) {
         buffer[i] = 0;
      }

      bufferOffset = 0;
      byteCount = 0L;
   }

   //write data into out[offset]
   private final void writeInt(byte[] out, int offset, int w) {
      out[offset] = ((byte)(w >> 24));
      out[offset + 1] = ((byte)(w >> 16));
      out[offset + 2] = ((byte)(w >> 8));
      out[offset + 3] = ((byte)w);
   }

   //return hash value
   public final void doFinal(byte[] out) {
      doFinal(out, 0);
   }

   public final void doFinal(byte[] out, int outOff) {
      //current data size
      long nowByteCount = byteCount;
      //pad array
      update((byte)-128);
      //padding
      while (bufferOffset != 56) {
         update((byte)0);
      }
      //fill size
      update((byte)(nowByteCount >> 56));
      update((byte)(nowByteCount >> 48));
      update((byte)(nowByteCount >> 40));
      update((byte)(nowByteCount >> 32));
      update((byte)(nowByteCount >> 24));
      update((byte)(nowByteCount >> 16));
      update((byte)(nowByteCount >> 8));
      update((byte)nowByteCount);
      // The eighth length byte has filled the block and reset the offset, so the state is final
      // here; out must hold 32 bytes from outOff.
      writeInt(out, outOff, state[7]);
      writeInt(out, outOff + 4, state[6]);
      writeInt(out, outOff + 8, state[5]);
      writeInt(out, outOff + 12, state[4]);
      writeInt(out, outOff + 16, state[3]);
      writeInt(out, outOff + 20, state[2]);
      writeInt(out, outOff + 24, state[1]);
      writeInt(out, outOff + 28, state[0]);
      reset();
   }

   public final void update(byte[] input) {
      for(int i = 0; i < input.length; ++i) {
         update(input[i]);
      }
   }

   private final int permuteOne(int x) {
      return x ^ rotateLeft(x, 15) ^ rotateLeft(x, 23);
   }

   //compress one 64-byte block into the state
   private final void processBlock() {
      // X holds the 68 expanded words and X0 the 64 words formed by XORing each word with the one
      // four places later.
      int[] X = new int[68];
      int[] X0 = new int[64];
      //load 16 big-endian words
      for(int i = 0; i < 16; ++i) {
         // Each byte is masked with 255 so sign extension of negative bytes cannot set the word's
         // high bits.
         X[i] = (buffer[i * 4] & 255) << 24 | (buffer[i * 4 + 1] & 255) << 16 | (buffer[i * 4 + 2] & 255) << 8 | buffer[i * 4 + 3] & 255;
      }

      //expand to 68 words
      for(int i = 16; i < 68; ++i) {
         int temp = X[i - 16] ^ X[i - 9] ^ rotateLeft(X[i - 3], 15);
         temp = permuteOne(temp);
         X[i] = temp ^ rotateLeft(X[i - 13], 7) ^ X[i - 6];
      }

      // reduce 68 words into 64 words
      for(int i = 0; i < 64; ++i) {
         X0[i] = X[i] ^ X[i + 4];
      }

      int[] nowState = new int[8];
      for(int i = 0; i < 8; ++i) {
         nowState[i] = state[i];
      }
      // Rounds 0 to 15 use the first constant and the plain XOR functions; rounds 16 to 63 use the
      // second constant with majority and choose. Indexes 7 to 4 and 3 to 0 each act as a shifting
      // register: T1 enters at index 7, and T2, after permuteZero, at index 3.
      for(int i = 0; i < 64; ++i) {
         int R;
         if (i < 16) {
            // The constant is rotated by the round number; Java uses only the low five bits of an
            // int shift count, so round 40 rotates by 8.
            R = rotateLeft(rotateLeft(nowState[7], 12) + nowState[3] + rotateLeft(2043430169, i), 7);
         } else {
            R = rotateLeft(rotateLeft(nowState[7], 12) + nowState[3] + rotateLeft(2055708042, i), 7);
         }
         int S1 = R ^ rotateLeft(nowState[7], 12);
         int T1;
         if (i < 16) {
            T1 = xor3(nowState[7], nowState[6], nowState[5]) + nowState[4] + S1 + X0[i];
         } else {
            T1 = majority(nowState[7], nowState[6], nowState[5]) + nowState[4] + S1 + X0[i];
         }
         int T2;
         if (i < 16) {
            T2 = parity3(nowState[3], nowState[2], nowState[1]) + nowState[0] + R + X[i];
         } else {
            T2 = choose(nowState[3], nowState[2], nowState[1]) + nowState[0] + R + X[i];
         }
         nowState[4] = nowState[5];
         nowState[5] = rotateLeft(nowState[6], 9);
         nowState[6] = nowState[7];
         nowState[7] = T1;
         nowState[0] = nowState[1];
         nowState[1] = rotateLeft(nowState[2], 19);
         nowState[2] = nowState[3];
         nowState[3] = permuteZero(T2);
      }

      for(int i = 0; i < 8; ++i) {
         // The compressed state is combined with the previous one by XOR, not by addition.
         state[i] ^= nowState[i];
      }
   }

   private final int permuteZero(int x) {
      return x ^ rotateLeft(x, 9) ^ rotateLeft(x, 17);
   }

   private final int rotateLeft(int x, int n) {
      // x >>> -n shifts by 32 - n because only the low five bits of the count are used; for n = 0
      // both shifts are 0 and x comes back unchanged.
      return x << n | x >>> -n;
   }

   private final int xor3(int X, int Y, int Z) {
      return X ^ Y ^ Z;
   }

   private final int majority(int X, int Y, int Z) {
      return X & Y | X & Z | Y & Z;
   }

   private final int choose(int X, int Y, int Z) {
      return X & Y | ~X & Z;
   }

}
