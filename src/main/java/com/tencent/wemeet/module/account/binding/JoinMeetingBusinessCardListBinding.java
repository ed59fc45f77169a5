/*
 * Binds the title, card list, bottom section, close icon and back icon of the join-meeting
 * business-card list layout. The bottom section is held as its own BusinessCardBottomBinding, not
 * as a plain view. inflate places the layout's views into the given parent and binds against the
 * parent, so the parent becomes getRoot. bind finds each view in a fixed order and stops at the
 * first missing id with a NullPointerException naming it.
 */
package com.tencent.wemeet.module.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;

public final class JoinMeetingBusinessCardListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvCardList;

  @NonNull
  public final BusinessCardBottomBinding layoutBottom;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivBack;

  private JoinMeetingBusinessCardListBinding(@NonNull View rootView, @NonNull TextView tvTitle,
      @NonNull RecyclerView rvCardList, @NonNull BusinessCardBottomBinding layoutBottom,
      @NonNull ImageView ivClose, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.rvCardList = rvCardList;
    this.layoutBottom = layoutBottom;
    this.ivClose = ivClose;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinMeetingBusinessCardListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate overload attaches the views to it; the return value is
    // ignored and parent serves as the root below.
    inflater.inflate(R.layout.tmsdk_wm_account_join_meeting_business_card_list_view, parent);
    return bind(parent);
  }

  @NonNull
  public static JoinMeetingBusinessCardListBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so a break reports exactly which of the five views was
    // missing.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.rvCardList;
      RecyclerView rvCardList = ViewBindings.findChildViewById(rootView, id);
      if (rvCardList == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      // The bottom section is located as a plain View first, so its absence is reported here by id
      // like any other view.
      View layoutBottom_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom_ == null) {
        break missingId;
      }
      // The found view becomes the root of a nested binding; ivClose and ivBack are checked only
      // after this call returns.
      BusinessCardBottomBinding layoutBottom = BusinessCardBottomBinding.bind(layoutBottom_);

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root is kept as a plain View, so no cast can fail here.
      return new JoinMeetingBusinessCardListBinding(rootView, tvTitle, rvCardList, layoutBottom, ivClose, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
