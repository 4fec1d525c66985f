/*
 * Fetches a group's name and head image from the server and pushes them into RongIM's group info
 * cache. One shared instance is created through getInstance(Context). startEngine sends a GET for
 * a group id, and the reply is passed to QueryHander, which builds a Group from the reply and the
 * current groupid. group keeps the last Group built and groupid the id being looked up; both are
 * shared across calls.
 */
package com.melverio.talkshare.message;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfoEngine {
    private String content = "";

    /**
     * This is static and set by the constructor, so it holds the Context from the first
     * getInstance(Context) call.
     */
    private static Context context;

    private static GroupInfoEngine instance;

    private Group group;
    private String groupid;

    public static GroupInfoEngine getInstance(Context context) {
        // Later calls return the first instance and ignore their context argument.
        if (instance == null) {
            instance = new GroupInfoEngine(context);
        }
        return instance;
    }

    private GroupInfoEngine(Context context) {
        GroupInfoEngine.context = context;
    }

    Handler QueryHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseMode baseMode = (BaseMode) msg.obj;
            // This runs for any reply routed here, whatever its msg.what. Only backcode "1001"
            // with non-empty data is used.
            if (baseMode.getBackcode().equals("1001")) {
                if (!TextUtils.isEmpty(baseMode.getBackdata())) {
                    try {
                        JSONObject jsonObject = new JSONObject(baseMode.getBackdata());
                        String name = jsonObject.optString("name");
                        String head = jsonObject.optString("head");
                        Uri uri = null;
                        // An empty head leaves uri null, so the Group is built without a portrait.
                        if (!TextUtils.isEmpty(head)) uri = Uri.parse(head);

                        // Without a group id or a name, no Group is built and the cache is left as
                        // it is.
                        if (!TextUtils.isEmpty(groupid)&&!TextUtils.isEmpty(name)){
                            group = new Group(groupid, name, uri);
                            RongIM.getInstance().refreshGroupInfoCache(group);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    };

    public void setContent(String content) {
        this.content = content;
    }

    public String getGroupid() {
        return groupid;
    }

    /**
     * Overwritten by each startEngine; each reply is paired with the id of its own request.
     */
    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    /**
     * Returns null until getInstance(Context) has run once.
     */
    public static GroupInfoEngine getInstance() {
        return instance;
    }

    public static void setInstance(GroupInfoEngine instance) {
        GroupInfoEngine.instance = instance;
    }

    /**
     * Returns the group already held when an earlier result was for this same id, else null. The
     * new data arrives later on QueryHander and reaches RongIM through refreshGroupInfoCache.
     */
    public Group startEngine(String groudId) {
        this.setGroupid(groudId);
        final String id = groudId;
        Handler handler = new Handler(QueryHander.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // While QueryHander runs, groupid is swapped to this request's id, and finally
                // restores it even if parsing throws.
                String last = groupid;
                groupid = id;
                try {
                    QueryHander.handleMessage(msg);
                } finally {
                    groupid = last;
                }
            }
        };
        // 155 is only the msg.what this handler receives; QueryHander does not branch on it.
        new HttpGetUtils(ConstantDescUtils.GET_GROUP_INFO_URL(groudId), null, handler, "GET", 155).start();
        return getGroup() != null && groudId.equals(getGroup().getId()) ? getGroup() : null;
    }


}
