package com.belvetec.ang.ui;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionClickListener;
import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.MemberAdapter;
import unnamed.MultiRoleHandler;
import unnamed.SubscriptionListViewModel;

/**
 * A proxy chain's members, in order: a member row can be added while there are servers to choose
 * from, and removed with a long press.
 */
public class ServerProxyChainActivity extends BaseActivity {
    /** The servers a member can be chosen from. */
    public final List<String> servers = new ArrayList<>();
    public MemberAdapter memberAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        servers.addAll(AppSettings.decodeServerList(SubscriptionListViewModel.ACCOUNT_ID));
        memberAdapter = new MemberAdapter(new MultiRoleHandler(19, this));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageButton add = new ImageButton(this);
        add.setImageResource(android.R.drawable.ic_input_add);
        add.setOnClickListener(new ActionClickListener(9, this));
        root.addView(add);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(memberAdapter);
        root.addView(list);
        setContentView(root);
    }
}
