/*
 * Turns the JSON text of each service response into app data objects and side effects, then
 * reports the outcome. Each public method returns a ParserCallBack. Its responseFromService parses
 * the response string and reads Status through getStatus, which treats a missing Status as
 * failure, and Message through getMessage. It may then show a toast, store login data through
 * Utils, replace stored categories through TMDbHelper, or finish the current Activity. Finally it
 * usually calls the ServiceCallBack it was given with "true" or "false" plus a payload.
 * Field-by-field parsing uses org.json getters, which throw JSONException on a missing key, while
 * whole data classes are filled by Gson.
 */
package com.norroria.service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norroria.Data.AddAddressData;
import com.norroria.Data.AddressBookData;
import com.norroria.Data.AddressData;
import com.norroria.Data.AddressStateData;
import com.norroria.Data.CategoryData;
import com.norroria.Data.CheckoutData;
import com.norroria.Data.CheckoutData.Items;
import com.norroria.Data.CheckoutOrder;
import com.norroria.Data.ConfigurableProduct;
import com.norroria.Data.ContactUsData;
import com.norroria.Data.CountryData;
import com.norroria.Data.DailyDealsData;
import com.norroria.Data.DailyDealsPagingData;
import com.norroria.Data.ErrorBannerData;
import com.norroria.Data.FilterData;
import com.norroria.Data.FilterData.FieldsData;
import com.norroria.Data.FilterData.FieldsData.Field;
import com.norroria.Data.HotSellingData;
import com.norroria.Data.HotSellingPagingData;
import com.norroria.Data.MyOrderData;
import com.norroria.Data.MyPointsRewardsData;
import com.norroria.Data.MyWishlistData;
import com.norroria.Data.NewsletterData;
import com.norroria.Data.OrderData;
import com.norroria.Data.OrderDetailData;
import com.norroria.Data.PreOrderData;
import com.norroria.Data.ProductData;
import com.norroria.Data.ProductDetailData;
import com.norroria.Data.ProductListingData;
import com.norroria.Data.ProductReviewsData;
import com.norroria.Data.ProductStock;
import com.norroria.Data.ReferralProgramData;
import com.norroria.Data.ReferralProgramData_new;
import com.norroria.Data.RelatedProductData;
import com.norroria.Data.ReviewData;
import com.norroria.Data.SaleData;
import com.norroria.Data.SearchSuggestionData;
import com.norroria.Data.StateData;
import com.norroria.Data.StoreData;
import com.norroria.Data.SubCategoryData;
import com.norroria.Data.TechnicalSpecificationData;
import com.norroria.Data.TrackData;
import com.norroria.Data.UserDashboardData;
import com.norroria.Data.WishlistOfflineResponse;
import com.norroria.cart.CartApplication;
import com.norroria.cart.CartViewData;
import com.norroria.cart.ProCartBean;
import com.norroria.constant.AppConstant;
import com.norroria.constant.Utils;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient.ParserCallBack;
import com.norroria.service.ServiceClient.ServiceCallBack;
import com.norroria.sql.TMDbHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getParser is the shown way to build an instance and set its context; an instance made with new
 * has a null context, which the toasting and Activity-closing parsers read.
 */
public class TmParser {

	/**
	 * Each getParser call creates its own parser instance holding the context and callback below.
	 */
	Context context;
	/**
	 * Set by getParser, but the returned callbacks report through the sCallBack argument that
	 * responseFromService receives, not through this field.
	 */
	ServiceCallBack callBack;

	/**
	 * Creates a parser bound to the given context and callback. Parsers read context when a
	 * response arrives, so toasts and Activity casts use the context passed when this parser
	 * was obtained.
	 */
	public static TmParser getParser(Context mContext,
			ServiceCallBack sCallBack) {
		TmParser parser = new TmParser();
		parser.callBack = sCallBack;
		parser.context = mContext;

		return parser;
	}

	/**
	 * A missing Status counts as failure, so such responses take each parser's false branch; a
	 * present value that is neither a boolean nor the string "true" or "false" makes getBoolean
	 * throw JSONException.
	 */
	protected static boolean getStatus(JSONObject object) throws JSONException {
		if (object.has("Status"))
			return object.getBoolean("Status");
		else
			return false;

	}

	/**
	 * Yields an empty string when Message is absent, so toasts built from it show nothing instead
	 * of throwing; non-string values are turned into text by getString.
	 */
	protected static String getMessage(JSONObject object) throws JSONException {
		if (object.has("Message"))
			return object.getString("Message");
		else
			return "";
	}

	/**
	 * Sign-up validation step: shows the server message, then passes the "count" string with true
	 * on success, or an empty string with false on failure. The failure branch calls sCallBack
	 * without a null test, so callers must supply one.
	 */
	public ParserCallBack getSignUpParserValidate() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				Toast.makeText(context, getMessage(jObject), Toast.LENGTH_LONG)
						.show();

				boolean status = getStatus(jObject);

				String msg = "";

				if (getStatus(jObject)) {
					// count is read only on success, so a failed response need not carry that key.
					msg = jObject.getString("count");

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds(msg, status);

				} else {
					sCallBack.performThisWhenServiceEnds("", status);

				}

			}
		};
	}
	/**
	 * pass is captured by the returned callback and written with Utils.savePassword only after the
	 * server reports success, so a rejected sign-up stores nothing.
	 */
	public ParserCallBack getSignUpParser(final String pass) {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				Toast.makeText(context, getMessage(jObject), Toast.LENGTH_LONG)
						.show();

				boolean status = getStatus(jObject);

				String msg = "";

				if (getStatus(jObject)) {
					msg = jObject.getString("UserID");

					// A new account is saved with cart and wishlist counts of 0, whereas login
					// reads both counts from its response.
					Utils.saveRegistrationData(
							context,
							msg,
							jObject.getString("Email"),
							jObject.getString("UserName"),
							jObject.getString("Firstname"),
							jObject.getString("Lastname"),
							0,
							0);

					Utils.savePassword(context, pass);
				}

				// Called for both outcomes with null as the message; there is no null test, so
				// sCallBack must be non-null.
				sCallBack.performThisWhenServiceEnds(null, status);
			}
		};
	}
	/**
	 * Shows the server message and hands only the status on, with null as the first argument;
	 * sCallBack must be non-null here.
	 */
	public ParserCallBack getVerifyOTPParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				Toast.makeText(context, getMessage(jObject), Toast.LENGTH_LONG)
						.show();

				boolean status = getStatus(jObject);

				getStatus(jObject);

				sCallBack.performThisWhenServiceEnds(null, status);
			}
		};
	}
	public ParserCallBack getResendOTPParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				Toast.makeText(context, getMessage(jObject), Toast.LENGTH_LONG)
						.show();

				boolean status = getStatus(jObject);
				// count is read before the status test, so even a failed response must contain it,
				// or getString throws JSONException and the callback is never reached.
				String customertoken = jObject.getString("count");



				// Both branches make the same call, so the callback receives the count and the
				// status in every case and must use the status to tell them apart.
				if (getStatus(jObject)) {

					sCallBack.performThisWhenServiceEnds(customertoken, status);

				} else {
					sCallBack.performThisWhenServiceEnds(customertoken,status);

				}

			}
		};
	}

	/**
	 * Shows no toast; the server message is handed to the callback together with the status so the
	 * caller decides how to present it.
	 */
	public ParserCallBack getLoginParser(final String pass) {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				boolean status = getStatus(jObject);
				String msg = getMessage(jObject);

				if (status) {
					// The six profile fields and both counts come from the response; CartItem and
					// WishlistItemCount go through getInt, so a value that is not numeric throws
					// JSONException before anything is saved.
					Utils.saveRegistrationData(context,
							jObject.getString("UserID"),
							jObject.getString("Email"),
							jObject.getString("UserName"),
							jObject.getString("Firstname"),
							jObject.getString("Lastname"),
							jObject.getInt("CartItem"),
							jObject.getInt("WishlistItemCount"));

					// The password is stored after the profile, and only when the login succeeded.
					Utils.savePassword(context, pass);
				}

				sCallBack.performThisWhenServiceEnds(msg, status);

			}
		};
	}

	/**
	 * gplus_login chooses where the profile goes: saveGPlusLoginData when true, saveFbLoginData
	 * otherwise. Both receive the same eight values read from the response.
	 */
	public ParserCallBack getSocialLoginParser(final boolean gplus_login) {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				boolean status = getStatus(jObject);
				String msg = getMessage(jObject);

				Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

				// On failure nothing is saved, but the callback still receives the message and
				// false after the toast.
				if (status) {
					if (gplus_login) {
						Utils.saveGPlusLoginData(context,
								jObject.getString("UserID"),
								jObject.getString("Email"),
								jObject.getString("UserName"),
								jObject.getString("Firstname"),
								jObject.getString("Lastname"),
								jObject.getInt("CartItem"),
								jObject.getInt("WishlistItemCount"));
					} else {
						Utils.saveFbLoginData(context,
								jObject.getString("UserID"),
								jObject.getString("Email"),
								jObject.getString("UserName"),
								jObject.getString("Firstname"),
								jObject.getString("Lastname"),
								jObject.getInt("CartItem"),
								jObject.getInt("WishlistItemCount"));
					}
				}

				sCallBack.performThisWhenServiceEnds(msg, status);

			}
		};
	}

	/**
	 * Reports only the status with a null message; a null callback is tolerated.
	 */
	public ParserCallBack getGcmRegistrationParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				boolean status = getStatus(jObject);

				if (sCallBack != null)
					sCallBack.performThisWhenServiceEnds(null, status);
			}
		};
	}

	/**
	 * On success the store list is the payload under "true"; on failure the callback gets "false"
	 * and null.
	 */
	public ParserCallBack getStoreParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					ArrayList<StoreData> storeDatas = getStoreData(jObject);

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true", storeDatas);

				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	/**
	 * Every entry of the "Store" array must carry all eight keys; one missing key throws
	 * JSONException and no list is returned at all. An empty array yields an empty list.
	 */
	private ArrayList<StoreData> getStoreData(JSONObject jObject)
			throws JSONException {

		ArrayList<StoreData> storeDatas = new ArrayList<StoreData>();

		JSONArray arr1 = jObject.getJSONArray("Store");

		for (int i = 0; i < arr1.length(); i++) {
			JSONObject jObject2 = arr1.getJSONObject(i);

			int code = jObject2.getInt("code");
			String label = jObject2.getString("label");
			String imageurl = jObject2.getString("imageurl");
			String prefix = jObject2.getString("prefix");
			String value = jObject2.getString("value");
			String postfix = jObject2.getString("postfix");
			String baseurl = jObject2.getString("baseurl");

			// org.json's getBoolean also accepts the strings "true" and "false", so isExit may
			// arrive either as a boolean or as text.
			boolean isExit = jObject2.getBoolean("isExit");

			StoreData data = new StoreData(code, label, imageurl, prefix,
					value, postfix, isExit, baseurl);

			storeDatas.add(data);
		}
		return storeDatas;
	}

	public ParserCallBack getCategoryParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					ArrayList<CategoryData> categoryDatas = getCategoryData(jObject);

					// Parsing finishes before the tables are cleared, so a malformed response
					// throws before any delete and the stored categories stay as they were.
					// Clearing first means the insert replaces the whole set rather than merging
					// with older rows.
					TMDbHelper.deleteCategoryAndSubcategoryTable(context);
					TMDbHelper.insertCategoryListIntoDb(context, categoryDatas);

					// No payload is passed; readers take the fresh categories from the database.
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true", null);

				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	/**
	 * Builds one list in three parts: the "Data" categories with their subcategories, one
	 * placeholder, then the "others" entries. Example: 3 categories and 2 others give 6 entries,
	 * with the placeholder at index 3 and the others at indexes 4 and 5. The "others" array must
	 * exist even when empty.
	 */
	private ArrayList<CategoryData> getCategoryData(JSONObject jObject)
			throws JSONException {

		ArrayList<CategoryData> categoryDatas = new ArrayList<CategoryData>();

		JSONArray arr1 = jObject.getJSONArray("Data");

		for (int i = 0; i < arr1.length(); i++) {
			JSONObject jObject2 = arr1.getJSONObject(i);
			int categoryid = jObject2.getInt("CategoryId");
			String categoryname = jObject2.getString("CategoryName");
			String imageurl = jObject2.getString("Image");

			ArrayList<SubCategoryData> subCategoryDatas = getSubCategoryData(jObject2);

			CategoryData catData = new CategoryData(categoryid, categoryname,
					imageurl, subCategoryDatas);
			categoryDatas.add(catData);
		}

		// Empty placeholder entry separating the categories from the "others" items
		ArrayList<SubCategoryData> subCategoryDatas = new ArrayList<>();

		// The placeholder carries id 0, an empty name and an empty image, so code walking the list
		// can recognise it by those values.
		categoryDatas.add(new CategoryData(0, "", "", subCategoryDatas));


		// "others" entries, marked with id -101
		JSONArray arrOthersData = jObject.getJSONArray("others");

		for (int i = 0; i < arrOthersData.length(); i++) {
			JSONObject jObject2 = arrOthersData.getJSONObject(i);
			String categoryOthersname = jObject2.getString("Name");
			String imageurlOthers = jObject2.getString("Image");

			// Each "others" entry is given the very list object used by the placeholder, so
			// anything added to that list shows up under all of them.
			CategoryData catData = new CategoryData(-101, categoryOthersname,
					imageurlOthers, subCategoryDatas);
			categoryDatas.add(catData);
		}


		return categoryDatas;
	}

	/**
	 * Each category object must hold a "subcategory" array, even if empty; a missing key throws
	 * JSONException and fails the whole category list.
	 */
	private ArrayList<SubCategoryData> getSubCategoryData(JSONObject jObject2)
			throws JSONException {

		ArrayList<SubCategoryData> subCategoryDatas = new ArrayList<SubCategoryData>();

		JSONArray arr1 = jObject2.getJSONArray("subcategory");

		for (int i = 0; i < arr1.length(); i++) {
			JSONObject jObject = arr1.getJSONObject(i);
			int subcatid = jObject.getInt("SubCatId");
			String subcatname = jObject.getString("SubCatName");

			SubCategoryData data = new SubCategoryData(subcatid, subcatname);

			subCategoryDatas.add(data);
		}
		return subCategoryDatas;
	}

	/**
	 * Only Status is checked; the raw response string itself is the payload, left for the caller
	 * to parse.
	 */
	public ParserCallBack getHomePageDataParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true", response);

				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	/**
	 * On success the payload is the ProductListingData built from the whole response; on failure
	 * "false" and null.
	 */
	public ParserCallBack getListingPageDataParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					ProductListingData productListingData = getProductListingData(jObject);

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true",
								productListingData);

				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	/**
	 * total and count are read from the top level beside the "ProductData" and "filter_data"
	 * arrays, and all four keys must be present for the listing to be built.
	 */
	private ProductListingData getProductListingData(JSONObject jObject)
			throws JSONException {

		int total = jObject.getInt("total");
		int count = jObject.getInt("count");

		ArrayList<ProductData> productDatas = getProductList(jObject);

		ArrayList<FieldsData> fieldsDatas = getFilterData(jObject);

		ProductListingData productListingData = new ProductListingData(total,
				count, productDatas, fieldsDatas);

		return productListingData;
	}

	/**
	 * Each product object carries its own "configurableproductoption" array, read by the same
	 * helper that the detail parser applies to the top level of its response.
	 */
	private ArrayList<ProductData> getProductList(JSONObject jObject)
			throws JSONException {

		ArrayList<ProductData> productDatas = new ArrayList<ProductData>();

		JSONArray arr1 = jObject.getJSONArray("ProductData");

		for (int i = 0; i < arr1.length(); i++) {
			JSONObject jObject2 = arr1.getJSONObject(i);

			int productid = jObject2.getInt("ProductId");
			String productname = jObject2.getString("ProductName");
			String price = jObject2.getString("Price");
			String specialprice = jObject2.getString("SpecialPrice");
			String finalprice = jObject2.getString("FinalPrice");
			// EarnPoints is read as a long here, whereas the detail, daily-deal and hot-selling
			// parsers read the same key as a string.
			long earnpoints = jObject2.getLong("EarnPoints");
			String imgurl = jObject2.getString("ImgUrl");
			String url = jObject2.getString("Url");
			String addtocart = jObject2.getString("AddToCart");
			String addtowishlist = jObject2.getString("AddToWishlist");
			String rating = jObject2.getString("Rating");
			boolean outofstock = jObject2.getBoolean("OutOfStock");

			boolean isInWishlist = jObject2.getBoolean("isInWishlist");

			String offer = jObject2.getString("offer");

			boolean isConfigurable = jObject2.getBoolean("isconfigurable");

			ArrayList<ConfigurableProduct> configurableProductDatas = getConfigurableProductData(jObject2);

			ProductData data = new ProductData(productid, price, specialprice,
					finalprice, earnpoints, productname, imgurl, url,
					addtocart, addtowishlist, rating, outofstock,
					isInWishlist, offer, isConfigurable, configurableProductDatas);

			productDatas.add(data);

		}

		return productDatas;
	}

	/**
	 * Builds the filter facets of a listing from "filter_data". Every entry supplies label, key
	 * and is_range; range entries get their options from TmHelper.divideRangeIntoFieldsList1 over
	 * StartPrice and EndPrice, other entries from their numbered option keys. The facets are added
	 * to the list obtained from a fresh FilterData.
	 */
	private ArrayList<FieldsData> getFilterData(JSONObject jObject)
			throws JSONException {

		FilterData filterData = new FilterData();

		ArrayList<FieldsData> fieldsDatas = filterData.getFields();

		JSONArray arr1 = jObject.getJSONArray("filter_data");

		Log.i("", "" + arr1.toString());

		boolean shouldAdd = true;

		for (int i = 0; i < arr1.length(); i++) {
			FieldsData data = filterData.new FieldsData();
			JSONObject jObject2 = arr1.getJSONObject(i);
			data.setLabel(jObject2.getString("label"));
			// label, key and is_range are removed after being read, which edits the parsed
			// response object in place and leaves the range or numbered option keys behind.
			jObject2.remove("label");
			data.setKey(jObject2.getString("key"));
			jObject2.remove("key");

			boolean isRange = jObject2.getBoolean("is_range");

			jObject2.remove("is_range");

			data.setIs_range(isRange);

			if (isRange) {
				data.setMin(jObject2.getString("StartPrice"));
				data.setMax(jObject2.getString("EndPrice"));
				// A range whose EndPrice is exactly the string "0" is dropped. Example: StartPrice
				// "0" and EndPrice "0" set shouldAdd to false, the entry is skipped, and the flag
				// goes back to true so the next entry is judged afresh. A max of "0.00" does not
				// equal "0" and is kept.
				if (data.getMax().equals("0"))
					shouldAdd = false;
				else
					data.setFields_list(TmHelper.divideRangeIntoFieldsList1(
							data.getMin(), data.getMax(), data));
			} else {
				data.setFields_list(getFieldsList(data, jObject2));
			}

			// shouldAdd is reset in the skip branch rather than at the top of the loop, so any new
			// early exit from an iteration would have to reset it as well.
			if (shouldAdd)
				fieldsDatas.add(data);
			else
				shouldAdd = true;
		}

		Log.i("Size", "" + fieldsDatas.size());
		return fieldsDatas;
	}

	/**
	 * Reads option1title, option1value and option1count, then option2 and so on, stopping at the
	 * first missing title. Example: keys for options 1, 2 and 4 give two fields, because
	 * option3title is absent. A title present without its value or count throws JSONException.
	 */
	private static ArrayList<Field> getFieldsList(FieldsData data,
												  JSONObject object) throws JSONException {

		ArrayList<Field> fields_list = new ArrayList<FilterData.FieldsData.Field>();

		int i = 1;
		String title = "option" + i + "title";
		String value = "option" + i + "value";
		String count = "option" + i + "count";

		while (object.has(title)) {

			FilterData.FieldsData.Field field = data.new Field(
					object.getString(title), object.getString(value),
					object.getString(count));

			fields_list.add(field);

			i++;

			title = "option" + i + "title";
			value = "option" + i + "value";
			count = "option" + i + "count";

		}
		return fields_list;
	}

	/**
	 * On success the payload is the image URL list; on failure "false" and null.
	 */
	public ParserCallBack getProductImagesParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					ArrayList<String> images_list = getProductImagesArray(jObject);

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true",
								images_list);

				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}

		};
	}

	/**
	 * Collects the "Image" string of each "ProductImages" entry in array order; the detail parser
	 * reuses it on the top level of its own response.
	 */
	private ArrayList<String> getProductImagesArray(JSONObject jObject)
			throws JSONException {
		ArrayList<String> images_list = new ArrayList<>();

		JSONArray arr1 = jObject.getJSONArray("ProductImages");

		for (int i = 0; i < arr1.length(); i++) {
			JSONObject object = arr1.getJSONObject(i);
			String img = object.getString("Image");
			images_list.add(img);
		}

		return images_list;
	}

	/**
	 * Success passes the full ProductDetailData under "true".
	 */
	public ParserCallBack getProductDetailsParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					ProductDetailData detailData = getProductDetailArray(jObject);

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true",
								detailData);

				} else {

					// On failure the message is both shown and handed to the callback under
					// "false", so the caller can also display or log it.
					Toast.makeText(context, getMessage(jObject),
							Toast.LENGTH_LONG).show();

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false",
								getMessage(jObject));
				}

			}

		};
	}




	/**
	 * Product fields come from the nested "ProductData" object, while the review, technical and
	 * related counts and the review, related, specification, configurable option and image arrays
	 * are read from the top level of the response. Any missing key throws JSONException and no
	 * detail object is built.
	 */
	private ProductDetailData getProductDetailArray(JSONObject jObject)
			throws JSONException {

		JSONObject jObject2 = jObject.getJSONObject("ProductData");

		int productid = jObject2.getInt("ProductId");
		String productname = jObject2.getString("ProductName");
		String price = jObject2.getString("Price");
		String specialprice = jObject2.getString("SpecialPrice");
		String finalprice = jObject2.getString("FinalPrice");

		// EarnPoints with its prefix and suffix stays as strings and is passed on unchanged.
		String earnpoints = jObject2.getString("EarnPoints");

		String earnpointsprefix = jObject2.getString("EarnPointsprefix");

		String earnpointssuffix = jObject2.getString("EarnPointssufix");

		String rating = jObject2.getString("Rating");
		String keyfeat = jObject2.getString("KeyFeature");
		String url = jObject2.getString("Url");
		String siteurl = jObject2.getString("siteurl");
		String addtocart = jObject2.getString("AddToCart");
		String addtowishlist = jObject2.getString("AddToWishlist");
		String desc = jObject2.getString("Description");
		String reviewpoint = jObject2.getString("ReviewPoints");
		// These three counts are read from jObject, the top level, not from the nested product
		// object.
		int reviewcount = jObject.getInt("Reviewcount");
		int techcount = jObject.getInt("TechnicalCount");
		int relatedcount = jObject.getInt("RelatedCount");

		boolean isInWishlist = jObject2.getBoolean("isInWishlist");

		boolean outofstock = jObject2.getBoolean("OutOfStock");

		String offer = jObject2.getString("offer");

		String configurableLabel = jObject2.getString("ConfigurableLabel");

		boolean isConfigurable = jObject2.getBoolean("isconfigurable");

		ArrayList<ReviewData> reviewDatas = getReviewData(jObject);

		ArrayList<RelatedProductData> relatedProductDatas = getRelatedProductData(jObject);

		ArrayList<TechnicalSpecificationData> techsList = getTechSpecificationData(jObject);

		// Configurable options are read here from the top-level response, whereas product listings
		// read them from each product object.
		ArrayList<ConfigurableProduct> configurableProductDatas = getConfigurableProductData(jObject);

		ArrayList<String> images_list = getProductImagesArray(jObject);

		// Joins the ShortDescription details into one string in parentheses, separated by commas.
		// Each detail gets ", " appended, and the last one has those two characters cut off before
		// ")" is added. Example: A, B, C gives "(A, B, C)"; a single A gives "(A)"; an empty array
		// leaves "".
		JSONArray arr = jObject2.getJSONArray("ShortDescription");

		String shortdesc = "";

		for (int i = 0; i < arr.length(); i++) {

			JSONObject jObject3 = arr.getJSONObject(i);

			String detail = jObject3.getString("detail") + ", ";

			// This test must come first: a one-item array is both first and last and needs both
			// the opening and the closing parenthesis.
			if (i == 0 && i == arr.length() - 1) {
				shortdesc = "(" + shortdesc + detail.substring(0, detail.length() - 2) + ")";
			}else if (i == 0)
				shortdesc = "(" + shortdesc + detail;
			else if (i == arr.length() - 1) {
				shortdesc += detail.substring(0, detail.length() - 2) + ")";
			} else
				shortdesc += detail;
			// Logs the partial string on every pass, so a long list writes one log line per item.
			Log.i("ShortDetails",shortdesc);



		}

		ProductDetailData detailData = new ProductDetailData(productid,
				productname, price, specialprice, finalprice, shortdesc,
				rating, keyfeat, earnpoints, earnpointsprefix, earnpointssuffix,
				desc, reviewpoint, url, siteurl, addtocart, addtowishlist,
				reviewcount, techcount, relatedcount, isInWishlist, outofstock,
				reviewDatas, relatedProductDatas, techsList, images_list, offer,
				configurableLabel, configurableProductDatas, isConfigurable);

		return detailData;
	}

	/**
	 * ProductId is kept as a string here, unlike the int read for listing products; every entry
	 * needs both keys.
	 */
	private ArrayList<RelatedProductData> getRelatedProductData(
			JSONObject jObject) throws JSONException {
		ArrayList<RelatedProductData> relatedProductDatas = new ArrayList<RelatedProductData>();

		JSONArray arr1 = jObject.getJSONArray("RelatedProduct");

		for (int i = 0; i < arr1.length(); i++) {
			JSONObject jObject2 = arr1.getJSONObject(i);
			String productId = jObject2.getString("ProductId");
			String colorImage = jObject2.getString("ColorImage");

			RelatedProductData data = new RelatedProductData(productId,
					colorImage);

			relatedProductDatas.add(data);
		}
		return relatedProductDatas;
	}

	/**
	 * Copies each label and value pair of "TechnicalSpecification" in array order.
	 */
	private ArrayList<TechnicalSpecificationData> getTechSpecificationData(
			JSONObject jObject) throws JSONException {
		ArrayList<TechnicalSpecificationData> techList = new ArrayList<TechnicalSpecificationData>();

		JSONArray arr1 = jObject.getJSONArray("TechnicalSpecification");

		for (int i = 0; i < arr1.length(); i++) {
			JSONObject jObject2 = arr1.getJSONObject(i);
			String label = jObject2.getString("label");
			String value = jObject2.getString("value");

			TechnicalSpecificationData data = new TechnicalSpecificationData(
					label, value);

			techList.add(data);
		}
		return techList;
	}

	/**
	 * Requires the "configurableproductoption" array on whatever object is passed; a product
	 * without options must still send an empty array. The four values are kept as strings and
	 * passed to the constructor in reading order.
	 */
	private ArrayList<ConfigurableProduct> getConfigurableProductData(
			JSONObject jObject) throws JSONException {
		ArrayList<ConfigurableProduct> configList = new ArrayList<ConfigurableProduct>();

		JSONArray arr1 = jObject.getJSONArray("configurableproductoption");

		for (int i = 0; i < arr1.length(); i++) {
			JSONObject jObject2 = arr1.getJSONObject(i);
			String simpleproductid = jObject2.getString("SimpleProductId");
			String optionId = jObject2.getString("OptionId");
			String optionlabel = jObject2.getString("OptionLable");
			String confAttrId = jObject2.getString("CongattributeId");

			ConfigurableProduct data = new ConfigurableProduct(simpleproductid,
					optionId, optionlabel, confAttrId);

			configList.add(data);
		}
		return configList;
	}

	/**
	 * Each "Review" entry must carry all seven keys; created_at becomes the date field and all
	 * values stay strings.
	 */
	private ArrayList<ReviewData> getReviewData(JSONObject jObject)
			throws JSONException {
		ArrayList<ReviewData> reviewList = new ArrayList<ReviewData>();

		JSONArray arr1 = jObject.getJSONArray("Review");

		for (int i = 0; i < arr1.length(); i++) {
			JSONObject jObject2 = arr1.getJSONObject(i);
			String customerName = jObject2.getString("customerName");
			String reviewTitle = jObject2.getString("ReviewTitle");
			String reviewDetails = jObject2.getString("ReviewDetails");
			String date = jObject2.getString("created_at");
			String price = jObject2.getString("Price");
			String value = jObject2.getString("value");
			String quantity = jObject2.getString("Quantity");
			ReviewData data = new ReviewData(customerName, reviewTitle,
					reviewDetails, date, price, value, quantity);

			reviewList.add(data);
		}
		return reviewList;
	}

	/**
	 * Success passes the paging data holding the hand-parsed deals; failure passes "false" and
	 * null.
	 */
	public ParserCallBack getDailyDealsDataParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					// Gson first fills the paging data from the whole response; the list built by
					// getDailyDealList is then set on it, so the deals come from the org.json
					// parse.
					DailyDealsPagingData dailyDealsPagingData = new Gson()
							.fromJson(response, DailyDealsPagingData.class);

					ArrayList<DailyDealsData> dailyDealsData = getDailyDealList(jObject);

					dailyDealsPagingData.setDailyDealsDatas(dailyDealsData);

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true",
								dailyDealsPagingData);

				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	/**
	 * Deal start and end dates and CurrentDateTime are kept as strings exactly as sent; every
	 * product needs all fifteen keys.
	 */
	private ArrayList<DailyDealsData> getDailyDealList(JSONObject jObject)
			throws JSONException {
		ArrayList<DailyDealsData> dailyDealsData = new ArrayList<DailyDealsData>();

		JSONArray arr1 = jObject.getJSONArray("ProductData");

		for (int i = 0; i < arr1.length(); i++) {
			JSONObject jObject2 = arr1.getJSONObject(i);

			int productid = jObject2.getInt("ProductId");
			String deals_special_price_from_date = jObject2
					.getString("deals_special_price_from_date");
			String deals_special_price_to_date = jObject2
					.getString("deals_special_price_to_date");
			String price = jObject2.getString("Price");
			String specialprice = jObject2.getString("SpecialPrice");
			String finalprice = jObject2.getString("FinalPrice");
			String earnpoints = jObject2.getString("EarnPoints");
			String productname = jObject2.getString("ProductName");
			String imgurl = jObject2.getString("ImgUrl");
			String url = jObject2.getString("Url");
			String addtocart = jObject2.getString("AddToCart");
			String addtowishlist = jObject2.getString("AddToWishlist");
			boolean outofstock = jObject2.getBoolean("OutOfStock");
			String currentdatetime = jObject2.getString("CurrentDateTime");

			String offer = jObject2.getString("offer");

			boolean isConfigurable = jObject2.getBoolean("isconfigurable");

			DailyDealsData data = new DailyDealsData(productid,
					deals_special_price_from_date,
					deals_special_price_to_date, price, specialprice,
					finalprice, earnpoints, productname, imgurl, url,
					addtocart, addtowishlist, outofstock, currentdatetime,
					isConfigurable, offer);

			dailyDealsData.add(data);

		}

		return dailyDealsData;
	}

	/**
	 * Parsed by Gson alone: the status comes from the parsed object through isStatus, not from
	 * getStatus on a JSONObject.
	 */
	public ParserCallBack getSearchParser() {
		return new ParserCallBack() {
			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				SearchSuggestionData searchSuggestionData = new Gson()
						.fromJson(response, SearchSuggestionData.class);
				if (searchSuggestionData.isStatus()) {

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true",
								searchSuggestionData);

				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);

				}
			}
		};
	}

	/**
	 * On success the whole response becomes ContactUsData through Gson; on failure "false" and
	 * null.
	 */
	public ParserCallBack getContactUsDataParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					ContactUsData contactUsData = new Gson().fromJson(response,
							ContactUsData.class);

					if (sCallBack != null)

						sCallBack.performThisWhenServiceEnds("true",
								contactUsData);

				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	/**
	 * Shows the server message and makes no callback; on success the screen is closed.
	 */
	public ParserCallBack getContactUsParser() {
		return new ParserCallBack() {
			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);
				Toast.makeText(context, getMessage(jObject), Toast.LENGTH_LONG)
						.show();

				// context must be an Activity here, or the cast throws ClassCastException.
				if (getStatus(jObject)) {
					((Activity) context).finish();
				}
			}
		};
	}

	/**
	 * On success the whole response becomes TrackData through Gson and is passed under "true".
	 */
	public ParserCallBack getTrackOrderParser() {
		return new ParserCallBack() {
			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					TrackData trackData = new Gson().fromJson(response,
							TrackData.class);

					if (sCallBack != null)

						sCallBack.performThisWhenServiceEnds("true", trackData);

				} else {
					// On failure only a toast is shown; the callback is not called, so a waiting
					// caller receives no "false" result.
					Toast.makeText(context, getMessage(jObject),
							Toast.LENGTH_LONG).show();
				}
			}
		};
	}

	/**
	 * Same flow as the daily-deal parser, with hot-selling types.
	 */
	public ParserCallBack getHotSellingDataParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					// Gson fills the paging fields from the whole response; the list from
					// getHotSellingList is then set on it.
					HotSellingPagingData hotSellingPagingData = new Gson()
							.fromJson(response, HotSellingPagingData.class);

					ArrayList<HotSellingData> hotSellingDatas = getHotSellingList(jObject);

					hotSellingPagingData.setHotSellingDatas(hotSellingDatas);

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true",
								hotSellingPagingData);

				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	/**
	 * Like the daily-deal list but without deal dates and with Rating; EarnPoints stays a string.
	 */
	private ArrayList<HotSellingData> getHotSellingList(JSONObject jObject)
			throws JSONException {
		ArrayList<HotSellingData> itemsList = new ArrayList<HotSellingData>();

		JSONArray arr1 = jObject.getJSONArray("ProductData");

		for (int i = 0; i < arr1.length(); i++) {
			JSONObject jObject2 = arr1.getJSONObject(i);

			int productid = jObject2.getInt("ProductId");
			String price = jObject2.getString("Price");
			String specialprice = jObject2.getString("SpecialPrice");
			String finalprice = jObject2.getString("FinalPrice");
			String earnpoints = jObject2.getString("EarnPoints");
			String productname = jObject2.getString("ProductName");
			String imgurl = jObject2.getString("ImgUrl");
			String url = jObject2.getString("Url");
			String addtocart = jObject2.getString("AddToCart");
			String addtowishlist = jObject2.getString("AddToWishlist");
			boolean outofstock = jObject2.getBoolean("OutOfStock");
			String offer = jObject2.getString("offer");

			String rating = jObject2.getString("Rating");

			boolean isConfigurable = jObject2.getBoolean("isconfigurable");

			HotSellingData data = new HotSellingData(productid, price,
					specialprice, finalprice, earnpoints, productname, imgurl,
					url, addtocart, addtowishlist, outofstock, offer,
					isConfigurable, rating);

			itemsList.add(data);

		}

		return itemsList;
	}

	/**
	 * Shows the server message; a successful review closes the Activity, so context must be one.
	 */
	public ParserCallBack getAddReviewParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);
				Toast.makeText(context, getMessage(jObject), Toast.LENGTH_LONG)
						.show();

				if (getStatus(jObject)) {
					((Activity) context).finish();
				}

			}
		};
	}

	/**
	 * social_login and gplus_login choose the same store as at sign-in: Google+ data, Facebook
	 * data, or ordinary registration data.
	 */
	public ParserCallBack getUpdateProfileParser(final boolean social_login,
												 final boolean gplus_login) {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				String msg = getMessage(jObject);
				boolean status = getStatus(jObject);

				if (getStatus(jObject)) {

					// The cart and wishlist counts passed on are the ones Utils already holds, not
					// values from this response; only the five profile fields are read from it.
					if (social_login) {
						if (gplus_login) {
							Utils.saveGPlusLoginData(context,
									jObject.getString("UserID"),
									jObject.getString("Email"),
									jObject.getString("UserName"),
									jObject.getString("Firstname"),
									jObject.getString("Lastname"),
									Utils.getCartItem(context),
									Utils.getWishListItem(context));
						} else {
							Utils.saveFbLoginData(context,
									jObject.getString("UserID"),
									jObject.getString("Email"),
									jObject.getString("UserName"),
									jObject.getString("Firstname"),
									jObject.getString("Lastname"),
									Utils.getCartItem(context),
									Utils.getWishListItem(context));
						}
					} else {
						Utils.saveRegistrationData(context,
								jObject.getString("UserID"),
								jObject.getString("Email"),
								jObject.getString("UserName"),
								jObject.getString("Firstname"),
								jObject.getString("Lastname"),
								Utils.getCartItem(context),
								Utils.getWishListItem(context));

					}

					// The server message is the payload only on success; failure passes null.
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true", msg);

				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	/**
	 * newpass is stored only after the server accepts the change, and then the Activity closes;
	 * context must be an Activity.
	 */
	public ParserCallBack getChangePasswordParser(final String newpass) {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);
				Toast.makeText(context, getMessage(jObject), Toast.LENGTH_LONG)
						.show();

				if (getStatus(jObject)) {
					Utils.savePassword(context, newpass);
					((Activity) context).finish();
				}

			}
		};
	}

	/**
	 * On success the payload is the UserDashboardData; on failure "false" and null.
	 */
	public ParserCallBack getUserDashboardDataParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					UserDashboardData userDashboardData = getUserDashboardData(jObject);

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true",
								userDashboardData);

				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	/**
	 * Builds the dashboard from two summary strings, the default billing and shipping address
	 * objects and the "order_details" list; both address objects are required.
	 */
	private UserDashboardData getUserDashboardData(JSONObject jObject)
			throws JSONException {

		String costomer_info = jObject.getString("costomer_info");
		String points_summary = jObject.getString("points_summary");

		JSONObject billingObject = jObject
				.getJSONObject("default_billing_address");

		AddressData billingAddress = new AddressData(
				billingObject.getString("name"),
				billingObject.getString("address"),
				billingObject.getString("city"),
				billingObject.getString("postcode"),
				billingObject.getString("region"),
				billingObject.getString("telephone"),
				billingObject.getString("country"));

		JSONObject shippingObject = jObject
				.getJSONObject("default_shipping_address");

		AddressData shippingAddress = new AddressData(
				shippingObject.getString("name"),
				shippingObject.getString("address"),
				shippingObject.getString("city"),
				shippingObject.getString("postcode"),
				shippingObject.getString("region"),
				shippingObject.getString("telephone"),
				billingObject.getString("country"));

		ArrayList<OrderData> orderList = getOrderDataList(jObject);

		UserDashboardData userData = new UserDashboardData(costomer_info,
				points_summary, billingAddress, shippingAddress, orderList);

		return userData;
	}

	/**
	 * Reads the "order_details" array; the order list parser later in this class reads the same
	 * six fields from an array named "orderData".
	 */
	private ArrayList<OrderData> getOrderDataList(JSONObject jObject)
			throws JSONException {

		ArrayList<OrderData> list = new ArrayList<OrderData>();

		JSONArray arr = jObject.getJSONArray("order_details");

		for (int i = 0; i < arr.length(); i++) {
			JSONObject object = arr.getJSONObject(i);

			String order_id = object.getString("order_id");
			String increment_id = object.getString("increment_id");
			String order_ship_to = object.getString("order_ship_to");
			String order_total = object.getString("order_total");
			String order_date = object.getString("order_date");
			String order_status = object.getString("order_status");

			OrderData data = new OrderData(order_id, increment_id,
					order_ship_to, order_total, order_date, order_status);

			list.add(data);
		}

		return list;
	}

	/**
	 * On success the country list is the payload; on failure "false" and null.
	 */
	public ParserCallBack getCountryParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					ArrayList<CountryData> countryList = getCountryData(jObject);

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true",
								countryList);

				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	private ArrayList<CountryData> getCountryData(JSONObject jObject)
			throws JSONException {
		ArrayList<CountryData> list = new ArrayList<>();
		JSONArray arr = jObject.getJSONArray("countries");

		for (int i = 0; i < arr.length(); i++) {
			JSONObject object = arr.getJSONObject(i);

			String label = object.getString("label");
			String value = object.getString("value");

			// The constructor takes value before label, the reverse of the reading order above.
			CountryData data = new CountryData(value, label);

			list.add(data);
		}
		return list;
	}

	/**
	 * On success the payload combines the state flags with the region list.
	 */
	public ParserCallBack getStateDataParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					AddressStateData addressStateData = getAddressStateData(jObject);

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true",
								addressStateData);

				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	/**
	 * The four flags must all be present as booleans; the key names are read exactly as the
	 * response sends them.
	 */
	private AddressStateData getAddressStateData(JSONObject jObject)
			throws JSONException {

		boolean state_mandatory = jObject.getBoolean("state_mandatry");

		boolean pincode_mandatory = jObject.getBoolean("pincode_mandatry");

		boolean state_show = jObject.getBoolean("state_show");

		boolean state_show_type = jObject.getBoolean("state_show_type");

		ArrayList<StateData> stateDatas = getStateData(jObject);

		AddressStateData addressStateData = new AddressStateData(
				state_mandatory, pincode_mandatory, state_show, state_show_type,
				stateDatas);

		return addressStateData;
	}

	/**
	 * Each "regions" entry gives an id and a name, both kept as strings.
	 */
	private ArrayList<StateData> getStateData(JSONObject jObject)
			throws JSONException {
		ArrayList<StateData> list = new ArrayList<StateData>();

		JSONArray arr = jObject.getJSONArray("regions");

		for (int i = 0; i < arr.length(); i++) {
			JSONObject object2 = arr.getJSONObject(i);

			String region_id = object2.getString("region_id");
			String name = object2.getString("name");

			StateData data = new StateData(region_id, name);

			list.add(data);
		}

		return list;
	}

	/**
	 * Shows the server message; success closes the Activity with a result.
	 */
	public ParserCallBack getAddAddressParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);
				Toast.makeText(context, getMessage(jObject), Toast.LENGTH_LONG)
						.show();

				// setResult runs before finish so RESULT_OK reaches the Activity that started this
				// one.
				if (getStatus(jObject)) {
					((Activity) context).setResult(Activity.RESULT_OK);
					((Activity) context).finish();
				}

			}
		};
	}

	/**
	 * On success the address list is the payload; on failure "false" and null.
	 */
	public ParserCallBack getAddressBookDataParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					ArrayList<AddressBookData> adressDatas = getAddressBookData(jObject);

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true",
								adressDatas);

				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	/**
	 * The list order is fixed: index 0 is the default billing address, index 1 the default
	 * shipping address, then the additional addresses in array order. Both default objects must be
	 * present or JSONException is thrown.
	 */
	private ArrayList<AddressBookData> getAddressBookData(JSONObject jObject)
			throws JSONException {

		ArrayList<AddressBookData> adressDatas = new ArrayList<AddressBookData>();

		JSONObject object;

		object = jObject.getJSONObject("default_billing_address");
		// Arguments run (shipping, billing), so false, true marks this entry as the default
		// billing address.
		AddressBookData adressData = getAddressBookFromJson(object, false, true);

		adressDatas.add(adressData);

		object = jObject.getJSONObject("default_shipping_address");
		// true, false marks the default shipping entry; additional addresses below get false for
		// both.
		adressData = getAddressBookFromJson(object, true, false);

		adressDatas.add(adressData);

		JSONArray arr = jObject.getJSONArray("customerAdditionalAddrress");

		for (int i = 0; i < arr.length(); i++) {
			object = arr.getJSONObject(i);
			adressData = getAddressBookFromJson(object, false, false);

			adressDatas.add(adressData);
		}

		return adressDatas;
	}

	/**
	 * All eleven keys are required, with the key casing as used here; the two flags come from the
	 * caller, not from the JSON.
	 */
	private AddressBookData getAddressBookFromJson(JSONObject object,
												   boolean is_default_shipping, boolean is_default_billing)
			throws JSONException {

		String addressId = object.getString("addressId");
		String firstname = object.getString("Firstname");
		String lastname = object.getString("Lastname");
		String company = object.getString("Company");
		String city = object.getString("City");
		String country = object.getString("country");
		String region = object.getString("region");
		String postalcode = object.getString("Postalcode");
		String telephone = object.getString("Telephone");
		String fax = object.getString("fax");
		String street = object.getString("Street");

		AddressBookData adressData = new AddressBookData(addressId, firstname,
				lastname, company, city, country, region, postalcode,
				telephone, fax, street, is_default_shipping, is_default_billing);

		return adressData;
	}

	/**
	 * pos is the position given by the caller and is echoed back on success so it can remove the
	 * matching row; on failure the payload is null.
	 */
	public ParserCallBack getDeleteAddressParser(final int pos) {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				Toast.makeText(context, getMessage(jObject), Toast.LENGTH_LONG)
						.show();

				if (getStatus(jObject)) {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true", pos);
				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	/**
	 * The message is shown in both outcomes; on failure it is also passed to the callback.
	 */
	public ParserCallBack getAddToWishlistParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				Toast.makeText(context, getMessage(jObject), Toast.LENGTH_LONG)
						.show();
				if (getStatus(jObject)) {

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true", null);

				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false",
								getMessage(jObject));
				}

			}
		};
	}

	/**
	 * On failure the whole response is parsed as ErrorBannerData and passed under "false".
	 */
	public ParserCallBack getRemoveFromWishlistParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);
				Toast.makeText(context, getMessage(jObject), Toast.LENGTH_LONG)
						.show();

				if (getStatus(jObject)) {

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true", null);

				} else {

					ErrorBannerData errorData = new Gson().fromJson(response,
							ErrorBannerData.class);

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false",
								errorData);
				}

			}
		};
	}

	/**
	 * Success passes MyWishlistData, failure ErrorBannerData, both parsed by Gson from the whole
	 * response.
	 */
	public ParserCallBack getWishlistDataParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true",
								new Gson().fromJson(response,
										MyWishlistData.class));

				} else {

					ErrorBannerData errorData = new Gson().fromJson(response,
							ErrorBannerData.class);

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false",
								errorData);
				}

			}
		};
	}

	/**
	 * Builds the paged order history; the callback only ever receives "true".
	 */
	public ParserCallBack getMyOrderDataParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				boolean status = getStatus(jObject);

				// Branches on the presence of total and count, not on Status; without both keys no
				// callback is made at all.
				if (jObject.has("total") && jObject.has("count")) {

					int total = jObject.getInt("total");
					int count = jObject.getInt("count");

					ArrayList<OrderData> orderList = getMyOrderDataList(jObject);

					MyOrderData myOrderData = new MyOrderData(total, count,
							orderList);

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true", myOrderData);

				}

			}
		};
	}

	/**
	 * Reads the "orderData" array with the same six string fields as the dashboard order list.
	 */
	private ArrayList<OrderData> getMyOrderDataList(JSONObject jObject)
			throws JSONException {
		ArrayList<OrderData> orderList = new ArrayList<>();

		JSONArray arr = jObject.getJSONArray("orderData");

		for (int i = 0; i < arr.length(); i++) {

			JSONObject object = arr.getJSONObject(i);

			String order_id = object.getString("order_id");
			String increment_id = object.getString("increment_id");
			String order_ship_to = object.getString("order_ship_to");
			String order_total = object.getString("order_total");
			String order_date = object.getString("order_date");
			String order_status = object.getString("order_status");

			OrderData data = new OrderData(order_id, increment_id,
					order_ship_to, order_total, order_date, order_status);

			orderList.add(data);
		}
		return orderList;
	}

	/**
	 * Shows the server message and reports only the outcome, with a null payload in both cases.
	 */
	public ParserCallBack getUpdateWishlistParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				Toast.makeText(context, getMessage(jObject), Toast.LENGTH_LONG)
						.show();
				if (getStatus(jObject)) {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true", null);

				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	/**
	 * On success the whole response becomes OrderDetailData through Gson; on failure "false" and
	 * null.
	 */
	public ParserCallBack getOrderDetailParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true",
								new Gson().fromJson(response,
										OrderDetailData.class));
				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	/**
	 * Passes "true" with the Gson-parsed reviews whatever Status holds, so the caller must judge
	 * the result from the data itself.
	 */
	public ParserCallBack getProductReviewsParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				boolean status = getStatus(jObject);

				if (sCallBack != null)
					sCallBack.performThisWhenServiceEnds("true",
							new Gson().fromJson(response,
									ProductReviewsData.class));

			}
		};
	}

	/**
	 * On success the whole response becomes MyPointsRewardsData; on failure "false" and null.
	 */
	public ParserCallBack getPointsRewardsParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true",
								new Gson().fromJson(response,
										MyPointsRewardsData.class));
				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	/**
	 * Only the server message is shown; no callback is made, so nothing downstream learns the
	 * outcome.
	 */
	public ParserCallBack getPointsRewardsSubscriptionParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);
				Toast.makeText(context, getMessage(jObject), Toast.LENGTH_LONG)
						.show();

				boolean status = getStatus(jObject);

			}
		};
	}

	/**
	 * On success the whole response becomes NewsletterData; on failure "false" and null.
	 */
	public ParserCallBack getNewsletterSubscriptionParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true",
								new Gson().fromJson(response,
										NewsletterData.class));
				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	/**
	 * Like the points subscription parser: the message is shown and no callback is made.
	 */
	public ParserCallBack getSaveNewsletterSubscriptionParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);
				Toast.makeText(context, getMessage(jObject), Toast.LENGTH_LONG)
						.show();

				boolean status = getStatus(jObject);

			}
		};
	}

	/**
	 * With a callback, the server message goes to it under "true" or "false"; without one, success
	 * shows the message as a toast and failure shows nothing.
	 */
	public ParserCallBack addToCartParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {
					if (sCallBack != null)

						sCallBack.performThisWhenServiceEnds("true",
								getMessage(jObject));
					else
						Toast.makeText(context, getMessage(jObject),
								Toast.LENGTH_LONG).show();
				} else {

					if (sCallBack != null)

						sCallBack.performThisWhenServiceEnds("false",
								getMessage(jObject));
				}

			}
		};
	}

	public ParserCallBack getCartParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				boolean status = getStatus(jObject);
				// insufficientStock holds the "Success" flag and must be present. Status and
				// Success both true: the whole response becomes CartViewData. Status true, Success
				// false: the message is shown and the nested "AllCartdata" object, when present,
				// is parsed instead; without it no callback is made. Status false: ErrorBannerData
				// under "false".
				boolean insufficientStock = jObject.getBoolean("Success");

				if (status) {

					if (insufficientStock) {
						CartViewData cartViewData = new Gson().fromJson(
								response, CartViewData.class);

						if (sCallBack != null)
							sCallBack.performThisWhenServiceEnds("true",
									cartViewData);
					} else {
						Toast.makeText(context, getMessage(jObject),
								Toast.LENGTH_LONG).show();

						if (jObject.has("AllCartdata")) {
							// The nested object is turned back into text for Gson; the leading
							// space is only whitespace to the JSON reader and does not change the
							// result.
							response = " " + jObject.getJSONObject("AllCartdata");

							CartViewData cartViewData = new Gson().fromJson(
									response, CartViewData.class);

							if (sCallBack != null)
								sCallBack.performThisWhenServiceEnds("true",
										cartViewData);

						}
					}
				} else {

					ErrorBannerData errorInfo = new Gson().fromJson(response,
							ErrorBannerData.class);

					if (sCallBack != null)

						sCallBack.performThisWhenServiceEnds("false",
								errorInfo);
				}

			}
		};
	}

	/**
	 * The message toast is shown first for every outcome, and "Success" must be present. When
	 * Status is false nothing further happens and no callback is made.
	 */
	public ParserCallBack moveWishlistToCartParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				boolean status = getStatus(jObject);
				boolean insufficientStock = jObject.getBoolean("Success");

				Toast.makeText(context, getMessage(jObject), Toast.LENGTH_LONG)
						.show();
				// The first else belongs to the inner null test, so Success true without a
				// callback shows the message a second time; the outer else handles Success false
				// with ErrorBannerData under "false".
				if (status) {
					if (insufficientStock)
						if (sCallBack != null)
							sCallBack.performThisWhenServiceEnds("true",
									new Gson().fromJson(response,
											MyWishlistData.class));
						else
							Toast.makeText(context, getMessage(jObject),
									Toast.LENGTH_LONG).show();

					else {
						ErrorBannerData errorInfo = new Gson().fromJson(
								response, ErrorBannerData.class);

						if (sCallBack != null)
							sCallBack.performThisWhenServiceEnds("false",
									errorInfo);

					}
				}
			}
		};
	}

	/**
	 * Status false: toast, then "false" with null. Status true and Success true: CheckoutData
	 * under "true".
	 */
	public ParserCallBack getCheckoutDataParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {
					if (jObject.getBoolean("Success")) {

						CheckoutData data = new Gson().fromJson(response,
								CheckoutData.class);

						if (sCallBack != null)
							sCallBack.performThisWhenServiceEnds("true", data);
					} else {
						// Success false under a true Status gives "false" with ProductStock, so
						// the caller can tell a stock problem from a general failure by the
						// payload type.
						ProductStock productStock = new Gson().fromJson(
								response, ProductStock.class);

						if (sCallBack != null)
							sCallBack.performThisWhenServiceEnds("false",
									productStock);

					}
				} else {
					Toast.makeText(context, getMessage(jObject),
							Toast.LENGTH_LONG).show();

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);

				}

			}
		};
	}

	/**
	 * checkoutData is the caller's object; it receives the parsed order and is itself the success
	 * payload. The Status and Success branches match the checkout data parser.
	 */
	public ParserCallBack createOrderParser(final CheckoutData checkoutData) {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {
					if (jObject.getBoolean("Success")) {

						CheckoutOrder order = new Gson().fromJson(response,
								CheckoutOrder.class);

						// The order is stored on checkoutData before the order's own flags are
						// checked, so the caller's object changes even when nothing is reported.
						checkoutData.setOrderdata(order);

						// Both flags of the parsed order must be true; otherwise no callback is
						// made.
						if (order.isSuccess() && order.isStatus()) {
							if (sCallBack != null)
								sCallBack.performThisWhenServiceEnds("true",
										checkoutData);
						}
					} else {
						ProductStock productStock = new Gson().fromJson(
								response, ProductStock.class);

						if (sCallBack != null)
							sCallBack.performThisWhenServiceEnds("false",
									productStock);

					}
				} else {
					Toast.makeText(context, getMessage(jObject),
							Toast.LENGTH_LONG).show();

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);

				}

			}
		};
	}

	/**
	 * On failure a toast is shown and the callback gets "false", so the cart view keeps its old
	 * totals.
	 */
	public ParserCallBack getApplyPromoParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				// On success the whole response becomes CartViewData with the new totals and is
				// passed under "true".
				if (getStatus(jObject)) {
					String msg = getMessage(jObject);
					CartViewData viewData = new Gson().fromJson(response,
							CartViewData.class);

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true", viewData);

				} else {
					Toast.makeText(context, getMessage(jObject),
							Toast.LENGTH_LONG).show();
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	/**
	 * On success the whole response becomes CartViewData under "true".
	 */
	public ParserCallBack getRemovePromoParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					CartViewData viewData = new Gson().fromJson(response,
							CartViewData.class);

					if (sCallBack != null)

						sCallBack.performThisWhenServiceEnds("true", viewData);

				} else {
					// On failure only a toast is shown and no callback is made, unlike the
					// apply-promo parser, which also reports "false".
					Toast.makeText(context, getMessage(jObject),
							Toast.LENGTH_LONG).show();
				}

			}
		};
	}

	/**
	 * Shows the server message; success closes the Activity, so context must be one.
	 */
	public ParserCallBack getForgotPassParser() {
		return new ParserCallBack() {
			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				Toast.makeText(context, getMessage(jObject), Toast.LENGTH_LONG)
						.show();

				if (getStatus(jObject)) {
					((Activity) context).finish();
				}
			}
		};
	}

	/**
	 * Same branches as the checkout data parser, but the success payload is only the shipping
	 * method taken from the parsed CheckoutData.
	 */
	public ParserCallBack getShippingParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {
					if (jObject.getBoolean("Success")) {

						CheckoutData data = new Gson().fromJson(response,
								CheckoutData.class);

						// The parsed object's own success and status flags must both be true, or
						// no callback is made.
						if (data.isSuccess() && data.isStatus() && sCallBack != null)
							sCallBack.performThisWhenServiceEnds("true",
									data.getShipping_method());
					} else {
						ProductStock productStock = new Gson().fromJson(
								response, ProductStock.class);

						if (sCallBack != null)
							sCallBack.performThisWhenServiceEnds("false",
									productStock);
					}
				} else {
					Toast.makeText(context, getMessage(jObject),
							Toast.LENGTH_LONG).show();

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);

				}

			}
		};
	}

	/**
	 * Same as the shipping parser, with the payment method as payload and a short toast on
	 * failure.
	 */
	public ParserCallBack getPaymentParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {
					if (jObject.getBoolean("Success")) {
						CheckoutData data = new Gson().fromJson(response,
								CheckoutData.class);

						if (data.isSuccess() && data.isStatus() && sCallBack != null)
							sCallBack.performThisWhenServiceEnds("true",
									data.getPayment_method());
					} else {
						ProductStock productStock = new Gson().fromJson(
								response, ProductStock.class);

						if (sCallBack != null)
							sCallBack.performThisWhenServiceEnds("false",
									productStock);
					}
				} else {
					Toast.makeText(context, getMessage(jObject),
							Toast.LENGTH_SHORT).show();

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);

				}

			}
		};
	}

	/**
	 * Merges server checkout data with the local cart: the item list is rebuilt from
	 * cartViewData's beans, and subtotal, grand total, discount and coupon are set from the local
	 * side instead of the response.
	 */
	public ParserCallBack getGuestCheckoutParser(
			final CartViewData cartViewData) {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {
					if (jObject.getBoolean("Success")) {
						CheckoutData data = new Gson().fromJson(response,
								CheckoutData.class);

						ArrayList<Items> list = new ArrayList<>();

						for (ProCartBean bean : cartViewData.getCartItems()) {

							// Numeric bean values become strings through "" + concatenation; the
							// three empty strings and the price given twice fill constructor slots
							// in the order Items expects.
							Items item = data.new Items("" + bean.getId(), ""
									+ bean.getProductId(), bean.getSku(),
									bean.getName(), "" + bean.getQty(), ""
									+ bean.getSpecialprice(), "", "", "",
									bean.getPrice(), bean.getPrice(),
									bean.getOfflineFinalprice(),
									bean.getCongattributeId(),
									bean.getOptionId(),
									bean.getSimpleProductId(),
									bean.getConfigurableLabel(),
									bean.getOptionLable(), bean.isconfigurable());

							list.add(item);
						}

						data.setItemList(list);

						// The subtotal comes from CartApplication's shared cart, while grand
						// total, discount and coupon come from cartViewData; the two sources are
						// not compared here.
						data.setSubtotal(CartApplication.getCart().getcost());

						data.setGrand_total(cartViewData.getGrandTotal());

						data.setDiscount(cartViewData.getDiscount());

						data.setCoupon_code(cartViewData.getCouponcode());

						// The merged data is passed only when both of its flags are true;
						// otherwise no callback is made.
						if (data.isSuccess() && data.isStatus() && sCallBack != null)
							sCallBack.performThisWhenServiceEnds("true", data);
					} else {
						ProductStock productStock = new Gson().fromJson(
								response, ProductStock.class);

						if (sCallBack != null)
							sCallBack.performThisWhenServiceEnds("false",
									productStock);
					}
				} else {
					Toast.makeText(context, getMessage(jObject),
							Toast.LENGTH_SHORT).show();

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);

				}

			}
		};
	}

	/**
	 * The payload is the "content" text on success, or the "Message" text on failure, with a null
	 * first argument. Message must exist on failure since getString throws otherwise, and
	 * sCallBack must be non-null.
	 */
	public ParserCallBack getAboutUsParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				String message = null;

				if (getStatus(jObject)) {
					message = jObject.getString("content");
				} else {
					message = jObject.getString("Message");
				}
				sCallBack.performThisWhenServiceEnds(null, message);
			}
		};
	}

	/**
	 * Success passes the synced CartViewData; failure passes the server message under "false".
	 */
	public ParserCallBack getSyncCartParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					CartViewData viewData = new Gson().fromJson(response,
							CartViewData.class);

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true", viewData);

				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false",
								getMessage(jObject));
				}

			}
		};
	}

	/**
	 * On success the whole response becomes ErrorBannerData; on failure "false" and null.
	 */
	public ParserCallBack getErrorBannerParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true",
								new Gson().fromJson(response,
										ErrorBannerData.class));
				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	/**
	 * On success the whole response becomes SaleData; on failure "false" and null.
	 */
	public ParserCallBack getSaleDataParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true",
								new Gson().fromJson(response, SaleData.class));
				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	/**
	 * The server message is the payload in both outcomes, so the caller can show it either way.
	 */
	public ParserCallBack getLogoutParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true",
								getMessage(jObject));
				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false",
								getMessage(jObject));
				}

			}
		};
	}

	/**
	 * Reports only on success, with the boolean true as payload; a failed log call is silent.
	 */
	public ParserCallBack getExceptionLogParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true",
								getStatus(jObject));
				}

			}
		};
	}

	public ParserCallBack addToCartofflineFromWishlistParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				boolean status = getStatus(jObject);
				// "Success" must be present because getBoolean throws when it is missing, although
				// only Status decides the branch below.
				boolean stock = jObject.getBoolean("Success");

				if (status) {
					WishlistOfflineResponse msg = new Gson().fromJson(response,
							WishlistOfflineResponse.class);

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true", msg);

				} else {
					Toast.makeText(context, getMessage(jObject),
							Toast.LENGTH_LONG).show();
					if (sCallBack != null)

						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}

	/**
	 * Status and Success both true: "true" with null. Success false: "false" with ProductStock.
	 * Status false: toast, then "false" with null.
	 */
	public ParserCallBack getProductStockParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {
					if (jObject.getBoolean("Success")) {

						if (sCallBack != null)
							sCallBack.performThisWhenServiceEnds("true", null);
					} else {
						ProductStock productStock = new Gson().fromJson(
								response, ProductStock.class);

						if (sCallBack != null)
							sCallBack.performThisWhenServiceEnds("false",
									productStock);

					}
				} else {
					Toast.makeText(context, getMessage(jObject),
							Toast.LENGTH_LONG).show();

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);

				}

			}
		};
	}

	/**
	 * Same flow as the single-item move above: the toast is shown first, Success true passes
	 * MyWishlistData or, with no callback, repeats the toast, and Success false passes
	 * ErrorBannerData.
	 */
	public ParserCallBack moveAllWishlistToCartParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				boolean status = getStatus(jObject);
				boolean insufficientStock = jObject.getBoolean("Success");

				Toast.makeText(context, getMessage(jObject), Toast.LENGTH_LONG)
						.show();
				if (status) {
					if (insufficientStock)
						if (sCallBack != null)
							sCallBack.performThisWhenServiceEnds("true",
									new Gson().fromJson(response,
											MyWishlistData.class));
						else
							Toast.makeText(context, getMessage(jObject),
									Toast.LENGTH_LONG).show();

					else {
						ErrorBannerData errorInfo = new Gson().fromJson(
								response, ErrorBannerData.class);

						if (sCallBack != null)
							sCallBack.performThisWhenServiceEnds("false",
									errorInfo);

					}
				}
			}
		};
	}

	/**
	 * On success the whole response becomes PreOrderData; on failure "false" and null.
	 */
	public ParserCallBack getPreOrderDataParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response,
											ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true",
								new Gson().fromJson(response,
										PreOrderData.class));
				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}
			}
		};
	}

	/**
	 * Shows the server message; success closes the Activity, so context must be one.
	 */
	public ParserCallBack getPreOrderFormParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response, ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				Toast.makeText(context, getMessage(jObject), Toast.LENGTH_LONG).show();
				if (getStatus(jObject)) {
					((Activity) context).finish();
				}
			}
		};
	}

	/**
	 * The response supplies only Status; the address form data is parsed from the constant
	 * AppConstant.ADD_ADDRESS_JSON, so its content does not depend on this response.
	 */
	public ParserCallBack getCountryDataParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response, ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					AddAddressData addAddressData = new Gson().fromJson(AppConstant.ADD_ADDRESS_JSON, AddAddressData.class);

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true", addAddressData);
				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}
				
			}
		};
	}

	/**
	 * Reports only the outcome, with a null payload in both cases.
	 */
	public ParserCallBack getSumitDataParser() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response, ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					new Gson();

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true", null);
				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}
				
			}
		};
	}

	// Referral Program Services //
	public ParserCallBack getReferralDataParser() {
		// On success the whole response becomes ReferralProgramData through Gson; on failure
		// "false" and null.
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response, ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					ReferralProgramData referralProgramData = new Gson().fromJson(response, ReferralProgramData.class);

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true", referralProgramData);
				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}
				
			}
		};
	}

	/**
	 * Same flow as the parser above, with ReferralProgramData_new as the target type.
	 */
	public ParserCallBack getReferralDataParser_new() {
		return new ParserCallBack() {

			@Override
			public void responseFromService(String response, ServiceCallBack sCallBack) throws JSONException {
				JSONObject jObject = new JSONObject(response);

				if (getStatus(jObject)) {

					ReferralProgramData_new referralProgramData = new Gson().fromJson(response, ReferralProgramData_new.class);

					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("true", referralProgramData);
				} else {
					if (sCallBack != null)
						sCallBack.performThisWhenServiceEnds("false", null);
				}

			}
		};
	}


}
