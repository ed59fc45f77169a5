/*
 * Binds the PSTN dial-invite screen to typed fields. These cover its header and banner, the
 * dialing status row with hang-up, the dial form (country code, phone number, contact finder,
 * nickname, extension number and their tip and error texts), the invite button, the out-number
 * entries, the keyboard toggles and soft keyboard, the calling and guide views, and three
 * constraint groups. inflate places the layout under the caller's parent and binds that parent, so
 * getRoot returns the caller's container. bind resolves all forty ids in field order and either
 * returns a binding with every field set or throws an exception naming the first id not found.
 */
package com.tencent.wemeet.module.invite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.tencent.wemeet.module.invite.view.PSTNCallingView;
import com.tencent.wemeet.module.invite.view.PSTNGuideView;
import com.tencent.wemeet.module.invite.view.PSTNMessage;
import com.tencent.wemeet.module.invite.view.PhoneNumberEditText;
import com.tencent.wemeet.module.invite.view.PhoneSoftKeyboardView;
import com.tencent.wemeet.module.invite.view.PstnOutNumberEntry;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.invite.R;

public final class PSTNDialInviteViewBinding implements ViewBinding {
  /**
   * The view given to bind; after inflate it is the caller's parent, not a view created by this
   * class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final PSTNMessage bannerMessage;

  @NonNull
  public final LinearLayout dialogStatusLayout;

  @NonNull
  public final ImageView dialogStatusIcon;

  @NonNull
  public final TextView dialogStatusContent;

  @NonNull
  public final TextView dialogStatusDetail;

  @NonNull
  public final TextView dialogStatusHangUp;

  @NonNull
  public final ConstraintLayout dialView;

  @NonNull
  public final TextView tvTopErrorTips;

  @NonNull
  public final LinearLayout llDialInviteTitlePhone;

  @NonNull
  public final TextView tvDialInviteTitlePhone;

  @NonNull
  public final ImageView ivDialInvitePhoneInfo;

  @NonNull
  public final LinearLayout llDialInvitePhoneGroupView;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final PhoneNumberEditText etPhoneNumber;

  @NonNull
  public final TextView btnInviteFindContacts;

  @NonNull
  public final TextView tvDialInviteTitleName;

  @NonNull
  public final TextView tvDialInviteTitleNameOption;

  /**
   * Typed as PhoneNumberEditText like the two number fields. The layout must declare the nickname
   * with that class too, or bind fails with ClassCastException at this view's assignment.
   */
  @NonNull
  public final PhoneNumberEditText etNickname;

  @NonNull
  public final TextView tvDialInviteExtensionPhone;

  @NonNull
  public final PhoneNumberEditText etExtensionPhoneNumber;

  @NonNull
  public final TextView tvExtensionPhoneNumberTips;

  @NonNull
  public final TextView tvBottomErrorTips;

  @NonNull
  public final TextView tvWebinarTips;

  @NonNull
  public final Button btnInviteUser;

  /**
   * Kept as a plain View, like callOtherTxtRight, so any widget class under this id is accepted.
   * Widget-specific methods need a cast.
   */
  @NonNull
  public final View callOtherTxtLeft;

  @NonNull
  public final TextView callOtherTxt;

  @NonNull
  public final View callOtherTxtRight;

  /**
   * Same class as dialoutNumberTxt below; the two entries are told apart only by their ids.
   */
  @NonNull
  public final PstnOutNumberEntry llOutNumber;

  @NonNull
  public final TextView openKeyboardTxt;

  @NonNull
  public final TextView openKeyboardTxtDes;

  @NonNull
  public final LinearLayout dialogPanelLayout;

  @NonNull
  public final TextView hideKeyboardTxt;

  @NonNull
  public final PhoneSoftKeyboardView keyboardView;

  @NonNull
  public final PstnOutNumberEntry dialoutNumberTxt;

  @NonNull
  public final PSTNCallingView clCallingView;

  @NonNull
  public final PSTNGuideView flGuideView;

  /**
   * ConstraintLayout Group helpers. Setting a Group's visibility applies it to every view the
   * group references, so each of these three switches a set of dial-screen views together.
   */
  @NonNull
  public final Group groupDialExtensionNumber;

  @NonNull
  public final Group groupDialNumberInvite;

  @NonNull
  public final Group groupOpenKeyboard;

  /**
   * Private, so bind is the only way to get an instance. bind passes views only after all forty
   * lookups have succeeded. Arguments map to fields by position, and many neighbours share a type,
   * such as the TextViews, so swapped arguments would still compile.
   */
  private PSTNDialInviteViewBinding(@NonNull View rootView, @NonNull HeaderView headerView, @NonNull PSTNMessage bannerMessage, @NonNull LinearLayout dialogStatusLayout, @NonNull ImageView dialogStatusIcon, @NonNull TextView dialogStatusContent, @NonNull TextView dialogStatusDetail, @NonNull TextView dialogStatusHangUp, @NonNull ConstraintLayout dialView, @NonNull TextView tvTopErrorTips, @NonNull LinearLayout llDialInviteTitlePhone, @NonNull TextView tvDialInviteTitlePhone, @NonNull ImageView ivDialInvitePhoneInfo, @NonNull LinearLayout llDialInvitePhoneGroupView, @NonNull TextView tvCountryCode, @NonNull PhoneNumberEditText etPhoneNumber, @NonNull TextView btnInviteFindContacts, @NonNull TextView tvDialInviteTitleName, @NonNull TextView tvDialInviteTitleNameOption, @NonNull PhoneNumberEditText etNickname, @NonNull TextView tvDialInviteExtensionPhone, @NonNull PhoneNumberEditText etExtensionPhoneNumber, @NonNull TextView tvExtensionPhoneNumberTips, @NonNull TextView tvBottomErrorTips, @NonNull TextView tvWebinarTips, @NonNull Button btnInviteUser, @NonNull View callOtherTxtLeft, @NonNull TextView callOtherTxt, @NonNull View callOtherTxtRight, @NonNull PstnOutNumberEntry llOutNumber, @NonNull TextView openKeyboardTxt, @NonNull TextView openKeyboardTxtDes, @NonNull LinearLayout dialogPanelLayout, @NonNull TextView hideKeyboardTxt, @NonNull PhoneSoftKeyboardView keyboardView, @NonNull PstnOutNumberEntry dialoutNumberTxt, @NonNull PSTNCallingView clCallingView, @NonNull PSTNGuideView flGuideView, @NonNull Group groupDialExtensionNumber, @NonNull Group groupDialNumberInvite, @NonNull Group groupOpenKeyboard) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.bannerMessage = bannerMessage;
    this.dialogStatusLayout = dialogStatusLayout;
    this.dialogStatusIcon = dialogStatusIcon;
    this.dialogStatusContent = dialogStatusContent;
    this.dialogStatusDetail = dialogStatusDetail;
    this.dialogStatusHangUp = dialogStatusHangUp;
    this.dialView = dialView;
    this.tvTopErrorTips = tvTopErrorTips;
    this.llDialInviteTitlePhone = llDialInviteTitlePhone;
    this.tvDialInviteTitlePhone = tvDialInviteTitlePhone;
    this.ivDialInvitePhoneInfo = ivDialInvitePhoneInfo;
    this.llDialInvitePhoneGroupView = llDialInvitePhoneGroupView;
    this.tvCountryCode = tvCountryCode;
    this.etPhoneNumber = etPhoneNumber;
    this.btnInviteFindContacts = btnInviteFindContacts;
    this.tvDialInviteTitleName = tvDialInviteTitleName;
    this.tvDialInviteTitleNameOption = tvDialInviteTitleNameOption;
    this.etNickname = etNickname;
    this.tvDialInviteExtensionPhone = tvDialInviteExtensionPhone;
    this.etExtensionPhoneNumber = etExtensionPhoneNumber;
    this.tvExtensionPhoneNumberTips = tvExtensionPhoneNumberTips;
    this.tvBottomErrorTips = tvBottomErrorTips;
    this.tvWebinarTips = tvWebinarTips;
    this.btnInviteUser = btnInviteUser;
    this.callOtherTxtLeft = callOtherTxtLeft;
    this.callOtherTxt = callOtherTxt;
    this.callOtherTxtRight = callOtherTxtRight;
    this.llOutNumber = llOutNumber;
    this.openKeyboardTxt = openKeyboardTxt;
    this.openKeyboardTxtDes = openKeyboardTxtDes;
    this.dialogPanelLayout = dialogPanelLayout;
    this.hideKeyboardTxt = hideKeyboardTxt;
    this.keyboardView = keyboardView;
    this.dialoutNumberTxt = dialoutNumberTxt;
    this.clCallingView = clCallingView;
    this.flGuideView = flGuideView;
    this.groupDialExtensionNumber = groupDialExtensionNumber;
    this.groupDialNumberInvite = groupDialNumberInvite;
    this.groupOpenKeyboard = groupOpenKeyboard;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PSTNDialInviteViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // With a non-null parent and no attach flag, the inflater adds the layout's views to parent.
    // That is why the next line binds parent rather than a returned view.
    inflater.inflate(R.layout.tmsdk_invite_pstn_dial_invite_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PSTNDialInviteViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw at its end. Only a run
    // that finds all forty views reaches the return.
    missingId: {
      id = R.id.headerView;
      // findChildViewById searches only below rootView, so the root itself never matches. If
      // rootView is not a ViewGroup, this first lookup already fails and headerView is the id
      // reported.
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.bannerMessage;
      PSTNMessage bannerMessage = ViewBindings.findChildViewById(rootView, id);
      if (bannerMessage == null) {
        break missingId;
      }

      id = R.id.dialogStatusLayout;
      LinearLayout dialogStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogStatusLayout == null) {
        break missingId;
      }

      id = R.id.dialogStatusIcon;
      ImageView dialogStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogStatusIcon == null) {
        break missingId;
      }

      id = R.id.dialogStatusContent;
      TextView dialogStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogStatusContent == null) {
        break missingId;
      }

      id = R.id.dialogStatusDetail;
      TextView dialogStatusDetail = ViewBindings.findChildViewById(rootView, id);
      if (dialogStatusDetail == null) {
        break missingId;
      }

      id = R.id.dialogStatusHangUp;
      TextView dialogStatusHangUp = ViewBindings.findChildViewById(rootView, id);
      if (dialogStatusHangUp == null) {
        break missingId;
      }

      id = R.id.dialView;
      ConstraintLayout dialView = ViewBindings.findChildViewById(rootView, id);
      if (dialView == null) {
        break missingId;
      }

      id = R.id.tvTopErrorTips;
      TextView tvTopErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTopErrorTips == null) {
        break missingId;
      }

      id = R.id.llDialInviteTitlePhone;
      LinearLayout llDialInviteTitlePhone = ViewBindings.findChildViewById(rootView, id);
      if (llDialInviteTitlePhone == null) {
        break missingId;
      }

      id = R.id.tvDialInviteTitlePhone;
      TextView tvDialInviteTitlePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvDialInviteTitlePhone == null) {
        break missingId;
      }

      id = R.id.ivDialInvitePhoneInfo;
      ImageView ivDialInvitePhoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivDialInvitePhoneInfo == null) {
        break missingId;
      }

      id = R.id.llDialInvitePhoneGroupView;
      LinearLayout llDialInvitePhoneGroupView = ViewBindings.findChildViewById(rootView, id);
      if (llDialInvitePhoneGroupView == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      // The found view is cast to PhoneNumberEditText at this assignment. etNickname and
      // etExtensionPhoneNumber below get the same cast.
      PhoneNumberEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.btnInviteFindContacts;
      TextView btnInviteFindContacts = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteFindContacts == null) {
        break missingId;
      }

      id = R.id.tvDialInviteTitleName;
      TextView tvDialInviteTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvDialInviteTitleName == null) {
        break missingId;
      }

      id = R.id.tvDialInviteTitleNameOption;
      TextView tvDialInviteTitleNameOption = ViewBindings.findChildViewById(rootView, id);
      if (tvDialInviteTitleNameOption == null) {
        break missingId;
      }

      id = R.id.etNickname;
      PhoneNumberEditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.tvDialInviteExtensionPhone;
      TextView tvDialInviteExtensionPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvDialInviteExtensionPhone == null) {
        break missingId;
      }

      id = R.id.etExtensionPhoneNumber;
      PhoneNumberEditText etExtensionPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etExtensionPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvExtensionPhoneNumberTips;
      TextView tvExtensionPhoneNumberTips = ViewBindings.findChildViewById(rootView, id);
      if (tvExtensionPhoneNumberTips == null) {
        break missingId;
      }

      id = R.id.tvBottomErrorTips;
      TextView tvBottomErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomErrorTips == null) {
        break missingId;
      }

      id = R.id.tvWebinarTips;
      TextView tvWebinarTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWebinarTips == null) {
        break missingId;
      }

      id = R.id.btnInviteUser;
      Button btnInviteUser = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteUser == null) {
        break missingId;
      }

      id = R.id.callOtherTxtLeft;
      // Requested as View, so this lookup cannot fail on the widget's class, only on the id being
      // absent.
      View callOtherTxtLeft = ViewBindings.findChildViewById(rootView, id);
      if (callOtherTxtLeft == null) {
        break missingId;
      }

      id = R.id.callOtherTxt;
      TextView callOtherTxt = ViewBindings.findChildViewById(rootView, id);
      if (callOtherTxt == null) {
        break missingId;
      }

      id = R.id.callOtherTxtRight;
      View callOtherTxtRight = ViewBindings.findChildViewById(rootView, id);
      if (callOtherTxtRight == null) {
        break missingId;
      }

      id = R.id.llOutNumber;
      PstnOutNumberEntry llOutNumber = ViewBindings.findChildViewById(rootView, id);
      if (llOutNumber == null) {
        break missingId;
      }

      id = R.id.openKeyboardTxt;
      TextView openKeyboardTxt = ViewBindings.findChildViewById(rootView, id);
      if (openKeyboardTxt == null) {
        break missingId;
      }

      id = R.id.openKeyboardTxtDes;
      TextView openKeyboardTxtDes = ViewBindings.findChildViewById(rootView, id);
      if (openKeyboardTxtDes == null) {
        break missingId;
      }

      id = R.id.dialogPanelLayout;
      LinearLayout dialogPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogPanelLayout == null) {
        break missingId;
      }

      id = R.id.hideKeyboardTxt;
      TextView hideKeyboardTxt = ViewBindings.findChildViewById(rootView, id);
      if (hideKeyboardTxt == null) {
        break missingId;
      }

      id = R.id.keyboardView;
      PhoneSoftKeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.dialoutNumberTxt;
      PstnOutNumberEntry dialoutNumberTxt = ViewBindings.findChildViewById(rootView, id);
      if (dialoutNumberTxt == null) {
        break missingId;
      }

      id = R.id.clCallingView;
      PSTNCallingView clCallingView = ViewBindings.findChildViewById(rootView, id);
      if (clCallingView == null) {
        break missingId;
      }

      id = R.id.flGuideView;
      PSTNGuideView flGuideView = ViewBindings.findChildViewById(rootView, id);
      if (flGuideView == null) {
        break missingId;
      }

      id = R.id.groupDialExtensionNumber;
      // A Group is itself a View in the hierarchy, so it is found by id like any other child.
      Group groupDialExtensionNumber = ViewBindings.findChildViewById(rootView, id);
      if (groupDialExtensionNumber == null) {
        break missingId;
      }

      id = R.id.groupDialNumberInvite;
      Group groupDialNumberInvite = ViewBindings.findChildViewById(rootView, id);
      if (groupDialNumberInvite == null) {
        break missingId;
      }

      id = R.id.groupOpenKeyboard;
      Group groupOpenKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (groupOpenKeyboard == null) {
        break missingId;
      }

      // Reached only after every lookup found a view. The argument order matches the constructor's
      // parameter order.
      return new PSTNDialInviteViewBinding(rootView, headerView, bannerMessage, dialogStatusLayout, dialogStatusIcon, dialogStatusContent, dialogStatusDetail, dialogStatusHangUp, dialView, tvTopErrorTips, llDialInviteTitlePhone, tvDialInviteTitlePhone, ivDialInvitePhoneInfo, llDialInvitePhoneGroupView, tvCountryCode, etPhoneNumber, btnInviteFindContacts, tvDialInviteTitleName, tvDialInviteTitleNameOption, etNickname, tvDialInviteExtensionPhone, etExtensionPhoneNumber, tvExtensionPhoneNumberTips, tvBottomErrorTips, tvWebinarTips, btnInviteUser, callOtherTxtLeft, callOtherTxt, callOtherTxtRight, llOutNumber, openKeyboardTxt, openKeyboardTxtDes, dialogPanelLayout, hideKeyboardTxt, keyboardView, dialoutNumberTxt, clCallingView, flGuideView, groupDialExtensionNumber, groupDialNumberInvite, groupOpenKeyboard);
    }
    // id still holds the last id tried, which is the missing one. For example, if only
    // keyboardView is absent, the thirty-three lookups before it succeed and the message names
    // keyboardView's resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it also propagates out of inflate, which calls bind directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
