/*
 * Lists the feed section kinds, each with a fixed numeric code, and maps some kinds to localized
 * titles.
 */
package feed;

import android.content.Context;

import com.eltelor.R;

public enum FeedType {
    TRENDING(1),
    USERS(2),
    SOURCES(3),
    CITIES(4),
    NEWS(5),
    POSTS(6),
    USERS_I_FOLLOW(7),
    SOURCES_I_FOLLOW(8),
    USERS_TO_FOLLOW(9),
    SOURCES_TO_FOLLOW(10),
    USER_FOLLOWERS(11),
    CLOUD_TOPICS(12),
    ADS_POST(100),
    ADS1(200),
    HEADER(0),
    NON(-1);
    /**
     * Set once per constant: 1 to 12 for content kinds, 100 and 200 for the ad kinds, 0 for HEADER
     * and -1 for NON.
     */
    public final int code;

    FeedType(int code) {
        this.code = code;
    }

    public String getTitle(Context context) {
        switch(this) {
            case TRENDING:
                return context.getString(R.string.trending);
            case USERS:
                return context.getString(R.string.label_title_users);
            case NEWS:
            case POSTS:
                return context.getString(R.string.label_latest_posts);
            case CITIES:
                return context.getString(R.string.cities);
            case CLOUD_TOPICS:
                return context.getString(R.string.topics);
            case USERS_I_FOLLOW:
            case SOURCES_I_FOLLOW:
                return context.getString(R.string.following);
            case USERS_TO_FOLLOW:
            case SOURCES_TO_FOLLOW:
                return context.getString(R.string.label_title_to_follow);
        }
        // SOURCES, USER_FOLLOWERS, ADS_POST, ADS1, HEADER and NON have no case above, so they get
        // an empty title.
        return "";
    }
}
