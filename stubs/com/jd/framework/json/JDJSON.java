/*
 * Stand-in for the host JSON SDK's entry class (com.jd.framework.json.JDJSON, a fastjson-style API): parsing and
 * writing are handed to gson; entities are bound by their fields, public setters and @JSONField names, with
 * fastjson's lenient conversions ("1" into an int, a number into a String, unknown keys ignored).
 */
package com.jd.framework.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.ToNumberStrategy;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jd.framework.json.anotation.JSONField;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class JDJSON {

    // ---------------------------------------------------------------- API used by the module

    public static JDJSONObject parseObject(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        Object v = treeToValue(JsonParser.parseString(text));
        if (v instanceof JDJSONObject) {
            return (JDJSONObject) v;
        }
        throw new IllegalArgumentException("not a JSON object: " + abbreviate(text));
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return convert(JsonParser.parseString(text), clazz);
    }

    public static JDJSONArray parseArray(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        Object v = treeToValue(JsonParser.parseString(text));
        if (v instanceof JDJSONArray) {
            return (JDJSONArray) v;
        }
        throw new IllegalArgumentException("not a JSON array: " + abbreviate(text));
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        JsonElement el = JsonParser.parseString(text);
        if (!el.isJsonArray()) {
            throw new IllegalArgumentException("not a JSON array: " + abbreviate(text));
        }
        List<T> list = new ArrayList<>();
        for (JsonElement item : el.getAsJsonArray()) {
            list.add(convert(item, clazz));
        }
        return list;
    }

    /** Like parseObject, but answers null instead of throwing on bad input. */
    public static JDJSONObject optParseObject(String text) {
        try {
            return parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T optParseObject(String text, Class<T> clazz) {
        try {
            return parseObject(text, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> optParseArray(String text, Class<T> clazz) {
        try {
            return parseArray(text, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }

    /** Turns an object into its JSON form: JDJSONObject, JDJSONArray, or a plain value. */
    public static Object toJSON(Object object) {
        if (object == null || object instanceof JDJSON || object instanceof String || object instanceof Number
                || object instanceof Boolean) {
            return object;
        }
        return treeToValue(GSON.toJsonTree(object));
    }

    public static <T> T toJavaObject(JDJSON json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        return convert(GSON.toJsonTree(json), clazz);
    }

    public String toJSONString() {
        return GSON.toJson(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    // ---------------------------------------------------------------- conversions shared by object and array

    static <T> T convert(JsonElement el, Class<T> clazz) {
        if (el == null || el.isJsonNull()) {
            return null;
        }
        if (clazz == Object.class || clazz == JDJSON.class) {
            return clazz.cast(treeToValue(el));
        }
        if (Map.class.isAssignableFrom(clazz) && !JDJSONObject.class.isAssignableFrom(clazz)) {
            Object v = treeToValue(el);
            if (!(v instanceof JDJSONObject)) {
                throw new IllegalArgumentException("not a JSON object");
            }
            if (clazz.isInterface() || Modifier.isAbstract(clazz.getModifiers())) {
                return clazz.cast(new LinkedHashMap<>((JDJSONObject) v));
            }
            try {
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) clazz.getDeclaredConstructor().newInstance();
                map.putAll((JDJSONObject) v);
                return clazz.cast(map);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return GSON.fromJson(el, clazz);
    }

    /** gson tree to the fastjson-style values: JDJSONObject, JDJSONArray, String, Integer/Long/BigDecimal, Boolean. */
    static Object treeToValue(JsonElement el) {
        if (el == null || el.isJsonNull()) {
            return null;
        }
        if (el.isJsonObject()) {
            JDJSONObject o = new JDJSONObject();
            for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                o.put(e.getKey(), treeToValue(e.getValue()));
            }
            return o;
        }
        if (el.isJsonArray()) {
            JDJSONArray a = new JDJSONArray();
            for (JsonElement item : el.getAsJsonArray()) {
                a.add(treeToValue(item));
            }
            return a;
        }
        JsonPrimitive p = el.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            return number(p.getAsString());
        }
        return p.getAsString();
    }

    static Number number(String s) {
        if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) {
            try {
                long l = Long.parseLong(s);
                return l == (int) l ? (Number) (int) l : (Number) l;
            } catch (NumberFormatException e) {
                return new BigInteger(s);
            }
        }
        return new BigDecimal(s);
    }

    static String toStr(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof String) {
            return (String) v;
        }
        if (v instanceof JDJSON || v instanceof Map || v instanceof Collection) {
            return toJSONString(v);
        }
        return String.valueOf(v);
    }

    /** Lenient number: numbers as they are, numeric strings parsed, booleans 1/0, anything else null. */
    static Number toNumber(Object v) {
        if (v instanceof Number) {
            return (Number) v;
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1 : 0;
        }
        if (v instanceof String) {
            String s = ((String) v).trim();
            if (s.isEmpty() || s.equalsIgnoreCase("null")) {
                return null;
            }
            try {
                return number(s);
            } catch (NumberFormatException e) {
                throw new NumberFormatException("can not cast to number, value : " + s);
            }
        }
        return null;
    }

    static Boolean toBool(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).intValue() != 0;
        }
        String s = v.toString().trim();
        if (s.isEmpty() || s.equalsIgnoreCase("null")) {
            return null;
        }
        return s.equalsIgnoreCase("true") || s.equals("1") || s.equalsIgnoreCase("Y") || s.equalsIgnoreCase("T");
    }

    static JDJSONObject toJSONObject(Object v) {
        if (v == null || v instanceof JDJSONObject) {
            return (JDJSONObject) v;
        }
        if (v instanceof String) {
            return parseObject((String) v);
        }
        Object j = toJSON(v);
        return j instanceof JDJSONObject ? (JDJSONObject) j : null;
    }

    static JDJSONArray toJSONArray(Object v) {
        if (v == null || v instanceof JDJSONArray) {
            return (JDJSONArray) v;
        }
        if (v instanceof String) {
            return parseArray((String) v);
        }
        Object j = toJSON(v);
        return j instanceof JDJSONArray ? (JDJSONArray) j : null;
    }

    private static String abbreviate(String s) {
        return s.length() > 80 ? s.substring(0, 80) + "..." : s;
    }

    // ---------------------------------------------------------------- gson set-up

    static final Gson GSON;

    static {
        GsonBuilder b = new GsonBuilder().disableHtmlEscaping().setLenient()
                .setObjectToNumberStrategy(new ToNumberStrategy() {
                    @Override
                    public Number readNumber(JsonReader in) throws IOException {
                        return number(in.nextString());
                    }
                })
                .registerTypeAdapterFactory(new JsonTypesFactory())
                .registerTypeAdapterFactory(new BeanFactory());
        ScalarAdapter.register(b);
        GSON = b.create();
    }

    /** Reads and writes JDJSONObject / JDJSONArray (a JSON string holding one is parsed, as fastjson does). */
    private static final class JsonTypesFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            final Class<? super T> raw = type.getRawType();
            if (raw == org.json.JSONObject.class || raw == org.json.JSONArray.class) {
                return (TypeAdapter<T>) new TypeAdapter<Object>() { // org.json values in entity fields
                    @Override
                    public void write(JsonWriter out, Object value) throws IOException {
                        out.jsonValue(value.toString());
                    }

                    @Override
                    public Object read(JsonReader in) throws IOException {
                        String text = TypeAdapters.JSON_ELEMENT.read(in).toString();
                        try {
                            return raw == org.json.JSONObject.class ? new org.json.JSONObject(text) : new org.json.JSONArray(text);
                        } catch (org.json.JSONException e) {
                            return null;
                        }
                    }
                }.nullSafe();
            }
            if (!JDJSON.class.isAssignableFrom(raw)) {
                return null;
            }
            return (TypeAdapter<T>) new TypeAdapter<Object>() {
                @Override
                public void write(JsonWriter out, Object value) throws IOException {
                    if (value instanceof JDJSONObject) {
                        out.beginObject();
                        for (Map.Entry<String, Object> e : ((JDJSONObject) value).entrySet()) {
                            if (e.getValue() != null && writable(e.getValue())) {
                                out.name(String.valueOf(e.getKey()));
                                writeAny(out, e.getValue());
                            }
                        }
                        out.endObject();
                    } else if (value instanceof JDJSONArray) {
                        out.beginArray();
                        for (Object item : (JDJSONArray) value) {
                            writeAny(out, item);
                        }
                        out.endArray();
                    } else {
                        out.nullValue();
                    }
                }

                @Override
                public Object read(JsonReader in) throws IOException {
                    JsonElement el = TypeAdapters.JSON_ELEMENT.read(in);
                    if (el.isJsonPrimitive() && el.getAsJsonPrimitive().isString()) {
                        String s = el.getAsString().trim();
                        el = s.startsWith("{") || s.startsWith("[") ? JsonParser.parseString(s) : null;
                    }
                    Object v = treeToValue(el);
                    return raw.isInstance(v) ? v : null;
                }
            };
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void writeAny(JsonWriter out, Object v) throws IOException {
        if (v == null || !writable(v)) {
            out.nullValue();
        } else {
            ((TypeAdapter) GSON.getAdapter(v.getClass())).write(out, v);
        }
    }

    /** Values that can be written: plain values, maps, collections, arrays and beans (not Android objects). */
    static boolean writable(Object v) {
        Class<?> c = v.getClass();
        return v instanceof CharSequence || v instanceof Number || v instanceof Boolean || v instanceof Character
                || c.isEnum() || v instanceof Map || v instanceof Collection || c.isArray() || v instanceof JDJSON
                || isBean(c);
    }

    static boolean isBean(Class<?> c) {
        if (c.isPrimitive() || c.isArray() || c.isEnum() || c.isInterface() || c.isAnnotation()
                || Map.class.isAssignableFrom(c) || Collection.class.isAssignableFrom(c)
                || Number.class.isAssignableFrom(c) || CharSequence.class.isAssignableFrom(c)
                || c == Boolean.class || c == Character.class || c == Object.class
                || JDJSON.class.isAssignableFrom(c) || JsonElement.class.isAssignableFrom(c)) {
            return false;
        }
        String n = c.getName();
        for (String p : new String[]{"java.", "javax.", "android.", "androidx.", "kotlin.", "com.google.",
                "org.json.", "sun.", "jdk.", "dalvik.", "rx.", "org.robolectric."}) {
            if (n.startsWith(p)) {
                return false;
            }
        }
        return true;
    }

    /** Lenient scalars: "1" into int, "" into nothing, numbers and objects into String, 1/0 into boolean. */
    private static final class ScalarAdapter extends TypeAdapter<Object> {
        private final Class<?> target;

        private ScalarAdapter(Class<?> target) {
            this.target = target;
        }

        static void register(GsonBuilder b) {
            Class<?>[] types = {String.class, Integer.class, int.class, Long.class, long.class, Double.class,
                    double.class, Float.class, float.class, Short.class, short.class, Boolean.class, boolean.class};
            for (Class<?> t : types) {
                b.registerTypeAdapter(t, new ScalarAdapter(t).nullSafe());
            }
        }

        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            if (value instanceof Number) {
                out.value((Number) value);
            } else if (value instanceof Boolean) {
                out.value((Boolean) value);
            } else {
                out.value(String.valueOf(value));
            }
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            JsonToken t = in.peek();
            Object raw;
            if (t == JsonToken.BEGIN_OBJECT || t == JsonToken.BEGIN_ARRAY) {
                JsonElement el = TypeAdapters.JSON_ELEMENT.read(in);
                return target == String.class ? el.toString() : null;
            } else if (t == JsonToken.BOOLEAN) {
                raw = in.nextBoolean();
            } else if (t == JsonToken.NUMBER) {
                String s = in.nextString();
                raw = target == String.class ? s : number(s);
            } else {
                raw = in.nextString();
            }
            if (target == String.class) {
                return String.valueOf(raw);
            }
            if (target == Boolean.class || target == boolean.class) {
                return toBool(raw);
            }
            Number n;
            try {
                n = toNumber(raw);
            } catch (NumberFormatException e) {
                return null;
            }
            if (n == null) {
                return null;
            }
            if (target == Integer.class || target == int.class) {
                return n.intValue();
            } else if (target == Long.class || target == long.class) {
                return n.longValue();
            } else if (target == Double.class || target == double.class) {
                return n.doubleValue();
            } else if (target == Float.class || target == float.class) {
                return n.floatValue();
            }
            return n.shortValue();
        }
    }

    /** Binds entity classes the way the SDK did: fields (any visibility), public setters, @JSONField names. */
    private static final class BeanFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            return isBean(type.getRawType()) ? new BeanAdapter<T>(gson, type) : null;
        }
    }

    private static final class Prop {
        String key;
        Field field;
        Method setter;
        Type type;
        boolean serialize = true;
    }

    private static final ThreadLocal<IdentityHashMap<Object, Boolean>> WRITING =
            ThreadLocal.withInitial(IdentityHashMap::new);

    private static final class BeanAdapter<T> extends TypeAdapter<T> {
        private final Gson gson;
        private final Type type;
        private final Class<? super T> raw;
        private final List<Prop> props = new ArrayList<>();
        private final Map<String, Prop> byKey = new LinkedHashMap<>();
        private final Map<String, Prop> byLooseKey = new LinkedHashMap<>();

        BeanAdapter(Gson gson, TypeToken<T> token) {
            this.gson = gson;
            this.type = token.getType();
            this.raw = token.getRawType();
            Map<String, Prop> byJavaName = new LinkedHashMap<>();
            for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                        continue;
                    }
                    JSONField jf = f.getAnnotation(JSONField.class);
                    String key = jf != null && !jf.name().isEmpty() ? jf.name() : f.getName();
                    if (byJavaName.containsKey(f.getName()) || byKey.containsKey(key)) {
                        continue; // shadowed by a subclass field
                    }
                    try {
                        f.setAccessible(true);
                    } catch (RuntimeException e) {
                        continue;
                    }
                    Prop p = new Prop();
                    p.key = key;
                    p.field = f;
                    p.type = $Gson$Types.resolve(type, raw, f.getGenericType());
                    p.serialize = jf == null || jf.serialize();
                    byJavaName.put(f.getName(), p);
                    add(p);
                }
            }
            for (Method mth : raw.getMethods()) {
                String n = mth.getName();
                if (Modifier.isStatic(mth.getModifiers()) || mth.getParameterCount() != 1 || n.length() < 4
                        || !n.startsWith("set") || mth.getDeclaringClass().getName().startsWith("java.")) {
                    continue;
                }
                String prop = decapitalize(n.substring(3));
                Prop p = byJavaName.get(prop);
                if (p == null && byKey.containsKey(prop)) {
                    continue;
                }
                if (p == null) {
                    p = new Prop();
                    p.key = prop;
                    p.serialize = false;
                    add(p);
                }
                p.setter = mth;
                p.type = $Gson$Types.resolve(type, raw, mth.getGenericParameterTypes()[0]);
            }
        }

        private void add(Prop p) {
            props.add(p);
            byKey.put(p.key, p);
            byLooseKey.putIfAbsent(loose(p.key), p);
        }

        private static String loose(String key) {
            return key.replace("_", "").replace("-", "").toLowerCase(Locale.ROOT);
        }

        private static String decapitalize(String s) {
            if (s.length() > 1 && Character.isUpperCase(s.charAt(0)) && Character.isUpperCase(s.charAt(1))) {
                return s;
            }
            return Character.toLowerCase(s.charAt(0)) + s.substring(1);
        }

        @SuppressWarnings("unchecked")
        private T newInstance() {
            try {
                Constructor<?> c = raw.getDeclaredConstructor();
                c.setAccessible(true);
                return (T) c.newInstance();
            } catch (ReflectiveOperationException | RuntimeException e) {
                try {
                    return (T) UnsafeAllocator.INSTANCE.newInstance(raw);
                } catch (Exception e2) {
                    throw new IllegalStateException("cannot create " + raw.getName(), e2);
                }
            }
        }

        @Override
        public T read(JsonReader in) throws IOException {
            JsonToken t = in.peek();
            if (t == JsonToken.STRING) {
                String s = in.nextString().trim();
                return s.startsWith("{") ? read(new JsonReader(new java.io.StringReader(s))) : null;
            }
            if (t != JsonToken.BEGIN_OBJECT || Modifier.isAbstract(raw.getModifiers())) {
                in.skipValue();
                return null;
            }
            T obj = newInstance();
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                Prop p = byKey.get(name);
                if (p == null) {
                    p = byLooseKey.get(loose(name));
                }
                if (p == null) {
                    in.skipValue();
                    continue;
                }
                JsonElement el = TypeAdapters.JSON_ELEMENT.read(in);
                if (el.isJsonNull()) {
                    continue;
                }
                try {
                    Object v = $Gson$Types.getRawType(p.type) == Object.class
                            ? treeToValue(el) : gson.getAdapter(TypeToken.get(p.type)).fromJsonTree(el);
                    if (v == null && $Gson$Types.getRawType(p.type).isPrimitive()) {
                        continue;
                    }
                    if (p.setter != null) {
                        p.setter.invoke(obj, v);
                    } else {
                        p.field.set(obj, v);
                    }
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // a value of another shape than the field: the field keeps its default, as fastjson's callers expect
                }
            }
            in.endObject();
            return obj;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void write(JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            if (value.getClass() != raw) {
                ((TypeAdapter) gson.getAdapter(value.getClass())).write(out, value);
                return;
            }
            IdentityHashMap<Object, Boolean> writing = WRITING.get();
            if (writing.put(value, Boolean.TRUE) != null) {
                out.nullValue(); // a reference cycle: written once only
                return;
            }
            try {
                out.beginObject();
                for (Prop p : props) {
                    if (p.field == null || !p.serialize) {
                        continue;
                    }
                    Object v;
                    try {
                        v = p.field.get(value);
                    } catch (IllegalAccessException e) {
                        continue;
                    }
                    if (v == null || !writable(v) || writing.containsKey(v)) {
                        continue;
                    }
                    out.name(p.key);
                    if (p.field.getGenericType() instanceof Class || v.getClass().isArray()) {
                        writeAny(out, v);
                    } else {
                        ((TypeAdapter) gson.getAdapter(TypeToken.get(p.type))).write(out, v);
                    }
                }
                out.endObject();
            } finally {
                writing.remove(value);
            }
        }
    }
}
