/*
 * Gives typed handles to six meeting-info rows: meeting code, password, pstn password, organizer,
 * host and meeting URL. Each row has a LinearLayout group field plus a title and a value TextView,
 * and the code and URL rows also have a copy ImageView. inflate adds the layout's views straight
 * into the given parent and binds that parent, so getRoot returns the caller's own container
 * rather than a new view. bind resolves all twenty child views in field-declaration order and
 * throws a NullPointerException with the resource name of the first one absent. It never returns a
 * partial binding.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;

/** Typed handles to the meeting-info rows (code, passwords, organizer, host, link); each row's group starts hidden. */
public final class MeetingInfoItemBinding implements ViewBinding {
  /**
   * When created through inflate, this is the caller's parent container, not a view the binding
   * created.
   */
  @NonNull
  private final View rootView;

  /**
   * The group, title and value of a row are each found independently by ID, so bind does not rely
   * on how they are nested in the layout.
   */
  @NonNull
  public final LinearLayout meetingCodeGroup;

  @NonNull
  public final TextView meetingCodeTitle;

  @NonNull
  public final TextView meetingCode;

  /**
   * Declared as an ImageView, like copyMeetingUrlGroup; these two are the only fields here that
   * are neither a group LinearLayout nor a TextView.
   */
  @NonNull
  public final ImageView copyMeetingCodeGroup;

  @NonNull
  public final LinearLayout passwordGroup;

  @NonNull
  public final TextView passwordTitle;

  @NonNull
  public final TextView password;

  /**
   * The pstn password row has its own group, title and value, separate from the password row, so
   * the two can be filled or toggled independently.
   */
  @NonNull
  public final LinearLayout pstnPasswordGroup;

  @NonNull
  public final TextView pstnPasswordTitle;

  @NonNull
  public final TextView pstnPassword;

  @NonNull
  public final LinearLayout organizerGroup;

  @NonNull
  public final TextView organizerNameTitle;

  @NonNull
  public final TextView organizerName;

  @NonNull
  public final LinearLayout hostGroup;

  @NonNull
  public final TextView hostNameTitle;

  @NonNull
  public final TextView hostName;

  @NonNull
  public final LinearLayout meetingUrlGroup;

  @NonNull
  public final TextView meetingUrlTitle;

  @NonNull
  public final TextView meetingUrl;

  @NonNull
  public final ImageView copyMeetingUrlGroup;

  /**
   * Parameters arrive in the same order bind finds them. Swapping two TextView arguments would
   * still compile and would silently assign views to the wrong fields.
   */
  private MeetingInfoItemBinding(@NonNull View rootView, @NonNull LinearLayout meetingCodeGroup, @NonNull TextView meetingCodeTitle, @NonNull TextView meetingCode, @NonNull ImageView copyMeetingCodeGroup, @NonNull LinearLayout passwordGroup, @NonNull TextView passwordTitle, @NonNull TextView password, @NonNull LinearLayout pstnPasswordGroup, @NonNull TextView pstnPasswordTitle, @NonNull TextView pstnPassword, @NonNull LinearLayout organizerGroup, @NonNull TextView organizerNameTitle, @NonNull TextView organizerName, @NonNull LinearLayout hostGroup, @NonNull TextView hostNameTitle, @NonNull TextView hostName, @NonNull LinearLayout meetingUrlGroup, @NonNull TextView meetingUrlTitle, @NonNull TextView meetingUrl, @NonNull ImageView copyMeetingUrlGroup) {
    this.rootView = rootView;
    this.meetingCodeGroup = meetingCodeGroup;
    this.meetingCodeTitle = meetingCodeTitle;
    this.meetingCode = meetingCode;
    this.copyMeetingCodeGroup = copyMeetingCodeGroup;
    this.passwordGroup = passwordGroup;
    this.passwordTitle = passwordTitle;
    this.password = password;
    this.pstnPasswordGroup = pstnPasswordGroup;
    this.pstnPasswordTitle = pstnPasswordTitle;
    this.pstnPassword = pstnPassword;
    this.organizerGroup = organizerGroup;
    this.organizerNameTitle = organizerNameTitle;
    this.organizerName = organizerName;
    this.hostGroup = hostGroup;
    this.hostNameTitle = hostNameTitle;
    this.hostName = hostName;
    this.meetingUrlGroup = meetingUrlGroup;
    this.meetingUrlTitle = meetingUrlTitle;
    this.meetingUrl = meetingUrl;
    this.copyMeetingUrlGroup = copyMeetingUrlGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is merged into parent, which becomes the root. */
  @NonNull
  public static MeetingInfoItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind(parent) below
    // searches the caller's container.
    inflater.inflate(R.layout.tmsdk_meeting_info_item, parent);
    return bind(parent);
  }

  @NonNull
  public static MeetingInfoItemBinding bind(@NonNull View rootView) {
    // id is updated before each of the twenty lookups, so the message after a break names exactly
    // the first missing view. For example, a layout lacking pstnPasswordTitle fails on that ID
    // after the first eight views were found.
    int id;
    missingId: {
      id = R.id.meetingCodeGroup;
      LinearLayout meetingCodeGroup = ViewBindings.findChildViewById(rootView, id);
      if (meetingCodeGroup == null) {
        break missingId;
      }

      id = R.id.meetingCodeTitle;
      TextView meetingCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (meetingCodeTitle == null) {
        break missingId;
      }

      id = R.id.meetingCode;
      TextView meetingCode = ViewBindings.findChildViewById(rootView, id);
      if (meetingCode == null) {
        break missingId;
      }

      id = R.id.copyMeetingCodeGroup;
      ImageView copyMeetingCodeGroup = ViewBindings.findChildViewById(rootView, id);
      if (copyMeetingCodeGroup == null) {
        break missingId;
      }

      id = R.id.passwordGroup;
      LinearLayout passwordGroup = ViewBindings.findChildViewById(rootView, id);
      if (passwordGroup == null) {
        break missingId;
      }

      id = R.id.passwordTitle;
      TextView passwordTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordTitle == null) {
        break missingId;
      }

      id = R.id.password;
      TextView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.pstnPasswordGroup;
      LinearLayout pstnPasswordGroup = ViewBindings.findChildViewById(rootView, id);
      if (pstnPasswordGroup == null) {
        break missingId;
      }

      id = R.id.pstnPasswordTitle;
      TextView pstnPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (pstnPasswordTitle == null) {
        break missingId;
      }

      id = R.id.pstnPassword;
      TextView pstnPassword = ViewBindings.findChildViewById(rootView, id);
      if (pstnPassword == null) {
        break missingId;
      }

      id = R.id.organizerGroup;
      LinearLayout organizerGroup = ViewBindings.findChildViewById(rootView, id);
      if (organizerGroup == null) {
        break missingId;
      }

      id = R.id.organizerNameTitle;
      TextView organizerNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (organizerNameTitle == null) {
        break missingId;
      }

      id = R.id.organizerName;
      TextView organizerName = ViewBindings.findChildViewById(rootView, id);
      if (organizerName == null) {
        break missingId;
      }

      id = R.id.hostGroup;
      LinearLayout hostGroup = ViewBindings.findChildViewById(rootView, id);
      if (hostGroup == null) {
        break missingId;
      }

      id = R.id.hostNameTitle;
      TextView hostNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (hostNameTitle == null) {
        break missingId;
      }

      id = R.id.hostName;
      TextView hostName = ViewBindings.findChildViewById(rootView, id);
      if (hostName == null) {
        break missingId;
      }

      id = R.id.meetingUrlGroup;
      LinearLayout meetingUrlGroup = ViewBindings.findChildViewById(rootView, id);
      if (meetingUrlGroup == null) {
        break missingId;
      }

      id = R.id.meetingUrlTitle;
      TextView meetingUrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (meetingUrlTitle == null) {
        break missingId;
      }

      id = R.id.meetingUrl;
      TextView meetingUrl = ViewBindings.findChildViewById(rootView, id);
      if (meetingUrl == null) {
        break missingId;
      }

      // This is the last lookup; only when it succeeds are all twenty views known to be non-null
      // and the constructor reached.
      id = R.id.copyMeetingUrlGroup;
      ImageView copyMeetingUrlGroup = ViewBindings.findChildViewById(rootView, id);
      if (copyMeetingUrlGroup == null) {
        break missingId;
      }

      // rootView is passed uncast, so this binding accepts any View type as its root.
      return new MeetingInfoItemBinding(rootView, meetingCodeGroup, meetingCodeTitle, meetingCode, copyMeetingCodeGroup, passwordGroup, passwordTitle, password, pstnPasswordGroup, pstnPasswordTitle, pstnPassword, organizerGroup, organizerNameTitle, organizerName, hostGroup, hostNameTitle, hostName, meetingUrlGroup, meetingUrlTitle, meetingUrl, copyMeetingUrlGroup);
    }
    // Runs only after a break. getResourceName expands the int ID into its package:type/name form
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
