/*
 * Resolves the nine named views of the meeting-info panel under one root and exposes them as final
 * fields. inflate merges the panel layout into the caller's container and binds that container, so
 * the container becomes the root. bind can also be called on any view that already holds these
 * IDs. Lookups run in field order, and the first missing ID aborts with a NullPointerException
 * carrying its resource name.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.uikit.widget.WMTabBar;

/** Typed handles to the meeting-info panel: subject, encryption tip, network quality, QR button and the info/network tabs. */
public final class MeetingInfoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView meetingSubject;

  @NonNull
  public final LinearLayout meetingEncryptTipsGroup;

  @NonNull
  public final TextView meetingEncryptTips;

  /**
   * The placeholder and the icon are separate ImageViews, and bind requires both, so a layout
   * missing either one fails the whole binding.
   */
  @NonNull
  public final ImageView networkQualityPlaceholder;

  @NonNull
  public final ImageView networkQualityIcon;

  @NonNull
  public final TextView networkStateText;

  @NonNull
  public final ImageView btnQrCode;

  /**
   * If the view found under wmTabBar is not a WMTabBar, the assignment in bind throws
   * ClassCastException rather than the missing-view NullPointerException.
   */
  @NonNull
  public final WMTabBar wmTabBar;

  private MeetingInfoViewBinding(@NonNull View rootView, @NonNull LinearLayout infoContainer, @NonNull TextView meetingSubject, @NonNull LinearLayout meetingEncryptTipsGroup, @NonNull TextView meetingEncryptTips, @NonNull ImageView networkQualityPlaceholder, @NonNull ImageView networkQualityIcon, @NonNull TextView networkStateText, @NonNull ImageView btnQrCode, @NonNull WMTabBar wmTabBar) {
    this.rootView = rootView;
    this.infoContainer = infoContainer;
    this.meetingSubject = meetingSubject;
    this.meetingEncryptTipsGroup = meetingEncryptTipsGroup;
    this.meetingEncryptTips = meetingEncryptTips;
    this.networkQualityPlaceholder = networkQualityPlaceholder;
    this.networkQualityIcon = networkQualityIcon;
    this.networkStateText = networkStateText;
    this.btnQrCode = btnQrCode;
    this.wmTabBar = wmTabBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is merged into parent, which becomes the root. */
  @NonNull
  public static MeetingInfoViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent because the two-argument overload uses attachToRoot true for a non-null
    // root. The returned view is not needed, since parent is bound next.
    inflater.inflate(R.layout.tmsdk_meeting_info_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MeetingInfoViewBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if every view up to btnQrCode is found and
    // wmTabBar is not, the exception names wmTabBar.
    int id;
    missingId: {
      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.meetingSubject;
      TextView meetingSubject = ViewBindings.findChildViewById(rootView, id);
      if (meetingSubject == null) {
        break missingId;
      }

      id = R.id.meetingEncryptTipsGroup;
      LinearLayout meetingEncryptTipsGroup = ViewBindings.findChildViewById(rootView, id);
      if (meetingEncryptTipsGroup == null) {
        break missingId;
      }

      id = R.id.meetingEncryptTips;
      TextView meetingEncryptTips = ViewBindings.findChildViewById(rootView, id);
      if (meetingEncryptTips == null) {
        break missingId;
      }

      id = R.id.networkQualityPlaceholder;
      ImageView networkQualityPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (networkQualityPlaceholder == null) {
        break missingId;
      }

      id = R.id.networkQualityIcon;
      ImageView networkQualityIcon = ViewBindings.findChildViewById(rootView, id);
      if (networkQualityIcon == null) {
        break missingId;
      }

      id = R.id.networkStateText;
      TextView networkStateText = ViewBindings.findChildViewById(rootView, id);
      if (networkStateText == null) {
        break missingId;
      }

      id = R.id.btnQrCode;
      ImageView btnQrCode = ViewBindings.findChildViewById(rootView, id);
      if (btnQrCode == null) {
        break missingId;
      }

      id = R.id.wmTabBar;
      WMTabBar wmTabBar = ViewBindings.findChildViewById(rootView, id);
      if (wmTabBar == null) {
        break missingId;
      }

      return new MeetingInfoViewBinding(rootView, infoContainer, meetingSubject, meetingEncryptTipsGroup, meetingEncryptTips, networkQualityPlaceholder, networkQualityIcon, networkStateText, btnQrCode, wmTabBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
