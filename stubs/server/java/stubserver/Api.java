/*
 * Stand-in for the app's API server: the handlers of every path the app requests, over the data of
 * stubserver/data.json. State (users, tokens, follows, saved songs, plays, tickets, votes,
 * translations, reports) lives in this instance only.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Each route handler gets a Req and returns a JsonElement, or a Raw for non-JSON bodies, and
 * signals failure by throwing ApiError with an HTTP status. The entity lists hold the JsonObjects
 * of data.json themselves, so handlers change songs, users and contributions in place. Lookups by
 * id are linear scans, and no request state is kept between calls.
 */
final class Api {
    private static final String AVATAR = "http://api.example/assets/img/avatar_default.png";
    private static final Pattern YOUTUBE = Pattern.compile("(?:v=|youtu\\.be/|embed/|shorts/)([A-Za-z0-9_-]{11})");
    /**
     * Only these keys reach a profile response through userJson; email is added solely for the
     * owner's own profile, and password and facebook_token never leave.
     */
    private static final String[] USER_KEYS = {"id", "name", "avatar", "badges", "sex", "day_of_birth", "month_of_birth",
            "year_of_birth", "level", "song_favorite", "singer_favorite", "more_profile", "is_premium", "premium"};

    /**
     * Still read per request for the "version", "ads" and "sales" objects, which have no list of
     * their own.
     */
    private final JsonObject data;
    /**
     * Filled by list(), which keeps the parsed objects rather than copies, so in-place edits
     * through a list also change the matching element of data; objects added to a list later are
     * not added to data.
     */
    private final List<JsonObject> songs, singers, albums, lyrics, translations, users, notifications, contributions,
            words, kanji, sentences;
    /**
     * Maps each issued hex token to a user id. session() adds an entry at every sign-in without
     * removing older ones, and only signout removes one, so tokens never expire.
     */
    private final Map<String, Integer> tokens = new HashMap<>();
    /** "user|type|id": the user follows the singer (user_singer) or the user (user_translate) id. */
    private final Set<String> follows = new LinkedHashSet<>();
    /** Per user, most recent first. */
    private final Map<Integer, LinkedList<Integer>> saved = new HashMap<>(), history = new HashMap<>();
    /** "device|day" -> videos counted; "who|day" -> plays. */
    private final Map<String, Integer> tickets = new HashMap<>(), plays = new HashMap<>();
    /**
     * Package-visible, so code outside this class can read the reports; report() appends one
     * object per reported song or user.
     */
    final List<JsonObject> reports = new ArrayList<>();
    /**
     * Used by getCountryByIp when no X-Country header is sent; volatile so a value set from
     * another thread is seen by request threads.
     */
    volatile String country = "vn";
    private final SecureRandom random = new SecureRandom();

    /**
     * The constructor splits data into the lists and moves per-user and follow data into the maps;
     * register() must be called afterwards to expose any route.
     */
    Api(JsonObject data) {
        this.data = data;
        songs = list("songs");
        singers = list("singers");
        albums = list("albums");
        lyrics = list("lyrics");
        translations = list("translations");
        users = list("users");
        notifications = list("notifications");
        contributions = list("contributions");
        words = list("words");
        kanji = list("kanji");
        sentences = list("sentences");
        for (JsonObject u : users) {
            // remove() takes "saved" and "history" out of the user object and ints() turns a
            // missing array into an empty list, so every loaded user gets both lists, which
            // songsOf, songDetail and moveToFront read without a null check.
            saved.put(i(u, "id"), ints(u.remove("saved")));
            history.put(i(u, "id"), ints(u.remove("history")));
        }
        // Builds the "user|type|id" key, e.g. {"user_id":7,"type":"user_singer","id":3} becomes
        // "7|user_singer|3"; the LinkedHashSet drops duplicates and keeps load order.
        for (JsonObject f : list("follows")) follows.add(i(f, "user_id") + "|" + s(f, "type") + "|" + i(f, "id"));
    }

    /**
     * Binds every path to its handler on the given server; the routes are keyed by method and
     * path, so GET and POST countTicket are separate handlers.
     */
    void register(StubServer sv) {
        // Song lists: {"song":[Song...]}
        sv.route("GET", "/api/Songs/listnew", r -> songList(r, sort(filter(r, songs), byDate())));
        // filter() returns a new list, so shuffling it leaves the songs list in its load order;
        // the order changes on every call.
        sv.route("GET", "/api/Songs/recommend", r -> {
            List<JsonObject> list = filter(r, songs);
            Collections.shuffle(list, random);
            return songList(r, list);
        });
        // type defaults to 0, so without it songs are ranked by this week's views.
        sv.route("GET", "/api/Songs/topViewVideo", r -> songList(r, sort(filter(r, songs), byViews(r.num("type", 0)))));
        sv.route("GET", "/api/Songs/getTopViewVideoPerNew", r -> songList(r, sort(filter(r, songs), byViews(r.num("type", 0)))));
        sv.route("GET", "/api/Songs/search_v1", r -> songList(r, sort(filter(r, songs), byViews(2))));
        // The slug is required here, and filter() then keeps only the song whose slug equals it;
        // an unknown slug gives {"song":[]}.
        sv.route("GET", "/api/Songs/get_song_slug", r -> {
            r.need("slug");
            return songList(r, filter(r, songs));
        });
        // History is filled by countPlay, most recently played first; the rest of filter() and
        // paging still apply.
        sv.route("GET", "/api/Songs/continue", r -> songList(r, filter(r, songsOf(history, r.needUser()))));
        sv.route("GET", "/api/Users/myvideo", r -> songList(r, filter(r, songsOf(saved, r.needUser()))));
        // A song counts for a user when that user has at least one translated line for it, in any
        // language.
        sv.route("GET", "/api/Users/listTranslate", r -> {
            int uid = r.needInt("user_id");
            return songList(r, filter(r, where(songs, s -> translations.stream().anyMatch(t ->
                    i(t, "user_id") == uid && i(t, "song_id") == i(s, "id") && t.getAsJsonObject("lines").size() > 0))));
        });
        // Songs come in the album's song_ids order and only paging applies here, not filter(); an
        // unknown album gives an empty list.
        sv.route("GET", "/api/albumSongs/listSongInAlbum", r -> {
            JsonObject album = find(albums, r.needInt("album_id"));
            List<JsonObject> list = new ArrayList<>();
            if (album != null) for (int id : ints(album.get("song_ids"))) list.add(find(songs, id));
            return songList(r, list);
        });
        sv.route("GET", "/api/Singers/topvideo", r -> songList(r, sort(filter(r, songs), byViews(2))));
        sv.route("GET", "/api/Singers/video", r -> songList(r, sort(filter(r, songs), byDate())));
        // filter() is told to skip id_singer so songs of other singers stay in the result, then
        // the sort puts the given singer's songs first (false sorts before true) and ranks each
        // group by total views.
        sv.route("GET", "/api/Songs/related", r -> {
            int singer = r.num("id_singer", 0);
            List<JsonObject> list = filter(r, songs, "id_singer");
            list.sort(Comparator.comparing((JsonObject s) -> i(s, "singer_id") != singer).thenComparing(byViews(2)));
            return songList(r, list);
        });
        sv.route("GET", "/api/Songs/song", this::songDetail);
        // Counts every tag over all songs, ignoring query filters; the stable sort keeps
        // first-seen order among equal counts, and the bare array holds the top limit tags, 10 by
        // default.
        sv.route("GET", "/api/Songs/getTag", r -> {
            Map<String, Integer> count = new LinkedHashMap<>();
            for (JsonObject s : songs) for (JsonElement t : s.getAsJsonArray("tags")) count.merge(t.getAsString(), 1, Integer::sum);
            JsonArray out = new JsonArray();
            count.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                    .limit(r.num("limit", 10)).forEach(e -> out.add(e.getKey()));
            return out;
        });
        sv.route("GET", "/api/Songs/listWord", this::listWord);
        // Adds one to the song's total, monthly and weekly view counters on the stored object
        // itself, so the ranking routes see the play at once.
        sv.route("POST", "/api/Songs/countPlay", r -> {
            JsonObject s = needSong(r.needInt("song_id"));
            for (String k : new String[]{"view", "view_month", "view_week"}) s.addProperty(k, i(s, k) + 1);
            // Only a signed-in caller gets the song moved to the front of their history, which is
            // what /api/Songs/continue reads.
            if (r.userId != null) moveToFront(history, r.userId, i(s, "id"));
            // Plays are counted per "user-<id>", else per id_device, else under "anonymous", and
            // per UTC day from today(), e.g. key "user-7|<yyyy-MM-dd>".
            String who = r.userId != null ? "user-" + r.userId : r.str("id_device", "anonymous");
            plays.merge(who + "|" + today(), 1, Integer::sum);
            return ok();
        });
        sv.route("POST", "/api/Users/saveSong", r -> {
            // moveToFront removes an earlier entry first, so saving a song twice keeps one copy
            // and brings it to the top.
            moveToFront(saved, r.needUser(), i(needSong(r.needInt("song_id")), "id"));
            return ok();
        });
        sv.route("POST", "/api/Users/removeSong", r -> {
            // The cast makes List.remove(Object) remove the song id by value instead of treating
            // it as an index; an id not in the list is ignored.
            saved.get(r.needUser()).remove((Integer) r.needInt("song_id"));
            return ok();
        });
        sv.route("POST", "/api/Songs/report", r -> report("song", r.needUser(), i(needSong(r.needInt("song_id")), "id"), r.str("content", ""), "song"));

        // Albums
        sv.route("GET", "/api/albums/listAlbum", r -> {
            // A missing type_album gives null and lists albums of every type.
            Integer type = r.optInt("type_album");
            JsonArray out = new JsonArray();
            for (JsonObject a : page(r, where(albums, a -> type == null || i(a, "type_album") == type))) {
                JsonObject o = copy(a, "id", "title", "name_en", "image");
                o.addProperty("count_video", a.getAsJsonArray("song_ids").size());
                out.add(o);
            }
            return wrap("data", out);
        });

        // Lyrics and translations
        sv.route("GET", "/api/SongSentences/getListLyricsBylanguageCode", r -> lyricsOf(r.needInt("song_id"), r.str("language_code", "vn"), null));
        sv.route("GET", "/api/SongSentences/getListLyricsByUserIdTrangslate_Language",
                r -> lyricsOf(r.needInt("song_id"), r.str("language_code", "vn"), r.needInt("user_id")));
        // Translators of the song in this language with at least one line, those with the most
        // lines first (the size is negated to get a descending order).
        sv.route("GET", "/api/SongSentences/listUserTranslation", r -> {
            int songId = r.needInt("song_id");
            String lang = lang(r.str("language_code", "vn"));
            JsonArray out = new JsonArray();
            translations.stream().filter(t -> i(t, "song_id") == songId && s(t, "language_code").equals(lang) && t.getAsJsonObject("lines").size() > 0)
                    .sorted(Comparator.comparing((JsonObject t) -> -t.getAsJsonObject("lines").size()))
                    .forEach(t -> {
                        JsonObject u = find(users, i(t, "user_id"));
                        JsonObject o = new JsonObject();
                        o.addProperty("user_id", i(u, "id"));
                        o.addProperty("name", s(u, "name"));
                        o.addProperty("avatar", s(u, "avatar"));
                        out.add(o);
                    });
            return wrap("data", out);
        });
        sv.route("POST", "/api/SongSentences/addTranslation", this::addTranslation);
        // The whole text goes through translate(); by default it translates from "ja" to "en".
        sv.route("GET", "/api/translate", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("translation", translate(r.str("q", ""), r.str("from", "ja"), r.str("to", "en")));
            return o;
        });

        // Contributions
        sv.route("GET", "/api/Songs/contributes", r -> contributionList(r, "votes".equals(r.str("type")) ? byVotes() : byDate()));
        sv.route("GET", "/api/Songs/topWeekTrandding", r -> contributionList(r, byVotes()));
        // Voting toggles: a caller who already voted is removed, otherwise added.
        sv.route("POST", "/api/Songs/vote", r -> {
            int uid = r.needUser();
            JsonObject c = find(contributions, r.needInt("id"));
            if (c == null) throw new ApiError(404, "Unknown contribution");
            // ints() builds a new list, so the changed voters must be written back to the
            // contribution, as done below.
            List<Integer> voters = ints(c.get("voters"));
            if (!voters.remove((Integer) uid)) voters.add(uid);
            c.add("voters", toArray(voters));
            return ok();
        });
        // The link check only requires "youtube" or "youtu.be" somewhere in the link; status 0 and
        // an empty voter list start every new contribution.
        sv.route("POST", "/api/Songs/contribute", r -> {
            int uid = r.needUser();
            String link = r.need("link");
            if (!link.matches(".*(youtube|youtu\\.be).*")) throw new ApiError(400, "Not a YouTube link");
            JsonObject c = new JsonObject();
            c.addProperty("id", nextId(contributions));
            c.addProperty("user_id", uid);
            c.addProperty("name", r.str("name", ""));
            c.addProperty("singer", r.str("singer", ""));
            c.addProperty("link", link);
            c.addProperty("status", 0);
            c.add("voters", new JsonArray());
            c.addProperty("created_at", iso(System.currentTimeMillis()));
            contributions.add(c);
            return ok();
        });

        // Accounts
        sv.route("POST", "/api/Users/signin", r -> {
            JsonObject u = userByEmail(r.need("email"));
            if (u == null || !s(u, "password").equals(r.need("password"))) throw new ApiError(401, "Email or password is wrong");
            return session(u);
        });
        // A Facebook token never seen before creates a user with no email or password, named
        // "Facebook user", and that token is stored so the next sign-in with it finds the same
        // user.
        sv.route("POST", "/api/Users/signinWithFacebook", r -> {
            String fb = r.need("fbAccessToken");
            JsonObject u = users.stream().filter(x -> fb.equals(s(x, "facebook_token"))).findFirst().orElse(null);
            if (u == null) u = newUser(null, null, "Facebook user", null);
            u.addProperty("facebook_token", fb);
            return session(u);
        });
        // accessToken must be present but is not checked; the email alone decides which user signs
        // in, and an unknown email creates one.
        sv.route("POST", "/api/Users/signinWithGmail", r -> {
            r.need("accessToken");
            JsonObject u = userByEmail(r.need("email"));
            if (u == null) u = newUser(r.need("email"), null, r.str("displayName"), r.str("avatar"));
            return session(u);
        });
        // Checks run in order: email shape, password length, then duplicate email. "a@b" fails the
        // shape test because a dot must follow the "@" part; a 5-character password gets 422.
        sv.route("POST", "/api/Users/signup", r -> {
            String email = r.need("email"), password = r.need("password");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(422, "Invalid email");
            if (password.length() < 6) throw new ApiError(422, "The password needs at least 6 characters");
            if (userByEmail(email) != null) throw new ApiError(422, "Email already exists");
            return session(newUser(email, password, r.str("name"), null));
        });
        // Removes the token passed as access_token; other tokens of the same user stay valid.
        sv.route("POST", "/api/Users/signout", r -> {
            r.needUser();
            tokens.remove(r.str("access_token"));
            return ok();
        });
        // Requires the current password to match before accepting a new one of at least 6
        // characters; the user's tokens stay valid.
        sv.route("POST", "/api/Users/updatePassword", r -> {
            JsonObject u = find(users, r.needUser());
            if (!r.need("old_password").equals(s(u, "password"))) throw new ApiError(403, "The current password is wrong");
            String pw = r.need("new_password");
            if (pw.length() < 6) throw new ApiError(422, "The password needs at least 6 characters");
            u.addProperty("password", pw);
            return ok();
        });
        // Text fields change only when sent and are stored trimmed ("  Ann " becomes "Ann");
        // number fields change only when the parameter is present.
        sv.route("POST", "/api/Users/updateProfile", r -> {
            JsonObject u = find(users, r.needUser());
            for (String k : new String[]{"name", "avatar", "song_favorite", "singer_favorite", "more_profile"})
                if (r.params.containsKey(k)) u.addProperty(k, r.params.get(k).trim());
            for (String k : new String[]{"sex", "day_of_birth", "month_of_birth", "year_of_birth", "level"})
                if (r.str(k) != null) u.addProperty(k, r.optInt(k));
            // Returns the profile with the caller's own token, so the response also carries the
            // email.
            return wrap("User", userJson(u, r.str("access_token")));
        });
        // Anyone may read a profile by user_id; no token is passed, so the email is left out.
        sv.route("GET", "/api/Users/profile", r -> {
            JsonObject u = find(users, r.needInt("user_id"));
            if (u == null) throw new ApiError(404, "Unknown user");
            return wrap("User", userJson(u, null));
        });
        // Followers are recomputed from the follow set on every call, so number_follower always
        // equals the length of list_folow.
        sv.route("GET", "/api/Singers/infor", r -> {
            JsonObject s = find(singers, r.needInt("id_singer"));
            if (s == null) throw new ApiError(404, "Unknown singer");
            JsonObject o = copy(s, "id", "name", "image", "birthday", "type", "other", "description");
            JsonArray fans = followers("user_singer", i(s, "id"));
            o.add("list_folow", fans);
            o.addProperty("number_follower", fans.size());
            return wrap("singer", o);
        });

        // Follows, reports, notifications
        sv.route("POST", "/api/folows/folow", r -> follow(r, true));
        sv.route("POST", "/api/folows/unfolow", r -> follow(r, false));
        // The prefix ends with "|" so user 1 does not match keys of user 12. A key such as
        // "7|user_singer|3" splits into ["7","user_singer","3"]; the target is looked up in
        // singers or users by that middle part.
        sv.route("GET", "/api/Users/listfolow", r -> {
            String prefix = r.needInt("user_id") + "|";
            JsonArray out = new JsonArray();
            for (String f : follows) {
                if (!f.startsWith(prefix)) continue;
                String[] p = f.split("\\|");
                int id = Integer.parseInt(p[2]);
                JsonObject target = find(p[1].equals("user_singer") ? singers : users, id);
                JsonObject o = new JsonObject();
                o.addProperty("id_user", Integer.parseInt(p[0]));
                // The target id goes into both id_singer and singer_id whatever the follow type.
                o.addProperty("id_singer", id);
                o.addProperty("singer_id", id);
                o.addProperty("type", p[1]);
                o.addProperty("name", s(target, "name"));
                o.addProperty("avatar", p[1].equals("user_singer") ? s(target, "image") : s(target, "avatar"));
                out.add(o);
            }
            return wrap("ListFolow", out);
        });
        // type defaults to "user_translate", so without it this lists the followers of a user.
        sv.route("GET", "/api/folows/listfolow", r -> wrap("ListFolow", followers(r.str("type", "user_translate"), r.needInt("id"))));
        // The target is looked up in singers for "user_singer" and in users for any other type
        // before the report is stored.
        sv.route("POST", "/api/Users/report", r -> {
            String type = r.str("type", "user_translate");
            int id = r.needInt("id");
            if (find(type.equals("user_singer") ? singers : users, id) == null) throw new ApiError(404, "Unknown " + type);
            return report("user", r.needUser(), id, r.str("content", ""), type);
        });
        // Notifications with user_id 0 go to everyone, the others only to their user; newest
        // first, then paged.
        sv.route("GET", "/api/Users/notification", r -> {
            int uid = r.needUser();
            JsonArray out = new JsonArray();
            for (JsonObject n : page(r, sort(where(notifications, n -> i(n, "user_id") == 0 || i(n, "user_id") == uid), byDate())))
                out.add(copy(n, "id", "type", "content", "thumbnail", "avatar", "singer", "song_id", "created_at"));
            return wrap("data", out);
        });

        // Device, app and shop settings
        sv.route("GET", "/api/Users/countTicket", r -> ticket(r.need("id_device"), false));
        sv.route("POST", "/api/Users/countTicket", r -> ticket(r.need("id_device"), true));
        // A non-blank X-Country header wins over the default field; either is trimmed of nothing
        // more than spaces and upper-cased, so "vn" becomes "VN".
        sv.route("GET", "/api/Users/getCountryByIp", r -> {
            String c = r.headers.getFirst("X-Country");
            JsonObject o = new JsonObject();
            o.addProperty("country", (c != null && !c.trim().isEmpty() ? c.trim() : country).toUpperCase(Locale.ROOT));
            return o;
        });
        // An unknown platform falls back to the "android" entry of the version object.
        sv.route("GET", "/api/Users/getVersionApp", r -> {
            JsonObject v = data.getAsJsonObject("version");
            String platform = r.str("platform", "android");
            JsonObject o = new JsonObject();
            o.addProperty("version", s(v, v.has(platform) ? platform : "android"));
            return o;
        });
        // deepCopy keeps later changes to the response object from reaching the stored ads config.
        sv.route("GET", "/api/ads/adsConfig", r -> data.getAsJsonObject("ads").deepCopy());
        // The country is lower-cased to find its sale entry, else "default". The window starts now
        // and ends "days" days later, e.g. days 3 gives now plus 259,200,000 ms; percents is sent
        // as a JSON string, not an array.
        sv.route("GET", "/api/sales/saleOffPiPop", r -> {
            JsonObject all = data.getAsJsonObject("sales");
            String c = r.str("country", "").toLowerCase(Locale.ROOT);
            JsonObject sale = all.getAsJsonObject(all.has(c) ? c : "default");
            JsonObject o = copy(sale, "active", "link", "cooldown_android", "title_android", "description_android", "sale_android", "button_android");
            long now = System.currentTimeMillis();
            o.addProperty("sale", sale.getAsJsonArray("percents").toString());
            o.addProperty("start_android", iso(now));
            o.addProperty("end_android", iso(now + i(sale, "days") * 86_400_000L));
            return wrap("Sale", o);
        });

        // Dictionary
        sv.route("GET", "/api/Words/search", this::dictionary);
        // word() matches the written form or a reading; no match or no images gives an empty
        // array.
        sv.route("GET", "/api/Words/images", r -> {
            JsonObject w = word(r.str("word", ""));
            return w != null && w.has("images") ? w.get("images").deepCopy() : new JsonArray();
        });
        // One object per synset, each synonym group wrapped as {"synonym": group} inside "entry";
        // base_form is the dictionary entry's written form, not the query.
        sv.route("GET", "/api/Words/synsets", r -> {
            JsonObject w = word(r.str("word", ""));
            JsonArray out = new JsonArray();
            if (w != null && w.has("synsets")) for (JsonElement e : w.getAsJsonArray("synsets")) {
                JsonObject o = new JsonObject();
                o.addProperty("base_form", s(w, "word"));
                o.addProperty("pos", s(e.getAsJsonObject(), "pos"));
                JsonArray entries = new JsonArray();
                for (JsonElement group : e.getAsJsonObject().getAsJsonArray("synonyms")) entries.add(wrap("synonym", group.deepCopy()));
                o.add("entry", entries);
                out.add(o);
            }
            return out;
        });
        // The code parameter is a hexadecimal code point; a non-hex value gives 400 and a
        // character without stroke data gives 404.
        sv.route("GET", "/api/Kanjis/svg", r -> {
            int cp;
            try {
                cp = Integer.parseInt(r.need("code"), 16);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "code is not a hex number");
            }
            String ch = new String(Character.toChars(cp));
            JsonObject k = kanji.stream().filter(x -> s(x, "kanji").equals(ch)).findFirst().orElseThrow(() -> new ApiError(404, "No stroke data for " + ch));
            // The id is the code point as lower-case hex padded to five digits, e.g. "abc" becomes
            // "00abc"; stroke path ids then count up from "-s1".
            String name = String.format("%05x", cp);
            StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"109\" height=\"109\" viewBox=\"0 0 109 109\">\n"
                    + "<g id=\"kvg:" + name + "\" style=\"fill:none;stroke:#000000;stroke-width:3;stroke-linecap:round;stroke-linejoin:round;\">\n");
            int n = 0;
            for (JsonElement d : k.getAsJsonArray("strokes"))
                svg.append("<path id=\"kvg:").append(name).append("-s").append(++n).append("\" d=\"").append(d.getAsString()).append("\"/>\n");
            // Returned as a Raw body with an SVG content type rather than as JSON.
            return new Raw("image/svg+xml; charset=utf-8", svg.append("</g>\n</svg>\n").toString());
        });
    }

    // ---- tokens and users ----

    Integer userOfToken(String token) {
        if (token == null) return null;
        Integer uid = tokens.get(token);
        if (uid == null) throw new ApiError(401, "Invalid access token");
        return uid;
    }

    /**
     * 24 random bytes become 48 hex characters, since "%02x" writes each byte, negative ones
     * included, as exactly two digits.
     */
    private JsonObject session(JsonObject u) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        tokens.put(token.toString(), i(u, "id"));
        return wrap("User", userJson(u, token.toString()));
    }

    /** The public profile; with a token (the caller's own profile) also the email and the token. */
    private JsonObject userJson(JsonObject u, String token) {
        JsonObject o = copy(u, USER_KEYS);
        if (!o.has("is_premium")) o.addProperty("is_premium", false);
        // Unset favourites and "about" text are empty strings.
        for (String k : new String[]{"song_favorite", "singer_favorite", "more_profile"}) o.addProperty(k, s(u, k));
        if (token != null) {
            o.addProperty("email", s(u, "email"));
            o.addProperty("access_token", token);
        }
        return o;
    }

    /**
     * Case-insensitive; users without an email compare against "" and never match a non-empty
     * email.
     */
    private JsonObject userByEmail(String email) {
        return users.stream().filter(u -> email.equalsIgnoreCase(s(u, "email"))).findFirst().orElse(null);
    }

    private JsonObject newUser(String email, String password, String name, String avatar) {
        JsonObject u = new JsonObject();
        int id = nextId(users);
        u.addProperty("id", id);
        u.addProperty("email", email);
        u.addProperty("password", password);
        u.addProperty("name", name != null ? name : email != null ? email.substring(0, email.indexOf('@')) : "User " + id);
        u.addProperty("avatar", avatar != null ? avatar : AVATAR);
        u.addProperty("badges", "");
        u.addProperty("is_premium", false);
        users.add(u);
        saved.put(id, new LinkedList<>());
        history.put(id, new LinkedList<>());
        return u;
    }

    /**
     * type must be "user_singer" or "user_translate" and the target must exist; only a user
     * following themselves is refused. The key goes into a set, so repeating a follow or unfollow
     * changes nothing.
     */
    private JsonObject follow(Req r, boolean on) {
        int uid = r.needUser(), id = r.needInt("id");
        String type = r.str("type", "user_singer");
        if (!type.equals("user_singer") && !type.equals("user_translate")) throw new ApiError(400, "Unknown type " + type);
        if (find(type.equals("user_singer") ? singers : users, id) == null) throw new ApiError(404, "Unknown " + type + " " + id);
        if (type.equals("user_translate") && id == uid) throw new ApiError(400, "Cannot follow oneself");
        String key = uid + "|" + type + "|" + id;
        if (on) follows.add(key);
        else follows.remove(key);
        return ok();
    }

    /** The users following a singer or a user; type "" so the app follows them back as users. */
    private JsonArray followers(String type, int id) {
        JsonArray out = new JsonArray();
        for (String f : follows) {
            String[] p = f.split("\\|");
            if (!p[1].equals(type) || Integer.parseInt(p[2]) != id) continue;
            JsonObject u = find(users, Integer.parseInt(p[0]));
            JsonObject o = new JsonObject();
            o.addProperty("id_user", i(u, "id"));
            o.addProperty("type", "");
            o.addProperty("name", s(u, "name"));
            o.addProperty("avatar", s(u, "avatar"));
            out.add(o);
        }
        return out;
    }

    /**
     * Both song and user reports share this shape; kind tells them apart and type names the target
     * kind.
     */
    private JsonObject report(String kind, int uid, int id, String content, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", kind);
        o.addProperty("user_id", uid);
        o.addProperty("id", id);
        o.addProperty("type", type);
        o.addProperty("content", content);
        o.addProperty("created_at", iso(System.currentTimeMillis()));
        reports.add(o);
        return ok();
    }

    /**
     * The day is the UTC epoch-day number (days since 1970-01-01), so counts restart each UTC day
     * per device. The single entry is wrapped in an array under "User".
     */
    private JsonObject ticket(String device, boolean count) {
        long day = LocalDate.now(ZoneOffset.UTC).toEpochDay();
        String key = device + "|" + day;
        if (count) tickets.merge(key, 1, Integer::sum);
        JsonObject o = new JsonObject();
        o.addProperty("id", device);
        o.addProperty("created_at_day", day);
        o.addProperty("count_videos", tickets.getOrDefault(key, 0));
        JsonArray a = new JsonArray();
        a.add(o);
        return wrap("User", a);
    }

    // ---- songs ----

    /** Applies the optional filters video_type, id_singer, album_id, tag, slug and keyword (every word of it in a name, the slug, the singer or a tag), minus those skipped. */
    private List<JsonObject> filter(Req r, List<JsonObject> base, String... skip) {
        List<String> skipped = java.util.Arrays.asList(skip);
        String type = r.str("video_type"), tag = r.str("tag"), slug = r.str("slug"), kw = r.str("keyword");
        Integer singer = skipped.contains("id_singer") ? null : r.optInt("id_singer");
        Integer albumId = r.optInt("album_id");
        JsonObject album = albumId == null ? null : find(albums, albumId);
        return where(base, s -> typeMatches(s, type)
                && (singer == null || i(s, "singer_id") == singer)
                && (albumId == null || album != null && ints(album.get("song_ids")).contains(i(s, "id")))
                && (tag == null || s.getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(tag)))
                && (slug == null || slug.equals(s(s, "slug")))
                && (kw == null || java.util.Arrays.stream(kw.toLowerCase(Locale.ROOT).split("\\s+")).allMatch(searchText(s)::contains)));
    }

    /** "PiPop_Anime"/"anime" pick anime videos, "PiPop_Music"/"music" the others; anything else all. */
    private static boolean typeMatches(JsonObject song, String type) {
        if (type == null) return true;
        String t = type.toLowerCase(Locale.ROOT);
        boolean anime = s(song, "video_type").equals("anime");
        return t.contains("anime") ? anime : !t.contains("music") || !anime;
    }

    /**
     * Fields are joined with newlines, and a search term never holds whitespace, so a term cannot
     * match across two fields: name "ab" and slug "cd" do not match "bc".
     */
    private String searchText(JsonObject s) {
        StringBuilder b = new StringBuilder();
        for (String k : new String[]{"name", "name_vn", "name_ro", "name_en", "slug"}) b.append(s(s, k)).append('\n');
        b.append(s(find(singers, i(s, "singer_id")), "name")).append('\n');
        for (JsonElement t : s.getAsJsonArray("tags")) b.append(t.getAsString()).append('\n');
        return b.toString().toLowerCase(Locale.ROOT);
    }

    /**
     * Video and thumbnail URLs are built from youtube_id; a key missing from the song is added as
     * JSON null, since JsonObject.add stores null as JsonNull.
     */
    private JsonObject songJson(JsonObject s) {
        JsonObject o = copy(s, "id", "name", "slug");
        o.addProperty("url", "https://www.youtube.com/watch?v=" + s(s, "youtube_id"));
        o.addProperty("thumbnail", "https://img.youtube.com/vi/" + s(s, "youtube_id") + "/hqdefault.jpg");
        for (String k : new String[]{"created_at", "updated_at", "video_type", "video_length", "level_id", "name_vn", "name_ro", "name_en", "view"})
            o.add(k, s.get(k));
        JsonObject singer = find(singers, i(s, "singer_id"));
        o.addProperty("singer_name", s(singer, "name"));
        o.addProperty("image", s(singer, "image"));
        return o;
    }

    /**
     * Pages the list with skip and limit before converting, so only the returned songs are built.
     */
    private JsonObject songList(Req r, List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject s : page(r, list)) out.add(songJson(s));
        return wrap("song", out);
    }

    /**
     * An unknown song gives {"song":null} instead of an error. list_language_code holds each
     * language with at least one translated line, sorted; repository and folow_singer are false
     * for anonymous callers.
     */
    private JsonObject songDetail(Req r) {
        JsonObject s = find(songs, r.needInt("song_id"));
        if (s == null) return wrap("song", JsonNull.INSTANCE);
        int id = i(s, "id"), singer = i(s, "singer_id");
        JsonObject o = songJson(s);
        o.addProperty("language_code", "jp");
        JsonArray langs = new JsonArray();
        translations.stream().filter(t -> i(t, "song_id") == id && t.getAsJsonObject("lines").size() > 0)
                .map(t -> s(t, "language_code")).distinct().sorted().forEach(langs::add);
        o.add("list_language_code", langs);
        o.addProperty("repository", r.userId != null && saved.get(r.userId).contains(id));
        o.addProperty("singer_id", singer);
        o.addProperty("folow_singer", r.userId != null && follows.contains(r.userId + "|user_singer|" + singer));
        return wrap("song", o);
    }

    private JsonObject needSong(int id) {
        JsonObject s = find(songs, id);
        if (s == null) throw new ApiError(404, "Unknown song " + id);
        return s;
    }

    /**
     * Keeps the order of the user's list, most recent first.
     */
    private List<JsonObject> songsOf(Map<Integer, LinkedList<Integer>> lists, int uid) {
        return lists.get(uid).stream().map(id -> find(songs, id)).collect(Collectors.toList());
    }

    /**
     * Remove then addFirst keeps one entry per song; the cast removes by value, not by index.
     */
    private static void moveToFront(Map<Integer, LinkedList<Integer>> lists, int uid, int songId) {
        LinkedList<Integer> l = lists.get(uid);
        l.remove((Integer) songId);
        l.addFirst(songId);
    }

    /** type 0: this week's views, 1: this month's, otherwise all views; most viewed first. */
    private static Comparator<JsonObject> byViews(int type) {
        String key = type == 0 ? "view_week" : type == 1 ? "view_month" : "view";
        // Negating the count sorts the most viewed first; a song without the key counts as 0
        // views.
        return Comparator.comparing((JsonObject s) -> -i(s, key));
    }

    /**
     * Reversed string order of ISO timestamps puts the newest first.
     */
    private static Comparator<JsonObject> byDate() {
        return Comparator.comparing((JsonObject s) -> s(s, "created_at")).reversed();
    }

    /** The words of a song's lyrics grouped by JLPT level: {"data":{"n5":[..],..,"n1":[..]}}. */
    private JsonObject listWord(Req r) {
        int songId = r.needInt("song_id");
        String lang = dictLang(lang(r.str("language_code", "vn")));
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject l : lyrics) if (i(l, "song_id") == songId) for (JsonElement w : l.getAsJsonArray("words")) seen.add(w.getAsString());
        JsonObject levels = new JsonObject();
        // Creating n5 down to n1 first fixes the key order and gives empty arrays for levels
        // without words.
        for (int n = 5; n >= 1; n--) levels.add("n" + n, new JsonArray());
        for (String w : seen) {
            JsonObject e = word(w);
            if (e == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("word_value", s(e, "word"));
            // Only the first space-separated reading is sent.
            o.addProperty("reading", s(e, "phonetic").split(" ")[0]);
            o.addProperty("meaning", meaning(e, lang));
            o.addProperty("mini_kanji", s(e, "mini_kanji"));
            levels.getAsJsonArray("n" + i(e, "level")).add(o);
        }
        return wrap("data", levels);
    }

    // ---- lyrics and translations ----

    /** "vi" is the app's other spelling of "vn". */
    private static String lang(String code) {
        String c = code.toLowerCase(Locale.ROOT);
        return c.equals("vi") ? "vn" : c;
    }

    /** The dictionary holds Vietnamese and English meanings. */
    private static String dictLang(String code) {
        return code.equals("vn") || code.equals("vi") || code.endsWith("vi") ? "vi" : "en";
    }

    /**
     * Returns the first match; addTranslation reuses an existing entry instead of adding another,
     * so it adds at most one per song, user and language.
     */
    private JsonObject translation(int songId, int userId, String lang) {
        return translations.stream().filter(t -> i(t, "song_id") == songId && i(t, "user_id") == userId && s(t, "language_code").equals(lang))
                .findFirst().orElse(null);
    }

    /** The lines of a song; sentence_vn from the given translator, or from the most complete translation. */
    private JsonObject lyricsOf(int songId, String code, Integer translator) {
        String lang = lang(code);
        JsonObject t = translator != null ? translation(songId, translator, lang)
                : translations.stream().filter(x -> i(x, "song_id") == songId && s(x, "language_code").equals(lang))
                .max(Comparator.comparing((JsonObject x) -> x.getAsJsonObject("lines").size())).orElse(null);
        JsonObject lines = t == null ? new JsonObject() : t.getAsJsonObject("lines");
        JsonArray out = new JsonArray();
        for (JsonObject l : sort(where(lyrics, l -> i(l, "song_id") == songId), Comparator.comparing(l -> i(l, "id")))) {
            JsonObject o = copy(l, "id", "start_time", "end_time");
            o.add("sentence_value", l.get("value"));
            o.add("sentence_hira", l.get("hira"));
            o.add("sentence_ro", l.get("ro"));
            o.addProperty("sentence_vn", lines.has(s(l, "id")) ? s(lines, s(l, "id")) : "");
            JsonArray listword = new JsonArray();
            for (JsonElement w : l.getAsJsonArray("words")) {
                JsonObject o2 = new JsonObject();
                o2.addProperty("component_value", w.getAsString());
                o2.addProperty("meaning", meaning(word(w.getAsString()), dictLang(lang)));
                listword.add(o2);
            }
            o.add("listword", listword);
            out.add(o);
        }
        return wrap("data", out);
    }

    /** Form: song_id, data = [{"period_id":lineId,"sentence_value":".."}]; language_code in the query or form. */
    private JsonObject addTranslation(Req r) {
        int uid = r.needUser(), songId = i(needSong(r.needInt("song_id")), "id");
        String lang = lang(r.need("language_code"));
        JsonArray items;
        try {
            // A data value that is not valid JSON or not an array becomes a 400.
            items = JsonParser.parseString(r.need("data")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(400, "data is not a JSON array");
        }
        Set<Integer> lineIds = where(lyrics, l -> i(l, "song_id") == songId).stream().map(l -> i(l, "id")).collect(Collectors.toSet());
        JsonObject t = translation(songId, uid, lang);
        // The first translation of a user for this song and language is created here, before any
        // item is checked.
        if (t == null) {
            t = new JsonObject();
            t.addProperty("song_id", songId);
            t.addProperty("user_id", uid);
            t.addProperty("language_code", lang);
            t.add("lines", new JsonObject());
            translations.add(t);
        }
        JsonObject lines = t.getAsJsonObject("lines");
        int applied = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            // Items without period_id or for lines of another song are skipped and not counted.
            if (!item.has("period_id") || !lineIds.contains(item.get("period_id").getAsInt())) continue;
            // A missing, null or blank sentence_value deletes that line's translation; other text
            // is stored trimmed under the line id as a string, e.g. 12 becomes "12", the key
            // lyricsOf reads.
            String text = item.has("sentence_value") && !item.get("sentence_value").isJsonNull() ? item.get("sentence_value").getAsString().trim() : "";
            if (text.isEmpty()) lines.remove(item.get("period_id").getAsString());
            else lines.addProperty(item.get("period_id").getAsString(), text);
            applied++;
        }
        // Fails only when no item named a line of this song.
        if (applied == 0) throw new ApiError(400, "No line of song " + songId + " in data");
        return ok();
    }

    /** Word by word: the longest dictionary word at each place becomes its first meaning; lone kana (particles) are dropped. */
    private String translate(String text, String from, String to) {
        if (lang(from).equals(lang(to)) || !from.toLowerCase(Locale.ROOT).startsWith("ja")) return text;
        String lang = dictLang(lang(to));
        List<String> out = new ArrayList<>();
        StringBuilder unknown = new StringBuilder();
        for (int p = 0; p < text.length(); ) {
            JsonObject best = null;
            for (JsonObject w : words)
                if (text.startsWith(s(w, "word"), p) && (best == null || s(w, "word").length() > s(best, "word").length())) best = w;
            if (best == null) {
                char c = text.charAt(p++);
                // Characters in the hiragana block and the listed punctuation and spaces are
                // dropped and end any run of unknown characters; other unmatched characters build
                // up a run that is sent as it is.
                if (!(c >= '\u3040' && c <= '\u309f') && "。、！？ 　".indexOf(c) < 0) unknown.append(c);
                else if (unknown.length() > 0) {
                    out.add(unknown.toString());
                    unknown.setLength(0);
                }
                continue;
            }
            if (unknown.length() > 0) {
                out.add(unknown.toString());
                unknown.setLength(0);
            }
            // Only the first comma-separated part of the word's first meaning is used, e.g.
            // "water, fluid" gives "water".
            out.add(meaning(best, lang).split(",")[0].trim());
            p += s(best, "word").length();
        }
        if (unknown.length() > 0) out.add(unknown.toString());
        // For "AB" where "A" is a dictionary word and "B" is not, the result is the meaning of
        // "A", a space, then "B".
        return String.join(" ", out);
    }

    // ---- contributions ----

    private JsonObject contributionList(Req r, Comparator<JsonObject> order) {
        JsonArray out = new JsonArray();
        for (JsonObject c : page(r, sort(new ArrayList<>(contributions), order))) {
            JsonObject u = find(users, i(c, "user_id"));
            JsonObject o = copy(c, "id", "user_id");
            o.addProperty("user_name", s(u, "name"));
            o.addProperty("avatar", s(u, "avatar"));
            for (String k : new String[]{"name", "singer", "link"}) o.add(k, c.get(k));
            Matcher m = YOUTUBE.matcher(s(c, "link"));
            // A stored id_video wins, else the id is taken from the link, else "undefined" is
            // sent.
            o.addProperty("id_video", c.has("id_video") ? s(c, "id_video") : m.find() ? m.group(1) : "undefined");
            o.add("status", c.get("status"));
            List<Integer> voters = ints(c.get("voters"));
            o.addProperty("votes", voters.size());
            // action is 1 or 0 for a signed-in caller, by whether they voted, and JSON null for
            // anonymous callers.
            if (r.userId != null) o.addProperty("action", voters.contains(r.userId) ? 1 : 0);
            else o.add("action", JsonNull.INSTANCE);
            o.add("created_at", c.get("created_at"));
            out.add(o);
        }
        return wrap("data", out);
    }

    private static Comparator<JsonObject> byVotes() {
        // More voters first; equal counts fall back to newest first.
        return Comparator.comparing((JsonObject c) -> -c.getAsJsonArray("voters").size()).thenComparing(byDate());
    }

    // ---- dictionary ----

    /** type=word (WordJSONObject), kanji (KanjiJSONObject) or example (ExampleJSONObject); dict javi = Vietnamese, else English. */
    private JsonObject dictionary(Req r) {
        String q = r.str("query", ""), type = r.str("type", "word"), lang = dictLang(r.str("dict", "jaen"));
        int limit = Math.max(1, r.num("limit", 50)), skip = (Math.max(1, r.num("page", 1)) - 1) * limit;
        JsonArray out = new JsonArray();
        if (type.equals("kanji")) {
            // Each distinct character of the query is looked up in query order; characters without
            // kanji data are dropped before paging.
            q.codePoints().distinct().mapToObj(cp -> new String(Character.toChars(cp)))
                    .map(ch -> kanji.stream().filter(k -> s(k, "kanji").equals(ch)).findFirst().orElse(null))
                    .filter(k -> k != null).skip(skip).limit(limit).forEach(k -> {
                        JsonObject o = copy(k, "kanji", "kun", "on", "stroke_count", "level");
                        o.addProperty("mean", s(k.getAsJsonObject("mean"), lang));
                        JsonArray ex = new JsonArray();
                        // Every dictionary word containing the kanji is listed as an example,
                        // without paging.
                        for (JsonObject w : words) {
                            if (!s(w, "word").contains(s(k, "kanji"))) continue;
                            JsonObject e = new JsonObject();
                            e.addProperty("w", s(w, "word"));
                            e.addProperty("p", s(w, "phonetic").split(" ")[0]);
                            e.addProperty("m", meaning(w, lang));
                            ex.add(e);
                        }
                        o.add("examples", ex);
                        out.add(o);
                    });
            return wrap("results", out);
        }
        if (type.equals("example")) {
            // An empty query gives no example sentences; otherwise sentences whose text or
            // transcription contains it are paged.
            if (!q.isEmpty()) for (JsonObject s : sentences.stream().filter(s -> s(s, "content").contains(q) || s(s, "transcription").contains(q))
                    .skip(skip).limit(limit).collect(Collectors.toList())) out.add(sentenceJson(s, lang));
            return wrap("results", out);
        }
        if (q.isEmpty()) return wrap("data", out);
        String lower = q.toLowerCase(Locale.ROOT);
        // A word matches exactly when its written form or one of its space-separated readings
        // equals the query.
        Predicate<JsonObject> exact = w -> s(w, "word").equals(q) || java.util.Arrays.asList(s(w, "phonetic").split(" ")).contains(q);
        // A one-character query never matches by meaning; longer ones match when the lower-cased
        // JSON text of the meanings contains them.
        List<JsonObject> found = where(words, w -> exact.test(w) || s(w, "word").contains(q) || q.contains(s(w, "word"))
                || lower.length() > 1 && w.getAsJsonArray("means").toString().toLowerCase(Locale.ROOT).contains(lower));
        // The sort is stable, so exact matches come first and the rest keep dictionary order.
        found.sort(Comparator.comparing(w -> !exact.test(w)));
        for (JsonObject w : found.stream().skip(skip).limit(limit).collect(Collectors.toList())) {
            JsonObject o = copy(w, "word", "phonetic");
            o.addProperty("matches", exact.test(w));
            JsonArray means = new JsonArray();
            for (JsonElement m : w.getAsJsonArray("means")) {
                JsonObject mo = new JsonObject();
                mo.addProperty("mean", s(m.getAsJsonObject(), lang));
                mo.addProperty("kind", s(m.getAsJsonObject(), "kind"));
                JsonArray ex = new JsonArray();
                // Only the first meaning gets examples: up to two sentences containing the word.
                if (means.size() == 0) sentences.stream().filter(s -> s(s, "content").contains(s(w, "word"))).limit(2).forEach(s -> ex.add(sentenceJson(s, lang)));
                mo.add("examples", ex);
                means.add(mo);
            }
            o.add("means", means);
            out.add(o);
        }
        return wrap("data", out);
    }

    /**
     * mean is "" when the sentence has no entry in that language.
     */
    private static JsonObject sentenceJson(JsonObject s, String lang) {
        JsonObject o = copy(s, "content", "transcription");
        o.addProperty("mean", s(s.getAsJsonObject("mean"), lang));
        return o;
    }

    /** The entry whose word or one of whose readings is the text. */
    private JsonObject word(String text) {
        for (JsonObject w : words) if (s(w, "word").equals(text)) return w;
        for (JsonObject w : words) if (java.util.Arrays.asList(s(w, "phonetic").split(" ")).contains(text)) return w;
        return null;
    }

    /**
     * Uses the first meaning only; no entry, or no text in that language, gives "".
     */
    private static String meaning(JsonObject word, String lang) {
        return word == null ? "" : s(word.getAsJsonArray("means").get(0).getAsJsonObject(), lang);
    }

    // ---- small helpers ----

    private List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    /**
     * Returns null when no item has the id; callers check, throw 404 or use the i and s helpers,
     * which treat null as empty.
     */
    private static JsonObject find(List<JsonObject> list, int id) {
        for (JsonObject o : list) if (i(o, "id") == id) return o;
        return null;
    }

    /**
     * One more than the highest id: ids 1, 2 and 5 give 6, and an empty list gives 1.
     */
    private static int nextId(List<JsonObject> list) {
        return list.stream().mapToInt(o -> i(o, "id")).max().orElse(0) + 1;
    }

    /**
     * Always a new list, so callers may sort or shuffle it without touching the source.
     */
    private static List<JsonObject> where(List<JsonObject> list, Predicate<JsonObject> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    /**
     * Sorts a copy, leaving the given list in its order.
     */
    private static List<JsonObject> sort(List<JsonObject> list, Comparator<JsonObject> order) {
        List<JsonObject> l = new ArrayList<>(list);
        l.sort(order);
        return l;
    }

    /** limit (default 20) items after skip (default 0). */
    private static List<JsonObject> page(Req r, List<JsonObject> list) {
        int skip = Math.max(0, r.num("skip", 0)), limit = Math.max(0, r.num("limit", 20));
        return list.stream().skip(skip).limit(limit).collect(Collectors.toList());
    }

    /**
     * A null object, a missing key or a JSON null all read as 0.
     */
    private static int i(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? 0 : o.get(key).getAsInt();
    }

    /**
     * A null object, a missing key or a JSON null all read as "".
     */
    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    /**
     * A null or non-array element gives an empty list; the list is always new, so changes must be
     * written back with toArray.
     */
    private static LinkedList<Integer> ints(JsonElement array) {
        LinkedList<Integer> l = new LinkedList<>();
        if (array != null && array.isJsonArray()) for (JsonElement e : array.getAsJsonArray()) l.add(e.getAsInt());
        return l;
    }

    private static JsonArray toArray(List<Integer> ints) {
        JsonArray a = new JsonArray();
        ints.forEach(a::add);
        return a;
    }

    /**
     * Deep-copies only the keys present, so absent keys stay absent instead of becoming null.
     */
    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k).deepCopy());
        return o;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /**
     * An empty object is the success body of every action route.
     */
    private static JsonObject ok() {
        return new JsonObject();
    }

    /**
     * The UTC date in yyyy-MM-dd form, used as the day part of play keys.
     */
    private static String today() {
        return LocalDate.now(ZoneOffset.UTC).toString();
    }

    /**
     * A new formatter per call, since SimpleDateFormat is not thread-safe; the output is UTC with
     * milliseconds and a trailing "Z".
     */
    private static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }
}
