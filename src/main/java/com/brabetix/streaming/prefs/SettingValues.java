/*
 * Holds the user's order and account settings, with defaults set by the constructor. copy starts
 * from a freshly constructed instance and overwrites each field in turn, and clone returns that
 * same copy. setLocalMode writes straight into the held localSettingValue.
 */
package com.brabetix.streaming.prefs;

import com.brabetix.streaming.account2.CodeConstants;
import com.brabetix.streaming.account2.CopyableRecord;

public final class SettingValues {

    /**
     * Position codes as chars; defaultAutoPosition keeps a one-letter string instead, and its
     * default "O" has the same letter as POSITION_OPEN.
     */
    public static char POSITION_AUTO = 'A';
    public static char POSITION_OPEN = 'O';
    public static char POSITION_CLOSE = 'C';
    public boolean isNVDR;
    public boolean isEnableAutoPosition;
    public String defaultAutoPosition;
    public boolean isSavePin;
    public CopyableRecord savePinOption;
    public boolean isConfirmationPopup;
    public boolean isAutoFillPrice;
    public boolean isEnableDefaultAccount;
    public String defaultAccount;
    public String defaultAccountMarket;
    public LocalSettingValue localSettingValue = new LocalSettingValue();

    /**
     * Defaults: every flag off, no default account, market "E", and a savePinOption built from an
     * empty string and CODE_ZERO.
     */
    public SettingValues() {
        isNVDR = false;
        isEnableAutoPosition = false;
        defaultAutoPosition = "O";
        isSavePin = false;
        savePinOption = new CopyableRecord("", CodeConstants.CODE_ZERO);
        isConfirmationPopup = false;
        isAutoFillPrice = false;
        isEnableDefaultAccount = false;
        defaultAccount = "";
        defaultAccountMarket = "E";
    }

    public SettingValues copy() {

        SettingValues copy = new SettingValues();
        copy.isNVDR = isNVDR;
        copy.isEnableAutoPosition = isEnableAutoPosition;
        copy.defaultAutoPosition = defaultAutoPosition;
        copy.isSavePin = isSavePin;
        // Only the reference is assigned, so the copy and this instance share one savePinOption
        // object, and a change made through either shows in both.
        copy.savePinOption = savePinOption;
        copy.isConfirmationPopup = isConfirmationPopup;
        copy.isAutoFillPrice = isAutoFillPrice;
        copy.isEnableDefaultAccount = isEnableDefaultAccount;
        copy.defaultAccount = defaultAccount;
        copy.defaultAccountMarket = defaultAccountMarket;
        // Unlike savePinOption, localSettingValue gets the result of its own copy method instead
        // of the shared reference.
        copy.localSettingValue = localSettingValue.copy();

        return copy;
    }

    public void setLocalMode(int mode){
        localSettingValue.mode = mode;
    }

    @Override
    public Object clone() {
        // Delegates to copy rather than super.clone, so no CloneNotSupportedException can arise
        // and the result is always a SettingValues.
        return copy();
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("SettingValues{");
        sb.append("localSettingValue=").append(localSettingValue);
        sb.append(", isNVDR=").append(isNVDR);
        sb.append(", isEnableAutoPosition=").append(isEnableAutoPosition);
        sb.append(", defaultAutoPosition='").append(defaultAutoPosition).append('\'');
        sb.append(", isSavePin=").append(isSavePin);
        sb.append(", savePINOption=").append(savePinOption);
        sb.append(", isConfirmationPopup=").append(isConfirmationPopup);
        sb.append(", isAutoFillPrice=").append(isAutoFillPrice);
        sb.append(", isEnableDefaultAccount=").append(isEnableDefaultAccount);
        sb.append(", defaultAccount='").append(defaultAccount).append('\'');
        sb.append(", defaultAccountMarket='").append(defaultAccountMarket).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
