/*
 * Typed references to the seventeen views of the about layout, found by id once. inflate puts the
 * layout's views into the given parent and binds that parent rather than a new root. bind checks
 * the ids in declaration order and throws for the first absent one, so a binding that exists
 * always has every view.
 */
package com.tencent.wemeet.module.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.reddot.CommonRedDotView;
import com.tencent.wemeet.module.account.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.CheckUpdateView;

/**
 * getRoot returns the view bind was given, which after inflate is the caller's parent.
 */
public final class AppAboutsBinding implements ViewBinding {
  /**
   * Declared as View rather than a layout class because inflate binds the caller's parent, whose
   * type is only known to be ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final CheckUpdateView cpCheckUpdate;

  @NonNull
  public final TextView tvContact8000;

  @NonNull
  public final TextView tvOpenSource;

  @NonNull
  public final TextView tvPrivateProtocol;

  /**
   * privacyRedDot and termServiceRedDot are CommonRedDotView instances, while upgradeRedDot is a
   * plain View.
   */
  @NonNull
  public final CommonRedDotView privacyRedDot;

  @NonNull
  public final TextView tvAnd;

  @NonNull
  public final TextView tvTermService;

  @NonNull
  public final CommonRedDotView termServiceRedDot;

  @NonNull
  public final TextView tvCopyRightFirstLine;

  @NonNull
  public final TextView tvCopyRightSecLine;

  @NonNull
  public final HeaderView aboutHeaderView;

  @NonNull
  public final TextView tvVersionIntroduce;

  /**
   * Plain View, so only View methods such as visibility are available on it without a cast.
   */
  @NonNull
  public final View upgradeRedDot;

  @NonNull
  public final TextView tvFeedBack;

  @NonNull
  public final TextView tvUploadLog;

  @NonNull
  public final TextView tvCheckUpdate;

  /**
   * Private: instances come only from bind, after every id was found, so no field is null.
   */
  private AppAboutsBinding(@NonNull View rootView,
      @NonNull TextView tvAppVersion,
      @NonNull CheckUpdateView cpCheckUpdate,
      @NonNull TextView tvContact8000,
      @NonNull TextView tvOpenSource,
      @NonNull TextView tvPrivateProtocol,
      @NonNull CommonRedDotView privacyRedDot,
      @NonNull TextView tvAnd,
      @NonNull TextView tvTermService,
      @NonNull CommonRedDotView termServiceRedDot,
      @NonNull TextView tvCopyRightFirstLine,
      @NonNull TextView tvCopyRightSecLine,
      @NonNull HeaderView aboutHeaderView,
      @NonNull TextView tvVersionIntroduce,
      @NonNull View upgradeRedDot,
      @NonNull TextView tvFeedBack,
      @NonNull TextView tvUploadLog,
      @NonNull TextView tvCheckUpdate) {
    this.rootView = rootView;
    this.tvAppVersion = tvAppVersion;
    this.cpCheckUpdate = cpCheckUpdate;
    this.tvContact8000 = tvContact8000;
    this.tvOpenSource = tvOpenSource;
    this.tvPrivateProtocol = tvPrivateProtocol;
    this.privacyRedDot = privacyRedDot;
    this.tvAnd = tvAnd;
    this.tvTermService = tvTermService;
    this.termServiceRedDot = termServiceRedDot;
    this.tvCopyRightFirstLine = tvCopyRightFirstLine;
    this.tvCopyRightSecLine = tvCopyRightSecLine;
    this.aboutHeaderView = aboutHeaderView;
    this.tvVersionIntroduce = tvVersionIntroduce;
    this.upgradeRedDot = upgradeRedDot;
    this.tvFeedBack = tvFeedBack;
    this.tvUploadLog = tvUploadLog;
    this.tvCheckUpdate = tvCheckUpdate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AppAboutsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Explicit check so a missing parent fails with the message parent before any layout is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; bind then searches parent for them, so getRoot
    // returns parent.
    inflater.inflate(R.layout.tmsdk_wm_account_app_abouts_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AppAboutsBinding bind(@NonNull View rootView) {
    // Last id tried; when a lookup fails it is the one the exception reports.
    int id;
    // break missingId leaves this block for the throw below; otherwise the block is left only by
    // the return at its end.
    missingId: {
      id = R.id.tvAppVersion;
      // Each lookup searches under rootView and returns null when the id is absent, which triggers
      // the break.
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.cpCheckUpdate;
      CheckUpdateView cpCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (cpCheckUpdate == null) {
        break missingId;
      }

      id = R.id.tvContact8000;
      TextView tvContact8000 = ViewBindings.findChildViewById(rootView, id);
      if (tvContact8000 == null) {
        break missingId;
      }

      id = R.id.tvOpenSource;
      TextView tvOpenSource = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenSource == null) {
        break missingId;
      }

      id = R.id.tvPrivateProtocol;
      TextView tvPrivateProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateProtocol == null) {
        break missingId;
      }

      id = R.id.privacyRedDot;
      CommonRedDotView privacyRedDot = ViewBindings.findChildViewById(rootView, id);
      if (privacyRedDot == null) {
        break missingId;
      }

      id = R.id.tvAnd;
      TextView tvAnd = ViewBindings.findChildViewById(rootView, id);
      if (tvAnd == null) {
        break missingId;
      }

      id = R.id.tvTermService;
      TextView tvTermService = ViewBindings.findChildViewById(rootView, id);
      if (tvTermService == null) {
        break missingId;
      }

      id = R.id.termServiceRedDot;
      CommonRedDotView termServiceRedDot = ViewBindings.findChildViewById(rootView, id);
      if (termServiceRedDot == null) {
        break missingId;
      }

      id = R.id.tvCopyRightFirstLine;
      TextView tvCopyRightFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyRightFirstLine == null) {
        break missingId;
      }

      id = R.id.tvCopyRightSecLine;
      TextView tvCopyRightSecLine = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyRightSecLine == null) {
        break missingId;
      }

      id = R.id.aboutHeaderView;
      // Lookups run in declaration order, so if both aboutHeaderView and tvFeedBack are absent,
      // the exception names aboutHeaderView only.
      HeaderView aboutHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (aboutHeaderView == null) {
        break missingId;
      }

      id = R.id.tvVersionIntroduce;
      TextView tvVersionIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionIntroduce == null) {
        break missingId;
      }

      id = R.id.upgradeRedDot;
      View upgradeRedDot = ViewBindings.findChildViewById(rootView, id);
      if (upgradeRedDot == null) {
        break missingId;
      }

      id = R.id.tvFeedBack;
      TextView tvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      id = R.id.tvUploadLog;
      TextView tvUploadLog = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadLog == null) {
        break missingId;
      }

      id = R.id.tvCheckUpdate;
      TextView tvCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckUpdate == null) {
        break missingId;
      }

      // All seventeen views were found; they are passed in the constructor's parameter order,
      // after rootView.
      return new AppAboutsBinding(rootView, tvAppVersion, cpCheckUpdate, tvContact8000, tvOpenSource, tvPrivateProtocol, privacyRedDot, tvAnd, tvTermService, termServiceRedDot, tvCopyRightFirstLine, tvCopyRightSecLine, aboutHeaderView, tvVersionIntroduce, upgradeRedDot, tvFeedBack, tvUploadLog, tvCheckUpdate);
    }
    // getResourceName returns the full name, a package prefix then :id/ and the entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a resource exception, reports the layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
