/*
 * Shows the host key input dialog over a plain activity and drives its bound views. Typed text
 * must show the clear and show buttons and reach the outside watcher. Clear must empty the key and
 * hide both buttons. The show button must toggle between password masking and plain text.
 */
package com.tencent.wemeet.module.member.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostKeyInputDialogTest {

    /**
     * The dialog is shown before it is returned, so every test works on views that are already
     * attached.
     */
    private HostKeyInputDialog showDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HostKeyInputDialog dialog = new HostKeyInputDialog(activity);
        dialog.show();
        return dialog;
    }

    @Test
    public void typedKeyShowsButtonsAndReachesTheOutsideWatcher() {
        HostKeyInputDialog dialog = showDialog();
        StringBuilder seen = new StringBuilder();
        // The watcher appends every Editable it receives. One setText should give exactly one
        // call, so seen must equal the typed key; a second call would double it.
        dialog.setOutSideWatcher(new HostKeyInputDialog.HostKeyInputListener() {
            @Override
            public void afterTextChanged(Editable s) {
                seen.append(s);
            }
        });

        dialog.getBinding().etHostKey.setText("123456");

        assertEquals(View.VISIBLE, dialog.getBinding().btnClearHostKey.getVisibility());
        assertEquals(View.VISIBLE, dialog.getBinding().btnShowHostKey.getVisibility());
        assertEquals("123456", seen.toString());
    }

    @Test
    public void clearEmptiesTheKeyAndHidesTheButtons() {
        HostKeyInputDialog dialog = showDialog();
        // The key is typed first so both buttons are visible before the clear. The GONE checks
        // then prove the clear hid them.
        dialog.getBinding().etHostKey.setText("123456");

        dialog.getBinding().btnClearHostKey.performClick();

        assertEquals("", dialog.getBinding().etHostKey.getText().toString());
        assertEquals(View.GONE, dialog.getBinding().btnClearHostKey.getVisibility());
        assertEquals(View.GONE, dialog.getBinding().btnShowHostKey.getVisibility());
    }

    @Test
    public void showButtonTogglesTheHiddenKey() {
        HostKeyInputDialog dialog = showDialog();
        dialog.getBinding().etHostKey.setText("123456");
        // Once typed, the key is masked by a PasswordTransformationMethod.
        assertTrue(dialog.getBinding().etHostKey.getTransformationMethod() instanceof PasswordTransformationMethod);

        dialog.getBinding().btnShowHostKey.performClick();
        assertFalse(dialog.getBinding().etHostKey.getTransformationMethod() instanceof PasswordTransformationMethod);

        // A second click restores the mask, so the button toggles and does not merely turn masking
        // off.
        dialog.getBinding().btnShowHostKey.performClick();
        assertTrue(dialog.getBinding().etHostKey.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
