/*
 * Binds the meeting-detail layout: a FrameLayout root holding one MeetingInfoRefactorView found by
 * the ID contentHost. Both inflate overloads end in bind, which returns a binding only when that
 * view is present and otherwise throws a NullPointerException naming the ID.
 */
package com.tencent.wemeet.module.schedulemeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.view.MeetingInfoRefactorView;

public final class MeetingDetailInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MeetingInfoRefactorView contentHost;

  private MeetingDetailInfoBinding(@NonNull FrameLayout rootView,
      @NonNull MeetingInfoRefactorView contentHost) {
    this.rootView = rootView;
    this.contentHost = contentHost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Adding the root to it is done separately and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tmsdk_activity_meeting_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingDetailInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentHost;
      // A view with this ID that is not a MeetingInfoRefactorView throws ClassCastException on
      // this assignment.
      MeetingInfoRefactorView contentHost = ViewBindings.findChildViewById(rootView, id);
      if (contentHost == null) {
        break missingId;
      }

      // The FrameLayout cast runs after the lookup, so a missing child is reported before a wrong
      // root type would be.
      return new MeetingDetailInfoBinding((FrameLayout) rootView, contentHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
