/*
 * Wraps one inflated layout whose root must itself be an AutoRecordItemFragmentView, with no child
 * lookups. inflate creates the view and hands it to bind, which casts it and stores it for
 * getRoot.
 */
package com.tencent.wemeet.module.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.view.AutoRecordItemFragmentView;

/** Views of the tmsdk_settings_auto_record_item_fragment layout. */
public final class AutoRecordItemFragmentBinding implements ViewBinding {
  @NonNull
  private final AutoRecordItemFragmentView rootView;

  private AutoRecordItemFragmentBinding(@NonNull AutoRecordItemFragmentView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AutoRecordItemFragmentView getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoRecordItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false returns the
    // layout's own root unattached; attaching happens by hand below.
    View root = inflater.inflate(R.layout.tmsdk_settings_auto_record_item_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoRecordItemFragmentBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new AutoRecordItemFragmentBinding((AutoRecordItemFragmentView) rootView);
  }
}
