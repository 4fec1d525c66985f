/*
 * Callback interface that hands back a single string result.
 */
package com.melverio.talkshare.articel.listener;

/**
 * 感谢码
 */

public interface ThanksResultCall {
      void onResult(String result);
}
