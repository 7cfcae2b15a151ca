// Part of the stand-in for the shop's server (ShopServer): listing, filter, sort, product detail, search, deals, hot
// selling, sale, gift finder, pre-order and reviews.
package standin.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopCatalogueApi {

    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    private final ShopServer server;
    /** Reviews written while the server runs, in the order they came. */
    private final List<JsonObject> reviews = Collections.synchronizedList(new ArrayList<>());
    /** Pre-order requests sent while the server runs. */
    private final List<JsonObject> preOrders = Collections.synchronizedList(new ArrayList<>());
    /** When the server started; the daily deals' times are set from it. */
    private final long started = System.currentTimeMillis();
    private static final Map<ShopServer, ShopCatalogueApi> APIS = Collections.synchronizedMap(new WeakHashMap<>());

    ShopCatalogueApi(ShopServer server) {
        this.server = server;
        APIS.put(server, this);
        server.route("api/index/productlisting", this::listing);
        server.route("api/index/ProductDetails", this::detail);
        server.route("api/index/getallProduct", this::allProducts);
        server.route("api/index/Dailydeals", this::dailyDeals);
        server.route("api/index/HotSelling", this::hotSelling);
        server.route("api/index/sales", this::sale);
        server.route("api/index/giftfinder", this::giftFinder);
        server.route("api/index/giftfinderProduct", this::giftProducts);
        server.route("api/index/preorder", this::preOrder);
        server.route("api/index/preorderForm", this::preOrderForm);
        server.route("api/index/AddProductRating", this::addReview);
        server.route("api/index/customerReview", this::customerReviews);
    }

    /** The catalogue part of a running server. */
    public static ShopCatalogueApi of(ShopServer server) {
        return APIS.get(server);
    }

    /** The pre-order requests received, oldest first (as the shop's staff reads them). */
    public List<JsonObject> preOrders() {
        synchronized (preOrders) {
            return new ArrayList<>(preOrders);
        }
    }

    // ---- listing (4.D) ----

    private Object listing(ShopServer.Request request) {
        Set<String> wished = wishlist(request.param("CustomerId"));
        List<JsonObject> base = new ArrayList<>();
        for (JsonObject product : products()) {
            if (selected(product, request)) {
                base.add(product);
            }
        }
        List<JsonObject> matching = new ArrayList<>();
        JsonArray filters = request.param("filter_Key").isEmpty() ? new JsonArray()
                : JsonParser.parseString(request.param("filter_Key")).getAsJsonArray();
        for (JsonObject product : base) {
            if (passes(product, filters)) {
                matching.add(product);
            }
        }
        sort(matching, request.param("SortBy"), request.param("Order"));
        JsonObject reply = page(matching, request, "ProductData", product -> listItem(product, wished));
        reply.add("filter_data", filterData(base, request));
        return reply;
    }

    /** Applies the one selector the listing was asked with: search URL, keyword or category. */
    private boolean selected(JsonObject product, ShopServer.Request request) {
        if (request.params.containsKey("searchurl_key")) {
            return attributeIs(product, request.param("searchurl_key"), request.param("searchurl_value"));
        }
        if (request.params.containsKey("search_keyword")) {
            String text = (text(product, "name") + " " + attributeText(product)).toLowerCase(Locale.ROOT);
            for (String word : request.param("search_keyword").toLowerCase(Locale.ROOT).trim().split("\\s+")) {
                if (!text.contains(word)) {
                    return false;
                }
            }
            return true;
        }
        // no selector at all (a malformed search URL) lists the whole catalogue
        return !request.params.containsKey("CatId") || inCategory(product, request.param("CatId"));
    }

    /** A search URL's key names an attribute (colour, brand...) or the category. */
    private boolean attributeIs(JsonObject product, String key, String value) {
        if (key.equalsIgnoreCase("CatId") || key.equalsIgnoreCase("category")) {
            return inCategory(product, value);
        }
        JsonObject attributes = product.getAsJsonObject("attributes");
        for (String name : attributes.keySet()) {
            if (name.equalsIgnoreCase(key) && attributes.get(name).getAsString().equalsIgnoreCase(value.trim())) {
                return true;
            }
        }
        return false;
    }

    /** filter_Key: [{"key": ..., "value1": ..., ...}]; a product must pass every filter. */
    private boolean passes(JsonObject product, JsonArray filters) {
        for (JsonElement element : filters) {
            JsonObject filter = element.getAsJsonObject();
            String key = filter.get("key").getAsString();
            List<String> values = new ArrayList<>();
            for (int i = 1; filter.has("value" + i); i++) {
                values.add(filter.get("value" + i).getAsString());
            }
            if (values.isEmpty()) {
                continue;
            }
            if (key.equals("price")) {
                // "min-max" as numbers or price strings; "null-null" (no range chosen) passes all
                Matcher numbers = NUMBER.matcher(values.get(0).replace(",", ""));
                List<Double> ends = new ArrayList<>();
                while (numbers.find()) {
                    ends.add(Double.parseDouble(numbers.group()));
                }
                double amount = finalAmount(product);
                if (ends.size() == 2 && (amount < ends.get(0) || amount > ends.get(1))) {
                    return false;
                }
            } else if (key.equals("CatId")) {
                if (!inCategory(product, values.get(0))) {
                    return false;
                }
            } else {
                boolean any = false;
                for (String value : values) {
                    any |= attributeIs(product, key, value);
                }
                if (!any) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The filters offered for the products the selector matched: price range, category, attributes. */
    private JsonArray filterData(List<JsonObject> base, ShopServer.Request request) {
        JsonArray filters = new JsonArray();
        JsonObject price = new JsonObject();
        price.addProperty("label", "Price");
        price.addProperty("key", "price");
        price.addProperty("is_range", true);
        double min = Double.MAX_VALUE, max = 0;
        for (JsonObject product : base) {
            min = Math.min(min, finalAmount(product));
            max = Math.max(max, finalAmount(product));
        }
        // EndPrice "0" tells the app there is no range to offer
        price.addProperty("StartPrice", base.isEmpty() ? "0" : server.price(min));
        price.addProperty("EndPrice", base.isEmpty() ? "0" : server.price(max));
        filters.add(price);

        // category: the sub-categories of the listed category, else the top categories
        JsonArray choices = server.array("categories");
        if (request.params.containsKey("CatId") && !request.params.containsKey("search_keyword")
                && !request.params.containsKey("searchurl_key")) {
            JsonObject node = findCategory(server.array("categories"), request.param("CatId"));
            choices = node == null ? new JsonArray() : children(node);
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, String> titles = new LinkedHashMap<>();
        for (JsonElement element : choices) {
            String id = categoryId(element.getAsJsonObject());
            int count = 0;
            for (JsonObject product : base) {
                count += inCategory(product, id) ? 1 : 0;
            }
            if (count > 0) {
                counts.put(id, count);
                titles.put(id, categoryName(element.getAsJsonObject()));
            }
        }
        if (!counts.isEmpty()) {
            filters.add(options("Category", "CatId", titles, counts));
        }

        // attributes (colour, brand...): each value with the number of products that have it
        Map<String, Map<String, Integer>> attributes = new TreeMap<>();
        for (JsonObject product : base) {
            JsonObject values = product.getAsJsonObject("attributes");
            for (String name : values.keySet()) {
                attributes.computeIfAbsent(name, k -> new TreeMap<>()).merge(values.get(name).getAsString(), 1, Integer::sum);
            }
        }
        for (Map.Entry<String, Map<String, Integer>> attribute : attributes.entrySet()) {
            Map<String, String> same = new LinkedHashMap<>();
            for (String value : attribute.getValue().keySet()) {
                same.put(value, value);
            }
            String name = attribute.getKey();
            filters.add(options(name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1), name, same, attribute.getValue()));
        }
        return filters;
    }

    private static JsonObject options(String label, String key, Map<String, String> titles, Map<String, Integer> counts) {
        JsonObject filter = new JsonObject();
        filter.addProperty("label", label);
        filter.addProperty("key", key);
        filter.addProperty("is_range", false);
        int i = 1;
        for (Map.Entry<String, String> option : titles.entrySet()) {
            filter.addProperty("option" + i + "title", option.getValue());
            filter.addProperty("option" + i + "value", option.getKey());
            filter.addProperty("option" + i + "count", String.valueOf(counts.get(option.getKey())));
            i++;
        }
        return filter;
    }

    /** SortBy price (final price) or name, Order asc or desc; anything else keeps the catalogue order. */
    private void sort(List<JsonObject> products, String sortBy, String order) {
        Comparator<JsonObject> comparator;
        if (sortBy.equals("price")) {
            comparator = Comparator.comparingDouble(this::finalAmount);
        } else if (sortBy.equals("name")) {
            comparator = Comparator.comparing(product -> text(product, "name").toLowerCase(Locale.ROOT));
        } else {
            return;
        }
        products.sort(order.equals("desc") ? comparator.reversed() : comparator);
    }

    interface Row {
        JsonObject of(JsonObject product);
    }

    /** One page by Start (0-based offset) and Limit, with total and count, under the given key. */
    private JsonObject page(List<JsonObject> items, ShopServer.Request request, String key, Row row) {
        int start = Math.max(0, request.intParam("Start", 0));
        int limit = request.intParam("Limit", 30);
        JsonArray rows = new JsonArray();
        for (int i = start; i < items.size() && i < start + limit; i++) {
            rows.add(row.of(items.get(i)));
        }
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("total", items.size());
        reply.addProperty("count", rows.size());
        reply.add(key, rows);
        return reply;
    }

    /** The row of a product in the lists (listing, sale, hot selling, gift search). */
    private JsonObject listItem(JsonObject product, Set<String> wished) {
        JsonObject item = new JsonObject();
        item.addProperty("ProductId", Integer.parseInt(text(product, "id")));
        item.addProperty("ProductName", text(product, "name"));
        item.addProperty("Price", text(product, "price"));
        item.addProperty("SpecialPrice", text(product, "specialPrice"));
        item.addProperty("FinalPrice", server.price(finalAmount(product)));
        item.addProperty("EarnPoints", earnPoints(product));
        item.addProperty("ImgUrl", server.image(text(product, "image")));
        item.addProperty("Url", server.image(text(product, "image")));
        item.addProperty("AddToCart", server.address() + "api/cart/add?ProductId=" + text(product, "id"));
        item.addProperty("AddToWishlist", server.address() + "api/index/addWishlist?ProductId=" + text(product, "id"));
        item.addProperty("Rating", String.valueOf(rating(product)));
        item.addProperty("OutOfStock", outOfStock(product));
        item.addProperty("isInWishlist", wished.contains(text(product, "id")));
        item.addProperty("offer", offer(product));
        item.addProperty("isconfigurable", product.has("options"));
        item.add("configurableproductoption", configurableOptions(product));
        return item;
    }

    // ---- detail (4.E) ----

    private Object detail(ShopServer.Request request) {
        JsonObject product = server.product(request.param("ProductId"));
        if (product == null) {
            return ShopServer.fail("This product is no longer available.");
        }
        String id = text(product, "id");
        JsonObject data = listItem(product, wishlist(request.param("CustomerId")));
        data.remove("ImgUrl");
        data.remove("configurableproductoption");
        data.addProperty("EarnPoints", String.valueOf(earnPoints(product)));
        data.addProperty("EarnPointsprefix", "Earn");
        data.addProperty("EarnPointssufix", "with this purchase");
        data.addProperty("KeyFeature", text(product, "keyFeatures"));
        data.addProperty("siteurl", server.address() + "product/" + id);
        data.addProperty("Description", text(product, "description"));
        data.addProperty("ReviewPoints", "Write a review and earn 10 points");
        data.addProperty("ConfigurableLabel", product.has("options") ? text(product.getAsJsonObject("options"), "label") : "");
        JsonArray shortDescription = new JsonArray();
        for (JsonElement detail : product.getAsJsonArray("shortDescription")) {
            JsonObject line = new JsonObject();
            line.add("detail", detail);
            shortDescription.add(line);
        }
        data.add("ShortDescription", shortDescription);

        JsonObject reply = ShopServer.ok("");
        reply.add("ProductData", data);
        JsonArray review = new JsonArray();
        for (JsonObject written : reviewsOf(id)) {
            JsonObject line = new JsonObject();
            line.addProperty("customerName", text(written, "name"));
            line.addProperty("ReviewTitle", text(written, "title"));
            line.addProperty("ReviewDetails", text(written, "detail"));
            line.addProperty("created_at", text(written, "date"));
            line.addProperty("Price", text(written, "price"));
            line.addProperty("value", text(written, "value"));
            line.addProperty("Quantity", text(written, "quality"));
            review.add(line);
        }
        reply.add("Review", review);
        reply.addProperty("Reviewcount", review.size());
        // the colour variants: the product itself and its related colours, each by its image
        JsonArray related = new JsonArray();
        if (product.has("colours")) {
            for (JsonElement colour : product.getAsJsonArray("colours")) {
                JsonObject other = server.product(colour.getAsString());
                JsonObject line = new JsonObject();
                line.addProperty("ProductId", colour.getAsString());
                line.addProperty("ColorImage", server.image(text(other, "image")));
                related.add(line);
            }
        }
        reply.add("RelatedProduct", related);
        reply.addProperty("RelatedCount", related.size());
        JsonArray specs = product.getAsJsonArray("specs");
        reply.add("TechnicalSpecification", specs);
        reply.addProperty("TechnicalCount", specs.size());
        reply.add("configurableproductoption", configurableOptions(product));
        JsonArray images = new JsonArray();
        for (JsonElement name : product.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.addProperty("Image", server.image(name.getAsString()));
            images.add(image);
        }
        reply.add("ProductImages", images);
        return reply;
    }

    /** The sizes (or other options) still in stock of a configurable product. */
    private JsonArray configurableOptions(JsonObject product) {
        JsonArray list = new JsonArray();
        if (!product.has("options")) {
            return list;
        }
        JsonObject options = product.getAsJsonObject("options");
        for (JsonElement element : options.getAsJsonArray("values")) {
            JsonObject value = element.getAsJsonObject();
            if (value.get("stock").getAsInt() > 0) {
                JsonObject option = new JsonObject();
                option.addProperty("SimpleProductId", text(value, "id"));
                option.addProperty("OptionId", text(value, "optionId"));
                option.addProperty("OptionLable", text(value, "label"));
                option.addProperty("CongattributeId", text(options, "attributeId"));
                list.add(option);
            }
        }
        return list;
    }

    // ---- search (4.F) ----

    private Object allProducts(ShopServer.Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject product : products()) {
            String catId = product.getAsJsonArray("categories").get(0).getAsString();
            JsonObject category = findCategory(server.array("categories"), catId);
            JsonObject item = new JsonObject();
            item.addProperty("ProductId", text(product, "id"));
            item.addProperty("ProductName", text(product, "name"));
            item.addProperty("Url", server.image(text(product, "image")));
            item.addProperty("CategoryName", category == null ? "" : categoryName(category));
            item.addProperty("CategoryUrl", server.address() + "category/" + catId);
            item.addProperty("CategoryId", catId);
            list.add(item);
        }
        JsonObject reply = ShopServer.ok("");
        reply.add("ProductData", list);
        return reply;
    }

    // ---- daily deals, hot selling, sale (4.G) ----

    private Object dailyDeals(ShopServer.Request request) {
        Set<String> wished = wishlist(request.param("CustomerId"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        long now = System.currentTimeMillis();
        List<JsonObject> running = new ArrayList<>();
        for (JsonElement element : server.array("deals")) {
            // a deal's times are hours from the server's start: a new server has running deals, which end
            JsonObject deal = element.getAsJsonObject();
            long from = started + (long) (deal.get("startHours").getAsDouble() * 3600000);
            long to = started + (long) (deal.get("endHours").getAsDouble() * 3600000);
            if (from <= now && now < to) {
                JsonObject product = server.product(text(deal, "product"));
                JsonObject item = listItem(product, wished);
                item.addProperty("deals_special_price_from_date", format.format(new Date(from)));
                item.addProperty("deals_special_price_to_date", format.format(new Date(to)));
                item.addProperty("SpecialPrice", text(deal, "dealPrice"));
                item.addProperty("FinalPrice", text(deal, "dealPrice"));
                item.addProperty("offer", percentOff(ShopServer.amount(text(product, "price")), ShopServer.amount(text(deal, "dealPrice"))));
                item.addProperty("EarnPoints", String.valueOf(earnPoints(product)));
                item.addProperty("CurrentDateTime", format.format(new Date(now)));
                running.add(item);
            }
        }
        return page(running, request, "ProductData", item -> item);
    }

    private Object hotSelling(ShopServer.Request request) {
        Set<String> wished = wishlist(request.param("CustomerId"));
        return page(productsOf("hotSelling"), request, "ProductData", product -> listItem(product, wished));
    }

    private Object sale(ShopServer.Request request) {
        Set<String> wished = wishlist(request.param("CustomerId"));
        List<JsonObject> products = productsOf("sale");
        sort(products, request.param("SortBy"), request.param("Order"));
        return page(products, request, "ProductData", product -> listItem(product, wished));
    }

    // ---- gift finder (4.H) ----

    private Object giftFinder(ShopServer.Request request) {
        JsonObject reply = server.data.getAsJsonObject("giftFinder").deepCopy();
        for (String key : new String[]{"topimages", "bottomimage"}) {
            reply.addProperty(key, server.image(text(reply, key)));
        }
        for (String key : new String[]{"labelhim", "labelher"}) {
            for (JsonElement label : reply.getAsJsonArray(key)) {
                label.getAsJsonObject().addProperty("Image", server.image(text(label.getAsJsonObject(), "Image")));
            }
        }
        reply.addProperty("Status", true);
        reply.addProperty("Success", true);
        return reply;
    }

    /** Products of the chosen style's category and attribute whose final price lies in the chosen "min-max". */
    private Object giftProducts(ShopServer.Request request) {
        String attributeId = request.param("AttributeId");
        String[] range = request.param("price").split("-");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products()) {
            boolean style = attributeId.isEmpty() || (product.has("giftStyles")
                    && product.getAsJsonArray("giftStyles").toString().contains("\"" + attributeId + "\""));
            double amount = finalAmount(product);
            boolean price = range.length != 2
                    || (amount >= Double.parseDouble(range[0]) && amount <= Double.parseDouble(range[1]));
            if (inCategory(product, request.param("CatId")) && style && price && !outOfStock(product)) {
                found.add(product);
            }
        }
        JsonObject reply = page(found, request, "product", product -> {
            JsonObject item = listItem(product, Collections.emptySet());
            item.addProperty("ProductId", text(product, "id"));
            item.addProperty("EarnPoints", String.valueOf(earnPoints(product)));
            item.addProperty("finalpricesort", String.format(Locale.US, "%.2f", finalAmount(product)));
            return item;
        });
        if (found.isEmpty()) {
            reply.addProperty("Status", false);
            reply.addProperty("Message", "No gifts found for this choice.");
        }
        return reply;
    }

    // ---- pre-order (4.I) ----

    private Object preOrder(ShopServer.Request request) {
        JsonObject reply = server.data.getAsJsonObject("preOrder").deepCopy();
        for (JsonElement item : reply.getAsJsonArray("data")) {
            item.getAsJsonObject().addProperty("ImageUrl", server.image(text(item.getAsJsonObject(), "ImageUrl")));
        }
        reply.addProperty("Status", true);
        reply.addProperty("Success", true);
        return reply;
    }

    private Object preOrderForm(ShopServer.Request request) {
        for (String field : new String[]{"Firstname", "telephone", "Email"}) {
            if (request.param(field).trim().isEmpty()) {
                return ShopServer.fail("Please fill in " + field + ".");
            }
        }
        JsonObject data = server.data.getAsJsonObject("preOrder");
        String[] chosen = {request.param("model"), request.param("color"), request.param("kit")};
        for (int i = 0; i < 3; i++) {
            JsonObject drop = data.getAsJsonObject("drop" + (i + 1));
            if (drop.get("isShow").getAsBoolean() && drop.get("isMandatory").getAsBoolean() && chosen[i].isEmpty()) {
                return ShopServer.fail(text(drop, "mandatoryMsg"));
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("customerId", request.param("CustomerId"));
        for (String field : new String[]{"Firstname", "Lastname", "telephone", "Email", "message"}) {
            order.addProperty(field, request.param(field));
        }
        // the app sends every "+" of the choices as "@"
        order.addProperty("model", chosen[0].replace("@", "+"));
        order.addProperty("color", chosen[1].replace("@", "+"));
        order.addProperty("kit", chosen[2].replace("@", "+"));
        preOrders.add(order);
        return ShopServer.ok("Thank you, we have your pre-order request (number " + preOrders.size() + ").");
    }

    // ---- reviews (4.J) ----

    private Object addReview(ShopServer.Request request) {
        JsonObject product = server.product(request.param("ProductId"));
        if (product == null) {
            return ShopServer.fail("This product is no longer available.");
        }
        String customerId = request.param("CustomerId");
        String name = customerId.isEmpty() ? request.param("nickname").trim() : customerName(customerId);
        if (name.isEmpty() || request.param("Title").trim().isEmpty() || request.param("Detail").trim().isEmpty()) {
            return ShopServer.fail("Please fill in your name, a summary and your review.");
        }
        JsonObject review = new JsonObject();
        for (String[] rating : new String[][]{{"value", "value"}, {"Quality", "quality"}, {"Price", "price"}}) {
            int percent = request.intParam(rating[0], 0);
            if (percent < 1 || percent > 100) {
                return ShopServer.fail("Please rate the " + rating[1] + ".");
            }
            review.addProperty(rating[1], String.valueOf(percent));
        }
        review.addProperty("id", 1000 + reviews.size() + 1);
        review.addProperty("product", text(product, "id"));
        review.addProperty("customerId", customerId);
        review.addProperty("name", name);
        review.addProperty("title", request.param("Title").trim());
        review.addProperty("detail", request.param("Detail").trim());
        review.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        reviews.add(review);
        return ShopServer.ok("Thank you for your review.");
    }

    /** "My reviews": the reviews the customer wrote, newest first. */
    private Object customerReviews(ShopServer.Request request) {
        List<JsonObject> mine = new ArrayList<>();
        synchronized (reviews) {
            for (JsonObject review : reviews) {
                if (!request.param("CustomerId").isEmpty() && text(review, "customerId").equals(request.param("CustomerId"))) {
                    mine.add(0, review);
                }
            }
        }
        return page(mine, request, "reviewData", review -> {
            JsonObject product = server.product(text(review, "product"));
            JsonObject item = new JsonObject();
            item.addProperty("product_id", Integer.parseInt(text(product, "id")));
            item.addProperty("review_id", review.get("id").getAsInt());
            item.addProperty("name", text(product, "name"));
            item.addProperty("date", text(review, "date"));
            item.addProperty("title", text(review, "title"));
            item.addProperty("detail", text(review, "detail"));
            item.addProperty("image", server.image(text(product, "image")));
            item.addProperty("Price", text(review, "price"));
            item.addProperty("value", text(review, "value"));
            item.addProperty("Quantity", text(review, "quality"));
            item.addProperty("finalrating", String.valueOf(Math.round(reviewAverage(review))));
            item.addProperty("review_count", String.valueOf(reviewsOf(text(product, "id")).size()));
            return item;
        });
    }

    /** The product's reviews: those of the catalogue, then those written here. */
    private List<JsonObject> reviewsOf(String productId) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject product = server.product(productId);
        for (JsonElement review : product.getAsJsonArray("reviews")) {
            list.add(review.getAsJsonObject());
        }
        synchronized (reviews) {
            for (JsonObject review : reviews) {
                if (text(review, "product").equals(productId)) {
                    list.add(review);
                }
            }
        }
        return list;
    }

    private static double reviewAverage(JsonObject review) {
        return (Double.parseDouble(text(review, "value")) + Double.parseDouble(text(review, "quality"))
                + Double.parseDouble(text(review, "price"))) / 3;
    }

    /** The rating 0-100 of a product: the mean of its reviews' ratings, 0 with no reviews. */
    int rating(JsonObject product) {
        List<JsonObject> list = reviewsOf(text(product, "id"));
        double sum = 0;
        for (JsonObject review : list) {
            sum += reviewAverage(review);
        }
        return list.isEmpty() ? 0 : (int) Math.round(sum / list.size());
    }

    // ---- products ----

    private List<JsonObject> products() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : server.array("products")) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** The products named by id in a list of the data file (hotSelling, sale). */
    private List<JsonObject> productsOf(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : server.array(key)) {
            list.add(server.product(id.getAsString()));
        }
        return list;
    }

    /** The special price when there is one, else the price. */
    double finalAmount(JsonObject product) {
        String special = text(product, "specialPrice");
        return ShopServer.amount(special.isEmpty() ? text(product, "price") : special);
    }

    /** One point per 10 of the final price. */
    private long earnPoints(JsonObject product) {
        return (long) Math.floor(finalAmount(product) / 10);
    }

    private String offer(JsonObject product) {
        return percentOff(ShopServer.amount(text(product, "price")), finalAmount(product));
    }

    /** "25% OFF" for a lower price, "" for none. */
    static String percentOff(double price, double finalPrice) {
        long percent = Math.round((price - finalPrice) * 100 / price);
        return percent > 0 ? percent + "% OFF" : "";
    }

    /** Out of stock: no stock left, or for a configurable product none in any option. */
    boolean outOfStock(JsonObject product) {
        if (product.has("options")) {
            for (JsonElement value : product.getAsJsonObject("options").getAsJsonArray("values")) {
                if (value.getAsJsonObject().get("stock").getAsInt() > 0) {
                    return false;
                }
            }
            return true;
        }
        return product.get("stock").getAsInt() <= 0;
    }

    /** The ids in the customer's wishlist, asked of the account calls of this server ("" = guest: none). */
    private Set<String> wishlist(String customerId) {
        Set<String> ids = new HashSet<>();
        JsonObject reply = customerId.isEmpty() ? null : callShop("api/index/wishlist", customerId);
        if (reply != null && reply.has("wishlistData")) {
            for (JsonElement line : reply.getAsJsonArray("wishlistData")) {
                ids.add(text(line.getAsJsonObject(), "ProductId"));
            }
        }
        return ids;
    }

    /** The customer's name as the account calls of this server give it (the first line of the dashboard's customer info). */
    private String customerName(String customerId) {
        JsonObject reply = callShop("api/index/dashboard", customerId);
        String info = reply == null ? "" : text(reply, "costomer_info").split("\n")[0].trim();
        return info.isEmpty() ? "Customer " + customerId : info;
    }

    private JsonObject callShop(String path, String customerId) {
        try (InputStream in = new URL(server.address() + path + "?CustomerId=" + URLEncoder.encode(customerId, "UTF-8")
                + "&UserID=" + URLEncoder.encode(customerId, "UTF-8")).openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static String attributeText(JsonObject product) {
        StringBuilder text = new StringBuilder();
        JsonObject attributes = product.getAsJsonObject("attributes");
        for (String name : attributes.keySet()) {
            text.append(' ').append(attributes.get(name).getAsString());
        }
        return text.toString();
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    // ---- categories (written by the start area; read by their ids and children) ----

    private boolean inCategory(JsonObject product, String catId) {
        Set<String> ids = new HashSet<>();
        JsonObject node = findCategory(server.array("categories"), catId.trim());
        if (node == null) {
            ids.add(catId.trim());
        } else {
            collect(node, ids);
        }
        for (JsonElement id : product.getAsJsonArray("categories")) {
            if (ids.contains(id.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private void collect(JsonObject node, Set<String> ids) {
        ids.add(categoryId(node));
        for (JsonElement child : children(node)) {
            collect(child.getAsJsonObject(), ids);
        }
    }

    private JsonObject findCategory(JsonArray nodes, String id) {
        for (JsonElement element : nodes) {
            JsonObject node = element.getAsJsonObject();
            if (categoryId(node).equals(id)) {
                return node;
            }
            JsonObject found = findCategory(children(node), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String categoryId(JsonObject node) {
        for (String key : new String[]{"id", "CategoryId", "CatId", "category_id"}) {
            if (node.has(key)) {
                return node.get(key).getAsString();
            }
        }
        return "";
    }

    private static String categoryName(JsonObject node) {
        for (String key : new String[]{"name", "CategoryName", "Name", "title", "label"}) {
            if (node.has(key)) {
                return node.get(key).getAsString();
            }
        }
        return "";
    }

    /** The sub-categories: every array of objects the node holds. */
    private static JsonArray children(JsonObject node) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : node.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                for (JsonElement child : entry.getValue().getAsJsonArray()) {
                    if (child.isJsonObject()) {
                        list.add(child);
                    }
                }
            }
        }
        return list;
    }
}
