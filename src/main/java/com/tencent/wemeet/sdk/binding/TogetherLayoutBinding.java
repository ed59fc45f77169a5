/*
 * Binds the together-mode setting layout, whose root is a MeetingCustomLayoutStoredListView, to
 * twenty typed child handles. inflate creates the tree with the parent used only for layout
 * params, optionally attaches it, and passes it to bind. bind looks up each child by id in field
 * order. It returns once all are found, and otherwise throws naming the first missing id. The root
 * is cast only after every lookup succeeds.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.togethermode.MeetingCustomLayoutStoredListView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.togethermode.SceneListContainer;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;

/** Typed handles to the views of the together-mode setting screen (bound from the list view itself). */
public final class TogetherLayoutBinding implements ViewBinding {
  /**
   * Typed as the list view class because bind casts the root to it. getRoot returns it with that
   * type, so callers need no cast of their own.
   */
  @NonNull
  private final MeetingCustomLayoutStoredListView rootView;

  /**
   * allSenceTab, recentSenceTab and headerView are held as plain View, so any view class with
   * these ids passes the lookup.
   */
  @NonNull
  public final View allSenceTab;

  /**
   * clBottomPanel and clDefaultImage must be ConstraintLayouts. A view of another class with
   * either id makes bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clBottomPanel;

  @NonNull
  public final ConstraintLayout clDefaultImage;

  /**
   * Here only a View, unlike QrCodeBinding, which types its headerView as HeaderView. Each lookup
   * is scoped to its own root, so sharing the id name does not make the two bindings interfere.
   */
  @NonNull
  public final View headerView;

  @NonNull
  public final ImageView ivLeft;

  /**
   * Bound as a TextView, as is ivTableLayout. The lookup casts to that type, so the views with
   * these ids must be TextViews or subclasses.
   */
  @NonNull
  public final TextView ivSpeakerLayout;

  @NonNull
  public final TextView ivTableLayout;

  @NonNull
  public final ImageView ivTogetherImage;

  @NonNull
  public final LinearLayout llTogetherControlTops;

  /**
   * A ProgressBar handle. The binding stores it as found and does not change its visibility or
   * progress.
   */
  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final View recentSenceTab;

  /**
   * rvAllTogetherSenceList and rvRecentTogetherSenceList are separate required children. Binding
   * does not set adapters or layout managers on them, so callers must do so before the lists show
   * anything.
   */
  @NonNull
  public final RecyclerView rvAllTogetherSenceList;

  @NonNull
  public final RecyclerView rvRecentTogetherSenceList;

  /**
   * Typed as SceneListContainer, so the view with this id must be that class or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final SceneListContainer sceneListContainer;

  @NonNull
  public final TextView tvAllSence;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvRecentSence;

  @NonNull
  public final TextView tvSelectedContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToolTips;

  private TogetherLayoutBinding(@NonNull MeetingCustomLayoutStoredListView rootView, @NonNull View allSenceTab, @NonNull ConstraintLayout clBottomPanel, @NonNull ConstraintLayout clDefaultImage, @NonNull View headerView, @NonNull ImageView ivLeft, @NonNull TextView ivSpeakerLayout, @NonNull TextView ivTableLayout, @NonNull ImageView ivTogetherImage, @NonNull LinearLayout llTogetherControlTops, @NonNull ProgressBar loadingProgress, @NonNull View recentSenceTab, @NonNull RecyclerView rvAllTogetherSenceList, @NonNull RecyclerView rvRecentTogetherSenceList, @NonNull SceneListContainer sceneListContainer, @NonNull TextView tvAllSence, @NonNull TextView tvApply, @NonNull TextView tvRecentSence, @NonNull TextView tvSelectedContent, @NonNull TextView tvTitle, @NonNull TextView tvToolTips) {
    this.rootView = rootView;
    this.allSenceTab = allSenceTab;
    this.clBottomPanel = clBottomPanel;
    this.clDefaultImage = clDefaultImage;
    this.headerView = headerView;
    this.ivLeft = ivLeft;
    this.ivSpeakerLayout = ivSpeakerLayout;
    this.ivTableLayout = ivTableLayout;
    this.ivTogetherImage = ivTogetherImage;
    this.llTogetherControlTops = llTogetherControlTops;
    this.loadingProgress = loadingProgress;
    this.recentSenceTab = recentSenceTab;
    this.rvAllTogetherSenceList = rvAllTogetherSenceList;
    this.rvRecentTogetherSenceList = rvRecentTogetherSenceList;
    this.sceneListContainer = sceneListContainer;
    this.tvAllSence = tvAllSence;
    this.tvApply = tvApply;
    this.tvRecentSence = tvRecentSence;
    this.tvSelectedContent = tvSelectedContent;
    this.tvTitle = tvTitle;
    this.tvToolTips = tvToolTips;
  }

  @Override
  @NonNull
  public MeetingCustomLayoutStoredListView getRoot() {
    return rootView;
  }

  @NonNull
  public static TogetherLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root's layout attributes are not turned into
    // params until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TogetherLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. The view is added to it on the next line only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tmsdk_activity_together_model_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TogetherLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Twenty lookups run in field order, and the first null breaks out with id unchanged. For
    // example, a missing loadingProgress leaves recentSenceTab and the nine ids after it
    // unsearched, and the message names loadingProgress.
    missingId: {
      id = R.id.allSenceTab;
      // findChildViewById looks only through the root's descendants. A root that is not a
      // ViewGroup returns null here, so the error names allSenceTab.
      View allSenceTab = ViewBindings.findChildViewById(rootView, id);
      if (allSenceTab == null) {
        break missingId;
      }

      id = R.id.clBottomPanel;
      ConstraintLayout clBottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (clBottomPanel == null) {
        break missingId;
      }

      id = R.id.clDefaultImage;
      ConstraintLayout clDefaultImage = ViewBindings.findChildViewById(rootView, id);
      if (clDefaultImage == null) {
        break missingId;
      }

      id = R.id.headerView;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivSpeakerLayout;
      TextView ivSpeakerLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakerLayout == null) {
        break missingId;
      }

      id = R.id.ivTableLayout;
      TextView ivTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivTableLayout == null) {
        break missingId;
      }

      id = R.id.ivTogetherImage;
      ImageView ivTogetherImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTogetherImage == null) {
        break missingId;
      }

      id = R.id.llTogetherControlTops;
      LinearLayout llTogetherControlTops = ViewBindings.findChildViewById(rootView, id);
      if (llTogetherControlTops == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.recentSenceTab;
      View recentSenceTab = ViewBindings.findChildViewById(rootView, id);
      if (recentSenceTab == null) {
        break missingId;
      }

      id = R.id.rvAllTogetherSenceList;
      RecyclerView rvAllTogetherSenceList = ViewBindings.findChildViewById(rootView, id);
      if (rvAllTogetherSenceList == null) {
        break missingId;
      }

      id = R.id.rvRecentTogetherSenceList;
      RecyclerView rvRecentTogetherSenceList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentTogetherSenceList == null) {
        break missingId;
      }

      id = R.id.sceneListContainer;
      SceneListContainer sceneListContainer = ViewBindings.findChildViewById(rootView, id);
      if (sceneListContainer == null) {
        break missingId;
      }

      id = R.id.tvAllSence;
      TextView tvAllSence = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSence == null) {
        break missingId;
      }

      id = R.id.tvApply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tvRecentSence;
      TextView tvRecentSence = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentSence == null) {
        break missingId;
      }

      id = R.id.tvSelectedContent;
      TextView tvSelectedContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvToolTips;
      TextView tvToolTips = ViewBindings.findChildViewById(rootView, id);
      if (tvToolTips == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root class with all twenty children present throws
      // ClassCastException here rather than the missing-view exception.
      return new TogetherLayoutBinding((MeetingCustomLayoutStoredListView) rootView, allSenceTab, clBottomPanel, clDefaultImage, headerView, ivLeft, ivSpeakerLayout, ivTableLayout, ivTogetherImage, llTogetherControlTops, loadingProgress, recentSenceTab, rvAllTogetherSenceList, rvRecentTogetherSenceList, sceneListContainer, tvAllSence, tvApply, tvRecentSence, tvSelectedContent, tvTitle, tvToolTips);
    }
    // Only reached after a break. The resource name of the failed id makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
