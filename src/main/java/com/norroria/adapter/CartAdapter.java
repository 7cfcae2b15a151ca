/*
 * Lists cart items in a ListView and sends row actions back to the owning CartFragment. getView
 * binds each ProCartBean to a recycled row and chooses the logged-in or offline price. It also
 * tags the clickable views with the row position. onClick reads that tag to move an item to the
 * wishlist, remove it, send edited quantities, or open the product page. The list passed in is
 * changed in place.
 */
package com.norroria.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.R;
import com.norroria.app.CartActivity;
import com.norroria.app.ProductDetailActivity;
import com.norroria.cart.CartFragment;
import com.norroria.cart.ProCartBean;
import com.norroria.service.ServiceClient;

import java.util.ArrayList;

/**
 * One onClick serves every row's buttons, image and name, telling them apart by view id and
 * finding the row by the position in the view's tag.
 */
public class CartAdapter extends BaseAdapter implements View.OnClickListener {

    ArrayList<ProCartBean> arrayList;
    private final LayoutInflater inflater;
    Context context;
    private final ImageLoader imgloader;
    ProgressBar progress;
    private ServiceClient.ServiceCallBack updatecallback;
    private ServiceClient update_client;
    private final CartFragment cartFragment;
    private final boolean userLogged;
    private ServiceClient moveWishlistClient;
    private ServiceClient removeWishlistClient;

    public CartAdapter(CartFragment cartFragment, Context context, ArrayList<ProCartBean> arrayList, ProgressBar progress, ServiceClient.ServiceCallBack updatecallback, boolean userLogged) {
        this.cartFragment = cartFragment;
        this.context = context;
        this.arrayList = arrayList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imgloader = ImageLoader.getInstance();
        this.progress = progress;
        this.updatecallback = updatecallback;
        this.userLogged = userLogged;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the cart item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        final ViewHolder holder;
        final int row = position;
        final ProCartBean mdata = arrayList.get(row);
        // A row is inflated and its views looked up only once; recycled rows reuse the ViewHolder
        // stored in the tag.
        if (v == null) {
            v = inflater.inflate(R.layout.cart_lv_layout, null);
            holder = new ViewHolder();
            holder.img = (ImageView) v.findViewById(R.id.cart_lv__img);
            holder.edt = (EditText) v.findViewById(R.id.cart_lv_quantity);
            holder.cart_lv_update = (ImageView) v.findViewById(R.id.cart_lv_update);
            holder.name = (TextView) v.findViewById(R.id.cart_lv_name);
            holder.price = (TextView) v.findViewById(R.id.cart_final_price);
            holder.wishlist = (Button) v.findViewById(R.id.cart_move_wishlist);
            holder.remove = (Button) v.findViewById(R.id.cart_remove);
            holder.cart_divider = v.findViewById(R.id.cart_divider);
            holder.cartMessage = (TextView) v.findViewById(R.id.cart_message);
            holder.size=(TextView)v.findViewById(R.id.configurable_size_label);
            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }
        imgloader.displayImage(mdata.getImageurl(), holder.getImg());
        holder.getName().setText(mdata.getName());
        // userLogged is fixed when the adapter is built. Guests see the offline price and get no
        // wishlist button or divider.
        if (userLogged) {
            holder.getPrice().setText(mdata.getFinalprice());
            holder.getWishlist().setVisibility(View.VISIBLE);
            holder.getCart_divider().setVisibility(View.VISIBLE);
        } else {
            holder.getPrice().setText(mdata.getOfflineFinalprice());
            holder.getWishlist().setVisibility(View.GONE);
            holder.getCart_divider().setVisibility(View.GONE);
        }
        // Tags are rewritten on every bind because a recycled row would otherwise carry the
        // position it showed before.
        holder.wishlist.setTag(position);
        holder.remove.setTag(position);
        holder.wishlist.setOnClickListener(this);
        holder.remove.setOnClickListener(this);
        holder.edt.setText("" + mdata.getQty());
        holder.edt.setSelectAllOnFocus(true);
        // The update button starts hidden on each bind and is shown by the watcher below once the
        // quantity text changes.
        holder.cart_lv_update.setVisibility(View.GONE);
        holder.edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable empty) {
                 holder.cart_lv_update.setVisibility(View.VISIBLE);
            }
        });
        holder.cart_lv_update.setOnClickListener(this);
        holder.edt.setTag(position);
        holder.cart_lv_update.setTag(position);
        holder.edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The typed quantity is written back to the item only when the field loses focus,
                // and only while its row is still in the list. An empty field keeps the old
                // quantity, and text that is not a number makes parseInt throw.
                if (!b && (Integer) view.getTag() < arrayList.size()) {
                    int id = (Integer) view.getTag();
                    String s = "" + ((EditText) view).getText();
                    if (s != null && s.length() > 0)
                        arrayList.get((Integer) view.getTag()).setQty(Integer.parseInt(s));
                }
            }
        });

        // An out-of-stock item shows its message in red. Otherwise, an in-stock item shows the
        // same message field in cart_button_color, and all other items hide it.
        if (mdata.isOutOfStockCart()) {
            holder.cartMessage.setText(mdata.getOutofstock_message());
            holder.cartMessage.setTextColor(context.getResources().getColor(R.color.red));
            holder.cartMessage.setVisibility(View.VISIBLE);
        } else {
            if (mdata.isInstock()) {
                holder.cartMessage.setText(mdata.getOutofstock_message());
                holder.cartMessage.setTextColor(context.getResources().getColor(R.color.cart_button_color));
                holder.cartMessage.setVisibility(View.VISIBLE);
            } else {
                holder.cartMessage.setVisibility(View.GONE);
            }
        }

        // A configurable item keeps its name to one line and shows a label built as configurable
        // label, colon, option; for example "Size" and "M" give "Size: M". Other items allow two
        // name lines and hide the label.
        if (mdata.isconfigurable()){
            holder.name.setSingleLine(true);
            holder.name.setMaxLines(1);
            holder.size.setVisibility(View.VISIBLE);
            holder.size.setText(mdata.getConfigurableLabel()+": "+mdata.getOptionLable());
        }
        else{
            holder.size.setVisibility(View.GONE);
            holder.name.setSingleLine(false);
            holder.name.setMaxLines(2);}


        // The image and the name both lead to the same product page through onClick.
        holder.img.setOnClickListener(this);
        holder.name.setOnClickListener(this);
        holder.img.setTag(position);
        holder.name.setTag(position);
        return v;
    }

    @Override
    public void onClick(View v) {
        // The row is the position written into the tag at the latest bind.
        final int row = (Integer) v.getTag();
        // The fragment is told first, and then the item is dropped locally. notifyDataSetChanged
        // at the end rebinds the rows so later rows get shifted tags; removing row 1 of 3 makes
        // the old row 2 tag itself 1.
        if (v.getId() == R.id.cart_move_wishlist) {
            cartFragment.moveItemToWishlist(arrayList.get(row));
            arrayList.remove(row);
        } else if (v.getId() == R.id.cart_remove) {
            cartFragment.removeItem(arrayList.get(row));
            arrayList.remove(row);
        } else if (v.getId() == R.id.cart_lv_update) {
            // Moving focus to the update button makes the quantity field lose focus. Its focus
            // listener then writes the typed number into the item, and the keyboard is hidden
            // using the newly focused view's window token. The context must be a CartActivity.
            v.setFocusableInTouchMode(true);
            v.requestFocus();
            View view = ((CartActivity)context).getCurrentFocus();
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);


            // The whole list and the row go to updateItems after 200 ms. The Handler is made on
            // the thread running onClick, which is the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cartFragment.updateItems(arrayList, row);
                }
            },200l);

        } else if (v.getId() == R.id.cart_lv__img) {
            // The product id is passed as a string along with the configurable flag, and the cart
            // activity is finished after the product page starts.
            Bundle bundle = new Bundle();
            bundle.putString("ProductId",""+arrayList.get(row).getProductId());
            bundle.putBoolean("isconfigurable", arrayList.get(row).isconfigurable());
            ((CartActivity) context).goToActivity(ProductDetailActivity.class, bundle);
            ((CartActivity)context).finish();
        }else if (v.getId() == R.id.cart_lv_name) {
            Bundle bundle = new Bundle();
            bundle.putString("ProductId",""+arrayList.get(row).getProductId());
            bundle.putBoolean("isconfigurable", arrayList.get(row).isconfigurable());
            ((CartActivity) context).goToActivity(ProductDetailActivity.class, bundle);
            ((CartActivity)context).finish();
        }
        // Runs after every branch, including the update branch, before its delayed call has fired.
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views. getView fills it once per inflated row and keeps it as that row's
     * tag.
     */
    class ViewHolder {
        private ImageView img;
        private EditText edt;
        private ImageView cart_lv_update;

        private TextView name;
        private Spinner spinner;
        private TextView price;
        private Button wishlist;
        private Button remove;
        private View cart_divider;
        private TextView cartMessage;
        private TextView size;

        public ImageView getImg() {
            return img;
        }

        public Spinner getSpinner() {
            return spinner;
        }

        public TextView getName() {
            return name;
        }

        public TextView getPrice() {
            return price;
        }

        public Button getWishlist() {
            return wishlist;
        }

        public Button getRemove() {
            return remove;
        }

        public View getCart_divider() {
            return cart_divider;
        }
    }

    private CstmSpinnerOnitemSelcListnr listener = new CstmSpinnerOnitemSelcListnr();

    /**
     * userSelect is set only by a touch, so selections made without one leave the quantity alone.
     * After a touch, picking spinner position 2 sets the tagged row's quantity to 3, and a spinner
     * without a tag is ignored.
     */
    class CstmSpinnerOnitemSelcListnr implements AdapterView.OnItemSelectedListener, View.OnTouchListener {
        boolean userSelect = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            userSelect = true;
            // Returning false lets the spinner still handle the touch itself.
            return false;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            if (userSelect) {
                if (parent.getTag() != null) {
                    int row = (Integer) parent.getTag();
                    arrayList.get(row).setQty(pos + 1);
                }
                userSelect = false;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    /**
     * Offers quantities 1 to 4, so spinner position p stands for quantity p + 1, matching how
     * onItemSelected sets the quantity.
     */
    public ArrayAdapter<Integer> getSpinnerAdapter() {
        Integer[] arr = {1, 2, 3, 4};
        ArrayAdapter<Integer> spinnerArrayAdapter = new ArrayAdapter<Integer>(context,
                android.R.layout.simple_spinner_item,
                arr);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_item);
        return spinnerArrayAdapter;
    }

}
