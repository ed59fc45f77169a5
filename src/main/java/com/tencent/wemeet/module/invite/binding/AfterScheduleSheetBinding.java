/*
 * Gives typed access to the after-schedule sheet's title, close button, subject text, time
 * description and share-items container, all found by id under a LinearLayout root. Both inflate
 * overloads create the layout and then pass its top view to bind, which does every lookup. Callers
 * keep the returned object and reach the views through its final fields instead of calling
 * findViewById again. bind either returns a binding with every field non-null or throws, so a
 * binding that exists never holds a null view.
 */
package com.tencent.wemeet.module.invite.binding;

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
import com.tencent.wemeet.module.invite.R;

public final class AfterScheduleSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so binding a view of any
   * other class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView subjectText;

  @NonNull
  public final TextView timeDesc;

  @NonNull
  public final LinearLayout shareItemsContainer;

  private AfterScheduleSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView cardTitle,
      @NonNull ImageView closeButton, @NonNull TextView subjectText, @NonNull TextView timeDesc,
      @NonNull LinearLayout shareItemsContainer) {
    this.rootView = rootView;
    this.cardTitle = cardTitle;
    this.closeButton = closeButton;
    this.subjectText = subjectText;
    this.timeDesc = timeDesc;
    this.shareItemsContainer = shareItemsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the inflated sheet gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static AfterScheduleSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AfterScheduleSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only supplies layout params and the returned
    // view is the sheet's own top view. Attaching is done by hand just below only when the caller
    // asks for it.
    View root = inflater.inflate(R.layout.tmsdk_after_schedule_action_sheet_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfterScheduleSheetBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.subjectText;
      TextView subjectText = ViewBindings.findChildViewById(rootView, id);
      if (subjectText == null) {
        break missingId;
      }

      id = R.id.timeDesc;
      TextView timeDesc = ViewBindings.findChildViewById(rootView, id);
      if (timeDesc == null) {
        break missingId;
      }

      id = R.id.shareItemsContainer;
      LinearLayout shareItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareItemsContainer == null) {
        break missingId;
      }

      return new AfterScheduleSheetBinding((LinearLayout) rootView, cardTitle, closeButton,
          subjectText, timeDesc, shareItemsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
