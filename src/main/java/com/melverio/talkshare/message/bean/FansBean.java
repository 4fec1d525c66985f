/*
 * User record extended with sorting data and group-member fields, Serializable so it can travel in
 * an Intent or Bundle. getSortKey groups entries with no key under "#", and getGroupMemberName
 * picks a display name by priority. The url, role and groupRemark getters pass through
 * StringUtil.emptyHandle, while sortKey and sortToken are also public fields.
 */
package com.melverio.talkshare.message.bean;

import android.text.TextUtils;

import com.melverio.talkshare.articel.bean.UserInfo;
import com.melverio.talkshare.message.util.SortToken;
import com.melverio.talkshare.util.blur.StringUtil;

import java.io.Serializable;

public class FansBean extends UserInfo implements Serializable {

    /**
     * Defaults to 1 until setType is called.
     */
    private int type = 1;

    private String url;

    /**
     * sortKey :
     * sortToken : {"simpleSpell":"","type":0,"wholeSpell":""}
     */

    public String sortKey;
    /**
     * Created up front so getSortToken is non-null unless setSortToken(null) is called.
     */
    public SortToken sortToken = new SortToken();
    private String role;
    private String groupRemark;

    /**
     * Example: null or "" returns "#", "a" returns "a".
     */
    public String getSortKey() {
        return TextUtils.isEmpty(sortKey) ? "#" : sortKey;
    }

    /**
     * Order is group remark, then the inherited remark, then the user name, then "". Example:
     * groupRemark null and remark "Bo" gives "Bo"; all three empty gives "".
     */
    public String getGroupMemberName() {
        return !TextUtils.isEmpty(groupRemark) ? groupRemark :
                (TextUtils.isEmpty(getRemark()) ? (TextUtils.isEmpty(getUname()) ? "" : getUname()) : getRemark());
    }


    public String getGroupRemark() {
        return StringUtil.emptyHandle(groupRemark);
    }

    public void setGroupRemark(String groupRemark) {
        this.groupRemark = groupRemark;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public SortToken getSortToken() {
        return sortToken;
    }

    public void setSortToken(SortToken sortToken) {
        this.sortToken = sortToken;
    }

    public String getUrl() {
        return StringUtil.emptyHandle(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRole() {
        return StringUtil.emptyHandle(role);
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Prints only this class's own type, url and sort fields; role, groupRemark and inherited
     * UserInfo fields are left out.
     */
    @Override
    public String toString() {
        return "FansBean{" +
                "type=" + type +
                ", url='" + url + '\'' +
                ", sortKey='" + sortKey + '\'' +
                ", sortToken=" + sortToken +
                '}';
    }
}
