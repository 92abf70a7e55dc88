// Part of the stand-in for the app's backend (AppConstant.MAIN_URL, see Backend): its scheme,
// dealer, recommended product and review endpoints.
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
 * farmer does there - inquiries and shares.
 *
 * The catalogue is Catalog's: "categories", "products", "schemes" (running from starts to ends) and
 * "dealers"; category 7 is the app's "new products" (the products marked "new"). Own seed keys:
 * "product_details" {product_id, sub_cat, short, long (HTML), images, videos [{id, thumbnail}]}, the
 * pictures and texts of a product's page (without one a product has its catalogue picture only),
 * and "reviews" {user_id, product_id, rating, review, date}. A product's rating is the average of
 * its reviews, or its catalogue rating while it has none. Pictures are paths served by
 * Backend.picture.
 *
 * What farmers send: the booking list is Catalog's cart (Catalog.cart); calls to dealers are
 * Profile's (call_registry). Kept in the user's map (Backend.users) as synchronized lists of maps:
 * "reviews" {product_id, rating, review, date}, "product_shares" {screen_name, scheme_id, product_id,
 * dealer_id, created} and "inquiries" {product_ids, created}.
 */
public final class Details {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** The category the app sends for its "new products". */
    private static final String NEW_PRODUCTS = "7";

    private Details() {
    }

    static void register(final Backend backend) {
        for (JsonElement element : array(backend, "reviews")) {
            JsonObject seeded = element.getAsJsonObject();
            Map<String, Object> user = backend.users.get(str(seeded, "user_id"));
            if (user != null) {
                Map<String, Object> review = new LinkedHashMap<>();
                review.put("product_id", str(seeded, "product_id"));
                review.put("rating", str(seeded, "rating"));
                review.put("review", str(seeded, "review"));
                review.put("date", str(seeded, "date"));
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
            for (String image : images(product, details(backend, str(product, "id")))) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("image_url", backend.picture(image));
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

            // The product at the other dealers, nearest first.
            List<Map<String, Object>> otherDealers = new ArrayList<>();
            for (JsonObject other : liveSchemes(backend)) {
                if (str(other, "product_id").equals(str(product, "id")) && !str(other, "dealer_id").equals(str(dealer, "id"))) {
                    otherDealers.add(dealerDetail(backend, other, farmer));
                }
            }
            otherDealers.sort(Comparator.comparingDouble(d -> d.get("distance") == null ? Double.MAX_VALUE
                    : Double.parseDouble((String) d.get("distance"))));
            row.put("dealer_details", otherDealers);

            // The dealer's other offers; the cheapest offer of each other product of the category.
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
            row.put("product_videos", videos(backend, details(backend, str(product, "id"))));
            row.put("product_seller", str(product, "seller"));
            row.put("product_image", str(product, "image").isEmpty() ? "No Image Available" : backend.picture(str(product, "image")));
            row.put("scheme_id", str(scheme, "id"));
            row.put("product_long", str(details(backend, str(product, "id")), "long"));
            row.put("product_short", str(details(backend, str(product, "id")), "short"));
            row.put("product_discount", price);
            row.put("product_unit", str(product, "unit"));
            row.put("rating", rating(backend, product, "0"));
            List<Object> products = new ArrayList<>();
            products.add(row);
            return Backend.reply(false, "product", products);
        });

        // Asks the scheme's dealer for the product: it goes onto the farmer's booking list with the
        // chosen quantity (added to what is there). qty in the reply is the number of entries.
        backend.on("farmerinquiry", form -> {
            String farmerId = trim(form.get("farmerid"));
            if (backend.users.get(farmerId) == null) {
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
            addToCart(backend, farmerId, scheme, qty);
            return Backend.reply(false, "qty", String.valueOf(Catalog.of(backend).cart(farmerId).size()),
                    "output", "Product added to your Booking List");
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
            list(user, "product_shares").add(share);
            return Backend.reply(false, "message", "Share counted");
        });

        // One dealer's running offers: filtered by category ids ("4,6"; empty or "all" for every
        // one) and by a search term, sorted by sortval ("closingsoon": ending first; otherwise the
        // newest first), paged by offset and limit.
        backend.on("dealer_schemes_new", form -> {
            String language = form.get("language");
            JsonObject dealer = dealer(backend, trim(form.get("dealer_id")));
            if (dealer == null) {
                return Backend.reply(true, "message", say(language, "Dealer not found", "डीलर सापडला नाही"),
                        "schemes", new ArrayList<Object>());
            }
            String category = trim(form.get("category"));
            List<String> categories = new ArrayList<>();
            if (!category.isEmpty() && !category.equalsIgnoreCase("all")) {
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
                schemes.sort(Comparator.comparing((JsonObject s) -> str(s, "starts")).reversed());
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject scheme : page(schemes, form.get("offset"), form.get("limit"))) {
                JsonObject product = product(backend, str(scheme, "product_id"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("scheme_id", str(scheme, "id"));
                row.put("dealer_id", str(scheme, "dealer_id"));
                row.put("product_name", str(product, "name"));
                row.put("seller_name", str(product, "seller"));
                row.put("product_rating", rating(backend, product, "0"));
                row.put("days_remaining", String.valueOf(daysLeft(scheme)));
                row.put("product_discount", str(scheme, "price"));
                row.put("product_price", str(product, "mrp").isEmpty() ? "No MRP" : str(product, "mrp"));
                row.put("technical", str(product, "technical"));
                row.put("product_image", str(product, "image").isEmpty() ? "No image available"
                        : backend.picture(str(product, "image")));
                rows.add(row);
            }
            String shopImage = str(dealer, "logo").isEmpty() ? "dealer_logo/default.png" : str(dealer, "logo");
            return Backend.reply(false, "taluka", str(dealer, "taluka"), "district", str(dealer, "district"),
                    "shopname", str(dealer, "shopname"), "dealer_id", str(dealer, "id"), "dealer_name", str(dealer, "name"),
                    "shop_image", backend.picture(shopImage), "contact", str(dealer, "mobile"),
                    "latitude", str(dealer, "latitude"), "longitude", str(dealer, "longitude"), "schemes", rows);
        });

        // A recommended product; its price is the lowest running offer's, "0" without one.
        backend.on("getproduct", form -> {
            JsonObject product = product(backend, trim(form.get("product_id")));
            if (product == null) {
                return Backend.reply(true, "message", say(form.get("language"), "No Product Available",
                        "उत्पादन उपलब्ध नाही"), "product", new ArrayList<Object>());
            }
            JsonObject details = details(backend, str(product, "id"));
            JsonObject scheme = cheapest(backend, str(product, "id"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("review", reviewRows(backend, str(product, "id"), "No Image Found"));
            row.put("product_videos", videos(backend, details));
            row.put("product_id", str(product, "id"));
            row.put("product_name", str(product, "name"));
            row.put("product_seller", str(product, "seller"));
            row.put("product_unit", str(product, "unit"));
            row.put("sub_cat", str(details, "sub_cat"));
            row.put("product_image", str(product, "image").isEmpty() ? "No Image Selected" : backend.picture(str(product, "image")));
            row.put("product_rating", rating(backend, product, "0"));
            row.put("product_price", str(product, "mrp").isEmpty() ? "0" : str(product, "mrp"));
            row.put("product_discount", scheme == null ? "0" : str(scheme, "price"));
            row.put("product_short", str(details, "short"));
            row.put("product_long", str(details, "long"));
            row.put("scheme_id", scheme == null ? "" : str(scheme, "id"));
            List<Object> products = new ArrayList<>();
            products.add(row);
            return Backend.reply(false, "product", products);
        });

        backend.on("viewmore", form -> recommended(backend, form, ""));

        backend.on("searchrecommended", form -> recommended(backend, form, trim(form.get("search"))));

        // An inquiry to the dealers for the ticked recommended products ("1001,1004").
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

        // Ratings of a product from its reviews: their count and average, the share of each star
        // and the reviews, newest first; a review's count is how many reviews its writer has written.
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
                Map<String, Object> writer = backend.users.get(review.get("user_id"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("pic", backend.picture(Accounts.str(writer, "profilepic")));
                row.put("count", String.valueOf(list(writer, "reviews").size()));
                row.put("name", Accounts.str(writer, "name"));
                row.put("rating", review.get("rating"));
                row.put("date", review.get("date"));
                row.put("review", review.get("review"));
                rows.add(row);
            }
            return Backend.reply(false, "base", base, "reviews", rows);
        });
    }

    /** viewmore and searchrecommended: a category's products (matching the search), paged. */
    private static Map<String, Object> recommended(Backend backend, Map<String, String> form, String search) {
        String category = trim(form.get("category"));
        if (!NEW_PRODUCTS.equals(category) && find(array(backend, "categories"), "id", category) == null) {
            return Backend.reply(true, "message", say(form.get("language"), "No products found", "उत्पादने उपलब्ध नाहीत"),
                    "products", new ArrayList<Object>());
        }
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement element : array(backend, "products")) {
            JsonObject product = element.getAsJsonObject();
            boolean inCategory = NEW_PRODUCTS.equals(category)
                    ? product.has("new") && product.get("new").getAsBoolean() : str(product, "category").equals(category);
            if (inCategory && (search.isEmpty() || matches(product, search.toLowerCase(Locale.US)))) {
                products.add(product);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject product : page(products, form.get("offset"), form.get("limit"))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("product_name", str(product, "name"));
            row.put("seller_name", str(product, "seller"));
            row.put("rating", rating(backend, product, "No ratings found"));
            row.put("product_image", str(product, "image").isEmpty() ? "No Image Found" : backend.picture(str(product, "image")));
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
        row.put("address", str(dealer, "marketplace") + ", " + str(dealer, "district"));
        row.put("distance", farmer == null ? null : String.format(Locale.US, "%.1f", distance(farmer[0], farmer[1],
                Double.parseDouble(str(dealer, "latitude")), Double.parseDouble(str(dealer, "longitude")))));
        row.put("dealer_price", str(scheme, "price"));
        row.put("dealer_id", str(dealer, "id"));
        row.put("product_id", str(scheme, "product_id"));
        row.put("mobile", str(dealer, "mobile"));
        row.put("shopimage", str(dealer, "logo").isEmpty() ? "No Image Selected" : backend.picture(str(dealer, "logo")));
        return row;
    }

    private static Map<String, Object> carouselItem(Backend backend, JsonObject scheme) {
        JsonObject product = product(backend, str(scheme, "product_id"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("product_name", str(product, "name"));
        row.put("product_rating", rating(backend, product, "0"));
        row.put("product_discount", str(scheme, "price"));
        row.put("scheme_id", str(scheme, "id"));
        row.put("product_seller", str(product, "seller"));
        row.put("product_image", backend.picture(str(product, "image")));
        return row;
    }

    /** Offers on the booking lists of other farmers of the farmer's district, other products only. */
    private static List<Map<String, Object>> othersBuy(Backend backend, String farmerId, String productId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> farmer = backend.users.get(trim(farmerId));
        if (farmer == null) {
            return rows;
        }
        List<String> seen = new ArrayList<>();
        List<Map<String, Object>> others = new ArrayList<>();
        synchronized (backend.users) {
            others.addAll(backend.users.values());
        }
        for (Map<String, Object> other : others) {
            if (other == farmer || !Accounts.str(other, "district").equalsIgnoreCase(Accounts.str(farmer, "district"))) {
                continue;
            }
            List<Map<String, String>> cart = Catalog.of(backend).cart(Accounts.str(other, "id"));
            synchronized (cart) {
                for (Map<String, String> entry : cart) {
                    JsonObject scheme = liveScheme(backend, entry.get("scheme_id"));
                    if (scheme != null && !productId.equals(str(scheme, "product_id")) && !seen.contains(str(scheme, "id"))) {
                        seen.add(str(scheme, "id"));
                        rows.add(carouselItem(backend, scheme));
                    }
                }
            }
        }
        return rows;
    }

    /** The pictures of a product's page: its own list, else its catalogue picture. */
    private static List<String> images(JsonObject product, JsonObject details) {
        List<String> images = new ArrayList<>();
        if (details != null && details.has("images")) {
            for (JsonElement image : details.getAsJsonArray("images")) {
                images.add(image.getAsString());
            }
        } else if (!str(product, "image").isEmpty()) {
            images.add(str(product, "image"));
        }
        return images;
    }

    private static List<Map<String, Object>> videos(Backend backend, JsonObject details) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (details == null || !details.has("videos")) {
            return rows;
        }
        for (JsonElement element : details.getAsJsonArray("videos")) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", str(element.getAsJsonObject(), "id"));
            row.put("video_thumbnail", backend.picture(str(element.getAsJsonObject(), "thumbnail")));
            rows.add(row);
        }
        return rows;
    }

    /** A product's reviews for the detail screens; noPicture stands for a writer without a picture. */
    private static List<Map<String, Object>> reviewRows(Backend backend, String productId, String noPicture) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> review : reviews(backend, productId)) {
            Map<String, Object> writer = backend.users.get(review.get("user_id"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", Accounts.str(writer, "name"));
            row.put("date", review.get("date"));
            row.put("rating", review.get("rating"));
            row.put("review", review.get("review"));
            String pic = Accounts.str(writer, "profilepic");
            row.put("pic", pic.isEmpty() ? noPicture : backend.picture(pic));
            rows.add(row);
        }
        return rows;
    }

    /** A product's reviews by all users, newest first, each with the writer's user_id. */
    private static List<Map<String, Object>> reviews(Backend backend, String productId) {
        List<Map<String, Object>> users = new ArrayList<>();
        synchronized (backend.users) {
            users.addAll(backend.users.values());
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> user : users) {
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
        found.sort(Comparator.comparing((Map<String, Object> r) -> (String) r.get("date")).reversed());
        return found;
    }

    /**
     * The average of the product's reviews with one decimal ("4.5"), or its catalogue rating while
     * it has none, or none when that is missing or "0".
     */
    private static String rating(Backend backend, JsonObject product, String none) {
        List<Map<String, Object>> reviews = reviews(backend, str(product, "id"));
        if (reviews.isEmpty()) {
            String rating = str(product, "rating");
            return rating.isEmpty() || toDouble(rating) == 0 ? none : rating;
        }
        double sum = 0;
        for (Map<String, Object> review : reviews) {
            sum += toInt((String) review.get("rating"), 0);
        }
        return String.format(Locale.US, "%.1f", sum / reviews.size());
    }

    private static void addToCart(Backend backend, String farmerId, JsonObject scheme, int qty) {
        List<Map<String, String>> cart = Catalog.of(backend).cart(farmerId);
        synchronized (cart) {
            for (Map<String, String> entry : cart) {
                if (str(scheme, "id").equals(entry.get("scheme_id"))) {
                    entry.put("qty", String.valueOf(toInt(entry.get("qty"), 0) + qty));
                    return;
                }
            }
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("scheme_id", str(scheme, "id"));
            entry.put("dealer_id", str(scheme, "dealer_id"));
            entry.put("product_id", str(scheme, "product_id"));
            entry.put("qty", String.valueOf(qty));
            cart.add(entry);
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

    /** Days an offer still runs, today included (as the offers list counts them). */
    private static long daysLeft(JsonObject scheme) {
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(str(scheme, "ends"))) + 1;
    }

    /** The offers running today, in seed order. */
    private static List<JsonObject> liveSchemes(Backend backend) {
        List<JsonObject> live = new ArrayList<>();
        for (JsonElement element : array(backend, "schemes")) {
            if (runs(element.getAsJsonObject())) {
                live.add(element.getAsJsonObject());
            }
        }
        return live;
    }

    private static boolean runs(JsonObject scheme) {
        LocalDate today = LocalDate.now();
        return !LocalDate.parse(str(scheme, "starts")).isAfter(today) && !LocalDate.parse(str(scheme, "ends")).isBefore(today);
    }

    private static JsonObject liveScheme(Backend backend, String id) {
        JsonObject scheme = scheme(backend, id);
        return scheme != null && runs(scheme) ? scheme : null;
    }

    /** The product's running offer with the lowest price, or null. */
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
        return find(array(backend, "schemes"), "id", trim(id));
    }

    private static JsonObject product(Backend backend, String id) {
        return find(array(backend, "products"), "id", trim(id));
    }

    private static JsonObject details(Backend backend, String productId) {
        return find(array(backend, "product_details"), "product_id", trim(productId));
    }

    private static JsonObject dealer(Backend backend, String id) {
        return find(array(backend, "dealers"), "id", trim(id));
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
