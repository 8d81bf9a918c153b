/*
 * Serializable record of a User, a flagged boolean and a TokenInfo.
 */
package app.model;

import java.io.Serializable;

import app.model2.User;

public final class UserState implements Serializable {

    public User user;
    public boolean flagged;
    public TokenInfo token;

}
