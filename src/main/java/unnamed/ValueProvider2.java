package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.net.NetworkRequest;
import android.os.CancellationSignal;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Supplies one value per kind; most kinds build a new object on every a() call, and kinds 2 and 9
 * to 11 return the shared ph1.a.
 */
public final class ValueProvider2 implements n60 {
    public final int kind;

    public ValueProvider2(int classId) {
        this.kind = classId;
    }

    /** Makes the value of this kind, as a() does. */
    public final Object create() {
        return a();
    }

    @Override
    public final Object a() {
        Object unit = ph1.a;
        switch (this.kind) {
            // Several schemes share a parser: socks, socks4 and socks5 go to SocksParser, and
            // hysteria2 and hy2 go to Hysteria2Parser.
            case 1:
                // Maps each share-link scheme to the parser for that scheme.
                return ij0.v0(new ir0("vmess://", new ParserReference(1, VmessParser.INSTANCE, VmessParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, 0, 1)), new ir0("ss://", new ParserReference(1, ShadowsocksParser.INSTANCE, ShadowsocksParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, 0, 2)), new ir0("socks://", new ParserReference(1, SocksParser.INSTANCE, SocksParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, 0, 3)), new ir0("socks4://", new ParserReference(1, SocksParser.INSTANCE, SocksParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, 0, 4)), new ir0("socks5://", new ParserReference(1, SocksParser.INSTANCE, SocksParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, 0, 5)), new ir0("trojan://", new ParserReference(1, TrojanParser.INSTANCE, TrojanParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, 0, 6)), new ir0("vless://", new ParserReference(1, VlessParser.INSTANCE, VlessParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, 0, 7)), new ir0("wireguard://", new ParserReference(1, WireguardParser.INSTANCE, WireguardParser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, 0, 8)), new ir0("hysteria2://", new ParserReference(1, Hysteria2Parser.INSTANCE, Hysteria2Parser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, 0, 9)), new ir0("hy2://", new ParserReference(1, Hysteria2Parser.INSTANCE, Hysteria2Parser.class, "parse", "parse(Ljava/lang/String;)Lcom/belvetec/ang/dto/entities/ProfileItem;", 0, 0, 0)));
            case 2:
                return unit;
            case 3:
                AppLanguage.Companion.getClass();
                AppLanguage persian = AppLanguage.PERSIAN;
                // A null setting falls back to "fa". Only PERSIAN formats with the "fa" locale;
                // every other language formats with Locale.US.
                String languageCode = AppSettings.getSettings().f("pref_language", "fa");
                if (languageCode == null) {
                    languageCode = "fa";
                }
                return NumberFormat.getIntegerInstance(AppLanguageCompanion.fromCode(languageCode) == persian ? new Locale("fa") : Locale.US);
            case 4:
                AppLanguage.Companion.getClass();
                AppLanguage persian2 = AppLanguage.PERSIAN;
                // Same as kind 3, so both kinds give identically configured formatters.
                String languageCode2 = AppSettings.getSettings().f("pref_language", "fa");
                if (languageCode2 == null) {
                    languageCode2 = "fa";
                }
                return NumberFormat.getIntegerInstance(AppLanguageCompanion.fromCode(languageCode2) == persian2 ? new Locale("fa") : Locale.US);
            case 5:
                return Float.valueOf(1.0f);
            case 6:
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                // 12 and 13 are NET_CAPABILITY_INTERNET and NET_CAPABILITY_NOT_RESTRICTED, so only
                // networks with both capabilities match.
                builder.addCapability(12);
                builder.addCapability(13);
                return builder.build();
            case 7:
                // Hidden SQLiteDatabase method, looked up by reflection; null if unavailable.
                Method method = null;
                try {
                    Method getThreadSessionMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
                    // The method is not public, so it needs setAccessible before it can be
                    // invoked.
                    getThreadSessionMethod.setAccessible(true);
                    return getThreadSessionMethod;
                } catch (Throwable e) {
                    return method;
                }
            case 8:
                Method method2 = null;
                try {
                    String[] conflictValues = e60.j;
                    // Looks up beginTransaction(int, SQLiteTransactionListener, int,
                    // CancellationSignal) on the return type of the method held by e60.l. The
                    // result is null when that method is absent or the lookup throws.
                    Method method3 = (Method) e60.l.getValue();
                    if (method3 != null) {
                        Class<?> returnType = method3.getReturnType();
                        if (returnType != null) {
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
                return new zm0();
            case 13:
                return new zm0();
            case 14:
                return new zm0();
            case 15:
                // Kinds 15 to 21 each open a store by a fixed ID; changing an ID string points the
                // app at different stored data.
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
                // Any kind outside 0 to 22 ends up here and throws.
                throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`");
        }
    }

    /**
     * The second argument is ignored.
     */
    public ValueProvider2(int classId, Object unused) {
        this.kind = classId;
    }
}
