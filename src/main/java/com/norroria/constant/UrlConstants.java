/*
 * Holds the server addresses and the request and response key strings for a shopping app. Endpoint
 * URLs are instance fields. They are built from the static BASE_ADDRESS when an instance is
 * constructed, so each instance keeps the base that was current at that moment. The key strings
 * and a few fixed addresses are static constants that nothing here changes. getInstance first
 * copies a stored base URL into BASE_ADDRESS. It then rebuilds the shared instance only when that
 * address differs from the one the current instance was built from. Any instance already held
 * elsewhere keeps its old URLs, so fetching through getInstance again is what picks up a new
 * server.
 */
package com.norroria.constant;

import android.content.Context;

/**
 * No constructor is declared, so Java supplies a public no-argument one, and new UrlConstants()
 * also works outside getInstance. Such an object takes its URLs from BASE_ADDRESS as it stands at
 * that moment and is separate from the shared instance.
 */
public class UrlConstants {
    /**
     * Created lazily by getInstance and then reused until the base address changes.
     */
    private static UrlConstants urlConstants;
   public static String BASE_ADDRESS = "https://www.shop.example/";
    /**
     * Where the store list comes from: a setting, so that a run can point it at another server.
     */
    public static String STORE_ADDRESS = "https://www.store.example/api/index/getstore";
    /**
     * Fixed, unlike BASE_ADDRESS: getInstance never touches it. Anything derived from it, such as
     * URL_STORE_DATA, keeps this host even after the base address is switched.
     */
    public static final String BASE_ADDRESS1 = "https://www.shop.example/api/index/";

    /**
     * Instance fields are initialised top to bottom during construction, so this must stay above
     * every field that appends to it; Java rejects a plain forward reference between these
     * initialisers. It is not final, but reassigning it on a built instance leaves the URLs
     * already copied from it unchanged.
     */
    public String URL_BASE = BASE_ADDRESS + "api/index/";
    public final String URL_CART = BASE_ADDRESS + "api/";
    /**
     * Appending the empty string makes this equal to BASE_ADDRESS as it was at construction.
     * getInstance compares it with the current BASE_ADDRESS to tell whether the shared instance
     * belongs to the same server, so it must keep matching the base exactly.
     */
    public final String URL_WEB_PAGES = BASE_ADDRESS + "";

    /**
     * Each endpoint is the API prefix plus a path segment copied into the URL exactly as written,
     * capitals included, as in ProductDetails and Dailydeals below.
     */
    public String URL_SIGN_UP = URL_BASE + "registration";
    public String URL_LOGIN = URL_BASE + "login";
    public String URL_FBLOGIN = URL_BASE + "facebooklogin";
    public String URL_GPLUS_LOGIN = URL_BASE + "googlelogin";
    public String URL_GCM_SERVER = URL_BASE + "android";
    public String URL_CATEGORY_DATA = URL_BASE + "getCategorytree";
    public String HOME_PAGE_URL = URL_BASE + "infinitehomestart";
    public String URL_PRODUCT_LISTING_PAGE = URL_BASE + "productlisting";
    public String URL_PRODUCT_IMAGES = URL_BASE + "productImage";
    public String URL_PRODUCT_DETAIL = URL_BASE + "ProductDetails";
    public String URL_DAILY_DEALS = URL_BASE + "Dailydeals";
    public String URL_SEARCH = URL_BASE + "getallProduct";
    public String URL_CONTACT_US_DATA = URL_BASE + "getcontactInfo";
    public String URL_CONTACT_US = URL_BASE + "ContactUs";
    public String URL_HOT_SELLING = URL_BASE + "HotSelling";
    public String URL_ADD_REVIEW = URL_BASE + "AddProductRating";
    public String URL_UPDATE_PROFILE = URL_BASE + "AccountUpdate";
    public String URL_DASHBOARD = URL_BASE + "dashboard";
    public String URL_CHANGE_PASSWORD = URL_BASE + "changePassword";
    public String URL_COUNTRY = URL_BASE + "countries";
    public String URL_STATE = URL_BASE + "getRegionCollection";
    public String URL_ADD_ADDRESS = URL_BASE + "addAddress";
    public String URL_ADDRESS_BOOK = URL_BASE + "address";
    public String URL_DELETE_ADDRESS = URL_BASE + "deleteAddress";
    public String URL_EDIT_ADDRESS = URL_BASE + "editaddress";
    public String URL_ADD_TO_WISHLIST = URL_BASE + "addWishlist";
    public String URL_REMOVE_FROM_WISHLIST = URL_BASE + "RemoveWishlistItem";
    public String URL_WISHLIST = URL_BASE + "wishlist";
    public String URL_MY_ORDER = URL_BASE + "orderHistory";
    public String URL_UPDATE_WISHLIST = URL_BASE + "updateWishlist";
    public String URL_ORDER_DETAIL = URL_BASE + "viewOrder";
    public String URL_PRODUCT_REVIEWS = URL_BASE + "customerReview";
    public String URL_POINTS_REWARDS = URL_BASE + "rewardsPoints";
    public String URL_NEWSLETTER_SUBSCRIPTION = URL_BASE + "getnewsletter";
    public String URL_SAVE_SUBSCRIPTION = URL_BASE + "saveSubscription";
    public String URL_TRACK_ORDER = URL_BASE + "trackOrder";
    public String URL_FORGOT_PASSWORD = URL_BASE + "forgotPassword";
    public String URL_SALE = URL_BASE + "sales";
    public String URL_LOGOUT = URL_BASE + "logout";
    public String URL_GIFT_FINDER = URL_BASE + "giftfinder";
    public String URL_GIFT_SEARCH_PRODUCT = URL_BASE + "giftfinderProduct";
    public String URL_REMOVE_FROM_WISHLIST_LIST = URL_BASE + "RemoveWishlistItemlisting";
    public String URL_SAVE_NEWSLETTER_SUBSCRIPTION = URL_BASE + "savenewsletter";
    public String URL_PRODUCT_DETAIL_CONFIGURABLE = URL_BASE + "configurableProduct";
    public String URL_PREORDER = URL_BASE + "preorder";
    public String URL_PREORDER_FORM = URL_BASE + "preorderForm";

    /**
     * There are three distinct home-page paths: infinitehomestart above, infinitepage here and
     * infinitepagenew below. They are separate URLs, not aliases of one another.
     */
    public String HOME_PAGE_URL_INFINITE = URL_BASE + "infinitepage";
    public String URL_SIGN_UP_VALIDATE = URL_BASE + "validatedatedata";
    public String URL_VERIFY_OTP = URL_BASE + "verifyotp";
    public String URL_RESEND_OTP = URL_BASE + "resend";
    /**
     * A separate path from URL_SIGN_UP: registrationnew against registration. The OTP fields
     * around it also have paths of their own.
     */
    public String URL_SIGN_UP_NEW = URL_BASE + "registrationnew";
    public String URL_REFERRAL_PROGRAM = URL_BASE + "getreferamprogram";
    public String URL_REFERRAL_PROGRAM_NEW = URL_BASE + "tigmoowallet";
    public String URL_HomePageInfiniteListing = URL_BASE + "infinitepagenew";

    //others links
    public String URL_ABOUTUS = URL_BASE + "aboutus";
    /**
     * These info endpoints sit under the API prefix and carry no query string. The URL_WEB_ group
     * below points at pages directly under the base address instead.
     */
    public String URL_PRIVACY_POLICY = URL_BASE + "privacypolicy";
    public String URL_PAYMENT_METHODS = URL_BASE + "payment-methods";
    public String URL_REWARDS_LOYALTY_PROGRAM = URL_BASE + "RewardsLoyaltyProgram";
    public String URL_FAQ = URL_BASE + "faq";

    //others links for web page
    public String URL_WEB_ABOUTUS = URL_WEB_PAGES + "about-us?flag=1";
    public String URL_WEB_PRIVACY_POLICY = URL_WEB_PAGES + "privacy-policy?flag=1";
    public String URL_WEB_PAYMENT_METHODS = URL_WEB_PAGES + "payment-methods?flag=1";
    public String URL_WEB_REWARDS_LOYALTY_PROGRAM = URL_WEB_PAGES + "rewards-loyalty-program?flag=1";
    public String URL_WEB_FAQ = URL_WEB_PAGES + "faq?flag=1";

    //**------------------------ CART URLS ---------------------------****//

    public String URL_ADD2CART =URL_CART+"cart/add";
    /**
     * Cart endpoints add cart/ to URL_CART. Signed-in and guest actions use separate paths:
     * cart/getCart here, and cart/guestcart for guests.
     */
    public String URL_GetCART =URL_CART+"cart/getCart";
    public String URL_CART_QTY =URL_CART+"cart/updateCartQty";
    public String URL_CART_2Wishlist =URL_CART+"cart/cartFromWishlist";
    public String URL_CART_promo = URL_CART +"cart/couponPost";
    /**
     * Resolves to the same path as URL_CART_promo, cart/couponPost, so applying and removing a
     * coupon reach one endpoint. Anything that tells the two apart has to travel in the request
     * itself.
     */
    public String URL_CART_promo_Remove = URL_CART +"cart/couponPost";
    public String URL_wishlist2Cart =URL_CART+"cart/wishlistToAllCart";

    public String URL_GetCheckoutData =URL_CART+"cart/proceedToCheckout";
    public String URL_SaveOrder =URL_CART+"cart/saveOrder";
    public String URL_Shipping =URL_CART+"cart/getShippingMethodBycountry";
    public String URL_Payment =URL_CART+"cart/getpaymentmethodTotal";

    public String URL_GuestCheckout =URL_CART+"cart/getShippingMethodByGuest";
    /**
     * The signed-in multi-product add is cart/addmultiProduct, while the guest counterpart further
     * down, URL_Guest_wishlist2Cart, is cart/addguestmulti.
     */
    public String URL_SyncCART =URL_CART+"cart/addmultiProduct";
    public String URL_Guest_AddCart = URL_CART+"cart/addguest";
    public String URL_Guest_GetCart =URL_CART+"cart/guestcart";

    public String URL_Guest_ApplyCoupon = URL_CART+"cart/guestCoupon";
    /**
     * Likewise identical to URL_Guest_ApplyCoupon: both resolve to cart/guestCoupon.
     */
    public String URL_Guest_Remove = URL_CART+"cart/guestCoupon";
    public String URL_CART_remove = URL_CART+"cart/removeItemCart";

    public String URL_Guest_CART_remove = URL_CART+"cart/guestremoveitem";
    public String URL_Guest_CART_qtyUpdate =URL_CART+"cart/guestUpdateQty";
    public String URL_ERROR_BANNER =URL_CART+"cart/wishlistErrorBanner";
    /**
     * Sits among the cart fields but is built from URL_BASE. It therefore resolves to
     * api/index/exceptionlogs, not to a path under api/cart/.
     */
    public String URL_EXCEPTION =URL_BASE+"exceptionlogs";
    public String URL_Guest_wishlist2Cart =URL_CART+"cart/addguestmulti";

    /**
     * Stock checks come in a signed-in and a guest form, like the add, remove and quantity
     * endpoints above.
     */
    public String URL_CHECK_PRODUCT_STOCK =URL_CART+"cart/checkProductquantity";
    public String URL_GuestCHECK_PRODUCT_STOCK =URL_CART+"cart/checkguestproductquantity";


    /**
     * Final, unlike most of its neighbours, and distinct from URL_GCM_SERVER: this path is
     * send_gcm_id, while that one is android.
     */
    public final String URL_SEND_GCM_ID = URL_BASE + "send_gcm_id";
    public final static String URL_STORE_DATA = BASE_ADDRESS1 + "getstore";


    public static final String KEY_BASE_URL = "baseurl";

    // Key used to get the custom brand name from intent.
    public static final String BRAND_NAME_KEY = "brand_name";

    // Key used to get the custom brand id from intent.
    public static final String BRAND_ID_KEY = "brand_id";

    // Key used to for visibility of add-to-cart 
    public static final String KEY_FOR_CART ="is_cart";

    // Key used to get the store id from intent.
    public static final String STORE_ID_KEY = "StoreId";
    /**
     * KEY_STORE, KEY_STOREID, STORE_ID_KEY and KEY_STORE_ID hold four different strings: Store,
     * store_id1, StoreId and code. A value saved under one of them cannot be read back through
     * another.
     */
    public static final String KEY_STORE = "Store";
    public static final String KEY_STOREID = "store_id1";

    public static final String HOME_FRAGMENT_TAG = "Home";
    /**
     * An int constant with the value 10, unlike the string keys around it. The key text Limit is a
     * separate constant, KEY_LIMIT.
     */
    public static final int Limit = 10;

    public static final String KEY_Customer_info = "costomer_info";
    public static final String KEY_Cart_Item = "CartItem";
    public static final String KEY_Wishlist_Item = "WishlistItemCount";
    public static final String KEY_NAME = "Name";
    public static final String KEY_Fbid = "FacebookId";
    public static final String KEY_Email = "Email";
    public static final String KEY_GPlusid = "GoogleID";
    public static final String KEY_TYPE = "Type";

    public static final String KEY_IMAGE_URL = "ImgUrl";
    public static final String KEY_SOCIAL_LOGIN = "Social_login";
    public static final String KEY_Usename = "UserName";
    public static final String KEY_Password = "Password";

    public static final String KEY_SELECTED_TAB = "SelectedTab";
    public static final String KEY_GPlusLOGIN = "GPlUSLOGIN";

    public static final String KEY_MESSAGE = "Message";
    public static final String KEY_URL = "Url";
    public static final String KEY_KEY = "key";
    public static final String KEY_FLAG = "flag";
    public static final String KEY_GCM_REGID = "Gcm_regid";
    public static final String KEY_GCMID = "Gcmid";

    public static final String KEY_CUSTOMER_ID = "CustomerId";
    /**
     * Holds the same text as KEY_NAME, Name, so the two act as one lookup key: a value put under
     * either is found under the other.
     */
    public static final String KEY_FULLNAME = "Name";
    public static final String KEY_CONTENT = "content";

    /**
     * KEY_CATEGORY (Data), KEY_IMAGE_DATA (data) and KEY_DATA (DATA) differ only in letter case.
     * Java string keys compare case-sensitively, so each names a different entry.
     */
    public static final String KEY_CATEGORY = "Data";
    public static final String KEY_CATEGORY_ID = "CategoryId";
    public static final String KEY_CATEGORY_NAME = "CategoryName";
    public static final String KEY_SUBCATEGORY_NAME = "SubCatName";
    public static final String KEY_NOTI_VALUE = "Value";
    public static final String KEY_CATEGORY_IMAGE = "Image";
    public static final String KEY_SUBCATEGORY = "subcategory";
    public static final String KEY_SUBCATEGORY_ID = "SubCatId";
    public static final String KEY_CATID = "CatId";
    /**
     * A query-string fragment beginning with the question mark, not a bare key name. It is the
     * same suffix the URL_WEB_ fields already carry.
     */
    public static final String KEY_WEB_FLAG = "?flag=1";
    public static final String KEY_DETAIL = "detail";

    public final static String KEY_IMAGE_DATA = "data";
    public static final String KEY_OFFER = "offer";
    public static final String KEY_DAILYDEALS_PAGE = "dailydeals";
    public static final String KEY_SALE_PAGE = "sale";
    public static final String KEY_DEALS_STARTDATE = "deals_special_price_from_date";
    public static final String KEY_DEALS_ENDDATE = "deals_special_price_to_date";
    public static final String KEY_OUTOFSTOCK = "OutOfStock";
    public static final String KEY_GIFT_PAGE = "gift";
    public static final String KEY_PREORDER_PAGE = "preorder";
    public static final String KEY_HOTSELLING_PAGE = "hotselling";
    /**
     * Lower-case message, distinct from KEY_MESSAGE, whose text is Message.
     */
    public static final String KEY_PREORDER_MESSAGE = "message";

    public static final String KEY_PRODUCT_DATA = "ProductData";
    public static final String KEY_PRODUCT_ID = "ProductId";
    public static final String KEY_REMOVE = "remove";
    public static final String KEY_PRODUCT_NAME = "ProductName";
    public static final String KEY_PRODUCTS = "products";
    public static final String KEY_SPECIAL_PRICE = "SpecialPrice";
    public static final String KEY_FEATURE = "KeyFeature";

    /**
     * The values go by the response field names, not the constant names: the store id key is code
     * and the store name key is label. KEY_LABLE and KEY_LABEL below hold the same label text.
     */
    public static final String KEY_STORE_ID = "code";
    public static final String KEY_STORE_NAME = "label";
    public static final String KEY_STORE_IMG_URL = "imageurl";
    public static final String KEY_VALUE_PREFIX = "prefix";
    public static final String KEY_VALUE_POSTFIX = "postfix";
    public static final String KEY_LABLE = "label";
    /**
     * The strings true and false, for values carried as text rather than as a boolean.
     */
    public static final String KEY_TRUE = "true";
    public static final String KEY_FALSE = "false";
    public static final String KEY_IS_CART = "isCart";
    public static final String KEY_COUPON_CODE = "coupon_code";
    public static final String KEY_POSITION = "position";
    public static final String KEY_LIMIT = "Limit";
    /**
     * Plain int values, not map keys: KEY_REVIEWS_TAB is 1 and KEY_TECH_SPECIFICATION_TAB is 0.
     */
    public static final int KEY_REVIEWS_TAB = 1;
    public static final int KEY_TECH_SPECIFICATION_TAB = 0;
    public static final String KEY_SORTBY = "SortBy";
    public static final String KEY_SORTBY_NAME = "name";
    public static final String KEY_SORTBY_PRICE = "price";
    public static final String KEY_ASC = "asc";
    public static final String KEY_DESCENDING = "desc";
    public static final String KEY_ORDERBY = "Order";
    public static final String KEY_START = "Start";
    public static final String KEY_SHORT_DESCRIPTION = "ShortDescription";
    public static final String KEY_RELATED_PRODUCT = "RelatedProduct";
    public static final String KEY_RATING = "Rating";
    public static final String KEY_REVIEW_DETAIL = "ReviewDetails";
    public static final String KEY_REVIEW_TILTE = "ReviewTitle";
    public static final String KEY_ADDREVIEW_TITLE = "Title";
    public static final String KEY_ADDREVIEW_DETAIL = "Detail";
    public static final String KEY_RELATED_PRODUCTCOUNT = "RelatedCount";
    public static final String KEY_REVIEWSCOUNT = "Reviewcount";
    public static final String KEY_TECH_SPECIFICATIONCOUNT = "TechnicalCount";

    public static final String KEY_TECH_SPECIFICATION = "TechnicalSpecification";
    public static final String KEY_REVIEWS = "Review";
    public static final String KEY_REVIEWPOINTS = "ReviewPoints";
    public static final String KEY_ADDTOCART = "AddToCart";
    public static final String KEY_ADDTOWISHLIST = "AddToWishlist";
    public static final String KEY_IS_INWISHLIST = "isInWishlist";

    public static final String KEY_IMG_URL = "ImageUrl";
    public static final String KEY_PRICE = "Price";
    public static final String KEY_FINAL_PRICE = "FinalPrice";
    public static final String KEY_REGION = "region";
    public static final String KEY_COUNTRY_ID = "country_id";
    public static final String KEY_STATE_ID = "region_id";
    public static final String KEY_Phone = "telephone";
    public static final String KEY_FAX = "fax";
    public static final String KEY_AddressId = "addressId";
    public static final String KEY_CURRENT_PASS = "oldPassword";
    public static final String KEY_NEW_PASS = "newPassword";
    public static final String KEY_CONFIRM_PASS = "confirmPassword";

    public static final String KEY_FirstName = "Firstname";
    public static final String KEY_LastName = "Lastname";
    public static final String KEY_Address = "address";
    /**
     * The value is Street, while KEY_ADDRESS2 is address2. KEY_Postalcode and KEY_Postcode below
     * are also two different strings.
     */
    public static final String KEY_ADDRESS1 = "Street";
    public static final String KEY_ADDRESS2 = "address2";
    public static final String KEY_Postalcode = "Postalcode";
    public static final String KEY_Postcode = "postcode";
    public static final String KEY_City = "City";
    public static final String KEY_KIT = "kit";
    public static final String KEY_OTHERS = "others";
    public static final String KEY_IS_BILLING = "isBilling";
    public static final String KEY_IS_SHIPPING = "isShipping";
    public static final String KEY_IS_SHIPPING_SAME = "isShippingSame";
    public static final String KEY_IS_FIRST_TIME_FOR_HOME = "isFirstHome";

    public static final String KEY_Title = "Title";
    public static final String KEY_Comment = "Comment";
    public static final String KEY_Subject = "Subject";
    public static final String KEY_Mobile_No = "mobileno";
    public static final String KEY_STATUS = "Status";
    public static final String KEY_COMPANY = "Company";
    public static final String KEY_DESCRIPTION = "Description";

    public static final String KEY_EXCEPTION = "exception";

    public static final String KEY_OrderId = "order_id";
    public static final String KEY_Order_Date = "order_date";
    public static final String KEY_Order_Status = "order_status";
    public static final String KEY_Order_Total = "order_total";
    public static final String KEY_Order_ShipTo = "order_ship_to";
    public static final String KEY_OTP = "otp";

    public static final String KEY_IMAGE = "Image";
    public static final String KEY_USER_ID = "UserID";

    public static final String KEY_METHOD = "method";
    public static final String KEY_REDEEM_POINTS = "redeem_points";
    public static final String KEY_PRODUCT = "product";
    public static final String KEY_EARN_POINTS = "EarnPoints";
    public static final String KEY_SPEND_DISCOUNT = "spend_discount";

    public static final String KEY_YOU_WILL_SPEND = "Youwillspends";
    public static final String KEY_SPEND_POINTS = "spend_points";
    public static final String KEY_EARN_POINTS_SUFIX = "EarnPointssufix";
    public static final String KEY_EARN_POINTS_PREFIX = "EarnPointsprefix";
    public static final String KEY_SHIPPING_PRICE = "shipping_price";
    public static final String KEY_Country = "country";
    /**
     * KEY_STATE is regions, while KEY_State and KEY_REGION are both region. The two state
     * constants therefore differ by one letter as well as in case. KEY_Name and KEY_STATE_NAME
     * share the value name, as do KEY_Country and KEY_SHIPPING_COUNTRY with country.
     */
    public static final String KEY_STATE = "regions";
    public static final String KEY_State = "region";
    public static final String KEY_Name = "name";
    public static final String KEY_STATE_NAME = "name";

    public static final String LIST_SHOWCASE_ID = "LIST_SHOWCASE";
    public static final String DETAIL_COLOR_SHOWCASE_ID = "DETAIL_COLOR_SHOWCASE";
    public static final String DETAIL_SHOWCASE_ID = "DETAIL_SHOWCASE_ID";
    public static final String HOME_BRANDSHOWCASE_ID = "HOME_BRANDSHOWCASE";
    public static final String HOME_CARTSHOWCASE_ID = "HOME_SHOWCASE";
    public static final String KEY_IS_FIRST_TIME_FOR_CART = "is_first_time_for_cart";
    /**
     * The only showcase identifier held as a long (101); the other showcase ids are strings.
     */
    public static final long HOME_ACTIONSHOWCASE_ID = 101;
    public static final String KEY_SHIPPING_COUNTRY = "country";
    public static final String KEY_SHIPPING_STATE = "state";

    //Common
    public static final String KEY_Version_Code = "Version_Code";
    /**
     * Not the same key as KEY_Version_Code (Version_Code) or KEY_versioncode (versioncode). The
     * three spellings name three different entries.
     */
    public static final String KEY_VERSION_CODE = "VersionCode";
    public static final String KEY_ACTION = "action";
    public static final String KEY_ACTION_ID = "ID";
    public static final String KEY_ACTION_VALUE_GET = "get";
    public static final String KEY_ACTION_VALUE_SAVE = "save";
    public static final String KEY_CREATED_AT = "created_at";

    //-----------------------------KEY_CART -----------------------------------------------

    //Key for OrderId
    public static final String KEY_TRANS_ID = "TransID";

    public static final String KEY_Shipping_Address = "default_shipping_address";
    public static final String KEY_Billing_Address = "default_billing_address";
    public static final String KEY_Additiona_Address = "customerAdditionalAddrress";

    public static final String KEY_SHIPPING_TYPE = "shipping_type";
    public static final String KEY_SHIPPING_TITLE = "shipping_title";

    /**
     * Lower-case userid here differs from KEY_USER_ID (UserID). KEY_androidid, KEY_ANDROID_ID_CHAT
     * (androidid) and KEY_ANDROID_ID (androidId) differ in the case of one letter, so only the
     * first two match each other.
     */
    public static final String KEY_userid = "userid";
    public static final String KEY_androidid = "androidid";
    public static final String KEY_versioncode = "versioncode";
    public static final String KEY_androidversion = "androidversion";
    public static final String KEY_model = "model";
    public static final String KEY_subtotal = "subtotal";
    public static final String KEY_grandTotal = "grandTotal";
    public static final String KEY_TOTAL = "total";
    public static final String KEY_brand = "brand";
    public static final String KEY_city = "city";
    /**
     * Same text as KEY_EXCEPTION, so the two constants are interchangeable.
     */
    public static final String KEY_exception = "exception";
    public static final String KEY_base_discount_amount = "base_discount_amount";
    public static final String KEY_shipping_name = "shipping_name";
    public static final String KEY_isNewUser = "isNewUser";
    public static final String KEY_itemId = "itemId";
    public static final String KEY_gcmId = "gcmId";
    public static final String KEY_version_Name = "VersionName";
    public static final String KEY_ANDROID_ID_CHAT = "androidid";
    public static final String KEY_ANDROID_ID = "androidId";
    public static final String KEY_USER_CART_DATA = "userCartData";
    /**
     * KEY_QTY and KEY_WISHLIST_QUANTITY both hold qty. KEY_QUANTITY is the separate capitalised
     * Quantity.
     */
    public static final String KEY_QTY = "qty";

    //Key for Order
    public static final String KEY_IncrementId = "increment_id";
    public static final String KEY_Order_Detail = "order_details";
    public static final String KEY_CURRENT_TIME = "CurrentDateTime";
    public static final String KEY_WISHLIST_QUANTITY = "qty";
    public static final String KEY_WISHLIST_ID = "wishlistId";
    public static final String KEY_WISHLIST_Description = "description";
    public static final String KEY_MYWISHLIST_DATA = "MyWishlistData";

    public static final String KEY_IS_EXPIRE_NOTIFICATION = "notification_expire";
    public static final String KEY_IS_BALANCE_NOTIFICATION = "notification_update";
    public static final String KEY_QUALITY = "Quality";
    public static final String KEY_QUANTITY = "Quantity";
    public static final String KEY_CUSTOMER_NAME = "customerName";
    //Key for Home Screen
    public static final String KEY_IS_NOTIFICATION = "APP_NOTIFICATION";
    public static final String KEY_DATA = "DATA";
    public static final String KEY_SYNC_CART = "sync_cart";
    public static final String KEY_GIFT_PRICE = "price";
    /**
     * Same text as KEY_PRODUCTS, and KEY_GIFT_PRICE above equals KEY_SORTBY_PRICE. Each pair reads
     * the same entry.
     */
    public static final String KEY_Cart_Products = "products";
    public static final String KEY_Wishlist_Data = "wishlistData";
    public static final String KEY_Order_Data = "orderData";

    public static final String KEY_VALUE = "value";
    public final static String KEY_PRODUCT_IMAGE = "ProductImages";
    public final static String KEY_SIMPLE_PRODUCT_ID = "SimpleProductId";
    public final static String KEY_OPTIONAL_LABEL = "OptionLable";
    public final static String KEY_OPTIONAL_ID = "OptionId";
    public final static String KEY_IS_RANGE = "is_range";
    public final static String KEY_CONFIGURABLE_LABEL = "ConfigurableLabel";
    public final static String KEY_COLOR = "color";
    public final static String KEY_CONFIGURABLE_ATTRIBUTE_ID = "CongattributeId";
    public final static String KEY_IS_CONFIGURABLE = "isconfigurable";
    public final static String KEY_LABEL = "label";
    public final static String KEY_COLOR_IMAGE = "ColorImage";
    public final static String KEY_ATTRIBUTE_ID = "AttributeId";
    public final static String KEY_CONFIGURABLE_PRODUCT_DATA = "configurableproductoption";
    /**
     * The names say min and max, but the values are StartPrice and EndPrice, and those are the
     * strings that go on the wire.
     */
    public final static String KEY_MIN = "StartPrice";
    public final static String KEY_MAX = "EndPrice";
    public final static String KEY_FILTER_KEY = "filter_Key";

    public final static String KEY_BOOLEAN = "boolean";
    public final static String KEY_SEARCH_KEYWORD = "search_keyword";
    public final static String KEY_COUNT = "count";
    public final static String KEY_INNER_LAUNCH = "inner_launch";
    public final static String KEY_ISEXIST = "isExit";
    public final static String KEY_NickName = "nickname";
    public final static String KEY_ConfirmPass = "ConfirmPassword";
    public final static String KEY_Telephone = "Telephone";
    public final static String KEY_SITE_URL = "siteurl";
    public final static String KEY_SEARCH_URL = "searchUrl";
    public final static String KEY_SEARCH_URL_KEY = "searchurl_key";
    public final static String KEY_SEARCH_URL_VALUE = "searchurl_value";
    public final static String KEY_SEARCH_URL_NAME = "searchurl_name";

    public final static String KEY_Country_Data = "countries";
    public final static String KEY_Country_Code = "country_code";
    public final static String KEY_Referral_Code = "ref_owner_id";
    public final static String KEY_Points_Summary = "points_summary";
    public final static String KEY_giantpoints_earn = "giantpoints_earn";
    public final static String KEY_giantpoints_spent = "giantpoints_spent";
    public final static String KEY_PINCODE_MANDATRY = "pincode_mandatry";
    public final static String KEY_IS_GENERAL_SUBSCRIPTION = "isSubscribed";
    public final static String KEY_STATE_MANDATRY = "state_mandatry";
    public final static String KEY_STATE_SHOW_TYPE = "state_show_type";
    public final static String KEY_SHIPPING_COUNTRY_CODE = "countrycode";
    public final static String KEY_SHIPPING_STATE_CODE = "regioncode";

    public final static String KEY_STATE_SHOW = "state_show";
    public final static String KEY_PAYMENT_LABEL = "payment_label";
    public final static String KEY_PAYMENT_Value = "payment_value";
    public final static String KEY_Text = "Text";

    /**
     * Returns the shared instance, first pointing BASE_ADDRESS at the stored base URL when
     * one is set. The assignment must come before construction, because every non-static URL field
     * copies BASE_ADDRESS once, when the instance is built; a changed stored base URL builds a new
     * instance. A null or empty stored value leaves BASE_ADDRESS as it was.
     */
    public static UrlConstants getInstance(Context context) {
        // The check guards only the assignment. The comparison below runs against BASE_ADDRESS
        // either way, so a base assigned by any other code through the public field is also picked
        // up there.
        if (Utils.getBaseURL(context) != null && Utils.getBaseURL(context).length() > 0) {
            BASE_ADDRESS = Utils.getBaseURL(context);
        }
        if (urlConstants == null || !urlConstants.URL_WEB_PAGES.equals(BASE_ADDRESS)) {
            urlConstants = new UrlConstants();
        }
        return urlConstants;
    }

}
