/*
 * Keeps the user's trading settings and the gateway session in one process-wide instance, which
 * getInstance creates on its first call. After a successful update, SettingUpdateCallback
 * overwrites these public fields from saved preferences, and it uses session to report errors.
 */
package com.brabetix.streaming.account;

import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account2.CodeConstants;
import com.brabetix.streaming.account2.CopyableRecord;
import com.brabetix.streaming.prefs.LocalSettingValue;

import java.util.HashSet;
import java.util.Set;

public final class SettingManager {

    /**
     * These codes are not final; defaultAutoPosition copies OPEN_CODE as a one-character string
     * when the instance is built, so changing OPEN_CODE later leaves defaultAutoPosition as it
     * was.
     */
    public static char AUTO_CODE = 'A';
    public static char OPEN_CODE = 'O';
    public static char CASH_CODE = 'C';

    static SettingManager instance;

    public Set<String> symbolSet = new HashSet<String>();
    public Gateway session = GatewayImpl.getInstance();
    public boolean nvdr = false;
    public boolean enableAutoPosition = false;
    public String defaultAutoPosition = "" + OPEN_CODE;
    public boolean savePin = false;
    public CopyableRecord savePinOption = new CopyableRecord("", CodeConstants.CODE_ZERO);
    public boolean confirmationPopup = true;
    public boolean autoFillPrice;
    public LocalSettingValue localSetting = new LocalSettingValue(0, 0, false);
    public boolean enableDefaultAccount = false;
    public String defaultAccount = "";
    public String defaultAccountMarket = "";

    private SettingManager() {
    }

    public static SettingManager getInstance() {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }

    /**
     * Sets the save-PIN state back to the same values these fields start with.
     */
    public final void resetSavePin() {
        savePin = false;
        savePinOption = new CopyableRecord("",CodeConstants.CODE_ZERO);
    }

    /**
     * Lists the settings for logging; symbolSet and session are left out.
     */
    @Override
    public final String toString() {
        return "SettingManager{" +
                "localSettingValue=" + localSetting +
                ", isNVDR=" + nvdr +
                ", isEnableAutoPosition=" + enableAutoPosition +
                ", defaultAutoPosition='" + defaultAutoPosition + '\'' +
                ", isSavePin=" + savePin +
                ", savePINOption=" + savePinOption +
                ", isConfirmationPopup=" + confirmationPopup +
                ", isAutoFillPrice=" + autoFillPrice +
                ", isEnableDefaultAccount=" + enableDefaultAccount +
                ", defaultAccount='" + defaultAccount + '\'' +
                ", defaultAccountMarket='" + defaultAccountMarket + '\'' +
                '}';
    }
}
