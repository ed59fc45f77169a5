/*
 * Holds typed references to the views of the room-name editing layout: a title, the name input, a
 * clear icon, and cancel and apply buttons. A caller gets an instance from inflate, which puts the
 * layout's children straight into a given parent and then binds against that parent. It can also
 * call bind on a tree that already holds those children. bind looks up each required id in a fixed
 * order and throws on the first one it cannot find, so every public field is non-null once
 * construction succeeds.
 */
package com.tencent.wemeet.module.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.settings.R;

/** Views of the tmsdk_personal_meeting_change_room_name_view layout. */
public final class PersonalMeetingChangeRoomNameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText etRoomName;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnApply;

  private PersonalMeetingChangeRoomNameBinding(@NonNull View rootView, @NonNull TextView tvTitle,
          @NonNull EditText etRoomName, @NonNull ImageView btnClear, @NonNull TextView btnCancel,
          @NonNull TextView btnApply) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.etRoomName = etRoomName;
    this.btnClear = btnClear;
    this.btnCancel = btnCancel;
    this.btnApply = btnApply;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static PersonalMeetingChangeRoomNameBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Because parent is non-null, this two-argument LayoutInflater.inflate attaches the inflated
    // views to parent, so the children already sit under parent when bind searches it.
    inflater.inflate(R.layout.tmsdk_personal_meeting_change_room_name_view, parent);
    // The binding's root is the caller's own parent, not a new view, so getRoot returns the same
    // ViewGroup that was passed in.
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static PersonalMeetingChangeRoomNameBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. When a lookup returns null and breaks out of the
    // block, id still names that view for the code after the block, and the return inside the
    // block is the only way past the throw.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.etRoomName;
      EditText etRoomName = ViewBindings.findChildViewById(rootView, id);
      if (etRoomName == null) {
        break missingId;
      }

      id = R.id.btnClear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnApply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      return new PersonalMeetingChangeRoomNameBinding(rootView, tvTitle, etRoomName, btnClear,
          btnCancel, btnApply);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so a missing
    // btnClear yields a message ending in id/btnClear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
