/*
 * Holds typed references to the eleven child views of the history meeting card layout, so callers
 * can reach them without doing their own lookups. inflate adds the layout's views straight into a
 * required parent and then runs bind on that same parent, so the parent is the root that getRoot
 * returns. bind finds each view by id in a fixed order. It either returns a binding with every
 * field set or throws, naming the first id it could not find.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;

public final class HistoryMeetingCardBinding implements ViewBinding {
  /**
   * Whatever view was handed to bind; after inflate this is the caller's parent, not a view this
   * class created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View historyListStartLine;

  @NonNull
  public final View historyListEndLine;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMeetingTime;

  @NonNull
  public final TextView tvMeetingCode;

  @NonNull
  public final TextView tvSponsor;

  @NonNull
  public final TextView tvMeetingTypeFlags;

  @NonNull
  public final TextView tvMeetingType;

  @NonNull
  public final TextView tvPayMeetingIcon;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final View selectMask;

  /**
   * Private so that bind is the only way to build an instance, which keeps every field non-null
   * once construction finishes.
   */
  private HistoryMeetingCardBinding(@NonNull View rootView, @NonNull View historyListStartLine,
      @NonNull View historyListEndLine, @NonNull TextView tvTitle, @NonNull TextView tvMeetingTime,
      @NonNull TextView tvMeetingCode, @NonNull TextView tvSponsor,
      @NonNull TextView tvMeetingTypeFlags, @NonNull TextView tvMeetingType,
      @NonNull TextView tvPayMeetingIcon, @NonNull TextView tvSelect, @NonNull View selectMask) {
    this.rootView = rootView;
    this.historyListStartLine = historyListStartLine;
    this.historyListEndLine = historyListEndLine;
    this.tvTitle = tvTitle;
    this.tvMeetingTime = tvMeetingTime;
    this.tvMeetingCode = tvMeetingCode;
    this.tvSponsor = tvSponsor;
    this.tvMeetingTypeFlags = tvMeetingTypeFlags;
    this.tvMeetingType = tvMeetingType;
    this.tvPayMeetingIcon = tvPayMeetingIcon;
    this.tvSelect = tvSelect;
    this.selectMask = selectMask;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryMeetingCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, so a null parent is rejected here before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the new views to it; the return
    // value is dropped because bind searches parent directly.
    inflater.inflate(R.layout.tmsdk_historical_meetings_card_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HistoryMeetingCardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id assigned just before a failed lookup is still
    // available on the error path.
    int id;
    // Every failed lookup breaks out of this block to the single throw below; the block itself
    // always ends in a return, so the throw runs only after a break.
    missingId: {
      id = R.id.historyListStartLine;
      View historyListStartLine = ViewBindings.findChildViewById(rootView, id);
      if (historyListStartLine == null) {
        break missingId;
      }

      id = R.id.historyListEndLine;
      View historyListEndLine = ViewBindings.findChildViewById(rootView, id);
      if (historyListEndLine == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // The lookup's result type is inferred from the variable, so a view with this id that is not
      // a TextView fails with ClassCastException rather than returning null.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvMeetingTime;
      TextView tvMeetingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTime == null) {
        break missingId;
      }

      id = R.id.tvMeetingCode;
      TextView tvMeetingCode = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingCode == null) {
        break missingId;
      }

      id = R.id.tvSponsor;
      TextView tvSponsor = ViewBindings.findChildViewById(rootView, id);
      if (tvSponsor == null) {
        break missingId;
      }

      id = R.id.tvMeetingTypeFlags;
      TextView tvMeetingTypeFlags = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTypeFlags == null) {
        break missingId;
      }

      id = R.id.tvMeetingType;
      TextView tvMeetingType = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingType == null) {
        break missingId;
      }

      id = R.id.tvPayMeetingIcon;
      TextView tvPayMeetingIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMeetingIcon == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.selectMask;
      View selectMask = ViewBindings.findChildViewById(rootView, id);
      if (selectMask == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view.
      return new HistoryMeetingCardBinding(rootView, historyListStartLine, historyListEndLine,
          tvTitle, tvMeetingTime, tvMeetingCode, tvSponsor, tvMeetingTypeFlags, tvMeetingType,
          tvPayMeetingIcon, tvSelect, selectMask);
    }
    // Turns the numeric id into its resource name for the message; for example, if tvSponsor is
    // absent, id still holds R.id.tvSponsor and the message ends with that entry's
    // package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
