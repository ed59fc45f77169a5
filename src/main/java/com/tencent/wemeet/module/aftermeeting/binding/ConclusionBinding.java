/*
 * Maps the views of the after-meeting conclusion layout onto typed final fields, so callers reach
 * them without repeated lookups. A caller either calls inflate, which inflates that layout and
 * hands the new tree to bind, or calls bind directly on a tree it already holds. bind looks up
 * each required child id in a fixed order. It then either builds the holder with every view found
 * or throws, naming the first id it could not find. The fields never change after construction, so
 * one holder stays tied to one view tree.
 */
package com.tencent.wemeet.module.aftermeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.aftermeeting.R;
import com.tencent.wemeet.module.aftermeeting.view.SkeletonView;
import com.tencent.wemeet.sdk.uikit.recycleview.MaxWidthRecyclerView;

/**
 * Every field is set once by the private constructor, which only bind calls, so a holder exists
 * only when all required views were found.
 */
public final class ConclusionBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind gets it by casting the view it receives, so
   * the layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout afterMeetingRecordContainerView;

  @NonNull
  public final View blank;

  @NonNull
  public final ConstraintLayout blankContent;

  @NonNull
  public final ConstraintLayout clSummarize;

  @NonNull
  public final View dividerDuration;

  @NonNull
  public final View dividerParticipants;

  /**
   * The field keeps the id's underscore spelling, unlike skeletonView, whose id is skeleton_view.
   */
  @NonNull
  public final FrameLayout image_container;

  @NonNull
  public final ImageView ivBlank;

  @NonNull
  public final ImageView ivTan;

  @NonNull
  public final LinearLayout llLimit;

  @NonNull
  public final ConstraintLayout llLimitTime;

  @NonNull
  public final LinearLayout llTan;

  @NonNull
  public final ConstraintLayout llTime;

  /**
   * The lookup result is cast to this field's type on assignment, so a view of another class under
   * this id makes bind fail with a ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final MaxWidthRecyclerView rvBenefit;

  /**
   * Looked up by R.id.skeleton_view, not by a name matching the field; renaming the id in the
   * layout means changing that lookup.
   */
  @NonNull
  public final SkeletonView skeletonView;

  @NonNull
  public final View toolbar;

  @NonNull
  public final ConstraintLayout top;

  @NonNull
  public final TextView tvContinueMeeting;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvMemberShip;

  @NonNull
  public final TextView tvMemberShipBottom;

  @NonNull
  public final TextView tvParticipantsNumber;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTan;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores views already resolved by bind without checking them. Many parameters share a type
   * (View, ConstraintLayout, TextView), so swapping two arguments in the call from bind would
   * still compile but bind the wrong views.
   */
  private ConclusionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout afterMeetingRecordContainerView, @NonNull View blank,
      @NonNull ConstraintLayout blankContent, @NonNull ConstraintLayout clSummarize,
      @NonNull View dividerDuration, @NonNull View dividerParticipants,
      @NonNull FrameLayout image_container, @NonNull ImageView ivBlank, @NonNull ImageView ivTan,
      @NonNull LinearLayout llLimit, @NonNull ConstraintLayout llLimitTime,
      @NonNull LinearLayout llTan, @NonNull ConstraintLayout llTime,
      @NonNull MaxWidthRecyclerView rvBenefit, @NonNull SkeletonView skeletonView,
      @NonNull View toolbar, @NonNull ConstraintLayout top, @NonNull TextView tvContinueMeeting,
      @NonNull TextView tvDuration, @NonNull TextView tvMemberShip,
      @NonNull TextView tvMemberShipBottom, @NonNull TextView tvParticipantsNumber,
      @NonNull TextView tvStartTime, @NonNull TextView tvTan, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.afterMeetingRecordContainerView = afterMeetingRecordContainerView;
    this.blank = blank;
    this.blankContent = blankContent;
    this.clSummarize = clSummarize;
    this.dividerDuration = dividerDuration;
    this.dividerParticipants = dividerParticipants;
    this.image_container = image_container;
    this.ivBlank = ivBlank;
    this.ivTan = ivTan;
    this.llLimit = llLimit;
    this.llLimitTime = llLimitTime;
    this.llTan = llTan;
    this.llTime = llTime;
    this.rvBenefit = rvBenefit;
    this.skeletonView = skeletonView;
    this.toolbar = toolbar;
    this.top = top;
    this.tvContinueMeeting = tvContinueMeeting;
    this.tvDuration = tvDuration;
    this.tvMemberShip = tvMemberShip;
    this.tvMemberShipBottom = tvMemberShipBottom;
    this.tvParticipantsNumber = tvParticipantsNumber;
    this.tvStartTime = tvStartTime;
    this.tvTan = tvTan;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same view that was passed to bind, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConclusionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would make LayoutInflater return the parent instead of the
    // layout root, and bind would then search from the wrong view; so parent only supplies layout
    // params here and is added to by hand. It must be non-null even when attachToParent is false.
    View root = inflater.inflate(R.layout.tmsdk_wm_after_meeting_conclusion_bind_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup happens after addView, so if a view is missing the exception is thrown with the root
    // already attached to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static ConclusionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the exception below can name the missing view.
    int id;
    // A break leaves only this labeled block, skipping the return and landing on the exception
    // below; only a run where every lookup succeeds returns from inside.
    missingId: {
      // The order of these checks decides which id is reported: with both ivTan and tvTitle
      // absent, ivTan is named because its check comes first and the rest are never tried.
      id = R.id.afterMeetingRecordContainerView;
      FrameLayout afterMeetingRecordContainerView = ViewBindings.findChildViewById(rootView, id);
      if (afterMeetingRecordContainerView == null) {
        break missingId;
      }

      id = R.id.blank;
      View blank = ViewBindings.findChildViewById(rootView, id);
      if (blank == null) {
        break missingId;
      }

      id = R.id.blankContent;
      ConstraintLayout blankContent = ViewBindings.findChildViewById(rootView, id);
      if (blankContent == null) {
        break missingId;
      }

      id = R.id.clSummarize;
      ConstraintLayout clSummarize = ViewBindings.findChildViewById(rootView, id);
      if (clSummarize == null) {
        break missingId;
      }

      id = R.id.dividerDuration;
      View dividerDuration = ViewBindings.findChildViewById(rootView, id);
      if (dividerDuration == null) {
        break missingId;
      }

      id = R.id.dividerParticipants;
      View dividerParticipants = ViewBindings.findChildViewById(rootView, id);
      if (dividerParticipants == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout image_container = ViewBindings.findChildViewById(rootView, id);
      if (image_container == null) {
        break missingId;
      }

      id = R.id.ivBlank;
      ImageView ivBlank = ViewBindings.findChildViewById(rootView, id);
      if (ivBlank == null) {
        break missingId;
      }

      id = R.id.ivTan;
      ImageView ivTan = ViewBindings.findChildViewById(rootView, id);
      if (ivTan == null) {
        break missingId;
      }

      id = R.id.llLimit;
      LinearLayout llLimit = ViewBindings.findChildViewById(rootView, id);
      if (llLimit == null) {
        break missingId;
      }

      id = R.id.llLimitTime;
      ConstraintLayout llLimitTime = ViewBindings.findChildViewById(rootView, id);
      if (llLimitTime == null) {
        break missingId;
      }

      id = R.id.llTan;
      LinearLayout llTan = ViewBindings.findChildViewById(rootView, id);
      if (llTan == null) {
        break missingId;
      }

      id = R.id.llTime;
      ConstraintLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.rvBenefit;
      MaxWidthRecyclerView rvBenefit = ViewBindings.findChildViewById(rootView, id);
      if (rvBenefit == null) {
        break missingId;
      }

      id = R.id.skeleton_view;
      SkeletonView skeletonView = ViewBindings.findChildViewById(rootView, id);
      if (skeletonView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top;
      ConstraintLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tvContinueMeeting;
      TextView tvContinueMeeting = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueMeeting == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvMemberShip;
      TextView tvMemberShip = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberShip == null) {
        break missingId;
      }

      id = R.id.tvMemberShipBottom;
      TextView tvMemberShipBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberShipBottom == null) {
        break missingId;
      }

      id = R.id.tvParticipantsNumber;
      TextView tvParticipantsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantsNumber == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvTan;
      TextView tvTan = ViewBindings.findChildViewById(rootView, id);
      if (tvTan == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all children were found, so a non-ConstraintLayout root with
      // complete children fails here with a ClassCastException.
      return new ConclusionBinding((ConstraintLayout) rootView, afterMeetingRecordContainerView,
          blank, blankContent, clSummarize, dividerDuration, dividerParticipants, image_container,
          ivBlank, ivTan, llLimit, llLimitTime, llTan, llTime, rvBenefit, skeletonView, toolbar,
          top, tvContinueMeeting, tvDuration, tvMemberShip, tvMemberShipBottom,
          tvParticipantsNumber, tvStartTime, tvTan, tvTitle);
    }
    // id still holds the failed lookup's id because each assignment precedes its null check;
    // getResourceName turns it into its package:type/entry name for the message. The local may
    // share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a caller that wants to handle a layout missing a view
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
