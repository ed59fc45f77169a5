/*
 * Binds twenty-one child views of a merged watermark settings layout to the parent they are merged
 * into. These are a header, an on/off switch with its title and description, a settings container,
 * single and multi type rows with buttons, a red dot and a bubble tip, preview images and text,
 * and a screenshot row with its own switch. inflate adds the layout's children to the parent and
 * binds it. bind finds each view by id in a fixed order and throws on the first one missing. The
 * binding keeps only these final references, so calling bind again on the same parent yields
 * equivalent fields.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.reddot.CommonRedDotView;
import com.tencent.wemeet.module.screenshare.view.WaterMarkSettingContainer;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.TopBubbleView;
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch2;
import com.tencent.wemeet.module.screenshare.R;

/** Views of the tmsdk_wm_screen_share_water_mark_view layout, merged into ScreenShareWaterMarkView. */
public final class ScreenShareWaterMarkBinding implements ViewBinding {
  /**
   * Whatever view bind received; through inflate, it is the parent. Its class is never checked,
   * unlike the bindings that cast their root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HeaderView waterMarkSettingHeader;

  /**
   * Every field from here on is final and set once by the private constructor, each from a lookup
   * of the id constant of the same name. None can be null in a constructed binding.
   */
  @NonNull
  public final TextView waterMarkSettingOpenTitle;

  /**
   * Two fields share the WMSwitch2 type: this one and screenShotSwitch. Only their ids tell them
   * apart, so exchanging the ids in the layout would exchange the fields without any error.
   */
  @NonNull
  public final WMSwitch2 waterMarkSettingSwitch;

  @NonNull
  public final TextView waterMarkSettingDesc;

  /**
   * The lookup type is inferred as WaterMarkSettingContainer, so a view of another class under
   * this id fails at assignment with a ClassCastException.
   */
  @NonNull
  public final WaterMarkSettingContainer waterMarkSettingContainer;

  @NonNull
  public final TextView waterMarkSettingTypeTitle;

  /**
   * The single and multi rows each come as a LinearLayout, a text and a button. The multi row also
   * has a red dot, and its bubble tip is declared and looked up last.
   */
  @NonNull
  public final LinearLayout waterMarkSettingSingleLayout;

  @NonNull
  public final TextView waterMarkSettingSingleText;

  /**
   * Although its name says button, this is bound as a TextView, so only TextView methods are
   * available without a cast; the same holds for waterMarkSettingMultiButton.
   */
  @NonNull
  public final TextView waterMarkSettingSingleButton;

  @NonNull
  public final LinearLayout waterMarkSettingMultiLayout;

  @NonNull
  public final TextView waterMarkSettingMultiText;

  @NonNull
  public final CommonRedDotView waterMarkSettingMultiRedDot;

  @NonNull
  public final TextView waterMarkSettingMultiButton;

  /**
   * The preview is split into a background image, a style image and a text, each bound on its own.
   */
  @NonNull
  public final ImageView waterMarkSettingPreviewBg;

  @NonNull
  public final ImageView waterMarkSettingPreviewStyle;

  @NonNull
  public final TextView waterMarkSettingPreviewText;

  /**
   * The screenshot row is a layout, a text, a tip image and a switch, bound in that order after
   * the preview views.
   */
  @NonNull
  public final LinearLayout screenShotLayout;

  @NonNull
  public final TextView screenShotText;

  @NonNull
  public final ImageView screenShotTip;

  @NonNull
  public final WMSwitch2 screenShotSwitch;

  /**
   * Last in declaration, constructor and lookup order, so it is checked only after all twenty
   * other views have been found.
   */
  @NonNull
  public final TopBubbleView waterMarkSettingMultiBubbleTip;

  /**
   * Private, so only bind creates instances, after checking each argument. The arguments are
   * positional, and several share a type (nine TextViews, three ImageViews and three
   * LinearLayouts), so a reordered call would still compile but assign the wrong views.
   */
  private ScreenShareWaterMarkBinding(@NonNull View rootView,
          @NonNull HeaderView waterMarkSettingHeader,
          @NonNull TextView waterMarkSettingOpenTitle,
          @NonNull WMSwitch2 waterMarkSettingSwitch,
          @NonNull TextView waterMarkSettingDesc,
          @NonNull WaterMarkSettingContainer waterMarkSettingContainer,
          @NonNull TextView waterMarkSettingTypeTitle,
          @NonNull LinearLayout waterMarkSettingSingleLayout,
          @NonNull TextView waterMarkSettingSingleText,
          @NonNull TextView waterMarkSettingSingleButton,
          @NonNull LinearLayout waterMarkSettingMultiLayout,
          @NonNull TextView waterMarkSettingMultiText,
          @NonNull CommonRedDotView waterMarkSettingMultiRedDot,
          @NonNull TextView waterMarkSettingMultiButton,
          @NonNull ImageView waterMarkSettingPreviewBg,
          @NonNull ImageView waterMarkSettingPreviewStyle,
          @NonNull TextView waterMarkSettingPreviewText,
          @NonNull LinearLayout screenShotLayout,
          @NonNull TextView screenShotText,
          @NonNull ImageView screenShotTip,
          @NonNull WMSwitch2 screenShotSwitch,
          @NonNull TopBubbleView waterMarkSettingMultiBubbleTip) {
    // Plain assignments; no view is read or changed while binding.
    this.rootView = rootView;
    this.waterMarkSettingHeader = waterMarkSettingHeader;
    this.waterMarkSettingOpenTitle = waterMarkSettingOpenTitle;
    this.waterMarkSettingSwitch = waterMarkSettingSwitch;
    this.waterMarkSettingDesc = waterMarkSettingDesc;
    this.waterMarkSettingContainer = waterMarkSettingContainer;
    this.waterMarkSettingTypeTitle = waterMarkSettingTypeTitle;
    this.waterMarkSettingSingleLayout = waterMarkSettingSingleLayout;
    this.waterMarkSettingSingleText = waterMarkSettingSingleText;
    this.waterMarkSettingSingleButton = waterMarkSettingSingleButton;
    this.waterMarkSettingMultiLayout = waterMarkSettingMultiLayout;
    this.waterMarkSettingMultiText = waterMarkSettingMultiText;
    this.waterMarkSettingMultiRedDot = waterMarkSettingMultiRedDot;
    this.waterMarkSettingMultiButton = waterMarkSettingMultiButton;
    this.waterMarkSettingPreviewBg = waterMarkSettingPreviewBg;
    this.waterMarkSettingPreviewStyle = waterMarkSettingPreviewStyle;
    this.waterMarkSettingPreviewText = waterMarkSettingPreviewText;
    this.screenShotLayout = screenShotLayout;
    this.screenShotText = screenShotText;
    this.screenShotTip = screenShotTip;
    this.screenShotSwitch = screenShotSwitch;
    this.waterMarkSettingMultiBubbleTip = waterMarkSettingMultiBubbleTip;
  }

  /**
   * Returns the root as a plain View, so callers that need its concrete class must cast it
   * themselves.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static ScreenShareWaterMarkBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument form attaches to parent, which merge layouts need. Its return value is
    // parent, so parent is bound directly.
    inflater.inflate(R.layout.tmsdk_wm_screen_share_water_mark_view, parent);
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static ScreenShareWaterMarkBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id on the view that was not found. For
    // example, if waterMarkSettingDesc is missing, the three earlier views were found, the
    // seventeen later ones are never searched, and the message names waterMarkSettingDesc.
    missingId: {
      id = R.id.waterMarkSettingHeader;
      // findChildViewById searches the children of rootView and below, never rootView itself, so
      // these ids must be on merged children; with a duplicated id, the first match found is used.
      HeaderView waterMarkSettingHeader = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkSettingHeader == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingOpenTitle;
      TextView waterMarkSettingOpenTitle = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkSettingOpenTitle == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingSwitch;
      WMSwitch2 waterMarkSettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkSettingSwitch == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingDesc;
      TextView waterMarkSettingDesc = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkSettingDesc == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingContainer;
      WaterMarkSettingContainer waterMarkSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkSettingContainer == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingTypeTitle;
      TextView waterMarkSettingTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkSettingTypeTitle == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingSingleLayout;
      LinearLayout waterMarkSettingSingleLayout = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkSettingSingleLayout == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingSingleText;
      TextView waterMarkSettingSingleText = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkSettingSingleText == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingSingleButton;
      TextView waterMarkSettingSingleButton = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkSettingSingleButton == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingMultiLayout;
      LinearLayout waterMarkSettingMultiLayout = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkSettingMultiLayout == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingMultiText;
      TextView waterMarkSettingMultiText = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkSettingMultiText == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingMultiRedDot;
      CommonRedDotView waterMarkSettingMultiRedDot = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkSettingMultiRedDot == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingMultiButton;
      TextView waterMarkSettingMultiButton = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkSettingMultiButton == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingPreviewBg;
      ImageView waterMarkSettingPreviewBg = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkSettingPreviewBg == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingPreviewStyle;
      ImageView waterMarkSettingPreviewStyle = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkSettingPreviewStyle == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingPreviewText;
      TextView waterMarkSettingPreviewText = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkSettingPreviewText == null) {
        break missingId;
      }

      id = R.id.screenShotLayout;
      LinearLayout screenShotLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenShotLayout == null) {
        break missingId;
      }

      id = R.id.screenShotText;
      TextView screenShotText = ViewBindings.findChildViewById(rootView, id);
      if (screenShotText == null) {
        break missingId;
      }

      id = R.id.screenShotTip;
      ImageView screenShotTip = ViewBindings.findChildViewById(rootView, id);
      if (screenShotTip == null) {
        break missingId;
      }

      id = R.id.screenShotSwitch;
      WMSwitch2 screenShotSwitch = ViewBindings.findChildViewById(rootView, id);
      if (screenShotSwitch == null) {
        break missingId;
      }

      id = R.id.waterMarkSettingMultiBubbleTip;
      TopBubbleView waterMarkSettingMultiBubbleTip = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkSettingMultiBubbleTip == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly, because same-typed
      // views would otherwise be swapped without a compile error.
      return new ScreenShareWaterMarkBinding(rootView, waterMarkSettingHeader, waterMarkSettingOpenTitle, waterMarkSettingSwitch, waterMarkSettingDesc, waterMarkSettingContainer, waterMarkSettingTypeTitle, waterMarkSettingSingleLayout, waterMarkSettingSingleText, waterMarkSettingSingleButton, waterMarkSettingMultiLayout, waterMarkSettingMultiText, waterMarkSettingMultiRedDot, waterMarkSettingMultiButton, waterMarkSettingPreviewBg, waterMarkSettingPreviewStyle, waterMarkSettingPreviewText, screenShotLayout, screenShotText, screenShotTip, screenShotSwitch, waterMarkSettingMultiBubbleTip);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
