/*
 * Binds one network detection result row with a LinearLayout root: a label, a result text, a state
 * icon, and an expandable area with an arrow icon and content text. inflate creates the row,
 * attaches it if asked and hands the root to bind. bind finds all six views in field order and
 * throws with the resource name of the first one absent.
 */
package com.tencent.wemeet.module.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.settings.R;

/** Views of the tmsdk_settings_item_setting_network_detect_info layout. */
public final class NetworkConnectInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final ImageView ivConnectedState;

  /**
   * expandLayout, ivExpand and expandContent are each looked up from the row root, so bind
   * succeeds wherever they sit in the row's tree.
   */
  @NonNull
  public final LinearLayout expandLayout;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final TextView expandContent;

  /**
   * Private and called only from bind after all six lookups succeed, so every field is non-null.
   */
  private NetworkConnectInfoItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemText,
          @NonNull TextView resultText, @NonNull ImageView ivConnectedState,
          @NonNull LinearLayout expandLayout, @NonNull ImageView ivExpand,
          @NonNull TextView expandContent) {
    this.rootView = rootView;
    this.itemText = itemText;
    this.resultText = resultText;
    this.ivConnectedState = ivConnectedState;
    this.expandLayout = expandLayout;
    this.ivExpand = ivExpand;
    this.expandContent = expandContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a row with no parent and no attachment; the caller places it later.
   */
  @NonNull
  public static NetworkConnectInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkConnectInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false yields layout params for that parent, and the call returns the
    // row itself rather than the parent.
    View root = inflater.inflate(R.layout.tmsdk_settings_item_setting_network_detect_info, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static NetworkConnectInfoItemBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the failure path can name the view that was not found.
    int id;
    missingId: {
      id = R.id.itemText;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.resultText;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.ivConnectedState;
      ImageView ivConnectedState = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectedState == null) {
        break missingId;
      }

      id = R.id.expandLayout;
      LinearLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.expandContent;
      TextView expandContent = ViewBindings.findChildViewById(rootView, id);
      if (expandContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast runs only once every child has been found.
      return new NetworkConnectInfoItemBinding((LinearLayout) rootView, itemText, resultText,
          ivConnectedState, expandLayout, ivExpand, expandContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a row without ivExpand throws with a message ending in id/ivExpand.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
