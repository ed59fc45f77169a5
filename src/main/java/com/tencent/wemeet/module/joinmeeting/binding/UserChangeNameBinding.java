/*
 * Holds typed references to the six views of the change-name layout: a title, the name input, a
 * history button and title, a container for history names, and a complete button. inflate adds the
 * layout's views directly into the given parent and then hands that parent to bind, so the parent
 * itself becomes the root. bind looks up each view by ID in a fixed order and builds the binding
 * only when all are found; otherwise it throws, naming the first ID that was absent.
 */
package com.tencent.wemeet.module.joinmeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.joinmeeting.R;
import com.tencent.wemeet.sdk.base.widget.ResetableEditText;

public final class UserChangeNameBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent rather than a view of its own, because the layout is
   * added into that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ResetableEditText nameInput;

  @NonNull
  public final ImageView historyButton;

  @NonNull
  public final TextView historyTitle;

  @NonNull
  public final LinearLayout historyNameContainer;

  @NonNull
  public final TextView completeButton;

  private UserChangeNameBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull ResetableEditText nameInput, @NonNull ImageView historyButton,
      @NonNull TextView historyTitle, @NonNull LinearLayout historyNameContainer,
      @NonNull TextView completeButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.nameInput = nameInput;
    this.historyButton = historyButton;
    this.historyTitle = historyTitle;
    this.historyNameContainer = historyNameContainer;
    this.completeButton = completeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserChangeNameBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent is required because the layout's views have nowhere else to go, and it becomes the
    // root passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_join_meeting_user_change_name_view, parent);
    // bind receives the parent rather than the inflated layout, so lookups run over everything in
    // the parent, not only this layout's views.
    return bind(parent);
  }

  @NonNull
  public static UserChangeNameBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID just tried, so the
    // error below names the first absent view. For example, if nameInput is absent, titleText was
    // found and the message carries nameInput's resource name.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.nameInput;
      ResetableEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.historyButton;
      ImageView historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.historyTitle;
      TextView historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.historyNameContainer;
      LinearLayout historyNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyNameContainer == null) {
        break missingId;
      }

      id = R.id.completeButton;
      TextView completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      return new UserChangeNameBinding(rootView, titleText, nameInput, historyButton, historyTitle,
          historyNameContainer, completeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
