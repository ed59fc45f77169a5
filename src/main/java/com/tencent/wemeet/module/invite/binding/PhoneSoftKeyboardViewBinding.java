/*
 * Wraps the root of the phone soft keyboard layout and exposes no child views, so it gives only
 * typed access to that root.
 */
package com.tencent.wemeet.module.invite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.invite.R;

/** PhoneSoftKeyboardView binding. */
public final class PhoneSoftKeyboardViewBinding implements ViewBinding {
  private final View rootView;

  private PhoneSoftKeyboardViewBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PhoneSoftKeyboardViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are added into parent, so the binding's root is parent itself, not a new view.
    inflater.inflate(R.layout.tmsdk_phone_soft_keyboard_view, parent);
    return bind(parent);
  }

  public static PhoneSoftKeyboardViewBinding bind(View rootView) {
    // There are no children to look up, so this null check is the only validation; a null root
    // fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PhoneSoftKeyboardViewBinding(rootView);
  }
}
