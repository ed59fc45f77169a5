/*
 * Binds the personal meeting info screen: a header and three PersonalMeetingSettingItemView rows
 * under the pmiMeetingRoomName, pmiMeetingCode and pmiMeetingUrl ids. inflate puts the layout's
 * children into parent and binds with parent as root, so the binding owns no view of its own. bind
 * checks the four ids in declaration order and stops at the first absent one, throwing a
 * NullPointerException that names it.
 */
package com.tencent.wemeet.module.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.view.PersonalMeetingSettingItemView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

/** Views of the tmsdk_personal_meeting_info_setting_view layout. */
public final class PersonalMeetingInfoSettingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HeaderView pmiSettingInfoHeader;

  @NonNull
  public final PersonalMeetingSettingItemView pmiMeetingRoomName;

  @NonNull
  public final PersonalMeetingSettingItemView pmiMeetingCode;

  @NonNull
  public final PersonalMeetingSettingItemView pmiMeetingUrl;

  private PersonalMeetingInfoSettingBinding(@NonNull View rootView,
          @NonNull HeaderView pmiSettingInfoHeader,
          @NonNull PersonalMeetingSettingItemView pmiMeetingRoomName,
          @NonNull PersonalMeetingSettingItemView pmiMeetingCode,
          @NonNull PersonalMeetingSettingItemView pmiMeetingUrl) {
    this.rootView = rootView;
    this.pmiSettingInfoHeader = pmiSettingInfoHeader;
    this.pmiMeetingRoomName = pmiMeetingRoomName;
    this.pmiMeetingCode = pmiMeetingCode;
    this.pmiMeetingUrl = pmiMeetingUrl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static PersonalMeetingInfoSettingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The children must be attached here, not merely created, because bind(parent) below only
    // searches views that are already below parent.
    inflater.inflate(R.layout.tmsdk_personal_meeting_info_setting_view, parent);
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static PersonalMeetingInfoSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is not a loop: break jumps to the line after it, and id still holds the
    // id whose lookup came back null.
    missingId: {
      id = R.id.pmiSettingInfoHeader;
      HeaderView pmiSettingInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (pmiSettingInfoHeader == null) {
        break missingId;
      }

      id = R.id.pmiMeetingRoomName;
      // findChildViewById returns a generic type that is cast at this assignment. A view of
      // another class under this id therefore fails with ClassCastException rather than the
      // missing-view exception.
      PersonalMeetingSettingItemView pmiMeetingRoomName = ViewBindings.findChildViewById(rootView, id);
      if (pmiMeetingRoomName == null) {
        break missingId;
      }

      id = R.id.pmiMeetingCode;
      PersonalMeetingSettingItemView pmiMeetingCode = ViewBindings.findChildViewById(rootView, id);
      if (pmiMeetingCode == null) {
        break missingId;
      }

      id = R.id.pmiMeetingUrl;
      PersonalMeetingSettingItemView pmiMeetingUrl = ViewBindings.findChildViewById(rootView, id);
      if (pmiMeetingUrl == null) {
        break missingId;
      }

      return new PersonalMeetingInfoSettingBinding(rootView, pmiSettingInfoHeader,
          pmiMeetingRoomName, pmiMeetingCode, pmiMeetingUrl);
    }
    // Reached only through a break, so the name looked up here is always that of the first id that
    // could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
