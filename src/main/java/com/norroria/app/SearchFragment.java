/*
 * A search screen whose input box lives in the host activity's action bar, not in this fragment's
 * layout. Creating the view asks the search service for product suggestions and binds the reply to
 * an auto-complete adapter. After that, typing filters the adapter, picking a suggestion opens
 * product detail by id, and the search button or keyboard search key opens a product listing for
 * the typed keyword. The text and editor-action listeners are attached only inside the service
 * callback, so nothing is filtered or searched from the keyboard before the reply arrives.
 */
package com.norroria.app;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norroria.Data.SearchSuggestionData;
import com.norroria.R;
import com.norroria.adapter.AutoTextAdapter;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher, EditText.OnEditorActionListener {
    public static Fragment newInstance() {
        return new SearchFragment();
    }

    /**
     * Taken from SearchActivity so the search button and text field in the action bar can be wired
     * here.
     */
    View actionbar_view;
    private TextView error_view;
    private AutoCompleteTextView searchedt;
    private ServiceClient client;
    private ProgressBar progressbar;
    private ScrollView error_scroll_view;
    private CharSequence keyword;
    private AutoTextAdapter adapter;
    List<String> adapterlist = new ArrayList<>();

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    @Override
    public void customOnCreateView(View your_view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        intiView(your_view);
        // The client field outlives a single view, so any request still pending from an earlier
        // view is cancelled first and only one reply reaches serviceCallback.
        if (client != null) {
            client.cancelService();
        }
        // progressbar is passed to the service, so intiView must run first to set it.
        client = TmService.getSearchSuggestionData(getActivity(), progressbar, serviceCallback);
    }

    private void intiView(View your_view) {
        // The cast requires the host to be a SearchActivity; any other host throws
        // ClassCastException.
        actionbar_view = ((SearchActivity) getActivity()).getActionbar_view();
        actionbar_view.findViewById(R.id.actionbar_search_button).setOnClickListener(this);
        searchedt = (AutoCompleteTextView) actionbar_view.findViewById(R.id.actionbar_text);
        progressbar = getProgressBar();
        error_view = (TextView) your_view.findViewById(R.id.error_textview);
        error_scroll_view = (ScrollView) your_view.findViewById(R.id.error_scrollview);
        // Item clicks are wired now, but suggestions only appear once the service reply sets the
        // adapter.
        searchedt.setOnItemClickListener(this);
    }

    private ServiceClient.ServiceCallBack serviceCallback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String result, Object data) {
            // The cast assumes the service always hands back SearchSuggestionData. A null payload
            // shows the error view instead.
            SearchSuggestionData responseData = (SearchSuggestionData) data;
            if (responseData == null) {
                error_scroll_view.setVisibility(View.VISIBLE);
                noSearchResultView(true);
                return;
            }
            // A successful reply hides the error area and enables the field before binding the
            // suggestions.
            error_scroll_view.setVisibility(View.GONE);
            searchedt.setEnabled(true);
            adapter = new AutoTextAdapter(getActivity(), responseData.getProductData(), SearchFragment.this);
            searchedt.setAdapter(adapter);
            searchedt.addTextChangedListener(SearchFragment.this);
            searchedt.setOnEditorActionListener(SearchFragment.this);
            // The same action bar text view is looked up again through the support action bar's
            // custom view, so the soft keyboard can be requested for it.
            EditText editText = (EditText) ((BaseActivity)getActivity()).getSupportActionBar().getCustomView().findViewById(R.id.actionbar_text);
            InputMethodManager input = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            input.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    };

    @Override
    public int inflateView() {
        return R.layout.fragment_search;
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        switch (id) {
            case R.id.actionbar_search_button:
                // An empty query shows a toast. A non-empty one is searched, as with the keyboard's
                // search key.
                if (searchedt.getText() != null && searchedt.getText().length() > 0) {
                    performSearch(searchedt.getText().toString());
                } else {
                    showLongToast(R.string.error_search_edt_null);
                }
                break;
        }
    }

    /**
     * true shows the search_error text, false hides the error text view.
     */
    public void noSearchResultView(boolean visibility) {
        if (visibility) {
            error_view.setVisibility(View.VISIBLE);
            error_view.setText(R.string.search_error);
        } else {
            error_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The product is read from the adapter at the clicked position, and the field is cleared
        // before leaving so the old query is not shown on return.
        SearchSuggestionData.ProductData mSelectedItem = ((AutoTextAdapter) adapterView.getAdapter()).getSelectedItem(i);
        keyword = ((AutoTextAdapter) adapterView.getAdapter()).getKeyword();
        searchedt.setText("");

        Log.i("Name",""+mSelectedItem.getProductName());
        Log.i("CatId",""+mSelectedItem.getCategoryId());
        Log.i("Category Name",""+mSelectedItem.getCategoryName());
        Log.i("ProductId",""+mSelectedItem.getProductId());

        Bundle bundle = new Bundle();
        // String concatenation turns the id into text whatever its type, so ProductDetailActivity
        // always receives a String under "ProductId".
        bundle.putString("ProductId",""+mSelectedItem.getProductId());
        gotoActivity(ProductDetailActivity.class, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing focus and text here also resets the field when the user comes back from the
        // detail or listing screen.
        searchedt.clearFocus();
        searchedt.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Filtering starts at two characters: "a" does nothing and "ab" filters. adapter is
        // non-null here because this listener is only added after the adapter is built.
        if(editable != null && editable.length() > 1){
            adapter.getFilter().filter(editable.toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the fragment view's window token, then any pending
        // suggestion request is cancelled.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        if (client != null) {
            client.cancelService();
        }
    }

    @Override
    public boolean onEditorAction(TextView editText, int action, KeyEvent keyEvent) {
        switch (action) {
            // Returning true consumes the search action. Other actions, or null text, return false
            // and leave them to default handling.
            case EditorInfo.IME_ACTION_SEARCH:
                if (searchedt.getText() != null) {
                    Log.i("Search", "Search on Keyboard Clicked Keyword ");
                    performSearch(searchedt.getText().toString());
                    return true;
                }
        }
        return false;
    }

    private void performSearch(String trim) {
        // An empty query is ignored here without a message. Only the button path shows a toast
        // first. For "shoes", ProductListingActivity gets search_keyword = "shoes".
        if (trim.length() > 0) {
            Log.i("Keyword", "" + trim);
            Bundle searchBundle = new Bundle();
            searchBundle.putString("search_keyword", "" + trim);
            gotoActivity(ProductListingActivity.class, searchBundle);
        }
    }
}
