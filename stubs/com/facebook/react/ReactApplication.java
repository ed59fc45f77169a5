// Stand-in for React Native (outside code): an application that holds a React host.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
