/*
 * Gives typed access to the banner ImageView and two close ImageViews of the history meeting
 * banner layout. inflate adds the layout's views straight into a required parent and binds that
 * parent, so getRoot returns the caller's own view. bind throws on the first of the three ids it
 * cannot find.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;

public final class MeetingBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivClose2;

  private MeetingBannerBinding(@NonNull View rootView, @NonNull ImageView ivBanner,
      @NonNull ImageView ivClose, @NonNull ImageView ivClose2) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.ivClose = ivClose;
    this.ivClose2 = ivClose2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingBannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Runtime check for the @NonNull parent, which the annotation alone does not enforce; the
    // views must attach into a real parent for bind to find them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_historical_meetings_banner_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MeetingBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivClose2;
      ImageView ivClose2 = ViewBindings.findChildViewById(rootView, id);
      if (ivClose2 == null) {
        break missingId;
      }

      return new MeetingBannerBinding(rootView, ivBanner, ivClose, ivClose2);
    }
    // If both close images are absent, only R.id.ivClose is reported, because the lookups stop at
    // the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
