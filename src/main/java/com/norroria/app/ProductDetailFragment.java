/*
 * Shows one product's details and lets the user add it to the wishlist or cart, or buy it now.
 * onCreate reads the product id and the configurable flag from the arguments, and snapshots the
 * local wishlist ids. customOnCreateView binds the views and starts the detail request.
 * product_callback then stores productDetailData, builds the image pager and calls setData, which
 * fills every section. Click handlers, the wishlist code and the cart code all read the shared
 * productDetailData and isConfigurable fields. Each request is kept in its own ServiceClient
 * field, so a repeat request cancels the earlier one and onDestroy cancels whatever is still held.
 */
package com.norroria.app;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.ConfigurableProduct;
import com.norroria.Data.MyWishlistData;
import com.norroria.Data.ProductDetailData;
import com.norroria.Data.WishlistAddData;
import com.norroria.R;
import com.norroria.adapter.ConfigurableProductSizeRecyclerAdapter;
import com.norroria.adapter.ImageViewPagerAdapter;
import com.norroria.adapter.RelatedProductGridAdapter;
import com.norroria.cart.CartApplication;
import com.norroria.cart.ProCartBean;
import com.norroria.constant.AppConstant;
import com.norroria.constant.Utils;
import com.norroria.helper.ExpandableHeightGridView;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;
import com.norroria.sql.TMDbHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

/**
 * Handles its own button clicks through onClick and image taps through onViewPagerClick; expects
 * to be built by newInstance so that its arguments exist.
 */
public class ProductDetailFragment extends BaseFragment implements View.OnClickListener,
		ImageViewPagerAdapter.ViewPagerItemClickListener {

	/**
	 * Handle for the product detail request; a new load or onDestroy cancels it through this
	 * field.
	 */
	private ServiceClient serviceClient;
	/**
	 * Pending add-to-wishlist request; it is replaced, and the old one cancelled, on each
	 * logged-in add.
	 */
	private ServiceClient addToWishlist_Client;
	/**
	 * Pending remove-from-wishlist request, handled the same way as the add request.
	 */
	private ServiceClient removeFromWishlist_Client;
	private String productId;
	private ImageLoader img_loader;
	private Context context;
	private ProgressBar progressBar;

	//view
	private ViewPager adImage_pager;
	private View pagerSuggestionView;
	private CirclePageIndicator pager_indicator;
	private TextView productTitle;
	private TextView shortDetail;
	private TextView finalPrice;
	private TextView price;
	private TextView earnPoints;
	private TextView earnPointPrifix;
	private TextView earnPointSufix;
	private WebView keyfeature_webView;
	private RatingBar ratingBar;
	private TextView reviewTag;
	private RelativeLayout colorLay;
	private RelativeLayout shareLay;
	private RelativeLayout writeReviewLay;
	private RelativeLayout techSpecificationLay;
	private RelativeLayout descriptionLay;
	private RelativeLayout reviewLay;
	private RelativeLayout out_of_stock_lay;
	private Button addToCartBtn;
	private Button buyNowBtn;
	private Button gotoToCartBtn;
	private TextView outOfStock;
	private ExpandableHeightGridView relatedProductGridView;
	private ImageView wishlist_img;
	/**
	 * Image URLs shown in the pager. After a successful load it holds at least one entry, an empty
	 * string when the product has none, so the get(0) calls in onClick and the wishlist insert
	 * have an element.
	 */
	private ArrayList<String> proructImages;
	/**
	 * Wishlist product ids from the local table, read once in onCreate and not refreshed later;
	 * used only when the user is logged out.
	 */
	private ArrayList<Integer> productIdList;
	private ProductDetailData productDetailData;
	private RelatedProductGridAdapter relatedProductGridAdapter;
	private ImageView discount_img1;
	private TextView discount_txt1;
	private RecyclerView size_recycler;
	private RelativeLayout size_lay;
	private ConfigurableProductSizeRecyclerAdapter recyclerAdapter;
	private TextView size_tag;
	private RelativeLayout scroll_lay;
	/**
	 * Seeded from the arguments for the first request, then replaced by the server's value in
	 * product_callback. It decides whether the size picker shows and whether cart and wishlist
	 * calls carry variant ids.
	 */
	private boolean isConfigurable;
	private MaterialShowcaseView.Builder colorShowCase;
	/**
	 * Flipped on every wishlist tap, whether or not the request succeeds, and read through
	 * isChange; two taps bring it back to false.
	 */
	private boolean change = false;

	/**
	 * Rebuilt by showCase on every setData call and read by the delayed runnable posted right
	 * after it.
	 */
	private MaterialShowcaseSequence sequence;
	
	/**
	 * The keys "ProductId" and "isconfigurable" must match the ones onCreate reads back.
	 */
	public static ProductDetailFragment newInstance(String productId, boolean isConfigurable) {
		ProductDetailFragment productDetailFragment = new ProductDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("ProductId", productId);
		bundle.putBoolean("isconfigurable", isConfigurable);
		productDetailFragment.setArguments(bundle);
		return productDetailFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on the arguments bundle set by newInstance.
		productId = getArguments().getString("ProductId");
		isConfigurable = getArguments().getBoolean("isconfigurable", false);
		// A snapshot taken once, so local wishlist changes made on other screens are not seen
		// until the fragment is created again.
		productIdList = TMDbHelper
				.getProductIdListFromWishlist(getActivity());

	}

	@Override
	public void customOnCreateView(View rootView, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// context and the image loader are set before initView, and initView must run before
		// getProductdetailData, which hides scroll_lay.
		context = getActivity();
		img_loader = ImageLoader.getInstance();
		initView(rootView);
		getProductdetailData();

	}

	@Override
	protected String getAnalyticsName() {

		return AppConstant.GAnalyticsKeys.PRODUCT_DETAIL;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView(View rootView) {

		scroll_lay = (RelativeLayout) rootView.findViewById(R.id.scroll_lay);
		progressBar = getProgressBar();
		adImage_pager = (ViewPager) rootView.findViewById(R.id.productdetail_img_pager);
		pager_indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
		productTitle = (TextView) rootView.findViewById(R.id.product_title);
		pagerSuggestionView = rootView.findViewById(R.id.suggestion_img);
		shortDetail = (TextView) rootView.findViewById(R.id.product_short_feature);
		finalPrice = (TextView) rootView.findViewById(R.id.product_finalprice);
		price = (TextView) rootView.findViewById(R.id.product_price);
		earnPoints = (TextView) rootView.findViewById(R.id.earnpoints);
		earnPointPrifix = (TextView) rootView.findViewById(R.id.earnpoints_prefix);
		earnPointSufix = (TextView) rootView.findViewById(R.id.earnpoints_sufix);
		keyfeature_webView = (WebView) rootView.findViewById(R.id.keyfeature_webview);
		// Cached resources are used when present, and the network only otherwise; JavaScript is
		// enabled for the server-supplied key-feature HTML.
		keyfeature_webView.clearCache(false);
		keyfeature_webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		keyfeature_webView.getSettings().setJavaScriptEnabled(true);
		ratingBar = (RatingBar) rootView.findViewById(R.id.rating_bar);
		reviewTag = (TextView) rootView.findViewById(R.id.reviews_tag);
		colorLay = (RelativeLayout) rootView.findViewById(R.id.color_lay);
		shareLay = (RelativeLayout) rootView.findViewById(R.id.share_lay);
		writeReviewLay = (RelativeLayout) rootView.findViewById(R.id.writereview_lay);
		techSpecificationLay = (RelativeLayout) rootView.findViewById(R.id.specification_tag_lay);
		descriptionLay = (RelativeLayout) rootView.findViewById(R.id.description_tag_lay);
		reviewLay = (RelativeLayout) rootView.findViewById(R.id.reviews_tag_lay);
		outOfStock = (TextView) rootView.findViewById(R.id.out_of_stock);
		out_of_stock_lay = (RelativeLayout) rootView .findViewById(R.id.out_of_stock_lay);

		addToCartBtn = (Button) rootView.findViewById(R.id.addtocart_btn);
		gotoToCartBtn = (Button) rootView.findViewById(R.id.gototocart_btn);
		buyNowBtn = (Button) rootView.findViewById(R.id.buynow_btn);
		
		// All these views share the one onClick, which switches on the view id.
		addToCartBtn.setOnClickListener(this);
		gotoToCartBtn.setOnClickListener(this);
		buyNowBtn.setOnClickListener(this);
		techSpecificationLay.setOnClickListener(this);
		descriptionLay.setOnClickListener(this);
		reviewLay.setOnClickListener(this);
		shareLay.setOnClickListener(this);
		writeReviewLay.setOnClickListener(this);
		relatedProductGridView = (ExpandableHeightGridView) rootView .findViewById(R.id.productdetail_relatedItem_gv);
		wishlist_img = (ImageView) rootView.findViewById(R.id.productwishlist_img);
		wishlist_img.setOnClickListener(this);
		discount_img1 = (ImageView) rootView.findViewById(R.id.discount_img1);
		discount_txt1 = (TextView) rootView.findViewById(R.id.discount_txt1);
		size_recycler = (RecyclerView) rootView .findViewById(R.id.size_recycler);
		size_lay = (RelativeLayout) rootView.findViewById(R.id.size_lay);
		size_tag = (TextView) rootView.findViewById(R.id.size_tag);

	}

	/**
	 * On success it stores the data, takes isConfigurable from the server, fixes the image list
	 * and fills the screen. On any other status it finishes the host activity, so the screen is
	 * never left without data.
	 */
	ServiceClient.ServiceCallBack product_callback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String status, Object data) {

			if (status.equalsIgnoreCase("true")) {

				productDetailData = (ProductDetailData) data;
				isConfigurable = productDetailData.isConfigurable();

				// For logged-out users the wishlist flag comes from the local snapshot. This only
				// sets it to true; it never clears a flag the server sent.
				if (!Utils.isUserLoggedIn(getActivity())) {
					Log.i("not login", "product_Detail_page");
					if (productIdList.contains(productDetailData.getProductId())) {
						productDetailData.setInWishlist(true);
					}
				}

				// An empty image list becomes one empty URL, so the pager still has one page and
				// later get(0) calls have an element.
				if (productDetailData.getProductImages().size() > 0) {
					proructImages = productDetailData.getProductImages();

				} else {
					proructImages = new ArrayList<String>();
					proructImages.add("");
				}

				setImageViewPager(proructImages);
				setData(productDetailData);

			} else {
				getActivity().finish();
			}
		}
	};

	/**
	 * Only a "true" status changes the icon, the tag and the data flag; on failure the icon keeps
	 * its old state.
	 */
	ServiceClient.ServiceCallBack addToWishlist_callback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String status, Object responseObj) {

			if (status.equalsIgnoreCase("true")) {
				wishlist_img.setImageResource(R.mipmap.wishlist);
				wishlist_img.setTag(true);
				productDetailData.setInWishlist(true);
			}
		}
	};

	/**
	 * Mirror of the add callback: only a success switches the icon back to the not-in-wishlist
	 * image and clears the flag.
	 */
	ServiceClient.ServiceCallBack removeFromWishlist_callback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String status, Object responseObj) {

			if (status.equalsIgnoreCase("true")) {
				wishlist_img.setImageResource(R.mipmap.wishlist1);
				wishlist_img.setTag(false);
				productDetailData.setInWishlist(false);
			}
		}
	};

	private void getProductdetailData() {

		// Content stays hidden until setData shows it again, so the buttons that read
		// productDetailData cannot be tapped before it is loaded.
		scroll_lay.setVisibility(View.GONE);
		// cancel prev service
		if (serviceClient != null) {
			serviceClient.cancelService();
		}

		serviceClient = TmService.getProductDetailsData(getActivity(),
				progressBar, product_callback, productId, isConfigurable);
	}

	private void setImageViewPager(ArrayList<String> productImages) {

		// Passing this as the listener routes page taps to onViewPagerClick.
		adImage_pager.setAdapter(new ImageViewPagerAdapter(getActivity(), productImages, this, true));
		pager_indicator.setViewPager(adImage_pager);
		pager_indicator.setPageColor(getResources().getColor(R.color.windowBackground));
		pager_indicator.setFillColor(getResources().getColor(R.color.button_color));

	}

	private void setData(final ProductDetailData productDetailData) {

		productTitle.setText(productDetailData.getProductName());
		shortDetail.setText(productDetailData.getShortDescription());
		finalPrice.setText(productDetailData.getFinalPrice());
		// The struck-through original price is shown only when its string differs from the final
		// price string, compared ignoring case; equal strings mean there is no discount to show.
		if (!productDetailData.getFinalPrice().equalsIgnoreCase(productDetailData.getPrice())) {
			price.setVisibility(View.VISIBLE);
			price.setText(productDetailData.getPrice());
			price.setPaintFlags(price.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);

		}

		earnPoints.setText(productDetailData.getEarnPoint() + " Points");
		earnPointPrifix.setText(productDetailData.getEarnPointPrefix());
		earnPointSufix.setText(productDetailData.getEarnPointSufix());

		// The server's key-feature HTML is wrapped in a div that sets small grey text, then loaded
		// as inline data.
		keyfeature_webView.loadData(
				"<div style=\"font-size:10px; color:#6D6D6D; \">"
						+ productDetailData.getKeyFeature() + "</div>",
				"text/html", "UTF-8");

		// A rating of "0" hides the bar. Any other value is treated as a percentage and scaled to
		// five stars: "80" gives 80 * 5 / 100 = 4.0. Any non-numeric value other than "0" would
		// make parseFloat throw.
		if (productDetailData.getRating().equalsIgnoreCase("0")) {
			ratingBar.setVisibility(View.GONE);

		} else {
			ratingBar.setVisibility(View.VISIBLE);
			float standardRating = (Float.parseFloat(productDetailData.getRating()) * 5) / 100;
			Log.i("Rating", standardRating + "");
			ratingBar.setRating(standardRating);
			ratingBar.setStepSize(0.3f);
			reviewTag.setText("Reviews (" + productDetailData.getReviewsCount() + ")");
		}

		// With no related products the colour row is hidden, and the share and write-review cells
		// get weight 1.5 each to fill its space. The casts assume these cells sit directly in a
		// LinearLayout.
		if (productDetailData.getRelatedProductCount() == 0) {
			colorLay.setVisibility(View.GONE);
			RelativeLayout lay1 = this.shareLay;
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lay1.getLayoutParams();
			params.weight = 1.5f;
			lay1.setLayoutParams(params);

			LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) writeReviewLay.getLayoutParams();
			params1.weight = 1.5f;
			writeReviewLay.setLayoutParams(params1);

		} else {
			colorLay.setVisibility(View.VISIBLE);
			// One column per related product keeps them all in a single row, and setExpanded lets
			// the grid take its full height inside the scroll view.
			relatedProductGridView.setNumColumns(productDetailData.getRelatedProductCount());

			relatedProductGridAdapter = new RelatedProductGridAdapter(getActivity(),
					productDetailData.getRelatedProduct());
			relatedProductGridView.setExpanded(true);
			relatedProductGridView.setAdapter(relatedProductGridAdapter);
			relatedProductGridAdapter.setOnItemClickListener(new com.norroria.adapter.OnItemClickListener() {

				// A related item opens a new ProductDetailActivity with only the ProductId key,
				// taken from the tapped position.
				@Override
				public void onItemClick(View view, int position) {
					Bundle bundle = new Bundle();
					bundle.putString(
							"ProductId",
							productDetailData.getRelatedProduct().get(position)
									.getProductId());
					gotoActivity(ProductDetailActivity.class, bundle);
				}
			});
		}

		// The mipmap wishlist means in the list and wishlist1 means not; both callbacks and the
		// logged-out branch use the same mapping.
		if (productDetailData.isInWishlist()) {
			wishlist_img.setImageResource(R.mipmap.wishlist);

		} else {
			wishlist_img.setImageResource(R.mipmap.wishlist1);
		}

		// When out of stock only the banner is shown; this branch does not change the cart
		// buttons' visibility.
		if (productDetailData.isOutOfStock()) {
			out_of_stock_lay.setVisibility(View.VISIBLE);

		} else {
			out_of_stock_lay.setVisibility(View.GONE);

			addToCartBtn.setVisibility(View.VISIBLE);
			buyNowBtn.setVisibility(View.VISIBLE);
			// For simple products the button row follows cart membership: if the item is already
			// in the cart, only go-to-cart shows. Configurable products keep add and buy until a
			// size tap decides.
			if (!isConfigurable) {
				if (CartApplication.isInCart(productDetailData.getProductId()))
					setbuttonVisibilty(false);
				else
					setbuttonVisibilty(true);
			}

		}

		// The offer badge shows when the trimmed offer text is non-empty; getOffer must not return
		// null here.
		if (!productDetailData.getOffer().trim().equals("") || productDetailData.getOffer().trim().length() >= 1) {

			discount_img1.setVisibility(View.VISIBLE);
			discount_txt1.setVisibility(View.VISIBLE);
			discount_txt1.setText(productDetailData.getOffer() + "");
		} else {

			discount_img1.setVisibility(View.GONE);
			discount_txt1.setVisibility(View.GONE);

		}

		scroll_lay.setVisibility(View.VISIBLE);

		
		// showCase must run before the runnable below, because the runnable reads sequence.
		showCase();
		// Delayed 500 ms so the target views are laid out first. Once the single-use sequence has
		// fired, the colour tip is offered on its own, and its own single-use id limits it to one
		// showing. A screen left in the meantime shows neither.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
					if (!isAdded()) {
						return;
					}
					if (!sequence.hasFired()) {
						sequence.start();
					} else if (colorLay.getVisibility() == View.VISIBLE) {
						MaterialShowcaseView sc = showColorShowcase();
						sc.show(getActivity());
					}
					
			}
		}, 500);
		

		// The size picker is a horizontal list of the variants, shown only for configurable
		// products in stock.
		if (isConfigurable && !productDetailData.isOutOfStock()) {
			size_lay.setVisibility(View.VISIBLE);
			size_tag.setText(productDetailData.getConfigurableLabel());
			size_recycler.setHasFixedSize(true);

			LinearLayoutManager layoutManager = new LinearLayoutManager(
					getActivity());
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

			size_recycler.setLayoutManager(layoutManager);

			recyclerAdapter = new ConfigurableProductSizeRecyclerAdapter(
					getActivity(), productDetailData.getConfigurableProducts(),
					productDetailData);
			size_recycler.setAdapter(recyclerAdapter);

			recyclerAdapter
					.setOnItemClickListener(new ConfigurableProductSizeRecyclerAdapter.OnItemClickListener() {

						@Override
						public void onItemClick(View view, int position) {

							// The tap records the selected position on the shared
							// productDetailData, which addToCart and both click checks read. The
							// adapter is redrawn with it, then the cart is checked for that exact
							// variant to pick the button row.
							ConfigurableProduct data = productDetailData
									.getConfigurableProducts().get(position);
							productDetailData.setSelectedPosition(position);

							recyclerAdapter.setProductDetailData(productDetailData);
							recyclerAdapter.notifyDataSetChanged();

							String simpleProductId = "", optionId = "", configAttributeId = "";
							// The variant ids stay empty when no position is selected.
							if (productDetailData.getSelectedPosition() > -1) {
								simpleProductId = productDetailData
										.getConfigurableProducts()
										.get(productDetailData
												.getSelectedPosition())
										.getSimpleProductId();
								optionId = productDetailData
										.getConfigurableProducts()
										.get(productDetailData
												.getSelectedPosition())
										.getOptionId();
								configAttributeId = productDetailData
										.getConfigurableProducts()
										.get(productDetailData
												.getSelectedPosition())
										.getConfigAttributeId();
							}

							CartApplication.isInCartAdd(
									productDetailData.getProductId(),
									simpleProductId, optionId,
									configAttributeId, isConfigurable);
							if (CartApplication.isInCartAdd(
									productDetailData.getProductId(),
									simpleProductId, optionId,
									configAttributeId, isConfigurable)) {
								setbuttonVisibilty(false);
							} else
								setbuttonVisibilty(true);

						}
					});

		} else {
			size_lay.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.addtocart_btn:
			
			// A configurable product needs a chosen size; -1 means none, and then only a toast is
			// shown.
			if (isConfigurable) {
				if (productDetailData.getSelectedPosition() > -1) {
					addToCart(false);
				} else
					Toast.makeText(getActivity(), R.string.select_size_msg,
							Toast.LENGTH_SHORT).show();
			} else
				addToCart(false);
			break;

		case R.id.buynow_btn:

			if (isConfigurable) {
				if (productDetailData.getSelectedPosition() > -1) {
					addToCart(true);
				} else
					Toast.makeText(getActivity(), R.string.select_size_msg,
							Toast.LENGTH_SHORT).show();
			} else
				addToCart(true);
			break;

		case R.id.gototocart_btn:

			gotoActivity(CartActivity.class, null);
			break;

		case R.id.writereview_lay:

			// The write-review screen gets the product id as a string under "ProductId".
			Bundle bundle = new Bundle();
			bundle.putString("ProductId", productDetailData.getProductId() + "");
			gotoActivity(AddReviewActivity.class, bundle);
			break;

		case R.id.share_lay:

			TmHelper.shareIntent(getActivity(), productDetailData.getProductName(), productDetailData.getUrl(), productDetailData.getSiteurl());
			break;

		// Specifications and reviews open the same pager activity. SelectedTab picks the tab, and
		// the first image URL, which may be the empty placeholder, goes along with the data.
		case R.id.specification_tag_lay:
			bundle = new Bundle();
			bundle.putSerializable("DATA", productDetailData);
			bundle.putInt("SelectedTab", 0); // 0 for keyfeature &
												// specification & 1 for reviews

			bundle.putString("ImgUrl", proructImages.get(0));
			gotoActivity(ProductSpecificationsPagerActivity.class, bundle);
			break;

		case R.id.description_tag_lay:
			showShortToast("WIP for description");
			break;
		case R.id.reviews_tag_lay:
			bundle = new Bundle();
			bundle.putSerializable("DATA", productDetailData);
			bundle.putInt("SelectedTab", 1); // 0 for keyfeature &
												// specification & 1 for
												// reviews
			bundle.putString("ImgUrl", proructImages.get(0));
			gotoActivity(ProductSpecificationsPagerActivity.class, bundle);
			break;

		// The wishlist icon toggles the product's wishlist state; see performWishlistOpration.
		case R.id.productwishlist_img:
			performWishlistOpration();
			change= !change;
			break;

		}

	}

	/**
	 * Logged-in users are served by the server, and the icon changes only in the callbacks.
	 * Logged-out users are served by the local table, and the icon changes at once. Which way the
	 * toggle goes is read from productDetailData.isInWishlist.
	 */
	private void performWishlistOpration() {

		if (Utils.isUserLoggedIn(getActivity())) {
			// checking whether product is in wishlist or not from productDetails
			if (productDetailData.isInWishlist()) {
				// Any earlier removal request is cancelled before a new one starts, so only the
				// latest request is held.
				if (removeFromWishlist_Client != null) {
					removeFromWishlist_Client.cancelService();
				}

				removeFromWishlist_Client = TmService
						.removeFromWishlistListingService(getActivity(),
								progressBar, removeFromWishlist_callback, productDetailData.getProductId()	+ "");

			} else {

				if (addToWishlist_Client != null)
					addToWishlist_Client.cancelService();
				ArrayList<String> ids = new ArrayList<String>();
				ids.add(productDetailData.getProductId() + "");

				ArrayList<WishlistAddData> dataList = new ArrayList<WishlistAddData>();
				String productId = productDetailData.getProductId() + "",
						simpleProductId = "", optionId = "", configAttributeId = "";

				// A configurable product is wishlisted with its first variant's ids, not the
				// currently selected size; this branch assumes the variant list is non-empty.
				if (isConfigurable) {
					simpleProductId = productDetailData
							.getConfigurableProducts().get(0)
							.getSimpleProductId();
					optionId = productDetailData.getConfigurableProducts()
							.get(0).getOptionId();
					configAttributeId = productDetailData
							.getConfigurableProducts().get(0)
							.getConfigAttributeId();

				}

				dataList.add(new WishlistAddData(productId, simpleProductId,
						optionId, configAttributeId, isConfigurable));

				addToWishlist_Client = TmHelper.addToWishlistNew(getActivity(), progressBar, addToWishlist_callback, dataList);

			}
		} else {

			// A logged-out removal deletes the local row by product id and updates the icon, tag
			// and flag immediately, with no server call.
			if (productDetailData.isInWishlist()) {
				Log.i("isInWishlist", "true");
				TMDbHelper.deleteWishlistItemById(getActivity(), productDetailData.getProductId() + "");
				Toast.makeText(getActivity(), getActivity().getString(R.string.remove_wishlist_msg), Toast.LENGTH_LONG).show();
				wishlist_img.setImageResource(R.mipmap.wishlist1);
				wishlist_img.setTag(false);
				productDetailData.setInWishlist(false);

			} else {

				MyWishlistData myWishlistData = new MyWishlistData();
				String simpleProductId = "";
				String optionId = "", configAttributeId = "";
				// Here the variant ids are read only when a non-empty variant list exists;
				// otherwise they stay empty.
				if (isConfigurable && productDetailData.getConfigurableProducts() != null
						&& productDetailData.getConfigurableProducts().size() > 0) {
					simpleProductId = productDetailData.getConfigurableProducts().get(0).getSimpleProductId();
					optionId = productDetailData.getConfigurableProducts().get(0).getOptionId();
					configAttributeId = productDetailData.getConfigurableProducts().get(0).getConfigAttributeId();

				}

				// The local row copies the shown name, prices, points, stock state and variant
				// ids, plus the first image URL, which product_callback guarantees exists.
				TMDbHelper.insertWishlistItem(myWishlistData.new WishlistData(
								productDetailData.getProductId() + "",
								productDetailData.getProductName(),
								"1",
								productDetailData.getPrice(),
								proructImages.get(0), productDetailData
										.getEarnPoint() + "", productDetailData
										.getSpecialPrice(), productDetailData
										.getFinalPrice(), "",
								productDetailData.isOutOfStock(), isConfigurable, simpleProductId,
								optionId, configAttributeId), getActivity());

				Toast.makeText(getActivity(), getActivity().getString(R.string.add_wishlist_msg), Toast.LENGTH_LONG).show();
				wishlist_img.setImageResource(R.mipmap.wishlist);
				wishlist_img.setTag(true);
				productDetailData.setInWishlist(true);
			}
		}
	}

	/**
	 * Both buttons are disabled first, so repeated taps cannot send duplicate requests. A callback
	 * or the already-in-cart path below turns them back on. For configurable products the selected
	 * variant is read, and onClick only calls this once a position is selected.
	 */
	private void addToCart(boolean isBuyNow) {
		
        buyNowBtn.setClickable(false);
        buyNowBtn.setEnabled(false);
        addToCartBtn.setClickable(false);
        addToCartBtn.setEnabled(false);

        String simpleProductId = "", optionId = "", configAttributeId = "";

        if (isConfigurable) {
            simpleProductId = productDetailData.getConfigurableProducts()
                    .get(productDetailData.getSelectedPosition())
                    .getSimpleProductId();
            optionId = productDetailData.getConfigurableProducts()
                    .get(productDetailData.getSelectedPosition()).getOptionId();
            configAttributeId = productDetailData.getConfigurableProducts()
                    .get(productDetailData.getSelectedPosition()).getConfigAttributeId();

        }

        CartApplication.isInCartAdd(productDetailData.getProductId(),
                simpleProductId, optionId, configAttributeId, isConfigurable);
        // If the item is already in the cart, only a toast is shown. Only configurable products
        // get their buttons back, so the user can pick another size; simple products stay
        // disabled.
        if (CartApplication.isInCartAdd(productDetailData.getProductId(),
                simpleProductId, optionId, configAttributeId, isConfigurable)) {
            Toast.makeText(getActivity(), R.string.already_cart_msg,
                    Toast.LENGTH_SHORT).show();

            if (isConfigurable) {
                buyNowBtn.setClickable(true);
                buyNowBtn.setEnabled(true);
                addToCartBtn.setClickable(true);
                addToCartBtn.setEnabled(true);

            }
        } else {
            // The cart entry is built now but reaches the app cart only after server success, in
            // parseAddorBuyResponse.
            bean = new ProCartBean(productDetailData);
            if (addToCart_client != null) {
                addToCart_client.cancelService();
            }

            // Buy-now and add-to-cart send the same request with quantity "1"; only the callback
            // differs.
            if (isBuyNow) {
                addToCart_client = TmService.addToCart(getActivity(),
                        progressBar, buyNowcallback, productDetailData, "1");
            } else {
                addToCart_client = TmService.addToCart(getActivity(),
                        progressBar, addToCartcallback, productDetailData, "1");

            }
        }
	}

	/**
	 * The pending cart entry, shared between addToCart and parseAddorBuyResponse.
	 */
	private ProCartBean bean;

	/**
	 * On success it adds the entry to the local cart and resets the button row; on failure it
	 * re-enables the buttons. The server's result text is shown either way. Configurable products
	 * always get their buttons re-enabled at the end, so another size can be added.
	 */
	private ServiceClient.ServiceCallBack addToCartcallback = new ServiceClient.ServiceCallBack() {
		
		@Override
		public void performThisWhenServiceEnds(String status, Object result) {

			if (status.equalsIgnoreCase("true")) {

				parseAddorBuyResponse(false);

				// When a size is selected, the button row follows whether that exact variant is
				// now in the cart.
				if (productDetailData.getSelectedPosition() > -1) {
					String simpleProductId = productDetailData
							.getConfigurableProducts()
							.get(productDetailData.getSelectedPosition())
							.getSimpleProductId();
					String optionId = productDetailData
							.getConfigurableProducts()
							.get(productDetailData.getSelectedPosition())
							.getOptionId();
					String configAttributeId = productDetailData
							.getConfigurableProducts()
							.get(productDetailData.getSelectedPosition())
							.getConfigAttributeId();

					if (!CartApplication.isInCartAdd(
							productDetailData.getProductId(), simpleProductId,
							optionId, configAttributeId, isConfigurable))
						setbuttonVisibilty(true);
					else
						setbuttonVisibilty(false);
				}
			} else {

				buyNowBtn.setClickable(true);
				buyNowBtn.setEnabled(true);
				addToCartBtn.setClickable(true);
				addToCartBtn.setEnabled(true);

			}

			Toast.makeText(getActivity(), result + "", Toast.LENGTH_LONG).show();
			if (isConfigurable) {
				buyNowBtn.setClickable(true);
				buyNowBtn.setEnabled(true);
				addToCartBtn.setClickable(true);
				addToCartBtn.setEnabled(true);
			}

		}
	};

	/**
	 * The result toast comes first. On success the item is added locally, the cart opens and the
	 * host activity finishes; on failure both buttons are re-enabled.
	 */
	private ServiceClient.ServiceCallBack buyNowcallback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String status, Object result) {
			Toast.makeText(getActivity(), result + "", Toast.LENGTH_LONG).show();

			if (status.equalsIgnoreCase("true")) {
				parseAddorBuyResponse(true);
				gotoActivity(CartActivity.class, null);
				getActivity().finish();
			} else {
				buyNowBtn.setClickable(true);
				buyNowBtn.setEnabled(true);
				addToCartBtn.setClickable(true);
				addToCartBtn.setEnabled(true);

			}

		}
	};

	@Override
	public void onViewPagerClick(int position, View view) {

		// Opens the image viewer on the full list, starting at the tapped page.
		TmHelper.dispatchImageViewPagerIntent(getActivity(), proructImages, position);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// cancel all the services if running
		if (serviceClient != null) {
			serviceClient.cancelService();
		}

		if (addToWishlist_Client != null) {
			addToWishlist_Client.cancelService();
		}

		if (removeFromWishlist_Client != null) {
			removeFromWishlist_Client.cancelService();
		}
		
		if (addToCart_client != null) {
			addToCart_client.cancelService();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Pending add-to-cart or buy-now request; addToCart cancels the previous one before starting
	 * another.
	 */
	private ServiceClient addToCart_client;

	/**
	 * The first image is copied onto the entry when one exists. Invalidating the options menu
	 * makes the activity rebuild it after the cart changes. For simple products, add passes false,
	 * which shows go-to-cart, and buy-now passes true, which restores add and buy.
	 */
	private void parseAddorBuyResponse(boolean isBuyNow) {

		if (proructImages != null && proructImages.size() > 0)
			bean.setImageurl(proructImages.get(0));
		CartApplication.getCart().addToCart(bean);
		getActivity().invalidateOptionsMenu();
		if (!isConfigurable)
			setbuttonVisibilty(isBuyNow);

	}

	/**
	 * true shows add-to-cart and buy-now, and false shows only go-to-cart; the two states are
	 * exclusive.
	 */
	private void setbuttonVisibilty(boolean isBuyNow) {
		if (isBuyNow) {
			addToCartBtn.setVisibility(View.VISIBLE);
			buyNowBtn.setVisibility(View.VISIBLE);
			gotoToCartBtn.setVisibility(View.GONE);
		} else {
			addToCartBtn.setVisibility(View.GONE);
			buyNowBtn.setVisibility(View.GONE);
			gotoToCartBtn.setVisibility(View.VISIBLE);
		}
	}



	private void showCase() {

		// build the showcase sequence; the colour tip is added only when its row is visible
		ShowcaseConfig config = new ShowcaseConfig();

		sequence = new MaterialShowcaseSequence(getActivity(), "DETAIL_SHOWCASE_ID");

		sequence.setConfig(config);

		// With the colour row hidden the sequence has no items.
		if (colorLay.getVisibility() == View.VISIBLE) {
			sequence.addSequenceItem(showColorShowcase());
		}
	}

	/**
	 * Each call builds a new view aimed at the related-products grid inside a 150 by 200
	 * rectangle. It carries its own single-use id, separate from the sequence's id, so it can be
	 * offered on its own after the sequence.
	 */
	private MaterialShowcaseView showColorShowcase() {

		colorShowCase = new MaterialShowcaseView.Builder(getActivity())
				.setTarget(relatedProductGridView)
				.setShape(new RectangleShape(150, 200))
				.setDismissText(getString(R.string.gotit))
				.setContentText(getString(R.string.showcase_detail_color))
				.singleUse("DETAIL_COLOR_SHOWCASE");

		return colorShowCase.build();
	}
	
	/**
	 * true after an odd number of wishlist taps since the fragment was created.
	 */
	public boolean isChange() {
		return change;
	}

	@Override
	public int inflateView() {
		return R.layout.fragment_product_detail;
	}

}
