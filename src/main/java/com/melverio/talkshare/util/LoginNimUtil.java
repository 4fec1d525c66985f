/*
 * Lazily created singleton holding one NimLoginUtilListener, so one component can register a
 * callback and another can fetch it and call loginNimNotify. The listener is stored as given and
 * stays null until someone sets it.
 */
package com.melverio.talkshare.util;

public class LoginNimUtil {

    public static volatile LoginNimUtil loginNimUtil;

    public static LoginNimUtil getInstance() {
        if (loginNimUtil == null) {
            synchronized (LoginNimUtil.class) {
                if (loginNimUtil == null) {
                    loginNimUtil = new LoginNimUtil();
                }
            }
        }
        return loginNimUtil;
    }

    public interface NimLoginUtilListener {
        void loginNimNotify();
    }

    public NimLoginUtilListener nimLoginUtilListener;

    public NimLoginUtilListener getNimLoginUtilListener() {
        return nimLoginUtilListener;
    }

    public void setNimLoginUtilListener(NimLoginUtilListener nimLoginUtilListener) {
        this.nimLoginUtilListener = nimLoginUtilListener;
    }
}
