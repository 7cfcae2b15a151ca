/*
 * Runs the address-book journey of one customer through Robolectric: a first address reached from
 * the dashboard, a new default shipping address, another address, then an edit and a delete.
 * Activities are built one at a time from the intents the previous screen started. Each screen's
 * result is handed back with receiveResult, since nothing routes it between separately built
 * activities. After each step the test polls either the screen or the server's address book until
 * the change shows, because the screens load and save in the background.
 */
package com.norroria.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.norroria.R;
import com.norroria.app.AddAddressActivity;
import com.norroria.app.AddressBookActivity;
import com.norroria.app.UserDashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Job 19: the address book - first address, a new default, another address, edit and delete. */
public class AddressBookTest extends AccountTest {

    /** Fills the address form for a United Kingdom address and saves it. */
    static void fillAndSave(AddAddressActivity form, String street, String city, String postcode) {
        // The country list loads in the background, so the spinner only has its three countries
        // some time after the form opens.
        Spinner country = form.findViewById(R.id.address_country_spinner);
        waitFor(() -> country.getAdapter() != null && country.getAdapter().getCount() == 3);
        // Picking the United Kingdom swaps in the typed state field, which has to be visible
        // before it is filled.
        CheckoutTest.choose(country, "United Kingdom");
        waitFor(() -> shown(form.findViewById(R.id.address_State)));
        setText(form, R.id.address_phone, "2079460002");
        setText(form, R.id.address_street, street);
        setText(form, R.id.address_city, city);
        setText(form, R.id.address_State, "Greater London");
        setText(form, R.id.address_zipcode, postcode);
        click(form, R.id.address_submit_btn);
        // Saving finishes the form only on success and sets RESULT_OK, which the book or dashboard
        // reacts to.
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    /** Opens the form the book asked for, fills it and hands its answer back to the book. */
    private void addFromBook(AddressBookActivity book, boolean defaultShipping, String street, String city) {
        click(book, R.id.addnewaddress_btn);
        // Pops the request the book made so the form can be built from exactly that intent and its
        // extras.
        ShadowActivity.IntentForResult asked = shadowOf(book).getNextStartedActivityForResult();
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, asked.intent).setup().get();
        ((CheckBox) form.findViewById(R.id.default_shipping_add_chk)).setChecked(defaultShipping);
        fillAndSave(form, street, city, "N1 9GU");
        // Delivering RESULT_OK by hand is what makes the book reload; the waits in the test show
        // it refreshing after this.
        shadowOf(book).receiveResult(asked.intent, Activity.RESULT_OK, null);
    }

    private JsonObject book(String id) {
        // The server's own view of the customer's addresses, used to check what the screens saved.
        return call("api/index/address", "UserID", id);
    }

    @Test
    public void addressBookAddDefaultsEditDelete() {
        String id = loggedInCustomer("Abe");
        // No address yet: the book, opened from the dashboard, sends the user to the form for a first address.
        UserDashboardActivity dashboard = Robolectric.buildActivity(UserDashboardActivity.class).setup().get();
        waitFor(() -> shown(dashboard.findViewById(R.id.rootLayout)));
        click(dashboard, R.id.address_book_lay);
        ShadowActivity.IntentForResult opened = shadowOf(dashboard).getNextStartedActivityForResult();
        AddressBookActivity empty = Robolectric.buildActivity(AddressBookActivity.class, opened.intent).setup().get();
        // With no address on the server, the book finishes itself at once and starts the form.
        waitFor(empty::isFinishing);
        assertEquals("You have no saved address yet. Please add one.", toast());
        Intent first = next(empty);
        // The form's answer goes back to the dashboard, which shows the new address.
        assertTrue((first.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, first).setup().get();
        // The first name is prefilled from the login data saved by loggedInCustomer.
        assertEquals("Abe", text(form, R.id.address_fname));
        // A mistake the form checks for: the street is missing.
        Spinner country = form.findViewById(R.id.address_country_spinner);
        waitFor(() -> country.getAdapter() != null && country.getAdapter().getCount() == 3);
        CheckoutTest.choose(country, "United Kingdom");
        setText(form, R.id.address_phone, "2079460002");
        setText(form, R.id.address_city, "London");
        click(form, R.id.address_submit_btn);
        // The form stays open after this refusal, so the same form is filled and saved next.
        assertEquals("Please enter the street address.", toast());
        fillAndSave(form, "1 Upper Street", "London", "N1 0NY");
        shadowOf(dashboard).receiveResult(opened.intent, shadowOf(form).getResultCode(), null);
        waitFor(() -> text(dashboard, R.id.billing_address).contains("1 Upper Street"));

        // Built with no intent, like a book opened once addresses exist.
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        waitFor(() -> shown(book.findViewById(R.id.rootLayout)));
        assertTrue(text(book, R.id.billing_address).contains("1 Upper Street"));
        // The first address became both the default billing and the default shipping address.
        assertTrue(text(book, R.id.shipping_address).contains("1 Upper Street"));
        assertEquals("You have no other addresses.", text(book, R.id.error_textview));

        // A second address becomes the default shipping address; a third is kept as another address.
        addFromBook(book, true, "2 Canal Road", "Bristol");
        // The new default takes over shipping only; billing stays on the first address.
        waitFor(() -> text(book, R.id.shipping_address).contains("2 Canal Road"));
        assertTrue(text(book, R.id.billing_address).contains("1 Upper Street"));
        addFromBook(book, false, "3 Hill Street", "Bath");
        ListView others = book.findViewById(R.id.additional_address_lv);
        // An address that is not a default shows in the list of other addresses.
        waitFor(() -> others.getAdapter() != null && others.getAdapter().getCount() == 1);

        // Edit the other address: another city.
        View row = others.getAdapter().getView(0, null, others);
        assertTrue(((android.widget.TextView) row.findViewById(R.id.additional_address)).getText().toString().contains("Bath"));
        row.findViewById(R.id.edit_address).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(book).getNextStartedActivityForResult();
        // The edit form is built from the request the row's edit button made, so it opens with
        // that address filled in.
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class, asked.intent).setup().get();
        assertEquals("3 Hill Street", text(edit, R.id.address_street));
        fillAndSave(edit, "3 Hill Street", "Wells", "BA5 2RB");
        shadowOf(book).receiveResult(asked.intent, Activity.RESULT_OK, null);
        // The server has to hold the new city before the list is checked, because the list
        // refreshes from the server.
        waitFor(() -> book(id).getAsJsonArray("customerAdditionalAddrress").get(0).getAsJsonObject().get("City").getAsString().equals("Wells"));
        waitFor(() -> others.getAdapter().getCount() == 1
                && ((android.widget.TextView) others.getAdapter().getView(0, null, others).findViewById(R.id.additional_address)).getText().toString().contains("Wells"));

        // Each getView call builds a new row, so the delete button belongs to a row reflecting the
        // edited address.
        others.getAdapter().getView(0, null, others).findViewById(R.id.delete_address).performClick();
        waitFor(() -> others.getAdapter().getCount() == 0);
        assertEquals(0, book(id).getAsJsonArray("customerAdditionalAddrress").size());
        // Deleting the other address leaves the defaults as they were.
        assertEquals("Bristol", book(id).getAsJsonObject("default_shipping_address").get("City").getAsString());
    }
}
