/*
 * Registers a shown dialog and its host activity with a new DialogManager, then checks that
 * dismissAll closes the dialog, finishes the activity and leaves hasDialogs false.
 */
package com.tencent.wemeet.sdk.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    @Test
    public void dismissAllClosesDialogsAndFinishesActivities() {
        // setup() takes the activity through create, start and resume, so the dialog has a window
        // to show over.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(activity);
        dialog.show();
        DialogManager manager = new DialogManager();
        manager.addDialog(dialog);
        manager.addActivity(activity);
        assertTrue(manager.hasDialogs());

        manager.dismissAll();

        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertFalse(manager.hasDialogs());
    }
}
