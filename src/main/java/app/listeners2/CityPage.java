package app.listeners2;

import app.model.City;
import app.model.Post2;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A city's page: the city and its first news, with their ids for the next page's request.
 */
public final class CityPage {
    public City city;
    public ArrayList<Post2> news = new ArrayList<>();
    public HashSet<Long> newsIds = new HashSet<>();
}
