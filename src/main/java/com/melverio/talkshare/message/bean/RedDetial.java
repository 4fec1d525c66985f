/*
 * Pairs a red packet's summary, RedPacketInfo, with its grab records, which sit one level down as
 * a RedRecord list in RedPacketList.data. Getters return the stored references, each null until
 * set.
 */
package com.melverio.talkshare.message.bean;

import java.util.List;

public class RedDetial {

    private RedPacketInfo redPacketInfo;
    private RedPacketList redPacketList;

    public RedPacketList getRedPacketList() {
        return redPacketList;
    }

    public void setRedPacketList(RedPacketList redPacketList) {
        this.redPacketList = redPacketList;
    }

    public RedPacketInfo getRedPacketInfo() {
        return redPacketInfo;
    }

    public void setRedPacketInfo(RedPacketInfo redPacketInfo) {
        this.redPacketInfo = redPacketInfo;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing RedDetial instance.
     */
    public class RedPacketList {

        private List<RedRecord> data;

        public List<RedRecord> getData() {
            return data;
        }

        public void setData(List<RedRecord> data) {
            this.data = data;
        }
    }
}
