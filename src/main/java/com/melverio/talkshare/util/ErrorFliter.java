package com.melverio.talkshare.util;

import com.melverio.talkshare.BaseMode;

/**
 * 对返回错误码的统一处理，在回调之前执行
 */
public class ErrorFliter {

    private final BaseMode baseMode;

    public ErrorFliter(BaseMode baseMode) {
        this.baseMode = baseMode;
    }

    public void fliter() {
        if ("612".equals(baseMode.getBackcode())) {
            baseMode.setBackmsg("您已被拉入黑名单，请和管理员联系");
        }
    }
}
