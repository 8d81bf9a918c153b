/*
 * Serializable profile state passed in fragment arguments, from which ProfileMenuFragment picks
 * menu entries and the ids sent in its requests.
 */
package app.ui.profile;

import java.io.Serializable;

public final class ProfileSettings implements Serializable {

    public boolean publicProfile;
    public boolean showActivities;
    public boolean interested;
    public boolean blocked;
    public boolean mine;
    public int userRole = 0;
    public String userId = "";
}
