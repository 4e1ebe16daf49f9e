package com.belvetec.ang.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import unnamed.ActivityRoutingEditBinding;
import unnamed.BaseActivity;
import unnamed.CoroutineUtils;
import unnamed.DispatchingSupplier;
import unnamed.ExceptionHelper;
import unnamed.IoDispatcher;
import unnamed.ResultContract;
import unnamed.ResultDispatcher;
import unnamed.SuspendTask;

/**
 * One routing ruleset, opened from the routing list with its position (extra "position"; -1 for
 * a new one). Its apps are picked in the app picker; the ruleset can be deleted.
 */
public class RoutingEditActivity extends BaseActivity {
    private ActivityRoutingEditBinding binding;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final ActivityResultLauncher<Intent> appPicker =
            registerForActivityResult(new ResultContract(4), (ActivityResultCallback) new ResultDispatcher(13, this));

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

    /** Opens the app picker; the chosen packages are shown in the apps field. */
    public void pickApps() {
        appPicker.launch(new Intent(this, AppPickerActivity.class));
    }

    /** Deletes the edited ruleset from the stored list, then closes. */
    public void deleteRuleset() {
        CoroutineUtils.launch(ExceptionHelper.scopeOf(this), IoDispatcher.instance, null, new SuspendTask(this, null, 14), 2);
    }
}
