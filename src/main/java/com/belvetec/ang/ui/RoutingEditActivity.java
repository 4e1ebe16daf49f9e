package com.belvetec.ang.ui;

import android.os.Bundle;

import unnamed.ActivityRoutingEditBinding;
import unnamed.BaseActivity;

/**
 * One routing ruleset, opened from the routing list with its position (extra "position"; -1 for
 * a new one). The apps field shows the packages picked in the app picker (ResultDispatcher); a
 * deleted ruleset (SuspendTask case 14) closes it.
 */
public class RoutingEditActivity extends BaseActivity {
    private ActivityRoutingEditBinding binding;

    public ActivityRoutingEditBinding getBinding() {
        if (binding == null) {
            binding = ActivityRoutingEditBinding.inflate(getLayoutInflater());
        }
        return binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().getRoot());
    }

    /** The position of the edited ruleset in the stored list; -1 for a new one. */
    public int editPosition() {
        return getIntent().getIntExtra("position", -1);
    }
}
