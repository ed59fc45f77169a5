/*
 * Holds typed references to the twenty-four child views of an AIHelperSettingView layout, so
 * callers can reach them without repeated lookups. The static bind method is the only way to get
 * an instance. It looks up each child by resource ID beneath a root that already exists, stops at
 * the first one that is absent and throws, and otherwise passes all of them to the private
 * constructor. There is no inflate method here, so the root view must be inflated or constructed
 * before bind is called. The fields are final and set once, so they keep pointing at the views
 * found at bind time even if the tree changes later.
 */
package com.tencent.wemeet.module.appbox.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.appbox.R;
import com.tencent.wemeet.module.appbox.view.AIHelperSettingView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch2;

public final class AIHelperSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete
   * AIHelperSettingView type rather than plain View.
   */
  @NonNull
  private final AIHelperSettingView rootView;

  /**
   * Each public view field below is final. Because bind builds the binding only when every lookup
   * succeeded, none of these fields is ever null once an instance exists, and callers need no null
   * checks.
   */
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clFirst;

  @NonNull
  public final ImageView dot1;

  @NonNull
  public final ImageView dot2;

  @NonNull
  public final ImageView dot3;

  @NonNull
  public final TextView feedBack;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LinearLayout llFeedBack;

  @NonNull
  public final LinearLayout memberPermission;

  @NonNull
  public final TextView tvBottomFirst;

  @NonNull
  public final TextView tvBottomSecond;

  @NonNull
  public final TextView tvBottomThird;

  @NonNull
  public final TextView tvMemberTitle;

  @NonNull
  public final TextView tvPermissionAll;

  @NonNull
  public final TextView tvPermissionApply;

  @NonNull
  public final TextView tvPermissionHost;

  @NonNull
  public final TextView tvUseDesc;

  @NonNull
  public final TextView tvUseTitle;

  /**
   * The child with this ID must be a WMSwitch2 or a subclass; any other class fails with
   * ClassCastException at its assignment in bind.
   */
  @NonNull
  public final WMSwitch2 useSwitch;

  @NonNull
  public final View vUseLine;

  @NonNull
  public final View viewLineEnd;

  @NonNull
  public final View viewLineFirst;

  @NonNull
  public final View viewLineSecond;

  @NonNull
  public final ConstraintLayout viewUse;

  /**
   * Private, so bind is the single entry point. It only copies its arguments into the final fields
   * and checks nothing itself, relying on bind to have rejected any missing view.
   */
  private AIHelperSettingBinding(@NonNull AIHelperSettingView rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clFirst,
      @NonNull ImageView dot1, @NonNull ImageView dot2, @NonNull ImageView dot3,
      @NonNull TextView feedBack, @NonNull HeaderView headerView,
      @NonNull LinearLayout llFeedBack, @NonNull LinearLayout memberPermission,
      @NonNull TextView tvBottomFirst, @NonNull TextView tvBottomSecond,
      @NonNull TextView tvBottomThird, @NonNull TextView tvMemberTitle,
      @NonNull TextView tvPermissionAll, @NonNull TextView tvPermissionApply,
      @NonNull TextView tvPermissionHost, @NonNull TextView tvUseDesc,
      @NonNull TextView tvUseTitle,
      @NonNull WMSwitch2 useSwitch,
      @NonNull View vUseLine, @NonNull View viewLineEnd, @NonNull View viewLineFirst,
      @NonNull View viewLineSecond, @NonNull ConstraintLayout viewUse) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clFirst = clFirst;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.feedBack = feedBack;
    this.headerView = headerView;
    this.llFeedBack = llFeedBack;
    this.memberPermission = memberPermission;
    this.tvBottomFirst = tvBottomFirst;
    this.tvBottomSecond = tvBottomSecond;
    this.tvBottomThird = tvBottomThird;
    this.tvMemberTitle = tvMemberTitle;
    this.tvPermissionAll = tvPermissionAll;
    this.tvPermissionApply = tvPermissionApply;
    this.tvPermissionHost = tvPermissionHost;
    this.tvUseDesc = tvUseDesc;
    this.tvUseTitle = tvUseTitle;
    this.useSwitch = useSwitch;
    this.vUseLine = vUseLine;
    this.viewLineEnd = viewLineEnd;
    this.viewLineFirst = viewLineFirst;
    this.viewLineSecond = viewLineSecond;
    this.viewUse = viewUse;
  }

  /**
   * Satisfies ViewBinding by returning the same root that was passed to bind, narrowed to
   * AIHelperSettingView so callers can use its own methods without a cast.
   */
  @Override
  @NonNull
  public AIHelperSettingView getRoot() {
    return rootView;
  }

  /**
   * Resolves every required child, in a fixed order, beneath a root that is already built. It
   * returns a complete binding or throws, and never returns a partly filled one.
   */
  @NonNull
  public static AIHelperSettingBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID of the
    // lookup that failed. Each step assigns it before searching, which is what lets the error
    // message name the right view.
    int id;
    // The label gives every failed lookup a single exit. A break skips the return and lands on the
    // error path below, so the end of the block is reached only when all twenty-four views were
    // found. The String declared after the block may share the label's name because Java keeps
    // labels in a separate namespace.
    missingId: {
      id = R.id.clBottom;
      // findChildViewById searches beneath rootView. Its generic result is cast to the declared
      // type at this assignment, so a child with the right ID but the wrong class throws
      // ClassCastException here instead of coming back as null.
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clFirst;
      ConstraintLayout clFirst = ViewBindings.findChildViewById(rootView, id);
      if (clFirst == null) {
        break missingId;
      }

      // Example: if clBottom and clFirst resolve but no dot1 exists, id holds R.id.dot1 when the
      // break runs, and the exception names that ID. Later lookups such as dot2 are never
      // attempted.
      id = R.id.dot1;
      ImageView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      ImageView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      ImageView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.feedBack;
      TextView feedBack = ViewBindings.findChildViewById(rootView, id);
      if (feedBack == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.llFeedBack;
      LinearLayout llFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (llFeedBack == null) {
        break missingId;
      }

      id = R.id.memberPermission;
      LinearLayout memberPermission = ViewBindings.findChildViewById(rootView, id);
      if (memberPermission == null) {
        break missingId;
      }

      id = R.id.tvBottomFirst;
      TextView tvBottomFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomFirst == null) {
        break missingId;
      }

      id = R.id.tvBottomSecond;
      TextView tvBottomSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSecond == null) {
        break missingId;
      }

      id = R.id.tvBottomThird;
      TextView tvBottomThird = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomThird == null) {
        break missingId;
      }

      id = R.id.tvMemberTitle;
      TextView tvMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberTitle == null) {
        break missingId;
      }

      id = R.id.tvPermissionAll;
      TextView tvPermissionAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionAll == null) {
        break missingId;
      }

      id = R.id.tvPermissionApply;
      TextView tvPermissionApply = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionApply == null) {
        break missingId;
      }

      id = R.id.tvPermissionHost;
      TextView tvPermissionHost = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionHost == null) {
        break missingId;
      }

      id = R.id.tvUseDesc;
      TextView tvUseDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUseDesc == null) {
        break missingId;
      }

      id = R.id.tvUseTitle;
      TextView tvUseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUseTitle == null) {
        break missingId;
      }

      id = R.id.useSwitch;
      WMSwitch2 useSwitch = ViewBindings.findChildViewById(rootView, id);
      if (useSwitch == null) {
        break missingId;
      }

      id = R.id.vUseLine;
      View vUseLine = ViewBindings.findChildViewById(rootView, id);
      if (vUseLine == null) {
        break missingId;
      }

      id = R.id.viewLineEnd;
      View viewLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewLineEnd == null) {
        break missingId;
      }

      id = R.id.viewLineFirst;
      View viewLineFirst = ViewBindings.findChildViewById(rootView, id);
      if (viewLineFirst == null) {
        break missingId;
      }

      id = R.id.viewLineSecond;
      View viewLineSecond = ViewBindings.findChildViewById(rootView, id);
      if (viewLineSecond == null) {
        break missingId;
      }

      id = R.id.viewUse;
      ConstraintLayout viewUse = ViewBindings.findChildViewById(rootView, id);
      if (viewUse == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root is cast last, so a root of the wrong
      // class fails with ClassCastException only after all its children have been found.
      return new AIHelperSettingBinding((AIHelperSettingView) rootView, clBottom, clFirst, dot1,
          dot2, dot3, feedBack, headerView, llFeedBack, memberPermission, tvBottomFirst,
          tvBottomSecond, tvBottomThird, tvMemberTitle, tvPermissionAll, tvPermissionApply,
          tvPermissionHost, tvUseDesc, tvUseTitle, useSwitch, vUseLine, viewLineEnd, viewLineFirst,
          viewLineSecond, viewUse);
    }
    // Turns the numeric ID left by the failed lookup into its resource name, in package:type/entry
    // form, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no throws clause. Only the first missing view is
    // reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
