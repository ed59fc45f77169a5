/*
 * Holds typed references to the dashboard layout's views, found once by id so callers need no
 * repeated lookups. bind walks the ids in a fixed order inside a labeled block and keeps each
 * found view in a local. The first absent id breaks out to code that turns that id into its
 * resource name and throws. When every lookup succeeds, the locals go to the private constructor
 * in field order. inflate adds the layout's views to a given parent and binds that parent. The
 * view with id meetingDashboardUpgrade is wrapped in its own item binding instead of being kept as
 * a plain view.
 */
package com.tencent.wemeet.module.meetingdashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.tencent.wemeet.module.meetingdashboard.R;
import com.tencent.wemeet.module.meetingdashboard.view.DashboardScrollView;

/** Views of the tmsdk_wm_meeting_dashboard_view layout. */
public final class MeetingDashboardBinding implements ViewBinding {
  /**
   * The view that bind was given. After inflate this is the caller's parent, because the inflated
   * views are added straight into it.
   */
  @NonNull
  private final View rootView;

  /**
   * Declared as plain View, so any view class with this id passes bind; the same holds for the
   * other View-typed fields.
   */
  @NonNull
  public final View meetingDashboardOuterView;

  /**
   * bind needs the view with this id to be a LinearLayout. A view of another class under the id
   * throws ClassCastException in bind instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout paddingLayout;

  /**
   * Both top-dash views are required together. Every resource variant of the layout that bind may
   * meet has to contain both ids, or bind throws in that configuration.
   */
  @NonNull
  public final View meetingDashboardTopDashPort;

  @NonNull
  public final View meetingDashboardTopDashLand;

  @NonNull
  public final DashboardScrollView scrollView;

  @NonNull
  public final TextView subjectText;

  @NonNull
  public final ImageView meetingDashboardQr;

  @NonNull
  public final LinearLayout meetingDashboardLink;

  @NonNull
  public final View meetingDashboardLinkDash;

  @NonNull
  public final TextView meetingDashboardLinkText;

  @NonNull
  public final ImageView meetingDashboardLinkIcon;

  @NonNull
  public final TextView encryptTipsText;

  @NonNull
  public final TextView meetingCodeTitleText;

  @NonNull
  public final TextView meetingCodeText;

  @NonNull
  public final ImageView meetingDashboardMeetingCodeCopy;

  @NonNull
  public final TextView creatorTitleText;

  @NonNull
  public final TextView creatorText;

  @NonNull
  public final ImageView meetingDashboardMeetingCreatorAccountType;

  @NonNull
  public final LinearLayout meetingDashboardMeetingOrganizer;

  @NonNull
  public final TextView organizerTitleText;

  @NonNull
  public final TextView organizerNameText;

  @NonNull
  public final TextView participateTitleText;

  @NonNull
  public final TextView participateText;

  @NonNull
  public final ImageView meetingDashboardMeetingParticipateAccountType;

  @NonNull
  public final LinearLayout meetingDashboardMeetingParticipateId;

  @NonNull
  public final TextView meetingDashboardMeetingParticipateIdText;

  @NonNull
  public final LinearLayout meetingDashboardMeetingElapsedTime;

  @NonNull
  public final TextView elapsedTimeTitleText;

  @NonNull
  public final TextView elapsedTimeText;

  @NonNull
  public final LinearLayout meetingDashboardMeetingPassword;

  @NonNull
  public final TextView passwordTitleText;

  @NonNull
  public final TextView passwordText;

  @NonNull
  public final LinearLayout meetingDashboardMeetingPSTNPassword;

  @NonNull
  public final TextView pstnPasswordTitleText;

  @NonNull
  public final TextView pstnPasswordText;

  /**
   * The signal group's ProgressBar, two ImageViews and TextView are all required, and bind checks
   * each of them.
   */
  @NonNull
  public final ProgressBar meetingDashboardSignalProgress;

  @NonNull
  public final ImageView meetingDashboardIvSignal;

  @NonNull
  public final TextView meetingDashboardTvSignal;

  @NonNull
  public final ImageView meetingDashboardIvSignalDetail;

  /**
   * A nested binding, not a view. Its four views are reached through it, and its getRoot returns
   * the view that carries id meetingDashboardUpgrade in this layout.
   */
  @NonNull
  public final MeetingDashboardUpgradeItemBinding meetingDashboardUpgrade;

  @NonNull
  public final LinearLayout meetingDashboardIndicatorContainer;

  /**
   * Each field, this container included, is found from rootView directly. A view can therefore
   * move to another parent in the layout without changes here, as long as it keeps its id and
   * class.
   */
  @NonNull
  public final ConstraintLayout meetingDashboardIndicatorProgressCl;

  @NonNull
  public final ProgressBar meetingDashboardIndicatorProgressPb;

  @NonNull
  public final TextView meetingDashboardIndicatorProgressTv;

  /**
   * Both the failed text and the retry text must stay in the tree for bind to succeed. Visibility
   * does not matter, because a view set to GONE is still found by id.
   */
  @NonNull
  public final TextView meetingDashboardIndicatorFailedTv;

  @NonNull
  public final TextView meetingDashboardIndicatorRetryTv;

  /**
   * TabLayout comes from the Material library and ViewPager from androidx, so both libraries must
   * be on the classpath for this class to load.
   */
  @NonNull
  public final TabLayout meetingDashboardTabLayout;

  /**
   * The id is spelled with a capital B, unlike the other meetingDashboard ids. The field, the
   * local and R.id.meetingDashBoardViewPager must keep that exact spelling.
   */
  @NonNull
  public final ViewPager meetingDashBoardViewPager;

  private MeetingDashboardBinding(@NonNull View rootView, @NonNull View meetingDashboardOuterView,
          @NonNull LinearLayout contentLayout, @NonNull LinearLayout containerLayout,
          @NonNull LinearLayout paddingLayout, @NonNull View meetingDashboardTopDashPort,
          @NonNull View meetingDashboardTopDashLand, @NonNull DashboardScrollView scrollView,
          @NonNull TextView subjectText, @NonNull ImageView meetingDashboardQr,
          @NonNull LinearLayout meetingDashboardLink, @NonNull View meetingDashboardLinkDash,
          @NonNull TextView meetingDashboardLinkText, @NonNull ImageView meetingDashboardLinkIcon,
          @NonNull TextView encryptTipsText, @NonNull TextView meetingCodeTitleText,
          @NonNull TextView meetingCodeText, @NonNull ImageView meetingDashboardMeetingCodeCopy,
          @NonNull TextView creatorTitleText, @NonNull TextView creatorText,
          @NonNull ImageView meetingDashboardMeetingCreatorAccountType,
          @NonNull LinearLayout meetingDashboardMeetingOrganizer,
          @NonNull TextView organizerTitleText, @NonNull TextView organizerNameText,
          @NonNull TextView participateTitleText, @NonNull TextView participateText,
          @NonNull ImageView meetingDashboardMeetingParticipateAccountType,
          @NonNull LinearLayout meetingDashboardMeetingParticipateId,
          @NonNull TextView meetingDashboardMeetingParticipateIdText,
          @NonNull LinearLayout meetingDashboardMeetingElapsedTime,
          @NonNull TextView elapsedTimeTitleText, @NonNull TextView elapsedTimeText,
          @NonNull LinearLayout meetingDashboardMeetingPassword, @NonNull TextView passwordTitleText,
          @NonNull TextView passwordText, @NonNull LinearLayout meetingDashboardMeetingPSTNPassword,
          @NonNull TextView pstnPasswordTitleText, @NonNull TextView pstnPasswordText,
          @NonNull ProgressBar meetingDashboardSignalProgress,
          @NonNull ImageView meetingDashboardIvSignal, @NonNull TextView meetingDashboardTvSignal,
          @NonNull ImageView meetingDashboardIvSignalDetail,
          @NonNull MeetingDashboardUpgradeItemBinding meetingDashboardUpgrade,
          @NonNull LinearLayout meetingDashboardIndicatorContainer,
          @NonNull ConstraintLayout meetingDashboardIndicatorProgressCl,
          @NonNull ProgressBar meetingDashboardIndicatorProgressPb,
          @NonNull TextView meetingDashboardIndicatorProgressTv,
          @NonNull TextView meetingDashboardIndicatorFailedTv,
          @NonNull TextView meetingDashboardIndicatorRetryTv,
          @NonNull TabLayout meetingDashboardTabLayout,
          @NonNull ViewPager meetingDashBoardViewPager) {
    // All fields are final, so a binding keeps the views it was built with even if the view tree
    // later changes.
    this.rootView = rootView;
    this.meetingDashboardOuterView = meetingDashboardOuterView;
    this.contentLayout = contentLayout;
    this.containerLayout = containerLayout;
    this.paddingLayout = paddingLayout;
    this.meetingDashboardTopDashPort = meetingDashboardTopDashPort;
    this.meetingDashboardTopDashLand = meetingDashboardTopDashLand;
    this.scrollView = scrollView;
    this.subjectText = subjectText;
    this.meetingDashboardQr = meetingDashboardQr;
    this.meetingDashboardLink = meetingDashboardLink;
    this.meetingDashboardLinkDash = meetingDashboardLinkDash;
    this.meetingDashboardLinkText = meetingDashboardLinkText;
    this.meetingDashboardLinkIcon = meetingDashboardLinkIcon;
    this.encryptTipsText = encryptTipsText;
    this.meetingCodeTitleText = meetingCodeTitleText;
    this.meetingCodeText = meetingCodeText;
    this.meetingDashboardMeetingCodeCopy = meetingDashboardMeetingCodeCopy;
    this.creatorTitleText = creatorTitleText;
    this.creatorText = creatorText;
    this.meetingDashboardMeetingCreatorAccountType = meetingDashboardMeetingCreatorAccountType;
    this.meetingDashboardMeetingOrganizer = meetingDashboardMeetingOrganizer;
    this.organizerTitleText = organizerTitleText;
    this.organizerNameText = organizerNameText;
    this.participateTitleText = participateTitleText;
    this.participateText = participateText;
    this.meetingDashboardMeetingParticipateAccountType = meetingDashboardMeetingParticipateAccountType;
    this.meetingDashboardMeetingParticipateId = meetingDashboardMeetingParticipateId;
    this.meetingDashboardMeetingParticipateIdText = meetingDashboardMeetingParticipateIdText;
    this.meetingDashboardMeetingElapsedTime = meetingDashboardMeetingElapsedTime;
    this.elapsedTimeTitleText = elapsedTimeTitleText;
    this.elapsedTimeText = elapsedTimeText;
    this.meetingDashboardMeetingPassword = meetingDashboardMeetingPassword;
    this.passwordTitleText = passwordTitleText;
    this.passwordText = passwordText;
    this.meetingDashboardMeetingPSTNPassword = meetingDashboardMeetingPSTNPassword;
    this.pstnPasswordTitleText = pstnPasswordTitleText;
    this.pstnPasswordText = pstnPasswordText;
    this.meetingDashboardSignalProgress = meetingDashboardSignalProgress;
    this.meetingDashboardIvSignal = meetingDashboardIvSignal;
    this.meetingDashboardTvSignal = meetingDashboardTvSignal;
    this.meetingDashboardIvSignalDetail = meetingDashboardIvSignalDetail;
    this.meetingDashboardUpgrade = meetingDashboardUpgrade;
    this.meetingDashboardIndicatorContainer = meetingDashboardIndicatorContainer;
    this.meetingDashboardIndicatorProgressCl = meetingDashboardIndicatorProgressCl;
    this.meetingDashboardIndicatorProgressPb = meetingDashboardIndicatorProgressPb;
    this.meetingDashboardIndicatorProgressTv = meetingDashboardIndicatorProgressTv;
    this.meetingDashboardIndicatorFailedTv = meetingDashboardIndicatorFailedTv;
    this.meetingDashboardIndicatorRetryTv = meetingDashboardIndicatorRetryTv;
    this.meetingDashboardTabLayout = meetingDashboardTabLayout;
    // Last of the 50 stored references. A view added to the layout needs a field, a constructor
    // parameter, an assignment here and a lookup in bind, all in matching positions.
    this.meetingDashBoardViewPager = meetingDashBoardViewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the argument that bind received unchanged, not a view looked up by id.
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static MeetingDashboardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent is non-null, so this two-argument inflate adds the inflated views to parent. That is
    // the only way LayoutInflater accepts a layout whose top tag is merge.
    inflater.inflate(R.layout.tmsdk_wm_meeting_dashboard_view, parent);
    // With a parent given, inflate returns parent itself, so its result can be ignored. bind then
    // searches parent's children, so a view already in parent with a matching id could be found
    // before the new one.
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static MeetingDashboardBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was missing.
    int id;
    // A labeled block used as a forward jump. Any break skips the return and lands on the throw
    // after the block, and finishing the block always returns.
    missingId: {
      id = R.id.meetingDashboardOuterView;
      // findChildViewById searches the children of rootView and their descendants, never rootView
      // itself, and returns null when no view has the id.
      View meetingDashboardOuterView = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardOuterView == null) {
        break missingId;
      }

      // Ids are checked in field order, and only the first missing one is reported. If
      // contentLayout and scrollView were both absent, the message names contentLayout and the
      // later ids are not tried.
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.paddingLayout;
      LinearLayout paddingLayout = ViewBindings.findChildViewById(rootView, id);
      if (paddingLayout == null) {
        break missingId;
      }

      id = R.id.meetingDashboardTopDashPort;
      View meetingDashboardTopDashPort = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardTopDashPort == null) {
        break missingId;
      }

      id = R.id.meetingDashboardTopDashLand;
      View meetingDashboardTopDashLand = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardTopDashLand == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The generic result is cast at this assignment. A view with this id that is not a
      // DashboardScrollView, or a subclass of it, fails here with ClassCastException.
      DashboardScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subjectText;
      TextView subjectText = ViewBindings.findChildViewById(rootView, id);
      if (subjectText == null) {
        break missingId;
      }

      id = R.id.meetingDashboardQr;
      ImageView meetingDashboardQr = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardQr == null) {
        break missingId;
      }

      id = R.id.meetingDashboardLink;
      LinearLayout meetingDashboardLink = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardLink == null) {
        break missingId;
      }

      id = R.id.meetingDashboardLinkDash;
      View meetingDashboardLinkDash = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardLinkDash == null) {
        break missingId;
      }

      id = R.id.meetingDashboardLinkText;
      TextView meetingDashboardLinkText = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardLinkText == null) {
        break missingId;
      }

      id = R.id.meetingDashboardLinkIcon;
      ImageView meetingDashboardLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardLinkIcon == null) {
        break missingId;
      }

      id = R.id.encryptTipsText;
      TextView encryptTipsText = ViewBindings.findChildViewById(rootView, id);
      if (encryptTipsText == null) {
        break missingId;
      }

      id = R.id.meetingCodeTitleText;
      TextView meetingCodeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (meetingCodeTitleText == null) {
        break missingId;
      }

      id = R.id.meetingCodeText;
      TextView meetingCodeText = ViewBindings.findChildViewById(rootView, id);
      if (meetingCodeText == null) {
        break missingId;
      }

      id = R.id.meetingDashboardMeetingCodeCopy;
      ImageView meetingDashboardMeetingCodeCopy = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardMeetingCodeCopy == null) {
        break missingId;
      }

      id = R.id.creatorTitleText;
      TextView creatorTitleText = ViewBindings.findChildViewById(rootView, id);
      if (creatorTitleText == null) {
        break missingId;
      }

      id = R.id.creatorText;
      TextView creatorText = ViewBindings.findChildViewById(rootView, id);
      if (creatorText == null) {
        break missingId;
      }

      id = R.id.meetingDashboardMeetingCreatorAccountType;
      ImageView meetingDashboardMeetingCreatorAccountType = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardMeetingCreatorAccountType == null) {
        break missingId;
      }

      id = R.id.meetingDashboardMeetingOrganizer;
      LinearLayout meetingDashboardMeetingOrganizer = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardMeetingOrganizer == null) {
        break missingId;
      }

      id = R.id.organizerTitleText;
      TextView organizerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (organizerTitleText == null) {
        break missingId;
      }

      id = R.id.organizerNameText;
      TextView organizerNameText = ViewBindings.findChildViewById(rootView, id);
      if (organizerNameText == null) {
        break missingId;
      }

      id = R.id.participateTitleText;
      TextView participateTitleText = ViewBindings.findChildViewById(rootView, id);
      if (participateTitleText == null) {
        break missingId;
      }

      id = R.id.participateText;
      TextView participateText = ViewBindings.findChildViewById(rootView, id);
      if (participateText == null) {
        break missingId;
      }

      id = R.id.meetingDashboardMeetingParticipateAccountType;
      ImageView meetingDashboardMeetingParticipateAccountType = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardMeetingParticipateAccountType == null) {
        break missingId;
      }

      id = R.id.meetingDashboardMeetingParticipateId;
      LinearLayout meetingDashboardMeetingParticipateId = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardMeetingParticipateId == null) {
        break missingId;
      }

      id = R.id.meetingDashboardMeetingParticipateIdText;
      TextView meetingDashboardMeetingParticipateIdText = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardMeetingParticipateIdText == null) {
        break missingId;
      }

      id = R.id.meetingDashboardMeetingElapsedTime;
      LinearLayout meetingDashboardMeetingElapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardMeetingElapsedTime == null) {
        break missingId;
      }

      id = R.id.elapsedTimeTitleText;
      TextView elapsedTimeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTimeTitleText == null) {
        break missingId;
      }

      id = R.id.elapsedTimeText;
      TextView elapsedTimeText = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTimeText == null) {
        break missingId;
      }

      id = R.id.meetingDashboardMeetingPassword;
      LinearLayout meetingDashboardMeetingPassword = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardMeetingPassword == null) {
        break missingId;
      }

      id = R.id.passwordTitleText;
      TextView passwordTitleText = ViewBindings.findChildViewById(rootView, id);
      if (passwordTitleText == null) {
        break missingId;
      }

      id = R.id.passwordText;
      TextView passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.meetingDashboardMeetingPSTNPassword;
      LinearLayout meetingDashboardMeetingPSTNPassword = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardMeetingPSTNPassword == null) {
        break missingId;
      }

      id = R.id.pstnPasswordTitleText;
      TextView pstnPasswordTitleText = ViewBindings.findChildViewById(rootView, id);
      if (pstnPasswordTitleText == null) {
        break missingId;
      }

      id = R.id.pstnPasswordText;
      TextView pstnPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (pstnPasswordText == null) {
        break missingId;
      }

      id = R.id.meetingDashboardSignalProgress;
      // Binding only reads the tree: no view found here has its state, visibility or listeners
      // changed.
      ProgressBar meetingDashboardSignalProgress = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardSignalProgress == null) {
        break missingId;
      }

      id = R.id.meetingDashboardIvSignal;
      ImageView meetingDashboardIvSignal = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardIvSignal == null) {
        break missingId;
      }

      id = R.id.meetingDashboardTvSignal;
      TextView meetingDashboardTvSignal = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardTvSignal == null) {
        break missingId;
      }

      id = R.id.meetingDashboardIvSignalDetail;
      ImageView meetingDashboardIvSignalDetail = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardIvSignalDetail == null) {
        break missingId;
      }

      id = R.id.meetingDashboardUpgrade;
      // Looked up as a plain View because its own binding checks its class in the next step.
      View meetingDashboardUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardUpgrade == null) {
        break missingId;
      }
      // Binds the four item views inside this view. That bind casts the view to ConstraintLayout
      // and throws by itself if an inner id is missing, with the inner id in its message. That
      // failure bypasses this block's break and error handling.
      MeetingDashboardUpgradeItemBinding binding_meetingDashboardUpgrade = MeetingDashboardUpgradeItemBinding.bind(meetingDashboardUpgrade);

      // Lookups resume after the nested bind. A failure there never reaches this point, because
      // the nested bind throws instead of returning null.
      id = R.id.meetingDashboardIndicatorContainer;
      LinearLayout meetingDashboardIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.meetingDashboardIndicatorProgressCl;
      ConstraintLayout meetingDashboardIndicatorProgressCl = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardIndicatorProgressCl == null) {
        break missingId;
      }

      id = R.id.meetingDashboardIndicatorProgressPb;
      ProgressBar meetingDashboardIndicatorProgressPb = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardIndicatorProgressPb == null) {
        break missingId;
      }

      id = R.id.meetingDashboardIndicatorProgressTv;
      TextView meetingDashboardIndicatorProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardIndicatorProgressTv == null) {
        break missingId;
      }

      id = R.id.meetingDashboardIndicatorFailedTv;
      TextView meetingDashboardIndicatorFailedTv = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardIndicatorFailedTv == null) {
        break missingId;
      }

      id = R.id.meetingDashboardIndicatorRetryTv;
      TextView meetingDashboardIndicatorRetryTv = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardIndicatorRetryTv == null) {
        break missingId;
      }

      id = R.id.meetingDashboardTabLayout;
      TabLayout meetingDashboardTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardTabLayout == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all 50 views have been found.
      id = R.id.meetingDashBoardViewPager;
      ViewPager meetingDashBoardViewPager = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashBoardViewPager == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many share a type, such
      // as TextView, so a swap still compiles but puts views into the wrong fields.
      return new MeetingDashboardBinding(rootView, meetingDashboardOuterView, contentLayout,
          containerLayout, paddingLayout, meetingDashboardTopDashPort, meetingDashboardTopDashLand,
          scrollView, subjectText, meetingDashboardQr, meetingDashboardLink,
          meetingDashboardLinkDash, meetingDashboardLinkText, meetingDashboardLinkIcon,
          encryptTipsText, meetingCodeTitleText, meetingCodeText, meetingDashboardMeetingCodeCopy,
          creatorTitleText, creatorText, meetingDashboardMeetingCreatorAccountType,
          meetingDashboardMeetingOrganizer, organizerTitleText, organizerNameText,
          participateTitleText, participateText, meetingDashboardMeetingParticipateAccountType,
          meetingDashboardMeetingParticipateId, meetingDashboardMeetingParticipateIdText,
          meetingDashboardMeetingElapsedTime, elapsedTimeTitleText, elapsedTimeText,
          meetingDashboardMeetingPassword, passwordTitleText, passwordText,
          meetingDashboardMeetingPSTNPassword, pstnPasswordTitleText, pstnPasswordText,
          meetingDashboardSignalProgress, meetingDashboardIvSignal, meetingDashboardTvSignal,
          meetingDashboardIvSignalDetail, binding_meetingDashboardUpgrade,
          meetingDashboardIndicatorContainer, meetingDashboardIndicatorProgressCl,
          meetingDashboardIndicatorProgressPb, meetingDashboardIndicatorProgressTv,
          meetingDashboardIndicatorFailedTv, meetingDashboardIndicatorRetryTv,
          meetingDashboardTabLayout, meetingDashBoardViewPager);
    }
    // Reached only through a break, so id holds the missing view's id. getResourceName gives its
    // full name, for example <package>:id/scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException with a message such as "Missing required view with ID:
    // <package>:id/scrollView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
