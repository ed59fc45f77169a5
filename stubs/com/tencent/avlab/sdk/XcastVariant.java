// Stand-in for the Xcast media engine's XcastVariant (outside code): a value that is a map
// (set) or a list (add) of plain values, strings, buffers, intents and other variants.
package com.tencent.avlab.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XcastVariant {
    private final Map<String, Object> map = new LinkedHashMap<>();
    private final List<Object> list = new ArrayList<>();

    public void set(String key, Object value) {
        map.put(key, value);
    }

    public void add(Object value) {
        list.add(value);
    }

    /** The number of list items, or of map entries for a map. */
    public int size() {
        return list.isEmpty() ? map.size() : list.size();
    }

    /** The list item at index, as a string. */
    public String strAt(int index) {
        return String.valueOf(list.get(index));
    }

    /** This value as a string; empty when it holds nothing. */
    public String strVal() {
        return size() == 0 ? "" : toString();
    }

    @Override
    public String toString() {
        return list.isEmpty() ? map.toString() : list.toString();
    }
}
