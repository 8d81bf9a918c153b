/*
 * Serializable search filter with a count, text and two flags; equals and hashCode cover all four
 * fields, so filters can be compared and stored in hash collections.
 */
package app.model2;

import java.io.Serializable;
import java.util.Objects;

public final class SearchFilter implements Serializable {
    
    public int count;
    public String text;
    public boolean enabled;
    public boolean hidden;

    public SearchFilter() {

    }

    /**
     * The int argument is ignored; this constructor only marks the filter hidden.
     */
    public SearchFilter(int i) {
        hidden = true;
    }

    /**
     * Sets only text; count stays 0 and both flags stay false.
     */
    public SearchFilter(String value) {
        text = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final SearchFilter filter = (SearchFilter) obj;
        if (count != filter.count) {
            return false;
        }
        if (enabled != filter.enabled) {
            return false;
        }
        if (hidden != filter.hidden) {
            return false;
        }
        return Objects.equals(text, filter.text);
    }

    @Override
    public final int hashCode() {
        // Example: count 0, null text, enabled true and hidden false give ((0+0)*31+1)*31+0 = 31.
        int hash = count * 31;
        int hashCode;
        if (text != null) {
            hashCode = text.hashCode();
        } else {
            hashCode = 0;
        }
        hash = (((hash + hashCode) * 31) + (enabled ? 1 : 0)) * 31;
        if (hidden) {
            hashCode = 1;
        } else {
            hashCode = 0;
        }
        return hash + hashCode;
    }
}
