// Stand-in for the native core's variant data (the product's C++ core is not in this tree):
// one value of the core's variant types, as the Variant natives see it behind their handles.
package com.tencent.wemeet.nativecore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public final class Value {
    public static final int NULL = 0, BOOLEAN = 1, STRING = 2, INTEGER = 3, DOUBLE = 4, PTR = 5, LIST = 6, MAP = 7;

    public int type;
    public Object data;

    public Value(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public static Value empty() { return new Value(NULL, null); }
    public static Value list() { return new Value(LIST, new ArrayList<Value>()); }
    public static Value map() { return new Value(MAP, new LinkedHashMap<String, Value>()); }

    @SuppressWarnings("unchecked")
    public List<Value> items() { return type == LIST ? (List<Value>) data : new ArrayList<>(); }

    @SuppressWarnings("unchecked")
    public Map<String, Value> entries() { return type == MAP ? (Map<String, Value>) data : new LinkedHashMap<>(); }

    /** A Java value (Boolean, Number, String, List, Map, JSON, Value) as a variant value. */
    public static Value of(Object o) {
        if (o == null || o == JSONObject.NULL) return empty();
        if (o instanceof Value) return ((Value) o).copy();
        if (o instanceof Boolean) return new Value(BOOLEAN, o);
        if (o instanceof Double || o instanceof Float) return new Value(DOUBLE, ((Number) o).doubleValue());
        if (o instanceof Number) return new Value(INTEGER, ((Number) o).longValue());
        if (o instanceof String) return new Value(STRING, o);
        if (o instanceof JSONArray) {
            Value v = list();
            for (int i = 0; i < ((JSONArray) o).length(); i++) v.items().add(of(((JSONArray) o).opt(i)));
            return v;
        }
        if (o instanceof JSONObject) {
            Value v = map();
            for (Iterator<String> it = ((JSONObject) o).keys(); it.hasNext(); ) {
                String k = it.next();
                v.entries().put(k, of(((JSONObject) o).opt(k)));
            }
            return v;
        }
        if (o instanceof List) {
            Value v = list();
            for (Object e : (List<?>) o) v.items().add(of(e));
            return v;
        }
        if (o instanceof Map) {
            Value v = map();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) v.entries().put(String.valueOf(e.getKey()), of(e.getValue()));
            return v;
        }
        throw new IllegalArgumentException("no variant type for " + o.getClass());
    }

    /** The plain Java form: null, Boolean, Long, Double, String, List, Map. */
    public Object unwrap() {
        switch (type) {
            case LIST: {
                List<Object> l = new ArrayList<>();
                for (Value v : items()) l.add(v.unwrap());
                return l;
            }
            case MAP: {
                Map<String, Object> m = new LinkedHashMap<>();
                for (Map.Entry<String, Value> e : entries().entrySet()) m.put(e.getKey(), e.getValue().unwrap());
                return m;
            }
            default:
                return data;
        }
    }

    public Value copy() {
        if (type == LIST) {
            Value v = list();
            for (Value e : items()) v.items().add(e.copy());
            return v;
        }
        if (type == MAP) {
            Value v = map();
            for (Map.Entry<String, Value> e : entries().entrySet()) v.entries().put(e.getKey(), e.getValue().copy());
            return v;
        }
        return new Value(type, data);
    }

    /** Makes this value hold a copy of other's, in place, so every handle on it sees the change. */
    public void assign(Value other) {
        Value c = other.copy();
        type = c.type;
        data = c.data;
    }

    public boolean asBoolean() {
        switch (type) {
            case BOOLEAN: return (Boolean) data;
            case INTEGER: case PTR: return ((Long) data) != 0L;
            case DOUBLE: return ((Double) data) != 0.0;
            default: return false;
        }
    }

    public long asLong() {
        switch (type) {
            case BOOLEAN: return ((Boolean) data) ? 1L : 0L;
            case INTEGER: case PTR: return (Long) data;
            case DOUBLE: return (long) (double) (Double) data;
            default: return 0L;
        }
    }

    public double asDouble() {
        switch (type) {
            case INTEGER: case PTR: return (double) (Long) data;
            case DOUBLE: return (Double) data;
            case BOOLEAN: return ((Boolean) data) ? 1.0 : 0.0;
            default: return 0.0;
        }
    }

    public String asString() { return type == STRING ? (String) data : ""; }

    public int size() {
        if (type == LIST) return items().size();
        if (type == MAP) return entries().size();
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Value)) return false;
        Value v = (Value) o;
        if (type != v.type) return false;
        return data == null ? v.data == null : data.equals(v.data);
    }

    @Override
    public int hashCode() { return type * 31 + (data == null ? 0 : data.hashCode()); }

    /** JSON text, the form the core's dump gives. */
    public String dump(java.util.Set<String> without) {
        StringBuilder sb = new StringBuilder();
        write(sb, without);
        return sb.toString();
    }

    private void write(StringBuilder sb, java.util.Set<String> without) {
        switch (type) {
            case NULL: sb.append("null"); break;
            case STRING: sb.append(JSONObject.quote((String) data)); break;
            case LIST: {
                sb.append('[');
                boolean first = true;
                for (Value v : items()) {
                    if (!first) sb.append(',');
                    first = false;
                    v.write(sb, without);
                }
                sb.append(']');
                break;
            }
            case MAP: {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<String, Value> e : entries().entrySet()) {
                    if (without.contains(e.getKey())) continue;
                    if (!first) sb.append(',');
                    first = false;
                    sb.append(JSONObject.quote(e.getKey())).append(':');
                    e.getValue().write(sb, without);
                }
                sb.append('}');
                break;
            }
            default: sb.append(data);
        }
    }

    @Override
    public String toString() { return dump(java.util.Collections.<String>emptySet()); }
}
