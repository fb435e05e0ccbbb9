/*
 * Feeds a list of RepaymentRow entries to a RecyclerView, one row per entry. onCreateViewHolder
 * inflates house_item_layout, and the holder looks up its three text views once. onBindViewHolder
 * then copies the row's period, month payment and remaining balance into those views. The list is
 * held by reference, so edits to it show only after the caller notifies the adapter.
 */
package com.telnerex.calculator.gp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.viewmodel.RepaymentRow;

import java.util.List;

public class HouseAdapter extends RecyclerView.Adapter<HouseAdapter.HouseViewHolder> {

    private Context context;
    /**
     * Kept by reference and may be null; getItemCount treats null as an empty list.
     */
    private List<RepaymentRow> houses;

    public HouseAdapter(Context context, List<RepaymentRow> houses) {
        this.context = context;
        this.houses = houses;
    }

    @Override
    public void onBindViewHolder(HouseViewHolder holder, int position) {
        RepaymentRow bean = houses.get(position);
        holder.countText.setText(bean.period);
        holder.provideText.setText(bean.monthPayment);
        holder.surplusText.setText(bean.remainingBalance);
    }

    @Override
    public HouseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Passing parent with attachToRoot false lets the item layout's params resolve against the
        // RecyclerView, which attaches the row itself.
        return new HouseViewHolder(mInflater.inflate(R.layout.house_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never asked to read from it.
        return houses != null ? houses.size() : 0;
    }

    public class HouseViewHolder extends RecyclerView.ViewHolder {

        public TextView countText, provideText, surplusText;

        /**
         * Views are found once per holder, so recycled rows are rebound without new lookups.
         */
        public HouseViewHolder(View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.count);
            provideText = itemView.findViewById(R.id.provide);
            surplusText = itemView.findViewById(R.id.surplus);
        }
    }

}
