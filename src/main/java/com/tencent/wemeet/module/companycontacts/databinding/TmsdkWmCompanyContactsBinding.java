/*
 * Binds the twelve required views of the main contacts layout, from its head bar and error states
 * down to its bottom bar and ContactsSafetyView. inflate places the layout's views straight into a
 * parent and binds against that parent, which then serves as the root. bind can also be called on
 * a root inflated elsewhere. Lookups run in field order and stop at the first missing view, whose
 * ID the exception names, so a returned binding has every field set.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tencent.wemeet.module.companycontacts.view.ContactsSafetyView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.companycontacts.R;

/**
 * Views of the tmsdk_wm_company_contacts layout.
 */
public final class TmsdkWmCompanyContactsBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvNewMeeting;

  /**
   * Bound as a TextView, so the layout's view with this ID must be a TextView or a subclass of it.
   * A view of any other type fails with ClassCastException in bind.
   */
  @NonNull
  public final TextView btRetry;

  @NonNull
  public final ImageView loadingView;

  @NonNull
  public final LinearLayout vgNetworkError;

  @NonNull
  public final LinearLayout vgNoContacts;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final FrameLayout clHeadBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout clBottomBar;

  @NonNull
  public final LinearLayout viewOperateBtns;

  /**
   * Looked up last, so if any earlier view is missing this one is never searched.
   */
  @NonNull
  public final ContactsSafetyView blvContacts;

  private TmsdkWmCompanyContactsBinding(@NonNull ViewGroup rootView, @NonNull ImageView ivBack, @NonNull TextView tvNewMeeting, @NonNull TextView btRetry, @NonNull ImageView loadingView, @NonNull LinearLayout vgNetworkError, @NonNull LinearLayout vgNoContacts, @NonNull TextView tvError, @NonNull FrameLayout clHeadBar, @NonNull TextView tvTitle, @NonNull FrameLayout clBottomBar, @NonNull LinearLayout viewOperateBtns, @NonNull ContactsSafetyView blvContacts) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvNewMeeting = tvNewMeeting;
    this.btRetry = btRetry;
    this.loadingView = loadingView;
    this.vgNetworkError = vgNetworkError;
    this.vgNoContacts = vgNoContacts;
    this.tvError = tvError;
    this.clHeadBar = clHeadBar;
    this.tvTitle = tvTitle;
    this.clBottomBar = clBottomBar;
    this.viewOperateBtns = viewOperateBtns;
    this.blvContacts = blvContacts;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static TmsdkWmCompanyContactsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull has no effect at run time, so a null parent is caught here, before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with parent as the root attaches the views to it. bind then runs on parent, so the
    // binding's root is the caller's container, not a newly inflated view.
    inflater.inflate(R.layout.tmsdk_wm_company_contacts, parent);
    return bind(parent);
  }

  @NonNull
  public static TmsdkWmCompanyContactsBinding bind(@NonNull View rootView) {
    int id;
    // Twelve checks follow in field order. Example: if vgNoContacts is absent, ivBack through
    // vgNetworkError succeed and id is set to R.id.vgNoContacts. That lookup returns null and the
    // break jumps to the exception, which names vgNoContacts; tvError and the views after it are
    // never searched.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvNewMeeting;
      TextView tvNewMeeting = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMeeting == null) {
        break missingId;
      }

      id = R.id.btRetry;
      TextView btRetry = ViewBindings.findChildViewById(rootView, id);
      if (btRetry == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ImageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.vgNetworkError;
      LinearLayout vgNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (vgNetworkError == null) {
        break missingId;
      }

      id = R.id.vgNoContacts;
      LinearLayout vgNoContacts = ViewBindings.findChildViewById(rootView, id);
      if (vgNoContacts == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.clHeadBar;
      FrameLayout clHeadBar = ViewBindings.findChildViewById(rootView, id);
      if (clHeadBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.clBottomBar;
      FrameLayout clBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (clBottomBar == null) {
        break missingId;
      }

      id = R.id.viewOperateBtns;
      LinearLayout viewOperateBtns = ViewBindings.findChildViewById(rootView, id);
      if (viewOperateBtns == null) {
        break missingId;
      }

      id = R.id.blvContacts;
      ContactsSafetyView blvContacts = ViewBindings.findChildViewById(rootView, id);
      if (blvContacts == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have succeeded. The ViewGroup cast cannot fail at
      // this point, because a non-ViewGroup root already makes the first lookup return null.
      return new TmsdkWmCompanyContactsBinding((ViewGroup) rootView, ivBack, tvNewMeeting, btRetry, loadingView, vgNetworkError, vgNoContacts, tvError, clHeadBar, tvTitle, clBottomBar, viewOperateBtns, blvContacts);
    }
    // The full resource name of the ID that failed goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
