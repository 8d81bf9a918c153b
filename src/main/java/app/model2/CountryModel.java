/*
 * Serializable country record with public fields and a no-argument constructor; every field except
 * code starts as 0, an empty string or false, and toString renders the record for logs.
 */
package app.model2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Represents a country
 */
public final class CountryModel implements Serializable {
    public static final long serialVersionUID = 4543636L;
    
    public int id = 0;
    public int edition = 0;
    public String title = "";
    /**
     * Unlike the other strings, code has no initializer and is null until assigned.
     */
    public String code;
    public String imageCountry = "";
    public String name = "";
    public boolean isDefault = false;

    static {
        new ArrayList<>();
    }

    public CountryModel() {

    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("CountryModel{");
        builder.append("id=").append(id);
        builder.append(", edition=").append(edition);
        // icon, viewType and hasmanylangues are printed as the constants 0, 0 and false, and name
        // is not printed at all.
        builder.append(", icon=").append(0);
        builder.append(", title='").append(title).append('\'');
        builder.append(", code='").append(code).append('\'');
        builder.append(", imagecountry='").append(imageCountry).append('\'');
        builder.append(", viewType=").append(0);
        builder.append(", hasmanylangues=").append(false);
        builder.append(", isDefault=").append(isDefault);
        builder.append('}');
        return builder.toString();
    }
}
