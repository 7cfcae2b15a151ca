// Part of the stand-in for the shop's server (ShopServer): users, sign-in, carts, wishlists, addresses, checkout,
// orders, points, referral, newsletter and contact. All state lives here while the server runs; every answer is
// computed from it and from the catalogue data (countries, shipping and payment methods, coupons, contact, and the
// products of server.product(id)).
package standin.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * Answers the shop calls from in-memory state only, and nothing it claims to send leaves the
 * process: SMS codes, reset mails and contact messages are recorded for the test accessors
 * instead.
 */
public class ShopAccountApi {

    /** Shop amount that 100 points are worth when redeemed (the cart's redeem_constant). */
    static final int REDEEM_CONSTANT = 10;
    /** Points earned per unit of the order total (the cart's earn_constant). */
    static final float EARN_CONSTANT = 0.2f;
    /** Points a new account gets, and points a referrer gets for each account that names its code. */
    static final int WELCOME_POINTS = 200, REFERRAL_POINTS = 100;
    /** Points for subscribing to the newsletter, given once. */
    static final int NEWSLETTER_POINTS = 50;
    /** Codes sent to one mobile number during a sign-up, the first included. */
    static final int MAX_CODES = 3;

    private static final Map<ShopServer, ShopAccountApi> APIS = Collections.synchronizedMap(new WeakHashMap<>());

    private final ShopServer server;
    private final Random random = new Random();
    private long nextId = 1;
    private int nextOrder = 1;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Pending> pendings = new LinkedHashMap<>();
    private final Map<String, Cart> carts = new LinkedHashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<String> resetMails = new ArrayList<>();

    ShopAccountApi(ShopServer server) {
        this.server = server;
        APIS.put(server, this);
        // sign-up, sign-in
        on("api/index/validatedatedata", this::validateSignUp);
        on("api/index/verifyotp", this::verifyOtp);
        on("api/index/resend", this::resendOtp);
        on("api/index/registrationnew", r -> register(r, true));
        on("api/index/registration", r -> register(r, false));
        on("api/index/login", this::login);
        on("api/index/facebooklogin", r -> socialLogin(r, "FacebookId"));
        on("api/index/googlelogin", r -> socialLogin(r, "GoogleID"));
        on("api/index/logout", r -> user(r) == null ? ShopServer.fail("You are not logged in.") : ShopServer.ok("You are now logged out."));
        on("api/index/forgotPassword", this::forgotPassword);
        // profile, dashboard
        on("api/index/AccountUpdate", this::updateAccount);
        on("api/index/changePassword", this::changePassword);
        on("api/index/dashboard", this::dashboard);
        // addresses
        on("api/index/countries", this::countries);
        on("api/index/getRegionCollection", this::regions);
        on("api/index/address", this::addressBook);
        on("api/index/addAddress", r -> saveAddress(r, false));
        on("api/index/editaddress", r -> saveAddress(r, true));
        on("api/index/deleteAddress", this::deleteAddress);
        // wishlist
        on("api/index/wishlist", this::wishlist);
        on("api/index/addWishlist", this::addWishlist);
        on("api/index/RemoveWishlistItem", r -> removeWishlist(r, true));
        on("api/index/RemoveWishlistItemlisting", r -> removeWishlist(r, false));
        on("api/index/updateWishlist", this::updateWishlist);
        on("api/cart/wishlistErrorBanner", r -> errorBanner(ShopServer.ok("")));
        // cart
        on("api/cart/add", this::addToCart);
        on("api/cart/addguest", this::addToCart);
        on("api/cart/getCart", r -> cartReply(cart(r), user(r), ""));
        on("api/cart/guestcart", r -> cartReply(cart(r), null, ""));
        on("api/cart/updateCartQty", this::updateQty);
        on("api/cart/guestUpdateQty", this::updateQty);
        on("api/cart/removeItemCart", this::removeLine);
        on("api/cart/guestremoveitem", this::removeLine);
        on("api/cart/couponPost", this::coupon);
        on("api/cart/guestCoupon", this::coupon);
        on("api/cart/checkProductquantity", r -> stockCheck(cart(r).lines));
        on("api/cart/checkguestproductquantity", r -> stockCheck(cart(r).lines));
        on("api/cart/cartFromWishlist", this::cartToWishlist);
        on("api/cart/wishlistToAllCart", this::wishlistToCart);
        on("api/cart/addguestmulti", this::guestWishlistToCart);
        on("api/cart/addmultiProduct", this::mergeCart);
        // checkout, orders
        on("api/cart/proceedToCheckout", this::proceedToCheckout);
        on("api/cart/getShippingMethodByGuest", this::guestShipping);
        on("api/cart/getShippingMethodBycountry", this::shipping);
        on("api/cart/getpaymentmethodTotal", this::payment);
        on("api/cart/saveOrder", this::saveOrder);
        on("api/index/orderHistory", this::orderHistory);
        on("api/index/viewOrder", this::viewOrder);
        on("api/index/trackOrder", this::trackOrder);
        // points, referral, newsletter, contact
        on("api/index/rewardsPoints", this::rewardsPoints);
        on("api/index/saveSubscription", this::savePointsSubscription);
        on("api/index/tigmoowallet", this::referral);
        on("api/index/getnewsletter", this::newsletter);
        on("api/index/savenewsletter", this::saveNewsletter);
        on("api/index/getcontactInfo", this::contactInfo);
        on("api/index/ContactUs", this::contactUs);
    }

    /** The account part of a running server. */
    public static ShopAccountApi of(ShopServer server) {
        return APIS.get(server);
    }

    /** The code last sent by SMS to the number (country code without "+", then number), as the user reads it. */
    public synchronized String lastCodeSentTo(String countryCode, String mobile) {
        Pending pending = pendings.get(countryCode.replace("+", "") + mobile);
        return pending == null ? null : pending.code;
    }

    /** The contact messages received, newest last (as the shop's staff reads them). */
    public synchronized List<JsonObject> contactMessages() {
        return new ArrayList<>(messages);
    }

    /** The addresses password-reset mails were sent to, in order. */
    public synchronized List<String> resetMailsSent() {
        return new ArrayList<>(resetMails);
    }

    /** The order with this order number (increment id), or null. */
    public synchronized JsonObject order(String incrementId) {
        for (JsonObject order : orders) {
            if (order.get("increment_id").getAsString().equals(incrementId)) {
                return order.deepCopy();
            }
        }
        return null;
    }

    private void on(String path, ShopServer.Handler handler) {
        server.route(path, request -> {
            synchronized (ShopAccountApi.this) {
                return handler.handle(request);
            }
        });
    }

    // ------------------------------------------------------------------------------------------ state

    private static class User {
        String id, email, password, first, last, countryCode = "", mobile = "", facebookId = "", googleId = "";
        String referralCode, billingId = "", shippingId = "";
        boolean newsletter, newsletterBonus, notifyUpdate = true, notifyExpire = true;
        final List<JsonObject> addresses = new ArrayList<>();
        final List<Line> wishlist = new ArrayList<>();
        final List<JsonObject> points = new ArrayList<>();
        int referrals;

        int balance() {
            int sum = 0;
            for (JsonObject row : points) {
                sum += row.get("points").getAsInt();
            }
            return sum;
        }
    }

    /** A sign-up waiting for its code. */
    private static class Pending {
        Map<String, String> fields;
        String code;
        int count;
        boolean verified;
    }

    /** A cart or wishlist line: a product (with its chosen option, if any) and a quantity. */
    private static class Line {
        long id;
        String productId, simpleId = "", optionId = "", attributeId = "";
        int qty;
    }

    private static class Cart {
        final List<Line> lines = new ArrayList<>();
        String coupon = "";
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    /** The logged-in user the call names by CustomerId or UserID, or null for a guest. */
    private User user(ShopServer.Request r) {
        String id = r.param("CustomerId").isEmpty() ? r.param("UserID") : r.param("CustomerId");
        return users.get(id);
    }

    /** A customer's cart by CustomerId, or a guest's by device (androidId). */
    private Cart cart(ShopServer.Request r) {
        User user = r.path.contains("guest") ? null : user(r);
        String key = user != null ? "customer:" + user.id : "guest:" + r.param("androidId");
        Cart cart = carts.get(key);
        if (cart == null) {
            cart = new Cart();
            carts.put(key, cart);
        }
        return cart;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static JsonArray parseArray(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonArray();
        }
        return JsonParser.parseString(text).getAsJsonArray();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int integer(JsonObject object, String key, int fallback) {
        try {
            return Integer.parseInt(text(object, key).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ------------------------------------------------------------------------------------------ products

    /** The first non-empty value of these keys of the product. */
    private static String field(JsonObject product, String... keys) {
        for (String key : keys) {
            JsonElement value = product.get(key);
            if (value != null && value.isJsonPrimitive() && !value.getAsString().isEmpty()) {
                return value.getAsString();
            }
        }
        return "";
    }

    private String name(JsonObject product) {
        return field(product, "name", "ProductName", "Name");
    }

    /** The price a buyer pays for one: the final (or special) price when there is one, else the price. */
    private double unitPrice(JsonObject product) {
        String price = field(product, "FinalPrice", "finalPrice", "SpecialPrice", "specialPrice", "Price", "price");
        return price.isEmpty() ? 0 : ShopServer.amount(price);
    }

    private String regularPrice(JsonObject product) {
        String price = field(product, "Price", "price");
        return price.isEmpty() ? server.price(unitPrice(product)) : price;
    }

    private int stock(JsonObject product) {
        String stock = field(product, "stock", "Stock", "quantity", "qty");
        try {
            return stock.isEmpty() ? 100 : (int) Double.parseDouble(stock);
        } catch (NumberFormatException e) {
            return 100;
        }
    }

    private String imageUrl(JsonObject product) {
        String image = field(product, "ImageUrl", "Imageurl", "imageUrl", "image", "url");
        if (image.isEmpty() && product.get("images") != null && product.get("images").isJsonArray()
                && product.getAsJsonArray("images").size() > 0) {
            JsonElement first = product.getAsJsonArray("images").get(0);
            image = first.isJsonPrimitive() ? first.getAsString() : field(first.getAsJsonObject(), "url", "Image", "image", "name");
        }
        if (image.isEmpty()) {
            image = "product-" + field(product, "id");
        }
        return image.startsWith("http") ? image : server.image(image);
    }

    /** The chosen option of a configurable product ("options" with its "values"), with its labels and stock; or null. */
    private JsonObject option(JsonObject product, String optionId) {
        JsonElement options = product.get("options");
        if (optionId == null || optionId.isEmpty() || options == null || !options.isJsonObject()
                || !options.getAsJsonObject().has("values")) {
            return null;
        }
        for (JsonElement element : options.getAsJsonObject().getAsJsonArray("values")) {
            JsonObject value = element.getAsJsonObject();
            if (optionId.equals(text(value, "optionId"))) {
                JsonObject option = new JsonObject();
                option.addProperty("OptionLable", text(value, "label"));
                option.addProperty("ConfigurableLabel", text(options.getAsJsonObject(), "label"));
                option.addProperty("stock", text(value, "stock"));
                return option;
            }
        }
        return null;
    }

    /** The stock of the chosen option, or of the product. */
    private int stock(JsonObject product, String optionId) {
        JsonObject option = option(product, optionId);
        return option == null || text(option, "stock").isEmpty() ? stock(product) : Integer.parseInt(text(option, "stock"));
    }

    /** The line's product, or a failure message when the catalogue has no such product. */
    private JsonObject product(String id) {
        return id == null || id.trim().isEmpty() ? null : server.product(id);
    }

    private JsonObject lineJson(Line line, JsonObject product) {
        double unit = unitPrice(product);
        JsonObject option = option(product, line.optionId);
        int stock = stock(product, line.optionId);
        JsonObject item = new JsonObject();
        item.addProperty("id", line.id);
        item.addProperty("Imageurl", imageUrl(product));
        item.addProperty("name", name(product));
        item.addProperty("productId", Long.parseLong(line.productId));
        item.addProperty("price", server.price(unit));
        item.addProperty("finalprice", server.price(unit * line.qty));
        item.addProperty("specialprice", server.price(unit));
        item.addProperty("qty", line.qty);
        item.addProperty("totalPrice", server.price(unit * line.qty));
        item.addProperty("itemIdCArt", line.id);
        item.addProperty("currency", server.currency());
        item.addProperty("finalpricewithoutcurrency", unit * line.qty);
        item.addProperty("SimpleProductId", line.simpleId);
        item.addProperty("OptionId", line.optionId);
        item.addProperty("CongattributeId", line.attributeId);
        item.addProperty("OptionLable", option == null ? "" : text(option, "OptionLable"));
        item.addProperty("ConfigurableLabel", option == null ? "" : text(option, "ConfigurableLabel"));
        item.addProperty("isconfigurable", option != null);
        item.addProperty("sku", field(product, "sku", "SKU").isEmpty() ? "SKU-" + line.productId : field(product, "sku", "SKU"));
        boolean scarce = line.qty > stock;
        item.addProperty("OutOfStock", scarce);
        item.addProperty("outOfStock", scarce);
        item.addProperty("Instock", false);
        item.addProperty("outofstock_message", stock == 0 ? "Out of stock" : scarce ? "Only " + stock + " left in stock" : "");
        return item;
    }

    // ------------------------------------------------------------------------------------------ sign-up and sign-in

    private User userByEmail(String email) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    private static boolean validEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** The reason the sign-up fields can't make an account, or null when they can. */
    private String signUpProblem(ShopServer.Request r) {
        if (r.param("Firstname").trim().isEmpty() || r.param("Lastname").trim().isEmpty()) {
            return "Please enter your first and last name.";
        }
        if (!validEmail(r.param("Email"))) {
            return "Please enter a valid e-mail address.";
        }
        if (userByEmail(r.param("Email")) != null) {
            return "There is already an account with this e-mail address.";
        }
        if (r.param("Password").length() < 6) {
            return "The password must have at least 6 characters.";
        }
        if (!r.param("Password").equals(r.param("ConfirmPassword"))) {
            return "The passwords do not match.";
        }
        if (!r.param("ref_owner_id").trim().isEmpty() && referrer(r.param("ref_owner_id")) == null) {
            return "The referral code is not valid.";
        }
        return null;
    }

    private User referrer(String code) {
        for (User user : users.values()) {
            if (user.referralCode.equalsIgnoreCase(code.trim())) {
                return user;
            }
        }
        return null;
    }

    private String newCode() {
        return String.format(Locale.US, "%06d", random.nextInt(1000000));
    }

    private Object validateSignUp(ShopServer.Request r) {
        String problem = signUpProblem(r);
        String mobile = r.param("mobileno").trim();
        if (problem == null && !mobile.matches("[0-9]{6,15}")) {
            problem = "Please enter a valid mobile number.";
        }
        if (problem != null) {
            return ShopServer.fail(problem);
        }
        String key = r.param("country_code").replace("+", "") + mobile;
        Pending pending = new Pending();
        pending.fields = new LinkedHashMap<>(r.params);
        pending.code = newCode();
        pending.count = 1;
        pendings.put(key, pending);
        // The reply says a code was sent, but no SMS goes out. The six-digit code stays in
        // pendings under the country code without "+" followed by the number, and lastCodeSentTo
        // reads it back from there. For example, "+91" with "9876543210" gives the key
        // "919876543210".
        JsonObject reply = ShopServer.ok("A verification code was sent to +" + key + ".");
        reply.addProperty("count", String.valueOf(pending.count));
        return reply;
    }

    private Object verifyOtp(ShopServer.Request r) {
        Pending pending = pendings.get(r.param("country_code").replace("+", "") + r.param("mobileno").trim());
        if (pending == null) {
            return ShopServer.fail("No code was sent to this number.");
        }
        if (!pending.code.equals(r.param("otp").trim())) {
            return ShopServer.fail("The code is not correct.");
        }
        pending.verified = true;
        return ShopServer.ok("Your mobile number is verified.");
    }

    private Object resendOtp(ShopServer.Request r) {
        Pending pending = pendings.get(r.param("country_code").replace("+", "") + r.param("mobileno").trim());
        JsonObject reply;
        if (pending == null) {
            reply = ShopServer.fail("No sign-up is waiting for this number.");
            reply.addProperty("count", "0");
        } else if (pending.count >= MAX_CODES) {
            reply = ShopServer.fail("No more codes can be sent to this number.");
            reply.addProperty("count", String.valueOf(pending.count));
        } else {
            pending.code = newCode();
            pending.count++;
            pending.verified = false;
            reply = ShopServer.ok("A new code was sent.");
            reply.addProperty("count", String.valueOf(pending.count));
        }
        return reply;
    }

    private Object register(ShopServer.Request r, boolean withCode) {
        String problem = signUpProblem(r);
        if (problem != null) {
            return ShopServer.fail(problem);
        }
        String key = r.param("country_code").replace("+", "") + r.param("mobileno").trim();
        if (withCode) {
            Pending pending = pendings.get(key);
            if (pending == null || !pending.verified || !r.param("Email").equalsIgnoreCase(pending.fields.get("Email"))) {
                return ShopServer.fail("Please verify your mobile number first.");
            }
            pendings.remove(key);
        }
        User user = new User();
        user.id = newId();
        user.email = r.param("Email").trim();
        user.password = r.param("Password");
        user.first = r.param("Firstname").trim();
        user.last = r.param("Lastname").trim();
        user.countryCode = r.param("country_code").replace("+", "");
        user.mobile = r.param("mobileno").trim();
        user.referralCode = "REF" + (1000 + Integer.parseInt(user.id));
        users.put(user.id, user);
        addPoints(user, WELCOME_POINTS, "Welcome bonus");
        User referrer = r.param("ref_owner_id").trim().isEmpty() ? null : referrer(r.param("ref_owner_id"));
        if (referrer != null) {
            referrer.referrals++;
            addPoints(referrer, REFERRAL_POINTS, "Referral of " + user.first + " " + user.last);
        }
        return userReply(user, "Thank you for registering, " + user.first + ".");
    }

    private void addPoints(User user, int points, String comment) {
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.YEAR, 1);
        JsonObject row = new JsonObject();
        row.addProperty("reward_id", newId());
        row.addProperty("comment", comment);
        row.addProperty("points", points);
        row.addProperty("point_balance", user.balance() + points);
        row.addProperty("point_spent", points < 0 ? -points : 0);
        row.addProperty("change_date", now());
        row.addProperty("expiration_date", points > 0 ? new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(expiry.getTime()) : "");
        row.addProperty("status", points < 0 ? "Spent" : "Earned");
        user.points.add(row);
    }

    private JsonObject userReply(User user, String message) {
        JsonObject reply = ShopServer.ok(message);
        reply.addProperty("UserID", user.id);
        reply.addProperty("Email", user.email);
        reply.addProperty("UserName", user.first + " " + user.last);
        reply.addProperty("Firstname", user.first);
        reply.addProperty("Lastname", user.last);
        Cart cart = carts.get("customer:" + user.id);
        reply.addProperty("CartItem", cart == null ? 0 : cart.lines.size());
        reply.addProperty("WishlistItemCount", user.wishlist.size());
        return reply;
    }

    private Object login(ShopServer.Request r) {
        User user = userByEmail(r.param("UserName"));
        if (user == null || user.password == null || !user.password.equals(r.param("Password"))) {
            return ShopServer.fail("Invalid login or password.");
        }
        return userReply(user, "Welcome back, " + user.first + ".");
    }

    /** Signs in by the provider's account id; the first sign-in makes the account (or joins one of the same e-mail). */
    private Object socialLogin(ShopServer.Request r, String idKey) {
        String accountId = r.param(idKey).trim();
        if (accountId.isEmpty() || !validEmail(r.param("Email"))) {
            return ShopServer.fail("The account could not be read.");
        }
        boolean facebook = idKey.equals("FacebookId");
        User user = null;
        for (User each : users.values()) {
            if (accountId.equals(facebook ? each.facebookId : each.googleId)) {
                user = each;
            }
        }
        if (user == null) {
            user = userByEmail(r.param("Email"));
        }
        if (user == null) {
            user = new User();
            user.id = newId();
            user.email = r.param("Email").trim();
            user.first = r.param("Firstname").trim();
            user.last = r.param("Lastname").trim();
            user.referralCode = "REF" + (1000 + Integer.parseInt(user.id));
            users.put(user.id, user);
            addPoints(user, WELCOME_POINTS, "Welcome bonus");
        }
        if (facebook) {
            user.facebookId = accountId;
        } else {
            user.googleId = accountId;
        }
        return userReply(user, "Welcome, " + user.first + ".");
    }

    private Object forgotPassword(ShopServer.Request r) {
        User user = userByEmail(r.param("Email"));
        if (user == null) {
            return ShopServer.fail("There is no account with this e-mail address.");
        }
        // No mail is sent, whatever the reply says; the address is only appended here so that
        // resetMailsSent can list it.
        resetMails.add(user.email);
        return ShopServer.ok("A link to reset your password was sent to " + user.email + ".");
    }

    // ------------------------------------------------------------------------------------------ profile, dashboard

    private Object updateAccount(ShopServer.Request r) {
        User user = user(r);
        if (user == null) {
            return ShopServer.fail("Please log in.");
        }
        if (r.param("Firstname").trim().isEmpty() || r.param("Lastname").trim().isEmpty() || !validEmail(r.param("Email"))) {
            return ShopServer.fail("Please enter your name and a valid e-mail address.");
        }
        User other = userByEmail(r.param("Email"));
        if (other != null && other != user) {
            return ShopServer.fail("There is already an account with this e-mail address.");
        }
        user.email = r.param("Email").trim();
        user.first = r.param("Firstname").trim();
        user.last = r.param("Lastname").trim();
        return userReply(user, "The account information was saved.");
    }

    private Object changePassword(ShopServer.Request r) {
        User user = user(r);
        if (user == null) {
            return ShopServer.fail("Please log in.");
        }
        if (user.password == null || !user.password.equals(r.param("oldPassword"))) {
            return ShopServer.fail("The current password is not correct.");
        }
        if (r.param("newPassword").length() < 6) {
            return ShopServer.fail("The new password must have at least 6 characters.");
        }
        if (!r.param("newPassword").equals(r.param("confirmPassword"))) {
            return ShopServer.fail("The new passwords do not match.");
        }
        user.password = r.param("newPassword");
        return ShopServer.ok("The password was changed.");
    }

    private JsonObject addressById(User user, String id) {
        for (JsonObject address : user.addresses) {
            if (text(address, "addressId").equals(id)) {
                return address;
            }
        }
        return null;
    }

    private JsonObject dashboardAddress(User user, String id) {
        JsonObject address = addressById(user, id);
        JsonObject out = new JsonObject();
        out.addProperty("name", address == null ? "" : text(address, "Firstname") + " " + text(address, "Lastname"));
        out.addProperty("address", address == null ? "" : text(address, "Street"));
        out.addProperty("city", text(address, "City"));
        out.addProperty("postcode", text(address, "Postalcode"));
        out.addProperty("region", text(address, "region"));
        out.addProperty("telephone", text(address, "Telephone"));
        out.addProperty("country", address == null ? "" : countryLabel(text(address, "country")));
        return out;
    }

    private Object dashboard(ShopServer.Request r) {
        User user = user(r);
        if (user == null) {
            return ShopServer.fail("Please log in.");
        }
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("costomer_info", user.first + " " + user.last + "\n" + user.email);
        reply.addProperty("points_summary", "You have " + user.balance() + " points, worth "
                + server.price(REDEEM_CONSTANT * (user.balance() / 100)) + ".");
        reply.add("default_billing_address", dashboardAddress(user, user.billingId));
        reply.add("default_shipping_address", dashboardAddress(user, user.shippingId));
        JsonArray recent = new JsonArray();
        List<JsonObject> mine = ordersOf(user.id);
        for (int i = 0; i < Math.min(5, mine.size()); i++) {
            recent.add(orderRow(mine.get(i)));
        }
        reply.add("order_details", recent);
        return reply;
    }

    // ------------------------------------------------------------------------------------------ addresses

    private JsonObject country(String value) {
        for (JsonElement element : server.array("countries")) {
            JsonObject country = element.getAsJsonObject();
            if (text(country, "value").equalsIgnoreCase(value) || text(country, "label").equalsIgnoreCase(value)) {
                return country;
            }
        }
        return null;
    }

    private String countryLabel(String value) {
        JsonObject country = country(value);
        return country == null ? value : text(country, "label");
    }

    private Object countries(ShopServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement element : server.array("countries")) {
            JsonObject country = new JsonObject();
            country.addProperty("label", text(element.getAsJsonObject(), "label"));
            country.addProperty("value", text(element.getAsJsonObject(), "value"));
            list.add(country);
        }
        JsonObject reply = ShopServer.ok("");
        reply.add("countries", list);
        return reply;
    }

    private Object regions(ShopServer.Request r) {
        JsonObject country = country(r.param("country_id"));
        if (country == null) {
            return ShopServer.fail("Unknown country.");
        }
        JsonArray regions = country.has("regions") ? country.getAsJsonArray("regions") : new JsonArray();
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("state_mandatry", country.has("state_mandatry") && country.get("state_mandatry").getAsBoolean());
        reply.addProperty("pincode_mandatry", country.has("pincode_mandatry") && country.get("pincode_mandatry").getAsBoolean());
        reply.addProperty("state_show", regions.size() > 0 || (country.has("state_mandatry") && country.get("state_mandatry").getAsBoolean())
                || (country.has("state_show") && country.get("state_show").getAsBoolean()));
        reply.addProperty("state_show_type", regions.size() > 0);
        reply.add("regions", regions);
        return reply;
    }

    /** An address in the reply form, or a blank one (addressId "") when there is none. */
    private JsonObject addressOut(User user, String id) {
        JsonObject address = addressById(user, id);
        JsonObject out = new JsonObject();
        for (String key : new String[]{"addressId", "Firstname", "Lastname", "Company", "City", "country", "region",
                "Postalcode", "Telephone", "fax", "Street"}) {
            out.addProperty(key, text(address, key));
        }
        if (address != null) {
            out.addProperty("country", countryLabel(text(address, "country")));
            String street2 = text(address, "Street2");
            out.addProperty("Street", text(address, "Street") + (street2.isEmpty() ? "" : "\n" + street2));
        }
        return out;
    }

    private Object addressBook(ShopServer.Request r) {
        User user = user(r);
        if (user == null || user.addresses.isEmpty()) {
            return ShopServer.fail("No address found.");
        }
        JsonObject reply = ShopServer.ok("");
        reply.add("default_billing_address", addressOut(user, user.billingId));
        reply.add("default_shipping_address", addressOut(user, user.shippingId));
        JsonArray others = new JsonArray();
        for (JsonObject address : user.addresses) {
            String id = text(address, "addressId");
            if (!id.equals(user.billingId) && !id.equals(user.shippingId)) {
                others.add(addressOut(user, id));
            }
        }
        reply.add("customerAdditionalAddrress", others);
        return reply;
    }

    /**
     * The reason an address can't be kept, or null. Name, telephone, street, city and a known country are needed;
     * the state and the postcode where the country asks for them; a listed state must be one of the country's.
     */
    private String addressProblem(String first, String last, String phone, String street, String city,
                                  JsonObject country, String region, String postcode) {
        if (first.trim().isEmpty() || last.trim().isEmpty() || phone.trim().isEmpty() || street.trim().isEmpty()
                || city.trim().isEmpty()) {
            return "Please fill in all required fields.";
        }
        if (country == null) {
            return "Please choose a country.";
        }
        if (country.has("state_mandatry") && country.get("state_mandatry").getAsBoolean() && region.trim().isEmpty()) {
            return "Please choose a state.";
        }
        if (country.has("pincode_mandatry") && country.get("pincode_mandatry").getAsBoolean() && postcode.trim().isEmpty()) {
            return "Please enter a postcode.";
        }
        return null;
    }

    /** The state's name: a region id of the country is turned into its name, typed text is kept. */
    private String regionName(JsonObject country, String region) {
        if (country != null && country.has("regions")) {
            for (JsonElement element : country.getAsJsonArray("regions")) {
                if (text(element.getAsJsonObject(), "region_id").equals(region.trim())) {
                    return text(element.getAsJsonObject(), "name");
                }
            }
        }
        return region.trim();
    }

    private Object saveAddress(ShopServer.Request r, boolean edit) {
        User user = user(r);
        if (user == null) {
            return ShopServer.fail("Please log in.");
        }
        JsonObject country = country(r.param("country"));
        String problem = addressProblem(r.param("Firstname"), r.param("Lastname"), r.param("Telephone"), r.param("Street"),
                r.param("City"), country, r.param("regions"), r.param("Postalcode"));
        if (problem != null) {
            return ShopServer.fail(problem);
        }
        JsonObject address = edit ? addressById(user, r.param("addressId")) : new JsonObject();
        if (address == null) {
            return ShopServer.fail("No such address.");
        }
        if (!edit) {
            address.addProperty("addressId", newId());
            user.addresses.add(address);
        }
        address.addProperty("Firstname", r.param("Firstname").trim());
        address.addProperty("Lastname", r.param("Lastname").trim());
        address.addProperty("Company", r.param("Company").trim());
        address.addProperty("Telephone", r.param("Telephone").trim());
        address.addProperty("fax", r.param("fax").trim());
        address.addProperty("Street", r.param("Street").trim());
        address.addProperty("Street2", r.param("address2").trim());
        address.addProperty("City", r.param("City").trim());
        address.addProperty("country", text(country, "value"));
        address.addProperty("region", regionName(country, r.param("regions")));
        address.addProperty("regioncode", regionName(country, r.param("regions")).equals(r.param("regions").trim()) ? "" : r.param("regions").trim());
        address.addProperty("Postalcode", r.param("Postalcode").trim());
        String id = text(address, "addressId");
        // The first address is both defaults.
        if (r.param("default_billing_address").equals("true") || user.billingId.isEmpty()) {
            user.billingId = id;
        }
        if (r.param("default_shipping_address").equals("true") || user.shippingId.isEmpty()) {
            user.shippingId = id;
        }
        return ShopServer.ok(edit ? "The address was saved." : "The address was added.");
    }

    private Object deleteAddress(ShopServer.Request r) {
        User user = user(r);
        JsonObject address = user == null ? null : addressById(user, r.param("addressId"));
        if (address == null) {
            return ShopServer.fail("No such address.");
        }
        if (r.param("addressId").equals(user.billingId) || r.param("addressId").equals(user.shippingId)) {
            return ShopServer.fail("A default address can't be deleted.");
        }
        user.addresses.remove(address);
        return ShopServer.ok("The address was deleted.");
    }

    // ------------------------------------------------------------------------------------------ wishlist

    private JsonObject wishJson(Line line) {
        JsonObject product = product(line.productId);
        JsonObject option = option(product, line.optionId);
        JsonObject item = new JsonObject();
        double unit = unitPrice(product);
        item.addProperty("ProductId", line.productId);
        item.addProperty("ProductName", name(product));
        item.addProperty("qty", String.valueOf(line.qty));
        item.addProperty("Price", regularPrice(product));
        item.addProperty("ImgUrl", imageUrl(product));
        item.addProperty("EarnPoints", String.valueOf(Math.round(unit * EARN_CONSTANT)));
        item.addProperty("SpecialPrice", server.price(unit));
        item.addProperty("FinalPrice", server.price(unit));
        item.addProperty("wishlistId", String.valueOf(line.id));
        item.addProperty("OutOfStock", stock(product, line.optionId) == 0);
        item.addProperty("isconfigurable", option != null);
        item.addProperty("SimpleProductId", line.simpleId);
        item.addProperty("OptionId", line.optionId);
        item.addProperty("CongattributeId", line.attributeId);
        item.addProperty("OptionLable", option == null ? "" : text(option, "OptionLable"));
        item.addProperty("ConfigurableLabel", option == null ? "" : text(option, "ConfigurableLabel"));
        item.addProperty("isCart", option != null);
        return item;
    }

    private JsonObject wishlistReply(User user, String message) {
        JsonObject reply = ShopServer.ok(message);
        JsonArray list = new JsonArray();
        for (Line line : user.wishlist) {
            list.add(wishJson(line));
        }
        reply.add("wishlistData", list);
        return reply;
    }

    private Object wishlist(ShopServer.Request r) {
        User user = user(r);
        if (user == null) {
            return errorBanner(ShopServer.fail("Please log in."));
        }
        return wishlistReply(user, "");
    }

    private Object addWishlist(ShopServer.Request r) {
        User user = user(r);
        if (user == null) {
            return ShopServer.fail("Please log in.");
        }
        int added = 0;
        for (JsonElement element : parseArray(r.param("product"))) {
            JsonObject item = element.getAsJsonObject();
            String productId = text(item, "ProductId");
            if (product(productId) == null || wishLine(user, productId) != null) {
                continue;
            }
            Line line = new Line();
            line.id = nextId++;
            line.productId = productId;
            line.simpleId = text(item, "SimpleProductId");
            line.optionId = text(item, "OptionId");
            line.attributeId = text(item, "CongattributeId");
            line.qty = 1;
            user.wishlist.add(line);
            added++;
        }
        return added == 0 ? ShopServer.fail("The product is already in your wishlist.")
                : ShopServer.ok(added == 1 ? "The product was added to your wishlist." : added + " products were added to your wishlist.");
    }

    private Line wishLine(User user, String productId) {
        for (Line line : user.wishlist) {
            if (line.productId.equals(productId.trim())) {
                return line;
            }
        }
        return null;
    }

    /** The wishlist screen's removal (emptyPage) answers an emptied wishlist with the empty page. */
    private Object removeWishlist(ShopServer.Request r, boolean emptyPage) {
        User user = user(r);
        Line line = user == null ? null : wishLine(user, r.param("ProductId"));
        if (line == null) {
            return errorBanner(ShopServer.fail("The product is not in your wishlist."));
        }
        user.wishlist.remove(line);
        String message = "The product was removed from your wishlist.";
        return emptyPage && user.wishlist.isEmpty() ? errorBanner(ShopServer.fail(message)) : ShopServer.ok(message);
    }

    private Object updateWishlist(ShopServer.Request r) {
        User user = user(r);
        if (user == null) {
            return ShopServer.fail("Please log in.");
        }
        for (JsonElement element : parseArray(r.param("wishlistData"))) {
            JsonObject item = element.getAsJsonObject();
            for (Line line : user.wishlist) {
                if (String.valueOf(line.id).equals(text(item, "wishlistId"))) {
                    line.qty = Math.max(1, integer(item, "qty", line.qty));
                }
            }
        }
        return ShopServer.ok("Your wishlist was updated.");
    }

    /** Adds suggestions (products of the catalogue) for an empty page to the reply. */
    private JsonObject errorBanner(JsonObject reply) {
        JsonArray banners = new JsonArray();
        JsonArray products = server.array("products");
        for (int i = 0; products != null && i < Math.min(4, products.size()); i++) {
            JsonObject product = products.get(i).getAsJsonObject();
            JsonObject banner = new JsonObject();
            banner.addProperty("banners_id", String.valueOf(i + 1));
            banner.addProperty("url", imageUrl(product));
            banner.addProperty("title", name(product));
            banner.addProperty("content", server.price(unitPrice(product)));
            banner.addProperty("link", "");
            banner.addProperty("target", "");
            banner.addProperty("CategoryId", "");
            banner.addProperty("ProductId", field(product, "id"));
            banner.addProperty("searchUrl", "");
            banners.add(banner);
        }
        reply.add("Errorbanner", banners);
        return reply;
    }

    // ------------------------------------------------------------------------------------------ cart

    private Line cartLine(Cart cart, String productId, String optionId) {
        for (Line line : cart.lines) {
            if (line.productId.equals(productId) && line.optionId.equals(optionId)) {
                return line;
            }
        }
        return null;
    }

    /** Adds to the cart; the failure message when the product is unknown or not enough are in stock. */
    private String add(Cart cart, String productId, String simpleId, String optionId, String attributeId, int qty) {
        JsonObject product = product(productId);
        if (product == null) {
            return "The product does not exist.";
        }
        Line line = cartLine(cart, productId.trim(), optionId);
        int total = (line == null ? 0 : line.qty) + qty;
        int stock = stock(product, optionId);
        if (stock == 0) {
            return name(product) + " is out of stock.";
        }
        if (total > stock) {
            return "Only " + stock + " of " + name(product) + " are in stock.";
        }
        if (line == null) {
            line = new Line();
            line.id = nextId++;
            line.productId = productId.trim();
            line.simpleId = simpleId;
            line.optionId = optionId;
            line.attributeId = attributeId;
            cart.lines.add(line);
        }
        line.qty = total;
        return null;
    }

    private Object addToCart(ShopServer.Request r) {
        Cart cart = cart(r);
        int qty = Math.max(1, r.intParam("qty", 1));
        String problem = add(cart, r.param("ProductId"), r.param("SimpleProductId"), r.param("OptionId"), r.param("CongattributeId"), qty);
        if (problem != null) {
            return ShopServer.fail(problem);
        }
        return ShopServer.ok(name(product(r.param("ProductId"))) + " was added to your cart.");
    }

    /** The coupon of the data with this code, or null. */
    private JsonObject couponData(String code) {
        for (JsonElement element : server.array("coupons")) {
            if (text(element.getAsJsonObject(), "code").equalsIgnoreCase(code.trim())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    double subtotal(List<Line> lines) {
        double subtotal = 0;
        for (Line line : lines) {
            JsonObject product = product(line.productId);
            subtotal += product == null ? 0 : unitPrice(product) * line.qty;
        }
        return Math.round(subtotal * 100) / 100.0;
    }

    /** The reason a coupon can't be used on a subtotal, or null. */
    private String couponProblem(String code, double subtotal) {
        JsonObject coupon = couponData(code);
        if (coupon == null) {
            return "The coupon code \"" + code + "\" is not valid.";
        }
        double minimum = coupon.has("minSubtotal") ? coupon.get("minSubtotal").getAsDouble() : 0;
        if (subtotal < minimum) {
            return "The coupon \"" + text(coupon, "code") + "\" needs a subtotal of at least " + server.price(minimum) + ".";
        }
        return null;
    }

    /** The coupon's discount on a subtotal: a percentage of it, or a fixed amount; never more than the subtotal. */
    double couponDiscount(String code, double subtotal) {
        if (code == null || code.isEmpty() || couponProblem(code, subtotal) != null) {
            return 0;
        }
        JsonObject coupon = couponData(code);
        double amount = coupon.get("amount").getAsDouble();
        double discount = "percent".equals(text(coupon, "type")) ? subtotal * amount / 100 : amount;
        return Math.round(Math.min(discount, subtotal) * 100) / 100.0;
    }

    /** The shop amount that points are worth when redeemed: whole hundreds only. */
    static double pointsDiscount(int points) {
        return REDEEM_CONSTANT * (points / 100);
    }

    /** Points a total earns. */
    static int earnedPoints(double total) {
        return Math.round((float) total * EARN_CONSTANT);
    }

    private JsonObject cartReply(Cart cart, User user, String message) {
        if (cart.lines.isEmpty()) {
            cart.coupon = "";
            JsonObject reply = errorBanner(ShopServer.fail("You have no items in your shopping cart."));
            return reply;
        }
        JsonObject reply = ShopServer.ok(message);
        JsonArray items = new JsonArray();
        for (Line line : cart.lines) {
            items.add(lineJson(line, product(line.productId)));
        }
        double subtotal = subtotal(cart.lines);
        // A coupon that no longer fits the cart (e.g. after a removal) is dropped.
        if (!cart.coupon.isEmpty() && couponProblem(cart.coupon, subtotal) != null) {
            cart.coupon = "";
        }
        double discount = couponDiscount(cart.coupon, subtotal);
        double grand = subtotal - discount;
        reply.add("cartItems", items);
        reply.addProperty("subtotal", server.price(subtotal));
        if (discount > 0) {
            reply.addProperty("discount", server.price(discount));
        }
        reply.addProperty("grandTotal", server.price(grand));
        reply.addProperty("couponcode", cart.coupon);
        reply.addProperty("couponmessage", cart.coupon.isEmpty() ? "" : "The coupon \"" + cart.coupon + "\" takes "
                + server.price(discount) + " off.");
        reply.addProperty("eran_points", String.valueOf(earnedPoints(grand)));
        reply.addProperty("spend_points", String.valueOf(user == null ? 0 : user.balance()));
        reply.addProperty("redeem_points", 0);
        reply.addProperty("redeem_constant", REDEEM_CONSTANT);
        reply.addProperty("earn_constant", EARN_CONSTANT);
        return reply;
    }

    private Line lineById(Cart cart, String itemId) {
        for (Line line : cart.lines) {
            if (String.valueOf(line.id).equals(itemId.trim())) {
                return line;
            }
        }
        return null;
    }

    private Object updateQty(ShopServer.Request r) {
        Cart cart = cart(r);
        User user = r.path.contains("guest") ? null : user(r);
        if (!r.param("coupon_code").isEmpty()) {
            cart.coupon = r.param("coupon_code");
        }
        for (JsonElement element : parseArray(r.param("product"))) {
            JsonObject item = element.getAsJsonObject();
            Line line = lineById(cart, text(item, "itemId"));
            int qty = integer(item, "qty", -1);
            if (line == null || qty < 0) {
                continue;
            }
            JsonObject product = product(line.productId);
            if (qty > stock(product, line.optionId)) {
                JsonObject reply = ShopServer.ok("Only " + stock(product, line.optionId) + " of " + name(product) + " are in stock.");
                reply.addProperty("Success", false);
                reply.add("AllCartdata", cartReply(cart, user, ""));
                return reply;
            }
            if (qty == 0) {
                cart.lines.remove(line);
            } else {
                line.qty = qty;
            }
        }
        return cartReply(cart, user, "Your cart was updated.");
    }

    private Object removeLine(ShopServer.Request r) {
        Cart cart = cart(r);
        Line line = lineById(cart, r.param("itemId"));
        if (line != null) {
            cart.lines.remove(line);
        }
        return cartReply(cart, r.path.contains("guest") ? null : user(r), "The item was removed from your cart.");
    }

    private Object coupon(ShopServer.Request r) {
        Cart cart = cart(r);
        User user = r.path.contains("guest") ? null : user(r);
        if (r.param("remove").equals("1")) {
            cart.coupon = "";
            return cartReply(cart, user, "The coupon was removed.");
        }
        String code = r.param("coupon_code").trim();
        String problem = cart.lines.isEmpty() ? "Your cart is empty." : couponProblem(code, subtotal(cart.lines));
        if (problem != null) {
            return ShopServer.fail(problem);
        }
        cart.coupon = text(couponData(code), "code");
        return cartReply(cart, user, "The coupon was applied.");
    }

    /** The lines' stock problems as a reply: Success true when every line can be had. */
    private JsonObject stockCheck(List<Line> lines) {
        StringBuilder out = new StringBuilder(), scarce = new StringBuilder();
        for (Line line : lines) {
            JsonObject product = product(line.productId);
            if (product == null || stock(product, line.optionId) == 0) {
                out.append(out.length() > 0 ? ", " : "").append(product == null ? "A product" : name(product));
            } else if (line.qty > stock(product, line.optionId)) {
                scarce.append(scarce.length() > 0 ? ", " : "").append("only ").append(stock(product, line.optionId)).append(" of ").append(name(product));
            }
        }
        JsonObject reply = ShopServer.ok("");
        if (lines.isEmpty()) {
            return ShopServer.fail("Your cart is empty.");
        }
        reply.addProperty("Success", out.length() == 0 && scarce.length() == 0);
        reply.addProperty("outofstock_message", out.length() == 0 ? "" : out + " is out of stock.");
        reply.addProperty("quantity_message", scarce.length() == 0 ? "" : "There are " + scarce + " in stock.");
        return reply;
    }

    private Object cartToWishlist(ShopServer.Request r) {
        Cart cart = cart(r);
        User user = user(r);
        Line line = lineById(cart, r.param("itemId"));
        if (user == null || line == null) {
            return errorBanner(ShopServer.fail("The item is not in your cart."));
        }
        cart.lines.remove(line);
        Line wish = wishLine(user, line.productId);
        if (wish == null) {
            line.id = nextId++;
            user.wishlist.add(line);
        } else {
            wish.qty += line.qty;
        }
        return cartReply(cart, user, "The item was moved to your wishlist.");
    }

    private Object wishlistToCart(ShopServer.Request r) {
        User user = user(r);
        if (user == null) {
            return ShopServer.fail("Please log in.");
        }
        Cart cart = cart(r);
        List<String> moved = new ArrayList<>(), failed = new ArrayList<>();
        for (JsonElement element : parseArray(r.param("product"))) {
            JsonObject item = element.getAsJsonObject();
            for (Iterator<Line> it = user.wishlist.iterator(); it.hasNext(); ) {
                Line line = it.next();
                if (String.valueOf(line.id).equals(text(item, "wishlistId"))) {
                    int qty = Math.max(1, integer(item, "qty", line.qty));
                    if (add(cart, line.productId, line.simpleId, line.optionId, line.attributeId, qty) == null) {
                        it.remove();
                        moved.add(name(product(line.productId)));
                    } else {
                        failed.add(name(product(line.productId)));
                    }
                }
            }
        }
        String message = (moved.isEmpty() ? "" : String.join(", ", moved) + " moved to your cart.")
                + (failed.isEmpty() ? "" : (moved.isEmpty() ? "" : " ") + String.join(", ", failed) + " could not be added (stock).");
        if (user.wishlist.isEmpty()) {
            JsonObject reply = errorBanner(ShopServer.ok(message));
            reply.addProperty("Success", false);
            return reply;
        }
        return wishlistReply(user, message);
    }

    /** A guest's device wishlist into the guest's cart. */
    private Object guestWishlistToCart(ShopServer.Request r) {
        Cart cart = cart(r);
        JsonArray added = new JsonArray(), failed = new JsonArray();
        for (JsonElement element : parseArray(r.param("products"))) {
            JsonObject item = element.getAsJsonObject();
            String productId = text(item, "ProductId");
            JsonObject product = product(productId);
            JsonObject result = new JsonObject();
            result.addProperty("ProductName", product == null ? "" : name(product));
            result.addProperty("StockQty", product == null ? "0" : String.valueOf(stock(product)));
            result.addProperty("ProductId", productId);
            boolean ok = add(cart, productId, "", "", "", Math.max(1, integer(item, "qty", 1))) == null;
            (ok ? added : failed).add(result);
        }
        JsonObject reply = errorBanner(ShopServer.ok(failed.size() == 0 ? "All items were added to your cart."
                : added.size() + " items were added to your cart.\n" + failed.size() + " items are not in stock."));
        reply.addProperty("Success", failed.size() == 0);
        reply.add("successproduct", added);
        reply.add("errorproduct", failed);
        return reply;
    }

    /** The device's guest cart joins the customer's cart at login or sign-up. */
    private Object mergeCart(ShopServer.Request r) {
        User user = user(r);
        if (user == null) {
            return ShopServer.fail("Please log in.");
        }
        Cart cart = cart(r);
        Cart guest = carts.remove("guest:" + r.param("androidId"));
        List<Line> lines = new ArrayList<>();
        if (guest != null) {
            lines.addAll(guest.lines);
        } else {
            for (JsonElement element : parseArray(r.param("products"))) {
                JsonObject item = element.getAsJsonObject();
                Line line = new Line();
                line.productId = text(item, "ProductId");
                line.simpleId = text(item, "SimpleProductId");
                line.optionId = text(item, "OptionId");
                line.attributeId = text(item, "CongattributeId");
                line.qty = Math.max(1, integer(item, "qty", 1));
                lines.add(line);
            }
        }
        for (Line line : lines) {
            add(cart, line.productId, line.simpleId, line.optionId, line.attributeId, line.qty);
        }
        return cartReply(cart, user, "Your cart was updated.");
    }

    // ------------------------------------------------------------------------------------------ checkout

    private JsonObject checkoutAddress(User user, JsonObject address) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"addressId", "Firstname", "Lastname", "Company", "City", "Street", "Street2", "region",
                "regioncode", "Postalcode", "Telephone", "fax"}) {
            out.addProperty(key, text(address, key));
        }
        out.addProperty("country", countryLabel(text(address, "country")));
        out.addProperty("countrycode", text(address, "country"));
        out.addProperty("email", user.email);
        return out;
    }

    private JsonArray items(List<Line> lines) {
        JsonArray items = new JsonArray();
        for (Line line : lines) {
            JsonObject product = product(line.productId);
            JsonObject cartLine = lineJson(line, product);
            JsonObject item = new JsonObject();
            item.addProperty("itemId", String.valueOf(line.id));
            item.addProperty("productId", line.productId);
            item.addProperty("sku", text(cartLine, "sku"));
            item.addProperty("name", name(product));
            item.addProperty("qty", String.valueOf(line.qty));
            item.addProperty("discount_percent", "0");
            item.addProperty("discount_amount", server.price(0));
            item.addProperty("tax_percent", "0");
            item.addProperty("tax_amount", server.price(0));
            item.addProperty("price_incl_tax", server.price(unitPrice(product)));
            item.addProperty("price", server.price(unitPrice(product)));
            item.addProperty("itemSubtotal", server.price(unitPrice(product) * line.qty));
            item.addProperty("CongattributeId", line.attributeId);
            item.addProperty("OptionId", line.optionId);
            item.addProperty("SimpleProductId", line.simpleId);
            item.addProperty("ConfigurableLabel", text(cartLine, "ConfigurableLabel"));
            item.addProperty("OptionLable", text(cartLine, "OptionLable"));
            item.addProperty("isconfigurable", cartLine.get("isconfigurable").getAsBoolean());
            items.add(item);
        }
        return items;
    }

    private Object proceedToCheckout(ShopServer.Request r) {
        User user = user(r);
        if (user == null) {
            return ShopServer.fail("Please log in.");
        }
        Cart cart = cart(r);
        JsonObject stock = stockCheck(cart.lines);
        if (!stock.get("Status").getAsBoolean() || !stock.get("Success").getAsBoolean()) {
            return stock;
        }
        int points = Math.max(0, Math.min(r.intParam("Youwillspends", 0), user.balance()));
        double subtotal = subtotal(cart.lines);
        double discount = couponDiscount(cart.coupon, subtotal);
        double pointsOff = Math.min(pointsDiscount(points), subtotal - discount);
        double grand = subtotal - discount - pointsOff;
        JsonObject reply = ShopServer.ok("");
        JsonArray book = new JsonArray();
        for (JsonObject address : user.addresses) {
            book.add(checkoutAddress(user, address));
        }
        if (!user.addresses.isEmpty()) {
            reply.add("default_billing", checkoutAddress(user, addressById(user, user.billingId)));
            reply.add("default_shipping", checkoutAddress(user, addressById(user, user.shippingId)));
        }
        reply.add("address_book", book);
        reply.add("itemList", items(cart.lines));
        reply.addProperty("subtotal", server.price(subtotal));
        reply.addProperty("discount_subTotal", server.price(subtotal - discount));
        reply.addProperty("grand_total", server.price(grand));
        if (discount > 0) {
            reply.addProperty("discount", server.price(discount));
        }
        reply.addProperty("coupon_code", cart.coupon);
        reply.addProperty("spend_points", String.valueOf(points));
        reply.addProperty("discountrewardpoints", server.price(pointsOff));
        reply.addProperty("eran_points", String.valueOf(earnedPoints(grand)));
        reply.addProperty("Youwillspends", points);
        reply.addProperty("email", user.email);
        return reply;
    }

    /** The shipping methods that deliver to the country, priced for the order total. */
    private JsonArray shippingMethods(String countryCode, double total) {
        JsonArray methods = new JsonArray();
        for (JsonElement element : server.array("shippingMethods")) {
            JsonObject method = element.getAsJsonObject();
            boolean serves = !method.has("countries");
            if (method.has("countries")) {
                for (JsonElement code : method.getAsJsonArray("countries")) {
                    serves |= code.getAsString().equalsIgnoreCase(countryCode);
                }
            }
            if (!serves) {
                continue;
            }
            double price = method.get("price").getAsDouble();
            if (method.has("freeOver") && total >= method.get("freeOver").getAsDouble()) {
                price = 0;
            }
            JsonObject out = new JsonObject();
            out.addProperty("name", text(method, "name"));
            out.addProperty("shipping_type", text(method, "shipping_type"));
            out.addProperty("title", text(method, "title"));
            out.addProperty("price", server.price(price));
            methods.add(out);
        }
        return methods;
    }

    /** The payment methods for an order total: each method may have a largest total it takes. */
    private JsonArray paymentMethods(double total) {
        JsonArray methods = new JsonArray();
        for (JsonElement element : server.array("paymentMethods")) {
            JsonObject method = element.getAsJsonObject();
            if (method.has("maxTotal") && total > method.get("maxTotal").getAsDouble()) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.addProperty("label", text(method, "label"));
            out.addProperty("value", text(method, "value"));
            methods.add(out);
        }
        return methods;
    }

    private Object guestShipping(ShopServer.Request r) {
        Cart cart = cart(r);
        JsonObject stock = stockCheck(cart.lines);
        if (!stock.get("Status").getAsBoolean() || !stock.get("Success").getAsBoolean()) {
            return stock;
        }
        double subtotal = subtotal(cart.lines);
        double total = subtotal - couponDiscount(cart.coupon, subtotal);
        JsonArray methods = shippingMethods(r.param("countrycode"), total);
        if (methods.size() == 0) {
            return ShopServer.fail("We do not deliver to this country.");
        }
        JsonObject reply = ShopServer.ok("");
        reply.add("shipping_method", methods);
        reply.add("payment_method", paymentMethods(total));
        return reply;
    }

    private Object shipping(ShopServer.Request r) {
        Cart cart = cart(r);
        if (user(r) != null) {
            JsonObject stock = stockCheck(cart.lines);
            if (!stock.get("Status").getAsBoolean() || !stock.get("Success").getAsBoolean()) {
                return stock;
            }
        }
        double total = r.param("grandTotal").isEmpty() ? 0 : ShopServer.amount(r.param("grandTotal"));
        JsonArray methods = shippingMethods(r.param("countrycode"), total);
        if (methods.size() == 0) {
            return ShopServer.fail("We do not deliver to this country.");
        }
        JsonObject reply = ShopServer.ok("");
        reply.add("shipping_method", methods);
        return reply;
    }

    private Object payment(ShopServer.Request r) {
        JsonObject stock = stockCheck(cart(r).lines);
        if (!stock.get("Status").getAsBoolean() || !stock.get("Success").getAsBoolean()) {
            return stock;
        }
        double total = (r.param("grandTotal").isEmpty() ? 0 : ShopServer.amount(r.param("grandTotal")))
                + (r.param("shipping_price").isEmpty() ? 0 : ShopServer.amount(r.param("shipping_price")));
        JsonObject reply = ShopServer.ok("");
        reply.add("payment_method", paymentMethods(total));
        return reply;
    }

    private Object saveOrder(ShopServer.Request r) {
        User user = user(r);
        Cart cart = cart(r);
        if (cart.lines.isEmpty()) {
            return ShopServer.fail("Your cart is empty.");
        }
        JsonObject stock = stockCheck(cart.lines);
        if (!stock.get("Success").getAsBoolean()) {
            return stock;
        }
        JsonObject billing = JsonParser.parseString(r.param("default_billing_address")).getAsJsonObject();
        JsonObject shipping = JsonParser.parseString(r.param("default_shipping_address")).getAsJsonObject();
        String email = user != null ? user.email : text(billing, "email");
        if (!validEmail(email)) {
            return ShopServer.fail("Please enter a valid e-mail address.");
        }
        double subtotal = subtotal(cart.lines);
        double discount = couponDiscount(cart.coupon, subtotal);
        int spent = user == null ? 0 : Math.max(0, Math.min(r.intParam("giantpoints_spent", 0), user.balance()));
        double pointsOff = Math.min(pointsDiscount(spent), subtotal - discount);
        double shippingPrice = r.param("shipping_price").isEmpty() ? 0 : ShopServer.amount(r.param("shipping_price"));
        double grand = subtotal - discount - pointsOff + shippingPrice;
        int orderNo = nextOrder++;
        JsonObject order = new JsonObject();
        order.addProperty("order_id", String.valueOf(orderNo));
        order.addProperty("increment_id", String.valueOf(100000000 + orderNo));
        order.addProperty("customer", user == null ? "" : user.id);
        order.addProperty("device", r.param("androidId"));
        order.addProperty("email", email);
        order.addProperty("order_date", now());
        order.addProperty("order_status", "Pending");
        order.add("billing", billing);
        order.add("shipping", shipping);
        order.addProperty("shipping_method", r.param("shipping_title") + " - " + r.param("shipping_name"));
        order.addProperty("payment_method", r.param("payment_label"));
        order.addProperty("payment_value", r.param("payment_value"));
        order.add("items", items(cart.lines));
        order.addProperty("subtotal", subtotal);
        order.addProperty("discount", discount);
        order.addProperty("coupon", cart.coupon);
        order.addProperty("points_spent", spent);
        order.addProperty("points_discount", pointsOff);
        order.addProperty("shipping_price", shippingPrice);
        order.addProperty("grand_total", grand);
        order.addProperty("points_earned", user == null ? 0 : earnedPoints(subtotal - discount - pointsOff));
        orders.add(0, order);
        if (user != null) {
            if (spent > 0) {
                addPoints(user, -spent, "Spent on order #" + text(order, "increment_id"));
            }
            if (order.get("points_earned").getAsInt() > 0) {
                addPoints(user, order.get("points_earned").getAsInt(), "Earned on order #" + text(order, "increment_id"));
            }
        }
        cart.lines.clear();
        cart.coupon = "";
        JsonObject reply = ShopServer.ok("Thank you for your order.");
        reply.addProperty("orderid", text(order, "increment_id"));
        reply.addProperty("contactNo", text(server.data.getAsJsonObject("contact"), "contactNo"));
        return reply;
    }

    private List<JsonObject> ordersOf(String userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : orders) {
            if (text(order, "customer").equals(userId)) {
                mine.add(order);
            }
        }
        return mine;
    }

    private JsonObject orderRow(JsonObject order) {
        JsonObject row = new JsonObject();
        row.addProperty("order_id", text(order, "order_id"));
        row.addProperty("increment_id", text(order, "increment_id"));
        JsonObject shipping = order.getAsJsonObject("shipping");
        row.addProperty("order_ship_to", text(shipping, "Firstname") + " " + text(shipping, "Lastname"));
        row.addProperty("order_total", server.price(order.get("grand_total").getAsDouble()));
        row.addProperty("order_date", text(order, "order_date"));
        row.addProperty("order_status", text(order, "order_status"));
        return row;
    }

    private Object orderHistory(ShopServer.Request r) {
        User user = user(r);
        List<JsonObject> mine = user == null ? new ArrayList<>() : ordersOf(user.id);
        int start = Math.max(0, r.intParam("Start", 0));
        int limit = Math.max(1, r.intParam("Limit", 10));
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(mine.size(), start + limit); i++) {
            page.add(orderRow(mine.get(i)));
        }
        JsonObject reply = user == null ? ShopServer.fail("Please log in.") : ShopServer.ok("");
        reply.addProperty("total", mine.size());
        reply.addProperty("count", page.size());
        reply.add("orderData", page);
        return reply;
    }

    private JsonObject orderById(String orderId) {
        for (JsonObject order : orders) {
            if (text(order, "order_id").equals(orderId.trim()) || text(order, "increment_id").equals(orderId.trim())) {
                return order;
            }
        }
        return null;
    }

    private JsonObject orderAddress(JsonObject address) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"addressId", "Firstname", "Lastname", "Company", "Street", "region", "City",
                "Postalcode", "Telephone", "fax", "country"}) {
            out.addProperty(key, text(address, key));
        }
        return out;
    }

    private void addTotal(JsonArray totals, String label, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("label", label);
        row.addProperty("value", value);
        totals.add(row);
    }

    /** The order's items, as the order detail and the track order replies give them. */
    private JsonArray orderItems(JsonObject order) {
        JsonArray items = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("productId", text(item, "productId"));
            out.addProperty("name", text(item, "name"));
            out.addProperty("sku", text(item, "sku"));
            out.addProperty("qty", text(item, "qty"));
            out.addProperty("price", text(item, "price"));
            out.addProperty("taxAmount", text(item, "tax_amount"));
            out.addProperty("percent", text(item, "tax_percent"));
            out.addProperty("discountAmount", text(item, "discount_amount"));
            out.addProperty("subtotal", text(item, "itemSubtotal"));
            out.addProperty("giantPointsEarn", text(order, "points_earned"));
            out.addProperty("grandtotal", server.price(order.get("grand_total").getAsDouble()));
            out.addProperty("shipping_amount", server.price(order.get("shipping_price").getAsDouble()));
            JsonObject product = product(text(item, "productId"));
            out.addProperty("image", product == null ? "" : imageUrl(product));
            items.add(out);
        }
        return items;
    }

    private Object viewOrder(ShopServer.Request r) {
        JsonObject order = orderById(r.param("order_id"));
        if (order == null) {
            return ShopServer.fail("No such order.");
        }
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("about_this_order", "Order #" + text(order, "increment_id") + " - " + text(order, "order_status"));
        reply.addProperty("order_status", text(order, "order_status"));
        reply.addProperty("shipping_method", text(order, "shipping_method"));
        reply.addProperty("payment_method", text(order, "payment_method"));
        reply.addProperty("increment_id", text(order, "increment_id"));
        reply.add("shipping_address", orderAddress(order.getAsJsonObject("shipping")));
        reply.add("billing_address", orderAddress(order.getAsJsonObject("billing")));
        reply.add("order_items", orderItems(order));
        JsonArray totals = new JsonArray();
        addTotal(totals, "Subtotal", server.price(order.get("subtotal").getAsDouble()));
        if (order.get("discount").getAsDouble() > 0) {
            addTotal(totals, "Discount (" + text(order, "coupon") + ")", "-" + server.price(order.get("discount").getAsDouble()));
        }
        if (order.get("points_discount").getAsDouble() > 0) {
            addTotal(totals, "Points (" + text(order, "points_spent") + ")", "-" + server.price(order.get("points_discount").getAsDouble()));
        }
        addTotal(totals, "Shipping", server.price(order.get("shipping_price").getAsDouble()));
        addTotal(totals, "Grand Total", server.price(order.get("grand_total").getAsDouble()));
        reply.add("subTotalArr", totals);
        return reply;
    }

    private Object trackOrder(ShopServer.Request r) {
        JsonObject order = orderById(r.param("order_id"));
        if (order == null || !text(order, "email").equalsIgnoreCase(r.param("Email").trim())) {
            return ShopServer.fail("No order with this number and e-mail address was found.");
        }
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("order_status", text(order, "order_status"));
        JsonObject info = new JsonObject();
        info.addProperty("order_id", text(order, "increment_id"));
        info.addProperty("order_date", text(order, "order_date"));
        info.addProperty("order_grand_total", server.price(order.get("grand_total").getAsDouble()));
        reply.add("order_information", info);
        JsonObject payment = new JsonObject();
        payment.addProperty("payment_method", text(order, "payment_method"));
        payment.addProperty("shipping_method", text(order, "shipping_method"));
        reply.add("payment_shipping_information", payment);
        reply.add("default_shipping_address", orderAddress(order.getAsJsonObject("shipping")));
        reply.add("default_billing_address", orderAddress(order.getAsJsonObject("billing")));
        reply.add("orderData", orderItems(order));
        return reply;
    }

    // ------------------------------------------------------------------------------------------ points, referral, newsletter, contact

    private Object rewardsPoints(ShopServer.Request r) {
        User user = user(r);
        if (user == null) {
            return ShopServer.fail("Please log in.");
        }
        List<JsonObject> rows = new ArrayList<>(user.points);
        Collections.reverse(rows);
        int start = Math.max(0, r.intParam("Start", 0));
        int limit = Math.max(1, r.intParam("Limit", 10));
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + limit); i++) {
            page.add(rows.get(i));
        }
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("spend_point", String.valueOf(user.balance()));
        reply.addProperty("current_exchange_rates", "100 points = " + server.price(REDEEM_CONSTANT));
        reply.addProperty("notificationUpdate", user.notifyUpdate);
        reply.addProperty("notification_expire", user.notifyExpire);
        reply.addProperty("count", page.size());
        reply.addProperty("total", rows.size());
        reply.add("rewardsPointData", page);
        return reply;
    }

    private Object savePointsSubscription(ShopServer.Request r) {
        User user = user(r);
        if (user == null) {
            return ShopServer.fail("Please log in.");
        }
        user.notifyUpdate = r.param("notification_update").equals("true");
        user.notifyExpire = r.param("notification_expire").equals("true");
        return ShopServer.ok("Your notification settings were saved.");
    }

    private Object referral(ShopServer.Request r) {
        User user = user(r);
        if (user == null) {
            return ShopServer.fail("Please log in.");
        }
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("topimage", server.image("referral-top"));
        reply.addProperty("bottomimage1", server.image("referral-step1"));
        reply.addProperty("bottomimage2", server.image("referral-step2"));
        reply.addProperty("content1", "Invite your friends");
        reply.addProperty("content2", "Your referral code: " + user.referralCode);
        reply.addProperty("content3", "A friend who signs up with your code gets " + WELCOME_POINTS + " points.");
        reply.addProperty("content4", "You get " + REFERRAL_POINTS + " points for every friend who joins.");
        reply.addProperty("content5", "Friends who joined: " + user.referrals);
        reply.addProperty("content6", "Points earned from referrals: " + user.referrals * REFERRAL_POINTS);
        reply.addProperty("content7", "100 points = " + server.price(REDEEM_CONSTANT));
        reply.addProperty("button", "Share your code");
        reply.addProperty("gippiurl", server.address() + "signup?ref=" + user.referralCode);
        return reply;
    }

    private Object newsletter(ShopServer.Request r) {
        User user = user(r);
        if (user == null) {
            return ShopServer.fail("Please log in.");
        }
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("spend_points", String.valueOf(user.newsletterBonus ? 0 : NEWSLETTER_POINTS));
        reply.addProperty("isSubscribed", user.newsletter);
        return reply;
    }

    private Object saveNewsletter(ShopServer.Request r) {
        User user = user(r);
        if (user == null) {
            return ShopServer.fail("Please log in.");
        }
        user.newsletter = r.param("isSubscribed").equals("true");
        if (user.newsletter && !user.newsletterBonus) {
            user.newsletterBonus = true;
            addPoints(user, NEWSLETTER_POINTS, "Newsletter subscription");
        }
        return ShopServer.ok(user.newsletter ? "You are subscribed to the newsletter." : "You are unsubscribed from the newsletter.");
    }

    private Object contactInfo(ShopServer.Request r) {
        JsonObject contact = server.data.getAsJsonObject("contact");
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("MapImage", server.image(text(contact, "mapImage")));
        reply.addProperty("contactNo", text(contact, "contactNo"));
        return reply;
    }

    private Object contactUs(ShopServer.Request r) {
        if (r.param("Name").trim().isEmpty() || !validEmail(r.param("Email")) || r.param("Comment").trim().isEmpty()) {
            return ShopServer.fail("Please enter your name, a valid e-mail address and your message.");
        }
        JsonObject message = new JsonObject();
        for (String key : new String[]{"Name", "Email", "Subject", "Comment"}) {
            message.addProperty(key, r.param(key).trim());
        }
        message.addProperty("date", now());
        // The message is only kept in messages for contactMessages; nothing in this class forwards
        // it anywhere.
        messages.add(message);
        return ShopServer.ok("Thank you, " + r.param("Name").trim() + ". We will answer you soon.");
    }
}
