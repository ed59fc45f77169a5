/*
 * Gathers the beauty page's views into final fields in one pass. bind casts the given root, and
 * the constructor looks up each id under it, so construction either fills every field or throws on
 * the first id it cannot find. Each of the three included panels gets a nested holder that
 * searches only under that include's root. The two seek-bar groups do no lookups of their own;
 * they reuse bars the weight and lite holders already found, so the same SeekBar objects are
 * reachable through two fields.
 */
package com.tencent.wemeet.module.mediaprocess.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.professional.view.UpgradeGuideView;
import com.tencent.wemeet.components.reddot.CommonRedDotView;
import com.tencent.wemeet.module.mediaprocess.R;
import com.tencent.wemeet.module.mediaprocess.activity.AiSettingsView;
import com.tencent.wemeet.module.mediaprocess.view.MirrorSwitchPanel;
import com.tencent.wemeet.module.mediaprocess.view.PendantUpgradeGuideView;
import com.tencent.wemeet.module.mediaprocess.view.VideoDecorationView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.xcast.GLSingleVideoView;

/**
 * Views of the beauty page (tmsdk_wm_media_process_activity_user_face_beauty), bound from its
 * AiSettingsView. The page's code names some views twice: aiSettingsView and
 * activityUserFaceBeauty are the root, renderView is videoView, the beauty and filter seek bars
 * are the weight panel's, the pendant seek bar is the lite panel's.
 */
public final class AiSettingsViewBinding implements ViewBinding {
  @NonNull
  private final AiSettingsView rootView;

  @NonNull
  public final AiSettingsView aiSettingsView;

  @NonNull
  public final AiSettingsView activityUserFaceBeauty;

  @NonNull
  public final GLSingleVideoView videoView;

  @NonNull
  public final GLSingleVideoView renderView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView ivSwitchCamera;

  @NonNull
  public final CheckBox cbTotalSwitch;

  @NonNull
  public final MirrorSwitchPanel weightMirrorSwitchPanel;

  @NonNull
  public final FrameLayout liteBeautyContainer;

  @NonNull
  public final FrameLayout flNonImmersiveToolsBox;

  @NonNull
  public final ImageView toolBoxButton;

  /**
   * Typed as the holder rather than a view; the include's own view is inImmersiveToolsBox.root.
   */
  @NonNull
  public final ImmersiveToolsBox inImmersiveToolsBox;

  @NonNull
  public final BeautyVersionLite inBeautyVersionLiteLayout;

  @NonNull
  public final BeautyVersionWeight inBeautyVersionWeightLayout;

  @NonNull
  public final BeautySeekBars beautySeekBars;

  @NonNull
  public final PendantSeekBars pendantSeekBars;

  /**
   * Private, so bind is the only way in. The field order below matters, since the last two lines
   * read holders assigned just before them.
   */
  private AiSettingsViewBinding(@NonNull AiSettingsView rootView) {
    this.rootView = rootView;
    this.aiSettingsView = rootView;
    this.activityUserFaceBeauty = rootView;
    // Each find throws at once on a missing id, so a layout lacking, say, headerView fails here
    // with that id's name, and no half-filled binding escapes.
    this.videoView = find(rootView, R.id.videoView);
    this.renderView = find(rootView, R.id.videoView);
    this.headerView = find(rootView, R.id.headerView);
    this.ivSwitchCamera = find(rootView, R.id.ivSwitchCamera);
    this.cbTotalSwitch = find(rootView, R.id.cbTotalSwitch);
    this.weightMirrorSwitchPanel = find(rootView, R.id.weightMirrorSwitchPanel);
    this.liteBeautyContainer = find(rootView, R.id.liteBeautyContainer);
    this.flNonImmersiveToolsBox = find(rootView, R.id.flNonImmersiveToolsBox);
    this.toolBoxButton = find(rootView, R.id.toolBoxButton);
    // The include's own id is looked up under the page root, then the holder searches only beneath
    // that include. A child id that exists elsewhere on the page but not inside the include still
    // throws.
    this.inImmersiveToolsBox = new ImmersiveToolsBox(find(rootView, R.id.inImmersiveToolsBox));
    this.inBeautyVersionLiteLayout = new BeautyVersionLite(find(rootView, R.id.inBeautyVersionLiteLayout));
    this.inBeautyVersionWeightLayout = new BeautyVersionWeight(find(rootView, R.id.inBeautyVersionWeightLayout));
    // Reads the weight holder assigned on the line above; placed earlier, it would read an
    // unassigned final field, which Java rejects at compile time.
    this.beautySeekBars = new BeautySeekBars(inBeautyVersionWeightLayout.seekBeautyLevel, inBeautyVersionWeightLayout.seekFilterLevel);
    // Reuses the lite panel's level bar the same way, so it must follow the lite holder's
    // assignment.
    this.pendantSeekBars = new PendantSeekBars(inBeautyVersionLiteLayout.seekBeautyLevelSimple);
  }

  /**
   * Narrows ViewBinding's View return type to AiSettingsView, so callers need no cast.
   */
  @Override
  @NonNull
  public AiSettingsView getRoot() {
    return rootView;
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static AiSettingsViewBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup and throws ClassCastException when the root is not an
    // AiSettingsView, for example when bind is given a child of the page instead of its root.
    return new AiSettingsViewBinding((AiSettingsView) rootView);
  }

  /**
   * Returns the view with the given id or throws. T is taken from the field being assigned, and
   * the cast to T is unchecked, so a view of another class fails with ClassCastException at that
   * assignment, not here.
   */
  @NonNull
  private static <T extends View> T find(@NonNull View rootView, int id) {
    // Searches the descendants of rootView, skipping rootView itself, and yields null when none
    // has the id.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName gives the package:type/entry form, so the message ends in, for example,
      // id/headerView.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  /** The tab buttons shown in immersive mode. */
  public static final class ImmersiveToolsBox {
    @NonNull
    public final LinearLayout root;

    /**
     * Kept as a plain View, so the entry may be of any view class, and callers cast it if they
     * need more.
     */
    @NonNull
    public final View acolBeautyToolBox;

    @NonNull
    public final View acolFilterToolBox;

    @NonNull
    public final View acolPendantToolBox;

    @NonNull
    public final View acolVideoDecorationToolBox;

    @NonNull
    public final CommonRedDotView beautyRedDot;

    @NonNull
    public final CommonRedDotView filterRedDot;

    @NonNull
    public final CommonRedDotView pendantRedDot;

    @NonNull
    public final CommonRedDotView videoDecorationRedDot;

    /**
     * Package-private and built only by the outer constructor from the include's root, which must
     * be a LinearLayout or the cast throws; the eight children are found beneath it.
     */
    ImmersiveToolsBox(@NonNull View view) {
      this.root = (LinearLayout) view;
      this.acolBeautyToolBox = find(view, R.id.acolBeautyToolBox);
      this.acolFilterToolBox = find(view, R.id.acolFilterToolBox);
      this.acolPendantToolBox = find(view, R.id.acolPendantToolBox);
      this.acolVideoDecorationToolBox = find(view, R.id.acolVideoDecorationToolBox);
      this.beautyRedDot = find(view, R.id.beautyRedDot);
      this.filterRedDot = find(view, R.id.filterRedDot);
      this.pendantRedDot = find(view, R.id.pendantRedDot);
      this.videoDecorationRedDot = find(view, R.id.videoDecorationRedDot);
    }
  }

  /** The lite beauty panel: one level bar. */
  public static final class BeautyVersionLite {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView seekTextSimple;

    /**
     * The same SeekBar that pendantSeekBars.pendantSeekBar holds, so a listener set through either
     * field lands on one view.
     */
    @NonNull
    public final SeekBar seekBeautyLevelSimple;

    @NonNull
    public final TextView beautyLiteReset;

    /**
     * Like the other holders, casts the include root, here to LinearLayout, and finds its three
     * children beneath it.
     */
    BeautyVersionLite(@NonNull View view) {
      this.root = (LinearLayout) view;
      this.seekTextSimple = find(view, R.id.seekTextSimple);
      this.seekBeautyLevelSimple = find(view, R.id.seekBeautyLevelSimple);
      this.beautyLiteReset = find(view, R.id.beautyLiteReset);
    }
  }

  /** The full beauty panel: tabs, lists, level bars and pay guides. */
  public static final class BeautyVersionWeight {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final RelativeLayout rlSeekBarLayout;

    @NonNull
    public final LinearLayout seekPanel;

    @NonNull
    public final TextView tvSeekTitle;

    @NonNull
    public final TextView seekText;

    @NonNull
    public final FrameLayout seekBarContainer;

    /**
     * Shared with beautySeekBars.beautySeekBar, so progress changes made through one show through
     * the other.
     */
    @NonNull
    public final SeekBar seekBeautyLevel;

    /**
     * Shared with beautySeekBars.filterSeekBar in the same way.
     */
    @NonNull
    public final SeekBar seekFilterLevel;

    @NonNull
    public final TextView tvResetBeauty;

    @NonNull
    public final TextView tvBeginTimeLabel;

    @NonNull
    public final TextView tvBeginFilterLabel;

    @NonNull
    public final TextView tvBeginPendantLabel;

    @NonNull
    public final TextView tvBeginVideoDecorationLabel;

    @NonNull
    public final TextView tvBeginExtraLabel;

    @NonNull
    public final CommonRedDotView ivBeginTimeLabel;

    @NonNull
    public final CommonRedDotView ivBeginFilterLabel;

    @NonNull
    public final CommonRedDotView ivBeginPendantLabel;

    @NonNull
    public final CommonRedDotView ivBeginVideoDecorationLabel;

    @NonNull
    public final CommonRedDotView ivBeautyPropsPromote;

    @NonNull
    public final View beautyTips;

    @NonNull
    public final View filterTips;

    @NonNull
    public final View pendantTips;

    @NonNull
    public final View VideoDecorationTips;

    @NonNull
    public final RecyclerView rvBeautyList;

    @NonNull
    public final RecyclerView rvFilterList;

    @NonNull
    public final RecyclerView rvPendantList;

    @NonNull
    public final LinearLayout llPendantTips;

    @NonNull
    public final TextView tvPendantTips;

    @NonNull
    public final ImageView imgPendantConversion;

    @NonNull
    public final PendantUpgradeGuideView viewPendantPayGuide;

    @NonNull
    public final UpgradeGuideView viewVideoDecorationPayGuide;

    @NonNull
    public final VideoDecorationView videoDecorationView;

    /**
     * Casts the include root to RelativeLayout and looks up its thirty-one children in field
     * order; the first missing one stops the rest.
     */
    BeautyVersionWeight(@NonNull View view) {
      this.root = (RelativeLayout) view;
      this.rlSeekBarLayout = find(view, R.id.rlSeekBarLayout);
      this.seekPanel = find(view, R.id.seekPanel);
      this.tvSeekTitle = find(view, R.id.tvSeekTitle);
      this.seekText = find(view, R.id.seekText);
      this.seekBarContainer = find(view, R.id.seekBarContainer);
      this.seekBeautyLevel = find(view, R.id.seekBeautyLevel);
      this.seekFilterLevel = find(view, R.id.seekFilterLevel);
      this.tvResetBeauty = find(view, R.id.tvResetBeauty);
      this.tvBeginTimeLabel = find(view, R.id.tvBeginTimeLabel);
      this.tvBeginFilterLabel = find(view, R.id.tvBeginFilterLabel);
      this.tvBeginPendantLabel = find(view, R.id.tvBeginPendantLabel);
      this.tvBeginVideoDecorationLabel = find(view, R.id.tvBeginVideoDecorationLabel);
      this.tvBeginExtraLabel = find(view, R.id.tvBeginExtraLabel);
      this.ivBeginTimeLabel = find(view, R.id.ivBeginTimeLabel);
      this.ivBeginFilterLabel = find(view, R.id.ivBeginFilterLabel);
      this.ivBeginPendantLabel = find(view, R.id.ivBeginPendantLabel);
      this.ivBeginVideoDecorationLabel = find(view, R.id.ivBeginVideoDecorationLabel);
      this.ivBeautyPropsPromote = find(view, R.id.ivBeautyPropsPromote);
      this.beautyTips = find(view, R.id.beautyTips);
      this.filterTips = find(view, R.id.filterTips);
      this.pendantTips = find(view, R.id.pendantTips);
      this.VideoDecorationTips = find(view, R.id.VideoDecorationTips);
      this.rvBeautyList = find(view, R.id.rvBeautyList);
      this.rvFilterList = find(view, R.id.rvFilterList);
      this.rvPendantList = find(view, R.id.rvPendantList);
      this.llPendantTips = find(view, R.id.llPendantTips);
      this.tvPendantTips = find(view, R.id.tvPendantTips);
      this.imgPendantConversion = find(view, R.id.imgPendantConversion);
      this.viewPendantPayGuide = find(view, R.id.viewPendantPayGuide);
      this.viewVideoDecorationPayGuide = find(view, R.id.viewVideoDecorationPayGuide);
      this.videoDecorationView = find(view, R.id.videoDecorationView);
    }
  }

  /** The weight panel's level bars. */
  public static final class BeautySeekBars {
    @NonNull
    public final SeekBar beautySeekBar;

    @NonNull
    public final SeekBar filterSeekBar;

    /**
     * Keeps the references it is given and does no lookups, so it adds no failure point beyond the
     * holder that found the bars.
     */
    BeautySeekBars(@NonNull SeekBar beautySeekBar, @NonNull SeekBar filterSeekBar) {
      this.beautySeekBar = beautySeekBar;
      this.filterSeekBar = filterSeekBar;
    }
  }

  /** The lite panel's level bar. */
  public static final class PendantSeekBars {
    @NonNull
    public final SeekBar pendantSeekBar;

    /**
     * Like BeautySeekBars, holds the lite panel's bar by reference.
     */
    PendantSeekBars(@NonNull SeekBar pendantSeekBar) {
      this.pendantSeekBar = pendantSeekBar;
    }
  }
}
