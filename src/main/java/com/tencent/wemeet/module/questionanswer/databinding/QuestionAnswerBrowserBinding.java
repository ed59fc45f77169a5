/*
 * Binds the question-and-answer browser layout, whose root view is itself a
 * QuestionAnswerBrowserView, so the binding holds only that root and looks up no child views.
 * inflate builds the tree detached, adds it to the parent only when asked, then hands it to bind.
 */
package com.tencent.wemeet.module.questionanswer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.wemeet.module.questionanswer.activity.QuestionAnswerBrowserView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.questionanswer.R;

/**
 * Views of the tmsdk_wm_question_answer_browser layout.
 */
public final class QuestionAnswerBrowserBinding implements ViewBinding {
  @NonNull
  private final QuestionAnswerBrowserView rootView;

  private QuestionAnswerBrowserBinding(@NonNull QuestionAnswerBrowserView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public QuestionAnswerBrowserView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionAnswerBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionAnswerBrowserBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so parent only supplies the root's layout params while
    // attaching stays under this method's control; passing attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.tmsdk_wm_question_answer_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionAnswerBrowserBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view given is not a QuestionAnswerBrowserView.
    return new QuestionAnswerBrowserBinding((QuestionAnswerBrowserView) rootView);
  }
}
