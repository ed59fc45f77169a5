/*
 * Binds the main historical meetings screen, merged into a caller-supplied parent. It holds a
 * header, a search view with a result label, the meeting list view, and an empty-state frame with
 * picture tip and text. It also holds a loading view, a view with id `historyMeetingMantle`, and a
 * bottom bar with select-all and delete text views. The `inflate` method attaches the layout's
 * views to the parent and binds against that parent, so `getRoot` returns the parent. The `bind`
 * method resolves all twelve children in a fixed order and builds the binding only when every one
 * is found; otherwise it throws with the first missing resource name.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;
import com.tencent.wemeet.module.historicalmeetings.view.HistoryMeetingListView;
import com.tencent.wemeet.module.historicalmeetings.view.HistoryMeetingSearchView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class HistoryMeetingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * HeaderView comes from the sdk widget package. The layout must use that class for this id, or
   * the typed assignment in `bind` throws ClassCastException.
   */
  @NonNull
  public final HeaderView historyMeetingHeaderView;

  /**
   * Custom search view from this module's view package; the same class-match rule applies to its
   * id.
   */
  @NonNull
  public final HistoryMeetingSearchView layoutHistoryMeetingSearch;

  @NonNull
  public final TextView tvHistoryMeetingSearchResult;

  /**
   * Custom list view from this module. The binding exposes it as one object, not its inner views.
   */
  @NonNull
  public final HistoryMeetingListView historyMeetingListView;

  /**
   * The `emptyLayout`, `layoutHistoryMeetingEmptyPicTip` and `noMeetingText` views are bound
   * separately from the root; this class does not record how they are nested.
   */
  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final LinearLayout layoutHistoryMeetingEmptyPicTip;

  @NonNull
  public final TextView noMeetingText;

  /**
   * The `horizontalDottedLoading` and `historyMeetingMantle` fields are typed only as View, giving
   * callers generic operations such as visibility.
   */
  @NonNull
  public final View horizontalDottedLoading;

  @NonNull
  public final View historyMeetingMantle;

  /**
   * `bottomContent` is bound as its own LinearLayout. Select-all and delete are looked up from the
   * root, so the binding does not depend on them being inside it.
   */
  @NonNull
  public final LinearLayout bottomContent;

  @NonNull
  public final TextView historyMeetingSelectAll;

  @NonNull
  public final TextView historyMeetingDelete;

  /**
   * Private, so instances come only from `bind`, which passes non-null arguments after every
   * lookup succeeds.
   */
  private HistoryMeetingBinding(@NonNull View rootView,
      @NonNull HeaderView historyMeetingHeaderView,
      @NonNull HistoryMeetingSearchView layoutHistoryMeetingSearch,
      @NonNull TextView tvHistoryMeetingSearchResult,
      @NonNull HistoryMeetingListView historyMeetingListView, @NonNull FrameLayout emptyLayout,
      @NonNull LinearLayout layoutHistoryMeetingEmptyPicTip, @NonNull TextView noMeetingText,
      @NonNull View horizontalDottedLoading, @NonNull View historyMeetingMantle,
      @NonNull LinearLayout bottomContent, @NonNull TextView historyMeetingSelectAll,
      @NonNull TextView historyMeetingDelete) {
    this.rootView = rootView;
    this.historyMeetingHeaderView = historyMeetingHeaderView;
    this.layoutHistoryMeetingSearch = layoutHistoryMeetingSearch;
    this.tvHistoryMeetingSearchResult = tvHistoryMeetingSearchResult;
    this.historyMeetingListView = historyMeetingListView;
    this.emptyLayout = emptyLayout;
    this.layoutHistoryMeetingEmptyPicTip = layoutHistoryMeetingEmptyPicTip;
    this.noMeetingText = noMeetingText;
    this.horizontalDottedLoading = horizontalDottedLoading;
    this.historyMeetingMantle = historyMeetingMantle;
    this.bottomContent = bottomContent;
    this.historyMeetingSelectAll = historyMeetingSelectAll;
    this.historyMeetingDelete = historyMeetingDelete;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view `bind` received, which after `inflate` is the caller's parent.
    return rootView;
  }

  @NonNull
  public static HistoryMeetingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, since the layout's views would have nowhere to
    // go and `bind` would have no root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root adds the layout's views into `parent`.
    inflater.inflate(R.layout.tmsdk_historical_meetings_view, parent);
    // `bind` searches all of the parent's children, so any views the parent already held are
    // searched too, in child order.
    return bind(parent);
  }

  @NonNull
  public static HistoryMeetingBinding bind(@NonNull View rootView) {
    int id;
    // `id` is updated before each of the twelve lookups. For example, if only `noMeetingText` is
    // missing, the first six lookups succeed, `id` is `R.id.noMeetingText` at the break, and the
    // exception names it.
    missingId: {
      id = R.id.historyMeetingHeaderView;
      HeaderView historyMeetingHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (historyMeetingHeaderView == null) {
        break missingId;
      }

      id = R.id.layoutHistoryMeetingSearch;
      HistoryMeetingSearchView layoutHistoryMeetingSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistoryMeetingSearch == null) {
        break missingId;
      }

      id = R.id.tvHistoryMeetingSearchResult;
      TextView tvHistoryMeetingSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryMeetingSearchResult == null) {
        break missingId;
      }

      id = R.id.historyMeetingListView;
      HistoryMeetingListView historyMeetingListView = ViewBindings.findChildViewById(rootView, id);
      if (historyMeetingListView == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      FrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.layoutHistoryMeetingEmptyPicTip;
      LinearLayout layoutHistoryMeetingEmptyPicTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistoryMeetingEmptyPicTip == null) {
        break missingId;
      }

      id = R.id.noMeetingText;
      TextView noMeetingText = ViewBindings.findChildViewById(rootView, id);
      if (noMeetingText == null) {
        break missingId;
      }

      id = R.id.horizontalDottedLoading;
      View horizontalDottedLoading = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDottedLoading == null) {
        break missingId;
      }

      id = R.id.historyMeetingMantle;
      View historyMeetingMantle = ViewBindings.findChildViewById(rootView, id);
      if (historyMeetingMantle == null) {
        break missingId;
      }

      id = R.id.bottomContent;
      LinearLayout bottomContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomContent == null) {
        break missingId;
      }

      id = R.id.historyMeetingSelectAll;
      TextView historyMeetingSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (historyMeetingSelectAll == null) {
        break missingId;
      }

      id = R.id.historyMeetingDelete;
      TextView historyMeetingDelete = ViewBindings.findChildViewById(rootView, id);
      if (historyMeetingDelete == null) {
        break missingId;
      }

      // `rootView` is passed uncast, so the root may be any View type; all twelve references are
      // final after this.
      return new HistoryMeetingBinding(rootView, historyMeetingHeaderView,
          layoutHistoryMeetingSearch, tvHistoryMeetingSearchResult, historyMeetingListView,
          emptyLayout, layoutHistoryMeetingEmptyPicTip, noMeetingText, horizontalDottedLoading,
          historyMeetingMantle, bottomContent, historyMeetingSelectAll, historyMeetingDelete);
    }
    // Reached only by a break. The message is the fixed prefix plus the name returned by
    // `getResourceName`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
