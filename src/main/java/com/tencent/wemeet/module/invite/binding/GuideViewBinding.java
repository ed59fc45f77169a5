/*
 * Binds the PSTN guide layout's views to typed fields: the guide content text and button, the
 * profession tip and content, the retry content and button, and the layouts that contain them.
 * inflate adds the layout to the caller's parent and binds that parent, so getRoot returns the
 * caller's container rather than a new view. bind looks up all ten views by id and either returns
 * a fully populated binding or throws an exception naming the first id it could not find. No field
 * can be null once a binding exists.
 */
package com.tencent.wemeet.module.invite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.invite.R;

public final class GuideViewBinding implements ViewBinding {
  /**
   * Set from the view handed to bind. After inflate this is the parent container, which may hold
   * other children besides this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clNormal;

  @NonNull
  public final TextView tvGuideContent;

  @NonNull
  public final LinearLayout llNormal;

  @NonNull
  public final TextView tvGuideButton;

  @NonNull
  public final LinearLayout llProfession;

  @NonNull
  public final TextView tvProfessionTip;

  @NonNull
  public final TextView tvProfessionContent;

  @NonNull
  public final ConstraintLayout clRetry;

  @NonNull
  public final TextView tvRetryContent;

  @NonNull
  public final TextView tvRetryButton;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has succeeded.
   */
  private GuideViewBinding(@NonNull View rootView, @NonNull ConstraintLayout clNormal,
      @NonNull TextView tvGuideContent, @NonNull LinearLayout llNormal,
      @NonNull TextView tvGuideButton, @NonNull LinearLayout llProfession,
      @NonNull TextView tvProfessionTip, @NonNull TextView tvProfessionContent,
      @NonNull ConstraintLayout clRetry, @NonNull TextView tvRetryContent,
      @NonNull TextView tvRetryButton) {
    this.rootView = rootView;
    this.clNormal = clNormal;
    this.tvGuideContent = tvGuideContent;
    this.llNormal = llNormal;
    this.tvGuideButton = tvGuideButton;
    this.llProfession = llProfession;
    this.tvProfessionTip = tvProfessionTip;
    this.tvProfessionContent = tvProfessionContent;
    this.clRetry = clRetry;
    this.tvRetryContent = tvRetryContent;
    this.tvRetryButton = tvRetryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is stopped here with a
    // short message before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a root and no attach flag adds the layout's views to parent. bind is then
    // given parent, so all lookups search below it.
    inflater.inflate(R.layout.tmsdk_invite_pstn_guide_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GuideViewBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below. Only a run in which
    // all ten views are found reaches the return.
    missingId: {
      // Lookups run in field order. When several views are missing, the exception names the
      // earliest one, so a missing clNormal is always the one reported.
      id = R.id.clNormal;
      ConstraintLayout clNormal = ViewBindings.findChildViewById(rootView, id);
      if (clNormal == null) {
        break missingId;
      }

      id = R.id.tvGuideContent;
      TextView tvGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideContent == null) {
        break missingId;
      }

      id = R.id.llNormal;
      LinearLayout llNormal = ViewBindings.findChildViewById(rootView, id);
      if (llNormal == null) {
        break missingId;
      }

      id = R.id.tvGuideButton;
      TextView tvGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideButton == null) {
        break missingId;
      }

      id = R.id.llProfession;
      LinearLayout llProfession = ViewBindings.findChildViewById(rootView, id);
      if (llProfession == null) {
        break missingId;
      }

      id = R.id.tvProfessionTip;
      TextView tvProfessionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvProfessionTip == null) {
        break missingId;
      }

      id = R.id.tvProfessionContent;
      TextView tvProfessionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvProfessionContent == null) {
        break missingId;
      }

      id = R.id.clRetry;
      ConstraintLayout clRetry = ViewBindings.findChildViewById(rootView, id);
      if (clRetry == null) {
        break missingId;
      }

      id = R.id.tvRetryContent;
      TextView tvRetryContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryContent == null) {
        break missingId;
      }

      id = R.id.tvRetryButton;
      TextView tvRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryButton == null) {
        break missingId;
      }

      return new GuideViewBinding(rootView, clNormal, tvGuideContent, llNormal, tvGuideButton,
          llProfession, tvProfessionTip, tvProfessionContent, clRetry, tvRetryContent,
          tvRetryButton);
    }
    // id still holds the last id tried, which is the missing one. getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
