package com.melverio.talkshare.setting.bean;

import java.util.List;

/**
 * 黑名单里的一个用户：被屏蔽人的 mid、昵称、头像和屏蔽选项
 */
public class ShieldListBeen {
    private String shieldingMid;
    private String uname;
    private String head;
    private List<String> shieldingOptions;

    public String getShieldingMid() {
        return shieldingMid;
    }

    public String getUname() {
        return uname;
    }

    public String getHead() {
        return head;
    }

    public List<String> getShieldingOptions() {
        return shieldingOptions;
    }

    public void setShieldingOptions(List<String> shieldingOptions) {
        this.shieldingOptions = shieldingOptions;
    }
}
