/*
 * Stand-in for the JPush SDK's alias callback (not served here): told the result of setAliasAndTags.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
