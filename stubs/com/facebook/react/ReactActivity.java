// Stand-in for React Native (outside code): the activity that hosts the JavaScript screens. Here no
// JavaScript renders, so its root view stays empty but for the component's name.
package com.facebook.react;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ReactActivity extends AppCompatActivity {
    protected abstract String getMainComponentName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        TextView name = new TextView(this);
        name.setText(getMainComponentName());
        root.addView(name);
        setContentView(root);
    }
}
