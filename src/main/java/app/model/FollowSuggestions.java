/*
 * Serializable bundle of suggested users plus two integer lists, all created empty rather than
 * null so callers can add to them directly.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class FollowSuggestions implements Serializable {
    public List<UserToFollow> users = new ArrayList<>();
    public List<Integer> types = new ArrayList<>();
    public List<Integer> ids = new ArrayList<>();
}
