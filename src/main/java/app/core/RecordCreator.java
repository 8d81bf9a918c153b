/*
 * Parcelable creator that rebuilds a ConditionalProperty from a parcel holding a header and then
 * tagged fields. Each field starts with an int whose id selects the target: ids 2 to 12 fill
 * locals and any other id is skipped, so fields may come in any order and unknown ones are passed
 * over. Fields absent from the parcel keep their defaults of null, zero or false.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelReader;

public final class RecordCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        long createdAt = 0L;
        long updatedAt = 0L;
        long triggeredAt = 0L;
        String name = null;
        String origin = null;
        UserAttribute creationContext = null;
        String triggerEventName = null;
        EventRecord triggerEvent = null;
        EventRecord timedOutEvent = null;
        EventRecord expiredEvent = null;
        boolean active = false;

        while (parcel.dataPosition() < end) {
            int fieldId = parcel.readInt();
            // Casting to char keeps only the low 16 bits as the field id, while the full int still
            // goes to the reader; for instance 65541 (65536 + 5) selects case 5.
            switch ((char) fieldId) {
                case 2: name = ParcelReader.readString(parcel, fieldId); break;
                case 3: origin = ParcelReader.readString(parcel, fieldId); break;
                case 4: creationContext = ParcelReader.readParcelable(parcel, fieldId, UserAttribute.CREATOR); break;
                case 5: createdAt = ParcelReader.readLong(parcel, fieldId); break;
                case 6: active = ParcelReader.readBoolean(parcel, fieldId); break;
                case 7: triggerEventName = ParcelReader.readString(parcel, fieldId); break;
                case 8: triggerEvent = ParcelReader.readParcelable(parcel, fieldId, EventRecord.CREATOR); break;
                case 9: triggeredAt = ParcelReader.readLong(parcel, fieldId); break;
                case 10: timedOutEvent = ParcelReader.readParcelable(parcel, fieldId, EventRecord.CREATOR); break;
                case 11: updatedAt = ParcelReader.readLong(parcel, fieldId); break;
                case 12: expiredEvent = ParcelReader.readParcelable(parcel, fieldId, EventRecord.CREATOR); break;
                default: ParcelReader.skipField(parcel, fieldId); break;
            }
        }
        // Checks the final read position against the end offset returned by readHeader.
        ParcelReader.checkEnd(parcel, end);
        // Arguments are passed in field-id order, from name (id 2) through expiredEvent (id 12).
        return new ConditionalProperty(name, origin, creationContext, createdAt, active, triggerEventName, triggerEvent, triggeredAt, timedOutEvent, updatedAt, expiredEvent);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed array for the parcel framework; every slot starts null.
        return new ConditionalProperty[size];
    }
}
