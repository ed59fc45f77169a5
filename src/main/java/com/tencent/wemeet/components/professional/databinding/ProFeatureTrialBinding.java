/*
 * Gives typed access to the views of the feature trial bar. inflate merges the layout into a
 * parent and passes that parent to bind. bind looks up each of the ten required views by id, in
 * field order. It either builds the binding from them or throws, naming the first view it could
 * not find. Callers then read the views straight from the final fields.
 */
package com.tencent.wemeet.components.professional.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.professional.R;

/** Typed handles to the views of the feature trial bar: in-trial and trial-ended states and the close button. */
public final class ProFeatureTrialBinding implements ViewBinding {
  /**
   * The view bind was given; for a binding made by inflate this is the parent the layout was
   * merged into, not a view of the layout itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout inTrialCl;

  @NonNull
  public final TextView trialStateTv;

  @NonNull
  public final TextView inTrialTv;

  @NonNull
  public final LinearLayout upgradeClickView;

  @NonNull
  public final TextView upgradeTv;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final ConstraintLayout endTrialCl;

  @NonNull
  public final TextView endTrialTv;

  @NonNull
  public final TextView endTrialBtn;

  @NonNull
  public final ImageView closeIv;

  /**
   * Private, so a binding only comes from bind, after every view has been found.
   */
  private ProFeatureTrialBinding(@NonNull View rootView, @NonNull ConstraintLayout inTrialCl, @NonNull TextView trialStateTv, @NonNull TextView inTrialTv, @NonNull LinearLayout upgradeClickView, @NonNull TextView upgradeTv, @NonNull ImageView arrowIv, @NonNull ConstraintLayout endTrialCl, @NonNull TextView endTrialTv, @NonNull TextView endTrialBtn, @NonNull ImageView closeIv) {
    this.rootView = rootView;
    this.inTrialCl = inTrialCl;
    this.trialStateTv = trialStateTv;
    this.inTrialTv = inTrialTv;
    this.upgradeClickView = upgradeClickView;
    this.upgradeTv = upgradeTv;
    this.arrowIv = arrowIv;
    this.endTrialCl = endTrialCl;
    this.endTrialTv = endTrialTv;
    this.endTrialBtn = endTrialBtn;
    this.closeIv = closeIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is merged into parent, which becomes the root. */
  @NonNull
  public static ProFeatureTrialBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so a null parent is rejected here by
    // name rather than failing somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, so the
    // layout's views become children of parent.
    inflater.inflate(R.layout.tmsdk_professional_feature_trial, parent);
    // bind searches under parent, which now holds the merged views.
    return bind(parent);
  }

  @NonNull
  public static ProFeatureTrialBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails it still holds the id of the view that
    // was not found.
    int id;
    // A break leaves this block without reaching the constructor and falls through to the error
    // below; since lookups stop at the first miss, only one missing view is ever reported.
    missingId: {
      id = R.id.inTrialCl;
      ConstraintLayout inTrialCl = ViewBindings.findChildViewById(rootView, id);
      if (inTrialCl == null) {
        break missingId;
      }

      id = R.id.trialStateTv;
      TextView trialStateTv = ViewBindings.findChildViewById(rootView, id);
      if (trialStateTv == null) {
        break missingId;
      }

      id = R.id.inTrialTv;
      TextView inTrialTv = ViewBindings.findChildViewById(rootView, id);
      if (inTrialTv == null) {
        break missingId;
      }

      id = R.id.upgradeClickView;
      LinearLayout upgradeClickView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeClickView == null) {
        break missingId;
      }

      id = R.id.upgradeTv;
      TextView upgradeTv = ViewBindings.findChildViewById(rootView, id);
      if (upgradeTv == null) {
        break missingId;
      }

      id = R.id.arrowIv;
      ImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.endTrialCl;
      ConstraintLayout endTrialCl = ViewBindings.findChildViewById(rootView, id);
      if (endTrialCl == null) {
        break missingId;
      }

      id = R.id.endTrialTv;
      TextView endTrialTv = ViewBindings.findChildViewById(rootView, id);
      if (endTrialTv == null) {
        break missingId;
      }

      id = R.id.endTrialBtn;
      TextView endTrialBtn = ViewBindings.findChildViewById(rootView, id);
      if (endTrialBtn == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new ProFeatureTrialBinding(rootView, inTrialCl, trialStateTv, inTrialTv, upgradeClickView, upgradeTv, arrowIv, endTrialCl, endTrialTv, endTrialBtn, closeIv);
    }
    // Turns the numeric id into its resource name, in the package:type/entry form, so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException at bind time, rather than later when a field
    // is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
