/*
 * Builds and sends every storefront server request the app makes. Account, catalogue, cart,
 * wishlist, address, checkout, content and referral calls each follow the same four steps: get a
 * ServiceClient bound to the caller's context, progress bar and callback; have TmRequestCreator
 * build the RequestParams; have TmParser (bound to the same callback) supply the ParserCallBack
 * for that endpoint; then call service.get with a URL from UrlConstants. The params and parser
 * must exist before service.get runs, so that call is always last. Cart, promo and stock calls
 * pick a logged-in or guest URL from Utils.isUserLoggedIn, and the client is returned so callers
 * keep a handle on it.
 */
package com.norroria.service;

import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;

import com.loopj.android.http.RequestParams;
import com.norroria.Data.CheckoutData;
import com.norroria.Data.FilterData;
import com.norroria.Data.MyWishlistData;
import com.norroria.Data.MyWishlistData.WishlistData;
import com.norroria.Data.ProductDetailData;
import com.norroria.Data.RegistrationUserData;
import com.norroria.Data.WishlistAddData;
import com.norroria.cart.CartViewData;
import com.norroria.cart.ProCartBean;
import com.norroria.constant.UrlConstants;
import com.norroria.constant.Utils;
import com.norroria.service.ServiceClient.ParserCallBack;
import com.norroria.service.ServiceClient.ServiceCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Static facade with no fields of its own, so any state shared between calls lives in
 * ServiceClient, TmRequestCreator, TmParser or UrlConstants. Adding an endpoint means adding a
 * params builder and a parser method there and copying the four-step pattern below, which keeps
 * the progress bar and the callback tied to one ServiceClient.
 */
public class TmService
{
	/**
	 * The plain password is passed to the parser as well as to the params builder, so the response
	 * handler gets it even though the reply is parsed separately from the request that was built.
	 */
	public static ServiceClient signUpService (Context context, ProgressBar progress , ServiceCallBack back , String firstName, String lastName, String email, String password, String phone )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getSignUpParams (firstName, lastName, email, password, phone);
		ParserCallBack parser = TmParser.getParser (context, back).getSignUpParser (password);
		service.get (UrlConstants.getInstance (context).URL_SIGN_UP, params, parser);
		return service;
	}
	
	/**
	 * Unlike signUpService, the parser here gets no password, and the OTP, country code and
	 * referral code travel only in the request params to the validate URL.
	 */
	public static ServiceClient signUpServiceWithOTPValidate (Context context, ProgressBar progress , ServiceCallBack back , String firstName, String lastName, String email, String password, String phone, String otp, String countryCode, String referralCode )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getSignUpParamsWithOTPValidate(firstName, lastName, email, password, phone, otp,countryCode,referralCode);
		ParserCallBack parser = TmParser.getParser (context, back).getSignUpParserValidate();
		service.get (UrlConstants.getInstance (context).URL_SIGN_UP_VALIDATE, params, parser);
		return service;
	}
	
	/**
	 * The whole RegistrationUserData object goes to the params builder, which picks the fields the
	 * verify endpoint needs; the parser takes no arguments.
	 */
	public static ServiceClient verifyOTPService(Context context, ProgressBar progress , ServiceCallBack back , RegistrationUserData registrationUserData )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getVerifyOtp(registrationUserData);
		ParserCallBack parser = TmParser.getParser (context, back).getVerifyOTPParser();
		service.get (UrlConstants.getInstance (context).URL_VERIFY_OTP, params, parser);
		return service;
	}
	
	/**
	 * Same input and shape as verifyOTPService, but with the resend params, the resend parser and
	 * the resend URL, so the two steps can run in either order from the caller.
	 */
	public static ServiceClient resendOTPService(Context context, ProgressBar progress , ServiceCallBack back , RegistrationUserData registrationUserData )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getResendOtp(registrationUserData);
		ParserCallBack parser = TmParser.getParser (context, back).getResendOTPParser();
		service.get (UrlConstants.getInstance (context).URL_RESEND_OTP, params, parser);
		return service;
	}
	
	/**
	 * Reuses the password-carrying sign-up parser from signUpService, reading the password out of
	 * registrationData; a null registrationData would fail at this getPassword call after the
	 * params were already built.
	 */
	public static ServiceClient signUpServiceNew (Context context, ProgressBar progress , ServiceCallBack back, RegistrationUserData registrationData)
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getSignUpParamsNew (registrationData);
		ParserCallBack parser = TmParser.getParser (context, back).getSignUpParser(registrationData.getPassword());
		service.get (UrlConstants.getInstance (context).URL_SIGN_UP_NEW, params, parser);
		return service;
	}
	
	/**
	 * As in sign-up, the password reaches the parser directly, while only the params builder sees
	 * the email.
	 */
	public static ServiceClient loginService (Context context, ProgressBar progress , ServiceCallBack back , String email, String password )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getLoginParams (email, password);
		ParserCallBack parser = TmParser.getParser (context, back).getLoginParser (password);
		service.get (UrlConstants.getInstance (context).URL_LOGIN, params, parser);
		return service;
	}
	
	/**
	 * All four Facebook values go only into the request params; the parser only learns which
	 * social provider answered.
	 */
	public static ServiceClient fbLoginService (Context context, ProgressBar progress , ServiceCallBack back , String fbUserId, String fbEmail, String fbUserFullName, String accessToken )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getFbLoginParams (fbUserId, fbEmail, fbUserFullName, accessToken);
		ParserCallBack parser = TmParser.getParser (context, back).getSocialLoginParser (false);//true = google+, false = facebook
		service.get (UrlConstants.getInstance (context).URL_FBLOGIN, params, parser);
		return service;
	}
	
	/**
	 * Mirrors fbLoginService with the Google+ params builder and URL; the single boolean flag is
	 * the only thing that separates the two in the shared social-login parser.
	 */
	public static ServiceClient gplusLoginService (Context context, ProgressBar progress , ServiceCallBack back , String gplusUserId, String gplusEmail, String gplusUserFullName, String accessToken )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getGPlusLoginParams (gplusUserId, gplusEmail, gplusUserFullName, accessToken);
		ParserCallBack parser = TmParser.getParser (context, back).getSocialLoginParser (true);//this is for google+
		service.get (UrlConstants.getInstance (context).URL_GPLUS_LOGIN, params, parser);
		return service;
	}
	
	/**
	 * The context is passed into the params builder here as well as to getInstance, which sets it
	 * apart from the other builders that take only their data arguments.
	 */
	public static ServiceClient registerGcmIdService (Context context, ProgressBar progress , ServiceCallBack back , String gcmId)
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getGcmRegistrationParams (context, gcmId);
		ParserCallBack parser = TmParser.getParser (context, back).getGcmRegistrationParser ();
		service.get (UrlConstants.getInstance(context).URL_GCM_SERVER, params, parser);
		return service;
	}
	
	/**
	 * Unlike the other methods, the URL is the static UrlConstants.STORE_ADDRESS and not a field
	 * of UrlConstants.getInstance(context), and the params come from getAndroidId instead of
	 * getStore.
	 */
	public static ServiceClient getStoreService (Context context, ProgressBar progress , ServiceCallBack back )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getAndroidId();
		ParserCallBack parser = TmParser.getParser (context, back).getStoreParser ();
		
		service.get (UrlConstants.STORE_ADDRESS, params, parser);
		return service;
	}
	
	/**
	 * Sends only the getStore params, the same request body used by search, contact, country,
	 * content pages and the error banner, so only URL and parser set these calls apart.
	 */
	public static ServiceClient getCategoryService (Context context, ProgressBar progress , ServiceCallBack back )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getStore ();
		ParserCallBack parser = TmParser.getParser (context, back).getCategoryParser ();
		service.get (UrlConstants.getInstance(context).URL_CATEGORY_DATA, params, parser);
		return service;
	}
	
	/**
	 * Argument order differs between this method and the builder: filters comes third here but
	 * sixth in getProductListingParams, after pageSize, sortFlag and desc. Keep both orders in
	 * mind when adding a parameter, since the String arguments would still compile if swapped.
	 */
	public static ServiceClient getProductListingPageData (Context context, ProgressBar progress , ServiceCallBack back, String categoryId, int startRowIndex, ArrayList<FilterData.FieldsData>filters, int pageSize, String sortFlag, String desc, String brand, String price )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getProductListingParams (categoryId, startRowIndex, pageSize, sortFlag, desc, filters, brand, price);
		ParserCallBack parser = TmParser.getParser (context, back).getListingPageDataParser ();
		service.get (UrlConstants.getInstance(context).URL_PRODUCT_LISTING_PAGE, params, parser);
		return service;
	}
	
	/**
	 * Only the product id is sent; the images parser is separate from the full details parser
	 * below, so the two calls can be made on their own.
	 */
	public static ServiceClient getProductImages (Context context, ProgressBar progress , ServiceCallBack back, String productId )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getProductImagesParams (productId);
		ParserCallBack parser = TmParser.getParser (context, back).getProductImagesParser ();
		service.get (UrlConstants.getInstance(context).URL_PRODUCT_IMAGES, params, parser);
		return service;
	}
	
	/**
	 * The request is built from productId alone and goes to URL_PRODUCT_DETAIL whatever showLoader
	 * holds.
	 */
	public static ServiceClient getProductDetailsData (Context context, ProgressBar progress , ServiceCallBack back, String productId, boolean showLoader )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getProductDetailsParams (productId);
		ParserCallBack parser = TmParser.getParser (context, back).getProductDetailsParser ();
		service.get (UrlConstants.getInstance(context).URL_PRODUCT_DETAIL, params, parser);
		return service;
	}
	
	/**
	 * Paged request: startRowIndex and pageSize pass straight to the daily deals params builder,
	 * so a caller asking for the second page of 10 passes 10 and 10.
	 */
	public static ServiceClient getDailyDealsData (Context context, ProgressBar progress , ServiceCallBack back, int startRowIndex, int pageSize )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getDailyDealsParam (startRowIndex, pageSize);
		ParserCallBack parser = TmParser.getParser (context, back).getDailyDealsDataParser ();
		service.get (UrlConstants.getInstance(context).URL_DAILY_DEALS, params, parser);
		return service;
	}
	
	/**
	 * Fetches the search suggestion data with only the store params; no query text is sent from
	 * this method.
	 */
	public static ServiceClient getSearchSuggestionData (Context context, ProgressBar progress , ServiceCallBack back )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getStore ();
		ParserCallBack parser = TmParser.getParser (context, back).getSearchParser ();
		service.get (UrlConstants.getInstance(context).URL_SEARCH, params, parser);
		return service;
	}
	
	/**
	 * Reads the contact page data; contactUsService below is the call that sends the user's
	 * message.
	 */
	public static ServiceClient getContactUsData (Context context, ProgressBar progress , ServiceCallBack back )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getStore ();
		ParserCallBack parser = TmParser.getParser (context, back).getContactUsDataParser ();
		service.get (UrlConstants.getInstance(context).URL_CONTACT_US_DATA, params, parser);
		return service;
	}
	
	/**
	 * The four form values go only into the params, and the contact parser takes no arguments, so
	 * the response handler has no copy of what was sent.
	 */
	public static ServiceClient contactUsService (Context context, ProgressBar progress , ServiceCallBack back, String name, String email, String phone, String message )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getContactUsParams (name, email, phone, message);
		ParserCallBack parser = TmParser.getParser (context, back).getContactUsParser ();
		service.get (UrlConstants.getInstance(context).URL_CONTACT_US, params, parser);
		return service;
	}
	
	/**
	 * Order lookup keyed by both email and order id; both are passed as given, so empty strings
	 * are sent as they are.
	 */
	public static ServiceClient trackOrderService (Context context, ProgressBar progress , ServiceCallBack back, String email, String orderId )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getTrackOrderParams (email, orderId);
		ParserCallBack parser = TmParser.getParser (context, back).getTrackOrderParser ();
		service.get (UrlConstants.getInstance(context).URL_TRACK_ORDER, params, parser);
		return service;
	}
	
	/**
	 * Same paging shape as getDailyDealsData, but with the hot-selling params builder, parser and
	 * URL.
	 */
	public static ServiceClient getHotSellingData (Context context, ProgressBar progress , ServiceCallBack back, int startRowIndex, int pageSize )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getHotSellingParam (startRowIndex, pageSize);
		ParserCallBack parser = TmParser.getParser (context, back).getHotSellingDataParser ();
		service.get (UrlConstants.getInstance(context).URL_HOT_SELLING, params, parser);
		return service;
	}
	
	/**
	 * Posts a review for the product id given; rating is a String here and is passed through
	 * unchanged.
	 */
	public static ServiceClient addReviewService (Context context, ProgressBar progress , ServiceCallBack back, String id, String name, String email, String title, String message, String rating, String customerId )
	{
		// The log line joins the fields with commas and puts customerId before rating, the reverse
		// of their order in the parameter list.
		Log.i("dododo", id +","+name+","+email+","+title+","+message+","+customerId+","+rating);
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getAddReviewParam (id, name, email, title, message, rating, customerId);
		ParserCallBack parser = TmParser.getParser (context, back).getAddReviewParser ();
		service.get (UrlConstants.getInstance(context).URL_ADD_REVIEW, params, parser);
		return service;
	}
	
	/**
	 * Only names and phone go into the request; the two preference flags go to the parser instead,
	 * so they are never part of this request and reach only the response handling.
	 */
	public static ServiceClient updateProfileService (Context context, ProgressBar progress , ServiceCallBack back , String firstname, String lastname, String phone, boolean receivePromotionEmails, boolean receiveSmsAlerts  )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getUpdateProfileParams (firstname, lastname, phone);
		ParserCallBack parser = TmParser.getParser (context, back).getUpdateProfileParser (receivePromotionEmails, receiveSmsAlerts);
		service.get (UrlConstants.getInstance (context).URL_UPDATE_PROFILE, params, parser);
		return service;
	}
	
	/**
	 * Only newPass reaches the parser; all three password values go into the params, so any match
	 * check between newPass and confirmPass is left to the builder or the server.
	 */
	public static ServiceClient changePasswordService (Context context, ProgressBar progress , ServiceCallBack back , String currentPass, String newPass, String confirmPass)
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getChangePasswordParams (currentPass, newPass, confirmPass);
		ParserCallBack parser = TmParser.getParser (context, back).getChangePasswordParser (newPass);
		service.get (UrlConstants.getInstance (context).URL_CHANGE_PASSWORD, params, parser);
		return service;
	}
	
	/**
	 * The dashboard params builder takes no arguments, so any user data it sends must come from
	 * inside TmRequestCreator.
	 */
	public static ServiceClient getUserDashboardData (Context context, ProgressBar progress , ServiceCallBack back )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getUserDashBoardParams ();
		ParserCallBack parser = TmParser.getParser (context, back).getUserDashboardDataParser ();
		service.get (UrlConstants.getInstance(context).URL_DASHBOARD, params, parser);
		return service;
	}
	
	/**
	 * Shares URL_COUNTRY and the store params with getCountryData further down; the only
	 * difference is the parser, so the same reply can be parsed two ways.
	 */
	public static ServiceClient getCountry (Context context, ProgressBar progress , ServiceCallBack back )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getStore ();
		ParserCallBack parser = TmParser.getParser (context, back).getCountryParser ();
		service.get (UrlConstants.getInstance(context).URL_COUNTRY, params, parser);
		return service;
	}
	
	/**
	 * States are fetched per country, so a caller usually runs this after a country has been
	 * chosen from getCountry or getCountryData.
	 */
	public static ServiceClient getStateData (Context context, ProgressBar progress , ServiceCallBack back, String countryId )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getStateParam (countryId);
		ParserCallBack parser = TmParser.getParser (context, back).getStateDataParser ();
		service.get (UrlConstants.getInstance(context).URL_STATE, params, parser);
		return service;
	}
	
	/**
	 * Fourteen positional arguments pass straight to getAddAddressParam in the same order, several
	 * of them adjacent Strings, so swapping two compiles without error and sends wrong fields.
	 */
	public static ServiceClient addAddressService (Context context, ProgressBar progress , ServiceCallBack back, String firstname, String lastname, String company, String address1, String address2, String city, String zipcode, String countryId, String stateId, String phone, String addType, boolean defaultBilling, boolean defaultShipping, boolean existing )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getAddAddressParam (firstname, lastname, company, address1, address2, city, zipcode, countryId, stateId, phone, addType, defaultBilling, defaultShipping, existing);
		ParserCallBack parser = TmParser.getParser (context, back).getAddAddressParser ();
		service.get (UrlConstants.getInstance (context).URL_ADD_ADDRESS, params, parser);
		return service;
	}
	
	/**
	 * The address book params builder takes no arguments, so the account it reads from is not
	 * given here.
	 */
	public static ServiceClient getAddressBookData (Context context, ProgressBar progress , ServiceCallBack back )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getAddressBookParam ();
		ParserCallBack parser = TmParser.getParser (context, back).getAddressBookDataParser ();
		service.get (UrlConstants.getInstance(context).URL_ADDRESS_BOOK, params, parser);		
		return service;
	}
	
	/**
	 * posToRemove never reaches the request; only the parser gets it, so the response handler
	 * knows which list row the deleted address occupied.
	 */
	public static ServiceClient deleteAddressService (Context context, ProgressBar progress , ServiceCallBack back, String addressId, int posToRemove )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getDeleteAddressParam (addressId);
		ParserCallBack parser = TmParser.getParser (context, back).getDeleteAddressParser (posToRemove);
		service.get (UrlConstants.getInstance(context).URL_DELETE_ADDRESS, params, parser);
		return service;
	}
	
	/**
	 * Same argument list as addAddressService with addressId in front, and it reuses
	 * getAddAddressParser, so add and edit replies are handled alike but sent to different URLs.
	 */
	public static ServiceClient editAddressService (Context context, ProgressBar progress , ServiceCallBack back, String addressId, String firstname, String lastname, String company, String address1, String address2, String city, String postcode, String countryId, String stateId, String phone, String addType, boolean defaultBilling, boolean defaultShipping, boolean existing )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getEditAddressParam (addressId, firstname, lastname, company, address1, address2, city, postcode, countryId, stateId, phone, addType, defaultBilling, defaultShipping, existing);
		ParserCallBack parser = TmParser.getParser (context, back).getAddAddressParser ();
		service.get (UrlConstants.getInstance (context).URL_EDIT_ADDRESS, params, parser);
		return service;
	}
	
	/**
	 * Shares the URL and parser with addToWishlistService; only the params builder differs, taking
	 * WishlistAddData items instead of bare id strings.
	 */
	public static ServiceClient addToWishlistServiceNew (Context context, ProgressBar progress , ServiceCallBack back, ArrayList<WishlistAddData> productIds )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getAddToWishlistParamNew (productIds);
		ParserCallBack parser = TmParser.getParser (context, back).getAddToWishlistParser ();
		service.get (UrlConstants.getInstance(context).URL_ADD_TO_WISHLIST, params, parser);
		return service;
	}
	
	/**
	 * Bare product id strings are sent to the same endpoint as addToWishlistServiceNew.
	 */
	public static ServiceClient addToWishlistService (Context context, ProgressBar progress , ServiceCallBack back, ArrayList<String> productIds )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getAddToWishlistParam (productIds);
		ParserCallBack parser = TmParser.getParser (context, back).getAddToWishlistParser ();
		service.get (UrlConstants.getInstance(context).URL_ADD_TO_WISHLIST, params, parser);
		return service;
	}
	
	/**
	 * Same params and parser as removeFromWishlistListingService; only the URL differs, so pick
	 * the one that matches the screen the removal comes from.
	 */
	public static ServiceClient removeFromWishlistService (Context context, ProgressBar progress , ServiceCallBack back, String productId )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getRemoveFromWishlistParam (productId);
		ParserCallBack parser = TmParser.getParser (context, back).getRemoveFromWishlistParser ();
		service.get (UrlConstants.getInstance(context).URL_REMOVE_FROM_WISHLIST, params, parser);
		return service;
	}
	
	/**
	 * The wishlist params builder takes no arguments, like the dashboard and address book calls.
	 */
	public static ServiceClient getWishlistData (Context context, ProgressBar progress , ServiceCallBack back )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getWishlistParams ( );
		ParserCallBack parser = TmParser.getParser (context, back).getWishlistDataParser ();
		service.get (UrlConstants.getInstance(context).URL_WISHLIST, params, parser);
		return service;
	}
	
	
	/**
	 * Paged order history, using startRowIndex and pageSize like the other listing calls.
	 */
	public static ServiceClient getMyOrderData (Context context, ProgressBar progress , ServiceCallBack back, int startRowIndex, int pageSize )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getMyOrderParams (startRowIndex, pageSize);
		ParserCallBack parser = TmParser.getParser (context, back).getMyOrderDataParser ();
		service.get (UrlConstants.getInstance(context).URL_MY_ORDER, params, parser);
		return service;
	}
	
	/**
	 * Sends the whole list of WishlistData entries in one request.
	 */
	public static ServiceClient updateMyWishlistService (Context context, ProgressBar progress , ServiceCallBack back, List<WishlistData> wishlistData )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getUpdateWishlistParams (wishlistData);
		ParserCallBack parser = TmParser.getParser (context, back).getUpdateWishlistParser ();
		service.get (UrlConstants.getInstance(context).URL_UPDATE_WISHLIST, params, parser);
		return service;
	}
	
	/**
	 * The single order id goes to getOrderDeatailParams, whose name is spelled that way in
	 * TmRequestCreator.
	 */
	public static ServiceClient getOrderDetailData (Context context, ProgressBar progress , ServiceCallBack back, String orderId )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getOrderDeatailParams (orderId);
		ParserCallBack parser = TmParser.getParser (context, back).getOrderDetailParser ();
		service.get (UrlConstants.getInstance(context).URL_ORDER_DETAIL, params, parser);
		return service;
	}
	
	/**
	 * Reviews are paged by startRowIndex and pageSize only; no product id is passed here.
	 */
	public static ServiceClient getProductReviewsData (Context context, ProgressBar progress , ServiceCallBack back, int startRowIndex, int pageSize )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getProductReviewParams (startRowIndex, pageSize);
		ParserCallBack parser = TmParser.getParser (context, back).getProductReviewsParser ();
		service.get (UrlConstants.getInstance(context).URL_PRODUCT_REVIEWS, params, parser);
		return service;
	}
	
	/**
	 * Reuses getProductReviewParams for its paging values, so changes to that builder also change
	 * this request; only the parser and URL are rewards-specific.
	 */
	public static ServiceClient getPointsRewardsData (Context context, ProgressBar progress , ServiceCallBack back, int startRowIndex, int pageSize )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getProductReviewParams (startRowIndex, pageSize);
		ParserCallBack parser = TmParser.getParser (context, back).getPointsRewardsParser ();
		service.get (UrlConstants.getInstance(context).URL_POINTS_REWARDS, params, parser);
		return service;
	}
	
	/**
	 * The email and RtSms flags are both written into the subscription params; the parser gets
	 * neither.
	 */
	public static ServiceClient updatePointsRewardsSubcription (Context context, ProgressBar progress , ServiceCallBack back, boolean email, boolean RtSms )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getPointsRewardsSubscriptionParams (email, RtSms);
		ParserCallBack parser = TmParser.getParser (context, back).getPointsRewardsSubscriptionParser ();
		service.get (UrlConstants.getInstance (context).URL_SAVE_SUBSCRIPTION, params, parser);
		return service;
	}
	
	/**
	 * Reads the current newsletter state; saveNewsletterSubcription below writes it back.
	 */
	public static ServiceClient getNewsletterSubscriptionData (Context context, ProgressBar progress , ServiceCallBack back )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getNewsletterSubcriptionParams ();
		ParserCallBack parser = TmParser.getParser (context, back).getNewsletterSubscriptionParser ();
		service.get (UrlConstants.getInstance (context).URL_NEWSLETTER_SUBSCRIPTION, params, parser);
		return service;
	}
	
	/**
	 * The single checkbox state is the whole input; the parser is separate from the one that reads
	 * the subscription.
	 */
	public static ServiceClient saveNewsletterSubcription (Context context, ProgressBar progress , ServiceCallBack back, boolean isChecked )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getSaveNewsletterSubcriptionParams (isChecked);
		ParserCallBack parser = TmParser.getParser (context, back).getSaveNewsletterSubscriptionParser ();
		service.get (UrlConstants.getInstance (context).URL_SAVE_NEWSLETTER_SUBSCRIPTION, params, parser);
		return service;
	}
	
	/**
	 * Params and parser are built once before the login check, so logged-in and guest adds send
	 * identical params and only the URL changes.
	 */
	public static ServiceClient addToCart (Context context, ProgressBar progress , ServiceCallBack back, ProductDetailData mProData, String qty )
	{
		
		// mProData is dereferenced here before anything else, so a null product fails before any
		// request is prepared.
		Log.i("Cart_Adding", ""+mProData.getProductId());
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).addToCart (mProData, qty);
		ParserCallBack parser = TmParser.getParser (context, back).addToCartParser ();
		// Utils.isUserLoggedIn is read at call time; for example, if it returns false the request
		// goes to URL_Guest_AddCart, and if true to URL_ADD2CART.
		if(Utils.isUserLoggedIn(context))
			service.get (UrlConstants.getInstance (context).URL_ADD2CART, params, parser);
		else
			service.get (UrlConstants.getInstance (context).URL_Guest_AddCart, params, parser);
		
		return service;
	}
	
	/**
	 * getCartParser is shared by getCart, updateCartQty, moveCartItem2Wish and removeCartItem, so
	 * all of them hand back the cart in the same parsed form.
	 */
	public static ServiceClient getCart (Context context, ProgressBar progress , ServiceCallBack back )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getCart ();
		ParserCallBack parser = TmParser.getParser (context, back).getCartParser ();
		// The logged-in and guest carts live behind different URLs, so a change in login state
		// between calls makes the next read hit the other cart.
		if(Utils.isUserLoggedIn(context))
			service.get (UrlConstants.getInstance (context).URL_GetCART, params, parser);
		else
			service.get (UrlConstants.getInstance (context).URL_Guest_GetCart, params, parser);
		return service;
	}
	
	/**
	 * fieldName and qty are passed to the builder with the whole cart list, and the reply is
	 * parsed as a full cart.
	 */
	public static ServiceClient updateCartQty (Context context, ProgressBar progress , ServiceCallBack back, ArrayList<ProCartBean>cartItems, String fieldName, int qty )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).updateCartQty (cartItems, fieldName, qty);
		ParserCallBack parser = TmParser.getParser (context, back).getCartParser ();
		if(Utils.isUserLoggedIn(context))
			service.get (UrlConstants.getInstance (context).URL_CART_QTY, params, parser);
		else
			service.get (UrlConstants.getInstance (context).URL_Guest_CART_qtyUpdate, params, parser);
		return service;
	}
	
	/**
	 * Unlike the other cart actions here, there is no guest branch: the request always goes to
	 * URL_CART_2Wishlist.
	 */
	public static ServiceClient moveCartItem2Wish (Context context, ProgressBar progress , ServiceCallBack back , ProCartBean mCartItem, String extra )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).move2CartQty (mCartItem, extra);
		ParserCallBack parser = TmParser.getParser (context, back).getCartParser ();
		service.get (UrlConstants.getInstance (context).URL_CART_2Wishlist, params, parser);
		return service;
	}
	
	/**
	 * Same guest-or-logged-in split as updateCartQty; the extra string goes only into the params.
	 */
	public static ServiceClient removeCartItem (Context context, ProgressBar progress , ServiceCallBack back , ProCartBean mCartItem, String extra )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).removeCartQty (mCartItem, extra);
		ParserCallBack parser = TmParser.getParser (context, back).getCartParser (); 
		if(Utils.isUserLoggedIn(context))
			service.get (UrlConstants.getInstance (context).URL_CART_remove, params, parser);
		else
			service.get (UrlConstants.getInstance (context).URL_Guest_CART_remove, params, parser);
		return service;
	}
	
	/**
	 * The whole CartViewData goes to the builder, which takes out what the promo request needs.
	 */
	public static ServiceClient applyDiscountCart (Context context, ProgressBar progress , ServiceCallBack back, CartViewData cartData )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).applyDiscountCart (cartData);
		ParserCallBack parser = TmParser.getParser (context, back).getApplyPromoParser ();
		if(Utils.isUserLoggedIn(context))
			service.get (UrlConstants.getInstance (context).URL_CART_promo, params, parser);
		else
			service.get (UrlConstants.getInstance (context).URL_Guest_ApplyCoupon, params, parser);
		return service;
	}
	
	/**
	 * Logged-in users reach the same URL_CART_promo as applyDiscountCart, so the server sees a
	 * removal only through the params of removeDiscountCart; guests use their own remove URL.
	 */
	public static ServiceClient removeDiscountCart (Context context, ProgressBar progress , ServiceCallBack back )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).removeDiscountCart ();
		ParserCallBack parser = TmParser.getParser (context, back).getRemovePromoParser ();
		// Guests go to URL_Guest_Remove here, not back to the apply-coupon URL.
		if(Utils.isUserLoggedIn(context))
			service.get (UrlConstants.getInstance (context).URL_CART_promo, params, parser);
		else
			service.get (UrlConstants.getInstance (context).URL_Guest_Remove, params, parser);
		return service;
	}
	
	/**
	 * Wraps one item so the same list-based builder as moveAllWishlistToCart can be used; the
	 * single-item parser is what keeps the two replies apart.
	 */
	public static ServiceClient moveWishlistToCart (Context context, ProgressBar progress , ServiceCallBack back, WishlistData pItem)
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		// A new list is made on each call, so the caller's item is not added to any list the
		// caller owns.
		List<WishlistData> items = new ArrayList<MyWishlistData.WishlistData>();
		items.add(pItem);
		RequestParams params = TmRequestCreator.getInstance (context).moveWishlistToCart (items);
		ParserCallBack parser = TmParser.getParser (context, back).moveWishlistToCartParser ();
		service.get (UrlConstants.getInstance (context).URL_wishlist2Cart, params, parser);
		return service;
	}
	
	/**
	 * Same URL and builder as moveWishlistToCart, with the caller's list passed in unchanged.
	 */
	public static ServiceClient moveAllWishlistToCart (Context context, ProgressBar progress , ServiceCallBack back, List<WishlistData> itemList)
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).moveWishlistToCart (itemList);
		ParserCallBack parser = TmParser.getParser (context, back).moveAllWishlistToCartParser ();
		service.get (UrlConstants.getInstance (context).URL_wishlist2Cart, params, parser);
		return service;
	}
	
	/**
	 * mtext is an int passed to the builder with the checkout data; the parser gets neither.
	 */
	public static ServiceClient getCheckoutData (Context context, ProgressBar progress , ServiceCallBack back, int mtext, CheckoutData checkout )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getCheckoutDataParams (mtext, checkout);
		ParserCallBack parser = TmParser.getParser (context, back).getCheckoutDataParser ();
		service.get (UrlConstants.getInstance (context).URL_GetCheckoutData, params, parser);
		return service;
	} 
	
	/**
	 * The reward and credit flags reach only the params, while mJsonData goes to both builder and
	 * parser, so the order reply is handled against the same checkout object that was sent.
	 */
	public static ServiceClient createOrder (Context context, ProgressBar progress , ServiceCallBack back ,CheckoutData mJsonData, boolean isRewards, boolean isCredit )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).createOrderParams (mJsonData, isRewards, isCredit);
		// Giving the parser mJsonData lets it update or read that object when the order response
		// comes in.
		ParserCallBack parser = TmParser.getParser (context, back).createOrderParser (mJsonData);
		service.get (UrlConstants.getInstance (context).URL_SaveOrder, params, parser);
		return service;
	}
	
	/**
	 * Shipping options are requested from the current checkout data; the parser has no link to
	 * that object.
	 */
	public static ServiceClient getShipping (Context context, ProgressBar progress , ServiceCallBack back, CheckoutData checkout )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getShippingParams (checkout);
		ParserCallBack parser = TmParser.getParser (context, back).getShippingParser ();
		service.get (UrlConstants.getInstance (context).URL_Shipping, params, parser);

		return service;
	}
	
	/**
	 * Only the email is sent; nothing here checks that it is non-empty.
	 */
	public static ServiceClient forgotPassService (Context context, ProgressBar progress , ServiceCallBack back, String email )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getForgotPassParams (email);
		ParserCallBack parser = TmParser.getParser (context, back).getForgotPassParser ();
		service.get (UrlConstants.getInstance (context).URL_FORGOT_PASSWORD, params, parser);
		return service;
	}
	
	/**
	 * Payment options come from the checkout data, like getShipping, with no login branch.
	 */
	public static ServiceClient getPayment (Context context, ProgressBar progress , ServiceCallBack back, CheckoutData checkoutData )
	{
		
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getPaymentParams (checkoutData);
		ParserCallBack parser = TmParser.getParser (context, back).getPaymentParser ();
		service.get (UrlConstants.getInstance (context).URL_Payment, params, parser);
		return service;
	}
	
	/**
	 * mCartData goes to both the builder and the parser, as in createOrder, so the guest checkout
	 * reply is parsed against the cart that was sent.
	 */
	public static ServiceClient getGuestCheckoutData (Context context, ProgressBar progress , ServiceCallBack back,CartViewData mCartData , CheckoutData checkout)
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getGuestCheckoutParams (mCartData, checkout);
		ParserCallBack parser = TmParser.getParser (context, back).getGuestCheckoutParser (mCartData);
		service.get (UrlConstants.getInstance (context).URL_GuestCheckout, params, parser);
		return service;
	}
	
	/**
	 * getAboutUs, getPrivacyPolicy, getPaymentMethods, getRewardsLoyaltyProgram and getFAQ all use
	 * the store params and getAboutUsParser, so they differ only in URL, and a change to that
	 * parser affects all five pages.
	 */
	public static ServiceClient getAboutUs (Context context, ProgressBar progress , ServiceCallBack back )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getStore ();
		ParserCallBack parser = TmParser.getParser (context, back).getAboutUsParser ();
		service.get (UrlConstants.getInstance (context).URL_ABOUTUS, params, parser);
		return service;
	}
	
	/**
	 * Same params and parser as getAboutUs; only URL_PRIVACY_POLICY differs.
	 */
	public static ServiceClient getPrivacyPolicy (Context context, ProgressBar progress , ServiceCallBack back )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getStore ();
		ParserCallBack parser = TmParser.getParser (context, back).getAboutUsParser ();
		service.get (UrlConstants.getInstance (context).URL_PRIVACY_POLICY, params, parser);
		return service;
	}
	
	/**
	 * Same content-page pattern with URL_PAYMENT_METHODS; this is not the checkout payment call,
	 * which is getPayment.
	 */
	public static ServiceClient getPaymentMethods (Context context, ProgressBar progress , ServiceCallBack back )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getStore ();
		ParserCallBack parser = TmParser.getParser (context, back).getAboutUsParser ();
		service.get (UrlConstants.getInstance (context).URL_PAYMENT_METHODS, params, parser);
		return service;
	}
	
	/**
	 * Same content-page pattern with URL_REWARDS_LOYALTY_PROGRAM; the points balance itself comes
	 * from getPointsRewardsData.
	 */
	public static ServiceClient getRewardsLoyaltyProgram (Context context, ProgressBar progress , ServiceCallBack back )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getStore ();
		ParserCallBack parser = TmParser.getParser (context, back).getAboutUsParser ();
		service.get (UrlConstants.getInstance (context).URL_REWARDS_LOYALTY_PROGRAM, params, parser);
		return service;
	}
	
	/**
	 * Same content-page pattern with URL_FAQ.
	 */
	public static ServiceClient getFAQ (Context context, ProgressBar progress , ServiceCallBack back )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getStore ();
		ParserCallBack parser = TmParser.getParser (context, back).getAboutUsParser ();
		service.get (UrlConstants.getInstance (context).URL_FAQ, params, parser);
		return service;
	}
	
	/**
	 * Always posts the given cart items to URL_SyncCART, with no guest check, so the caller
	 * decides when a sync is due.
	 */
	public static ServiceClient syncCart (Context context, ProgressBar progress, ServiceCallBack back, ArrayList<ProCartBean>cartItems )
	{
		ServiceClient service =  ServiceClient.getInstance(context,progress,back);
		RequestParams params = TmRequestCreator.getInstance (context).syncCart(cartItems);
		ParserCallBack parser = TmParser.getParser (context, back).getSyncCartParser ();
		service.get (UrlConstants.getInstance (context).URL_SyncCART, params, parser);
		return service;
	}
	
	/**
	 * Store params only; the error banner has its own parser.
	 */
	public static ServiceClient getErrorBanner (Context context, ProgressBar progress , ServiceCallBack back )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getStore ();
		ParserCallBack parser = TmParser.getParser (context, back).getErrorBannerParser ();
		service.get (UrlConstants.getInstance (context).URL_ERROR_BANNER, params, parser);
		return service;
	}
	
	/**
	 * Paged like the other listings, plus a sort field and order, in that argument order to
	 * getSaleParam.
	 */
	public static ServiceClient getSaleData (Context context, ProgressBar progress , ServiceCallBack back, int startrowindex, int pagesize, String field, String order )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getSaleParam (startrowindex, pagesize, field, order);
		ParserCallBack parser = TmParser.getParser (context, back).getSaleDataParser ();
		service.get (UrlConstants.getInstance (context).URL_SALE, params, parser);
		return service;
	}
	
	/**
	 * The logout params builder takes no arguments, so whatever identifies the session is read
	 * inside TmRequestCreator.
	 */
	public static ServiceClient logoutService (Context context, ProgressBar progress , ServiceCallBack back )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getLogoutParam();
		ParserCallBack parser = TmParser.getParser (context, back).getLogoutParser ();
		service.get (UrlConstants.getInstance (context).URL_LOGOUT, params, parser);
		return service;
	}
	
	/**
	 * The whole log text is sent as one String through the same get path as the other calls.
	 */
	public static ServiceClient uploadExceptionLogs (Context context, ProgressBar progress , ServiceCallBack back, String logs )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getExceptionLogs( logs );
		ParserCallBack parser = TmParser.getParser (context, back).getExceptionLogParser ();
		service.get (UrlConstants.getInstance (context).URL_EXCEPTION, params, parser);
		return service;
	}
	
	/**
	 * Always uses the guest wishlist-to-cart URL, unlike moveWishlistToCart and
	 * moveAllWishlistToCart, which always use the logged-in one.
	 */
	public static ServiceClient addToCartOfflineFromWishlist (Context context, ProgressBar progress , ServiceCallBack back,  List<WishlistData> items )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		
		RequestParams params = TmRequestCreator.getInstance (context).addToCartOfflineFromWishlistParam( items );
		ParserCallBack parser = TmParser.getParser (context, back).addToCartofflineFromWishlistParser ();
		service.get (UrlConstants.getInstance (context).URL_Guest_wishlist2Cart, params, parser);
		return service;
	}
	
	/**
	 * Stock is checked against the whole cart view, with the same login-based URL choice as the
	 * cart calls.
	 */
	public static ServiceClient checkProductStock (Context context, ProgressBar progress , ServiceCallBack back, CartViewData data )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getCheckProductStockParam( data );
		ParserCallBack parser = TmParser.getParser (context, back).getProductStockParser ();
		if(Utils.isUserLoggedIn(context))
			service.get (UrlConstants.getInstance (context).URL_CHECK_PRODUCT_STOCK, params, parser);
		else
			service.get (UrlConstants.getInstance (context).URL_GuestCHECK_PRODUCT_STOCK, params, parser);
		
		return service;
	}
	
	/**
	 * Same params and parser as removeFromWishlistService, sent to the listing URL instead.
	 */
	public static ServiceClient removeFromWishlistListingService (Context context, ProgressBar progress , ServiceCallBack back, String productId )
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance (context).getRemoveFromWishlistParam (productId);
		ParserCallBack parser = TmParser.getParser (context, back).getRemoveFromWishlistParser ();
		service.get (UrlConstants.getInstance(context).URL_REMOVE_FROM_WISHLIST_LIST, params, parser);
		return service;
	}
	
	/**
	 * Store params only, like the content pages, but with its own pre-order parser.
	 */
	public static ServiceClient getPreOrderData ( Context context, ProgressBar progressBar, ServiceCallBack mCallback )
	{
		ServiceClient service = ServiceClient.getInstance (context, progressBar, mCallback);
		RequestParams params = TmRequestCreator.getInstance (context).getStore ();
		ParserCallBack parser = TmParser.getParser (context, mCallback).getPreOrderDataParser ();
		service.get (UrlConstants.getInstance (context).URL_PREORDER, params, parser);
		return service;
	}
	
	/**
	 * Eight form fields, mostly Strings, pass in order to getPreOrderFormParams; preorderId
	 * identifies the offer and orderQty stays a String.
	 */
	public static ServiceClient preOrderForm( Context context, ProgressBar progressBar, ServiceCallBack mCallback, 
			String firstName,String lastName, String email, String telephone, String preorderId, String orderQty, String deliverAdd, String comment )
	{
		ServiceClient service = ServiceClient.getInstance (context, progressBar, mCallback);
		RequestParams params = TmRequestCreator.getInstance (context).getPreOrderFormParams (firstName, lastName, email, telephone, preorderId, orderQty, deliverAdd, comment);
		ParserCallBack parser = TmParser.getParser (context, mCallback).getPreOrderFormParser ();
		service.get (UrlConstants.getInstance (context).URL_PREORDER_FORM, params, parser);
		return service;
	}
	
	/**
	 * Same URL and params as getCountry; getCountryDataParser parses the same reply in another
	 * shape.
	 */
	public static ServiceClient getCountryData ( Context context, ProgressBar progressBar, ServiceCallBack mCallback )
	{
		ServiceClient service = ServiceClient.getInstance (context, progressBar, mCallback);
		RequestParams params = TmRequestCreator.getInstance (context).getStore ();
		ParserCallBack parser = TmParser.getParser (context, mCallback).getCountryDataParser ();
		service.get (UrlConstants.getInstance (context).URL_COUNTRY, params, parser);
		return service;
	}
	
	/**
	 * The only call that takes its base address from com.norroria.chat.UrlConstants, and the only
	 * one that passes no parser; the callback reaches only the ServiceClient.
	 */
	public static ServiceClient registerChatGcmIdService(Context context, ProgressBar progress , ServiceCallBack back , String gcmId)
	{
		ServiceClient service = ServiceClient.getInstance (context, progress, back);
		RequestParams params = TmRequestCreator.getInstance(context).getGCMIdParams(gcmId);
		// The endpoint path is appended as a literal to CHAT_POST_ADDRESS, so that constant is
		// joined to the path with no separator added here.
		service.get(com.norroria.chat.UrlConstants.CHAT_POST_ADDRESS + "chatserver/Api/registergcmid", params, null);
		return service;
	 
	}
	
	/**
	 * Both referral calls use getReferralDataParams; this one pairs it with getReferralDataParser
	 * and URL_REFERRAL_PROGRAM.
	 */
	public static ServiceClient getReferralDataService(Context context,
			ProgressBar progressBar, ServiceCallBack mCallback) {
		ServiceClient service = ServiceClient.getInstance(context, progressBar,
				mCallback);
		RequestParams params = TmRequestCreator.getInstance(context)
				.getReferralDataParams();
		ParserCallBack parser = TmParser.getParser(context, mCallback)
				.getReferralDataParser();
		service.get(UrlConstants.getInstance(context).URL_REFERRAL_PROGRAM,
				params, parser);
		return service;
	}
	
	
	
	/**
	 * Same params as getReferralDataService, with getReferralDataParser_new and
	 * URL_REFERRAL_PROGRAM_NEW, so the two referral versions can be switched by which method the
	 * caller uses.
	 */
	public static ServiceClient getReferralDataService_new(Context context,
			ProgressBar progressBar, ServiceCallBack mCallback) {
		ServiceClient service = ServiceClient.getInstance(context, progressBar,
				mCallback);
		RequestParams params = TmRequestCreator.getInstance(context)
				.getReferralDataParams();
		ParserCallBack parser_new = TmParser.getParser(context, mCallback)
				.getReferralDataParser_new();
		service.get(UrlConstants.getInstance(context).URL_REFERRAL_PROGRAM_NEW,
				params, parser_new);
		return service;
	}
	
	
}
