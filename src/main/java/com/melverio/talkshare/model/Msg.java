package com.melverio.talkshare.model;

import java.util.List;

/**
 * 系统消息的内容：content 里的 "<[t_key]>" 由 params 中同 t_key 的 key（显示的名字）替换；value 为它指向的 id，
 * type 1 为群组，其他为用户。
 */
public class Msg {
    private String content;
    private List<Info> params;

    public String getContent() {
        return content;
    }

    public List<Info> getParams() {
        return params;
    }

    public static class Info {
        private String t_key;
        private String key;
        private String value;
        private int type;

        public String getT_key() {
            return t_key;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public int getType() {
            return type;
        }
    }
}
