/*
 * Orders CompositeKey items by their first field, the country display name in the phone-code list,
 * delegating the comparison to the given CountryNameComparator.
 */
package app.dialog2;

import app.model2.CompositeKey;

import java.util.Comparator;

public final class CountryComparator implements Comparator {
  public final Comparator comparator;

  @Override
  public final int compare(Object argument0, Object argument1) {
    return this.comparator.compare(((CompositeKey)argument0).first, ((CompositeKey)argument1).first);
  }

  public CountryComparator(PhoneCodesDialogFragment.CountryNameComparator comparator) {
    this.comparator = comparator;
  }
}
