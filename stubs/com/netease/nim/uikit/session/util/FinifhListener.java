/*
 * Stand-in for the NetEase IM UI kit's FinifhListener: closes the team chat screen.
 */
package com.netease.nim.uikit.session.util;

public interface FinifhListener {
    void finishTeam();
}
