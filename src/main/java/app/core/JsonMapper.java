/*
 * Turns JSON objects from server responses into the app's model objects through static parse
 * methods that hold no state, so they can be called in any order. Most fields are read with opt
 * getters, so a missing key yields 0, false or an empty string, while a few required keys use get
 * getters and raise JSONException. Integer codes for types, themes and states are matched by
 * linear search over value arrays, with a fixed fallback when nothing matches. parseUser,
 * parsePost, parseComment and parseCloudTopic are reused inside the larger parsers, and many short
 * methods only delegate to another parser under a second name.
 */
package app.core;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import app.audio.AudioData;
import app.comment2.Stamp;
import app.messages.ConversationPayload;
import app.messages.Message;
import app.messages.MessageFormResponse;
import app.model.TokenInfo;
import app.model.UserState;
import app.model.post.PostTag;
import app.model.ticket.Ticket;
import app.model.ticket.TicketAttachment;
import app.model.ticket.TicketMessage;
import app.model.ticket.TicketStateMapper;
import app.model2.ElteLorResponse;
import app.model2.City;
import app.model2.CityWeather;
import app.model2.Comment;
import app.model2.DisplayTheme;
import app.model2.Edition;
import app.model2.FollowData;
import app.model2.Post;
import app.model2.PostLink;
import app.model2.PostType;
import app.model2.PostWhy;
import app.model2.SignUpResponse;
import app.model2.TextSizes;
import app.model2.TimedItem;
import app.model2.Topic;
import app.model2.User;
import app.model2.UserBrief;
import app.model2.UserProfile;
import app.model2.UserSetting;
import app.model2.UserSource;
import app.text.UrlExtractor;
import app.ui3.WeatherDay;

import enums.ConstantsList;
import app.model.ApiTypeAdapter;
import app.feed.HeadlineEntry;
import app.headline.FeedEntry;
import app.headline.HeadlineStyle;
import logging.Logger2;
import media.MediaUtils;
import app.news.NewsActionType;
import app.news.NewsAttachment;
import app.news.NewsItem;
import app.notificationdata.Notification2;
import app.notificationdata.NotificationAttachment;
import app.notificationdata.NotificationType;
import app.form.Poll;
import app.form.PollAnswer;
import app.form.TimedLabel;
import app.status.StatusParser;
import embed.PairUtils;
import app.model.AppMappers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields and has only static methods, each building new model objects from the JSON it is
 * given.
 */
public final class JsonMapper {

    /**
     * Builds one activity entry. The type code must match one of NewsActionType's values, or the
     * method throws IllegalArgumentException before any attachment is read.
     */
    public static NewsItem parseNewsItem(JSONObject jSONObject) throws JSONException {
        NewsItem newsItem = new NewsItem();
        newsItem.id = jSONObject.optLong("id");
        newsItem.text = jSONObject.optString("text");
        newsItem.mine = jSONObject.optBoolean("mine");
        newsItem.time = jSONObject.optLong("time");
        // The wire code is compared against NewsActionType.toCode of each value in turn, and the
        // first match wins. A missing type reads as 0, so it only succeeds if some value maps to
        // code 0.
        int optInt = jSONObject.optInt("type");
        int[] values = NewsActionType._values();
        int length = values.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                throw new IllegalArgumentException("Invalid NewsAction value: " + optInt);
            } else if (NewsActionType.toCode(values[i]) == optInt) {
                newsItem.type = values[i];
                break;
            } else {
                i++;
            }
        }
        // The attachment is decoded by the ordinal of the resolved type. Ordinals 0 to 4, 7 and 8
        // hold a post, and 5 and 6 hold a user. Any other ordinal leaves attachment unset even
        // when attach is present.
        JSONObject optJSONObject = jSONObject.optJSONObject("attach");
        if (optJSONObject != null) {
            switch (ConstantsList.ordinal(newsItem.type)) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 7:
                case 8:
                    newsItem.attachment = new NewsAttachment(parsePost(optJSONObject));
                    break;
                case 5:
                case 6:
                    newsItem.attachment = new NewsAttachment(parseUser(optJSONObject));
                    break;
            }
        }
        return newsItem;
    }

    /**
     * Copies the full profile flat from the object. Absent scalars fall back to opt defaults, so a
     * profile without followers_count shows 0 rather than failing.
     */
    public static UserProfile parseUserProfile(JSONObject jSONObject) throws JSONException {
        UserProfile userProfile = new UserProfile();
        userProfile.id = jSONObject.optInt("id");
        userProfile.fullName = jSONObject.optString("fullname");
        userProfile.username = jSONObject.optString("username");
        userProfile.defaultLanguage = jSONObject.optInt("default_langue");
        userProfile.defaultCountry = jSONObject.optInt("default_country");
        userProfile.photo = jSONObject.optString("photo");
        userProfile.woman = jSONObject.optInt("iswoman");
        userProfile.verified = jSONObject.optBoolean("verified");
        userProfile.lastConnect = jSONObject.optLong("lastconnect");
        userProfile.reputation = jSONObject.optInt("reputation");
        userProfile.publicKey = jSONObject.optString("public_key");
        jSONObject.optString("private_key");
        userProfile.mine = jSONObject.optBoolean("mine");
        userProfile.isMe = jSONObject.optBoolean("isme");
        userProfile.notifications = jSONObject.optBoolean("notifications");
        userProfile.following = jSONObject.optBoolean("following");
        userProfile.followBack = jSONObject.optBoolean("follow_back");
        userProfile.iBlockedHim = jSONObject.optBoolean("i_blocked_him");
        userProfile.heBlockedMe = jSONObject.optBoolean("he_blocked_me");
        userProfile.notInterested = jSONObject.optBoolean("not_interested");
        userProfile.followersCount = jSONObject.optInt("followers_count");
        userProfile.followingCount = jSONObject.optInt("following_count");
        userProfile.birth = jSONObject.optString("birth");
        userProfile.city = jSONObject.optString("city");
        userProfile.country = jSONObject.optString("country");
        userProfile.relationship = jSONObject.optString("relationship");
        userProfile.work = jSONObject.optString("work");
        userProfile.education = jSONObject.optString("education");
        userProfile.hobbies = jSONObject.optString("hobbies");
        userProfile.bio = jSONObject.optString("bio");
        userProfile.socialProfiles = jSONObject.optString("social_profiles");
        userProfile.joinDate = jSONObject.optString("join_date");
        userProfile.primaryColor = jSONObject.optString("primaryColor");
        userProfile.secondaryColor = jSONObject.optString("secondaryColor");
        userProfile.isPrivate = jSONObject.optBoolean("is_private");
        userProfile.hiddenActivities = jSONObject.optBoolean("is_hidden");
        userProfile.followPending = jSONObject.optBoolean("follow_pending");
        userProfile.showRequestActions = jSONObject.optBoolean("show_request_actions");
        userProfile.partnership = jSONObject.optInt("partnership");
        // followerList and interests are only replaced when their arrays are present. A missing
        // array leaves the field as UserProfile set it, while an empty array yields an empty list.
        // getJSONObject throws JSONException if an element is not an object.
        JSONArray optJSONArray = jSONObject.optJSONArray("followers");
        if (optJSONArray != null) {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < optJSONArray.length(); i++) {
                arrayList.add(parseUser(optJSONArray.getJSONObject(i)));
            }
            userProfile.followerList = arrayList;
        }
        JSONArray optJSONArray2 = jSONObject.optJSONArray("cloud_topics");
        if (optJSONArray2 != null) {
            ArrayList arrayList2 = new ArrayList();
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                // Each interest goes through parseCloudTopic, the same topic parser used for a
                // post's suggested topics.
                arrayList2.add(parseCloudTopic(optJSONArray2.getJSONObject(i2)));
            }
            userProfile.interests = arrayList2;
        }
        return userProfile;
    }

    /**
     * Reads three optional groups: for_you, display and notifications. A missing group leaves the
     * matching fields as UserSetting initialised them.
     */
    public static UserSetting parseSettings(JSONObject jSONObject) throws JSONException {
        UserSetting userSetting = new UserSetting();
        JSONObject optJSONObject = jSONObject.optJSONObject("for_you");
        if (optJSONObject != null) {
            // Inside for_you both flags are required: getBoolean throws JSONException if either is
            // absent or cannot be read as a boolean.
            userSetting.interests = optJSONObject.getBoolean("interests");
            userSetting.latest = optJSONObject.getBoolean("latest");
        }
        JSONObject optJSONObject2 = jSONObject.optJSONObject("display");
        if (optJSONObject2 != null) {
            // The size name is compared to TextSizes.getSizeName of each value from
            // ConstantsList.values(3). The value 2 is kept as fontSize when no name matches.
            String optString = optJSONObject2.optString("size");
            int i = 2;
            int[] sizes = ConstantsList.values(3);
            int length = sizes.length;
            int i2 = 0;
            while (true) {
                if (i2 >= length) {
                    break;
                }
                int i3 = sizes[i2];
                if (TextSizes.getSizeName(i3).equals(optString)) {
                    i = i3;
                    break;
                }
                i2++;
            }
            userSetting.fontSize = i;
            userSetting.darkMode = optJSONObject2.optBoolean("dark");
            // The theme code is matched against DisplayTheme.toCode of each value. Because i is
            // reset to 3 at the top of every pass, the loop ends with 3 unless a match breaks out
            // first.
            int optInt = optJSONObject2.optInt("theme");
            int[] themes = ConstantsList.values(4);
            int length2 = themes.length;
            int i4 = 0;
            while (true) {
                i = 3;
                if (i4 >= length2) {
                    break;
                }
                int i5 = themes[i4];
                if (optInt == DisplayTheme.toCode(i5)) {
                    i = i5;
                    break;
                }
                i4++;
            }
            userSetting.theme = i;
        }
        JSONObject optJSONObject3 = jSONObject.optJSONObject("notifications");
        if (optJSONObject3 != null) {
            userSetting.postNotifications = optJSONObject3.optBoolean("post");
            userSetting.breakingNews = optJSONObject3.optBoolean("breaking_news");
            userSetting.commentsReplies = optJSONObject3.optBoolean("comments_replies");
            userSetting.likes = optJSONObject3.optBoolean("likes");
            userSetting.vibrationOnly = optJSONObject3.optBoolean("vibration_only");
            userSetting.disableNotifications = optJSONObject3.optBoolean("disable_notifications");
            // sleeping_time is nested inside notifications, so the sleep window is only read when
            // both objects exist. start and end default to 0.
            JSONObject optJSONObject4 = optJSONObject3.optJSONObject("sleeping_time");
            if (optJSONObject4 != null) {
                userSetting.sleepingStart = optJSONObject4.optInt("start");
                userSetting.sleepingEnd = optJSONObject4.optInt("end");
            }
        }
        return userSetting;
    }

    /**
     * Returns null for a null object. Otherwise the server type 0, 1 and 2 map to 1, 2 and 3, and
     * every other code, such as 7, maps to 4; a missing type reads as 0 and so becomes 1.
     */
    public static UserSource parseUserInfo(JSONObject jSONObject) {
        UserSource userSource = new UserSource();
        if (jSONObject == null) {
            return null;
        }
        int i = 1;
        userSource.id = jSONObject.optInt("id");
        int optInt = jSONObject.optInt("type");
        if (optInt != 0) {
            if (optInt == 1) {
                i = 2;
            } else if (optInt == 2) {
                i = 3;
            } else {
                i = 4;
            }
        }
        userSource.type = i;
        // fullname is trimmed, so a name made only of spaces becomes empty.
        userSource.fullName = jSONObject.optString("fullname").trim();
        userSource.photo = jSONObject.optString("photo");
        userSource.background = jSONObject.optString("cover_color");
        userSource.publicKey = jSONObject.optString("public_key");
        userSource.userName = jSONObject.optString("username");
        userSource.blocked = jSONObject.optBoolean("blocked");
        userSource.notInterested = jSONObject.optBoolean("not_interested");
        userSource.lastConnect = jSONObject.optInt("lastconnect");
        userSource.reputation = jSONObject.optInt("reputation");
        userSource.followers = jSONObject.optInt("followers");
        userSource.followed = jSONObject.optBoolean("isfollowed");
        jSONObject.optBoolean("follow_pending");
        jSONObject.optBoolean("is_private");
        jSONObject.optBoolean("is_hidden");
        userSource.reads = jSONObject.optInt("reads");
        userSource.posts = jSONObject.optInt("posts");
        userSource.verified = jSONObject.optBoolean("isverified");
        userSource.partnership = jSONObject.optInt("partnership");
        return userSource;
    }

    /**
     * Maps the action string through SignUpResponse.actionOf. It then looks up the next screen by
     * comparing AppMappers.screenName of each value from ConstantsList.values(3) with the next
     * string.
     */
    public static SignUpResponse parseAction(JSONObject jSONObject) {
        SignUpResponse signUpResponse = new SignUpResponse();
        signUpResponse.action = SignUpResponse.actionOf(jSONObject.optString("action"));
        String optString = jSONObject.optString("next");
        int[] steps = ConstantsList.values(3);
        int length = steps.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            int i2 = steps[i];
            if (AppMappers.screenName(i2).equals(optString)) {
                i = i2;
                break;
            }
            i++;
        }
        signUpResponse.id = i;
        signUpResponse.privateKey = jSONObject.optString("privateKey");
        return signUpResponse;
    }

    /**
     * Login results share the sign-up response shape, so this only delegates to parseAction.
     */
    public static SignUpResponse parseLoginResult(JSONObject jSONObject) {
        return parseAction(jSONObject);
    }


    /**
     * Builds the account details from the same action and privateKey keys as parseAction plus
     * name, photo, language and country. It does not resolve a next screen, so id is left unset.
     */
    public static SignUpResponse parseAccount(JSONObject jSONObject) {
        SignUpResponse signUpResponse = new SignUpResponse();
        signUpResponse.action = SignUpResponse.actionOf(jSONObject.optString("action"));
        signUpResponse.privateKey = jSONObject.optString("privateKey");
        signUpResponse.fullName = jSONObject.optString("fullname");
        signUpResponse.userName = jSONObject.optString("username");
        signUpResponse.photo = jSONObject.optString("photo");
        // isWoman is true only when iswomen is exactly 1. A value of 0 or 2, or a missing key,
        // gives false.
        boolean isWoman = true;
        if (jSONObject.optInt("iswomen") != 1) {
            isWoman = false;
        }
        signUpResponse.isWoman = isWoman;
        signUpResponse.defaultLanguage = jSONObject.optInt("default_langue");
        jSONObject.optString("default_langue_code");
        signUpResponse.country = jSONObject.optInt("country");
        return signUpResponse;
    }

    /**
     * Reads the generic status envelope. The status string goes through StatusParser, the message
     * is copied, and the numeric code goes through ApiTypeAdapter.mapType, with a missing code
     * read as 0. No data payload is set; the typed variants below add one.
     */
    public static ElteLorResponse parseStatusResponse(JSONObject jSONObject) {
        ElteLorResponse apiResponse = new ElteLorResponse<>();
        String optString = jSONObject.optString("status");
        String optString2 = jSONObject.optString("message");
        apiResponse.status = StatusParser.parse(optString);
        apiResponse.message = optString2;
        apiResponse.error = ApiTypeAdapter.mapType(jSONObject.optInt("code"));
        return apiResponse;
    }

    /**
     * Reads the same envelope as parseStatusResponse plus the url field as data. A missing url
     * gives an empty string, not null.
     */
    public static ElteLorResponse<String> parseUrlResponse(JSONObject jSONObject) {
        ElteLorResponse<String> apiResponse = new ElteLorResponse<>();
        String optString = jSONObject.optString("status");
        String optString2 = jSONObject.optString("message");
        String optString3 = jSONObject.optString("url");
        apiResponse.status = StatusParser.parse(optString);
        apiResponse.message = optString2;
        apiResponse.error = ApiTypeAdapter.mapType(jSONObject.optInt("code"));
        apiResponse.data = optString3;
        return apiResponse;
    }

    /**
     * Reads a full city record. idcity, namecity and countrycity are required and throw
     * JSONException when missing, while the other keys use opt defaults. A null object returns
     * null instead of throwing.
     */
    public static City parseCity(JSONObject jSONObject) throws JSONException {
        if (jSONObject == null) {
            return null;
        }
        City city = new City();
        city.id = jSONObject.getInt("idcity");
        // namecity goes into code and region into name. parseCityShort fills the same two fields
        // from name and region.
        city.code = jSONObject.getString("namecity");
        city.name = jSONObject.optString("region");
        jSONObject.getInt("countrycity");
        city.slug = jSONObject.optString("state");
        jSONObject.optInt("extendscity");
        // The city's follower count is kept as rank.
        city.rank = jSONObject.optInt("followerscity");
        jSONObject.optInt("followersdeeplink");
        jSONObject.optInt("importantCity");
        jSONObject.optInt("torefresh");
        jSONObject.optDouble("LATITUDE");
        jSONObject.optDouble("LONGITUDE");
        jSONObject.optInt("gpstry");
        jSONObject.optInt("city_ttl_news");
        jSONObject.optLong("city_ttl_news_time");
        jSONObject.optInt("manually");
        jSONObject.optInt("sent_to_sr");
        jSONObject.optInt("verified_ct");
        jSONObject.optDouble("distance");
        return city;
    }

    /**
     * Builds the summary from top-level fields. When full is a non-empty string, it is parsed as a
     * second JSON document holding current conditions, daily forecasts and alerts.
     */
    public static CityWeather parseWeather(JSONObject jSONObject) throws JSONException {
        // optDouble returns NaN, not 0, when a key is absent, so feels_like can be NaN. The same
        // holds for wind_speed and the rain amounts read below.
        CityWeather cityWeather = new CityWeather(jSONObject.optInt("city_id"), jSONObject.optString("city"), jSONObject.optInt("temp"), jSONObject.optDouble("feels_like"), jSONObject.optString("weather"), jSONObject.optString("icon_large"));
        String optString = jSONObject.optString("full");
        if (optString.isEmpty()) {
            return cityWeather;
        }
        // full arrives as an escaped JSON string, so every backslash is stripped before parsing.
        // Text that is still not valid JSON makes the JSONObject constructor throw JSONException
        // out of this method.
        JSONObject jSONObject2 = new JSONObject(optString.replace("\\", ""));
        JSONObject optJSONObject = jSONObject2.optJSONObject("current");
        if (optJSONObject != null) {
            cityWeather.humidity = optJSONObject.optInt("humidity");
            JSONObject optJSONObject2 = optJSONObject.optJSONObject("rain");
            if (optJSONObject2 != null) {
                cityWeather.rain = optJSONObject2.optDouble("1h");
            }
            cityWeather.windSpeed = optJSONObject.optDouble("wind_speed");
            JSONArray optJSONArray = optJSONObject.optJSONArray("weather");
            if (optJSONArray != null) {
                // Only the first element of the weather array supplies main and description.
                JSONObject optJSONObject3 = optJSONArray.optJSONObject(0);
                if (optJSONObject3 != null) {
                    cityWeather.main = optJSONObject3.optString("main");
                    cityWeather.description = optJSONObject3.optString("description");
                }
            }
        }
        JSONArray optJSONArray2 = jSONObject2.optJSONArray("daily");
        // days is only assigned when daily exists. An empty daily array gives an empty list.
        ArrayList arrayList = new ArrayList();
        if (optJSONArray2 != null) {
            for (int i = 0; i < optJSONArray2.length(); i++) {
                JSONObject optJSONObject4 = optJSONArray2.optJSONObject(i);
                WeatherDay weatherDay = new WeatherDay();
                // Forecast times arrive in seconds and are scaled to milliseconds, so a dt of
                // 86400 becomes 86400000. Sunrise, sunset and the alert start are converted the
                // same way.
                weatherDay.date = optJSONObject4.optLong("dt") * 1000;
                JSONObject optJSONObject5 = optJSONObject4.optJSONObject("temp");
                if (optJSONObject5 != null) {
                    weatherDay.tempMin = optJSONObject5.optInt("min");
                    weatherDay.tempMax = optJSONObject5.optInt("max");
                }
                weatherDay.sunsetAt = optJSONObject4.optLong("sunset") * 1000;
                weatherDay.sunriseAt = optJSONObject4.optLong("sunrise") * 1000;
                weatherDay.humidity = optJSONObject4.optInt("humidity");
                JSONObject optJSONObject6 = optJSONObject4.optJSONObject("weather");
                if (optJSONObject6 != null) {
                    // A day's rain amount is read from a nested weather object inside the day, not
                    // from the day itself.
                    weatherDay.rain = optJSONObject6.optDouble("rain");
                }
                JSONObject optJSONObject7 = optJSONObject4.optJSONObject("feels_like");
                if (optJSONObject7 != null) {
                    weatherDay.feelsLike = optJSONObject7.optDouble("day");
                }
                arrayList.add(weatherDay);
            }
            cityWeather.days = arrayList;
        }
        JSONArray optJSONArray3 = jSONObject2.optJSONArray("alerts");
        if (optJSONArray3 != null) {
            // Only the first alert is kept, stored as a TimedItem in location: sender_name as
            // name, event as url, and start converted to milliseconds.
            JSONObject optJSONObject8 = optJSONArray3.optJSONObject(0);
            if (optJSONObject8 != null) {
                TimedItem timedItem = new TimedItem();
                timedItem.name = optJSONObject8.optString("sender_name");
                timedItem.url = optJSONObject8.optString("event");
                timedItem.timestamp = optJSONObject8.optLong("start") * 1000;
                optJSONObject8.optLong("end");
                cityWeather.location = timedItem;
            }
        }
        return cityWeather;
    }

    /**
     * Returns null for null input. The nested user goes through parseUser, which also returns null
     * when user is absent.
     */
    public static Comment parseComment(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        Comment comment = new Comment();
        comment.id = jSONObject.optInt("id");
        comment.postType = PostType.fromCode(jSONObject.optInt("type"));
        comment.postId = jSONObject.optInt("origin");
        comment.postId = jSONObject.optInt("origin");
        comment.subCommentId = jSONObject.optInt("subcomment");
        comment.comment = jSONObject.optString("text");
        comment.photoComment = jSONObject.optString("photo");
        comment.time = jSONObject.optLong("time");
        // likes and dislikes are read as strings and parsed, using "0" when absent. A non-numeric
        // value such as "12k" throws NumberFormatException, which is not a JSONException.
        comment.setLikes(Integer.parseInt(jSONObject.optString("likes", "0")));
        comment.setDislikes(Integer.parseInt(jSONObject.optString("dislikes", "0")));
        comment.isCurrentUserLiked = jSONObject.optBoolean("liked");
        comment.isCurrentUserDisliked = jSONObject.optBoolean("disliked");
        comment.subCommentsCount = jSONObject.optInt("subcomments");
        comment.user = parseUser(jSONObject.optJSONObject("user"));
        comment.mine = jSONObject.optBoolean("mine");
        Logger2.log("json: " + jSONObject);
        String optString = jSONObject.optString("audio_link");
        // An audio clip is attached only when audio_link is non-empty, with audio_duration as its
        // length. Otherwise audioData is null.
        comment.audioData = !optString.isEmpty() ? new AudioData(optString, jSONObject.optLong("audio_duration")) : null;
        Logger2.log("comment.getAudioData: " + comment.audioData);
        comment.mine = jSONObject.optBoolean("mine");
        // The link preview fields are only set when a link object is present.
        JSONObject optJSONObject = jSONObject.optJSONObject("link");
        if (optJSONObject != null) {
            comment.linkTitle = optJSONObject.optString("title");
            comment.linkUrl = optJSONObject.optString("url");
            comment.linkPhoto = optJSONObject.optString("photo");
        }
        return comment;
    }

    /**
     * Reads the status envelope and sets data to a Stamp pairing the caller's string with
     * insert_id, which reads as 0 when absent. parseAddCommentResponse delegates here.
     */
    public static ElteLorResponse<Stamp> parseInsertResponseWithId(String str, JSONObject jSONObject) {
        ElteLorResponse<Stamp> apiResponse = new ElteLorResponse<>();
        String optString = jSONObject.optString("status");
        String optString2 = jSONObject.optString("message");
        long optLong = jSONObject.optLong("insert_id");
        apiResponse.status = StatusParser.parse(optString);
        apiResponse.message = optString2;
        apiResponse.error = ApiTypeAdapter.mapType(jSONObject.optInt("code"));
        apiResponse.data = new Stamp(str, optLong);
        return apiResponse;
    }

    public static ElteLorResponse<Stamp> parseAddCommentResponse(String str, JSONObject jSONObject) {
        return parseInsertResponseWithId(str, jSONObject);
    }


    /**
     * Builds one conversation row. seen becomes flagged, and the other user goes through
     * parseUser. The last message's text and time are stored in a TokenInfo as value and
     * expiresAt.
     */
    public static UserState parseConversation(JSONObject jSONObject) {
        UserState userState = new UserState();
        jSONObject.optLong("id");
        userState.flagged = jSONObject.optBoolean("seen");
        JSONObject optJSONObject = jSONObject.optJSONObject("user");
        if (optJSONObject != null) {
            userState.user = parseUser(optJSONObject);
        }
        JSONObject optJSONObject2 = jSONObject.optJSONObject("last_message");
        if (optJSONObject2 != null) {
            TokenInfo tokenInfo = new TokenInfo();
            tokenInfo.value = optJSONObject2.optString("message");
            tokenInfo.expiresAt = optJSONObject2.optLong("time");
            optJSONObject2.optBoolean("seen");
            userState.token = tokenInfo;
        }
        return userState;
    }

    /**
     * Reads id as a string and parses it, defaulting to "0" when absent. A non-numeric id such as
     * "abc" throws NumberFormatException.
     */
    public static Edition parseCountry(JSONObject jSONObject) {
        Edition edition = new Edition();
        edition.editionId = Integer.parseInt(jSONObject.optString("id", "0"));
        edition.name = jSONObject.optString("name");
        edition.code = jSONObject.optString("code");
        edition.setDefault(jSONObject.optBoolean("default"));
        edition.isSelected = jSONObject.optBoolean("followed");
        return edition;
    }

    /**
     * Reads the compact city form, which uses only optional keys, so a non-null object never
     * throws here. followers goes to rank and followed to active.
     */
    public static City parseCityShort(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        City city = new City();
        city.id = jSONObject.optInt("id");
        city.code = jSONObject.optString("name");
        city.name = jSONObject.optString("region");
        city.slug = jSONObject.optString("state");
        jSONObject.optInt("country");
        city.rank = jSONObject.optInt("followers");
        city.active = jSONObject.optBoolean("followed");
        return city;
    }

    public static City parseFollowCity(JSONObject jSONObject) {
        return parseCityShort(jSONObject);
    }


    /**
     * Expects a block header object and a news array side by side; if either is missing the result
     * is an empty list. Each news object becomes a FeedEntry whose post goes through parsePost.
     */
    public static ArrayList parseNewsBlocks(JSONObject jSONObject) throws JSONException {
        ArrayList arrayList = new ArrayList<>();
        JSONObject block = jSONObject.optJSONObject("block");
        JSONArray news = jSONObject.optJSONArray("news");
        if (news != null && block != null) {
            for (int i = 0; i < news.length(); i++) {
                // Items that are not objects are skipped but still count for i. When index 0 is
                // skipped, no entry receives the header.
                JSONObject item = news.optJSONObject(i);
                if (item != null) {
                    FeedEntry feedEntry = new FeedEntry();
                    feedEntry.style = HeadlineStyle.fromCode(item.optInt("style"));
                    // Only the first entry carries the block header
                    if (i == 0) {
                        feedEntry.icon = block.optString("icon");
                        feedEntry.name = block.optString("name");
                    }
                    feedEntry.post = parsePost(item);
                    arrayList.add(feedEntry);
                }
            }
        }
        Logger2.log(arrayList.toString());
        return arrayList;
    }

    /**
     * Reads the same envelope as parseInsertResponseWithId, but data holds only insert_id, wrapped
     * in a MessageFormResponse. parseSendMessageResponse delegates here.
     */
    public static ElteLorResponse<MessageFormResponse> parseInsertResponse(JSONObject jSONObject) {
        ElteLorResponse<MessageFormResponse> apiResponse = new ElteLorResponse<>();
        String optString = jSONObject.optString("status");
        String optString2 = jSONObject.optString("message");
        long optLong = jSONObject.optLong("insert_id");
        apiResponse.status = StatusParser.parse(optString);
        apiResponse.message = optString2;
        apiResponse.error = ApiTypeAdapter.mapType(jSONObject.optInt("code"));
        apiResponse.data = new MessageFormResponse(optLong);
        return apiResponse;
    }

    /**
     * The other participant goes through parseUser. messages is set on every successful return, as
     * an empty list when the array is missing.
     */
    public static ConversationPayload parseMessages(JSONObject jSONObject) throws JSONException {
        ConversationPayload conversationPayload = new ConversationPayload();
        JSONObject optJSONObject = jSONObject.optJSONObject("user");
        if (optJSONObject != null) {
            conversationPayload.conversation = parseUser(optJSONObject);
        }
        JSONArray optJSONArray = jSONObject.optJSONArray("messages");
        ArrayList arrayList = new ArrayList();
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                Message message = new Message();
                // Every message key is required. getInt, getString and getBoolean throw
                // JSONException for a missing id, message, image, time, seen or mine, and that
                // aborts the whole conversation.
                message.id = optJSONObject2.getInt("id");
                message.message = optJSONObject2.getString("message");
                message.attachment = optJSONObject2.getString("image");
                message.timestamp = optJSONObject2.getInt("time");
                optJSONObject2.getBoolean("seen");
                message.outgoing = optJSONObject2.getBoolean("mine");
                arrayList.add(message);
            }
        }
        conversationPayload.messages = arrayList;
        return conversationPayload;
    }

    /**
     * badgeLevel defaults to 1, not 0, when verified_level is absent.
     */
    public static UserBrief parseUserBrief(JSONObject jSONObject) {
        UserBrief userBrief = new UserBrief();
        jSONObject.optInt("type");
        userBrief.id = jSONObject.optInt("id");
        userBrief.publicKey = jSONObject.optString("fullname");
        userBrief.fullName = jSONObject.optString("photo");
        userBrief.username = jSONObject.optString("username");
        userBrief.verified = jSONObject.optBoolean("isverified");
        jSONObject.optInt("lastconnect");
        userBrief.blocked = jSONObject.optBoolean("isfollowed");
        userBrief.reputation = jSONObject.optInt("partnership");
        userBrief.name = jSONObject.optString("fullname");
        userBrief.photo = jSONObject.optString("photo");
        userBrief.isFollowed = jSONObject.optBoolean("isfollowed");
        userBrief.hasBadge = jSONObject.optBoolean("isverified");
        userBrief.badgeLevel = jSONObject.optInt("verified_level", 1);
        return userBrief;
    }

    /**
     * Resolves the type code by searching NotificationType._values(). Unlike parseNewsItem, an
     * unknown or missing code falls back to 13 instead of throwing.
     */
    public static Notification2 parseNotification(JSONObject jSONObject) throws JSONException {
        int i;
        Notification2 notification2 = new Notification2();
        notification2.id = jSONObject.optInt("id");
        notification2.text = jSONObject.optString("text");
        notification2.time = jSONObject.optLong("time");
        jSONObject.optBoolean("seen");
        jSONObject.optBoolean("clicked");
        int optInt = jSONObject.optInt("type");
        int[] types = NotificationType._values();
        int length = types.length;
        int i2 = 0;
        while (true) {
            if (i2 >= length) {
                i = 13;
                break;
            } else if (NotificationType.toCode(types[i2]) == optInt) {
                i = types[i2];
                break;
            } else {
                i2++;
            }
        }
        notification2.type = i;
        JSONObject optJSONObject = jSONObject.optJSONObject("user");
        if (optJSONObject != null) {
            notification2.user = parseUser(optJSONObject);
        }
        JSONObject optJSONObject2 = jSONObject.optJSONObject("attached");
        if (optJSONObject2 != null) {
            // Ordinals 0, 2 to 5, 8 and 9 attach a comment, and 6 attaches a post. Any other
            // ordinal leaves attachment unset.
            switch (ConstantsList.ordinal(notification2.type)) {
                case 0:
                case 2:
                case 3:
                case 4:
                case 5:
                    notification2.attachment = new NotificationAttachment(parseComment(optJSONObject2));
                    break;
                case 6:
                    notification2.attachment = new NotificationAttachment(parsePost(optJSONObject2));
                    break;
                case 8:
                case 9:
                    notification2.attachment = new NotificationAttachment(parseComment(optJSONObject2));
                    break;
            }
        }
        return notification2;
    }

    /**
     * Builds a post in stages: counters and flags, the nested why, link, suggested users and
     * topics, author and first comment. It then reads the text and poll and runs a chain of media
     * checks that decide how the link is shown, and finally builds the display text with shown
     * links removed. Later checks read flags set by earlier ones, so their order matters.
     */
    public static Post parsePost(JSONObject jSONObject) throws JSONException {
        Post post = new Post();
        post.postType = PostType.fromCode(jSONObject.optInt("type"));
        post.id = jSONObject.optInt("id");
        post.ping = jSONObject.optInt("ping");
        post.photo = jSONObject.optString("photo");
        post.time = jSONObject.optLong("time");
        post.breaking = jSONObject.optInt("isbreaking");
        post.live = jSONObject.optInt("islive");
        post.setLikes(jSONObject.optInt("likes"));
        post.setDislikes(jSONObject.optInt("dislikes"));
        // Negative comment and share counts are clamped, so -1 becomes 0.
        post.comments = Math.max(jSONObject.optInt("comments"), 0);
        post.shares = Math.max(jSONObject.optInt("shares"), 0);
        post.currentUserLiked = jSONObject.optBoolean("liked");
        post.currentUserDisliked = jSONObject.optBoolean("disliked");
        post.mine = jSONObject.optBoolean("mine");
        JSONObject optJSONObject = jSONObject.optJSONObject("why");
        if (optJSONObject != null) {
            int optInt = optJSONObject.optInt("type");
            // The reason code is looked up among ConstantsList.values(7) via PostWhy.toCode,
            // keeping 7 when none matches. The related id defaults to 0.
            int whyType = 7;
            for (int candidate : ConstantsList.values(7)) {
                if (PostWhy.toCode(candidate) == optInt) {
                    whyType = candidate;
                    break;
                }
            }
            post.why = new PostWhy(whyType, optJSONObject.optString("reason"), optJSONObject.optInt("id", 0), optJSONObject.optBoolean("tofollow"));
        }
        JSONObject optJSONObject2 = jSONObject.optJSONObject("link");
        if (optJSONObject2 != null) {
            post.link = new PostLink(optJSONObject2.optString("title"), optJSONObject2.optString("image"), optJSONObject2.optString("url"), optJSONObject2.optString("domain"));
        }
        JSONArray optJSONArray = jSONObject.optJSONArray("users");
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                // Each suggested user goes through parseUser. An element that is not an object
                // gives null from optJSONObject, so a null entry is added.
                post.userToFollow.add(parseUser(optJSONArray.optJSONObject(i)));
            }
        }
        JSONArray optJSONArray2 = jSONObject.optJSONArray("cloudtopics");
        if (optJSONArray2 != null) {
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                // Each suggested topic is parsed, tagged with edition 3 and wrapped in a
                // FollowData with followType 1 before being added.
                Topic parseCloudTopic = parseCloudTopic(optJSONArray2.optJSONObject(i2));
                parseCloudTopic.edition = 3;
                FollowData followData = new FollowData();
                followData.trackingTopicRoom = parseCloudTopic;
                followData.followType = 1;
                post.topicToFollow.add(followData);
            }
        }
        JSONObject optJSONObject3 = jSONObject.optJSONObject("user");
        if (optJSONObject3 != null) {
            post.user = parseUser(optJSONObject3);
        }
        JSONObject optJSONObject4 = jSONObject.optJSONObject("comment");
        if (optJSONObject4 != null) {
            post.firstComment = parseComment(optJSONObject4);
        }
        // The trimmed text is kept whole in textFull. URLs are only extracted when the text
        // contains http, and the resulting list feeds the YouTube, video and embed checks below.
        String trim = jSONObject.optString("text").trim();
        post.textFull = trim;
        ArrayList arrayList2 = new ArrayList();
        if (trim.contains("http") || trim.contains("https")) {
            arrayList2 = UrlExtractor.extractUrls(trim);
        }
        Logger2.log("links: " + arrayList2);
        JSONObject optJSONObject5 = jSONObject.optJSONObject("poll");
        if (optJSONObject5 != null) {
            Poll poll = new Poll();
            int optInt = optJSONObject5.optInt("id");
            String optString = optJSONObject5.optString("question");
            long optLong = optJSONObject5.optLong("duration");
            poll.id = optInt;
            poll.question = optString;
            poll.duration = optLong;
            // Inside a poll, options and each option's id, text and votes are required; a missing
            // one throws JSONException and the whole post fails. voted is optional.
            JSONArray jSONArray = optJSONObject5.getJSONArray("options");
            ArrayList<PollAnswer> arrayList3 = new ArrayList<>();
            for (int i3 = 0; i3 < jSONArray.length(); i3++) {
                JSONObject jSONObject3 = jSONArray.getJSONObject(i3);
                int i4 = jSONObject3.getInt("id");
                String string = jSONObject3.getString("text");
                int i5 = jSONObject3.getInt("votes");
                PollAnswer pollAnswer = new PollAnswer(i4);
                pollAnswer.answer = string;
                pollAnswer.votes = i5;
                pollAnswer.selected = jSONObject3.optBoolean("voted");
                arrayList3.add(pollAnswer);
            }
            poll.answers = arrayList3;
            // The finished poll is stored in the sponsor field.
            post.sponsor = poll;
        }
        // audio_time becomes the clip length for any audio link found below.
        long optLong2 = jSONObject.optLong("audio_time");
        PostLink postLink5 = post.link;
        if (postLink5 != null && !postLink5.url.isEmpty()) {
            String audioUrl = post.link.url;
            // A link whose URL ends in mp3, wav, ogg, aac or flac, such as .../track.mp3, sets
            // pinned and an AudioData attachment. The match is case-sensitive, so .MP3 does not
            // qualify. pinned then keeps the link out of the YouTube check.
            if (Pattern.compile(".*\\.(mp3|wav|ogg|aac|flac)$").matcher(audioUrl).matches()) {
                post.pinned = true;
                post.attachment = new AudioData(post.link.url, optLong2);
            }
        }
        Logger2.log("item.isAudio(): " + post.pinned);
        PostLink postLink6 = post.link;
        if (postLink6 != null && !postLink6.url.isEmpty() && !post.pinned) {
            // For a non-audio link, the YouTube id comes from the link URL, falling back to the
            // first URL in the text. youtubeVideo is true exactly when an id was found.
            String youtubeId = MediaUtils.getYoutubeId(post.link.url);
            if (youtubeId == null && arrayList2.size() > 0) {
                youtubeId = MediaUtils.getYoutubeId((String) arrayList2.get(0));
            }
            post.youtubeVideo = youtubeId != null;
            post.youtubeVideoId = youtubeId;
        }
        // When the previous step found no id, including for audio links and posts without a link,
        // the first text URL is tried here.
        if (!post.youtubeVideo && arrayList2.size() > 0) {
            String youtubeId = MediaUtils.getYoutubeId((String) arrayList2.get(0));
            post.youtubeVideo = youtubeId != null;
            post.youtubeVideoId = youtubeId;
        }
        Logger2.log("id: " + post.youtubeVideoId);
        PostLink postLink7 = post.link;
        if (postLink7 != null && !postLink7.url.isEmpty() && !post.youtubeVideo) {
            // Facebook video detection runs only for a link that is not already a YouTube video.
            post.fbVideo = MediaUtils.isFacebookVideo(post.link.url);
        }
        PostLink postLink8 = post.link;
        if (postLink8 != null && !postLink8.url.isEmpty() && !post.fbVideo) {
            post.vimeoVideo = post.link.url.contains("rumble.com");
        }
        PostLink postLink9 = post.link;
        if (postLink9 != null && !postLink9.url.isEmpty() && !post.fbVideo) {
            post.vimeoVideo = post.link.url.contains("rumble.com");
        }
        PostLink postLink10 = post.link;
        if (postLink10 != null && !postLink10.url.isEmpty() && !post.vimeoVideo) {
            String str2 = post.link.url;
            // The pattern's first group, the path segment after a dailymotion embed/video, /video
            // or dai.ly prefix, is stored in subtitleText, or null when nothing matches.
            // dailymotionVideo only checks the host text.
            Matcher matcher2 = Pattern.compile("(?:https?:\\/\\/)?(?:www\\.)?(?:dailymotion\\.com\\/embed\\/video|\\/video|dai\\.ly)\\/(\\w+)").matcher(str2);
            post.subtitleText = matcher2.find() ? matcher2.group(1) : null;
            String str3 = post.link.url;
            post.dailymotionVideo = str3.contains("dailymotion.com") || str3.contains("dai.ly");
        }
        PostLink postLink11 = post.link;
        if (postLink11 != null && postLink11.url != null && !postLink11.url.isEmpty()) {
            // A link is checked for a direct video first. A non-video link repeats the audio
            // extension test, so pinned and the attachment can also be set here. With no usable
            // link, the first text URL can still mark the post as a video.
            if (MediaUtils.isVideoUrl(postLink11.url)) {
                post.video = true;
                post.videoLink = postLink11.url;
            } else {
                String audioUrl = postLink11.url;
                if (Pattern.compile(".*\\.(mp3|wav|ogg|aac|flac)$").matcher(audioUrl).matches()) {
                    post.pinned = true;
                    post.attachment = new AudioData(postLink11.url, optLong2);
                }
            }
        } else if (arrayList2.size() > 0 && MediaUtils.isVideoUrl((String) arrayList2.get(0))) {
            post.video = true;
            post.videoLink = (String) arrayList2.get(0);
        }
        // An embedded post is looked for only when the text has links, the post has no photo, and
        // it is not a video, YouTube video or Facebook video. findEmbeddedPost returns the id and
        // type as a Pair, or null when there is none.
        if (!arrayList2.isEmpty() && !post.video && post.getPhoto().isEmpty() && !post.youtubeVideo && !post.fbVideo) {
            Pair pair = PairUtils.findEmbeddedPost(arrayList2);
            if (pair == null) {
                post.showEmbeddedPost = false;
            } else {
                post.showEmbeddedPost = true;
                post.embeddedPostId = (Long) pair.first;
                post.embeddedPostType = (PostType) pair.second;
            }
        }
        // Links shown as media, embeds or link previews are removed from the displayed text
        if ((post.video || post.showEmbeddedPost || postLink11 != null || post.youtubeVideo || post.fbVideo) && !arrayList2.isEmpty()) {
            Iterator iterator = arrayList2.iterator();
            while (iterator.hasNext()) {
                trim = trim.replace((String) iterator.next(), "");
            }
        }
        post.textDesc = trim;
        // links keeps every extracted URL, including those removed from textDesc.
        post.links = arrayList2;
        return post;
    }

    /**
     * Works like parseInsertResponseWithId, but the caller's string and insert_id are wrapped in a
     * TimedLabel. parseCreatePostResponse delegates here.
     */
    public static ElteLorResponse<TimedLabel> parseInsertResponseWithText(String str, JSONObject jSONObject) {
        ElteLorResponse<TimedLabel> apiResponse = new ElteLorResponse<>();
        String optString = jSONObject.optString("status");
        String optString2 = jSONObject.optString("message");
        long optLong = jSONObject.optLong("insert_id");
        apiResponse.status = StatusParser.parse(optString);
        apiResponse.message = optString2;
        apiResponse.error = ApiTypeAdapter.mapType(jSONObject.optInt("code"));
        apiResponse.data = new TimedLabel(str, optLong);
        return apiResponse;
    }

    public static ElteLorResponse<TimedLabel> parseCreatePostResponse(String str, JSONObject jSONObject) {
        return parseInsertResponseWithText(str, jSONObject);
    }


    /**
     * Returns null for null input; otherwise id, name and followed become a PostTag. parsePostTag
     * is an alias.
     */
    public static PostTag parseTopic(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        PostTag postTag = new PostTag();
        postTag.id = jSONObject.optLong("id");
        postTag.name = jSONObject.optString("name");
        postTag.isFollowed = jSONObject.optBoolean("followed");
        return postTag;
    }

    /**
     * Returns null for null input; otherwise reads title, time, seen, state and manager.
     */
    public static Ticket parseTicket(JSONObject jSONObject) {
        int i;
        if (jSONObject == null) {
            return null;
        }
        Ticket ticket = new Ticket();
        ticket.id = jSONObject.optInt("id");
        ticket.title = jSONObject.optString("titleTicket");
        ticket.time = jSONObject.optLong("time");
        boolean seen = true;
        // isSeen is true only when seen is exactly 1.
        if (jSONObject.optInt("seen") != 1) {
            seen = false;
        }
        ticket.isSeen = seen;
        int optInt = jSONObject.optInt("state");
        // The state code is compared with TicketStateMapper.toIndex of each value from
        // ConstantsList.values(4). With no match the loop exits with 4, so an unknown state such
        // as 99 becomes 4.
        int[] states = ConstantsList.values(4);
        int length = states.length;
        int i2 = 0;
        while (true) {
            if (i2 >= length) {
                i = 4;
                break;
            }
            i = states[i2];
            if (optInt == TicketStateMapper.toIndex(i)) {
                break;
            }
            i2++;
        }
        ticket.state = i;
        ticket.manager = jSONObject.optInt("manager");
        return ticket;
    }

    /**
     * Returns null for null input. id is required and throws JSONException when missing. The
     * attachment list is empty rather than null when attachments is absent.
     */
    public static TicketMessage parseTicketMessage(JSONObject jSONObject) throws JSONException {
        if (jSONObject == null) {
            return null;
        }
        TicketMessage ticketMessage = new TicketMessage();
        ticketMessage.id = jSONObject.getInt("id");
        ticketMessage.text = jSONObject.optString("titleMessage");
        ticketMessage.text = jSONObject.optString("titleMessage");
        ticketMessage.time = jSONObject.optLong("time");
        JSONObject optJSONObject = jSONObject.optJSONObject("user");
        if (optJSONObject != null) {
            ticketMessage.user = parseUser(optJSONObject);
        }
        ArrayList arrayList = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray("attachments");
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                // Attachments that are not objects are skipped, and only the url of each remaining
                // one is kept, in its text field.
                JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                if (optJSONObject2 != null) {
                    TicketAttachment ticketAttachment = new TicketAttachment();
                    optJSONObject2.optInt("id");
                    ticketAttachment.text = optJSONObject2.optString("url");
                    arrayList.add(ticketAttachment);
                }
            }
        }
        ticketMessage.attachments = arrayList;
        return ticketMessage;
    }

    /**
     * Shared topic parser for profile interests and post suggestions; returns null for null input.
     * description is stored as photo and followers as score.
     */
    public static Topic parseCloudTopic(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        Topic topic = new Topic();
        topic.topicId = jSONObject.optInt("id");
        topic.title = jSONObject.optString("name");
        topic.isInterested = jSONObject.optBoolean("followed");
        topic.type = jSONObject.optInt("type");
        topic.photo = jSONObject.optString("description");
        topic.score = jSONObject.optInt("followers");
        return topic;
    }

    /**
     * Shared author parser used by most other methods in this class; returns null for null input.
     */
    public static User parseUser(JSONObject jSONObject) {
        User user = new User();
        if (jSONObject == null) {
            return null;
        }
        user.userId = jSONObject.optLong("id");
        // Server types 1 and 2 are kept as 1 and 2. Every other code, including a missing type
        // read as 0, becomes 3.
        int optInt = jSONObject.optInt("type");
        int i = 1;
        if (optInt != 1) {
            if (optInt != 2) {
                i = 3;
            } else {
                i = 2;
            }
        }
        user.userType = i;
        user.name = jSONObject.optString("fullname").trim();
        // When fullname is empty after trimming, the username is used as the name, so fullname "
        // " with username "reader" gives name "reader". An empty photo falls back to userphoto in
        // the same way.
        if (user.name.isEmpty()) {
            user.name = jSONObject.optString("username");
        }
        user.photo = jSONObject.optString("photo");
        if (user.photo.isEmpty()) {
            user.photo = jSONObject.optString("userphoto");
        }
        user.userName = jSONObject.optString("username");
        user.isVerified = jSONObject.optBoolean("isverified");
        user.iBlockedHim = jSONObject.optBoolean("i_blocked_him");
        user.heBlockedMe = jSONObject.optBoolean("he_blocked_me");
        user.blocked = jSONObject.optBoolean("blocked");
        user.isMe = jSONObject.optBoolean("isme");
        user.lastConnect = jSONObject.optLong("lastconnect");
        user.karma = jSONObject.optInt("reputation");
        user.toFollow = jSONObject.optBoolean("tofollow");
        user.isFollowed = jSONObject.optBoolean("isfollowed");
        user.why = jSONObject.optString("why");
        user.publicKey = jSONObject.optString("public_key");
        user.partnership = jSONObject.optInt("partnership");
        user.verified = jSONObject.optBoolean("verified");
        user.followPending = jSONObject.optBoolean("follow_pending");
        user.followBack = jSONObject.optBoolean("follow_back");
        user.isPrivate = jSONObject.optBoolean("is_private");
        user.isHiddenActivities = jSONObject.optBoolean("is_hidden");
        user.cover = jSONObject.optString("cover_color");
        return user;
    }

    /**
     * parseBasicResponse, parseResponse and toResponse all return the same status envelope as
     * parseStatusResponse, with no data set.
     */
    public static ElteLorResponse parseBasicResponse(JSONObject jSONObject) {
        return parseStatusResponse(jSONObject);
    }

    public static ElteLorResponse parseResponse(JSONObject jSONObject) {
        return parseStatusResponse(jSONObject);
    }

    public static ElteLorResponse toResponse(JSONObject jSONObject) {
        return parseStatusResponse(jSONObject);
    }

    /**
     * Upload results use the url envelope, so data holds the url field.
     */
    public static ElteLorResponse<String> parseUploadResponse(JSONObject jSONObject) {
        return parseUrlResponse(jSONObject);
    }

    public static PostTag parsePostTag(JSONObject jSONObject) {
        return parseTopic(jSONObject);
    }

    public static UserSource parseUserSource(JSONObject jSONObject) {
        return parseUserInfo(jSONObject);
    }

    /**
     * User activity uses the same schema as news items, so an unknown type throws
     * IllegalArgumentException here too.
     */
    public static NewsItem parseUserActivity(JSONObject jSONObject) throws JSONException {
        return parseNewsItem(jSONObject);
    }

    /**
     * The news of one headlines block (see parseNewsBlocks) as the façade's entries, each with its
     * own style.
     */
    public static ArrayList<HeadlineEntry> parseHeadlineBlock(JSONObject jSONObject) throws JSONException {
        // Only style and post are copied into each HeadlineEntry, so the header icon and name set
        // on the first FeedEntry are dropped.
        ArrayList<HeadlineEntry> entries = new ArrayList<>();
        for (Object row : parseNewsBlocks(jSONObject)) {
            FeedEntry feedEntry = (FeedEntry) row;
            HeadlineEntry entry = new HeadlineEntry();
            // The style already resolved by parseNewsBlocks is converted again, into the feed
            // package's HeadlineStyle, through fromValue.
            entry.style = app.feed.HeadlineStyle.fromValue(feedEntry.style);
            entry.post = feedEntry.post;
            entries.add(entry);
        }
        return entries;
    }

    /**
     * Delegates to parseWeather, so an invalid full string still throws JSONException.
     */
    public static CityWeather parseCityWeather(JSONObject jSONObject) throws JSONException {
        return parseWeather(jSONObject);
    }

    /**
     * Delegates to parseMessages, so any message missing a required key still fails the whole
     * call.
     */
    public static ConversationPayload parseConversationMessages(JSONObject jSONObject) throws JSONException {
        return parseMessages(jSONObject);
    }

    public static ElteLorResponse<MessageFormResponse> parseSendMessageResponse(JSONObject jSONObject) {
        return parseInsertResponse(jSONObject);
    }

    public static Ticket toTicket(JSONObject jSONObject) {
        return parseTicket(jSONObject);
    }

    public static TicketMessage toTicketMessage(JSONObject jSONObject) throws JSONException {
        return parseTicketMessage(jSONObject);
    }

    /**
     * A content language of get_langues.php; "followed" marks one the user reads.
     */
    public static Edition parseLanguage(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        // Unlike parseCountry, this returns null for null input and reads id with optInt. A
        // missing or non-numeric id therefore gives 0 instead of throwing NumberFormatException.
        Edition edition = new Edition(jSONObject.optInt("id"));
        edition.name = jSONObject.optString("name");
        edition.code = jSONObject.optString("code");
        edition.isDefault = jSONObject.optBoolean("default");
        edition.isSelected = jSONObject.optBoolean("followed");
        return edition;
    }
}
