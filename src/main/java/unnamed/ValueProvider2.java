/*
 * Supplies the value chosen by kind when invoked as a Kotlin Function0. The values are a map from
 * scheme to parser, integer formats that follow the stored language, a network request, two
 * SQLiteDatabase methods found by reflection, MMKV stores opened by ID, constants, or new zm0
 * objects. create() and invoke() return the same thing, and kind is fixed at construction.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.net.NetworkRequest;
import android.os.CancellationSignal;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * Supplies one value per kind; most kinds build a new object on every invoke() call, and kinds 2
 * and 9 to 11 return the shared Unit.
 */
public final class ValueProvider2 implements Function0<Object> {
    /**
     * Selects the branch in invoke(). Kinds 1 to 22 are handled; any other value, 0 included,
     * reaches the default branch and throws IllegalStateException.
     */
    public final int kind;

    public ValueProvider2(int classId) {
        this.kind = classId;
    }

    /** Makes the value of this kind, as invoke() does. */
    public final Object create() {
        // Delegates to invoke(), so kinds that build a map, format or object build a fresh one
        // here too.
        return invoke();
    }

    @Override
    public final Object invoke() {
        // Kinds 2 and 9 to 11 all return this one shared Unit.
        Object unit = Unit.INSTANCE;
        switch (this.kind) {
            case 1:
                // Maps each share-link scheme to the parser for that scheme.
                return MapsKt.mapOf(new Pair("vmess://", new ParserReference(1, VmessParser.INSTANCE, VmessParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, 0, 1)), new Pair("ss://", new ParserReference(1, ShadowsocksParser.INSTANCE, ShadowsocksParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, 0, 2)), new Pair("socks://", new ParserReference(1, SocksParser.INSTANCE, SocksParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, 0, 3)), new Pair("socks4://", new ParserReference(1, SocksParser.INSTANCE, SocksParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, 0, 4)), new Pair("socks5://", new ParserReference(1, SocksParser.INSTANCE, SocksParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, 0, 5)), new Pair("trojan://", new ParserReference(1, TrojanParser.INSTANCE, TrojanParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, 0, 6)), new Pair("vless://", new ParserReference(1, VlessParser.INSTANCE, VlessParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, 0, 7)), new Pair("wireguard://", new ParserReference(1, WireguardParser.INSTANCE, WireguardParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, 0, 8)), new Pair("hysteria2://", new ParserReference(1, Hysteria2Parser.INSTANCE, Hysteria2Parser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, 0, 9)), new Pair("hy2://", new ParserReference(1, Hysteria2Parser.INSTANCE, Hysteria2Parser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, 0, 0)));
            case 2:
                return unit;
            case 3:
                AppLanguage.Companion.getClass();
                AppLanguage persian = AppLanguage.PERSIAN;
                // A missing setting yields the default "fa", and a stored null is also replaced by
                // "fa" below, so fromCode never receives null.
                String languageCode = AppSettings.getSettings().getString("pref_language", "fa");
                if (languageCode == null) {
                    languageCode = "fa";
                }
                // Only a code that fromCode maps to PERSIAN gives new Locale("fa"); every other
                // code gives Locale.US, and the digits are formatted for that locale.
                return NumberFormat.getIntegerInstance(AppLanguageCompanion.fromCode(languageCode) == persian ? new Locale("fa") : Locale.US);
            case 4:
                AppLanguage.Companion.getClass();
                AppLanguage persian2 = AppLanguage.PERSIAN;
                String languageCode2 = AppSettings.getSettings().getString("pref_language", "fa");
                if (languageCode2 == null) {
                    languageCode2 = "fa";
                }
                // Same as kind 3. Both read the setting anew on each call, so a changed language
                // shows up in the next format built.
                return NumberFormat.getIntegerInstance(AppLanguageCompanion.fromCode(languageCode2) == persian2 ? new Locale("fa") : Locale.US);
            case 5:
                return Float.valueOf(1.0f);
            case 6:
                // A fresh builder is used on every call. The built request only matches networks
                // that have both capabilities added here.
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addCapability(12);
                builder.addCapability(13);
                return builder.build();
            case 7:
                // Hidden SQLiteDatabase method, looked up by reflection; null if unavailable.
                Method method = null;
                try {
                    // A null parameter-types array means the method takes no arguments;
                    // setAccessible makes the non-public method callable.
                    Method getThreadSessionMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
                    getThreadSessionMethod.setAccessible(true);
                    return getThreadSessionMethod;
                } catch (Throwable e) {
                    return method;
                }
            case 8:
                Method method2 = null;
                try {
                    String[] conflictValues = FrameworkDatabase.CONFLICT_VALUES;
                    // Looks up beginTransaction(int, SQLiteTransactionListener, int,
                    // CancellationSignal) on the return type of FrameworkDatabase.getThreadSessionMethod. The
                    // result is null when that method is absent or the lookup throws.
                    Method method3 = FrameworkDatabase.getThreadSessionMethod;
                    if (method3 != null) {
                        Class<?> returnType = method3.getReturnType();
                        if (returnType != null) {
                            // The parameter types must match in this order: int,
                            // SQLiteTransactionListener, int, CancellationSignal. A mismatch
                            // throws NoSuchMethodException, which is caught below and turned into
                            // null.
                            return returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                        }
                        return null;
                    }
                    return null;
                } catch (Throwable e) {
                    return method2;
                }
            case 9:
                return unit;
            case 10:
                return unit;
            case 11:
                return unit;
            case 12:
                // Kinds 12 to 14 each build a new zm0 on every call, so no two callers share one.
                return new zm0();
            case 13:
                return new zm0();
            case 14:
                return new zm0();
            case 15:
                // Kinds 15 to 21 each ask MMKV for the store with a fixed ID; the IDs differ, so
                // the data written through each stays separate.
                return MMKV.mmkvWithID("MAIN");
            case 16:
                return MMKV.mmkvWithID("PROFILE_FULL_CONFIG");
            case 17:
                return MMKV.mmkvWithID("SERVER_RAW");
            case 18:
                return MMKV.mmkvWithID("SERVER_AFF");
            case 19:
                return MMKV.mmkvWithID("SUB");
            case 20:
                return MMKV.mmkvWithID("ASSET");
            case 21:
                return MMKV.mmkvWithID("SETTING");
            case 22:
                return Boolean.TRUE;
            default:
                throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`");
        }
    }

    /**
     * The second argument is ignored; kind is set just as the one-argument constructor sets it.
     */
    public ValueProvider2(int classId, Object unused) {
        this.kind = classId;
    }
}
