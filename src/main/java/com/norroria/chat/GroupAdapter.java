package com.norroria.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GroupAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imgloader;
    private final SimpleDateFormat timeformat;
    private final SimpleDateFormat dateformat;
    /**
     * Day of month, fixed when the adapter is built. setDateTime compares only this field.
     */
    private final int today;
    private List<UserDetail> groupDataList;

    public GroupAdapter(Context context,
                        List<UserDetail> groupDataList) {
        this.context = context;
        this.groupDataList = groupDataList;

        imgloader = ImageLoader.getInstance();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        timeformat = new SimpleDateFormat("hh:mm a");
        dateformat = new SimpleDateFormat("dd/MM/yyyy");
        today = Calendar.getInstance().get(Calendar.DATE);
    }

    public int getCount() {
        return groupDataList.size();
    }

    /**
     * Returns the position, not the UserDetail.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        UserDetail detail = groupDataList.get(position);

        Holder holder = null;
        // A new row is inflated only when no recycled view is offered. Its views are cached in a
        // Holder kept as the view's tag.
        if (vi == null) {
            holder = new Holder();

            vi = inflater.inflate(R.layout.discussion_group_list, null);
            holder.groupName= (TextView) vi.findViewById(R.id.chat_group_name);
            holder.groupDetail= (TextView) vi.findViewById(R.id.chat_group_detail);
            holder.lastMsgTime= (TextView) vi.findViewById(R.id.chat_lastmsg_time);
            holder.memberCount= (TextView) vi.findViewById(R.id.chat_member_count);
            holder.unreadCount= (TextView) vi.findViewById(R.id.chat_unread);
            holder.image= (ImageView) vi.findViewById(R.id.chat_group_img);

            vi.setTag(holder);
        }else{
            holder = (Holder) vi.getTag();
        }

        holder.groupName.setText( detail.getName());
        holder.groupDetail.setText(detail.getAuthor());
        holder.memberCount.setText( detail.getNum_users());

        // The unread count is read from the helper every time a row is bound.
        setUnReadCount(holder, detail);

        Log.i("image",""+detail.getImage());
        // An image URL ending in "/" has no file name, so show the placeholder
        if(detail.getImage().lastIndexOf("/") == detail.getImage().length()-1) {
            holder.image.setImageResource(com.norroria.R.mipmap.image);
        }else {
            imgloader.displayImage(detail.getImage().trim(), holder.image);
        }

        setDateTime(holder, detail);
        return vi;
    }

    private void setUnReadCount(Holder holder, UserDetail detail) {
        int msgCount = BTChatHelper.getInstance(context)
                .getUnreadMessageCount(detail.getUserId());

        if (msgCount == 0) {
            holder.unreadCount.setVisibility(View.GONE);
        } else {
            holder.unreadCount.setText(""+ msgCount);
            holder.unreadCount.setVisibility(View.VISIBLE);
        }
    }

    private void setDateTime(Holder holder, UserDetail detail) {
        String msgTime = detail.getMessageTime();
        if (msgTime != null && msgTime.length() > 0) {
            // The message time is parsed as epoch milliseconds.
            Date date = new Date(Long.parseLong(msgTime));
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            // A match shows the time, e.g. "03:45 PM". Any other day shows "dd/MM/yyyy".
            if (cal.get(Calendar.DATE) == today) {
                holder.lastMsgTime.setText(timeformat.format(date));
            } else {
                holder.lastMsgTime.setText(dateformat.format(date));
            }

        } else {
            // Without a message time, the group's created time is shown as stored.
            holder.lastMsgTime.setText(detail.getCreated_time());
        }
    }


    private class Holder {
        public TextView groupName;
        public TextView groupDetail;
        public ImageView image;
        public TextView lastMsgTime;
        public TextView memberCount;
        public TextView unreadCount;

    }

    /**
     * Clips the top-left 200x200 area of the bitmap to a circle of radius 100. The output size is
     * always 200x200.
     */
    public static Bitmap getRoundedRectBitmap(Bitmap bitmap, int pixels) {
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(200, 200,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);

            int color = 0xff424242;
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, 200, 200);

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawCircle(100, 100, 100, paint);

            // SRC_IN keeps bitmap pixels only where the circle was painted. The circle's colour
            // itself does not show.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);

        } catch (NullPointerException e) {

        } catch (OutOfMemoryError o) {

        }
        // Errors are swallowed here. If allocation fails, the result is null.
        return result;
    }
}
