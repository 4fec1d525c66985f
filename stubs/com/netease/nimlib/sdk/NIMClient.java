/*
 * Stand-in for the NetEase IM SDK's entry point (an IM service, not served here): getService returns the
 * services the app uses. No IM server exists: requests fail through their callback, queries find nothing,
 * observers are accepted but never fire.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NIMClient {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(MsgService.class, new MsgService() {
            @Override
            public int getTotalUnreadCount() {
                return 0;
            }

            @Override
            public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
                return new ArrayList<>();
            }

            @Override
            public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
            }
        });
        SERVICES.put(TeamService.class, new TeamService() {
            @Override
            public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
                return new FailedFuture<>();
            }

            @Override
            public InvocationFuture<Void> declineInvite(String teamId, String inviter, String reason) {
                return new FailedFuture<>();
            }

            @Override
            public InvocationFuture<Void> acceptInvite(String teamId, String inviter) {
                return new FailedFuture<>();
            }

            @Override
            public InvocationFuture<Void> quitTeam(String teamId) {
                return new FailedFuture<>();
            }

            @Override
            public InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
                return new FailedFuture<>();
            }

            @Override
            public InvocationFuture<Void> rejectApply(String teamId, String account, String reason) {
                return new FailedFuture<>();
            }

            @Override
            public InvocationFuture<Void> passApply(String teamId, String account) {
                return new FailedFuture<>();
            }

            @Override
            public InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
                return new FailedFuture<>();
            }
        });
        SERVICES.put(FriendService.class, new FriendService() {
            @Override
            public InvocationFuture<Void> removeFromBlackList(String account) {
                return new FailedFuture<>();
            }
        });
        SERVICES.put(AuthServiceObserver.class, new AuthServiceObserver() {
            @Override
            public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            }
        });
        SERVICES.put(SystemMessageObserver.class, new SystemMessageObserver() {
            @Override
            public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
            }
        });
    }

    public static <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no such IM service: " + clazz.getName());
        }
        return clazz.cast(service);
    }
}
