// Part of the stand-in for the app's backend (AppConstant.MAIN_URL, see Backend): its booking list,
// order, review, deal, reward point, gift, QR scan and advertisement endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The booking list (cart) and orders, reviews, deals with dealers, reward points, gifts, QR scans
 * and advertisements.
 *
 * Seed keys: "dealers", "products", "schemes" and "categories" as Catalog reads them (a scheme
 * is a dealer's offer of a product; its price less update_discount when is_update is "1" is what
 * the farmer pays, and on a Desta offer (desta "1") reward points may pay up to
 * desta_redeem_percent of its price); "shop_orders" {id, user_id, created, items [{scheme_id, qty,
 * redeem, bill}]}; "shop_reward_levels" [{name, marathi, points}] (from the lowest);
 * "shop_reward_rules" {review, bill_upload (points earned), desta_redeem_percent};
 * "shop_krishidoots" (user ids); "shop_cash" {user_id, amount, status paid|pending}; "shop_gifts"
 * {id, name, image, points}; "shop_qr_codes" {code, text, points}; "shop_advertisements" {id, image,
 * points, seller ("" = the app's own), created}; "shop_user_types" {id, English, Marathi}. Pictures
 * are names the backend serves (Backend.picture). One reward point is worth one rupee.
 *
 * A user's reward points are the user keys total_earned and total_redeemed (numbers as strings, 0
 * when absent) and level, the reward level they reach, kept up to date here. The booking list is
 * Catalog's cart (Catalog.cart), whose rows also get "redeem" here: the reward points set on the
 * row. Per-user state, kept in the user's map (Backend.users) as synchronized lists of
 * maps: "orders" {id, created, items [{scheme_id, dealer_id, product_id, qty, price, mrp, redeem,
 * bill (the uploaded picture's address, "" until uploaded)}]}; "points" (what earned points, newest
 * last) {points, source, created}; "gifts" (redeemed) {gift_id, points, created}; "reviews" {product_id,
 * rating, review, date}; "bids" (deals) {id, product, company_name, packaging_size, price,
 * buying_date, brand_flexibility, time_flexibility, quantity, latitude, longitude, type,
 * user_type, status open|closed, created, offers [{dealer_id, price, days, quantity, status
 * pending|selected}]}; "scans" {scan_code, scan_text, scaned_on, rewards_points}; "enquiries"
 * {product_id, created}. Calls to dealers (call_registry) and shares (shareClickCount) are
 * Profile's.
 */
public final class Shop {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private Shop() {
    }

    static void register(final Backend backend) {
        loadSeed(backend);

        // ---------------------------------------------------------------- booking list

        // The booking list grouped by dealer, one map point per dealer, the farmer's position and
        // the totals; carttotal is the number of rows (the cart badge).
        backend.on("fetchcart_new", form -> {
            String language = form.get("language");
            String farmerId = trim(form.get("farmerid"));
            List<Map<String, String>> rows = snapshot(Catalog.of(backend).cart(farmerId));
            Map<String, Object> user = backend.users.get(farmerId);
            if (user == null || rows.isEmpty()) {
                return Backend.reply(true, "message", say(language, "No data available in Booking List",
                        "बुकिंग लिस्ट मध्ये कोणतीच माहिती उपलब्ध नाही"), "carttotal", String.valueOf(rows.size()));
            }
            Map<String, List<Map<String, String>>> byDealer = new LinkedHashMap<>();
            for (Map<String, String> row : rows) {
                byDealer.computeIfAbsent(row.get("dealer_id"), k -> new ArrayList<>()).add(row);
            }
            List<Map<String, Object>> dealers = new ArrayList<>();
            List<Map<String, Object>> bases = new ArrayList<>();
            int subtotal = 0;
            int saved = 0;
            for (Map.Entry<String, List<Map<String, String>>> group : byDealer.entrySet()) {
                JsonObject dealer = find(backend, "dealers", "id", group.getKey());
                List<Map<String, Object>> products = new ArrayList<>();
                int dealerTotal = 0;
                for (Map<String, String> row : group.getValue()) {
                    JsonObject scheme = find(backend, "schemes", "id", row.get("scheme_id"));
                    JsonObject product = find(backend, "products", "id", str(scheme, "product_id"));
                    int qty = toInt(row.get("qty"));
                    int price = price(scheme);
                    int mrp = toInt(str(product, "mrp"));
                    int saving = mrp > price ? mrp - price : 0;
                    int redeem = toInt(row.get("redeem"));
                    int limit = redeemLimit(backend, scheme);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("scheme", str(scheme, "id"));
                    item.put("name", str(product, "name"));
                    item.put("qty", String.valueOf(qty));
                    item.put("discount", str(scheme, "price"));
                    item.put("price", mrp > 0 ? String.valueOf(mrp) : "No MRP");
                    item.put("dealer_id", str(scheme, "dealer_id"));
                    item.put("is_redeem", redeem > 0 ? "1" : "0");
                    item.put("total_saving", String.valueOf(saving * qty + redeem));
                    item.put("calculated_disc", String.valueOf(Math.max(0, mrp - toInt(str(scheme, "price")))));
                    item.put("update_offer", "1".equals(str(scheme, "is_update")) ? "1" : "0");
                    item.put("updated_price", String.valueOf(price));
                    item.put("updated_discount", str(scheme, "update_discount"));
                    item.put("destaflag", limit > 0 ? "1" : "0");
                    item.put("redeemable", String.valueOf(limit));
                    item.put("product_id", str(product, "id"));
                    item.put("image", backend.picture(str(product, "image")));
                    item.put("technical", str(product, "technical"));
                    item.put("product_unit", str(product, "unit"));
                    item.put("product_seller", str(product, "seller"));
                    products.add(item);
                    dealerTotal += price * qty - redeem;
                    saved += saving * qty + redeem;
                }
                subtotal += dealerTotal;
                Map<String, Object> dealerGroup = new LinkedHashMap<>();
                dealerGroup.put("shopname", str(dealer, "shopname"));
                dealerGroup.put("products", products);
                dealers.add(dealerGroup);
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
                    "carttotal", String.valueOf(rows.size()), "subtotal", String.valueOf(subtotal),
                    "yousave", String.valueOf(saved));
        });

        // A new quantity for one row: a whole number from 1 to 100.
        backend.on("cartqtyupt", form -> {
            List<Map<String, String>> cart = Catalog.of(backend).cart(trim(form.get("farmer_id")));
            Map<String, String> row = row(cart, trim(form.get("scheme_id")));
            if (row == null) {
                return Backend.reply(true, "message", "This product is not in your Booking List", "cart_val", cart.size());
            }
            String text = trim(form.get("qty"));
            int qty = text.matches("[0-9]{1,6}") ? Integer.parseInt(text) : 0;
            if (qty < 1 || qty > 100) {
                return Backend.reply(true, "message", "Please select a quantity from 1 to 100", "cart_val", cart.size());
            }
            row.put("qty", String.valueOf(qty));
            return Backend.reply(false, "message", "Quantity updated", "cart_val", cart.size());
        });

        // Takes one or more schemes (comma-separated, each once) off the booking list.
        backend.on("removebulkcart", form -> {
            String language = form.get("language");
            List<Map<String, String>> cart = Catalog.of(backend).cart(trim(form.get("farmerid")));
            List<String> ids = ids(form.get("schemeid"));
            String problem = ids.isEmpty() ? say(language, "Product not selected.", "कोणतेही प्रॉडक्ट निवडलेले नाही.")
                    : new HashSet<>(ids).size() < ids.size() ? say(language, "A product is repeated in the request.", "एकच प्रॉडक्ट पुन्हा आले आहे.")
                    : null;
            for (String id : ids) {
                if (problem == null && row(cart, id) == null) {
                    problem = say(language, "Product not found in your Booking List.", "प्रॉडक्ट बुकिंग लिस्ट मध्ये नाही.");
                }
            }
            if (problem != null) {
                return Backend.reply(true, "message", problem, "cart_val", String.valueOf(cart.size()));
            }
            for (String id : ids) {
                cart.remove(row(cart, id));
            }
            return Backend.reply(false, "message", say(language, "Product removed from Booking List.",
                    "प्रॉडक्ट बुकिंग लिस्ट मधून काढले."), "cart_val", String.valueOf(cart.size()));
        });

        // Step one of spending reward points on a row: the balance and the discount it would give
        // (the scheme's limit, or the balance when that is less).
        backend.on("getDiscount", form -> {
            Object problem = redeemProblem(backend, form);
            if (problem instanceof String) {
                return Backend.reply(true, "message", problem);
            }
            int amount = (Integer) problem;
            String farmerId = trim(form.get("farmer_id"));
            return Backend.reply(false, "balance", String.valueOf(balance(backend, farmerId)), "new_price", String.valueOf(amount),
                    "position", trim(form.get("position")), "discount_value", String.valueOf(amount));
        });

        // Step two: spends the points on the row; they are taken from the balance at once and
        // count as redeemed once the row is booked.
        backend.on("applyRedeem", form -> {
            Object problem = redeemProblem(backend, form);
            if (problem instanceof String) {
                return Backend.reply(true, "message", problem);
            }
            Map<String, String> row = row(Catalog.of(backend).cart(trim(form.get("farmer_id"))), trim(form.get("scheme_id")));
            row.put("redeem", String.valueOf(problem));
            JsonObject product = find(backend, "products", "id", row.get("product_id"));
            return Backend.reply(false, "message", "₹ " + problem + " discount applied on " + str(product, "name"));
        });

        // ---------------------------------------------------------------- orders

        // Books rows of the booking list: scheme_id, dealer_id and quantity are comma-separated
        // lists that line up; each scheme must be on the list with that dealer, and only once.
        backend.on("createorder", form -> {
            String language = form.get("language");
            String farmerId = trim(form.get("farmer_id"));
            Map<String, Object> user = backend.users.get(farmerId);
            List<String> schemes = ids(form.get("scheme_id"));
            List<String> dealers = ids(form.get("dealer_id"));
            List<String> qtys = ids(form.get("quantity"));
            List<Map<String, String>> cart = Catalog.of(backend).cart(farmerId);
            if (user == null) {
                return Backend.reply(true, "message", "Please login again");
            }
            if (schemes.isEmpty() || schemes.size() != dealers.size() || schemes.size() != qtys.size()) {
                return Backend.reply(true, "message", say(language, "Product not selected.", "कोणतेही प्रॉडक्ट निवडलेले नाही."));
            }
            if (new HashSet<>(schemes).size() < schemes.size()) {
                return Backend.reply(true, "message", say(language, "A product is repeated in the order.",
                        "एकच प्रॉडक्ट ऑर्डर मध्ये पुन्हा आले आहे."));
            }
            for (int i = 0; i < schemes.size(); i++) {
                Map<String, String> row = row(cart, schemes.get(i));
                if (row == null || !dealers.get(i).equals(row.get("dealer_id")) || !qtys.get(i).matches("[1-9][0-9]{0,5}")) {
                    return Backend.reply(true, "message", say(language, "Product not found in your Booking List.",
                            "प्रॉडक्ट बुकिंग लिस्ट मध्ये नाही."));
                }
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = 0; i < schemes.size(); i++) {
                Map<String, String> row = row(cart, schemes.get(i));
                items.add(orderItem(backend, schemes.get(i), qtys.get(i), row.get("redeem"), ""));
                add(user, "total_redeemed", toInt(row.get("redeem")));
                cart.remove(row);
            }
            int orderId = 5001;
            synchronized (backend.users) {
                for (Map<String, Object> other : backend.users.values()) {
                    for (Map<String, Object> order : snapshot(list(other, "orders"))) {
                        orderId = Math.max(orderId, toInt(order.get("id")) + 1);
                    }
                }
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("id", String.valueOf(orderId));
                order.put("created", now());
                order.put("items", items);
                list(user, "orders").add(order);
            }
            return Backend.reply(false, "message", say(language, "Your order is booked.", "तुमची ऑर्डर बुक झाली आहे."),
                    "orderid", orderId);
        });

        // An order's summary, its products grouped by dealer; carttotal is what is left on the
        // booking list of the farmer who booked it.
        backend.on("currentorder_new", form -> {
            String orderId = trim(form.get("orderid"));
            for (Map.Entry<String, Map<String, Object>> owner : snapshot(backend.users)) {
                for (Map<String, Object> order : snapshot(list(owner.getValue(), "orders"))) {
                    if (!orderId.equals(order.get("id"))) {
                        continue;
                    }
                    Map<String, List<Map<String, Object>>> byDealer = new LinkedHashMap<>();
                    int subtotal = 0;
                    int saved = 0;
                    for (Map<String, Object> item : items(order)) {
                        JsonObject product = find(backend, "products", "id", (String) item.get("product_id"));
                        int qty = toInt(item.get("qty"));
                        int price = toInt(item.get("price"));
                        int mrp = toInt(item.get("mrp"));
                        int redeem = toInt(item.get("redeem"));
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("product_image", backend.picture(str(product, "image")));
                        row.put("productname", str(product, "name"));
                        row.put("subcat", str(find(backend, "categories", "id", str(product, "category")), "name"));
                        row.put("variety", str(product, "technical"));
                        row.put("sellername", str(product, "seller"));
                        row.put("discount", String.valueOf(price));
                        row.put("price", mrp > 0 ? String.valueOf(mrp) : "No MRP");
                        row.put("qty", String.valueOf(qty));
                        byDealer.computeIfAbsent((String) item.get("dealer_id"), k -> new ArrayList<>()).add(row);
                        subtotal += price * qty - redeem;
                        saved += (mrp > price ? mrp - price : 0) * qty + redeem;
                    }
                    List<Map<String, Object>> groups = new ArrayList<>();
                    for (Map.Entry<String, List<Map<String, Object>>> group : byDealer.entrySet()) {
                        Map<String, Object> entry = new LinkedHashMap<>();
                        entry.put("dealer_name", str(find(backend, "dealers", "id", group.getKey()), "shopname"));
                        entry.put("product", group.getValue());
                        groups.add(entry);
                    }
                    return Backend.reply(false, "subtotal", String.valueOf(subtotal), "yousave", String.valueOf(saved),
                            "carttotal", String.valueOf(Catalog.of(backend).cart(owner.getKey()).size()), "order", groups);
                }
            }
            return Backend.reply(true, "message", "Order not found", "order", new ArrayList<Object>());
        });

        // Every product the farmer booked, newest order first, with its dealer and bill.
        backend.on("orderhistory", form -> {
            String language = form.get("language");
            Map<String, Object> user = backend.users.get(trim(form.get("farmerid")));
            List<Map<String, Object>> orders = user == null ? new ArrayList<Map<String, Object>>() : snapshot(list(user, "orders"));
            if (orders.isEmpty()) {
                return Backend.reply(true, "message", say(language, "No Order Available", "कोणतीही ऑर्डर उपलब्ध नाही"));
            }
            Collections.reverse(orders);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : orders) {
                for (Map<String, Object> item : items(order)) {
                    JsonObject product = find(backend, "products", "id", (String) item.get("product_id"));
                    JsonObject dealer = find(backend, "dealers", "id", (String) item.get("dealer_id"));
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("order_id", order.get("id"));
                    row.put("dealer_id", item.get("dealer_id"));
                    row.put("scheme_id", item.get("scheme_id"));
                    row.put("product_id", item.get("product_id"));
                    row.put("product_name", str(product, "name"));
                    row.put("sellername", str(product, "seller"));
                    row.put("dealername", str(dealer, "shopname"));
                    row.put("discount", item.get("price"));
                    row.put("booking_msg", say(language, "Booked on " + display((String) order.get("created"))
                            + ". Collect it from the dealer.", display((String) order.get("created")) + " रोजी बुक केले. डीलरकडून घ्या."));
                    row.put("product_image", backend.picture(str(product, "image")));
                    row.put("contact_num", str(dealer, "mobile"));
                    String bill = (String) item.get("bill");
                    row.put("billupload", bill.isEmpty() ? "no bill" : bill);
                    row.put("latitude", str(dealer, "latitude"));
                    row.put("longitude", str(dealer, "longitude"));
                    rows.add(row);
                }
            }
            return Backend.reply(false, "order_history", rows);
        });

        // The photo of a booked product's bill (multipart; the file part is upload_bill_image).
        // The first bill of a product earns the bill_upload points.
        backend.on("uploadbill", form -> {
            String orderId = trim(form.get("orderid"));
            String schemeId = trim(form.get("scheme_id"));
            String file = trim(form.get("upload_bill_image"));
            for (Map.Entry<String, Map<String, Object>> owner : snapshot(backend.users)) {
                for (Map<String, Object> order : snapshot(list(owner.getValue(), "orders"))) {
                    if (!orderId.equals(order.get("id"))) {
                        continue;
                    }
                    for (Map<String, Object> item : items(order)) {
                        if (!schemeId.equals(item.get("scheme_id"))) {
                            continue;
                        }
                        if (!file.startsWith("http") || !backend.files.containsKey(file.substring(file.lastIndexOf('/') + 1))) {
                            return Backend.reply(true, "message", "Please upload a photo of the bill");
                        }
                        if (!((String) item.get("bill")).isEmpty()) {
                            return Backend.reply(true, "message", "The bill is already uploaded");
                        }
                        item.put("bill", file);
                        String points = rule(backend, "bill_upload");
                        earn(backend, owner.getValue(), points, "Bill upload");
                        return Backend.reply(false, "order_id", orderId, "farmer_id", owner.getKey(), "scheme_id", schemeId,
                                "bill_url", file, "bill_upload", "yes", "points", points);
                    }
                }
            }
            return Backend.reply(true, "message", "Order not found");
        });

        // ---------------------------------------------------------------- reviews

        // A review needs a rating from 1 to 5; the first review of a product earns the review
        // points.
        backend.on("writereview", form -> {
            String language = form.get("language");
            Map<String, Object> user = backend.users.get(trim(form.get("framer_id")));
            String productId = trim(form.get("product_id"));
            int rating = toInt(trim(form.get("rating")));
            if (user == null || find(backend, "products", "id", productId) == null) {
                return Backend.reply(true, "message", say(language, "This product is not available", "हे उत्पादन उपलब्ध नाही"));
            }
            if (rating < 1 || rating > 5) {
                return Backend.reply(true, "message", say(language, "Please give rating first for this product",
                        "कृपया आधी या उत्पादनाला रेटिंग द्या"));
            }
            boolean first = true;
            for (Map<String, Object> review : snapshot(list(user, "reviews"))) {
                first &= !productId.equals(review.get("product_id"));
            }
            Map<String, Object> review = new LinkedHashMap<>();
            review.put("product_id", productId);
            review.put("rating", String.valueOf(rating));
            review.put("review", form.get("review") == null ? "" : form.get("review"));
            review.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            list(user, "reviews").add(review);
            String points = first ? rule(backend, "review") : "0";
            if (first) {
                earn(backend, user, points, "Review");
            }
            return Backend.reply(false, "message", say(language, "Thank you for your review", "तुमच्या अभिप्रायाबद्दल धन्यवाद"),
                    "points", points);
        });

        // ---------------------------------------------------------------- deals

        backend.on("getUserTypes", form -> {
            String language = "Marathi".equalsIgnoreCase(form.get("language")) ? "Marathi" : "English";
            List<Map<String, Object>> types = new ArrayList<>();
            for (JsonElement element : array(backend, "shop_user_types")) {
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("user_type", str(element.getAsJsonObject(), language));
                type.put("id", str(element.getAsJsonObject(), "id"));
                types.add(type);
            }
            return Backend.reply(types.isEmpty(), "user_types", types);
        });

        // Which products farmers ask dealers about.
        backend.on("addEnquirNowActivity", form -> {
            Map<String, Object> user = backend.users.get(trim(form.get("farmer_id")));
            if (user == null) {
                return Backend.reply(true, "message", "Please login again");
            }
            Map<String, Object> enquiry = new LinkedHashMap<>();
            enquiry.put("product_id", trim(form.get("product_id")));
            enquiry.put("created", now());
            list(user, "enquiries").add(enquiry);
            return Backend.reply(false, "message", "Enquiry noted");
        });

        // A farmer asks dealers for a price. The dealers whose running offers name the product (one
        // name containing the other, case ignored) answer at once with that offer's price, the
        // whole quantity, and a day for delivery plus one for every 100 km between them.
        backend.on("dealer_bids", form -> {
            String language = form.get("language");
            Map<String, Object> user = backend.users.get(trim(form.get("farmer_id")));
            String product = trim(form.get("product"));
            String quantity = trim(form.get("quantity"));
            String date = trim(form.get("buying_date"));
            if (user == null) {
                return Backend.reply(true, "msg", "Please login again");
            }
            if (product.isEmpty() || trim(form.get("company_name")).isEmpty() || trim(form.get("packaging_size")).isEmpty()) {
                return Backend.reply(true, "msg", say(language, "Please fill in the product, company and packaging",
                        "कृपया उत्पादन, कंपनी आणि पॅकिंग भरा"));
            }
            if (!quantity.matches("[1-9][0-9]{0,5}")) {
                return Backend.reply(true, "msg", say(language, "Please enter a valid quantity", "कृपया योग्य संख्या टाका"));
            }
            if (!isFutureDate(date)) {
                return Backend.reply(true, "msg", say(language, "Please choose a date from today on", "कृपया आजची किंवा पुढची तारीख निवडा"));
            }
            if (find(backend, "shop_user_types", "id", trim(form.get("user_type"))) == null) {
                return Backend.reply(true, "msg", say(language, "Kindly select user type", "कृपया प्रकार निवडा"));
            }
            String latitude = trim(form.get("latitude")).isEmpty() ? Accounts.str(user, "latitude") : trim(form.get("latitude"));
            String longitude = trim(form.get("longitude")).isEmpty() ? Accounts.str(user, "longitude") : trim(form.get("longitude"));
            List<Map<String, Object>> offers = new ArrayList<>();
            for (JsonElement element : array(backend, "schemes")) {
                JsonObject scheme = element.getAsJsonObject();
                String name = str(find(backend, "products", "id", str(scheme, "product_id")), "name").toLowerCase(Locale.US);
                String asked = product.toLowerCase(Locale.US);
                if (isLive(scheme) && !name.isEmpty() && (name.contains(asked) || asked.contains(name))) {
                    JsonObject dealer = find(backend, "dealers", "id", str(scheme, "dealer_id"));
                    Map<String, Object> offer = new LinkedHashMap<>();
                    offer.put("dealer_id", str(scheme, "dealer_id"));
                    offer.put("price", String.valueOf(price(scheme)));
                    offer.put("days", String.valueOf(1 + (int) (distance(latitude, longitude,
                            str(dealer, "latitude"), str(dealer, "longitude")) / 100)));
                    offer.put("quantity", quantity);
                    offer.put("status", "pending");
                    offers.add(offer);
                }
            }
            Map<String, Object> bid = new LinkedHashMap<>();
            int id = 7001;
            synchronized (backend.users) {
                for (Map<String, Object> other : backend.users.values()) {
                    for (Map<String, Object> old : snapshot(list(other, "bids"))) {
                        id = Math.max(id, toInt(old.get("id")) + 1);
                    }
                }
                bid.put("id", String.valueOf(id));
                bid.put("product", product);
                bid.put("company_name", trim(form.get("company_name")));
                bid.put("packaging_size", trim(form.get("packaging_size")));
                bid.put("price", trim(form.get("price")));
                bid.put("buying_date", date);
                bid.put("brand_flexibility", trim(form.get("brand_flexibility")));
                bid.put("time_flexibility", trim(form.get("time_flexibility")));
                bid.put("quantity", quantity);
                bid.put("latitude", latitude);
                bid.put("longitude", longitude);
                bid.put("type", trim(form.get("type")));
                bid.put("user_type", trim(form.get("user_type")));
                bid.put("status", "open");
                bid.put("created", now());
                bid.put("offers", offers);
                list(user, "bids").add(bid);
            }
            return Backend.reply(false, "msg", say(language, "Your deal request has been sent to dealers near you",
                    "तुमची डील जवळच्या डीलर्सना पाठवली आहे"));
        });

        // The farmer's deals, newest first; count is the number of dealer offers.
        backend.on("view_bids", form -> {
            Map<String, Object> user = backend.users.get(trim(form.get("farmer_id")));
            List<Map<String, Object>> bids = user == null ? new ArrayList<Map<String, Object>>() : snapshot(list(user, "bids"));
            if (bids.isEmpty()) {
                return Backend.reply(true, "message", "Dealer Bid Not Available", "farmer_bids", new ArrayList<Object>());
            }
            Collections.reverse(bids);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> bid : bids) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("bid_id", bid.get("id"));
                row.put("company_name", bid.get("company_name"));
                row.put("product", bid.get("product"));
                row.put("packaging_size", bid.get("packaging_size"));
                row.put("quantity", bid.get("quantity"));
                row.put("bid_status", bid.get("status"));
                row.put("count", String.valueOf(offers(bid).size()));
                row.put("price", bid.get("price"));
                row.put("created_on", display((String) bid.get("created")));
                rows.add(row);
            }
            return Backend.reply(false, "farmer_bids", rows);
        });

        backend.on("close_bids", form -> {
            Map<String, Object> bid = bid(backend, trim(form.get("bid_id")));
            if (bid == null) {
                return Backend.reply(true, "msg", "Deal not found");
            }
            if ("closed".equals(bid.get("status"))) {
                return Backend.reply(true, "msg", "This deal is already closed");
            }
            bid.put("status", "closed");
            return Backend.reply(false, "msg", "Your deal is closed");
        });

        // A deal's dealer offers, with the dealer's distance from where the farmer asked.
        backend.on("bid_details", form -> {
            String language = form.get("language");
            Map<String, Object> bid = bid(backend, trim(form.get("bid_id")));
            Map<String, Object> user = backend.users.get(trim(form.get("farmer_id")));
            if (bid == null || user == null || !snapshot(list(user, "bids")).contains(bid)) {
                return Backend.reply(true, "message", say(language, "Deal not found", "डील सापडली नाही"), "bid_details", new ArrayList<Object>());
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> offer : offers(bid)) {
                JsonObject dealer = find(backend, "dealers", "id", (String) offer.get("dealer_id"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("dealer_id", offer.get("dealer_id"));
                row.put("dealer_name", str(dealer, "shopname"));
                row.put("dealer_price", offer.get("price"));
                row.put("distance", String.format(Locale.US, "%.1f", distance((String) bid.get("latitude"), (String) bid.get("longitude"),
                        str(dealer, "latitude"), str(dealer, "longitude"))));
                row.put("days_of_delivery", offer.get("days"));
                row.put("quantity", offer.get("quantity"));
                row.put("status", offer.get("status"));
                rows.add(row);
            }
            return Backend.reply(false, "bid_details", rows, "company_name", bid.get("company_name"), "bid_id", bid.get("id"),
                    "product", bid.get("product"), "packaging_size", bid.get("packaging_size"), "quantity", bid.get("quantity"),
                    "count", String.valueOf(rows.size()));
        });

        // The farmer chooses dealer offers of an open deal (dealer_id comma-separated) and keeps
        // the deal open or ends it (status "open" | "close").
        backend.on("update_bids", form -> {
            String language = form.get("language");
            Map<String, Object> bid = bid(backend, trim(form.get("bid_id")));
            List<String> dealerIds = ids(form.get("dealer_id"));
            String status = trim(form.get("status"));
            if (bid == null || "closed".equals(bid.get("status"))) {
                return Backend.reply(true, "msg", say(language, "This deal is closed", "ही डील बंद झाली आहे"));
            }
            if (dealerIds.isEmpty() || !("open".equals(status) || "close".equals(status))) {
                return Backend.reply(true, "msg", say(language, "No Product selected", "कोणत्याही उत्पादनाची निवड झालेली नाही."));
            }
            for (String dealerId : dealerIds) {
                if (offer(bid, dealerId) == null) {
                    return Backend.reply(true, "msg", say(language, "This dealer has not made an offer", "या डीलरने ऑफर दिलेली नाही"));
                }
            }
            for (String dealerId : dealerIds) {
                offer(bid, dealerId).put("status", "selected");
            }
            if ("close".equals(status)) {
                bid.put("status", "closed");
                return Backend.reply(false, "msg", say(language, "The selected dealers are informed and your deal is closed",
                        "निवडलेल्या डीलर्सना कळवले आहे आणि तुमची डील बंद झाली आहे"));
            }
            return Backend.reply(false, "msg", say(language, "The selected dealers are informed; your deal stays open",
                    "निवडलेल्या डीलर्सना कळवले आहे, तुमची डील सुरु आहे"));
        });

        // ---------------------------------------------------------------- rewards and gifts

        // Points earned, redeemed and left, the level they reach and how far the top level is.
        backend.on("myRewards", form -> {
            String language = form.get("language");
            String farmerId = trim(form.get("farmer_id"));
            Map<String, Object> user = backend.users.get(farmerId);
            if (user == null) {
                return Backend.reply(true, "message", "Please login again");
            }
            int earned = earned(user);
            JsonArray levels = array(backend, "shop_reward_levels");
            JsonObject current = levels.get(0).getAsJsonObject();
            JsonObject next = null;
            for (JsonElement element : levels) {
                if (toInt(str(element.getAsJsonObject(), "points")) <= earned) {
                    current = element.getAsJsonObject();
                } else if (next == null) {
                    next = element.getAsJsonObject();
                }
            }
            int top = toInt(str(levels.get(levels.size() - 1).getAsJsonObject(), "points"));
            String name = Accounts.str(user, "name").isEmpty() ? Accounts.str(user, "mobile") : Accounts.str(user, "name");
            Map<String, Object> level = new LinkedHashMap<>();
            level.put("gold_level", String.valueOf(top));
            level.put("current_level", str(current, "name"));
            String rewards = next == null ? say(language, "You are at the top level", "तुम्ही सर्वोच्च स्तरावर आहात")
                    : say(language, "Earn " + (toInt(str(next, "points")) - earned) + " more points to reach the "
                    + str(next, "name") + " level", str(next, "marathi") + " स्तरासाठी आणखी " + (toInt(str(next, "points")) - earned) + " गुण मिळवा");
            return Backend.reply(false, "flag", isKrishiDoot(backend, farmerId) ? "1" : "0", "id", farmerId, "name", name,
                    "profilepic", backend.picture(Accounts.str(user, "profilepic")),
                    "total_earned", String.valueOf(earned), "total_redeemed", String.valueOf(redeemed(user)),
                    "balance_points", String.valueOf(balance(backend, farmerId)), "total_points", String.valueOf(top),
                    "required_points", String.valueOf(Math.max(0, top - earned)),
                    "points_percentage", String.valueOf(top <= 0 ? 100 : Math.min(100, earned * 100 / top)),
                    "level", level, "rewards", rewards, "total_earned_points", String.valueOf(earned));
        });

        // A Krishi Doot's cash: paid, still pending, and the farmers who signed up with their
        // promo code.
        backend.on("myRedeemDetails", form -> {
            String farmerId = trim(form.get("farmer_id"));
            Map<String, Object> user = backend.users.get(farmerId);
            if (user == null || !isKrishiDoot(backend, farmerId)) {
                return Backend.reply(true);
            }
            int paid = 0;
            int pending = 0;
            for (JsonElement element : array(backend, "shop_cash")) {
                JsonObject cash = element.getAsJsonObject();
                if (farmerId.equals(str(cash, "user_id"))) {
                    paid += "paid".equals(str(cash, "status")) ? toInt(str(cash, "amount")) : 0;
                    pending += "pending".equals(str(cash, "status")) ? toInt(str(cash, "amount")) : 0;
                }
            }
            int farmers = 0;
            String promo = Accounts.str(user, "promo_code");
            for (Map.Entry<String, Map<String, Object>> other : snapshot(backend.users)) {
                farmers += !promo.isEmpty() && promo.equalsIgnoreCase(Accounts.str(other.getValue(), "referred_by")) ? 1 : 0;
            }
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("farmers_count", String.valueOf(farmers));
            message.put("payout", String.valueOf(paid));
            message.put("cash_pending", String.valueOf(pending));
            return Backend.reply(false, "message", message);
        });

        // The gifts and the balance; a gift is enabled while the balance covers its points.
        backend.on("myGiftDetails", form -> {
            String farmerId = trim(form.get("farmer_id"));
            JsonArray gifts = array(backend, "shop_gifts");
            if (backend.users.get(farmerId) == null || gifts.size() == 0) {
                return Backend.reply(true, "message", new ArrayList<Object>());
            }
            int balance = balance(backend, farmerId);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement element : gifts) {
                JsonObject gift = element.getAsJsonObject();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", str(gift, "id"));
                row.put("name", str(gift, "name"));
                row.put("image", backend.picture(str(gift, "image")));
                row.put("points", str(gift, "points"));
                row.put("status", balance >= toInt(str(gift, "points")) ? "enabled" : "disabled");
                rows.add(row);
            }
            return Backend.reply(false, "balance_points", String.valueOf(balance), "message", rows);
        });

        // Spends the gift's points (its own, whatever the app sends) on it.
        backend.on("redeemGifts", form -> {
            String language = form.get("language");
            String farmerId = trim(form.get("user_id"));
            Map<String, Object> user = backend.users.get(farmerId);
            JsonObject gift = find(backend, "shop_gifts", "id", trim(form.get("gift_id")));
            if (user == null || gift == null) {
                return Backend.reply(true, "message", say(language, "This gift is not available", "ही भेटवस्तू उपलब्ध नाही"));
            }
            int points = toInt(str(gift, "points"));
            int balance = balance(backend, farmerId);
            if (balance < points) {
                return Backend.reply(true, "message", say(language, "You need " + (points - balance) + " more points for this gift",
                        "या भेटवस्तूसाठी आणखी " + (points - balance) + " गुण हवेत"));
            }
            Map<String, Object> redeemed = new LinkedHashMap<>();
            redeemed.put("gift_id", str(gift, "id"));
            redeemed.put("points", String.valueOf(points));
            redeemed.put("created", now());
            list(user, "gifts").add(redeemed);
            add(user, "total_redeemed", points);
            return Backend.reply(false, "message", say(language, "You have redeemed " + str(gift, "name"),
                    "तुम्ही " + str(gift, "name") + " मिळवले"));
        });

        // ---------------------------------------------------------------- QR codes

        // A product's QR code earns its points once, for the first farmer who scans it.
        backend.on("farmerscan", form -> {
            Map<String, Object> user = backend.users.get(trim(form.get("farmer_id")));
            String code = trim(form.get("scancode"));
            JsonObject qr = find(backend, "shop_qr_codes", "code", code);
            if (user == null || qr == null) {
                return Backend.reply(true, "rewards", "This QR code is not valid");
            }
            for (Map.Entry<String, Map<String, Object>> other : snapshot(backend.users)) {
                for (Map<String, Object> scan : snapshot(list(other.getValue(), "scans"))) {
                    if (code.equals(scan.get("scan_code"))) {
                        return Backend.reply(true, "rewards", "This QR code has already been scanned");
                    }
                }
            }
            Map<String, Object> scan = new LinkedHashMap<>();
            scan.put("scan_code", code);
            scan.put("scan_text", str(qr, "text"));
            scan.put("scaned_on", display(now()));
            scan.put("rewards_points", str(qr, "points"));
            list(user, "scans").add(scan);
            earn(backend, user, str(qr, "points"), "QR scan");
            return Backend.reply(false, "rewards", "Congratulations! You have won " + str(qr, "points") + " reward points");
        });

        backend.on("scandetails", form -> {
            Map<String, Object> user = backend.users.get(trim(form.get("farmer_id")));
            if (user == null) {
                return Backend.reply(true, "scandetails", new ArrayList<Object>());
            }
            List<Map<String, Object>> scans = snapshot(list(user, "scans"));
            Collections.reverse(scans);
            return Backend.reply(false, "scandetails", scans);
        });

        // ---------------------------------------------------------------- advertisements

        // "latest": every advertisement, newest first; "seller": those of product sellers, by
        // seller.
        backend.on("advertisement", form -> {
            boolean bySeller = "seller".equals(trim(form.get("sort_by")));
            List<JsonObject> ads = new ArrayList<>();
            for (JsonElement element : array(backend, "shop_advertisements")) {
                if (!bySeller || !str(element.getAsJsonObject(), "seller").isEmpty()) {
                    ads.add(element.getAsJsonObject());
                }
            }
            Comparator<JsonObject> newest = Comparator.comparing((JsonObject ad) -> str(ad, "created")).reversed();
            ads.sort(bySeller ? Comparator.comparing((JsonObject ad) -> str(ad, "seller")).thenComparing(newest) : newest);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject ad : ads) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ad_id", str(ad, "id"));
                row.put("ad_image", backend.picture(str(ad, "image")));
                row.put("points", str(ad, "points"));
                rows.add(row);
            }
            return Backend.reply(rows.isEmpty() || backend.users.get(trim(form.get("farmer_id"))) == null, "advertisement", rows);
        });
    }

    // -------------------------------------------------------------------- state

    /** The seed's orders become the users' own lists. */
    private static void loadSeed(Backend backend) {
        for (JsonElement element : array(backend, "shop_orders")) {
            JsonObject seeded = element.getAsJsonObject();
            Map<String, Object> user = backend.users.get(str(seeded, "user_id"));
            if (user != null) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (JsonElement item : seeded.getAsJsonArray("items")) {
                    JsonObject seededItem = item.getAsJsonObject();
                    items.add(orderItem(backend, str(seededItem, "scheme_id"), str(seededItem, "qty"),
                            str(seededItem, "redeem"), str(seededItem, "bill")));
                }
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("id", str(seeded, "id"));
                order.put("created", str(seeded, "created"));
                order.put("items", items);
                list(user, "orders").add(order);
            }
        }
    }

    /** A booked product: the scheme's dealer, product, price paid and the product's MRP at booking. */
    private static Map<String, Object> orderItem(Backend backend, String schemeId, String qty, String redeem, String bill) {
        JsonObject scheme = find(backend, "schemes", "id", schemeId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("scheme_id", schemeId);
        item.put("dealer_id", str(scheme, "dealer_id"));
        item.put("product_id", str(scheme, "product_id"));
        item.put("qty", qty);
        item.put("price", String.valueOf(price(scheme)));
        item.put("mrp", str(find(backend, "products", "id", str(scheme, "product_id")), "mrp"));
        item.put("redeem", redeem == null || redeem.isEmpty() ? "0" : redeem);
        item.put("bill", bill);
        return item;
    }

    /**
     * Why points cannot be spent on the row the form names (getDiscount / applyRedeem), or the
     * amount they would take off.
     */
    private static Object redeemProblem(Backend backend, Map<String, String> form) {
        String farmerId = trim(form.get("farmer_id"));
        Map<String, String> row = row(Catalog.of(backend).cart(farmerId), trim(form.get("scheme_id")));
        if (backend.users.get(farmerId) == null || row == null || !trim(form.get("product_id")).equals(row.get("product_id"))) {
            return "This product is not in your Booking List";
        }
        if (toInt(row.get("redeem")) > 0) {
            return "Redeem already applied.";
        }
        int limit = redeemLimit(backend, find(backend, "schemes", "id", row.get("scheme_id")));
        int balance = balance(backend, farmerId);
        if (limit <= 0) {
            return "Reward points cannot be used on this scheme";
        }
        if (balance <= 0) {
            return "You have no reward points to use";
        }
        return Math.min(limit, balance);
    }

    /** Adds the points to what the user earned (and to its level), noting what earned them. */
    static void earn(Backend backend, Map<String, Object> user, String points, String source) {
        add(user, "total_earned", toInt(points));
        String level = "";
        for (JsonElement element : array(backend, "shop_reward_levels")) {
            level = toInt(str(element.getAsJsonObject(), "points")) <= earned(user) ? str(element.getAsJsonObject(), "name") : level;
        }
        user.put("level", level);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("points", points);
        entry.put("source", source);
        entry.put("created", now());
        list(user, "points").add(entry);
    }

    /** Adds to a number the user's map keeps as a string. */
    private static void add(Map<String, Object> user, String key, int amount) {
        synchronized (user) {
            user.put(key, String.valueOf(toInt(Accounts.str(user, key)) + amount));
        }
    }

    private static int earned(Map<String, Object> user) {
        return toInt(Accounts.str(user, "total_earned"));
    }

    /** Points spent on gifts and on booked products. */
    private static int redeemed(Map<String, Object> user) {
        return toInt(Accounts.str(user, "total_redeemed"));
    }

    /** Points earned less those redeemed and those set on rows of the booking list. */
    private static int balance(Backend backend, String farmerId) {
        Map<String, Object> user = backend.users.get(farmerId);
        int balance = user == null ? 0 : earned(user) - redeemed(user);
        for (Map<String, String> row : snapshot(Catalog.of(backend).cart(farmerId))) {
            balance -= toInt(row.get("redeem"));
        }
        return balance;
    }

    /** What the farmer pays for one of the scheme's product: its price, less a special discount. */
    private static int price(JsonObject scheme) {
        return toInt(str(scheme, "price")) - ("1".equals(str(scheme, "is_update")) ? toInt(str(scheme, "update_discount")) : 0);
    }

    /** The most reward points a row of the scheme may take: a share of a Desta offer's price. */
    private static int redeemLimit(Backend backend, JsonObject scheme) {
        return "1".equals(str(scheme, "desta")) ? toInt(str(scheme, "price")) * toInt(rule(backend, "desta_redeem_percent")) / 100 : 0;
    }

    /** Whether the scheme runs today (from starts to ends, yyyy-MM-dd, both days included). */
    private static boolean isLive(JsonObject scheme) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        return str(scheme, "starts").compareTo(today) <= 0 && str(scheme, "ends").compareTo(today) >= 0;
    }

    private static boolean isKrishiDoot(Backend backend, String farmerId) {
        for (JsonElement element : array(backend, "shop_krishidoots")) {
            if (element.getAsString().equals(farmerId)) {
                return true;
            }
        }
        return false;
    }

    private static String rule(Backend backend, String name) {
        return str(backend.seed.getAsJsonObject("shop_reward_rules"), name);
    }

    /** A deal of any farmer by id, or null. */
    private static Map<String, Object> bid(Backend backend, String id) {
        for (Map.Entry<String, Map<String, Object>> owner : snapshot(backend.users)) {
            for (Map<String, Object> bid : snapshot(list(owner.getValue(), "bids"))) {
                if (id.equals(bid.get("id"))) {
                    return bid;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> offers(Map<String, Object> bid) {
        return (List<Map<String, Object>>) bid.get("offers");
    }

    private static Map<String, Object> offer(Map<String, Object> bid, String dealerId) {
        for (Map<String, Object> offer : offers(bid)) {
            if (dealerId.equals(offer.get("dealer_id"))) {
                return offer;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("items");
    }

    private static Map<String, String> row(List<Map<String, String>> cart, String schemeId) {
        for (Map<String, String> row : snapshot(cart)) {
            if (schemeId.equals(row.get("scheme_id"))) {
                return row;
            }
        }
        return null;
    }

    /** A user's list under the key (created empty). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> user, String key) {
        synchronized (user) {
            Object list = user.get(key);
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
                user.put(key, list);
            }
            return (List<Map<String, Object>>) list;
        }
    }

    private static <T> List<T> snapshot(List<T> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private static List<Map.Entry<String, Map<String, Object>>> snapshot(Map<String, Map<String, Object>> users) {
        synchronized (users) {
            return new ArrayList<>(new LinkedHashMap<>(users).entrySet());
        }
    }

    // -------------------------------------------------------------------- helpers

    /** The comma-separated values, trimmed, without empty ones. */
    private static List<String> ids(String csv) {
        List<String> ids = new ArrayList<>();
        for (String id : trim(csv).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** Whether the date (d-M-yyyy, as the deal form writes it) is today or later. */
    private static boolean isFutureDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("d-M-yyyy", Locale.US);
        format.setLenient(false);
        try {
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            return !format.parse(date).before(today.getTime());
        } catch (ParseException e) {
            return false;
        }
    }

    /** Kilometres between two points given as decimal degrees (0 when one is missing). */
    private static double distance(String lat1, String lon1, String lat2, String lon2) {
        try {
            double p1 = Math.toRadians(Double.parseDouble(lat1));
            double p2 = Math.toRadians(Double.parseDouble(lat2));
            double dp = p2 - p1;
            double dl = Math.toRadians(Double.parseDouble(lon2) - Double.parseDouble(lon1));
            double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
            return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat(TIME, Locale.US).format(new Date());
    }

    /** "2019-01-15 10:20:00" as "15 Jan 2019". */
    private static String display(String time) {
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new SimpleDateFormat(TIME, Locale.US).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    private static JsonArray array(Backend backend, String key) {
        JsonArray array = backend.seed.getAsJsonArray(key);
        return array == null ? new JsonArray() : array;
    }

    private static JsonObject find(Backend backend, String key, String field, String value) {
        for (JsonElement element : array(backend, key)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    private static String str(JsonObject object, String key) {
        return object == null || !object.has(key) || object.get(key).isJsonNull() ? "" : object.get(key).getAsString();
    }

    private static int toInt(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }

    private static String say(String language, String english, String marathi) {
        return "Marathi".equalsIgnoreCase(language) ? marathi : english;
    }
}
