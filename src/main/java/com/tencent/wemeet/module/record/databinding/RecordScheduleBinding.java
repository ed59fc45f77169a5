/*
 * Binds the views of a recording choice panel whose root is a RecordScheduleFragmentView: a title
 * row, cloud and local record rows with icons and labels, an auto-record setting item, a cancel
 * action, a close icon, separators and a bubble tip. bind looks up eighteen children by id in a
 * fixed order and throws a NullPointerException naming the first one missing. The root is not
 * looked up but cast, and it fills both the private root field and the public scheduleView field,
 * so the two always refer to the same object. There is no inflate method; the caller passes an
 * already inflated root.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.record.R;
import com.tencent.wemeet.module.record.view.RecordScheduleFragmentView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.TopBubbleView;
import com.tencent.wemeet.uikit.widget.table.WMSettingItem;

public final class RecordScheduleBinding implements ViewBinding {
  /**
   * Same instance as scheduleView; bind fills both from the single root view.
   */
  @NonNull
  private final RecordScheduleFragmentView rootView;

  @NonNull
  public final FrameLayout actionSheetBtnCancel;

  @NonNull
  public final TextView actionSheetBtnCancelText;

  /**
   * Declared as plain View, like cloudRecordSeperator and titleSeperator, so any view class under
   * these ids is accepted.
   */
  @NonNull
  public final View autoRecordSeperator;

  /**
   * Not a child lookup: bind casts the root into this field, so it cannot be reported missing, and
   * getRootScheduleView returns this same object.
   */
  @NonNull
  public final RecordScheduleFragmentView scheduleView;

  @NonNull
  public final TopBubbleView bubbleTip;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View cloudRecordSeperator;

  @NonNull
  public final ImageView ivItemTypeCloudRecord;

  @NonNull
  public final ImageView ivItemTypeLocalRecord;

  @NonNull
  public final LinearLayout llRecordPanelShow;

  /**
   * Declared as WMSettingItem although its rl prefix matches the RelativeLayout fields; the view
   * under rlAutoRecord must be that class or bind throws ClassCastException.
   */
  @NonNull
  public final WMSettingItem rlAutoRecord;

  @NonNull
  public final RelativeLayout rlCancel;

  @NonNull
  public final RelativeLayout rlCloudRecord;

  @NonNull
  public final RelativeLayout rlLocalRecord;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleSeperator;

  @NonNull
  public final TextView tvItemTypeCloudRecord;

  @NonNull
  public final TextView tvItemTypeLocalRecord;

  /**
   * Private, so bind is the only way to build a binding. Several parameters share a type (two
   * RecordScheduleFragmentView, four RelativeLayout, four TextView, three ImageView, three View),
   * so a swapped argument still compiles but binds the wrong view.
   */
  private RecordScheduleBinding(@NonNull RecordScheduleFragmentView rootView,
      @NonNull FrameLayout actionSheetBtnCancel, @NonNull TextView actionSheetBtnCancelText,
      @NonNull View autoRecordSeperator, @NonNull RecordScheduleFragmentView scheduleView,
      @NonNull TopBubbleView bubbleTip, @NonNull ImageView close,
      @NonNull View cloudRecordSeperator, @NonNull ImageView ivItemTypeCloudRecord,
      @NonNull ImageView ivItemTypeLocalRecord, @NonNull LinearLayout llRecordPanelShow,
      @NonNull WMSettingItem rlAutoRecord, @NonNull RelativeLayout rlCancel,
      @NonNull RelativeLayout rlCloudRecord, @NonNull RelativeLayout rlLocalRecord,
      @NonNull RelativeLayout rlTitle, @NonNull TextView title, @NonNull View titleSeperator,
      @NonNull TextView tvItemTypeCloudRecord, @NonNull TextView tvItemTypeLocalRecord) {
    this.rootView = rootView;
    this.actionSheetBtnCancel = actionSheetBtnCancel;
    this.actionSheetBtnCancelText = actionSheetBtnCancelText;
    this.autoRecordSeperator = autoRecordSeperator;
    this.scheduleView = scheduleView;
    this.bubbleTip = bubbleTip;
    this.close = close;
    this.cloudRecordSeperator = cloudRecordSeperator;
    this.ivItemTypeCloudRecord = ivItemTypeCloudRecord;
    this.ivItemTypeLocalRecord = ivItemTypeLocalRecord;
    this.llRecordPanelShow = llRecordPanelShow;
    this.rlAutoRecord = rlAutoRecord;
    this.rlCancel = rlCancel;
    this.rlCloudRecord = rlCloudRecord;
    this.rlLocalRecord = rlLocalRecord;
    this.rlTitle = rlTitle;
    this.title = title;
    this.titleSeperator = titleSeperator;
    this.tvItemTypeCloudRecord = tvItemTypeCloudRecord;
    this.tvItemTypeLocalRecord = tvItemTypeLocalRecord;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Delegates to getRootScheduleView so both getters return one object, typed as View here and
    // as RecordScheduleFragmentView there.
    return getRootScheduleView();
  }

  @NonNull
  public RecordScheduleFragmentView getRootScheduleView() {
    return rootView;
  }

  @NonNull
  public static RecordScheduleBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in the order below and stop at the first null, so if close and title are both
    // absent only close is named.
    missingId: {
      id = R.id.actionSheetBtnCancel;
      // findChildViewById searches the descendants of rootView but does not match rootView itself,
      // so these ids must sit on child views.
      FrameLayout actionSheetBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionSheetBtnCancel == null) {
        break missingId;
      }

      id = R.id.actionSheetBtnCancelText;
      TextView actionSheetBtnCancelText = ViewBindings.findChildViewById(rootView, id);
      if (actionSheetBtnCancelText == null) {
        break missingId;
      }

      id = R.id.autoRecordSeperator;
      View autoRecordSeperator = ViewBindings.findChildViewById(rootView, id);
      if (autoRecordSeperator == null) {
        break missingId;
      }

      // The cast sits between lookups: a root of another class gets through the first three
      // lookups and then throws ClassCastException here, while a missing view among those first
      // three still raises the NullPointerException first.
      RecordScheduleFragmentView scheduleView = (RecordScheduleFragmentView) rootView;

      id = R.id.bubbleTip;
      TopBubbleView bubbleTip = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTip == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cloudRecordSeperator;
      View cloudRecordSeperator = ViewBindings.findChildViewById(rootView, id);
      if (cloudRecordSeperator == null) {
        break missingId;
      }

      id = R.id.ivItemTypeCloudRecord;
      ImageView ivItemTypeCloudRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivItemTypeCloudRecord == null) {
        break missingId;
      }

      id = R.id.ivItemTypeLocalRecord;
      ImageView ivItemTypeLocalRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivItemTypeLocalRecord == null) {
        break missingId;
      }

      id = R.id.llRecordPanelShow;
      LinearLayout llRecordPanelShow = ViewBindings.findChildViewById(rootView, id);
      if (llRecordPanelShow == null) {
        break missingId;
      }

      id = R.id.rlAutoRecord;
      WMSettingItem rlAutoRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoRecord == null) {
        break missingId;
      }

      id = R.id.rlCancel;
      RelativeLayout rlCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlCancel == null) {
        break missingId;
      }

      id = R.id.rlCloudRecord;
      RelativeLayout rlCloudRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlCloudRecord == null) {
        break missingId;
      }

      id = R.id.rlLocalRecord;
      RelativeLayout rlLocalRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlLocalRecord == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleSeperator;
      View titleSeperator = ViewBindings.findChildViewById(rootView, id);
      if (titleSeperator == null) {
        break missingId;
      }

      id = R.id.tvItemTypeCloudRecord;
      TextView tvItemTypeCloudRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTypeCloudRecord == null) {
        break missingId;
      }

      id = R.id.tvItemTypeLocalRecord;
      TextView tvItemTypeLocalRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTypeLocalRecord == null) {
        break missingId;
      }

      // Casts the same root again, so the first constructor argument and scheduleView are one
      // reference.
      return new RecordScheduleBinding((RecordScheduleFragmentView) rootView, actionSheetBtnCancel,
          actionSheetBtnCancelText, autoRecordSeperator, scheduleView, bubbleTip, close,
          cloudRecordSeperator, ivItemTypeCloudRecord, ivItemTypeLocalRecord, llRecordPanelShow,
          rlAutoRecord, rlCancel, rlCloudRecord, rlLocalRecord, rlTitle, title, titleSeperator,
          tvItemTypeCloudRecord, tvItemTypeLocalRecord);
    }
    // getResourceName gives the full name of the first missing id, so a missing bubble tip yields
    // a message ending in id/bubbleTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
