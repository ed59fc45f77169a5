/*
 * Binds the meeting-info layout, whose root is a DocMeetingInfoView, to its one child, the
 * WMTableItem ctDoc. inflate builds the layout and passes its root to bind, which looks ctDoc up
 * by id and throws with the id's resource name when it is absent.
 */
package com.tencent.wemeet.module.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.docs.R;
import com.tencent.wemeet.module.docs.view.DocMeetingInfoView;
import com.tencent.wemeet.uikit.widget.table.WMTableItem;

public final class DocMeetingInfoBinding implements ViewBinding {
  @NonNull
  private final DocMeetingInfoView rootView;

  @NonNull
  public final WMTableItem ctDoc;

  private DocMeetingInfoBinding(@NonNull DocMeetingInfoView rootView, @NonNull WMTableItem ctDoc) {
    this.rootView = rootView;
    this.ctDoc = ctDoc;
  }

  @Override
  @NonNull
  public DocMeetingInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static DocMeetingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocMeetingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root, which bind requires;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.tmsdk_doc_meeting_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocMeetingInfoBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches below rootView, not rootView itself, so ctDoc must be a
    // descendant; a miss breaks out with id already set for the message.
    missingId: {
      id = R.id.ctDoc;
      WMTableItem ctDoc = ViewBindings.findChildViewById(rootView, id);
      if (ctDoc == null) {
        break missingId;
      }

      return new DocMeetingInfoBinding((DocMeetingInfoView) rootView, ctDoc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
