/*
 * Binds the AI-recording pay guide layout, a LinearLayout root holding a title, a subtitle and
 * negative and positive buttons. inflate builds the tree detached and may add it to parent; bind
 * then checks the four child IDs in order and throws on the first absent one.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garvevan.R;

/** Views of the tmsdk_wm_record_pay_guide_view layout. */
public final class AiRecordPayGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  private AiRecordPayGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
          @NonNull TextView tvSubTitle, @NonNull TextView btnNegative,
          @NonNull TextView btnPositive) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiRecordPayGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiRecordPayGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so a caller that attaches must pass
    // a parent; with attach false, parent only lets the inflater build the root's layout params.
    View root = inflater.inflate(R.layout.tmsdk_wm_record_pay_guide_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static AiRecordPayGuideBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error code with id still
    // naming the view that was not found.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another class throws
      // ClassCastException here, after all four children were found.
      return new AiRecordPayGuideBinding((LinearLayout) rootView, tvTitle, tvSubTitle, btnNegative,
          btnPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
