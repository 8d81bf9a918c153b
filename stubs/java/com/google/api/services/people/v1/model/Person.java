/* Stand-in for the People API model Person (google-api-services-people, not served), see PeopleService. */
package com.google.api.services.people.v1.model;

import java.util.List;

/**
 * Only names, emails and phones here; the People API Person has many more fields.
 */
public class Person {

    private List<Name> names;
    private List<EmailAddress> emailAddresses;
    private List<PhoneNumber> phoneNumbers;

    public List<Name> getNames() {
        return names;
    }

    public Person setNames(List<Name> names) {
        this.names = names;
        return this;
    }

    public List<EmailAddress> getEmailAddresses() {
        return emailAddresses;
    }

    public Person setEmailAddresses(List<EmailAddress> emailAddresses) {
        this.emailAddresses = emailAddresses;
        return this;
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }

    public Person setPhoneNumbers(List<PhoneNumber> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
        return this;
    }
}
