package com.norroria.chat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * One movement method shared by every chat bubble: a tap on a link in the message opens it in
 * the app that handles its address; touches elsewhere go on to the bubble's own listeners.
 */
public class BTLinkMovement extends LinkMovementMethod {

    private static BTLinkMovement instance;
    private Context context;

    private BTLinkMovement(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BTLinkMovement getInstance(Context context) {
        if (instance == null) {
            instance = new BTLinkMovement(context);
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            URLSpan link = getLinkAt(widget, buffer, event);
            if (link != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getURL()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no installed app handles this address, so nothing opens
                }
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private URLSpan getLinkAt(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
        return links.length > 0 ? links[0] : null;
    }
}
