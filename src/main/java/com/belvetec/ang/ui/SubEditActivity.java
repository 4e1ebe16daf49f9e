/*
 * Builds a form in code with remarks, URL and user agent fields, in that order, and fills them
 * from the subscription that AppSettings.decodeSubscription finds for subId().
 */
package com.belvetec.ang.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvetec.ang.dto.entities.SubscriptionItem;

import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.DropDownClickListener;

/**
 * One subscription, opened with its id (extra "subId"): its remarks, URL and user agent, which
 * offers the known user agents in a drop-down.
 */
public class SubEditActivity extends BaseActivity {
    public static int initMarker;

    /** The edited subscription's id; "" for a new one. */
    public String subId() {
        String id = getIntent().getStringExtra("subId");
        return id == null ? "" : id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText remarks = new EditText(this);
        EditText url = new EditText(this);
        AutoCompleteTextView userAgent = new AutoCompleteTextView(this);
        SubscriptionItem item = AppSettings.decodeSubscription(subId());
        // When no subscription is stored (a new or unknown id), all three fields stay empty.
        if (item != null) {
            remarks.setText(item.getRemarks());
            url.setText(item.getUrl());
            userAgent.setText(item.getUserAgent());
        }
        // The drop-down offers only the stored user agent: one entry when the subscription has
        // one, and none for a new subscription or a null user agent.
        userAgent.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                item != null && item.getUserAgent() != null ? new String[]{item.getUserAgent()} : new String[0]));
        // A click on the field goes to DropDownClickListener kind 0, which receives the field
        // itself.
        userAgent.setOnClickListener(new DropDownClickListener(userAgent, 0));
        form.addView(remarks);
        form.addView(url);
        form.addView(userAgent);
        setContentView(form);
    }
}
