package app.util;

import repository.LanguageRepository;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import androidx.activity.result.d_2;

import com.eltelor.R;
import com.facebook.internal.j_2;

import kem.DhKem;

import flags.FlagSource;

import app.errorlog.ErrorLogFilter;

import reedsolomon.ReedSolomonEncoder;

import adsconfig.AdsConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import fields.AltFieldTable;
import fields.FieldTable;

import runtime.Intrinsics;

import org.json.JSONArray;

import settings.SettingRegistry;
import settings.SettingSupplier;

import logging.Logger2;

import app.errorlog.LogCleanupCallback;

import errorlog.ErrorReport;
import errorlog.ErrorReportComparator;

import app.model.PostType;

import reports.ReportUtils;

import sdk.Behavior;
import sdk.SdkState;
import sdk.UserSettings;

import bits.BitArray;
import bits.BitMatrix;

import galois.GenericGF;

import ads.AdFlag;
import ads.AdFlags;
import ads.AesGcmHpkeAead;
import ads.ChaChaHpkeAead;
import ads.ExecutionMode;
import ads.ExecutionModes;
import ads.HmacKdf;
import ads.HpkeAead;
import ads.HpkeKem;
import ads.HpkeParams;
import ads.NistCurveHpkeKem;

public class AppUtils implements j_2.a_2, SettingSupplier {

    public static SQLiteDatabase database;

    public static LanguageRepository appConfig;

    public static final int[] coordinatorLayoutAttrs = new int[]{R.attr.keylines, R.attr.statusBarBackground};
    public static final int[] childLayoutAttrs = new int[]{android.R.attr.layout_gravity, R.attr.layout_anchor, R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline};

    public static final AppUtils instance = new AppUtils();
    public static final FieldTable galoisField = new FieldTable();
    public static final AltFieldTable galoisFieldAlt = new AltFieldTable();

    public static final AppUtils fallbackInstance = new AppUtils();

    public static final int[] codewordCounts = {4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12};

    /**
     * Rings are drawn at distances 0, 2, 4 and so on, below size, where distance 0 sets only the
     * center bit. The matrix must cover center-size to center+size.
     */
    public static void drawFinderPattern(BitMatrix bitMatrix, int center, int size) {
        int x, y;
        // draw every second square ring around the center, up to the given size
        for (int i = 0; i < size; i += 2) {
            x = center - i;
            y = center + i;
            for (int j = x; j <= y; j++) {
                bitMatrix.set(j, x);
                bitMatrix.set(j, y);
                bitMatrix.set(x, j);
                bitMatrix.set(y, j);
            }
        }

        // mark the corners outside the rings
        x = center - size;
        bitMatrix.set(x, x);
        bitMatrix.set(x + 1, x);
        bitMatrix.set(x, x + 1);

        y = center + size;
        bitMatrix.set(y, x);
        bitMatrix.set(y, x + 1);
        bitMatrix.set(y, y - 1);
    }

    public static BitArray buildCodewords(int codewordSize, BitArray bitBuffer) {
        BitArray codewords = new BitArray();

        int bufferSize = bitBuffer.size;
        int bitPos = 0;

        // The mask has every bit set except the lowest. Emitted words are never all zeros or all
        // ones. Example for size 6: the mask is 62 (0b111110).
        int mask = (1 << codewordSize) - 2;
        while (bitPos < bufferSize) {
            int one = 0;
            for (int i = 0; i < codewordSize; i++) {
                // Positions past the end of the buffer are padded with ones, so the last word is
                // always full length.
                if (bitPos + i >= bufferSize || bitBuffer.get(bitPos + i)) {
                    one |= 1 << (codewordSize - 1 - i);
                }
            }

            // If the top size-1 bits are all ones, emit them with the low bit cleared and step
            // back one bit. Only size-1 input bits are consumed, so the dropped bit starts the
            // next word.
            if ((one & mask) == mask) {
                codewords.appendBits(one & mask, codewordSize);
                bitPos--;
            } else if ((one & mask) == 0) {
                codewords.appendBits(one | 1, codewordSize);
                bitPos--;
            } else {
                codewords.appendBits(one, codewordSize);
            }

            bitPos += codewordSize;
        }

        return codewords;
    }

    public static BitArray addReedSolomonEcc(BitArray codewords, int numTotalBytesInLayer, int codewordSize) {

        int totalCodewords = codewords.size / codewordSize;

        GenericGF gf = null;

        // Only word sizes 4, 6, 8, 10 and 12 have a field, and each size uses its own.
        switch (codewordSize) {
            case 4:
                gf = GenericGF.AZTEC_PARAM;
                break;
            case 6:
                gf = GenericGF.AZTEC_DATA_6;
                break;
            case 8:
                gf = GenericGF.AZTEC_DATA_8;
                break;
            case 10:
                gf = GenericGF.AZTEC_DATA_10;
                break;
            case 12:
                gf = GenericGF.AZTEC_DATA_12;
                break;
            default:
                throw new IllegalArgumentException("Unsupported word size " + codewordSize);
        }

        ReedSolomonEncoder rs = new ReedSolomonEncoder(gf);

        // numTotalBytesInLayer is counted in the same units as codewordSize. Example: 100 and size
        // 8 give 12 words plus 4 leading pad bits, 100 bits in all.
        int nbEccBlocks = numTotalBytesInLayer / codewordSize;

        int[] dataWords = new int[nbEccBlocks];

        for (int i = 0; i < (codewords.size / codewordSize); i++) {
            int flag = 0;
            for (int j = 0; j < codewordSize; j++) {
                if (codewords.get((i * codewordSize) + j)) {
                    flag |= 1 << (codewordSize - j - 1);
                }
            }
            dataWords[i] = flag;
        }

        // The data words fill the front of the array and the rest holds the check words. More data
        // words than nbEccBlocks overflow the array.
        rs.encode(dataWords, nbEccBlocks - totalCodewords);

        int adjust = numTotalBytesInLayer % codewordSize;
        BitArray modeMessage = new BitArray();
        // The leading zero bits make the output exactly numTotalBytesInLayer long.
        modeMessage.appendBits(0, adjust);
        for (int dataWord : dataWords) {
            modeMessage.appendBits(dataWord, codewordSize);
        }

        return modeMessage;
    }

    public static String formatMessage(String template, Object... args) {
        // turn every argument into a string, tolerating failing toString() calls
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    String objectToString = arg.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                    "Exception during lenientFormat for ".concat(objectToString), e);
                    arg = d_2.d("<", objectToString, " threw ").append(e.getClass().getName()).append(">").toString();
                }
            }
            // The caller's array is overwritten with the string forms.
            args[i] = arg;
        }

        // start substituting the arguments into the '%s' placeholders
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            // Placeholders beyond the argument count stay as literal "%s". Example: ("a %s b %s",
            // 1) gives "a 1 b %s", and ("x %s", 1, 2) gives "x 1 [2]".
            builder.append(args[i++]);
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }

    public static ExecutionMode resolveMode(){
        AdFlag workerAllowed = AdFlags.WORKER_ALLOWED;
        AdsConfig config = AdsConfig.INSTANCE;
        // A missing flag value makes the unboxing throw. The worker flag wins over the service
        // flag.
        boolean workerEnabled = (Boolean) config.flags.get(workerAllowed);
       if(workerEnabled) {
           return ExecutionModes.WORKER;
       }

       AdFlag serviceAllowed = AdFlags.SERVICE_ALLOWED;
       boolean serviceEnabled = (Boolean) config.flags.get(serviceAllowed);

       if(serviceEnabled)
           return ExecutionModes.SERVICE;
       return ExecutionModes.DEFAULT;
    }


    @Override
    public Object currentSettings() {
        // reading the registry makes sure its class is initialized first
        List entries = SettingRegistry.ENTRIES;
        return FlagSource.INSTANCE.get().value();
    }

    @Override
    public void b(boolean z) {
        // Error reports are gathered and sent only when the flag is true, reporting is enabled and
        // a0_2.x() is false.
        if (z) {
            // reading the behaviors makes sure the SDK state class is initialized first
            HashSet<Behavior> behaviors = SdkState.behaviors;
            if (UserSettings.isReportingEnabled() && !com.facebook.internal.a0_2.x()) {
                File reportDir = ReportUtils.getReportDir();
                File[] reportFiles;
                if (reportDir != null) {
                    reportFiles = reportDir.listFiles(ErrorLogFilter.INSTANCE);
                    Intrinsics.checkNotNullExpressionValue(reportFiles, "reportDir.listFiles { di\u2026OR_REPORT_PREFIX)))\n    }");
                } else {
                    reportFiles = new File[0];
                }

                ArrayList reports = new ArrayList();
                for (File file : reportFiles) {
                    ErrorReport report = new ErrorReport(file);
                    // Files whose message or timestamp did not load are skipped.
                    if (report.message != null && report.timestamp != null) {
                        reports.add(report);
                    }
                }

                ErrorReportComparator comparator = ErrorReportComparator.INSTANCE;
                if (reports.size() > 1) {
                    Collections.sort(reports, comparator);
                }

                JSONArray reportArray = new JSONArray();
                int i;
                // At most 1000 reports are sent, taken from the start of the sorted list.
                for (i = 0; i < reports.size() && i < 1000; i++) {
                    reportArray.put(reports.get(i));
                }

                // The callback receives the whole sorted list, including any entries past the
                // first 1000.
                ReportUtils.sendReports("error_reports", reportArray, new LogCleanupCallback(reports));
            }
        }
    }

    public static final String md5OfFile(String filePath) throws IOException, NoSuchAlgorithmException {
        final File file = new File(filePath);
        try (InputStream in = new BufferedInputStream(new FileInputStream(file), 1024)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytesBuffer = new byte[1024];
            int bytesRead = -1;

            while ((bytesRead = in.read(bytesBuffer)) != -1) {
                digest.update(bytesBuffer, 0, bytesRead);
            }

            byte[] hashedBytes = digest.digest();

            // Leading zero bytes are dropped by BigInteger, so the hex string can be shorter than
            // 32 characters.
            return new BigInteger(1, hashedBytes).toString(16);
        }
    }

    public static void checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
    }

    public static boolean equalsSafe(Object o1, Object o2) {
        // Two nulls compare equal. A null first argument with a non-null second is unequal.
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    public static int getColumnIndexSafe(Cursor c, String name) {
        int index = c.getColumnIndex(name);
        // If neither the plain nor the backtick-quoted name exists, getColumnIndexOrThrow throws.
        return index >= 0 ? index : c.getColumnIndexOrThrow("`" + name + "`");
    }

    public static Pair<Long, PostType> parseIdAndType(ArrayList<String> url) {
        PostType p = PostType.UNKNOWN;
        try {
            for (String s : url) {
                int i = -1;
                if (s.contains("main-site.example")) {
                    if (s.contains("/post") || s.contains("/news")) {
                        try {
                            if (s.contains("/post")) {
                                p = PostType.POST;
                                // The offset is the marker's length, so the id starts right after
                                // "/post/". A URL with "/post" but no "/post/" gives 5 here and
                                // fails to parse, which is logged and yields null.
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
                    return null;
                }

                if (i != -1) {
                    int end = s.indexOf("/", i);
                    System.out.println(i);
                    System.out.println(end);
                    // The id runs to the next slash or the end. Example: ".../post/123/x" gives
                    // 123. A non-numeric id throws, is logged below, and null is returned.
                    String idString = s.substring(i, end == -1 ? s.length() : end);
                    System.out.println(idString);
                    return new Pair<>(Long.parseLong(idString), p);
                } else
                    return null;
            }

        } catch (Exception e) {
            Logger2.log(e);
        }


        return null;
    }

    public static double readFixed16(ByteBuffer bb) {
        byte[] data = new byte[4];
        bb.get(data);
        // This is a signed 16.16 fixed-point value, with only the first byte sign-extended.
        // Example: 00 01 80 00 is 1.5 and FF FF 00 00 is -1.0.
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
        // This is a signed 2.30 fixed-point value. Example: 40 00 00 00 is 1.0.
        return (double) (
                (((long) data[0]) << 24 & 0xffffffff_ff000000L) |
                        (((long) data[1]) << 16 & 0x00000000_00ff0000L) |
                        (((long) data[2]) << 8 & 0x00000000_0000ff00L) |
                        (((long) data[3]) & 0x00000000_000000ffL)
        )
                / (1024D * 1024D * 1024D);
    }

    public static long readUnsignedLong(ByteBuffer bb) {
        // The high word is read first, so its byte order follows the buffer's current order.
        long high = readUnsignedInt(bb) << 32;
        // A high word with its top bit set would need more than 63 bits. The throw happens after
        // only 4 of the 8 bytes have been consumed.
        if (high < 0) {
            throw new RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
        } else {
            long low = readUnsignedInt(bb);
            return high + low;
        }
    }

    public static long readUnsignedInt(ByteBuffer bb) {
        long l = bb.getInt();
        // This maps the signed int onto 0 to 2^32-1. Example: -1 becomes 4294967295.
        return l < 0 ? l + 4294967296L : l;
    }


    public static HpkeAead createAead(HpkeParams hpkeContextParams) throws
            InvalidAlgorithmParameterException {
        // Only identifiers 3, 4 and 5 are accepted. Any other value throws.
        if (hpkeContextParams.aeadId() == 3) {
            return new AesGcmHpkeAead(16);
        } else if (hpkeContextParams.aeadId() == 4) {
            return new AesGcmHpkeAead(32);
        } else if (hpkeContextParams.aeadId() == 5) {
            return new ChaChaHpkeAead();
        } else {
            throw new IllegalArgumentException("Unrecognized HPKE AEAD identifier");
        }
    }

    public static HpkeKem createKem(HpkeParams hpkeContextParams) {
        // Only identifiers 3 to 6 are accepted. Any other value throws.
        if (hpkeContextParams.kemId() == 3) {
            return new DhKem(12, new HmacKdf(10, "HmacSha256"));
        } else if (hpkeContextParams.kemId() == 4) {
            return NistCurveHpkeKem.forCurve(1);
        } else if (hpkeContextParams.kemId() == 5) {
            return NistCurveHpkeKem.forCurve(2);
        } else if (hpkeContextParams.kemId() == 6) {
            return NistCurveHpkeKem.forCurve(3);
        } else {
            throw new IllegalArgumentException("Unrecognized HPKE KEM identifier");
        }
    }

    public static HmacKdf createKdf(HpkeParams hpkeContextParams) {
        // Only identifiers 3, 4 and 5 are accepted. Any other value throws.
        if (hpkeContextParams.kdfId() == 3) {
            return new HmacKdf(10, "HmacSha256");
        } else if (hpkeContextParams.kdfId() == 4) {
            return new HmacKdf(10, "HmacSha384");
        } else if (hpkeContextParams.kdfId() == 5) {
            return new HmacKdf(10, "HmacSha512");
        } else {
            throw new IllegalArgumentException("Unrecognized HPKE KDF identifier");
        }
    }


}
