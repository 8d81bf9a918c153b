/*
 * Orders Identity objects by their first field, the country display name, delegating the string
 * comparison to the given comparator; arguments that are not Identity throw ClassCastException.
 */
package app.dialog;

import app.model.Identity;

import java.util.Comparator;

public final class CountryNameComparator implements Comparator {

    public final Comparator keyComparator;

    public CountryNameComparator(
            PhoneCodesFragment.NullSafeStringComparator keyComparator) {
        this.keyComparator = keyComparator;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        Identity person1 = (Identity) object1;
        Identity person2 = (Identity) object2;
        String key1 = person1.first;
        String key2 = person2.first;
        return keyComparator.compare(key1, key2);
    }
}
