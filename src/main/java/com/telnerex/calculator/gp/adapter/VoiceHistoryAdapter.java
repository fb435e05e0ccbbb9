/*
 * Lists saved VoiceData records with their equation, result and creation time, one row per record,
 * inflated from voice_history_item_layout. On binding, '=' is appended to the equation, and the
 * stored timestamp goes through a Calendar into the "yyyy/MM/dd HH:mm" pattern. Both the Calendar
 * and the formatter use the device's default time zone. A null list counts as empty.
 */
package com.telnerex.calculator.gp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.model.VoiceData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class VoiceHistoryAdapter extends RecyclerView.Adapter<VoiceHistoryAdapter.VoiceHistoryViewHolder> {

    private Context context;
    private List<VoiceData> records;
    /**
     * A single formatter serves every bind. SimpleDateFormat keeps mutable state, but here it is
     * used only from onBindViewHolder on the UI thread. HH is the 24-hour clock, so a quarter past
     * three in the afternoon shows as 15:15.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    public VoiceHistoryAdapter(Context context, List<VoiceData> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public void onBindViewHolder(VoiceHistoryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.equationView.setText(records.get(position).getEquation() + "=");
        holder.resultView.setText(records.get(position).getResult());
        Calendar calendar = Calendar.getInstance();
        // getCreatedTime is read as milliseconds since the epoch, and Calendar converts it into a
        // Date for the formatter.
        calendar.setTimeInMillis(records.get(position).getCreatedTime());
        holder.dateView.setText(dateFormat.format(calendar.getTime()));
    }

    @Override
    public VoiceHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        return new VoiceHistoryViewHolder(mInflater.inflate(R.layout.voice_history_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    class VoiceHistoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * Row order in the layout is date, equation, result, matching the three ids looked up
         * below.
         */
        public TextView dateView, equationView, resultView;

        public VoiceHistoryViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_date);
            equationView = itemView.findViewById(R.id.tv_equation);
            resultView = itemView.findViewById(R.id.tv_result);
        }
    }

}
