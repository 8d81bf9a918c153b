/* Stand-in for the People API model Name (google-api-services-people, not served), see PeopleService. */
package com.google.api.services.people.v1.model;

public class Name {

    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public Name setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }
}
