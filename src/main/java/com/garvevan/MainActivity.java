/*
 * Opens the React Native screen that renders the JavaScript component registered under "garvevan".
 */
package com.garvevan;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {
    @Override
    protected String getMainComponentName() {
        return "garvevan";
    }
}
