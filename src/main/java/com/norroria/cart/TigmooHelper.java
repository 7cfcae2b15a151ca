/*
 * Fills the cart badge on an options menu with the current item count from the shared
 * CartApplication cart, and makes the badge icon open CartActivity.
 */
package com.norroria.cart;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norroria.Data.CheckoutData;
import com.norroria.R;
import com.norroria.app.CartActivity;

public class TigmooHelper {

    public static void setCartBadge(final Context context, Menu menu) {
        //assigning cart item count to Menu Items
        final MenuItem alertMenuItem = menu.getItem(1);
        alertMenuItem.setActionView(R.layout.badge_layout);
        RelativeLayout notifCount = (RelativeLayout) menu.getItem(1).getActionView();
        final TextView hotlistItemCount = (TextView) notifCount.findViewById(R.id.counter);
        hotlistItemCount.setText(String.valueOf(CartApplication.getCart().getCartItems().size()));
        // A non-empty cart shows the counter and replays the flip animation on each refresh, while
        // an empty cart hides the counter so its "0" is not seen.
        if (CartApplication.getCart().getCartItems().size() > 0) {
            if (hotlistItemCount.getVisibility() == View.GONE) {
                hotlistItemCount.setVisibility(View.VISIBLE);
            }
            hotlistItemCount.startAnimation(new FlipAnimation(hotlistItemCount, hotlistItemCount));
        } else {
            if (hotlistItemCount.getVisibility() == View.VISIBLE) {
                hotlistItemCount.setVisibility(View.GONE);
            }
        }
        ImageView cartButtonInBadge = (ImageView) notifCount.findViewById(R.id.cartButtonInBadge);
        cartButtonInBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts the cart screen from the context given to setCartBadge, which the
                // listener captures.
                Intent intent = new Intent(context, CartActivity.class);
                context.startActivity(intent);
            }
        });

    }
    public static void getStringListFromAddressBook(CheckoutData checkoutData) {
    }
}
