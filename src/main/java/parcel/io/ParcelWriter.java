/*
 * Serializes keyed fields into an Android Parcel and reads them back, each field framed by a
 * header of total size then key. On the write side, writeKey records where a header starts and
 * writes a zero size, and closeKey later patches in the real size; the next writeKey does this for
 * the previous field, but the last field needs an explicit closeKey. On the read side, skipToKey
 * uses those sizes to jump from header to header within dataStart to dataEnd. beginNested creates
 * a child over the same parcel that shares the method and class caches.
 */
package parcel.io;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.facebook.internal.d0_2;

import java.lang.reflect.Method;

import t.b_2;

public final class ParcelWriter extends ParcelBase {
    public final int dataEnd;
    public final int dataStart;
    public final String indent;
    public final Parcel parcel;
    /**
     * Maps each written key to the parcel position of its header, which closeKey rewrites.
     */
    public final SparseIntArray dataPositions = new SparseIntArray();
    /**
     * -1 means no header has been read yet; currentPosition is the start of the next unread
     * header.
     */
    public int currentKey = -1;
    /**
     * -1 means there is no open field for closeKey to finish.
     */
    public int pendingKey = -1;
    public int currentPosition;

    /**
     * Covers the parcel from its current position to its data size, with an empty indent and fresh
     * caches.
     */
    public ParcelWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new b_2<String, Method>(), new b_2<String, Method>(), new b_2<String, Class>());
    }

    public ParcelWriter(Parcel parcel, int dataStart, int dataEnd, String indent, b_2<String, Method> writeMethods, b_2<String, Method> readMethods, b_2<String, Class> classes) {
        super(writeMethods, readMethods, classes);
        this.parcel = parcel;
        this.dataStart = dataStart;
        this.dataEnd = dataEnd;
        this.currentPosition = dataStart;
        this.indent = indent;
    }

    // Writes the size of the pending field into its header slot, then returns to the end.
    public final void closeKey() {
        // The size counts the 8-byte header too: writeKey(3) at position 100 writes up to 108, a
        // writeInt brings it to 112, and 12 is stored at 100.
        int pendingKey = this.pendingKey;
        if (pendingKey >= 0) {
            int startPos = this.dataPositions.get(pendingKey);
            int endPos = this.parcel.dataPosition();
            this.parcel.setDataPosition(startPos);
            this.parcel.writeInt(endPos - startPos);
            this.parcel.setDataPosition(endPos);
        }
    }

    @Override
    public final ParcelWriter beginNested() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        // A reader that has not read any header yet passes its own end to the child; otherwise the
        // child ends where the next unread header starts.
        int dataEnd = this.currentPosition;
        return new ParcelWriter(parcel, dataPosition, dataEnd == this.dataStart ? this.dataEnd : dataEnd, d0_2.d(new StringBuilder(), this.indent, "  "), this.writeMethods, this.readMethods, this.classes);
    }

    @Override
    public final boolean readBoolean() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public final byte[] readByteArray() {
        int readIntValue = this.parcel.readInt();
        // A negative length, which writeByteArray writes for null, reads back as null.
        if (readIntValue < 0) {
            return null;
        }
        byte[] byteArray = new byte[readIntValue];
        this.parcel.readByteArray(byteArray);
        return byteArray;
    }

    @Override
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    // Walks the size/key headers forward until the key is found or passed.
    @Override
    public final boolean skipToKey(int key) {
        while (true) {
            int currentPosition = this.currentPosition;
            int dataEnd = this.dataEnd;
            if (currentPosition >= dataEnd) {
                return this.currentKey == key;
            }
            int currentKey = this.currentKey;
            if (currentKey == key) {
                return true;
            }
            // Stops early once the current key sorts after the target as decimal strings, so
            // fields must be written in that order, where 10 sorts before 9. The initial -1 sorts
            // before any nonnegative key.
            if (String.valueOf(currentKey).compareTo(String.valueOf(key)) > 0) {
                return false;
            }
            // After both header ints are read the parcel sits at that field's payload, so a match
            // returns ready to read it.
            this.parcel.setDataPosition(this.currentPosition);
            int readInt = this.parcel.readInt();
            this.currentKey = this.parcel.readInt();
            this.currentPosition += readInt;
        }
    }

    @Override
    public final int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        return this.parcel.readParcelable(ParcelWriter.class.getClassLoader());
    }

    @Override
    public final String readString() {
        return this.parcel.readString();
    }

    @Override
    public final void writeBoolean(boolean value) {
        this.parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public final void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            this.parcel.writeInt(bytes.length);
            this.parcel.writeByteArray(bytes);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override
    public final void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public final void writeInt(int value) {
        this.parcel.writeInt(value);
    }

    @Override
    public final void writeKey(int key) {
        closeKey();
        this.pendingKey = key;
        this.dataPositions.put(key, this.parcel.dataPosition());
        writeInt(0);
        writeInt(key);
    }

    @Override
    public final void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public final void writeString(String value) {
        this.parcel.writeString(value);
    }
}
