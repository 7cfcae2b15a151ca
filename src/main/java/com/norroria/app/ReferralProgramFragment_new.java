/*
 * Shows the newer referral screen. customOnCreateView binds the views and requests data through
 * TmService.getReferralDataService_new. The callback stores the ReferralProgramData_new, fills
 * texts and images via setData, and reveals the root layout. Only two views take clicks, the
 * Zippie link row and the join button, and both open the same Zippie URL, which is read from the
 * stored data and so relies on the callback having run.
 */
package com.norroria.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.norroria.Data.ReferralProgramData_new;
import com.norroria.R;
import com.norroria.TMApplication;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

public class ReferralProgramFragment_new extends BaseFragment implements View.OnClickListener{

    private Context context;
    private RelativeLayout root_layout;
    ServiceClient login_client;
    private TextView textview1;
    private TextView wallet_amount_txt;
    private TextView wallet_info_txt;
    private com.android.volley.toolbox.NetworkImageView top_image;
    private com.android.volley.toolbox.NetworkImageView tigmoo_icon;
    private com.android.volley.toolbox.NetworkImageView zippie_link_image;
    /**
     * Set only by referral_callback after a successful response; setData and gotoZippie read it.
     */
    private ReferralProgramData_new referralProgramData;
    ProgressBar progress;
    private LinearLayout zippie_link_layout;
    private TextView zippie_link_txt;

    private final ImageLoader imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();

    private TextView gift_card_txt1, gift_card_txt2,gift_card_txt3, gift_card_tc_txt, joint_btn;

    public static ReferralProgramFragment_new newInstance() {
        Bundle args = new Bundle();
        ReferralProgramFragment_new fragment = new ReferralProgramFragment_new();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Success means a status equal to "true", ignoring case; the object is then cast to
     * ReferralProgramData_new, shown, and the root layout is made visible. Other statuses change
     * nothing on screen.
     */
    ServiceClient.ServiceCallBack referral_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String status, Object object) {
            if(status.equalsIgnoreCase("true")){
                referralProgramData = (ReferralProgramData_new) object;
                setData();
                root_layout.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public int inflateView() {
        return R.layout.fragment_referral_program_new;
    }

    /**
     * Views are bound before getDataService because the callback writes into them. Afterwards only
     * the Zippie row and the join button get this fragment as their click listener.
     */
    @Override
    public void customOnCreateView(View view, LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        progress = (ProgressBar) view.findViewById(R.id.progressBar);
        root_layout = (RelativeLayout) view.findViewById(R.id.root_layout);
        top_image = (com.android.volley.toolbox.NetworkImageView) view.findViewById(R.id.top_image);
        tigmoo_icon = (com.android.volley.toolbox.NetworkImageView) view.findViewById(R.id.tigmoo_icon);
        zippie_link_image = (com.android.volley.toolbox.NetworkImageView) view.findViewById(R.id.zippie_link_image);
        zippie_link_txt =(TextView) view.findViewById(R.id.zippie_link_txt);
        textview1 = (TextView) view.findViewById(R.id.textview1);
        wallet_amount_txt = (TextView) view.findViewById(R.id.wallet_amount_txt);
        wallet_info_txt = (TextView) view.findViewById(R.id.wallet_info_txt);
        zippie_link_layout = (LinearLayout) view.findViewById(R.id.zippie_link_layout);
        joint_btn = (TextView) view.findViewById(R.id.joint_btn);
        gift_card_txt1 =(TextView) view.findViewById(R.id.gift_card_txt1);
        gift_card_txt2 =(TextView) view.findViewById(R.id.gift_card_txt2);
        gift_card_txt3 =(TextView) view.findViewById(R.id.gift_card_txt3);
        gift_card_tc_txt =(TextView) view.findViewById(R.id.gift_card_tc_txt);

        getDataService();

        zippie_link_layout.setOnClickListener(this);
        joint_btn.setOnClickListener(this);

    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    /**
     * Cancels a pending request before replacing login_client, so only the latest request stays
     * held.
     */
    private void getDataService() {
        if (login_client != null) {
            login_client.cancelService();
        }
        login_client = TmService.getReferralDataService_new(context, progress, referral_callback);
    }

    /**
     * content3 goes through Html.fromHtml so its markup is rendered, while the other contents are
     * set as plain text. The terms line is fixed text rather than server data. The three images
     * load through the shared Volley loader.
     */
    private void setData(){
        textview1.setText(referralProgramData.getContent1());
        gift_card_txt1.setText(referralProgramData.getContent2());
        gift_card_txt2.setText(Html.fromHtml(referralProgramData.getContent3()));
        gift_card_txt3.setText(referralProgramData.getContent4());
        gift_card_tc_txt.setText("T&C apply");
        wallet_amount_txt.setText(referralProgramData.getContent6());
        wallet_info_txt.setText(referralProgramData.getContent7());
        joint_btn.setText(referralProgramData.getButton());
        zippie_link_txt.setText(referralProgramData.getContent5());
        // photo
        TMApplication.serviceManager().loadImage(top_image,imgLoader1 ,referralProgramData.getTopimage());
        TMApplication.serviceManager().loadImage(tigmoo_icon,imgLoader1 ,referralProgramData.getBottomimage1());
        TMApplication.serviceManager().loadImage(zippie_link_image,imgLoader1 ,referralProgramData.getBottomimage2());

    }

    @Override
    public void onClick(View v) {
        // Both cases call gotoZippie, so tapping the row and tapping the button behave the same.
        switch (v.getId()) {
            case R.id.zippie_link_layout:
                gotoZippie();
                break;
            case R.id.joint_btn:
                gotoZippie();
                break;
        }
    }

    /**
     * Uses TmHelper.isValidString to decide whether the URL from the response can be opened with
     * ACTION_VIEW; if it cannot, a toast says it was not found and nothing is launched.
     */
    private void gotoZippie(){
        String gippiurl = referralProgramData.getGippiurl();
        if(TmHelper.isValidString(gippiurl))
        {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(gippiurl));
            startActivity(i);
        }
        else
        {
            Toast.makeText(context, "Zippie url not found", Toast.LENGTH_SHORT).show();
        }
    }
}
