package app.city;

import app.model2.City;
import app.model2.Post;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A city's page: the city and its first news, with their ids for the next page's request.
 */
public final class CityProfile {
    public City city;
    public ArrayList<Post> news = new ArrayList<>();
    public HashSet<Long> newsIds = new HashSet<>();
}
