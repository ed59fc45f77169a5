// Stand-in for React Native's bridge (outside code): a promise that keeps whether and how it was
// settled, and hands the outcome to the JavaScript callbacks it was made with.
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {
    private final Callback resolve;
    private final Callback reject;
    private boolean settled;
    private boolean resolved;
    private Object value;
    private String code;
    private String message;

    public PromiseImpl(Callback resolve, Callback reject) {
        this.resolve = resolve;
        this.reject = reject;
    }

    @Override
    public void resolve(Object value) {
        settled = true;
        resolved = true;
        this.value = value;
        if (resolve != null) {
            resolve.invoke(value);
        }
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        settled = true;
        resolved = false;
        this.code = code;
        this.message = message;
        if (reject != null) {
            reject.invoke(code, message);
        }
    }

    public boolean isSettled() {
        return settled;
    }

    public boolean isResolved() {
        return resolved;
    }

    public Object getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
