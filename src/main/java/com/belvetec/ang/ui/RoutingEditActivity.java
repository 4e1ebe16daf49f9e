package com.belvetec.ang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import cloud.atris.vpn.R;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ActivityRoutingEditBinding;
import unnamed.BaseActivity;
import unnamed.CoroutineUtils;
import unnamed.ExceptionHelper;
import unnamed.IoDispatcher;
import unnamed.ResultContract;
import unnamed.ResultDispatcher;
import unnamed.SuspendTask;

/**
 * One routing ruleset, opened from the routing list with its position (extra "position"; -1 for
 * a new one). The apps field opens the app picker with the packages it shows; the picked ones come
 * back into it (ResultDispatcher). Delete in the menu removes the ruleset and closes the screen
 * (SuspendTask case 14).
 */
public class RoutingEditActivity extends BaseActivity {
    private ActivityRoutingEditBinding binding;
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final ActivityResultLauncher<Intent> appPicker = registerForActivityResult((ActivityResultContract) new ResultContract(4), new ResultDispatcher(13, this));

    public ActivityRoutingEditBinding getBinding() {
        if (binding == null) {
            binding = ActivityRoutingEditBinding.inflate(getLayoutInflater());
        }
        return binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWrapped(getBinding().getRoot(), getString(R.string.title_routing_setting));
        getBinding().appsText.setOnClickListener(v -> appPicker.launch(new Intent(this, AppPickerActivity.class)
                .putStringArrayListExtra("selected_packages", shownPackages())));
    }

    /** The packages the apps field shows, as the picker's preselection. */
    private ArrayList<String> shownPackages() {
        String text = getBinding().appsText.getText().toString();
        return text.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split(",")));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_routing_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.del_routing) {
            CoroutineUtils.launch(ExceptionHelper.scopeOf(this), IoDispatcher.instance, null, new SuspendTask(this, null, 14), 2);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The position of the edited ruleset in the stored list; -1 for a new one. */
    public int editPosition() {
        return getIntent().getIntExtra("position", -1);
    }
}
