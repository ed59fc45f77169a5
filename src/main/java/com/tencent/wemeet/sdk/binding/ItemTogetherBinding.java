/*
 * Gives typed access to the six child views of a together-mode scene row whose root is a
 * LinearLayout. Both inflate overloads inflate the row layout detached and then call bind. bind
 * looks each child up in a fixed order and throws a NullPointerException naming the first ID it
 * cannot find. The binding only holds final view references and keeps no other state.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;

/** Typed handles to one scene row of the together-mode setting lists. */
public final class ItemTogetherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llSeat;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView tvPayType;

  @NonNull
  public final TextView tvSeatNum;

  private ItemTogetherBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage, @NonNull LinearLayout llSeat, @NonNull ProgressBar loadingProgress, @NonNull TextView tvContent, @NonNull ImageView tvPayType, @NonNull TextView tvSeatNum) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.llSeat = llSeat;
    this.loadingProgress = loadingProgress;
    this.tvContent = tvContent;
    this.tvPayType = tvPayType;
    this.tvSeatNum = tvSeatNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTogetherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root's layout params are not resolved against
    // any parent and the row stays unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTogetherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params. Attaching happens separately below, which means attachToParent true needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.tmsdk_layout_item_together_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTogetherBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the labelled block it names the view
    // that was missing. For example, if ivImage and llSeat are found but loadingProgress is not,
    // the message names loadingProgress.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llSeat;
      LinearLayout llSeat = ViewBindings.findChildViewById(rootView, id);
      if (llSeat == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvPayType;
      ImageView tvPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.tvSeatNum;
      TextView tvSeatNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSeatNum == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout. Any other root type makes this
      // throw ClassCastException after all six lookups have succeeded.
      return new ItemTogetherBinding((LinearLayout) rootView, ivImage, llSeat, loadingProgress, tvContent, tvPayType, tvSeatNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
