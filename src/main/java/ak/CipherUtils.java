package ak;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a request body the way crypto.CryptoEngine decrypts a reply: AES/CBC/NoPadding, the text
 * padded with spaces to a multiple of 16 bytes, the result as lowercase hex.
 */
public final class CipherUtils {

    private CipherUtils() {
    }

    /**
     * @param plain  the text to encrypt (UTF-8)
     * @param vecKey the IV, 16 characters
     * @param aesKey the AES key, 16 characters
     */
    public static String encrypt(String plain, String vecKey, String aesKey) throws Exception {
        byte[] bytes = plain.getBytes(StandardCharsets.UTF_8);
        byte[] padded = new byte[(bytes.length + 15) / 16 * 16];
        java.util.Arrays.fill(padded, (byte) ' ');
        System.arraycopy(bytes, 0, padded, 0, bytes.length);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(vecKey.getBytes(StandardCharsets.UTF_8)));
        byte[] encrypted = cipher.doFinal(padded);
        StringBuilder hex = new StringBuilder(encrypted.length * 2);
        for (byte b : encrypted) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
