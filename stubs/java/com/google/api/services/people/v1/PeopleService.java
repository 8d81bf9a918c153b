/* Stand-in for the Google People API client (google-api-services-people, not served): Google's
   People service can't be reached, so people/me's connections are the device's own contacts, read
   from its ContactsContract provider (names, e-mail addresses, phone numbers). Like the service, a
   request needs a credential that holds an access token and a personFields mask. */
package com.google.api.services.people.v1;

import android.app.ActivityThread;
import android.app.Application;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.people.v1.model.EmailAddress;
import com.google.api.services.people.v1.model.ListConnectionsResponse;
import com.google.api.services.people.v1.model.Name;
import com.google.api.services.people.v1.model.Person;
import com.google.api.services.people.v1.model.PhoneNumber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Groups the device's contact data rows, read in contact-id order, into one Person per contact,
 * and returns the whole list in one response with no page token, unlike the service, which pages
 * its results.
 */
public class PeopleService {

    private final GoogleCredential credential;

    protected PeopleService(Builder builder) {
        this.credential = builder.credential;
    }

    public People people() {
        return new People();
    }

    public class People {

        public Connections connections() {
            return new Connections();
        }

        public class Connections {

            public List list(String resourceName) {
                return new List(resourceName);
            }

            public class List {

                private final String resourceName;
                private String personFields;

                protected List(String resourceName) {
                    this.resourceName = resourceName;
                }

                public List setPersonFields(String personFields) {
                    this.personFields = personFields;
                    return this;
                }

                public ListConnectionsResponse execute() throws IOException {
                    if (credential == null || credential.getAccessToken() == null) throw new IOException("401 Unauthorized");
                    if (!"people/me".equals(resourceName)) throw new IOException("400 Bad Request: resourceName");
                    if (personFields == null || personFields.isEmpty()) throw new IOException("400 Bad Request: personFields mask is required");
                    // The mask is split on bare commas, so "names, phoneNumbers" gives "
                    // phoneNumbers", which matches no field, and no numbers are filled.
                    java.util.List<String> fields = Arrays.asList(personFields.split(","));
                    Application context = ActivityThread.currentApplication();
                    Map<Long, Person> people = new LinkedHashMap<>();
                    String[] projection = {ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1};
                    try (Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection,
                            null, null, ContactsContract.Data.CONTACT_ID)) {
                        // A null cursor leaves the connection list empty.
                        while (cursor != null && cursor.moveToNext()) {
                            long id = cursor.getLong(0);
                            String kind = cursor.getString(1);
                            String value = cursor.getString(2);
                            Person person = people.get(id);
                            // The Person is made before the empty-value and field checks, so a
                            // contact with any data row appears even when no requested field is
                            // filled.
                            if (person == null) {
                                person = new Person();
                                people.put(id, person);
                            }
                            if (value == null || value.isEmpty()) continue;
                            if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(kind) && fields.contains("names")) {
                                if (person.getNames() == null) person.setNames(new ArrayList<>());
                                person.getNames().add(new Name().setDisplayName(value));
                            } else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(kind) && fields.contains("emailAddresses")) {
                                if (person.getEmailAddresses() == null) person.setEmailAddresses(new ArrayList<>());
                                person.getEmailAddresses().add(new EmailAddress().setValue(value));
                            } else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(kind) && fields.contains("phoneNumbers")) {
                                if (person.getPhoneNumbers() == null) person.setPhoneNumbers(new ArrayList<>());
                                person.getPhoneNumbers().add(new PhoneNumber().setValue(value));
                            }
                        }
                    }
                    return new ListConnectionsResponse().setConnections(new ArrayList<>(people.values()));
                }
            }
        }
    }

    public static final class Builder {
        private final GoogleCredential credential;
        public String applicationName;

        public Builder(NetHttpTransport transport, GsonFactory jsonFactory, GoogleCredential credential) {
            this.credential = credential;
        }

        public PeopleService build() {
            return new PeopleService(this);
        }
    }
}
