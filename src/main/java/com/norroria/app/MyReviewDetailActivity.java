/*
 * Shows one submitted product review. customOnCreate reads the ReviewDetailData stored under the
 * DATA key of the launching intent's bundle and binds the views. setData then fills the image,
 * title, four rating bars, review count, date line, subject and text. Each rating arrives as a
 * string and is multiplied by 5 and divided by 100 before being shown as stars, and a value of
 * exactly 0 hides its bar.
 */
package com.norroria.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.ProductReviewsData;
import com.norroria.R;
import com.norroria.helper.TmHelper;

public class MyReviewDetailActivity  extends BaseActivity {

    private ProductReviewsData.ReviewDetailData reviewDetailData;

    private ImageView productImage;

    private TextView productTitle;

    private RatingBar ratingBar,qualityRating,priceRating,valueRating;

    private TextView reviewCount,reviewDate,reviewSubject,reviewDetail;

    private ProgressBar progressBar;

    private ImageLoader imageLoader;

    @Override
    int customSetContentView() {
        return R.layout.fragment_review_detail;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {

        Bundle bundle = getBundleFromIntent(this);

        if(bundle!=null){
            // The entry is cast directly, and setData reads it without a null check, so the bundle
            // must carry a ReviewDetailData under DATA.
            reviewDetailData = (ProductReviewsData.ReviewDetailData) bundle.getSerializable("DATA");

        }
        imageLoader = ImageLoader.getInstance();

        // initView must run before setData, which writes into the views it binds.
        initView();

        setData();
    }

    private void initView(){

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        productImage = (ImageView)findViewById(R.id.product_img);
        ratingBar = (RatingBar)findViewById(R.id.rating_bar);
        qualityRating = (RatingBar)findViewById(R.id.quality_bar);
        priceRating = (RatingBar)findViewById(R.id.price_bar);
        valueRating = (RatingBar)findViewById(R.id.value_bar);
        reviewCount = (TextView) findViewById(R.id.review_count);
        productTitle = (TextView) findViewById(R.id.product_title);
        reviewDate = (TextView) findViewById(R.id.review_date);
        reviewDetail = (TextView) findViewById(R.id.review_detail);
        reviewSubject = (TextView) findViewById(R.id.review_subject);


    }

    private void setData(){

        // The image string is handed to the shared Universal Image Loader instance, which loads it
        // into productImage.
        imageLoader.displayImage(reviewDetailData.getImage(), productImage);

        // Only the exact string 0 hides the bar; any other value, such as 0.0, goes to
        // Float.parseFloat, which throws NumberFormatException for non-numeric text. Example: 80
        // becomes 80*5/100 = 4.0 stars.
        if(reviewDetailData.getFinalrating().equalsIgnoreCase("0")){
            ratingBar.setVisibility(View.GONE);
        }
        else {
            ratingBar.setVisibility(View.VISIBLE);
            float rating_j = Float.parseFloat(reviewDetailData.getFinalrating());
            float rating = ((rating_j*5)/100);
            Log.i("FinalRating", "" + rating);
            ratingBar.setRating(rating);
        }

        // The count is shown as given with a fixed suffix, e.g. 3 becomes 3 Review(s).
        reviewCount.setText(reviewDetailData.getReview_count()+" Review(s)");


        productTitle.setText(reviewDetailData.getName());



        // The quality bar is filled from getQuantity with the same 0 check and scaling, e.g. 60
        // gives 3.0 stars.
        if(reviewDetailData.getQuantity().equalsIgnoreCase("0")){
            qualityRating.setVisibility(View.GONE);
        }
        else {
            qualityRating.setVisibility(View.VISIBLE);
            float rating_j = Float.parseFloat(reviewDetailData.getQuantity());
            float rating = ((rating_j*5)/100);
            Log.i("QualityRating", "" + rating);
            qualityRating.setRating(rating);
        }


        // Same rule for the price bar: 100 shows 5.0 stars.
        if(reviewDetailData.getPrice().equalsIgnoreCase("0")){
            priceRating.setVisibility(View.GONE);
        }
        else {
            priceRating.setVisibility(View.VISIBLE);
            float rating_j = Float.parseFloat(reviewDetailData.getPrice());
            float rating = ((rating_j*5)/100);
            Log.i("PriceRating", "" + rating);
            priceRating.setRating(rating);
        }


        // Same rule for the value bar: 50 shows 2.5 stars.
        if(reviewDetailData.getValue().equalsIgnoreCase("0")){
            valueRating.setVisibility(View.GONE);
        }
        else {
            valueRating.setVisibility(View.VISIBLE);
            float rating_j = Float.parseFloat(reviewDetailData.getValue());
            float rating = ((rating_j*5)/100);
            Log.i("ValueRating", "" + rating);
            valueRating.setRating(rating);
        }


        // The raw date is formatted by TmHelper.getDateForOrderDetail and wrapped in the fixed
        // label text.
        String  date = "Your Review (submitted on " + TmHelper.getDateForOrderDetail(reviewDetailData.getDate()) + "):";


        reviewDate.setText(date);
        reviewSubject.setText(reviewDetailData.getTitle());
        reviewDetail.setText(reviewDetailData.getDetail());
    }
}
