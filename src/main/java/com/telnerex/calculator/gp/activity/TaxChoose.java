/*
 * Lists currencies fetched from the rate server and returns the tapped one to the caller. onCreate
 * sets up an empty list adapter, then fetches the list on a plain background thread and posts the
 * reply to the UI thread. There show either toasts an error or appends each currency to currencies
 * and, as "code  name" text, to the adapter. The two collections grow in step, so a row's position
 * indexes its TaxData.
 */
package com.telnerex.calculator.gp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.telnerex.calculator.gp.R;
import com.telnerex.calculator.gp.network.ApiClient;
import com.telnerex.calculator.gp.network.ApiService;
import com.telnerex.calculator.gp.netUtil.TaxData;
import com.telnerex.calculator.gp.netUtil.TaxExchangeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The currency picker of TaxExchangeActivity: lists the currencies the rate server knows and
 * returns the picked one as result 65 with the extras "code" and "name".
 */
public class TaxChoose extends Activity implements AdapterView.OnItemClickListener {
    protected ListView listView;
    /**
     * Parallel to the adapter's rows; onItemClick reads it by row position, so the two must only
     * ever be appended together.
     */
    private final List<TaxData> currencies = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_choose);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView = findViewById(R.id.currency_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.individual_tax).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The request runs off the main thread, where Android forbids network access; only the UI
        // work is posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final TaxExchangeBean bean = ApiClient.createProxy(ApiService.class).fetchCurrencyList("YOUR_API_KEY");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(bean);
                    }
                });
            }
        }).start();
    }

    // As on the exchange screen: no reply is a network failure, a non-"0" code a server error.
    private void show(TaxExchangeBean bean) {
        // A reply whose error_code is empty is treated like no reply, and code "0" with a missing
        // result or list still gets the server-error toast.
        if (bean == null || TextUtils.isEmpty(bean.getError_code())) {
            Toast.makeText(this, getString(R.string.net_check), Toast.LENGTH_SHORT).show();
        } else if (!bean.getError_code().equals("0") || bean.getResult() == null || bean.getResult().getList() == null) {
            Toast.makeText(this, getString(R.string.tax_server), Toast.LENGTH_SHORT).show();
        } else {
            for (TaxData data : bean.getResult().getList()) {
                currencies.add(data);
                adapter.add(data.getCode() + "  " + data.getName());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TaxData data = currencies.get(position);
        // The caller reads back result code 65 and the extras code and name; finish then delivers
        // them.
        setResult(65, new Intent().putExtra("code", data.getCode()).putExtra("name", data.getName()));
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the caller gets RESULT_CANCELED and no extras.
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }
}
