package com.melverio.talkshare;

import android.text.TextUtils;

import com.melverio.talkshare.mine.been.OptionsBean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 用户资料（GET /user、他人主页）
 */
public class BaseUserInfo implements Serializable {
    private int mid;
    private String uname;
    private String head;
    private int sex;
    private String signature;
    private String birthday;
    private String cityId;
    private String level;
    private int dynamicCount;
    private int attentionCount;
    private int fansCount;
    private int imgTotal;
    private String remark;
    private String isAttention;
    private int isBlack;
    /**
     * 账号状态，3 为已注销
     */
    private int status;
    private OptionsBean options;
    /**
     * 我对他的屏蔽项 / 他对我的屏蔽项："1" 不让他私聊，"2" 不让他关注
     */
    private List<String> shieldingOptions;
    private List<String> beShieldingOptions;

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCityId() {
        return cityId;
    }

    public String getLevel() {
        return level;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getImgTotal() {
        return imgTotal;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 有备注时显示备注，否则显示昵称
     */
    public String getResultName() {
        return TextUtils.isEmpty(remark) ? uname : remark;
    }

    public String getIsAttention() {
        return isAttention == null ? "0" : isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public int getStatus() {
        return status;
    }

    public OptionsBean getOptions() {
        return options;
    }

    public List<String> getShieldingOptions() {
        return shieldingOptions;
    }

    public void setShieldingOptions(List<String> shieldingOptions) {
        this.shieldingOptions = shieldingOptions;
    }

    public List<String> getBeShieldingOptions() {
        return beShieldingOptions;
    }

    /**
     * 屏蔽项合成一个数：0 都没有，1 不能私聊，2 不能关注，3 两者都有
     */
    public int getShieldResult(List<String> options) {
        if (options == null) {
            return 0;
        }
        return (options.contains("1") ? 1 : 0) + (options.contains("2") ? 2 : 0);
    }
}
