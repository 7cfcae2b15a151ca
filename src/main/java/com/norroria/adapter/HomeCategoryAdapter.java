/*
 * Lists home page categories. Each row shows the category name, a "view all" button and a
 * horizontal RecyclerView of that category's products. On each bind getView builds a new
 * HomeCategoryProductRecylerAdapter for the row's products, passes it the row position, and
 * registers this adapter as its item listener. A product click then arrives in onItemClick with
 * the row and product indices and opens ProductDetailActivity. The "view all" button also uses
 * this adapter as its listener; it reads the row index from the button's tag and opens
 * ProductListingActivity for that category.
 */
package com.norroria.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norroria.Data.HomePageData;
import com.norroria.DividerItemDecoration;
import com.norroria.R;
import com.norroria.app.ProductDetailActivity;
import com.norroria.app.ProductListingActivity;

import java.util.ArrayList;

public class HomeCategoryAdapter extends BaseAdapter implements HomeCategoryProductRecylerAdapter.OnItemClickListener, View.OnClickListener {

    private Context context;
    private ArrayList<HomePageData.CategoryName> categoryNameArrayList;
    /**
     * This field is overwritten with the current row's products at the start of every getView
     * call, so it holds only the most recently bound row's list.
     */
    private ArrayList<HomePageData.CategoryProduct> categoryProductsList = new ArrayList<HomePageData.CategoryProduct>();
    private LinearLayoutManager layoutManagerForBrands;
    LayoutInflater inflater;
    private HomeCategoryProductRecylerAdapter categoryProductAdapter;

    public HomeCategoryAdapter(Context context, ArrayList<HomePageData.CategoryName> categoryNameArrayList) {
        this.context = context;
        this.categoryNameArrayList = categoryNameArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return categoryNameArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {


        HomePageData.CategoryName categoryName = categoryNameArrayList.get(position);
        categoryProductsList = categoryName.getCategoryProduct();
        View vi = view;
        Holder holder;
        if (view == null) {
            holder = new Holder();
            vi = inflater.inflate(R.layout.home_category_list_item, null);

            holder.categoryName = (TextView) vi.findViewById(R.id.home_category_tag);
            holder.viewAll = (TextView) vi.findViewById(R.id.home_category_viewall);
            holder.recyclerViewCategory = (RecyclerView) vi.findViewById(R.id.recyclerViewCategory);

            // The divider is added only when the row is first inflated. Adding it on every bind
            // would stack another decoration onto the recycled RecyclerView each time.
            holder.recyclerViewCategory.addItemDecoration(new DividerItemDecoration(context.getResources().getDrawable(R.drawable.categoryproduct_thumbnail_divider)));

            vi.setTag(holder);
        } else {
            holder = (Holder) view.getTag();


        }
        // toUpperCase uses the device's default locale.
        holder.categoryName.setText(categoryName.getCATNAME().toUpperCase());
        // A new horizontal layout manager and a new product adapter are set on every bind. A
        // recycled row therefore fully replaces the previous category's products.
        layoutManagerForBrands = new LinearLayoutManager(context);
        holder.recyclerViewCategory.setHasFixedSize(true);
        layoutManagerForBrands.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerViewCategory.setLayoutManager(layoutManagerForBrands);

        categoryProductAdapter = new HomeCategoryProductRecylerAdapter(categoryProductsList,position);
        holder.recyclerViewCategory.setAdapter(categoryProductAdapter);
        categoryProductAdapter.setOnItemClickListener(this);


        // The row position is kept on the "view all" button for onClick
        holder.viewAll.setOnClickListener(this);
        holder.viewAll.setTag(position);

        return vi;
    }

    @Override
    public void onItemClick(View view, int groupPosition, int childPosition) {

        Intent intent = new Intent(context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        // The product is looked up again through categoryNameArrayList using both indices, because
        // categoryProductsList holds only the last bound row. Concatenating with "" turns the id
        // into a string, and the Bundle is passed under the "DATA" extra.
        bundle.putString("ProductId", ""+categoryNameArrayList.get(groupPosition).getCategoryProduct().get(childPosition).getProductId());
        intent.putExtra("DATA", bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int position=(Integer) view.getTag();
        Intent intent = new Intent(context, ProductListingActivity.class);
        Bundle bundle = new Bundle();
        // The category id goes in as a string, with SubCatId sent as an empty string, both inside
        // the Bundle stored under "DATA".
        bundle.putString("CategoryId", ""+categoryNameArrayList.get(position).getCATID());
        bundle.putString("SubCatId", "");
        intent.putExtra("DATA", bundle);
        context.startActivity(intent);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class Holder {

        public TextView categoryName;
        public TextView viewAll;
        public RecyclerView recyclerViewCategory;
    }
}
