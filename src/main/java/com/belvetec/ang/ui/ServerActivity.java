package com.belvetec.ang.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.belvetec.ang.dto.entities.ProfileItem;

import java.util.List;
import java.util.UUID;

import unnamed.ActionClickListener;
import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.ConfigType;
import unnamed.SafeLazy;
import unnamed.SubscriptionListViewModel;

/**
 * Edits one server: the one stored under the extra "guid", or a new one of the type in the extra
 * "createConfigType" (a ConfigType name; VMESS when absent). Save checks the address and port and
 * stores the server in its subscription's list.
 */
public class ServerActivity extends BaseActivity {
    /** The type of a new server. */
    public final SafeLazy configTypeLazy = new SafeLazy(() -> {
        String name = getIntent().getStringExtra("createConfigType");
        return name == null ? ConfigType.VMESS : ConfigType.valueOf(name);
    });

    private LinearLayout form;
    private EditText[] fields;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        fields = new EditText[9];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new EditText(this);
            form.addView(fields[i]);
        }
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        save.setOnClickListener(new ActionClickListener(8, this));
        form.addView(save);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        setContentView(scroll);
        ProfileItem saved = AppSettings.decodeServerConfig(getEditGuid());
        if (saved != null) {
            show(saved);
        }
    }

    private EditText field(int index) {
        return fields[index];
    }

    private void show(ProfileItem item) {
        field(0).setText(item.getRemarks());
        field(1).setText(item.getServer());
        field(2).setText(item.getServerPort());
        field(3).setText(item.getPassword());
        field(4).setText(item.getNetwork());
        field(5).setText(item.getHost());
        field(6).setText(item.getPath());
        field(7).setText(item.getSecurity());
        field(8).setText(item.getSni());
    }

    private static String text(EditText input) {
        String value = input.getText().toString().trim();
        return value.isEmpty() ? null : value;
    }

    public EditText getAddressInput() {
        return field(1);
    }

    public EditText getPortInput() {
        return field(2);
    }

    /** The id of the edited server; "" for a new one. */
    public String getEditGuid() {
        String guid = getIntent().getStringExtra("guid");
        return guid == null ? "" : guid;
    }

    /** Remarks, address, port and user id / password. */
    public void applyCommonFields(ProfileItem item) {
        String remarks = text(field(0));
        item.setRemarks(remarks == null ? "" : remarks);
        item.setServer(text(field(1)));
        item.setServerPort(text(field(2)));
        item.setPassword(text(field(3)));
        ProfileItem saved = AppSettings.decodeServerConfig(getEditGuid());
        item.setSubscriptionId(saved != null ? saved.getSubscriptionId() : SubscriptionListViewModel.ACCOUNT_ID);
    }

    /** Transport: network, host and path. */
    public void applyStreamFields(ProfileItem item) {
        item.setNetwork(text(field(4)));
        item.setHost(text(field(5)));
        item.setPath(text(field(6)));
    }

    /** Security and server name. */
    public void applySecurityFields(ProfileItem item) {
        item.setSecurity(text(field(7)));
        item.setSni(text(field(8)));
    }

    /**
     * Stores the server under its id (a new id for a new server), adds a new one to its
     * subscription's list, and closes.
     */
    public void saveServer(ProfileItem item) {
        String guid = getEditGuid();
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString().replace("-", "");
        }
        AppSettings.encodeServerConfig(guid, item);
        List<String> ids = AppSettings.decodeServerList(item.getSubscriptionId());
        if (!ids.contains(guid)) {
            ids.add(guid);
            AppSettings.encodeServerList(item.getSubscriptionId(), ids);
        }
        finish();
    }
}
