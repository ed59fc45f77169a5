/*
 * Holds typed references to the fourteen child views of the enroll-count meeting-info layout,
 * whose root is an EnrollCountMeetingInfoView. The inflate overloads build the tree and pass its
 * root to bind. bind looks each child up by ID in a fixed order and calls the private constructor
 * only when all are found, so every public field is non-null once an instance exists. A missing
 * child instead ends bind with a NullPointerException naming the first ID not found, and later IDs
 * are never looked up.
 */
package com.tencent.wemeet.module.schedulemeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.view.EnrollCountMeetingInfoView;

public final class EnrollCountMeetingInfoBinding implements ViewBinding {
  /**
   * The same view bind received, kept so getRoot returns the layout's root rather than any child.
   */
  @NonNull
  private final EnrollCountMeetingInfoView rootView;

  @NonNull
  public final ConstraintLayout clMeetingGuide;

  @NonNull
  public final TextView textMeetingGuide;

  @NonNull
  public final ImageView meetingGuideClose;

  @NonNull
  public final ConstraintLayout clMeetingRegisterCount;

  @NonNull
  public final TextView textMeetingRegisterCountTips;

  @NonNull
  public final TextView textMeetingRegisterCount;

  @NonNull
  public final ConstraintLayout clMeetingTicketPrice;

  @NonNull
  public final TextView textMeetingTicketPriceTitle;

  @NonNull
  public final TextView textMeetingTicketPrice;

  @NonNull
  public final ConstraintLayout clMeetingMemberLimitCount;

  @NonNull
  public final TextView tvMeetingMemberLimitCountTitle;

  @NonNull
  public final TextView tvMeetingMemberLimitCountContent;

  @NonNull
  public final ImageView ivMeetingMemberLimitCountFree;

  @NonNull
  public final TextView tvMeetingMemberLimitCountExpansion;

  private EnrollCountMeetingInfoBinding(@NonNull EnrollCountMeetingInfoView rootView,
      @NonNull ConstraintLayout clMeetingGuide, @NonNull TextView textMeetingGuide,
      @NonNull ImageView meetingGuideClose, @NonNull ConstraintLayout clMeetingRegisterCount,
      @NonNull TextView textMeetingRegisterCountTips, @NonNull TextView textMeetingRegisterCount,
      @NonNull ConstraintLayout clMeetingTicketPrice, @NonNull TextView textMeetingTicketPriceTitle,
      @NonNull TextView textMeetingTicketPrice, @NonNull ConstraintLayout clMeetingMemberLimitCount,
      @NonNull TextView tvMeetingMemberLimitCountTitle,
      @NonNull TextView tvMeetingMemberLimitCountContent,
      @NonNull ImageView ivMeetingMemberLimitCountFree,
      @NonNull TextView tvMeetingMemberLimitCountExpansion) {
    this.rootView = rootView;
    this.clMeetingGuide = clMeetingGuide;
    this.textMeetingGuide = textMeetingGuide;
    this.meetingGuideClose = meetingGuideClose;
    this.clMeetingRegisterCount = clMeetingRegisterCount;
    this.textMeetingRegisterCountTips = textMeetingRegisterCountTips;
    this.textMeetingRegisterCount = textMeetingRegisterCount;
    this.clMeetingTicketPrice = clMeetingTicketPrice;
    this.textMeetingTicketPriceTitle = textMeetingTicketPriceTitle;
    this.textMeetingTicketPrice = textMeetingTicketPrice;
    this.clMeetingMemberLimitCount = clMeetingMemberLimitCount;
    this.tvMeetingMemberLimitCountTitle = tvMeetingMemberLimitCountTitle;
    this.tvMeetingMemberLimitCountContent = tvMeetingMemberLimitCountContent;
    this.ivMeetingMemberLimitCountFree = ivMeetingMemberLimitCountFree;
    this.tvMeetingMemberLimitCountExpansion = tvMeetingMemberLimitCountExpansion;
  }

  /**
   * Returns the root typed as EnrollCountMeetingInfoView, narrowing the View return type of the
   * ViewBinding interface.
   */
  @Override
  @NonNull
  public EnrollCountMeetingInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static EnrollCountMeetingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not resolved against any container and
    // the root stays detached; callers add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnrollCountMeetingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the root rather than the
    // parent, while a given parent still supplies layout params. attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.tmsdk_enroll_count_meeting_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnrollCountMeetingInfoBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so on a break it still holds the ID that failed.
    int id;
    missingId: {
      id = R.id.clMeetingGuide;
      // findChildViewById is generic, so the assignment casts the result; a view with this ID but
      // of a different type throws ClassCastException rather than reaching the missing-ID branch.
      ConstraintLayout clMeetingGuide = ViewBindings.findChildViewById(rootView, id);
      if (clMeetingGuide == null) {
        break missingId;
      }

      id = R.id.textMeetingGuide;
      TextView textMeetingGuide = ViewBindings.findChildViewById(rootView, id);
      if (textMeetingGuide == null) {
        break missingId;
      }

      id = R.id.meetingGuideClose;
      ImageView meetingGuideClose = ViewBindings.findChildViewById(rootView, id);
      if (meetingGuideClose == null) {
        break missingId;
      }

      // Example: if clMeetingRegisterCount is absent, the three earlier lookups have already
      // succeeded, the ten later ones never run, and the message reports clMeetingRegisterCount.
      id = R.id.clMeetingRegisterCount;
      ConstraintLayout clMeetingRegisterCount = ViewBindings.findChildViewById(rootView, id);
      if (clMeetingRegisterCount == null) {
        break missingId;
      }

      id = R.id.textMeetingRegisterCountTips;
      TextView textMeetingRegisterCountTips = ViewBindings.findChildViewById(rootView, id);
      if (textMeetingRegisterCountTips == null) {
        break missingId;
      }

      id = R.id.textMeetingRegisterCount;
      TextView textMeetingRegisterCount = ViewBindings.findChildViewById(rootView, id);
      if (textMeetingRegisterCount == null) {
        break missingId;
      }

      id = R.id.clMeetingTicketPrice;
      ConstraintLayout clMeetingTicketPrice = ViewBindings.findChildViewById(rootView, id);
      if (clMeetingTicketPrice == null) {
        break missingId;
      }

      id = R.id.textMeetingTicketPriceTitle;
      TextView textMeetingTicketPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMeetingTicketPriceTitle == null) {
        break missingId;
      }

      id = R.id.textMeetingTicketPrice;
      TextView textMeetingTicketPrice = ViewBindings.findChildViewById(rootView, id);
      if (textMeetingTicketPrice == null) {
        break missingId;
      }

      id = R.id.clMeetingMemberLimitCount;
      ConstraintLayout clMeetingMemberLimitCount = ViewBindings.findChildViewById(rootView, id);
      if (clMeetingMemberLimitCount == null) {
        break missingId;
      }

      id = R.id.tvMeetingMemberLimitCountTitle;
      TextView tvMeetingMemberLimitCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingMemberLimitCountTitle == null) {
        break missingId;
      }

      id = R.id.tvMeetingMemberLimitCountContent;
      TextView tvMeetingMemberLimitCountContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingMemberLimitCountContent == null) {
        break missingId;
      }

      id = R.id.ivMeetingMemberLimitCountFree;
      ImageView ivMeetingMemberLimitCountFree = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetingMemberLimitCountFree == null) {
        break missingId;
      }

      id = R.id.tvMeetingMemberLimitCountExpansion;
      TextView tvMeetingMemberLimitCountExpansion = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingMemberLimitCountExpansion == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The root cast comes last, so a missing
      // child is reported even when the root has the wrong type.
      return new EnrollCountMeetingInfoBinding((EnrollCountMeetingInfoView) rootView,
          clMeetingGuide, textMeetingGuide, meetingGuideClose, clMeetingRegisterCount,
          textMeetingRegisterCountTips, textMeetingRegisterCount, clMeetingTicketPrice,
          textMeetingTicketPriceTitle, textMeetingTicketPrice, clMeetingMemberLimitCount,
          tvMeetingMemberLimitCountTitle, tvMeetingMemberLimitCountContent,
          ivMeetingMemberLimitCountFree, tvMeetingMemberLimitCountExpansion);
    }
    // getResourceName gives the full package:type/entry name of the failing ID, so a missing
    // tvMeetingMemberLimitCountExpansion yields a message ending in
    // id/tvMeetingMemberLimitCountExpansion.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned, so callers never hold an instance with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
