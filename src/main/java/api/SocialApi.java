/*
 * Wraps the backend's endpoints in static calls. Each method builds a JSONObject of request fields
 * and sends it through ApiClient.request, which takes the calling Context, or through
 * ApiClient.buildEncryptedRequest, which takes none. It parses the reply with org.json and hands
 * each entry to ResponseParser or JsonMapper, while uploads to the CDN host build OkHttp multipart
 * bodies and go through ApiClient.execute. Errors are caught inside the methods and come back as
 * an empty or partial list, a null, or an ElteLorResponse whose status is 2, so callers test the
 * result rather than catch exceptions. Paged calls send their page as loop, and feed calls also
 * send the id sets the caller already holds; search_default.php serves many different lists,
 * chosen by the numeric type field, and many write calls record an ActivityLogger event by number.
 */
package api;

import android.app.Activity;
import okhttp3.MultipartBody;
import okhttp3.HttpUrl;
import android.content.Context;
import android.content.SharedPreferences;

import app.status.StatusParser;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.nativead.NativeAd;
import app.analytics.ActivityLogger;
import app.comment.CommentItem;
import app.comment.CommentTree;
import app.comment2.CommentForm;
import app.form.PostForm;
import app.comment3.TimestampedText;
import app.model.UserState;
import app.inbox.ConversationBundle;
import media.MediaUtils;
import app.listeners2.CityPage;
import logging.Logger2;
import app.net.ApiClient;
import app.model.ApiTypeAdapter;
import app.model.Attachment;
import app.model.ElteLorResponse;
import app.model.City;
import app.model.CityWeather;
import app.model.Comment;
import app.model.CountryModel;
import app.model.Credentials;
import app.model.Dimensions;
import app.model.EmojiItem;
import app.model.FollowData;
import app.model.FollowSuggestions;
import app.model.ItemCollection;
import app.model.LinkPreview;
import app.model.Post2;
import app.model.PostType;
import app.model.Reminder;
import app.model.ReportAction;
import app.model2.SearchFilter;
import app.model.SignUpResponse;
import app.model2.DisplayTheme;
import app.model.Topic;
import app.model.TopicSelection;
import app.model.User;
import app.model2.UserProfile;
import app.core.JsonMapper;
import app.model.UserSetting;
import app.model.UserSource;
import app.model.UserToFollow;
import app.models.Converters;
import app.models.FeedItemBundle;
import app.models.HeadlineBundle;
import app.models.HeadlineItem;
import app.models.PostBundle;
import app.parser.ResponseParser;
import app.settings.AppPreferences;
import app.settings.SettingsDatabase;
import app.topic.TopicPage;
import app.ui.BaseActivity;
import app.text.UrlExtractor;
import app.ui.inbox.ConversationData;
import app.ui.inbox.MessageContent;
import app.ui.inbox.MessageFormResponse;
import app.ui.nav.MainNavActivity;
import app.util2.ImageUtils;
import app.util2.ListUtils;
import app.utils.UrlUtils;
import com.eltelor.R;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;
import com.eltelor.presentation.city.CityActivity;
import com.eltelor.presentation.comment.CommentDetailActivity;
import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.post.PostDetailActivity;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;
import com.eltelor.presentation.profile.user.ProfileFollowersActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.search.explore.ExploreMoreActivity;
import com.eltelor.presentation.settings.language.SettingLanguagesActivity;
import com.eltelor.presentation.signup.follow.topics.FollowActivity;
import com.eltelor.presentation.signup.follow.users.FollowUsersActivity;
import com.eltelor.presentation.topic.TopicActivity;
import com.bumptech.glide.Glide;
import app.useractivity.ActivityTab;
import app.model2.TextSizes;

import java.util.ArrayList;
import java.util.HashSet;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import org.json.JSONArray;
import org.json.JSONObject;
import app.comment2.UploadedComment;
import app.ui.LinkExtractor;


/**
 * Holds no fields, so calls share nothing through this class. Outside the network, the state it
 * touches is AppPreferences, SettingsDatabase, Glide's preload cache and the ActivityLogger and
 * Logger2 calls. Each method runs its request inline and returns only after ApiClient hands back
 * the body.
 */
public final class SocialApi {

    /**
     * Asks search_default.php for result type 5 matching query on page loop. The caller's loaded
     * news and post id sets are sent as they are. Each array entry becomes a Post2: a NEWS item's
     * id goes into postIds, a POST item's id into userIds, and an item of any other type goes only
     * into posts. A failure at any step ends the loop, but the bundle still carries whatever was
     * parsed before it, so an empty bundle can mean no results or an error.
     */
    public static PostBundle searchFeedType5(FragmentActivity ctx, HashSet news_loaded, HashSet posts_loaded,
            String query, int page) {
        PostBundle postBundle = new PostBundle();
        ArrayList<Post2> posts = new ArrayList<>();
        HashSet<Long> postIds = new HashSet<>(), userIds = new HashSet<>();
        String link = "https://api.example/data/social/v01/search_default.php";

        try {
            JSONObject json = new JSONObject();
            json.put("loaded_news", news_loaded);
            json.put("loaded_posts", posts_loaded);
            json.put("type", 5);
            json.put("q", query);
            json.put("loop", page);
            // The body must be a bare JSON array. An object body throws at the JSONArray
            // constructor, and the method then returns an empty bundle.
            String response = ApiClient.request(ctx, link, json, 5);

            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Post2 post = ResponseParser.parsePost2(jsonObject);
                if(post.postType == PostType.NEWS){
                    postIds.add(post.id);
                }else if(post.postType == PostType.POST){
                    // userIds receives the ids of POST-type items, not user ids, so code reading
                    // postBundle.userIds must treat them as post ids.
                    userIds.add(post.id);
                }

                posts.add(post);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        postBundle.posts = posts;
        postBundle.postIds = postIds;
        postBundle.userIds = userIds;
        return postBundle;
    }

    /**
     * Same request, parsing and failure handling as searchFeedType5; the only difference is that
     * type is 6, so a change to one usually belongs in both.
     */
    public static PostBundle searchFeedType6(FragmentActivity ctx, HashSet news_loaded, HashSet posts_loaded,
            String query, int page) {
        PostBundle postBundle = new PostBundle();
        ArrayList<Post2> posts = new ArrayList<>();
        HashSet<Long> postIds = new HashSet<>(), userIds = new HashSet<>();
        String link = "https://api.example/data/social/v01/search_default.php";

        try {
            JSONObject json = new JSONObject();
            json.put("loaded_news", news_loaded);
            json.put("loaded_posts", posts_loaded);
            json.put("type", 6);
            json.put("q", query);
            json.put("loop", page);
            String response = ApiClient.request(ctx, link, json, 5);

            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Post2 post = ResponseParser.parsePost2(jsonObject);
                if(post.postType == PostType.NEWS){
                    postIds.add(post.id);
                }else if(post.postType == PostType.POST){
                    userIds.add(post.id);
                }

                posts.add(post);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        postBundle.posts = posts;
        postBundle.postIds = postIds;
        postBundle.userIds = userIds;
        return postBundle;
    }

    public static ArrayList searchCloudTopics(FragmentActivity ctx, String query, int page) {
        ArrayList<Topic> cloudTopics = new ArrayList<>();
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/search_default.php");
            String link = builder.toString();
            JSONObject json = new JSONObject();
            json.put("type", 12);
            json.put("q", query);
            if(page != -1) json.put("loop", page);

            String response = ApiClient.request(ctx, link, json, 5);
            JSONObject jsonObject = new JSONObject(response);
            // getJSONArray throws when cloud_topics is missing or is not an array, so such a reply
            // gives an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray("cloud_topics");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonCloud = jsonArray.getJSONObject(i);

                Topic topic = ResponseParser.parseTopic(jsonCloud);
                topic.localState = 3;

                cloudTopics.add(topic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloudTopics;
    }

    /**
     * Loads one page of following.php, sending the loaded news and post id sets and the page as
     * loop. The reply is parsed and split into postIds and userIds the same way as the search
     * feeds, and each post's link image is preloaded into Glide. Any failure of the request or of
     * parsing returns null instead of a partial bundle, so callers must null-check before reading
     * posts.
     */
    public static PostBundle getFollowingFeed(FragmentActivity ctx, HashSet news_loaded, HashSet posts_loaded,
            int page) {

        PostBundle postBundle = new PostBundle();
        ArrayList<Post2> posts = new ArrayList<>();

        String link = "https://api.example/data/social/v01/following.php";
        HashSet<Long> postIds = new HashSet<>(), userIds = new HashSet<>();

        try {
            JSONObject json = new JSONObject();
            json.put("loaded_news", news_loaded);
            json.put("loaded_posts", posts_loaded);
            json.put("loop", page);
            String response = ApiClient.request(ctx, link, json, 5);

            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                Post2 post = ResponseParser.parsePost2(jsonObject);
                if(post.postType == PostType.NEWS){
                    postIds.add(post.id);
                }else if(post.postType == PostType.POST){
                    userIds.add(post.id);
                }

                try {
                    // Warms Glide's cache with the post's link image. The inner try keeps a
                    // missing link, a null image or a Glide error from ending the page, and the
                    // post is still added below.
                    Glide.with(ctx).load(post.link.image).preload();
                } catch (Exception ex) {
                    // image preloading is best effort
                }

                posts.add(post);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        postBundle.posts = posts;
        postBundle.postIds = postIds;
        postBundle.userIds = userIds;
        return postBundle;
    }

    /**
     * Like getFollowingFeed but against for_you.php, with two extra id sets sent as
     * loaded_news_cache and loaded_posts_cache, and with no image preloading. On failure it
     * returns a partial bundle rather than null, like the search feeds.
     */
    public static PostBundle getForYouFeed(FragmentActivity ctx, HashSet news_loaded, HashSet posts_loaded,
                                           HashSet news_loaded_cache, HashSet posts_loaded_cache,
                                           int page) {
        PostBundle postBundle = new PostBundle();
        ArrayList<Post2> posts = new ArrayList<>();

        String link = "https://api.example/data/social/v01/for_you.php";
        HashSet<Long> postIds = new HashSet<>(), userIds = new HashSet<>();

        try {
            JSONObject json = new JSONObject();
            json.put("loaded_news", news_loaded);
            json.put("loaded_posts", posts_loaded);
            json.put("loaded_news_cache", news_loaded_cache);
            json.put("loaded_posts_cache", posts_loaded_cache);
            json.put("loop", page);
            String response = ApiClient.request(ctx, link, json, 5);

            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Post2 post = ResponseParser.parsePost2(jsonObject);
                if(post.postType == PostType.NEWS){
                    postIds.add(post.id);
                }else if(post.postType == PostType.POST){
                    userIds.add(post.id);
                }

                posts.add(post);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        postBundle.posts = posts;
        postBundle.postIds = postIds;
        postBundle.userIds = userIds;
        return postBundle;
    }

    /**
     * Calls for_you.php with loop -1, hide_posts 1, hide_topics_to_follow 0 and the users and
     * sources hide flags at 1, then reads only cloudtopics from the reply. The reply must be an
     * array whose first element holds that list; an empty array makes getJSONObject(0) throw, and
     * the method returns an empty list. Each topic is marked localState 3 and wrapped in a
     * FollowData of followType 1, the followType every topic-wrapping FollowData in this class
     * uses.
     */
    public static ArrayList getForYouCloudTopics(MainNavActivity ctx) {
        ArrayList<FollowData> cloudTopics = new ArrayList<>();
        String link = "https://api.example/data/social/v01/for_you.php";
        try {
            JSONObject json = new JSONObject();
            json.put("loop", -1);
            json.put("hide_posts", 1);

            json.put("hide_topics_to_follow", 0);
            json.put("hide_users_to_follow", 1);
            json.put("hide_sources_to_follow", 1);

            String response = ApiClient.request(ctx, link, json, 5);
            JSONArray jsonArray = new JSONArray(response);

            JSONObject jsonObject = jsonArray.getJSONObject(0);
            JSONArray cloudPosts = jsonObject.getJSONArray("cloudtopics");
            for (int i = 0; i < cloudPosts.length(); i++) {
                JSONObject jsonTopic = cloudPosts.getJSONObject(i);

                Topic topic = ResponseParser.parseTopic(jsonTopic);
                topic.localState = 3;

                FollowData followData = new FollowData();
                followData.trackingTopicRoom = topic;
                followData.followType = 1;
                cloudTopics.add(followData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloudTopics;
    }

    /**
     * Mirror of getForYouCloudTopics with hide_users_to_follow at 0 instead, reading the users
     * list of the first array element. Users that parseUser returns as null are dropped, and the
     * rest are marked accountType 1.
     */
    public static ArrayList getForYouUsers(MainNavActivity ctx) {
        ArrayList<User> users = new ArrayList<>();
        String link = "https://api.example/data/social/v01/for_you.php";
        try {
            JSONObject json = new JSONObject();
            json.put("loop", -1);
            json.put("hide_posts", 1);

            json.put("hide_topics_to_follow", 1);
            json.put("hide_users_to_follow", 0);
            json.put("hide_sources_to_follow", 1);

            String response = ApiClient.request(ctx, link, json, 5);
            JSONArray jsonArray = new JSONArray(response);

            JSONObject jsonObject = jsonArray.getJSONObject(0);
            JSONArray cloudPosts = jsonObject.getJSONArray("users");
            for (int i = 0; i < cloudPosts.length(); i++) {
                JSONObject jsonUser = cloudPosts.getJSONObject(i);

                User user = ResponseParser.parseUser(jsonUser);
                if (user != null) {
                    user.accountType = 1;
                    users.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Posts an empty JSON object and reads the headline string from the reply. Success sets status
     * 3 and the headline as data. A missing headline makes getString throw, which leaves status 2
     * and data unset.
     */
    public static ElteLorResponse<String> getHeadlineNotification(Context ctx) {
        ElteLorResponse<String> response = new ElteLorResponse<>();
        String link = "https://staging.example/data/social/v01/get_headline_notif.php";
        try {
            JSONObject json = new JSONObject();
            String jsonResponse = ApiClient.request(ctx, link, json, 5);
            JSONObject jsonObject = new JSONObject(jsonResponse);
            String headline = jsonObject.getString("headline");
            response.status = 3;
            response.data = headline;
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Builds the headlines page from headlines.php using the loaded news ids and the page. The
     * reply array mixes single headlines and block entries that expand into several items. Every
     * resulting item's news id is collected into headlineIds and its image preloaded into Glide. A
     * failure part-way returns the items gathered so far.
     */
    public static HeadlineBundle getHeadlines(int page, FragmentActivity ctx, HashSet news_loaded) {
        HeadlineBundle headlineBundle = new HeadlineBundle();
        ArrayList headlines = new ArrayList<>();

        HashSet<Long> postIds = new HashSet<>();

        String link = "https://api.example/data/social/v01/headlines.php";
        try {
            JSONObject json = new JSONObject();
            json.put("loaded_news", news_loaded);
            json.put("loop", page);
            String response = ApiClient.request(ctx, link, json, 5);

            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // optJSONObject returns null for an entry that is not an object, so such an entry
                // is skipped instead of ending the page.
                if (jsonObject != null) {
                    JSONObject jsonObjectBlock = jsonObject.optJSONObject("block");
                    // An entry without a block object is one headline: the entry is parsed as a
                    // post and given its own style.
                    if (jsonObjectBlock == null) {//mono item
                        HeadlineItem headlineItem = new HeadlineItem();
                        // optInt gives 0 when style is absent, and Converters.findKeyForValue
                        // turns that number into the item's style.
                        int type = jsonObject.optInt("style");
                        headlineItem.style = Converters.findKeyForValue(type);

                        Post2 post = ResponseParser.parsePost2(jsonObject);
                        headlineItem.news = post;
                        postIds.add(post.id);

                        headlines.add(headlineItem);

                        try {
                            Glide.with(ctx).load(post.link.image).preload();
                        } catch (Exception ex) {
                            // image preloading is best effort
                        }
                    } else {//block
                        // A block entry is passed whole, not its block field, to parseHeadlines,
                        // which yields several items. Each item's news id is collected and its
                        // image preloaded the same best-effort way as a single headline.
                        ArrayList hl = ResponseParser.parseHeadlines(jsonObject);
                        for (HeadlineItem item : (ArrayList<HeadlineItem>) hl) {
                            postIds.add(item.news.id);
                            try {
                                Glide.with(ctx).load(item.news.link.image).preload();
                            } catch (Exception ex) {
                                // image preloading is best effort
                            }
                        }
                        headlines.addAll(hl);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        headlineBundle.headlines = headlines;
        headlineBundle.headlineIds = postIds;
        return headlineBundle;
    }

    // Builds a link preview by scraping the page's meta tags, title and icon.
    public static LinkPreview getLinkPreview(String url) {
        // These extensions are compared with the text after a URL's last dot, case-sensitively.
        // For example, .../logo.png gives png and matches, while logo.PNG and logo.png?v=2 give
        // PNG and png?v=2 and do not. A URL with no dot is compared whole, because lastIndexOf
        // returns -1 and the substring starts at 0.
        ArrayList imageExtensions = ListUtils.asList(new String[]{"png", "jpeg", "jpg", "svg", "webp"});
        LinkPreview linkPreview = new LinkPreview();
        try {
            Connection connection = Jsoup.connect(url);
            connection.header("User-Agent", "Mozilla");
            connection.header("Accept", "text/html");
            connection.header("Accept-Encoding", "gzip,deflate");
            connection.header("Accept-Language", "it-IT,en;q=0.8,en-US;q=0.6,de;q=0.4,it;q=0.2,es;q=0.2");
            connection.header("Connection", "keep-alive");
            // With these two flags Jsoup parses error pages and non-HTML bodies instead of
            // throwing, so a 404 page still yields whatever tags it holds.
            connection.ignoreHttpErrors(true);
            connection.ignoreContentType(true);
            Document document = connection.get();
            String html = document.html();

            // Image lookup order is og:image as property, then og:image as name, then the other
            // image meta tag as name and then as property. attr on an empty selection returns an
            // empty string, which is what each isEmpty test relies on.
            String image = document.select("head").select("meta[property=og:image]").attr("content");
            if (image.isEmpty()) {
                image = document.select("head").select("meta[name=og:image]").attr("content");
                if (image.isEmpty()) {
                    image = document.select("head").select("meta[name=twitter:image]").attr("content");
                    if (image.isEmpty()) {
                        image = document.select("head").select("meta[property=twitter:image]").attr("content");
                        if (image.isEmpty()) {
                            // As a last resort, every URL UrlExtractor finds in the raw HTML is
                            // scanned twice. The first pass looks for an image-extension URL whose
                            // text contains logo, and the second takes any image-extension URL;
                            // within each pass the first match in list order wins.
                            ArrayList links = UrlExtractor.extractUrls(html);
                            for (String candidate : (ArrayList<String>) links) {
                                if (imageExtensions.contains(candidate.substring(candidate.lastIndexOf(".") + 1))
                                        && candidate.contains("logo")) {
                                    image = candidate;
                                    break;
                                }
                            }
                            if (image.isEmpty()) {
                                for (String candidate : (ArrayList<String>) links) {
                                    if (imageExtensions.contains(candidate.substring(candidate.lastIndexOf(".") + 1))) {
                                        image = candidate;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The head's <title> text with its whitespace normalised, or "" without one.
            String title = document.title();
            // An empty title falls back to og:title as property, then as name, then to the other
            // title meta tag in both spellings. If all of them are empty, the title stays an empty
            // string.
            if (title.isEmpty()) {
                title = document.select("head").select("meta[property=og:title]").attr("content");
                if (title.isEmpty()) {
                    title = document.select("head").select("meta[name=og:title]").attr("content");
                    if (title.isEmpty()) {
                        title = document.select("head").select("meta[name=twitter:title]").attr("content");
                        if (title.isEmpty()) {
                            title = document.select("head").select("meta[property=twitter:title]").attr("content");
                        }
                    }
                }
            }

            // Only og:description as a property attribute is read, so a page without it gets an
            // empty description.
            String description = document.select("head").select("meta[property=og:description]").attr("content");
            String site = UrlUtils.getBaseUrl(url);
            // The host is run through UrlExtractor, and its first match becomes the base for
            // resolving relative image and icon paths. No match makes get(0) throw, and the catch
            // then returns the preview created at the top, which has none of the fields below set.
            String baseUrl = (String) UrlExtractor.extractUrls(UrlUtils.getHost(url)).get(0);

            // The fields are filled only after every lookup above has succeeded, so any failure
            // earlier returns the empty preview from the top of the method.
            linkPreview = new LinkPreview();
            linkPreview.url = url;
            linkPreview.image = UrlUtils.resolve(baseUrl, image);
            linkPreview.title = title;
            linkPreview.description = description;
            linkPreview.domain = site;

            // The favicon is the first link element in head whose href matches the .ico/.png
            // pattern. Without one, the content of the first meta itemprop=image is used instead.
            Elements icons = document.head().select("link[href~=.*\\.(ico|png)]");
            Element icon = icons.isEmpty() ? null : icons.get(0);
            String iconUrl;
            if (icon != null) {
                iconUrl = UrlUtils.resolve(baseUrl, icon.attr("href"));
            } else {
                Elements metaImages = document.head().select("meta[itemprop=image]");
                Element metaImage = metaImages.isEmpty() ? null : metaImages.get(0);
                if (metaImage == null) {
                    // With neither kind of icon, the preview is returned as built, with favicon
                    // left unset.
                    return linkPreview;
                }
                iconUrl = UrlUtils.resolve(baseUrl, metaImage.attr("content"));
            }
            linkPreview.favicon = iconUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return linkPreview;
    }

    /**
     * Loads a page of attachments from cydenex.php, sending the loaded source ids and the page.
     * Each entry is parsed with parseAttachment, and its integer id joins itemIds. A failure
     * part-way returns what was parsed so far.
     */
    public static FeedItemBundle getCydenex(int page, FragmentActivity ctx, HashSet sources_loaded) {
        FeedItemBundle feedItemBundle = new FeedItemBundle();
        ArrayList<Attachment> feedItems = new ArrayList<>();

        HashSet<Integer> itemIds = new HashSet<>();

        String link = "https://api.example/data/social/v01/cydenex.php";
        try {
            JSONObject json = new JSONObject();
            json.put("loaded_sources", sources_loaded);
            json.put("loop", page);
            String response = ApiClient.request(ctx, link, json, 5);

            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                Attachment item = ResponseParser.parseAttachment(jsonObject);

                itemIds.add(item.id);

                feedItems.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        feedItemBundle.feedItems = feedItems;
        feedItemBundle.itemIds = itemIds;
        return feedItemBundle;
    }

    /**
     * Sends the page as loop and the tab as get, then parses each array entry with
     * parseNotification. The list stays untyped because it holds whatever that parser returns; a
     * failure returns the entries read before it.
     */
    public static ArrayList getUserNotifications(FragmentActivity ctx, int tab, int page) {
        ArrayList userNotifications = new ArrayList<>();
        String link = "https://api.example/data/social/v01/get_user_notifications.php";
        try {
            JSONObject json = new JSONObject();
            json.put("loop", page);
            json.put("get", tab);
            String response = ApiClient.request(ctx, link, json, 5);
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonNotification = jsonArray.getJSONObject(i);

                userNotifications.add(ResponseParser.parseNotification(jsonNotification));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userNotifications;
    }

    /**
     * The post type decides which id field carries postId; for example, NEWS with id 42 sends
     * {"news":42,"post":0}. A type that is neither NEWS nor POST sends an empty object. On failure
     * the error goes to Logger2 as well as the stack trace, and the method returns null.
     */
    public static Post2 getPostDetails(long postId, Context ctx, PostType postType) {
        Post2 post = null;
        String link = "https://api.example/data/social/v01/get_post_details.php";
        try {
            JSONObject json = new JSONObject();
            if (postType == PostType.NEWS) {
                json.put("news", postId);
                json.put("post", 0);
            } else if (postType == PostType.POST) {
                json.put("post", postId);
                json.put("news", 0);
            }

            String response = ApiClient.request(ctx, link, json, 5);
            JSONObject jsonObject = new JSONObject(response);

            post = ResponseParser.parsePost2(jsonObject);
        } catch (Exception e) {
            Logger2.logError(e);
            e.printStackTrace();
        }
        return post;
    }

    /**
     * Logs the query, then asks get_search_suggestions.php for keywords, leaving loop out when
     * page is -1. Each string in the keywords array becomes a SearchFilter that starts enabled. A
     * missing keywords array throws and returns an empty list.
     */
    public static ArrayList getSearchSuggestions(SearchExploreActivity ctx,
                                                 String query, int page) {
        ArrayList<SearchFilter> searchFilters = new ArrayList<>();
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/get_search_suggestions.php");
            String link = builder.toString();
            Logger2.logInfo("query: " + query);
            JSONObject json = new JSONObject();
            json.put("q", query);
            if (page != -1) json.put("loop", page);
            String response = ApiClient.request(ctx, link, json, 10);

            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("keywords");
            for (int i = 0; i < jsonArray.length(); i++) {
                String stringData = jsonArray.optString(i);
                SearchFilter sf = new SearchFilter(stringData);
                sf.enabled = true;
                searchFilters.add(sf);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return searchFilters;
    }

    /**
     * search_default.php type 8 reading users. Users that parseUser returns as null are dropped,
     * and the rest are marked accountType 2, as in searchUsersType10, whereas the other user
     * searches here mark them 1.
     */
    public static ArrayList searchUsersType8(BaseActivity ctx,
                                             String query, int page) {
        ArrayList<User> users = new ArrayList<>();
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/search_default.php");
            String link = builder.toString();

            JSONObject json = new JSONObject();
            json.put("type", 8);
            json.put("q", query);
            if (page != -1) json.put("loop", page);
            String response = ApiClient.request(ctx, link, json, 5);

            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonUsers = jsonObject.getJSONArray("users");
            for (int i = 0; i < jsonUsers.length(); i++) {
                JSONObject jsonUser = jsonUsers.getJSONObject(i);

                User user = ResponseParser.parseUser(jsonUser);
                if (user != null) {
                    user.accountType = 2;
                    users.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Same shape as searchUsersType8 with type 10, accountType 2, and 10 as ApiClient.request's
     * last argument instead of 5.
     */
    public static ArrayList searchUsersType10(FragmentActivity ctx, String query, int page) {
        ArrayList<User> users = new ArrayList<>();
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/search_default.php");
            String link = builder.toString();

            JSONObject json = new JSONObject();
            json.put("type", 10);
            json.put("q", query);
            if (page != -1) json.put("loop", page);
            String response = ApiClient.request(ctx, link, json, 10);

            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonUsers = jsonObject.getJSONArray("users");
            for (int i = 0; i < jsonUsers.length(); i++) {
                JSONObject jsonUser = jsonUsers.getJSONObject(i);

                User user = ResponseParser.parseUser(jsonUser);
                if (user != null) {
                    user.accountType = 2;
                    users.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }
    
    /**
     * Type 3 returns its list under sources, not users. Each entry is still parsed as a User, null
     * results are dropped, and the rest are marked accountType 1.
     */
    public static ArrayList searchSources(ExploreMoreActivity ctx, String query,
                                          int page) {
        ArrayList<User> users = new ArrayList<>();
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/search_default.php");
            String link = builder.toString();

            JSONObject json = new JSONObject();
            json.put("type", 3);
            json.put("q", query);
            if (page != -1) json.put("loop", page);
            String response = ApiClient.request(ctx, link, json, 8);

            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonUsers = jsonObject.getJSONArray("sources");
            for (int i = 0; i < jsonUsers.length(); i++) {
                JSONObject jsonUser = jsonUsers.getJSONObject(i);

                User user = ResponseParser.parseUser(jsonUser);
                if (user != null) {
                    user.accountType = 1;
                    users.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Loads one comment and a page of its replies from get_post_comments.php. The post type picks
     * whether the news or the post field carries the id, the other is sent as 0, and commentId
     * goes as subcomment together with the loaded reply ids. The reply's comment object becomes
     * the tree's root, and each entry in comments becomes a child item whose id joins ids.
     */
    public static CommentTree getCommentThread(CommentDetailActivity ctx, long postId,
                                               PostType postType, HashSet loaded,
                                               long commentId, int page) {
        CommentTree commentTree = new CommentTree();
        ArrayList<CommentItem> commentItems = new ArrayList<>();
        HashSet<Long> commentIds = new HashSet<>();

        String link = "https://api.example/data/social/v01/get_post_comments.php";
        try {
            long newsId = 0, postSocialId = 0;
            if (postType == PostType.NEWS) {
                newsId = postId;
            } else if (postType == PostType.POST) {
                postSocialId = postId;
            }

            JSONObject json = new JSONObject();
            json.put("news", newsId);
            json.put("post", postSocialId);
            json.put("subcomment", commentId);
            json.put("loaded_comments", loaded);
            json.put("loop", page);
            String response = ApiClient.request(ctx, link, json, 5);

            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonComment = jsonObject.optJSONObject("comment");
            Comment rootComment = ResponseParser.parseComment(jsonComment);

            // The root item holds the comment in the first constructor slot with kind 1, while
            // replies below use the second slot with kind 2.
            commentTree.root = new CommentItem(rootComment, null, 0, 1);

            JSONArray jsonComments = jsonObject.optJSONArray("comments");
            // A reply without a comments array still yields a tree with a root, empty items and
            // status 2 in count.
            if(jsonComments != null) {
                for (int i = 0; i < jsonComments.length(); i++) {
                    JSONObject jsonObjectComment = jsonComments.getJSONObject(i);

                    Comment comment = ResponseParser.parseComment(jsonObjectComment);
                    commentIds.add(comment.commentId);
                    CommentItem commentItem = new CommentItem(null, comment, 0, 2);
                    commentItems.add(commentItem);
                }
            }
            commentTree.items = commentItems;
            commentTree.ids = commentIds;
            // count is used as a result marker here, 2 after a successful parse and 3 in the
            // catch, so callers tell the two apart by this field.
            commentTree.count = 2;
        } catch (Exception e) {
            commentTree.count = 3;
            e.printStackTrace();
        }
        return commentTree;
    }

    /**
     * Fetches the sub-topics of topicId as a bare array. Each Topic records the parent id in order
     * and is marked localState 2, the value only this loader uses. It is wrapped as a followType 1
     * FollowData, and a failure returns the entries gathered before it.
     */
    public static ArrayList getSubTopics(Context ctx, int topicId) {
        ArrayList<FollowData> subTopics = new ArrayList<>();
        String link = "https://api.example/data/social/v01/get_topic_sub_topics.php";
        try {
            JSONObject json = new JSONObject();
            json.put("topic", topicId);
            String response = ApiClient.request(ctx, link, json, 5);
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonSubtopic = jsonArray.getJSONObject(i);

                Topic subTopic = ResponseParser.parseTopic(jsonSubtopic);
                subTopic.order = topicId;
                subTopic.localState = 2;

                FollowData followData = new FollowData();
                followData.trackingTopicRoom = subTopic;
                followData.followType = 1;
                subTopics.add(followData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subTopics;
    }

    /**
     * Loads a topic page from get_topic_profile.php, sending id, type and the loaded news ids. A
     * reply carrying a status field is treated as a status reply, and any other reply is parsed
     * into a TopicPage held as data. Only NEWS items' ids go into newsIds, but every parsed item
     * is kept in news.
     */
    public static ElteLorResponse getTopicProfile(TopicActivity ctx, int id, int type, HashSet loaded_news) {
        ElteLorResponse response = new ElteLorResponse<>();

        HashSet<Long> newsIds = new HashSet<>();

        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/get_topic_profile.php");
            String link = builder.toString();

            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("type", type);
            json.put("loaded_news", loaded_news);

            String jsonResponse = ApiClient.request(ctx, link, json, 5);
            JSONObject jsonObject = new JSONObject(jsonResponse);

            String status = jsonObject.optString("status");
            // Any non-empty status field marks a status reply. Status and message are copied, and
            // the numeric code is mapped through ApiTypeAdapter into error; a missing code is read
            // as 0.
            if(!status.isEmpty()) {
                response.status = StatusParser.parse(status);
                response.message = jsonObject.optString("message");
                response.error = ApiTypeAdapter.mapType(jsonObject.optInt("code"));
            }else {
                TopicPage topicPage = new TopicPage();

                // Status 3 is the success value set by the profile, weather and
                // headline-notification calls here.
                response.status = 3;

                JSONObject jsonTopic = jsonObject.optJSONObject("topic");
                Topic topic = ResponseParser.parseTopic(jsonTopic);

                ArrayList<Post2> news = new ArrayList<>();

                JSONArray jsonNews = jsonObject.optJSONArray("news");
                if(jsonNews != null){
                    for (int i = 0; i < jsonNews.length(); i++) {
                        JSONObject jsonObjectPost = jsonNews.getJSONObject(i);

                        Post2 post = ResponseParser.parsePost2(jsonObjectPost);
                        if(post.postType == PostType.NEWS){
                            newsIds.add(post.id);
                        }
                        news.add(post);
                    }
                }

                topicPage.topic = topic;
                topicPage.news = news;
                topicPage.newsIds = newsIds;

                response.data = topicPage;
            }
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Posts an empty object to get_topics.php and wraps each returned topic as a followType 1
     * FollowData. Each Topic is marked localState 1, which sets these apart from sub-topics (2)
     * and cloud topics (3).
     */
    public static ArrayList getTopics(BaseActivity ctx) {
        ArrayList<FollowData> topics = new ArrayList<>();
        String link = "https://api.example/data/social/v01/get_topics.php";
        try {
            JSONObject json = new JSONObject();
            String response = ApiClient.request(ctx, link, json, 5);
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonTopic = jsonArray.getJSONObject(i);
                Topic topic = ResponseParser.parseTopic(jsonTopic);
                topic.localState = 1;

                FollowData topicOrCategory = new FollowData();
                topicOrCategory.trackingTopicRoom = topic;
                topicOrCategory.followType = 1;

                topics.add(topicOrCategory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return topics;
    }

    /**
     * search_default.php type 1 reading trending. Each entry's keyword, description and stats
     * strings are stored in a Credentials object's firstName, lastName and email fields, so
     * readers of this list must use those fields in that sense. Absent fields become empty
     * strings.
     */
    public static ArrayList getTrendingKeywords(BaseActivity ctx, String query, int page) {
        ArrayList<Credentials> credentialss = new ArrayList<>();
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/search_default.php");
            String link = builder.toString();

            JSONObject json = new JSONObject();
            json.put("type", 1);
            json.put("q", query);
            if (page != -1) json.put("loop", page);
            String response = ApiClient.request(ctx, link, json, 5);

            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonListDailyTrending = jsonObject.getJSONArray("trending");
            for (int i = 0; i < jsonListDailyTrending.length(); i++) {
                JSONObject jsonObjectDailyTrending = jsonListDailyTrending.getJSONObject(i);
                Credentials credentials = new Credentials();
                credentials.firstName = jsonObjectDailyTrending.optString("keyword");
                credentials.lastName = jsonObjectDailyTrending.optString("description");
                credentials.email = jsonObjectDailyTrending.optString("stats");
                credentialss.add(credentials);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return credentialss;
    }

    /**
     * Type 11 with the he value sent alongside the query. Users that parseUser returns as null are
     * dropped, and the rest are marked accountType 1.
     */
    public static ArrayList searchUsersWithHe(int page, FragmentActivity ctx,
                                              String he, String query) {
        ArrayList<User> users = new ArrayList<>();
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/search_default.php");
            String link = builder.toString();

            JSONObject json = new JSONObject();
            json.put("type", 11);
            json.put("q", query);
            if (page != -1) json.put("loop", page);
            json.put("he", he);

            String response = ApiClient.request(ctx, link, json, 5);

            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonUsers = jsonObject.getJSONArray("users");
            for (int i = 0; i < jsonUsers.length(); i++) {
                JSONObject jsonUser = jsonUsers.getJSONObject(i);

                User user = ResponseParser.parseUser(jsonUser);
                if (user != null) {
                    user.accountType = 1;
                    users.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Type 7 with he, reading users. Users that parseUser returns as null are dropped, and the
     * rest are marked accountType 1.
     */
    public static ArrayList searchFollowers(int page, ProfileFollowersActivity ctx,
                                            String he, String query) {
        ArrayList<User> users = new ArrayList<>();
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/search_default.php");
            String link = builder.toString();

            JSONObject json = new JSONObject();
            json.put("type", 7);
            json.put("q", query);
            if (page != -1) json.put("loop", page);
            json.put("he", he);

            String response = ApiClient.request(ctx, link, json, 5);

            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonUsers = jsonObject.getJSONArray("users");
            for (int i = 0; i < jsonUsers.length(); i++) {
                JSONObject jsonUser = jsonUsers.getJSONObject(i);

                User user = ResponseParser.parseUser(jsonUser);
                if (user != null) {
                    user.accountType = 1;
                    users.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Identical to searchFollowers except that no he field is sent.
     */
    public static ArrayList searchPeople(BaseActivity ctx, String query, int page) {
        ArrayList<User> users = new ArrayList<>();
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/search_default.php");
            String link = builder.toString();

            JSONObject json = new JSONObject();
            json.put("type", 7);
            json.put("q", query);
            if (page != -1) json.put("loop", page);
            String response = ApiClient.request(ctx, link, json, 5);

            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonUsers = jsonObject.getJSONArray("users");
            for (int i = 0; i < jsonUsers.length(); i++) {
                JSONObject jsonUser = jsonUsers.getJSONObject(i);

                User user = ResponseParser.parseUser(jsonUser);
                if (user != null) {
                    user.accountType = 1;
                    users.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Posts a comment, or a reply when subComment is set, to set_add_comment.php. A photo is
     * uploaded to the CDN first, and its URL replaces the tag. The media kind decides the
     * typemedia field, and the result is built by parseUploadedComment from the photo URL and the
     * reply.
     */
    public static ElteLorResponse<UploadedComment> addComment(Context ctx, CommentForm form) {
        ElteLorResponse<UploadedComment> response = new ElteLorResponse<>();
        try {
            long news = 0, post = 0;
            if (form.postType == PostType.NEWS) {
                news = form.postId;
            } else if (form.postType == PostType.POST) {
                post = form.postId;
            }

            // media kind: 1 uploaded photo, 3 tag, 4 none
            int type = 3;
            String url;

            if (form.photo != null) {
                // Only an upload status of 1 or 3 lets the comment go on. Any other status, for
                // example 2, returns at once with the upload's error and message, and nothing is
                // posted.
                ElteLorResponse<String> uploadResponse = uploadPhoto(ImageUtils.encodeToBase64(form.photo));
                if (uploadResponse.status == 0 ||
                        uploadResponse.status != 1 && uploadResponse.status != 3) {
                    response.status = 2;
                    response.error = uploadResponse.error;
                    response.message = uploadResponse.message;
                    return response;
                }
                url = uploadResponse.data;
                type = 1;
            }else if(!form.tag.isEmpty()) {
                url = form.tag;
            }else {
                type = 4;
                url = "";
            }

            JSONObject json = new JSONObject();
            json.put("news", news);
            json.put("post", post);
            json.put("text", form.text);
            json.put("photo", url);
            json.put("subcomment", form.subComment);

            int typeMedia;
            // Media kind to typemedia: 1 gives 0, 3 gives 2, and 4 gives -1. A value of -1 means
            // the field is left out, so a text-only comment carries no typemedia.
            switch (type){
                case 1:
                    typeMedia = 0;
                    break;
                case 3:
                    typeMedia = 2;
                    break;
                default:
                    typeMedia = -1;
                    break;
            }

            if (typeMedia != -1) json.put("typemedia", typeMedia);

            // form.link must be non-null; a null link throws here. Its three fields are sent even
            // when empty.
            json.put("link_title", form.link.title);
            json.put("link_image", form.link.image);
            json.put("link_url", form.link.url);

            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/set_add_comment.php");
            String link = builder.toString();
            String r = ApiClient.request(ctx, link, json, 5);
            JSONObject jsonObject = new JSONObject(r);
            // The success result is the new response returned by parseUploadedComment, not the
            // response object built at the top.
            return ResponseParser.parseUploadedComment(url, jsonObject);
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
            // Event 12 is logged only on this exception path; a successful comment and a failed
            // upload log nothing.
            ActivityLogger.log(ctx, 12);
            return response;
        }
    }

    public static ElteLorResponse<MessageFormResponse> sendConversationMessage(
            Context ctx, MessageContent messageContent) {
        ElteLorResponse<MessageFormResponse> response = new ElteLorResponse<>();
        // Rejects a null message, or one whose text and photo are both empty, without a request or
        // a log event. This check runs outside the try, so a null text or photo throws to the
        // caller.
        if (messageContent == null || messageContent.text.isEmpty() && messageContent.photo.isEmpty()) {
            response.status = 2;
            return response;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("message", messageContent.text);
            json.put("photo", messageContent.photo);
            json.put("he", messageContent.thumbnail);

            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/set_send_conversation_message.php");
            String link = builder.toString();

            String r = ApiClient.request(ctx, link, json, 5);
            JSONObject jsonObject = new JSONObject(r);
            // The parsed reply replaces the local response as a whole, so the status comes from
            // parseMessageResponse.
            response = ResponseParser.parseMessageResponse(jsonObject);
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        // Event 19 is logged on every path past the early return, whether or not the send worked.
        ActivityLogger.log(ctx, 19);
        return response;
    }

    /**
     * Pulls the signed-in user's settings from the server and copies them into local storage. The
     * eight notification reminders are written to SettingsDatabase, and text size and sleep hours
     * to AppPreferences' preferences. Then either the theme or the dark flag is applied. A
     * signed-out user gets status 2 with no request, and a failure at any step stops the copying
     * there.
     */
    public static ElteLorResponse<Void> loadUserSettings(Context ctx) {
        ElteLorResponse<Void> response = new ElteLorResponse<>();
        if(!User.isLoggedIn(ctx)){
            response.status = 2;
            return response;
        }

        AppPreferences appPreferences = AppPreferences.getInstance(ctx);
        String link = "https://api.example/data/social/v01/get_user_settings.php";

        try {
            JSONObject json = new JSONObject();

            String r = ApiClient.request(ctx, link, json, 5);
            // Every backslash in the body is removed before parsing, so an escaped body such as
            // {\"theme\":2} parses as {"theme":2}. Backslashes inside string values are dropped as
            // well.
            r = r.replace("\\","");
            JSONObject jsonObject = new JSONObject(r);

            UserSetting userSetting = ResponseParser.parseUserSettings(jsonObject);

            // The settings ids 111, 112, 71 to 75 and 77 are the same ids updateUserSettings
            // reads, so the two methods stay in step only while these numbers match.
            Reminder reminderInfos = SettingsDatabase.getSetting(111);
            Reminder reminderLatest = SettingsDatabase.getSetting(112);
            Reminder reminderNewPost = SettingsDatabase.getSetting(71);
            Reminder reminderBreakingNews = SettingsDatabase.getSetting(72);
            Reminder reminderCommentsReplies = SettingsDatabase.getSetting(73);
            Reminder reminderLikes = SettingsDatabase.getSetting(74);
            Reminder reminderVibrationOnly = SettingsDatabase.getSetting(75);
            Reminder reminderDisableNotifications = SettingsDatabase.getSetting(77);
            // A setting not stored yet comes back with id 0: each is stored under its own id.
            reminderInfos.id = 111;
            reminderLatest.id = 112;
            reminderNewPost.id = 71;
            reminderBreakingNews.id = 72;
            reminderCommentsReplies.id = 73;
            reminderLikes.id = 74;
            reminderVibrationOnly.id = 75;
            reminderDisableNotifications.id = 77;

            // Each reminder's enabled flag takes the matching server boolean; for example,
            // userSetting.likes goes to setting 74.
            reminderInfos.enabled = userSetting.interests;
            reminderLatest.enabled = userSetting.latest;
            reminderNewPost.enabled = userSetting.post;
            reminderBreakingNews.enabled = userSetting.breakingNews;
            reminderCommentsReplies.enabled = userSetting.commentsReplies;
            reminderLikes.enabled = userSetting.likes;
            reminderVibrationOnly.enabled = userSetting.vibrationOnly;
            reminderDisableNotifications.enabled = userSetting.disableNotifications;

            // replaceSetting writes each reminder in turn. A throw part-way leaves the earlier
            // ones stored and the rest unchanged.
            SettingsDatabase.getInstance(ctx).replaceSetting(reminderInfos);
            SettingsDatabase.getInstance(ctx).replaceSetting(reminderLatest);
            SettingsDatabase.getInstance(ctx).replaceSetting(reminderNewPost);
            SettingsDatabase.getInstance(ctx).replaceSetting(reminderBreakingNews);
            SettingsDatabase.getInstance(ctx).replaceSetting(reminderCommentsReplies);
            SettingsDatabase.getInstance(ctx).replaceSetting(reminderLikes);
            SettingsDatabase.getInstance(ctx).replaceSetting(reminderVibrationOnly);
            SettingsDatabase.getInstance(ctx).replaceSetting(reminderDisableNotifications);

            // Each value gets its own editor and a synchronous commit. updateUserSettings reads
            // these same keys back, leading space included, with defaults of 7 and 23 for the
            // sleep hours.
            SharedPreferences.Editor textSizeEditor = appPreferences.prefs.edit();
            textSizeEditor.putInt(" com.eltelor.KEY_TEXT_SIZE", TextSizes.getSizeCode(userSetting.size));
            textSizeEditor.commit();
            SharedPreferences.Editor sleepingStartEditor = appPreferences.prefs.edit();
            sleepingStartEditor.putInt(" com.eltelor.KEY_MIN_SLEEP_TIME", userSetting.sleepingStart);
            sleepingStartEditor.commit();
            SharedPreferences.Editor sleepingEndEditor = appPreferences.prefs.edit();
            sleepingEndEditor.putInt(" com.eltelor.KEY_MAX_SLEEP_TIME", userSetting.sleepingEnd);
            sleepingEndEditor.commit();
            Logger2.logInfo("userSetting.getThemeType(): "+userSetting.toString());
            // A theme of 4 leaves the theme setting alone and applies only the server's dark flag.
            // Any other value, for example 1, is stored as the theme and the dark flag is ignored.
            if(userSetting.theme != 4){
                appPreferences.setTheme(userSetting.theme);
            }else {
                appPreferences.setDarkMode(userSetting.dark);
            }
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Creates a post through create_new_post.php. A local bitmap is uploaded with a watermark and
     * its URL becomes the photo, and otherwise the given photo or gif URL is used. A supported
     * link's preview image is re-hosted through uploadFromUrl. The result is built by
     * parsePostResponse from the photo URL and the reply.
     */
    public static ElteLorResponse<TimestampedText> createPost(Context ctx, PostForm form) {
        ElteLorResponse<TimestampedText> response = new ElteLorResponse<>();
        // A video post's link is its uploaded video (sent as link_url, as the backend's videos list reads it).
        if (form.videoUrl != null) form.linkUrl = form.videoUrl;
        // Rejects a post that has none of bitmap, non-blank text, photo, gif, link and city; text
        // of only spaces, for example, counts as empty. The error message comes from the app's
        // string resources, and no request is made.
        if (form.photoBitmap == null && (form.text == null || form.text.trim().isEmpty()) &&
                (form.photo == null || form.photo.isEmpty()) && (form.gif == null || form.gif.isEmpty()) &&
                (form.linkUrl == null || form.linkUrl.isEmpty()) && (form.city == null || form.city.isEmpty())) {
            response.status = 2;
            response.message = ctx.getString(R.string.error_empty_post);
            return response;
        }

        String link = "https://api.example/data/social/v01/create_new_post.php";

        try {
            String url = "";

            if(form.photoBitmap != null){
                ElteLorResponse<String> uploadResponse =
                        uploadPhotoWithWatermark(
                                ImageUtils.encodeToBase64(
                                        form.photoBitmap));
                // Only upload statuses 0 and 2 abort. Any other status, 1 and 3 included, goes on
                // with the upload's data as the photo URL.
                if (uploadResponse.status == 0
                        || uploadResponse.status == 2) {
                    response.status = 2;
                    response.error = uploadResponse.error;
                    response.message = uploadResponse.message;
                    return response;
                }
                url = uploadResponse.data;
            }else {
                // Without a bitmap, the photo string wins over gif. With neither, photo is sent as
                // an empty string.
                if(form.photo != null && !form.photo.isEmpty())
                    url = form.photo;
                else if(form.gif != null && !form.gif.isEmpty())
                    url = form.gif;
            }
            String imageLink = form.linkPhoto;
            try{
                // When the post links to a URL that MediaUtils accepts, the link's preview image,
                // linkPhoto, is re-hosted. uploadFromUrl hands back the new URL, the original link
                // on failure, or the raw reply when that reply is not JSON, and an exception here
                // keeps linkPhoto.
                if(form.linkUrl !=null && !form.linkUrl.isEmpty() && MediaUtils.isSupportedLink(form.linkUrl)){
                    imageLink = uploadFromUrl(imageLink);
                }
            }catch (Exception e){
                // keep the original image link
            }

            JSONObject json = new JSONObject();

            json.put("city", 0);
            json.put("text", form.text);
            json.put("photo", url);
            json.put("link_url", form.linkUrl);
            json.put("link_title", form.linkTitle);
            json.put("link_image", imageLink);
            json.put("link_description", form.linkDescription);

            String r = ApiClient.request(ctx, link, json, 5);
            JSONObject jsonObject = new JSONObject(r);
            // The returned response comes from parsePostResponse, not the local one.
            return ResponseParser.parsePostResponse(url, jsonObject);
        } catch (Exception e) {
            response.status = 2;
            response.message = ctx.getString(R.string.error_unknown);
            e.printStackTrace();
            // Event 4 is logged only when an exception ends the post.
            ActivityLogger.log(ctx, 4);
            return response;
        }
    }

    /**
     * Loads a source profile and a page of its items from get_source_profile.php. The source
     * object becomes the profile, and every item goes into items. Both NEWS and POST ids go into
     * selectedIds, while items of other types are kept without their ids. Any failure returns null
     * rather than a partial selection.
     */
    public static TopicSelection getSourceProfile(ProfileSourceActivity ctx, String sourceId,
                                                  HashSet loaded_news) {
        TopicSelection topicSelection = new TopicSelection();
        HashSet<Long> newsIds = new HashSet<>();
        ArrayList<Post2> news = new ArrayList<>();

        UserSource source = new UserSource();

        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/get_source_profile.php");
            String link = builder.toString();

            JSONObject json = new JSONObject();
            json.put("source", sourceId);
            json.put("loaded_news", loaded_news);

            String jsonResponse = ApiClient.request(ctx, link, json, 5);
            JSONObject jsonObject = new JSONObject(jsonResponse);

            JSONObject js = jsonObject.optJSONObject("source");
            source = ResponseParser.parseUserSource(js);

            JSONArray jsonNews = jsonObject.optJSONArray("news");
            if(jsonNews != null){
                for (int i = 0; i < jsonNews.length(); i++) {
                    JSONObject jsonObjectPost = jsonNews.getJSONObject(i);

                    Post2 post = ResponseParser.parsePost2(jsonObjectPost);
                    if(post.postType == PostType.NEWS){
                        newsIds.add(post.id);
                    }else if(post.postType == PostType.POST){
                        newsIds.add(post.id);
                    }
                    news.add(post);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        topicSelection.selectedIds = newsIds;
        topicSelection.items = news;
        topicSelection.profile = source;
        return topicSelection;
    }

    /**
     * Sends the user key, the source number and the action's code to set_block_ignore_user.php,
     * and returns the parsed status. Event 24 is logged afterwards whether or not the call worked;
     * reportAd uses the same number.
     */
    public static ElteLorResponse setBlockIgnoreUser(FragmentActivity ctx, String userKey,
                                                    int source, ReportAction action) {
        ElteLorResponse response = new ElteLorResponse<>();
        String link = "https://api.example/data/social/v01/set_block_ignore_user.php";
        try {
            JSONObject json = new JSONObject();
            json.put("source", source);
            json.put("user", userKey);
            json.put("type", action.code);
            String r = ApiClient.request(ctx, link, json, 5);

            JSONObject jsonObject = new JSONObject(r);
            response = ResponseParser.parseStatus(jsonObject);
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        ActivityLogger.log(ctx, 24);
        return response;
    }

    /**
     * Fetches follow suggestions, sending the already-loaded user and source id lists and the
     * page. Each entry is parsed as a UserSource, and its id is sorted by type into one of two key
     * lists.
     */
    public static FollowSuggestions getUsersToFollow(FollowUsersActivity ctx, int page,
                                                     ArrayList users_loaded, ArrayList sources_loaded) {
        FollowSuggestions followSuggestions = new FollowSuggestions();

        ArrayList<UserToFollow> usersToFollow = new ArrayList<>();
        ArrayList<Integer> usersKeys = new ArrayList<>();
        ArrayList<Integer> sourcesKeys = new ArrayList<>();

        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/get_users_to_follow.php");
            String link = builder.toString();
            JSONObject json = new JSONObject();
            json.put("loaded_users", users_loaded);
            json.put("loaded_sources", sources_loaded);
            json.put("loop", page);

            String r = ApiClient.request(ctx, link, json, 5);
            JSONArray jsonArray = new JSONArray(r);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                UserToFollow userToFollow = new UserToFollow();
                UserSource userSource = ResponseParser.parseUserSource(jsonObject);
                if (userSource != null) {
                    userToFollow.type = userSource.type;
                    userToFollow.user = userSource;

                    // Type 2 ids go to the list stored as followSuggestions.types, and type 3 ids
                    // to the list stored as ids. For example, an entry {type 3, id 9} adds 9 to
                    // ids, while other types add no key.
                    if (userToFollow.type == 2) {
                        usersKeys.add(userSource.id);
                    } else if (userToFollow.type == 3) {
                        sourcesKeys.add(userSource.id);
                    }

                }
                // The entry is added even when parseUserSource returned null, which leaves a
                // UserToFollow with no user in the list.
                usersToFollow.add(userToFollow);
            }

            // These fields are set only after the whole array has parsed, so any failure leaves
            // the FollowSuggestions with its defaults.
            followSuggestions.users = usersToFollow;
            followSuggestions.types = usersKeys;
            followSuggestions.ids = sourcesKeys;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return followSuggestions;
    }

    /**
     * Checks a login by email plus an emailed code, a Google token or a Firebase token, whichever
     * are non-empty, over buildEncryptedRequest. A status of 2 carries the mapped error and
     * message; any other status is parsed as a SignUpResponse. After a parsed response, the action
     * and the credentials that were sent decide which sign-in events are logged.
     */
    public static ElteLorResponse verifyLoginCode(FragmentActivity ctx, String email,
                                                 String code, String googleToken,
                                                 String firebaseToken) {
        AppPreferences appPreferences = AppPreferences.getInstance(ctx);
        ElteLorResponse response = new ElteLorResponse<>();
        String link = "https://api.example/data/social/v02/login_verification_check_code.php";
        try {
            JSONObject json = new JSONObject();
            json.put("email", email);
            // Empty values are left out of the request. A null one throws at its isEmpty check and
            // ends as status 2 with no data, so the logging block below is skipped.
            if (!code.isEmpty()) {
                json.put("code", code);
            }
            if (!googleToken.isEmpty()) {
                json.put("google_token", googleToken);
            }
            if (!firebaseToken.isEmpty()) {
                json.put("firebase_token", firebaseToken);
            }
            json.put("source", "22");
            // The three UTM values come from stored preferences, each with the same literal
            // default when unset.
            json.put("utm_source", appPreferences.prefs.getString(" com.eltelor.KEY_UTC_SOURCE", "law3lm"));
            json.put("utm_medium", appPreferences.prefs.getString(" com.eltelor.KEY_UTC_MEDIUM", "law3lm"));
            json.put("utm_campaign", appPreferences.prefs.getString(" com.eltelor.KEY_UTC_CAMPAIGN", "law3lm"));
            String r = ApiClient.buildEncryptedRequest(link, json, 5);

            JSONObject jsonObject = new JSONObject(r);

            // Status 2 is the only error branch. Any other parsed status, including 0, is read as
            // a sign-up body.
            response.status = StatusParser.parse(jsonObject.optString("status"));
            if (response.status == 2) {
                int errorCode = jsonObject.optInt("code");
                String message = jsonObject.optString("message");
                response.error = ApiTypeAdapter.mapType(errorCode);
                response.message = message;
                response.data = null;
            } else {
                SignUpResponse signUpResponse = ResponseParser.parseSignUp(jsonObject);
                response.data = signUpResponse;
            }
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }

        // Logs one event for each credential that was sent. Action 1 uses type 3 with 5 for code,
        // 4 for Google and 6 for Firebase, and action 2 uses type 2 with 2, 1 and 3. For example,
        // action 2 with a code and a Google token logs (2,2) and (1,2), and any other action logs
        // nothing.
        if (response.status != 0 && response.data != null) {
            switch (((SignUpResponse) response.data).action){
                case 1:
                    if(!code.isEmpty()) {
                        ActivityLogger.logWithType(ctx, 5, 3);
                    }
                    if(!googleToken.isEmpty()) {
                        ActivityLogger.logWithType(ctx, 4, 3);
                    }
                    if(!firebaseToken.isEmpty()) {
                        ActivityLogger.logWithType(ctx, 6, 3);
                    }
                    break;
                case 2:
                    if(!code.isEmpty()) {
                        ActivityLogger.logWithType(ctx, 2, 2);
                    }
                    if(!googleToken.isEmpty()) {
                        ActivityLogger.logWithType(ctx, 1, 2);
                    }
                    if(!firebaseToken.isEmpty()) {
                        ActivityLogger.logWithType(ctx, 3, 2);
                    }
                    break;
            }
        }

        return response;
    }

    /**
     * Type 9 search reading users, with 30 as ApiClient.request's last argument, the highest in
     * this class. Users that parseUser returns as null are dropped, and the rest are marked
     * accountType 1.
     */
    public static ArrayList searchUsersType9(FragmentActivity ctx, String query, int page) {
        ArrayList<User> users = new ArrayList<>();
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/search_default.php");
            String link = builder.toString();

            JSONObject json = new JSONObject();
            json.put("type", 9);
            json.put("q", query);
            if (page != -1) json.put("loop", page);
            String response = ApiClient.request(ctx, link, json, 30);

            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonUsers = jsonObject.getJSONArray("users");
            for (int i = 0; i < jsonUsers.length(); i++) {
                JSONObject jsonUser = jsonUsers.getJSONObject(i);

                User user = ResponseParser.parseUser(jsonUser);
                if (user != null) {
                    user.accountType = 1;
                    users.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Posts the message id to delete_my_message.php and returns nothing, so the caller gets no
     * result. Event 20 is logged whether or not the call worked.
     */
    public static void deleteMessage(ConversationActivity ctx, long messageId) {
        ElteLorResponse response = new ElteLorResponse<>();
        try {
            JSONObject json = new JSONObject();
            json.put("id", messageId);

            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/delete_my_message.php");
            String link = builder.toString();

            String r = ApiClient.request(ctx, link, json, 5);
            JSONObject jsonObject = new JSONObject(r);
            ResponseParser.parseStatus(jsonObject);
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        ActivityLogger.log(ctx, 20);
    }

    /**
     * Type 2 search reading users, taking any Context rather than an activity. Users that
     * parseUser returns as null are dropped, and the rest are marked accountType 1.
     */
    public static ArrayList searchUsersType2(Context ctx, String query, int page) {
        ArrayList<User> users = new ArrayList<>();
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/search_default.php");
            String link = builder.toString();

            JSONObject json = new JSONObject();
            json.put("type", 2);
            json.put("q", query);
            if (page != -1) json.put("loop", page);
            String response = ApiClient.request(ctx, link, json, 8);

            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonUsers = jsonObject.getJSONArray("users");
            for (int i = 0; i < jsonUsers.length(); i++) {
                JSONObject jsonUser = jsonUsers.getJSONObject(i);

                User user = ResponseParser.parseUser(jsonUser);
                if (user != null) {
                    user.accountType = 1;
                    users.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Sends the city id with follow as 1 or 0, and copies the parsed status and message into the
     * response. Event 27 for a follow or 28 for an unfollow is logged after the call whatever its
     * outcome.
     */
    public static ElteLorResponse<Void> setFollowCity(Context ctx, int cityId, boolean follow) {
        ElteLorResponse<Void> response = new ElteLorResponse<>();
        String url = "https://api.example/data/social/v01/set_user_follow_city.php";
        try {
            JSONObject json = new JSONObject();
            json.put("city", cityId);
            json.put("follow", follow ? 1 : 0);
            String response2 = ApiClient.request(ctx, url, json, 5);
            JSONObject jsonObject = new JSONObject(response2);
            String status = jsonObject.optString("status");
            String message = jsonObject.optString("message");
            response.status = StatusParser.parse(status);
            response.message = message;
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        ActivityLogger.log(ctx, follow ? 27 : 28);
        return response;
    }

    /**
     * Asks get_visitor_country_langue.php, without a Context, for the visitor's country and
     * language. The Dimensions object only carries the two ids: height holds the country id and
     * width the language id. A missing object leaves that side at its default, and a failure
     * returns the defaults.
     */
    public static Dimensions getVisitorCountryLanguage() {
        Dimensions dimensions = new Dimensions();
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/get_visitor_country_langue.php");
            String link = builder.toString();
            JSONObject json = new JSONObject();

            String jsonResponse = ApiClient.buildEncryptedRequest(link, json, 5);
            JSONObject jsonObject = new JSONObject(jsonResponse);

            JSONObject jsonObjectCountry = jsonObject.optJSONObject("country");
            JSONObject jsonObjectEdition = jsonObject.optJSONObject("langue");

            if (jsonObjectCountry != null) {
                dimensions.height = jsonObjectCountry.optInt("id");
            }
            if (jsonObjectEdition != null) {
                dimensions.width = jsonObjectEdition.optInt("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dimensions;
    }

    /**
     * Like setFollowCity for a cloud topic. The event, logWithType(7, 25 for follow or 26 for
     * unfollow), is logged only after a reply has parsed, so a failed call logs nothing.
     */
    public static ElteLorResponse<Void> setFollowCloudTopic(Context ctx, int cloudId,
                                                           boolean follow) {
        ElteLorResponse<Void> response = new ElteLorResponse<>();
        String url = "https://api.example/data/social/v01/set_user_follow_cloud_topic.php";
        try {
            JSONObject json = new JSONObject();
            json.put("cloudtopic", cloudId);
            json.put("follow", follow ? 1 : 0);
            String response2 = ApiClient.request(ctx, url, json, 5);
            JSONObject jsonObject = new JSONObject(response2);
            String status = jsonObject.optString("status");
            String message = jsonObject.optString("message");
            response.status = StatusParser.parse(status);
            response.message = message;
            ActivityLogger.logWithType(ctx, 7, follow ? 25 : 26);
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        return response;
    }

    /**
     * The post type decides whether news_comment or post_comment carries the id, and the other is
     * sent as 0. The comment's flags decide whether like or undo is sent.
     */
    public static ElteLorResponse<Void> setCommentLike(Context ctx, long id, PostType postType,
                                                      Comment comment) {
        ElteLorResponse<Void> response = new ElteLorResponse<>();
        String url = "https://api.example/data/social/v01/set_user_like_comment.php";
        try {
            JSONObject json = new JSONObject();

            long newsId = 0, postId = 0;
            if (postType == PostType.NEWS) {
                newsId = id;
            } else if (postType == PostType.POST) {
                postId = id;
            }
            json.put("news_comment", newsId);
            json.put("post_comment", postId);

            // liked sends like 1. Failing that, pinned sends like 0, and with neither flag set the
            // request sends undo 1 instead of a like field.
            if (comment.liked) {
                json.put("like", 1);
            } else if (comment.pinned) {
                json.put("like", 0);
            } else {
                json.put("undo", 1);
            }

            String response2 = ApiClient.request(ctx, url, json, 5);
            JSONObject jsonObject = new JSONObject(response2);
            response = ResponseParser.parseStatus(jsonObject);
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        // The event number follows comment.vote rather than the flags sent: 1 logs 14, 2 logs 15,
        // and anything else logs 17.
        ActivityLogger.log(ctx, comment.vote == 1 ? 14 : comment.vote == 2 ? 15 : 17);
        return response;
    }

    /**
     * Sends userId under user when accountType is 1 and under source otherwise. follow mirrors
     * isFollowed, so callers set that flag to the wanted state before calling. Event 21 is logged
     * when isFollowed is true and 22 when it is false, whatever the outcome.
     */
    public static ElteLorResponse setFollowUserOrSource(Activity ctx, User user) {
        ElteLorResponse response = new ElteLorResponse<>();
        String url = "https://api.example/data/social/v01/set_user_follow_user_source.php";
        try {
            JSONObject json = new JSONObject();
            json.put(user.accountType == 1 ? "user" : "source", user.userId);
            json.put("follow", !user.isFollowed ? 0 : 1);

            String response2 = ApiClient.request(ctx, url, json, 5);
            JSONObject jsonObject = new JSONObject(response2);
            response = ResponseParser.parseStatus(jsonObject);
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        ActivityLogger.log(ctx, user.isFollowed ? 21 : 22);
        return response;
    }

    /**
     * The post type picks whether news or post carries the id, and the other is sent as 0. The
     * post's flags pick the like field, and the event is logged after the call whatever its
     * result.
     */
    public static ElteLorResponse<Void> setPostLike(Context ctx, Post2 post) {
        ElteLorResponse<Void> response = new ElteLorResponse<>();
        String url = "https://api.example/data/social/v01/set_user_like_post.php";
        try {
            JSONObject json = new JSONObject();

            long newsId = 0, postId = 0;
            if (post.postType == PostType.NEWS) {
                newsId = post.id;
            } else if (post.postType == PostType.POST) {
                postId = post.id;
            }

            json.put("news", newsId);
            json.put("post", postId);

            // isLocked sends like 1. Failing that, isHiddenPost sends like 0, and with neither set
            // the request sends undo 1. Events 7, 8 and 11 follow the same three cases.
            if (post.isLocked) {
                json.put("like", 1);
            } else if (post.isHiddenPost) {
                json.put("like", 0);
            } else {
                json.put("undo", 1);
            }

            String response2 = ApiClient.request(ctx, url, json, 5);
            JSONObject jsonObject = new JSONObject(response2);
            response = ResponseParser.parseStatus(jsonObject);
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        ActivityLogger.log(ctx, post.isLocked ? 7 : post.isHiddenPost ? 8 : 11);
        return response;
    }

    /**
     * accountType 1 sends the publicKey as user with source 0, and accountType 2 sends userId as
     * source with user 0. Any other value sends only follow. Events 29 and 30 follow the follow
     * argument, not the outcome.
     */
    public static ElteLorResponse<Void> setFollowUser(Context ctx, User user, boolean follow) {
        ElteLorResponse<Void> response = new ElteLorResponse<>();
        String url = "https://api.example/data/social/v01/set_user_follow_user_source.php";
        try {
            JSONObject json = new JSONObject();
            if (user.accountType == 1) {
                json.put("source", 0);
                json.put("user", user.publicKey);
            } else if (user.accountType == 2) {
                json.put("user", 0);
                json.put("source", user.userId);
            }
            json.put("follow", follow ? 1 : 0);
            String response2 = ApiClient.request(ctx, url, json, 5);
            JSONObject jsonObject = new JSONObject(response2);
            response = ResponseParser.parseStatus(jsonObject);
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        ActivityLogger.log(ctx, follow ? 29 : 30);
        return response;
    }

    /**
     * Uploads the file at filePath with upload type 3, then reports the ad's advertiser, its
     * headline and body joined with no separator, and the reason. For example, headline "Sale" and
     * body "Today" send "SaleToday", and a null part becomes the text null. Event 24 is logged
     * whatever the outcome.
     */
    public static ElteLorResponse reportAd(FragmentActivity ctx, NativeAd adFeedItem,
                                          String filePath, String why) {
        ElteLorResponse response = new ElteLorResponse<>();
        String url = "https://api.example/data/social/v01/report_ads.php";
        try {
            // uploadFile returns the uploaded URL, or on a parse failure the raw reply or null,
            // and that value is sent as ads_attachment as it is.
            String uploadedURL = SocialApi.uploadFile(3, filePath);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ads_attachment", uploadedURL);
            jsonObject.put("ads_advertiser", adFeedItem.getAdvertiser());
            jsonObject.put("ads_adcopy", adFeedItem.getHeadline() + adFeedItem.getBody());

            jsonObject.put("why", why);

            String r = ApiClient.request(ctx, url, jsonObject, 5);
            jsonObject = new JSONObject(r);
            String status = jsonObject.optString("status");
            response.status = StatusParser.parse(status);
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        ActivityLogger.log(ctx, 24);
        return response;
    }

    /**
     * Like setFollowCity for a sub-topic. The event, logWithType(8, 25 for follow or 26 for
     * unfollow), is logged only after a reply has parsed.
     */
    public static ElteLorResponse<Void> setFollowSubTopic(Context ctx, int subTopicId,
                                                         boolean follow) {
        ElteLorResponse<Void> response = new ElteLorResponse<>();
        String url = "https://api.example/data/social/v01/set_user_follow_sub_topic.php";
        try {
            JSONObject json = new JSONObject();
            json.put("subtopic", subTopicId);
            json.put("follow", follow ? 1 : 0);
            String response2 = ApiClient.request(ctx, url, json, 5);
            JSONObject jsonObject = new JSONObject(response2);
            String status = jsonObject.optString("status");
            String message = jsonObject.optString("message");
            response.status = StatusParser.parse(status);
            response.message = message;
            ActivityLogger.logWithType(ctx, 8, follow ? 25 : 26);
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Fetches sticker or GIF URLs without a Context. The page argument is sent as the type field
     * in string form, for example 2 becomes "2", and query goes as search. Each string in the
     * reply array becomes an EmojiItem with that URL; a failure returns the items gathered before
     * it.
     */
    public static ArrayList getStickers(int page,
                                        String query) {
        ArrayList<EmojiItem> emojis = new ArrayList<>();
        String link = "https://api.example/data/social/v01/get_stickers.php";
        try {
            JSONObject json = new JSONObject();
            json.put("type", String.valueOf(page));
            json.put("search", query);
            String r = ApiClient.buildEncryptedRequest(link, json, 20);
            JSONArray jsonArray = new JSONArray(r);
            for (int i = 0; i < jsonArray.length(); i ++) {
                String url = jsonArray.getString(i);
                EmojiItem emojiItem = new EmojiItem();
                emojiItem.url = url;
                emojis.add(emojiItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emojis;
    }

    /**
     * Like setFollowCity for a topic. The event, logWithType(9, 25 for follow or 26 for unfollow),
     * is logged only after a reply has parsed.
     */
    public static ElteLorResponse<Void> setFollowTopic(Context ctx, int topicId,
                                                      boolean follow) {
        ElteLorResponse<Void> response = new ElteLorResponse<>();
        String url = "https://api.example/data/social/v01/set_user_follow_topic.php";
        try {
            JSONObject json = new JSONObject();
            json.put("topic", topicId);
            json.put("follow", follow ? 1 : 0);
            String response2 = ApiClient.request(ctx, url, json, 5);
            JSONObject jsonObject = new JSONObject(response2);
            String status = jsonObject.optString("status");
            String message = jsonObject.optString("message");
            response.status = StatusParser.parse(status);
            response.message = message;
            ActivityLogger.logWithType(ctx, 9, follow ? 25 : 26);
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        return response;
    }

    /**
     * The post type picks whether news or post carries the id. The method returns nothing, and
     * event 10 is logged whether or not the call worked.
     */
    public static void sharePost(Context ctx, Post2 post) {
        ElteLorResponse response = new ElteLorResponse<>();
        String url = "https://api.example/data/social/v01/set_share_post.php";
        try {
            JSONObject json = new JSONObject();

            long newsId = 0, postId = 0;
            if (post.postType == PostType.NEWS) {
                newsId = post.id;
            } else if (post.postType == PostType.POST) {
                postId = post.id;
            }
            json.put("news", newsId);
            json.put("post", postId);

            String r = ApiClient.request(ctx, url, json, 5);
            JSONObject jsonObject = new JSONObject(r);
            ResponseParser.parseStatus(jsonObject);
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        ActivityLogger.log(ctx, 10);
    }

    /**
     * Loads a page of activities for one tab, with ActivityTab.toValue turning the tab index into
     * the value sent. Each array entry is parsed by parseActivity.
     */
    public static ArrayList getUserActivities(FragmentActivity ctx, String he, int page,
                                              int tab) {
        ArrayList userActivities = new ArrayList<>();
        String link = "https://api.example/data/social/v01/get_user_activities.php";
        try {
            JSONObject json = new JSONObject();
            json.put("loop", page);
            json.put("tab", ActivityTab.toValue(tab));
            // An empty he is left out of the request. A null he throws here and returns an empty
            // list.
            if(!he.isEmpty()) json.put("he", he);
            String response = ApiClient.request(ctx, link, json, 5);
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonNotification = jsonArray.getJSONObject(i);

                userActivities.add(ResponseParser.parseActivity(jsonNotification));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userActivities;
    }

    /**
     * Sends the news id to set_tracking_news.php and returns nothing. No event is logged, unlike
     * most write calls here.
     */
    public static void setTrackingNews(Context ctx, long newsId) {
        ElteLorResponse response = new ElteLorResponse<>();
        String link = "https://api.example/data/social/v01/set_tracking_news.php";
        try {
            JSONObject json = new JSONObject();
            json.put("news", newsId);
            String r = ApiClient.request(ctx, link, json, 5);

            JSONObject jsonObject = new JSONObject(r);
            String status = jsonObject.optString("status");
            response.status = StatusParser.parse(status);
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
    }

    /**
     * Same endpoint and parsing as getUserActivities but without a tab field, with the page passed
     * as loop.
     */
    public static ArrayList getUserActivitiesList(UserActivitiesActivity ctx,
                                                  String he, int loop) {
        ArrayList userActivities = new ArrayList<>();
        String link = "https://api.example/data/social/v01/get_user_activities.php";
        try {
            JSONObject json = new JSONObject();
            json.put("loop", loop);
            if(!he.isEmpty()) json.put("he", he);
            String response = ApiClient.request(ctx, link, json, 5);
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonNotification = jsonArray.getJSONObject(i);

                userActivities.add(ResponseParser.parseActivity(jsonNotification));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userActivities;
    }

    /**
     * Stores the push token locally, then sends it with server_key "1" to update_user_fcm.php, and
     * returns the parsed status and message. An empty token returns status 2 with nothing stored
     * or sent. A null token throws to the caller, because that check runs outside any try.
     */
    public static ElteLorResponse<Void> saveFcmToken(Context ctx, String token) {
        ElteLorResponse<Void> response = new ElteLorResponse<>();
        if (token.isEmpty()) {
            response.status = 2;
            return response;
        }

        Logger2.logInfo("saveFcm");
        AppPreferences appPreferences = AppPreferences.getInstance(ctx);
        try {
            SharedPreferences.Editor editor = appPreferences.prefs.edit();
            // The local write is kept apart from the request; if it fails, the token is still
            // sent.
            editor.putString(" com.eltelor.KEY_USER_FCM", token);
            editor.commit();
        } catch (Exception e) {
            // storing the token locally is optional
        }

        String link = "https://api.example/data/social/v01/update_user_fcm.php";
        try {
            JSONObject json = new JSONObject();
            Logger2.logInfo("saveFcm: sending token");
            // The value sent is read back through getFcmToken, not taken from the parameter.
            json.put("fcm", appPreferences.getFcmToken(ctx));
            json.put("server_key", "1");
            String r = ApiClient.request(ctx, link, json, 5);

            JSONObject jsonObject = new JSONObject(r);
            String status = jsonObject.optString("status");
            String message = jsonObject.optString("message");
            response.status = StatusParser.parse(status);
            response.message = message;
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Loads blocked or ignored users or sources for a tab, sending interest as 1 and leaving loop
     * out when page is -1. The reply is a bare array of users.
     */
    public static ArrayList getBlockedUsersAndSources(FragmentActivity ctx,
                                                      int tab, int page) {
        ArrayList<User> users = new ArrayList<>();
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/get_blocked_interest_users_sources.php");
            String link = builder.toString();

            JSONObject json = new JSONObject();
            json.put("type", tab);
            json.put("interest", 1);
            if (page != -1) json.put("loop", page);

            String jsonResponse = ApiClient.request(ctx, link, json, 5);

            JSONArray jsonUsers = new JSONArray(jsonResponse);
            for (int i = 0; i < jsonUsers.length(); i++) {
                JSONObject jsonUser = jsonUsers.getJSONObject(i);

                User user = ResponseParser.parseUser(jsonUser);
                if (user != null) {
                    // Every listed user is marked both active and disabled.
                    user.isActive = true;
                    user.isDisabled = true;
                    users.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Sends the language list as langues and copies status and message into the response. The
     * mapped error code is set only when the status parses to 2.
     */
    public static ElteLorResponse updateLanguages(Activity ctx, ArrayList langues) {
        ElteLorResponse response = new ElteLorResponse<>();

        try {
            JSONObject json = new JSONObject();
            json.put("langues", langues);

            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/update_langues.php");
            String link = builder.toString();

            String jsonResponse = ApiClient.request(ctx, link, json, 5);
            JSONObject jsonObject = new JSONObject(jsonResponse);

            int code = jsonObject.optInt("code");
            String status = jsonObject.optString("status");
            String message = jsonObject.optString("message");

            int statusCode = StatusParser.parse(status);
            if (statusCode == 2) {
                response.error = ApiTypeAdapter.mapType(code);
            }

            response.status = statusCode;
            response.message = message;
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Reads the eight reminders and the local display and sleep preferences, nests them into
     * for_you, display and notifications objects, and posts the whole object as a string inside
     * the settings field. The SettingsDatabase reads happen before the try, so a failure there
     * reaches the caller.
     */
    public static ElteLorResponse<Void> updateUserSettings(Context ctx) {
        ElteLorResponse<Void> response = new ElteLorResponse<>();
        AppPreferences appPreferences = AppPreferences.getInstance(ctx);
        Reminder reminderInfos = SettingsDatabase.getSetting(111);
        Reminder reminderLatest = SettingsDatabase.getSetting(112);

        Reminder reminderNewPost = SettingsDatabase.getSetting(71);
        Reminder reminderBreakingNews = SettingsDatabase.getSetting(72);
        Reminder reminderCommentsReplies = SettingsDatabase.getSetting(73);
        Reminder reminderLikes = SettingsDatabase.getSetting(74);
        Reminder reminderVibrationOnly = SettingsDatabase.getSetting(75);
        Reminder reminderDisableNotifications = SettingsDatabase.getSetting(77);

        String link = "https://api.example/data/social/v01/update_user_settings.php";
        try {
            JSONObject json = new JSONObject();

            JSONObject forYou = new JSONObject();
            // Each flag sent is the reminder's isReady(ctx) result, not its stored enabled field.
            forYou.put("interests", reminderInfos.isReady(ctx));
            forYou.put("latest", reminderLatest.isReady(ctx));

            JSONObject display = new JSONObject();
            display.put("size", TextSizes.getSizeName(appPreferences.getTextSize()).toLowerCase());

            // The dark flag comes from the stored preference unless the theme decides it: theme 1
            // forces true and theme 2 forces false. For example, theme 3 with the preference set
            // sends true.
            boolean dark = appPreferences.prefs.getBoolean(" com.eltelor.KEY_IS_DARK", false);
            if(appPreferences.getTheme() == 1) {
                dark = true;
            }else if(appPreferences.getTheme() == 2) {
                dark = false;
            }
            display.put("dark", dark);
            display.put("theme", DisplayTheme.getThemeName(appPreferences.getTheme()));

            JSONObject notifications = new JSONObject();
            notifications.put("post", reminderNewPost.isReady(ctx));
            notifications.put("breaking_news", reminderBreakingNews.isReady(ctx));
            notifications.put("comments_replies", reminderCommentsReplies.isReady(ctx));
            notifications.put("likes", reminderLikes.isReady(ctx));
            notifications.put("vibration_only", reminderVibrationOnly.isReady(ctx));
            notifications.put("disable_notifications", reminderDisableNotifications.isReady(ctx));

            JSONObject sleepingTime = new JSONObject();
            // Defaults of 7 and 23 apply when loadUserSettings has never stored these keys.
            sleepingTime.put("start", appPreferences.prefs.getInt(" com.eltelor.KEY_MIN_SLEEP_TIME", 7));
            sleepingTime.put("end", appPreferences.prefs.getInt(" com.eltelor.KEY_MAX_SLEEP_TIME", 23));

            notifications.put("sleeping_time", sleepingTime);

            json.put("for_you", forYou);
            json.put("display", display);
            json.put("notifications", notifications);

            JSONObject jsonFinal = new JSONObject();
            // settings holds the JSON text, not a nested object, so the body looks like
            // {"settings":"{\"for_you\":...}"}.
            jsonFinal.put("settings", json.toString());
            Logger2.logInfo(jsonFinal.toString());
            String r = ApiClient.request(ctx, link, jsonFinal, 5);

            JSONObject jsonObject = new JSONObject(r);
            response = ResponseParser.parseStatus(jsonObject);
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Posts a multipart form with type and file to the CDN upload endpoint. On success it returns
     * the URL that parseUploadResponse puts in data.
     */
    public static String uploadFile(int type, String file) {
        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.setType(MultipartBody.FORM);

        formBuilder.addFormDataPart("type", String.valueOf(type));
        // The two-argument addFormDataPart adds a text part, so the file string itself is sent as
        // the value and no file is read from disk.
        formBuilder.addFormDataPart("file", file);
        MultipartBody requestBody = formBuilder.build();

        String response = null;
        try {
            response = ApiClient.execute("https://cdn.example/mobile_upload.php", requestBody, 20);
            Logger2.logInfo("Response: " + response);
            return (String) ResponseParser.parseUploadResponse(new JSONObject(response)).data;
        } catch (Exception e) {
            e.printStackTrace();
            // A reply that fails to parse returns the raw reply text; a failed request returns
            // null.
            return response;
        }
    }

    /**
     * Asks the CDN to fetch and re-host the image at link, and returns the stored URL.
     */
    public static String uploadFromUrl(String link){

        String url = "https://cdn.example/web_upload_from_url.php";

        String response;
        try {

            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);

            formBuilder.addFormDataPart("url", link);

            MultipartBody requestBody = formBuilder.build();
            final JSONObject json = new JSONObject();
            json.put("url", link);
            response = ApiClient.execute(url, requestBody, 20);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed request returns the link unchanged.
            return link;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);

            String status = jsonObject.optString("status");
            Logger2.logInfo("status"+status);
            int statusCode = StatusParser.parse(status);
            Logger2.logInfo("status1"+StatusParser.statusName(statusCode));
            // Any status but 2 returns the url field. For example, {"status":"ok","url":"u"}
            // returns u, or an empty string when url is absent; status 2 returns the original
            // link.
            if (statusCode != 2) {
                String message = jsonObject.optString("url");
                return message;
            }
            return link;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the reply is not valid JSON, and then the raw reply text is returned.
        return response;

    }

    /**
     * Sends the coordinates as lt and lg, and wraps each city in the reply array with the
     * FollowData constructor that takes a City.
     */
    public static ArrayList getCitiesToFollow(FollowActivity ctx,
                                              double latitude, double longitude) {
        ArrayList<FollowData> cities = new ArrayList<>();
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/get_cities_to_follow.php");
            String link = builder.toString();

            JSONObject json = new JSONObject();
            json.put("lt", latitude);
            json.put("lg", longitude);

            String jsonResponse = ApiClient.request(ctx, link, json, 5);
            JSONArray jsonUsers = new JSONArray(jsonResponse);
            for (int i = 0; i < jsonUsers.length(); i++) {
                JSONObject jsonUser = jsonUsers.getJSONObject(i);

                City city = ResponseParser.parseCityItem(jsonUser);
                FollowData followData = new FollowData(city);
                cities.add(followData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cities;
    }

    /**
     * Same flow as getTopicProfile for a city page. A reply with a status field is a status reply;
     * otherwise it is parsed into a CityPage held as data with status 3, and only NEWS ids go into
     * newsIds.
     */
    public static ElteLorResponse getCityProfile(int id,
                                                CityActivity ctx,
                                                HashSet loaded_news) {
        ElteLorResponse response = new ElteLorResponse<>();

        HashSet<Long> newsIds = new HashSet<>();

        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/get_city_profile.php");
            String link = builder.toString();

            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("loaded_news", loaded_news);

            String jsonResponse = ApiClient.request(ctx, link, json, 5);
            JSONObject jsonObject = new JSONObject(jsonResponse);

            String status = jsonObject.optString("status");
            if(!status.isEmpty()) {
                response.status = StatusParser.parse(status);
                response.message = jsonObject.optString("message");
                response.error = ApiTypeAdapter.mapType(jsonObject.optInt("code"));
            } else {
                CityPage cityPage = new CityPage();

                response.status = 3;

                JSONObject jsonTopic = jsonObject.optJSONObject("city");
                City topic = ResponseParser.parseCity(jsonTopic);

                ArrayList<Post2> news = new ArrayList<>();

                JSONArray jsonNews = jsonObject.optJSONArray("news");
                if (jsonNews != null) {
                    for (int i = 0; i < jsonNews.length(); i++) {
                        JSONObject jsonObjectPost = jsonNews.getJSONObject(i);

                        Post2 post = ResponseParser.parsePost2(jsonObjectPost);
                        if (post.postType == PostType.NEWS) {
                            newsIds.add(post.id);
                        }
                        news.add(post);
                    }
                }

                cityPage.city = topic;
                cityPage.news = news;
                cityPage.newsIds = newsIds;

                response.data = cityPage;
            }
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Uploads a base64 image as a type 1 form to the CDN and returns parseUploadResponse's result
     * as it is. A failed request or an unparsable reply gives a new response with status 2.
     */
    public static ElteLorResponse<String> uploadPhoto(String base64) {
        ElteLorResponse<String> response = new ElteLorResponse<>();

        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.setType(MultipartBody.FORM);

        formBuilder.addFormDataPart("type", "1");
        formBuilder.addFormDataPart("file", base64);
        MultipartBody requestBody = formBuilder.build();

        try {
            String r = ApiClient.execute(
                    "https://cdn.example/mobile_upload.php", requestBody, 20);
            JSONObject jsonObject = new JSONObject(r);
            return ResponseParser.parseUploadResponse(jsonObject);
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
            return response;
        }
    }

    /**
     * Asks for the city's weather, with full set to 1 when loadMore is true. A cityId of 0 leaves
     * city out of the request. A status field marks a status reply; otherwise the whole object is
     * parsed as weather with status 3.
     */
    public static ElteLorResponse<CityWeather> getWeatherCity(Context ctx, int cityId, boolean loadMore) {
        ElteLorResponse<CityWeather> response = new ElteLorResponse<>();
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/get_weather_city.php");
            String link = builder.toString();


            JSONObject json = new JSONObject();
            json.put("full", loadMore ? 1 : 0);
            if(cityId != 0) json.put("city", cityId);

            String r = ApiClient.request(ctx, link, json, 5);

            JSONObject jsonObject = new JSONObject(r);
            String status = jsonObject.optString("status");

            if(!status.isEmpty()) {
                response.status = StatusParser.parse(status);
                response.message = jsonObject.optString("message");
                response.error = ApiTypeAdapter.mapType(jsonObject.optInt("code"));
            }else {
                response.status = 3;
                CityWeather cityWeather = ResponseParser.parseWeather(jsonObject);
                response.data = cityWeather;
            }
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Same as uploadPhoto with an extra watermark part set to 1; createPost uses this form and
     * addComment the plain one.
     */
    public static ElteLorResponse<String> uploadPhotoWithWatermark(String base64) {
        ElteLorResponse<String> response = new ElteLorResponse<>();

        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.setType(MultipartBody.FORM);

        formBuilder.addFormDataPart("watermark", "1");
        formBuilder.addFormDataPart("type", "1");
        formBuilder.addFormDataPart("file", base64);
        MultipartBody requestBody = formBuilder.build();

        try {
            String r = ApiClient.execute(
                    "https://cdn.example/mobile_upload.php", requestBody, 20);
            JSONObject jsonObject = new JSONObject(r);
            return ResponseParser.parseUploadResponse(jsonObject);
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
            return response;
        }
    }

    /**
     * Loads cloud topics under a sub-topic. Each Topic records subTopicId in order, is marked
     * localState 3 and is wrapped as a followType 1 FollowData. A failure returns the entries
     * gathered before it.
     */
    public static ArrayList getSubTopicCloudTopics(Context ctx, int subTopicId) {
        ArrayList<FollowData> cloudTopics = new ArrayList<>();
        String link = "https://api.example/data/social/v01/get_topic_cloud_topics.php";
        try {
            JSONObject json = new JSONObject();
            json.put("subtopic", subTopicId);
            String response = ApiClient.request(ctx, link, json, 5);
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonSubtopic = jsonArray.getJSONObject(i);

                Topic subTopic = ResponseParser.parseTopic(jsonSubtopic);
                subTopic.order = subTopicId;
                subTopic.localState = 3;

                FollowData followData = new FollowData();
                followData.trackingTopicRoom = subTopic;
                followData.followType = 1;
                cloudTopics.add(followData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloudTopics;
    }

    /**
     * Loads a page of top-level comments from the same endpoint as getCommentThread, but without a
     * subcomment field. The comments go into an ItemCollection with their ids, held as data.
     */
    public static ElteLorResponse getPostComments(PostDetailActivity ctx, long postId,
                                                 PostType postType, HashSet loaded, int page) {
        ElteLorResponse response = new ElteLorResponse<>();
        ItemCollection comments = new ItemCollection<>();
        ArrayList<Comment> commentItems = new ArrayList<>();
        HashSet<Long> commentIds = new HashSet<>();

        String link = "https://api.example/data/social/v01/get_post_comments.php";
        try {
            long newsId = 0, postSocialId = 0;
            if (postType == PostType.NEWS) {
                newsId = postId;
            } else if (postType == PostType.POST) {
                postSocialId = postId;
            }

            JSONObject json = new JSONObject();
            json.put("news", newsId);
            json.put("post", postSocialId);
            json.put("loaded_comments", loaded);
            json.put("loop", page);
            String responseP = ApiClient.request(ctx, link, json, 5);

            JSONObject jsonObject = new JSONObject(responseP);
            JSONArray jsonComments = jsonObject.optJSONArray("comments");

            if(jsonComments != null) {
                for (int i = 0; i < jsonComments.length(); i++) {
                    JSONObject jsonObjectComment = jsonComments.getJSONObject(i);
                    Comment comment = ResponseParser.parseComment(jsonObjectComment);

                    commentIds.add(comment.commentId);
                    commentItems.add(comment);
                }

                // Status 1 is set whenever a comments array is present, including an empty one.
                response.status = 1;

                comments.items = commentItems;
                comments.ids = commentIds;

                response.data = comments;
            }else {
                // A reply without a comments array gives status 2 and no data, the same as a
                // failure.
                response.status = 2;
            }
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Sends the page and the conversation key as he, and returns parseConversationData's result,
     * or null on any failure.
     */
    public static ConversationData getConversationMessages(ConversationActivity ctx,
                                                           String key, int page) {
        String link = "https://api.example/data/social/v01/get_conversation_messages.php";

        ConversationData conversationData = null;
        try {
            JSONObject json = new JSONObject();
            json.put("loop", page);
            json.put("he", key);
            String response = ApiClient.request(ctx, link, json, 5);

            JSONObject jsonObject = new JSONObject(response);

            conversationData = ResponseParser.parseConversationData(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conversationData;
    }

    /**
     * A failed request returns null. A failure after the reply arrived returns a bundle whose
     * conversations were never set, so callers must check both.
     */
    public static ConversationBundle getUserConversations(InboxActivity ctx, int page) {
        ArrayList<UserState> conversations = new ArrayList<>();
        String link = "https://api.example/data/social/v01/get_user_conversations.php";
        
        ConversationBundle list = null;
        try {
            JSONObject json = new JSONObject();
            json.put("loop", page);
            String response = ApiClient.request(ctx, link, json, 5);

            list = new ConversationBundle();
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i ++) {
                JSONObject jsonConversation = jsonArray.getJSONObject(i);
                UserState conversation = ResponseParser.parseConversation(jsonConversation);
                conversations.add(conversation);
            }

            list.conversations = conversations;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Searches countries without a Context. The name field goes to title, flag to language, langue
     * to edition and default to isDefault, with absent fields left at empty strings, 0 or false.
     */
    public static ArrayList getCountries(String query) {
        ArrayList<CountryModel> CountryModels = new ArrayList<>();
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/get_countries.php");
            String link = builder.toString();

            JSONObject json = new JSONObject();
            json.put("search", query);

            String jsonResponse = ApiClient.buildEncryptedRequest(link, json, 5);
            JSONArray jsonArray = new JSONArray(jsonResponse);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                CountryModel CountryModel = new CountryModel();
                CountryModel.id = jsonObject.optInt("id");
                CountryModel.title = jsonObject.optString("name");
                CountryModel.language = jsonObject.optString("flag");
                CountryModel.code = jsonObject.optString("code");
                CountryModel.edition = jsonObject.optInt("langue");
                CountryModel.isDefault = jsonObject.optBoolean("default");
                CountryModels.add(CountryModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CountryModels;
    }

    /**
     * Type 7 search with no query and no he field. Unlike the other user searches, a null from
     * parseUser is added to the list as it is.
     */
    public static ArrayList getInboxUsers(InboxActivity ctx, int page) {
        ArrayList users = new ArrayList<>();
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/search_default.php");
            String link = builder.toString();

            JSONObject json = new JSONObject();
            json.put("type", 7);
            if (page != -1) json.put("loop", page);
            String response = ApiClient.request(ctx, link, json, 5);

            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonUsers = jsonObject.getJSONArray("users");
            for (int i = 0; i < jsonUsers.length(); i++) {
                users.add(ResponseParser.parseUser(jsonUsers.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Fetches the profile for key and parses it with JsonMapper rather than ResponseParser,
     * returning null on any failure.
     */
    public static UserProfile getUserProfile(FragmentActivity ctx, String key) {
        UserProfile user = null;
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/get_user_profile.php");
            String link = builder.toString();

            JSONObject json = new JSONObject();
            json.put("he", key);
            String response = ApiClient.request(ctx, link, json, 5);

            JSONObject jsonObject = new JSONObject(response);
            user = JsonMapper.parseUserProfile(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * A null activity sends the request without a Context through buildEncryptedRequest; otherwise
     * ApiClient.request is used. Entries that are not objects reach parseLanguage as null.
     */
    public static ArrayList getLanguages(SettingLanguagesActivity ctx, String query) {
        ArrayList languages = new ArrayList<>();
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/get_langues.php");
            String link = builder.toString();

            JSONObject json = new JSONObject();
            json.put("search", query);

            String jsonResponse = null;

            if(ctx != null) {
                jsonResponse = ApiClient.request(ctx, link, json, 5);
            }else {
                jsonResponse = ApiClient.buildEncryptedRequest(link, json, 5);
            }

            JSONArray jsonArray = new JSONArray(jsonResponse);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                languages.add(ResponseParser.parseLanguage(jsonObject));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return languages;
    }

    /**
     * Type 4 search reading cities, each parsed with parseCity. A missing cities array throws and
     * returns an empty list.
     */
    public static ArrayList searchCities(FragmentActivity ctx, String query, int page) {
        ArrayList<City> cities = new ArrayList<>();
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https");
            builder.host("api.example");
            builder.addPathSegments("data/social/v01/search_default.php");
            String link = builder.toString();

            JSONObject json = new JSONObject();
            json.put("type", 4);
            json.put("q", query);
            if (page != -1) json.put("loop", page);
            String response = ApiClient.request(ctx, link, json, 5);

            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonCities = jsonObject.getJSONArray("cities");
            for (int i = 0; i < jsonCities.length(); i++) {
                JSONObject jsonCity = jsonCities.getJSONObject(i);

                City city = ResponseParser.parseCity(jsonCity);
                cities.add(city);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cities;
    }

    // The call forms the screens use, on the endpoints of the methods they name.

    public static LinkPreview fetchLinkPreview(String url) {
        // Delegates to getLinkPreview, keeping the same fallbacks and the empty preview on
        // failure.
        return getLinkPreview(url);
    }

    /**
     * The users the signed-in user follows (search_default.php, type 7), in the app.model2 form
     * that the inbox's user strip (app.inbox.UserAdapter) binds.
     */
    public static ArrayList getFollowingUsers(InboxActivity ctx, int page) {
        return app.api.SocialApi.getInboxUsers(ctx, page);
    }

    /** In the app.model2 form that the list's UserListAdapter2 binds. */
    public static ArrayList searchUsers(ExploreMoreActivity ctx, String query, int page) {
        return app.api.SocialApi.searchUsersType2(ctx, query, page);
    }

    public static ArrayList searchUsersToFollow(ExploreMoreActivity ctx, String query, int page) {
        // Delegates to the type 9 search, whose users are marked accountType 1.
        return searchUsersType9(ctx, query, page);
    }

    public static ArrayList searchFollowSuggestions(ExploreMoreActivity ctx, String query, int page) {
        // Delegates to the type 8 search, whose users are marked accountType 2.
        return searchUsersType8(ctx, query, page);
    }

    /** The signed-in user's followers matching the query (search_default.php, type 11). */
    public static ArrayList searchFollowing(ExploreMoreActivity ctx, String query, int page) {
        // he is sent as an empty string here, so the request carries the field with no value.
        return searchUsersWithHe(page, ctx, "", query);
    }

    public static ArrayList searchGifs(int type, String query) {
        // The type argument reaches getStickers as its page parameter and is sent as the string
        // type field.
        return getStickers(type, query);
    }

    /**
     * Uploads an image (base64) and gives the stored file's URL.
     */
    public static String uploadImage(int type, String file) {
        // Passes straight to uploadFile, so the string goes out as the text value of the file
        // part, and a failed parse returns the raw reply or null.
        return uploadFile(type, file);
    }
}
