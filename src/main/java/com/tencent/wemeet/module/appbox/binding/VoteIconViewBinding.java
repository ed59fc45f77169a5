/*
 * Binds the tmsdk_vote_toolbar_item_view layout, rooted at a VoteIconView, to a title text, an
 * image named newIcon and a second text named limitFreeTv. inflate creates the root unattached and
 * adds it to parent only when asked. bind then resolves the three children by id and casts the
 * root.
 */
package com.tencent.wemeet.module.appbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.appbox.R;
import com.tencent.wemeet.module.appbox.view.VoteIconView;

public final class VoteIconViewBinding implements ViewBinding {
  @NonNull
  private final VoteIconView rootView;

  /**
   * All three child fields are assigned once in the constructor, which bind calls only after every
   * lookup has returned non-null.
   */
  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final TextView limitFreeTv;

  private VoteIconViewBinding(@NonNull VoteIconView rootView, @NonNull TextView titleTv,
      @NonNull ImageView newIcon, @NonNull TextView limitFreeTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.newIcon = newIcon;
    this.limitFreeTv = limitFreeTv;
  }

  @Override
  @NonNull
  public VoteIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tmsdk_vote_toolbar_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteIconViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run titleTv, newIcon, limitFreeTv, and id is set before each, so the first null
    // breaks out with that view's id; a layout lacking only limitFreeTv reports limitFreeTv.
    missingId: {
      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.newIcon;
      ImageView newIcon = ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      id = R.id.limitFreeTv;
      TextView limitFreeTv = ViewBindings.findChildViewById(rootView, id);
      if (limitFreeTv == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a VoteIconView throws ClassCastException
      // even when all three children exist.
      return new VoteIconViewBinding((VoteIconView) rootView, titleTv, newIcon, limitFreeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
