/*
 * Mutable follow state (followed, pending) plus the target it refers to and a numeric followType.
 */
package app.model2;

public final class FollowData {
    public boolean isFollowed = false;
    public boolean isPending = false;

    public Topic trackingTopicRoom;
    public City city;
    public StringPair pair;
    public int followType;

    public FollowData() {
    }

    /**
     * Following a city sets followType to 2.
     */
    public FollowData(City city) {
        this.city = city;
        followType = 2;
    }

    public FollowData(int followType) {

        this.followType = 3;
    }

    @Override
    public String toString() {
        return "FollowData{" +
                "trackingTopicRoom=" + trackingTopicRoom +
                ", city=" + city +
                ", followType=" + followType +
                ", isFollowed=" + isFollowed +
                '}';
    }
}
