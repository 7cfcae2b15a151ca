/*
 * Posts push notifications and, once one is tapped, routes its payload to a screen.
 * processNotification wraps the raw JSON payload and an APP_NOTIFICATION flag into an intent for
 * SplashActivity, and showNotification builds and posts the notification. isNotificationIntent
 * tells whether an incoming intent came from one, and handleNotificationIntent parses the
 * payload's "Type" and opens the matching screen. Notification ids and request codes come from
 * createID, which derives them from the current time.
 */
package com.norroria.helper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.R;
import com.norroria.app.OrderDetailActivity;
import com.norroria.app.PreOrderActivity;
import com.norroria.app.ProductDetailActivity;
import com.norroria.app.ProductListingActivity;
import com.norroria.app.SplashActivity;
import com.norroria.app.ThankyouActivity;
import com.norroria.constant.Utils;
import com.norroria.utils.DeviceInfoUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class NotiHelper {

    /**
     * Values of the payload's Type field; each one selects a branch in handleNotificationIntent.
     */
    public static final int NOTI_PROD_LIST = 101;
    public static final int NOTI_PROD_DETAIL = 102;
    public static final int NOTI_SEARCH_URL = 103;
    private static final int NOTI_ORDER_DETAIL = 104;
    private static final int NOTI_THANK_YOU = 105;
    private static final int NOTI_FORCED_UPDATE = 106;
    private static final int NOTI_PREORDER_BROWSER = 107;
    private static final int NOTI_PREORDER_APP = 108;

    /**
     * msg becomes the title and impplaceholder the body and summary; data travels unchanged as the
     * DATA extra for handleNotificationIntent to parse.
     */
    public static void processNotification(Context context, String msg, String impplaceholder, String data, String imgurl){
        Intent parentIntent = new Intent(context, SplashActivity.class);
        try{
            //FOR DATA
            parentIntent.putExtra("DATA",data);
            //NOTIFICATION
            parentIntent.putExtra("APP_NOTIFICATION",true);
            // Any exception from building or posting, including image loading, is caught and
            // printed, so the push is dropped silently.
            showNotification(context, parentIntent,msg,impplaceholder,imgurl);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showNotification(Context context, Intent parentIntent, String msg, String impplaceholder, String imgurl){
        ImageLoader imageloader = ImageLoader.getInstance();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.notification_icon);
        // A non-empty image URL gives a big picture style; a null or empty URL gives an expandable
        // text style with the same body.
        if(imgurl!=null && imgurl.length()>0) {
            // loadImageSync fetches the image on the calling thread, so this call blocks until it
            // finishes.
            NotificationCompat.BigPictureStyle bigPictureStype = new NotificationCompat.BigPictureStyle()
                    .bigPicture(imageloader.loadImageSync(imgurl))
                    .setSummaryText(impplaceholder);
            builder.setStyle(bigPictureStype);
        }else{
            NotificationCompat.BigTextStyle bigtextStyle = new NotificationCompat.BigTextStyle().bigText(impplaceholder);
            builder.setStyle(bigtextStyle);
        }

        // making Sound when new notification is created
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(defaultSoundUri);

        builder.setAutoCancel(true).setContentTitle(msg).setContentText(impplaceholder);
        NotificationManager nm = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same values does nothing, so this
            // can run for every notification.
            NotificationChannel mChannel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(mChannel);
        }else {
            // Below API 26 importance is set on each notification through its priority instead of
            // a channel.
            builder.setPriority(Notification.PRIORITY_HIGH);
        }
        builder.setChannelId("channel-01");
        TaskStackBuilder stackbuilder = TaskStackBuilder.create(context);
        // The back stack is built from SplashActivity's declared parents, and the intent carrying
        // the payload is added on top.
        stackbuilder.addParentStack(SplashActivity.class);
        stackbuilder.addNextIntent(parentIntent);
        // A request code of its own, so a later push's data does not replace this notification's.
        PendingIntent pendingIntent = stackbuilder.getPendingIntent(createID(), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        // createID runs again here, so this id matches the request code above only when both calls
        // fall in the same second. Two pushes in the same second share an id, and the later one
        // replaces the earlier.
        nm.notify(createID(), builder.build());
    }

    public static boolean isNotificationIntent(Intent data){
        // Only the presence of the extra is tested, not its value.
        return (data.hasExtra("APP_NOTIFICATION"));
    }
    public static void handleNotificationIntent(Context context, Intent intent){
        try {
            // Any failure here, such as missing DATA, invalid JSON, a missing key or a non-numeric
            // Type, is caught at the end and only printed, so no screen opens.
            String data = intent.getStringExtra("DATA");
            JSONObject dataobj = new JSONObject(data);
            // Type is read with getString and then parsed, so the payload may carry it as text
            // such as "102".
            int type = Integer.parseInt(dataobj.getString("Type"));
            switch (type) {
                case NOTI_PROD_LIST:
                    // The same id goes in both as the CatId extra and as CategoryId and SubCatId
                    // in the DATA bundle.
                    String catid = dataobj.getString("CatId");
                    Intent pItent = new Intent(context, ProductListingActivity.class);
                    pItent.putExtra("CatId", catid);
                    Bundle bundle = new Bundle();
                    bundle.putString("CategoryId",catid);
                    bundle.putString("SubCatId", catid);
                    pItent.putExtra("DATA",bundle);
                    context.startActivity(pItent);
                    break;
                case NOTI_PROD_DETAIL:
                    String prodid = dataobj.getString("ProductId");
                    Intent prodIntent = new Intent(context, ProductDetailActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("ProductId", prodid);
                    prodIntent.putExtra("DATA", bundle1);
                    context.startActivity(prodIntent);
                    break;
                case NOTI_SEARCH_URL:
                    String searchUrl = dataobj.getString("searchUrl");
                    Log.i("searchUrl",""+searchUrl);
                    // Empty strings are passed as the first two arguments; only the URL comes from
                    // the payload.
                    TmHelper.gotoBannerActivity(context,"","",searchUrl);
                    break;
                case NOTI_ORDER_DETAIL:
                    String order_id = dataobj.getString("order_id");
                    Log.i("orderid",""+order_id);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("order_id",order_id);
                    Intent orderIntent = new Intent(context, OrderDetailActivity.class);
                    orderIntent.putExtra("DATA",bundle3);
                    context.startActivity(orderIntent);
                    break;
                case NOTI_THANK_YOU:
                    // This branch needs an Activity context because it starts the screen for a
                    // result with request code 111; any other context makes the cast throw, and
                    // the catch absorbs it.
                    Intent thankyouIntent = new Intent(context,ThankyouActivity.class);
                    String value = dataobj.getString("Value");
                    Log.i("value",""+value);
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("Value",value);
                    thankyouIntent.putExtra("DATA",bundle4);
                    ((Activity)context).startActivityForResult(thankyouIntent,111);
                    break;
                case NOTI_FORCED_UPDATE:
                    String versioncode = dataobj.getString("VersionCode");
                    // The version code is saved only when non-empty, but the store page opens in
                    // both cases.
                    if(versioncode!=null && versioncode.length()>0){
                        Utils.saveVersionCode(context,versioncode);
                    }
                    DeviceInfoUtil.redirectToPlayStore(context,context.getPackageName());
                    break;
                case NOTI_PREORDER_BROWSER:
                    String url = dataobj.getString("Url");
                    // An empty URL opens nothing.
                    if(url!=null && url.length()>0){
                        DeviceInfoUtil.redirectToWebBrowser(context,"com.tigmoo",url);
                    }
                    break;
                case NOTI_PREORDER_APP:
                    Intent preordertIntent = new Intent(context,PreOrderActivity.class);
                    context.startActivity(preordertIntent);
                    break;
                // Unknown types are ignored.
                default:
                    break;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static int createID(){
        Date now = new Date();
        // Formats the time as ddHHmmss and parses it as an int: the 31st at 23:59:59 gives
        // 31235959, the largest possible, well within int range. Leading zeros drop, so the 5th at
        // 09:00:00 gives 5090000. Ids repeat every month at the same day and time.
        return Integer.parseInt(new SimpleDateFormat("ddHHmmss",  Locale.US).format(now));
    }
}
