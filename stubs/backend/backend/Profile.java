// Part of the stand-in for the app's backend (AppConstant.MAIN_URL, see Backend): its profile and
// network endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Profile and network endpoints: the user's details, farm details and photos, crops, dealers near
 * the user and connections, invitations, the Krishidoot application, feedback forms, contact
 * messages, friends and network requests.
 *
 * Besides the user keys of Accounts, a user may hold pancard, level ("blue", "orange", "gold"),
 * total_earned, total_redeemed (numbers as strings) and farm_photos, a list of {id, image}; a
 * picture that is not an address is a name the backend serves
 * (Backend.picture). Seed keys read here: "dealers" (id, name, shopname, mobile, district, taluka,
 * logo, latitude, longitude), "crops" (id, name, marathi), "feedback_forms" (form_id, form_title,
 * created_by, points, submitted_by: user ids) and "network_requests", the requests between users
 * and dealers as {sender_id, sender_type, receiver_id, receiver_type, status}: a type is "far" for a
 * farmer (a user) or "dealer", a status "pending", "accepted" or "rejected". Two farmers with an
 * accepted request are friends; a farmer and a dealer with one are connected.
 */
public final class Profile {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Map<Backend, Profile> PROFILES = Collections.synchronizedMap(new WeakHashMap<Backend, Profile>());

    private final Backend backend;
    /** Network requests, in the order made; see the class comment. Each also has an id and created. */
    public final List<Map<String, Object>> requests = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** Dealers the users asked to have added (requestNewDealer): {destamart_id, dealer_name, shopname, mobile}. */
    public final List<Map<String, String>> newDealers = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Krishidoot applications: {farmer_id, name, mobile}. */
    public final List<Map<String, String>> krishidoot = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Contact-us messages: {id, feedback}. */
    public final List<Map<String, String>> messages = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Calls to dealers the app reported (call_registry): {farmerid, dealer_id, order_id, action_type}. */
    public final List<Map<String, String>> calls = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Shares the app reported (shareClickCount): {user_id, media_type, user_type}. */
    public final List<Map<String, String>> shares = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Ids of the users who opened the invite-farmers screen (addPeopleActivity), once per opening. */
    public final List<String> addPeopleVisits = Collections.synchronizedList(new ArrayList<String>());

    private Profile(Backend backend) {
        this.backend = backend;
    }

    /** The profile state of a running backend. */
    public static Profile of(Backend backend) {
        return PROFILES.get(backend);
    }

    static void register(final Backend b) {
        final Profile p = new Profile(b);
        PROFILES.put(b, p);
        for (JsonElement element : p.array("network_requests")) {
            JsonObject seeded = element.getAsJsonObject();
            p.addRequest(seeded.get("sender_id").getAsString(), seeded.get("sender_type").getAsString(),
                    seeded.get("receiver_id").getAsString(), seeded.get("receiver_type").getAsString(),
                    seeded.get("status").getAsString());
        }

        // ---- the user's own profile ----

        b.on("getuserdetails", form -> {
            Map<String, Object> user = b.users.get(trim(form.get("id")));
            if (user == null) {
                return Backend.reply(true, "message", "User not found");
            }
            List<Map<String, Object>> photos = new ArrayList<>();
            for (Map<String, Object> photo : farmPhotos(user)) {
                photos.add(row("image", p.picture(photo.get("image"))));
            }
            List<Map<String, Object>> friends = new ArrayList<>();
            for (Map<String, Object> friend : p.friends(str(user, "id"))) {
                friends.add(row("id", str(friend, "id"), "name", str(friend, "name"), "photo", p.picture(friend.get("profilepic"))));
            }
            return Backend.reply(false,
                    "level", row("current_level", or(str(user, "level"), "blue")),
                    "homelocation", str(user, "latitude").isEmpty() ? "0" : "1",
                    "mypost", Wall.of(b).counts(str(user, "id")),
                    "farm_photo", photos,
                    "friends", row("friend", friends),
                    "profilepic", p.picture(user.get("profilepic")),
                    "name", str(user, "name"),
                    "birthdate", str(user, "birthdate"),
                    "pancard", str(user, "pancard"),
                    "mobile", str(user, "mobile"),
                    "total_earned", or(str(user, "total_earned"), "0"),
                    "total_redeemed", or(str(user, "total_redeemed"), "0"),
                    "state", str(user, "state"),
                    "region", str(user, "district"),
                    "taluka", str(user, "taluka"),
                    "village", str(user, "village"),
                    "crop", str(user, "crop"));
        });

        b.on("profileupload", form -> {
            Map<String, Object> user = b.users.get(trim(form.get("databaseid")));
            String image = trim(form.get("image_file"));
            if (user == null || image.isEmpty()) {
                return Backend.reply(true, "imageError", user == null ? "User not found" : "Please choose a photo");
            }
            user.put("profilepic", image);
            return Backend.reply(false, "imageError", "Profile photo updated", "imageurl", image, "full", image);
        });

        b.on("editPersonalDetails", form -> {
            Map<String, Object> user = b.users.get(trim(form.get("farmer_id")));
            if (user == null) {
                return Backend.reply(true, "message", null);
            }
            return Backend.reply(false, "message", row("name", str(user, "name"), "DOB", str(user, "birthdate"),
                    "pancard", str(user, "pancard"), "mobile", str(user, "mobile")));
        });

        b.on("updatePersonalDetails", form -> {
            String language = form.get("language");
            Map<String, Object> user = b.users.get(trim(form.get("farmer_id")));
            String name = trim(form.get("name"));
            String mobile = trim(form.get("mobile"));
            if (user == null) {
                return Backend.reply(true, "message", userNotFound(language));
            }
            if (name.isEmpty()) {
                return Backend.reply(true, "message", say(language, "Please enter your name", "कृपया तुमचे नाव टाका"));
            }
            if (!mobile.matches("[0-9]{10}")) {
                return Backend.reply(true, "message", invalidMobile(language));
            }
            Map<String, Object> owner = Accounts.findByMobile(b, mobile);
            if (owner != null && owner != user) {
                return Backend.reply(true, "message", say(language, "This mobile number is already registered",
                        "हा मोबाईल नंबर आधीच नोंदणीकृत आहे"));
            }
            user.put("name", name);
            user.put("mobile", mobile);
            user.put("pancard", trim(form.get("pancard")).toUpperCase(Locale.US));
            user.put("birthdate", trim(form.get("DOB")));
            return Backend.reply(false, "message", say(language, "Personal details updated", "वैयक्तिक माहिती अपडेट झाली"));
        });

        // ---- the farm ----

        b.on("croplist", form -> {
            List<Map<String, Object>> crops = new ArrayList<>();
            for (JsonElement element : p.array("crops")) {
                JsonObject crop = element.getAsJsonObject();
                crops.add(row("id", crop.get("id").getAsString(), "name", crop.get("name").getAsString(),
                        "marathi", crop.get("marathi").getAsString()));
            }
            return Backend.reply(crops.isEmpty(), "crop", crops);
        });

        b.on("editFarmDetails", form -> {
            Map<String, Object> user = b.users.get(trim(form.get("farmer_id")));
            if (user == null) {
                return Backend.reply(true, "message", null);
            }
            List<Map<String, Object>> images = new ArrayList<>();
            for (Map<String, Object> photo : farmPhotos(user)) {
                images.add(row("image", p.picture(photo.get("image"))));
            }
            return Backend.reply(false, "message", row("crop", str(user, "crop"), "images", images));
        });

        // The app sends 0.0 for a location it does not know; that keeps the stored one.
        b.on("updateFarmDetails", form -> {
            String language = form.get("language");
            Map<String, Object> user = b.users.get(trim(form.get("farmer_id")));
            String crop = trim(form.get("crop"));
            if (user == null) {
                return Backend.reply(true, "message", userNotFound(language));
            }
            if (crop.isEmpty()) {
                return Backend.reply(true, "message", say(language, "Please enter the crop you grow", "कृपया तुमचे पीक टाका"));
            }
            double latitude = number(form.get("latitude"));
            double longitude = number(form.get("longitude"));
            if (latitude != 0 || longitude != 0) {
                user.put("latitude", String.valueOf(latitude));
                user.put("longitude", String.valueOf(longitude));
            }
            user.put("crop", crop);
            return Backend.reply(false, "message", say(language, "Farm details updated", "शेतीविषयक माहिती अपडेट झाली"));
        });

        b.on("updateFarmPhotos", form -> {
            String language = form.get("language");
            Map<String, Object> user = b.users.get(trim(form.get("farmer_id")));
            String image = trim(form.get("farm_pic"));
            if (user == null || image.isEmpty()) {
                return Backend.reply(true, "message", say(language, "Photo not uploaded", "फोटो अपलोड झाला नाही"));
            }
            List<Map<String, Object>> photos = farmPhotos(user);
            synchronized (photos) {
                int next = 1;
                for (Map<String, Object> photo : photos) {
                    next = Math.max(next, Integer.parseInt(str(photo, "id")) + 1);
                }
                photos.add(row("id", String.valueOf(next), "image", image));
            }
            return Backend.reply(false, "message", say(language, "Farm photo uploaded", "शेताचा फोटो अपलोड झाला"));
        });

        b.on("getFarmerPhotos", form -> {
            Map<String, Object> user = b.users.get(trim(form.get("farmer_id")));
            List<Map<String, Object>> images = new ArrayList<>();
            if (user != null) {
                for (Map<String, Object> photo : farmPhotos(user)) {
                    images.add(row("image", p.picture(photo.get("image")), "farm_photo_id", str(photo, "id")));
                }
            }
            return Backend.reply(images.isEmpty(), "images", images);
        });

        b.on("FarmerPhotoDelete", form -> {
            Map<String, Object> user = b.users.get(trim(form.get("farmer_id")));
            if (user != null) {
                List<Map<String, Object>> photos = farmPhotos(user);
                synchronized (photos) {
                    for (Map<String, Object> photo : photos) {
                        if (str(photo, "id").equals(trim(form.get("farm_photo_id")))) {
                            photos.remove(photo);
                            return Backend.reply(false, "message", "Photo deleted");
                        }
                    }
                }
            }
            return Backend.reply(true, "message", "Photo not found");
        });

        // ---- dealers ----

        // Dealers the farmer is not connected with, nearest first (by id without a location).
        b.on("getDealersNearMe", form -> {
            Map<String, Object> user = b.users.get(trim(form.get("farmer_id")));
            if (user == null) {
                return Backend.reply(true, "message", "User not found", "dealer", new ArrayList<Object>());
            }
            final String farmerId = str(user, "id");
            List<Map<String, Object>> dealers = new ArrayList<>();
            for (JsonElement element : p.array("dealers")) {
                JsonObject dealer = element.getAsJsonObject();
                Map<String, Object> request = p.request(farmerId, "far", dealer.get("id").getAsString(), "dealer");
                if (request != null && "accepted".equals(request.get("status"))) {
                    continue;
                }
                dealers.add(row("dealer_id", dealer.get("id").getAsString(), "dealer_name", dealer.get("name").getAsString(),
                        "shopname", dealer.get("shopname").getAsString(), "address", address(dealer),
                        "distance", p.distance(user, dealer),
                        "image_url", or(dealer.get("logo").getAsString(), "No Image Selected"),
                        "is_checked", request != null && "pending".equals(request.get("status"))));
            }
            Collections.sort(dealers, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    if (a.get("distance") == null || b.get("distance") == null) {
                        return 0;
                    }
                    return Double.compare(Double.parseDouble((String) a.get("distance")), Double.parseDouble((String) b.get("distance")));
                }
            });
            List<Map<String, Object>> page = page(dealers, form);
            if (page.isEmpty()) {
                return Backend.reply(true, "message", "Dealers not available", "dealer", page);
            }
            return Backend.reply(false, "dealer", page);
        });

        b.on("requestDealer", form -> {
            String language = form.get("language");
            Map<String, Object> user = b.users.get(trim(form.get("farmer_id")));
            JsonObject dealer = p.dealer(trim(form.get("dealer_id")));
            if (user == null || dealer == null) {
                return Backend.reply(true, "message", say(language, "Dealer not found", "डीलर सापडला नाही"));
            }
            Map<String, Object> request = p.request(str(user, "id"), "far", dealer.get("id").getAsString(), "dealer");
            if (request != null && !"rejected".equals(request.get("status"))) {
                return Backend.reply(true, "message", "accepted".equals(request.get("status"))
                        ? say(language, "You are already connected with this dealer", "तुम्ही या डीलरशी आधीच जोडलेले आहात")
                        : say(language, "Request already sent", "विनंती आधीच पाठवली आहे"));
            }
            p.requests.remove(request);
            p.addRequest(str(user, "id"), "far", dealer.get("id").getAsString(), "dealer", "pending");
            return Backend.reply(false, "message", say(language, "Request sent to " + dealer.get("shopname").getAsString(),
                    dealer.get("shopname").getAsString() + " यांना विनंती पाठवली आहे"));
        });

        b.on("requestNewDealer", form -> {
            String language = form.get("language");
            String shopname = trim(form.get("shopname"));
            String mobile = trim(form.get("mobile"));
            if (b.users.get(trim(form.get("destamart_id"))) == null) {
                return Backend.reply(true, "message", userNotFound(language));
            }
            if (shopname.isEmpty()) {
                return Backend.reply(true, "message", say(language, "Enter Shop Name", "दुकानाचे नाव टाका"));
            }
            if (!mobile.matches("[0-9]{10}")) {
                return Backend.reply(true, "message", invalidMobile(language));
            }
            for (JsonElement element : p.array("dealers")) {
                if (element.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                    return Backend.reply(true, "message", say(language, "This dealer is already on the app",
                            "हा डीलर आधीच अॅपवर आहे"));
                }
            }
            Map<String, String> request = new LinkedHashMap<>();
            request.put("destamart_id", trim(form.get("destamart_id")));
            request.put("dealer_name", trim(form.get("dealer_name")));
            request.put("shopname", shopname);
            request.put("mobile", mobile);
            p.newDealers.add(request);
            return Backend.reply(false, "message", say(language, "Thank you! We will add " + shopname + " soon",
                    "धन्यवाद! आम्ही लवकरच " + shopname + " जोडू"));
        });

        b.on("getDealerConnection", form -> {
            Map<String, Object> user = b.users.get(trim(form.get("farmer_id")));
            List<Map<String, Object>> dealers = new ArrayList<>();
            if (user != null) {
                for (Map<String, Object> request : p.connections(str(user, "id"), "dealer")) {
                    String dealerId = other(request, str(user, "id"));
                    JsonObject dealer = p.dealer(dealerId);
                    if (dealer != null) {
                        dealers.add(row("id", str(request, "id"), "dealer_id", dealerId, "name", dealer.get("shopname").getAsString(),
                                "address", address(dealer), "distance", p.distance(user, dealer),
                                "profilepic", or(dealer.get("logo").getAsString(), "No Image Selected"),
                                "mobile", dealer.get("mobile").getAsString()));
                    }
                }
            }
            List<Map<String, Object>> page = page(dealers, form);
            return Backend.reply(page.isEmpty(), "message", page);
        });

        b.on("call_registry", form -> {
            if (b.users.get(trim(form.get("farmerid"))) == null || p.dealer(trim(form.get("dealer_id"))) == null) {
                return Backend.reply(true, "message", "Unknown farmer or dealer");
            }
            Map<String, String> call = new LinkedHashMap<>();
            for (String key : new String[]{"farmerid", "dealer_id", "order_id", "action_type"}) {
                call.put(key, form.get(key));
            }
            p.calls.add(call);
            return Backend.reply(false, "message", "Call registered");
        });

        // ---- farmers: invitations and connections ----

        b.on("addPeopleActivity", form -> {
            if (b.users.get(trim(form.get("farmer_id"))) == null) {
                return Backend.reply(true, "message", "User not found");
            }
            p.addPeopleVisits.add(trim(form.get("farmer_id")));
            return Backend.reply(false, "message", "Visit recorded");
        });

        b.on("farmersmslink", form -> {
            String language = form.get("language");
            Map<String, Object> user = b.users.get(trim(form.get("farmer_id")));
            String mobile = trim(form.get("mobile"));
            if (user == null) {
                return Backend.reply(true, "message", userNotFound(language));
            }
            if (!mobile.matches("[0-9]{10}")) {
                return Backend.reply(true, "message", invalidMobile(language));
            }
            if (Accounts.findByMobile(b, mobile) != null) {
                return Backend.reply(true, "message", say(language, "This farmer is already using the app",
                        "हा शेतकरी आधीच अॅप वापरत आहे"));
            }
            p.invite(user, mobile, form.get("link"), form.get("promo_code"));
            return Backend.reply(false, "message", say(language, "Invitation sent to " + mobile, mobile + " यांना आमंत्रण पाठवले आहे"));
        });

        // contacts: numbers separated by commas; a number may carry a country code (+91).
        b.on("sendInvites", form -> {
            String language = form.get("language");
            Map<String, Object> user = b.users.get(trim(form.get("id")));
            if (user == null) {
                return Backend.reply(true, "message", userNotFound(language));
            }
            int sent = 0;
            for (String contact : trim(form.get("contacts")).split(",")) {
                String mobile = contact.trim().replaceFirst("^(\\+91|0)", "");
                if (mobile.matches("[0-9]{10}") && Accounts.findByMobile(b, mobile) == null) {
                    p.invite(user, mobile, form.get("link"), form.get("promo_code"));
                    sent++;
                }
            }
            if (sent == 0) {
                return Backend.reply(true, "message", say(language, "No new farmers to invite among these contacts",
                        "या संपर्कांमध्ये आमंत्रित करण्यासाठी नवीन शेतकरी नाहीत"));
            }
            return Backend.reply(false, "message", say(language, "Invitation sent to " + sent + " contacts",
                    sent + " संपर्कांना आमंत्रण पाठवले आहे"));
        });

        b.on("shareClickCount", form -> {
            if (b.users.get(trim(form.get("user_id"))) == null || trim(form.get("media_type")).isEmpty()) {
                return Backend.reply(true, "message", "Unknown user or channel");
            }
            Map<String, String> share = new LinkedHashMap<>();
            for (String key : new String[]{"user_id", "media_type", "user_type"}) {
                share.put(key, form.get(key));
            }
            p.shares.add(share);
            return Backend.reply(false, "message", "Share recorded");
        });

        b.on("getFarmerConnection", form -> {
            Map<String, Object> user = b.users.get(trim(form.get("farmer_id")));
            List<Map<String, Object>> farmers = new ArrayList<>();
            if (user != null) {
                for (Map<String, Object> friend : p.friends(str(user, "id"))) {
                    farmers.add(row("name", str(friend, "name"), "points", or(str(friend, "total_earned"), "0"),
                            "address", join(str(friend, "village"), str(friend, "taluka"), str(friend, "district")),
                            "product", str(friend, "crop"),
                            "profilepic", str(friend, "profilepic").isEmpty() ? "No Image Selected" : p.picture(friend.get("profilepic")),
                            "mobile", str(friend, "mobile")));
                }
            }
            List<Map<String, Object>> page = page(farmers, form);
            return Backend.reply(page.isEmpty(), "message", page);
        });

        // ---- friends and network requests ----

        b.on("getfriends", form -> {
            List<Map<String, Object>> friends = new ArrayList<>();
            for (Map<String, Object> friend : p.friends(trim(form.get("farmerid")))) {
                friends.add(row("id", str(friend, "id"), "name", str(friend, "name"), "photo", p.picture(friend.get("profilepic"))));
            }
            if (friends.isEmpty()) {
                return Backend.reply(true, "message", "No friends", "friend", friends);
            }
            return Backend.reply(false, "friend", friends);
        });

        // Rows seen from the user: user_type is the user's side of the request, type the other's.
        b.on("getRequestDetails", form -> {
            String userId = trim(form.get("user_id"));
            String userType = or(trim(form.get("user_type")), "far");
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (p.requests) {
                for (Map<String, Object> request : p.requests) {
                    boolean sender = userId.equals(request.get("sender_id")) && userType.equals(request.get("sender_type"));
                    boolean receiver = userId.equals(request.get("receiver_id")) && userType.equals(request.get("receiver_type"));
                    if (!sender && !receiver) {
                        continue;
                    }
                    String otherId = str(request, sender ? "receiver_id" : "sender_id");
                    String otherType = str(request, sender ? "receiver_type" : "sender_type");
                    String status = str(request, "status");
                    Map<String, Object> row = row("id", otherId, "status", sender && "pending".equals(status) ? "sent" : status,
                            "user_type", sender ? "sender" : "receiver", "type", otherType);
                    p.describe(row, otherId, otherType);
                    rows.add(row);
                }
            }
            Collections.reverse(rows);
            if (rows.isEmpty()) {
                return Backend.reply(true, "message", "No requests", "data", rows);
            }
            return Backend.reply(false, "data", rows);
        });

        // MyRewards puts each party's type on the other party's field, so the types are not matched.
        b.on("acceptInvite", form -> {
            Map<String, Object> request = p.pending(trim(form.get("sender_id")), trim(form.get("receiver_id")));
            if (request == null) {
                return Backend.reply(true, "request_accepted", "Request not found");
            }
            request.put("status", "accepted");
            if ("far".equals(request.get("sender_type")) && "far".equals(request.get("receiver_type"))) {
                Accounts.addNotification(b, str(request, "sender_id"), str(request, "receiver_id"), "friendaccept", null);
            }
            return Backend.reply(false, "request_accepted", "You are now connected with " + p.name(str(request, "sender_id"),
                    str(request, "sender_type")));
        });

        b.on("declineInvite", form -> {
            Map<String, Object> request = p.pending(trim(form.get("sender_id")), trim(form.get("receiver_id")));
            if (request == null) {
                return Backend.reply(true, "request_declined", "Request not found");
            }
            request.put("status", "rejected");
            return Backend.reply(false, "request_declined", "You declined the request of " + p.name(str(request, "sender_id"),
                    str(request, "sender_type")));
        });

        // ---- Krishidoot ----

        // message tells whether the name and mobile can be offered for the form.
        b.on("getFarmerData", form -> {
            Map<String, Object> user = b.users.get(trim(form.get("farmer_id")));
            if (user == null) {
                return Backend.reply(true, "message", false);
            }
            return Backend.reply(false, "message", !str(user, "name").isEmpty(), "name", str(user, "name"),
                    "mobile", str(user, "mobile"));
        });

        b.on("KrishidootApplication", form -> {
            String language = form.get("language");
            String farmerId = trim(form.get("farmer_id"));
            String name = trim(form.get("name"));
            String mobile = trim(form.get("mobile"));
            if (b.users.get(farmerId) == null) {
                return Backend.reply(true, "message", userNotFound(language));
            }
            if (name.isEmpty() || !mobile.matches("[0-9]{10}")) {
                return Backend.reply(true, "message", say(language, "Please enter your name and a valid mobile number",
                        "कृपया तुमचे नाव आणि योग्य मोबाईल नंबर टाका"));
            }
            if (!"true".equals(trim(form.get("terms_and_condition")))) {
                return Backend.reply(true, "message", say(language, "Kindly accept terms and conditions", "कृपया अटी व शर्ती स्वीकारा"));
            }
            synchronized (p.krishidoot) {
                for (Map<String, String> application : p.krishidoot) {
                    if (farmerId.equals(application.get("farmer_id"))) {
                        return Backend.reply(true, "message", say(language, "You have already applied to become a Krishidoot",
                                "तुम्ही कृषिदूत होण्यासाठी आधीच अर्ज केला आहे"));
                    }
                }
                Map<String, String> application = new LinkedHashMap<>();
                application.put("farmer_id", farmerId);
                application.put("name", name);
                application.put("mobile", mobile);
                p.krishidoot.add(application);
            }
            return Backend.reply(false, "message", say(language, "Your Krishidoot application has been submitted",
                    "तुमचा कृषिदूत अर्ज सबमिट झाला आहे"));
        });

        // ---- feedback forms and contact us ----

        b.on("forms", form -> {
            String farmerId = trim(form.get("farmer_id"));
            List<Map<String, Object>> forms = new ArrayList<>();
            for (JsonElement element : p.array("feedback_forms")) {
                JsonObject seeded = element.getAsJsonObject();
                boolean submitted = false;
                for (JsonElement id : seeded.getAsJsonArray("submitted_by")) {
                    submitted |= id.getAsString().equals(farmerId);
                }
                forms.add(row("form_id", seeded.get("form_id").getAsString(), "form_title", seeded.get("form_title").getAsString(),
                        "created_by", seeded.get("created_by").getAsString(), "points", seeded.get("points").getAsString(),
                        "status", submitted));
            }
            return Backend.reply(forms.isEmpty() || b.users.get(farmerId) == null, "form", forms);
        });

        b.on("farmerfeedback", form -> {
            String language = form.get("language");
            String feedback = trim(form.get("feedback"));
            if (b.users.get(trim(form.get("id"))) == null) {
                return Backend.reply(true, "msg", userNotFound(language));
            }
            if (feedback.isEmpty()) {
                return Backend.reply(true, "msg", say(language, "You did not enter a feedback.", "तुम्ही तुमची प्रतिक्रिया लिहिलेली नाही."));
            }
            Map<String, String> message = new LinkedHashMap<>();
            message.put("id", trim(form.get("id")));
            message.put("feedback", feedback);
            p.messages.add(message);
            return Backend.reply(false, "msg", say(language, "Thank you for your feedback", "तुमच्या प्रतिक्रियेबद्दल धन्यवाद"));
        });
    }

    /** Adds a network request with a new id; see the class comment for the fields. */
    public Map<String, Object> addRequest(String senderId, String senderType, String receiverId, String receiverType, String status) {
        Map<String, Object> request = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
        synchronized (requests) {
            request.put("id", String.valueOf(requests.size() + 1));
            request.put("sender_id", senderId);
            request.put("sender_type", senderType);
            request.put("receiver_id", receiverId);
            request.put("receiver_type", receiverType);
            request.put("status", status);
            request.put("created", new SimpleDateFormat(TIME, Locale.US).format(new Date()));
            requests.add(request);
        }
        return request;
    }

    /** The latest request between the two parties, in either direction, or null. */
    private Map<String, Object> request(String id, String type, String otherId, String otherType) {
        Map<String, Object> found = null;
        synchronized (requests) {
            for (Map<String, Object> request : requests) {
                if ((id.equals(request.get("sender_id")) && type.equals(request.get("sender_type"))
                        && otherId.equals(request.get("receiver_id")) && otherType.equals(request.get("receiver_type")))
                        || (id.equals(request.get("receiver_id")) && type.equals(request.get("receiver_type"))
                        && otherId.equals(request.get("sender_id")) && otherType.equals(request.get("sender_type")))) {
                    found = request;
                }
            }
        }
        return found;
    }

    private Map<String, Object> pending(String senderId, String receiverId) {
        synchronized (requests) {
            for (Map<String, Object> request : requests) {
                if (senderId.equals(request.get("sender_id")) && receiverId.equals(request.get("receiver_id"))
                        && "pending".equals(request.get("status"))) {
                    return request;
                }
            }
        }
        return null;
    }

    /** The accepted requests between the farmer and parties of the given type. */
    private List<Map<String, Object>> connections(String farmerId, String otherType) {
        List<Map<String, Object>> connections = new ArrayList<>();
        synchronized (requests) {
            for (Map<String, Object> request : requests) {
                if ("accepted".equals(request.get("status"))
                        && ((farmerId.equals(request.get("sender_id")) && "far".equals(request.get("sender_type"))
                        && otherType.equals(request.get("receiver_type")))
                        || (farmerId.equals(request.get("receiver_id")) && "far".equals(request.get("receiver_type"))
                        && otherType.equals(request.get("sender_type"))))) {
                    connections.add(request);
                }
            }
        }
        return connections;
    }

    /** The users who are the farmer's friends, in the order they became connected. */
    private List<Map<String, Object>> friends(String farmerId) {
        List<Map<String, Object>> friends = new ArrayList<>();
        for (Map<String, Object> request : connections(farmerId, "far")) {
            Map<String, Object> friend = backend.users.get(other(request, farmerId));
            if (friend != null) {
                friends.add(friend);
            }
        }
        return friends;
    }

    private static String other(Map<String, Object> request, String id) {
        return str(request, id.equals(request.get("sender_id")) ? "receiver_id" : "sender_id");
    }

    /** Fills name, mobile and profilepic of a request row from the user or dealer. */
    private void describe(Map<String, Object> row, String id, String type) {
        if ("dealer".equals(type)) {
            JsonObject dealer = dealer(id);
            row.put("name", dealer == null ? "" : dealer.get("shopname").getAsString());
            row.put("mobile", dealer == null ? null : dealer.get("mobile").getAsString());
            row.put("profilepic", dealer == null ? "" : dealer.get("logo").getAsString());
        } else {
            Map<String, Object> user = backend.users.get(id);
            row.put("name", user == null ? "" : str(user, "name"));
            row.put("mobile", user == null ? null : str(user, "mobile"));
            row.put("profilepic", user == null ? "" : picture(user.get("profilepic")));
        }
    }

    private String name(String id, String type) {
        Map<String, Object> row = new LinkedHashMap<>();
        describe(row, id, type);
        return (String) row.get("name");
    }

    /** Texts an invitation to join, with the link and the promo code when given. */
    private void invite(Map<String, Object> user, String mobile, String link, String promoCode) {
        String text = str(user, "name") + " invites you to join the farmers' app."
                + (trim(link).isEmpty() ? "" : " " + trim(link))
                + (trim(promoCode).isEmpty() ? "" : " Use promo code " + trim(promoCode) + " when you sign up.");
        backend.outbox.add(new String[]{mobile, text});
    }

    /** The user's farm photos, a list kept in the user (seeded, or made on first use). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> farmPhotos(Map<String, Object> user) {
        synchronized (user) {
            if (!(user.get("farm_photos") instanceof List)) {
                user.put("farm_photos", new ArrayList<Map<String, Object>>());
            }
            return (List<Map<String, Object>>) user.get("farm_photos");
        }
    }

    /** A picture as the app loads it: "" stays "", an address stays, a name is served by the backend. */
    private String picture(Object value) {
        return backend.picture(value == null ? "" : String.valueOf(value));
    }

    /** Kilometres between the user and the dealer, one decimal; null when either has no location. */
    private String distance(Map<String, Object> user, JsonObject dealer) {
        if (str(user, "latitude").isEmpty() || str(user, "longitude").isEmpty()
                || !dealer.has("latitude") || !dealer.has("longitude")) {
            return null;
        }
        double lat1 = Math.toRadians(number(str(user, "latitude")));
        double lat2 = Math.toRadians(dealer.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(dealer.get("longitude").getAsDouble() - number(str(user, "longitude")));
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return String.format(Locale.US, "%.1f", 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private JsonObject dealer(String id) {
        for (JsonElement element : array("dealers")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String address(JsonObject dealer) {
        return join(dealer.get("taluka").getAsString(), dealer.get("district").getAsString());
    }

    private JsonArray array(String key) {
        return backend.seed.has(key) ? backend.seed.getAsJsonArray(key) : new JsonArray();
    }

    /** The rows from "offset" on, at most "limit" of them (all when no limit is given). */
    private static <T> List<T> page(List<T> rows, Map<String, String> form) {
        int offset = (int) Math.max(0, number(form.get("offset")));
        int limit = (int) number(form.get("limit"));
        int end = limit > 0 ? Math.min(rows.size(), offset + limit) : rows.size();
        return offset >= end ? new ArrayList<T>() : new ArrayList<>(rows.subList(offset, end));
    }

    private static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put((String) keyValues[i], keyValues[i + 1]);
        }
        return row;
    }

    private static String join(String... parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            if (!part.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : ", ").append(part);
            }
        }
        return joined.toString();
    }

    private static String str(Map<String, Object> map, String key) {
        return Accounts.str(map, key);
    }

    private static String or(String value, String otherwise) {
        return value.isEmpty() ? otherwise : value;
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(trim(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String userNotFound(String language) {
        return say(language, "User not found", "वापरकर्ता सापडला नाही");
    }

    private static String invalidMobile(String language) {
        return say(language, "Please enter valid mobile number!", "कृपया योग्य मोबाईल नंबर टाका!");
    }

    private static String say(String language, String english, String marathi) {
        return "Marathi".equalsIgnoreCase(language) ? marathi : english;
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }
}
