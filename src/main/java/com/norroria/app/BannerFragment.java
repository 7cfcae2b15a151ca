/*
 * Shows one banner image and opens the banner's target when it is tapped. newInstance stores the
 * image URL, category id, product id and search URL in the fragment arguments, and onCreate reads
 * them back into fields. The click handler passes the product id, category id and search URL to
 * TmHelper.gotoBannerActivity. The image is loaded through the shared ImageLoader instance.
 */
package com.norroria.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.R;
import com.norroria.helper.TmHelper;

public class BannerFragment extends Fragment {
    /**
     * This key for the search URL is private, unlike the other keys, so only newInstance and
     * onCreate use it.
     */
    private static final String SEARCH_URL ="searchUrl" ;
    private String imageUrl;
    private String productId;
    private String brandName;
    private String categoryId;
    private String searchUrl;
    public static final String IMAGE_URL_KEY = "imageUrl";
    public static final String CATEGORY_ID_KEY = "categoryId";
    public static final String PRODUCT_ID_KEY = "productId";
    public static final String BRAND_NAME_KEY = "brandName";

    /**
     * Values go into the arguments Bundle rather than fields, so they survive the fragment being
     * recreated by the system.
     */
    public static final BannerFragment newInstance(String imageUrl, String categoryId, String productId, String searchUrl){
        BannerFragment bannerFragment = new BannerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_URL_KEY,imageUrl);
        bundle.putString(PRODUCT_ID_KEY,productId);
        bundle.putString(CATEGORY_ID_KEY,categoryId);
        bundle.putString(SEARCH_URL,searchUrl);
        bannerFragment.setArguments(bundle);
        return bannerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance; missing keys fall back to an empty string.
        imageUrl = bundle.getString(IMAGE_URL_KEY,"");
        productId = bundle.getString(PRODUCT_ID_KEY,"");
        categoryId = bundle.getString(CATEGORY_ID_KEY,"");
        searchUrl = bundle.getString(SEARCH_URL,"");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner,container,false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        ImageView bannerImageview = (ImageView) view.findViewById(R.id.bannerImage);
        bannerImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TmHelper.gotoBannerActivity(getActivity(),productId,categoryId,searchUrl);
            }
        });

        ImageLoader.getInstance().displayImage(imageUrl,bannerImageview);
    }
}
