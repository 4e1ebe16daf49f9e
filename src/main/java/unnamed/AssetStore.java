/*
 * Keeps user assets in one MMKV store, pairing each guid-keyed JSON item with an ordered JSON
 * array of guids. encodeAsset and removeAsset rewrite that array. decodeAssetUrls walks the array
 * and decodes each item, so the array order is the order returned.
 */
package unnamed;

import com.belvetec.ang.dto.entities.AssetUrlCache;
import com.belvetec.ang.dto.entities.AssetUrlItem;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user assets in the MMKV store "ASSET": each item as JSON under its guid, and the guids in
 * order under ASSET_GUIDS.
 */
public final class AssetStore {
    public static final String ID_ASSET = "ASSET";
    private static final String KEY_GUIDS = "ASSET_GUIDS";

    private AssetStore() {
    }

    private static MMKV store() {
        return MMKV.mmkvWithID(ID_ASSET);
    }

    private static List<String> guids() {
        String json = store().decodeString(KEY_GUIDS);
        String[] ids = json == null ? null : JsonCodec.fromJson(json, String[].class);
        // A missing array reads as an empty, mutable list, so callers can add or remove guids and
        // write the list back.
        return ids == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(ids));
    }

    /** The stored assets in the order they were added. */
    public static List<AssetUrlCache> decodeAssetUrls() {
        List<AssetUrlCache> assets = new ArrayList<>();
        for (String guid : guids()) {
            AssetUrlItem item = decodeAsset(guid);
            // A guid that is listed but has no stored item is skipped rather than returned with a
            // null item.
            if (item != null) {
                assets.add(new AssetUrlCache(guid, item));
            }
        }
        return assets;
    }

    public static AssetUrlItem decodeAsset(String guid) {
        if (guid == null) {
            return null;
        }
        String json = store().decodeString(guid);
        return json == null ? null : JsonCodec.fromJson(json, AssetUrlItem.class);
    }

    public static void encodeAsset(String guid, AssetUrlItem item) {
        List<String> ids = guids();
        // The guid list is rewritten only for a new guid, so updating an existing asset keeps its
        // position.
        if (!ids.contains(guid)) {
            ids.add(guid);
            store().encode(KEY_GUIDS, JsonCodec.toJson(ids));
        }
        store().encode(guid, JsonCodec.toJson(item));
    }

    public static void removeAsset(String guid) {
        List<String> ids = guids();
        // The list is rewritten only when the guid was in it, but the item's key is removed in
        // either case.
        if (ids.remove(guid)) {
            store().encode(KEY_GUIDS, JsonCodec.toJson(ids));
        }
        store().removeValueForKey(guid);
    }
}
