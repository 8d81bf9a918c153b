package ee;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Key material of the request encryption: random AES keys and IVs, and their wrapping with the
 * backend's RSA public key.
 */
public final class NotificationDatabase {

    /** The backend's RSA public key, X.509 DER, base64. */
    public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqyjKmbm40IQfUq1X0hMLdvyKeFc4uepRblPDsAVtck5HjteRaTnR36xvnuXeN6tVMgA8uj26z0d0rNM3o6OHUuobgFvTvQhzjDFx0U968kCEA2/O3uDMKAu/S7BYZZN7MCqUlI5zpVkbgvkI/SGoPoyr2OsPRDRFKa5agzTodhUYg9MI85/QyJNw5PJLSkIF94+eq/Qngq/8tsxbvVKKpNNbC1N9skIKwcTOkdiqRiIbAWZ2A36IVUBebvoGbfZBYa6fjtf1cLk9ekf2uI/HvND+jK6lf0qwU0g2rhFm2TDI6P5S6TojHcKiUctvsiQDUN7lA6pEPciQvj9KkEGhcwIDAQAB";

    private static final String KEY_CHARS =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private static final SecureRandom RANDOM = new SecureRandom();

    private NotificationDatabase() {
    }

    /**
     * 16 random characters from [0-9A-Za-z]: an AES-128 key or IV as text.
     */
    public static String generateRandomKey() {
        StringBuilder key = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            key.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return key.toString();
    }

    /**
     * RSA/ECB/PKCS1Padding encryption of the key's UTF-8 bytes with the backend's public key, as
     * base64 without line breaks.
     */
    public static String encodeKey(String key) throws NoSuchAlgorithmException, InvalidKeySpecException,
            NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        PublicKey publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(key.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
