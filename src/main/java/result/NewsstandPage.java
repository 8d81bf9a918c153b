package result;

import app.model2.UserBrief;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One page of the news sources stand and the ids of its sources.
 */
public final class NewsstandPage {
    public ArrayList<UserBrief> items = new ArrayList<>();
    public HashSet<Integer> ids = new HashSet<>();
}
