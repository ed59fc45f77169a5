/*
 * Gives typed access to the hot-words page's views: its header, the input box with its buttons,
 * the summary and tips text, and the word list. inflate attaches the layout's children to the
 * given parent and binds that parent, so the binding wraps the caller's ViewGroup. bind finds all
 * eight views in a fixed order and stops at the first missing one, throwing with its resource
 * name.
 */
package com.tencent.wemeet.module.caption.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.caption.R;

/**
 * Views of the tmsdk_wm_caption_hot_words_view layout.
 */
public final class CaptionHotWordsViewBinding implements ViewBinding {
  /**
   * The parent given to inflate or the view given to bind, returned as is by getRoot.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final TextView clearButton;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final FrameLayout inputContainer;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final TextView manageTipsText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView summaryText;

  /**
   * Reached only from bind, after every view has been found.
   */
  private CaptionHotWordsViewBinding(@NonNull ViewGroup rootView, @NonNull TextView addButton, @NonNull TextView clearButton, @NonNull HeaderView headerView, @NonNull FrameLayout inputContainer, @NonNull EditText inputEditText, @NonNull TextView manageTipsText, @NonNull RecyclerView recyclerView, @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.clearButton = clearButton;
    this.headerView = headerView;
    this.inputContainer = inputContainer;
    this.inputEditText = inputEditText;
    this.manageTipsText = manageTipsText;
    this.recyclerView = recyclerView;
    this.summaryText = summaryText;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptionHotWordsViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Annotations are not enforced at run time, so a null parent fails here with a short message
    // instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches immediately because a parent is given; a second call on the same parent would add
    // the children again.
    inflater.inflate(R.layout.tmsdk_wm_caption_hot_words_view, parent);
    return bind(parent);
  }

  /**
   * Also usable on a view that already holds these children; the cast to ViewGroup at the end
   * fails if rootView is not one.
   */
  @NonNull
  public static CaptionHotWordsViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error path can name the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.addButton;
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.clearButton;
      TextView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      FrameLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      EditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.manageTipsText;
      TextView manageTipsText = ViewBindings.findChildViewById(rootView, id);
      if (manageTipsText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      return new CaptionHotWordsViewBinding((ViewGroup) rootView, addButton, clearButton, headerView, inputContainer, inputEditText, manageTipsText, recyclerView, summaryText);
    }
    // For example, if recyclerView is absent, id is still R.id.recyclerView here, and its resource
    // name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
