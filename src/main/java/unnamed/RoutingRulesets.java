package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The routing rulesets: each is a JSON object with remarks, outboundTag ("proxy", "direct" or
 * "block") and the domain / ip lists it matches. They are stored through AppSettings.
 */
public final class RoutingRulesets {
    private RoutingRulesets() {
    }

    /**
     * Replaces the stored rulesets with those of the text, a JSON array of ruleset objects.
     * Returns how many were imported; 0 (and nothing stored) when the text is not such an array or
     * a ruleset has no outboundTag.
     */
    public static int importRulesets(String text) {
        List<Object> rulesets = new ArrayList<>();
        try {
            JsonElement root = JsonParser.parseString(text == null ? "" : text.trim());
            if (!root.isJsonArray()) {
                return 0;
            }
            JsonArray array = root.getAsJsonArray();
            for (JsonElement element : array) {
                if (!element.isJsonObject() || !element.getAsJsonObject().has("outboundTag")) {
                    return 0;
                }
                rulesets.add(JsonCodec.fromJson(element.toString(), Object.class));
            }
        } catch (RuntimeException e) {
            return 0;
        }
        if (rulesets.isEmpty()) {
            return 0;
        }
        AppSettings.encodeRoutingRulesets(rulesets);
        return rulesets.size();
    }

    /** The preset names, in the order of {@link #preset(int)}. */
    public static String[] presetNames() {
        return new String[]{"Global proxy", "Bypass LAN", "Bypass LAN, block ads"};
    }

    /** The rulesets of preset index (see presetNames). */
    public static List<Object> preset(int index) {
        List<Object> rulesets = new ArrayList<>();
        if (index >= 1) {
            rulesets.add(ruleset("LAN direct", "direct", null, Arrays.asList("geoip:private")));
        }
        if (index >= 2) {
            rulesets.add(0, ruleset("Block ads", "block", Arrays.asList("geosite:category-ads-all"), null));
        }
        rulesets.add(ruleset("Final proxy", "proxy", null, null));
        return rulesets;
    }

    /** Stores preset index as the rulesets. */
    public static void applyPreset(int index) {
        AppSettings.encodeRoutingRulesets(preset(index));
    }

    private static Map<String, Object> ruleset(String remarks, String outboundTag, List<String> domain, List<String> ip) {
        Map<String, Object> ruleset = new LinkedHashMap<>();
        ruleset.put("remarks", remarks);
        ruleset.put("outboundTag", outboundTag);
        if (domain != null) {
            ruleset.put("domain", domain);
        }
        if (ip != null) {
            ruleset.put("ip", ip);
        }
        ruleset.put("enabled", true);
        return ruleset;
    }
}
