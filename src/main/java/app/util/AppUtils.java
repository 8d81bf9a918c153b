/*
 * Static helpers with no shared state between them: an MD5 hex digest of a file, an argument
 * check, null-tolerant equality, cursor column lookup, extraction of a numeric id and post type
 * from a list of URLs, and big-endian readers for fixed-point and unsigned integers from a
 * ByteBuffer. Each ByteBuffer reader advances the buffer's position, so consecutive calls read
 * consecutive fields, and readUnsignedLong is built from two readUnsignedInt calls.
 */
package app.util;

import repository.LanguageRepository;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import app.deeplink.AppHelper;
import logging.Logger2;

import app.model.PostType;

public class AppUtils {

    /**
     * Public, mutable and static, so every caller sees the same instance; no code in this class
     * assigns it.
     */
    public static SQLiteDatabase database;

    public static LanguageRepository appConfig;

    public static boolean isTopicFollowed(int topicId, int level) {
        // Passes both arguments unchanged to AppHelper and returns its answer.
        return AppHelper.isTopicFollowed(topicId, level);
    }

    public static final String md5OfFile(String filePath) throws IOException, NoSuchAlgorithmException {
        final File file = new File(filePath);
        try (InputStream in = new BufferedInputStream(new FileInputStream(file), 1024)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytesBuffer = new byte[1024];
            int bytesRead = -1;

            // Hashes the file in 1024-byte chunks so it never has to fit in memory; the stream is
            // closed by try-with-resources even if reading throws.
            while ((bytesRead = in.read(bytesBuffer)) != -1) {
                digest.update(bytesBuffer, 0, bytesRead);
            }

            byte[] hashedBytes = digest.digest();

            // Leading zero bytes are dropped by BigInteger, so the hex string can be shorter than
            // 32 characters.
            // %032x pads it back with leading zeros.
            return String.format("%032x", new BigInteger(1, hashedBytes));
        }
    }

    public static void checkNonNegative(int value, String name) {
        // Zero passes; only negative values are rejected.
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
    }

    public static boolean equalsSafe(Object o1, Object o2) {
        // The identity test covers two nulls; a null o1 with a non-null o2 gives false.
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    public static int getColumnIndexSafe(Cursor c, String name) {
        int index = c.getColumnIndex(name);
        // Falls back to the backtick-quoted name; if that is also missing, getColumnIndexOrThrow
        // throws IllegalArgumentException.
        return index >= 0 ? index : c.getColumnIndexOrThrow("`" + name + "`");
    }

    public static Pair<Long, PostType> parseIdAndType(ArrayList<String> url) {
        PostType p = PostType.UNKNOWN;
        try {
            // URLs from neither host are skipped, and the first one that yields an id wins.
            for (String s : url) {
                int i = -1;
                if (s.contains("main-site.example")) {
                    if (s.contains("/post") || s.contains("/news")) {
                        try {
                            if (s.contains("/post")) {
                                p = PostType.POST;
                                // The offset 6 is the length of "/post/", so i lands on the first
                                // id character.
                                i = s.lastIndexOf("/post/") + 6;
                            } else if (s.contains("/news")) {
                                p = PostType.NEWS;
                                i = s.lastIndexOf("/news/") + 6;
                            } else {
                                return null;
                            }
                        } catch (Exception e) {
                            // no id position found, i stays -1
                        }
                    }
                } else if (s.contains("preview-site.example")) {
                    if (s.contains("/PostPreview") || s.contains("/NewDetails")) {
                        try {
                            if (s.contains("/PostPreview")) {
                                p = PostType.POST;
                                i = s.lastIndexOf("/PostPreview/") + 13;
                            } else if (s.contains("/NewDetails")) {
                                p = PostType.NEWS;
                                i = s.lastIndexOf("/NewDetails/") + 12;
                            } else {
                                return null;
                            }
                        } catch (Exception e) {
                            // no id position found, i stays -1
                        }
                    }
                } else {
                    continue;
                }

                if (i != -1) {
                    int end = s.indexOf("/", i);
                    System.out.println(i);
                    System.out.println(end);
                    String idString = s.substring(i, end == -1 ? s.length() : end);
                    System.out.println(idString);
                    // A non-numeric id throws NumberFormatException, which the outer catch logs;
                    // the method then returns null without trying the remaining URLs.
                    return new Pair<>(Long.parseLong(idString), p);
                } else
                    continue;
            }

        } catch (Exception e) {
            Logger2.log(e);
        }


        return null;
    }

    public static double readFixed16(ByteBuffer bb) {
        byte[] data = new byte[4];
        bb.get(data);
        // The bytes are read big-endian whatever the buffer's order. The top byte keeps its sign
        // while the others are masked to unsigned, giving a signed 16.16 value: 00 01 80 00 is
        // 98304 / 65536 = 1.5.
        return (double) (
                (((long) data[0]) << 24 & 0xffffffff_ff000000L) |
                        (((long) data[1]) << 16 & 0x00000000_00ff0000L) |
                        (((long) data[2]) << 8 & 0x00000000_0000ff00L) |
                        (((long) data[3]) & 0x00000000_000000ffL)
        )
                / 65536.0D;
    }

    public static double readFixed30(ByteBuffer bb) {
        byte[] data = new byte[4];
        bb.get(data);
        // Same signed assembly as readFixed16, scaled by 2^30 instead: 40 00 00 00 is 1.0, and C0
        // 00 00 00 is -1.0.
        return (double) (
                (((long) data[0]) << 24 & 0xffffffff_ff000000L) |
                        (((long) data[1]) << 16 & 0x00000000_00ff0000L) |
                        (((long) data[2]) << 8 & 0x00000000_0000ff00L) |
                        (((long) data[3]) & 0x00000000_000000ffL)
        )
                / (1024D * 1024D * 1024D);
    }

    public static long readUnsignedLong(ByteBuffer bb) {
        long high = readUnsignedInt(bb) << 32;
        // A first int with its top bit set overflows the shift and goes negative, so values of
        // 2^63 and above are rejected.
        if (high < 0) {
            throw new RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
        } else {
            long low = readUnsignedInt(bb);
            return high + low;
        }
    }

    public static long readUnsignedInt(ByteBuffer bb) {
        long l = bb.getInt();
        // getInt follows the buffer's byte order; adding 2^32 maps a negative int to its unsigned
        // value, so -1 becomes 4294967295.
        return l < 0 ? l + 4294967296L : l;
    }
}
