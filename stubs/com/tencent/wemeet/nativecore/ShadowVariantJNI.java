// Stand-in for the native side of com.tencent.wemeet.sdk.appcommon.variant.VariantJNI (the
// product's C++ variant library is not in this tree): real values behind handles, see Value.
package com.tencent.wemeet.nativecore;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.wemeet.sdk.appcommon.variant.VariantJNI", isInAndroidSdk = false)
public class ShadowVariantJNI {

    private static Value v(long ptr) { return Handles.value(ptr); }

    private static Value at(long ptr, int index) {
        List<Value> items = v(ptr).items();
        return index >= 0 && index < items.size() ? items.get(index) : Value.empty();
    }

    private static Value key(long ptr, String key) {
        Value e = v(ptr).entries().get(key);
        return e == null ? Value.empty() : e;
    }

    private static void put(long ptr, String key, Value value) {
        Value m = v(ptr);
        if (m.type == Value.NULL) m.assign(Value.map());
        m.entries().put(key, value);
    }

    private static void add(long ptr, Value value) {
        Value l = v(ptr);
        if (l.type == Value.NULL) l.assign(Value.list());
        l.items().add(value);
    }

    @Implementation protected static boolean registerNatives(long placeholder) { return true; }
    @Implementation protected static void registerCriticalNatives() {}
    @Implementation protected static int nativeType(long ptr) { return v(ptr).type; }
    @Implementation protected static int nativeSize(long ptr) { return v(ptr).size(); }
    @Implementation protected static boolean nativeAsBoolean(long ptr) { return v(ptr).asBoolean(); }
    @Implementation protected static int nativeAsInt(long ptr) { return (int) v(ptr).asLong(); }
    @Implementation protected static long nativeAsInteger(long ptr) { return v(ptr).asLong(); }
    @Implementation protected static double nativeAsDouble(long ptr) { return v(ptr).asDouble(); }
    @Implementation protected static String nativeAsString(long ptr) { return v(ptr).asString(); }
    @Implementation protected static long nativeAsPointer(long ptr) { return v(ptr).asLong(); }
    @Implementation protected static Object nativeAsObject(long ptr) { return null; }
    @Implementation protected static long nativeGetAt(long ptr, int index) { return Handles.put(at(ptr, index)); }
    @Implementation protected static long nativeGet(long ptr, String key) { return Handles.put(key(ptr, key)); }
    @Implementation protected static boolean nativeGetBoolean(long ptr, String key) { return key(ptr, key).asBoolean(); }
    @Implementation protected static boolean nativeGetBooleanIdl(long ptr, long key) { return key(ptr, String.valueOf(key)).asBoolean(); }
    @Implementation protected static int nativeGetInt(long ptr, String key) { return (int) key(ptr, key).asLong(); }
    @Implementation protected static int nativeGetIntIdl(long ptr, long key) { return (int) key(ptr, String.valueOf(key)).asLong(); }
    @Implementation protected static long nativeGetInteger(long ptr, String key) { return key(ptr, key).asLong(); }
    @Implementation protected static double nativeGetDouble(long ptr, String key) { return key(ptr, key).asDouble(); }
    @Implementation protected static String nativeGetString(long ptr, String key) { return key(ptr, key).asString(); }
    @Implementation protected static String nativeGetStringIdl(long ptr, long key) { return key(ptr, String.valueOf(key)).asString(); }
    @Implementation protected static long nativeGetPointer(long ptr, String key) { return key(ptr, key).asLong(); }
    @Implementation protected static Object nativeGetObject(long ptr, String key) { return null; }
    @Implementation protected static boolean nativeHas(long ptr, String key) { return v(ptr).entries().containsKey(key); }
    @Implementation protected static boolean nativeEmpty(long ptr) { return v(ptr).size() == 0; }
    @Implementation protected static void nativeSetBoolean(long ptr, String key, boolean value) { put(ptr, key, new Value(Value.BOOLEAN, value)); }
    @Implementation protected static void nativeSetInt(long ptr, String key, int value) { put(ptr, key, new Value(Value.INTEGER, (long) value)); }
    @Implementation protected static void nativeSetInteger(long ptr, String key, long value) { put(ptr, key, new Value(Value.INTEGER, value)); }
    @Implementation protected static void nativeSetDouble(long ptr, String key, double value) { put(ptr, key, new Value(Value.DOUBLE, value)); }
    @Implementation protected static void nativeSetString(long ptr, String key, String value) { put(ptr, key, Value.of(value)); }
    @Implementation protected static void nativeSet(long ptr, String key, long data) { put(ptr, key, v(data).copy()); }

    @Implementation
    protected static void nativeSetAt(long ptr, int index, long data) {
        List<Value> items = v(ptr).items();
        if (index >= 0 && index < items.size()) items.set(index, v(data).copy());
    }

    @Implementation protected static void nativeAddVariant(long ptr, long data) { add(ptr, v(data).copy()); }

    @Implementation
    protected static void nativeAddVariantList(long ptr, long data) {
        for (Value e : v(data).copy().items()) add(ptr, e);
    }

    @Implementation protected static void nativeAddBoolean(long ptr, boolean value) { add(ptr, new Value(Value.BOOLEAN, value)); }
    @Implementation protected static void nativeAddInt(long ptr, int value) { add(ptr, new Value(Value.INTEGER, (long) value)); }
    @Implementation protected static void nativeAddInteger(long ptr, long value) { add(ptr, new Value(Value.INTEGER, value)); }
    @Implementation protected static void nativeAddDouble(long ptr, double value) { add(ptr, new Value(Value.DOUBLE, value)); }
    @Implementation protected static void nativeAddString(long ptr, String value) { add(ptr, Value.of(value)); }
    @Implementation protected static boolean nativeBooleanAt(long ptr, int index) { return at(ptr, index).asBoolean(); }
    @Implementation protected static int nativeIntAt(long ptr, int index) { return (int) at(ptr, index).asLong(); }
    @Implementation protected static long nativeIntegerAt(long ptr, int index) { return at(ptr, index).asLong(); }
    @Implementation protected static double nativeDoubleAt(long ptr, int index) { return at(ptr, index).asDouble(); }
    @Implementation protected static String nativeStringAt(long ptr, int index) { return at(ptr, index).asString(); }

    @Implementation
    protected static long nativeKeys(long ptr) {
        Value keys = Value.list();
        for (String k : v(ptr).entries().keySet()) keys.items().add(Value.of(k));
        return Handles.put(keys);
    }

    @Implementation
    protected static byte[] nativeDumpAsByteArray(long ptr) {
        return v(ptr).dump(new HashSet<String>()).getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected static byte[] nativeDumpAsByteArrayWithout(long ptr, String[] keywords) {
        return v(ptr).dump(new HashSet<>(Arrays.asList(keywords))).getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected static void nativeClear(long ptr) {
        Value x = v(ptr);
        if (x.type == Value.LIST) x.items().clear();
        else if (x.type == Value.MAP) x.entries().clear();
    }

    @Implementation protected static long nativeCopy(long ptr) { return Handles.put(v(ptr).copy()); }
    @Implementation protected static boolean nativeEquals(long ptr, long other) { return v(ptr).equals(v(other)); }
    @Implementation protected static void nativeAssign(long ptr, long other) { v(ptr).assign(v(other)); }
    @Implementation protected static void nativeRelease(long ptr) { Handles.release(ptr); }
    @Implementation protected static long nativeNewBoolean(boolean value) { return Handles.put(new Value(Value.BOOLEAN, value)); }
    @Implementation protected static long nativeNewInt(int value) { return Handles.put(new Value(Value.INTEGER, (long) value)); }
    @Implementation protected static long nativeNewInteger(long value) { return Handles.put(new Value(Value.INTEGER, value)); }
    @Implementation protected static long nativeNewDouble(double value) { return Handles.put(new Value(Value.DOUBLE, value)); }
    @Implementation protected static long nativeNewString(String value) { return Handles.put(Value.of(value)); }
    @Implementation protected static long nativeNewMap() { return Handles.put(Value.map()); }
    @Implementation protected static long nativeNewArray() { return Handles.put(Value.list()); }
    @Implementation protected static long nativeNewEmpty() { return Handles.put(Value.empty()); }
    @Implementation protected static void nativeReleaseDirectBuffer(long pointer) {}
}
