package com.by.yuquan.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The shapes every service callback casts: nested HashMap/ArrayList, whole numbers, JSON text back. */
public class JsonUtilsTest {

    @Test
    public void nestedMapsAndListsWholeNumbersAndJsonTextThatGsonReadsBack() {
        String json = "{\"code\":0,\"msg\":\"\",\"data\":{\"uid\":10001,\"price\":19.9,\"big\":12345678901,"
                + "\"items\":[{\"id\":1,\"tags\":[\"a\",\"b\"]},{\"id\":2,\"tags\":[]}],\"vip\":true,\"none\":null}}";
        HashMap map = (HashMap) JsonUtils.stringToJsonObject(json);
        HashMap data = (HashMap) map.get("data");
        ArrayList items = (ArrayList) data.get("items");
        HashMap first = (HashMap) items.get(0);
        assertTrue(first.get("tags") instanceof ArrayList);

        // whole numbers print as the server wrote them (the app compares String.valueOf(code) with "0")
        assertEquals("0", String.valueOf(map.get("code")));
        assertEquals("10001", String.valueOf(data.get("uid")));
        assertEquals("12345678901", String.valueOf(data.get("big")));
        assertEquals("19.9", String.valueOf(data.get("price")));
        assertEquals(Boolean.TRUE, data.get("vip"));
        assertTrue(data.containsKey("none"));

        // toString is JSON text: callers hand it to Gson
        Map back = new Gson().fromJson(String.valueOf(data), Map.class);
        assertEquals(19.9, (Double) back.get("price"), 0.0);
        List backItems = new Gson().fromJson(items.toString(), List.class);
        assertEquals("b", ((List) ((Map) backItems.get(0)).get("tags")).get(1));
        assertEquals(new Gson().fromJson(json, Map.class), new Gson().fromJson(map.toString(), Map.class));
    }
}
