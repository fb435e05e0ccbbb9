/*
 * Shows the voice-calculation records from RecordDao in a RecyclerView. onCreate builds the DAO,
 * list and adapter, wires the back and clear buttons, then calls load. load refills the single
 * records list the adapter was given, sorts it by VoiceData's natural order and redraws. Clearing
 * the store reloads the same way.
 */
package com.telnerex.calculator.gp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telnerex.calculator.gp.adapter.VoiceHistoryAdapter;
import com.telnerex.calculator.gp.dao.RecordDao;
import com.telnerex.calculator.gp.model.VoiceData;
import com.telnerex.calculator.gp.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The saved voice calculations (record.db), newest first, with a button that clears them.
 */
public class VoiceHistoryActivity extends Activity {
    RecyclerView recyclerView;
    VoiceHistoryAdapter adapter;
    RecordDao recordDao;
    /**
     * Shared with the adapter and filled in place rather than replaced, so the adapter sees every
     * reload.
     */
    private List<VoiceData> records = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarStyle(this, 0, true);
        setContentView(R.layout.activity_voice_history);
        this.recordDao = new RecordDao(this);
        this.recyclerView = findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new VoiceHistoryAdapter(this, this.records);
        this.recyclerView.setAdapter(this.adapter);
        findViewById(R.id.back_bt).setOnClickListener(this::onClick);
        findViewById(R.id.clear_bt).setOnClickListener(this::onClick);
        load();
    }

    private void load() {
        this.records.clear();
        this.records.addAll(this.recordDao.getAll());
        // The order comes from VoiceData's compareTo; an empty store leaves an empty list.
        Collections.sort(this.records);
        this.adapter.notifyDataSetChanged();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.back_bt) {
            onBackPressed();
        } else if (v.getId() == R.id.clear_bt) {
            this.recordDao.clear();
            load();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after the back handling finishes the activity, so this exit animation replaces
        // the default one.
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }
}
