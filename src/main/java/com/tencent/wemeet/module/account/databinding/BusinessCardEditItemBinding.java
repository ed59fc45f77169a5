/*
 * Exposes seven views of one layout whose root must be a LinearLayout: two LinearLayout sections,
 * three TextViews, an EditText and a BusinessCardAvatarView. Both inflate overloads create a fresh
 * tree and hand its root to bind, which looks every id up in field order and builds the binding
 * only when all seven are present. A failed lookup throws before any instance exists, so a binding
 * never holds a null field.
 */
package com.tencent.wemeet.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;
import com.tencent.wemeet.module.account.view.businesscard.BusinessCardAvatarView;

public final class BusinessCardEditItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared before the title TextView and looked up first; lookup order only changes which id an
   * error names when several are missing.
   */
  @NonNull
  public final LinearLayout layoutTypeItemHeader;

  @NonNull
  public final TextView tvItemHeaderTitle;

  @NonNull
  public final LinearLayout layoutTypeItemContent;

  @NonNull
  public final TextView tvItemContentTitle;

  @NonNull
  public final EditText editorBusinessCardEditItemContentText;

  @NonNull
  public final BusinessCardAvatarView layoutBusinessCardEditAvatar;

  @NonNull
  public final TextView tvBusinessCardAvatarTips;

  private BusinessCardEditItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutTypeItemHeader, @NonNull TextView tvItemHeaderTitle,
      @NonNull LinearLayout layoutTypeItemContent, @NonNull TextView tvItemContentTitle,
      @NonNull EditText editorBusinessCardEditItemContentText,
      @NonNull BusinessCardAvatarView layoutBusinessCardEditAvatar,
      @NonNull TextView tvBusinessCardAvatarTips) {
    this.rootView = rootView;
    this.layoutTypeItemHeader = layoutTypeItemHeader;
    this.tvItemHeaderTitle = tvItemHeaderTitle;
    this.layoutTypeItemContent = layoutTypeItemContent;
    this.tvItemContentTitle = tvItemContentTitle;
    this.editorBusinessCardEditItemContentText = editorBusinessCardEditItemContentText;
    this.layoutBusinessCardEditAvatar = layoutBusinessCardEditAvatar;
    this.tvBusinessCardAvatarTips = tvBusinessCardAvatarTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessCardEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessCardEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; the parent, when given, only supplies the root's layout params. A
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.tmsdk_item_business_card_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessCardEditItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the code after this block can report it. For example, with
    // only tvBusinessCardAvatarTips absent, six lookups succeed and the seventh id reaches
    // getResourceName.
    missingId: {
      id = R.id.layoutTypeItemHeader;
      LinearLayout layoutTypeItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeItemHeader == null) {
        break missingId;
      }

      id = R.id.tvItemHeaderTitle;
      TextView tvItemHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemHeaderTitle == null) {
        break missingId;
      }

      id = R.id.layoutTypeItemContent;
      LinearLayout layoutTypeItemContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeItemContent == null) {
        break missingId;
      }

      id = R.id.tvItemContentTitle;
      TextView tvItemContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemContentTitle == null) {
        break missingId;
      }

      id = R.id.editorBusinessCardEditItemContentText;
      // The generic lookup casts to EditText, so a view under this id of another class throws
      // ClassCastException rather than taking the missing-id path.
      EditText editorBusinessCardEditItemContentText = ViewBindings.findChildViewById(rootView, id);
      if (editorBusinessCardEditItemContentText == null) {
        break missingId;
      }

      id = R.id.layoutBusinessCardEditAvatar;
      BusinessCardAvatarView layoutBusinessCardEditAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBusinessCardEditAvatar == null) {
        break missingId;
      }

      id = R.id.tvBusinessCardAvatarTips;
      TextView tvBusinessCardAvatarTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessCardAvatarTips == null) {
        break missingId;
      }

      // The root is not type-checked before this point, so a root that is not a LinearLayout
      // throws ClassCastException here, after all lookups have passed.
      return new BusinessCardEditItemBinding((LinearLayout) rootView, layoutTypeItemHeader,
          tvItemHeaderTitle, layoutTypeItemContent, tvItemContentTitle,
          editorBusinessCardEditItemContentText, layoutBusinessCardEditAvatar,
          tvBusinessCardAvatarTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
