/*
 * Checks the rules the catalogue screens rest on without going through the screens. These are the
 * listing parameters TmRequestCreator builds, the JSON filter array it makes from FieldsData, the
 * price buckets TmHelper divides a range into, and BasePagingListview's paging. Each test sets up
 * plain objects, calls the code directly and compares exact strings, counts or callback records.
 */
package com.norroria.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.BaseAdapter;

import com.norroria.Data.FilterData;
import com.norroria.ShopTest;
import com.norroria.constant.Utils;
import com.norroria.helper.TmHelper;
import com.norroria.paging.BasePagingListview;
import com.norroria.service.TmRequestCreator;

import org.json.JSONException;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules the catalogue jobs rest on: listing requests (selector, sort, filters), price ranges, paging. */
public class CatalogueRulesTest extends ShopTest {

    /**
     * Every request passes the fixed 0 and 30, so only the selector, sort and filter arguments
     * vary between calls.
     */
    private String listingQuery(String catId, String sortBy, String order, ArrayList<FilterData.FieldsData> filters,
                                String searchUrl, String keyword) {
        return TmRequestCreator.getInstance(context).getProductListingParams(catId, 0, 30, sortBy, order, filters, searchUrl, keyword).toString();
    }

    @Test
    public void listingRequestsPickOneSelectorAndTheSort() {
        // Store 2 is chosen first, and every query must then carry StoreId=2.
        chooseStore(2);
        // the search URL wins over keyword and category; the saved sort applies until one is chosen
        String query = listingQuery("10", null, null, null, "brand&brand=Lumen", "lamp");
        // brand&brand=Lumen splits at the & and the = into searchurl_name brand, searchurl_key
        // brand and searchurl_value Lumen.
        assertTrue(query.contains("searchurl_name=brand") && query.contains("searchurl_key=brand") && query.contains("searchurl_value=Lumen"));
        assertFalse(query.contains("search_keyword") || query.contains("CatId"));
        // With no sort given and none saved yet by this test, price descending is sent.
        assertTrue(query.contains("SortBy=price") && query.contains("Order=desc") && query.contains("StoreId=2"));
        // Saved sort 3 becomes SortBy=name with Order=desc on the next request.
        Utils.saveSortByValue(context, 3);
        query = listingQuery("10", null, null, null, null, "lamp");
        assertTrue(query.contains("search_keyword=lamp") && query.contains("SortBy=name") && query.contains("Order=desc"));
        // A sort passed in is sent as given, over the saved one.
        query = listingQuery("10", "price", "asc", null, null, null);
        assertTrue(query.contains("CatId=10") && query.contains("SortBy=price") && query.contains("Order=asc"));
        // a search URL without "name&key=value" sends no selector at all
        query = listingQuery("10", null, null, null, "brand=Lumen", null);
        // The category is dropped too: a search URL that does not parse still takes the place of
        // CatId.
        assertFalse(query.contains("searchurl") || query.contains("CatId"));
    }

    @Test
    public void filtersAreSentOnlyWhenChosenAndRangesAlways() throws JSONException {
        FilterData data = new FilterData();
        FilterData.FieldsData price = data.new FieldsData();
        price.setKey("price");
        price.setIs_range(true);
        price.setSelected_min("100");
        price.setSelected_max("500");
        FilterData.FieldsData category = data.new FieldsData();
        category.setKey("CatId");
        category.setIsmulti(false);
        category.setFields_list(new ArrayList<>(Arrays.asList(category.new Field("Smartphones", "11", "2"),
                category.new Field("Accessories", "12", "1"))));
        FilterData.FieldsData colour = data.new FieldsData();
        colour.setKey("colour");
        colour.setFields_list(new ArrayList<>(Arrays.asList(colour.new Field("Black", "Black", "1"), colour.new Field("Blue", "Blue", "1"))));
        FilterData.FieldsData brand = data.new FieldsData();
        brand.setKey("brand");
        ArrayList<FilterData.FieldsData> fields = new ArrayList<>(Arrays.asList(price, category, colour, brand));

        // nothing chosen: only the range goes, as it stands
        assertEquals("[{\"value1\":\"100-500\",\"key\":\"price\"}]", TmRequestCreator.createFilterArrayKeyRequestParams(fields).toString());
        // selectedId 1 picks the second field, whose id 12 is what goes out; an unselected
        // single-choice field sends nothing.
        category.setSelectedId(1);
        // With every colour selected, the field sends one value per selection as value1, value2 in
        // list order; brand has no fields and is never sent.
        colour.setSelected_fields(new ArrayList<>(colour.getFields_list()));
        assertEquals("[{\"value1\":\"100-500\",\"key\":\"price\"},{\"value1\":\"12\",\"key\":\"CatId\"},"
                + "{\"value1\":\"Black\",\"value2\":\"Blue\",\"key\":\"colour\"}]",
                TmRequestCreator.createFilterArrayKeyRequestParams(fields).toString());
    }

    @Test
    public void priceRanges() {
        FilterData.FieldsData price = new FilterData().new FieldsData();
        List<String> buckets = new ArrayList<>();
        // 59 to 2499 splits into five buckets: after the first, each starts on a multiple of 400,
        // and the last ends on the maximum.
        for (FilterData.FieldsData.Field field : TmHelper.divideRangeIntoFieldsList1("CUR 59.00", "CUR 2,499.00", price)) {
            buckets.add(field.getKey());
        }
        assertEquals(Arrays.asList("59-400", "400-800", "800-1200", "1200-1600", "1600-2499"), buckets);
        // The currency prefix and thousands comma are dropped, so CUR 1,250.00 reads as 1250.
        assertEquals(1250, TmHelper.getRangePrice("CUR 1,250.00"));
        // one price only: a single range
        assertEquals("349-349", TmHelper.divideRangeIntoFieldsList1("CUR 349.00", "CUR 349.00", price).get(0).getKey());
        // a span smaller than the bucket count: a single range too
        assertEquals("100-103", TmHelper.divideRangeIntoFieldsList1("CUR 100.00", "CUR 103.00", price).get(0).getKey());
        // a minimum above the first step: the first range starts at it and ends above it
        assertEquals("3000-3100", TmHelper.divideRangeIntoFieldsList1("CUR 3,000.00", "CUR 3,500.00", price).get(0).getKey());
    }

    /** Records what the paged list asks of its screen. */
    private static class Pages implements BasePagingListview.PaginationListener {
        /**
         * Sizes of each list handed to the screen, in call order; the list is kept across initList
         * calls, so it grows when this recorder is reused.
         */
        final List<Integer> added = new ArrayList<>();
        /**
         * Null until the list first reports its empty state, so an assertFalse on it fails if
         * nothing was reported.
         */
        Boolean empty;

        @Override
        public void addDatatoAdapter(ArrayList list) {
            added.add(list.size());
        }

        @Override
        public void onListEmpty(boolean emptyState) {
            empty = emptyState;
        }

        @Override
        public void onLoadMoreItems() {
        }
    }

    private static ArrayList<String> page(int rows) {
        return new ArrayList<>(Collections.nCopies(rows, "row"));
    }

    @Test
    public void pagingStopsAtTheLastPage() {
        BaseAdapter adapter = new android.widget.ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        BasePagingListview list = new BasePagingListview(context);
        Pages pages = new Pages();
        // Page size 5. getStart is where the next page begins, and the footer row shows while more
        // rows remain.
        list.initList(adapter, pages, 5);

        list.addDataToList(page(5), 12);
        assertEquals(5, list.getStart());
        assertEquals(1, list.getFooterViewsCount()); // the loading row: more to come
        list.addDataToList(page(5), 12);
        assertEquals(10, list.getStart());
        // The short page of 2 completes the total of 12, so the start stays at 10 and the loading
        // footer is removed.
        list.addDataToList(page(2), 12);
        assertEquals(10, list.getStart());
        assertEquals(0, list.getFooterViewsCount());
        assertEquals(Arrays.asList(5, 5, 2), pages.added);
        assertFalse(pages.empty);

        // a total that fills the pages exactly ends without asking for an empty page
        list.initList(adapter, pages, 5);
        list.addDataToList(page(5), 10);
        list.addDataToList(page(5), 10);
        // The second page reaches the total of 10 exactly, so the start is not moved to 10 and no
        // further page is asked for.
        assertEquals(5, list.getStart());
        assertEquals(0, list.getFooterViewsCount());

        // a later page that comes back empty ends the paging and keeps the rows shown
        list.initList(adapter, pages, 5);
        list.addDataToList(page(5), 12);
        // An empty page after 5 of 12 rows stops paging without waiting for the missing 7.
        list.addDataToList(page(0), 12);
        assertFalse(pages.empty);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(0, list.getFooterViewsCount());

        // no rows at all: the screen's empty state
        list.initList(adapter, pages, 5);
        // Zero rows with a total of zero report the empty state to the screen.
        list.addDataToList(page(0), 0);
        assertTrue(pages.empty);
    }
}
