/*
 * Binds the cloud-record detail cell. The cell is a LinearLayout holding a nested header binding,
 * a cover image with loading and play views, two ChatRecordItemView rows, and a replay-setting
 * block with title and content text. The `inflate` method builds the layout without attaching it,
 * adds it to the parent only on request, and passes it to `bind`. The `bind` method resolves every
 * child by id in a fixed order and constructs the binding only when all ten are found. Callers
 * read the public final fields, which are set once in the constructor.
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
import com.tencent.wemeet.module.historicalmeetings.view.ChatRecordItemView;

public final class CloudRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the included header view. Its own child lookups are done by `CellHeaderBinding.bind`
   * during this class's `bind`.
   */
  @NonNull
  public final CellHeaderBinding cellHeader;

  @NonNull
  public final ImageView recordCover;

  /**
   * Typed only as View, so callers get generic View operations without a cast.
   */
  @NonNull
  public final View recordCoverLoading;

  @NonNull
  public final TextView loadingTips;

  @NonNull
  public final ImageView recordCoverPlay;

  /**
   * The `minute1` and `minute2` fields share the ChatRecordItemView type and are told apart only
   * by their ids.
   */
  @NonNull
  public final ChatRecordItemView minute1;

  @NonNull
  public final ChatRecordItemView minute2;

  @NonNull
  public final LinearLayout replaySetting;

  @NonNull
  public final TextView replaySettingTitle;

  @NonNull
  public final TextView replaySettingContent;

  private CloudRecordBinding(@NonNull LinearLayout rootView, @NonNull CellHeaderBinding cellHeader,
      @NonNull ImageView recordCover, @NonNull View recordCoverLoading,
      @NonNull TextView loadingTips, @NonNull ImageView recordCoverPlay,
      @NonNull ChatRecordItemView minute1, @NonNull ChatRecordItemView minute2,
      @NonNull LinearLayout replaySetting, @NonNull TextView replaySettingTitle,
      @NonNull TextView replaySettingContent) {
    this.rootView = rootView;
    this.cellHeader = cellHeader;
    this.recordCover = recordCover;
    this.recordCoverLoading = recordCoverLoading;
    this.loadingTips = loadingTips;
    this.recordCoverPlay = recordCoverPlay;
    this.minute1 = minute1;
    this.minute2 = minute2;
    this.replaySetting = replaySetting;
    this.replaySettingTitle = replaySettingTitle;
    this.replaySettingContent = replaySettingContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as `inflate(inflater, null, false)`: with no parent, nothing is attached and the root
    // gets no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `parent` with attachToRoot false lets the inflater build layout params for the
    // parent's type without adding the view. Attaching is done explicitly below, and a true
    // `attachToParent` with a null parent throws at `addView`.
    View root = inflater.inflate(R.layout.tmsdk_historical_meetings_detail_cell_cloud_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The `id` variable is reassigned before each lookup, so a break leaves the first missing id
      // in it. Example: if `cellHeader` and `recordCover` exist but `recordCoverLoading` does not,
      // `id` is `R.id.recordCoverLoading` at the break and the message ends with that resource's
      // name.
      id = R.id.cellHeader;
      View cellHeader_ = ViewBindings.findChildViewById(rootView, id);
      if (cellHeader_ == null) {
        break missingId;
      }
      // The header is bound as soon as it is found, so any exception from `CellHeaderBinding.bind`
      // comes before `recordCover` is checked.
      CellHeaderBinding cellHeader = CellHeaderBinding.bind(cellHeader_);

      id = R.id.recordCover;
      ImageView recordCover = ViewBindings.findChildViewById(rootView, id);
      if (recordCover == null) {
        break missingId;
      }

      id = R.id.recordCoverLoading;
      View recordCoverLoading = ViewBindings.findChildViewById(rootView, id);
      if (recordCoverLoading == null) {
        break missingId;
      }

      id = R.id.loadingTips;
      TextView loadingTips = ViewBindings.findChildViewById(rootView, id);
      if (loadingTips == null) {
        break missingId;
      }

      id = R.id.recordCoverPlay;
      ImageView recordCoverPlay = ViewBindings.findChildViewById(rootView, id);
      if (recordCoverPlay == null) {
        break missingId;
      }

      id = R.id.minute1;
      ChatRecordItemView minute1 = ViewBindings.findChildViewById(rootView, id);
      if (minute1 == null) {
        break missingId;
      }

      id = R.id.minute2;
      ChatRecordItemView minute2 = ViewBindings.findChildViewById(rootView, id);
      if (minute2 == null) {
        break missingId;
      }

      id = R.id.replaySetting;
      LinearLayout replaySetting = ViewBindings.findChildViewById(rootView, id);
      if (replaySetting == null) {
        break missingId;
      }

      id = R.id.replaySettingTitle;
      TextView replaySettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (replaySettingTitle == null) {
        break missingId;
      }

      id = R.id.replaySettingContent;
      TextView replaySettingContent = ViewBindings.findChildViewById(rootView, id);
      if (replaySettingContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after
      // every lookup has succeeded.
      return new CloudRecordBinding((LinearLayout) rootView, cellHeader, recordCover,
          recordCoverLoading, loadingTips, recordCoverPlay, minute1, minute2, replaySetting,
          replaySettingTitle, replaySettingContent);
    }
    // Reached only through a break. `getResourceName` turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
