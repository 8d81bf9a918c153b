/*
 * Turns a key into the hex text of a message digest, memoizing each result in loadCache under its
 * own lock. On a miss the key feeds itself into a MessageDigest borrowed from digestPool, and the
 * holder goes back in a finally block. The hex digits are written into a shared char buffer while
 * holding that buffer's lock, then copied into a String.
 */
package app.cache;

import java.security.MessageDigest;

import o6.i_2;
import o6.l_2;
import p6.a_2;
import p6.d_2;
import s5.f_2;

public final class SafeKeyGenerator {
    public final i_2<f_2, String> loadCache = new i_2<>(1000L);
    public final a_2.c_2 digestPool = a_2.a(10, new DigestHolderFactory());

    public final String getSafeKey(f_2 key) {
        String str;
        synchronized (this.loadCache) {
            str = this.loadCache.a(key);
        }
        if (str == null) {
            Object pooled = this.digestPool.c();
            DigestHolder digestHolder = (DigestHolder) pooled;
            ob.a_2.l(pooled);
            try {
                key.a(digestHolder.digest);
                byte[] bytes = digestHolder.digest.digest();
                // hex-encode the digest into the shared character buffer
                char[] buffer = l_2.b;
                synchronized (buffer) {
                    for (int index = 0; index < bytes.length; index++) {
                        // Masking with 0xff turns a negative byte such as -1 into 255, giving high
                        // nibble 15 and low nibble 15, each mapped to one hex character.
                        int value = bytes[index] & 0xff;
                        int position = index * 2;
                        char[] hexChars = l_2.a_5;
                        buffer[position] = hexChars[value >>> 4];
                        buffer[position + 1] = hexChars[value & 0xf];
                    }
                    str = new String(buffer);
                }
            } finally {
                this.digestPool.b(digestHolder);
            }
        }
        // The result is stored again even on a cache hit; the digest work runs between the two
        // locked sections, so loadCache is never held while hashing.
        synchronized (this.loadCache) {
            this.loadCache.d(key, str);
        }
        return str;
    }

    /**
     * Pool entry pairing a MessageDigest with the state object the pool reads through o().
     */
    public static final class DigestHolder implements a_2.d_2 {
        public final MessageDigest digest;
        public final d_2.a_2 state = new d_2.a_2();

        public DigestHolder(MessageDigest messageDigest) {
            this.digest = messageDigest;
        }

        @Override
        public final d_2.a_2 o() {
            return this.state;
        }
    }
}
