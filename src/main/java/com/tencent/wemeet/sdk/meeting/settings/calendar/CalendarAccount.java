package com.tencent.wemeet.sdk.meeting.settings.calendar;

/**
 * A calendar to write meetings into: either a calendar of the device (row [id] of the calendar
 * provider, with its display name and account type) or a sync account the core offers (its
 * string id in [accountId], a title and whether it is checked).
 */
public class CalendarAccount {
    private int id;
    private String accountId = "";
    private String displayName = "";
    private String accountType = "";
    private String title = "";
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The core names its sync accounts by string ids. */
    public void setId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "CalendarAccount(id=" + id + ", accountId=" + accountId + ", type=" + accountType + ")";
    }
}
