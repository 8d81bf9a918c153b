/*
 * Carries an email address with a first and last name.
 */
package app.model;

import java.io.Serializable;

public final class Credentials implements Serializable {

    public String email;
    public String firstName;
    public String lastName;
}
