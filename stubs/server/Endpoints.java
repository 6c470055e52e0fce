// Stand-in for the app's backend server, which can't be had: what each endpoint of the app's
// HttpService does, computed from the fields the app sent and the state in ServerState.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import server.ServerState.AtMessage;
import server.ServerState.Author;
import server.ServerState.Comment;
import server.ServerState.Feedback;
import server.ServerState.FeedItem;
import server.ServerState.Like;
import server.ServerState.Post;
import server.ServerState.ReplyMessage;
import server.ServerState.StoredFile;
import server.ServerState.User;

class Endpoints {

    static final String DEFAULT_HEAD = "seed/media/avatar_default.png";
    static final int DEFAULT_PAGE_SIZE = 10;
    static final int RECOMMENDED_VIDEOS = 6;
    private static final Pattern MENTION = Pattern.compile("@([^\\s@:：,，]+)");

    /** A file part of a multipart request. */
    static class Upload {
        String filename;
        String contentType;
        byte[] data;
    }

    /** One request: decoded form fields, file parts, and the base URL it came in under. */
    static class Call {
        final String base;
        final Map<String, String> fields;
        final List<Upload> uploads;

        Call(String base, Map<String, String> fields, List<Upload> uploads) {
            this.base = base;
            this.fields = fields;
            this.uploads = uploads;
        }

        String get(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }

        int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String url(String path) {
            if (path == null || path.isEmpty()) {
                return "";
            }
            if (path.startsWith("http://") || path.startsWith("https://")) {
                return path;
            }
            return base + path;
        }
    }

    /** The envelope the app reads: code 1 is success. */
    static class Reply {
        final int code;
        final String message;
        final JsonElement result;
        final int count;

        Reply(int code, String message, JsonElement result, int count) {
            this.code = code;
            this.message = message;
            this.result = result;
            this.count = count;
        }
    }

    private final ServerState s;

    Endpoints(ServerState state) {
        this.s = state;
    }

    /** Answers one backend path, or returns null if the path is not one of the app's. */
    Reply handle(String path, Call c) {
        synchronized (s) {
            switch (path) {
                case "Index/apk": return version(c);
                case "Index/emailLogin": return login(c);
                case "Index/emailRegister": return register(c);
                case "Index/wechatRegister": return wechatRegister(c);
                case "Index/headurl": return uploadHead(c);
                case "Index/otherEdit": return editNick(c);
                case "Index/editWxInfo": return bindWeChat(c);
                case "Index/editEmail": return bindEmail(c);
                case "Index/bgcode": return bindInviteCode(c);
                case "Index/showMaster": return masterInfo(c);
                case "Index/showAllLDisciple": return invitedUsers(c);
                case "Index/sendSuggest": return feedback(c);
                case "Index/showLog": return atMeMessages(c);
                case "Currency/index": return followedTags(c);
                case "Currency/allSeach": return feedByTag(c);
                case "Currency/addTagCollect": return toggleTag(c);
                case "Currency/recommend_word": return recommendWords();
                case "Currency/seachTitle": return searchFeed(c);
                case "Currency/allNew": return allFeed(c);
                case "Currency/recommendVideo": return recommendVideos(c);
                case "Currency/seachAuth": return feedByAuthor(c);
                case "Community/index": return timeline(c);
                case "Community/addDynamics": return addPost(c);
                case "Community/showDetail": return comments(c);
                case "Community/myCommunity": return myPosts(c);
                case "Community/MessList": return replyMessages(c);
                case "Community/thumb_up": return like(c);
                case "Community/delCommunity": return deletePost(c);
                case "Community/delCommunityComment": return deleteComment(c);
                case "Community/addComment": return addComment(c);
                default: return null;
            }
        }
    }

    // ----------------------------------------------------------------------------------- account

    private Reply version(Call c) {
        return ok(obj("version", s.version.version, "a_desc", s.version.a_desc,
                "market_url", c.url(s.version.market_url)), 0, "");
    }

    private Reply login(Call c) {
        String email = c.get("email").trim();
        String passwd = c.get("passwd");
        if (email.isEmpty() || passwd.isEmpty()) {
            return fail("请输入账号和密码");
        }
        User u = s.userByAccount(email);
        if (u == null) {
            return fail("账号不存在");
        }
        if (!passwd.equals(u.passwd)) {
            return fail("密码错误");
        }
        return ok(userJson(u, c), 0, "登录成功");
    }

    private Reply register(Call c) {
        String email = c.get("email").trim();
        String passwd = c.get("passwd");
        if (email.isEmpty() || passwd.isEmpty()) {
            return fail("请输入账号和密码");
        }
        if (s.userByAccount(email) != null) {
            return fail("该账号已注册");
        }
        String tail = email.length() > 4 ? email.substring(email.length() - 4) : email;
        User u = newUser("用户" + tail, DEFAULT_HEAD, "0");
        u.email = email;
        u.passwd = passwd;
        return ok(userJson(u, c), 0, "注册成功");
    }

    private Reply wechatRegister(Call c) {
        String unionid = c.get("unionid").trim();
        if (unionid.isEmpty()) {
            return fail("微信授权失败");
        }
        User u = s.userByUnionid(unionid);
        if (u == null) {
            String nickname = c.get("nickname").trim();
            String headurl = c.get("headurl").trim();
            u = newUser(nickname.isEmpty() ? "微信用户" : nickname, headurl.isEmpty() ? DEFAULT_HEAD : headurl,
                    c.get("sex").trim());
            u.unionid = unionid;
        }
        return ok(userJson(u, c), 0, "登录成功");
    }

    private User newUser(String nickname, String headurl, String sex) {
        User u = new User();
        u.uid = s.newId();
        u.email = "";
        u.passwd = "";
        u.nickname = nickname;
        u.headurl = headurl;
        u.pid = "0";
        u.city = "";
        u.unionid = "";
        u.sex = sex.isEmpty() ? "0" : sex;
        u.randcode = s.newRandcode();
        u.create_time = now();
        s.users.add(u);
        return u;
    }

    private Reply uploadHead(Call c) {
        User u = s.user(c.get("uid"));
        if (u == null) {
            return fail("请先登录");
        }
        if (c.uploads.isEmpty()) {
            return fail("没有收到图片");
        }
        u.headurl = store(c.uploads.get(0));
        return ok(new JsonPrimitive(c.url(u.headurl)), 0, "上传成功");
    }

    private Reply editNick(Call c) {
        User u = s.user(c.get("uid"));
        if (u == null) {
            return fail("请先登录");
        }
        String nickname = c.get("nickname").trim();
        if (nickname.isEmpty()) {
            return fail("昵称不能为空");
        }
        u.nickname = nickname;
        return ok(null, 0, "修改成功");
    }

    private Reply bindWeChat(Call c) {
        User u = s.user(c.get("uid"));
        if (u == null) {
            return fail("请先登录");
        }
        String unionid = c.get("unionid").trim();
        if (unionid.isEmpty()) {
            return fail("微信授权失败");
        }
        User owner = s.userByUnionid(unionid);
        if (owner != null && owner != u) {
            return fail("该微信已绑定其他账号");
        }
        u.unionid = unionid;
        if (!c.get("city").trim().isEmpty()) {
            u.city = c.get("city").trim();
        }
        if (!c.get("sex").trim().isEmpty()) {
            u.sex = c.get("sex").trim();
        }
        return ok(null, 0, "绑定成功");
    }

    private Reply bindEmail(Call c) {
        User u = s.user(c.get("uid"));
        if (u == null) {
            return fail("请先登录");
        }
        String email = c.get("email").trim();
        String passwd = c.get("passwd");
        if (email.isEmpty() || passwd.isEmpty()) {
            return fail("请输入账号和密码");
        }
        User owner = s.userByAccount(email);
        if (owner != null && owner != u) {
            return fail("该账号已被绑定");
        }
        u.email = email;
        u.passwd = passwd;
        return ok(userJson(u, c), 0, "绑定成功");
    }

    // ------------------------------------------------------------------------------------ invites

    private Reply bindInviteCode(Call c) {
        User u = s.user(c.get("uid"));
        if (u == null) {
            return fail("请先登录");
        }
        String code = c.get("gcode").trim();
        User inviter = code.isEmpty() ? null : s.userByRandcode(code);
        if (inviter == null) {
            return fail("邀请码不存在");
        }
        if (inviter == u) {
            return fail("不能填写自己的邀请码");
        }
        if (hasInviter(u)) {
            return fail("已经填写过邀请码");
        }
        u.pid = inviter.uid;
        return ok(inviteJson(inviter, c), 0, "绑定成功");
    }

    private static boolean hasInviter(User u) {
        return u.pid != null && !u.pid.isEmpty() && !u.pid.equals("0");
    }

    private Reply masterInfo(Call c) {
        User master = s.user(c.get("mid"));
        if (master == null) {
            return fail("邀请人不存在");
        }
        return ok(inviteJson(master, c), 0, "");
    }

    private Reply invitedUsers(Call c) {
        List<JsonElement> rows = new ArrayList<>();
        for (User u : newestFirst(s.users, u -> c.get("uid").equals(u.pid), u -> u.create_time)) {
            rows.add(obj("uid", u.uid, "nickname", u.nickname, "headurl", c.url(u.headurl), "create_time", u.create_time));
        }
        return page(rows, c, true);
    }

    private JsonObject inviteJson(User u, Call c) {
        return obj("uid", u.uid, "nickname", u.nickname, "headurl", c.url(u.headurl));
    }

    // ----------------------------------------------------------------------------- tags and feed

    private Reply followedTags(Call c) {
        if (s.user(c.get("uid")) == null) {
            return fail("请先登录");
        }
        List<JsonElement> rows = new ArrayList<>();
        for (String tag : s.tagsOf(c.get("uid"))) {
            rows.add(obj("tag", tag));
        }
        return ok(array(rows), rows.size(), "");
    }

    private Reply toggleTag(Call c) {
        if (s.user(c.get("uid")) == null) {
            return fail("请先登录");
        }
        String tag = c.get("tag").trim();
        if (tag.isEmpty()) {
            return fail("标签不能为空");
        }
        List<String> tags = s.tagsOf(c.get("uid"));
        if (tags.remove(tag)) {
            return ok(null, 0, "已取消订阅");
        }
        tags.add(tag);
        return ok(null, 0, "订阅成功");
    }

    private Reply recommendWords() {
        JsonArray words = new JsonArray();
        s.words.forEach(words::add);
        return ok(words, words.size(), "");
    }

    private Reply allFeed(Call c) {
        return feedPage(f -> true, c);
    }

    private Reply feedByTag(Call c) {
        return feedPage(f -> f.tags.contains(c.get("tag").trim()), c);
    }

    private Reply searchFeed(Call c) {
        String keyword = c.get("keyword").trim().toLowerCase(Locale.ROOT);
        return feedPage(f -> !keyword.isEmpty() && (f.c_name.toLowerCase(Locale.ROOT).contains(keyword)
                || f.tags.stream().anyMatch(t -> t.toLowerCase(Locale.ROOT).contains(keyword))), c);
    }

    private Reply feedByAuthor(Call c) {
        return feedPage(f -> f.a_id.equals(c.get("a_id")), c);
    }

    /** Other videos, those sharing a tag with the one being watched first. */
    private Reply recommendVideos(Call c) {
        FeedItem watched = s.feedItem(c.get("c_id"));
        List<String> tags = watched == null ? Collections.<String>emptyList() : watched.tags;
        List<FeedItem> videos = newestFirst(s.feed, f -> f.type != 1 && !f.c_id.equals(c.get("c_id")), f -> f.create_time);
        videos.sort(Comparator.comparing((FeedItem f) -> Collections.disjoint(f.tags, tags)));
        List<JsonElement> rows = new ArrayList<>();
        for (FeedItem item : videos.subList(0, Math.min(RECOMMENDED_VIDEOS, videos.size()))) {
            rows.add(feedJson(item, c));
        }
        return ok(array(rows), rows.size(), "");
    }

    private Reply feedPage(Predicate<FeedItem> filter, Call c) {
        List<JsonElement> rows = new ArrayList<>();
        for (FeedItem item : newestFirst(s.feed, filter, f -> f.create_time)) {
            rows.add(feedJson(item, c));
        }
        return page(rows, c, false);
    }

    private JsonObject feedJson(FeedItem item, Call c) {
        JsonArray tags = new JsonArray();
        item.tags.forEach(tags::add);
        Author a = s.author(item.a_id);
        JsonObject author = obj("a_id", item.a_id, "a_name", a == null ? "" : a.a_name,
                "a_headimg", a == null ? "" : c.url(a.a_headimg));
        String link = c.url("article/" + item.c_id);
        String shareUrl = item.type == 1 || item.c_desc.isEmpty() ? link : c.url(item.c_desc.get(0));
        return obj("c_id", item.c_id, "c_name", item.c_name, "type", item.type, "c_logo", c.url(item.c_logo),
                "c_desc", urls(item.c_desc, c), "tags", tags, "author", author, "link", link, "shareUrl", shareUrl,
                "is_check", "0", "is_collect", "0", "commentNum", "0", "collectNum", "0",
                "create_time", item.create_time);
    }

    // ------------------------------------------------------------------------------ timeline

    private Reply timeline(Call c) {
        return postPage(p -> true, c, false);
    }

    private Reply myPosts(Call c) {
        return postPage(p -> p.uid.equals(c.get("uid")), c, true);
    }

    private Reply postPage(Predicate<Post> filter, Call c, boolean countPages) {
        List<JsonElement> rows = new ArrayList<>();
        for (Post p : newestFirst(s.posts, filter, p -> p.create_time)) {
            rows.add(postJson(p, c));
        }
        return page(rows, c, countPages);
    }

    private JsonObject postJson(Post p, Call c) {
        User owner = s.user(p.uid);
        return obj("c_id", p.c_id, "uid", p.uid, "nickname", owner == null ? "" : owner.nickname,
                "headurl", owner == null ? "" : c.url(owner.headurl), "c_desc", p.c_desc,
                "c_pics", urls(p.c_pics, c), "type", p.type, "video_url", c.url(p.video_url),
                "create_time", p.create_time, "comment_num", String.valueOf(s.commentCount(p.c_id)),
                "likeNum", String.valueOf(s.likeCount(p.c_id)), "isLike", s.liked(c.get("uid"), p.c_id) ? 1 : 0);
    }

    private Reply addPost(Call c) {
        User u = s.user(c.get("uid"));
        if (u == null) {
            return fail("请先登录");
        }
        String text = c.get("c_desc").trim();
        if (text.isEmpty() && c.uploads.isEmpty()) {
            return fail("内容不能为空");
        }
        Post p = new Post();
        p.c_id = s.newId();
        p.uid = u.uid;
        p.c_desc = text;
        for (Upload file : c.uploads) {
            p.c_pics.add(store(file));
        }
        p.type = p.c_pics.isEmpty() ? 1 : 2;
        p.video_url = "";
        p.create_time = now();
        s.posts.add(p);
        return ok(postJson(p, c), 0, "发布成功");
    }

    private Reply deletePost(Call c) {
        Post p = s.post(c.get("c_id"));
        if (p == null) {
            return fail("内容不存在");
        }
        if (!p.uid.equals(c.get("uid"))) {
            return fail("只能删除自己发布的内容");
        }
        s.posts.remove(p);
        s.comments.removeIf(x -> x.c_id.equals(p.c_id));
        s.likes.removeIf(x -> x.c_id.equals(p.c_id));
        s.replyMessages.removeIf(x -> x.c_id.equals(p.c_id));
        s.atMessages.removeIf(x -> x.c_id.equals(p.c_id));
        return ok(null, 0, "删除成功");
    }

    private Reply like(Call c) {
        User u = s.user(c.get("uid"));
        if (u == null) {
            return fail("请先登录");
        }
        Post p = s.post(c.get("c_id"));
        if (p == null) {
            return fail("内容不存在");
        }
        boolean liked = s.liked(u.uid, p.c_id);
        if (c.get("type").trim().equals("0")) {
            s.likes.removeIf(x -> x.uid.equals(u.uid) && x.c_id.equals(p.c_id));
            s.replyMessages.removeIf(x -> x.type == 2 && x.from_uid.equals(u.uid) && x.c_id.equals(p.c_id));
            return ok(null, 0, "已取消点赞");
        }
        if (liked) {
            return ok(null, 0, "已经赞过了");
        }
        Like l = new Like();
        l.uid = u.uid;
        l.c_id = p.c_id;
        l.create_time = now();
        s.likes.add(l);
        if (!p.uid.equals(u.uid)) {
            addReply(p, u, null, 2);
        }
        return ok(null, 0, "点赞成功");
    }

    // ------------------------------------------------------------------------------ comments

    private Reply comments(Call c) {
        Post p = s.post(c.get("c_id"));
        if (p == null) {
            return fail("内容不存在");
        }
        List<JsonElement> rows = new ArrayList<>();
        for (Comment m : s.comments) {
            if (m.c_id.equals(p.c_id)) {
                rows.add(commentJson(m, c));
            }
        }
        return page(rows, c, false);
    }

    private JsonObject commentJson(Comment m, Call c) {
        User author = s.user(m.uid);
        return obj("comment_id", m.comment_id, "c_id", m.c_id, "uid", m.uid,
                "nickname", author == null ? "" : author.nickname,
                "headurl", author == null ? "" : c.url(author.headurl),
                "comment_desc", m.comment_desc, "create_time", m.create_time);
    }

    private Reply addComment(Call c) {
        User u = s.user(c.get("uid"));
        if (u == null) {
            return fail("请先登录");
        }
        Post p = s.post(c.get("c_id"));
        if (p == null) {
            return fail("内容不存在");
        }
        String text = c.get("comment_desc").trim();
        if (text.isEmpty()) {
            return fail("评论内容不能为空");
        }
        Comment m = new Comment();
        m.comment_id = s.newId();
        m.c_id = p.c_id;
        m.uid = u.uid;
        m.comment_desc = text;
        m.create_time = now();
        s.comments.add(m);
        if (!p.uid.equals(u.uid)) {
            addReply(p, u, m, 1);
        }
        Set<User> named = new LinkedHashSet<>();
        Matcher matcher = MENTION.matcher(text);
        while (matcher.find()) {
            String nickname = matcher.group(1);
            s.users.stream().filter(x -> x != u && x.nickname.equals(nickname)).forEach(named::add);
        }
        for (User target : named) {
            AtMessage a = new AtMessage();
            a.id = s.newId();
            a.to_uid = target.uid;
            a.from_uid = u.uid;
            a.c_id = p.c_id;
            a.comment_id = m.comment_id;
            a.content = text;
            a.create_time = m.create_time;
            s.atMessages.add(a);
        }
        return ok(commentJson(m, c), 0, "评论成功");
    }

    private Reply deleteComment(Call c) {
        Comment m = s.comment(c.get("comment_id"));
        if (m == null) {
            return fail("评论不存在");
        }
        Post p = s.post(m.c_id);
        String uid = c.get("uid");
        if (!m.uid.equals(uid) && (p == null || !p.uid.equals(uid))) {
            return fail("只能删除自己的评论");
        }
        s.comments.remove(m);
        s.replyMessages.removeIf(x -> m.comment_id.equals(x.comment_id));
        s.atMessages.removeIf(x -> m.comment_id.equals(x.comment_id));
        return ok(null, 0, "删除成功");
    }

    // ------------------------------------------------------------------------------ messages

    private void addReply(Post p, User from, Comment m, int type) {
        ReplyMessage r = new ReplyMessage();
        r.id = s.newId();
        r.to_uid = p.uid;
        r.from_uid = from.uid;
        r.c_id = p.c_id;
        r.comment_id = m == null ? null : m.comment_id;
        r.comment_desc = m == null ? "" : m.comment_desc;
        r.type = type;
        r.create_time = now();
        s.replyMessages.add(r);
    }

    private Reply replyMessages(Call c) {
        List<JsonElement> rows = new ArrayList<>();
        for (ReplyMessage r : newestFirst(s.replyMessages, r -> r.to_uid.equals(c.get("uid")), r -> r.create_time)) {
            JsonObject o = senderJson(r.id, r.from_uid, c);
            o.addProperty("comment_desc", r.comment_desc);
            o.addProperty("type", r.type);
            o.addProperty("create_time", r.create_time);
            o.add("duanzi_info", postJson(s.post(r.c_id), c));
            rows.add(o);
        }
        return page(rows, c, false);
    }

    private Reply atMeMessages(Call c) {
        List<JsonElement> rows = new ArrayList<>();
        for (AtMessage a : newestFirst(s.atMessages, a -> a.to_uid.equals(c.get("uid")), a -> a.create_time)) {
            JsonObject o = senderJson(a.id, a.from_uid, c);
            o.addProperty("c_id", a.c_id);
            o.addProperty("content", a.content);
            o.addProperty("create_time", a.create_time);
            rows.add(o);
        }
        return page(rows, c, false);
    }

    private JsonObject senderJson(String id, String fromUid, Call c) {
        User from = s.user(fromUid);
        return obj("id", id, "uid", fromUid, "nickname", from == null ? "" : from.nickname,
                "headurl", from == null ? "" : c.url(from.headurl));
    }

    // ------------------------------------------------------------------------------ feedback

    private Reply feedback(Call c) {
        String describe = c.get("describe").trim();
        if (describe.isEmpty()) {
            return fail("请填写反馈内容");
        }
        Feedback f = new Feedback();
        f.id = s.newId();
        f.uid = c.get("uid");
        f.from = c.get("from");
        f.suggest_type = c.get("suggest_type");
        f.describe = describe;
        f.contact_info = c.get("contact_info");
        for (Upload file : c.uploads) {
            f.files.add(store(file));
        }
        f.create_time = now();
        s.feedback.add(f);
        return ok(null, 0, "感谢您的反馈");
    }

    // ------------------------------------------------------------------------------ helpers

    private JsonObject userJson(User u, Call c) {
        return obj("uid", u.uid, "nickname", u.nickname, "headurl", c.url(u.headurl),
                "pid", u.pid == null ? "0" : u.pid, "city", u.city, "email", u.email, "unionid", u.unionid,
                "sex", u.sex, "randcode", u.randcode);
    }

    /** Keeps an uploaded file and returns its path under the base URL. */
    private String store(Upload upload) {
        String ext = "";
        String name = upload.filename == null ? "" : upload.filename;
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && name.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
            ext = "." + name.substring(dot + 1).toLowerCase(Locale.ROOT);
        }
        StoredFile f = new StoredFile();
        f.path = "files/" + s.newId() + ext;
        f.contentType = upload.contentType;
        f.data = upload.data;
        s.files.put(f.path, f);
        return f.path;
    }

    /** The matching elements, newest first; of equal times the one added later comes first. */
    private static <T> List<T> newestFirst(List<T> all, Predicate<T> filter, ToLongFunction<T> time) {
        List<T> list = all.stream().filter(filter).collect(Collectors.toList());
        Collections.reverse(list);
        list.sort(Comparator.comparingLong(time).reversed());
        return list;
    }

    private JsonArray urls(List<String> paths, Call c) {
        JsonArray a = new JsonArray();
        paths.forEach(p -> a.add(c.url(p)));
        return a;
    }

    /** A JSON object from name, value pairs; a value is a String, a Number or a JsonElement. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String name = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) {
                o.add(name, (JsonElement) value);
            } else if (value instanceof Number) {
                o.addProperty(name, (Number) value);
            } else {
                o.addProperty(name, (String) value);
            }
        }
        return o;
    }

    private static JsonArray array(List<JsonElement> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /**
     * One page of rows: currentPage is 1-based and pageNum the page size. count is the number of
     * rows, or the number of pages (at least 1) for the two lists whose screens page by it.
     */
    private static Reply page(List<JsonElement> rows, Call c, boolean countPages) {
        int size = Math.max(1, c.getInt("pageNum", DEFAULT_PAGE_SIZE));
        int current = Math.max(1, c.getInt("currentPage", 1));
        long from = (long) (current - 1) * size;
        int start = (int) Math.min(rows.size(), from);
        int end = (int) Math.min(rows.size(), from + size);
        int count = countPages ? Math.max(1, (rows.size() + size - 1) / size) : rows.size();
        return ok(array(rows.subList(start, end)), count, "");
    }

    private static Reply ok(JsonElement result, int count, String message) {
        return new Reply(1, message, result, count);
    }

    private static Reply fail(String message) {
        return new Reply(0, message, null, 0);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }
}
