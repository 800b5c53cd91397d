package com.by.yuquan.app.component.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Helpers for reading config params: "items" may be a JSON array or an object keyed "0","1",...;
 * values may arrive quoted or as Gson doubles ("2.0").
 */
public class ConfigItems {

    /** The entries of an items value (list or map, in order); empty for anything else. */
    public static List<Map> items(Object value) {
        List<Map> out = new ArrayList<>();
        if (value instanceof List) {
            for (Object o : (List) value) {
                if (o instanceof Map) out.add((Map) o);
            }
        } else if (value instanceof Map) {
            for (Object o : ((Map) value).values()) {
                if (o instanceof Map) out.add((Map) o);
            }
        }
        return out;
    }

    /** The text of map[key] without quotes; "" when missing. */
    public static String str(Map map, String key) {
        if (map == null || map.get(key) == null) return "";
        return String.valueOf(map.get(key)).replace("\"", "");
    }

    /** map[key] as an int ("2.0" -> 2), or def when missing or not a number. */
    public static int num(Map map, String key, int def) {
        try {
            return (int) Double.parseDouble(str(map, key));
        } catch (Exception e) {
            return def;
        }
    }

    /** map[key] read as a link {url,label,type}; an empty Linked when missing. */
    public static Linked link(Map map, String key) {
        Linked linked = new Linked();
        Object o = map == null ? null : map.get(key);
        if (o instanceof Map) {
            Map link = (Map) o;
            linked.setUrl(str(link, "url"));
            linked.setLabel(str(link, "label"));
            linked.setType(str(link, "type"));
        }
        return linked;
    }
}
