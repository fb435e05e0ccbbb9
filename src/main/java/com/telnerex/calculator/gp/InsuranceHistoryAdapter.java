/*
 * Supplies a list view with one row per record, showing its equation, result and creation time. A
 * row layout is inflated only when no recycled view is offered, and its three text views are
 * cached in a ViewHolder kept as the view's tag, so reused rows skip the lookups. Count, items and
 * rows all read the list given to the constructor at each call, so they reflect whatever that list
 * holds at the time.
 */
package com.telnerex.calculator.gp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnerex.calculator.gp.model.VoiceData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class InsuranceHistoryAdapter extends BaseAdapter {

	private Context context;
	private List<VoiceData> items;
	/**
	 * Formats as year/month/day with a 24-hour clock, so an afternoon time shows as 14:05 rather
	 * than 2:05.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

	public InsuranceHistoryAdapter(Context context, List<VoiceData> items, int maxItems) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so a record's id changes when items are inserted or removed ahead
		// of it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A null convertView means no row is free to recycle, so the layout is inflated and its
		// views looked up once.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.listview_item_brief, parent, false);
			holder = new ViewHolder();
			holder.equation = convertView.findViewById(R.id.tv_equation);
			holder.result = convertView.findViewById(R.id.tv_result);
			holder.date = convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the holder set on it when it was inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		VoiceData historyRecord = this.items.get(position);
		holder.equation.setText(historyRecord.getEquation());
		holder.result.setText(historyRecord.getResult());
		// A zero timestamp shows no date, so a recycled row does not keep the date of the record
		// it showed before.
		if (historyRecord.getCreatedTime()!= 0L) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(historyRecord.getCreatedTime());
			holder.date.setText(this.dateFormat.format(calendar.getTime()));
		} else {
			holder.date.setText("");
		}
		return convertView;
	}

	/**
	 * Holds a row's three views so getView does not search the layout on each bind.
	 */
	class ViewHolder {
		 TextView equation;
		 TextView result;
		 TextView date;
	}
}
