/*
 * Binds the out-number entry's title and selected-value texts. inflate places the layout's views
 * directly into parent and then binds parent, so the root is the caller's view group. bind looks
 * up the title first, then the selected text, and the first one missing ends the lookup.
 */
package com.tencent.wemeet.module.invite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.invite.R;

public final class PstnOutNumberEntryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSelected;

  private PstnOutNumberEntryBinding(@NonNull View rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvSelected) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSelected = tvSelected;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PstnOutNumberEntryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // With a null parent the layout would not be attached and bind would get null, so this check
    // fails early with the parameter's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_invite_pstn_out_number_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static PstnOutNumberEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSelected;
      TextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      return new PstnOutNumberEntryBinding(rootView, tvTitle, tvSelected);
    }
    // Reached only by a break, with id holding the last id tried: a missing tvSelected is named
    // here, not tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
