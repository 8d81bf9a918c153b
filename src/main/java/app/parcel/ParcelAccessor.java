package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

import app.collection.LookupMap;

/**
 * {@link Parcel}-backed implementation of {@link ParcelWriterBase}. Every field is written as its
 * size, its key and its value, so that a reader can skip forward to a given key.
 * Keys are compared by their String representation, so they must be written in that order.
 */
public final class ParcelAccessor extends ParcelWriterBase {

    public final Parcel parcel;
    public final int start;
    public final int end;
    public final String prefix;

    /**
     * Start of the next field to read. Fields are only read forward.
     */
    public int position;

    // Key of the field at the current read position
    public int key = -1;

    // Position in the parcel where each written field starts, by key
    public final SparseIntArray positions = new SparseIntArray();

    // Key of the field being written, or -1 if none
    public int currentKey = -1;

    /**
     * Covers the parcel from its current data position up to its data size.
     */
    public ParcelAccessor(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new LookupMap<String, Method>(),
                new LookupMap<String, Method>(), new LookupMap<String, Class>());
    }

    public ParcelAccessor(Parcel parcel, int start, int end, String prefix,
                           LookupMap<String, Method> readMethods, LookupMap<String, Method> writeMethods, LookupMap<String, Class> parcelableCreators) {
        super(readMethods, writeMethods, parcelableCreators);

        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.position = start;
        this.prefix = prefix;
    }

    /* Reading */

    @Override
    public boolean e() {
        return parcel.readInt() != 0;
    }

    @Override
    public byte[] f() {
        // A size of -1 marks null, as written by q.
        int size = parcel.readInt();

        if (size < 0) {
            return null;
        }

        byte[] result = new byte[size];
        parcel.readByteArray(result);

        return result;
    }

    @Override
    public CharSequence g() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    /**
     * On true, the parcel sits just after the key, so the value can be read next. Keys compare as
     * strings, so key 10 sorts before key 2 and must be written first.
     */
    @Override
    public boolean h(int key) {
        while (true) {
            if (position < end) {

                // Check if the current key matches, then return true
                if (this.key == key) {
                    return true;
                }

                // Keys are ordered by their String representation
                if (String.valueOf(this.key).compareTo(String.valueOf(key)) > 0) {
                    // The current key sorts after the requested one, so that key is absent.
                    // Position is kept, so a later key can still be found.
                    return false;
                }

                // Skip value and read next key

                parcel.setDataPosition(position);

                // Size spans the size int, the key int and the value, so adding it lands on the
                // next field.
                int size = parcel.readInt();
                this.key = parcel.readInt();

                position += size;
            } else {
                // When reaching the end of the parcelable, we only return
                // true if the current key matches, or return false

                return this.key == key;
            }
        }
    }

    @Override
    public int i() {
        return parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T k() {
        return parcel.readParcelable(ParcelAccessor.class.getClassLoader());
    }

    @Override
    public String m() {
        return parcel.readString();
    }

    /* Writing */

    @Override
    public void o(int key) {
        // Starts a new field: patch the size of the previous one,
        // then write a size placeholder and the key

        patchSize();

        this.currentKey = key;

        // Writing the same key twice replaces its recorded start.
        positions.put(this.currentKey, parcel.dataPosition());

        s(0); // Size (will be patched later)
        s(key);
    }

    @Override
    public void p(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void q(byte[] value) {
        if (value != null) {
            parcel.writeInt(value.length);
            parcel.writeByteArray(value);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void r(CharSequence value) {
        TextUtils.writeToParcel(value, parcel, 0);
    }

    @Override
    public void s(int value) {
        parcel.writeInt(value);
    }

    @Override
    public void u(Parcelable value) {
        parcel.writeParcelable(value, 0);
    }

    @Override
    public void v(String value) {
        parcel.writeString(value);
    }

    // Nested parcelables

    @Override
    public ParcelAccessor a() {
        // The child reads up to the parent's next field if the parent has read one. Otherwise it
        // reads up to the parent's end.
        return new ParcelAccessor(parcel, parcel.dataPosition(), position == start ? end
                : position, prefix + "  ", methodsR, methodsW, parcelableClasses);
    }

    public void patchSize() {
        // -1 means no field has been started, so there is nothing to patch.
        if (currentKey >= 0) {
            // Get the stored start position of the field being written
            int pos = positions.get(currentKey);
            // Includes the 8 bytes of size and key, so a field holding one int measures 12.
            int size = parcel.dataPosition() - pos;

            // Overwrite the size placeholder of that field
            parcel.setDataPosition(pos);
            parcel.writeInt(size);

            // Move back to the writing position
            parcel.setDataPosition(pos + size);
        }
    }
}
