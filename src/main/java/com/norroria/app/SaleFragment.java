/*
 * Lists sale products in a paging list, loading each page through TmService and letting the user
 * reorder the list from a sort dialog. datalist is created in onCreate and handed to the adapter,
 * and getDataFromService resets paging, clears datalist and requests the first page with the
 * current sortby and orderby. The service callback passes each page and the total to the paging
 * list, and this fragment, set as its pagination listener, appends pages, shows the empty message
 * and asks for more. Picking a sort option stores the choice, reloads from the first page and
 * closes the dialog.
 */
package com.norroria.app;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.norroria.Data.SaleData;
import com.norroria.R;
import com.norroria.adapter.OnItemClickListener;
import com.norroria.adapter.SaleAdapter;
import com.norroria.adapter.SortByAdapter;
import com.norroria.constant.AppConstant;
import com.norroria.constant.Utils;
import com.norroria.helper.ExpandableHeightListView;
import com.norroria.paging.BasePagingListview;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

import java.util.ArrayList;

/**
 * Both item click paths open ProductDetailActivity with the product id and configurable flag; only
 * the adapter listener ignores repeated taps.
 */
public class SaleFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, BasePagingListview.PaginationListener, View.OnClickListener {

    private ProgressBar progressBar;
    private TextView error_textview;
    private BasePagingListview listView;
    private SortByAdapter adapter1;
    private AlertDialog dialogListView;
    private ServiceClient serviceClient;
    private SaleData saleData;
    private ArrayList<SaleData.SaleProductData> datalist;
    private SaleAdapter saleAdapter;
    private RelativeLayout sort_lay;


    public static Fragment newInstance() {
        return new SaleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datalist = new ArrayList<SaleData.SaleProductData>();
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.SALE;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_sale;
    }

    @Override
    public void customOnCreateView(View view, LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        listView = (BasePagingListview) view.findViewById(R.id.allproduct_lv);
        error_textview = (TextView) view.findViewById(R.id.error_textview);
        error_textview.setVisibility(View.GONE);
        sort_lay = (RelativeLayout) view.findViewById(R.id.sort_lay);
        sort_lay.setOnClickListener(this);
        // The sort control stays inert until a page with at least one product arrives.
        sort_lay.setClickable(false);
        initList();
        getDataFromService();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initList() {
        saleAdapter = new SaleAdapter(getActivity(), datalist);

        // Passes this fragment to the paging list as its pagination listener.
        listView.initList(saleAdapter, this, 30);
        saleAdapter.setOnItemClickListener(onItemClickListener);
    }

    private void getDataFromService() {
        Log.i("getDataFromService", "called");
        // Paging is reset and the old rows are cleared before the first page is requested, so a
        // new sort does not append to old results.
        listView.initPaging();
        datalist.clear();
        callService(listView.getStart(), listView.getLimit(), sortby, orderby);
    }

    private void callService(int start, int limit, String sortby, String orderby) {
        // Cancelling the previous request first keeps a late reply for an older sort or page from
        // adding rows.
        if (serviceClient != null)
            serviceClient.cancelService();
        serviceClient = TmService.getSaleData(getActivity(), progressBar, sale_callBack, start, limit, sortby, orderby);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle bundle = new Bundle();
        // The position is checked against datalist size so a stale position does not throw.
        if (datalist != null && datalist.size() > position) {
            bundle.putString("ProductId", datalist.get(position).getProductId() + "");
            bundle.putBoolean("isconfigurable", datalist.get(position).isconfigurable());
            gotoActivity(ProductDetailActivity.class, bundle);
        }
    }

    /**
     * Both are null until a sort option is picked, and every page request, including later pages,
     * uses their current values.
     */
    private String sortby = null, orderby = null;

    ServiceClient.ServiceCallBack sale_callBack = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String status, Object object) {
            // Any other status is ignored, so a failed request leaves the list and the sort
            // control as they were.
            if (status.equalsIgnoreCase("true")) {
                saleData = (SaleData) object;
                listView.addDataToList( saleData.getProductData(), saleData.getTotal());
                if (saleData.getProductData() != null && saleData.getProductData().size() > 0)
                    sort_lay.setClickable(true);
            }
        }
    };

    @Override
    public void onListEmpty(boolean isEmpty) {
        Log.i("onListEmpty", "Called");
        if (isEmpty)
            error_textview.setVisibility(View.VISIBLE);
        else
            error_textview.setVisibility(View.GONE);
    }

    @Override
    public void addDatatoAdapter(@SuppressWarnings("rawtypes") ArrayList arraylist) {
        Log.i("addDatatoAdapter", "Called");
        // New rows are appended to the adapter's own list and the view is redrawn.
        saleAdapter.getData_list().addAll(arraylist);
        saleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreItems() {
        Log.i("Load More Items", "Called");
        callService(listView.getStart(), listView.getLimit(),sortby, orderby);
    }

    @Override
    public void onClick(View v) {
        sortDailog1();
    }

    private void sortDailog1() {
        ArrayList<String> strinlist = AppConstant.getSortByItems(getActivity());

        Log.i("dialog", "" + strinlist);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.sortby_title));

        ExpandableHeightListView lv = new ExpandableHeightListView(getActivity());
        adapter1 = new SortByAdapter(getActivity(), strinlist, onClick);
        lv.setPadding(25, 25, 25, 25);
        lv.setAdapter(adapter1);
        builder.setView(lv);
        dialogListView = builder.create();
        dialogListView.show();
    }

    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Each row view carries its position as an Integer tag; a tap on either the radio
            // button or the name label sorts the same way.
            int pos = (Integer) view.getTag();
            int id = view.getId();
            switch (id) {
                case R.id.radio_btn:
                    adapter1.notifyDataSetChanged();
                    sortData(pos);
                    break;
                case R.id.sortby_name:
                    adapter1.notifyDataSetChanged();
                    sortData(pos);
                    break;

                default:
                    break;
            }
        }

    };

    private void sortData(int pos) {
        Log.i("OnItemClick", "" + pos);
        // Position 4 starts no new sort and saves nothing, but still closes the dialog.
        if (pos != 4) {
            Log.i("Position", "" + pos);
            sortby = AppConstant
                    .getSortByValueFromSortByAdapterPosition(pos);
            orderby = AppConstant.getOrderValueFromSortByAdapterPosition(pos);
            // The stored code follows this table: price desc 0, price asc 1, name asc 2, name desc
            // 3, anything else 0. For example, a position mapped to price and asc stores 1 and
            // reloads from the first page.
            if (sortby.equals("price") && orderby.equals("desc")) {
                Utils.saveSortByValue(getActivity(), 0);
            } else if (sortby.equals("price") && orderby.equals("asc")) {
                Utils.saveSortByValue(getActivity(), 1);
            } else if (sortby.equals("name") && orderby.equals("desc")) {
                Utils.saveSortByValue(getActivity(), 3);
            } else if (sortby.equals("name") && orderby.equals("asc")) {
                Utils.saveSortByValue(getActivity(), 2);
            } else {
                Utils.saveSortByValue(getActivity(), 0);
            }
            getDataFromService();
        }
        if (dialogListView != null && dialogListView.isShowing())
            dialogListView.cancel();
    }

    /**
     * Starts at fragment creation time, so taps within the first second are ignored as well; e.g.
     * a tap 400 ms after creation does nothing.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private static final long CLICK_TIME_INTERVAL = 1000;

    OnItemClickListener onItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(View view, int pos) {
            long now = System.currentTimeMillis();
            // Taps less than 1000 ms after the last accepted tap are dropped, and they do not
            // reset the timer.
            if (now - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = now;
            Bundle bundle = new Bundle();
            if (datalist != null && datalist.size() > pos) {
                bundle.putString("ProductId", datalist.get(pos).getProductId() + "");
                bundle.putBoolean("isconfigurable", datalist.get(pos).isconfigurable());
                gotoActivity(ProductDetailActivity.class, bundle);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceClient != null)
            serviceClient.cancelService();
    }
}
