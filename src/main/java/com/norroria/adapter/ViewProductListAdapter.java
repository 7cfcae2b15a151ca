/*
 * Binds a list of ProductData to product rows that show an image, name, prices, earn points,
 * rating, offer badge and a heart for wishlist state. getView reuses rows through a ViewHolder and
 * stores each row's position on the heart image's tag, and both the row click and the heart click
 * read that position back. For a logged-in user, a heart tap sends an add or remove request
 * through a ServiceClient, and the item's flag changes only when the callback reports "true". For
 * other users the change goes straight into the local wishlist table and the cached id list is
 * reloaded. The item's flag and notifyDataSetChanged together drive how the heart is redrawn.
 */
package com.norroria.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.MyWishlistData;
import com.norroria.Data.ProductData;
import com.norroria.Data.WishlistAddData;
import com.norroria.R;
import com.norroria.TMApplication;
import com.norroria.constant.Utils;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;
import com.norroria.sql.TMDbHelper;

import java.util.ArrayList;
import java.util.List;

public class ViewProductListAdapter extends BaseAdapter implements OnClickListener
{

	Context context;
	LayoutInflater inflater; 
	List<ProductData>ad_list;
	ImageLoader imgLoader;
	private final com.android.volley.toolbox.ImageLoader volleyImageLoader;
	/**
	 * Product ids read from the local wishlist table in the constructor and re-read after each
	 * local add or delete; used only to mark items for users who are not logged in.
	 */
	private ArrayList<Integer> productIdList;
	/**
	 * Position of the last tapped heart; onClick overwrites it on every tap.
	 */
	private int wishlistpos;
	/**
	 * Latest add request; it is cancelled before a new add starts, so only the most recent add
	 * stays active.
	 */
	private  ServiceClient addToWishlist_Client;
	private ServiceClient removeFromWishlist_Client;
	/**
	 * Items captured when a request starts; the callbacks update these instead of reading
	 * wishlistpos, which a later tap may have moved.
	 */
	private ProductData addPendingItem;
	private ProductData removePendingItem;
	private ProgressBar progressBar;
	/**
	 * Per-instance listener for taps on list rows.
	 */
	private OnItemClickListener mItemClickListener;

	public ViewProductListAdapter(Context cx, List<ProductData> ad_list, ProgressBar progressBar)
	{

		this.context = cx;
		// The caller's list is kept by reference, so setInWishlist changes made here are visible
		// through getProductList and to the caller.
		this.ad_list = ad_list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imgLoader = ImageLoader.getInstance();
		volleyImageLoader = TMApplication.serviceManager().getVolleyImageLoader();
		productIdList=TMDbHelper.getProductIdListFromWishlist(context);
		this.progressBar=progressBar;
	}

	@Override
	public int getCount() 
	{
		return ad_list.size();
	}

	@Override
	public Object getItem(int arg0) 
	{
		// Returns the position itself rather than the ProductData; callers need getProductList to
		// reach the item.
		return arg0;
	}

	@Override
	public long getItemId(int pos)
	{
		return pos;
	}

	@Override
	public View getView(final int pos, View row, ViewGroup parent) 
	{
		ViewHolder holder;
		final ProductData item = ad_list.get(pos);
		// Child views are looked up and the row listener is attached only when no recycled row is
		// passed in.
		if (row == null) {
			row = inflater.inflate(R.layout.view_product_list_item, null);

			holder = new ViewHolder();

			holder.imgview = (NetworkImageView) row.findViewById(R.id.adlistitem_img);
			holder.title = (TextView) row.findViewById(R.id.productlistitem_title);
			holder.finalPrice = (TextView) row.findViewById(R.id.productlistitem_finalprice);
			holder.price=(TextView)row.findViewById(R.id.productlistitem_price);
			holder.earnpoints=(TextView)row.findViewById(R.id.productlistitem_earnpoints);
			holder.ratingBar=(RatingBar)row.findViewById(R.id.rating_bar);
			holder.wishlist_img=(ImageView) row.findViewById(R.id.wishlist_img);
			holder.outOfStock=(TextView)row.findViewById(R.id.out_of_stock);
			holder.discount_txt1 = (TextView)row.findViewById(R.id.discount_txt1);
			holder.discount_img1 = (ImageView)row.findViewById(R.id.discount_img1);
			row.setTag(holder);
			// The listener is attached only when the row is first inflated; it reads the row's
			// current position from the heart's tag, which every getView sets.
			row.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (mItemClickListener != null)
					{
						mItemClickListener.onItemClick(view, (Integer) ((ViewHolder) view.getTag()).wishlist_img.getTag());
					}
				}
			});
		}
		else
		{
			holder = (ViewHolder) row.getTag();
		}
		
		// Both branches set visibility because a recycled row still carries the previous item's
		// state.
		if(item.isOutOfStock())
		{
			holder.outOfStock.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.outOfStock.setVisibility(View.GONE);
		}

		TMApplication.serviceManager().loadImage(holder.imgview,
				volleyImageLoader, item.getImg_url());
		holder.title.setText(item.getProductName());
		holder.finalPrice.setText(item.getFinalPrice());
		// The struck-through original price shows only when the two price strings differ ignoring
		// case, e.g. final "90" and price "100" shows "100" struck out.
		if(!item.getFinalPrice().equalsIgnoreCase(item.getPrice()))
		{
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(item.getPrice());
			holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		else
		{
			holder.price.setVisibility(View.GONE);	
		}
		holder.earnpoints.setText("Earn "+ item.getEarnPoints()+" Points");
		// A rating of "0" hides the bar; any other value is read as a percentage, e.g. "80" gives
		// 5*80/100 = 4.0 stars, and a non-numeric string makes parseFloat throw
		// NumberFormatException.
		if(item.getRating().equalsIgnoreCase("0"))
		{
			holder.ratingBar.setVisibility(View.GONE);
		}
		else
		{
			holder.ratingBar.setVisibility(View.VISIBLE);
			float fl=(5*Float.parseFloat(item.getRating()))/100;
			holder.ratingBar.setRating(fl);
		}

        // The badge hides when the trimmed offer is empty, so an offer of "  " also hides it.
        if(item.getOffer().trim().equals("") && item.getOffer().trim().length()<1){
            holder.discount_img1.setVisibility(View.GONE);
            holder.discount_txt1.setVisibility(View.GONE);
        }else{
            holder.discount_img1.setVisibility(View.VISIBLE);
            holder.discount_txt1.setVisibility(View.VISIBLE);
            holder.discount_txt1.setText(item.getOffer());

        }

		// Re-set on every bind so a recycled row reports its current position to both click
		// listeners.
		holder.wishlist_img.setTag(pos);
		// For users who are not logged in, the local table can only set the flag to true here;
		// clearing it happens in onClick.
		if(!Utils.isUserLoggedIn(context))
		{
			if(productIdList.contains(item.getProductId()))
			{
				item.setInWishlist(true);
				ad_list.get(pos).setInWishlist(true);
			}
		}
		if (item.isInWishlist())
		{
			holder.wishlist_img.setImageResource(R.mipmap.wishlist);
		}
		else
		{
			holder.wishlist_img.setImageResource(R.mipmap.wishlist1);
		}
		// Heart taps go to this adapter's onClick, not to mItemClickListener.
		holder.wishlist_img.setOnClickListener(this);
		return row;
	}

	/**
	 * Holds a row's child views so findViewById runs only at inflation.
	 */
	public class ViewHolder
	{
		NetworkImageView imgview;
		TextView title, finalPrice, price, earnpoints,outOfStock,discount_txt1;
		RatingBar ratingBar;
		ImageView wishlist_img,discount_img1;
	}

	public List<ProductData> getProductList()
	{
		return ad_list;
	}

	@Override
	public void onClick(View view)
	{
		// The tapped position is kept in a field; the item of each pending request is kept
		// separately for the service callbacks below.
		wishlistpos = (Integer) view.getTag();
		// Logged-in users go through the server; the heart changes only when the matching callback
		// reports success.
		if(Utils.isUserLoggedIn(context))
		{
			if (ad_list.get(wishlistpos).isInWishlist())
			{
				// Any earlier remove request is cancelled before a new one replaces it.
				if (removeFromWishlist_Client != null)
				{
					removeFromWishlist_Client.cancelService();
				}
				removePendingItem = ad_list.get(wishlistpos);
				removeFromWishlist_Client = TmService.removeFromWishlistListingService(context, progressBar,removeFromWishlist_callback, ad_list.get(wishlistpos).getProductId() + "");
			}
			else
			{
				if (addToWishlist_Client != null)
				{
					addToWishlist_Client.cancelService();
				}

				ArrayList<String>productIDList=new ArrayList<String>();
				productIDList.add(ad_list.get(wishlistpos).getProductId() + "");


				//now product id is selected so pass this id on Add product to wishlist service
				ArrayList<WishlistAddData> addData = new ArrayList<>();
				WishlistAddData data;
				data = new WishlistAddData(ad_list.get(wishlistpos).getProductId() + "",
						ad_list.get(wishlistpos).isconfigurable()? ad_list.get(wishlistpos)
								.getConfigurableProductList().get(0).getSimpleProductId():"",

						ad_list.get(wishlistpos).isconfigurable()? ad_list.get(wishlistpos)
								.getConfigurableProductList().get(0).getOptionId():"",

						ad_list.get(wishlistpos).isconfigurable()? ad_list.get(wishlistpos)
								.getConfigurableProductList().get(0).getConfigAttributeId():""

						, ad_list.get(wishlistpos).isconfigurable());
				addData.add(data);



				addPendingItem = ad_list.get(wishlistpos);
				// No flag change or redraw happens here; addToWishlist_callback does both once the
				// result arrives.
				addToWishlist_Client=TmHelper.addToWishlistNew(context,progressBar,addToWishlist_callback, addData);

			}
		}
		else
		{
			// Without login the local table changes at once, a toast confirms it, and the cached
			// id list is reloaded before the redraw.
			if (ad_list.get(wishlistpos).isInWishlist())
			{
				Log.i("isInWishlist","true");
				TMDbHelper.deleteWishlistItemById(context, ad_list.get(wishlistpos).getProductId()+"");
				Toast.makeText(context,context.getString(R.string.remove_wishlist_msg), Toast.LENGTH_LONG).show();
				ad_list.get(wishlistpos).setInWishlist(false);
				Log.i("isInWishlist",ad_list.get(wishlistpos).isInWishlist()+""+"");
				productIdList=TMDbHelper.getProductIdListFromWishlist(context);
				notifyDataSetChanged();
			}
			else
			{
				boolean isconfigurable=false;
				String simple="";

				String opt="";

				String attrib ="";
				ProductData obj=ad_list.get(wishlistpos);
				// The first configurable entry is used only when the list is non-null and
				// non-empty; otherwise the empty strings and false are stored.
				if(obj.isconfigurable()&&obj.getConfigurableProductList()!=null&&obj.getConfigurableProductList().size()>0)
				{
					isconfigurable=obj.isconfigurable();
					simple=obj.getConfigurableProductList().get(0).getSimpleProductId();
					opt=obj.getConfigurableProductList().get(0).getOptionId();
					attrib=obj.getConfigurableProductList().get(0).getConfigAttributeId();
				}
				MyWishlistData myWishlistData=new MyWishlistData();
				TMDbHelper.insertWishlistItem(myWishlistData.new WishlistData(obj.getProductId()+"",obj.getProductName(),"1",obj.getPrice(),
						obj.getImg_url(),obj.getEarnPoints()+"",obj.getSpecialPrice(),obj.getFinalPrice(),"",obj.isOutOfStock(),isconfigurable,simple,opt,attrib),context);
						Toast.makeText(context,context.getString(R.string.add_wishlist_msg), Toast.LENGTH_LONG).show();
				ad_list.get(wishlistpos).setInWishlist(true);
				productIdList=TMDbHelper.getProductIdListFromWishlist(context);
				notifyDataSetChanged();


			}
		}
	}
	/**
	 * Only a result of "true", ignoring case, marks the pending item and redraws; any other result
	 * leaves the heart unchanged.
	 */
	ServiceClient.ServiceCallBack addToWishlist_callback=new ServiceClient.ServiceCallBack()
	{
		@Override
		public void performThisWhenServiceEnds(String arg0, Object arg1)
		{
			if(arg0.equalsIgnoreCase("true")) 
			{
				addPendingItem.setInWishlist(true); 
				notifyDataSetChanged();
			}
		}
	};
	/**
	 * Mirrors the add callback; a result of "true" clears the flag on the item captured when the
	 * remove request began.
	 */
	ServiceClient.ServiceCallBack removeFromWishlist_callback=new ServiceClient.ServiceCallBack()
	{
		@Override
		public void performThisWhenServiceEnds(String arg0, Object arg1)
		{
			if(arg0.equalsIgnoreCase("true")) 
			{
				removePendingItem.setInWishlist(false); 
				notifyDataSetChanged();
			}
		}
	};

	/**
	 * Only one listener is kept; a later call replaces it, and null turns row clicks off.
	 */
	public void setOnItemClickListener(OnItemClickListener listener )
	{
		this.mItemClickListener = listener ;
	}

}
