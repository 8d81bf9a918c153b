/*
 * Gathers static helpers for dates, times and MPEG audio frame headers that hold no state beyond
 * constant tables. Durations and relative times are built from string resources, ages come from
 * birth-date strings, and timestamps are formatted or cut to the start of a day in the default
 * zone or UTC. The two header methods read bit fields from one 32-bit header and repeat the same
 * validity checks, so each can be called alone; getFrameLength takes its rates from the tables at
 * the end. Most failures come back as -1, 0, an empty string or "00:00" rather than an exception.
 */
package app.util;

import android.content.Context;
import android.net.ParseException;
import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.posting.PostingActivity;





import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;





import logging.Logger2;

public class TimeUtil {
    public static final int[] ELEVATION_ATTRS;
    public static final TimeUtil SHARED = new TimeUtil();


    public static final void checkRadix(int radix) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range 2..36");
        }
    }

    public static String formatDuration(PostingActivity context, long milliseconds) {
        // Seconds are dropped and each unit keeps only its remainder below the next: 90,061,000 ms
        // gives 1 day, 1 hour (25 % 24) and 1 minute (1501 % 60), and anything under 60,000 ms
        // gives an empty string.
        long minutes = (milliseconds / (1000 * 60)) % 60;
        long hours = (milliseconds / (1000 * 60 * 60)) % 24;
        long days = milliseconds / (1000 * 60 * 60 * 24);
        String durationText = "";
        if (days > 0) {
            durationText += days + " " + context.getString(R.string.days);
        }
        if (hours > 0) {
            // The " ," separator goes in front of a part only when an earlier part was written.
            durationText += (days > 0 ? " ," : "") + hours + " " + context.getString(R.string.hours);
        }
        if (minutes > 0) {
            // With days but no hours the separator comes from here.
            if (days > 0 && hours == 0) {
                durationText += " ,";
            }
            durationText += (hours > 0 ? " ," : "") + minutes + " " + context.getString(R.string.minutes);
        }
        return durationText.trim();
    }

    public static int getAgeYears(String dateString) {
        if (dateString.contains("-")) {
            Logger2.log("sdf: " + dateString);
            // Strict parsing rejects a year-first string such as 2000-05-17, since 2000 is no
            // valid day, so it reaches the yyyy-MM-dd retry below.
            SimpleDateFormat sdfUS = new SimpleDateFormat("dd-MM-yyyy");
            sdfUS.setLenient(false);
            Date dob = null;
            try {
                dob = sdfUS.parse(dateString);
            } catch (ParseException | java.text.ParseException e) {
                e.printStackTrace();
                SimpleDateFormat sdfISO = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    dob = sdfISO.parse(dateString);
                } catch (ParseException | java.text.ParseException e1) {
                    e1.printStackTrace();
                }
            }
            // A string that neither pattern parses gives age 0, not an error.
            if (dob == null)
                return 0;
            Calendar dobCal = Calendar.getInstance();
            Calendar todayCal = Calendar.getInstance();
            dobCal.setTime(dob);
            dobCal.set(dobCal.get(Calendar.YEAR), dobCal.get(Calendar.MONTH),
                    dobCal.get(Calendar.DATE));
            int age = todayCal.get(Calendar.YEAR) - dobCal.get(Calendar.YEAR);
            // Both days of year are counted in this year, so a leap day before either does not shift them.
            dobCal.set(Calendar.YEAR, todayCal.get(Calendar.YEAR));
            // Born on day 137 of its year with today on day 69, the year difference of 25 drops to
            // 24 because the birthday has not come yet.
            if (todayCal.get(Calendar.DAY_OF_YEAR) < dobCal.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return age;
        } else {
            // This pattern stays lenient, so out-of-range parts roll over instead of failing: a
            // day of 32 in January is read as a day in February.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date dob = null;
            try {
                dob = sdf.parse(dateString);
            } catch (ParseException | java.text.ParseException e) {
                e.printStackTrace();
            }
            if (dob == null)
                return 0;

            Calendar dobCal = Calendar.getInstance();
            Calendar todayCal = Calendar.getInstance();
            dobCal.setTime(dob);
            dobCal.set(dobCal.get(Calendar.YEAR), dobCal.get(Calendar.MONTH), dobCal.get(Calendar.DATE));
            int age = todayCal.get(Calendar.YEAR) - dobCal.get(Calendar.YEAR);
            // Both days of year are counted in this year, so a leap day before either does not shift them.
            dobCal.set(Calendar.YEAR, todayCal.get(Calendar.YEAR));
            if (todayCal.get(Calendar.DAY_OF_YEAR) < dobCal.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return age;
        }
    }


    public static String formatDate(long timestampMillis, String format) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestampMillis);
            // An invalid pattern throws here and is caught below, also giving "00:00".
            DateFormat formatter = new SimpleDateFormat(format);
            // Instants before the epoch give "00:00" whatever the pattern.
            if (calendar.getTime().getTime() < 0) {
                return "00:00";
            }

            return formatter.format(calendar.getTime());
        } catch (Exception e) {
            return "00:00";
        }
    }

    /**
     * A null isStory throws once a branch unboxes it; only the empty and "now" results avoid that.
     */
    public static String timeAgo(long timestampMillis, final Context c, final Boolean isStory) {
        final long now = System.currentTimeMillis();
        // Values below 10^12 are taken as seconds: 1,700,000,000 becomes 1,700,000,000,000 ms.
        if (timestampMillis < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            timestampMillis *= 1000;
        }
        // More than one minute ahead of now, or not positive, gives an empty string; up to a
        // minute ahead passes and shows as now at the next check.
        if (timestampMillis > now + 1000 * 60 || timestampMillis <= 0) {
            return "";
        }
        final long diff = now - timestampMillis;
        if (timestampMillis > now) {
            return c.getString(R.string.now);
        } else if (diff < 60 * 1000) {
            // 0 or 1 second shows now; 2 to 10 seconds pass the count as a String and 11 to 59 as
            // a long, so second_ago_short must accept both.
            long timeAgo = diff / 1000;
            if (timeAgo <= 1) {
                return c.getString(R.string.now);
            } else if (timeAgo < 11) {
                if (isStory)
                    return c.getString(R.string.second_ago_short, String.valueOf(timeAgo));
                else
                    return c.getString(R.string.second_ago, String.valueOf(timeAgo));
            } else {
                if (isStory)
                    return c.getString(R.string.second_ago_short, timeAgo);
                else
                    return c.getString(R.string.seconds_ago, timeAgo);
            }
        } else if (diff < 2 * 60 * 1000) {
            return c.getString(isStory ? R.string.one_minute_ago_short : R.string.one_minute_ago);
        } else if (diff < 50 * 60 * 1000) {
            long timeAgo = diff / (60 * 1000);
            if (isStory)
                return c.getString(R.string.minutes_ago_short, String.valueOf(timeAgo));
            else
                return c.getString(R.string.minutes_ago, String.valueOf(timeAgo));
        } else if (diff < 90 * 60 * 1000) {
            return c.getString(isStory ? R.string.one_hour_ago_short : R.string.one_hour_ago);
        } else if (diff < 24 * 60 * 60 * 1000) {
            // Hours are truncated: 9,000,000 ms (150 minutes) shows 2 hours.
            long timeAgo = diff / (60 * 60 * 1000);
            if (isStory)
                return c.getString(R.string.hours_ago_short, String.valueOf(timeAgo));
            else
                return c.getString(R.string.hours_ago, String.valueOf(timeAgo));
        } else if (diff < 48 * 60 * 60 * 1000) {
            return c.getString(isStory ? R.string.Yesterday_short : R.string.Yesterday);
        } else {
            // Days are truncated from 48 hours on: 71 hours gives 2 days.
            long timeAgo = diff / (24 * 60 * 60 * 1000);
            if (isStory)
                return c.getString(R.string.days_ago_short, String.valueOf(timeAgo));
            else
                return c.getString(R.string.days_ago, String.valueOf(timeAgo));
        }
    }


    public static String formatTime12h(long timeStampMilliSecondTime) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeStampMilliSecondTime);
            String twelveHour;
            // Calendar.HOUR runs 0 to 11 in the default zone, so noon and midnight both show as
            // 00; 12:05 in the afternoon becomes 00:05 PM.
            int hour12 = calendar.get(Calendar.HOUR);
            if (hour12 <= 9) {
                twelveHour = "0" + calendar.get(Calendar.HOUR);

            } else {
                twelveHour = calendar.get(Calendar.HOUR) + "";
            }

            //minute
            String minute;
            int minuteInt = calendar.get(Calendar.MINUTE);
            if (minuteInt <= 9) {
                minute = "0" + calendar.get(Calendar.MINUTE);

            } else {
                minute = calendar.get(Calendar.MINUTE) + "";
            }

            //am or pm
            String daySuffix;
            int dayOfDay = calendar.get(Calendar.AM_PM);
            // AM_PM is 0 for Calendar.AM; the suffixes are fixed English text whatever the locale.
            if (dayOfDay == 0) {

                daySuffix = "AM";
            } else {
                daySuffix = "PM";
            }
            return twelveHour + ":" + minute + " " + daySuffix;
        } catch (Exception e) {
            return "";
        }

    }


    /**
     * The pattern switches to hh:mm:ss only above 3,600,000 ms. The value is formatted as an
     * instant in UTC. Negative input gives "00:00".
     */
    public static String formatElapsed(long timeStampMilliSecondTime) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeStampMilliSecondTime);
            String _mDateFormat;
            // Exactly 3,600,000 ms stays on mm:ss and shows "00:00" as the hour is dropped; hh is
            // the 12-hour field, so 13 hours shows as 01:00:00.
            if (timeStampMilliSecondTime > 60 * 60 * 1000) {
                _mDateFormat = "hh:mm:ss";
            } else {
                _mDateFormat = "mm:ss";
            }
            DateFormat formatter = new SimpleDateFormat(_mDateFormat, Locale.getDefault());
            // A length of time, not a time of day: read in UTC, so the zone adds nothing.
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            if (calendar.getTime().getTime() < 0) {
                return "00:00";
            }

            return formatter.format(calendar.getTime());
        } catch (Exception e) {
            return "00:00";
        }
    }


    public static long startOfDayUtc() {
        // The calendar is in UTC, so this is midnight UTC, which matches local midnight only when
        // the default zone is UTC.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long startOfToday() {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DATE);
        // clear() leaves the time fields unset so they read as zero; without it set(year, month,
        // day) would keep the current hour, minute and second.
        today.clear();
        today.set(year, month, day);
        return today.getTimeInMillis();
    }

    public static final boolean isSpace(char c) {
        // isWhitespace misses no-break spaces such as U+00A0 and isSpaceChar misses tab and line
        // breaks, so together they accept both kinds.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * Returns the frame length in bytes for one MPEG audio header, or -1 when a field is invalid
     * or reserved; 0xFFFB9064 gives 417.
     */
    public static int getFrameLength(int header) {
        int layer;
        int version;
        int bitrateIndex;
        int sampleRateIndex;
        int applicableSampleRateIndex;
        int bitrateKbps;
        int padding;
        int muliplier;
        // The top 11 bits are the frame sync and must all be set.
        boolean isValid = (header & 0xFFE00000) == 0xFFE00000;
        if (!isValid) return -1;
        // Bits 19–20, held in layer, are the MPEG version ID, where 1 is reserved; 3 keeps the
        // full sample rate, 2 halves it and 0 quarters it.
        layer = (header >>> 19) & 0x3;
        if (layer == 1) return -1;

        version = (header >>> 17) & 3;
        if (version == 0x00) {
            return -1;
        }
        bitrateIndex = (header >>> 12) & 0xF;
        if ((bitrateIndex == 0) || (bitrateIndex == 0xF)) {
            // Disallow "free" bitrate.
            return -1;
        }


        sampleRateIndex = (header >>> 10) & 3;
        if (sampleRateIndex == 3) return -1;

        applicableSampleRateIndex = SAMPLE_RATES[sampleRateIndex];
        if (layer == 2) {
            applicableSampleRateIndex /= 2;
        } else if (layer == 0) {
            applicableSampleRateIndex /= 4;
        }
        padding = (header >>> 9) & 1;

        if (version == 3) {
            // Index 0 was rejected above, so the 14-entry tables are read at bitrateIndex - 1.
            bitrateKbps = layer == 3 ? BITRATE_TABLE_A[bitrateIndex - 1] : BITRATE_TABLE_B[bitrateIndex - 1];
            return (12 * bitrateKbps / applicableSampleRateIndex + padding) * 4;
        } else {
            bitrateKbps = layer == 3 ? (version == 2 ? BITRATE_TABLE_C[bitrateIndex - 1] : BITRATE_TABLE_D[bitrateIndex - 1]) : BITRATE_TABLE_E[bitrateIndex - 1];
            muliplier = 144;
            if (layer != 3) {
                // It becomes 72 only when bits 19–20 are not 3 and bits 17–18 are 1; all other
                // cases keep 144.
                muliplier = ((version == 1) ? 72 : muliplier);
            }
            // For 0xFFFB9064, bits 19–20 are 3, bits 17–18 are 1, bitrate index is 9 and rate
            // index 0: 144 * 128000 / 44100 is 417 after integer division, plus 0 padding.
            return (muliplier * bitrateKbps / applicableSampleRateIndex) + padding;
        }

    }

    public static final boolean charsEqual(char char1, char char2, boolean ignoreCase) {

        if (char1 == char2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperChar1 = Character.toUpperCase(char1);
        char upperChar2 = Character.toUpperCase(char2);
        // The lower-case comparison of the upper forms catches letters whose upper cases differ
        // but whose lower cases match.
        return upperChar1 == upperChar2 || Character.toLowerCase(upperChar1) == Character.toLowerCase(upperChar2);
    }

    public static int getSamplesPerFrame(int header) {
        int version;
        int layer;
        int octetsPerSample;

        boolean isValid = (header & 0xFFE00000) == 0xFFE00000;
        if (!isValid) return -1;

        layer = (header >>> 19) & 0x3;

        if (layer == 1) return -1;

        version = (header >>> 17) & 3;
        if (version == 0x00) {
            return -1;
        }

        // The bitrate and sample-rate checks do not change the count; they make this reject the
        // same headers as getFrameLength.
        int bitrateIndex = (header >>> 12) & 0xF;
        if ((bitrateIndex == 0) || (bitrateIndex == 0xF)) {
            // Disallow "free" bitrate.
            return -1;
        }

        int sampleRateIndex = (header >>> 10) & 3;
        if (sampleRateIndex == 3) return -1;

        // Bits 17–18 equal to 1 give 1152 only when bits 19–20 are 3, else 576; 2 gives 1152 and 3
        // gives 384, so 0xFFFB9064 yields 1152.
        if (version == 1) {
            octetsPerSample = (layer == 3 ? 1152 : 576);
        } else {
            octetsPerSample = (version == 2 ? 1152 : 384);
        }
        return octetsPerSample;
    }


    static {

        ELEVATION_ATTRS = new int[]{R.attr.elevation};
    }

    public static final String[] MPEG_MIME_TYPES = {"audio/mpeg-L1", "audio/mpeg-L2",
            "audio/mpeg"};

    /**
     * Sample rates in Hz indexed by header bits 10–11; getFrameLength divides them for bits 19–20
     * values 2 and 0.
     */
    public static final int[] SAMPLE_RATES = {44100, 48000, 32000};
    /**
     * Bitrates in bits per second for indices 1 to 14; A is used when bits 19–20 and 17–18 are
     * both 3, B when only bits 17–18 are 3.
     */
    public static final int[] BITRATE_TABLE_A = {
            32000, 64000, 96000, 128000, 160000,
            192000, 224000, 256000, 288000, 320000,
            352000, 384000, 416000, 448000};

    public static final int[] BITRATE_TABLE_B = {
            32000, 48000, 56000, 64000, 80000,
            96000, 112000, 128000, 144000, 160000,
            176000, 192000, 224000, 256000};

    /**
     * C is used when bits 19–20 are 3 and bits 17–18 are 2, D when they are 3 and 1, and E
     * whenever neither field is 3.
     */
    public static final int[] BITRATE_TABLE_C = {
            32000, 48000, 56000, 64000, 80000,
            96000, 112000, 128000, 160000, 192000,
            224000, 256000, 320000, 384000};

    public static final int[] BITRATE_TABLE_D = {
            32000, 40000, 48000, 56000, 64000,
            80000, 96000, 112000, 128000, 160000,
            192000, 224000, 256000, 320000};

    public static final int[] BITRATE_TABLE_E = {
            8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000,
            80000, 96000, 112000, 128000, 144000, 160000};
}
