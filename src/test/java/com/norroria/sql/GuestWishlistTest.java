package com.norroria.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.norroria.Data.MyWishlistData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Job 20, guest side: the wishlist kept in SQLite through TMDbHelper and WishlistDao. */
@RunWith(RobolectricTestRunner.class)
public class GuestWishlistTest {

    private MyWishlistData.WishlistData item(String id, String name, String qty, boolean configurable) {
        return new MyWishlistData().new WishlistData(id, name, qty, "CUR 10.00", "http://img/" + id, "5",
                "CUR 8.00", "CUR 8.00", "", false, configurable, configurable ? "77" : "", "1", "92");
    }

    @Test
    public void addReadUpdateAndDelete() {
        Context context = ApplicationProvider.getApplicationContext();
        TMDbHelper.ensureDatabaseIsCorrect(context);
        TMDbHelper.insertWishlistItem(item("11", "Lamp", "1", false), context);
        TMDbHelper.insertWishlistItem(item("12", "Chair", "2", true), context);

        ArrayList<MyWishlistData.WishlistData> list = TMDbHelper.getWishlistData(context);
        assertEquals(2, list.size());
        MyWishlistData.WishlistData chair = list.get(1);
        assertEquals("Chair", chair.getProductName());
        assertEquals("2", chair.getQty());
        assertEquals("CUR 10.00", chair.getPrice());
        assertEquals("http://img/12", chair.getImgUrl());
        assertEquals("5", chair.getEarnPoints());
        assertTrue(chair.isconfigurable());
        assertEquals("77", chair.getSimpleProductId());
        assertEquals(Arrays.asList(11, 12), TMDbHelper.getProductIdListFromWishlist(context));

        TMDbHelper.updateWishlistQTYById(context, Arrays.asList(item("11", "Lamp", "4", false)));
        assertEquals("4", TMDbHelper.getWishlistData(context).get(0).getQty());

        TMDbHelper.deleteWishlistItemById(context, "11");
        assertEquals(Arrays.asList("12"), TMDbHelper.getProductIdListStringFromWishlist(context));
        TMDbHelper.deleteWishlistTable(context);
        assertEquals(0, TMDbHelper.getWishlistData(context).size());
    }
}
