/*
 * Decrypts hex-encoded AES/CBC ciphertext without padding, using the UTF-8 bytes of the
 * constructor's two strings as the IV and the key. The constructor builds the IV, key and cipher
 * once and keeps them in Object fields. Each decryptHex call casts them back, re-initialises the
 * shared cipher for decryption, turns the hex into bytes and runs doFinal.
 */
package crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoEngine {
    public Object cipher;
    public Object iv;
    public Object holder;

    public CryptoEngine(String ivTxt, String secretKeyStr) {
        try {
            this.iv = new IvParameterSpec(ivTxt.getBytes("utf-8"));
            this.holder = new SecretKeySpec(secretKeyStr.getBytes("utf-8"), "AES");
            this.cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (Exception e) {
            // Setup failures are ignored.
        }
    }

    public final byte[] decryptHex(String txt) throws Exception {
        if (txt == null || txt.length() == 0) {
            throw new Exception("Empty string");
        }
        try {
            ((Cipher) this.cipher).init(Cipher.DECRYPT_MODE, (SecretKeySpec)holder, (IvParameterSpec)iv);
            return ((Cipher) this.cipher).doFinal( hexToBytes(txt));
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("[decrypt] " + e.getMessage());
        }
    }

    private static byte[] hexToBytes(String str) {
        byte[] bytes = null;
        if (str.length() >= 2) {
            // Two hex digits make one byte, and an odd trailing digit is dropped: "abc" yields the
            // single byte 0xAB, while input shorter than two characters returns null.
            bytes = new byte[(str.length() / 2)];
            for (int i = 0; i < bytes.length; i++) {
                int offset = i * 2;
                bytes[i] = (byte) Integer.parseInt(str.substring(offset, offset + 2), 16);
            }
        }
        return bytes;
    }
}
