/*
 * Holds fixed keys for an invite-MRA-device view model: int codes for properties and actions, and
 * string keys for the fields named under the four kMap properties. Nothing here runs; the class
 * only supplies constants for other code to compare against or pass along. No two int constants
 * share a value, so each number picks out one property or action among those listed, and a new
 * entry needs a number not already used.
 */
package com.tencent.wemeet.sdk.appcommon.define.resource.idl.invite_mra_device;

public class WRViewModel
{
    /**
     * Each string key's value is its constant name with the leading "Prop_" removed and the
     * underscore after InviteMraDevice dropped. For example,
     * Prop_InviteMraDevice_ButtonStyleFields_kBooleanButtonStyleEnabled maps to
     * InviteMraDeviceButtonStyleFields_kBooleanButtonStyleEnabled.
     */
    public static final String Prop_InviteMraDevice_ButtonStyleFields_kBooleanButtonStyleEnabled = "InviteMraDeviceButtonStyleFields_kBooleanButtonStyleEnabled";
    public static final String Prop_InviteMraDevice_ButtonStyleFields_kStringButtonStyleTitle = "InviteMraDeviceButtonStyleFields_kStringButtonStyleTitle";

    /**
     * The protocol and the cluster each get a current string, a list array, an integer select id
     * and a boolean for whether selecting is enabled; the protocol group starts here and the
     * cluster group follows.
     */
    public static final int Prop_InviteMraDevice_kStringCurrentProtocol = 586926;
    public static final int Prop_InviteMraDevice_kArrayProtocolTypeArray = 644750;
    public static final int Prop_InviteMraDevice_kBooleanSelectProtocolTypeEnabled = 517647;
    public static final int Prop_InviteMraDevice_kIntegerProtocolTypeSelectId = 1094733;
    public static final int Prop_InviteMraDevice_kStringCurrentCluster = 166929;
    public static final int Prop_InviteMraDevice_kIntegerClusterCurrentSelectId = 1015017;

    public static final int Prop_InviteMraDevice_kArrayClusterList = 1092100;
    public static final int Prop_InviteMraDevice_kStringInputPlaceholder = 532940;
    public static final int Prop_InviteMraDevice_kBooleanAdvanceSettingsFolded = 172420;
    public static final int Prop_InviteMraDevice_kBooleanInputEnabled = 415242;
    public static final int Prop_InviteMraDevice_kBooleanSelectClusterEnabled = 438479;

    /**
     * Dial button fields repeat the ButtonStyleFields shape, one enabled boolean and one title
     * string, under their own prefix.
     */
    public static final String Prop_InviteMraDevice_DialButtonStyleFields_kBooleanDialButtonStyleEnabled = "InviteMraDeviceDialButtonStyleFields_kBooleanDialButtonStyleEnabled";
    public static final String Prop_InviteMraDevice_DialButtonStyleFields_kStringDialButtonStyleDialTitle = "InviteMraDeviceDialButtonStyleFields_kStringDialButtonStyleDialTitle";

    public static final String Prop_InviteMraDevice_TipsStyleFields_kBooleanTipsStyleVisible = "InviteMraDeviceTipsStyleFields_kBooleanTipsStyleVisible";
    public static final String Prop_InviteMraDevice_TipsStyleFields_kStringTipsStyleText = "InviteMraDeviceTipsStyleFields_kStringTipsStyleText";
    public static final String Prop_InviteMraDevice_TipsStyleFields_kStringTipsStyleColor = "InviteMraDeviceTipsStyleFields_kStringTipsStyleColor";

    /**
     * Every StatelessHolderFields value keeps the exact characters of its constant name after the
     * prefix, so any lookup by string must use them exactly as written here.
     */
    public static final String Prop_InviteMraDevice_StatelessHolderFields_kStringStatelessUiDataInputTitle = "InviteMraDeviceStatelessHolderFields_kStringStatelessUiDataInputTitle";
    public static final String Prop_InviteMraDevice_StatelessHolderFields_kStringStatelessUiDataTitle = "InviteMraDeviceStatelessHolderFields_kStringStatelessUiDataTitle";
    public static final String Prop_InviteMraDevice_StatelessHolderFields_kStringStatelessUiDataCallingStatusTips = "InviteMraDeviceStatelessHolderFields_kStringStatelessUiDataCallingStatusTips";
    public static final String Prop_InviteMraDevice_StatelessHolderFields_kStringStatelessUiDataClusterListTitle = "InviteMraDeviceStatelessHolderFields_kStringStatelessUiDataClusterListTitle";
    public static final String Prop_InviteMraDevice_StatelessHolderFields_kStringStatelessUiDataProtocalTitle = "InviteMraDeviceStatelessHolderFields_kStringStatelessUiDataProtocalTitle";
    public static final String Prop_InviteMraDevice_StatelessHolderFields_kIntegerStatelessUiDataInputMaxLenght = "InviteMraDeviceStatelessHolderFields_kIntegerStatelessUiDataInputMaxLenght";
    public static final String Prop_InviteMraDevice_StatelessHolderFields_kStringStatelessUiDataAdvanceSettingsTitle = "InviteMraDeviceStatelessHolderFields_kStringStatelessUiDataAdvanceSettingsTitle";

    /**
     * The four map properties carry the same prefixes as the string key groups above: ButtonStyle,
     * DialButtonStyle, TipsStyle and StatelessHolder.
     */
    public static final int Prop_InviteMraDevice_kMapButtonStyle = 548396;
    public static final int Prop_InviteMraDevice_kMapDialButtonStyle = 858808;
    public static final int Prop_InviteMraDevice_kMapTipsStyle = 411428;
    public static final int Prop_InviteMraDevice_kMapStatelessHolder = 147993;

    /**
     * Action codes differ from each other and from every property code in this class.
     */
    public static final int Action_InviteMraDevice_kStringUpdateInputContent = 793230;
    public static final int Action_InviteMraDevice_kClickButton = 467021;
    public static final int Action_InviteMraDevice_kClickDialButton = 613058;
    public static final int Action_InviteMraDevice_kClickAdvanceSettings = 761176;
    public static final int Action_InviteMraDevice_kClickSelectCluster = 129840;
    public static final int Action_InviteMraDevice_kClickSelectProtocol = 844371;
    public static final int Action_InviteMraDevice_kClickClose = 994401;
    /**
     * These two integer actions share their cluster and protocol names with the
     * kIntegerClusterCurrentSelectId and kIntegerProtocolTypeSelectId properties.
     */
    public static final int Action_InviteMraDevice_kIntegerSelectClusterId = 158956;
    public static final int Action_InviteMraDevice_kIntegerSelectProtocolType = 989120;
}
