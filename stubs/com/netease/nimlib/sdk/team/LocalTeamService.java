/*
 * Part of the NetEase IM SDK stand-in: the IM teams of this one device, kept in memory from the SDK's start. A team
 * the app's server made is known here from its first call, with its owner (asked of the IM host, which the stub server
 * answers from the group it keeps) as its first member; the calls keep its members, join requests and the
 * logged-in account's notify setting. Calls need a logged-in account (else code 415); applying to a team one is in
 * fails with 809. Adding members invites them (code 810: invitations sent); an invited account joins when it accepts.
 * One who joins (an invitation accepted, an application passed) sees the team's messages from then on, and the recent
 * list is told. The team's name is asked of the IM host when it is shown.
 */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.LocalMsgService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import org.json.JSONObject;

import java.net.URLEncoder;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalTeamService implements TeamService {

    static final int ALREADY_IN_TEAM = 809, INVITED = 810;
    /** The IM host's answer for a team's owner and name. */
    static final String TEAM_URL = "http://im.im-host.example/nim/team";

    private final Map<String, LocalTeam> teams = new HashMap<>();

    private static class LocalTeam implements Team {
        final String id;
        final Set<String> members = new LinkedHashSet<>(), applicants = new LinkedHashSet<>(), invited = new LinkedHashSet<>();
        final Map<String, TeamMessageNotifyTypeEnum> notify = new HashMap<>();

        LocalTeam(String id) {
            this.id = id;
        }

        @Override public String getId() { return id; }
        @Override public int getMemberCount() { return members.size(); }
        @Override public TeamMessageNotifyTypeEnum getMessageNotifyType() {
            TeamMessageNotifyTypeEnum type = notify.get(NIMClient.getCurrentAccount());
            return type == null ? TeamMessageNotifyTypeEnum.All : type;
        }
    }

    /** The team, or null when no account is logged in. */
    private LocalTeam team(String teamId) {
        if (NIMClient.getCurrentAccount() == null) {
            return null;
        }
        if (!teams.containsKey(teamId)) {
            LocalTeam team = new LocalTeam(teamId);
            JSONObject known = ask(teamId);
            if (known != null) {
                team.members.add(known.optString("owner"));
            }
            teams.put(teamId, team);
        }
        return teams.get(teamId);
    }

    /** The IM host's answer for the team, or null (no answer: the team's members are those who join it here). */
    private static JSONObject ask(String teamId) {
        try {
            JSONObject answer = NIMClient.askHost(TEAM_URL, "tid=" + URLEncoder.encode(String.valueOf(teamId), "UTF-8"));
            return "200".equals(answer.optString("backcode")) ? answer.getJSONObject("backdata") : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The team's name as the IM host knows it now, else its id. */
    public String nameOf(String teamId) {
        JSONObject known = ask(teamId);
        return known != null ? known.optString("name") : teamId;
    }

    private static void joined(String account, String teamId) {
        ((LocalMsgService) NIMClient.getService(MsgService.class)).joined(account, teamId);
    }

    /** Whether the account is a member of the team (false when no account is logged in). */
    public boolean hasMember(String teamId, String account) {
        LocalTeam team = team(teamId);
        return team != null && team.members.contains(account);
    }

    /** The team as this device knows it, or null when no account is logged in. */
    public Team queryTeamBlock(String teamId) {
        return team(teamId);
    }

    private static <T> InvocationFuture<T> answer(LocalTeam team, T value) {
        return team == null ? LocalFuture.<T>failed(LocalFuture.NO_CONNECTION) : LocalFuture.ok(value);
    }

    @Override
    public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        LocalTeam team = team(teamId);
        if (team != null) {
            team.notify.put(NIMClient.getCurrentAccount(), notifyType);
        }
        return answer(team, null);
    }

    @Override
    public InvocationFuture<Void> declineInvite(String teamId, String inviter, String reason) {
        LocalTeam team = team(teamId);
        if (team != null) {
            team.invited.remove(NIMClient.getCurrentAccount());
        }
        return answer(team, null);
    }

    @Override
    public InvocationFuture<Void> acceptInvite(String teamId, String inviter) {
        LocalTeam team = team(teamId);
        if (team != null) {
            team.invited.remove(NIMClient.getCurrentAccount());
            team.members.add(NIMClient.getCurrentAccount());
            joined(NIMClient.getCurrentAccount(), teamId);
        }
        return answer(team, null);
    }

    @Override
    public InvocationFuture<Void> quitTeam(String teamId) {
        LocalTeam team = team(teamId);
        if (team != null) {
            team.members.remove(NIMClient.getCurrentAccount());
        }
        return answer(team, null);
    }

    @Override
    public InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
        LocalTeam team = team(teamId);
        if (team == null) {
            return answer(null, null);
        }
        team.invited.addAll(accounts);
        return LocalFuture.failed(INVITED);
    }

    @Override
    public InvocationFuture<Void> rejectApply(String teamId, String account, String reason) {
        LocalTeam team = team(teamId);
        if (team != null) {
            team.applicants.remove(account);
        }
        return answer(team, null);
    }

    @Override
    public InvocationFuture<Void> passApply(String teamId, String account) {
        LocalTeam team = team(teamId);
        if (team != null && team.applicants.remove(account)) {
            team.members.add(account);
            joined(account, teamId);
        }
        return answer(team, null);
    }

    @Override
    public InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
        LocalTeam team = team(teamId);
        if (team != null && team.members.contains(NIMClient.getCurrentAccount())) {
            return LocalFuture.failed(ALREADY_IN_TEAM);
        }
        if (team != null) {
            team.applicants.add(NIMClient.getCurrentAccount());
        }
        return answer(team, (Team) team);
    }
}
