/*
 * Each request goes through call(), which strips a trailing ".php" from the endpoint name, turns
 * the request's "me" key into the signed-in user through sessions, and hands both to dispatch; a
 * null reply means the name matches no endpoint. Replies are built from ok(), fail() and anon(),
 * and the renderers (user, post, comment, topic, city) recount followers, likes and votes from
 * marks and reactions on every call. New records of every kind (users, posts, comments, messages,
 * tickets, notifications and activities) take their ids from the one nextId counter, and call,
 * plain, sentCode and upload all lock this instance. Upload URLs are built from baseUrl, so it
 * must be set before they are handed out.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in's state and endpoints (see {@link BackendServer}). Everything is kept in
 * memory, starting from seed.json: users and news sources, sessions, posts, comments, likes, poll
 * answers, follows, blocks, reports, languages, countries, messages, notifications, tickets,
 * subscriptions and uploads. Each endpoint answers from that state in the JSON that the app's
 * parsers read (app/core/JsonMapper and the SocialApi facades). Ids of news and posts share one
 * space; a request names one with "news" or "post".
 */
public final class Api {

    static final int PAGE = 10;
    /** Post types on the wire (app.model2.PostType). */
    static final int NEWS = 1, POST = 2;
    /** Ticket states on the wire (app.model.ticket.TicketStateMapper.toIndex). */
    static final int WAITING = 0, CLOSED = 2;

    String baseUrl = "";
    private final JSONObject seed;
    private final SecureRandom random = new SecureRandom();
    private final long started = System.currentTimeMillis() / 1000;
    private int nextId = 1000;

    final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    final Map<Integer, JSONObject> posts = new LinkedHashMap<>();
    final Map<Integer, JSONObject> comments = new LinkedHashMap<>();
    final Map<Integer, JSONObject> topics = new LinkedHashMap<>();
    final Map<Integer, JSONObject> cities = new LinkedHashMap<>();
    final Map<Integer, JSONObject> tickets = new LinkedHashMap<>();
    /** The support agents who answer tickets (a ticket's "manager"). */
    final Map<Integer, JSONObject> agents = new HashMap<>();
    final List<JSONObject> ticketMessages = new ArrayList<>();
    final List<JSONObject> messages = new ArrayList<>();
    final List<JSONObject> notifications = new ArrayList<>();
    final List<JSONObject> activities = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>();
    final Map<Integer, JSONObject> subscriptions = new HashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    /** Reactions: "p:post:user" or "c:comment:user" to 1 (like) or 0 (dislike); "poll:id:user" to the answer. */
    final Map<String, Integer> reactions = new HashMap<>();
    /** Relations as "kind:user:target": follow-user, follow-source, follow-topic, follow-city, block, ignore, pending, ... */
    final Set<String> marks = new HashSet<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    public Api(String seedJson) {
        try {
            seed = new JSONObject(seedJson);
            for (JSONObject u : list(seed.getJSONArray("users"))) {
                u.put("join", started - 86400 * 30);
                users.put(u.optInt("id"), u);
            }
            for (JSONObject t : list(seed.getJSONArray("topics"))) {
                topics.put(t.optInt("id"), t);
            }
            for (JSONObject c : list(seed.getJSONArray("cities"))) {
                cities.put(c.optInt("id"), c);
            }
            for (JSONObject p : list(seed.getJSONArray("posts"))) {
                p.put("time", started - p.optLong("age"));
                posts.put(p.optInt("id"), p);
            }
            for (JSONObject c : list(seed.getJSONArray("comments"))) {
                c.put("time", started - c.optLong("age"));
                comments.put(c.optInt("id"), c);
            }
            for (JSONObject a : list(seed.getJSONArray("agents"))) {
                agents.put(a.optInt("id"), a);
            }
            for (JSONObject t : list(seed.getJSONArray("tickets"))) {
                t.put("time", started - t.optLong("age")).put("seen", 1);
                for (JSONObject m : list(t.getJSONArray("messages"))) {
                    ticketMessage(t, m.optInt("author"), m.optString("titleMessage"), null).put("time", started - m.optLong("age"));
                }
                t.remove("messages");
                tickets.put(t.optInt("id"), t);
            }
            JSONArray follows = seed.getJSONArray("follows");
            for (int i = 0; i < follows.length(); i++) {
                JSONArray f = follows.getJSONArray(i);
                marks.add(f.optString(1) + ":" + f.optInt(0) + ":" + f.optInt(2));
            }
            for (String name : strings(seed.getJSONArray("stickers"))) {
                uploads.put("sticker-" + name + ".png", solidPng(name.hashCode()));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("seed.json: " + e, e);
        }
    }

    /** The code that email_verification_send_code.php sent to this address, as a mail box would show it. */
    public synchronized String sentCode(String email) {
        return codes.get(email);
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    /** One encrypted endpoint: the request's JSON text in, the reply's JSON text out (null: no such endpoint). */
    public synchronized String call(String endpoint, String requestJson) throws JSONException {
        JSONObject q = requestJson.isEmpty() ? new JSONObject() : new JSONObject(requestJson);
        String name = endpoint.endsWith(".php") ? endpoint.substring(0, endpoint.length() - 4) : endpoint;
        JSONObject me = session(q.optString("me"));
        Object answer = dispatch(name, q, me);
        return answer == null ? null : answer.toString();
    }

    /** The plain (unencrypted) multipart endpoints: the uploads. */
    synchronized String plain(String endpoint, Map<String, byte[]> parts) throws JSONException {
        switch (endpoint) {
            case "mobile_upload.php":
            case "mobile_app_upload.php": {
                byte[] file = parts.get("file");
                if (file == null) {
                    return fail(1, "no file").toString();
                }
                String text = new String(file, StandardCharsets.ISO_8859_1).trim();
                // The app sends the file as base64 text; raw bytes are kept as they come.
                byte[] data = text.matches("[A-Za-z0-9+/=\\r\\n]+") ? Base64.getMimeDecoder().decode(text) : file;
                String ext = "2".equals(string(parts.get("type"))) ? ".mp4" : "3".equals(string(parts.get("type"))) ? ".m4a" : ".jpg";
                return ok().put("url", store(data, ext)).toString();
            }
            case "web_upload_from_url.php": {
                String url = string(parts.get("url"));
                if (url.isEmpty()) {
                    return fail(1, "no url").toString();
                }
                // The stand-in fetches nothing: it keeps the address, and its copy redirects there.
                return ok().put("url", store(url.getBytes(StandardCharsets.UTF_8), ".url")).toString();
            }
            case "uploadvideo.php": {
                byte[] file = parts.get("myFile");
                // Kept under the sent file's extension (the posting screen sends its audio.wav here), else as a video.
                String sent = string(parts.get("myFile.filename"));
                return file == null ? "error" : store(file, sent.matches(".*\\.\\w+") ? sent.substring(sent.lastIndexOf('.')) : ".mp4");
            }
            default:
                return null;
        }
    }

    private Object dispatch(String name, JSONObject q, JSONObject me) throws JSONException {
        int my = me == null ? 0 : me.optInt("id");
        switch (name) {
            // ---- start, session and account ----
            case "remote_parameters":
                return new JSONObject(seed.getJSONObject("remote").toString());
            case "get_visitor_country_langue": {
                JSONObject v = seed.getJSONObject("visitor");
                return new JSONObject().put("country", find(seed.getJSONArray("countries"), v.optInt("country")))
                        .put("langue", find(seed.getJSONArray("languages"), v.optInt("langue")));
            }
            case "email_verification_send_code": {
                String email = q.optString("email").trim();
                if (email.isEmpty()) {
                    return fail(1, "email missing");
                }
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                codes.put(email, code);
                System.out.println("[backend] verification code for " + email + ": " + code);
                return ok();
            }
            case "login_verification_check_code":
                return login(q);
            case "logout":
                sessions.remove(q.optString("me"));
                return me == null ? anon(q) : ok();
            case "delete_my_account":
                if (me == null) return anon(q);
                users.remove(my);
                sessions.values().removeIf(id -> id == my);
                return ok();
            case "update_user_fcm":
                if (me == null) return anon(q);
                me.put("fcm", q.optString("fcm"));
                return ok();
            case "set_update_user_account": {
                if (me == null) return anon(q);
                me.put("fullname", q.optString("fullname", me.optString("fullname")));
                me.put("iswoman", q.optInt("iswoman"));
                me.put("fcm", q.optString("fcm"));
                if (!q.optString("userphoto").isEmpty()) me.put("photo", q.optString("userphoto"));
                if (q.optInt("country") != 0) me.put("country", q.optInt("country"));
                return account(me, q.optString("me"), "LOGIN");
            }
            case "get_user_settings":
                if (me == null) return anon(q);
                return me.has("settings") ? new JSONObject(me.optString("settings")) : defaultSettings();
            case "update_user_settings": {
                if (me == null) return anon(q);
                JSONObject settings = new JSONObject(q.optString("settings", "{}"));
                JSONObject display = settings.optJSONObject("display");
                // The app sends the theme by name and reads it back by code (DisplayTheme).
                if (display != null && display.opt("theme") instanceof String) {
                    display.put("theme", java.util.Arrays.asList("dark", "light", "system", "battery").indexOf(display.optString("theme")));
                }
                // Each section sent replaces the stored one; the others stay.
                JSONObject stored = me.has("settings") ? new JSONObject(me.optString("settings")) : defaultSettings();
                for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    stored.put(key, settings.get(key));
                }
                me.put("settings", stored.toString());
                return ok();
            }
            case "get_countries": {
                String s = q.optString("search").toLowerCase(Locale.ROOT);
                int mine = me != null ? me.optInt("country") : seed.getJSONObject("visitor").optInt("country");
                JSONArray out = new JSONArray();
                for (JSONObject c : list(seed.getJSONArray("countries"))) {
                    if (c.optString("name").toLowerCase(Locale.ROOT).contains(s)) {
                        out.put(copy(c).put("default", c.optInt("id") == mine).put("flag", ""));
                    }
                }
                return out;
            }
            case "update_my_country":
                if (me == null) return anon(q);
                if (find(seed.getJSONArray("countries"), q.optInt("country")) == null) return fail(1, "no such country");
                me.put("country", q.optInt("country"));
                return ok();
            case "get_langues": {
                String s = q.optString("search").toLowerCase(Locale.ROOT);
                // A visitor (no session) gets the language of the visitor's country, as get_countries does.
                Set<Integer> mine = me != null ? langues(me) : java.util.Collections.singleton(seed.getJSONObject("visitor").optInt("langue"));
                int first = mine.isEmpty() ? 0 : mine.iterator().next();
                JSONArray out = new JSONArray();
                for (JSONObject l : list(seed.getJSONArray("languages"))) {
                    if (l.optString("name").toLowerCase(Locale.ROOT).contains(s)) {
                        int id = l.optInt("id");
                        out.put(copy(l).put("id", String.valueOf(id)).put("followed", mine.contains(id)).put("default", id == first));
                    }
                }
                return out;
            }
            case "update_langues": {
                if (me == null) return anon(q);
                JSONArray ids = new JSONArray();
                // Ids, or editions written out as text ("Edition{id=2, ...}").
                Matcher editions = Pattern.compile("id=(\\d+)").matcher(q.optString("langues"));
                Set<Long> asked = new java.util.LinkedHashSet<>();
                while (editions.find()) asked.add(Long.parseLong(editions.group(1)));
                for (long id : asked.isEmpty() ? ids(q, "langues") : asked) {
                    if (find(seed.getJSONArray("languages"), (int) id) != null) ids.put(id);
                }
                if (ids.length() == 0) return fail(1, "no language");
                me.put("langues", ids);
                return ok();
            }
            case "status_bar": {
                if (me == null) return anon(q);
                boolean notif = false, msg = false;
                for (JSONObject n : notifications) notif |= n.optInt("to") == my && !n.optBoolean("seen");
                for (JSONObject m : messages) msg |= m.optInt("to") == my && !m.optBoolean("seen");
                Set<Integer> l = langues(me);
                return new JSONObject().put("notifications", notif).put("messages", msg)
                        .put("user", user(me, me).put("country", me.optInt("country")).put("langue", l.isEmpty() ? 0 : l.iterator().next()));
            }
            case "get_user_profile": {
                JSONObject he = q.optString("he").isEmpty() ? me : userRef(q.opt("he"));
                if (he == null) return fail(1, "no such user");
                if (me != null && he != me) activities.add(event(my, "visit", he.optInt("id")));
                return profile(he, me);
            }
            case "update_user_profile": {
                if (me == null) return anon(q);
                for (String[] f : new String[][]{{"fullname", "fullname"}, {"photo", "photo"}, {"bio", "bio"}, {"birthday", "birth"}, {"city", "city"}}) {
                    if (q.has(f[0])) me.put(f[1], q.optString(f[0]));
                }
                if (q.has("gender")) me.put("iswoman", q.optInt("gender") == 1 ? 1 : 0);
                if (q.has("private")) me.put("is_private", q.optInt("private") == 1);
                if (q.has("hidden")) me.put("is_hidden", q.optInt("hidden") == 1);
                return ok();
            }
            case "set_update_username": {
                if (me == null) return anon(q);
                String u = q.optString("username").trim();
                if (!u.matches("[A-Za-z0-9_.]{3,30}")) return fail(1, "invalid username");
                for (JSONObject o : users.values()) {
                    if (o != me && o.optString("username").equalsIgnoreCase(u)) return fail(2, "username taken");
                }
                me.put("username", u);
                return ok();
            }
            case "update_follow_privateProfile": {
                if (me == null) return anon(q);
                JSONObject he = userRef(q.opt("he"));
                if (he == null || !marks.remove("pending:" + he.optInt("id") + ":" + my)) return fail(1, "no request");
                if (q.optInt("state") == 1) marks.add("user:" + he.optInt("id") + ":" + my);
                return ok();
            }
            case "get_who_visited_profile": {
                if (me == null) return anon(q);
                List<JSONObject> out = new ArrayList<>();
                Set<Integer> seen = new HashSet<>();
                for (int i = activities.size() - 1; i >= 0; i--) {
                    JSONObject a = activities.get(i);
                    if (a.optString("kind").equals("visit") && a.optInt("target") == my && seen.add(a.optInt("user"))) {
                        out.add(users.get(a.optInt("user")));
                    }
                }
                return users(page(out, q.optInt("loop")), me);
            }
            case "get_users_app_install": {
                JSONArray asked = new JSONArray(q.optString("loaded_users_to_check", "[]"));
                JSONArray out = new JSONArray();
                for (JSONObject c : list(asked)) {
                    JSONObject u = null;
                    for (JSONObject o : users.values()) {
                        if (!c.optString("email").isEmpty() && c.optString("email").equalsIgnoreCase(o.optString("email"))) u = o;
                    }
                    out.put(new JSONObject().put("id", c.optLong("id")).put("is_exist", u != null).put("user", u == null ? null : user(u, me)));
                }
                return out;
            }

            // ---- feeds ----
            case "for_you":
            case "around_you":
            case "reading":
            case "news":
            case "community":
                return forYou(q, me);
            case "following":
                return feed(q, me, p -> me != null && (p.optInt("author") == my || follows(my, users.get(p.optInt("author")))));
            case "headlines": {
                JSONArray out = feed(q, me, p -> p.optInt("type") == NEWS);
                // The row styles as NewsAdapter maps them: 3 the main row (the first), 1 a block row.
                for (int i = 0; i < out.length(); i++) out.getJSONObject(i).put("style", i == 0 ? 3 : 1);
                return out;
            }
            case "videos":
                return feed(q, me, p -> p.optString("link_url").matches(".*\\.(mp4|webm|m3u8)$") && p.optInt("id") != postId(q));
            case "cydenex": {
                Set<Long> loaded = ids(q, "loaded_sources");
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject u : users.values()) {
                    if (u.optInt("type") == 2 && !loaded.contains(u.optLong("id"))) out.add(u);
                }
                return users(page(out, loaded.isEmpty() ? q.optInt("loop") : 0), me);
            }
            case "get_users_to_follow": {
                Set<Long> loaded = new HashSet<>(ids(q, "loaded_users"));
                loaded.addAll(ids(q, "loaded_sources"));
                JSONArray out = users(page(suggested(me, u -> !loaded.contains(u.optLong("id"))), loaded.isEmpty() ? q.optInt("loop") : 0), me);
                // Here a person is type 2 and a source type 3 (api.SocialApi.getUsersToFollow, FollowUsersAdapter).
                for (JSONObject u : list(out)) u.put("type", u.optInt("type") + 1);
                return out;
            }
            case "get_headline_notif": {
                JSONArray top = feed(new JSONObject(), me, p -> p.optInt("type") == NEWS);
                if (top.length() == 0) return fail(1, "no news");
                JSONObject p = top.getJSONObject(0);
                return ok().put("headline", p.getJSONObject("link").optString("title", p.optString("text"))).put("description", p.optString("text"));
            }
            case "generate_push_news_for_me": {
                JSONArray top = feed(new JSONObject(), me, p -> p.optInt("type") == NEWS);
                return ok().put("news", top);
            }

            // ---- one post ----
            case "get_post_details": {
                JSONObject p = posts.get(postId(q));
                return p == null || !visible(p, me) ? fail(1, "no such post") : post(p, me);
            }
            case "get_post_related_tags": {
                JSONObject p = posts.get(postId(q));
                if (p == null) return fail(1, "no such post");
                JSONObject out = new JSONObject();
                String[][] keys = {{"topic", "topics"}, {"sub_topic", "sub_topics"}, {"cloud_topic", "cloud_topics"}};
                for (String[] k : keys) {
                    JSONArray a = new JSONArray();
                    if (topics.containsKey(p.optInt(k[0]))) a.put(topic(topics.get(p.optInt(k[0])), me));
                    out.put(k[1], a);
                }
                JSONArray c = new JSONArray();
                if (cities.containsKey(p.optInt("city"))) c.put(city(cities.get(p.optInt("city")), me));
                out.put("cities", c);
                JSONArray words = new JSONArray();
                Matcher m = Pattern.compile("#(\\w+)").matcher(p.optString("text"));
                for (int i = 1; m.find(); i++) words.put(new JSONObject().put("id", i).put("keyword", m.group(1)));
                return out.put("keywords", words);
            }
            case "get_related_news_post": {
                JSONObject p = posts.get(postId(q));
                if (p == null) return new JSONArray();
                return feed(q, me, o -> o != p && (o.optInt("topic") == p.optInt("topic") || o.optInt("cloud_topic") == p.optInt("cloud_topic")));
            }
            case "create_new_post":
                return createPost(q, me);
            case "delete_my_post": {
                JSONObject p = posts.get(q.optInt("post"));
                if (me == null) return anon(q);
                if (p == null || p.optInt("author") != my) return fail(1, "not your post");
                posts.remove(p.optInt("id"));
                comments.values().removeIf(c -> c.optInt("post") == p.optInt("id"));
                return ok();
            }
            case "set_share_post": {
                JSONObject p = posts.get(postId(q));
                if (p == null) return fail(1, "no such post");
                p.put("shares", p.optInt("shares") + 1);
                return ok();
            }
            case "set_tracking_news":
            case "track_user_read_post": {
                JSONObject p = posts.get(postId(q));
                if (p == null) return fail(1, "no such post");
                if (me != null && marks.add("read:" + my + ":" + p.optInt("id"))) p.put("reads", p.optInt("reads") + 1);
                return ok();
            }
            case "set_user_like_post": {
                if (me == null) return anon(q);
                JSONObject p = posts.get(postId(q));
                if (p == null) return fail(1, "no such post");
                react("p:" + p.optInt("id") + ":" + my, q);
                if (q.optInt("undo") != 1 && q.optInt("like", 1) == 1) {
                    notify(p.optInt("author"), my, 7, "liked your post", p.optInt("id"), 0);
                    activities.add(event(my, "like", p.optInt("id")));
                }
                return ok();
            }
            case "get_users_liked_post":
            case "get_liked_news_post":
                return reactors("p:" + postId(q) + ":", q.optInt("like", 1) == 1 ? 1 : 0, q.optInt("loop"), me);
            case "add_poll_answer": {
                if (me == null) return anon(q);
                for (JSONObject p : posts.values()) {
                    JSONObject poll = p.optJSONObject("poll");
                    if (poll != null && poll.optInt("id") == q.optInt("poll_id")) {
                        if (find(poll.getJSONArray("options"), q.optInt("answer_id")) == null) return fail(1, "no such answer");
                        reactions.put("poll:" + poll.optInt("id") + ":" + my, q.optInt("answer_id"));
                        return ok();
                    }
                }
                return fail(1, "no such poll");
            }
            case "report_post":
            case "report_comment":
            case "report_ads":
            case "set_report_user":
            {
                JSONObject r = copy(q).put("kind", name).put("by", my);
                r.remove("me");
                reports.add(r);
                return ok();
            }

            // ---- comments ----
            case "get_post_comments":
                return comments(q, me);
            case "set_add_comment":
                return addComment(q, me);
            case "delete_my_comment": {
                JSONObject c = comments.get(q.optInt("comment"));
                if (me == null) return anon(q);
                if (c == null || c.optInt("author") != my) return fail(1, "not your comment");
                comments.values().removeIf(o -> o == c || o.optInt("parent") == c.optInt("id"));
                return ok();
            }
            case "set_user_like_comment": {
                if (me == null) return anon(q);
                int id = q.optInt("news_comment") != 0 ? q.optInt("news_comment") : q.optInt("post_comment");
                JSONObject c = comments.get(id);
                if (c == null) return fail(1, "no such comment");
                react("c:" + id + ":" + my, q);
                if (q.optInt("undo") != 1 && q.optInt("like", 1) == 1) notify(c.optInt("author"), my, 3, "liked your comment", c.optInt("post"), id);
                return ok();
            }
            case "get_liked_comment": {
                int id = q.optInt("news_comment") != 0 ? q.optInt("news_comment") : q.optInt("post_comment");
                return reactors("c:" + id + ":", q.optInt("like", 1) == 1 ? 1 : 0, q.optInt("loop"), me);
            }

            // ---- follows, topics, cities, sources ----
            case "set_user_follow_user_source": {
                if (me == null) return anon(q);
                Object ref = !q.optString("user").isEmpty() && !"0".equals(q.optString("user")) ? q.opt("user") : q.opt("source");
                JSONObject he = userRef(ref);
                if (he == null || he == me) return fail(1, "no such account");
                String key = (he.optInt("type") == 2 ? "source:" : "user:") + my + ":" + he.optInt("id");
                boolean follow = q.optInt("follow", 1) == 1;
                if (!follow) {
                    marks.remove(key);
                    marks.remove("pending:" + my + ":" + he.optInt("id"));
                } else if (he.optBoolean("is_private") && !marks.contains(key)) {
                    marks.add("pending:" + my + ":" + he.optInt("id"));
                } else if (marks.add(key)) {
                    notify(he.optInt("id"), my, 2, "started following you", 0, 0);
                    activities.add(event(my, "follow", he.optInt("id")));
                }
                if (q.has("notifications")) mark(q.optInt("notifications") == 1, "notify:" + my + ":" + he.optInt("id"));
                return ok();
            }
            case "set_user_follow_topic":
                return followTopic(me, q.optInt("topic"), q);
            case "set_user_follow_sub_topic":
                return followTopic(me, q.optInt("subtopic"), q);
            case "set_user_follow_cloud_topic":
                return followTopic(me, q.optInt("cloudtopic"), q);
            case "set_user_follow_city": {
                if (me == null) return anon(q);
                if (!cities.containsKey(q.optInt("city"))) return fail(1, "no such city");
                mark(q.optInt("follow", 1) == 1, "city:" + my + ":" + q.optInt("city"));
                return ok();
            }
            case "get_topics":
                return topics(t -> t.optInt("kind") == 0, me);
            case "get_topic_sub_topics":
            case "get_topic_cloud_topics": {
                // Under one parent, or with parent 0 (the settings screen) under every parent the user follows.
                int kind = name.equals("get_topic_sub_topics") ? 1 : 2, parent = q.optInt(kind == 1 ? "topic" : "subtopic");
                Set<Long> loaded = ids(q, "loaded");
                return topics(t -> t.optInt("kind") == kind && !loaded.contains(t.optLong("id")) && (parent != 0 ? t.optInt("parent") == parent
                        : marks.contains("topic:" + my + ":" + t.optInt("parent"))), me);
            }
            // A profile reply is the payload alone: the app reads a "status" field as an error reply.
            case "get_topic_profile": {
                JSONObject t = topics.get(q.optInt("id"));
                if (t == null) return fail(1, "no such topic");
                int id = t.optInt("id");
                return new JSONObject().put("topic", topic(t, me)).put("news", feed(q, me,
                        p -> p.optInt("topic") == id || p.optInt("sub_topic") == id || p.optInt("cloud_topic") == id));
            }
            case "get_cities_to_follow": {
                double lt = q.optDouble("lt", 0), lg = q.optDouble("lg", 0);
                List<JSONObject> all = new ArrayList<>(cities.values());
                all.sort(Comparator.comparingDouble(c -> distance(c, lt, lg)));
                JSONArray out = new JSONArray();
                for (JSONObject c : all) out.put(city(c, me).put("distance", distance(c, lt, lg)));
                return out;
            }
            case "get_city_profile": {
                JSONObject c = cities.get(q.optInt("id"));
                if (c == null) return fail(1, "no such city");
                return new JSONObject().put("city", city(c, me)).put("news", feed(q, me, p -> p.optInt("city") == c.optInt("id")));
            }
            case "get_weather_city": {
                JSONObject c = cities.get(q.optInt("city"));
                if (c == null && me != null) {
                    for (JSONObject o : cities.values()) if (c == null && marks.contains("city:" + my + ":" + o.optInt("id"))) c = o;
                }
                if (c == null) c = cities.values().iterator().next();
                return weather(c, q.optInt("full") == 1);
            }
            case "get_source_profile": {
                JSONObject s = userRef(q.opt("source"));
                if (s == null || s.optInt("type") != 2) return fail(1, "no such source");
                return ok().put("source", user(s, me)).put("news", feed(q, me, p -> p.optInt("author") == s.optInt("id")));
            }
            case "set_block_ignore_user": {
                if (me == null) return anon(q);
                JSONObject he = userRef(q.optString("user").isEmpty() ? q.opt("source") : q.opt("user"));
                if (he == null || he == me) return fail(1, "no such account");
                int type = q.optInt("type");
                String target = ":" + my + ":" + he.optInt("id");
                if (type == 3) {
                    marks.remove("block" + target);
                    marks.remove("ignore" + target);
                } else {
                    marks.add((type == 1 ? "block" : "ignore") + target);
                    if (type == 1) {
                        marks.remove("user" + target);
                        marks.remove("source" + target);
                    }
                }
                return ok();
            }
            case "get_blocked_interest_users_sources": {
                if (me == null) return anon(q);
                int kind = q.optInt("type") == 2 ? 2 : 1;
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject u : users.values()) {
                    String t = ":" + my + ":" + u.optInt("id");
                    if (u.optInt("type") == kind && (marks.contains("block" + t) || q.optInt("interest") == 1 && marks.contains("ignore" + t))) out.add(u);
                }
                return users(page(out, q.optInt("loop")), me);
            }
            case "set_user_source_interest": {
                if (me == null) return anon(q);
                JSONObject s = userRef(q.opt("source"));
                if (s == null) return fail(1, "no such source");
                mark(q.optInt("undo") != 1, "ignore:" + my + ":" + s.optInt("id"));
                return ok();
            }
            case "set_user_news_interests":
                if (me == null) return anon(q);
                mark(q.optInt("undo") != 1, "notinterested:" + my + ":" + q.optLong("news") + ":" + q.optInt("type") + ":" + q.optInt("keyword"));
                return ok();
            case "set_reset_user_interest":
                if (me == null) return anon(q);
                marks.removeIf(m -> m.matches("(topic|ignore|notinterested):" + my + ":.*"));
                return ok();

            // ---- search ----
            case "search_default":
                return search(q, me);
            case "get_search_suggestions": {
                String s = q.optString("q").toLowerCase(Locale.ROOT);
                Set<String> words = new java.util.LinkedHashSet<>();
                for (JSONObject t : topics.values()) words.add(t.optString("name"));
                for (JSONObject c : cities.values()) words.add(c.optString("name"));
                for (JSONObject u : users.values()) words.add(u.optString("fullname"));
                JSONArray out = new JSONArray();
                List<String> found = new ArrayList<>();
                for (String w : words) if (!w.isEmpty() && w.toLowerCase(Locale.ROOT).contains(s)) found.add(w);
                for (String w : page(found, q.optInt("loop"))) out.put(w);
                return new JSONObject().put("keywords", out);
            }

            // ---- activities and notifications ----
            case "get_user_activities": {
                JSONObject he = q.optString("he").isEmpty() ? me : userRef(q.opt("he"));
                if (he == null) return new JSONArray();
                if (he != me && he.optBoolean("is_hidden")) return new JSONArray();
                return activities(he, me, q.optInt("tab"), q.optInt("loop"));
            }
            case "delete_my_activity": {
                if (me == null) return anon(q);
                boolean removed = activities.removeIf(a -> a.optInt("id") == q.optInt("activity") && a.optInt("user") == my);
                return removed ? ok() : fail(1, "no such activity");
            }
            case "get_user_notifications": {
                if (me == null) return anon(q);
                List<JSONObject> mine = new ArrayList<>();
                for (int i = notifications.size() - 1; i >= 0; i--) {
                    JSONObject n = notifications.get(i);
                    if (n.optInt("to") == my && (q.optInt("get") <= 1 || q.optInt("get") == n.optInt("tab"))) mine.add(n);
                }
                JSONArray out = new JSONArray();
                for (JSONObject n : page(mine, q.optInt("loop"))) {
                    JSONObject o = copy(n).put("user", user(users.get(n.optInt("from")), me));
                    if (comments.containsKey(n.optInt("comment"))) o.put("attached", comment(comments.get(n.optInt("comment")), me));
                    else if (posts.containsKey(n.optInt("post"))) o.put("attached", post(posts.get(n.optInt("post")), me));
                    n.put("seen", true);
                    out.put(o);
                }
                return out;
            }

            // ---- messages ----
            case "get_user_conversations": {
                if (me == null) return anon(q);
                Map<Integer, JSONObject> last = new LinkedHashMap<>();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    JSONObject m = messages.get(i);
                    int other = m.optInt("from") == my ? m.optInt("to") : m.optInt("to") == my ? m.optInt("from") : 0;
                    if (other != 0 && !last.containsKey(other)) last.put(other, m);
                }
                JSONArray out = new JSONArray();
                for (Map.Entry<Integer, JSONObject> e : last.entrySet()) {
                    JSONObject m = e.getValue();
                    boolean seen = m.optInt("from") == my || m.optBoolean("seen");
                    out.put(new JSONObject().put("id", e.getKey()).put("seen", seen).put("user", user(users.get(e.getKey()), me))
                            .put("last_message", new JSONObject().put("message", m.optString("message")).put("time", m.optLong("time")).put("seen", seen)));
                }
                return new JSONArray(page(list(out), q.optInt("loop")));
            }
            case "get_conversation_messages": {
                if (me == null) return anon(q);
                JSONObject he = userRef(q.opt("he"));
                if (he == null) return fail(1, "no such user");
                int other = he.optInt("id");
                List<JSONObject> thread = new ArrayList<>();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    JSONObject m = messages.get(i);
                    if (m.optInt("from") == my && m.optInt("to") == other || m.optInt("from") == other && m.optInt("to") == my) thread.add(m);
                }
                JSONArray out = new JSONArray();
                for (JSONObject m : page(thread, q.optInt("loop"))) {
                    out.put(new JSONObject().put("id", m.optInt("id")).put("message", m.optString("message")).put("image", m.optString("image"))
                            .put("time", m.optLong("time")).put("seen", m.optBoolean("seen")).put("mine", m.optInt("from") == my));
                    if (m.optInt("to") == my) m.put("seen", true);
                }
                return new JSONObject().put("user", user(he, me)).put("messages", out);
            }
            case "set_send_conversation_message": {
                if (me == null) return anon(q);
                JSONObject he = userRef(q.opt("he"));
                if (he == null || he == me) return fail(1, "no such user");
                if (marks.contains("block:" + he.optInt("id") + ":" + my)) return fail(1, "blocked");
                if (q.optString("message").trim().isEmpty() && q.optString("photo").isEmpty()) return fail(1, "empty message");
                JSONObject m = new JSONObject().put("id", ++nextId).put("from", my).put("to", he.optInt("id"))
                        .put("message", q.optString("message")).put("image", q.optString("photo")).put("time", now()).put("seen", false);
                messages.add(m);
                return ok().put("insert_id", m.optInt("id")).put("time", m.optLong("time"));
            }
            case "delete_my_message": {
                if (me == null) return anon(q);
                return messages.removeIf(m -> m.optInt("id") == q.optInt("id") && m.optInt("from") == my) ? ok() : fail(1, "not your message");
            }
            case "get_stickers": {
                String s = q.optString("search").toLowerCase(Locale.ROOT);
                JSONArray out = new JSONArray();
                for (String n : strings(seed.getJSONArray("stickers"))) {
                    if (n.contains(s)) out.put(baseUrl + "/uploads/sticker-" + n + ".png");
                }
                return out;
            }

            // ---- tickets ----
            case "get_tickets": {
                if (me == null) return anon(q);
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject t : tickets.values()) if (t.optInt("user") == my) mine.add(0, t);
                return new JSONArray(page(mine, q.optInt("loop")));
            }
            case "get_details_ticket": {
                JSONObject t = tickets.get(q.optInt("ticket"));
                if (me == null) return anon(q);
                if (t == null || t.optInt("user") != my) return fail(1, "no such ticket");
                t.put("seen", 1);
                JSONArray out = new JSONArray();
                for (JSONObject m : page(filter(ticketMessages, m -> m.optInt("ticket") == t.optInt("id")), q.optInt("loop"))) {
                    int author = m.optInt("author");
                    out.put(copy(m).put("user", user(users.containsKey(author) ? users.get(author) : agents.get(author), me)));
                }
                return ok().put("ticket", t).put("messages", out);
            }
            case "set_add_ticket": {
                if (me == null) return anon(q);
                String text = q.optString("textMessage").trim();
                if (text.isEmpty()) return fail(1, "empty ticket");
                JSONObject t = new JSONObject().put("id", ++nextId).put("user", my).put("titleTicket", text.length() > 60 ? text.substring(0, 60) : text)
                        .put("time", now()).put("state", WAITING).put("seen", 1).put("manager", 0);
                tickets.put(t.optInt("id"), t);
                return ok().put("ticket", t).put("message", ticketMessage(t, my, text, q.opt("images")));
            }
            case "set_add_ticket_message": {
                JSONObject t = tickets.get(q.optInt("ticket"));
                if (me == null) return anon(q);
                if (t == null || t.optInt("user") != my) return fail(1, "no such ticket");
                if (t.optInt("state") == CLOSED) return fail(1, "ticket closed");
                JSONObject m = ticketMessage(t, my, q.optString("textMessage"), q.opt("images"));
                return ok().put("message", copy(m).put("user", user(me, me)));
            }
            case "close_my_ticket":
            case "delete_my_ticket":
            case "get_ticket_review":
            case "set_rate_ticket_manager": {
                JSONObject t = tickets.get(q.optInt("ticket"));
                if (me == null) return anon(q);
                if (t == null || t.optInt("user") != my) return fail(1, "no such ticket");
                if (name.equals("close_my_ticket")) t.put("state", CLOSED);
                if (name.equals("delete_my_ticket")) {
                    tickets.remove(t.optInt("id"));
                    ticketMessages.removeIf(m -> m.optInt("ticket") == t.optInt("id"));
                }
                if (name.equals("set_rate_ticket_manager")) {
                    if (q.optInt("rate") < 1 || q.optInt("rate") > 5) return fail(1, "rate 1 to 5");
                    t.put("review", new JSONObject().put("id", t.optInt("id")).put("rate", q.optInt("rate")).put("text", q.optString("text")));
                }
                if (name.equals("get_ticket_review")) return t.has("review") ? ok().put("review", t.get("review")) : fail(1, "no review");
                return ok();
            }
            case "delete_my_message_ticket": {
                if (me == null) return anon(q);
                return ticketMessages.removeIf(m -> m.optInt("id") == q.optInt("message") && m.optInt("author") == my) ? ok() : fail(1, "not your message");
            }

            // ---- subscription ----
            case "get_user_subscription": {
                if (me == null) return anon(q);
                JSONObject s = subscriptions.get(my);
                // Without a subscription on record the body is "null", which the app reads as the
                // free plan.
                return s != null ? s : JSONObject.NULL;
            }
            case "billing_new_subscription":
                if (me == null) return anon(q);
                // The purchase can't be verified with the store here, so the plan is recorded unpaid.
                subscriptions.put(my, ok().put("pack_sub", q.optString("pack_sub")).put("is_valid", 0)
                        .put("token", q.optString("gateway_subscription_id")));
                return ok();
            case "billing_cancel_subscription":
                if (me == null) return anon(q);
                return subscriptions.remove(my) != null ? ok() : fail(1, "no subscription");
            default:
                return null;
        }
    }

    // ---- handlers too long for the switch ----

    private JSONObject login(JSONObject q) throws JSONException {
        String email = q.optString("email").trim();
        String code = q.optString("code"), google = q.optString("google_token"), firebase = q.optString("firebase_token");
        if (email.isEmpty()) return fail(1, "email missing");
        if (!code.isEmpty()) {
            if (!code.equals(codes.get(email))) return fail(3, "wrong code");
            codes.remove(email);
        } else if (google.isEmpty() && firebase.isEmpty()) {
            return fail(1, "no credential");
        }
        JSONObject u = null;
        for (JSONObject o : users.values()) if (email.equalsIgnoreCase(o.optString("email"))) u = o;
        if (u == null) {
            int id = ++nextId;
            u = new JSONObject().put("id", id).put("type", 1).put("email", email).put("fullname", "")
                    .put("username", "user" + id).put("public_key", "pk-" + token().substring(0, 12)).put("join", now())
                    .put("country", seed.getJSONObject("visitor").optInt("country"));
            users.put(id, u);
        }
        String secret = token();
        sessions.put(secret, u.optInt("id"));
        return account(u, secret, u.optString("fullname").trim().isEmpty() ? "SIGNUP" : "LOGIN");
    }

    private JSONObject account(JSONObject u, String secret, String action) throws JSONException {
        Set<Integer> l = langues(u);
        return ok().put("action", action).put("privateKey", secret).put("public_key", u.optString("public_key")).put("id", u.optInt("id"))
                .put("fullname", u.optString("fullname")).put("username", u.optString("username")).put("photo", u.optString("photo"))
                .put("iswomen", u.optInt("iswoman")).put("country", u.optInt("country"))
                .put("default_langue", l.isEmpty() ? seed.getJSONObject("visitor").optInt("langue") : l.iterator().next());
    }

    private JSONArray forYou(JSONObject q, JSONObject me) throws JSONException {
        int my = me == null ? 0 : me.optInt("id");
        if (q.optInt("hide_posts") == 1) {
            JSONObject box = new JSONObject().put("type", 0);
            if (q.optInt("hide_users_to_follow") != 1) box.put("users", users(page(suggested(me, u -> u.optInt("type") == 1), 0), me));
            if (q.optInt("hide_sources_to_follow") != 1) box.put("sources", users(page(suggested(me, u -> u.optInt("type") == 2), 0), me));
            if (q.optInt("hide_topics_to_follow") != 1) {
                box.put("cloudtopics", topics(t -> t.optInt("kind") == 2 && !marks.contains("topic:" + my + ":" + t.optInt("id")), me));
            }
            return new JSONArray().put(box);
        }
        // Followed topics, cities and accounts first, then the rest, newest first within each.
        JSONArray all = feed(q, me, p -> true);
        List<JSONObject> ranked = list(all);
        ranked.sort(Comparator.comparingInt((JSONObject p) -> p.has("why") && !p.optJSONObject("why").optBoolean("tofollow") ? 0 : 1));
        if (me != null && q.optInt("loop") == 0) {
            // The first page's inline rows: accounts (type 3) and topics (type 4) she doesn't follow.
            ranked.add(Math.min(2, ranked.size()), new JSONObject().put("type", 3).put("users", users(suggested(me, u -> true), me)));
            ranked.add(Math.min(5, ranked.size()), new JSONObject().put("type", 4)
                    .put("cloudtopics", topics(t -> t.optInt("kind") == 0 && !marks.contains("topic:" + my + ":" + t.optInt("id")), me)));
        }
        return new JSONArray(ranked);
    }

    /** Visible posts matching the filter, newest first, without those loaded already, one page. */
    private JSONArray feed(JSONObject q, JSONObject me, Predicate<JSONObject> filter) throws JSONException {
        Set<Long> loaded = new HashSet<>(ids(q, "loaded_news"));
        loaded.addAll(ids(q, "loaded_posts"));
        loaded.addAll(ids(q, "loaded_news_cache"));
        loaded.addAll(ids(q, "loaded_posts_cache"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : posts.values()) {
            if (visible(p, me) && !loaded.contains(p.optLong("id")) && filter.test(p)) out.add(p);
        }
        out.sort(Comparator.comparingLong((JSONObject p) -> -p.optLong("time")));
        JSONArray a = new JSONArray();
        for (JSONObject p : page(out, loaded.isEmpty() ? q.optInt("loop") : 0)) a.put(post(p, me));
        return a;
    }

    private boolean visible(JSONObject p, JSONObject me) throws JSONException {
        JSONObject author = users.get(p.optInt("author"));
        if (author == null) return false;
        if (me == null) return !author.optBoolean("is_private");
        int my = me.optInt("id"), a = author.optInt("id");
        if (a == my) return true;
        if (marks.contains("block:" + my + ":" + a) || marks.contains("block:" + a + ":" + my) || marks.contains("ignore:" + my + ":" + a)) return false;
        if (marks.contains("notinterested:" + my + ":" + p.optInt("id") + ":0:0")) return false;
        return !author.optBoolean("is_private") || marks.contains("user:" + my + ":" + a);
    }

    private JSONObject createPost(JSONObject q, JSONObject me) throws JSONException {
        if (me == null) return anon(q);
        String text = q.optString("text").trim();
        if (text.isEmpty() && q.optString("photo").isEmpty() && q.optString("link_url").isEmpty() && q.optString("poll_question").isEmpty()) {
            return fail(1, "empty post");
        }
        int id = ++nextId;
        JSONObject p = new JSONObject().put("id", id).put("type", POST).put("author", me.optInt("id")).put("text", text)
                .put("photo", q.optString("photo")).put("time", now()).put("city", q.optInt("city"))
                .put("link_url", q.optString("link_url")).put("link_title", q.optString("link_title"))
                .put("link_image", q.optString("link_image")).put("audio_time", q.optLong("audio_time"))
                .put("is_public", q.optInt("is_public", 1));
        if (!q.optString("poll_question").isEmpty()) {
            JSONArray options = new JSONArray();
            Object raw = q.opt("poll_options");
            List<String> texts = raw instanceof JSONArray ? strings((JSONArray) raw) : splitList(String.valueOf(raw));
            for (int i = 0; i < texts.size(); i++) options.put(new JSONObject().put("id", i + 1).put("text", texts.get(i)));
            p.put("poll", new JSONObject().put("id", id).put("question", q.optString("poll_question"))
                    .put("duration", q.optLong("poll_duration")).put("options", options));
        }
        Matcher m = Pattern.compile("#(\\w+)").matcher(text);
        while (m.find()) {
            for (JSONObject t : topics.values()) {
                if (t.optString("name").replace(" ", "").equalsIgnoreCase(m.group(1))) p.put(new String[]{"topic", "sub_topic", "cloud_topic"}[t.optInt("kind")], t.optInt("id"));
            }
        }
        posts.put(id, p);
        activities.add(event(me.optInt("id"), "post", id));
        mentions(text, me.optInt("id"), id, 0);
        return ok().put("insert_id", id).put("time", p.optLong("time")).put("post", post(p, me));
    }

    private JSONObject comments(JSONObject q, JSONObject me) throws JSONException {
        int postId = postId(q), parent = q.optInt("subcomment");
        Set<Long> loaded = ids(q, "loaded_comments");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : comments.values()) {
            if (c.optInt("post") == postId && c.optInt("parent") == parent && !loaded.contains(c.optLong("id"))
                    && (me == null || !marks.contains("block:" + me.optInt("id") + ":" + c.optInt("author")))) out.add(c);
        }
        // Replies read oldest first under their comment; top-level comments newest first.
        out.sort(Comparator.comparingLong((JSONObject c) -> parent == 0 ? -c.optLong("time") : c.optLong("time")));
        JSONArray a = new JSONArray();
        for (JSONObject c : page(out, loaded.isEmpty() ? q.optInt("loop") : 0)) a.put(comment(c, me));
        JSONObject answer = ok().put("comments", a);
        if (parent != 0 && comments.containsKey(parent)) answer.put("comment", comment(comments.get(parent), me));
        return answer;
    }

    private JSONObject addComment(JSONObject q, JSONObject me) throws JSONException {
        if (me == null) return anon(q);
        JSONObject p = posts.get(postId(q));
        if (p == null) return fail(1, "no such post");
        String text = q.optString("text").trim();
        if (text.isEmpty() && q.optString("photo").isEmpty() && q.optString("audio_link").isEmpty()) return fail(1, "empty comment");
        int parent = q.optInt("subcomment");
        if (parent != 0 && !comments.containsKey(parent)) return fail(1, "no such comment");
        int id = ++nextId;
        JSONObject c = new JSONObject().put("id", id).put("post", p.optInt("id")).put("parent", parent).put("author", me.optInt("id"))
                .put("text", text).put("photo", q.optString("photo")).put("time", now())
                .put("audio_link", q.optString("audio_link")).put("audio_duration", q.optLong("audio_duration"))
                .put("link_title", q.optString("link_title")).put("link_url", q.optString("link_url")).put("link_image", q.optString("link_image"));
        comments.put(id, c);
        int to = parent != 0 ? comments.get(parent).optInt("author") : p.optInt("author");
        notify(to, me.optInt("id"), 1, parent != 0 ? "replied to your comment" : "commented on your post", p.optInt("id"), id);
        mentions(text, me.optInt("id"), p.optInt("id"), id);
        activities.add(event(me.optInt("id"), "comment", p.optInt("id")));
        return ok().put("insert_id", id).put("time", c.optLong("time")).put("comment", comment(c, me));
    }

    private Object search(JSONObject q, JSONObject me) throws JSONException {
        String s = q.optString("q").trim().toLowerCase(Locale.ROOT);
        int loop = Math.max(q.optInt("loop"), 0), my = me == null ? 0 : me.optInt("id");
        Predicate<JSONObject> named = u -> (u.optString("fullname") + " " + u.optString("username")).toLowerCase(Locale.ROOT).contains(s);
        JSONObject he = q.optString("he").isEmpty() ? me : userRef(q.opt("he"));
        int hid = he == null ? 0 : he.optInt("id");
        switch (q.optInt("type")) {
            case 1: {
                JSONArray out = new JSONArray();
                for (JSONObject t : page(new ArrayList<>(topics.values()), loop)) {
                    if (!t.optString("name").toLowerCase(Locale.ROOT).contains(s)) continue;
                    int n = 0;
                    for (JSONObject p : posts.values()) if (p.optInt("cloud_topic") == t.optInt("id") || p.optInt("topic") == t.optInt("id")) n++;
                    out.put(new JSONObject().put("keyword", t.optString("name")).put("description", t.optString("description")).put("stats", n + " posts"));
                }
                return new JSONObject().put("trending", out);
            }
            case 3: {
                JSONArray sources = users(page(filter(users.values(), u -> u.optInt("type") == 2 && named.test(u)), loop), me);
                return new JSONObject().put("users", sources).put("sources", sources);
            }
            case 4: {
                JSONArray out = new JSONArray();
                for (JSONObject c : page(filter(cities.values(), c -> (c.optString("name") + " " + c.optString("region")).toLowerCase(Locale.ROOT).contains(s)), loop)) {
                    out.put(city(c, me));
                }
                return new JSONObject().put("cities", out);
            }
            case 5:
            case 6: {
                int type = q.optInt("type") == 5 ? NEWS : POST;
                return feed(q, me, p -> p.optInt("type") == type && (p.optString("text") + " " + p.optString("link_title")).toLowerCase(Locale.ROOT).contains(s));
            }
            case 7:
                // The accounts he follows (the app's "following" list and its inbox people).
                return new JSONObject().put("users", users(page(filter(users.values(), u -> named.test(u) && follows(hid, u)), loop), me));
            case 11:
                // His followers (the app's followers list and the friends it tags).
                return new JSONObject().put("users", users(page(filter(users.values(), u -> named.test(u) && follows(u.optInt("id"), he)), loop), me));
            case 8:
            case 9:
            case 10: {
                int kind = q.optInt("type") == 9 ? 1 : q.optInt("type") == 10 ? 2 : 0;
                return new JSONObject().put("users", users(page(suggested(me, u -> named.test(u) && (kind == 0 || u.optInt("type") == kind)), loop), me));
            }
            case 12:
                return new JSONObject().put("cloud_topics", topics(t -> t.optInt("kind") == 2 && t.optString("name").toLowerCase(Locale.ROOT).contains(s), me));
            default:
                // 2 and the rest: people by name, for mentions and tags.
                return new JSONObject().put("users", users(page(filter(users.values(), u -> u.optInt("id") != my && named.test(u)), loop), me));
        }
    }

    /**
     * His activity, newest first, for one tab of his profile (app.useractivity.ActivityTab): 1 all
     * (also when no tab is sent, as the activities page asks), 2 his posts, 3 his comments, 4 his
     * posts with a photo, audio or video, 5 his likes.
     */
    private JSONArray activities(JSONObject he, JSONObject me, int tab, int loop) throws JSONException {
        List<JSONObject> mine = new ArrayList<>();
        for (int i = activities.size() - 1; i >= 0; i--) {
            JSONObject a = activities.get(i);
            String kind = a.optString("kind");
            JSONObject target = kind.equals("follow") ? users.get(a.optInt("target")) : posts.get(a.optInt("target"));
            if (a.optInt("user") != he.optInt("id") || kind.equals("visit") || target == null) continue;
            // The kinds' codes (app.news.NewsActionType, named by AppMappers.notificationTypeName): liked
            // 1 (news) or 8 (post), commented 3 or 5, new post 4, all with the post attached; following 7, the user attached.
            boolean news = target.optInt("type") == NEWS;
            int type = kind.equals("follow") ? 7 : kind.equals("post") ? 4 : kind.equals("comment") ? (news ? 3 : 5) : (news ? 1 : 8);
            boolean media = type == 4 && (!target.optString("photo").isEmpty() || target.optLong("audio_time") > 0
                    || target.optString("link_url").matches(".*\\.(mp4|webm|m3u8)$"));
            if (tab > 1 && !(tab == 2 && type == 4 || tab == 3 && (type == 3 || type == 5) || tab == 4 && media || tab == 5 && (type == 1 || type == 8))) continue;
            mine.add(new JSONObject().put("id", a.optInt("id")).put("type", type).put("time", a.optLong("time"))
                    .put("mine", me != null && a.optInt("user") == me.optInt("id")).put("text", kind)
                    .put("attach", type == 7 ? user(target, me) : post(target, me)));
        }
        return new JSONArray(page(mine, loop));
    }

    private JSONObject followTopic(JSONObject me, int id, JSONObject q) throws JSONException {
        if (me == null) return anon(q);
        if (!topics.containsKey(id)) return fail(1, "no such topic");
        mark(q.optInt("follow", 1) == 1, "topic:" + me.optInt("id") + ":" + id);
        return ok();
    }

    private JSONObject ticketMessage(JSONObject t, int author, String text, Object images) throws JSONException {
        JSONArray attachments = new JSONArray();
        List<String> list = images instanceof JSONArray ? strings((JSONArray) images) : splitList(images == null ? "" : String.valueOf(images));
        for (String image : list) {
            if (!image.isEmpty()) {
                String url = image.startsWith("http") ? image : store(Base64.getMimeDecoder().decode(image), ".jpg");
                attachments.put(new JSONObject().put("id", attachments.length() + 1).put("url", url));
            }
        }
        JSONObject m = new JSONObject().put("id", ++nextId).put("ticket", t.optInt("id")).put("author", author)
                .put("titleMessage", text).put("time", now()).put("attachments", attachments);
        ticketMessages.add(m);
        return m;
    }

    // ---- renderers: the shapes the app's parsers read ----

    JSONObject user(JSONObject u, JSONObject me) throws JSONException {
        if (u == null) return null;
        int id = u.optInt("id"), my = me == null ? 0 : me.optInt("id");
        int followers = 0, count = 0;
        for (String m : marks) if (m.matches("(user|source):\\d+:" + id)) followers++;
        for (JSONObject p : posts.values()) if (p.optInt("author") == id) count++;
        boolean followed = me != null && follows(my, u);
        return new JSONObject().put("id", id).put("type", u.optInt("type")).put("fullname", u.optString("fullname"))
                .put("username", u.optString("username")).put("photo", u.optString("photo")).put("public_key", u.optString("public_key"))
                .put("isverified", u.optBoolean("verified")).put("verified", u.optBoolean("verified"))
                .put("cover_color", u.optString("cover_color")).put("lastconnect", started).put("reputation", count * 10)
                .put("is_private", u.optBoolean("is_private")).put("is_hidden", u.optBoolean("is_hidden"))
                .put("isme", id == my).put("isfollowed", followed).put("tofollow", me != null && id != my && !followed)
                .put("follow_back", marks.contains("user:" + id + ":" + my))
                .put("follow_pending", marks.contains("pending:" + my + ":" + id))
                .put("i_blocked_him", marks.contains("block:" + my + ":" + id)).put("he_blocked_me", marks.contains("block:" + id + ":" + my))
                .put("blocked", marks.contains("block:" + my + ":" + id)).put("not_interested", marks.contains("ignore:" + my + ":" + id))
                .put("followers", followers).put("posts", count).put("reads", 0).put("partnership", 0);
    }

    private JSONArray users(List<JSONObject> list, JSONObject me) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject u : list) out.put(user(u, me));
        return out;
    }

    private JSONObject profile(JSONObject u, JSONObject me) throws JSONException {
        JSONObject o = user(u, me);
        int id = u.optInt("id");
        List<JSONObject> followers = filter(users.values(), f -> follows(f.optInt("id"), u));
        int following = 0;
        for (JSONObject f : users.values()) if (follows(id, f)) following++;
        JSONArray clouds = new JSONArray();
        for (JSONObject t : topics.values()) if (t.optInt("kind") == 2 && marks.contains("topic:" + id + ":" + t.optInt("id"))) clouds.put(topic(t, me));
        Set<Integer> l = langues(u);
        return ok().put("id", id).put("fullname", o.get("fullname")).put("username", o.get("username")).put("photo", o.get("photo"))
                .put("public_key", o.get("public_key")).put("verified", o.get("verified")).put("lastconnect", o.get("lastconnect"))
                .put("reputation", o.get("reputation")).put("iswoman", u.optInt("iswoman"))
                .put("default_langue", l.isEmpty() ? 0 : l.iterator().next()).put("default_country", u.optInt("country"))
                .put("mine", o.optBoolean("isme")).put("isme", o.optBoolean("isme"))
                .put("notifications", me != null && marks.contains("notify:" + me.optInt("id") + ":" + id))
                .put("following", o.optBoolean("isfollowed")).put("follow_back", o.get("follow_back"))
                .put("i_blocked_him", o.get("i_blocked_him")).put("he_blocked_me", o.get("he_blocked_me"))
                .put("not_interested", o.get("not_interested")).put("follow_pending", o.get("follow_pending"))
                .put("followers_count", followers.size()).put("following_count", following)
                .put("birth", u.optString("birth")).put("city", u.optString("city")).put("country", String.valueOf(u.optInt("country")))
                .put("bio", u.optString("bio")).put("join_date", new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new java.util.Date(u.optLong("join") * 1000)))
                .put("is_private", o.get("is_private")).put("is_hidden", o.get("is_hidden"))
                .put("followers", users(page(followers, 0), me)).put("cloud_topics", clouds);
    }

    JSONObject post(JSONObject p, JSONObject me) throws JSONException {
        int id = p.optInt("id"), my = me == null ? 0 : me.optInt("id");
        int likes = 0, dislikes = 0, count = 0;
        for (Map.Entry<String, Integer> e : reactions.entrySet()) {
            if (e.getKey().startsWith("p:" + id + ":")) {
                if (e.getValue() == 1) likes++;
                else dislikes++;
            }
        }
        JSONObject first = null;
        for (JSONObject c : comments.values()) {
            if (c.optInt("post") == id) {
                count++;
                if (first == null && c.optInt("parent") == 0) first = c;
            }
        }
        Integer mine = reactions.get("p:" + id + ":" + my);
        JSONObject o = new JSONObject().put("id", id).put("type", p.optInt("type")).put("ping", 0).put("photo", p.optString("photo"))
                .put("time", p.optLong("time")).put("isbreaking", p.optInt("isbreaking")).put("islive", 0)
                .put("likes", likes).put("dislikes", dislikes).put("comments", count).put("shares", p.optInt("shares"))
                .put("liked", mine != null && mine == 1).put("disliked", mine != null && mine == 0)
                .put("mine", p.optInt("author") == my).put("text", p.optString("text")).put("audio_time", p.optLong("audio_time"))
                .put("user", user(users.get(p.optInt("author")), me))
                .put("topic", p.optInt("topic")).put("city", p.optInt("city"));
        if (!p.optString("link_url").isEmpty()) {
            String url = p.optString("link_url");
            o.put("link", new JSONObject().put("title", p.optString("link_title")).put("image", p.optString("link_image")).put("url", url)
                    .put("domain", url.replaceFirst("^\\w+://", "").replaceFirst("/.*", "")));
        }
        if (first != null) o.put("comment", comment(first, me));
        JSONObject poll = p.optJSONObject("poll");
        if (poll != null) {
            JSONArray options = new JSONArray();
            Integer voted = reactions.get("poll:" + poll.optInt("id") + ":" + my);
            for (JSONObject a : list(poll.getJSONArray("options"))) {
                int votes = 0;
                for (Map.Entry<String, Integer> e : reactions.entrySet()) {
                    if (e.getKey().startsWith("poll:" + poll.optInt("id") + ":") && e.getValue() == a.optInt("id")) votes++;
                }
                options.put(new JSONObject().put("id", a.optInt("id")).put("text", a.optString("text")).put("votes", votes)
                        .put("voted", voted != null && voted == a.optInt("id")));
            }
            o.put("poll", new JSONObject().put("id", poll.optInt("id")).put("question", poll.optString("question"))
                    .put("duration", poll.optLong("duration")).put("options", options));
        }
        // "why": the post is in the feed for a followed topic or city (types 1 and 2), or a cloud topic to follow (3).
        if (me != null) {
            JSONObject t = topics.get(p.optInt("topic")), c = cities.get(p.optInt("city"));
            if (t != null && marks.contains("topic:" + my + ":" + t.optInt("id"))) {
                o.put("why", new JSONObject().put("type", 1).put("reason", t.optString("name")).put("id", t.optInt("id")).put("tofollow", false));
            } else if (c != null && marks.contains("city:" + my + ":" + c.optInt("id"))) {
                o.put("why", new JSONObject().put("type", 2).put("reason", c.optString("name")).put("id", c.optInt("id")).put("tofollow", false));
            } else if ((t = topics.get(p.optInt("cloud_topic"))) != null && !marks.contains("topic:" + my + ":" + t.optInt("id"))) {
                // Else its cloud topic that she doesn't follow (type 3): the row's follow button follows it.
                o.put("why", new JSONObject().put("type", 3).put("reason", t.optString("name")).put("id", t.optInt("id")).put("tofollow", true));
            }
        }
        return o;
    }

    JSONObject comment(JSONObject c, JSONObject me) throws JSONException {
        int id = c.optInt("id"), my = me == null ? 0 : me.optInt("id");
        int likes = 0, dislikes = 0, replies = 0;
        for (Map.Entry<String, Integer> e : reactions.entrySet()) {
            if (e.getKey().startsWith("c:" + id + ":")) {
                if (e.getValue() == 1) likes++;
                else dislikes++;
            }
        }
        for (JSONObject r : comments.values()) if (r.optInt("parent") == id) replies++;
        Integer mine = reactions.get("c:" + id + ":" + my);
        JSONObject p = posts.get(c.optInt("post"));
        JSONObject o = new JSONObject().put("id", id).put("type", p == null ? POST : p.optInt("type")).put("origin", c.optInt("post"))
                .put("subcomment", c.optInt("parent")).put("text", c.optString("text")).put("photo", c.optString("photo"))
                .put("time", c.optLong("time")).put("likes", String.valueOf(likes)).put("dislikes", String.valueOf(dislikes))
                .put("liked", mine != null && mine == 1).put("disliked", mine != null && mine == 0).put("subcomments", replies)
                .put("user", user(users.get(c.optInt("author")), me)).put("mine", c.optInt("author") == my)
                .put("audio_link", c.optString("audio_link")).put("audio_duration", c.optLong("audio_duration"));
        if (!c.optString("link_url").isEmpty()) {
            o.put("link", new JSONObject().put("title", c.optString("link_title")).put("url", c.optString("link_url")).put("photo", c.optString("link_image")));
        }
        return o;
    }

    private JSONObject topic(JSONObject t, JSONObject me) throws JSONException {
        int id = t.optInt("id"), followers = 0;
        for (String m : marks) if (m.matches("topic:\\d+:" + id)) followers++;
        // The type on the wire counts from 1: topic 1, sub-topic 2, cloud topic 3 (the onboarding list opens the next level by it).
        return new JSONObject().put("id", id).put("name", t.optString("name")).put("type", t.optInt("kind") + 1)
                .put("description", t.optString("description")).put("parent", t.optInt("parent")).put("followers", followers)
                .put("followed", me != null && marks.contains("topic:" + me.optInt("id") + ":" + id));
    }

    private JSONArray topics(Predicate<JSONObject> filter, JSONObject me) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject t : topics.values()) if (filter.test(t)) out.put(topic(t, me));
        return out;
    }

    /** A city in both shapes that the app reads: the short one (id, name, ...) and the full one (idcity, namecity, ...). */
    private JSONObject city(JSONObject c, JSONObject me) throws JSONException {
        int id = c.optInt("id"), followers = 0;
        for (String m : marks) if (m.matches("city:\\d+:" + id)) followers++;
        boolean followed = me != null && marks.contains("city:" + me.optInt("id") + ":" + id);
        return new JSONObject().put("id", id).put("name", c.optString("name")).put("region", c.optString("region"))
                .put("state", c.optString("state")).put("country", c.optInt("country")).put("followers", followers).put("followed", followed)
                .put("idcity", id).put("namecity", c.optString("name")).put("countrycity", c.optInt("country")).put("followerscity", followers)
                .put("LATITUDE", c.optDouble("lat")).put("LONGITUDE", c.optDouble("lon"));
    }

    private JSONObject weather(JSONObject c, boolean full) throws JSONException {
        JSONObject w = c.getJSONObject("weather");
        // The weather itself is the reply: the app reads a "status" field as an error reply.
        JSONObject o = new JSONObject().put("city_id", c.optInt("id")).put("city", c.optString("name")).put("temp", w.optInt("temp"))
                .put("feels_like", w.getDouble("feels_like")).put("weather", w.optString("weather"))
                .put("icon_large", baseUrl + "/uploads/weather-" + w.optString("icon") + ".png");
        uploads.computeIfAbsent("weather-" + w.optString("icon") + ".png", k -> solidPng(k.hashCode()));
        if (full) {
            JSONObject current = new JSONObject().put("humidity", w.optInt("humidity")).put("wind_speed", w.getDouble("wind_speed"))
                    .put("rain", new JSONObject().put("1h", w.optDouble("rain")))
                    .put("weather", new JSONArray().put(new JSONObject().put("main", w.optString("weather")).put("description", w.optString("description"))));
            JSONArray daily = new JSONArray();
            long day = now() / 86400 * 86400;
            JSONArray days = w.getJSONArray("daily");
            for (int i = 0; i < days.length(); i++) {
                JSONArray d = days.getJSONArray(i);
                long dt = day + i * 86400L;
                daily.put(new JSONObject().put("dt", dt).put("temp", new JSONObject().put("min", d.optInt(0)).put("max", d.optInt(1)))
                        .put("sunrise", dt + 6 * 3600).put("sunset", dt + 19 * 3600).put("humidity", w.optInt("humidity"))
                        .put("weather", new JSONObject().put("rain", d.getDouble(2)))
                        .put("feels_like", new JSONObject().put("day", (d.optInt(0) + d.optInt(1)) / 2.0)));
            }
            o.put("full", new JSONObject().put("current", current).put("daily", daily).toString());
        }
        return o;
    }

    // ---- helpers ----

    private JSONObject session(String me) {
        Integer id = sessions.get(me);
        return id == null ? null : users.get(id);
    }

    /** An account named by id, public key or username. */
    private JSONObject userRef(Object ref) {
        if (ref == null) return null;
        String s = String.valueOf(ref).trim();
        for (JSONObject u : users.values()) {
            if (s.equals(String.valueOf(u.optInt("id"))) || s.equals(u.optString("public_key")) || s.equalsIgnoreCase(u.optString("username"))) return u;
        }
        return null;
    }

    private boolean follows(int follower, JSONObject target) {
        return target != null && (marks.contains("user:" + follower + ":" + target.optInt("id")) || marks.contains("source:" + follower + ":" + target.optInt("id")));
    }

    private List<JSONObject> suggested(JSONObject me, Predicate<JSONObject> filter) {
        int my = me == null ? 0 : me.optInt("id");
        return filter(users.values(), u -> u.optInt("id") != my && !follows(my, u) && !u.optString("fullname").isEmpty()
                && !marks.contains("block:" + my + ":" + u.optInt("id")) && filter.test(u));
    }

    private Set<Integer> langues(JSONObject u) {
        Set<Integer> out = new java.util.LinkedHashSet<>();
        JSONArray a = u == null ? null : u.optJSONArray("langues");
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optInt(i));
        return out;
    }

    private int postId(JSONObject q) {
        return q.optInt("news") != 0 ? q.optInt("news") : q.optInt("post");
    }

    private void react(String key, JSONObject q) {
        if (q.optInt("undo") == 1) reactions.remove(key);
        else reactions.put(key, q.optInt("like", 1) == 1 ? 1 : 0);
    }

    private JSONArray reactors(String prefix, int value, int loop, JSONObject me) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : reactions.entrySet()) {
            if (e.getKey().startsWith(prefix) && e.getValue() == value) out.add(users.get(Integer.parseInt(e.getKey().substring(prefix.length()))));
        }
        return users(page(out, loop), me);
    }

    /** A notification for "to"; tab 2 (posts) for reactions to his posts and comments, 3 for mentions, 1 for the rest. */
    private void notify(int to, int from, int type, String text, int post, int comment) throws JSONException {
        if (to == from || !users.containsKey(to) || users.get(to).optInt("type") != 1) return;
        int tab = type == 5 || type == 8 ? 3 : type == 2 ? 1 : 2;
        notifications.add(new JSONObject().put("id", ++nextId).put("to", to).put("from", from).put("type", type).put("tab", tab)
                .put("text", text).put("time", now()).put("seen", false).put("clicked", false).put("post", post).put("comment", comment));
    }

    /**
     * Notifies the users that the text mentions (type 5 in a comment, 8 in a post): the comment and
     * post forms write a mention as a link to the user's public key, {@code <a href="KEY">@Name</a>}.
     */
    private void mentions(String text, int from, int post, int comment) throws JSONException {
        Matcher m = Pattern.compile("<a href=\"([^\"]+)\">@").matcher(text);
        while (m.find()) {
            JSONObject u = userRef(m.group(1));
            if (u != null) notify(u.optInt("id"), from, comment != 0 ? 5 : 8, "mentioned you", post, comment);
        }
    }

    private JSONObject event(int user, String kind, int target) throws JSONException {
        return new JSONObject().put("id", ++nextId).put("user", user).put("kind", kind).put("target", target).put("time", now());
    }

    private void mark(boolean on, String key) {
        if (on) marks.add(key);
        else marks.remove(key);
    }

    private String store(byte[] data, String ext) {
        String name = token().substring(0, 16) + ext;
        uploads.put(name, data);
        return baseUrl + "/uploads/" + name;
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return BackendServer.hex(b);
    }

    private long now() {
        return System.currentTimeMillis() / 1000;
    }

    static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", "SUCCESS");
    }

    /**
     * The answer to a request that needs a signed-in user: code 1 (sign up first) without a
     * session key, code 13 (the app signs out) for a key that names no session.
     */
    static JSONObject anon(JSONObject q) throws JSONException {
        return q.optString("me").isEmpty() ? fail(1, "not signed in") : fail(13, "session expired");
    }

    static JSONObject fail(int code, String message) throws JSONException {
        return new JSONObject().put("status", "ERROR").put("code", code).put("message", message);
    }

    private static JSONObject defaultSettings() throws JSONException {
        return new JSONObject().put("for_you", new JSONObject().put("interests", true).put("latest", true))
                .put("display", new JSONObject().put("size", "medium").put("dark", false).put("theme", 2))
                .put("notifications", new JSONObject().put("post", true).put("breaking_news", true).put("comments_replies", true)
                        .put("likes", true).put("vibration_only", false).put("disable_notifications", false)
                        .put("sleeping_time", new JSONObject().put("start", 23).put("end", 7)));
    }

    /** Ids sent as a JSON array or, as a Java collection put into a JSONObject, as text like "[1, 2]". */
    static Set<Long> ids(JSONObject q, String key) {
        Set<Long> out = new java.util.LinkedHashSet<>();
        Matcher m = Pattern.compile("-?\\d+").matcher(String.valueOf(q.opt(key) == null ? "" : q.opt(key)));
        while (m.find()) out.add(Long.parseLong(m.group()));
        return out;
    }

    private static List<String> splitList(String s) {
        List<String> out = new ArrayList<>();
        String t = s.trim();
        if (t.startsWith("[") && t.endsWith("]")) t = t.substring(1, t.length() - 1);
        for (String part : t.split(",")) if (!part.trim().isEmpty()) out.add(part.trim().replaceAll("^\"|\"$", ""));
        return out;
    }

    private static <T> List<T> page(List<T> all, int loop) {
        int from = Math.max(loop, 0) * PAGE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static List<JSONObject> filter(Iterable<JSONObject> all, Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : all) if (filter.test(o)) out.add(o);
        return out;
    }

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.optJSONObject(i));
        return out;
    }

    private static List<String> strings(JSONArray a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.optString(i));
        return out;
    }

    private static JSONObject find(JSONArray a, int id) {
        for (JSONObject o : list(a)) if (o != null && o.optInt("id") == id) return o;
        return null;
    }

    private static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    private static String string(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8).trim();
    }

    private static double distance(JSONObject c, double lat, double lon) {
        double dy = c.optDouble("lat") - lat, dx = (c.optDouble("lon") - lon) * Math.cos(Math.toRadians(lat));
        return Math.sqrt(dx * dx + dy * dy) * 111.2;
    }

    /** A small PNG of one solid colour: the placeholder art for stickers and weather icons. */
    private static byte[] solidPng(int seed) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(java.awt.Color.getHSBColor((seed & 0xff) / 255f, 0.6f, 0.85f));
            g.fillOval(0, 0, 48, 48);
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            return new byte[0];
        }
    }
}
