package app.core;

import ads.context.dp0;
import ads.context.e90;
import ads.context.il_2;
import ads.context.j22;
import ads.context.lu1;
import ads.context.m22;
import zd.ta_2;

/**
 * Library members that R8 merged into AppDatabase (a task logger, index and range checks, a
 * duration formatter, a stream subscriber factory, a flag provider, a byte-range copy, a regex
 * iterator, a barcode writer dispatch). No app code calls them; they are kept here as they were,
 * out of the build, so that AppDatabase compiles.
 */
final class AppDatabaseLibraryCode {
    public static final il_2 helper = new il_2();
    /**
     * Pads the logger name to at least 22 characters, left-aligned, so messages line up; longer
     * names are not cut. The message is logged at FINE.
     */
    public static final void logMessage(sl.a_2 message, sl.c_2 level, String loggerName) {
        Logger logger = sl.d_2.i;
        String levelName = level.f;
        String paddedName = String.format("%-22s", loggerName);
        hl.f_2.d(paddedName, "java.lang.String.format(format, *args)");
        logger.fine(levelName + " " + paddedName + ": " + message.c);
    }


    public static void checkIndex(int index, int size) {
        // Valid range is 0 <= index < size. A negative index is reported before a negative size is
        // checked, so index -1 with size -3 gives IndexOutOfBoundsException, not
        // IllegalArgumentException.
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                throw new IllegalArgumentException(android.support.v4.media.b_2.a("negative size: ", size));
            }
            message = aj.h_2.k("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = aj.h_2.k("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Builds the message for a position outside 0..size. Size itself is a valid position, hence
     * "greater than". For 0 <= index <= size it still returns the greater-than text, so call it
     * only with a bad position.
     */
    public static String badPositionMessage(String desc, int index, int size) {
        if (index < 0) {
            return aj.h_2.k("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            throw new IllegalArgumentException(android.support.v4.media.b_2.a("negative size: ", size));
        } else {
            return aj.h_2.k("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
    }


    /**
     * Rounds half away from zero into µs, ms or s and right-aligns to six characters. Example:
     * 1,499,999 ns gives (1,499,999 + 500,000) / 1,000,000 = 1, shown as "  1 ms".
     */
    public static final String formatDuration(long nanoseconds) {
        long num;
        String unit;
        String pattern;
        // Negative values subtract the half step because Java division truncates toward zero:
        // -1,500 ns gives -2,000 / 1,000 = -2 µs.
        if (nanoseconds <= -999500000) {
            num = (nanoseconds - 500000000) / 1000000000;
            // Seconds use " s " so every unit is three characters wide.
            unit = " s ";
        } else if (nanoseconds <= -999500) {
            num = (nanoseconds - 500000) / 1000000;
            unit = " ms";
        } else if (nanoseconds <= 0) {
            num = (nanoseconds - 500) / 1000;
            unit = " µs";
        } else if (nanoseconds < 999500) {
            num = (nanoseconds + 500) / 1000;
            unit = " µs";
        } else if (nanoseconds < 999500000) {
            num = (nanoseconds + 500000) / 1000000;
            unit = " ms";
        } else {
            num = (nanoseconds + 500000000) / 1000000000;
            unit = " s ";
        }
        pattern = "%6s";
        String resultString = String.format(pattern, num + unit);
        hl.f_2.d(resultString, "java.lang.String.format(format, *args)");
        return resultString;
    }

    public static final wk.c_2 createSubscriber(gl.a_2 actual) {
        androidx.fragment.app.k_2.c(3, "mode");
        int modeIndex = v.h_2.b(3);
        wk.c_2 subscriber;
        if (modeIndex == 0) {
            subscriber = new wk.h_2<>(actual);
        } else if (modeIndex == 1) {
            subscriber = new wk.g_2<>(actual);
        } else if (modeIndex == 2) {
            subscriber = new wk.k_2<>(actual);
        } else {
            // Any index other than 0, 1 or 2 throws wk.d_2.
            throw new wk.d_2();
        }
        return subscriber;
    }


    public static void checkRange(int start, int end, int size) {
        // Valid when 0 <= start <= end <= size. The message names a bad start first, then a bad
        // end, then their order. Example: start 3, end 2, size 5 gives the end-before-start text.
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(
                    start < 0 || start > size
                            ? badPositionMessage("start index", start, size)
                            : end < 0 || end > size
                            ? badPositionMessage("end index", end, size)
                            : aj.h_2.k(
                            "end index (%s) must not be less than start index (%s)",
                            Integer.valueOf(end),
                            Integer.valueOf(start)));
        }
    }

    /** Mixes the hash code to mitigate poor hash functions. */
    public static int mixHash(int hashCode) {
        // Both constants are odd and rotation is reversible, so distinct inputs give distinct
        // outputs. The rotation carries high bits into the low bits.
        hashCode *= 0xcc9e2d51;
        hashCode = Integer.rotateLeft(hashCode, 15);
        hashCode *= 0x1b873593;
        return hashCode;
    }

    @Override
    public byte[] b(byte[] data, int offset, int length) {
        // Returns a new array holding data[offset, offset + length). A negative length or a range
        // past the end of data throws.
        byte[] bytes = new byte[length];
        System.arraycopy(data, offset, bytes, 0, length);
        return bytes;
    }

    @Override
    public Iterator c(e90 pattern, CharSequence input) {
        return new j22(pattern, input);
    }

    @Override
    public vj.b_2 f(String contents, tj.a_2 format, EnumMap hints) throws tj.g_2 {
        tj.f_2 writer = null;
        // Dispatch depends on the declaration order of tj.a_2's constants, so reordering them
        // changes which encoder runs. Ordinals 9, 12, 13 and above 15 throw
        // IllegalArgumentException.
        switch (format.ordinal()) {
            case 0:
                writer = new dk.d_2();
                break;
            case 1:
                writer = new zj.b_2();
                break;
            case 2:
                writer = new zj.f_2();
                break;
            case 3:
                writer = new zj.h_2();
                break;
            case 4:
                writer = new zj.d_2();
                break;
            case 5:
                writer = new FormatEncoder();
                break;
            case 6:
                writer = new zj.k_2();
                break;
            case 7:
                writer = new zj.j_2();
                break;
            case 8:
                writer = new zj.l_2();
                break;
            case 10:
                writer = new ec.b_2();
                break;
            case 11:
                writer = new bk.a_2();
                break;
            case 14:
                writer = new lu1();
                break;
            case 15:
                writer = new zj.p_2();
                break;
            default:
                throw new IllegalArgumentException("No encoder available for format " + format);
        }
        return writer.f(contents, format, hints);
    }

    /**
     * The argument must be an ec.q_2, otherwise ClassCastException.
     */
    @Override
    public void g_5(Object o) {
        ((ec.q_2)o).v2();
    }

    @Override
    public Object provide() {
        List flags = ConfigFlags.flags;
        return ta_2.z.a().h();
    }
}
