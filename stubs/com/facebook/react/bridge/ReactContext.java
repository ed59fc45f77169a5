// Stand-in for React Native's bridge (outside code): the context through which a native module
// reaches the JavaScript side. JavaScript modules are the objects the host registers for them.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    private final Map<Class<?>, JavaScriptModule> jsModules = new HashMap<>();

    public ReactContext(Context base) {
        super(base);
    }

    /** What the JavaScript side answers for {@code type}: the host registers it. */
    public <T extends JavaScriptModule> void registerJSModule(Class<T> type, T module) {
        jsModules.put(type, module);
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        T module = type.cast(jsModules.get(type));
        if (module == null) {
            throw new IllegalStateException("no JavaScript module registered for " + type.getName());
        }
        return module;
    }
}
