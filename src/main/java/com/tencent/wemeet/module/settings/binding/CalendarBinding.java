/*
 * Holds direct references to the twenty child views of a calendar settings screen: a header, a
 * calendar picker, a sync switch with its texts, and three sections, the first two with a divider,
 * label and list. inflate creates the layout and passes its root to bind. bind looks each view up
 * by id in a fixed order and either builds the binding or throws, naming the first id not found.
 * The root is kept as a plain View and never cast, so bind accepts a root of any class; callers
 * reach the views through the public final fields.
 */
package com.tencent.wemeet.module.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.view.CalendarView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch2;

/** Views of the tmsdk_settings_activity_calendar layout. */
public final class CalendarBinding implements ViewBinding {
  /**
   * Typed as plain View because bind stores the root without a cast, so getRoot returns exactly
   * what was passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final CalendarView calendarPickerView;

  @NonNull
  public final TextView syncTitle;

  @NonNull
  public final TextView syncDesc;

  @NonNull
  public final WMSwitch2 meetingToCalendarSwitch;

  @NonNull
  public final LinearLayout primaryLayout;

  @NonNull
  public final View primaryDivider;

  @NonNull
  public final TextView primaryTitle;

  @NonNull
  public final TextView primaryDesc;

  @NonNull
  public final TextView primaryLabel;

  /**
   * bind sets no adapter or layout manager on either list, so neither shows rows until the caller
   * supplies both.
   */
  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final LinearLayout secondaryLayout;

  @NonNull
  public final View secondaryDivider;

  @NonNull
  public final TextView secondaryTitle;

  @NonNull
  public final TextView secondaryDesc;

  @NonNull
  public final TextView secondaryLabel;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final LinearLayout tertiaryLayout;

  @NonNull
  public final TextView tertiaryTitle;

  @NonNull
  public final TextView tertiaryDesc;

  /**
   * Only bind calls this private constructor, and only after every lookup succeeded, so no field
   * is ever null.
   */
  private CalendarBinding(@NonNull View rootView, @NonNull HeaderView headerView, @NonNull CalendarView calendarPickerView, @NonNull TextView syncTitle, @NonNull TextView syncDesc, @NonNull WMSwitch2 meetingToCalendarSwitch, @NonNull LinearLayout primaryLayout, @NonNull View primaryDivider, @NonNull TextView primaryTitle, @NonNull TextView primaryDesc, @NonNull TextView primaryLabel, @NonNull RecyclerView primaryList, @NonNull LinearLayout secondaryLayout, @NonNull View secondaryDivider, @NonNull TextView secondaryTitle, @NonNull TextView secondaryDesc, @NonNull TextView secondaryLabel, @NonNull RecyclerView secondaryList, @NonNull LinearLayout tertiaryLayout, @NonNull TextView tertiaryTitle, @NonNull TextView tertiaryDesc) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.calendarPickerView = calendarPickerView;
    this.syncTitle = syncTitle;
    this.syncDesc = syncDesc;
    this.meetingToCalendarSwitch = meetingToCalendarSwitch;
    this.primaryLayout = primaryLayout;
    this.primaryDivider = primaryDivider;
    this.primaryTitle = primaryTitle;
    this.primaryDesc = primaryDesc;
    this.primaryLabel = primaryLabel;
    this.primaryList = primaryList;
    this.secondaryLayout = secondaryLayout;
    this.secondaryDivider = secondaryDivider;
    this.secondaryTitle = secondaryTitle;
    this.secondaryDesc = secondaryDesc;
    this.secondaryLabel = secondaryLabel;
    this.secondaryList = secondaryList;
    this.tertiaryLayout = tertiaryLayout;
    this.tertiaryTitle = tertiaryTitle;
    this.tertiaryDesc = tertiaryDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params generated from a parent and is
   * never attached.
   */
  @NonNull
  public static CalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater create layout params of the parent's
    // type, yet it returns the layout root itself rather than the parent; attaching is done by
    // hand below only when asked.
    View root = inflater.inflate(R.layout.tmsdk_settings_activity_calendar, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // All id checks happen in bind, so an inflated layout that lacks a view throws from here too.
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static CalendarBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it still names the view
    // that was not found.
    int id;
    // The labeled block gives every failure a single exit: each break skips the constructor call
    // and lands on the throw after the block.
    missingId: {
      id = R.id.headerView;
      // findChildViewById searches the descendants of the root, not the root itself, and returns
      // null when nothing matches or when the root is not a ViewGroup.
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.calendarPickerView;
      // The found view is cast to the variable's type on assignment, so a view with this id but a
      // different class throws ClassCastException instead of reaching the missing-id path.
      CalendarView calendarPickerView = ViewBindings.findChildViewById(rootView, id);
      if (calendarPickerView == null) {
        break missingId;
      }

      id = R.id.syncTitle;
      TextView syncTitle = ViewBindings.findChildViewById(rootView, id);
      if (syncTitle == null) {
        break missingId;
      }

      id = R.id.syncDesc;
      TextView syncDesc = ViewBindings.findChildViewById(rootView, id);
      if (syncDesc == null) {
        break missingId;
      }

      id = R.id.meetingToCalendarSwitch;
      WMSwitch2 meetingToCalendarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (meetingToCalendarSwitch == null) {
        break missingId;
      }

      // Checks run in field order and the first break ends the search; if both primaryLayout and
      // secondaryList were absent, only primaryLayout would be reported.
      id = R.id.primaryLayout;
      LinearLayout primaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryLayout == null) {
        break missingId;
      }

      id = R.id.primaryDivider;
      View primaryDivider = ViewBindings.findChildViewById(rootView, id);
      if (primaryDivider == null) {
        break missingId;
      }

      id = R.id.primaryTitle;
      TextView primaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (primaryTitle == null) {
        break missingId;
      }

      id = R.id.primaryDesc;
      TextView primaryDesc = ViewBindings.findChildViewById(rootView, id);
      if (primaryDesc == null) {
        break missingId;
      }

      id = R.id.primaryLabel;
      TextView primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = R.id.primaryList;
      RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
      if (primaryList == null) {
        break missingId;
      }

      id = R.id.secondaryLayout;
      LinearLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = R.id.secondaryDivider;
      View secondaryDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondaryDivider == null) {
        break missingId;
      }

      id = R.id.secondaryTitle;
      TextView secondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTitle == null) {
        break missingId;
      }

      id = R.id.secondaryDesc;
      TextView secondaryDesc = ViewBindings.findChildViewById(rootView, id);
      if (secondaryDesc == null) {
        break missingId;
      }

      id = R.id.secondaryLabel;
      TextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = R.id.secondaryList;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = R.id.tertiaryLayout;
      LinearLayout tertiaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryLayout == null) {
        break missingId;
      }

      id = R.id.tertiaryTitle;
      TextView tertiaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryTitle == null) {
        break missingId;
      }

      id = R.id.tertiaryDesc;
      TextView tertiaryDesc = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryDesc == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned views. Arguments must follow the
      // constructor's parameter order exactly, because many neighbours are TextViews and swapping
      // two of them would compile and silently mix up the fields.
      return new CalendarBinding(rootView, headerView, calendarPickerView, syncTitle, syncDesc, meetingToCalendarSwitch, primaryLayout, primaryDivider, primaryTitle, primaryDesc, primaryLabel, primaryList, secondaryLayout, secondaryDivider, secondaryTitle, secondaryDesc, secondaryLabel, secondaryList, tertiaryLayout, tertiaryTitle, tertiaryDesc);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing syncDesc
    // gives a message ending in id/syncDesc.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates to whoever called bind or inflate; no partial binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
