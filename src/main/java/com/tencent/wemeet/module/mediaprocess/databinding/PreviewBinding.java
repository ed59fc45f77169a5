/*
 * Binds the twelve views of a scheduled-background preview screen, laid out as a merge layout
 * inside a parent. Instead of a labeled lookup block, the constructor calls find once per field,
 * in declaration order. The first missing id throws from find before any later lookup runs, so no
 * binding exists with unset fields.
 */
package com.tencent.wemeet.module.mediaprocess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.mediaprocess.R;
import com.tencent.wemeet.module.mediaprocess.view.PreviewMeetingInfoView;
import com.tencent.wemeet.sdk.account.view.CommonProgressButton;
import com.tencent.wemeet.sdk.meeting.AvatarView;
import com.tencent.wemeet.sdk.uikit.headerveiw.WmWhiteHeaderView;
import com.tencent.xcast.GLSingleVideoView;

/** Views of the tmsdk_wm_media_process_vbg_scheduled_preview layout (the scheduled-background preview). */
public final class PreviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WmWhiteHeaderView headerView;

  @NonNull
  public final CardView previewContainer;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final GLSingleVideoView videoView;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final View btAiSetting;

  @NonNull
  public final PreviewMeetingInfoView meetingInfoView;

  @NonNull
  public final View previewCheckboxLayout;

  @NonNull
  public final CheckBox cbEnablePreview;

  @NonNull
  public final TextView tvPreviewCheckboxTitle;

  @NonNull
  public final CommonProgressButton btnPositive;

  @NonNull
  public final CommonProgressButton btnNegative;

  /**
   * Each find call may throw, so a binding is constructed only when all twelve views are present.
   */
  private PreviewBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // The target type comes from the field, so find's generic result is cast here; a view of
    // another class under this id throws ClassCastException.
    this.headerView = find(rootView, R.id.headerView);
    this.previewContainer = find(rootView, R.id.previewContainer);
    this.avatarView = find(rootView, R.id.avatarView);
    this.videoView = find(rootView, R.id.videoView);
    this.tvNickName = find(rootView, R.id.tvNickName);
    this.btAiSetting = find(rootView, R.id.btAiSetting);
    this.meetingInfoView = find(rootView, R.id.meetingInfoView);
    this.previewCheckboxLayout = find(rootView, R.id.previewCheckboxLayout);
    this.cbEnablePreview = find(rootView, R.id.cbEnablePreview);
    this.tvPreviewCheckboxTitle = find(rootView, R.id.tvPreviewCheckboxTitle);
    this.btnPositive = find(rootView, R.id.btnPositive);
    this.btnNegative = find(rootView, R.id.btnNegative);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is merged into parent, which becomes the root. */
  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Merges the preview's children into parent, which therefore must be non-null; bind then
    // searches below that same parent.
    inflater.inflate(R.layout.tmsdk_wm_media_process_vbg_scheduled_preview, parent);
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static PreviewBinding bind(@NonNull View rootView) {
    // Every check lives in the constructor, so this only forwards rootView.
    return new PreviewBinding(rootView);
  }

  /**
   * Unlike the labeled-block style, the error message is built inline, so each call reports its
   * own id. For example, a missing btnNegative yields a message ending in its resource name after
   * all earlier views were found.
   */
  @NonNull
  private static <T extends View> T find(@NonNull View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
