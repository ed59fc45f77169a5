/*
 * Exposes sixteen descendants of a notice layout as typed fields. inflate needs a non-null parent:
 * it inflates the layout into that parent and then binds the parent itself, so the binding's root
 * is the caller's container rather than a new view. bind looks each id up in a fixed order and
 * throws a NullPointerException naming the first absent one. The root is not cast, so any View
 * works as root.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;
import com.tencent.wemeet.module.chat.view.NoticeEditText;
import com.tencent.wemeet.module.chat.view.NoticePushButton;
import com.tencent.wemeet.sdk.meeting.AvatarView;
import com.tencent.wemeet.sdk.uikit.wmswitch.WmSwitchView;

public final class NoticeMainViewBinding implements ViewBinding {
  /**
   * Kept as a plain View because inflate binds the caller's parent, whose class is not fixed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView editBtn;

  @NonNull
  public final RelativeLayout headerView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final LinearLayout layoutLeft;

  @NonNull
  public final AvatarView noticeDetailAv;

  @NonNull
  public final TextView noticeDetailContent;

  @NonNull
  public final TextView noticeDetailNameTv;

  @NonNull
  public final TextView noticeDetailTimeTv;

  @NonNull
  public final ConstraintLayout noticeDetailViewLl;

  @NonNull
  public final NoticeEditText noticeEditEt;

  @NonNull
  public final WmSwitchView noticeEditTop;

  @NonNull
  public final ScrollView noticeEditViewLl;

  @NonNull
  public final NoticePushButton pushBtn;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvNoticeEmpty;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls it, after all sixteen lookups have returned non-null views.
   */
  private NoticeMainViewBinding(@NonNull View rootView, @NonNull TextView editBtn,
      @NonNull RelativeLayout headerView, @NonNull ImageView ivLeft,
      @NonNull LinearLayout layoutLeft, @NonNull AvatarView noticeDetailAv,
      @NonNull TextView noticeDetailContent, @NonNull TextView noticeDetailNameTv,
      @NonNull TextView noticeDetailTimeTv, @NonNull ConstraintLayout noticeDetailViewLl,
      @NonNull NoticeEditText noticeEditEt, @NonNull WmSwitchView noticeEditTop,
      @NonNull ScrollView noticeEditViewLl, @NonNull NoticePushButton pushBtn,
      @NonNull TextView tvLeft, @NonNull TextView tvNoticeEmpty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.editBtn = editBtn;
    this.headerView = headerView;
    this.ivLeft = ivLeft;
    this.layoutLeft = layoutLeft;
    this.noticeDetailAv = noticeDetailAv;
    this.noticeDetailContent = noticeDetailContent;
    this.noticeDetailNameTv = noticeDetailNameTv;
    this.noticeDetailTimeTv = noticeDetailTimeTv;
    this.noticeDetailViewLl = noticeDetailViewLl;
    this.noticeEditEt = noticeEditEt;
    this.noticeEditTop = noticeEditTop;
    this.noticeEditViewLl = noticeEditViewLl;
    this.pushBtn = pushBtn;
    this.tvLeft = tvLeft;
    this.tvNoticeEmpty = tvNoticeEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is annotated Nullable, but a null value is rejected at once with a NullPointerException
   * whose message is the word parent, before any inflation happens.
   */
  @NonNull
  public static NoticeMainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the inflated views to parent.
    // Binding parent afterwards works because the lookups search parent's descendants, which now
    // include the new views.
    inflater.inflate(R.layout.tmsdk_notice_main_view, parent);
    // The returned binding's getRoot is parent itself, not the top view of the inflated layout.
    return bind(parent);
  }

  /**
   * Works for any root, whether a container that inflate filled or a view inflated elsewhere. The
   * first lookup that returns null stops the sequence: with noticeEditEt absent, for example, the
   * ids after it, from noticeEditTop to tvTitle, are never looked up.
   */
  @NonNull
  public static NoticeMainViewBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.editBtn;
      TextView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.headerView;
      RelativeLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.layoutLeft;
      LinearLayout layoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.noticeDetailAv;
      // The view at this id must be an AvatarView or a subclass, or the assignment throws
      // ClassCastException.
      AvatarView noticeDetailAv = ViewBindings.findChildViewById(rootView, id);
      if (noticeDetailAv == null) {
        break missingId;
      }

      id = R.id.noticeDetailContent;
      TextView noticeDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (noticeDetailContent == null) {
        break missingId;
      }

      id = R.id.noticeDetailNameTv;
      TextView noticeDetailNameTv = ViewBindings.findChildViewById(rootView, id);
      if (noticeDetailNameTv == null) {
        break missingId;
      }

      id = R.id.noticeDetailTimeTv;
      TextView noticeDetailTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (noticeDetailTimeTv == null) {
        break missingId;
      }

      id = R.id.noticeDetailViewLl;
      ConstraintLayout noticeDetailViewLl = ViewBindings.findChildViewById(rootView, id);
      if (noticeDetailViewLl == null) {
        break missingId;
      }

      id = R.id.noticeEditEt;
      NoticeEditText noticeEditEt = ViewBindings.findChildViewById(rootView, id);
      if (noticeEditEt == null) {
        break missingId;
      }

      id = R.id.noticeEditTop;
      // The lookup type is WmSwitchView, so any other view class at this id in the layout fails at
      // this assignment.
      WmSwitchView noticeEditTop = ViewBindings.findChildViewById(rootView, id);
      if (noticeEditTop == null) {
        break missingId;
      }

      id = R.id.noticeEditViewLl;
      // A ScrollView; the local type must match the layout's view at this id.
      ScrollView noticeEditViewLl = ViewBindings.findChildViewById(rootView, id);
      if (noticeEditViewLl == null) {
        break missingId;
      }

      id = R.id.pushBtn;
      NoticePushButton pushBtn = ViewBindings.findChildViewById(rootView, id);
      if (pushBtn == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvNoticeEmpty;
      TextView tvNoticeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeEmpty == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order, which is also alphabetical by id name.
      return new NoticeMainViewBinding(rootView, editBtn, headerView, ivLeft, layoutLeft,
          noticeDetailAv, noticeDetailContent, noticeDetailNameTv, noticeDetailTimeTv,
          noticeDetailViewLl, noticeEditEt, noticeEditTop, noticeEditViewLl, pushBtn, tvLeft,
          tvNoticeEmpty, tvTitle);
    }
    // Reached only through a break. getResourceName gives the full name of the id recorded just
    // before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
