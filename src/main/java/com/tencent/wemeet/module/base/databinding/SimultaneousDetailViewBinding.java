/*
 * Inflates or wraps the tmsdk_simultaneous_detail_view layout and exposes its prompt text, two
 * check boxes, message tip and recycler view as typed final fields. Both inflate overloads end in
 * bind, and bind finds every required child by id before the private constructor runs, so a built
 * binding never holds a missing view. Callers read the fields directly, and the binding keeps no
 * other state.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.uikit.widget.message.WMMessage;

/**
 * The root is kept as a plain View, so bind accepts a root of any type without a cast.
 */
public final class SimultaneousDetailViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvSimultaneousPromp;

  @NonNull
  public final CheckBox switchSimultaneous;

  @NonNull
  public final WMMessage messageTips;

  @NonNull
  public final CheckBox cbExpandSimultaneousMembers;

  @NonNull
  public final RecyclerView recyclerView;

  private SimultaneousDetailViewBinding(@NonNull View rootView, @NonNull TextView tvSimultaneousPromp, @NonNull CheckBox switchSimultaneous, @NonNull WMMessage messageTips, @NonNull CheckBox cbExpandSimultaneousMembers, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tvSimultaneousPromp = tvSimultaneousPromp;
    this.switchSimultaneous = switchSimultaneous;
    this.messageTips = messageTips;
    this.cbExpandSimultaneousMembers = cbExpandSimultaneousMembers;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SimultaneousDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimultaneousDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view; attaching is done by hand below.
    View root = inflater.inflate(R.layout.tmsdk_simultaneous_detail_view, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimultaneousDetailViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // holding the first view not found, in field order.
    missingId: {
      id = R.id.tvSimultaneousPromp;
      TextView tvSimultaneousPromp = ViewBindings.findChildViewById(rootView, id);
      if (tvSimultaneousPromp == null) {
        break missingId;
      }

      id = R.id.switchSimultaneous;
      CheckBox switchSimultaneous = ViewBindings.findChildViewById(rootView, id);
      if (switchSimultaneous == null) {
        break missingId;
      }

      id = R.id.messageTips;
      WMMessage messageTips = ViewBindings.findChildViewById(rootView, id);
      if (messageTips == null) {
        break missingId;
      }

      id = R.id.cbExpandSimultaneousMembers;
      CheckBox cbExpandSimultaneousMembers = ViewBindings.findChildViewById(rootView, id);
      if (cbExpandSimultaneousMembers == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new SimultaneousDetailViewBinding(rootView, tvSimultaneousPromp, switchSimultaneous, messageTips, cbExpandSimultaneousMembers, recyclerView);
    }
    // Turns the failing numeric id into its resource name for the message; for example, a layout
    // without switchSimultaneous fails here naming that id, after tvSimultaneousPromp was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
