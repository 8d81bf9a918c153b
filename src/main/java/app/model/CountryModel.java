/*
 * Holds one country entry of an edition: database id, edition id, title, code, icon address,
 * language and whether it is the default. Code is the only field that starts as null.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Country details of a given edition
 */
public final class CountryModel implements Serializable {


    public static final long serialVersionUID = 4543636L;

    // id in database
    public int id = 0;

    // edition id
    public int edition = 0;
    public String title = "";
    public String code;

    // icon of the country
    public String imageCountry = "";
    public String language = "";

	 public boolean isDefault = false;


    static {
    	new ArrayList<>();
     }



    @Override
    public String toString() {
        // icon, viewType and hasmanylangues are printed as fixed literals, and the imagecountry
        // entry carries the imageCountry field.
        return "CountryModel{" +
                "id=" + id +
                ", edition=" + edition +
                ", icon=" + 0 +
                ", title='" + title + '\'' +
                ", code='" + code + '\'' +
                ", imagecountry='" + imageCountry + '\'' +
                ", viewType=" + 0 +
                ", hasmanylangues=" + false +
                ", isDefault=" + isDefault +
                '}';
    }
}
