// Part of the stand-in for the app's backend (AppConstant.MAIN_URL, see Backend): its dealer offer
// and recommended product endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Dealer offers and recommended products: the offers as products (productscheme) and as dealers
 * (getdealernew), both filtered by category, sorted and paged; product and dealer search
 * (searchprod, dealer_search_new); dealer suggestions and product requests (dealer_inquiry); ticked
 * offers put in the cart (bulkaddtocart); recommended products by category (getrecomendedproducts).
 * Calls to dealers (call_registry) are Profile's.
 *
 * Seed keys: "categories" {id, name} with the app's ids (1 allied, 2 seeds, 3 agricultural
 * equipment, 4 pesticides, 5 PGRs, 6 fertilizers); "products" {id, category, name, seller (the
 * company), technical, unit, mrp, rating, image, new}; "schemes" (a dealer's offer of a product)
 * {id, product_id, dealer_id, price, starts, ends (yyyy-MM-dd, first and last day it runs), desta
 * ("1" for a Desta offer), is_update ("1" for a special discount), update_discount}; "dealers"
 * (shared with Accounts) {id, name, shopname, mobile, district, taluka, logo, marketplace,
 * latitude, longitude, is_premium}; "offers_banner" {name (the screen it opens), id, image,
 * districts}, sent with the first page of offers to each farmer of those districts, once. Pictures are paths served by
 * Backend.picture. Distances are from the place the app sends, or else the farmer's stored place.
 * What farmers send is kept in carts and inquiries below, per backend (of), and
 * "offers_banner_seen" in the user's map (Backend.users) once the banner was sent.
 */
public final class Catalog {

    private static final Map<Backend, Catalog> CATALOGS = Collections.synchronizedMap(new WeakHashMap<Backend, Catalog>());

    /**
     * The farmers' carts, by farmer id: each entry is {scheme_id, dealer_id, product_id, qty}
     * (Strings). bulkaddtocart fills it; the cart screens read and change it.
     */
    public final Map<String, List<Map<String, String>>> carts =
            Collections.synchronizedMap(new HashMap<String, List<Map<String, String>>>());

    /** Dealer suggestions and product requests from dealer_inquiry: {farmer_id, shopname, mobile, marketplace, taluka}. */
    public final List<Map<String, String>> inquiries =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private Catalog() {
    }

    /** The carts and inquiries of a running backend. */
    public static Catalog of(Backend backend) {
        return CATALOGS.get(backend);
    }

    static void register(final Backend backend) {
        final Catalog catalog = new Catalog();
        CATALOGS.put(backend, catalog);

        backend.on("productscheme", form -> {
            Map<String, Object> user = backend.users.get(trim(form.get("id")));
            String category = or(form.get("category_filter"), "all");
            String sortBy = or(form.get("sortby"), "all");
            String sortVal = or(form.get("sortval"), "latest");
            double[] place = place(user, form.get("latitude"), form.get("longitude"));
            List<JsonObject> schemes = new ArrayList<>();
            for (JsonObject scheme : liveSchemes(backend)) {
                if (inCategory(backend, scheme, category)
                        && (!"yes".equals(form.get("desta_offer")) || "1".equals(str(scheme, "desta")))) {
                    schemes.add(scheme);
                }
            }
            schemes = sortSchemes(backend, schemes, sortBy, sortVal, place);
            int offset = toInt(form.get("offset"), 0);
            List<Map<String, Object>> products = new ArrayList<>();
            for (JsonObject scheme : page(schemes, offset, toInt(form.get("limit"), 10))) {
                products.add(productRow(backend, scheme));
            }
            Map<String, Object> reply = Backend.reply(products.isEmpty() && offset == 0,
                    "products", products,
                    "total_count", String.valueOf(schemes.size()),
                    "cart_count", String.valueOf(user == null ? 0 : catalog.cart(trim(form.get("id"))).size()),
                    "promo_code", user == null ? null : str(user, "promo_code"),
                    "rewards", Accounts.untoldRewards(user),
                    "sortby", sortBy, "sortval", sortVal, "category", category, "search_term", "");
            JsonObject banner = backend.seed.has("offers_banner") ? backend.seed.getAsJsonObject("offers_banner") : null;
            boolean popup = false;
            if (banner != null) {
                Map<String, Object> activity = new LinkedHashMap<>();
                activity.put("id", str(banner, "id"));
                activity.put("name", str(banner, "name"));
                activity.put("image", backend.picture(str(banner, "image")));
                reply.put("activity", activity);
                // Shown to the farmers of its districts with the first page they get, once.
                if (user != null && offset == 0 && !products.isEmpty() && user.get("offers_banner_seen") == null
                        && (!banner.has("districts") || banner.getAsJsonArray("districts").contains(
                        new JsonPrimitive(str(user, "district"))))) {
                    user.put("offers_banner_seen", "1");
                    popup = true;
                }
            }
            reply.put("popup", popup);
            return reply;
        });

        backend.on("searchprod", form -> {
            String text = trim(form.get("search")).toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            if (!text.isEmpty()) {
                for (JsonObject scheme : liveSchemes(backend)) {
                    JsonObject product = find(array(backend, "products"), "id", str(scheme, "product_id"));
                    JsonObject category = find(array(backend, "categories"), "id", str(product, "category"));
                    for (String value : new String[]{str(product, "name"), str(product, "technical"),
                            str(product, "seller"), str(category, "name")}) {
                        if (value.toLowerCase(Locale.ROOT).contains(text)) {
                            found.add(scheme);
                            break;
                        }
                    }
                }
            }
            found = sortSchemes(backend, found, "all", "latest", null);
            int offset = toInt(form.get("offset"), 0);
            List<Map<String, Object>> products = new ArrayList<>();
            for (JsonObject scheme : page(found, offset, toInt(form.get("limit"), 10))) {
                products.add(productRow(backend, scheme));
            }
            return Backend.reply(products.isEmpty() && offset == 0,
                    "message", products.isEmpty() ? "No Products Available" : "",
                    "products", products, "total_count", String.valueOf(found.size()), "search_term", form.get("search"));
        });

        backend.on("getdealernew", form -> dealers(backend, form, null));

        backend.on("dealer_search_new", form -> dealers(backend, form, trim(form.get("search_term"))));

        // Two forms post here: a suggested dealer (shop name, mobile, district, taluka) and a
        // product that was not found (product name as shopname, seller as mobile, no place).
        backend.on("dealer_inquiry", form -> {
            String language = form.get("language");
            String farmerId = trim(form.get("farmer_id"));
            String name = trim(form.get("shopname"));
            boolean dealer = !trim(form.get("taluka")).isEmpty() || !trim(form.get("marketplace")).isEmpty();
            if (backend.users.get(farmerId) == null) {
                return Backend.reply(true, "msg", say(language, "Please login again", "कृपया पुन्हा लॉगिन करा"));
            }
            if (name.isEmpty()) {
                return Backend.reply(true, "msg", say(language, "Enter all credentials", "सगळी माहिती भरा"));
            }
            Map<String, String> inquiry = new LinkedHashMap<>();
            inquiry.put("farmer_id", farmerId);
            for (String key : new String[]{"shopname", "mobile", "marketplace", "taluka"}) {
                inquiry.put(key, trim(form.get(key)));
            }
            catalog.inquiries.add(inquiry);
            return Backend.reply(false, "msg", dealer
                    ? say(language, "Thank you. We will contact " + name + " and bring its offers to you.",
                    "धन्यवाद. आम्ही " + name + " शी संपर्क करून त्यांच्या ऑफर्स तुमच्यापर्यंत आणू.")
                    : say(language, "Thank you. We will let you know when " + name + " is available near you.",
                    "धन्यवाद. " + name + " तुमच्या जवळ उपलब्ध झाल्यावर आम्ही कळवू."));
        });

        // The ticked offers go in the cart: "schemeid" and "dealer_id" are matching comma lists.
        // An offer already in the cart gets one more; qty is the number of offers in the cart.
        backend.on("bulkaddtocart", form -> {
            String farmerId = trim(form.get("farmerid"));
            if (backend.users.get(farmerId) == null) {
                return Backend.reply(true, "output", "Please login again");
            }
            String[] schemeIds = trim(form.get("schemeid")).split(",");
            String[] dealerIds = trim(form.get("dealer_id")).split(",");
            if (trim(form.get("schemeid")).isEmpty() || schemeIds.length != dealerIds.length) {
                return Backend.reply(true, "output", "No Product selected");
            }
            List<JsonObject> schemes = new ArrayList<>();
            for (int i = 0; i < schemeIds.length; i++) {
                JsonObject scheme = find(liveSchemes(backend), "id", schemeIds[i].trim());
                if (scheme == null || !str(scheme, "dealer_id").equals(dealerIds[i].trim())) {
                    return Backend.reply(true, "output", "This offer is no longer available");
                }
                schemes.add(scheme);
            }
            List<Map<String, String>> cart = catalog.cart(farmerId);
            synchronized (cart) {
                for (JsonObject scheme : schemes) {
                    Map<String, String> entry = null;
                    for (Map<String, String> line : cart) {
                        if (line.get("scheme_id").equals(str(scheme, "id"))) {
                            entry = line;
                        }
                    }
                    if (entry == null) {
                        entry = new LinkedHashMap<>();
                        entry.put("scheme_id", str(scheme, "id"));
                        entry.put("dealer_id", str(scheme, "dealer_id"));
                        entry.put("product_id", str(scheme, "product_id"));
                        entry.put("qty", "0");
                        cart.add(entry);
                    }
                    entry.put("qty", String.valueOf(toInt(entry.get("qty"), 0) + 1));
                }
                return Backend.reply(false, "qty", cart.size(), "output", "Products added to your Shopping Basket");
            }
        });

        // Every product, by section; the new ones also in "new_products".
        backend.on("getrecomendedproducts", form -> {
            String[][] sections = {{"4", "pesticides"}, {"5", "plant_growth_regulators_pgrs"}, {"2", "seeds"},
                    {"6", "fertilizers"}, {"3", "agricultural_equipments"}, {"1", "allied_product"}};
            Map<String, Object> products = new LinkedHashMap<>();
            List<Map<String, Object>> newProducts = new ArrayList<>();
            for (String[] section : sections) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (JsonElement element : array(backend, "products")) {
                    JsonObject product = element.getAsJsonObject();
                    if (str(product, "category").equals(section[0])) {
                        items.add(recommended(backend, product));
                    }
                }
                products.put(section[1], items);
            }
            for (JsonElement element : array(backend, "products")) {
                if (element.getAsJsonObject().has("new") && element.getAsJsonObject().get("new").getAsBoolean()) {
                    newProducts.add(recommended(backend, element.getAsJsonObject()));
                }
            }
            products.put("new_products", newProducts);
            return Backend.reply(false, "rewards", Accounts.untoldRewards(backend.users.get(trim(form.get("id")))), "products", products);
        });
    }

    /** The cart of the farmer (created empty). */
    public List<Map<String, String>> cart(String farmerId) {
        synchronized (carts) {
            List<Map<String, String>> cart = carts.get(farmerId);
            if (cart == null) {
                cart = Collections.synchronizedList(new ArrayList<Map<String, String>>());
                carts.put(farmerId, cart);
            }
            return cart;
        }
    }

    /**
     * The dealers with offers in the category filter (every dealer when it is "all"), with the
     * search term matched against shop, dealer, market, district and taluka when given. sortby
     * "distance" keeps those within sortval km, nearest first; otherwise sortval orders them:
     * latest (newest offer first), closingsoon, destaoffers, scheme_count; ties go nearest first.
     */
    private static Map<String, Object> dealers(Backend backend, Map<String, String> form, String search) {
        Map<String, Object> user = backend.users.get(trim(form.get("farmer_id")));
        String language = form.get("language");
        String category = or(form.get("category"), "all");
        String sortBy = or(form.get("sortby"), "scheme");
        String sortVal = or(form.get("sortval"), "latest");
        double[] place = place(user, form.get("latitude"), form.get("longitude"));
        final List<JsonObject> live = liveSchemes(backend);
        final Map<JsonObject, List<JsonObject>> offers = new LinkedHashMap<>();
        for (JsonElement element : array(backend, "dealers")) {
            JsonObject dealer = element.getAsJsonObject();
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject scheme : live) {
                if (str(scheme, "dealer_id").equals(str(dealer, "id")) && inCategory(backend, scheme, category)) {
                    own.add(scheme);
                }
            }
            if ((own.isEmpty() && !"all".equals(category)) || !matches(dealer, search)) {
                continue;
            }
            Double km = distance(place, dealer);
            if ("distance".equals(sortBy) && (km == null || km > toDouble(sortVal, 0))) {
                continue;
            }
            offers.put(dealer, own);
        }
        List<JsonObject> dealers = new ArrayList<>(offers.keySet());
        Comparator<JsonObject> nearest = Comparator.comparingDouble(d -> {
            Double km = distance(place, d);
            return km == null ? Double.MAX_VALUE : km;
        });
        Comparator<JsonObject> order;
        if ("distance".equals(sortBy)) {
            order = nearest;
        } else if ("closingsoon".equals(sortVal)) {
            order = Comparator.comparing((JsonObject d) -> first(offers.get(d), "ends", false));
        } else if ("destaoffers".equals(sortVal)) {
            order = Comparator.comparing((JsonObject d) -> {
                for (JsonObject scheme : offers.get(d)) {
                    if ("1".equals(str(scheme, "desta"))) {
                        return 0;
                    }
                }
                return 1;
            }).thenComparing(d -> first(offers.get(d), "starts", true), Comparator.reverseOrder());
        } else if ("scheme_count".equals(sortVal)) {
            order = Comparator.comparing((JsonObject d) -> -offers.get(d).size());
        } else {
            order = Comparator.comparing((JsonObject d) -> first(offers.get(d), "starts", true), Comparator.reverseOrder());
        }
        dealers.sort(order.thenComparing(nearest));

        int offset = toInt(form.get("offset"), 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject dealer : page(dealers, offset, toInt(form.get("limit"), 10))) {
            Map<String, Object> row = new LinkedHashMap<>();
            Double km = distance(place, dealer);
            row.put("app_dealer_id", str(dealer, "id"));
            row.put("dealer_name", str(dealer, "name"));
            row.put("latitude", str(dealer, "latitude"));
            row.put("longitude", str(dealer, "longitude"));
            row.put("shopname", str(dealer, "shopname"));
            row.put("contact_num", str(dealer, "mobile"));
            row.put("marketplace", str(dealer, "marketplace"));
            row.put("district", str(dealer, "district"));
            row.put("is_premium", dealer.has("is_premium") && dealer.get("is_premium").getAsBoolean());
            row.put("distance_in_km", km == null ? null : String.format(Locale.ROOT, "%.1f", km));
            row.put("image", backend.picture(str(dealer, "logo")));
            row.put("schemes", String.valueOf(offers.get(dealer).size()));
            rows.add(row);
        }
        return Backend.reply(rows.isEmpty() && offset == 0,
                "message", rows.isEmpty() ? say(language, "No product/ dealer found", "प्रॉडक्ट / डिलर उपलब्ध नाही") : "",
                "dealer_details", rows,
                "promo_code", user == null ? null : str(user, "promo_code"),
                "rewards", "",
                "sortby", sortBy, "sortval", sortVal, "category", category, "search_term", search == null ? "" : search);
    }

    private static boolean matches(JsonObject dealer, String search) {
        if (search == null) {
            return true;
        }
        String text = search.toLowerCase(Locale.ROOT);
        if (text.isEmpty()) {
            return false;
        }
        for (String key : new String[]{"shopname", "name", "marketplace", "district", "taluka"}) {
            if (str(dealer, key).toLowerCase(Locale.ROOT).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The earliest (or, with latest, the newest) value of the key among the offers; "" comes last either way. */
    private static String first(List<JsonObject> schemes, String key, boolean latest) {
        String best = latest ? "" : "9999";
        for (JsonObject scheme : schemes) {
            String value = str(scheme, key);
            if (latest ? value.compareTo(best) > 0 : value.compareTo(best) < 0) {
                best = value;
            }
        }
        return best;
    }

    /**
     * Offers sorted: sortby "distance" keeps those whose dealer is within sortval km, nearest
     * first; otherwise by sortval: latest (newest first), closingsoon (ending first), destaoffers
     * (Desta offers first, then newest), scheme_count (dealers with more offers first).
     */
    private static List<JsonObject> sortSchemes(Backend backend, List<JsonObject> schemes, String sortBy, String sortVal,
                                                double[] place) {
        List<JsonObject> live = liveSchemes(backend);
        Map<String, Integer> perDealer = new HashMap<>();
        for (JsonObject scheme : live) {
            perDealer.merge(str(scheme, "dealer_id"), 1, Integer::sum);
        }
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonObject scheme : schemes) {
            if ("distance".equals(sortBy)) {
                Double km = distance(place, find(array(backend, "dealers"), "id", str(scheme, "dealer_id")));
                if (km == null || km > toDouble(sortVal, 0)) {
                    continue;
                }
            }
            sorted.add(scheme);
        }
        Comparator<JsonObject> latest = Comparator.comparing((JsonObject s) -> str(s, "starts")).reversed();
        Comparator<JsonObject> order;
        if ("distance".equals(sortBy)) {
            order = Comparator.comparingDouble((JsonObject s) ->
                    distance(place, find(array(backend, "dealers"), "id", str(s, "dealer_id"))));
        } else if ("closingsoon".equals(sortVal)) {
            order = Comparator.comparing((JsonObject s) -> str(s, "ends"));
        } else if ("destaoffers".equals(sortVal)) {
            order = Comparator.comparing((JsonObject s) -> "1".equals(str(s, "desta")) ? 0 : 1);
        } else if ("scheme_count".equals(sortVal)) {
            order = Comparator.comparing((JsonObject s) -> -perDealer.getOrDefault(str(s, "dealer_id"), 0));
        } else {
            order = latest;
        }
        sorted.sort(order.thenComparing(latest));
        return sorted;
    }

    /** One offer in the shape of the app's Product. */
    private static Map<String, Object> productRow(Backend backend, JsonObject scheme) {
        JsonObject product = find(array(backend, "products"), "id", str(scheme, "product_id"));
        int mrp = toInt(str(product, "mrp"), 0);
        int price = toInt(str(scheme, "price"), 0);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("product_id", str(product, "id"));
        row.put("scheme_id", str(scheme, "id"));
        row.put("product_name", str(product, "name"));
        row.put("technical", str(product, "technical"));
        row.put("product_seller", str(product, "seller"));
        row.put("product_unit", str(product, "unit"));
        row.put("product_price", mrp == 0 ? "No MRP" : String.valueOf(mrp));
        row.put("product_discount", String.valueOf(price));
        row.put("product_image", str(product, "image").isEmpty() ? "No Image Selected"
                : backend.picture(str(product, "image")));
        row.put("rating", str(product, "rating"));
        row.put("days_remaining",
                String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(str(scheme, "ends"))) + 1));
        row.put("dealer_id", str(scheme, "dealer_id"));
        row.put("desta_flag", str(scheme, "desta"));
        row.put("special_flag", str(scheme, "is_update"));
        row.put("percent_discount", mrp > price ? Math.round((mrp - price) * 100f / mrp) : 0);
        return row;
    }

    private static Map<String, Object> recommended(Backend backend, JsonObject product) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("product_id", str(product, "id"));
        item.put("product_name", str(product, "name"));
        item.put("product_image", backend.picture(str(product, "image")));
        return item;
    }

    /** The offers running today, in seed order. */
    private static List<JsonObject> liveSchemes(Backend backend) {
        LocalDate today = LocalDate.now();
        List<JsonObject> live = new ArrayList<>();
        for (JsonElement element : array(backend, "schemes")) {
            JsonObject scheme = element.getAsJsonObject();
            if (!LocalDate.parse(str(scheme, "starts")).isAfter(today)
                    && !LocalDate.parse(str(scheme, "ends")).isBefore(today)) {
                live.add(scheme);
            }
        }
        return live;
    }

    /** True when the filter is "all" (or empty) or lists the category of the offer's product. */
    private static boolean inCategory(Backend backend, JsonObject scheme, String filter) {
        if (filter.isEmpty() || "all".equals(filter)) {
            return true;
        }
        JsonObject product = find(array(backend, "products"), "id", str(scheme, "product_id"));
        return Arrays.asList(filter.replace(" ", "").split(",")).contains(str(product, "category"));
    }

    /** The place sent by the app, or the farmer's stored place when it sent none (or 0, 0). */
    private static double[] place(Map<String, Object> user, String latitude, String longitude) {
        double lat = toDouble(latitude, 0);
        double lon = toDouble(longitude, 0);
        if (lat == 0 && lon == 0 && user != null) {
            lat = toDouble((String) user.get("latitude"), 0);
            lon = toDouble((String) user.get("longitude"), 0);
        }
        return lat == 0 && lon == 0 ? null : new double[]{lat, lon};
    }

    /** Great-circle distance in km from the place to the dealer, or null when either is unknown. */
    private static Double distance(double[] place, JsonObject dealer) {
        if (place == null || dealer == null || str(dealer, "latitude").isEmpty()) {
            return null;
        }
        double lat1 = Math.toRadians(place[0]);
        double lat2 = Math.toRadians(toDouble(str(dealer, "latitude"), 0));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(toDouble(str(dealer, "longitude"), 0) - place[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static <T> List<T> page(List<T> all, int offset, int limit) {
        if (offset < 0 || offset >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(offset, Math.min(all.size(), offset + Math.max(limit, 0))));
    }

    private static JsonArray array(Backend backend, String key) {
        return backend.seed.has(key) ? backend.seed.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject find(Iterable<? extends JsonElement> array, String key, String value) {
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

    private static String str(Map<String, Object> user, String key) {
        Object value = user.get(key);
        return value == null ? "" : value.toString();
    }

    private static int toInt(String value, int otherwise) {
        try {
            return Integer.parseInt(trim(value));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static double toDouble(String value, double otherwise) {
        try {
            return Double.parseDouble(trim(value));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String or(String value, String otherwise) {
        return value == null || value.trim().isEmpty() ? otherwise : value.trim();
    }

    private static String say(String language, String english, String marathi) {
        return "Marathi".equalsIgnoreCase(language) ? marathi : english;
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }
}
