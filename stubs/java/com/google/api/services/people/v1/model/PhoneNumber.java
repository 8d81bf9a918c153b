/* Stand-in for the People API model PhoneNumber (google-api-services-people, not served), see PeopleService. */
package com.google.api.services.people.v1.model;

public class PhoneNumber {

    private String value;

    public String getValue() {
        return value;
    }

    public PhoneNumber setValue(String value) {
        this.value = value;
        return this;
    }
}
