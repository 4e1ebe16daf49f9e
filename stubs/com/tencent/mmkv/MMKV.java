package com.tencent.mmkv;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stands in for com.tencent.mmkv.MMKV 1.3.9, whose native library cannot load on a desktop JVM
 * (this class replaces the AAR's one in target/classes). Only the members the app calls, under
 * their real names: each id is a small key-value store kept in the file {@code <root>/<id>}, where
 * the root is {@code filesDir/mmkv} of the context given to {@link #initialize(Context)} (before
 * that, of the running application). Every write goes to the file at once, so a new instance (a
 * restart) reads the values back. Numbers and booleans are kept as their text.
 */
public class MMKV {
    private static volatile String rootDir;
    private static volatile Context rootOwner;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /** Sets the root folder to {@code filesDir/mmkv} of the context and returns its path. */
    public static synchronized String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        rootOwner = context.getApplicationContext();
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID) {
        // The root is found before taking the class lock: asking the test host for its application
        // waits while the host creates one, and that creation calls initialize, which takes the lock.
        File root = root();
        synchronized (MMKV.class) {
            File file = new File(root, mmapID);
            String path = file.getAbsolutePath();
            MMKV kv = instances.get(path);
            if (kv == null) {
                kv = new MMKV(file);
                instances.put(path, kv);
            }
            return kv;
        }
    }

    /** Copies every store of the root folder into dstDir; returns how many were copied. */
    public static synchronized long backupAllToDirectory(String dstDir) {
        File[] files = root().listFiles(f -> f.isFile() && !f.getName().endsWith(".tmp"));
        if (files == null) {
            return 0;
        }
        File dst = new File(dstDir);
        dst.mkdirs();
        long count = 0;
        for (File f : files) {
            try {
                Files.copy(f.toPath(), new File(dst, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                count++;
            } catch (IOException e) {
                // a store that cannot be copied is left out of the count
            }
        }
        return count;
    }

    /** Copies every store found in srcDir over the root folder's one and reloads open instances. */
    public static synchronized long restoreAllFromDirectory(String srcDir) {
        File[] files = new File(srcDir).listFiles(File::isFile);
        if (files == null) {
            return 0;
        }
        File root = root();
        long count = 0;
        for (File f : files) {
            File target = new File(root, f.getName());
            try {
                Files.copy(f.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                continue;
            }
            MMKV open = instances.get(target.getAbsolutePath());
            if (open != null) {
                open.load();
            }
            count++;
        }
        return count;
    }

    public synchronized boolean encode(String key, String value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        values.setProperty(key, value);
        return save();
    }

    public boolean encode(String key, int value) {
        return encode(key, Integer.toString(value));
    }

    public boolean encode(String key, long value) {
        return encode(key, Long.toString(value));
    }

    public boolean encode(String key, boolean value) {
        return encode(key, Boolean.toString(value));
    }

    public synchronized String decodeString(String key) {
        return values.getProperty(key);
    }

    public synchronized String decodeString(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        String text = values.getProperty(key);
        return text == null ? defaultValue : Boolean.parseBoolean(text);
    }

    public synchronized int decodeInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(values.getProperty(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public synchronized long decodeLong(String key, long defaultValue) {
        try {
            return Long.parseLong(values.getProperty(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public synchronized void removeValueForKey(String key) {
        if (values.remove(key) != null) {
            save();
        }
    }

    /** The initialized root; under a test host that started another application since, that one's. */
    private static File root() {
        String dir = rootDir;
        Application app = currentApplication();
        if (dir == null || (app != null && rootOwner != null && app != rootOwner)) {
            if (app == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            dir = new File(app.getFilesDir(), "mmkv").getAbsolutePath();
        }
        File root = new File(dir);
        root.mkdirs();
        return root;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private synchronized void load() {
        values.clear();
        if (!file.isFile()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException e) {
            values.clear();
        }
    }

    private boolean save() {
        File tmp = new File(file.getPath() + ".tmp");
        try {
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(tmp)) {
                values.store(out, null);
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            tmp.delete();
            return false;
        }
    }
}
