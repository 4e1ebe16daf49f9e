package unnamed;

import com.belvetec.ang.dto.entities.ProfileItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A reference to a share-link parser's parse(link) (kotlin's FunctionReferenceImpl): kind picks
 * the parser; 1 vmess, 2 shadowsocks, 3-5 socks, 6 trojan, 7 vless, 8 wireguard, 9 and 0
 * hysteria2.
 */
@SuppressWarnings("rawtypes")
public final class ParserReference extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public ParserReference(int arity, Object receiver, Class<?> owner, String name, String signature, int flags,
                           int unused, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public ProfileItem invoke(Object value) {
        String link = (String) value;
        switch (kind) {
            case 1:
                return ((VmessParser) receiver).parse(link);
            case 2:
                return ((ShadowsocksParser) receiver).parse(link);
            case 3:
            case 4:
            case 5:
                return ((SocksParser) receiver).parse(link);
            case 6:
                return ((TrojanParser) receiver).parse(link);
            case 7:
                return ((VlessParser) receiver).parse(link);
            case 8:
                return ((WireguardParser) receiver).parse(link);
            default:
                return ((Hysteria2Parser) receiver).parse(link);
        }
    }
}
