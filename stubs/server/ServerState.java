// Stand-in for the app's backend server, which can't be had: the state it keeps in memory.
// Paths of media (seed and uploads) are kept relative; the server prefixes the base URL it is
// reached under when it answers.
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

/**
 * Everything the stand-in server knows. Fields are public so tests can check what was recorded;
 * the server changes them only while holding this object's lock, so a test running alongside
 * requests should read them inside {@code synchronized (state)}.
 */
public class ServerState {

    public static class User {
        public String uid, email, passwd, nickname, headurl, pid, city, unionid, sex, randcode;
        public long create_time;
    }

    public static class Author {
        public String a_id, a_name, a_headimg;
    }

    /** A feed item: type 1 article or picture post, type 2 video (c_desc[0] is the video). */
    public static class FeedItem {
        public String c_id, c_name, a_id, c_logo, text;
        public int type;
        public List<String> c_desc = new ArrayList<>();
        public List<String> tags = new ArrayList<>();
        public long create_time;
    }

    /** A timeline post: type 1 text, 2 with pictures, 3 video. */
    public static class Post {
        public String c_id, uid, c_desc, video_url;
        public int type;
        public List<String> c_pics = new ArrayList<>();
        public long create_time;
    }

    public static class Comment {
        public String comment_id, c_id, uid, comment_desc;
        public long create_time;
    }

    public static class Like {
        public String uid, c_id;
        public long create_time;
    }

    /** Someone else commented on (type 1) or liked (type 2) a post of {@code to_uid}. */
    public static class ReplyMessage {
        public String id, to_uid, from_uid, c_id, comment_id, comment_desc;
        public int type;
        public long create_time;
    }

    /** A comment that names {@code to_uid} as "@nickname". */
    public static class AtMessage {
        public String id, to_uid, from_uid, c_id, comment_id, content;
        public long create_time;
    }

    public static class Feedback {
        public String id, uid, from, suggest_type, describe, contact_info;
        public List<String> files = new ArrayList<>();
        public long create_time;
    }

    public static class StoredFile {
        public String path, contentType;
        public byte[] data;
    }

    public static class Version {
        public String version, a_desc, market_url;
    }

    /** The layout of seed/seed.json. */
    private static class Seed {
        Version version;
        List<String> words;
        List<Author> authors;
        List<FeedItem> feed;
        List<User> users;
        List<Post> posts;
    }

    public Version version;
    public final List<String> words = new ArrayList<>();
    public final List<Author> authors = new ArrayList<>();
    public final List<FeedItem> feed = new ArrayList<>();
    public final List<User> users = new ArrayList<>();
    /** Followed tags per uid, in follow order. */
    public final Map<String, List<String>> followedTags = new LinkedHashMap<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Like> likes = new ArrayList<>();
    public final List<ReplyMessage> replyMessages = new ArrayList<>();
    public final List<AtMessage> atMessages = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();
    /** Uploaded files by their path under the base URL, e.g. "files/1005.jpg". */
    public final Map<String, StoredFile> files = new LinkedHashMap<>();

    private long nextId = 1000;
    private final Random random = new SecureRandom();

    /** Loads seed/seed.json from the class path next to this class. */
    public static ServerState fromSeed() {
        ServerState state = new ServerState();
        try (InputStream in = ServerState.class.getResourceAsStream("seed/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("server/seed/seed.json is not on the class path");
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            Seed seed = new Gson().fromJson(reader, Seed.class);
            state.version = seed.version;
            state.words.addAll(seed.words);
            state.authors.addAll(seed.authors);
            state.feed.addAll(seed.feed);
            state.users.addAll(seed.users);
            state.posts.addAll(seed.posts);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed data", e);
        }
        return state;
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** A new invite code: six letters and digits that no user has yet. */
    public synchronized String newRandcode() {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
            }
            if (userByRandcode(sb.toString()) == null) {
                return sb.toString();
            }
        }
    }

    public synchronized User user(String uid) {
        return find(users, u -> u.uid.equals(uid));
    }

    public synchronized User userByAccount(String email) {
        return email.isEmpty() ? null : find(users, u -> email.equals(u.email));
    }

    public synchronized User userByUnionid(String unionid) {
        return unionid.isEmpty() ? null : find(users, u -> unionid.equals(u.unionid));
    }

    public synchronized User userByRandcode(String code) {
        return find(users, u -> u.randcode != null && u.randcode.equalsIgnoreCase(code));
    }

    public synchronized Author author(String aId) {
        return find(authors, a -> a.a_id.equals(aId));
    }

    public synchronized FeedItem feedItem(String cId) {
        return find(feed, f -> f.c_id.equals(cId));
    }

    public synchronized Post post(String cId) {
        return find(posts, p -> p.c_id.equals(cId));
    }

    public synchronized Comment comment(String commentId) {
        return find(comments, c -> c.comment_id.equals(commentId));
    }

    public synchronized boolean liked(String uid, String cId) {
        return find(likes, l -> l.uid.equals(uid) && l.c_id.equals(cId)) != null;
    }

    public synchronized int likeCount(String cId) {
        return (int) likes.stream().filter(l -> l.c_id.equals(cId)).count();
    }

    public synchronized int commentCount(String cId) {
        return (int) comments.stream().filter(c -> c.c_id.equals(cId)).count();
    }

    public synchronized List<String> tagsOf(String uid) {
        return followedTags.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private static <T> T find(List<T> list, Predicate<T> test) {
        for (T t : list) {
            if (test.test(t)) {
                return t;
            }
        }
        return null;
    }
}
