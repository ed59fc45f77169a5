/*
 * Holds typed references to the caption bar's views: the background, the tip, the original and
 * target language lists with their layouts and avatars, the trial view and the tips text. inflate
 * adds the layout's children straight into the given parent and then binds that same parent, so
 * the binding's root is the caller's ViewGroup rather than a new view. bind looks up all twelve
 * ids in a fixed order and builds the binding only when every one is found; otherwise it throws,
 * naming the first id that was missing.
 */
package com.tencent.wemeet.module.caption.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.tencent.wemeet.components.professional.view.ProFeatureTrialView;
import com.tencent.wemeet.module.caption.view.CaptionLanguageView;
import com.tencent.wemeet.module.caption.view.CaptionTipView;
import com.tencent.wemeet.sdk.meeting.AvatarView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.caption.R;

/**
 * Views of the tmsdk_wm_caption_layout layout.
 */
public final class CaptionBinding implements ViewBinding {
  /**
   * Either the parent passed to inflate or the view passed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final CaptionTipView captionTipView;

  @NonNull
  public final AvatarView originalFirstAvatar;

  @NonNull
  public final FrameLayout originalLayout;

  @NonNull
  public final CaptionLanguageView originalView;

  @NonNull
  public final AvatarView targetFirstAvatar;

  @NonNull
  public final FrameLayout targetLayout;

  @NonNull
  public final CaptionLanguageView targetView;

  @NonNull
  public final ProFeatureTrialView trialView;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final AvatarView originalSecondAvatar;

  @NonNull
  public final AvatarView targetSecondAvatar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private CaptionBinding(@NonNull ViewGroup rootView, @NonNull View bgView, @NonNull CaptionTipView captionTipView, @NonNull AvatarView originalFirstAvatar, @NonNull FrameLayout originalLayout, @NonNull CaptionLanguageView originalView, @NonNull AvatarView targetFirstAvatar, @NonNull FrameLayout targetLayout, @NonNull CaptionLanguageView targetView, @NonNull ProFeatureTrialView trialView, @NonNull TextView tvTips, @NonNull AvatarView originalSecondAvatar, @NonNull AvatarView targetSecondAvatar) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.captionTipView = captionTipView;
    this.originalFirstAvatar = originalFirstAvatar;
    this.originalLayout = originalLayout;
    this.originalView = originalView;
    this.targetFirstAvatar = targetFirstAvatar;
    this.targetLayout = targetLayout;
    this.targetView = targetView;
    this.trialView = trialView;
    this.tvTips = tvTips;
    this.originalSecondAvatar = originalSecondAvatar;
    this.targetSecondAvatar = targetSecondAvatar;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * The layout is attached to parent at once because a parent is given, so calling this twice on
   * the same parent adds a second set of children to it.
   */
  @NonNull
  public static CaptionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so a null parent is rejected here with an exception
    // naming the argument, before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_wm_caption_layout, parent);
    return bind(parent);
  }

  /**
   * rootView must be the view that holds the caption layout's children; it is cast to ViewGroup
   * only at the end, so another kind of view fails with ClassCastException after all lookups
   * succeed.
   */
  @NonNull
  public static CaptionBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a lookup fails, it still holds the id that was missing.
    int id;
    // Each failed lookup breaks out of this block to the error path; the return inside runs only
    // when all twelve views are found.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.captionTipView;
      CaptionTipView captionTipView = ViewBindings.findChildViewById(rootView, id);
      if (captionTipView == null) {
        break missingId;
      }

      id = R.id.originalFirstAvatar;
      AvatarView originalFirstAvatar = ViewBindings.findChildViewById(rootView, id);
      if (originalFirstAvatar == null) {
        break missingId;
      }

      id = R.id.originalLayout;
      FrameLayout originalLayout = ViewBindings.findChildViewById(rootView, id);
      if (originalLayout == null) {
        break missingId;
      }

      id = R.id.originalView;
      CaptionLanguageView originalView = ViewBindings.findChildViewById(rootView, id);
      if (originalView == null) {
        break missingId;
      }

      id = R.id.targetFirstAvatar;
      AvatarView targetFirstAvatar = ViewBindings.findChildViewById(rootView, id);
      if (targetFirstAvatar == null) {
        break missingId;
      }

      id = R.id.targetLayout;
      FrameLayout targetLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetLayout == null) {
        break missingId;
      }

      id = R.id.targetView;
      CaptionLanguageView targetView = ViewBindings.findChildViewById(rootView, id);
      if (targetView == null) {
        break missingId;
      }

      id = R.id.trialView;
      ProFeatureTrialView trialView = ViewBindings.findChildViewById(rootView, id);
      if (trialView == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.originalSecondAvatar;
      AvatarView originalSecondAvatar = ViewBindings.findChildViewById(rootView, id);
      if (originalSecondAvatar == null) {
        break missingId;
      }

      id = R.id.targetSecondAvatar;
      AvatarView targetSecondAvatar = ViewBindings.findChildViewById(rootView, id);
      if (targetSecondAvatar == null) {
        break missingId;
      }

      return new CaptionBinding((ViewGroup) rootView, bgView, captionTipView, originalFirstAvatar, originalLayout, originalView, targetFirstAvatar, targetLayout, targetView, trialView, tvTips, originalSecondAvatar, targetSecondAvatar);
    }
    // getResourceName turns the id into its package:type/entry form; for example, a missing tvTips
    // leaves id at R.id.tvTips, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
