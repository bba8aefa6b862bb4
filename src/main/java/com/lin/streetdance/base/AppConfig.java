package com.lin.streetdance.base;

/**
 * 作用：全局配置
 * URL is the backend with no trailing slash. It is read from the system property
 * "streetdance.url" and by default points at the backend stand-in on this machine.
 **/
public class AppConfig {
    public static String URL = System.getProperty("streetdance.url", "http://127.0.0.1:8077");
    /**
     * The code a reply carries when the session is missing or expired: log in again.
     */
    public static String OUT_APP_CODE = "401";
    /**
     * "1" opens the coming-soon page for the unfinished sections, "2" opens the real screens.
     */
    public static String VERSION = "2";
    /**
     * Title shown by the player's default controls.
     */
    public static String VIDEO_TITLE_NAME = "街舞";
    /**
     * WeChat app id (placeholder: no WeChat app is registered for this build).
     */
    public static String WX_ID = "wx0000000000000000";
}
