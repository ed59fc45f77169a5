/*
 * Binds the thirteen views of a network detection screen whose root is a NetworkDetectorView: a
 * header, title and description texts, an action text, a progress bar, a detect text, a detecting
 * layout, and a result layout with icon, title, description and redetect text, plus a list.
 * inflate builds the layout and passes the root to bind. bind looks the views up by id in field
 * order inside a labeled block. The first absent id ends the search and becomes the exception
 * message, and only a complete set reaches the private constructor.
 */
package com.tencent.wemeet.module.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.activity.NetworkDetectorView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

/** Views of the tmsdk_settings_activity_setting_network_detector layout. */
public final class NetworkDetectorBinding implements ViewBinding {
  /**
   * Typed as NetworkDetectorView because bind casts the root to it; getRoot returns that type, so
   * callers need no cast.
   */
  @NonNull
  private final NetworkDetectorView rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView actionButton;

  /**
   * progressView, detectingLayout and resultLayout are separate views, and bind changes no
   * visibility, so the caller decides which of them shows.
   */
  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final TextView detectButton;

  @NonNull
  public final LinearLayout detectingLayout;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final ImageView resultIcon;

  @NonNull
  public final TextView resultTitle;

  @NonNull
  public final TextView resultDesc;

  @NonNull
  public final TextView redetectButton;

  /**
   * bind sets no adapter or layout manager here, so the list shows nothing until the caller
   * supplies both.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameter order matches both the field order and bind's lookup order. Many neighbours share
   * the TextView type, so swapping two arguments would compile and silently mix up fields.
   */
  private NetworkDetectorBinding(@NonNull NetworkDetectorView rootView,
          @NonNull HeaderView headerView, @NonNull TextView titleText, @NonNull TextView descText,
          @NonNull TextView actionButton, @NonNull ProgressBar progressView,
          @NonNull TextView detectButton, @NonNull LinearLayout detectingLayout,
          @NonNull LinearLayout resultLayout, @NonNull ImageView resultIcon,
          @NonNull TextView resultTitle, @NonNull TextView resultDesc,
          @NonNull TextView redetectButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.titleText = titleText;
    this.descText = descText;
    this.actionButton = actionButton;
    this.progressView = progressView;
    this.detectButton = detectButton;
    this.detectingLayout = detectingLayout;
    this.resultLayout = resultLayout;
    this.resultIcon = resultIcon;
    this.resultTitle = resultTitle;
    this.resultDesc = resultDesc;
    this.redetectButton = redetectButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NetworkDetectorView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout params and is not
   * attached.
   */
  @NonNull
  public static NetworkDetectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkDetectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false builds layout params for that parent while returning the root
    // itself; attachment happens below.
    View root = inflater.inflate(R.layout.tmsdk_settings_activity_setting_network_detector, parent, false);
    if (attachToParent) {
      // Here parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static NetworkDetectorBinding bind(@NonNull View rootView) {
    // id always holds the id currently being searched, so after a break it identifies the missing
    // view.
    int id;
    // Every break jumps past the return to the throw below, so the method either returns a full
    // binding or throws.
    missingId: {
      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The found view is cast to ProgressBar on assignment; a view with this id but another class
      // throws ClassCastException rather than taking the missing-id path.
      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.detectButton;
      TextView detectButton = ViewBindings.findChildViewById(rootView, id);
      if (detectButton == null) {
        break missingId;
      }

      id = R.id.detectingLayout;
      LinearLayout detectingLayout = ViewBindings.findChildViewById(rootView, id);
      if (detectingLayout == null) {
        break missingId;
      }

      id = R.id.resultLayout;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.resultIcon;
      ImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.resultTitle;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      id = R.id.resultDesc;
      TextView resultDesc = ViewBindings.findChildViewById(rootView, id);
      if (resultDesc == null) {
        break missingId;
      }

      id = R.id.redetectButton;
      TextView redetectButton = ViewBindings.findChildViewById(rootView, id);
      if (redetectButton == null) {
        break missingId;
      }

      // Checked last, so if recyclerView and headerView were both absent the message would name
      // headerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups succeed.
      return new NetworkDetectorBinding((NetworkDetectorView) rootView, headerView, titleText,
          descText, actionButton, progressView, detectButton, detectingLayout, resultLayout,
          resultIcon, resultTitle, resultDesc, redetectButton, recyclerView);
    }
    // getResourceName gives the package:type/name form of the id, for example ending in
    // id/resultIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
