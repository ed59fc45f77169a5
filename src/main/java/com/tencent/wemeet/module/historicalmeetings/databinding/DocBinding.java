/*
 * Binds the document cell: a LinearLayout with a nested header binding, an icon, a title, a
 * description, and a separate text view with id `emptyDocDesc`. The `inflate` method builds the
 * layout and optionally attaches it, then `bind` resolves five children in order. The header is
 * bound through CellHeaderBinding as soon as it is found. Any missing child stops the lookups and
 * throws with that child's resource name, so a returned DocBinding always has every field set.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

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
import com.tencent.wemeet.module.historicalmeetings.R;

public final class DocBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same header binding type as the cloud-record cell; its own children are resolved by
   * `CellHeaderBinding.bind`.
   */
  @NonNull
  public final CellHeaderBinding cellHeader;

  @NonNull
  public final ImageView docIcon;

  @NonNull
  public final TextView docTitle;

  @NonNull
  public final TextView docDesc;

  /**
   * Bound alongside `docDesc` as a separate view. Neither is optional, so the bind fails if the
   * layout omits either one.
   */
  @NonNull
  public final TextView emptyDocDesc;

  private DocBinding(@NonNull LinearLayout rootView, @NonNull CellHeaderBinding cellHeader,
      @NonNull ImageView docIcon, @NonNull TextView docTitle, @NonNull TextView docDesc,
      @NonNull TextView emptyDocDesc) {
    this.rootView = rootView;
    this.cellHeader = cellHeader;
    this.docIcon = docIcon;
    this.docTitle = docTitle;
    this.docDesc = docDesc;
    this.emptyDocDesc = emptyDocDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached and the caller must
    // add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the only attachment is the explicit `addView`, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_historical_meetings_detail_cell_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run as cellHeader, docIcon, docTitle, docDesc, emptyDocDesc, and the first
      // null decides the message. With `docIcon` missing, the error names docIcon even if
      // `emptyDocDesc` is also absent.
      id = R.id.cellHeader;
      View cellHeader_ = ViewBindings.findChildViewById(rootView, id);
      if (cellHeader_ == null) {
        break missingId;
      }
      CellHeaderBinding cellHeader = CellHeaderBinding.bind(cellHeader_);

      id = R.id.docIcon;
      ImageView docIcon = ViewBindings.findChildViewById(rootView, id);
      if (docIcon == null) {
        break missingId;
      }

      id = R.id.docTitle;
      TextView docTitle = ViewBindings.findChildViewById(rootView, id);
      if (docTitle == null) {
        break missingId;
      }

      id = R.id.docDesc;
      TextView docDesc = ViewBindings.findChildViewById(rootView, id);
      if (docDesc == null) {
        break missingId;
      }

      id = R.id.emptyDocDesc;
      TextView emptyDocDesc = ViewBindings.findChildViewById(rootView, id);
      if (emptyDocDesc == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed; another type throws
      // ClassCastException here.
      return new DocBinding((LinearLayout) rootView, cellHeader, docIcon, docTitle, docDesc,
          emptyDocDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
