// Part of the stand-in for the app's backend (AppConstant.MAIN_URL, see Backend): its wall
// endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The wall ("Bodhi Tree"): posts with their media, likes and dislikes, comments and their replies
 * (each with likes and dislikes), shares and reports; other users' profiles and friend requests.
 *
 * Posts come from seed.json "wall_posts" plus what the app sends. A post's picture or video is a
 * file the app uploaded (Backend.files) or a picture the seed names, served by Backend.picture; the
 * thumbnail of an uploaded video is a picture the backend names for it, served as the placeholder.
 * Friendships are Profile's network requests: two farmers with an accepted request are friends; a
 * friend request is a pending one. A user's "level" (gold, blue, orange or "") is the turban the
 * app shows.
 */
public final class Wall {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Map<Backend, Wall> WALLS = Collections.synchronizedMap(new WeakHashMap<Backend, Wall>());

    /** A like ("1") or a dislike ("0") per user id. */
    static final class Reactions {
        final Map<String, String> byUser = new LinkedHashMap<>();

        int count(String flag) {
            return Collections.frequency(byUser.values(), flag);
        }

        /** Sets the user's reaction; the same reaction again takes it back. */
        void react(String userId, String flag) {
            if (flag.equals(byUser.get(userId))) {
                byUser.remove(userId);
            } else {
                byUser.put(userId, flag);
            }
        }

        String of(String userId) {
            String flag = byUser.get(userId);
            return flag == null ? "" : flag;
        }

        Map<String, Object> counts() {
            Map<String, Object> counts = new LinkedHashMap<>();
            counts.put("likes", String.valueOf(count("1")));
            counts.put("dislikes", String.valueOf(count("0")));
            return counts;
        }
    }

    /** A reply to a comment. */
    static final class Reply {
        String id;
        String userId;
        String text;
        String created;
        final Reactions reactions = new Reactions();
    }

    /** A comment on a post, with its replies. */
    static final class Comment {
        String id;
        String userId;
        String text;
        String created;
        final Reactions reactions = new Reactions();
        final List<Reply> replies = new ArrayList<>();
    }

    /** A post: type is "text", "image" or "video"; media and thumbnail are Backend.picture paths, or "". */
    public static final class Post {
        public String id;
        public String userId;
        public String type;
        public String text;
        public String media;
        public String thumbnail;
        public String created;
        public int shares;
        final Reactions reactions = new Reactions();
        final List<Comment> comments = new ArrayList<>();
        /** Reports: each {reported_by, reported_for (the reasons, comma-separated), lang}. */
        public final List<Map<String, String>> reports = new ArrayList<>();
    }

    private final Backend backend;
    /** The posts, oldest first. */
    private final List<Post> posts = new ArrayList<>();
    private int nextPost = 1;
    private int nextComment = 1;
    private int nextReply = 1;
    /** How many times each user opened the new-post screen (addPostActivity), by user id. */
    private final Map<String, Integer> addPostVisits = new LinkedHashMap<>();

    private Wall(Backend backend) {
        this.backend = backend;
    }

    /** The wall of this backend. */
    public static Wall of(Backend backend) {
        return WALLS.get(backend);
    }

    static void register(final Backend backend) {
        final Wall wall = new Wall(backend);
        WALLS.put(backend, wall);
        wall.load();

        backend.on("postDisplay", form -> {
            synchronized (wall) {
                Map<String, Object> user = backend.users.get(trim(form.get("farmerid")));
                if (user == null) {
                    return Backend.reply(true, "message", "User not found", "output", new ArrayList<Object>());
                }
                putIfGiven(user, "registration_id", form.get("registration_id"));
                putIfGiven(user, "latitude", form.get("latitude"));
                putIfGiven(user, "longitude", form.get("longitude"));
                return wall.page(user, wall.newestFirst(null), form);
            }
        });

        // Posts whose text or poster's name holds the search text, newest first.
        backend.on("searchWall", form -> {
            synchronized (wall) {
                Map<String, Object> user = backend.users.get(trim(form.get("farmerid")));
                if (user == null) {
                    return Backend.reply(true, "message", "User not found", "output", new ArrayList<Object>());
                }
                List<Post> found = wall.newestFirst(trim(form.get("search")).toLowerCase(Locale.US));
                if (found.isEmpty()) {
                    return Backend.reply(true, "message", "Post not available", "output", new ArrayList<Object>());
                }
                return wall.page(user, found, form);
            }
        });

        backend.on("like", form -> {
            synchronized (wall) {
                String userId = trim(form.get("farmerid"));
                Post post = wall.post(form.get("post_id"));
                if (post == null || backend.users.get(userId) == null) {
                    return Backend.reply(true, "output", "Post not found");
                }
                String flag = "1".equals(trim(form.get("liked"))) ? "1" : "0";
                post.reactions.react(userId, flag);
                if (flag.equals(post.reactions.of(userId)) && !userId.equals(post.userId)) {
                    Accounts.addNotification(backend, post.userId, userId, flag.equals("1") ? "postlike" : "postdislike", null);
                }
                return Backend.reply(false, "output", post.reactions.of(userId).isEmpty() ? "Reaction removed"
                                : flag.equals("1") ? "Post liked" : "Post disliked",
                        "data", post.reactions.counts(), "num", number(form.get("num")), "hasliked", post.reactions.of(userId));
            }
        });

        // Who reacted to a post, with each one's friendship to the asking user.
        backend.on("getlikedetails", form -> {
            synchronized (wall) {
                Post post = wall.post(form.get("post_id"));
                if (post == null) {
                    return Backend.reply(true, "message", "Post not found", "farmer", new ArrayList<Object>());
                }
                String viewer = trim(form.get("id"));
                List<Map<String, Object>> farmers = new ArrayList<>();
                for (Map.Entry<String, String> reaction : post.reactions.byUser.entrySet()) {
                    Map<String, Object> user = wall.user(reaction.getKey());
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("farmer_id", reaction.getKey());
                    row.put("creator", "Farmer");
                    row.put("name", Accounts.str(user, "name"));
                    row.put("profilepic", wall.photo(user));
                    row.put("post_type", post.type);
                    row.put("like_status", reaction.getValue());
                    row.put("is_friend", wall.friendship(viewer, reaction.getKey()));
                    farmers.add(row);
                }
                return Backend.reply(false, "farmer", farmers);
            }
        });

        backend.on("comment", form -> {
            synchronized (wall) {
                String language = form.get("language");
                String userId = trim(form.get("farmerid"));
                Post post = wall.post(form.get("post_id"));
                if (post == null || backend.users.get(userId) == null) {
                    return Backend.reply(true, "output", say(language, "Post not found", "पोस्ट सापडली नाही"));
                }
                String text = trim(form.get("comment"));
                if (text.isEmpty()) {
                    return Backend.reply(true, "output", say(language, "Please enter comment", "कृपया कमेंट लिहा"));
                }
                Comment comment = new Comment();
                comment.id = String.valueOf(wall.nextComment++);
                comment.userId = userId;
                comment.text = text;
                comment.created = now();
                post.comments.add(comment);
                if (!userId.equals(post.userId)) {
                    Accounts.addNotification(backend, post.userId, userId, "comment", null);
                }
                return Backend.reply(false, "output", say(language, "Comment added", "कमेंट जोडली"),
                        "comment_count", String.valueOf(post.comments.size()));
            }
        });

        // A post's comments, oldest first, each with its replies.
        backend.on("fetchComments", form -> {
            synchronized (wall) {
                Post post = wall.post(form.get("post_id"));
                if (post == null || post.comments.isEmpty()) {
                    return Backend.reply(true, "message", "Comment not available", "output", new ArrayList<Object>());
                }
                List<Map<String, Object>> output = new ArrayList<>();
                for (Comment comment : post.comments) {
                    Map<String, Object> commenter = wall.user(comment.userId);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("name", Accounts.str(commenter, "name"));
                    row.put("commented_by", comment.userId);
                    row.put("creator", "Farmer");
                    row.put("comment", comment.text);
                    row.putAll(comment.reactions.counts());
                    row.put("photo", wall.photo(commenter));
                    row.put("post_id", post.id);
                    row.put("comment_id", comment.id);
                    List<Map<String, Object>> replier = new ArrayList<>();
                    for (Reply reply : comment.replies) {
                        Map<String, Object> replying = wall.user(reply.userId);
                        Map<String, Object> entry = new LinkedHashMap<>();
                        entry.put("name", Accounts.str(replying, "name"));
                        entry.put("reply", reply.text);
                        entry.putAll(reply.reactions.counts());
                        entry.put("photo", wall.photo(replying));
                        entry.put("post_id", post.id);
                        entry.put("comment_id", comment.id);
                        entry.put("reply_id", reply.id);
                        replier.add(entry);
                    }
                    row.put("replier", replier);
                    output.add(row);
                }
                return Backend.reply(false, "output", output);
            }
        });

        backend.on("reply", form -> {
            synchronized (wall) {
                String userId = trim(form.get("farmerid"));
                Post post = wall.post(form.get("post_id"));
                Comment comment = wall.comment(post, form.get("comment_id"));
                if (comment == null || backend.users.get(userId) == null) {
                    return Backend.reply(true, "output", "Comment not found");
                }
                String text = trim(form.get("reply"));
                if (text.isEmpty()) {
                    return Backend.reply(true, "output", "Please enter comment");
                }
                Reply reply = new Reply();
                reply.id = String.valueOf(wall.nextReply++);
                reply.userId = userId;
                reply.text = text;
                reply.created = now();
                comment.replies.add(reply);
                if (!userId.equals(comment.userId)) {
                    Accounts.addNotification(backend, comment.userId, userId, "reply", null);
                }
                return Backend.reply(false, "output", "Reply added", "comment_count", String.valueOf(post.comments.size()));
            }
        });

        backend.on("commentslike", form -> {
            synchronized (wall) {
                String userId = trim(form.get("farmer_id"));
                Comment comment = wall.comment(wall.post(form.get("post_id")), form.get("comment_id"));
                if (comment == null || backend.users.get(userId) == null) {
                    return Backend.reply(true, "message", "Comment not found");
                }
                String flag = "1".equals(trim(form.get("liked"))) ? "1" : "0";
                comment.reactions.react(userId, flag);
                if (flag.equals(comment.reactions.of(userId)) && !userId.equals(comment.userId)) {
                    Accounts.addNotification(backend, comment.userId, userId, flag.equals("1") ? "commentlike" : "commentdislike", null);
                }
                return Backend.reply(false, "position", number(form.get("position")), "data", comment.reactions.counts());
            }
        });

        backend.on("replylike", form -> {
            synchronized (wall) {
                String userId = trim(form.get("farmer_id"));
                Reply reply = wall.reply(wall.comment(wall.post(form.get("post_id")), form.get("comment_id")), form.get("reply_id"));
                if (reply == null || backend.users.get(userId) == null) {
                    return Backend.reply(true, "message", "Reply not found");
                }
                String flag = "1".equals(trim(form.get("like_flag"))) ? "1" : "0";
                reply.reactions.react(userId, flag);
                if (flag.equals(reply.reactions.of(userId)) && !userId.equals(reply.userId)) {
                    Accounts.addNotification(backend, reply.userId, userId, flag.equals("1") ? "replylike" : "replydislike", null);
                }
                return Backend.reply(false, "position", number(form.get("position")), "data", reply.reactions.counts());
            }
        });

        backend.on("postdetails", form -> {
            synchronized (wall) {
                Post post = wall.post(form.get("post_id"));
                if (post == null) {
                    return Backend.reply(true, "message", "Post not found");
                }
                String viewer = trim(form.get("farmer_id"));
                Map<String, Object> poster = wall.user(post.userId);
                Map<String, Object> likescount = post.reactions.counts();
                Map<String, Object> wallpost = new LinkedHashMap<>();
                wallpost.put("creator", "Farmer");
                wallpost.put("photo", wall.photo(poster));
                wallpost.put("posterid", post.userId);
                wallpost.put("post_id", post.id);
                wallpost.put("post_html", "");
                wallpost.put("name", Accounts.str(poster, "name"));
                wallpost.put("post_text", post.text);
                wallpost.put("likescount", likescount);
                wallpost.put("media", wall.url(post.media));
                wallpost.put("media_thumbnail", wall.url(post.thumbnail));
                wallpost.put("post_type", post.type);
                wallpost.put("commentcount", String.valueOf(post.comments.size()));
                wallpost.put("sharecount", String.valueOf(post.shares));
                wallpost.put("hasliked", post.reactions.of(viewer));
                return Backend.reply(false, "wallpost", wallpost);
            }
        });

        backend.on("postshare", form -> {
            synchronized (wall) {
                Post post = wall.post(form.get("post_id"));
                if (post == null || backend.users.get(trim(form.get("farmer_id"))) == null) {
                    return Backend.reply(true, "message", "Post not found");
                }
                post.shares++;
                return Backend.reply(false, "position", number(form.get("position")), "count", String.valueOf(post.shares));
            }
        });

        backend.on("addPostActivity", form -> {
            synchronized (wall) {
                String userId = trim(form.get("farmer_id"));
                if (backend.users.get(userId) == null) {
                    return Backend.reply(true, "message", "User not found");
                }
                Integer visits = wall.addPostVisits.get(userId);
                wall.addPostVisits.put(userId, visits == null ? 1 : visits + 1);
                return Backend.reply(false, "message", "Visit saved");
            }
        });

        // A new post: post_type, post_text and farmerid, with the picture or video as image_file.
        // The app also sends a media_thumbnail part; the backend names a video's thumbnail itself.
        backend.on("wall_post", form -> {
            synchronized (wall) {
                String userId = trim(form.get("farmerid"));
                if (backend.users.get(userId) == null) {
                    return Backend.reply(true, "output", "User not found");
                }
                String type = trim(form.get("post_type")).toLowerCase(Locale.US);
                String text = trim(form.get("post_text"));
                String file = wall.kept(form.get("image_file"));
                String problem = check(type, text, file != null);
                if (problem != null) {
                    return Backend.reply(true, "output", problem);
                }
                Post post = new Post();
                post.userId = userId;
                post.type = type;
                post.text = text;
                keepMedia(post, file);
                wall.add(post);
                return Backend.reply(false, "output", "Post uploaded successfully");
            }
        });

        // An own post, as the edit form shows it.
        backend.on("editView", form -> {
            synchronized (wall) {
                Post post = wall.post(form.get("postid"));
                if (post == null || !post.userId.equals(trim(form.get("farmer_id")))) {
                    return Backend.reply(true, "message", "Post not found");
                }
                Map<String, Object> wallpost = new LinkedHashMap<>();
                wallpost.put("post_type", post.type);
                wallpost.put("media", wall.url(post.media));
                wallpost.put("thumbnail", wall.url(post.thumbnail));
                wallpost.put("post_text", post.text);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("wallpost", wallpost);
                return Backend.reply(false, "result", result);
            }
        });

        // Saves an own post's text; a new picture or video (image_file) replaces its media.
        backend.on("updatepost", form -> {
            synchronized (wall) {
                Post post = wall.post(form.get("postid"));
                if (post == null || !post.userId.equals(trim(form.get("farmer_id")))) {
                    return Backend.reply(true, "output", "Post not found");
                }
                String type = trim(form.get("post_type")).toLowerCase(Locale.US);
                String text = trim(form.get("post_text"));
                String file = wall.kept(form.get("image_file"));
                String problem = check(type, text, file != null || type.equals(post.type) && !post.media.isEmpty());
                if (problem != null) {
                    return Backend.reply(true, "output", problem);
                }
                post.type = type;
                post.text = text;
                if (file != null) {
                    keepMedia(post, file);
                }
                return Backend.reply(false, "output", "Post updated successfully");
            }
        });

        backend.on("deletepost", form -> {
            synchronized (wall) {
                Post post = wall.post(form.get("postid"));
                if (post == null) {
                    return Backend.reply(true, "imageError", "Post not found");
                }
                wall.posts.remove(post);
                return Backend.reply(false, "imageError", "Post deleted successfully");
            }
        });

        // A report of another user's post, once per user, with at least one reason.
        backend.on("reportabuse", form -> {
            synchronized (wall) {
                String language = form.get("lang");
                String userId = trim(form.get("reported_by"));
                Post post = wall.post(form.get("post_id"));
                if (post == null || backend.users.get(userId) == null) {
                    return Backend.reply(true, "post_reported", say(language, "Post not found", "पोस्ट सापडली नाही"));
                }
                String reasons = trim(form.get("reported_for"));
                if (reasons.isEmpty()) {
                    return Backend.reply(true, "post_reported", say(language, "Select atleast one reason", "किमान एक कारण निवडा"));
                }
                if (userId.equals(post.userId)) {
                    return Backend.reply(true, "post_reported", say(language, "You cannot report your own post",
                            "तुम्ही तुमच्या स्वतःच्या पोस्टची तक्रार करू शकत नाही"));
                }
                for (Map<String, String> report : post.reports) {
                    if (userId.equals(report.get("reported_by"))) {
                        return Backend.reply(true, "post_reported", say(language, "You have already reported this post",
                                "तुम्ही या पोस्टची आधीच तक्रार केली आहे"));
                    }
                }
                Map<String, String> report = new LinkedHashMap<>();
                report.put("reported_by", userId);
                report.put("reported_for", reasons);
                report.put("lang", trim(language));
                post.reports.add(report);
                return Backend.reply(false, "post_reported", say(language, "Thank you. We will review this post.",
                        "धन्यवाद. आम्ही ही पोस्ट तपासू."));
            }
        });

        // Another user's profile: details, level, friendship with the viewer, the friends both
        // have, and the user's posts.
        backend.on("otherprofile", form -> {
            synchronized (wall) {
                String id = trim(form.get("id"));
                String viewer = trim(form.get("farmerid"));
                Map<String, Object> user = backend.users.get(id);
                if (user == null) {
                    return Backend.reply(true, "message", "Profile not found");
                }
                List<Map<String, Object>> common = new ArrayList<>();
                for (String friendId : wall.friends(id)) {
                    Map<String, Object> friend = backend.users.get(friendId);
                    if (friend != null && wall.friends(viewer).contains(friendId)) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("id", friendId);
                        row.put("name", Accounts.str(friend, "name"));
                        row.put("photo", wall.photo(friend));
                        common.add(row);
                    }
                }
                List<Map<String, Object>> posts = new ArrayList<>();
                for (Post post : wall.newestFirst(null)) {
                    if (post.userId.equals(id)) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("post_id", post.id);
                        row.put("posterid", post.userId);
                        row.put("name", Accounts.str(user, "name"));
                        row.put("post_date", displayTime(post.created));
                        row.put("photo", wall.photo(user));
                        row.put("creator", "Farmer");
                        row.put("ownpost", id.equals(viewer) ? "own" : "friend");
                        row.put("like", String.valueOf(post.reactions.count("1")));
                        row.put("hasliked", post.reactions.of(viewer));
                        row.put("comment", String.valueOf(post.comments.size()));
                        row.put("share", String.valueOf(post.shares));
                        row.put("post_text", post.text);
                        row.put("post_type", post.type);
                        row.put("post_media", wall.url(post.media));
                        row.put("media_thumbnail", wall.url(post.thumbnail));
                        posts.add(row);
                    }
                }
                return Backend.reply(false, "level", level(user), "name", Accounts.str(user, "name"),
                        "taluka", Accounts.str(user, "taluka"), "district", Accounts.str(user, "district"),
                        "crop", Accounts.str(user, "crop"), "photo", wall.photo(user),
                        "is_friend", wall.friendship(viewer, id), "common_friends", common, "wall", posts);
            }
        });

        // A friend request from sender_id to receiver_id; it waits for the receiver's answer.
        backend.on("sendfriendrequest", form -> {
            synchronized (wall) {
                String senderId = trim(form.get("sender_id"));
                String receiverId = trim(form.get("receiver_id"));
                Map<String, Object> receiver = backend.users.get(receiverId);
                if (backend.users.get(senderId) == null || receiver == null || senderId.equals(receiverId)) {
                    return Backend.reply(true, "msg", "User not found");
                }
                if (wall.friends(senderId).contains(receiverId)) {
                    return Backend.reply(true, "msg", "You are already friends");
                }
                if (wall.pending(senderId, receiverId)) {
                    return Backend.reply(true, "msg", "Friend request already sent");
                }
                if (wall.pending(receiverId, senderId)) {
                    return Backend.reply(true, "msg", Accounts.str(receiver, "name") + " has already sent you a friend request");
                }
                Profile.of(backend).addRequest(senderId, "far", receiverId, "far", "pending");
                Accounts.addNotification(backend, receiverId, senderId, "friend", null);
                return Backend.reply(false, "msg", "Friend request sent to " + Accounts.str(receiver, "name"));
            }
        });
    }

    /**
     * Adds a post as the user's newest, as if the user had written it; a picture or video (media,
     * may be null) is kept as an uploaded file under the file name.
     */
    public synchronized Post addPost(String userId, String type, String text, String fileName, byte[] media) {
        Post post = new Post();
        post.userId = userId;
        post.type = type;
        post.text = text;
        String file = null;
        if (media != null) {
            file = "wall-" + (backend.files.size() + 1) + "-" + fileName;
            backend.files.put(file, media);
        }
        keepMedia(post, file);
        add(post);
        return post;
    }

    /** The post with this id, or null. */
    public synchronized Post post(String id) {
        for (Post post : posts) {
            if (post.id.equals(trim(id))) {
                return post;
            }
        }
        return null;
    }

    /** The posts, newest first. */
    public synchronized List<Post> posts() {
        return newestFirst(null);
    }

    /** A profile's counts of the user's posts and of the likes, shares and comments on them. */
    synchronized Map<String, Object> counts(String userId) {
        int all = 0, likes = 0, shares = 0, comments = 0;
        for (Post post : posts) {
            if (post.userId.equals(userId)) {
                all++;
                likes += post.reactions.count("1");
                shares += post.shares;
                comments += post.comments.size();
            }
        }
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("all_post", String.valueOf(all));
        counts.put("likes", String.valueOf(likes));
        counts.put("shares", String.valueOf(shares));
        counts.put("comments", String.valueOf(comments));
        return counts;
    }

    /** How many times the user opened the new-post screen. */
    public synchronized int addPostVisits(String userId) {
        Integer visits = addPostVisits.get(userId);
        return visits == null ? 0 : visits;
    }

    private void add(Post post) {
        post.id = String.valueOf(nextPost++);
        post.created = now();
        posts.add(post);
    }

    /** Why a post of this type and text, with or without a media file, cannot be saved; null when it can. */
    private static String check(String type, String text, boolean hasMedia) {
        if (!type.equals("text") && !type.equals("image") && !type.equals("video")) {
            return "Unknown post type";
        }
        if (type.equals("text") ? text.isEmpty() : !hasMedia) {
            return type.equals("text") ? "Please write something" : "Please choose a photo or a video";
        }
        return null;
    }

    /** Makes the kept file (a name in Backend.files) the post's media; a video gets a thumbnail picture. */
    private static void keepMedia(Post post, String file) {
        post.media = file == null || post.type.equals("text") ? "" : file;
        post.thumbnail = post.type.equals("video") && !post.media.isEmpty() ? "thumbnails/" + post.media + ".png" : "";
    }

    /** The name of the uploaded file at this address (a file part's value), or null when there is none or it is empty. */
    private String kept(String address) {
        String path = trim(address);
        int at = path.indexOf(Backend.PICTURES);
        String name = at < 0 ? "" : path.substring(at + Backend.PICTURES.length());
        byte[] bytes = backend.files.get(name);
        return bytes == null || bytes.length == 0 ? null : name;
    }

    /** One page (limit, offset) of the posts as wall rows, with the user's counts. */
    private Map<String, Object> page(Map<String, Object> user, List<Post> found, Map<String, String> form) {
        String viewer = (String) user.get("id");
        int limit = Math.max(0, number(form.get("limit")));
        int offset = Math.max(0, number(form.get("offset")));
        List<Map<String, Object>> output = new ArrayList<>();
        for (int i = offset; i < found.size() && i < offset + limit; i++) {
            Post post = found.get(i);
            Map<String, Object> poster = user(post.userId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("post_id", post.id);
            row.put("posterid", post.userId);
            row.put("name", Accounts.str(poster, "name"));
            row.put("date", displayTime(post.created));
            row.put("photo", photo(poster));
            row.put("creator", "Farmer");
            row.put("level", level(poster));
            row.put("ownpost", post.userId.equals(viewer) ? "own" : "friend");
            row.put("likecount", post.reactions.counts());
            row.put("commentcount", post.comments.size());
            row.put("text", post.text);
            row.put("sharecount", String.valueOf(post.shares));
            row.put("type", post.type);
            row.put("media", url(post.media));
            row.put("media_thumbnail", url(post.thumbnail));
            row.put("hasliked", post.reactions.of(viewer));
            output.add(row);
        }
        return Backend.reply(false, "output", output, "rewards", Accounts.untoldRewards(user),
                "notification", String.valueOf(((List<?>) user.get("notifications")).size()),
                "requests", String.valueOf(requestsTo(viewer)));
    }

    /** The posts newest first; with a search text, only those whose text or poster's name holds it. */
    private List<Post> newestFirst(String search) {
        List<Post> list = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            Post post = posts.get(i);
            if (search == null || post.text.toLowerCase(Locale.US).contains(search)
                    || Accounts.str(user(post.userId), "name").toLowerCase(Locale.US).contains(search)) {
                list.add(post);
            }
        }
        return list;
    }

    private Comment comment(Post post, String id) {
        if (post != null) {
            for (Comment comment : post.comments) {
                if (comment.id.equals(trim(id))) {
                    return comment;
                }
            }
        }
        return null;
    }

    private Reply reply(Comment comment, String id) {
        if (comment != null) {
            for (Reply reply : comment.replies) {
                if (reply.id.equals(trim(id))) {
                    return reply;
                }
            }
        }
        return null;
    }

    /** "Friends", "Pending" (a request waits either way) or "No"; "No" for the user themself. */
    private String friendship(String viewerId, String otherId) {
        if (viewerId.equals(otherId) || backend.users.get(viewerId) == null || backend.users.get(otherId) == null) {
            return "No";
        }
        if (friends(viewerId).contains(otherId)) {
            return "Friends";
        }
        return pending(viewerId, otherId) || pending(otherId, viewerId) ? "Pending" : "No";
    }

    /** The ids of the farmer's friends: the farmers with whom a request was accepted. */
    private List<String> friends(String farmerId) {
        List<String> friends = new ArrayList<>();
        synchronized (Profile.of(backend).requests) {
            for (Map<String, Object> request : Profile.of(backend).requests) {
                if ("accepted".equals(request.get("status")) && "far".equals(request.get("sender_type"))
                        && "far".equals(request.get("receiver_type"))) {
                    if (farmerId.equals(request.get("sender_id"))) {
                        friends.add((String) request.get("receiver_id"));
                    } else if (farmerId.equals(request.get("receiver_id"))) {
                        friends.add((String) request.get("sender_id"));
                    }
                }
            }
        }
        return friends;
    }

    /** Whether a friend request from the one farmer to the other waits. */
    private boolean pending(String senderId, String receiverId) {
        synchronized (Profile.of(backend).requests) {
            for (Map<String, Object> request : Profile.of(backend).requests) {
                if ("pending".equals(request.get("status")) && senderId.equals(request.get("sender_id"))
                        && "far".equals(request.get("sender_type")) && receiverId.equals(request.get("receiver_id"))
                        && "far".equals(request.get("receiver_type"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** How many network requests wait for the user's answer. */
    private int requestsTo(String userId) {
        int count = 0;
        synchronized (Profile.of(backend).requests) {
            for (Map<String, Object> request : Profile.of(backend).requests) {
                if ("pending".equals(request.get("status")) && userId.equals(request.get("receiver_id"))
                        && "far".equals(request.get("receiver_type"))) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The user with this id, or an empty map when there is none. */
    private Map<String, Object> user(String id) {
        Map<String, Object> user = backend.users.get(id);
        return user == null ? new LinkedHashMap<String, Object>() : user;
    }

    /** The address of the user's profile picture, "" for none. */
    private String photo(Map<String, Object> user) {
        return backend.picture(Accounts.str(user, "profilepic"));
    }

    /** The address of a media picture or file, "" for none. */
    private String url(String path) {
        return backend.picture(path);
    }

    private static Map<String, Object> level(Map<String, Object> user) {
        Map<String, Object> level = new LinkedHashMap<>();
        level.put("current_level", Accounts.str(user, "level"));
        return level;
    }

    /** Reads the seed's posts. */
    private void load() {
        if (!backend.seed.has("wall_posts")) {
            return;
        }
        for (JsonElement element : backend.seed.getAsJsonArray("wall_posts")) {
            JsonObject object = element.getAsJsonObject();
            Post post = new Post();
            post.id = object.get("id").getAsString();
            post.userId = object.get("farmer_id").getAsString();
            post.type = object.get("type").getAsString();
            post.text = object.get("text").getAsString();
            post.media = object.has("media") ? object.get("media").getAsString() : "";
            post.thumbnail = object.has("thumbnail") ? object.get("thumbnail").getAsString() : "";
            post.created = object.get("created").getAsString();
            post.shares = object.has("shares") ? object.get("shares").getAsInt() : 0;
            readReactions(object, post.reactions);
            if (object.has("comments")) {
                for (JsonElement c : object.getAsJsonArray("comments")) {
                    JsonObject commentObject = c.getAsJsonObject();
                    Comment comment = new Comment();
                    comment.id = String.valueOf(nextComment++);
                    comment.userId = commentObject.get("farmer_id").getAsString();
                    comment.text = commentObject.get("comment").getAsString();
                    comment.created = post.created;
                    readReactions(commentObject, comment.reactions);
                    if (commentObject.has("replies")) {
                        for (JsonElement r : commentObject.getAsJsonArray("replies")) {
                            JsonObject replyObject = r.getAsJsonObject();
                            Reply reply = new Reply();
                            reply.id = String.valueOf(nextReply++);
                            reply.userId = replyObject.get("farmer_id").getAsString();
                            reply.text = replyObject.get("reply").getAsString();
                            reply.created = post.created;
                            readReactions(replyObject, reply.reactions);
                            comment.replies.add(reply);
                        }
                    }
                    post.comments.add(comment);
                }
            }
            posts.add(post);
            nextPost = Math.max(nextPost, Integer.parseInt(post.id) + 1);
        }
    }

    /** "likes" and "dislikes": lists of user ids. */
    private static void readReactions(JsonObject object, Reactions reactions) {
        for (String[] kind : new String[][]{{"likes", "1"}, {"dislikes", "0"}}) {
            if (object.has(kind[0])) {
                JsonArray ids = object.getAsJsonArray(kind[0]);
                for (JsonElement id : ids) {
                    reactions.byUser.put(id.getAsString(), kind[1]);
                }
            }
        }
    }

    private static String now() {
        return new SimpleDateFormat(TIME, Locale.US).format(new Date());
    }

    /** "2019-01-14 07:05:00" → "14 Jan 2019, 07:05 AM". */
    private static String displayTime(String created) {
        try {
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(new SimpleDateFormat(TIME, Locale.US).parse(created));
        } catch (ParseException e) {
            return created;
        }
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(trim(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void putIfGiven(Map<String, Object> user, String key, String value) {
        if (value != null && !value.trim().isEmpty()) {
            user.put(key, value.trim());
        }
    }

    private static String say(String language, String english, String marathi) {
        return "Marathi".equalsIgnoreCase(language) ? marathi : english;
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }
}
