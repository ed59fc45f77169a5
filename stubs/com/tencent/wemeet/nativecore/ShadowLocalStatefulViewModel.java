// Stand-in for the native side of com.tencent.wemeet.sdk.appcommon.LocalStatefulViewModel (the
// product's native view-model runtime is not in this tree): see NativeCore.ViewModel.
package com.tencent.wemeet.nativecore;

import java.lang.reflect.Method;
import java.util.List;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.tencent.wemeet.sdk.appcommon.LocalStatefulViewModel", isInAndroidSdk = false)
public class ShadowLocalStatefulViewModel {
    @RealObject
    private Object real;

    private static NativeCore.ViewModel vm(long ref) {
        return NativeCore.viewModel(ref);
    }

    private static void state(long ref, String state, Value params) {
        NativeCore.ViewModel vm = vm(ref);
        if (vm == null) return;
        vm.state = state;
        NativeCore.record(vm.module, vm.type, state, 0, params);
        NativeCore.lifecycle(vm, state);
    }

    @Implementation
    protected void nativeBindUiHandlers(long ref) {
        NativeCore.ViewModel vm = vm(ref);
        if (vm != null) vm.kotlin = real;
    }

    @Implementation
    protected void nativeHandle(long ref, int action, long params) {
        NativeCore.ViewModel vm = vm(ref);
        if (vm != null) NativeCore.handle(vm, action, Handles.value(params).copy());
    }

    @Implementation
    protected void nativeSetVisible(long ref, boolean visible) {
        NativeCore.ViewModel vm = vm(ref);
        if (vm != null) vm.visible = visible;
    }

    @Implementation
    protected boolean nativeVisible(long ref) {
        NativeCore.ViewModel vm = vm(ref);
        return vm != null && vm.visible;
    }

    @Implementation
    protected void nativeunBindAllProp(long ref) {
        NativeCore.ViewModel vm = vm(ref);
        if (vm != null) vm.handlers.clear();
    }

    @Implementation
    protected boolean nativeunBindProp(long ref, int prop) {
        NativeCore.ViewModel vm = vm(ref);
        return vm != null && vm.handlers.remove(prop) != null;
    }

    @Implementation
    protected boolean nativeBindProp(long ref, int prop,
            @ClassName("com.tencent.wemeet.sdk.appcommon.LocalStatefulViewModel$NativePropChangedHandler") Object handler) {
        NativeCore.bindProp(ref, prop, handler);
        return vm(ref) != null;
    }

    @Implementation
    protected void nativeBindViewModelCall(long ref, int id, int prop) {
        NativeCore.ViewModel vm = vm(ref);
        if (vm != null) vm.calls.put(prop, id);
    }

    @Implementation
    protected void nativeReturnsViewModelCall(long ref, int id,
            @ClassName("com.tencent.wemeet.sdk.appcommon.Variant") Object result) {
        NativeCore.ViewModel vm = vm(ref);
        if (vm == null) return;
        try {
            Method nativePtr = NativeCore.findMethod(result.getClass(), "nativePtr");
            vm.callResult = Handles.value((Long) nativePtr.invoke(result)).copy();
        } catch (ReflectiveOperationException e) {
            throw NativeCore.rethrow(e);
        }
    }

    @Implementation
    protected void nativeDidCreated(long ref, long params) {
        NativeCore.ViewModel vm = vm(ref);
        if (vm != null) vm.webViewRef = Handles.value(params).entries().getOrDefault("tm_web_view_native_ref", Value.empty()).asLong();
        state(ref, "created", Handles.value(params).copy());
    }
    @Implementation protected void nativeDidAttached(long ref, long params) { state(ref, "attached", Handles.value(params).copy()); }
    @Implementation protected void nativeDidDetached(long ref) { state(ref, "detached", null); }
    @Implementation protected void nativeResume(long ref) { state(ref, "resumed", null); }
    @Implementation protected void nativePause(long ref) { state(ref, "paused", null); }
    @Implementation protected void nativeStop(long ref) { state(ref, "stopped", null); }
    @Implementation protected void nativeDispose(long ref) { state(ref, "disposed", null); }

    @Implementation
    protected void nativeRelease(long ref) {
        state(ref, "released", null);
        NativeCore.ViewModel vm = vm(ref);
        if (vm != null) vm.kotlin = null;
    }

    @Implementation
    protected void nativeSetUpdateRouterParams(long ref, long params) {
        NativeCore.ViewModel vm = vm(ref);
        if (vm != null) NativeCore.record(vm.module, vm.type, "router_params", 0, Handles.value(params).copy());
    }
}
