package com.brabetix.streaming.prefs;

/**
 * The raw replies of one login, kept in the LOGIN_VALUE preferences so a later start can restore
 * the session without logging in again.
 */
public final class LoginInfo {
    public String username;
    public String loginSystem;
    public String login;
    public String afterLogin;
    public String instrument;
    public String cookies;
    public String themesConfigs;
    public String urlWhitelist;
    public String intentWhitelist;

    public LoginInfo(String username, String loginSystem, String login, String afterLogin, String instrument,
            String cookies, String themesConfigs, String urlWhitelist, String intentWhitelist) {
        this.username = username;
        this.loginSystem = loginSystem;
        this.login = login;
        this.afterLogin = afterLogin;
        this.instrument = instrument;
        this.cookies = cookies;
        this.themesConfigs = themesConfigs;
        this.urlWhitelist = urlWhitelist;
        this.intentWhitelist = intentWhitelist;
    }
}
