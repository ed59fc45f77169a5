/*
 * Binds the tmsdk_wechat_private_meet_card layout: a LinearLayout root with three TextViews, an
 * ImageView and two nested bindings, WeChatPrivateMeetLineBinding and
 * WeChatPrivateMeetInfoBinding. inflate creates the tree and passes its root to bind. bind looks
 * up six ids in order, wraps the line and meetingInfoContainer views in their own bindings as it
 * reaches them, and builds the card only if every step succeeds.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.schedulemeeting.R;

public final class WeChatPrivateMeetCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPreWeChatPrivateMeetTheme;

  @NonNull
  public final TextView tvMeetingCode;

  @NonNull
  public final ImageView copyMeetingCode;

  /**
   * Nested binding built from the view with id line; its own fields reach that view's children.
   */
  @NonNull
  public final WeChatPrivateMeetLineBinding line;

  /**
   * Nested binding built from the view with id meetingInfoContainer; the raw container view is not
   * kept as a separate field.
   */
  @NonNull
  public final WeChatPrivateMeetInfoBinding meetingInfoContainer;

  @NonNull
  public final TextView tvWeChatCardTip;

  private WeChatPrivateMeetCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPreWeChatPrivateMeetTheme,
      @NonNull TextView tvMeetingCode,
      @NonNull ImageView copyMeetingCode,
      @NonNull WeChatPrivateMeetLineBinding line,
      @NonNull WeChatPrivateMeetInfoBinding meetingInfoContainer,
      @NonNull TextView tvWeChatCardTip) {
    this.rootView = rootView;
    this.tvPreWeChatPrivateMeetTheme = tvPreWeChatPrivateMeetTheme;
    this.tvMeetingCode = tvMeetingCode;
    this.copyMeetingCode = copyMeetingCode;
    this.line = line;
    this.meetingInfoContainer = meetingInfoContainer;
    this.tvWeChatCardTip = tvWeChatCardTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeChatPrivateMeetCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeChatPrivateMeetCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the card's own view for bind's cast. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.tmsdk_wechat_private_meet_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeChatPrivateMeetCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvPreWeChatPrivateMeetTheme;
      TextView tvPreWeChatPrivateMeetTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvPreWeChatPrivateMeetTheme == null) {
        break missingId;
      }

      id = R.id.tvMeetingCode;
      TextView tvMeetingCode = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingCode == null) {
        break missingId;
      }

      id = R.id.copyMeetingCode;
      ImageView copyMeetingCode = ViewBindings.findChildViewById(rootView, id);
      if (copyMeetingCode == null) {
        break missingId;
      }

      id = R.id.line;
      // The nested binds run in the middle of the search. line's bind runs before
      // meetingInfoContainer and tvWeChatCardTip are looked up, so anything it throws appears
      // before a later missing id would be reported.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }
      WeChatPrivateMeetLineBinding binding_line = WeChatPrivateMeetLineBinding.bind(line);

      id = R.id.meetingInfoContainer;
      View meetingInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (meetingInfoContainer == null) {
        break missingId;
      }
      WeChatPrivateMeetInfoBinding binding_meetingInfoContainer = WeChatPrivateMeetInfoBinding.bind(meetingInfoContainer);

      id = R.id.tvWeChatCardTip;
      TextView tvWeChatCardTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWeChatCardTip == null) {
        break missingId;
      }

      // The raw line and meetingInfoContainer views are not kept; only their bindings reach the
      // constructor. The root's cast to LinearLayout happens here, after every lookup.
      return new WeChatPrivateMeetCardBinding((LinearLayout) rootView, tvPreWeChatPrivateMeetTheme, tvMeetingCode, copyMeetingCode, binding_line, binding_meetingInfoContainer, tvWeChatCardTip);
    }
    // Any break lands here. For example, if only tvWeChatCardTip is absent, the message names that
    // id even though both nested bindings were already built and are then dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
