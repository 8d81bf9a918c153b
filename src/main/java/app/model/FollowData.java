/*
 * Mutable holder for one follow entry, which carries an optional topic, header or city, a numeric
 * followType and followed and hidden flags. The City constructor sets type 2 and the int
 * constructor sets type 3. The no-argument constructor leaves followType at 0 and every reference
 * null.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FollowData {

    @Nullable
    public Topic trackingTopicRoom;

    @Nullable
    public Header header;

    @Nullable
    public City city;
    public int followType;

    public boolean isFollowed = false;
    public boolean isHidden = false;

    public FollowData() {
    }

    // The argument is ignored; this always builds follow type 3.
    public FollowData(int type) {
        this.followType = 3;
    }

    public FollowData(City city) {
        this.city = city;
        this.followType = 2;
    }

    @NonNull
    @Override
    public String toString() {
        // header and isHidden are left out of the printed form.
        return "FollowData{" + "trackingTopicRoom=" + trackingTopicRoom + ", city=" + city + ", followType=" + followType + ", isFollowed=" + isFollowed + '}';
    }
}
