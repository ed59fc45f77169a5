/*
 * Inflates or wraps tmsdk_msg_menu and binds seven required children: the content row, the menu
 * list view, the copy, delete and recall texts, and two children typed only as View. Both inflate
 * overloads funnel into bind, which checks each id in a fixed order and only then builds the
 * binding through the private constructor. The binding holds direct references and no other state.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.ChatingMenuListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.base.R;

/** Typed handles to the message menu popup: the fixed copy/recall/delete row and the item list. */
public final class TmsdkMsgMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ChatingMenuListView menuList;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRecall;

  /**
   * Typed only as View, so a view of any class with this id in the layout satisfies this field, as
   * does vRecallDelete below.
   */
  @NonNull
  public final View vCopyRecall;

  @NonNull
  public final View vRecallDelete;

  private TmsdkMsgMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent, @NonNull ChatingMenuListView menuList, @NonNull TextView tvCopy, @NonNull TextView tvDelete, @NonNull TextView tvRecall, @NonNull View vCopyRecall, @NonNull View vRecallDelete) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.menuList = menuList;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvRecall = tvRecall;
    this.vCopyRecall = vCopyRecall;
    this.vRecallDelete = vRecallDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmsdkMsgMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmsdkMsgMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false here; when attachToParent is true the root is added by
    // addView, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.tmsdk_msg_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmsdkMsgMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and set id first, so the exception reports the earliest missing
    // view, and later ids are not checked.
    missingId: {
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.menuList;
      // The generic lookup is cast to the declared type on assignment, so a view with this id of a
      // different class throws ClassCastException instead of breaking out to the missing-view
      // error.
      ChatingMenuListView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvRecall;
      TextView tvRecall = ViewBindings.findChildViewById(rootView, id);
      if (tvRecall == null) {
        break missingId;
      }

      id = R.id.vCopyRecall;
      View vCopyRecall = ViewBindings.findChildViewById(rootView, id);
      if (vCopyRecall == null) {
        break missingId;
      }

      id = R.id.vRecallDelete;
      View vRecallDelete = ViewBindings.findChildViewById(rootView, id);
      if (vRecallDelete == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new TmsdkMsgMenuBinding((LinearLayout) rootView, llContent, menuList, tvCopy, tvDelete, tvRecall, vCopyRecall, vRecallDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
