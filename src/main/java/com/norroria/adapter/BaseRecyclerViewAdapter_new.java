package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norroria.R;

import java.util.List;

/**
 * Adds an empty state: when initObjectList returns null or empty, a single error row is shown
 * instead of items.
 */
public abstract class BaseRecyclerViewAdapter_new extends RecyclerView.Adapter<BaseRecyclerViewAdapter_new.ViewHolder>
{
    private static final int LIST_NOT_EMPTY = 901;
    private static final int LIST_EMPTY = 902;
    private String errorText = "No Data Found";
    private Context context;


    /**
     * @return List of Object , Will be used to know the count to decide if Empty
     */
    public abstract List initObjectList();


    /**
     * @return View Holder of View to be initialised with your view
     */
    protected abstract ViewHolder getViewHolder(View view);


    /**
     * @return view object to be inflated of the view
     */
    protected abstract View oncreateViewHolder(ViewGroup parent, int viewType);


    /**
     * Actions when binding the view to Adapter
     *
     * @param holder
     * @param position
     */
    public abstract void onbindViewHolder(BaseRecyclerViewAdapter_new.ViewHolder holder, int position);


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        BaseRecyclerViewAdapter_new.ViewHolder baseViewHolder = null;

        // LIST_EMPTY rows use the shared error layout and never reach the subclass's creation or
        // binding hooks.
        if (viewType == LIST_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_error_layout, parent, false);
            baseViewHolder = new BaseRecyclerViewAdapter_new.ViewHolder(view);
            baseViewHolder.isEmptyVH = true;
        } else {
            View view = oncreateViewHolder(parent, viewType);

            baseViewHolder = new BaseRecyclerViewAdapter_new.ViewHolder(view);
            // The subclass holder is wrapped; subclasses read it from holder in onbindViewHolder.
            baseViewHolder.holder = getViewHolder(view);
            baseViewHolder.isEmptyVH = false;
        }
        return baseViewHolder;

    }


    @Override
    public void onBindViewHolder(ViewHolder vh, int position)
    {
        if (vh.isEmptyVH) {
            vh.errortxt.setText(getEmptyErrorTitle());
            vh.errortxt.setVisibility(View.VISIBLE);
        } else {
            onbindViewHolder(vh, position);
        }
    }


    private String getEmptyErrorTitle()
    {
        return errorText;
    }


    @Override
    public int getItemViewType(int position)
    {
        // Subclasses that override getItemviewType must avoid 902, or their rows would be built as
        // the error row.
        if (isListEmpty()) {
            return LIST_EMPTY;
        }
        return getItemviewType(position);
    }


    public boolean isListEmpty()
    {
        return objectlist == null || objectlist.size() <= 0;
    }


    @Override
    public int getItemCount()
    {
        // The list is refreshed on every count query, so subclasses reflect data changes without
        // extra setters; initObjectList should be cheap.
        objectlist = initObjectList();
        // An empty list reports 1 so the error row has a slot.
        return isListEmpty() ? 1 : objectlist.size();
    }


    List objectlist;


    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView errortxt;
        public RecyclerView.ViewHolder holder;
        public boolean isEmptyVH;


        public ViewHolder(View view)
        {
            super(view);
            // Item layouts without error_textview leave this null, which is only read for the
            // empty row.
            errortxt = (TextView) view.findViewById(R.id.error_textview);

        }
    }


    public String getErrorText()
    {
        return errorText;
    }


    public void setErrorText(String errorText)
    {
        this.errorText = errorText;
    }


    /**
     * to know if the viewType is multiple type views
     *
     * @param position current position of the list
     * @return integer representing whether the viewType is of type one or other
     */
    public int getItemviewType(int position)
    {
        return LIST_NOT_EMPTY;
    }
}
