// Part of the stand-in for the app's backend (AppConstant.MAIN_URL, see Backend): its start-up,
// login, registration, home, settings and notification endpoints.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Start-up, login, registration, home, settings and notification endpoints.
 *
 * A user (Backend.users, by id) is a map of String values under the keys id, mobile, name, email,
 * gender, birthdate, state, country, district, taluka, village, pincode, latitude, longitude,
 * address, land_size, land_unit, crop, profilepic, registration_source, socialid, registration_id,
 * googleadd, language, macAddress, enabled, promo_code (the user's own code), referred_by (the
 * promo code given at signup), referrer_id / referrer_type / share_type / channel (who brought the
 * user, from the campaign data), app_version, signup_reward (set once the reward was given),
 * untold_rewards (the points earned from the seed's "referral_reward" when another user registers
 * with the user's promo code, until a reply's "rewards" tells of them) and
 * created ("yyyy-MM-dd HH:mm:ss"); plus "notifications", a list of {from, status, text, created}
 * (see {@link #addNotification}), and "opened_notifications", the ids of the push notifications the
 * user opened. A user's profile is complete once name, district, taluka and village are set.
 */
public final class Accounts {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private Accounts() {
    }

    static void register(final Backend backend) {
        loadUsers(backend);

        // Codes sent by sendOTP and not used yet, by mobile number.
        final Map<String, String> otps = Collections.synchronizedMap(new HashMap<String, String>());
        final SecureRandom random = new SecureRandom();

        backend.on("sendOTP", form -> {
            String mobile = trim(form.get("mobile"));
            if (!mobile.matches("[0-9]{10}")) {
                return Backend.reply(true, "message", "Please enter valid mobile number!");
            }
            String otp = String.format(Locale.US, "%04d", random.nextInt(10000));
            otps.put(mobile, otp);
            backend.outbox.add(new String[]{mobile, otp + " is your login OTP. Do not share it with anyone."});
            return Backend.reply(false, "message", "OTP sent to " + mobile);
        });

        backend.on("sendSMSRegiter", form -> {
            String language = form.get("language");
            String mobile = trim(form.get("mobile"));
            if (!mobile.matches("[0-9]{10}")) {
                return Backend.reply(true, "message", say(language, "Please enter valid mobile number!",
                        "कृपया योग्य मोबाईल नंबर टाका!"));
            }
            String expected = otps.get(mobile);
            if (expected == null) {
                return Backend.reply(true, "message", say(language, "Please request an OTP first",
                        "कृपया आधी OTP मागवा"));
            }
            if (!expected.equals(trim(form.get("OTP")))) {
                return Backend.reply(true, "message", say(language, "Invalid OTP", "OTP चुकीचा आहे"));
            }
            otps.remove(mobile);

            Map<String, Object> user = findByMobile(backend, mobile);
            if (user == null) {
                user = newUser(backend, mobile);
            }
            putIfGiven(user, "registration_id", form.get("registration_id"));
            // Without a location fix the app sends an empty position, which keeps the stored one.
            if (!trim(form.get("latitude")).isEmpty() && !trim(form.get("longitude")).isEmpty()) {
                putIfGiven(user, "latitude", form.get("latitude"));
                putIfGiven(user, "longitude", form.get("longitude"));
            }
            putIfGiven(user, "address", form.get("address"));
            putIfGiven(user, "language", language);
            putIfGiven(user, "macAddress", form.get("macAddress"));

            boolean complete = isComplete(user);
            return Backend.reply(false,
                    "message", complete ? say(language, "Login successful", "लॉगिन यशस्वी झाले")
                            : say(language, "Please complete your profile", "कृपया तुमची माहिती भरा"),
                    "id", user.get("id"),
                    "type", complete ? "update" : "new",
                    "name", str(user, "name"),
                    "mobile", str(user, "mobile"),
                    "email", str(user, "email"),
                    "profilepic", str(user, "profilepic"),
                    "pincode", str(user, "pincode"),
                    "district", str(user, "district"),
                    "taluka", str(user, "taluka"),
                    "region", str(user, "district"),
                    "village", str(user, "village"),
                    "promo_code", str(user, "promo_code"));
        });

        backend.on("districtname", form -> {
            List<Map<String, Object>> region = new ArrayList<>();
            for (JsonElement element : array(backend, "districts")) {
                JsonObject district = element.getAsJsonObject();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("regionid", district.get("id").getAsString());
                row.put("regionname", district.get("name").getAsString());
                region.add(row);
            }
            return Backend.reply(false, "region", region);
        });

        backend.on("fetchTaluka", form -> {
            JsonObject district = find(array(backend, "districts"), "id", trim(form.get("district_id")));
            if (district == null) {
                return Backend.reply(true, "message", "District not found", "address", new ArrayList<Object>());
            }
            List<Map<String, Object>> address = new ArrayList<>();
            for (JsonElement taluka : district.getAsJsonArray("talukas")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("talukaname", taluka.getAsString());
                address.add(row);
            }
            return Backend.reply(false, "address", address);
        });

        // District and taluka of a pincode (seed "pincodes"), for the registration form.
        backend.on("pincodedata", form -> {
            JsonObject pincode = find(array(backend, "pincodes"), "pincode", trim(form.get("pincode")));
            if (pincode == null) {
                return Backend.reply(true, "message", say(form.get("language"), "No data available", "माहिती उपलब्ध नाही"));
            }
            Map<String, Object> output = new LinkedHashMap<>();
            output.put("district_name", pincode.get("district").getAsString());
            output.put("taluka_name", pincode.get("taluka").getAsString());
            return Backend.reply(false, "output", output);
        });

        // A promo code is valid when it is a user's own code.
        backend.on("verifypromo", form -> {
            String language = form.get("language");
            String promo = trim(form.get("promo_code"));
            if (promo.isEmpty() || findBy(backend, "promo_code", promo) == null) {
                return Backend.reply(true, "message", say(language, "Invalid promo code", "प्रोमोकोड चुकीचा आहे"));
            }
            return Backend.reply(false, "promo_code", promo, "message", say(language, "Promo code applied", "प्रोमोकोड लागू झाला"));
        });

        backend.on("signup", form -> {
            String language = form.get("language");
            String mobile = trim(form.get("mobile"));
            if (!mobile.matches("[0-9]{10}")) {
                return Backend.reply(true, "message", say(language, "Please enter valid mobile number!",
                        "कृपया योग्य मोबाईल नंबर टाका!"));
            }
            if (trim(form.get("name")).isEmpty() || trim(form.get("region")).isEmpty()
                    || trim(form.get("taluka")).isEmpty() || trim(form.get("village")).isEmpty()) {
                return Backend.reply(true, "message", say(language, "Enter the all Credentials", "सगळी माहिती भरा"));
            }
            Map<String, Object> user = findByMobile(backend, mobile);
            String promo = trim(form.get("referred_by"));
            Map<String, Object> promoOwner = null;
            if (!promo.isEmpty()) {
                promoOwner = findBy(backend, "promo_code", promo);
                if (promoOwner == null || promoOwner == user) {
                    return Backend.reply(true, "message", say(language, "Invalid promo code", "प्रोमोकोड चुकीचा आहे"));
                }
            }
            if (user == null) {
                user = newUser(backend, mobile);
            }
            boolean wasComplete = isComplete(user);

            user.put("name", trim(form.get("name")));
            user.put("district", trim(form.get("region")));
            user.put("taluka", trim(form.get("taluka")));
            user.put("village", trim(form.get("village")));
            String[][] fields = {{"state", "state"}, {"country", "country"}, {"email", "email"},
                    {"latitude", "latitude"}, {"longitude", "longitude"}, {"enabled", "enabled"},
                    {"land_size", "land_size"}, {"crop", "crop"}, {"birthdate", "birthdate"},
                    {"land_unit", "land_unit"}, {"registration_source", "registration_source"},
                    {"profilepic", "profilepic"}, {"socialid", "socialid"},
                    {"app_registration_id", "registration_id"}, {"googleadd", "googleadd"},
                    {"language", "language"}, {"pincode", "pincode"}, {"macAddress", "macAddress"}};
            for (String[] field : fields) {
                putIfGiven(user, field[1], form.get(field[0]));
            }
            if (promoOwner != null && str(user, "referred_by").isEmpty()) {
                user.put("referred_by", promo);
                String points = backend.seed.get("referral_reward").getAsString();
                Shop.earn(backend, promoOwner, points, "Referral");
                synchronized (promoOwner) {
                    String untold = str(promoOwner, "untold_rewards");
                    promoOwner.put("untold_rewards", String.valueOf((untold.isEmpty() ? 0 : Integer.parseInt(untold)) + Integer.parseInt(points)));
                }
            }
            // Who brought the user: the campaign link first, otherwise the owner of the promo code.
            setReferrer(backend, user, form.get("userID"), form.get("userType"), form.get("sendType"), form.get("channel"));
            if (promoOwner != null) {
                setReferrer(backend, user, (String) promoOwner.get("id"), "farmer", null, null);
            }

            // The sign-up reward is given once, when the profile is first completed.
            String rewards = "";
            if (!wasComplete && str(user, "signup_reward").isEmpty()) {
                rewards = backend.seed.has("signup_reward") ? backend.seed.get("signup_reward").getAsString() : "";
                user.put("signup_reward", rewards);
            }

            String source = str(user, "registration_source");
            Map<String, Object> userID = new LinkedHashMap<>();
            userID.put("id", user.get("id"));
            userID.put("type", "update");
            userID.put("name", str(user, "name"));
            userID.put("mobile", str(user, "mobile"));
            userID.put("email", str(user, "email"));
            userID.put("gender", str(user, "gender"));
            userID.put("birthdate", str(user, "birthdate"));
            userID.put("pincode", str(user, "pincode"));
            userID.put("region", str(user, "district"));
            userID.put("taluka", str(user, "taluka"));
            userID.put("profilepic", str(user, "profilepic"));
            userID.put("registration_source", source);
            userID.put("socialid", str(user, "socialid"));
            userID.put("app_registration_id", str(user, "registration_id"));
            userID.put("googleadd", str(user, "googleadd"));
            userID.put("facebook", source.equalsIgnoreCase("facebook"));
            userID.put("google", source.equalsIgnoreCase("google"));
            userID.put("rewards", rewards);
            userID.put("promo_code", str(user, "promo_code"));
            return Backend.reply(false,
                    "message", wasComplete ? say(language, "Profile updated successfully", "प्रोफाइल अपडेट झाले")
                            : say(language, "Registration successful", "नोंदणी यशस्वी झाली"),
                    "userID", userID);
        });

        backend.on("checkFarmerAppersion", form -> {
            int version;
            try {
                version = Integer.parseInt(trim(form.get("version")));
            } catch (NumberFormatException e) {
                return Backend.reply(true, "update", false, "msg", "Invalid version");
            }
            Map<String, Object> user = backend.users.get(trim(form.get("farmer_id")));
            if (user != null) {
                user.put("app_version", String.valueOf(version));
            }
            JsonObject appVersion = backend.seed.getAsJsonObject("app_version");
            int minimum = appVersion.get("min_version_code").getAsInt();
            boolean update = version < minimum;
            return Backend.reply(false, "update", update, "msg", update
                    ? "Version " + appVersion.get("latest_version_name").getAsString() + " is available"
                    : "App is up to date");
        });

        // Campaign attributions reported by the app, in order: {farmer_id, userid, userType, shareType, channel}.
        final List<Map<String, String>> campaigns = Collections.synchronizedList(new ArrayList<Map<String, String>>());
        backend.on("campaign_source", form -> {
            String referrerId = trim(form.get("userid"));
            if (referrerId.isEmpty()) {
                return Backend.reply(true, "msg", "Referrer missing");
            }
            if (backend.users.get(referrerId) == null && find(array(backend, "dealers"), "id", referrerId) == null) {
                return Backend.reply(true, "msg", "Unknown referrer");
            }
            Map<String, String> campaign = new LinkedHashMap<>();
            for (String key : new String[]{"farmer_id", "userid", "userType", "shareType", "channel"}) {
                campaign.put(key, form.get(key));
            }
            campaigns.add(campaign);
            Map<String, Object> user = backend.users.get(trim(form.get("farmer_id")));
            if (user != null) {
                setReferrer(backend, user, referrerId, form.get("userType"), form.get("shareType"), form.get("channel"));
            }
            return Backend.reply(false, "msg", "Campaign source saved");
        });

        // The logo of the seller (dealer) who brought the user; for a dealer's own id, its logo.
        backend.on("seller_logo", form -> {
            String id = trim(form.get("seller_id"));
            Map<String, Object> user = backend.users.get(id);
            if (user != null) {
                JsonObject dealer = referringDealer(backend, user);
                return Backend.reply(false, "seller_logo", dealer == null ? "" : backend.picture(dealer.get("logo").getAsString()));
            }
            JsonObject dealer = find(array(backend, "dealers"), "id", id);
            if (dealer != null) {
                return Backend.reply(false, "seller_logo", backend.picture(dealer.get("logo").getAsString()));
            }
            return Backend.reply(true, "seller_logo", "", "message", "Seller not found");
        });

        backend.on("updateRegistrationId", form -> {
            String language = form.get("language");
            Map<String, Object> user = backend.users.get(trim(form.get("id")));
            if (user == null) {
                return Backend.reply(true, "msg", say(language, "User not found", "वापरकर्ता सापडला नाही"));
            }
            String registrationId = trim(form.get("registration_id"));
            if (registrationId.isEmpty()) {
                return Backend.reply(true, "msg", say(language, "Device is not registered for notifications",
                        "डिव्हाइस नोटिफिकेशनसाठी नोंदणीकृत नाही"));
            }
            user.put("registration_id", registrationId);
            putIfGiven(user, "language", language);
            return Backend.reply(false, "msg", say(language, "Notifications are turned on", "नोटिफिकेशन सुरू केले आहेत"));
        });

        backend.on("notification", form -> {
            Map<String, Object> user = backend.users.get(trim(form.get("id")));
            if (user == null) {
                return Backend.reply(true, "message", "User not found", "notification", new ArrayList<Object>());
            }
            List<Map<String, Object>> stored = notifications(user);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (stored) {
                for (Map<String, Object> entry : stored) {
                    Map<String, Object> from = backend.users.get(String.valueOf(entry.get("from")));
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("profilepic", from == null ? "" : backend.picture(str(from, "profilepic")));
                    row.put("text", entry.get("text"));
                    row.put("time", displayTime(String.valueOf(entry.get("created"))));
                    row.put("status", entry.get("status"));
                    list.add(row);
                }
            }
            // Newest first: entries are added in time order.
            Collections.reverse(list);
            if (list.isEmpty()) {
                return Backend.reply(true, "message", "No notifications", "notification", list);
            }
            return Backend.reply(false, "notification", list);
        });

        backend.on("updateFarmerNotificationLogStatus", form -> {
            Map<String, Object> user = backend.users.get(trim(form.get("farmer_id")));
            if (user == null) {
                return Backend.reply(true, "message", "User not found");
            }
            String id = trim(form.get("notification_id"));
            if (find(array(backend, "push_notifications"), "id", id) == null) {
                return Backend.reply(true, "message", "Notification not found");
            }
            List<String> opened = stringList(user, "opened_notifications");
            if (!opened.contains(id)) {
                opened.add(id);
            }
            return Backend.reply(false, "message", "Notification status updated");
        });

        // The target of a push notification, found by its title (and body when several share it).
        // On an error the reply has no "message": the app's model reads "message" as an object.
        backend.on("getNotificationDetails", form -> {
            String title = trim(form.get("notification_title"));
            String body = trim(form.get("notification_body"));
            JsonObject match = null;
            for (JsonElement element : array(backend, "push_notifications")) {
                JsonObject push = element.getAsJsonObject();
                if (push.get("title").getAsString().equals(title)) {
                    if (match == null || push.get("body").getAsString().equals(body)) {
                        match = push;
                    }
                }
            }
            if (match == null) {
                return Backend.reply(true, "msg", "Notification not found");
            }
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("id", match.get("id").getAsString());
            message.put("activity", match.get("activity").getAsString());
            message.put("value_code", match.get("value_code").getAsString());
            return Backend.reply(false, "message", message);
        });
    }

    /**
     * Adds a notification to a user's list (shown newest first by the notification endpoint).
     * status is one the app knows: postlike, postdislike, commentlike, commentdislike, replylike,
     * replydislike, comment, reply, friend, friendaccept. A null text is written from the sender's
     * name and the status.
     */
    public static void addNotification(Backend backend, String toUserId, String fromUserId, String status, String text) {
        Map<String, Object> user = backend.users.get(toUserId);
        if (user == null) {
            return;
        }
        if (text == null) {
            Map<String, Object> from = backend.users.get(fromUserId);
            String name = from == null || str(from, "name").isEmpty() ? "Someone" : str(from, "name");
            Map<String, String> verbs = new HashMap<>();
            verbs.put("postlike", "liked your post");
            verbs.put("postdislike", "disliked your post");
            verbs.put("commentlike", "liked your comment");
            verbs.put("commentdislike", "disliked your comment");
            verbs.put("replylike", "liked your reply");
            verbs.put("replydislike", "disliked your reply");
            verbs.put("comment", "commented on your post");
            verbs.put("reply", "replied to your comment");
            verbs.put("friend", "sent you a friend request");
            verbs.put("friendaccept", "accepted your friend request");
            text = name + " " + (verbs.containsKey(status) ? verbs.get(status) : status);
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("from", fromUserId);
        entry.put("status", status);
        entry.put("text", text);
        entry.put("created", new SimpleDateFormat(TIME, Locale.US).format(new Date()));
        notifications(user).add(entry);
    }

    /** The user with this mobile number, or null. */
    public static Map<String, Object> findByMobile(Backend backend, String mobile) {
        return findBy(backend, "mobile", mobile);
    }

    /** Whether the user has filled in the registration form: name, district, taluka and village. */
    public static boolean isComplete(Map<String, Object> user) {
        return !str(user, "name").isEmpty() && !str(user, "district").isEmpty()
                && !str(user, "taluka").isEmpty() && !str(user, "village").isEmpty();
    }

    /** A user's string value, "" when absent. */
    public static String str(Map<String, Object> user, String key) {
        Object value = user.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static Map<String, Object> findBy(Backend backend, String key, String value) {
        synchronized (backend.users) {
            for (Map<String, Object> user : backend.users.values()) {
                if (value.equalsIgnoreCase(str(user, key))) {
                    return user;
                }
            }
        }
        return null;
    }

    /** A user who has only given a mobile number: an id, an own promo code and empty lists. */
    private static Map<String, Object> newUser(Backend backend, String mobile) {
        String id = String.valueOf(backend.nextId.getAndIncrement());
        Map<String, Object> user = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
        user.put("id", id);
        user.put("mobile", mobile);
        user.put("promo_code", String.format(Locale.US, "SK%04d", Integer.parseInt(id)));
        user.put("created", new SimpleDateFormat(TIME, Locale.US).format(new Date()));
        user.put("notifications", Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
        user.put("opened_notifications", Collections.synchronizedList(new ArrayList<String>()));
        backend.users.put(id, user);
        return user;
    }

    /** Puts the seed users into Backend.users and moves nextId past their ids. */
    private static void loadUsers(Backend backend) {
        Gson gson = new Gson();
        int next = backend.nextId.get();
        for (JsonElement element : array(backend, "users")) {
            Map<String, Object> user = Collections.synchronizedMap(
                    gson.<LinkedHashMap<String, Object>>fromJson(element, new TypeToken<LinkedHashMap<String, Object>>() {
                    }.getType()));
            List<Map<String, Object>> notifications = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
            JsonArray seeded = element.getAsJsonObject().getAsJsonArray("notifications");
            if (seeded != null) {
                for (JsonElement entry : seeded) {
                    notifications.add(gson.<LinkedHashMap<String, Object>>fromJson(entry,
                            new TypeToken<LinkedHashMap<String, Object>>() {
                            }.getType()));
                }
            }
            user.put("notifications", notifications);
            user.put("opened_notifications", Collections.synchronizedList(new ArrayList<String>()));
            String id = (String) user.get("id");
            backend.users.put(id, user);
            next = Math.max(next, Integer.parseInt(id) + 1);
        }
        backend.nextId.set(next);
    }

    /**
     * Records who brought the user, once: a dealer when the type is not a farmer's and a dealer has
     * that id, otherwise a user with that id. Unknown ids and the user's own id are ignored.
     */
    private static void setReferrer(Backend backend, Map<String, Object> user, String referrerId, String type,
                                    String shareType, String channel) {
        referrerId = trim(referrerId);
        if (referrerId.isEmpty() || !str(user, "referrer_id").isEmpty() || referrerId.equals(user.get("id"))) {
            return;
        }
        boolean farmerType = type != null && type.toLowerCase(Locale.US).startsWith("far");
        String referrerType;
        if (!farmerType && find(array(backend, "dealers"), "id", referrerId) != null) {
            referrerType = "dealer";
        } else if (backend.users.get(referrerId) != null) {
            referrerType = "farmer";
        } else {
            return;
        }
        user.put("referrer_id", referrerId);
        user.put("referrer_type", referrerType);
        putIfGiven(user, "share_type", shareType);
        putIfGiven(user, "channel", channel);
    }

    private static JsonObject referringDealer(Backend backend, Map<String, Object> user) {
        if (!"dealer".equals(str(user, "referrer_type"))) {
            return null;
        }
        return find(array(backend, "dealers"), "id", str(user, "referrer_id"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> notifications(Map<String, Object> user) {
        return (List<Map<String, Object>>) user.get("notifications");
    }

    @SuppressWarnings("unchecked")
    private static List<String> stringList(Map<String, Object> user, String key) {
        return (List<String>) user.get(key);
    }

    private static JsonArray array(Backend backend, String key) {
        return backend.seed.has(key) ? backend.seed.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** "2019-01-14 07:05:00" → "14 Jan 2019, 07:05 AM". */
    private static String displayTime(String created) {
        try {
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US)
                    .format(new SimpleDateFormat(TIME, Locale.US).parse(created));
        } catch (ParseException e) {
            return created;
        }
    }

    /**
     * The reward points the user earned and was not told of yet (untold_rewards), for a reply's
     * "rewards": "" when none; once told they are not told again.
     */
    public static String untoldRewards(Map<String, Object> user) {
        if (user == null) {
            return "";
        }
        synchronized (user) {
            Object points = user.remove("untold_rewards");
            return points == null ? "" : points.toString();
        }
    }

    private static void putIfGiven(Map<String, Object> user, String key, String value) {
        if (value != null) {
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
