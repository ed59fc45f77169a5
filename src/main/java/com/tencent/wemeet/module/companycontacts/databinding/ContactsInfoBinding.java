/*
 * Binds the contact info views in two forms. The screen form inflates the activity layout detached
 * and binds its root; the merge form inflates the info view layout into a caller's group and binds
 * that group. bind requires ten views below the root, then looks up browserView without any check,
 * so that field stays null when the root holds no view with that id. The root is typed only as
 * ViewGroup, so either form fits.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.tencent.wemeet.module.companycontacts.view.ContactsSafetyView;
import com.tencent.wemeet.sdk.meeting.AvatarView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.wemeet.module.companycontacts.view.ContactsInfoView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.companycontacts.R;

/**
 * Views of the tmsdk_wm_company_contacts_info_view layout.
 */
public final class ContactsInfoBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  /**
   * The screen's info view; found only when the screen layout is bound.
   */
  public final ContactsInfoView browserView;

  @NonNull
  public final ContactsSafetyView lifecycleView;

  @NonNull
  public final AvatarView headerView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvJobTitle;

  @NonNull
  public final TextView tvUserStatus;

  @NonNull
  public final FrameLayout clBottomBar;

  @NonNull
  public final TextView tvNewMeeting;

  @NonNull
  public final TextView tvHeadTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  private ContactsInfoBinding(@NonNull ViewGroup rootView, ContactsInfoView browserView, @NonNull ContactsSafetyView lifecycleView, @NonNull AvatarView headerView, @NonNull TextView tvName, @NonNull TextView tvJobTitle, @NonNull TextView tvUserStatus, @NonNull FrameLayout clBottomBar, @NonNull TextView tvNewMeeting,
      @NonNull TextView tvHeadTitle, @NonNull ImageView ivBack, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.browserView = browserView;
    this.lifecycleView = lifecycleView;
    this.headerView = headerView;
    this.tvName = tvName;
    this.tvJobTitle = tvJobTitle;
    this.tvUserStatus = tvUserStatus;
    this.clBottomBar = clBottomBar;
    this.tvNewMeeting = tvNewMeeting;
    this.tvHeadTitle = tvHeadTitle;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * The screen form: its info view inflates the views below into itself.
   */
  @NonNull
  public static ContactsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it has no layout params until the caller attaches
    // it, and bind still needs all ten required views below it.
    return bind(inflater.inflate(R.layout.tmsdk_wm_company_contacts_info_activity, null, false));
  }

  @NonNull
  public static ContactsInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A Java caller can pass null despite the annotation; this throws at once with the name
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's children directly to parent, so parent
    // becomes the binding's root.
    inflater.inflate(R.layout.tmsdk_wm_company_contacts_info_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ContactsInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Required lookups run in declaration order, and the first absent one jumps to the error
      // path with id naming it.
      id = R.id.lifecycleView;
      ContactsSafetyView lifecycleView = ViewBindings.findChildViewById(rootView, id);
      if (lifecycleView == null) {
        break missingId;
      }

      id = R.id.headerView;
      AvatarView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvJobTitle;
      TextView tvJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTitle == null) {
        break missingId;
      }

      id = R.id.tvUserStatus;
      TextView tvUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStatus == null) {
        break missingId;
      }

      id = R.id.clBottomBar;
      FrameLayout clBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (clBottomBar == null) {
        break missingId;
      }

      id = R.id.tvNewMeeting;
      TextView tvNewMeeting = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMeeting == null) {
        break missingId;
      }

      id = R.id.tvHeadTitle;
      TextView tvHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadTitle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This lookup comes after all required views succeed and does not set id, so its absence
      // never reaches the error path; the field is simply null whenever no descendant carries this
      // id.
      ContactsInfoView browserView = ViewBindings.findChildViewById(rootView, R.id.browserView);
      return new ContactsInfoBinding((ViewGroup) rootView, browserView, lifecycleView, headerView, tvName, tvJobTitle, tvUserStatus, clBottomBar, tvNewMeeting,
          tvHeadTitle, ivBack, recyclerView);
    }
    // Only required views can reach this point, so the message always names one of the ten checked
    // ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
