/*
 * Binds the other-question feedback sheet, whose root is a LinearLayoutCompat: a nested title
 * binding, a question label, an input field, a tag RecyclerView and a submit button. There is no
 * inflate method; bind takes an already inflated root and looks each child up in order. It builds
 * the nested title binding from the view found under its ID. Any missing ID ends bind with a
 * NullPointerException naming it.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;

/** Views of the other-question feedback sheet; the title row is a nested binding. */
public final class OtherQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Holds a FeedbackTitleBinding built from the view under this ID rather than the View itself.
   */
  @NonNull
  public final FeedbackTitleBinding vLayoutFeedbackMeetingExperienceTitleView;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final EditText etQuestion;

  @NonNull
  public final RecyclerView rvTagList;

  @NonNull
  public final Button btnSubmit;

  private OtherQuestionBinding(@NonNull LinearLayoutCompat rootView, @NonNull FeedbackTitleBinding vLayoutFeedbackMeetingExperienceTitleView, @NonNull TextView tvQuestion, @NonNull EditText etQuestion, @NonNull RecyclerView rvTagList, @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.vLayoutFeedbackMeetingExperienceTitleView = vLayoutFeedbackMeetingExperienceTitleView;
    this.tvQuestion = tvQuestion;
    this.etQuestion = etQuestion;
    this.rvTagList = rvTagList;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vLayoutFeedbackMeetingExperienceTitleView;
      View vLayoutFeedbackMeetingExperienceTitleViewView = ViewBindings.findChildViewById(rootView, id);
      if (vLayoutFeedbackMeetingExperienceTitleViewView == null) {
        break missingId;
      }
      // The nested bind runs as soon as the title view is found, before tvQuestion and the
      // remaining views are looked up.
      FeedbackTitleBinding vLayoutFeedbackMeetingExperienceTitleView = FeedbackTitleBinding.bind(vLayoutFeedbackMeetingExperienceTitleViewView);

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.etQuestion;
      EditText etQuestion = ViewBindings.findChildViewById(rootView, id);
      if (etQuestion == null) {
        break missingId;
      }

      id = R.id.rvTagList;
      RecyclerView rvTagList = ViewBindings.findChildViewById(rootView, id);
      if (rvTagList == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutCompat. A root of another type throws
      // ClassCastException after every lookup has succeeded.
      return new OtherQuestionBinding((LinearLayoutCompat) rootView, vLayoutFeedbackMeetingExperienceTitleView, tvQuestion, etQuestion, rvTagList, btnSubmit);
    }
    // Only reached through a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
