/* Stand-in for the People API model EmailAddress (google-api-services-people, not served), see PeopleService. */
package com.google.api.services.people.v1.model;

public class EmailAddress {

    private String value;

    public String getValue() {
        return value;
    }

    public EmailAddress setValue(String value) {
        this.value = value;
        return this;
    }
}
