package com.belvetec.ang.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvetec.ang.dto.entities.AssetUrlItem;

import java.util.UUID;

import unnamed.AssetStore;
import unnamed.BaseActivity;

/**
 * One user asset's name and download URL, opened with its id (extra "assetId"; none for a new
 * asset). Saving stores it and closes.
 */
public class UserAssetUrlActivity extends BaseActivity {
    private EditText remarksInput;
    private EditText urlInput;

    /** The edited asset's id; "" for a new one. */
    public String assetId() {
        String id = getIntent().getStringExtra("assetId");
        return id == null ? "" : id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        remarksInput = new EditText(this);
        urlInput = new EditText(this);
        AssetUrlItem item = AssetStore.decodeAsset(assetId());
        if (item != null) {
            remarksInput.setText(item.getRemarks());
            urlInput.setText(item.getUrl());
        }
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        save.setOnClickListener(v -> save());
        form.addView(remarksInput);
        form.addView(urlInput);
        form.addView(save);
        setContentView(form);
    }

    /** Stores the asset when it has a name and a URL, and closes. */
    public void save() {
        String remarks = remarksInput.getText().toString().trim();
        String url = urlInput.getText().toString().trim();
        if (remarks.isEmpty() || url.isEmpty()) {
            return;
        }
        String id = assetId().isEmpty() ? UUID.randomUUID().toString().replace("-", "") : assetId();
        AssetUrlItem saved = AssetStore.decodeAsset(id);
        AssetStore.encodeAsset(id, new AssetUrlItem(remarks, url, saved != null ? saved.getAddedTime() : System.currentTimeMillis()));
        finish();
    }
}
