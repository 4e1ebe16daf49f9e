package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belvetec.ang.dto.AtrisAccount;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A value written through one store name is read through the others, and comes back when the
 * stores are reloaded from their files (a backup restored, as on a new start).
 */
@RunWith(RobolectricTestRunner.class)
public class StoreNamesTest {
    private static String backupDir() {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "stores").getPath();
    }

    @Test
    public void accountWrittenByTheAccountManagerIsReadByTheScreens() {
        String json = JsonCodec.toJson(new AtrisAccount());
        AccountStore.putString("atris_account", json);

        assertEquals(json, PreferenceStore.instance.get("atris_account"));
        assertEquals(json, PreferenceStore.INSTANCE.getString("atris_account"));
        assertEquals(json, KeyValueStore.instance.get("atris_account"));
        assertEquals(new AtrisAccount(), JsonCodec.decode(PreferenceStore.read("atris_account"), AtrisAccount.class));

        MMKV.backupAllToDirectory(backupDir());
        AppStorage.instance.putString("atris_account", null);
        assertNull(AccountStore.getString("atris_account"));
        MMKV.restoreAllFromDirectory(backupDir());
        assertEquals(json, PreferenceStore.instance.get("atris_account"));
    }

    @Test
    public void languageChosenInTheProfileSetsTheLocale() {
        assertEquals("fa", LocaleHelper.getLocale().getLanguage());
        AppSettings.putString("pref_language", AppLanguage.ENGLISH.code);

        assertEquals("en", AppPreferences.getPreferences().getString("pref_language", "fa"));
        assertEquals("en", SettingsStore.settings().getString("pref_language"));
        assertEquals(AppLanguage.ENGLISH, LanguageMapper.fromCode(AppSettings.getSettings().f("pref_language", "fa")));
        assertEquals(new Locale("en"), LocaleHelper.getLocale());

        MMKV.backupAllToDirectory(backupDir());
        AppSettings.putString("pref_language", null);
        assertEquals("fa", LocaleHelper.getLocale().getLanguage());
        MMKV.restoreAllFromDirectory(backupDir());
        assertEquals("en", AppPreferences.settingsStorage().getString("pref_language", "fa"));
    }
}
