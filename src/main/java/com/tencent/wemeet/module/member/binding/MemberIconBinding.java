/*
 * Binds a member icon whose views are inflated into a caller's parent: a red dot image, a lock
 * image, a name text, a ViewStub and a WaitingMembersCountView. inflate places the views under
 * parent and binds the parent, and bind requires all five ids.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.WaitingMembersCountView;

/**
 * Views of the tmsdk_wm_member_icon layout.
 */
public final class MemberIconBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView imgMemberRedDot;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final TextView nameMemberIcon;

  /**
   * Holds the ViewStub object itself; a ViewStub removes itself from its parent when inflated, so
   * after that this field no longer points into the shown hierarchy.
   */
  @NonNull
  public final ViewStub noisyStub;

  @NonNull
  public final WaitingMembersCountView waitingMembers;

  private MemberIconBinding(@NonNull ViewGroup rootView, @NonNull ImageView imgMemberRedDot, @NonNull ImageView lockIcon, @NonNull TextView nameMemberIcon, @NonNull ViewStub noisyStub, @NonNull WaitingMembersCountView waitingMembers) {
    this.rootView = rootView;
    this.imgMemberRedDot = imgMemberRedDot;
    this.lockIcon = lockIcon;
    this.nameMemberIcon = nameMemberIcon;
    this.noisyStub = noisyStub;
    this.waitingMembers = waitingMembers;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberIconBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails with the message "parent" before inflating, since this form adds its views to the
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views become children of parent, so parent is the binding root.
    inflater.inflate(R.layout.tmsdk_wm_member_icon, parent);
    return bind(parent);
  }

  @NonNull
  public static MemberIconBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is imgMemberRedDot, lockIcon, nameMemberIcon, noisyStub, waitingMembers,
    // and the first absent one is named in the exception.
    missingId: {
      id = R.id.imgMemberRedDot;
      ImageView imgMemberRedDot = ViewBindings.findChildViewById(rootView, id);
      if (imgMemberRedDot == null) {
        break missingId;
      }

      id = R.id.lockIcon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.nameMemberIcon;
      TextView nameMemberIcon = ViewBindings.findChildViewById(rootView, id);
      if (nameMemberIcon == null) {
        break missingId;
      }

      // The stub must still be in the tree when bind runs; if it was already inflated, its id may
      // no longer be found, and bind then throws naming noisyStub.
      id = R.id.noisyStub;
      ViewStub noisyStub = ViewBindings.findChildViewById(rootView, id);
      if (noisyStub == null) {
        break missingId;
      }

      id = R.id.waitingMembers;
      WaitingMembersCountView waitingMembers = ViewBindings.findChildViewById(rootView, id);
      if (waitingMembers == null) {
        break missingId;
      }

      // The root is cast to ViewGroup, which inflate always satisfies by passing its parent.
      return new MemberIconBinding((ViewGroup) rootView, imgMemberRedDot, lockIcon, nameMemberIcon, noisyStub, waitingMembers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
