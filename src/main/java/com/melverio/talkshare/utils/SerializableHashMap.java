package com.melverio.talkshare.utils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 可序列化的 HashMap 包装，用于在 Intent 中传递商品信息
 */
public class SerializableHashMap implements Serializable {
    private HashMap<String, Object> map;

    public HashMap<String, Object> getMap() {
        return map;
    }

    public void setMap(HashMap<String, Object> map) {
        this.map = map;
    }
}
