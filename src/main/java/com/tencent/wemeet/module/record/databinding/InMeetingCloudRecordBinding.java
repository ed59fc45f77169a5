/*
 * Binds the in-meeting cloud-recording bar: a container with record, blink, spin and member icons,
 * title and tips texts, an expand button, and an expandable area that holds pause/resume and stop
 * controls. inflate builds the layout detached from any parent, adds it if asked, and passes the
 * root to bind; bind can also wrap a view that is already inflated. bind resolves all twelve
 * children by id in a fixed order and returns a binding only when every one is found, with the
 * root cast to LinearLayout.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garvevan.R;

/** Views of the tmsdk_in_meeting_cloud_record_view layout. */
public final class InMeetingCloudRecordBinding implements ViewBinding {
  /**
   * The layout's root; cloudRecordContainer is a separate LinearLayout found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cloudRecordContainer;

  @NonNull
  public final ImageView ivRecordIcon;

  @NonNull
  public final ImageView ivBlink;

  @NonNull
  public final ImageView ivSpin;

  @NonNull
  public final ImageView ivMember;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTips;

  /**
   * Declared as an ImageView, so the view with this id in the layout must be an ImageView or a
   * subclass of it, or assigning the lookup result throws ClassCastException.
   */
  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final LinearLayout llCloudRecordExpand;

  @NonNull
  public final LinearLayout llCloudRecordStopAndPause;

  @NonNull
  public final TextView btnPauseResume;

  @NonNull
  public final TextView btnStop;

  private InMeetingCloudRecordBinding(@NonNull LinearLayout rootView,
          @NonNull LinearLayout cloudRecordContainer, @NonNull ImageView ivRecordIcon,
          @NonNull ImageView ivBlink, @NonNull ImageView ivSpin, @NonNull ImageView ivMember,
          @NonNull TextView tvTitle, @NonNull TextView tvTips, @NonNull ImageView btnExpand,
          @NonNull LinearLayout llCloudRecordExpand, @NonNull LinearLayout llCloudRecordStopAndPause,
          @NonNull TextView btnPauseResume, @NonNull TextView btnStop) {
    this.rootView = rootView;
    this.cloudRecordContainer = cloudRecordContainer;
    this.ivRecordIcon = ivRecordIcon;
    this.ivBlink = ivBlink;
    this.ivSpin = ivSpin;
    this.ivMember = ivMember;
    this.tvTitle = tvTitle;
    this.tvTips = tvTips;
    this.btnExpand = btnExpand;
    this.llCloudRecordExpand = llCloudRecordExpand;
    this.llCloudRecordStopAndPause = llCloudRecordStopAndPause;
    this.btnPauseResume = btnPauseResume;
    this.btnStop = btnStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InMeetingCloudRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the bar's root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InMeetingCloudRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added afterward only on request; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_in_meeting_cloud_record_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static InMeetingCloudRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before it searches, so after a break id names the first missing
    // view: if the four icons are found but tvTitle is not, the message names tvTitle and no later
    // view is searched.
    missingId: {
      id = R.id.cloudRecordContainer;
      LinearLayout cloudRecordContainer = ViewBindings.findChildViewById(rootView, id);
      if (cloudRecordContainer == null) {
        break missingId;
      }

      id = R.id.ivRecordIcon;
      ImageView ivRecordIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordIcon == null) {
        break missingId;
      }

      id = R.id.ivBlink;
      ImageView ivBlink = ViewBindings.findChildViewById(rootView, id);
      if (ivBlink == null) {
        break missingId;
      }

      id = R.id.ivSpin;
      ImageView ivSpin = ViewBindings.findChildViewById(rootView, id);
      if (ivSpin == null) {
        break missingId;
      }

      id = R.id.ivMember;
      ImageView ivMember = ViewBindings.findChildViewById(rootView, id);
      if (ivMember == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.btnExpand;
      ImageView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.llCloudRecordExpand;
      LinearLayout llCloudRecordExpand = ViewBindings.findChildViewById(rootView, id);
      if (llCloudRecordExpand == null) {
        break missingId;
      }

      id = R.id.llCloudRecordStopAndPause;
      LinearLayout llCloudRecordStopAndPause = ViewBindings.findChildViewById(rootView, id);
      if (llCloudRecordStopAndPause == null) {
        break missingId;
      }

      id = R.id.btnPauseResume;
      TextView btnPauseResume = ViewBindings.findChildViewById(rootView, id);
      if (btnPauseResume == null) {
        break missingId;
      }

      id = R.id.btnStop;
      TextView btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      // The root cast comes after all twelve lookups, so a missing child is reported before a root
      // of the wrong type, which would throw ClassCastException.
      return new InMeetingCloudRecordBinding((LinearLayout) rootView, cloudRecordContainer,
          ivRecordIcon, ivBlink, ivSpin, ivMember, tvTitle, tvTips, btnExpand, llCloudRecordExpand,
          llCloudRecordStopAndPause, btnPauseResume, btnStop);
    }
    // Resource name of the id left by the break, so the exception text says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
