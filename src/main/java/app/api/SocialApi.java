/*
 * Wraps the app's social backend in static calls. Each method fills an org.json parameter object,
 * sends it with ApiClient.request, with ApiClient.requestPublic when no context is passed, or with
 * ApiClient.upload for multipart uploads, then maps the JSON reply to model objects through
 * JsonMapper, ResponseParser or inline code. Paged lists send a loop counter and the sets of news,
 * post, comment, user or source ids the caller already holds; paged results return the ids of the
 * new batch so the caller can add them to those sets for the next call. Write calls that carry a
 * photo or attachment upload it first and send the value the upload returns. Almost every method
 * catches all exceptions itself: list methods return what they had gathered, ElteLorResponse
 * methods set an error status (2 in most), and a few return null.
 */
package app.api;

import androidx.fragment.app.FragmentActivity;
import okhttp3.MultipartBody;
import okhttp3.HttpUrl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;

import com.google.android.gms.ads.nativead.NativeAd;
import app.audio.AudioData;
import app.city.CityProfile;
import app.analytics.ActivityLogger;
import app.comment2.Stamp;
import app.form.TimedLabel;
import app.messages.ConversationPayload;
import app.messages.MessageFormResponse;
import app.model.ApiTypeAdapter;
import app.model.UserState;
import app.model2.Emoji;
import app.model2.ReportAction;
import app.model2.SignUpResponse;
import app.model2.UserBrief;
import app.comment.CommentItem;
import app.comment.CommentListState;
import app.comment2.CommentForm;
import app.core.JsonMapper;
import app.parser.ResponseParser;
import app.feed.FeedPage;
import app.feed.CydenexPage;
import app.feed.HeadlineStyle;
import app.feed.HeadlineEntry;
import app.feed.HeadlinesPage;
import app.feed.FeedEntry;
import app.feed.FeedResult;
import app.model2.FollowData;
import app.inbox.ConversationBundle;
import app.logging.Logger2;
import media.MediaUtils;
import app.messages.MessageDraft;
import app.model.post.PostTag;
import app.model2.ElteLorResponse;
import app.model2.City;
import app.model2.CityWeather;
import app.model2.Comment;
import app.model2.CommentPage;
import app.model2.CountryModel;
import app.model2.FollowRequestState;
import app.model2.LinkPreview;
import app.model2.Post;
import app.model2.PostType;
import app.model2.SearchSuggestion;
import app.model2.SourceProfile;
import app.model2.Topic;
import app.model2.TrendingKeyword;
import app.model2.User;
import app.model2.UserProfile;
import app.model2.UserSource;
import app.model2.UserToFollow;
import app.model2.UserToFollowList;
import app.model2.VisitorLocale;
import app.net.ApiClient;
import app.form.PostForm;
import app.settings3.AppSettings;
import app.status.StatusParser;
import app.text.UrlExtractor;
import app.topic.TopicProfile;
import app.ui.BaseActivity;
import app.ui.ResponseHelper;
import app.useractivity.ActivityTab;
import app.utils.BitmapUtils;
import app.util2.ListUtils;
import app.utils.LocationHelper;
import app.utils.UrlUtils;

import com.eltelor.R;
import com.eltelor.presentation.city.CityActivity;
import com.eltelor.presentation.comment.CommentDetailActivity;
import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.post.PostDetailActivity;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;
import com.eltelor.presentation.profile.user.ProfileFollowersActivity;
import com.eltelor.presentation.reels.ReelsActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.settings.language.SettingLanguagesActivity;
import com.eltelor.presentation.signup.follow.topics.FollowActivity;
import com.eltelor.presentation.signup.follow.users.FollowUsersActivity;
import com.eltelor.presentation.topic.TopicActivity;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;
import com.bumptech.glide.Glide;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;


import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import java.util.stream.Collectors;

/**
 * No fields: each call builds its own URL, parameters and result objects, and the only state
 * shared between calls is what goes through AppSettings preferences and User.getCurrent and
 * saveCurrent.
 */
public final class SocialApi {

    /**
     * Runs the shared search endpoint with type 5 for the text q. Across this class that
     * endpoint's type value picks the kind of result: 1 trending keywords, 2, 3, 7, 8, 9, 10 and
     * 11 users, 4 cities, 5 and 6 news and posts, 12 cloud topics. Here the reply must be a bare
     * JSON array, and each element becomes a Post, kept in reply order.
     */
    public static FeedPage searchNewsAndPostsType5(final FragmentActivity activity, final HashSet lNues,
                                                   final HashSet lPosts, final String q, final int loop) {
        FeedPage fdB = new FeedPage();
        final ArrayList<Post> fdO = new ArrayList<>();
        final HashSet<Long> newIds = new HashSet<>();
        final HashSet<Long> postIds = new HashSet<>();
        final String urlN = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/search_default.php");

        try {
            final JSONObject paramsN = new JSONObject();
            // The caller's loaded sets and loop go out unchanged; this method never adds to them,
            // so the caller has to merge the returned newsIds and postIds into its own sets before
            // asking for the next page.
            paramsN.put("loaded_news", lNues);
            paramsN.put("loaded_posts", lPosts);
            paramsN.put("type", 5);
            paramsN.put("q", q);
            paramsN.put("loop", loop);

            final String response = ApiClient.request(activity, urlN, paramsN, 15);
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                final JSONObject jo = ja.getJSONObject(i);
                final Post post = JsonMapper.parsePost(jo);
                // Ids are split by postType to match the loaded_news and loaded_posts keys; a post
                // of any other type still goes into items but into neither set. Example: a reply
                // of news 10, post 7 and news 12 gives three items, newsIds {10, 12} and postIds
                // {7}.
                if(post.postType == PostType.NEWS){
                    newIds.add(post.id);
                } else if(post.postType == PostType.POST){
                    postIds.add(post.id);
                }
                fdO.add(post);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These assignments run after the catch, so a failed request still returns a page, never
        // null, whose lists are empty or hold only the posts parsed before the error.
        fdB.items = fdO;
        fdB.newsIds = newIds;
        fdB.postIds = postIds;
        return fdB;
    }

    /**
     * Identical to searchNewsAndPostsType5 except that it sends type 6; the id split, the ordering
     * and the partial result on failure are the same.
     */
    public static FeedPage searchNewsAndPostsType6(final FragmentActivity activity, final HashSet lNues,
                                                   final HashSet lPosts, final String q, final int loop) {
        FeedPage fdB = new FeedPage();
        final ArrayList<Post> fdO = new ArrayList<>();
        final HashSet<Long> newIds = new HashSet<>();
        final HashSet<Long> postIds = new HashSet<>();
        final String urlN = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/search_default.php");

        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("loaded_news", lNues);
            paramsN.put("loaded_posts", lPosts);
            paramsN.put("type", 6);
            paramsN.put("q", q);
            paramsN.put("loop", loop);

            final String response = ApiClient.request(activity, urlN, paramsN, 15);
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                final JSONObject jo = ja.getJSONObject(i);
                final Post post = JsonMapper.parsePost(jo);
                if(post.postType == PostType.NEWS){
                    newIds.add(post.id);
                } else if(post.postType == PostType.POST){
                    postIds.add(post.id);
                }
                fdO.add(post);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fdB.items = fdO;
        fdB.newsIds = newIds;
        fdB.postIds = postIds;
        return fdB;
    }

    /**
     * Cloud topics matching query, from the search endpoint with type 12. Unlike the feed
     * searches, the reply is an object whose cloud_topics array is read; a reply without that key
     * makes getJSONArray throw and the list comes back empty. Each topic gets edition 3, the value
     * every cloud-topic list in this class uses, while getSubTopics uses 2 and getTopics 1.
     */
    public static ArrayList searchCloudTopics(FragmentActivity activity, String query, int loop) {
        String response;
        final ArrayList items = new ArrayList<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/search_default.php");
            String url = httpBuilder.toString();

            final JSONObject paramsN = new JSONObject();
            paramsN.put("type", 12);
            paramsN.put("q", query);
            // A loop of -1 leaves the key out entirely rather than sending -1; the user, city and
            // trending searches follow the same rule.
            if (loop != -1) paramsN.put("loop", loop);
            response = ApiClient.request(activity, url, paramsN, 15);
            final JSONArray ja = new JSONObject(response).getJSONArray("cloud_topics");
            for (int i = 0; i < ja.length(); ++i) {
                final JSONObject jo = ja.getJSONObject(i);
                final Topic topic = JsonMapper.parseCloudTopic(jo);
                topic.edition = 3;
                items.add(topic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Posts from the following endpoint, with the same news and post id split as the searches. The
     * failure rule differs: any exception from the request or the parsing returns null instead of
     * a page, while an empty array gives a page with no items, so the two cases stay apart. Image
     * preloading cannot cause that null, because its own try swallows every error.
     */
    public static FeedPage getFollowingFeed(final FragmentActivity activity,
                                            final HashSet lNues, final HashSet lPosts, final int loop) {
        FeedPage fdB = new FeedPage();
        final ArrayList<Post> fdO = new ArrayList<>();
        final HashSet<Long> newIds = new HashSet<>();
        final HashSet<Long> postIds = new HashSet<>();
        final String urlN = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/following.php");

        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("loaded_news", lNues);
            paramsN.put("loaded_posts", lPosts);
            paramsN.put("loop", loop);
            paramsN.put("test", "");

            final String response = ApiClient.request(activity, urlN, paramsN, 5);
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                final JSONObject jo = ja.getJSONObject(i);
                final Post post = JsonMapper.parsePost(jo);
                if(post.postType == PostType.NEWS){
                    newIds.add(post.id);
                } else if(post.postType == PostType.POST){
                    postIds.add(post.id);
                }
                // The inner try keeps a post without a link, or an image Glide cannot load, from
                // reaching the outer catch, which would turn the whole page into null; the post is
                // still added just after. Glide.with(activity) ties the preload to the activity's
                // lifecycle.
                try {
                    // Preload the link image.
                    Glide.with(activity).load(post.link.image).preload();
                } catch (Exception ignore) {}
                fdO.add(post);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        fdB.items = fdO;
        fdB.newsIds = newIds;
        fdB.postIds = postIds;
        return fdB;
    }

    /**
     * Loads one page of the home tab chosen by p and wraps it in an ElteLorResponse: status 1 with
     * a FeedPage in data, or status 2 with no data when the body is empty or anything throws. p
     * maps to the path as 1 for you, 2 around you, 3 reading, 4 news and 5 community; any other
     * value falls back to the for-you path. lNuesC and lPostsC are a second pair of loaded sets
     * that only some tabs send.
     */
    public static ElteLorResponse getForYouFeed(final FragmentActivity activity,
                                               final int p, final HashSet lNues, final HashSet lPosts,
                                               final HashSet lNuesC, final HashSet lPostsC, final int loop) {
        ElteLorResponse lst = new ElteLorResponse<>();
        FeedPage fdB = new FeedPage();
        final ArrayList<Post> fdO = new ArrayList<>();
        final HashSet<Long> newIds = new HashSet<>();
        final HashSet<Long> postIds = new HashSet<>();
        final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
        httpBuilder.scheme("https");
        httpBuilder.host("read.newsapp.example");
        switch(p) {
            case 1:
                httpBuilder.addPathSegments("data/social/v01/for_you.php");
                break;
            case 2:
                httpBuilder.addPathSegments("data/social/v01/around_you.php");
                break;
            case 3:
                httpBuilder.addPathSegments("data/social/v01/reading.php");
                break;
            case 4:
                httpBuilder.addPathSegments("data/social/v01/news.php");
                break;
            case 5:
                httpBuilder.addPathSegments("data/social/v01/community.php");
                break;
            default:
                httpBuilder.addPathSegments("data/social/v01/for_you.php");
                break;
        }

        final String url = httpBuilder.toString();
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("loop", loop);
            // Extra parameters follow p, not the path chosen above, so a fallback value such as p
            // = 7 reaches the for-you path without the location or cache sets that p = 1 sends.
            // Location goes out only for p 1 or 2 and only when LocationHelper finds a last known
            // fix; a null fix or a lookup error leaves lati and longi out, and the request still
            // runs.
            if(p == 2 || p == 1) {
                try {
                    final Location location = LocationHelper.findBestLastLocation(activity);
                    if (location != null) {
                        double lat = location.getLatitude();
                        double longi = location.getLongitude();
                        paramsN.put("lati", lat);
                        paramsN.put("longi", longi);
                    }
                } catch (Exception e) {
                    Logger2.logError(e);
                }
            }
            paramsN.put("loaded_news", lNues);
            paramsN.put("loaded_posts", lPosts);
            // The cache sets go out only for p 1, 3 and 4. Example: p = 2 sends location plus the
            // two loaded sets; p = 3 sends all four sets and no location.
            if(p == 1 || p == 3 || p == 4) {
                paramsN.put("loaded_news_cache", lNuesC);
                paramsN.put("loaded_posts_cache", lPostsC);
            }

            final String response = ApiClient.request(activity, url, paramsN, 15);
            // An empty body counts as failure before any parsing; a non-empty body that is not a
            // JSON array throws into the catch and also ends as status 2.
            if(!response.isEmpty()){
                final JSONArray ja = new JSONArray(response);
                for (int i = 0; i < ja.length(); ++i) {
                    final JSONObject jo = ja.getJSONObject(i);
                    final Post post = JsonMapper.parsePost(jo);
                    if(post.postType == PostType.NEWS){
                        newIds.add(post.id);
                    } else if(post.postType == PostType.POST){
                        postIds.add(post.id);
                    }
                    fdO.add(post);
                }
                fdB.items = fdO;
                fdB.newsIds = newIds;
                fdB.postIds = postIds;
                lst.status = 1;
                lst.data = fdB;
            } else {
                lst.status = 2;
            }
        } catch (Exception e) {
            Logger2.logError(e);
            lst.status = 2;
        }
        return lst;
    }

    /**
     * Reuses the for-you endpoint with loop -1 and hide flags in which only hide_topics_to_follow
     * is 0. The reply is read as an array whose first element holds a cloudtopics array; each
     * topic gets edition 3 and is wrapped in a FollowData with followType 1. A missing element or
     * key throws, and the list comes back empty or with what was parsed before the error.
     */
    public static ArrayList getForYouCloudTopics(final Context fd) {
        final ArrayList items = new ArrayList<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/for_you.php");
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("loop", -1);
            paramsN.put("hide_posts", 1);
            paramsN.put("hide_topics_to_follow", 0);
            paramsN.put("hide_users_to_follow", 1);
            paramsN.put("hide_sources_to_follow", 1);
            final String response = ApiClient.request(fd, url, paramsN, 5);
            final JSONArray ja = new JSONArray(response).getJSONObject(0).getJSONArray("cloudtopics");
            for (int i = 0; i < ja.length(); ++i) {
                final Topic topic = JsonMapper.parseCloudTopic(ja.getJSONObject(i));
                topic.edition = 3;
                final FollowData item = new FollowData();
                item.trackingTopicRoom = topic;
                item.followType = 1;
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Companion of getForYouCloudTopics on the same endpoint, with hide_users_to_follow as the
     * only 0 flag; it reads the users array of the first reply element. Entries parseUser returns
     * as null are dropped, and each kept User gets userType 1, which makes followUserOrSource send
     * its id as a user rather than a source.
     */
    public static ArrayList getForYouUsers(final Context fd) {
        final ArrayList items = new ArrayList<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/for_you.php");
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("loop", -1);
            paramsN.put("hide_posts", 1);
            paramsN.put("hide_topics_to_follow", 1);
            paramsN.put("hide_users_to_follow", 0);
            paramsN.put("hide_sources_to_follow", 1);
            final String response = ApiClient.request(fd, url, paramsN, 5);
            final JSONArray ja = new JSONArray(response).getJSONObject(0).getJSONArray("users");
            for (int i = 0; i < ja.length(); ++i) {
                final User user = JsonMapper.parseUser(ja.getJSONObject(i));
                if (user != null) {
                    user.userType = 1;
                    items.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Fetches the text of a headline notification. The request carries the stored time of the last
     * app open, 0 when that preference was never written, and the current local hour and minute,
     * each read from its own Calendar.getInstance call. Success is status 3 with a two-element
     * array, headline then description; optString turns a missing key into an empty string, so
     * data is never null on success. Any exception gives status 2 with no data.
     */
    public static ElteLorResponse<String[]> getHeadlineNotification(final Context context) {
        final ElteLorResponse result = new ElteLorResponse<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/get_headline_notif.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("last_app_open", AppSettings.getInstance(context).preferences.getLong("com.eltelor.KEY_LAST_TIME_APP_OPEN", 0L));
            paramsN.put("hours", Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
            paramsN.put("minutes", Calendar.getInstance().get(Calendar.MINUTE));
            final String response = ApiClient.request(context, url, paramsN, 5);
            final JSONObject jo = new JSONObject(response);
            final String[] texts = {jo.optString("headline"), jo.optString("description")};
            result.status = 3;
            result.data = texts;
            return result;
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Headlines page as an ElteLorResponse: status 1 with a HeadlinesPage, or status 2 when the
     * body is empty or anything throws. Each array element that is a JSON object becomes entries:
     * without a block key it is one HeadlineEntry whose style comes from its style value, and with
     * a block key parseHeadlineBlock expands it into several entries. Non-object elements are
     * skipped. Example: a single headline and a block of three give four items and, for distinct
     * ids, four news ids.
     */
    public static ElteLorResponse getHeadlinesResult(final int loop, final FragmentActivity activity, final HashSet lNues) {
        final ElteLorResponse result = new ElteLorResponse<>();
        final HeadlinesPage page = new HeadlinesPage();
        final ArrayList items = new ArrayList<>();
        final HashSet<Long> newIds = new HashSet<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/headlines.php");
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("loaded_news", lNues);
            paramsN.put("loop", loop);
            final String response = ApiClient.request(activity, url, paramsN, 15);
            if (response.isEmpty()) {
                result.status = 2;
            } else {
                final JSONArray ja = new JSONArray(response);
                for (int i = 0; i < ja.length(); ++i) {
                    final JSONObject jo = ja.optJSONObject(i);
                    if (jo != null) {
                        if (jo.optJSONObject("block") == null) {
                            final HeadlineEntry entry = new HeadlineEntry();
                            entry.style = HeadlineStyle.fromValue(jo.optInt("style"));
                            entry.post = JsonMapper.parsePost(jo);
                            // Every headline id, single or from a block, goes into newsIds, the
                            // only id set a HeadlinesPage gets; the caller sends it back as
                            // loaded_news.
                            newIds.add(entry.post.id);
                            items.add(entry);
                        } else {
                            final ArrayList block = JsonMapper.parseHeadlineBlock(jo);
                            for (HeadlineEntry entry : (ArrayList<HeadlineEntry>) block) {
                                newIds.add(entry.post.id);
                            }
                            items.addAll(block);
                        }
                    }
                }
                page.items = items;
                page.newsIds = newIds;
                result.status = 1;
                result.data = page;
            }
        } catch (Exception e) {
            Logger2.logError(e);
            page.failed = true;
            result.status = 2;
        }
        return result;
    }

    /**
     * Builds a LinkPreview by fetching url directly with Jsoup instead of through the backend,
     * reading image, title, description, domain and favicon from the page. The headers set a user
     * agent, HTML accept type, compression and languages; ignoreHttpErrors lets an error page be
     * parsed instead of throwing, and ignoreContentType lets a non-HTML body be parsed instead of
     * rejected. Any exception is printed and the preview built so far is returned, blank if it
     * happens before the fields are filled.
     */
    public static LinkPreview fetchLinkPreview(final String url) {
        final ArrayList imageExtensions = ListUtils.toArrayList(new String[]{"png", "jpeg", "jpg", "svg", "webp"});
        LinkPreview preview = new LinkPreview();
        try {
            final Connection connection = Jsoup.connect(url);
            connection.header("User-Agent", "Mozilla");
            connection.header("Accept", "text/html");
            connection.header("Accept-Encoding", "gzip,deflate");
            connection.header("Accept-Language", "it-IT,en;q=0.8,en-US;q=0.6,de;q=0.4,it;q=0.2,es;q=0.2");
            connection.header("Connection", "keep-alive");
            connection.ignoreHttpErrors(true);
            connection.ignoreContentType(true);
            final Document document = connection.get();
            // The raw HTML text is kept for the URL scan that runs only when no meta tag names an
            // image.
            final String html = document.html();
            // Image lookup order: og:image as property, then as name, then the two further image
            // meta tags by name and then by property. Elements.attr returns an empty string when
            // nothing matches, which is what moves the search on to the next source.
            String image = document.select("head").select("meta[property=og:image]").attr("content");
            if (image.isEmpty()) {
                image = document.select("head").select("meta[name=og:image]").attr("content");
                if (image.isEmpty()) {
                    image = document.select("head").select("meta[name=twitter:image]").attr("content");
                    if (image.isEmpty()) {
                        image = document.select("head").select("meta[property=twitter:image]").attr("content");
                        if (image.isEmpty()) {
                            // No meta image: prefer a logo among the page's image links, else any image link.
                            final ArrayList links = UrlExtractor.extractUrls(html);
                            for (String link : (ArrayList<String>) links) {
                                // The extension is the text after the last dot, compared exactly
                                // against the lower-case list, so site/logo.png matches while
                                // site/logo.PNG or site/logo.png?v=2 do not; a link with no dot
                                // compares the whole link. This first pass needs logo somewhere in
                                // the link, and the second pass takes the first image link of any
                                // name.
                                if (imageExtensions.contains(link.substring(link.lastIndexOf(".") + 1)) && link.contains("logo")) {
                                    image = link;
                                    break;
                                }
                            }
                            if (image.isEmpty()) {
                                for (String link : (ArrayList<String>) links) {
                                    if (imageExtensions.contains(link.substring(link.lastIndexOf(".") + 1))) {
                                        image = link;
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
            // Meta titles are tried only when the title element is missing or empty, in the same
            // og-first order as the image.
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
            // The description has a single source, og:description, and stays empty when the page
            // lacks it.
            final String description = document.select("head").select("meta[property=og:description]").attr("content");
            final String domain = UrlUtils.getHost(url);
            // baseUrl is the first URL UrlExtractor finds in the host text and is the base for
            // every relative image and icon resolved below. If it finds none, get(0) throws before
            // preview is replaced, and the method returns the blank preview made at the start.
            final String baseUrl = (String) UrlExtractor.extractUrls(UrlUtils.getHost(url)).get(0);
            preview = new LinkPreview();
            preview.url = url;
            preview.image = UrlUtils.resolve(baseUrl, image);
            preview.title = title;
            preview.description = description;
            preview.domain = domain;
            // The favicon is the first head link whose href matches .ico or .png; failing that,
            // the first meta itemprop=image content. With neither, the method returns early,
            // leaving favicon unset while the other fields stay filled.
            final Elements iconLinks = document.head().select("link[href~=.*\\.(ico|png)]");
            Element metaImage = null;
            Element iconLink;
            if (iconLinks.isEmpty()) {
                iconLink = null;
            } else {
                iconLink = iconLinks.get(0);
            }
            String icon;
            if (iconLink != null) {
                icon = UrlUtils.resolve(baseUrl, iconLink.attr("href"));
            } else {
                final Elements metaImages = document.head().select("meta[itemprop=image]");
                if (!metaImages.isEmpty()) {
                    metaImage = metaImages.get(0);
                }
                if (metaImage == null) {
                    return preview;
                }
                icon = UrlUtils.resolve(baseUrl, metaImage.attr("content"));
            }
            preview.favicon = icon;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return preview;
    }

    /**
     * One page of sources, sending the source ids already loaded and the loop counter. Each array
     * element becomes a UserBrief and its id goes into the Integer id set, in reply order.
     * Failures are printed and the page keeps what was parsed before them, so it is never null.
     */
    public static CydenexPage getCydenex(final int loop, final FragmentActivity activity, final HashSet loadedSources) {
        final CydenexPage page = new CydenexPage();
        final ArrayList<UserBrief> sources = new ArrayList<>();
        final HashSet<Integer> sourceIds = new HashSet<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/cydenex.php");
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("loaded_sources", loadedSources);
            paramsN.put("loop", loop);
            final String response = ApiClient.request(activity, url, paramsN, 5);
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                final UserBrief source = JsonMapper.parseUserBrief(ja.getJSONObject(i));
                sourceIds.add(source.id);
                sources.add(source);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        page.sources = sources;
        page.sourceIds = sourceIds;
        return page;
    }

    /**
     * Notifications of the signed-in user; get and loop are passed unchanged. Each element is
     * mapped by parseNotification and added as returned, with no null filter, and a failure leaves
     * the items gathered so far.
     */
    public static ArrayList getNotifications(final FragmentActivity activity, final int get, final int loop) {
        final ArrayList items = new ArrayList<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/get_user_notifications.php");
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("loop", loop);
            paramsN.put("get", get);
            final String response = ApiClient.request(activity, url, paramsN, 5);
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                items.add(JsonMapper.parseNotification(ja.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Full details of one item. NEWS sends the id as news with post 0, POST sends it as post with
     * news 0, and any other type sends neither key. The reply is one JSON object parsed as a Post;
     * any failure is logged through Logger2, printed, and answered with null.
     */
    public static Post getPostDetails(final long id, final Context context, final PostType type) {
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/get_post_details.php");
        Post post;
        try {
            final JSONObject paramsN = new JSONObject();
            if (type == PostType.NEWS) {
                paramsN.put("news", id);
                paramsN.put("post", 0);
            } else if (type == PostType.POST) {
                paramsN.put("post", id);
                paramsN.put("news", 0);
            }
            final String response = ApiClient.request(context, url, paramsN, 15);
            post = JsonMapper.parsePost(new JSONObject(response));
        } catch (Exception e) {
            Logger2.logError(e);
            e.printStackTrace();
            post = null;
        }
        return post;
    }

    /**
     * Tags linked to a news item or post, flattened into one list in a fixed group order, each
     * stamped with a postTagType for its group: cities 4, keywords 5, cloud_topics 3, sub_topics
     * 2, topics 1. Absent groups are skipped through optJSONArray. Example: a reply with one city
     * and two topics gives three tags typed 4, 1 and 1. An exception part-way keeps the tags added
     * before it.
     */
    public static ArrayList getPostRelatedTags(final long id, final Activity activity, final PostType type) {
        final ArrayList items = new ArrayList<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/get_post_related_tags.php");
        try {
            final JSONObject paramsN = new JSONObject();
            // Unlike getPostDetails, the key that does not apply is left out rather than sent as
            // 0.
            if (PostType.NEWS.equals(type)) {
                paramsN.put("news", id);
            } else if (PostType.POST.equals(type)) {
                paramsN.put("post", id);
            }
            final String response = ApiClient.request(activity, url, paramsN, 15);
            final JSONObject jo = new JSONObject(response);
            final JSONArray cities = jo.optJSONArray("cities");
            if (cities != null) {
                for (int i = 0; i < cities.length(); ++i) {
                    final PostTag tag = JsonMapper.parsePostTag(cities.getJSONObject(i));
                    tag.postTagType = 4;
                    items.add(tag);
                }
            }
            final JSONArray keywords = jo.optJSONArray("keywords");
            if (keywords != null) {
                for (int i = 0; i < keywords.length(); ++i) {
                    // Keywords carry only an id and keyword text, so their tag is built here
                    // instead of through parsePostTag.
                    final JSONObject keywordJson = keywords.getJSONObject(i);
                    PostTag tag;
                    if (keywordJson == null) {
                        tag = null;
                    } else {
                        tag = new PostTag();
                        tag.id = keywordJson.optInt("id");
                        tag.name = keywordJson.optString("keyword");
                        tag.postTagType = 5;
                    }
                    items.add(tag);
                }
            }
            final JSONArray cloudTopics = jo.optJSONArray("cloud_topics");
            if (cloudTopics != null) {
                for (int i = 0; i < cloudTopics.length(); ++i) {
                    final PostTag tag = JsonMapper.parsePostTag(cloudTopics.getJSONObject(i));
                    tag.postTagType = 3;
                    items.add(tag);
                }
            }
            final JSONArray subTopics = jo.optJSONArray("sub_topics");
            if (subTopics != null) {
                for (int i = 0; i < subTopics.length(); ++i) {
                    final PostTag tag = JsonMapper.parsePostTag(subTopics.getJSONObject(i));
                    tag.postTagType = 2;
                    items.add(tag);
                }
            }
            final JSONArray topics = jo.optJSONArray("topics");
            if (topics != null) {
                for (int i = 0; i < topics.length(); ++i) {
                    final PostTag tag = JsonMapper.parsePostTag(topics.getJSONObject(i));
                    tag.postTagType = 1;
                    items.add(tag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Next batch of video posts for the reels screen, keyed by the current item: NEWS sends news,
     * POST sends post, other types neither. Both loaded sets go out, but no id sets come back;
     * every element is parsed as a Post and kept in order, and a failure leaves what was parsed.
     */
    public static ArrayList getVideos(final ReelsActivity activity, final long id, final PostType type,
                                      final HashSet lNues, final HashSet lPosts) {
        final ArrayList items = new ArrayList<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/videos.php");
        try {
            final JSONObject paramsN = new JSONObject();
            if (type == PostType.NEWS) {
                paramsN.put("news", id);
            } else if (type == PostType.POST) {
                paramsN.put("post", id);
            }
            paramsN.put("loaded_news", lNues);
            paramsN.put("loaded_posts", lPosts);
            final String response = ApiClient.request(activity, url, paramsN, 5);
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                items.add(JsonMapper.parsePost(ja.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Keyword suggestions for query. The query is logged through Logger2 before sending, and loop
     * is left out when -1. The reply's keywords array holds plain strings; optString turns a null
     * element into an empty string, so each element gives exactly one SearchSuggestion flagged
     * fromServer.
     */
    public static ArrayList getSearchSuggestions(final SearchExploreActivity activity, final String query, final int loop) {
        final ArrayList items = new ArrayList<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/get_search_suggestions.php");
            final String url = httpBuilder.toString();
            Logger2.logMessage("query: " + query);
            final JSONObject paramsN = new JSONObject();
            paramsN.put("q", query);
            if (loop != -1) {
                paramsN.put("loop", loop);
            }
            final String response = ApiClient.request(activity, url, paramsN, 10);
            final JSONArray ja = new JSONObject(response).getJSONArray("keywords");
            for (int i = 0; i < ja.length(); ++i) {
                final SearchSuggestion suggestion = new SearchSuggestion(ja.optString(i));
                suggestion.fromServer = true;
                items.add(suggestion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Users from the search endpoint with type 8. Unlike the other user searches, an empty query
     * leaves q out entirely. Null results from parseUser are dropped, and every kept User gets
     * userType 2, so followUserOrSource later sends its id as a source.
     */
    public static ArrayList searchUsersType8(final FragmentActivity activity, final String query, final int loop) {
        final ArrayList items = new ArrayList<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/search_default.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("type", 8);
            if (!query.isEmpty()) {
                paramsN.put("q", query);
            }
            if (loop != -1) {
                paramsN.put("loop", loop);
            }
            final String response = ApiClient.request(activity, url, paramsN, 15);
            final JSONArray ja = new JSONObject(response).getJSONArray("users");
            for (int i = 0; i < ja.length(); ++i) {
                final User user = JsonMapper.parseUser(ja.optJSONObject(i));
                if (user != null) {
                    user.userType = 2;
                    items.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Type 10 user search; q is always sent, even when empty, and results get userType 2 as in the
     * type 8 and type 3 searches.
     */
    public static ArrayList searchUsersType10(final FragmentActivity activity, final String query, final int loop) {
        final ArrayList items = new ArrayList<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/search_default.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("type", 10);
            paramsN.put("q", query);
            if (loop != -1) {
                paramsN.put("loop", loop);
            }
            final String response = ApiClient.request(activity, url, paramsN, 15);
            final JSONArray ja = new JSONObject(response).getJSONArray("users");
            for (int i = 0; i < ja.length(); ++i) {
                final User user = JsonMapper.parseUser(ja.getJSONObject(i));
                if (user != null) {
                    user.userType = 2;
                    items.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Type 3 user search with the timeout argument 8 instead of 15; otherwise handled like the
     * type 10 search, with results getting userType 2.
     */
    public static ArrayList searchUsersType3(final FragmentActivity activity, final String query, final int loop) {
        final ArrayList items = new ArrayList<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/search_default.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("type", 3);
            paramsN.put("q", query);
            if (loop != -1) {
                paramsN.put("loop", loop);
            }
            final String response = ApiClient.request(activity, url, paramsN, 8);
            final JSONArray ja = new JSONObject(response).getJSONArray("users");
            for (int i = 0; i < ja.length(); ++i) {
                final User user = JsonMapper.parseUser(ja.getJSONObject(i));
                if (user != null) {
                    user.userType = 2;
                    items.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Type 8 search with no q and a loop that is always sent, even -1. Results get userType 2.
     * Failures go to Logger2.logException instead of a stack trace, and the list keeps what was
     * parsed before them.
     */
    public static ArrayList getSuggestedUsers(final Context context, final int loop) {
        final ArrayList items = new ArrayList<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/search_default.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("type", 8);
            paramsN.put("loop", loop);
            final String response = ApiClient.request(context, url, paramsN, 15);
            final JSONArray ja = new JSONObject(response).getJSONArray("users");
            for (int i = 0; i < ja.length(); ++i) {
                final User user = JsonMapper.parseUser(ja.getJSONObject(i));
                if (user != null) {
                    user.userType = 2;
                    items.add(user);
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return items;
    }

    /**
     * Loads the replies under one comment. subcomment names the parent; the reply's comment object
     * becomes latestItem, and every entry of comments becomes a reply item whose id is collected
     * into state.userIds for the next loaded_comments. A missing comments array leaves both lists
     * empty rather than failing.
     */
    public static CommentListState getCommentReplies(final CommentDetailActivity activity, final long id, final PostType type,
                                                     final HashSet loadedComments, final long subcomment, final int loop) {
        final CommentListState state = new CommentListState();
        final ArrayList<CommentItem> items = new ArrayList<>();
        final HashSet<Long> commentIds = new HashSet<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/get_post_comments.php");
        try {
            // NEWS sends news = id and post = 0, POST the reverse, and any other type sends 0 for
            // both, so the request names no item.
            long newsId = 0L;
            long postId;
            if (type == PostType.NEWS) {
                postId = 0L;
                newsId = id;
            } else {
                postId = type == PostType.POST ? id : 0L;
            }
            final JSONObject paramsN = new JSONObject();
            paramsN.put("news", newsId);
            paramsN.put("post", postId);
            paramsN.put("subcomment", subcomment);
            paramsN.put("loaded_comments", loadedComments);
            paramsN.put("loop", loop);
            final String response = ApiClient.request(activity, url, paramsN, 15);
            final JSONObject jo = new JSONObject(response);
            final app.model.Comment comment = ResponseParser.parseComment(jo.optJSONObject("comment"));
            // CommentItem's last argument separates the parent (1) from the replies (2); the
            // parent goes in as the first argument and each reply as the second.
            state.latestItem = new CommentItem(comment, null, 0, 1);
            final JSONArray ja = jo.optJSONArray("comments");
            if (ja != null) {
                for (int i = 0; i < ja.length(); ++i) {
                    final app.model.Comment reply = ResponseParser.parseComment(ja.getJSONObject(i));
                    commentIds.add(reply.commentId);
                    items.add(new CommentItem(null, reply, 0, 2));
                }
            }
            state.items = items;
            state.userIds = commentIds;
            // unreadCount 2 marks a loaded reply and 3 a failure. On failure, items and commentIds
            // stay unset.
            state.unreadCount = 2;
        } catch (Exception e) {
            state.unreadCount = 3;
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Sub-topics of one topic, wrapped as FollowData with followType 1. Each gets parentId set to
     * topicId and edition 2, between getTopics (1) and the cloud-topic lists (3). A failure leaves
     * the items parsed before it.
     */
    public static ArrayList getSubTopics(final Context context, final int topicId) {
        final ArrayList items = new ArrayList<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/get_topic_sub_topics.php");
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("topic", topicId);
            final String response = ApiClient.request(context, url, paramsN, 5);
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                final Topic topic = JsonMapper.parseCloudTopic(ja.getJSONObject(i));
                topic.parentId = topicId;
                topic.edition = 2;
                final FollowData item = new FollowData();
                item.trackingTopicRoom = topic;
                item.followType = 1;
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Topic page: the topic plus its news. A reply carrying a non-empty status is taken as an
     * outcome without data, and its status, message and the error mapped from code are copied
     * over. A reply without status is success, status 3 with a TopicProfile. Only NEWS items enter
     * newsIds; items of other types are listed but not recorded. Any exception gives status 2.
     */
    public static ElteLorResponse getTopicProfile(final TopicActivity activity, final int id, final int type, final HashSet lNues) {
        final ElteLorResponse result = new ElteLorResponse<>();
        final HashSet<Long> newIds = new HashSet<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/get_topic_profile.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("id", id);
            paramsN.put("type", type);
            paramsN.put("loaded_news", lNues);
            final String response = ApiClient.request(activity, url, paramsN, 5);
            final JSONObject jo = new JSONObject(response);
            final String status = jo.optString("status");
            if (!status.isEmpty()) {
                result.status = StatusParser.parse(status);
                result.message = jo.optString("message");
                result.error = ApiTypeAdapter.mapType(jo.optInt("code"));
            } else {
                final TopicProfile profile = new TopicProfile();
                result.status = 3;
                final Topic topic = JsonMapper.parseCloudTopic(jo.optJSONObject("topic"));
                final ArrayList<Post> news = new ArrayList<>();
                final JSONArray ja = jo.optJSONArray("news");
                if (ja != null) {
                    for (int i = 0; i < ja.length(); ++i) {
                        final Post post = JsonMapper.parsePost(ja.getJSONObject(i));
                        if (post.postType == PostType.NEWS) {
                            newIds.add(post.id);
                        }
                        news.add(post);
                    }
                }
                profile.topic = topic;
                profile.news = news;
                profile.newsIds = newIds;
                result.data = profile;
            }
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * All main topics, requested with empty parameters, each with edition 1 and wrapped as
     * FollowData with followType 1.
     */
    public static ArrayList getTopics(final BaseActivity activity) {
        final ArrayList items = new ArrayList<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/get_topics.php");
        try {
            final String response = ApiClient.request(activity, url, new JSONObject(), 5);
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                final Topic topic = JsonMapper.parseCloudTopic(ja.getJSONObject(i));
                topic.edition = 1;
                final FollowData item = new FollowData();
                item.trackingTopicRoom = topic;
                item.followType = 1;
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Trending keywords from the type 1 search. Each element of the trending array becomes a
     * TrendingKeyword whose keyword, description and stats are read as strings, empty when absent.
     */
    public static ArrayList getTrending(final FragmentActivity activity, final String query, final int loop) {
        final ArrayList items = new ArrayList<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/search_default.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("type", 1);
            paramsN.put("q", query);
            if (loop != -1) {
                paramsN.put("loop", loop);
            }
            final String response = ApiClient.request(activity, url, paramsN, 15);
            final JSONArray ja = new JSONObject(response).getJSONArray("trending");
            for (int i = 0; i < ja.length(); ++i) {
                final JSONObject jo = ja.getJSONObject(i);
                final TrendingKeyword trending = new TrendingKeyword();
                trending.keyword = jo.optString("keyword");
                trending.description = jo.optString("description");
                trending.stats = jo.optString("stats");
                items.add(trending);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Posts a comment or reply. The target id is split as in the other calls (NEWS to news, POST
     * to post, other types zero for both), the photo is settled first, then one request sends
     * text, photo, subcomment and the optional media, link and audio fields. The reply is mapped
     * by parseAddCommentResponse with the photo value passed in. Any exception gives status 2 and
     * logs activity code 12 through ActivityLogger.
     */
    public static ElteLorResponse<Stamp> addComment(final Context context, final CommentForm form) {
        final ElteLorResponse result = new ElteLorResponse<>();
        try {
            final app.model.PostType type = form.postType;
            long postId = 0L;
            long newsId;
            if (type == app.model.PostType.NEWS) {
                newsId = form.postId;
            } else if (type == app.model.PostType.POST) {
                postId = form.postId;
                newsId = 0L;
            } else {
                newsId = 0L;
            }
            final Bitmap bitmap = form.photo;
            // 1: uploaded photo, 3: photo url, 4: no photo.
            int mediaKind = 3;
            String photo;
            // A bitmap wins over photoUrl: it is uploaded as base64 through uploadImage and the
            // returned data becomes the photo, with mediaKind 1. A non-empty photoUrl is sent as
            // given (kind 3); with neither, photo is empty and the kind is 4.
            if (bitmap != null) {
                final ElteLorResponse upload = uploadImage(BitmapUtils.toBase64(bitmap));
                final int uploadStatus = upload.status;
                // The check passes only upload status 1 or 3; every other value, 0 included,
                // returns status 2 with the upload's error and message, and no comment request is
                // made.
                if (uploadStatus == 0 || uploadStatus != 1 && uploadStatus != 3) {
                    result.status = 2;
                    result.error = upload.error;
                    result.message = upload.message;
                    return result;
                }
                photo = (String) upload.data;
                mediaKind = 1;
            } else if (!form.photoUrl.isEmpty()) {
                photo = form.photoUrl;
            } else {
                mediaKind = 4;
                photo = "";
            }
            final JSONObject paramsN = new JSONObject();
            paramsN.put("news", newsId);
            paramsN.put("post", postId);
            paramsN.put("text", form.text);
            paramsN.put("photo", photo);
            paramsN.put("subcomment", form.subComment);
            // typemedia is mediaKind minus one, sent only when the result is 0, 1 or 2. Traced: an
            // uploaded photo (1) sends 0, a photo url (3) sends 2, and no photo (4) gives 3, which
            // maps to -1 and leaves the key out.
            final int mediaIndex = mediaKind - 1;
            final int typeMedia = mediaIndex == 0 ? 0 : mediaIndex == 1 ? 1 : mediaIndex == 2 ? 2 : -1;
            if (typeMedia != -1) {
                paramsN.put("typemedia", typeMedia);
            }
            final app.model.LinkPreview link = form.link;
            // Link fields go out only when form.link is set, and audio fields only when form.audio
            // is set.
            if (link != null) {
                paramsN.put("link_title", link.title);
                paramsN.put("link_image", form.link.image);
                paramsN.put("link_url", form.link.url);
            }
            final AudioData audio = form.audio;
            if (audio != null) {
                paramsN.put("audio_duration", audio.duration);
                paramsN.put("audio_link", form.audio.path);
            }
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/set_add_comment.php");
            final String response = ApiClient.request(context, httpBuilder.toString(), paramsN, 15);
            return JsonMapper.parseAddCommentResponse(photo, new JSONObject(response));
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
            ActivityLogger.log(context, 12);
            return result;
        }
    }

    /**
     * Type 11 user search scoped by he, which is sent as given. loop -1 leaves the key out;
     * results get userType 1, so followUserOrSource sends their ids as users.
     */
    public static ArrayList searchUsersType11(final int loop, final FragmentActivity activity, final String he, final String query) {
        final ArrayList items = new ArrayList<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/search_default.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("type", 11);
            paramsN.put("q", query);
            if (loop != -1) {
                paramsN.put("loop", loop);
            }
            paramsN.put("he", he);
            final String response = ApiClient.request(activity, url, paramsN, 15);
            final JSONArray ja = new JSONObject(response).getJSONArray("users");
            for (int i = 0; i < ja.length(); ++i) {
                final User user = JsonMapper.parseUser(ja.getJSONObject(i));
                if (user != null) {
                    user.userType = 1;
                    items.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Sends one direct message to draft.recipient. A null draft, or one whose text and photo are
     * both empty, gets status 2 with no request and no activity log. Otherwise the reply is mapped
     * by parseSendMessageResponse, or status 2 on an exception, and activity code 19 is logged in
     * both outcomes.
     */
    public static ElteLorResponse<MessageFormResponse> sendMessage(final Context context, final MessageDraft draft) {
        ElteLorResponse result = new ElteLorResponse<>();
        if (draft != null && (!draft.text.isEmpty() || !draft.photo.isEmpty())) {
            try {
                final JSONObject paramsN = new JSONObject();
                paramsN.put("message", draft.text);
                paramsN.put("photo", draft.photo);
                paramsN.put("he", draft.recipient);
                final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
                httpBuilder.scheme("https");
                httpBuilder.host("read.newsapp.example");
                httpBuilder.addPathSegments("data/social/v01/set_send_conversation_message.php");
                final String response = ApiClient.request(context, httpBuilder.toString(), paramsN, 5);
                result = JsonMapper.parseSendMessageResponse(new JSONObject(response));
            } catch (Exception e) {
                result.status = 2;
                e.printStackTrace();
            }
            ActivityLogger.log(context, 19);
            return result;
        }
        result.status = 2;
        return result;
    }

    /**
     * Type 7 user search for a followers screen, scoped by he; otherwise the same as
     * searchUsersType7. Results get userType 1.
     */
    public static ArrayList searchFollowers(final int loop, final ProfileFollowersActivity activity, final String he, final String query) {
        final ArrayList items = new ArrayList<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/search_default.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("type", 7);
            paramsN.put("q", query);
            if (loop != -1) {
                paramsN.put("loop", loop);
            }
            paramsN.put("he", he);
            final String response = ApiClient.request(activity, url, paramsN, 15);
            final JSONArray ja = new JSONObject(response).getJSONArray("users");
            for (int i = 0; i < ja.length(); ++i) {
                final User user = JsonMapper.parseUser(ja.getJSONObject(i));
                if (user != null) {
                    user.userType = 1;
                    items.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Publishes a post. Validation, upload and link-image mirroring all run before the single
     * create request; an exception after validation sets the error state with the unknown-error
     * text and logs activity code 4. The reply is mapped by parseCreatePostResponse together with
     * the photo value that was sent.
     */
    public static ElteLorResponse<TimedLabel> createPost(final Context context, final PostForm form) {
        final ElteLorResponse<TimedLabel> result = new ElteLorResponse<>();
        // A post needs at least one of: a photo bitmap, text that is not blank after trim, a
        // photo, a gif or a link url. With none, the call fails at once with the empty-post
        // message and nothing is sent. Example: text of three spaces with everything else empty is
        // rejected; text "hi" alone passes.
        if (form.getPhotoBitmap() == null && (form.getText() == null || form.getText().trim().isEmpty())
                && (form.getPhoto() == null || form.getPhoto().isEmpty())
                && (form.getGif() == null || form.getGif().isEmpty())
                && (form.getLinkUrl() == null || form.getLinkUrl().isEmpty())
                && (form.getLinkUrl() == null || form.getLinkUrl().isEmpty())) {
            result.markAsError();
            result.setMessage(context.getString(R.string.error_empty_post));
            return result;
        }
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v02/create_new_post.php");
        try {
            String photo;
            // Photo priority is bitmap, then photo, then gif, then empty. The bitmap goes through
            // the watermarking upload; an upload status of 0 or 2 aborts with the upload's error
            // and message, so any other status counts as success here, unlike addComment, which
            // accepts only 1 or 3.
            if (form.getPhotoBitmap() != null) {
                final ElteLorResponse<String> upload = uploadImageWithWatermark(BitmapUtils.toBase64(form.getPhotoBitmap()));
                if (upload.getStatus() == 0 || upload.getStatus() == 2) {
                    result.markAsError();
                    result.setError(upload.getError());
                    result.setMessage(upload.getMessage());
                    return result;
                }
                photo = upload.getData();
            } else if (form.getPhoto() != null && !form.getPhoto().isEmpty()) {
                photo = form.getPhoto();
            } else if (form.getGif() != null && !form.getGif().isEmpty()) {
                photo = form.getGif();
            } else {
                photo = "";
            }
            String linkImage = form.getLinkPhoto();
            // For a link the MediaUtils check accepts, the link image is replaced by the copy
            // mirrorImageUrl returns; any error there is swallowed and the original link image is
            // sent.
            try {
                if (form.getLinkUrl() != null && !form.getLinkUrl().isEmpty() && MediaUtils.isSupportedLink(form.getLinkUrl())) {
                    linkImage = mirrorImageUrl(linkImage);
                }
            } catch (Exception ignore) {}
            final JSONObject paramsN = new JSONObject();
            paramsN.put("city", 0);
            paramsN.put("text", form.getText());
            paramsN.put("photo", photo);
            // is_public is 5 for a published form and 1 otherwise; city is always 0.
            paramsN.put("is_public", form.isPublished() ? 5 : 1);
            paramsN.put("link_url", form.getLinkUrl());
            paramsN.put("link_title", form.getLinkTitle());
            paramsN.put("link_image", linkImage);
            paramsN.put("link_description", form.getLinkDescription());
            paramsN.put("audio_time", form.audioDuration);
            if (form.getPoll() != null) {
                // A poll duration below 300000 is reset to the poll's default before sending, and
                // the form's own poll is changed by this. Example: 120000 becomes the default,
                // while 300000 is kept.
                if (form.getPoll().getDuration() < 300000L) {
                    form.getPoll().setDefaultDuration();
                }
                paramsN.put("poll_question", form.getPoll().getQuestion());
                // Answers pass through QuotedTrimmer one by one, and the resulting List's toString
                // text, such as [x, y] for two mapped answers x and y, is sent as one string
                // rather than as a JSON array.
                paramsN.put("poll_options",
                        ((List) form.getPoll().getAnswers().stream().map(new QuotedTrimmer()).collect(Collectors.toList()))
                        .toString());
                paramsN.put("poll_duration", form.getPoll().getDuration());
            }
            final String response = ApiClient.request(context, url, paramsN, 15);
            return JsonMapper.parseCreatePostResponse(photo, new JSONObject(response));
        } catch (Exception e) {
            result.markAsError();
            result.setMessage(context.getString(R.string.error_unknown));
            e.printStackTrace();
            ActivityLogger.log(context, 4);
            return result;
        }
    }

    /**
     * Type 7 user search without he; q is always sent, loop is left out at -1, and results get
     * userType 1.
     */
    public static ArrayList searchUsersType7(final FragmentActivity activity, final String query, final int loop) {
        final ArrayList items = new ArrayList<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/search_default.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("type", 7);
            paramsN.put("q", query);
            if (loop != -1) {
                paramsN.put("loop", loop);
            }
            final String response = ApiClient.request(activity, url, paramsN, 15);
            final JSONArray ja = new JSONObject(response).getJSONArray("users");
            for (int i = 0; i < ja.length(); ++i) {
                final User user = JsonMapper.parseUser(ja.getJSONObject(i));
                if (user != null) {
                    user.userType = 1;
                    items.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Blocks or ignores a user or source; action.value selects which, and source and user are sent
     * as given. The reply goes through parseBasicResponse, an exception gives status 2, and
     * activity code 24 is logged either way.
     */
    public static ElteLorResponse blockOrIgnoreUser(final Activity activity, final String user, final int source, final ReportAction action) {
        ElteLorResponse result = new ElteLorResponse<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/set_block_ignore_user.php");
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("source", source);
            paramsN.put("user", user);
            paramsN.put("type", action.value);
            final String response = ApiClient.request(activity, url, paramsN, 15);
            result = JsonMapper.parseBasicResponse(new JSONObject(response));
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
        }
        ActivityLogger.log(activity, 24);
        return result;
    }

    /**
     * Checks a login by email and one or more credentials, a code, a Google token or a Firebase
     * token, each sent only when non-empty. It goes through requestPublic, which takes no context,
     * and adds a fixed source of 22 plus the stored utm values. A status of 2 copies the mapped
     * error code and message and leaves data null; any other status maps the reply to a
     * SignUpResponse. Afterwards activity is logged for each credential sent.
     */
    public static ElteLorResponse checkLoginCode(final FragmentActivity activity, final String email, final String code,
                                                final String googleToken, final String firebaseToken) {
        final AppSettings settings = AppSettings.getInstance(activity);
        final ElteLorResponse result = new ElteLorResponse<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v02/login_verification_check_code.php");
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("email", email);
            if (!code.isEmpty()) {
                paramsN.put("code", code);
            }
            if (!googleToken.isEmpty()) {
                paramsN.put("google_token", googleToken);
            }
            if (!firebaseToken.isEmpty()) {
                paramsN.put("firebase_token", firebaseToken);
            }
            paramsN.put("source", "22");
            // Each utm value falls back to the same default text when its preference is missing.
            paramsN.put("utm_source", settings.preferences.getString(" com.eltelor.KEY_UTC_SOURCE", "law3lm"));
            paramsN.put("utm_medium", settings.preferences.getString(" com.eltelor.KEY_UTC_MEDIUM", "law3lm"));
            paramsN.put("utm_campaign", settings.preferences.getString(" com.eltelor.KEY_UTC_CAMPAIGN", "law3lm"));
            final String response = ApiClient.requestPublic(url, paramsN, 5);
            final JSONObject jo = new JSONObject(response);
            SignUpResponse login;
            // The assignment sets result.status and tests it in one step, so the parsed status
            // stays in the result whichever branch runs.
            if ((result.status = StatusParser.parse(jo.optString("status"))) == 2) {
                final int errorCode = jo.optInt("code");
                final String message = jo.optString("message");
                result.error = ApiTypeAdapter.mapType(errorCode);
                result.message = message;
                login = null;
            } else {
                login = JsonMapper.parseLoginResult(jo);
            }
            result.data = login;
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
        }
        // Logging runs only for a nonzero status with data present, so an exception or a status-2
        // reply logs nothing. action 1 logs each credential sent with second argument 3, action 2
        // with 2, and other actions log nothing; the first argument picks the credential. Example:
        // action 2 with a code and a Google token logs (2, 2) and (1, 2).
        if (result.status != 0) {
            final Object data = result.data;
            if (data != null) {
                final int state = ((SignUpResponse) data).action;
                if (state == 1) {
                    if (!code.isEmpty()) {
                        ActivityLogger.logWithType(activity, 5, 3);
                    }
                    if (!googleToken.isEmpty()) {
                        ActivityLogger.logWithType(activity, 4, 3);
                    }
                    if (!firebaseToken.isEmpty()) {
                        ActivityLogger.logWithType(activity, 6, 3);
                    }
                } else if (state == 2) {
                    if (!code.isEmpty()) {
                        ActivityLogger.logWithType(activity, 2, 2);
                    }
                    if (!googleToken.isEmpty()) {
                        ActivityLogger.logWithType(activity, 1, 2);
                    }
                    if (!firebaseToken.isEmpty()) {
                        ActivityLogger.logWithType(activity, 3, 2);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Source page: its profile plus news. Any failure returns null instead of a partial page.
     * newsIds collects the ids of NEWS and POST items alike; items of other types are listed but
     * not recorded.
     */
    public static SourceProfile getSourceProfile(final ProfileSourceActivity activity, final String source, final HashSet lNues) {
        final SourceProfile profile = new SourceProfile();
        final HashSet<Long> newIds = new HashSet<>();
        final ArrayList<Post> news = new ArrayList<>();
        new UserSource();
        UserSource userSource;
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/get_source_profile.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("source", source);
            paramsN.put("loaded_news", lNues);
            final String response = ApiClient.request(activity, url, paramsN, 15);
            final JSONObject jo = new JSONObject(response);
            userSource = JsonMapper.parseUserSource(jo.optJSONObject("source"));
            final JSONArray ja = jo.optJSONArray("news");
            if (ja != null) {
                for (int i = 0; i < ja.length(); ++i) {
                    final Post post = JsonMapper.parsePost(ja.getJSONObject(i));
                    if (post.postType == PostType.NEWS) {
                        newIds.add(post.id);
                    } else if (post.postType == PostType.POST) {
                        newIds.add(post.id);
                    }
                    news.add(post);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        profile.newsIds = newIds;
        profile.news = news;
        profile.source = userSource;
        return profile;
    }

    /**
     * Deletes one message by id. Nothing is returned and the parsed reply is not kept; activity
     * code 20 is logged in every case.
     */
    public static void deleteMessage(final ConversationActivity activity, final long id) {
        final ElteLorResponse result = new ElteLorResponse<>();
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("id", id);
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/delete_my_message.php");
            final String response = ApiClient.request(activity, httpBuilder.toString(), paramsN, 5);
            JsonMapper.parseBasicResponse(new JSONObject(response));
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
        }
        ActivityLogger.log(activity, 20);
    }

    /**
     * Type 9 user search with the largest timeout argument in this class, 30; results get userType
     * 1.
     */
    public static ArrayList searchUsersType9(final FragmentActivity activity, final String query, final int loop) {
        final ArrayList items = new ArrayList<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/search_default.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("type", 9);
            paramsN.put("q", query);
            if (loop != -1) {
                paramsN.put("loop", loop);
            }
            final String response = ApiClient.request(activity, url, paramsN, 30);
            final JSONArray ja = new JSONObject(response).getJSONArray("users");
            for (int i = 0; i < ja.length(); ++i) {
                final User user = JsonMapper.parseUser(ja.getJSONObject(i));
                if (user != null) {
                    user.userType = 1;
                    items.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Follows (1) or unfollows (0) a city; status comes from StatusParser and message from the
     * reply. Activity code 27 for follow or 28 for unfollow is logged after the try, so it runs
     * even when the request failed, unlike the topic follow calls, which log only inside the try.
     */
    public static ElteLorResponse<Void> followCity(final Context context, final int city, final boolean follow) {
        final ElteLorResponse result = new ElteLorResponse<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/set_user_follow_city.php");
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("city", city);
            paramsN.put("follow", follow ? 1 : 0);
            final String response = ApiClient.request(context, url, paramsN, 15);
            final JSONObject jo = new JSONObject(response);
            final String status = jo.optString("status");
            final String message = jo.optString("message");
            result.status = StatusParser.parse(status);
            result.message = message;
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
        }
        ActivityLogger.log(context, follow ? 27 : 28);
        return result;
    }

    /**
     * Users and sources to follow on the follow-users screen. Each element is parsed as a
     * UserSource whose type picks the id list: 2 goes to ids, 3 to otherIds, other types to
     * neither. An element that parses to null still adds an empty UserToFollow. The three lists
     * are assigned only after the whole loop, so a failure leaves them as a new UserToFollowList
     * has them.
     */
    public static UserToFollowList getUsersToFollow(final FollowUsersActivity activity, final int loop,
                                                    final ArrayList loadedUsers, final ArrayList loadedSources) {
        final UserToFollowList result = new UserToFollowList();
        final ArrayList<UserToFollow> items = new ArrayList<>();
        final ArrayList<Integer> userIds = new ArrayList<>();
        final ArrayList<Integer> sourceIds = new ArrayList<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/get_users_to_follow.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("loaded_users", loadedUsers);
            paramsN.put("loaded_sources", loadedSources);
            paramsN.put("loop", loop);
            final String response = ApiClient.request(activity, url, paramsN, 15);
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                final JSONObject jo = ja.getJSONObject(i);
                final UserToFollow item = new UserToFollow();
                final UserSource source = JsonMapper.parseUserSource(jo);
                if (source != null) {
                    final int type = source.type;
                    item.type = type;
                    item.user = source;
                    if (type == 2) {
                        userIds.add(Integer.valueOf(source.id));
                    } else if (type == 3) {
                        sourceIds.add(Integer.valueOf(source.id));
                    }
                }
                items.add(item);
            }
            result.users = items;
            result.ids = userIds;
            result.otherIds = sourceIds;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Follows or unfollows a cloud topic. The activity log (7 with 25 for follow or 26 for
     * unfollow) runs only once the reply is parsed, so a failed request logs nothing;
     * followSubTopic and followTopic work the same way with 8 and 9.
     */
    public static ElteLorResponse<Void> followCloudTopic(final Context context, final int cloudTopic, final boolean follow) {
        final ElteLorResponse result = new ElteLorResponse<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/set_user_follow_cloud_topic.php");
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("cloudtopic", cloudTopic);
            paramsN.put("follow", follow ? 1 : 0);
            final String response = ApiClient.request(context, url, paramsN, 15);
            final JSONObject jo = new JSONObject(response);
            final String status = jo.optString("status");
            final String message = jo.optString("message");
            result.status = StatusParser.parse(status);
            result.message = message;
            ActivityLogger.logWithType(context, 7, follow ? 25 : 26);
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Type 2 user search taking a plain Context, with timeout argument 8; results get userType 1.
     */
    public static ArrayList searchUsersType2(final Context context, final String query, final int loop) {
        final ArrayList items = new ArrayList<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/search_default.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("type", 2);
            paramsN.put("q", query);
            if (loop != -1) {
                paramsN.put("loop", loop);
            }
            final String response = ApiClient.request(context, url, paramsN, 8);
            final JSONArray ja = new JSONObject(response).getJSONArray("users");
            for (int i = 0; i < ja.length(); ++i) {
                final User user = JsonMapper.parseUser(ja.getJSONObject(i));
                if (user != null) {
                    user.userType = 1;
                    items.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Answers a follow request from he; state is mapped through FollowRequestState.toValue before
     * sending. The reply goes through parseBasicResponse, and an exception gives status 2.
     */
    public static ElteLorResponse updateFollowRequest(final Context context, final String he, final int state) {
        ElteLorResponse result = new ElteLorResponse<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/update_follow_privateProfile.php");
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("he", he);
            paramsN.put("state", FollowRequestState.toValue(state));
            final String response = ApiClient.request(context, url, paramsN, 15);
            result = JsonMapper.parseBasicResponse(new JSONObject(response));
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Country and language ids for the current visitor, through requestPublic with empty
     * parameters. Each id is set only when its object is present; otherwise, and on any failure,
     * the field stays as a new VisitorLocale has it.
     */
    public static VisitorLocale getVisitorLocale() {
        final VisitorLocale locale = new VisitorLocale();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/get_visitor_country_langue.php");
            final String response = ApiClient.requestPublic(httpBuilder.toString(), new JSONObject(), 5);
            final JSONObject jo = new JSONObject(response);
            final JSONObject country = jo.optJSONObject("country");
            final JSONObject language = jo.optJSONObject("langue");
            if (country != null) {
                locale.countryId = country.optInt("id");
            }
            if (language != null) {
                locale.languageId = language.optInt("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locale;
    }

    /**
     * Same shape as followCloudTopic for a sub-topic, logging 8 with 25 or 26 only after the reply
     * is parsed.
     */
    public static ElteLorResponse<Void> followSubTopic(final Context context, final int subTopic, final boolean follow) {
        final ElteLorResponse result = new ElteLorResponse<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/set_user_follow_sub_topic.php");
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("subtopic", subTopic);
            paramsN.put("follow", follow ? 1 : 0);
            final String response = ApiClient.request(context, url, paramsN, 15);
            final JSONObject jo = new JSONObject(response);
            final String status = jo.optString("status");
            final String message = jo.optString("message");
            result.status = StatusParser.parse(status);
            result.message = message;
            ActivityLogger.logWithType(context, 8, follow ? 25 : 26);
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same request and parsing as getHeadlinesResult, returning the HeadlinesPage itself. A
     * failure, including an empty body that the JSONArray constructor rejects, sets failed and
     * leaves items and newsIds unassigned, since both are set only after the loop.
     */
    public static HeadlinesPage getHeadlines(final int loop, final Context context, final HashSet lNues) {
        final HeadlinesPage page = new HeadlinesPage();
        final ArrayList items = new ArrayList<>();
        final HashSet<Long> newIds = new HashSet<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/headlines.php");
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("loaded_news", lNues);
            paramsN.put("loop", loop);
            final String response = ApiClient.request(context, url, paramsN, 15);
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                final JSONObject jo = ja.optJSONObject(i);
                if (jo != null) {
                    if (jo.optJSONObject("block") == null) {
                        final HeadlineEntry entry = new HeadlineEntry();
                        entry.style = HeadlineStyle.fromValue(jo.optInt("style"));
                        entry.post = JsonMapper.parsePost(jo);
                        newIds.add(entry.post.id);
                        items.add(entry);
                    } else {
                        final ArrayList block = JsonMapper.parseHeadlineBlock(jo);
                        for (HeadlineEntry entry : (ArrayList<HeadlineEntry>) block) {
                            newIds.add(entry.post.id);
                        }
                        items.addAll(block);
                    }
                }
            }
            page.items = items;
            page.newsIds = newIds;
        } catch (Exception e) {
            Logger2.logError(e);
            page.failed = true;
        }
        return page;
    }

    /**
     * headlines.php for the home-screen widget: one row per headline post, block headlines
     * flattened, and the news ids of the batch. Any failure gives an empty result with error set.
     */
    public static FeedResult getHeadlinesSimple(final int loop, final Context context, final HashSet lNues) {
        final FeedResult result = new FeedResult();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/headlines.php");
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("loaded_news", lNues);
            paramsN.put("loop", loop);
            final String response = ApiClient.request(context, url, paramsN, 15);
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                final JSONObject jo = ja.optJSONObject(i);
                if (jo == null) {
                    continue;
                }
                // Each element is first turned into a list of posts, one for a single headline or
                // every post of a block, so both shapes share the loop below. Example: a block of
                // two followed by a single headline gives three FeedEntry rows and three ids,
                // stored as strings.
                final ArrayList<Post> posts = new ArrayList<>();
                if (jo.optJSONObject("block") == null) {
                    posts.add(JsonMapper.parsePost(jo));
                } else {
                    for (HeadlineEntry entry : JsonMapper.parseHeadlineBlock(jo)) {
                        posts.add(entry.post);
                    }
                }
                for (Post post : posts) {
                    final FeedEntry entry = new FeedEntry();
                    entry.post = post;
                    result.items.add(entry);
                    result.ids.add(String.valueOf(post.id));
                }
            }
        } catch (Exception e) {
            Logger2.logError(e);
            // Rows added before the error stay in result alongside error = true.
            result.error = true;
        }
        return result;
    }

    /**
     * Follows or unfollows a main topic; setFollowTopic and setInterestToMainTopic both forward
     * here. Logs 9 with 25 or 26 only once the reply is parsed.
     */
    public static ElteLorResponse<Void> followTopic(final Context context, final int topic, final boolean follow) {
        final ElteLorResponse result = new ElteLorResponse<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/set_user_follow_topic.php");
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("topic", topic);
            paramsN.put("follow", follow ? 1 : 0);
            final String response = ApiClient.request(context, url, paramsN, 15);
            final JSONObject jo = new JSONObject(response);
            final String status = jo.optString("status");
            final String message = jo.optString("message");
            result.status = StatusParser.parse(status);
            result.message = message;
            ActivityLogger.logWithType(context, 9, follow ? 25 : 26);
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends the like state the comment already holds, so the comment's flags must be updated
     * before the call. The id goes to news_comment for NEWS, to post_comment for POST, and both
     * are 0 for other types. isCurrentUserLiked sends like 1, isCurrentUserDisliked sends like 0,
     * and neither sends undo 1. The activity code follows comment.type: 1 gives 14, 2 keeps 15,
     * anything else 17, logged whether or not the request worked.
     */
    public static ElteLorResponse<Void> likeComment(final Context context, long id, final PostType type, final Comment comment) {
        ElteLorResponse result = new ElteLorResponse<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/set_user_like_comment.php");
        int action = 15;
        try {
            final JSONObject paramsN = new JSONObject();
            long postCommentId = 0L;
            if (type != PostType.NEWS) {
                if (type == PostType.POST) {
                    postCommentId = id;
                    id = 0L;
                } else {
                    id = 0L;
                }
            }
            paramsN.put("news_comment", id);
            paramsN.put("post_comment", postCommentId);
            if (comment.isCurrentUserLiked) {
                paramsN.put("like", 1);
            } else if (comment.isCurrentUserDisliked) {
                paramsN.put("like", 0);
            } else {
                paramsN.put("undo", 1);
            }
            final String response = ApiClient.request(context, url, paramsN, 15);
            result = JsonMapper.parseBasicResponse(new JSONObject(response));
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
        }
        final int commentType = comment.type;
        if (commentType == 1) {
            action = 14;
        } else if (commentType != 2) {
            action = 17;
        }
        ActivityLogger.log(context, action);
        return result;
    }

    /**
     * Follows or unfollows a user or source. userType 1 sends userId as user with source 0,
     * userType 2 sends it as source with user 0, and any other value sends neither id. Following
     * sends follow 1 and state 0, unfollowing sends follow 0 and state -1. Activity code 29 or 30
     * is logged whatever the outcome.
     */
    public static ElteLorResponse<Void> followUserOrSource(final Context context, final User user, final boolean follow) {
        ElteLorResponse result = new ElteLorResponse<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v02/set_user_follow_user_source.php");
        try {
            final JSONObject paramsN = new JSONObject();
            final int kind = user.userType;
            if (kind == 1) {
                paramsN.put("source", 0);
                paramsN.put("user", user.userId);
            } else if (kind == 2) {
                paramsN.put("user", 0);
                paramsN.put("source", user.userId);
            }
            paramsN.put("follow", follow ? 1 : 0);
            paramsN.put("state", follow ? 0 : -1);
            final String response = ApiClient.request(context, url, paramsN, 15);
            result = JsonMapper.parseBasicResponse(new JSONObject(response));
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
        }
        ActivityLogger.log(context, follow ? 29 : 30);
        return result;
    }

    /**
     * Like, dislike or undo on a post, read from the post's current flags as in likeComment: liked
     * sends like 1, disliked like 0, neither undo 1. The id goes as news for NEWS, as post for
     * POST, and both are 0 for other types. The activity code follows the same flags, 7, 8 or 11,
     * and is logged whatever the outcome.
     */
    public static ElteLorResponse<Void> likePost(final Context context, final Post post) {
        ElteLorResponse result = new ElteLorResponse<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/set_user_like_post.php");
        try {
            final JSONObject paramsN = new JSONObject();
            final PostType type = post.postType;
            long newsId = post.id;
            long postId = 0L;
            if (type != PostType.NEWS) {
                if (type == PostType.POST) {
                    postId = newsId;
                    newsId = 0L;
                } else {
                    newsId = 0L;
                }
            }
            paramsN.put("news", newsId);
            paramsN.put("post", postId);
            if (post.currentUserLiked) {
                paramsN.put("like", 1);
            } else if (post.currentUserDisliked) {
                paramsN.put("like", 0);
            } else {
                paramsN.put("undo", 1);
            }
            final String response = ApiClient.request(context, url, paramsN, 15);
            result = JsonMapper.parseBasicResponse(new JSONObject(response));
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
        }
        ActivityLogger.log(context, post.currentUserLiked ? 7 : post.currentUserDisliked ? 8 : 11);
        return result;
    }

    /**
     * User activities filtered by tab, which is mapped through ActivityTab.toValue. An empty he
     * leaves the key out. Each element goes through parseUserActivity and is added as returned.
     */
    public static ArrayList getUserActivitiesByTab(final FragmentActivity activity, final String he, final int loop, final int tab) {
        final ArrayList items = new ArrayList<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/get_user_activities.php");
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("loop", loop);
            paramsN.put("tab", ActivityTab.toValue(tab));
            if (!he.isEmpty()) {
                paramsN.put("he", he);
            }
            final String response = ApiClient.request(activity, url, paramsN, 15);
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                items.add(JsonMapper.parseUserActivity(ja.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Reports a native ad: the attachment is uploaded first with uploadFile type 3, and whatever
     * string that returns is sent as ads_attachment. Advertiser, headline and body come from the
     * Google Mobile Ads NativeAd, with headline and body joined without a separator. Status is
     * parsed from the reply, an exception gives 2, and activity code 24 is logged either way, the
     * same code blockOrIgnoreUser logs.
     */
    public static ElteLorResponse reportAd(final FragmentActivity activity, final NativeAd ad, final String attachmentFile, final String why) {
        final ElteLorResponse result = new ElteLorResponse<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/report_ads.php");
        try {
            final String attachment = uploadFile(3, attachmentFile);
            final JSONObject paramsN = new JSONObject();
            paramsN.put("ads_attachment", attachment);
            paramsN.put("ads_advertiser", ad.getAdvertiser());
            paramsN.put("ads_adcopy", ad.getHeadline() + ad.getBody());
            paramsN.put("why", why);
            final String response = ApiClient.request(activity, url, paramsN, 15);
            result.status = StatusParser.parse(new JSONObject(response).optString("status"));
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
        }
        ActivityLogger.log(activity, 24);
        return result;
    }

    /**
     * Same request as getUserActivitiesByTab without a tab key.
     */
    public static ArrayList getUserActivities(final UserActivitiesActivity activity, final String he, final int loop) {
        final ArrayList items = new ArrayList<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/get_user_activities.php");
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("loop", loop);
            if (!he.isEmpty()) {
                paramsN.put("he", he);
            }
            final String response = ApiClient.request(activity, url, paramsN, 15);
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                items.add(JsonMapper.parseUserActivity(ja.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Stickers of a type matching search, through requestPublic with timeout argument 20. type is
     * sent as a string; the reply is an array of URL strings, each wrapped in an Emoji that has
     * only url set.
     */
    public static ArrayList getStickers(final int type, final String search) {
        final ArrayList items = new ArrayList<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/get_stickers.php");
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("type", String.valueOf(type));
            paramsN.put("search", search);
            final String response = ApiClient.requestPublic(url, paramsN, 20);
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                final String stickerUrl = ja.getString(i);
                final Emoji sticker = new Emoji();
                sticker.url = stickerUrl;
                items.add(sticker);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Users or sources from the blocked and interest endpoint with interest 1. Each kept user is
     * flagged interested and isFollowed; getBlockedInterestItems sends the same parameters but
     * flags blocked instead.
     */
    public static ArrayList getInterestUsers(final FragmentActivity activity, final int type, final int loop) {
        final ArrayList items = new ArrayList<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/get_blocked_interest_users_sources.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("type", type);
            paramsN.put("interest", 1);
            if (loop != -1) {
                paramsN.put("loop", loop);
            }
            final String response = ApiClient.request(activity, url, paramsN, 15);
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                final User user = JsonMapper.parseUser(ja.getJSONObject(i));
                if (user != null) {
                    user.interested = true;
                    user.isFollowed = true;
                    items.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Records a share of a news item or post. Ids are split like the other calls, the parsed reply
     * is not kept, and activity code 10 is logged whatever happened.
     */
    public static void sharePost(final Context context, final Post post) {
        final ElteLorResponse result = new ElteLorResponse<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/set_share_post.php");
        try {
            final JSONObject paramsN = new JSONObject();
            final PostType type = post.postType;
            long newsId = 0L;
            long postId;
            if (type == PostType.NEWS) {
                newsId = post.id;
                postId = 0L;
            } else {
                postId = type == PostType.POST ? post.id : 0L;
            }
            paramsN.put("news", newsId);
            paramsN.put("post", postId);
            final String response = ApiClient.request(context, url, paramsN, 15);
            JsonMapper.parseBasicResponse(new JSONObject(response));
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
        }
        ActivityLogger.log(context, 10);
    }

    /**
     * Stores and sends a messaging token. An empty token returns status 2 at once, touching
     * neither preferences nor the network. Otherwise the token is written to preferences with
     * commit, which writes synchronously, and a failure there is ignored. The value sent is then
     * read back through settings.getFcmToken rather than taken from the argument.
     */
    public static ElteLorResponse<Void> updateFcmToken(final Context context, final String token) {
        final ElteLorResponse result = new ElteLorResponse<>();
        if (!token.isEmpty()) {
            final AppSettings settings = AppSettings.getInstance(context);
            try {
                final SharedPreferences.Editor editor = settings.preferences.edit();
                editor.putString(" com.eltelor.KEY_USER_FCM", token);
                editor.commit();
            } catch (Exception ignore) {}
            final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/update_user_fcm.php");
            try {
                settings.getFcmToken(context);
                final JSONObject paramsN = new JSONObject();
                paramsN.put("fcm", settings.getFcmToken(context));
                paramsN.put("server_key", "1");
                final String response = ApiClient.request(context, url, paramsN, 15);
                final JSONObject jo = new JSONObject(response);
                final String status = jo.optString("status");
                final String message = jo.optString("message");
                result.status = StatusParser.parse(status);
                result.message = message;
            } catch (Exception e) {
                result.status = 2;
                e.printStackTrace();
            }
        } else {
            result.status = 2;
        }
        return result;
    }

    /**
     * Saves the user's language list under the langues key. The error type is mapped from code
     * only when the parsed status is 2; status and message are copied whenever the reply parses.
     */
    public static ElteLorResponse updateLanguages(final Activity activity, final ArrayList languages) {
        final ElteLorResponse result = new ElteLorResponse<>();
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("langues", languages);
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/update_langues.php");
            final String response = ApiClient.request(activity, httpBuilder.toString(), paramsN, 15);
            final JSONObject jo = new JSONObject(response);
            final int code = jo.optInt("code");
            final String statusText = jo.optString("status");
            final String message = jo.optString("message");
            final int status = StatusParser.parse(statusText);
            if (status == 2) {
                result.error = ApiTypeAdapter.mapType(code);
            }
            result.status = status;
            result.message = message;
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * City page, handled like getTopicProfile: a reply with a non-empty status is an outcome
     * without data, while one without status is status 3 with a CityProfile whose newsIds hold
     * only NEWS ids. Exceptions give status 2.
     */
    public static ElteLorResponse getCityProfile(final int id, final CityActivity activity, final HashSet lNues) {
        final ElteLorResponse result = new ElteLorResponse<>();
        final HashSet<Long> newIds = new HashSet<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/get_city_profile.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("id", id);
            paramsN.put("loaded_news", lNues);
            final String response = ApiClient.request(activity, url, paramsN, 5);
            final JSONObject jo = new JSONObject(response);
            final String status = jo.optString("status");
            if (!status.isEmpty()) {
                result.status = StatusParser.parse(status);
                result.message = jo.optString("message");
                result.error = ApiTypeAdapter.mapType(jo.optInt("code"));
            } else {
                final CityProfile profile = new CityProfile();
                result.status = 3;
                final City city = JsonMapper.parseCity(jo.optJSONObject("city"));
                final ArrayList<Post> news = new ArrayList<>();
                final JSONArray ja = jo.optJSONArray("news");
                if (ja != null) {
                    for (int i = 0; i < ja.length(); ++i) {
                        final Post post = JsonMapper.parsePost(ja.getJSONObject(i));
                        if (post.postType == PostType.NEWS) {
                            newIds.add(post.id);
                        }
                        news.add(post);
                    }
                }
                profile.city = city;
                profile.news = news;
                profile.newsIds = newIds;
                result.data = profile;
            }
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Saves the profile form, uploading a new photo first when bitmap is set; otherwise the
     * profile's existing photo value is sent. Once the request and parsing finish without an
     * exception, the stored current user takes the new photo and full name, whatever status the
     * reply carried.
     */
    public static ElteLorResponse updateProfile(final BaseActivity activity, final UserProfile profile, final Bitmap bitmap) {
        String photo = profile.photo;
        ElteLorResponse result = new ElteLorResponse<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/update_user_profile.php");
        try {
            if (bitmap != null) {
                photo = uploadFile(1, BitmapUtils.toBase64(bitmap));
                // uploadFile returns null when the upload call throws or the parsed data is null;
                // either stops here with status 2 and no profile request.
                if (photo == null) {
                    result.status = 2;
                    return result;
                }
            }
            final JSONObject paramsN = new JSONObject();
            paramsN.put("fullname", profile.fullName);
            paramsN.put("photo", photo);
            paramsN.put("gender", profile.woman);
            paramsN.put("bio", profile.getBio());
            paramsN.put("birthday", profile.birth);
            paramsN.put("city", profile.getCity());
            paramsN.put("private", profile.isPrivate ? 1 : 0);
            paramsN.put("hidden", profile.hiddenActivities ? 1 : 0);
            final String response = ApiClient.request(activity, url, paramsN, 10);
            result = JsonMapper.parseBasicResponse(new JSONObject(response));
            final User current = User.getCurrent(activity);
            if (current != null) {
                current.photo = photo;
                current.name = profile.fullName;
                User.saveCurrent(activity, current);
            }
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Weather for a city; city 0 leaves the key out, and full is sent as 1 or 0. A reply with a
     * non-empty status is copied as an outcome without data; otherwise the result is status 3 with
     * parseCityWeather's value. Exceptions give status 2.
     */
    public static ElteLorResponse<CityWeather> getCityWeather(final Context context, final int city, final boolean full) {
        final ElteLorResponse result = new ElteLorResponse<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/get_weather_city.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("full", full ? 1 : 0);
            if (city != 0) {
                paramsN.put("city", city);
            }
            final String response = ApiClient.request(context, url, paramsN, 5);
            final JSONObject jo = new JSONObject(response);
            final String status = jo.optString("status");
            if (!status.isEmpty()) {
                result.status = StatusParser.parse(status);
                result.message = jo.optString("message");
                result.error = ApiTypeAdapter.mapType(jo.optInt("code"));
            } else {
                result.status = 3;
                result.data = JsonMapper.parseCityWeather(jo);
            }
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Multipart upload with the text parts type and file; callers pass base64 image text or, in
     * reportAd, the attachment string. The response is logged through Logger2 and its parsed data
     * returned. On an exception the raw response text is returned instead, which is null when the
     * upload call itself threw.
     */
    public static String uploadFile(final int type, final String file) {
        final MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        bodyBuilder.addFormDataPart("type", String.valueOf(type));
        bodyBuilder.addFormDataPart("file", file);
        final MultipartBody body = bodyBuilder.build();
        String response = null;
        try {
            response = ApiClient.upload("https://cdn1.newsapp.example/mobile_app_upload.php", body, 20);
            Logger2.logMessage("Response: " + response);
            return (String) JsonMapper.parseUploadResponse(new JSONObject(response)).data;
        } catch (Exception e) {
            e.printStackTrace();
            return response;
        }
    }

    /**
     * Cloud topics under one sub-topic, each with parentId subTopicId and edition 3, wrapped as
     * FollowData with followType 1.
     */
    public static ArrayList getCloudTopicsOfSubTopic(final Context context, final int subTopicId) {
        final ArrayList items = new ArrayList<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/get_topic_cloud_topics.php");
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("subtopic", subTopicId);
            final String response = ApiClient.request(context, url, paramsN, 5);
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                final Topic topic = JsonMapper.parseCloudTopic(ja.getJSONObject(i));
                topic.parentId = subTopicId;
                topic.edition = 3;
                final FollowData item = new FollowData();
                item.trackingTopicRoom = topic;
                item.followType = 1;
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Uploads base64 image text as type 1 and returns the parsed upload response, whose status and
     * data addComment reads. An exception gives a fresh response with status 2 and no data.
     */
    public static ElteLorResponse<String> uploadImage(final String file) {
        final ElteLorResponse result = new ElteLorResponse<>();
        final MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        bodyBuilder.addFormDataPart("type", "1");
        bodyBuilder.addFormDataPart("file", file);
        final MultipartBody body = bodyBuilder.build();
        try {
            final String response = ApiClient.upload("https://cdn1.newsapp.example/mobile_app_upload.php", body, 20);
            return JsonMapper.parseUploadResponse(new JSONObject(response));
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
            return result;
        }
    }

    /**
     * A page of comments on a news item or post. Ids are split as in getCommentReplies, without a
     * subcomment key. A reply without a comments array is status 2, while an empty array is still
     * status 1 with an empty CommentPage; otherwise the page holds the parsed comments and their
     * ids. Exceptions give 2.
     */
    public static ElteLorResponse getPostComments(final PostDetailActivity activity, final long id, final PostType type,
                                                 final HashSet loadedComments, final int loop) {
        final ElteLorResponse result = new ElteLorResponse<>();
        final CommentPage page = new CommentPage<>();
        final ArrayList comments = new ArrayList<>();
        final HashSet commentIds = new HashSet<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/get_post_comments.php");
        try {
            long newsId = 0L;
            long postId;
            if (type == PostType.NEWS) {
                postId = 0L;
                newsId = id;
            } else {
                postId = type == PostType.POST ? id : 0L;
            }
            final JSONObject paramsN = new JSONObject();
            paramsN.put("news", newsId);
            paramsN.put("post", postId);
            paramsN.put("loaded_comments", loadedComments);
            paramsN.put("loop", loop);
            final String response = ApiClient.request(activity, url, paramsN, 15);
            final JSONArray ja = new JSONObject(response).optJSONArray("comments");
            if (ja != null) {
                for (int i = 0; i < ja.length(); ++i) {
                    final Comment comment = JsonMapper.parseComment(ja.getJSONObject(i));
                    commentIds.add(comment.id);
                    comments.add(comment);
                }
                result.status = 1;
                page.comments = comments;
                page.commentIds = commentIds;
                result.data = page;
            } else {
                result.status = 2;
            }
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same upload as uploadImage plus a watermark part set to 1; createPost uses it for bitmaps.
     */
    public static ElteLorResponse<String> uploadImageWithWatermark(final String file) {
        final ElteLorResponse result = new ElteLorResponse<>();
        final MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        bodyBuilder.addFormDataPart("watermark", "1");
        bodyBuilder.addFormDataPart("type", "1");
        bodyBuilder.addFormDataPart("file", file);
        final MultipartBody body = bodyBuilder.build();
        try {
            final String response = ApiClient.upload("https://cdn1.newsapp.example/mobile_app_upload.php", body, 20);
            return JsonMapper.parseUploadResponse(new JSONObject(response));
        } catch (Exception e) {
            result.status = 2;
            e.printStackTrace();
            return result;
        }
    }

    /**
     * One page of messages with he, mapped whole by parseConversationMessages; null on any
     * failure.
     */
    public static ConversationPayload getConversationMessages(final ConversationActivity activity, final String he, final int loop) {
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/get_conversation_messages.php");
        ConversationPayload messages;
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("loop", loop);
            paramsN.put("he", he);
            final String response = ApiClient.request(activity, url, paramsN, 5);
            messages = JsonMapper.parseConversationMessages(new JSONObject(response));
        } catch (Exception e) {
            e.printStackTrace();
            messages = null;
        }
        return messages;
    }

    /**
     * Inbox conversations. The bundle is created only once the request has returned, so a request
     * failure gives null, while a parse failure after that gives a bundle whose conversations were
     * never assigned.
     */
    public static ConversationBundle getConversations(final InboxActivity activity, final int loop) {
        final ArrayList<UserState> conversations = new ArrayList<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/get_user_conversations.php");
        ConversationBundle page = null;
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("loop", loop);
            final String response = ApiClient.request(activity, url, paramsN, 5);
            page = new ConversationBundle();
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                conversations.add(JsonMapper.parseConversation(ja.getJSONObject(i)));
            }
            page.conversations = conversations;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return page;
    }

    /**
     * Countries matching search, through requestPublic. Mapped inline: flag to imageCountry,
     * langue to edition, default to isDefault, with id, name and code as named. A failure leaves
     * what was parsed.
     */
    public static ArrayList getCountries(final String search) {
        final ArrayList items = new ArrayList<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/get_countries.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("search", search);
            final String response = ApiClient.requestPublic(url, paramsN, 5);
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                final JSONObject jo = ja.getJSONObject(i);
                final CountryModel country = new CountryModel();
                country.id = jo.optInt("id");
                country.name = jo.optString("name");
                country.imageCountry = jo.optString("flag");
                country.code = jo.optString("code");
                country.edition = jo.optInt("langue");
                country.isDefault = jo.optBoolean("default");
                items.add(country);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Users for the inbox from the type 7 search without q. Unlike the other user searches, every
     * parseUser result is added as returned, null included, and no userType is set.
     */
    public static ArrayList getInboxUsers(final InboxActivity activity, final int loop) {
        final ArrayList items = new ArrayList<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/search_default.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("type", 7);
            if (loop != -1) {
                paramsN.put("loop", loop);
            }
            final String response = ApiClient.request(activity, url, paramsN, 5);
            final JSONArray ja = new JSONObject(response).getJSONArray("users");
            for (int i = 0; i < ja.length(); ++i) {
                items.add(JsonMapper.parseUser(ja.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Profile of he. A reply whose status parses to 2 returns null at once, and an exception also
     * ends in null because profile is still null then.
     */
    public static UserProfile getUserProfile(final FragmentActivity activity, final String he) {
        UserProfile profile = null;
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/get_user_profile.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("he", he);
            final String response = ApiClient.request(activity, url, paramsN, 15);
            final JSONObject jo = new JSONObject(response);
            if (StatusParser.parse(jo.optString("status")) == 2) {
                return null;
            }
            profile = JsonMapper.parseUserProfile(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return profile;
    }

    /**
     * Asks the upload host to copy the image at url and returns the copy's address. If the upload
     * call throws, url is returned unchanged, and the same happens when the reply's status is 2;
     * otherwise the reply's url value, empty when the key is absent. A reply that is not JSON is
     * returned as its raw text.
     */
    public static String mirrorImageUrl(final String url) {
        String response;
        try {
            final MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            bodyBuilder.setType(MultipartBody.FORM);
            bodyBuilder.addFormDataPart("url", url);
            final MultipartBody body = bodyBuilder.build();
            new JSONObject().put("url", url);
            response = ApiClient.upload("https://cdn1.newsapp.example/web_upload_from_url.php", body, 20);
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
        try {
            final JSONObject jo = new JSONObject(response);
            return StatusParser.parse(jo.optString("status")) != 2 ? jo.optString("url") : url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Cities suggested near a position, sent as lt and lg; each is parsed with parseFollowCity and
     * wrapped by the FollowData constructor that takes a City.
     */
    public static ArrayList getCitiesToFollow(final FollowActivity activity, final double latitude, final double longitude) {
        final ArrayList items = new ArrayList<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/get_cities_to_follow.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("lt", latitude);
            paramsN.put("lg", longitude);
            final String response = ApiClient.request(activity, url, paramsN, 5);
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                final City city = JsonMapper.parseFollowCity(ja.getJSONObject(i));
                items.add(new FollowData(city));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Languages matching search. With a null activity the call falls back to requestPublic, so it
     * also works without a screen. Each element goes through parseLanguage via optJSONObject.
     */
    public static ArrayList getLanguages(final SettingLanguagesActivity activity, final String search) {
        final ArrayList items = new ArrayList<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/get_langues.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("search", search);
            final String response = activity != null ? ApiClient.request(activity, url, paramsN, 5) : ApiClient.requestPublic(url, paramsN, 5);
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                items.add(JsonMapper.parseLanguage(ja.optJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * City search with type 4; the cities array is parsed with parseCity, and loop is left out at
     * -1.
     */
    public static ArrayList searchCities(final FragmentActivity activity, final String query, final int loop) {
        final ArrayList items = new ArrayList<>();
        try {
            final HttpUrl.Builder httpBuilder = new HttpUrl.Builder();
            httpBuilder.scheme("https");
            httpBuilder.host("read.newsapp.example");
            httpBuilder.addPathSegments("data/social/v01/search_default.php");
            final String url = httpBuilder.toString();
            final JSONObject paramsN = new JSONObject();
            paramsN.put("type", 4);
            paramsN.put("q", query);
            if (loop != -1) {
                paramsN.put("loop", loop);
            }
            final String response = ApiClient.request(activity, url, paramsN, 15);
            final JSONArray ja = new JSONObject(response).getJSONArray("cities");
            for (int i = 0; i < ja.length(); ++i) {
                items.add(JsonMapper.parseCity(ja.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    // The call forms the screens use, on the endpoints of the methods they name.

    public static ElteLorResponse<Void> setFollowTopic(final Context context, final int topic, final boolean follow) {
        return followTopic(context, topic, follow);
    }

    public static ElteLorResponse<Void> setFollowSubTopic(final Context context, final int subTopic, final boolean follow) {
        return followSubTopic(context, subTopic, follow);
    }

    public static ElteLorResponse<Void> setFollowCloudTopic(final Context context, final int cloudTopic, final boolean follow) {
        return followCloudTopic(context, cloudTopic, follow);
    }

    public static ElteLorResponse<Void> setFollowCity(final Context context, final int city, final boolean follow) {
        return followCity(context, city, follow);
    }

    public static ElteLorResponse<Void> setFollowUserSource(final Context context, final User user, final boolean follow) {
        return followUserOrSource(context, user, follow);
    }

    /** Settings' topic switches follow or unfollow the topic (set_user_follow_topic.php). */
    public static ElteLorResponse<Void> setInterestToMainTopic(final Context context, final int topic, final boolean interested) {
        return followTopic(context, topic, interested);
    }

    public static ElteLorResponse<Void> setInterestToSubTopic(final Context context, final int subTopic, final boolean interested) {
        return followSubTopic(context, subTopic, interested);
    }

    public static ElteLorResponse<Void> setInterestToCloudTopic(final Context context, final int cloudTopic, final boolean interested) {
        return followCloudTopic(context, cloudTopic, interested);
    }

    public static ElteLorResponse<Void> setLikePost(final Context context, final Post post) {
        return likePost(context, post);
    }

    public static ElteLorResponse<Void> setLikeComment(final Context context, final long id, final PostType type, final Comment comment) {
        return likeComment(context, id, type, comment);
    }

    public static ArrayList getTopicSubTopics(final Context context, final int topicId) {
        return getSubTopics(context, topicId);
    }

    public static ArrayList getTopicCloudTopics(final Context context, final int topicId) {
        // The id is sent as the subtopic parameter and set as each topic's parentId.
        return getCloudTopicsOfSubTopic(context, topicId);
    }

    public static ArrayList getUsersSuggestions(final Context context, final int loop) {
        return getSuggestedUsers(context, loop);
    }

    public static ElteLorResponse<TimedLabel> publishPost(final Context context, final PostForm form) {
        return createPost(context, form);
    }

    public static ArrayList getActivitiesList(final UserActivitiesActivity activity, final String he, final int loop) {
        return getUserActivities(activity, he, loop);
    }

    public static ElteLorResponse<CityWeather> getWeatherCity(final Context context, final int city, final boolean full) {
        return getCityWeather(context, city, full);
    }

    public static ArrayList getUserNotifications(final FragmentActivity activity, final int get, final int loop) {
        return getNotifications(activity, get, loop);
    }

    public static ArrayList searchTrending(final FragmentActivity activity, final String query, final int loop) {
        return getTrending(activity, query, loop);
    }

    public static ArrayList searchUsersByHe(final int loop, final FragmentActivity activity, final String he, final String query) {
        // The parameter order, loop first, matches searchUsersType11.
        return searchUsersType11(loop, activity, he, query);
    }

    /**
     * The bytes as base64 text with the given android.util.Base64 flags (1: no padding).
     */
    public static String encode(final int flags, final byte[] data) {
        return android.util.Base64.encodeToString(data, flags);
    }

    /**
     * The users (type 1) or sources (type 2) the signed-in user blocked or is not interested in.
     */
    public static ArrayList getBlockedInterestItems(final FragmentActivity activity, final int type, final int loop) {
        final ArrayList<User> users = new ArrayList<>();
        final String url = ResponseHelper.buildUrl("https", "read.newsapp.example", "data/social/v01/get_blocked_interest_users_sources.php");
        try {
            final JSONObject paramsN = new JSONObject();
            paramsN.put("type", type);
            paramsN.put("interest", 1);
            if (loop != -1) {
                paramsN.put("loop", loop);
            }
            final String response = ApiClient.request(activity, url, paramsN, 5);
            final JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); ++i) {
                final User user = JsonMapper.parseUser(ja.getJSONObject(i));
                if (user != null) {
                    // Flags each user blocked, where getInterestUsers sets interested and
                    // isFollowed from the same parameters; this call also uses timeout argument 5
                    // instead of 15.
                    user.blocked = true;
                    users.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }
}
