package app.parser;

import activity.UserActivity;
import activity.UserActivityAttach;
import app.comment2.UploadedComment;
import app.comment3.TimestampedText;
import app.core.JsonMapper;
import app.model.ApiTypeAdapter;
import app.model.Attachment;
import app.model.City;
import app.model.CityWeather;
import app.model.Comment;
import app.model.Edition;
import app.model.FollowData;
import app.model.ElteLorResponse;
import app.model.Post2;
import app.model.PostLink;
import app.model.PostType;
import app.model.PostWhy;
import app.model.SignUpResponse;
import app.model.Topic;
import app.model.User;
import app.model.UserSetting;
import app.model.UserSource;
import app.model.WeatherInfo;
import app.weather.WeatherDay;
import app.models.HeadlineItem;
import app.news.NewsItem;
import app.notificationdata.Notification2;
import app.notificationdata.NotificationItem;
import app.notificationdata.NotificationTarget;
import app.status.StatusParser;
import app.ui.inbox.ConversationData;
import app.ui.inbox.ConversationItem;
import app.ui.inbox.MessageFormResponse;
import media.MediaUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the backend's JSON replies into the models of api.SocialApi (app.model). The replies are
 * the ones app.core.JsonMapper reads into app.model2; the keys are the same.
 */
public final class ResponseParser {

    private ResponseParser() {
    }

    public static User parseUser(JSONObject json) {
        if (json == null) {
            return null;
        }
        User user = new User();
        user.userId = json.optLong("id");
        // Server type 1 is a user, 2 a source, anything else neither.
        int type = json.optInt("type");
        user.accountType = type == 1 ? 1 : type == 2 ? 2 : 3;
        user.name = json.optString("fullname").trim();
        if (user.name.isEmpty()) {
            user.name = json.optString("username");
        }
        user.photo = json.optString("photo");
        if (user.photo.isEmpty()) {
            user.photo = json.optString("userphoto");
        }
        user.userName = json.optString("username");
        user.email = json.optString("email");
        user.country = json.optString("country");
        user.publicKey = json.optString("public_key");
        user.isBlocked = json.optBoolean("blocked");
        user.isFollowed = json.optBoolean("isfollowed");
        user.isFollowing = json.optBoolean("following");
        user.followers = json.optInt("followers");
        user.lastSeen = json.optLong("lastconnect");
        user.isPublic = !json.optBoolean("is_private");
        user.isWoman = json.optInt("iswoman") == 1;
        user.verifiedSource = json.optBoolean("isverified");
        user.verifiedLevel = json.optInt("partnership");
        return user;
    }

    public static UserSource parseUserSource(JSONObject json) {
        if (json == null) {
            return null;
        }
        UserSource source = new UserSource();
        source.id = json.optInt("id");
        source.type = json.optInt("type");
        source.fullName = json.optString("fullname").trim();
        source.photo = json.optString("photo");
        source.background = json.optString("cover_color");
        source.publicKey = json.optString("public_key");
        source.userName = json.optString("username");
        source.blocked = json.optBoolean("blocked");
        source.notInterested = json.optBoolean("not_interested");
        source.lastConnect = json.optInt("lastconnect");
        source.reputation = json.optInt("reputation");
        source.followers = json.optInt("followers");
        source.isFollowed = json.optBoolean("isfollowed");
        source.reads = json.optInt("reads");
        source.posts = json.optInt("posts");
        source.isVerified = json.optBoolean("isverified");
        source.partnership = json.optInt("partnership");
        source.link = json.optString("link");
        return source;
    }

    public static Topic parseTopic(JSONObject json) {
        if (json == null) {
            return null;
        }
        Topic topic = new Topic();
        topic.id = json.optInt("id");
        topic.title = json.optString("name");
        topic.interest = json.optBoolean("followed");
        topic.type = json.optInt("type");
        topic.cover = json.optString("description");
        topic.score = json.optInt("followers");
        return topic;
    }

    public static Comment parseComment(JSONObject json) {
        if (json == null) {
            return null;
        }
        Comment comment = new Comment();
        comment.commentId = json.optLong("id");
        comment.postType = PostType.fromCode(json.optInt("type"));
        comment.postId = json.optLong("origin");
        // The comment rows read the fields under these names: parentId is the time, createdAt the
        // parent comment, repliesCount and likesCount the likes and dislikes, shares the replies,
        // liked and pinned the user's like and dislike, edited the user's own comment, summary
        // the photo, and ago, photo and cover the link's address, title and image.
        comment.createdAt = json.optLong("subcomment");
        comment.text = json.optString("text");
        comment.summary = json.optString("photo");
        comment.parentId = json.optLong("time");
        comment.setRepliesCount(Integer.parseInt(json.optString("likes", "0")));
        comment.setLikesCount(Integer.parseInt(json.optString("dislikes", "0")));
        comment.liked = json.optBoolean("liked");
        comment.pinned = json.optBoolean("disliked");
        comment.shares = json.optInt("subcomments");
        comment.edited = json.optBoolean("mine");
        comment.user = parseUser(json.optJSONObject("user"));
        JSONObject link = json.optJSONObject("link");
        if (link != null) {
            comment.ago = link.optString("url");
            comment.photo = link.optString("title");
            comment.cover = link.optString("photo");
        }
        return comment;
    }

    public static Attachment parseAttachment(JSONObject json) {
        Attachment attachment = new Attachment();
        attachment.id = json.optInt("id");
        attachment.url = json.optString("url");
        attachment.title = json.optString("title");
        attachment.image = json.optString("image");
        attachment.width = json.optInt("width");
        attachment.height = json.optInt("height");
        return attachment;
    }

    public static Post2 parsePost2(JSONObject json) throws JSONException {
        Post2 post = new Post2();
        post.postType = PostType.fromCode(json.optInt("type"));
        post.id = json.optLong("id");
        // The text is also the caption, which the rows and the post screen show.
        post.caption = post.text = json.optString("text").trim();
        post.photo = json.optString("photo");
        post.createdAt = json.optLong("time");
        // Under the names the rows, the post screen and VoteHelper read: likes and shares are the
        // breaking and live badge flags; likeCount, shareCount and viewCount the like, dislike
        // and share counts; isLocked and isHiddenPost (voteState 1, 2) the user's like, dislike.
        post.likes = json.optInt("isbreaking");
        post.shares = json.optInt("islive");
        post.likeCount = Math.max(json.optInt("likes"), 0);
        post.shareCount = Math.max(json.optInt("dislikes"), 0);
        post.viewCount = Math.max(json.optInt("shares"), 0);
        post.isLocked = json.optBoolean("liked");
        post.isHiddenPost = json.optBoolean("disliked");
        post.voteState = post.isLocked ? 1 : post.isHiddenPost ? 2 : 3;
        post.commentCount = Math.max(json.optInt("comments"), 0);
        post.isPinned = json.optBoolean("pinned");
        // The user's own post (the other version's Post.mine): the post menu offers Delete for it.
        post.isDeleted = json.optBoolean("mine");
        JSONObject why = json.optJSONObject("why");
        if (why != null) {
            post.reason = new PostWhy(why.optInt("type"), why.optString("reason"), why.optInt("id", 0), why.optBoolean("tofollow"));
        }
        JSONObject link = json.optJSONObject("link");
        if (link != null) {
            post.link = new PostLink(link.optString("title"), link.optString("image"), link.optString("url"), link.optString("domain"));
            // The video flag and address that the video list, the video screen and the post detail read
            // (isSponsored, language): a link to a video file, as JsonMapper finds a post's video.
            if (MediaUtils.isVideoUrl(post.link.url)) {
                post.isSponsored = true;
                post.language = post.link.url;
            }
        }
        post.author = parseUser(json.optJSONObject("user"));
        if (post.author != null) {
            post.isFollowed = post.author.isFollowed;
        }
        post.firstComment = parseComment(json.optJSONObject("comment"));
        // A suggestion row's users (type 3) and topics (type 4), as the feed's holders read them.
        JSONArray users = json.optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            post.attachments.add(parseUser(users.optJSONObject(i)));
        }
        JSONArray topics = json.optJSONArray("cloudtopics");
        for (int i = 0; topics != null && i < topics.length(); i++) {
            FollowData topic = new FollowData();
            topic.trackingTopicRoom = parseTopic(topics.optJSONObject(i));
            // The level (1 topic, 2 sub-topic, 3 cloud topic) picks what a tap follows and opens.
            topic.trackingTopicRoom.localState = topic.trackingTopicRoom.type;
            topic.followType = 1;
            post.reactions.add(topic);
        }
        return post;
    }

    /**
     * One headlines block: its news in order, the block's name and icon on the first.
     */
    public static ArrayList parseHeadlines(JSONObject json) throws JSONException {
        ArrayList items = new ArrayList<>();
        JSONObject block = json.optJSONObject("block");
        JSONArray news = json.optJSONArray("news");
        if (news != null && block != null) {
            for (int i = 0; i < news.length(); i++) {
                JSONObject item = news.optJSONObject(i);
                if (item != null) {
                    HeadlineItem headline = new HeadlineItem();
                    headline.style = item.optInt("style");
                    if (i == 0) {
                        headline.icon = block.optString("icon");
                        headline.name = block.optString("name");
                    }
                    headline.news = parsePost2(item);
                    items.add(headline);
                }
            }
        }
        return items;
    }

    public static City parseCity(JSONObject json) {
        if (json == null) {
            return null;
        }
        City city = new City();
        city.id = json.optInt("id");
        city.name = json.optString("name");
        city.region = json.optString("region");
        city.state = json.optString("state");
        city.countryCode = json.optString("country");
        city.active = json.optBoolean("followed");
        return city;
    }

    public static City parseCityItem(JSONObject json) {
        return parseCity(json);
    }

    public static CityWeather parseWeather(JSONObject json) throws JSONException {
        CityWeather weather = new CityWeather(json.optInt("city_id"), json.optString("city"), json.optInt("temp"),
                json.optDouble("feels_like", 0), json.optString("weather"), json.optString("icon_large"));
        String full = json.optString("full");
        JSONObject inner = full.isEmpty() ? new JSONObject() : new JSONObject(full.replace("\\", ""));
        if (!full.isEmpty()) {
            JSONObject current = inner.optJSONObject("current");
            if (current != null) {
                weather.humidity = current.optInt("humidity");
                weather.windSpeed = current.optDouble("wind_speed", 0);
                JSONObject rain = current.optJSONObject("rain");
                if (rain != null) {
                    weather.rain = rain.optDouble("1h", 0);
                }
                JSONArray kinds = current.optJSONArray("weather");
                JSONObject kind = kinds != null ? kinds.optJSONObject(0) : null;
                if (kind != null) {
                    weather.main = kind.optString("main");
                    weather.description = kind.optString("description");
                }
            }
        }
        // The daily forecast and the first alert stand in the "full" document, times in seconds.
        JSONArray daily = inner.optJSONArray("daily");
        for (int i = 0; daily != null && i < daily.length(); i++) {
            JSONObject d = daily.optJSONObject(i);
            WeatherDay day = new WeatherDay();
            day.date = d.optLong("dt") * 1000;
            JSONObject temp = d.optJSONObject("temp");
            if (temp != null) {
                day.tempMin = temp.optInt("min");
                day.tempMax = temp.optInt("max");
            }
            day.sunsetAt = d.optLong("sunset") * 1000;
            day.sunriseAt = d.optLong("sunrise") * 1000;
            day.humidity = d.optInt("humidity");
            day.rain = d.has("weather") ? d.getJSONObject("weather").optDouble("rain", 0) : 0;
            day.feelsLike = d.has("feels_like") ? d.getJSONObject("feels_like").optDouble("day", 0) : 0;
            weather.forecast.add(day);
        }
        JSONArray alerts = inner.optJSONArray("alerts");
        JSONObject alert = alerts != null ? alerts.optJSONObject(0) : null;
        if (alert != null) {
            WeatherInfo info = new WeatherInfo();
            info.icon = alert.optString("sender_name");
            info.description = alert.optString("event");
            info.timestamp = alert.optLong("start") * 1000;
            weather.location = info;
        }
        return weather;
    }

    public static UserSetting parseUserSettings(JSONObject json) throws JSONException {
        app.model2.UserSetting read = JsonMapper.parseSettings(json);
        UserSetting setting = new UserSetting();
        setting.interests = read.interests;
        setting.latest = read.latest;
        setting.size = read.fontSize;
        setting.dark = read.darkMode;
        setting.theme = read.theme;
        setting.post = read.postNotifications;
        setting.breakingNews = read.breakingNews;
        setting.commentsReplies = read.commentsReplies;
        setting.likes = read.likes;
        setting.vibrationOnly = read.vibrationOnly;
        setting.disableNotifications = read.disableNotifications;
        setting.sleepingStart = read.sleepingStart;
        setting.sleepingEnd = read.sleepingEnd;
        return setting;
    }

    /**
     * A reply that carries only a status (and a message): as parseStatus.
     */
    public static ElteLorResponse parse(JSONObject json) {
        return parseStatus(json);
    }

    /**
     * A reply's status, message and error code; the payload stays null.
     */
    public static ElteLorResponse parseStatus(JSONObject json) {
        ElteLorResponse response = new ElteLorResponse<>();
        response.status = StatusParser.parse(json.optString("status"));
        response.message = json.optString("message");
        response.error = ApiTypeAdapter.mapType(json.optInt("code"));
        return response;
    }

    /**
     * An upload's reply: its status and the stored file's URL.
     */
    public static ElteLorResponse<String> parseUploadResponse(JSONObject json) {
        ElteLorResponse<String> response = parseStatus(json);
        response.data = json.optString("url");
        return response;
    }

    /**
     * An added comment's reply: the new comment's id and the photo or GIF that went with it.
     */
    public static ElteLorResponse<UploadedComment> parseUploadedComment(String photo, JSONObject json) {
        ElteLorResponse<UploadedComment> response = parseStatus(json);
        UploadedComment uploaded = new UploadedComment();
        uploaded.commentId = json.optLong("insert_id");
        uploaded.image = photo;
        response.data = uploaded;
        return response;
    }

    /**
     * A new post's reply: the photo that went with it and the new post's id.
     */
    public static ElteLorResponse<TimestampedText> parsePostResponse(String photo, JSONObject json) {
        ElteLorResponse<TimestampedText> response = parseStatus(json);
        response.data = new TimestampedText(photo, json.optLong("insert_id"));
        return response;
    }

    public static ElteLorResponse<MessageFormResponse> parseMessageResponse(JSONObject json) {
        ElteLorResponse<MessageFormResponse> response = parseStatus(json);
        response.data = new MessageFormResponse(json.optLong("insert_id"));
        return response;
    }

    /**
     * The sign-in reply: "LOGIN" (action 1) or "SIGNUP" (action 2) and the session's key.
     */
    public static SignUpResponse parseSignUp(JSONObject json) {
        SignUpResponse signUp = new SignUpResponse();
        signUp.action = app.model2.SignUpResponse.actionOf(json.optString("action"));
        // The sign-in screens read the action as the result code (1 LOGIN, 2 SIGNUP).
        signUp.code = signUp.action;
        signUp.privateKey = json.optString("privateKey");
        signUp.fullName = json.optString("fullname");
        signUp.userName = json.optString("username");
        signUp.photo = json.optString("photo");
        signUp.isWoman = json.optInt("iswoman") == 1;
        signUp.country = json.optInt("country");
        signUp.defaultLanguage = json.optInt("default_langue");
        return signUp;
    }

    /**
     * A row of the notifications tabs in this façade's models: the type and what it is about as
     * JsonMapper reads them, the user and the attached comment or post parsed here.
     */
    public static NotificationItem parseNotification(JSONObject json) throws JSONException {
        Notification2 parsed = JsonMapper.parseNotification(json);
        NotificationItem item = new NotificationItem();
        item.id = parsed.id;
        item.text = parsed.text;
        item.time = parsed.time;
        item.type = parsed.type;
        if (parsed.user != null) {
            item.user = parseUser(json.getJSONObject("user"));
        }
        if (parsed.attachment != null) {
            item.target = new NotificationTarget();
            if (parsed.attachment.post != null) {
                item.target.post = parsePost2(json.getJSONObject("attached"));
            } else {
                item.target.comment = parseComment(json.getJSONObject("attached"));
            }
        }
        return item;
    }

    /**
     * One entry of get_user_activities.php as the profile's tabs list it (app.feed2.FeedAdapter
     * reads its attached post or user): the entry's type decides which, as in parseNewsItem; an
     * entry with neither gets an empty attachment (the adapter's placeholder row).
     */
    public static UserActivity parseActivity(JSONObject json) throws JSONException {
        NewsItem item = JsonMapper.parseNewsItem(json);
        UserActivity activity = new UserActivity();
        activity.id = item.id;
        activity.type = json.optInt("type");
        activity.time = item.time;
        activity.text = item.text;
        if (item.attachment != null && item.attachment.user != null) {
            activity.attached = new UserActivityAttach(parseUser(json.optJSONObject("attach")));
        } else if (item.attachment != null) {
            activity.attached = new UserActivityAttach(parsePost2(json.optJSONObject("attach")));
        } else {
            activity.attached = new UserActivityAttach((Post2) null);
        }
        return activity;
    }

    public static app.model.UserState parseConversation(JSONObject json) {
        return JsonMapper.parseConversation(json);
    }

    /**
     * A conversation's messages (newest first as sent) and the other user.
     */
    public static ConversationData parseConversationData(JSONObject json) throws JSONException {
        ConversationData data = new ConversationData();
        data.user = parseUser(json.optJSONObject("user"));
        ArrayList<ConversationItem> items = new ArrayList<>();
        JSONArray messages = json.optJSONArray("messages");
        if (messages != null) {
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                ConversationItem item = new ConversationItem();
                item.id = message.optLong("id");
                // title is a text message's text, body a photo message's image; selected marks
                // the user's own messages.
                item.title = message.optString("message");
                item.body = message.optString("image");
                item.timestamp = message.optLong("time");
                item.selected = message.optBoolean("mine");
                items.add(item);
            }
        }
        data.items = items;
        return data;
    }

    /**
     * A content language of get_langues.php; "followed" marks one the user reads.
     */
    public static Edition parseLanguage(JSONObject json) {
        if (json == null) {
            return null;
        }
        Edition edition = new Edition();
        edition.id = json.optInt("id");
        edition.name = json.optString("name");
        edition.code = json.optString("code");
        edition.isDefault = json.optBoolean("default");
        edition.isSelected = json.optBoolean("followed");
        return edition;
    }
}
