/*
 * Parses JSON text into plain Java collections and writes them back as JSON. stringToJsonObject
 * drives a recursive read over a Gson JsonReader, building an insertion-ordered JsonMap for
 * objects and a JsonList for arrays. Numbers become the narrowest fitting Integer, Long or
 * BigInteger, or else a Double. toJson walks maps, lists and scalars with a JsonWriter, and both
 * collection types print through it, so toString on a parsed result yields JSON text again.
 */
package com.by.yuquan.base;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON 文本转成 Java 对象：对象 -> HashMap，数组 -> ArrayList（逐层递归），整数 -> Integer/Long，
 * 小数 -> Double，字符串、布尔、null 原样。得到的 map/list 的 toString() 就是 JSON 文本，
 * 调用方可以再交给 Gson 解析。
 */
public class JsonUtils {

    /**
     * 解析 JSON 文本；文本不是合法 JSON 时抛出 JsonSyntaxException。
     */
    public static Object stringToJsonObject(String json) {
        if (json == null) {
            return null;
        }
        // A new JsonReader is strict, so comments, unquoted names and similar lenient syntax are
        // rejected.
        JsonReader reader = new JsonReader(new StringReader(json));
        try {
            Object value = read(reader);
            // Checking for END_DOCUMENT rejects input such as {} followed by more text, which read
            // alone would silently ignore.
            if (reader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonSyntaxException("JSON 文本后面还有多余内容");
            }
            return value;
        } catch (IOException e) {
            throw new JsonSyntaxException(e);
        } catch (IllegalStateException e) {
            throw new JsonSyntaxException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    private static Object read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT:
                JsonMap map = new JsonMap();
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    // With duplicate names, the last value wins because put replaces the earlier
                    // one, while the key keeps its first position.
                    map.put(name, read(reader));
                }
                reader.endObject();
                return map;
            case BEGIN_ARRAY:
                JsonList list = new JsonList();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(read(reader));
                }
                reader.endArray();
                return list;
            case STRING:
                return reader.nextString();
            case NUMBER:
                // Numbers are read as text so their exact digits reach toNumber without first
                // passing through a double.
                return toNumber(reader.nextString());
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                throw new JsonSyntaxException("不是合法的 JSON: " + reader.peek());
        }
    }

    /** 整数保持整数（打印时没有 ".0"），其余为 Double */
    private static Number toNumber(String text) {
        if (text.matches("-?\\d+")) {
            BigInteger big = new BigInteger(text);
            // bitLength excludes the sign. 2147483647 has 31 bits and stays an Integer, while
            // 2147483648 has 32 bits and becomes a Long. Any 20-digit value needs at least 64 bits
            // and stays a BigInteger.
            if (big.bitLength() < 32) {
                return big.intValue();
            }
            if (big.bitLength() < 64) {
                return big.longValue();
            }
            return big;
        }
        // Any fraction or exponent, such as 1.0 or 1e3, becomes a Double even when the value is
        // whole.
        return Double.valueOf(text);
    }

    /** 把 map/list/基本值写成 JSON 文本 */
    public static String toJson(Object value) {
        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonWriter(out);
        // Lenient mode lets non-finite doubles such as NaN be written instead of throwing.
        writer.setLenient(true);
        try {
            write(writer, value);
            writer.flush();
        } catch (IOException e) {
            // The IOException is rethrown unchecked so toJson declares no checked exception.
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    private static void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Keys go through String.valueOf, so a null key is written as the name null.
                writer.name(String.valueOf(e.getKey()));
                write(writer, e.getValue());
            }
            writer.endObject();
        } else if (value instanceof List) {
            writer.beginArray();
            for (Object o : (List<?>) value) {
                write(writer, o);
            }
            writer.endArray();
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else {
            // Any other object, a Character or an enum for example, is written as a JSON string of
            // its toString.
            writer.value(String.valueOf(value));
        }
    }

    /** JSON 对象：保持键的顺序，toString() 输出 JSON 文本 */
    public static class JsonMap extends LinkedHashMap<String, Object> {
        @Override
        public String toString() {
            return toJson(this);
        }
    }

    /** JSON 数组：toString() 输出 JSON 文本 */
    public static class JsonList extends ArrayList<Object> {
        @Override
        public String toString() {
            return toJson(this);
        }
    }
}
