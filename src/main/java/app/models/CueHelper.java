package app.models;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;

import com.google.android.material.textfield.TextInputLayout;

import app.bundles.Bundleable;
import app.id3.Id3Decoder;
import app.listeners.ListenerSet;
import app.playback.PlaybackListener;
import app.text.Cue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Restores Cue objects from a Bundle and filters ID3 frames, among other callback roles.
 */
public final class CueHelper implements Bundleable.Creator, Id3Decoder.FramePredicate,
        TextInputLayout.f_2, ListenerSet.Event {

    public CueHelper(int i) {}

    public CueHelper(PlaybackListener.EventTime eventTime, int i, long first, long second) {}

    /**
     * A null part is appended as "null".
     */
    public static StringBuilder appendAll(String part1, String part2, String part3, final String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    /**
     * The value is added to list and mapValue is put under key before a new empty list with the
     * given capacity is returned.
     */
    public static ArrayList addAndCreate(ArrayList list, String value, int key, HashMap map, ArrayList mapValue, int capacity) {
        list.add(value);
        map.put(key, mapValue);
        return new ArrayList<>(capacity);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        Cue cue = Cue.EMPTY;
        Cue.Builder builder = new Cue.Builder();
        // Every field is optional. A missing key leaves the builder default in place.
        CharSequence text = bundle
                .getCharSequence(Cue.keyForField(0));
        if (text != null) {
            builder.text = text;
        }
        Layout.Alignment textAlignment = (Layout.Alignment) bundle
                .getSerializable(Cue.keyForField(1));
        if (textAlignment != null) {
            builder.textAlignment = textAlignment;
        }
        Layout.Alignment multiRowAlignment = (Layout.Alignment) bundle
                .getSerializable(Cue.keyForField(2));
        if (multiRowAlignment != null) {
            builder.multiRowAlignment = multiRowAlignment;
        }
        Bitmap bitmap = (Bitmap) bundle
                .getParcelable(Cue.keyForField(3));
        if (bitmap != null) {
            builder.bitmap = bitmap;
        }
        // line and lineType are restored only as a pair. Either key alone is ignored.
        if (bundle.containsKey(Cue.keyForField(4))
                && bundle.containsKey(Cue.keyForField(5))) {
            float line = bundle.getFloat(Cue.keyForField(4));
            int lineType = bundle.getInt(Cue.keyForField(5));
            builder.line = line;
            builder.lineType = lineType;
        }
        if (bundle.containsKey(Cue.keyForField(6))) {
            builder.lineAnchor = bundle.getInt(Cue.keyForField(6));
        }
        if (bundle.containsKey(Cue.keyForField(7))) {
            builder.position = bundle.getFloat(Cue.keyForField(7));
        }
        if (bundle.containsKey(Cue.keyForField(8))) {
            builder.positionAnchor = bundle.getInt(Cue.keyForField(8));
        }
        // Text size (key 10) and its type (key 9) are likewise restored only together.
        if (bundle.containsKey(Cue.keyForField(10))
                && bundle.containsKey(Cue.keyForField(9))) {
            float size = bundle.getFloat(Cue.keyForField(10));
            int sizeType = bundle.getInt(Cue.keyForField(9));
            builder.textSize = size;
            builder.textSizeType = sizeType;
        }
        if (bundle.containsKey(Cue.keyForField(11))) {
            builder.size = bundle.getFloat(Cue.keyForField(11));
        }
        if (bundle.containsKey(Cue.keyForField(12))) {
            builder.bitmapHeight = bundle.getFloat(Cue.keyForField(12));
        }
        // A stored color marks the color as set unless the flag below clears it
        if (bundle.containsKey(Cue.keyForField(13))) {
            builder.windowColor = bundle.getInt(Cue.keyForField(13));
            builder.windowColorSet = true;
        }
        // A missing flag reads as false. So the color counts as unset unless key 14 is true, even
        // when key 13 holds a color.
        if (!bundle.getBoolean(Cue.keyForField(14), false)) {
            builder.windowColorSet = false;
        }
        if (bundle.containsKey(Cue.keyForField(15))) {
            builder.verticalType = bundle.getInt(Cue.keyForField(15));
        }
        if (bundle.containsKey(Cue.keyForField(16))) {
            builder.shearDegrees = bundle.getFloat(Cue.keyForField(16));
        }
        return builder.build();
    }

    /**
     * Maps offsets from -16 to 48 in steps of 8 to codes 1 to 9. Any other value, 56 included,
     * gives 10. For example, 16 gives 5, and fromSizeCode(5) gives 16 again.
     */
    public static int toSizeCode(final int code) {
        return code == -16 ? 1 :
               code == -8  ? 2 :
               code == 0   ? 3 :
               code == 8   ? 4 :
               code == 16  ? 5 :
               code == 24  ? 6 :
               code == 32  ? 7 :
               code == 40  ? 8 :
               code == 48  ? 9 :
                      10;
    }

    /**
     * Codes 1 to 3 map to themselves and 4 maps to -1. Any other code throws NullPointerException.
     */
    public static int toValue(final int code) {
        switch (code) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return -1;
            default:
                throw null;
        }
    }

    /**
     * Code 10 returns 56, while toSizeCode turns every unlisted value into 10. So 100 comes back
     * as 56.
     */
    public static int fromSizeCode(final int code) {
        switch (code) {
            case 1:
                return -16;
            case 2:
                return -8;
            case 3:
                return 0;
            case 4:
                return 8;
            case 5:
                return 16;
            case 6:
                return 24;
            case 7:
                return 32;
            case 8:
                return 40;
            case 9:
                return 48;
            case 10:
                return 56;
            default:
                throw null;
        }
    }

    /**
     * Codes outside 1 to 3 throw NullPointerException.
     */
    public static String toDisplayName(final int name) {
        switch (name) {
            case 1:
                return "htmlDisplay";
            case 2:
                return "nativeDisplay";
            case 3:
                return "video";
            default:
                throw null;
        }
    }

    /**
     * Only 0 fails. Any nonzero value, negative included, passes.
     */
    public static void checkArgument(int value, String message) {
        if (value == 0) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Codes 1 to 5 have names. Other codes give the text "null".
     */
    public static String toRegistrationState(final int name) {
        return
                name == 1? "ATTEMPT_MIGRATION" :
                name == 2? "NOT_GENERATED" :
                name == 3? "UNREGISTERED" :
                name == 4? "REGISTERED" :
                name == 5? "REGISTER_ERROR" :
                        "null";
    }

    /**
     * Codes 1 to 10 have names. Other codes give the text "null".
     */
    public static String toLogLevelName(final int name) {
        return
               name == 1?  "AV_LOG_STDERR" :
               name == 2?   "AV_LOG_QUIET" :
               name == 3?   "AV_LOG_PANIC" :
               name == 4?   "AV_LOG_FATAL" :
               name == 5?   "AV_LOG_ERROR" :
               name == 6? "AV_LOG_WARNING" :
               name == 7?    "AV_LOG_INFO" :
               name == 8? "AV_LOG_VERBOSE" :
               name == 9?   "AV_LOG_DEBUG" :
               name == 10?   "AV_LOG_TRACE" :
                       "null";
    }

    /**
     * Codes 1 to 3 have names. Other codes give the text "null".
     */
    public static String toDisplayTypeName(final int name) {
        return
                name == 1? "HTML_DISPLAY" :
                name == 2? "NATIVE_DISPLAY" :
                name == 3? "VIDEO" :
                        "null";
    }

    @Override
    public void invoke(Object o) {
        ((PlaybackListener) o).onEvent();
    }

    /**
     * Accepts COMM and MLLT frames. For major version 2 the fourth character is not checked,
     * because ID3v2.2 frame ids have three characters.
     */
    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        return
                // Frame "COMM"
                ( id0 == 'C'
                 && id1 == 'O'
                 && id2 == 'M'
                 && ( id3 == 'M'
                      || majorVersion == 2) )
                  || // Frame "MLLT"
                 ( id0 == 'M'
                   && id1 == 'L'
                   && id2 == 'L'
                   && ( id3 == 'T'
                        || majorVersion == 2) );
    }
}
