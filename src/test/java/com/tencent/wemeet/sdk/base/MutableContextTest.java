/*
 * Checks that a context wrapper with a replaceable base stays the context of views inflated
 * through it. LayoutInflater.from returns the same inflater on each call, and the inflated row's
 * context is the wrapper itself. After the base is switched to a second activity, the view's
 * context reports that new base.
 */
package com.tencent.wemeet.sdk.base;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MutableContextTest {

    @Test
    public void inflatedViewsKeepTheWrapperAcrossABaseSwap() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        MutableContext context = new MutableContext(first);

        LayoutInflater inflater = LayoutInflater.from(context);
        assertSame(inflater, LayoutInflater.from(context));
        // The parent only supplies layout params; attachToRoot false keeps the row detached from
        // it.
        View view = inflater.inflate(android.R.layout.simple_list_item_1, new FrameLayout(first), false);
        assertSame(context, view.getContext());

        context.setBaseContext(second);
        assertSame(second, ((MutableContext) view.getContext()).getBaseContext());
    }
}
