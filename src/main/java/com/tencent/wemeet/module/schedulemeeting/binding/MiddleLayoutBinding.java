/*
 * Holds typed references to the eighteen child views of the meeting-info middle layout under its
 * LinearLayout root, including a PstnRecyclerView and a WMTableItem. The inflate overloads build
 * the tree and hand its root to bind. bind looks each child up by ID in declaration order and
 * calls the private constructor only when every lookup returns a view. A missing child makes bind
 * throw a NullPointerException carrying the first failing ID's resource name, and the lookups
 * after it never run.
 */
package com.tencent.wemeet.module.schedulemeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.view.PstnRecyclerView;
import com.tencent.wemeet.uikit.widget.table.WMTableItem;

public final class MiddleLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this view: the one handed to bind, cast to LinearLayout after all child
   * lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final TextView tvMeetingPw;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final ConstraintLayout clPstn;

  @NonNull
  public final TextView tvPstnText;

  @NonNull
  public final ConstraintLayout clPstnContent;

  @NonNull
  public final PstnRecyclerView pstnNumberList;

  @NonNull
  public final ImageView pstnShowAll;

  @NonNull
  public final TextView pstnMeetingMemberId;

  @NonNull
  public final LinearLayout llPstnPassword;

  @NonNull
  public final TextView tvMeetingPstnPw;

  @NonNull
  public final TextView tvPstnPassword;

  @NonNull
  public final TextView tvPstnNotAllowCall;

  @NonNull
  public final ConstraintLayout clLocation;

  @NonNull
  public final TextView tvMeetingLocation;

  @NonNull
  public final LinearLayout llLocationContent;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final WMTableItem memberLimit;

  private MiddleLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPassword,
      @NonNull TextView tvMeetingPw, @NonNull TextView tvPassword, @NonNull ConstraintLayout clPstn,
      @NonNull TextView tvPstnText, @NonNull ConstraintLayout clPstnContent,
      @NonNull PstnRecyclerView pstnNumberList, @NonNull ImageView pstnShowAll,
      @NonNull TextView pstnMeetingMemberId, @NonNull LinearLayout llPstnPassword,
      @NonNull TextView tvMeetingPstnPw, @NonNull TextView tvPstnPassword,
      @NonNull TextView tvPstnNotAllowCall, @NonNull ConstraintLayout clLocation,
      @NonNull TextView tvMeetingLocation, @NonNull LinearLayout llLocationContent,
      @NonNull TextView tvLocation, @NonNull WMTableItem memberLimit) {
    this.rootView = rootView;
    this.llPassword = llPassword;
    this.tvMeetingPw = tvMeetingPw;
    this.tvPassword = tvPassword;
    this.clPstn = clPstn;
    this.tvPstnText = tvPstnText;
    this.clPstnContent = clPstnContent;
    this.pstnNumberList = pstnNumberList;
    this.pstnShowAll = pstnShowAll;
    this.pstnMeetingMemberId = pstnMeetingMemberId;
    this.llPstnPassword = llPstnPassword;
    this.tvMeetingPstnPw = tvMeetingPstnPw;
    this.tvPstnPassword = tvPstnPassword;
    this.tvPstnNotAllowCall = tvPstnNotAllowCall;
    this.clLocation = clLocation;
    this.tvMeetingLocation = tvMeetingLocation;
    this.llLocationContent = llLocationContent;
    this.tvLocation = tvLocation;
    this.memberLimit = memberLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiddleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and its layout attributes unresolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiddleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching returns the root itself and still gives it
    // layout params from the parent. The add follows only when attachToParent is true, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.tmsdk_meeting_info_middle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiddleLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. A break leaves it at the ID that returned null,
    // which the code after the block turns into the message.
    int id;
    missingId: {
      id = R.id.llPassword;
      // The generic lookup casts on assignment, so a view with this ID but of another type throws
      // ClassCastException instead of the missing-view error.
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.tvMeetingPw;
      TextView tvMeetingPw = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingPw == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.clPstn;
      ConstraintLayout clPstn = ViewBindings.findChildViewById(rootView, id);
      if (clPstn == null) {
        break missingId;
      }

      id = R.id.tvPstnText;
      TextView tvPstnText = ViewBindings.findChildViewById(rootView, id);
      if (tvPstnText == null) {
        break missingId;
      }

      id = R.id.clPstnContent;
      ConstraintLayout clPstnContent = ViewBindings.findChildViewById(rootView, id);
      if (clPstnContent == null) {
        break missingId;
      }

      id = R.id.pstnNumberList;
      // The found view must be a PstnRecyclerView or a subclass; any other type under this ID
      // fails the cast.
      PstnRecyclerView pstnNumberList = ViewBindings.findChildViewById(rootView, id);
      if (pstnNumberList == null) {
        break missingId;
      }

      id = R.id.pstnShowAll;
      ImageView pstnShowAll = ViewBindings.findChildViewById(rootView, id);
      if (pstnShowAll == null) {
        break missingId;
      }

      id = R.id.pstnMeetingMemberId;
      TextView pstnMeetingMemberId = ViewBindings.findChildViewById(rootView, id);
      if (pstnMeetingMemberId == null) {
        break missingId;
      }

      id = R.id.llPstnPassword;
      LinearLayout llPstnPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPstnPassword == null) {
        break missingId;
      }

      id = R.id.tvMeetingPstnPw;
      TextView tvMeetingPstnPw = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingPstnPw == null) {
        break missingId;
      }

      id = R.id.tvPstnPassword;
      TextView tvPstnPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPstnPassword == null) {
        break missingId;
      }

      // Example: if tvPstnNotAllowCall is absent, the twelve earlier lookups have succeeded, the
      // five after it never run, and the message names tvPstnNotAllowCall.
      id = R.id.tvPstnNotAllowCall;
      TextView tvPstnNotAllowCall = ViewBindings.findChildViewById(rootView, id);
      if (tvPstnNotAllowCall == null) {
        break missingId;
      }

      id = R.id.clLocation;
      ConstraintLayout clLocation = ViewBindings.findChildViewById(rootView, id);
      if (clLocation == null) {
        break missingId;
      }

      id = R.id.tvMeetingLocation;
      TextView tvMeetingLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingLocation == null) {
        break missingId;
      }

      id = R.id.llLocationContent;
      LinearLayout llLocationContent = ViewBindings.findChildViewById(rootView, id);
      if (llLocationContent == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.memberLimit;
      // This is the last lookup; a view under memberLimit that is not a WMTableItem fails the
      // cast.
      WMTableItem memberLimit = ViewBindings.findChildViewById(rootView, id);
      if (memberLimit == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view; the LinearLayout cast of the root
      // is the final check.
      return new MiddleLayoutBinding((LinearLayout) rootView, llPassword, tvMeetingPw, tvPassword,
          clPstn, tvPstnText, clPstnContent, pstnNumberList, pstnShowAll, pstnMeetingMemberId,
          llPstnPassword, tvMeetingPstnPw, tvPstnPassword, tvPstnNotAllowCall, clLocation,
          tvMeetingLocation, llLocationContent, tvLocation, memberLimit);
    }
    // getResourceName turns the failing int ID into its package:type/entry name, so the message
    // shows the ID's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception ends bind without a binding, so no instance ever holds a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
