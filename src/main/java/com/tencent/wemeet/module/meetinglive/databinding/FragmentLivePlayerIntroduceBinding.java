/*
 * Binding for the live player introduce layout, whose root is itself a LivePlayerIntroduceView and
 * which exposes no child views. inflate builds the layout and passes its root to bind, which only
 * casts it.
 */
package com.tencent.wemeet.module.meetinglive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.meetinglive.R;
import com.tencent.wemeet.module.meetinglive.view.LivePlayerIntroduceView;

/** Views of the tmsdk_wm_meeting_live_fragment_live_player_introduce layout. */
public final class FragmentLivePlayerIntroduceBinding implements ViewBinding {
  @NonNull
  private final LivePlayerIntroduceView rootView;

  private FragmentLivePlayerIntroduceBinding(@NonNull LivePlayerIntroduceView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LivePlayerIntroduceView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivePlayerIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivePlayerIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the root is added at most once below; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.tmsdk_wm_meeting_live_fragment_live_player_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static FragmentLivePlayerIntroduceBinding bind(@NonNull View rootView) {
    // A root that is not a LivePlayerIntroduceView fails here with ClassCastException, and no
    // child lookup takes place.
    return new FragmentLivePlayerIntroduceBinding((LivePlayerIntroduceView) rootView);
  }
}
