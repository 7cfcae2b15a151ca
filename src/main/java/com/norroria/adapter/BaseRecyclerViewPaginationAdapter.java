/*
 * Turns a list supplied by a subclass into RecyclerView rows. A null or empty list becomes a
 * single error row, and while the subclass reports loading, the last position becomes a progress
 * row. getItemCount reloads objectlist from initObjectList on every call, and getItemViewType
 * reads that cached list, so it relies on getItemCount having run first. onCreateViewHolder picks
 * a layout from the view type. onBindViewHolder fills the error text or starts the spinner, and
 * hands every other row to the subclass's onbindViewHolder.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norroria.R;

import java.util.List;

/**
 * <p>
 *     Base RecyclerView adapter that shows an error row when the list is empty
 *     and a progress row at the end while more items are loading.
 * </p>
 */
public abstract class BaseRecyclerViewPaginationAdapter extends RecyclerView.Adapter<BaseRecyclerViewPaginationAdapter.ViewHolder> {
    /**
     * List cached by the latest getItemCount call; isListEmpty and getItemViewType read it rather
     * than calling initObjectList again.
     */
    List objectlist;
    /**
     * The TYPE_ values are stored on each ViewHolder so binding knows which kind of row it holds;
     * they are separate from the LIST_ codes used as RecyclerView view types.
     */
    private  final int TYPE_EMPTY = 101;
    private final int TYPE_NOT_EMPTY = 102;
    private final int TYPE_LOADING = 103;
    private static final int LIST_NOT_EMPTY = 901;
    private static final int LIST_EMPTY = 902;
    private static final int LIST_LOADING = 903;
    private Context context ;
    private String errorText="No Data Found";

    @Override
    public BaseRecyclerViewPaginationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewHolder viewHolder;
        // Error and progress rows use fixed layouts, and the ViewHolder constructor looks up
        // error_textview and progress_bar in whatever view it gets.
        if(viewType == LIST_EMPTY) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_error_layout, parent, false);
            viewHolder = new ViewHolder(view);
            viewHolder.type = TYPE_EMPTY;

        }else if(viewType == LIST_LOADING) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar, parent, false);
                viewHolder = new ViewHolder(view);
                viewHolder.type = TYPE_LOADING;
        }else {
            // For data rows the subclass inflates the view and also builds its own holder, which
            // is kept in the holder field for the subclass to bind.
            view = oncreateViewHolder(parent,viewType);
            viewHolder = new ViewHolder(view);
            viewHolder.holder = getViewHolder(view);
            viewHolder.type = TYPE_NOT_EMPTY;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewPaginationAdapter.ViewHolder holder, int position) {
           if(holder.type ==  TYPE_EMPTY) {
               holder.errortxt.setText(getEmptyErrorTitle());
               holder.errortxt.setVisibility(View.VISIBLE);
           }else if(holder.type ==  TYPE_LOADING) {
               holder.progressBar.setVisibility(View.VISIBLE);
               holder.progressBar.setIndeterminate(true);
           }
           else
           {
               onbindViewHolder(holder, position);
           }
    }

    private String getEmptyErrorTitle() {
        return errorText;
    }


    public class  ViewHolder extends RecyclerView.ViewHolder {
        public int type;
        public TextView errortxt;
        public  ProgressBar progressBar;
        public ViewHolder(View view) {
            super(view);
            errortxt = (TextView) view.findViewById(R.id.error_textview);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        }
        public RecyclerView.ViewHolder holder;

    }

    /**
     * The lowercase v means this does not override getItemViewType, so RecyclerView does not call
     * it; it returns LIST_NOT_EMPTY for any position.
     */
    public int getItemviewType(int position){
        return LIST_NOT_EMPTY;
    }

    protected abstract View oncreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onbindViewHolder(ViewHolder viewHolder, int position);
    protected abstract ViewHolder getViewHolder(View oncreateView);

    @Override
    public int getItemViewType(int position) {
        if(isListEmpty()){
            return LIST_EMPTY;
        } else
        {
            // The progress row takes the place of the last item rather than being added after it.
            // With 5 items while loading, position 4 is LIST_LOADING, so the fifth item is drawn
            // as a spinner and is not passed to onbindViewHolder.
            if(position==objectlist.size()-1 && isLoading())
            {
                return LIST_LOADING;
            }
            else
            {
                return LIST_NOT_EMPTY;
            }

        }
    }
    abstract boolean isLoading();

    public boolean isListEmpty() {
        return objectlist == null || objectlist.size() <= 0 ;
    }

    @Override
    public int getItemCount() {
        objectlist = initObjectList();
        if(isListEmpty()){
            // One extra slot is reported so the error row has a position to appear in.
            return 1;
        }
        return objectlist.size();
    }
    public abstract List initObjectList();

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }
}
