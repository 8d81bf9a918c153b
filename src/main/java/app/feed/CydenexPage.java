package app.feed;

import java.util.ArrayList;
import java.util.HashSet;

import app.model2.UserBrief;

/**
 * One page of news stands (cydenex.php): the sources and their ids.
 */
public final class CydenexPage {
    public ArrayList<UserBrief> sources = new ArrayList<>();
    public HashSet<Integer> sourceIds = new HashSet<>();
}
