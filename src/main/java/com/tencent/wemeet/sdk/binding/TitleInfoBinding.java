/*
 * Binds the title-info layout, merged into a caller-supplied parent, to eight typed child views.
 * inflate adds the layout's content to parent and binds parent, so the root is the caller's view.
 * bind checks each child by id in field order and, at the first one missing, throws naming that
 * id. Every field is final and set once in the private constructor.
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

/** Typed handles to the title bar's meeting info: the shown and hidden rows, the title and the icons. */
public final class TitleInfoBinding implements ViewBinding {
  /**
   * Plain View because it is whatever parent or view was given, with no cast applied.
   */
  @NonNull
  private final View rootView;

  /**
   * llTitleInfoShow and llTitleInfoHide must both be LinearLayouts, or their lookups throw
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout llTitleInfoShow;

  @NonNull
  public final LinearLayout llTitleInfoHide;

  @NonNull
  public final TextView tvNium;

  @NonNull
  public final ImageView ivTitleInfoIcon;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvInMeetingMeetingCode;

  @NonNull
  public final TextView tvHideMeetingCode;

  @NonNull
  public final ImageView ivMoreArrow;

  private TitleInfoBinding(@NonNull View rootView, @NonNull LinearLayout llTitleInfoShow, @NonNull LinearLayout llTitleInfoHide, @NonNull TextView tvNium, @NonNull ImageView ivTitleInfoIcon, @NonNull ImageView ivIcon, @NonNull TextView tvInMeetingMeetingCode, @NonNull TextView tvHideMeetingCode, @NonNull ImageView ivMoreArrow) {
    this.rootView = rootView;
    this.llTitleInfoShow = llTitleInfoShow;
    this.llTitleInfoHide = llTitleInfoHide;
    this.tvNium = tvNium;
    this.ivTitleInfoIcon = ivTitleInfoIcon;
    this.ivIcon = ivIcon;
    this.tvInMeetingMeetingCode = tvInMeetingMeetingCode;
    this.tvHideMeetingCode = tvHideMeetingCode;
    this.ivMoreArrow = ivMoreArrow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is merged into parent, which becomes the root. */
  @NonNull
  public static TitleInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked before inflating because a merged layout cannot be inflated without a parent. The
    // message names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With no attach flag and a non-null parent, inflate attaches, so the views land inside
    // parent. The returned view is not needed since bind searches parent.
    inflater.inflate(R.layout.tmsdk_title_info, parent);
    return bind(parent);
  }

  @NonNull
  public static TitleInfoBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in field order, and the first null breaks out. For example, a missing
    // ivIcon skips tvInMeetingMeetingCode, tvHideMeetingCode and ivMoreArrow, and the message
    // names ivIcon.
    missingId: {
      id = R.id.llTitleInfoShow;
      LinearLayout llTitleInfoShow = ViewBindings.findChildViewById(rootView, id);
      if (llTitleInfoShow == null) {
        break missingId;
      }

      id = R.id.llTitleInfoHide;
      LinearLayout llTitleInfoHide = ViewBindings.findChildViewById(rootView, id);
      if (llTitleInfoHide == null) {
        break missingId;
      }

      id = R.id.tvNium;
      TextView tvNium = ViewBindings.findChildViewById(rootView, id);
      if (tvNium == null) {
        break missingId;
      }

      id = R.id.ivTitleInfoIcon;
      ImageView ivTitleInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleInfoIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvInMeetingMeetingCode;
      TextView tvInMeetingMeetingCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInMeetingMeetingCode == null) {
        break missingId;
      }

      id = R.id.tvHideMeetingCode;
      TextView tvHideMeetingCode = ViewBindings.findChildViewById(rootView, id);
      if (tvHideMeetingCode == null) {
        break missingId;
      }

      id = R.id.ivMoreArrow;
      ImageView ivMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded. rootView is stored uncast, so any
      // ViewGroup containing these ids can be bound.
      return new TitleInfoBinding(rootView, llTitleInfoShow, llTitleInfoHide, tvNium, ivTitleInfoIcon, ivIcon, tvInMeetingMeetingCode, tvHideMeetingCode, ivMoreArrow);
    }
    // Turns the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
