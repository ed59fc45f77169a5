// Stand-in for React Native's bridge (outside code): marks an interface implemented in JavaScript.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
