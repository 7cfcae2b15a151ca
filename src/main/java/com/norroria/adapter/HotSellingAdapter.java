/*
 * Binds a list of HotSellingData items to product rows in an AdapterView. Each row shows an image,
 * name, final and list price, earn-points text, stock and offer labels, and a star rating. getView
 * inflates a row only when no recycled view is passed in, and keeps its child views in a
 * ViewHolder stored as the row's tag. It rewrites every field on each call, so a recycled row
 * never shows the values of its previous position. Row clicks go to the listener set through
 * setOnItemClickListener, along with the position last bound to that row.
 */
package com.norroria.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.HotSellingData;
import com.norroria.R;

import java.util.List;

public class HotSellingAdapter extends BaseAdapter
{ 
    /**
     * Each adapter keeps its own listener.
     */
    private OnItemClickListener mItemClickListener;
    Context context;
    /**
     * The list is held as passed in, not copied, and getAd_list returns this same reference.
     */
    List<HotSellingData> ad_list;
    
    LayoutInflater inflater;
    ImageLoader imgLoader;
    
    public HotSellingAdapter(Context context, List<HotSellingData> ad_list) 
    {   
         this.context=context;
         this.ad_list=ad_list;
         inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         imgLoader = ImageLoader.getInstance();
    }
    

    @Override
    public int getCount() {
        return ad_list.size();
    }
 
    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the HotSellingData; the item is reached through
        // getAd_list().get(i).
        return i;
    }
 
    @Override
    public long getItemId(int i) {
        return i;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) 
    {   
        final ViewHolder holder;
        
        HotSellingData data = ad_list.get(position);
        
        if(convertView ==null)
        {
        	convertView=inflater.inflate(R.layout.hotselling_product_list_item, null);
        	holder=new ViewHolder();
        	
        	holder.imgview=(ImageView) convertView.findViewById(R.id.hotsellingitem_img);
			holder.title=(TextView) convertView.findViewById(R.id.hotsellingitem_title);
			holder.finalPrice = (TextView)convertView.findViewById(R.id.hotselling_finalprice);
			holder.price=(TextView) convertView.findViewById(R.id.hotselling_price);
			holder.earnpoints=(TextView) convertView.findViewById(R.id.hotselling_earnpoints);
			holder.outOfStock = (TextView)convertView.findViewById(R.id.out_of_stock);
			holder.discount_txt1 = (TextView)convertView.findViewById(R.id.discount_txt1);
			holder.discount_img1 = (ImageView)convertView.findViewById(R.id.discount_img1);
			holder.ratingBar=(RatingBar)convertView.findViewById(R.id.rating_bar);
			
			convertView.setTag(holder);
			// The listener is attached only when the row is first inflated; it reads the row's
			// current position from the title's tag, set on every bind.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mItemClickListener != null ) {
						mItemClickListener.onItemClick(v, (Integer) ((ViewHolder) v.getTag()).title.getTag());
					}
				}
			});
        } 
        else {
        	holder=(ViewHolder) convertView.getTag();
        }
		
		imgLoader.displayImage( data.getImage_url(),holder.imgview);	
		holder.title.setText(data.getProductName());
		holder.title.setTag(position);
		holder.finalPrice.setText(data.getFinalPrice());
		
		// The list price is shown struck through only when it differs from the final price,
		// compared ignoring case; when both strings match it is set to GONE so it takes no space
		// in the row.
		if (!data.getFinalPrice().equalsIgnoreCase(data.getPrice())) {
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(data.getPrice());
			// The strike-through flag is OR-ed into the existing paint flags, so any flags already
			// set stay on.
			holder.price.setPaintFlags(holder.price.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			holder.price.setVisibility(View.GONE);

		}
		
		holder.earnpoints.setText("Earn " + data.getEarnPoints() + " Points");
		
		if (data.isOutOfStock()) {
			holder.outOfStock.setVisibility(View.VISIBLE);
		} else {
			holder.outOfStock.setVisibility(View.GONE);
		}
		
		// An offer that is empty or only whitespace hides both the discount badge image and its
		// text; any other value shows both, with the offer text untrimmed.
		if (data.getOffer().trim().equals("") && data.getOffer().trim().length() < 1) {
				
			holder.discount_img1.setVisibility(View.GONE);
			holder.discount_txt1.setVisibility(View.GONE);
		} else {
				
			holder.discount_img1.setVisibility(View.VISIBLE);
			holder.discount_txt1.setVisibility(View.VISIBLE);
			holder.discount_txt1.setText(data.getOffer());
		}
		
		// Only the exact string "0" hides the bar, so "0.0" still shows an empty bar. Other values
		// are read as a percentage and scaled to five stars in float arithmetic: "80" gives 80 * 5
		// / 100 = 4.0 and "50" gives 2.5. A non-numeric string makes parseFloat throw
		// NumberFormatException.
		if(data.getRating().equalsIgnoreCase("0"))
		{
			holder.ratingBar.setVisibility(View.GONE);
		}
		else
		{
			holder.ratingBar.setVisibility(View.VISIBLE);
			float rating = Float.parseFloat(data.getRating())* 5 /100;
	        holder.ratingBar.setRating(rating);
			
		}
		
        
        return convertView;
    }  
    
    /**
     * Caches a row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    public class  ViewHolder
    {
    	ImageView imgview;
		TextView title,finalPrice,price,earnpoints,outOfStock,discount_txt1;
		ImageView discount_img1;
		RatingBar ratingBar;
    }
    
    public List<HotSellingData> getAd_list() {
		return ad_list;
	}


	/**
	 * Replaces any earlier listener; with null, row clicks are ignored.
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
	    this.mItemClickListener = onItemClickListener;
	}
}
