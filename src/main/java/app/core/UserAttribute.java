/*
 * Parcelable record of a named, timestamped attribute whose value sits in one of three nullable
 * fields: long, double or string. One constructor takes the fields directly and converts a float
 * into the double slot when type is 1. Another sorts an arbitrary value into the matching slot by
 * runtime type and fixes type at 2. getValue reads the slots back in a fixed order, and parcel
 * writing goes through UserAttributeCreator.write.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserAttribute extends bd.a_2 {
    public static final Parcelable.Creator<UserAttribute> CREATOR = new UserAttributeCreator();
    public final String extra;
    public final String name;
    public final long timestamp;
    public final int type;
    public final Long longValue;
    public final Double doubleValue;
    public final String stringValue;

    public UserAttribute(int type, String name, long timestamp, Long longValue, Float floatValue, String stringValue, String extra, Double doubleValue) {
        this.type = type;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        if (type == 1) {
            // For type 1 the float is widened, so 1.5f becomes 1.5, and the doubleValue argument
            // is ignored; a null float leaves the slot null.
            this.doubleValue = floatValue != null ? floatValue.doubleValue() : null;
        } else {
            this.doubleValue = doubleValue;
        }
        this.stringValue = stringValue;
        this.extra = extra;
    }

    /**
     * A null value leaves all three slots null, so getValue returns null.
     */
    public UserAttribute(long timestamp, Object value, String name, String type) {
        Long longVal;
        Double doubleVal;
        String stringVal;
        ad.p_2.f(name);
        this.type = 2;
        this.name = name;
        this.timestamp = timestamp;
        // The String parameter named type is stored in extra; the int type field is always 2 here.
        this.extra = type;
        if (value == null) {
            longVal = null;
            doubleVal = null;
            stringVal = null;
        } else {
            if (value instanceof Long) {
                longVal = (Long) value;
                doubleVal = null;
                stringVal = null;
            } else {
                if (value instanceof String) {
                    longVal = null;
                    doubleVal = null;
                    stringVal = (String) value;
                } else {
                    if (value instanceof Double) {
                        longVal = null;
                        doubleVal = (Double) value;
                        stringVal = null;
                    } else {
                        // Only Long, String and Double are accepted, so an Integer such as 5 or a
                        // Float lands here.
                        throw new IllegalArgumentException("User attribute given of un-supported type");
                    }
                }
            }
        }
        this.longValue = longVal;
        this.doubleValue = doubleVal;
        this.stringValue = stringVal;
    }

    public UserAttribute(AttributeRecord eventParams) {
        this(eventParams.timestamp, eventParams.value, eventParams.name, eventParams.extra);
    }

    /**
     * Checks long, then double, then string, so if the direct constructor fills more than one
     * slot, the long wins over the others.
     */
    public final Object getValue() {
        if (this.longValue != null) {
            return this.longValue;
        }
        if (this.doubleValue != null) {
            return this.doubleValue;
        }
        if (this.stringValue != null) {
            return this.stringValue;
        }
        return null;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        UserAttributeCreator.write(this, out);
    }
}
