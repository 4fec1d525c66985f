/*
 * Stand-in for the NetEase IM SDK's Team: the team a join request answers with.
 */
package com.netease.nimlib.sdk.team.model;

public interface Team {
}
