/*
 * Gathers eighteen views of one layout into final fields, including a HeaderView, three
 * WMTableItems, an UploadLogDescriptionInput and a ProgressBar. Unlike a binding with its own
 * root, inflate adds the layout's views straight into a caller-given parent and then binds that
 * parent, so getRoot() returns the parent. bind checks every id in field order and returns only a
 * complete binding. The first id with no view aborts the whole call with an exception naming it.
 */
package com.tencent.wemeet.module.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;
import com.tencent.wemeet.module.account.view.UploadLogDescriptionInput;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.uikit.widget.table.WMTableItem;

public final class UploadLogBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HeaderView uploadLogHeaderView;

  @NonNull
  public final LinearLayout editingLayout;

  @NonNull
  public final WMTableItem uploadDateItem;

  @NonNull
  public final WMTableItem startTimeItem;

  @NonNull
  public final WMTableItem endTimeItem;

  @NonNull
  public final TextView questionLabel;

  @NonNull
  public final UploadLogDescriptionInput descriptionInput;

  @NonNull
  public final TextView editingWordingText;

  @NonNull
  public final LinearLayout uploadingLayout;

  @NonNull
  public final ProgressBar uploadProgressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final TextView statusWordingText;

  @NonNull
  public final TextView progressWordingText;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout uploadButtonLayout;

  @NonNull
  public final TextView uploadButton;

  /**
   * Stores references only; every argument has already been checked non-null by bind, which is the
   * sole caller.
   */
  private UploadLogBinding(@NonNull View rootView, @NonNull HeaderView uploadLogHeaderView, @NonNull LinearLayout editingLayout, @NonNull WMTableItem uploadDateItem, @NonNull WMTableItem startTimeItem, @NonNull WMTableItem endTimeItem, @NonNull TextView questionLabel, @NonNull UploadLogDescriptionInput descriptionInput, @NonNull TextView editingWordingText, @NonNull LinearLayout uploadingLayout, @NonNull ProgressBar uploadProgressBar, @NonNull TextView progressText, @NonNull ImageView resultImage, @NonNull TextView statusWordingText, @NonNull TextView progressWordingText, @NonNull TextView actionButton, @NonNull TextView cancelButton, @NonNull LinearLayout uploadButtonLayout, @NonNull TextView uploadButton) {
    this.rootView = rootView;
    this.uploadLogHeaderView = uploadLogHeaderView;
    this.editingLayout = editingLayout;
    this.uploadDateItem = uploadDateItem;
    this.startTimeItem = startTimeItem;
    this.endTimeItem = endTimeItem;
    this.questionLabel = questionLabel;
    this.descriptionInput = descriptionInput;
    this.editingWordingText = editingWordingText;
    this.uploadingLayout = uploadingLayout;
    this.uploadProgressBar = uploadProgressBar;
    this.progressText = progressText;
    this.resultImage = resultImage;
    this.statusWordingText = statusWordingText;
    this.progressWordingText = progressWordingText;
    this.actionButton = actionButton;
    this.cancelButton = cancelButton;
    this.uploadButtonLayout = uploadButtonLayout;
    this.uploadButton = uploadButton;
  }

  /**
   * Returns a plain View because the root is whatever was passed to bind, which need not be any
   * particular layout class.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a real parent because the layout's views are inflated into it and the parent then
   * becomes the binding's root.
   */
  @NonNull
  public static UploadLogBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this explicit check throws a NullPointerException
    // with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so it stays attached even
    // if bind then throws.
    inflater.inflate(R.layout.tmsdk_account_upload_log_view, parent);
    // Binding the parent rather than the inflated result means the lookups search all of parent. A
    // view already in parent with one of these ids can therefore be matched instead of the new
    // one.
    return bind(parent);
  }

  @NonNull
  public static UploadLogBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup so that, when a break leaves this block, it still names the
    // view that was missing; only the first miss is reported.
    missingId: {
      id = R.id.uploadLogHeaderView;
      HeaderView uploadLogHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (uploadLogHeaderView == null) {
        break missingId;
      }

      id = R.id.editingLayout;
      LinearLayout editingLayout = ViewBindings.findChildViewById(rootView, id);
      if (editingLayout == null) {
        break missingId;
      }

      id = R.id.uploadDateItem;
      WMTableItem uploadDateItem = ViewBindings.findChildViewById(rootView, id);
      if (uploadDateItem == null) {
        break missingId;
      }

      id = R.id.startTimeItem;
      WMTableItem startTimeItem = ViewBindings.findChildViewById(rootView, id);
      if (startTimeItem == null) {
        break missingId;
      }

      id = R.id.endTimeItem;
      WMTableItem endTimeItem = ViewBindings.findChildViewById(rootView, id);
      if (endTimeItem == null) {
        break missingId;
      }

      id = R.id.questionLabel;
      TextView questionLabel = ViewBindings.findChildViewById(rootView, id);
      if (questionLabel == null) {
        break missingId;
      }

      id = R.id.descriptionInput;
      // The lookup's result type is taken from the variable, so a view with this id but a
      // different class fails with ClassCastException instead of returning null.
      UploadLogDescriptionInput descriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.editingWordingText;
      TextView editingWordingText = ViewBindings.findChildViewById(rootView, id);
      if (editingWordingText == null) {
        break missingId;
      }

      id = R.id.uploadingLayout;
      LinearLayout uploadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadingLayout == null) {
        break missingId;
      }

      id = R.id.uploadProgressBar;
      ProgressBar uploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressBar == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.resultImage;
      ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.statusWordingText;
      TextView statusWordingText = ViewBindings.findChildViewById(rootView, id);
      if (statusWordingText == null) {
        break missingId;
      }

      id = R.id.progressWordingText;
      TextView progressWordingText = ViewBindings.findChildViewById(rootView, id);
      if (progressWordingText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.uploadButtonLayout;
      LinearLayout uploadButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadButtonLayout == null) {
        break missingId;
      }

      id = R.id.uploadButton;
      TextView uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view, so every field of the result is
      // non-null.
      return new UploadLogBinding(rootView, uploadLogHeaderView, editingLayout, uploadDateItem, startTimeItem, endTimeItem, questionLabel, descriptionInput, editingWordingText, uploadingLayout, uploadProgressBar, progressText, resultImage, statusWordingText, progressWordingText, actionButton, cancelButton, uploadButtonLayout, uploadButton);
    }
    // getResourceName gives the full name in package:type/entry form. If uploadButton is the first
    // absent view, the message reads "Missing required view with ID: <package>:id/uploadButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
