/*
 * Stand-in for the NetEase IM UI kit's TeamDataCache: the members count of a team as the SDK stand-in keeps it, and
 * its name as the SDK stand-in asks it of the IM host.
 */
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.LocalTeamService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

public class TeamDataCache {
    private static final TeamDataCache INSTANCE = new TeamDataCache();

    public static TeamDataCache getInstance() { return INSTANCE; }

    public int getTeamCount(String teamId) {
        Team team = ((LocalTeamService) NIMClient.getService(TeamService.class)).queryTeamBlock(teamId);
        return team == null ? 0 : team.getMemberCount();
    }

    public String getTeamName(String teamId) {
        return ((LocalTeamService) NIMClient.getService(TeamService.class)).nameOf(teamId);
    }
}
