/*
 * Shows the referral program screen. customOnCreateView binds the views and requests referral data
 * through TmService. The callback stores the returned ReferralProgramData, fills the text views
 * and network images through setData, and makes the root layout visible. onClick routes taps on
 * four views to their actions: a share intent sent to WhatsApp or Facebook (falling back to the
 * store listing or the website when the app is missing), copying the referral link to the
 * clipboard, and opening the Zippie URL. The copy and Zippie actions read referralProgramData, so
 * they depend on the callback having run first.
 */
package com.norroria.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.norroria.Data.ReferralProgramData;
import com.norroria.R;
import com.norroria.TMApplication;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

public class ReferralProgramFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Taken from getActivity() in customOnCreateView, and used for the service call, package
     * lookups, the clipboard and toasts.
     */
    private Context context;
    private RelativeLayout root_layout;
    /**
     * Handle to the referral request; it is kept so that getDataService can cancel an earlier
     * request before starting a new one.
     */
    ServiceClient login_client;
    private TextView textview1;
    private TextView textview2;
    private TextView textview3;
    private ImageView share_whatsapp;
    private ImageView share_facebook;
    private com.android.volley.toolbox.NetworkImageView top_image;
    private com.android.volley.toolbox.NetworkImageView tigmoo_icon;
    private com.android.volley.toolbox.NetworkImageView zippie_link_image;
    /**
     * Set only by referral_callback on a successful response; setData, copyToClipBoard and
     * gotoZippie read it.
     */
    private ReferralProgramData referralProgramData;
    ProgressBar progress;
    private TextView referral_link_txt;
    private TextView referral_code_txt;
    private TextView no_of_referrals_txt;
    private TextView wallet_currency_txt;
    private TextView wallet_amount_txt;
    WebView keyfeature_webView;
    private TextView zippie_link_txt;
    private LinearLayout zippie_link_layout;

    /**
     * Volley image loader fetched once when the fragment object is constructed, and shared by the
     * three NetworkImageView loads in setData.
     */
    private final ImageLoader imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();

    /**
     * Factory that attaches an empty argument Bundle; nothing in this class reads arguments back.
     */
    public static ReferralProgramFragment newInstance() {
        Bundle args = new Bundle();
        ReferralProgramFragment fragment = new ReferralProgramFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives the result of the referral request. Only a status equal to "true", ignoring case,
     * counts as success: the object is then cast to ReferralProgramData, shown through setData,
     * and the root layout is made visible. Any other status changes nothing on screen.
     */
    ServiceClient.ServiceCallBack referral_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String status, Object object) {
            if(status.equalsIgnoreCase("true")){
                referralProgramData = (ReferralProgramData) object;
                setData();
                root_layout.setVisibility(View.VISIBLE);
            }
        }
    };

    String html = "<div class=\"dashboard\">" +
            "<div class=\"box-account box-info\">" +
            "<div class=\"box-head\">" +
            "<div class=\"row\">" +
            "<div class=\"col-md-4\">" +
            "<div class=\"ph-img\">" +
            " <img src=\"http://dev.store.example/skin/frontend/tigmoo/default/images/zippie-business.png\">" +
            "</div>" +
            "</div>" +
            "<div class=\"col-md-8\">" +
            "<div class=\"main-right-side\">" +
            "<div class=\"page-title\">" +
            "<h1>Get rewards with free airtime on all networks just by referring your Friends</h1>" +
            "<h2>You will get 1 ZMW worth of AirTime for every new sign up on Tigmoo using your link</h2>" +
            "<h3>Start sending invitation to all your Whatsapp &amp; Facebook friends by clicking on icons below or you can share invitation link directly</h3>" +
            "</div>" +
            "<div class=\"share-block\">" +
            " <a class=\"whats-share\" href=\"whatsapp://send?text=http://dev.store.example/customer/account/create?ref=REF123\" data-action=\"share/whatsapp/share\"> <i class=\"fa fa-whatsapp\" aria-hidden=\"true\"></i> Share </a>" +
            " <a class=\"fb-share\" href=\"http://www.facebook.com/sharer.php?u=http%3A%2F%2Fdev.store.example%2Fcustomer%2Faccount%2Fcreate%3Fref%3DREF123&amp;title=Invite Friend\" target=\"_blank\"> <i class=\"fa fa-facebook\" aria-hidden=\"true\"></i> Share </a>" +
            " <span>Share this link with your friends : <a id=\"div1\" href=\"#\" onclick=\"CopyToClipboard('div1')\" style=\"text-decoration:underline\">http://dev.store.example/customer/account/create?ref=REF123</a></span>" +
            "<div class=\"clear\"></div>" +
            "</div>" +
            "</div>" +
            "</div>" +
            "</div>" +
            "<div class=\"refer-block\">" +
            "<div class=\"referral-code-block\">" +
            " <b>Referral Code </b><br>" +
            "<p>REF123</p>" +
            "</div>" +
            "<div class=\"referrals-number-block\">" +
            " <b>Number of Referrals</b><br>" +
            "<p>12</p>" +
            "</div>" +
            "<div class=\"clear\"></div>" +
            "</div>" +
            "<div class=\"balance-block\">" +
            " <a href=\"https://customer-test.zippierewards.com/#/WALLET_TOKEN/WALLET_ADDRESS\" target=\"_balank\">" +
            "<div class=\"wh-logo\">" +
            "<div class=\"wh-logo-block\">" +
            " <img src=\"http://dev.store.example/skin/frontend/tigmoo/default/images/tigmoo-white.png\">" +
            "</div>" +
            "<div class=\"show-wallet\">" +
            " <img src=\"http://dev.store.example/skin/frontend/tigmoo/default/images/wallet-filled-money.png\">" +
            " <span>Open wallet and show rewards</span>" +
            "</div>" +
            "</div>" +
            "<ul>" +
            "<li>" +
            "<p>ZMW</p>" +
            "<span>53.22</span>" +
            "</li>" +
            "</ul>" +
            " </a>" +
            "<div class=\"clear\"></div>" +
            "</div>" +
            "</div>" +
            "</div>" +
            "</div>";

    /**
     * Layout resource that BaseFragment inflates; every id looked up in customOnCreateView must
     * exist in it.
     */
    @Override
    public int inflateView() {
        return R.layout.fragment_referral_program;
    }

    /**
     * Binds every view before getDataService is called, because the callback writes into these
     * fields. Afterwards it registers this fragment as the click listener on the four views that
     * onClick dispatches on.
     */
    @Override
    public void customOnCreateView(View view, LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        progress = (ProgressBar) view.findViewById(R.id.progressBar);
        root_layout = (RelativeLayout) view.findViewById(R.id.root_layout);
        top_image = (com.android.volley.toolbox.NetworkImageView) view.findViewById(R.id.top_image);
        share_whatsapp = (ImageView) view.findViewById(R.id.share_whatsapp);
        share_facebook = (ImageView) view.findViewById(R.id.share_facebook);
        tigmoo_icon = (com.android.volley.toolbox.NetworkImageView) view.findViewById(R.id.tigmoo_icon);
        zippie_link_image = (com.android.volley.toolbox.NetworkImageView) view.findViewById(R.id.zippie_link_image);
        textview1 = (TextView) view.findViewById(R.id.textview1);
        textview2 = (TextView) view.findViewById(R.id.textview2);
        textview3 = (TextView) view.findViewById(R.id.textview3);
        referral_link_txt = (TextView) view.findViewById(R.id.referral_link_txt);
        referral_code_txt = (TextView) view.findViewById(R.id.referral_code_txt);
        no_of_referrals_txt = (TextView) view.findViewById(R.id.no_of_referrals_txt);
        zippie_link_txt =(TextView) view.findViewById(R.id.zippie_link_txt);
        wallet_currency_txt = (TextView) view.findViewById(R.id.wallet_currency_txt);
        wallet_amount_txt = (TextView) view.findViewById(R.id.wallet_amount_txt);
        zippie_link_layout = (LinearLayout) view.findViewById(R.id.zippie_link_layout);

        getDataService();

        share_whatsapp.setOnClickListener(this);
        share_facebook.setOnClickListener(this);
        referral_link_txt.setOnClickListener(this);
        zippie_link_layout.setOnClickListener(this);
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    /**
     * Cancels any request still held in login_client, then stores the new one, so only the latest
     * request stays held. The progress bar and referral_callback are handed to TmService together
     * with the context.
     */
    private void getDataService() {
        if (login_client != null) {
            login_client.cancelService();
        }
        login_client = TmService.getReferralDataService(context, progress, referral_callback);
    }

    /**
     * Copies each getter of referralProgramData into its view, with no null checks here. For
     * example, getReferallink() fills referral_link_txt, which is the same value copyToClipBoard
     * copies. The three images go through the application's service manager with the shared
     * loader, one URL per NetworkImageView.
     */
    private void setData(){
        textview1.setText(referralProgramData.getContent1());
        textview2.setText(referralProgramData.getContent2());
        textview3.setText(referralProgramData.getContent3());
        referral_link_txt.setText(referralProgramData.getReferallink());
        zippie_link_txt.setText(referralProgramData.getContent4());
        referral_code_txt.setText(referralProgramData.getReferral_code());
        no_of_referrals_txt.setText(referralProgramData.getReferaluser());
        wallet_currency_txt.setText(referralProgramData.getCurrency());
        wallet_amount_txt.setText(referralProgramData.getBalance());
        // photo
        TMApplication.serviceManager().loadImage(top_image,imgLoader1 ,referralProgramData.getTopimage());
        TMApplication.serviceManager().loadImage(tigmoo_icon,imgLoader1 ,referralProgramData.getBottomimage1());
        TMApplication.serviceManager().loadImage(zippie_link_image,imgLoader1 ,referralProgramData.getBottomimage2());

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id to one of four actions; views with any other id are
        // ignored.
        switch (v.getId()) {
            case R.id.share_whatsapp:
                shareReferralCodeOnWhatsapp();
                break;
            case R.id.share_facebook:
                shareReferralCodeOnFacebook();
                break;
            case R.id.referral_link_txt:
                copyToClipBoard();
                break;
            case R.id.zippie_link_layout:
                gotoZippie();
                break;
        }
    }

    /**
     * Checks for the WhatsApp package first. If it is present, an ACTION_SEND text/plain intent is
     * pinned to that package with setPackage, so it resolves only inside that app. If it is
     * absent, a toast is shown and the store listing is opened instead.
     */
    private void shareReferralCodeOnWhatsapp(){
        boolean isWhatsappInstalled = isAppInstalledOrNot("com.whatsapp");
        if(isWhatsappInstalled)
        {
            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
            whatsappIntent.setType("text/plain");
            whatsappIntent.setPackage("com.whatsapp");
            startActivity(whatsappIntent);
        }
        else
        {
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            Toast.makeText(context, "WhatsApp not Installed",
                    Toast.LENGTH_SHORT).show();
            startActivity(goToMarket);
        }
    }

    /**
     * Treats the package as installed when PackageManager.getPackageInfo returns without throwing;
     * it throws for an unknown package, and any exception here counts as not installed. The
     * argument is a package name, for example "com.whatsapp".
     */
    private boolean isAppInstalledOrNot(String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (Exception e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Follows the same pattern as the WhatsApp share, using the Facebook package. When that
     * package is missing, it opens the Facebook website with ACTION_VIEW and shows no toast.
     */
    private void shareReferralCodeOnFacebook(){
        boolean isfacebookInstalled = isAppInstalledOrNot("com.facebook.katana");
        if(isfacebookInstalled)
        {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
            sendIntent.setType("text/plain");
            sendIntent.setPackage("com.facebook.katana");
            startActivity(sendIntent);
        }
        else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com"));
            startActivity(intent);
        }
    }

    /**
     * Copies the referral link from referralProgramData, so it needs the callback to have run.
     * Below API 11 only android.text.ClipboardManager with setText exists; from API 11 on, the
     * android.content version takes a ClipData holding a label and the text. The toast is shown on
     * both paths.
     */
    private void copyToClipBoard()
    {
        if (Build.VERSION.SDK_INT < 11) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
            clipboard.setText(referralProgramData.getReferallink());
        }
        else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
            // The first argument is only the clip's label; the copied text is the referral link.
            android.content.ClipData clip = android.content.ClipData.newPlainText("WordKeeper", referralProgramData.getReferallink());
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(context, "Link Copied!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the Zippie URL from the response in whatever app handles ACTION_VIEW for it.
     * TmHelper.isValidString decides whether the string is usable; if it is not, a toast reports
     * that the URL is missing and nothing is launched.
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
