package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Scheme, dealer, recommended product and review endpoints: a scheme's details, a dealer's offers,
 * a recommended product and its category (paged and searched), ratings and reviews, and what a
 * farmer does there - inquiries, calls, shares and additions to the booking list.
 *
 * Seed keys: "detail_categories" {id, name}; "detail_dealers" {id, name, shopname, mobile, address,
 * taluka, district, latitude, longitude, shopimage}; "detail_products" {id, category, name, seller,
 * unit, sub_cat, technical, mrp, image, images, short, long, videos [{id, thumbnail}]};
 * "detail_schemes" (a dealer's offer of a product) {id, product_id, dealer_id, price, ends
 * (yyyy-MM-dd, the last day it runs), is_update, update_discount}; "reviews" {user_id, product_id,
 * rating, review, date}. Pictures are paths under uploads/ (see Backend.fileUrl).
 *
 * Per-user state, kept in the user's map (Backend.users) as synchronized lists of maps:
 * "cart" {scheme_id, dealer_id, product_id, qty} - the booking list; "reviews" {product_id, rating,
 * review, date}; "calls" {dealer_id, order_id, action_type, created}; "shares" {screen_name,
 * scheme_id, product_id, dealer_id, created}; "inquiries" {product_ids, created}.
 */
public final class Details {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private Details() {
    }

    static void register(final Backend backend) {
        for (JsonElement element : array(backend, "reviews")) {
            JsonObject seeded = element.getAsJsonObject();
            Map<String, Object> user = backend.users.get(seeded.get("user_id").getAsString());
            if (user != null) {
                Map<String, Object> review = new LinkedHashMap<>();
                review.put("product_id", seeded.get("product_id").getAsString());
                review.put("rating", seeded.get("rating").getAsString());
                review.put("review", seeded.get("review").getAsString());
                review.put("date", seeded.get("date").getAsString());
                list(user, "reviews").add(review);
            }
        }

        backend.on("productSchemeDetails", form -> {
            String language = form.get("language");
            JsonObject scheme = liveScheme(backend, form.get("scheme_id"));
            if (scheme == null) {
                return Backend.reply(true, "message", say(language, "No Product Available", "उत्पादन उपलब्ध नाही"),
                        "product", new ArrayList<Object>());
            }
            double[] farmer = position(backend, form.get("farmer_id"), form.get("latitude"), form.get("longitude"));
            JsonObject product = product(backend, str(scheme, "product_id"));
            JsonObject dealer = dealer(backend, str(scheme, "dealer_id"));
            String mrp = str(product, "mrp");
            String price = str(scheme, "price");

            Map<String, Object> row = new LinkedHashMap<>();
            List<Map<String, Object>> images = new ArrayList<>();
            for (JsonElement image : product.getAsJsonArray("images")) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("image_url", backend.fileUrl(image.getAsString()));
                images.add(entry);
            }
            row.put("product_images", images);
            row.put("selected_dealer", dealerDetail(backend, scheme, farmer));
            row.put("product_id", str(product, "id"));
            row.put("product_name", str(product, "name"));
            row.put("is_update", str(scheme, "is_update"));
            row.put("update_discount", str(scheme, "update_discount"));
            row.put("product_price", mrp.isEmpty() ? "0" : mrp);
            row.put("latitude", str(dealer, "latitude"));
            row.put("longitude", str(dealer, "longitude"));
            row.put("dealer_id", str(dealer, "id"));
            row.put("calculated_disc", saving(mrp, price) + " Saving");
            row.put("review", reviewRows(backend, str(product, "id"), "No Image Selected"));

            List<Map<String, Object>> otherDealers = new ArrayList<>();
            for (JsonObject other : liveSchemes(backend)) {
                if (str(other, "product_id").equals(str(product, "id")) && !str(other, "dealer_id").equals(str(dealer, "id"))) {
                    otherDealers.add(dealerDetail(backend, other, farmer));
                }
            }
            otherDealers.sort(Comparator.comparingDouble(d -> d.get("distance") == null ? Double.MAX_VALUE
                    : Double.parseDouble((String) d.get("distance"))));
            row.put("dealer_details", otherDealers);

            List<Map<String, Object>> fromSeller = new ArrayList<>();
            List<Map<String, Object>> similar = new ArrayList<>();
            for (JsonObject other : liveSchemes(backend)) {
                if (str(other, "product_id").equals(str(product, "id"))) {
                    continue;
                }
                if (str(other, "dealer_id").equals(str(dealer, "id"))) {
                    fromSeller.add(carouselItem(backend, other));
                }
                JsonObject otherProduct = product(backend, str(other, "product_id"));
                if (str(otherProduct, "category").equals(str(product, "category")) && cheapest(backend, str(otherProduct, "id")) == other) {
                    similar.add(carouselItem(backend, other));
                }
            }
            row.put("fromseller", fromSeller);
            row.put("similar", similar);
            row.put("othersbuy", othersBuy(backend, form.get("farmer_id"), str(product, "id")));
            row.put("product_videos", videos(backend, product));
            row.put("product_seller", str(product, "seller"));
            row.put("product_image", str(product, "image").isEmpty() ? "No Image Available" : backend.fileUrl(str(product, "image")));
            row.put("scheme_id", str(scheme, "id"));
            row.put("product_long", str(product, "long"));
            row.put("product_short", str(product, "short"));
            row.put("product_discount", price);
            row.put("product_unit", str(product, "unit"));
            row.put("rating", rating(backend, str(product, "id"), "0"));
            List<Object> products = new ArrayList<>();
            products.add(row);
            return Backend.reply(false, "product", products);
        });

        // Asks the scheme's dealer for the product: it goes onto the farmer's booking list with the
        // chosen quantity (added to what is there). qty in the reply is the number of entries.
        backend.on("farmerinquiry", form -> {
            Map<String, Object> user = backend.users.get(trim(form.get("farmerid")));
            if (user == null) {
                return Backend.reply(true, "output", "Please login again");
            }
            JsonObject scheme = liveScheme(backend, form.get("schemeid"));
            String productId = trim(form.get("product_id"));
            if (scheme == null || (!productId.isEmpty() && !productId.equals(str(scheme, "product_id")))) {
                return Backend.reply(true, "output", "This product is not available");
            }
            int qty = toInt(form.get("qty"), 0);
            if (qty < 1 || qty > 100) {
                return Backend.reply(true, "output", "Please select a quantity from 1 to 100");
            }
            addToCart(user, scheme, qty);
            return Backend.reply(false, "qty", String.valueOf(cart(user).size()),
                    "output", "Product added to your Booking List");
        });

        // Joins #7's bulkaddtocart: the same booking list; each scheme is added once more (qty + 1).
        backend.on("bulkaddtocart", form -> {
            Map<String, Object> user = backend.users.get(trim(form.get("farmerid")));
            if (user == null) {
                return Backend.reply(true, "output", "Please login again");
            }
            String[] schemeIds = trim(form.get("schemeid")).split(",");
            String[] dealerIds = trim(form.get("dealer_id")).split(",");
            List<JsonObject> schemes = new ArrayList<>();
            for (int i = 0; i < schemeIds.length; i++) {
                JsonObject scheme = liveScheme(backend, schemeIds[i]);
                if (scheme == null || (i < dealerIds.length && !dealerIds[i].trim().isEmpty()
                        && !dealerIds[i].trim().equals(str(scheme, "dealer_id")))) {
                    return Backend.reply(true, "output", "No product selected");
                }
                schemes.add(scheme);
            }
            for (JsonObject scheme : schemes) {
                addToCart(user, scheme, 1);
            }
            return Backend.reply(false, "qty", cart(user).size(), "output", "Products added to your Booking List");
        });

        // Joins #7's call_registry: a log of the calls farmers make to dealers.
        backend.on("call_registry", form -> {
            Map<String, Object> user = backend.users.get(trim(form.get("farmerid")));
            if (user == null || dealer(backend, trim(form.get("dealer_id"))) == null) {
                return Backend.reply(true, "message", "Call not registered");
            }
            Map<String, Object> call = new LinkedHashMap<>();
            call.put("dealer_id", trim(form.get("dealer_id")));
            call.put("order_id", trim(form.get("order_id")));
            call.put("action_type", trim(form.get("action_type")));
            call.put("created", now());
            list(user, "calls").add(call);
            return Backend.reply(false, "message", "Call registered");
        });

        backend.on("productShareCount", form -> {
            Map<String, Object> user = backend.users.get(trim(form.get("farmer_id")));
            if (user == null) {
                return Backend.reply(true, "message", "User not found");
            }
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("screen_name", trim(form.get("screen_name")));
            share.put("scheme_id", trim(form.get("scheme_id")));
            share.put("product_id", trim(form.get("product_id")));
            share.put("dealer_id", trim(form.get("dealer_id")));
            share.put("created", now());
            list(user, "shares").add(share);
            return Backend.reply(false, "message", "Share counted");
        });

        // One dealer's running schemes: filtered by category ids ("1,2"; empty, "0" or "all" for
        // every one) and by a search term, sorted by sortval ("closingsoon": ending first;
        // otherwise newest first), paged by offset and limit.
        backend.on("dealer_schemes_new", form -> {
            String language = form.get("language");
            JsonObject dealer = dealer(backend, trim(form.get("dealer_id")));
            if (dealer == null) {
                return Backend.reply(true, "message", say(language, "Dealer not found", "डीलर सापडला नाही"),
                        "schemes", new ArrayList<Object>());
            }
            String category = trim(form.get("category"));
            List<String> categories = new ArrayList<>();
            if (!category.isEmpty() && !category.equals("0") && !category.equalsIgnoreCase("all")) {
                for (String id : category.split(",")) {
                    categories.add(id.trim());
                }
            }
            String search = trim(form.get("search_term")).toLowerCase(Locale.US);
            List<JsonObject> schemes = new ArrayList<>();
            for (JsonObject scheme : liveSchemes(backend)) {
                JsonObject product = product(backend, str(scheme, "product_id"));
                if (str(scheme, "dealer_id").equals(str(dealer, "id"))
                        && (categories.isEmpty() || categories.contains(str(product, "category")))
                        && (search.isEmpty() || matches(product, search))) {
                    schemes.add(scheme);
                }
            }
            if ("closingsoon".equalsIgnoreCase(trim(form.get("sortval")))) {
                schemes.sort(Comparator.comparing(s -> str(s, "ends")));
            } else {
                schemes.sort(Comparator.comparing((JsonObject s) -> Integer.parseInt(str(s, "id"))).reversed());
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject scheme : page(schemes, form.get("offset"), form.get("limit"))) {
                JsonObject product = product(backend, str(scheme, "product_id"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("scheme_id", str(scheme, "id"));
                row.put("dealer_id", str(scheme, "dealer_id"));
                row.put("product_name", str(product, "name"));
                row.put("seller_name", str(product, "seller"));
                row.put("product_rating", rating(backend, str(product, "id"), "0"));
                row.put("days_remaining", String.valueOf(daysLeft(scheme)));
                row.put("product_discount", str(scheme, "price"));
                row.put("product_price", str(product, "mrp").isEmpty() ? "No MRP" : str(product, "mrp"));
                row.put("technical", str(product, "technical"));
                row.put("product_image", str(product, "image").isEmpty() ? "No image available"
                        : backend.fileUrl(str(product, "image")));
                rows.add(row);
            }
            String shopImage = str(dealer, "shopimage").isEmpty() ? "uploads/dealers/default.png" : str(dealer, "shopimage");
            return Backend.reply(false, "taluka", str(dealer, "taluka"), "district", str(dealer, "district"),
                    "shopname", str(dealer, "shopname"), "dealer_id", str(dealer, "id"), "dealer_name", str(dealer, "name"),
                    "shop_image", backend.fileUrl(shopImage), "contact", str(dealer, "mobile"),
                    "latitude", str(dealer, "latitude"), "longitude", str(dealer, "longitude"), "schemes", rows);
        });

        // A recommended product; its price is the lowest running scheme's, "0" without one.
        backend.on("getproduct", form -> {
            JsonObject product = product(backend, trim(form.get("product_id")));
            if (product == null) {
                return Backend.reply(true, "message", say(form.get("language"), "No Product Available",
                        "उत्पादन उपलब्ध नाही"), "product", new ArrayList<Object>());
            }
            JsonObject scheme = cheapest(backend, str(product, "id"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("review", reviewRows(backend, str(product, "id"), "No Image Found"));
            row.put("product_videos", videos(backend, product));
            row.put("product_id", str(product, "id"));
            row.put("product_name", str(product, "name"));
            row.put("product_seller", str(product, "seller"));
            row.put("product_unit", str(product, "unit"));
            row.put("sub_cat", str(product, "sub_cat"));
            row.put("product_image", str(product, "image").isEmpty() ? "No Image Selected" : backend.fileUrl(str(product, "image")));
            row.put("product_rating", rating(backend, str(product, "id"), "0"));
            row.put("product_price", str(product, "mrp").isEmpty() ? "0" : str(product, "mrp"));
            row.put("product_discount", scheme == null ? "0" : str(scheme, "price"));
            row.put("product_short", str(product, "short"));
            row.put("product_long", str(product, "long"));
            row.put("scheme_id", scheme == null ? "" : str(scheme, "id"));
            List<Object> products = new ArrayList<>();
            products.add(row);
            return Backend.reply(false, "product", products);
        });

        backend.on("viewmore", form -> recommended(backend, form, ""));

        backend.on("searchrecommended", form -> recommended(backend, form, trim(form.get("search"))));

        // An inquiry to the dealers for the ticked recommended products ("12,7,30").
        backend.on("multirecommend", form -> {
            String language = form.get("language");
            Map<String, Object> user = backend.users.get(trim(form.get("farmer_id")));
            if (user == null) {
                return Backend.reply(true, "message", say(language, "Please login again", "कृपया पुन्हा लॉगिन करा"));
            }
            List<String> ids = new ArrayList<>();
            for (String id : trim(form.get("product_id")).split(",")) {
                if (product(backend, id.trim()) == null) {
                    return Backend.reply(true, "message", say(language, "Please select atleast one product to continue",
                            "कमीत कमी एका उत्पादनाची निवड करणे आवश्यक आहे"));
                }
                ids.add(id.trim());
            }
            Map<String, Object> inquiry = new LinkedHashMap<>();
            inquiry.put("product_ids", String.join(",", ids));
            inquiry.put("created", now());
            list(user, "inquiries").add(inquiry);
            return Backend.reply(false, "message", say(language,
                    "Your inquiry for " + ids.size() + " product(s) has been sent to the dealers near you.",
                    ids.size() + " उत्पादनांची चौकशी तुमच्या जवळच्या डीलर्सना पाठवली आहे."));
        });

        // Ratings of a product: the count and average, the share of each star and the reviews,
        // newest first; a review's count is how many reviews its writer has written.
        backend.on("ratingsdetails", form -> {
            String productId = trim(form.get("product_id"));
            if (product(backend, productId) == null) {
                return Backend.reply(true, "message", "Product not found");
            }
            List<Map<String, Object>> reviews = reviews(backend, productId);
            int[] stars = new int[6];
            double sum = 0;
            for (Map<String, Object> review : reviews) {
                int rating = toInt((String) review.get("rating"), 0);
                stars[Math.max(1, Math.min(5, rating))]++;
                sum += rating;
            }
            Map<String, Object> base = new LinkedHashMap<>();
            base.put("no_of_ratings", reviews.size());
            base.put("total_ratings", reviews.isEmpty() ? 0.0 : Math.round(sum * 10 / reviews.size()) / 10.0);
            String[] names = {null, "one_star", "two_star", "three_star", "four_star", "five_star"};
            for (int star = 5; star >= 1; star--) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("percent", String.valueOf(reviews.isEmpty() ? 0 : Math.round(stars[star] * 100.0 / reviews.size())));
                entry.put("count", stars[star]);
                base.put(names[star], entry);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> review : reviews) {
                Map<String, Object> writer = backend.users.get((String) review.get("user_id"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("pic", backend.fileUrl(Accounts.str(writer, "profilepic")));
                row.put("count", String.valueOf(list(writer, "reviews").size()));
                row.put("name", Accounts.str(writer, "name"));
                row.put("rating", review.get("rating"));
                row.put("date", review.get("date"));
                row.put("review", review.get("review"));
                rows.add(row);
            }
            return Backend.reply(false, "base", base, "reviews", rows);
        });

        // Joins #9's fetchcart_new: the booking list grouped by dealer, one map point per dealer,
        // the farmer's stored position and the totals.
        backend.on("fetchcart_new", form -> {
            String language = form.get("language");
            Map<String, Object> user = backend.users.get(trim(form.get("farmerid")));
            List<Map<String, Object>> entries = user == null ? new ArrayList<Map<String, Object>>() : cart(user);
            Map<String, List<Map<String, Object>>> byDealer = new LinkedHashMap<>();
            synchronized (entries) {
                for (Map<String, Object> entry : entries) {
                    byDealer.computeIfAbsent((String) entry.get("dealer_id"), k -> new ArrayList<>()).add(entry);
                }
            }
            if (byDealer.isEmpty()) {
                return Backend.reply(true, "message", say(language, "No data available in Booking List",
                        "बुकिंग लिस्ट मध्ये माहिती उपलब्ध नाही"));
            }
            List<Map<String, Object>> dealers = new ArrayList<>();
            List<Map<String, Object>> bases = new ArrayList<>();
            int subtotal = 0;
            int saved = 0;
            for (Map.Entry<String, List<Map<String, Object>>> group : byDealer.entrySet()) {
                JsonObject dealer = dealer(backend, group.getKey());
                List<Map<String, Object>> products = new ArrayList<>();
                int dealerTotal = 0;
                for (Map<String, Object> entry : group.getValue()) {
                    JsonObject scheme = scheme(backend, (String) entry.get("scheme_id"));
                    JsonObject product = product(backend, str(scheme, "product_id"));
                    int qty = toInt((String) entry.get("qty"), 1);
                    int price = toInt(str(scheme, "price"), 0);
                    int saving = saving(str(product, "mrp"), str(scheme, "price"));
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("scheme", str(scheme, "id"));
                    row.put("name", str(product, "name"));
                    row.put("qty", String.valueOf(qty));
                    row.put("discount", str(scheme, "price"));
                    row.put("price", str(product, "mrp").isEmpty() ? "No MRP" : str(product, "mrp"));
                    row.put("dealer_id", str(scheme, "dealer_id"));
                    row.put("is_redeem", "0");
                    row.put("total_saving", String.valueOf(saving * qty));
                    row.put("calculated_disc", String.valueOf(saving));
                    row.put("update_offer", str(scheme, "is_update"));
                    row.put("updated_price", String.valueOf(price - toInt(str(scheme, "update_discount"), 0)));
                    row.put("updated_discount", str(scheme, "update_discount"));
                    row.put("destaflag", "0");
                    row.put("redeemable", "0");
                    row.put("product_id", str(product, "id"));
                    row.put("image", backend.fileUrl(str(product, "image")));
                    row.put("technical", str(product, "technical"));
                    row.put("product_unit", str(product, "unit"));
                    row.put("product_seller", str(product, "seller"));
                    products.add(row);
                    dealerTotal += price * qty;
                    saved += saving * qty;
                }
                subtotal += dealerTotal;
                Map<String, Object> group1 = new LinkedHashMap<>();
                group1.put("shopname", str(dealer, "shopname"));
                group1.put("products", products);
                dealers.add(group1);
                Map<String, Object> base = new LinkedHashMap<>();
                base.put("latitude", Double.parseDouble(str(dealer, "latitude")));
                base.put("longitude", Double.parseDouble(str(dealer, "longitude")));
                base.put("marketname", str(dealer, "shopname"));
                base.put("total_price", String.valueOf(dealerTotal));
                base.put("no_of_products", String.valueOf(products.size()));
                bases.add(base);
            }
            String latitude = Accounts.str(user, "latitude");
            String longitude = Accounts.str(user, "longitude");
            return Backend.reply(false, "latitude", latitude.isEmpty() ? "0" : latitude,
                    "longitude", longitude.isEmpty() ? "0" : longitude, "base", bases, "dealer", dealers,
                    "carttotal", String.valueOf(entries.size()), "subtotal", String.valueOf(subtotal),
                    "yousave", String.valueOf(saved));
        });
    }

    /** A farmer's booking list: entries {scheme_id, dealer_id, product_id, qty}. */
    public static List<Map<String, Object>> cart(Map<String, Object> user) {
        return list(user, "cart");
    }

    /** Adds a review (rating 1..5) by the user to a product, dated today; shown newest first. */
    public static void addReview(Map<String, Object> user, String productId, int rating, String text) {
        Map<String, Object> review = new LinkedHashMap<>();
        review.put("product_id", productId);
        review.put("rating", String.valueOf(rating));
        review.put("review", text);
        review.put("date", LocalDate.now().toString());
        list(user, "reviews").add(review);
    }

    /** viewmore and searchrecommended: a category's products (matching the search), paged. */
    private static Map<String, Object> recommended(Backend backend, Map<String, String> form, String search) {
        String category = trim(form.get("category"));
        if (find(array(backend, "detail_categories"), "id", category) == null) {
            return Backend.reply(true, "message", say(form.get("language"), "No products found", "उत्पादने उपलब्ध नाहीत"),
                    "products", new ArrayList<Object>());
        }
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement element : array(backend, "detail_products")) {
            JsonObject product = element.getAsJsonObject();
            if (str(product, "category").equals(category) && (search.isEmpty() || matches(product, search.toLowerCase(Locale.US)))) {
                products.add(product);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject product : page(products, form.get("offset"), form.get("limit"))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("product_name", str(product, "name"));
            row.put("seller_name", str(product, "seller"));
            row.put("rating", rating(backend, str(product, "id"), "No ratings found"));
            row.put("product_image", str(product, "image").isEmpty() ? "No Image Found" : backend.fileUrl(str(product, "image")));
            row.put("product_id", str(product, "id"));
            rows.add(row);
        }
        return Backend.reply(false, "products", rows);
    }

    /** A dealer offering a scheme, as the scheme details list it, with the distance from the farmer. */
    private static Map<String, Object> dealerDetail(Backend backend, JsonObject scheme, double[] farmer) {
        JsonObject dealer = dealer(backend, str(scheme, "dealer_id"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("shopname", str(dealer, "shopname"));
        row.put("address", str(dealer, "address"));
        row.put("distance", farmer == null ? null : String.format(Locale.US, "%.1f", distance(farmer[0], farmer[1],
                Double.parseDouble(str(dealer, "latitude")), Double.parseDouble(str(dealer, "longitude")))));
        row.put("dealer_price", str(scheme, "price"));
        row.put("dealer_id", str(dealer, "id"));
        row.put("product_id", str(scheme, "product_id"));
        row.put("mobile", str(dealer, "mobile"));
        row.put("shopimage", str(dealer, "shopimage").isEmpty() ? "No Image Selected" : backend.fileUrl(str(dealer, "shopimage")));
        return row;
    }

    private static Map<String, Object> carouselItem(Backend backend, JsonObject scheme) {
        JsonObject product = product(backend, str(scheme, "product_id"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("product_name", str(product, "name"));
        row.put("product_rating", rating(backend, str(product, "id"), "0"));
        row.put("product_discount", str(scheme, "price"));
        row.put("scheme_id", str(scheme, "id"));
        row.put("product_seller", str(product, "seller"));
        row.put("product_image", backend.fileUrl(str(product, "image")));
        return row;
    }

    /** Schemes on the booking lists of other farmers of the farmer's district, other products only. */
    private static List<Map<String, Object>> othersBuy(Backend backend, String farmerId, String productId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> farmer = backend.users.get(trim(farmerId));
        if (farmer == null) {
            return rows;
        }
        List<String> seen = new ArrayList<>();
        synchronized (backend.users) {
            for (Map<String, Object> other : backend.users.values()) {
                if (other == farmer || !Accounts.str(other, "district").equalsIgnoreCase(Accounts.str(farmer, "district"))) {
                    continue;
                }
                List<Map<String, Object>> entries = cart(other);
                synchronized (entries) {
                    for (Map<String, Object> entry : entries) {
                        JsonObject scheme = liveScheme(backend, (String) entry.get("scheme_id"));
                        if (scheme != null && !productId.equals(str(scheme, "product_id")) && !seen.contains(str(scheme, "id"))) {
                            seen.add(str(scheme, "id"));
                            rows.add(carouselItem(backend, scheme));
                        }
                    }
                }
            }
        }
        return rows;
    }

    private static List<Map<String, Object>> videos(Backend backend, JsonObject product) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement element : product.getAsJsonArray("videos")) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", str(element.getAsJsonObject(), "id"));
            row.put("video_thumbnail", backend.fileUrl(str(element.getAsJsonObject(), "thumbnail")));
            rows.add(row);
        }
        return rows;
    }

    /** A product's reviews for the detail screens; noPicture stands for a writer without a picture. */
    private static List<Map<String, Object>> reviewRows(Backend backend, String productId, String noPicture) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> review : reviews(backend, productId)) {
            Map<String, Object> writer = backend.users.get((String) review.get("user_id"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", Accounts.str(writer, "name"));
            row.put("date", review.get("date"));
            row.put("rating", review.get("rating"));
            row.put("review", review.get("review"));
            String pic = Accounts.str(writer, "profilepic");
            row.put("pic", pic.isEmpty() ? noPicture : backend.fileUrl(pic));
            rows.add(row);
        }
        return rows;
    }

    /** A product's reviews by all users, newest first, each with the writer's user_id. */
    private static List<Map<String, Object>> reviews(Backend backend, String productId) {
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (backend.users) {
            for (Map<String, Object> user : backend.users.values()) {
                List<Map<String, Object>> reviews = list(user, "reviews");
                synchronized (reviews) {
                    for (Map<String, Object> review : reviews) {
                        if (productId.equals(review.get("product_id"))) {
                            Map<String, Object> copy = new LinkedHashMap<>(review);
                            copy.put("user_id", user.get("id"));
                            found.add(copy);
                        }
                    }
                }
            }
        }
        found.sort(Comparator.comparing((Map<String, Object> r) -> (String) r.get("date")).reversed());
        return found;
    }

    /** The average rating with one decimal ("4.5"), or none when nobody has rated the product. */
    private static String rating(Backend backend, String productId, String none) {
        List<Map<String, Object>> reviews = reviews(backend, productId);
        if (reviews.isEmpty()) {
            return none;
        }
        double sum = 0;
        for (Map<String, Object> review : reviews) {
            sum += toInt((String) review.get("rating"), 0);
        }
        return String.format(Locale.US, "%.1f", sum / reviews.size());
    }

    private static void addToCart(Map<String, Object> user, JsonObject scheme, int qty) {
        List<Map<String, Object>> entries = cart(user);
        synchronized (entries) {
            for (Map<String, Object> entry : entries) {
                if (str(scheme, "id").equals(entry.get("scheme_id"))) {
                    entry.put("qty", String.valueOf(toInt((String) entry.get("qty"), 0) + qty));
                    return;
                }
            }
            Map<String, Object> entry = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
            entry.put("scheme_id", str(scheme, "id"));
            entry.put("dealer_id", str(scheme, "dealer_id"));
            entry.put("product_id", str(scheme, "product_id"));
            entry.put("qty", String.valueOf(qty));
            entries.add(entry);
        }
    }

    /** The farmer's position: the one sent when it is a real fix, otherwise the stored one, or null. */
    private static double[] position(Backend backend, String farmerId, String latitude, String longitude) {
        double lat = toDouble(latitude);
        double lng = toDouble(longitude);
        if (lat != 0 || lng != 0) {
            return new double[]{lat, lng};
        }
        Map<String, Object> user = backend.users.get(trim(farmerId));
        if (user == null || toDouble(Accounts.str(user, "latitude")) == 0) {
            return null;
        }
        return new double[]{toDouble(Accounts.str(user, "latitude")), toDouble(Accounts.str(user, "longitude"))};
    }

    /** Great-circle distance in km. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static int saving(String mrp, String price) {
        return Math.max(0, toInt(mrp, 0) - toInt(price, 0));
    }

    private static long daysLeft(JsonObject scheme) {
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(str(scheme, "ends")));
    }

    /** Schemes that run today, in seed order. */
    private static List<JsonObject> liveSchemes(Backend backend) {
        List<JsonObject> live = new ArrayList<>();
        for (JsonElement element : array(backend, "detail_schemes")) {
            if (daysLeft(element.getAsJsonObject()) >= 0) {
                live.add(element.getAsJsonObject());
            }
        }
        return live;
    }

    private static JsonObject liveScheme(Backend backend, String id) {
        JsonObject scheme = scheme(backend, id);
        return scheme != null && daysLeft(scheme) >= 0 ? scheme : null;
    }

    /** The product's running scheme with the lowest price, or null. */
    private static JsonObject cheapest(Backend backend, String productId) {
        JsonObject best = null;
        for (JsonObject scheme : liveSchemes(backend)) {
            if (str(scheme, "product_id").equals(productId)
                    && (best == null || toInt(str(scheme, "price"), 0) < toInt(str(best, "price"), 0))) {
                best = scheme;
            }
        }
        return best;
    }

    private static boolean matches(JsonObject product, String search) {
        return str(product, "name").toLowerCase(Locale.US).contains(search)
                || str(product, "technical").toLowerCase(Locale.US).contains(search)
                || str(product, "seller").toLowerCase(Locale.US).contains(search);
    }

    private static <T> List<T> page(List<T> all, String offset, String limit) {
        int from = Math.min(all.size(), Math.max(0, toInt(offset, 0)));
        int to = Math.min(all.size(), from + Math.max(0, toInt(limit, 10)));
        return all.subList(from, to);
    }

    private static JsonObject scheme(Backend backend, String id) {
        return find(array(backend, "detail_schemes"), "id", trim(id));
    }

    private static JsonObject product(Backend backend, String id) {
        return find(array(backend, "detail_products"), "id", trim(id));
    }

    private static JsonObject dealer(Backend backend, String id) {
        return find(array(backend, "detail_dealers"), "id", trim(id));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> user, String key) {
        if (user == null) {
            return new ArrayList<>();
        }
        return (List<Map<String, Object>>) user.computeIfAbsent(key,
                k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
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

    private static String str(JsonObject object, String key) {
        return object == null || !object.has(key) || object.get(key).isJsonNull() ? "" : object.get(key).getAsString();
    }

    private static int toInt(String value, int otherwise) {
        try {
            return Integer.parseInt(trim(value));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static double toDouble(String value) {
        try {
            return Double.parseDouble(trim(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat(TIME, Locale.US).format(new Date());
    }

    private static String say(String language, String english, String marathi) {
        return "Marathi".equalsIgnoreCase(language) ? marathi : english;
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }
}
