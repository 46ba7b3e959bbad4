/*
 * Turns the text answer of a user session check into flags and maps them to a UserCheckStatus.
 * ofError builds the result for a failed request, parse reads the pipe-separated answer, and
 * getStatus checks the flags in a fixed order: request, then session, then dispatcher.
 */
package com.brabetix.binary;

import java.util.regex.Pattern;

public final class UserCheck {

    public boolean httpSuccess;
    public boolean sessionSuccess;
    public boolean canConnectToDispatcher;
    public String mode;
    public String errorMessage;
    
    /**
     * Every flag is false and mode is empty, so getStatus returns UH for this result.
     */
    public static UserCheck ofError(String errorMessage) {
        UserCheck ret = new UserCheck();
        ret.httpSuccess = false;
        ret.errorMessage = errorMessage;
        ret.sessionSuccess = false;
        ret.canConnectToDispatcher = false;
        ret.mode = "";
        return ret;
    }
    
    /**
     * Returns null when the text is null, or when a session success lacks its second field, or
     * when a dispatcher success lacks its third. Example: "T|T|X" gives mode "X" and status US,
     * "T|F" gives UF, and anything not starting with "T" gives UE.
     */
    public static UserCheck parse(String s) {
        UserCheck ret = new UserCheck();
        ret.httpSuccess = true;
        ret.errorMessage = "";
        
        try {
            String[] strings = s.trim().split(Pattern.quote("|"));
            // Field 0 is the session result and field 1 the dispatcher result, and only an exact
            // "T" counts in either.
            if("T".equals(strings[0])) {//SessionSuccess
                ret.sessionSuccess = true;
                
                if("T".equals(strings[1])) {
                    ret.canConnectToDispatcher = true;
                    ret.mode = strings[2];
                } else {
                    ret.canConnectToDispatcher = false;
                    ret.mode = "";
                }
            } else {
                ret.sessionSuccess = false;
                ret.canConnectToDispatcher = false;
                ret.mode = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return ret;
    }
    
    /**
     * Order matters: a failed request hides the other flags, and a failed session hides the
     * dispatcher flag.
     */
    public UserCheckStatus getStatus() {
        if(!httpSuccess) {
            return UserCheckStatus.UH;
        }
        
        if(!sessionSuccess) {
            return UserCheckStatus.UE;
        }
        
        if(!canConnectToDispatcher) {
            return UserCheckStatus.UF;
        }
        
        return UserCheckStatus.US;
    }

    @Override
    public String toString() {
        return "UserCheck{" +
                "httpSuccess=" + httpSuccess +
                ", sessionSuccess=" + sessionSuccess +
                ", canConnectToDispatcher=" + canConnectToDispatcher +
                ", mode='" + mode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }

}
