/*
 * Screen with four options (backup, share, restore and import), each bound to
 * BackupMenuClickListener with its index 0 to 3. createBackupZip dumps the MMKV stores into a
 * timestamped cache directory and zips that directory's top-level files into a sibling .zip. It
 * returns a BackupState holding a success flag and the zip path, with (false, "") on any failure.
 * restoreFromZip works the other way: it extracts a zip into a fresh cache directory, restores
 * MMKV from it, then reloads and reapplies settings and routing.
 */
package com.belvetec.ang.ui;

import android.os.Bundle;
import android.widget.ScrollView;

import cloud.atris.vpn.R;

import com.tencent.mmkv.MMKV;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import unnamed.AtrisSubscriptionManager;
import unnamed.BackupBinding;
import unnamed.BackupMenuClickListener;
import unnamed.BackupState;
import unnamed.BackupSupplier;
import unnamed.EnumerationIterator;
import unnamed.ExceptionHelper;
import unnamed.HelperBaseActivity;
import unnamed.IterableSequence;
import unnamed.SafeLazy;
import unnamed.SequenceAdapter;
import unnamed.SettingsApplier;
import unnamed.SettingsManager;

public final class BackupActivity extends HelperBaseActivity {
    public static final int STABILITY = 0;
    /** STABILITY under the name the WebDAV settings dialog reads. */
    public static final int REQUEST_CODE = STABILITY;
    public final SafeLazy binding$delegate;
    public final SafeLazy restoreHelper$delegate;
    /** The option labels (restoreHelper$delegate) under the name the backup menu reads. */
    public final SafeLazy items;

    public BackupActivity() {
        this.binding$delegate = new SafeLazy(new BackupSupplier(this, 0));
        this.restoreHelper$delegate = new SafeLazy(new BackupSupplier(this, 1));
        // items and restoreHelper$delegate hold the same delegate, so both read one value.
        this.items = this.restoreHelper$delegate;
    }

    public final BackupState createBackupZip() {
        // The name is the app name, an underscore and the local time in yyyy-MM-dd-HH-mm-ss form.
        // The dump goes to that directory in the cache dir, and the archive to the same path plus
        // .zip.
        String strFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(Long.valueOf(System.currentTimeMillis()));
        String str = getString(R.string.app_name) + "_" + strFormat;
        String str2 = getCacheDir().getAbsolutePath() + "/" + str;
        String absolutePath = getCacheDir().getAbsolutePath() + "/" + str + ".zip";
        // backupAllToDirectory returns how many stores it wrote. Zero or fewer means there is
        // nothing to pack, which is reported as (false, "").
        if (MMKV.backupAllToDirectory(str2) <= 0) {
            return new BackupState(Boolean.FALSE, "");
        }
        // One 4096-byte buffer is reused for every file.
        byte[] bArr = new byte[4096];
        try {
            if (str2.length() == 0 || absolutePath.length() == 0) {
                return new BackupState(Boolean.FALSE, "");
            }
            ArrayList arrayList = new ArrayList();
            File file2 = new File(str2);
            // Only regular files directly inside the dump directory are packed, and subdirectories
            // are skipped. A null listing or no files at all counts as failure.
            if (file2.isDirectory()) {
                File[] fileArrListFiles = file2.listFiles();
                if (fileArrListFiles != null) {
                    for (File file3 : fileArrListFiles) {
                        if (file3.isFile()) {
                            arrayList.add(file3.getAbsolutePath());
                        }
                    }
                }
            }
            if (arrayList.isEmpty()) {
                return new BackupState(Boolean.FALSE, "");
            }
            // Both streams are closed on any exit, an I/O error included.
            try (ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(absolutePath))) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    String filePath = (String) it.next();
                    // Entries are named by file name alone, so the archive is flat and
                    // restoreFromZip extracts them straight into its target directory.
                    zipOutputStream.putNextEntry(new ZipEntry(new File(filePath).getName()));
                    try (FileInputStream fileInputStream = new FileInputStream(filePath)) {
                        while (true) {
                            int i = fileInputStream.read(bArr);
                            // read returns -1 at end of file. The check also stops on a
                            // zero-length read.
                            if (i <= 0) {
                                break;
                            }
                            zipOutputStream.write(bArr, 0, i);
                        }
                    }
                }
                zipOutputStream.closeEntry();
            }
        } catch (Exception e) {
            // Any I/O failure while listing or zipping is logged at error priority and returns
            // (false, "").
            AtrisSubscriptionManager.logger.log(6, "cloud.atris.vpn", "Failed to zip folder", e);
            return new BackupState(Boolean.FALSE, "");
        }
        return new BackupState(Boolean.TRUE, absolutePath);
    }

    /** A fresh backup zip (createBackupZip) under the name the share row calls. */
    public final BackupState getState() {
        return createBackupZip();
    }

    public final boolean restoreFromZip(File file) {
        // Using the time in milliseconds gives each restore its own extraction directory.
        String absolutePath = getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis();
        // Throws if file is null, before any directory is created.
        file.getClass();
        File file2 = new File(absolutePath);
        if (!file2.exists()) {
            file2.mkdirs();
        }
        try {
            ZipFile zipFile = new ZipFile(file);
            try {
                Enumeration<? extends ZipEntry> enumerationEntries = zipFile.entries();
                // Wraps the entry enumeration so it can be walked with an iterator.
                Iterator iterator = new IterableSequence(new SequenceAdapter(2, new EnumerationIterator(enumerationEntries))).iterator();
                while (iterator.hasNext()) {
                    ZipEntry zipEntry = (ZipEntry) iterator.next();
                    InputStream inputStream = zipFile.getInputStream(zipEntry);
                    try {
                        // An entry named "../x" resolves outside the target and is skipped. Adding
                        // the trailing separator to the comparison also rejects a sibling
                        // directory whose name only starts with the target's name.
                        String str = absolutePath + File.separator + zipEntry.getName();
                        // Only extract entries that resolve inside the target directory
                        if (new File(str).getCanonicalPath().startsWith(file2.getCanonicalPath() + File.separator)) {
                            if (!zipEntry.isDirectory()) {
                                try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(str))) {
                                    byte[] bArr = new byte[4096];
                                    while (true) {
                                        int read = inputStream.read(bArr);
                                        if (read == -1) {
                                            break;
                                        }
                                        bufferedOutputStream.write(bArr, 0, read);
                                    }
                                }
                            } else {
                                new File(str).mkdir();
                            }
                        }
                    } catch (Throwable th) {
                        // The entry's stream is closed on both the failing path and the normal
                        // path, and the same applies to zipFile below.
                        ExceptionHelper.closeFinally(inputStream, th);
                        throw th;
                    }
                    ExceptionHelper.closeFinally(inputStream, null);
                }
            } catch (Throwable th2) {
                ExceptionHelper.closeFinally(zipFile, th2);
                throw th2;
            }
            zipFile.close();
        } catch (Exception e) {
            AtrisSubscriptionManager.logger.log(6, "cloud.atris.vpn", "Failed to unzip file", e);
            return false;
        }
        // MMKV is restored only after extraction has completed, since any exception above returns
        // false first. Settings and routing are reloaded and applied even when nothing is
        // restored, and the result is true only when at least one store was restored.
        long jRestoreAllFromDirectory = MMKV.restoreAllFromDirectory(absolutePath);
        SettingsManager.reloadSettings();
        SettingsManager.reloadRouting();
        SettingsApplier.apply(this);
        return jRestoreAllFromDirectory > 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The four menu rows below pass indices 0 to 3 (backup, share, restore and import) to
        // BackupMenuClickListener.
        ScrollView scrollView = ((BackupBinding) this.binding$delegate.getValue()).root;
        String string = getString(R.string.title_configuration_backup_restore);
        setContentViewWrapped(scrollView, string);
        ((BackupBinding) this.binding$delegate.getValue()).backupOption.setOnClickListener(new BackupMenuClickListener(this, 0));
        ((BackupBinding) this.binding$delegate.getValue()).shareOption.setOnClickListener(new BackupMenuClickListener(this, 1));
        ((BackupBinding) this.binding$delegate.getValue()).restoreOption.setOnClickListener(new BackupMenuClickListener(this, 2));
        ((BackupBinding) this.binding$delegate.getValue()).importOption.setOnClickListener(new BackupMenuClickListener(this, 3));
    }
}
