/*
 * Binds the chat record cell, a LinearLayout root, to the shared header binding and two
 * ChatRecordItemView rows, msg1 and msg2. bind finds the header as a plain View and binds it
 * through CellHeaderBinding.bind, then looks up the two rows by id. Because the header is resolved
 * first, a broken header throws before the rows are searched. inflate builds the cell layout and
 * passes its root to bind.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;
import com.tencent.wemeet.module.historicalmeetings.view.ChatRecordItemView;

public final class ChatRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CellHeaderBinding cellHeader;

  @NonNull
  public final ChatRecordItemView msg1;

  @NonNull
  public final ChatRecordItemView msg2;

  private ChatRecordBinding(@NonNull LinearLayout rootView, @NonNull CellHeaderBinding cellHeader,
      @NonNull ChatRecordItemView msg1, @NonNull ChatRecordItemView msg2) {
    this.rootView = rootView;
    this.cellHeader = cellHeader;
    this.msg1 = msg1;
    this.msg2 = msg2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the cell root for bind; attaching with attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_historical_meetings_detail_cell_chat_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cellHeader;
      // Found as a plain View because the header is an included layout with its own binding; a
      // missing header view breaks out with id still R.id.cellHeader.
      View cellHeader_ = ViewBindings.findChildViewById(rootView, id);
      if (cellHeader_ == null) {
        break missingId;
      }
      CellHeaderBinding cellHeader = CellHeaderBinding.bind(cellHeader_);

      id = R.id.msg1;
      // msg1 and msg2 are custom views found directly, with no nested binding.
      ChatRecordItemView msg1 = ViewBindings.findChildViewById(rootView, id);
      if (msg1 == null) {
        break missingId;
      }

      id = R.id.msg2;
      ChatRecordItemView msg2 = ViewBindings.findChildViewById(rootView, id);
      if (msg2 == null) {
        break missingId;
      }

      return new ChatRecordBinding((LinearLayout) rootView, cellHeader, msg1, msg2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
