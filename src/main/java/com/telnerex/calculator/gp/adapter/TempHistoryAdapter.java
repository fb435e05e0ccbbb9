/*
 * Shows a list of VoiceData records as equation and result pairs in a RecyclerView, inflating
 * voice_temp_history_item_layout for each row. The result text gets a leading equals sign, so a
 * record with equation 2+3 and result 5 shows "2+3" and "=5". The list is held by reference, and
 * null counts as empty.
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

import java.util.List;

public class TempHistoryAdapter extends RecyclerView.Adapter<TempHistoryAdapter.TempHistoryViewHolder> {

    private Context context;
    private List<VoiceData> records;

    public TempHistoryAdapter(Context context, List<VoiceData> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public void onBindViewHolder(TempHistoryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.equationView.setText(records.get(position).getEquation());
        // The '=' is put in front of the result here, whereas VoiceHistoryAdapter appends it to
        // the equation instead.
        holder.resultView.setText("=" + records.get(position).getResult());
    }

    @Override
    public TempHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        return new TempHistoryViewHolder(mInflater.inflate(R.layout.voice_temp_history_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // Null stands for no records, giving zero rows rather than an exception.
        return records != null ? records.size() : 0;
    }

    class TempHistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView equationView, resultView;

        /**
         * Both text views are resolved once here and reused each time the holder is rebound.
         */
        public TempHistoryViewHolder(View itemView) {
            super(itemView);
            equationView = itemView.findViewById(R.id.tv_equation);
            resultView = itemView.findViewById(R.id.tv_result);
        }
    }

}
