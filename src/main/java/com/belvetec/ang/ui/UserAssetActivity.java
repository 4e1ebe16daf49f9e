package com.belvetec.ang.ui;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cloud.atris.vpn.R;
import com.belvetec.ang.dto.entities.AssetUrlCache;
import com.belvetec.ang.dto.entities.AssetUrlItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

import kotlin.jvm.internal.Ref;
import unnamed.ActionClickListener;
import unnamed.AssetStore;
import unnamed.BaseActivity;
import unnamed.CoroutineUtils;
import unnamed.ExceptionHelper;
import unnamed.GeoDownloadResult;
import unnamed.MainDispatcherHolder;
import unnamed.MultiRoleHandler;
import unnamed.SafeLazy;
import unnamed.ScreenTasks;
import unnamed.SuspendTask;
import unnamed.UserAssetViewModel;
import unnamed.Utils;

import kotlin.io.ByteStreamsKt;

/**
 * The user assets (geo data files): the stored ones listed by name, each kept as a file of that
 * name in the asset directory. An asset is added from a URL or a picked file, edited from its
 * row, removed with a long press; the menu downloads all of them again.
 */
public class UserAssetActivity extends BaseActivity {
    public final SafeLazy assetDirLazy = new SafeLazy(() -> Utils.assetDir(this));
    private UserAssetViewModel viewModel;
    private AssetAdapter assetAdapter;
    private final MultiRoleHandler rowActions = new MultiRoleHandler(23, this);
    private final ActivityResultLauncher<String> filePicker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::importAssetFile);

    public UserAssetViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(UserAssetViewModel.class);
        }
        return viewModel;
    }

    public File getAssetDir() {
        return (File) assetDirLazy.getValue();
    }

    public AssetAdapter getAssetAdapter() {
        if (assetAdapter == null) {
            assetAdapter = new AssetAdapter();
        }
        return assetAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageButton add = new ImageButton(this);
        add.setImageResource(android.R.drawable.ic_input_add);
        add.setOnClickListener(new ActionClickListener(10, this));
        root.addView(add);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(getAssetAdapter());
        root.addView(list);
        setContentViewWrapped(root, getString(R.string.title_user_asset_setting));
        ScreenTasks.loadAssets(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_user_asset, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.download_assets) {
            downloadAssets();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /** The bundled geo files are in the asset directory. */
    public void onAssetsLoaded() {
        refreshData();
    }

    /** Reads the stored assets again and shows them. */
    public void refreshData() {
        getViewModel().reload();
        getAssetAdapter().notifyDataSetChanged();
    }

    /** The same as refreshData. */
    public void reloadAssets() {
        refreshData();
    }

    /** Downloads every asset again (in the background); the count is shown when done. */
    public void downloadAssets() {
        showLoading();
        ScreenTasks.downloadAssets(this);
    }

    /** The download finished: reports how many assets were saved. */
    public void showGeoDownloadResult(GeoDownloadResult result) {
        Ref.IntRef count = new Ref.IntRef();
        count.element = result.downloaded;
        CoroutineUtils.launch(ExceptionHelper.scopeOf(this), MainDispatcherHolder.dispatcher, null, new SuspendTask(count, this, null, 17), 2);
    }

    /** Opens the file picker; the picked file becomes an asset. */
    public void chooseAssetFile() {
        filePicker.launch("*/*");
    }

    /** Copies the picked file into the asset directory under its name and stores it as an asset. */
    public void importAssetFile(Uri uri) {
        if (uri == null) {
            return;
        }
        String name = displayName(uri);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(new File(getAssetDir(), name))) {
            if (in != null) {
                ByteStreamsKt.copyTo(in, out, 8192);
            }
        } catch (Exception e) {
            return;
        }
        AssetStore.encodeAsset(UUID.randomUUID().toString().replace("-", ""), new AssetUrlItem(name, "", System.currentTimeMillis()));
        refreshData();
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
            // falls back to the last path segment
        }
        return uri.getLastPathSegment();
    }

    /** The list of assets (the view model's). */
    public final class AssetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<AssetUrlCache> items = getViewModel().assetCaches;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AssetUrlCache asset = items.get(position);
            ((TextView) holder.itemView).setText(asset.getAssetUrl().getRemarks() + "\n" + asset.getAssetUrl().getUrl());
            holder.itemView.setOnClickListener(v -> rowActions.launchEditor(holder.getBindingAdapterPosition(), asset.getGuid()));
            holder.itemView.setOnLongClickListener(v -> {
                rowActions.removeItem(holder.getBindingAdapterPosition(), asset.getGuid());
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
