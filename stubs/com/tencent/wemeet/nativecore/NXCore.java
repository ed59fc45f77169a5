// Stand-in for the NX UI part of the product's native core (its layout engine and page templates
// are not in this tree): it keeps the view factory that the app hands over, builds a given tree of
// nodes in an NXViewRoot through that factory and the NXView calls the core makes (create, add,
// place, layer tree, layers), answers each node's size and records the input the views send,
// answering an event that the node subscribed as handled.
// Trees are given by page: the page's target uri or link (navigator context) or its name, through
// NativeCore.setNXPage or a JSON file named by -Dnativecore.nx= in the form {"page": node}. A node
// is {"type": "system.text", "id": "title", "props": {...}, "left": 0, "top": 0, "width": 100,
// "height": 40, "events": [9], "children": [node, ...]}: props as the bindings read them, sizes in
// pixels, left and top within the parent. A node without a width or height fills its parent when
// it has children, and is measured by its view within the parent's room otherwise.
package com.tencent.wemeet.nativecore;

import android.util.DisplayMetrics;
import android.view.View;
import com.tencent.wemeet.nxui.NXView;
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public final class NXCore {
    private NXCore() {}

    /** A root the core made for an NXViewRoot: its view ref and the top node built in it. */
    static final class Root {
        final long viewRef;
        Node top;

        Root(long viewRef) {
            this.viewRef = viewRef;
        }
    }

    /** A node the core built: its name (its id, else its type), its view ref, its size and the events it subscribed. */
    static final class Node {
        final String name;
        long ref;
        double width;
        double height;
        final List<Long> events = new ArrayList<>();

        Node(String name) {
            this.name = name;
        }
    }

    private static Object factory;
    private static final Map<String, Value> pages = new HashMap<>();
    private static boolean pagesFileRead;

    static synchronized void setFactory(Object wrapper) {
        factory = wrapper;
    }

    /** Gives the tree of a page (a JSON text, JSONObject or Map); null takes it away. */
    public static synchronized void setPage(String page, Object tree) throws JSONException {
        if (tree == null) {
            pages.remove(page);
        } else {
            pages.put(page, Value.of(tree instanceof String ? new JSONObject((String) tree) : tree));
        }
    }

    private static synchronized Value page(String page) {
        if (!pagesFileRead) {
            pagesFileRead = true;
            String path = System.getProperty("nativecore.nx");
            if (path != null && !path.isEmpty()) {
                try {
                    JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
                    for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                        String key = it.next();
                        if (!pages.containsKey(key)) pages.put(key, Value.of(json.get(key)));
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("nx file " + path, e);
                }
            }
        }
        return pages.get(page);
    }

    static long createRoot(long viewRef) {
        return Handles.put(new Root(viewRef));
    }

    /** The page a navigator context opens: its NX target uri, else its link. */
    static long createFromNavigatorContext(long context, long parent) {
        Map<String, Value> entries = Handles.value(context).entries();
        Value target = entries.get("__nxui_target_uri__");
        String page = target != null && !target.asString().isEmpty() ? target.asString()
                : entries.containsKey("scheme") ? entries.get("scheme").asString() : "";
        return create(page, parent);
    }

    /**
     * Builds a page's tree in a root as the core does and answers the top view's ref; a page with
     * no tree answers 0 (no view made).
     */
    static long create(String page, long parent) {
        Value tree = page(page);
        Object o = Handles.get(parent);
        if (tree == null || !(o instanceof Root)) return 0L;
        Root root = (Root) o;
        View rootView = GlobalViewRefTable.INSTANCE.getOrThrow(root.viewRef);
        DisplayMetrics screen = rootView.getResources().getDisplayMetrics();
        Value displayList = Value.list();
        root.top = build(tree, root.viewRef, 0, 0.0, 0.0, screen.widthPixels, screen.heightPixels, displayList);

        Value layer = Value.map();
        layer.entries().put("id", Value.of(1));
        layer.entries().put("children", Value.list());
        NXView.constructLayerTree(root.viewRef, Handles.put(layer));
        Value properties = Value.map();
        for (String one : new String[]{"scale_x", "scale_y", "alpha"}) properties.entries().put(one, Value.of(1.0));
        Value data = Value.map();
        data.entries().put("display_rect", rect(0.0, 0.0, root.top.width, root.top.height));
        data.entries().put("layer_properties", properties);
        data.entries().put("display_list", displayList);
        Value layers = Value.map();
        layers.entries().put("1", data);
        NXView.updateLayers(root.viewRef, Handles.put(layers));
        return root.top.ref;
    }

    /**
     * Creates a node's view through the factory under its parent, sizes and places it (x, y and
     * the room are in the root's pixels), subscribes its events and builds its children; each view
     * is drawn by the root layer, parents first.
     */
    private static Node build(Value tree, long parentRef, int index, double x, double y, double roomWidth, double roomHeight, Value displayList) {
        Map<String, Value> entries = tree.entries();
        String type = entries.containsKey("type") ? entries.get("type").asString() : "";
        Node node = new Node(entries.containsKey("id") ? entries.get("id").asString() : type);
        long handle = Handles.put(node);
        Value props = entries.containsKey("props") ? entries.get("props") : Value.map();
        try {
            Method create = NativeCore.findMethod(factory.getClass(), "createNXView", long.class, String.class, long.class, long.class);
            node.ref = (Long) create.invoke(factory, handle, type, parentRef, Handles.put(props.copy()));
        } catch (ReflectiveOperationException e) {
            throw NativeCore.rethrow(e);
        }
        NXView.addChild(parentRef, node.ref, index);

        double left = number(entries, "left");
        double top = number(entries, "top");
        List<Value> children = entries.containsKey("children") ? entries.get("children").items() : new ArrayList<>();
        node.width = entries.containsKey("width") ? number(entries, "width") : children.isEmpty() ? -1 : roomWidth - left;
        node.height = entries.containsKey("height") ? number(entries, "height") : children.isEmpty() ? -1 : roomHeight - top;
        if (node.width < 0 || node.height < 0) {
            Value constraints = Value.map();
            constraints.entries().put("min_width", Value.of(node.width < 0 ? 0.0 : node.width));
            constraints.entries().put("max_width", Value.of(node.width < 0 ? roomWidth - left : node.width));
            constraints.entries().put("min_height", Value.of(node.height < 0 ? 0.0 : node.height));
            constraints.entries().put("max_height", Value.of(node.height < 0 ? roomHeight - top : node.height));
            Map<String, Value> size = Handles.value(NXView.measure(node.ref, Handles.put(constraints)).nativePtr()).entries();
            node.width = size.get("width").asDouble();
            node.height = size.get("height").asDouble();
        }
        double nodeX = x + left;
        double nodeY = y + top;
        NXView.placeAt(node.ref, nodeX, nodeY, nodeX + node.width, nodeY + node.height);
        if (entries.containsKey("events")) {
            for (Value id : entries.get("events").items()) {
                Value event = Value.map();
                event.entries().put("id", id.copy());
                node.events.add(id.asLong());
                NXView.subscribeEvent(node.ref, Handles.put(event));
            }
        }

        Value draw = Value.map();
        Value params = Value.map();
        params.entries().put("view", Value.of(node.ref));
        params.entries().put("rect", rect(nodeX, nodeY, nodeX + node.width, nodeY + node.height));
        draw.entries().put("op_type", Value.of("DrawView"));
        draw.entries().put("op_params", params);
        displayList.items().add(draw);
        for (int i = 0; i < children.size(); i++) {
            build(children.get(i), node.ref, i, nodeX, nodeY, node.width, node.height, displayList);
        }
        return node;
    }

    /**
     * A node's size; a root's is its top node's, kept within the constraints it is measured in.
     */
    static long measure(long handle, long constraints) {
        Object o = Handles.get(handle);
        Node node = o instanceof Root ? ((Root) o).top : o instanceof Node ? (Node) o : null;
        double width = node == null ? 0.0 : node.width;
        double height = node == null ? 0.0 : node.height;
        if (o instanceof Root) {
            Map<String, Value> c = Handles.value(constraints).entries();
            width = Math.max(number(c, "min_width"), Math.min(number(c, "max_width"), width));
            height = Math.max(number(c, "min_height"), Math.min(number(c, "max_height"), height));
        }
        Value size = Value.map();
        size.entries().put("width", Value.of(width));
        size.entries().put("height", Value.of(height));
        return Handles.put(size);
    }

    /**
     * Input a view sends: recorded as "nx_event" under the node's name, with the event id; an
     * event the node subscribed is handled (result true).
     */
    static void dispatch(long handle, long eventId, long event, long result) {
        Object o = Handles.get(handle);
        String name = o instanceof Node ? ((Node) o).name : "root";
        NativeCore.record(name, -1, "nx_event", (int) eventId, Handles.value(event).copy());
        if (o instanceof Node && ((Node) o).events.contains(eventId)) Handles.value(result).assign(Value.of(true));
    }

    private static double number(Map<String, Value> entries, String key) {
        Value v = entries.get(key);
        return v == null ? 0.0 : v.asDouble();
    }

    private static Value rect(double left, double top, double right, double bottom) {
        Value rect = Value.map();
        rect.entries().put("left", Value.of(left));
        rect.entries().put("top", Value.of(top));
        rect.entries().put("right", Value.of(right));
        rect.entries().put("bottom", Value.of(bottom));
        return rect;
    }
}
