// Stand-in for React Native (outside code): a native view type that a package gives the host.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
