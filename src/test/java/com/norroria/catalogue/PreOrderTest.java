/*
 * Drives the pre-order flow under Robolectric and checks what the shop server receives. It follows
 * the "preorder" link to the item list and checks that only an item with a form starts the form
 * screen. It then fills the form and checks the request. The form screen is built from the intent
 * that the item list started, so the list clicks must come first. The model, colour and kit
 * spinners are set by position, and the first submit is rejected because no colour is chosen yet.
 */
package com.norroria.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.norroria.R;
import com.norroria.ShopTest;
import com.norroria.app.PreOrderFormActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.shop.ShopCatalogueApi;

/** Job 13: pre-order from its link: the items, the form, and the request sent. */
public class PreOrderTest extends ShopTest {

    /**
     * Sets the text of the EditText with this id; the cast throws ClassCastException if the id
     * names another kind of view.
     */
    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void itemsThenFormThenSubmit() {
        chooseStore(1);
        Activity items = DealsTest.follow("preorder");
        ListView list = items.findViewById(R.id.preorder_img_lv);
        // The adapter is set only after the items load asynchronously, so reading the count before
        // this wait would hit a null adapter.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        DealsTest.afterFirstSecond();
        list.getAdapter().getView(1, null, list).performClick(); // a picture without a form
        // Row 1 has no form, so its click starts nothing and the shadow has no started activity to
        // return.
        assertNull(shadowOf(items).getNextStartedActivity());
        DealsTest.afterFirstSecond();
        list.getAdapter().getView(0, null, list).performClick();
        // The form is built from the very intent the list started for row 0, so it gets the same
        // extras a real start would pass.
        Intent intent = shadowOf(items).getNextStartedActivity();
        PreOrderFormActivity form = Robolectric.buildActivity(PreOrderFormActivity.class, intent).setup().get();

        type(form, R.id.preorder_fname, "Ana");
        type(form, R.id.preorder_lname, "Silva");
        type(form, R.id.preorder_phone, "555 0101");
        type(form, R.id.preorder_email, "ana@example.com");
        type(form, R.id.preorder_message, "Please keep one for me.");
        Spinner models = form.findViewById(R.id.spinner1);
        assertEquals(2, models.getCount()); // the two models; the hint is shown but not offered
        models.setSelection(1);
        form.findViewById(R.id.preorder_submit_btn).performClick(); // the colour is required
        // The rejected submit leaves the form open with only a toast; the colour and kit spinners
        // are set next, and then it is submitted again.
        assertEquals("Please choose a colour", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.spinner2)).setSelection(2);
        ((Spinner) form.findViewById(R.id.spinner3)).setSelection(1);
        form.findViewById(R.id.preorder_submit_btn).performClick();
        // Waiting for the form to finish gives the submit time to complete before the toast and
        // the server's record are read.
        waitFor(form::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thank you, we have your pre-order request"));
        List<JsonObject> received = ShopCatalogueApi.of(server).preOrders();
        // The latest request is the one checked, so pre-orders sent earlier to the same server do
        // not matter.
        JsonObject request = received.get(received.size() - 1);
        assertEquals("Ana", request.get("Firstname").getAsString());
        assertEquals("X6+ 256 GB", request.get("model").getAsString()); // sent as "X6@ 256 GB"
        assertEquals("Gold", request.get("color").getAsString());
        assertEquals("Phone + case", request.get("kit").getAsString());
    }
}
