/*
 * Lists the kinds of feed sections, each with a fixed numeric code, and maps some kinds to a
 * localized title. Codes 1 to 12 cover content and follow lists, 100 and 200 the ad kinds, 0
 * HEADER and -1 NON.
 */
package app.feed3;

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
     * The code does not follow declaration order: HEADER has code 0 but ordinal 14.
     */
    public final int code;

    private FeedType(int code) {
        this.code = code;
    }

    /**
     * Several kinds share a title; for example, POSTS and NEWS both use label_latest_posts.
     */
    public final String getTitle(Context context) {
        switch (this) {
            case TRENDING:
                return context.getString(R.string.trending);
            case USERS:
                return context.getString(R.string.label_title_users);
            case CITIES:
                return context.getString(R.string.cities);
            case POSTS:
                return context.getString(R.string.label_latest_posts);
            case NEWS:
                return context.getString(R.string.label_latest_posts);
            case USERS_I_FOLLOW:
                return context.getString(R.string.following);
            case SOURCES_I_FOLLOW:
                return context.getString(R.string.following);
            case USERS_TO_FOLLOW:
                return context.getString(R.string.label_title_to_follow);
            case SOURCES_TO_FOLLOW:
                return context.getString(R.string.label_title_to_follow);
            case CLOUD_TOPICS:
                return context.getString(R.string.topics);
        }

        // SOURCES, USER_FOLLOWERS, both ad kinds, HEADER and NON reach here and get an empty
        // title.
        return "";
    }


}
