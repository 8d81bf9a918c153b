/* Stand-in for the People API model ListConnectionsResponse (google-api-services-people, not served), see PeopleService. */
package com.google.api.services.people.v1.model;

import java.util.List;

public class ListConnectionsResponse {

    private List<Person> connections;

    public List<Person> getConnections() {
        return connections;
    }

    public ListConnectionsResponse setConnections(List<Person> connections) {
        this.connections = connections;
        return this;
    }
}
