// Stand-in for the dating service's PHP webservices (retrofit/ApiInterface at APIClient.BASE_URL) and its image host: keeps accounts, profiles, photos, likes, matches, blocks and notifications in memory.
package webservices;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebservicesServer {

    private static final String OK = "success", SUCESS = "sucess", FAIL = "failure";

    // JSON keys of the modal/ classes
    private static final String PROFILE = " gender age DOB education background religiousBeliefs bio maritalStatus height heightCM"
            + " profession regliousYou ethnicity caste politics nationality vitalImage";
    private static final String DISCOVER = "userId name deviceId isLiked isDeclined is_userBlock is_userMe is_private is_likedByOther" + PROFILE;
    private static final String VIEWED_ME = "userId viewerId name deviceId isLiked isPrivate isUserBlock is_userMe is_likedByOther" + PROFILE;
    private static final String DECLINED_FRM = "userId receiverId name deviceId isLiked isPrivate isUserBlock is_userMe is_likedByOther" + PROFILE;
    private static final String ILIKED = "userId name isPrivate isUserBlock is_userMe" + PROFILE;
    private static final String MATCHES = "userId senderId name deviceId isUserBlock is_userMe" + PROFILE;
    private static final String LIKE_ME = "userId name deviceId isLiked isPrivate isUserBlock is_userMe" + PROFILE;
    private static final String BLOCK_USER_LIST = "blokeeId name is_private vitalImage";
    private static final String NOTIFICATION_LIST = "notificationId senderUserId name deviceId notificationType notificationTitle vitalImage";
    private static final String USER_PROFILE = "name is_private myVital religionBackground myVirtues lifeStyle interestedIn gender DOB education"
            + " background religiousBeliefs bio maritalStatus height heightCM profession regliousYou ethnicity caste politics nationality"
            + " smoking marijuana drugs drink eatHalal vitalImage";
    private static final String LOGIN_DATA = "userId name email myVital religionBackground myVirtues lifeStyle vitalImage";

    // Fields each path needs; "@" marks a field that names an existing user.
    private static final Map<String, String> REQUIRED = new HashMap<>();

    static {
        String[] spec = {
                "Registration/userRegistration", "name email password",
                "Registration/userLogin", "email password",
                "Registration/userLoginfb", "email",
                "Registration/userLogout", "@userId",
                "Registration/userForgotPassword", "userEmail",
                "Registration/userResetPassword", "userEmail userOTP userPassword",
                "Registration/userChangePassword", "@userId userOldPassword userNewpassword",
                "UserProfile/insertMyVital", "@userId",
                "UserProfile/accountSettingsImage", "@userId",
                "UserProfile/accountSettings", "@userId",
                "UserProfile/insertReligion", "@userId",
                "UserProfile/insertLifeStyle", "@userId",
                "UserProfile/insertVirtues", "@userId",
                "UserProfile/fetchUserProfile", "@userId",
                "UserProfile/deleteImage", "@userId imageId",
                "UserProfile/homeUsersFilter", "@Userid",
                "Match/homePageUsers", "@Userid",
                "Match/fetchLikedMe", "@Userid",
                "Match/fecthedViewedMe", "@Userid",
                "Match/fetchIliked", "@Userid",
                "Match/fetchDeclined", "@Userid",
                "Match/userMatches", "@Userid",
                "Match/doLike", "@loginUserid @optUserId",
                "Match/doDeclined", "@loginUserid @optUserId",
                "Match/doView", "@loginUserid @optUserId",
                "Notification/notificatonListing", "@Userid",
                "Notification/notificatonDelete", "notification_id",
                "Activity/fetchBlockUserList", "@userId",
                "Activity/contactSupport", "@userId subject comment",
                "Activity/userUnBlock", "@unBlock_to @unBlock_by",
                "Activity/reportUser", "@reportBy @reportTo reportText",
                "Activity/userBlock", "@block_by @block_to",
                "Activity/unmatch_feedback", "@by_user_id @to_user_id",
        };
        for (int i = 0; i < spec.length; i += 2) REQUIRED.put(spec[i], spec[i + 1]);
    }

    private static class User {
        final String id;
        final Map<String, String> f = new HashMap<>();
        final List<String> photos = new ArrayList<>();
        String profilePhoto = "";

        User(String id) {
            this.id = id;
        }
    }

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    // "<from>><to>" -> time; insertion order is the order of events
    private final Map<String, String> likes = new LinkedHashMap<>(), declines = new LinkedHashMap<>(),
            views = new LinkedHashMap<>(), blocks = new LinkedHashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final List<Map<String, String>> notifications = new ArrayList<>(), reports = new ArrayList<>(),
            feedback = new ArrayList<>(), support = new ArrayList<>();
    private int userSeq, photoSeq, notificationSeq;
    private volatile boolean unavailable;

    private WebservicesServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static WebservicesServer start(int port) {
        try {
            return new WebservicesServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
    }

    public static void main(String[] args) {
        WebservicesServer server = start(Integer.parseInt(args[0]));
        System.out.println("webservices stand-in on http://127.0.0.1:" + server.port() + "/webservices/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** While on, every request gets 503 Service Unavailable, as from a failing server. */
    public void unavailable(boolean on) {
        unavailable = on;
    }

    public synchronized void reset() {
        unavailable = false;
        users.clear();
        files.clear();
        likes.clear();
        declines.clear();
        views.clear();
        blocks.clear();
        otps.clear();
        notifications.clear();
        reports.clear();
        feedback.clear();
        support.clear();
        userSeq = photoSeq = notificationSeq = 0;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            synchronized (this) {
                if (unavailable) {
                    code = 503;
                    type = "text/plain";
                    out = "Service Unavailable".getBytes(StandardCharsets.UTF_8);
                } else if (ex.getRequestMethod().equals("GET") && files.containsKey(path.substring(1))) {
                    type = "image/jpeg";
                    out = files.get(path.substring(1));
                } else if (ex.getRequestMethod().equals("POST") && path.startsWith("/webservices/")
                        && REQUIRED.containsKey(path.substring(13))) {
                    Map<String, String> p = new HashMap<>();
                    List<byte[]> uploads = new ArrayList<>();
                    parse(ex, p, uploads);
                    out = gson.toJson(dispatch(path.substring(13), p, uploads)).getBytes(StandardCharsets.UTF_8);
                } else {
                    code = 404;
                    type = "text/plain";
                    out = "Not found".getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            type = "text/plain";
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // Reads an application/x-www-form-urlencoded or multipart/form-data body into fields and uploaded files.
    private static void parse(HttpExchange ex, Map<String, String> p, List<byte[]> uploads) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try (InputStream in = ex.getRequestBody()) {
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String raw = new String(body.toByteArray(), StandardCharsets.ISO_8859_1);
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            for (String part : raw.split(Pattern.quote("--" + boundary.group(1)))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) continue;
                String head = part.substring(0, end);
                String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (head.contains("filename=")) {
                    uploads.add(content.getBytes(StandardCharsets.ISO_8859_1));
                } else if (name.find()) {
                    p.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else if (!raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private Map<String, Object> dispatch(String path, Map<String, String> p, List<byte[]> uploads) {
        for (String field : REQUIRED.get(path).split(" ")) {
            String name = field.replace("@", "");
            if (p.getOrDefault(name, "").trim().isEmpty()) return answer(FAIL, name.trim() + " is required", null);
            if (field.startsWith("@") && !users.containsKey(p.get(name))) return answer(FAIL, "User not found", null);
        }
        User me = users.get(p.getOrDefault("userId", p.getOrDefault("Userid", p.get("loginUserid"))));
        String email = p.getOrDefault("email", p.getOrDefault("userEmail", "")).trim();
        User byEmail = null;
        for (User u : users.values()) if (u.f.get("email").equalsIgnoreCase(email)) byEmail = u;
        switch (path) {
            case "Registration/userRegistration":
                if (byEmail != null) return answer(FAIL, "Email already registered", null);
                me = newUser(p, "name email phone password deviceType signupAddress loginType");
                me.f.put("deviceId", p.getOrDefault("userDeviceId", ""));
                return answer(OK, "Registered successfully", json(me, me, LOGIN_DATA));
            case "Registration/userLogin":
                if (byEmail == null) return answer(FAIL, "User not found", null);
                if (!p.get("password").equals(byEmail.f.get("password"))) return answer(FAIL, "Wrong password", null);
                put(byEmail, p, "deviceId deviceType loginType");
                return answer(OK, "Login successfully", json(byEmail, byEmail, LOGIN_DATA));
            case "Registration/userLoginfb":
                if (byEmail == null) byEmail = newUser(p, "email name loginType");
                put(byEmail, p, "deviceId deviceType loginType");
                return answer(OK, "Login successfully", json(byEmail, byEmail, LOGIN_DATA));
            case "Registration/userLogout":
                me.f.put("deviceId", "");
                return answer(OK, "Logout successfully", null);
            case "Registration/userForgotPassword":
                if (byEmail == null) return answer(FAIL, "No account with this email", null);
                String otp = String.valueOf(1000 + random.nextInt(9000));
                otps.put(byEmail.id, otp);
                return answer(OK, "Your one-time code is " + otp, null);
            case "Registration/userResetPassword":
                if (byEmail == null) return answer(FAIL, "No account with this email", null);
                if (!p.get("userOTP").trim().equals(otps.get(byEmail.id))) return answer(FAIL, "Wrong code", null);
                otps.remove(byEmail.id);
                byEmail.f.put("password", p.get("userPassword"));
                return answer(OK, "Password reset successfully", null);
            case "Registration/userChangePassword":
                if (!p.get("userOldPassword").equals(me.f.get("password"))) return answer(FAIL, "Old password is wrong", null);
                me.f.put("password", p.get("userNewpassword"));
                return answer(OK, "Password changed successfully", null);
            case "UserProfile/insertMyVital":
                put(me, p, "bio gender interestedIn maritalStatus height DOB heightCM");
                step(me, p, "MyVital", "myVital");
                save(me, uploads);
                return answer(OK, "My Vitals saved successfully", null);
            case "UserProfile/insertReligion":
                put(me, p, "religiousBeliefs background nationality ethnicity caste");
                if (!p.getOrDefault("religiouis", "").isEmpty()) me.f.put("regliousYou", p.get("religiouis"));
                step(me, p, "ReligionBackground", "religionBackground");
                return answer(OK, "Religion and Background saved successfully", null);
            case "UserProfile/insertVirtues":
                put(me, p, "education profession politics");
                step(me, p, "MyVirtues", "myVirtues");
                return answer(OK, "My Virtues saved successfully", null);
            case "UserProfile/insertLifeStyle":
                put(me, p, "smoking marijuana drugs drink eatHalal");
                step(me, p, "LifeStyle", "lifeStyle");
                return answer(OK, "Lifestyle saved successfully", null);
            case "UserProfile/accountSettingsImage":
                save(me, uploads);
                return answer(OK, "Images uploaded successfully", photos(me));
            case "UserProfile/deleteImage": {
                String name = photo(me, p.get("imageId"));
                if (name == null) return answer(FAIL, "Image not found", null);
                me.photos.remove(name);
                files.remove(name);
                if (name.equals(me.profilePhoto)) me.profilePhoto = me.photos.isEmpty() ? "" : me.photos.get(0);
                String profile = photo(me, p.getOrDefault("setProfileImageId", ""));
                if (profile != null) me.profilePhoto = profile;
                return answer(OK, "Image deleted successfully", photos(me));
            }
            case "UserProfile/accountSettings": {
                put(me, p, "name is_private");
                String profile = photo(me, p.getOrDefault("image_id", ""));
                if (profile != null) me.profilePhoto = profile;
                return answer(OK, "Account settings saved successfully", Collections.singletonList(json(me, me, USER_PROFILE)));
            }
            case "UserProfile/fetchUserProfile":
                return answer(OK, "User profile", Collections.singletonList(json(me, me, USER_PROFILE)));
            case "Match/homePageUsers":
                return answer(SUCESS, "Users", discover(me, null));
            case "UserProfile/homeUsersFilter":
                for (String k : "startAge endAge".split(" "))
                    if (!p.getOrDefault(k, "").trim().matches("\\d*")) return answer(FAIL, "Age must be a number", null);
                return answer(SUCESS, "Users", discover(me, p));
            case "Match/fetchLikedMe": {
                List<Object> list = new ArrayList<>();
                for (User u : from(likes, me))
                    if (!blocked(me, u) && !likes.containsKey(key(me, u)) && !declines.containsKey(key(me, u))) list.add(json(u, me, LIKE_ME));
                return answer(SUCESS, "Liked me", list);
            }
            case "Match/fecthedViewedMe":
                return answer(SUCESS, "Viewed me", list(from(views, me), me, VIEWED_ME));
            case "Match/fetchIliked":
                return answer(SUCESS, "I liked", list(to(likes, me), me, ILIKED));
            case "Match/fetchDeclined":
                return answer(SUCESS, "Declined", list(to(declines, me), me, DECLINED_FRM));
            case "Match/userMatches": {
                List<Object> list = new ArrayList<>();
                for (User u : to(likes, me)) if (likes.containsKey(key(u, me))) list.add(json(u, me, MATCHES));
                return answer(SUCESS, "Matches", list);
            }
            case "Match/doLike": {
                User other = users.get(p.get("optUserId"));
                if (other == me) return answer(FAIL, "You cannot like yourself", null);
                put(me, p, "deviceType");
                if (!p.getOrDefault("userDeviceId", "").isEmpty()) me.f.put("deviceId", p.get("userDeviceId"));
                declines.remove(key(me, other));
                if (likes.containsKey(key(me, other))) return answer(OK, "Already liked", null);
                likes.put(key(me, other), time(p.get("requestAt")));
                if (likes.containsKey(key(other, me))) {
                    notify(me, other, "MatchFound", "You and " + me.f.get("name") + " like each other");
                    notify(other, me, "MatchFound", "You and " + other.f.get("name") + " like each other");
                    return answer(OK, "It's a match", null);
                }
                notify(me, other, "likedUser", me.f.get("name") + " liked you");
                return answer(OK, "Liked successfully", null);
            }
            case "Match/doDeclined": {
                User other = users.get(p.get("optUserId"));
                likes.remove(key(me, other));
                declines.remove(key(me, other));
                declines.put(key(me, other), time(p.get("requestAt")));
                return answer(OK, "Declined successfully", null);
            }
            case "Match/doView": {
                User other = users.get(p.get("optUserId"));
                if (other == me) return answer(OK, "Own profile", null);
                views.remove(key(me, other));
                views.put(key(me, other), time(p.get("requestAt")));
                notify(me, other, "viewdUser", me.f.get("name") + " viewed your profile");
                return answer(OK, "Viewed successfully", null);
            }
            case "Notification/notificatonListing": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> n : notifications) {
                    if (!n.get("to").equals(me.id)) continue;
                    Map<String, Object> item = json(users.get(n.get("from")), me, NOTIFICATION_LIST);
                    for (String k : "notificationId notificationType notificationTitle".split(" ")) item.put(k, n.get(k));
                    list.add(0, item);
                }
                return answer(OK, "Notifications", list);
            }
            case "Notification/notificatonDelete":
                if (!notifications.removeIf(n -> n.get("notificationId").equals(p.get("notification_id").trim())))
                    return answer(FAIL, "Notification not found", null);
                return answer(OK, "Notification deleted successfully", null);
            case "Activity/fetchBlockUserList":
                return answer(OK, "Blocked users", list(to(blocks, me), me, BLOCK_USER_LIST));
            case "Activity/userBlock": {
                User by = users.get(p.get("block_by")), other = users.get(p.get("block_to"));
                blocks.put(key(by, other), time(p.get("blockAt")));
                reports.add(record(p, "block_by block_to blockAt main_reason unmatch"));
                if ("1".equals(p.get("unmatch"))) unmatch(by, other);
                return answer(OK, "User blocked successfully", null);
            }
            case "Activity/userUnBlock":
                if (blocks.remove(key(users.get(p.get("unBlock_by")), users.get(p.get("unBlock_to")))) == null)
                    return answer(FAIL, "User is not blocked", null);
                return answer(OK, "User unblocked successfully", null);
            case "Activity/reportUser":
                reports.add(record(p, "reportBy reportTo reportText reportAt unmatch"));
                if ("1".equals(p.get("unmatch"))) unmatch(users.get(p.get("reportBy")), users.get(p.get("reportTo")));
                return answer(OK, "User reported successfully", null);
            case "Activity/unmatch_feedback":
                feedback.add(record(p, "by_user_id to_user_id main_reason unmatch"));
                if ("1".equals(p.get("unmatch"))) unmatch(users.get(p.get("by_user_id")), users.get(p.get("to_user_id")));
                return answer(OK, "Feedback sent successfully", null);
            case "Activity/contactSupport":
                support.add(record(p, "userId subject comment"));
                return answer(OK, "Message sent successfully", null);
            default:
                throw new IllegalStateException(path);
        }
    }

    private static Map<String, Object> answer(String status, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        if (data != null) m.put("data", data);
        return m;
    }

    private User newUser(Map<String, String> p, String fields) {
        User u = new User(String.valueOf(++userSeq));
        users.put(u.id, u);
        for (String k : "email name password".split(" ")) u.f.put(k, "");
        for (String k : "is_private myVital religionBackground myVirtues lifeStyle".split(" ")) u.f.put(k, "0");
        put(u, p, fields);
        u.f.put("email", u.f.get("email").trim());
        return u;
    }

    // Copies the named fields that the request gives with a value (forms send "" for fields they do not edit).
    private static void put(User u, Map<String, String> p, String fields) {
        for (String k : fields.split(" ")) if (!p.getOrDefault(k, "").isEmpty()) u.f.put(k, p.get(k));
    }

    private static void step(User u, Map<String, String> p, String field, String flag) {
        u.f.put(flag, p.getOrDefault(field, "").isEmpty() ? "1" : p.get(field));
    }

    private void save(User u, List<byte[]> uploads) {
        for (byte[] image : uploads) {
            String name = "uploads/" + ++photoSeq + ".jpg";
            files.put(name, image);
            u.photos.add(name);
            if (u.profilePhoto.isEmpty()) u.profilePhoto = name;
        }
    }

    // A photo of the user named by its name ("uploads/3.jpg") or its number ("3").
    private static String photo(User u, String id) {
        for (String name : u.photos) if (name.equals(id.trim()) || name.equals("uploads/" + id.trim() + ".jpg")) return name;
        return null;
    }

    private static List<Object> photos(User u) {
        List<Object> list = new ArrayList<>();
        for (String name : u.photos) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("vitalImageId", name.replaceAll("\\D", ""));
            m.put("vitalImageName", name);
            m.put("isSetonProfile", name.equals(u.profilePhoto) ? "1" : "0");
            list.add(m);
        }
        return list;
    }

    private static String key(User from, User to) {
        return from.id + ">" + to.id;
    }

    private boolean blocked(User a, User b) {
        return blocks.containsKey(key(a, b)) || blocks.containsKey(key(b, a));
    }

    // The users that `me` reached in the relation (liked, declined, blocked), oldest first.
    private List<User> to(Map<String, String> relation, User me) {
        List<User> list = new ArrayList<>();
        for (String k : relation.keySet()) if (k.startsWith(me.id + ">")) list.add(users.get(k.substring(k.indexOf('>') + 1)));
        return list;
    }

    // The users that reached `me` in the relation (liked me, viewed me), oldest first.
    private List<User> from(Map<String, String> relation, User me) {
        List<User> list = new ArrayList<>();
        for (String k : relation.keySet()) if (k.endsWith(">" + me.id)) list.add(users.get(k.substring(0, k.indexOf('>'))));
        return list;
    }

    private List<Object> list(List<User> list, User me, String keys) {
        List<Object> out = new ArrayList<>();
        for (User u : list) out.add(json(u, me, keys));
        return out;
    }

    private Map<String, Object> json(User u, User me, String keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys.split(" ")) {
            switch (k) {
                case "userId": case "viewerId": case "receiverId": case "senderId": case "blokeeId": case "senderUserId":
                    m.put(k, u.id);
                    break;
                case "age":
                    m.put(k, age(u.f.getOrDefault("DOB", "")));
                    break;
                case "isLiked":
                    m.put(k, String.valueOf(likes.containsKey(key(me, u))));
                    break;
                case "isDeclined":
                    m.put(k, String.valueOf(declines.containsKey(key(me, u))));
                    break;
                case "is_likedByOther":
                    m.put(k, String.valueOf(likes.containsKey(key(u, me))));
                    break;
                case "is_userBlock": case "isUserBlock":
                    m.put(k, blocked(me, u) ? "1" : "0");
                    break;
                case "is_userMe":
                    m.put(k, u == me ? "1" : "0");
                    break;
                case "isPrivate": case "is_private":
                    m.put(k, u.f.get("is_private"));
                    break;
                case "vitalImage":
                    m.put(k, photos(u));
                    break;
                default:
                    m.put(k, u.f.getOrDefault(k, ""));
            }
        }
        return m;
    }

    // Other users not blocked, not declined and not liked by `me`; with a filter, only those meeting its criteria.
    private List<Object> discover(User me, Map<String, String> filter) {
        List<Object> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u == me || blocked(me, u) || declines.containsKey(key(me, u)) || likes.containsKey(key(me, u))) continue;
            if (filter == null || meets(u, filter)) list.add(json(u, me, DISCOVER));
        }
        return list;
    }

    private static boolean meets(User u, Map<String, String> filter) {
        String age = age(u.f.getOrDefault("DOB", ""));
        String start = filter.getOrDefault("startAge", "").trim(), end = filter.getOrDefault("endAge", "").trim();
        if (!start.isEmpty() && (age.isEmpty() || Integer.parseInt(age) < Integer.parseInt(start))) return false;
        if (!end.isEmpty() && (age.isEmpty() || Integer.parseInt(age) > Integer.parseInt(end))) return false;
        StringBuilder interested = new StringBuilder();
        for (String g : filter.getOrDefault("interestedIn", "").split(",")) interested.append(gender(g)).append(',');
        if (!oneOf(interested.toString(), gender(u.f.getOrDefault("gender", "")))) return false;
        for (String k : "maritalStatus religiousBeliefs ethnicity caste background education politics nationality".split(" ")) {
            if (!oneOf(filter.get(k), u.f.getOrDefault(k, ""))) return false;
        }
        return true;
    }

    // Whether a filter value (one or more, comma separated; empty or "Any" for all) admits the user's value.
    private static boolean oneOf(String wanted, String value) {
        if (wanted == null || wanted.replace(",", "").trim().isEmpty()) return true;
        for (String w : wanted.split(",")) {
            if (w.trim().equalsIgnoreCase(value.trim()) || w.trim().matches("(?i)any|all|both")) return true;
        }
        return false;
    }

    // "Man", "Men", "Male" -> "man"; "Woman", "Women", "Female" -> "woman"
    private static String gender(String g) {
        String s = g.trim().toLowerCase();
        return s.startsWith("m") ? "man" : s.startsWith("w") || s.startsWith("f") ? "woman" : s;
    }

    // Age in years from a DOB written "yyyy-M-d", "yyyy/M/d" or "d-M-yyyy"; "" if it cannot be read.
    private static String age(String dob) {
        String[] d = dob.trim().split("[-/.]");
        try {
            boolean yearFirst = d[0].length() == 4;
            LocalDate born = LocalDate.of(Integer.parseInt(d[yearFirst ? 0 : 2]), Integer.parseInt(d[1]), Integer.parseInt(d[yearFirst ? 2 : 0]));
            return String.valueOf(Period.between(born, LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String time(String requestAt) {
        return requestAt == null || requestAt.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) : requestAt;
    }

    private void notify(User from, User to, String type, String title) {
        Map<String, String> n = new HashMap<>();
        n.put("notificationId", String.valueOf(++notificationSeq));
        n.put("from", from.id);
        n.put("to", to.id);
        n.put("notificationType", type);
        n.put("notificationTitle", title);
        notifications.add(n);
    }

    // Ends a match: both likes go, and the one who unmatched declines the other.
    private void unmatch(User by, User other) {
        likes.remove(key(by, other));
        likes.remove(key(other, by));
        declines.put(key(by, other), time(null));
    }

    private static Map<String, String> record(Map<String, String> p, String fields) {
        Map<String, String> r = new LinkedHashMap<>();
        for (String k : fields.split(" ")) r.put(k, p.getOrDefault(k, ""));
        return r;
    }
}
