/*
 * Translates the numeric result codes returned by the app's server calls into Chinese prompt text
 * for the user. Each endpoint gets its own static method because the same code means different
 * things per endpoint: 202 is an empty username in getFastBackMsg but a wrong password in
 * getLoginBackMsg. Every method starts from an empty string and overwrites it in a switch, so an
 * unlisted code yields "" rather than null. Three methods take a response model and read its
 * backcode themselves, and two of those put the awarded score into the success text. The class has
 * no fields, so its methods share no state and can be called in any order.
 */
package com.melverio.talkshare.utils;

import android.content.Context;

import com.melverio.talkshare.model.QuestionModel;
import com.melverio.talkshare.model.SubmitShareRes;
import com.melverio.talkshare.model.UserEnterResModel;

/**
 * 根据接口返回码获取提示文字
 */
public class GetStringUtils {

    /**
     * Resolves a string resource id through the given context. A null context returns "" instead
     * of throwing, which matches the empty fallback the code mappers below use for unknown codes.
     */
    public static String getResString(int strgId, Context context) {
        if (context != null) {
            return context.getResources().getString(strgId);
        } else {
            return "";
        }
    }

    /**
     * 快速登录返回code
     */
    public static String getFastBackMsg(int code) {
        // The empty string is the result for every code not listed, including any success code,
        // since fast login lists no success case.
        String backMsg = "";
        // 1044 maps to the guest-permission text in every switch of this class except
        // submitQuestionMsg and submitShareMsg, where it means a daily coin cap.
        switch (code) {
            case 202:
                backMsg = "用户名为空";
                break;
            case 203:
                backMsg = "已有这个用户";
                break;
            case 204:
                backMsg = "此手机已注册过";
                break;
            case 205:
                backMsg = "注册ip或者标识名为空";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }


    /**
     * Codes 202 and 203 mean something different here than in getFastBackMsg, so passing a login
     * code to the fast-login mapper gives a misleading text. 404 is the missing-account case.
     */
    public static String getLoginBackMsg(int code) {
        String backMsg = "";
        switch (code) {
            case 202:
                backMsg = "密码错误";
                break;
            case 203:
                backMsg = "请重新输入密码";
                break;
            case 206:
                backMsg = "安全验证不通过";
                break;
            case 404:
                backMsg = "帐号不存在";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }

    /**
     * 找回密码时校验帐号绑定手机的返回提示
     */
    public static String getCheckPhoneMsg(int code) {
        // The codes are 201 for an empty account, 202 for an account with no bound phone, and 203
        // for a failed security check.
        String backMsg = "";
        switch (code) {
            case 201:
                backMsg = "用户帐号不能为空";
                break;
            case 202:
                backMsg = "此用户未绑定手机号";
                break;
            case 203:
                backMsg = "安全验证未通过";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }

    /**
     * 上传头像处理msg
     */
    public static String upIconMsg(int backcode) {
        // The avatar upload uses the 1000-range code family, where 1001 is success and also gets a
        // visible message.
        String backMsg = "";
        switch (backcode) {
            case 1001:
                backMsg = "上传成功";
                break;
            case 1002:
                backMsg = "用户不存在";
                break;
            case 1009:
                backMsg = "信息不合法";
                break;
            case 1019:
                backMsg = "上传格式错误";
                break;
            case 1020:
                backMsg = "写入磁盘错误";
                break;
            case 1043:
                backMsg = "图片上传失败";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }

    //    信息录入的返回提示
    public static String enterUserMsg(UserEnterResModel userEnterResModel) {
        String backMsg = "";
        // The model is dereferenced before the switch, so a null userEnterResModel throws
        // NullPointerException instead of returning the empty fallback.
        int backcode = userEnterResModel.getBackcode();
        // 1004 means the user data was saved but joining via the friend invite code failed, as the
        // message separates it from the general failure 1002.
        switch (backcode) {
            case 1001:
                backMsg = "信息录入成功";
                break;
            case 1002:
                backMsg = "用户信息录入失败";
                break;
            case 1003:
                backMsg = "不存在该用户";
                break;
            case 1004:
                backMsg = "好友邀请码加入失败";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }

    public static String modifyPwdMsg(int code) {
        String backMsg = "";
        // In this 200-range family, 200 is success. 201 to 204 reject an empty id or old password,
        // an empty new password, a mismatched confirmation, and a wrong old password.
        switch (code) {
            case 200:
                backMsg = "密码修改成功";
                break;
            case 201:
                backMsg = "用户id或原密码不能为空";
                break;
            case 202:
                backMsg = "新密码不能为空";
                break;
            case 203:
                backMsg = "新密码不一致";
                break;
            case 204:
                backMsg = "原密码不正确";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }

    public static String exchangeWalletMsg(int backcode) {
        String backMsg = "";
        // 1004 is not listed here, so it falls through to "". 1005 reports a negative points
        // amount, whereas exchangeCode uses 1005 for insufficient coins.
        switch (backcode) {
            case 1001:
                backMsg = "兑换成功";
                break;
            case 1002:
                backMsg = "操作失败";
                break;
            case 1003:
                backMsg = "增加红包失败";
                break;
            case 1005:
                backMsg = "兑换积分为负";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }

    public static String joinMsg(int backcode) {
        String backMsg = "";
        // 1004 tells the user today's share was already added.
        switch (backcode) {
            case 1001:
                backMsg = "提交成功";
                break;
            case 1002:
                backMsg = "提交失败";
                break;
            case 1003:
                backMsg = "用户不存在";
                break;
            case 1004:
                backMsg = "已添加过今日分享";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }

    /**
     * 反馈接口，填写意见
     */
    public static String feedBackMsg(int backcode) {
        String backMsg = "";
        // Feedback only distinguishes success, failure and guest permission. Any other code gives
        // "".
        switch (backcode) {
            case 1001:
                backMsg = "提交成功";
                break;
            case 1002:
                backMsg = "提交失败";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }

    public static String carrySubmitMsg(int backcode) {
        String backMsg = "";
        // 1001 reports the withdrawal as submitted and under review, not completed. 1023 to 1025
        // cover a failed phone code, an insufficient balance and an invalid numeric value.
        switch (backcode) {
            case 1001:
                backMsg = "提现成功,审核中";
                break;
            case 1002:
                backMsg = "用户不存在";
                break;
            case 1023:
                backMsg = "手机验证码验证失败";
                break;
            case 1024:
                backMsg = "申请提现余额不足";
                break;
            case 1025:
                backMsg = "数值参数不合法";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }

    public static String updateInfo(int code) {
        String backMsg = "";
        // This is the richest mapping. 200 is success, and 201 to 212 each name one rejected field
        // or check, from empty credentials to a duplicate account, email or phone.
        switch (code) {
            case 200:
                backMsg = "完善信息成功";
                break;
            case 201:
                backMsg = "帐号或密码不可为空";
                break;
            case 202:
                backMsg = "手机号和验证码不可为空";
                break;
            case 203:
                backMsg = "请返回用户ID";
                break;
            case 204:
                backMsg = "验证码校验失败";
                break;
            case 205:
                backMsg = "帐号已被使用，请更换";
                break;
            case 206:
                backMsg = "email已被使用，请更换";
                break;
            case 207:
                backMsg = "手机号已被使用，请更换";
                break;
            case 208:
                backMsg = "用户id跟手机唯一标识不对应";
                break;
            case 209:
                // The 6–20 length range appears only in this text. No length check happens in this
                // class.
                backMsg = "帐号或密码长度错误,应为6-20位";
                break;
            case 210:
                backMsg = "帐号格式不正确";
                break;
            case 211:
                backMsg = "您输入的电子邮件地址不合法,请更换";
                break;
            case 212:
                backMsg = "安全验证不通过";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }

    public static String submitQuestionMsg(QuestionModel questionModel) {
        String backMsg = "";
        // The score is read before the switch for every code, so getBackdata() must return an
        // object even for failure codes. Otherwise getScore() throws NullPointerException.
        int backcode = questionModel.getBackcode();
        int score = questionModel.getBackdata().getScore();
        switch (backcode) {
            case 1001:
                // For example, backcode 1001 with a score of 5 yields "提交成功,获得5积分".
                backMsg = "提交成功,获得"+score+"积分";
                break;
            case 1002:
                backMsg = "回答错误";
                break;
            case 1003:
                backMsg = "已回答过该问题";
                break;
            case 1004:
                backMsg = "用户不存在";
                break;
            case 1005:
                backMsg = "答案不存在";
                break;
            case 1006:
                backMsg = "存储失败未知错误";
                break;
            case 1007:
                backMsg = "答案正确但添加积分失败";
                break;
            case 1033:
                backMsg = "当日积分获取已达上限";
                break;
            // Here 1044 is the daily coin cap, not the guest-permission text used by most methods.
            // 1033 is the separate daily points cap.
            case 1044:
                backMsg = "当日金币获取已达上限";
                break;
        }
        return backMsg;
    }

    public static String submitShareMsg(SubmitShareRes submitShareRes) {
        String backMsg = "";
        int backcode = submitShareRes.getBackcode();
        // Unlike submitQuestionMsg, backdata is read only inside the 1001 branch, so a failure
        // response without backdata still maps to its text.
        switch (backcode) {
            case 999:
                backMsg = "接口参数不全或值异常";
                break;
            case 1001:
                // For a score of 10, this yields "分享成功,获得10积分".
                backMsg = "分享成功,获得" + submitShareRes.getBackdata().getScore() + "积分";
                break;
            case 1002:
                backMsg = "用户不存在";
                break;
            case 1005:
                backMsg = "分享写入成功，积分添加失败";
                break;
            case 1012:
                backMsg = "已领过红包";
                break;
            case 1013:
                backMsg = "红包已被抢光";
                break;
            case 1014:
                backMsg = "当前文章已经分享过了";
                break;
            case 1033:
                backMsg = "当日积分获取已达上限";
                break;
            // 1044 has the same coin-cap meaning as in submitQuestionMsg.
            case 1044:
                backMsg = "当日金币获取已达上限";
                break;
        }
        return backMsg;
    }

    /**
     * 验证码校验旧手机接口进行修改
     */
    public static String checkOldPhoneInfo(int code) {
        String backMsg = "";
        // This handles changing the phone after verifying the old one. 200 is success, and 203
        // means the new number is already in use.
        switch (code) {
            case 200:
                backMsg = "修改手机号成功";
                break;
            case 201:
                backMsg = "手机号或验证码不可为空";
                break;
            case 202:
                backMsg = "用户id不能为空";
                break;
            case 203:
                backMsg = "手机号已被使用，请更换";
                break;
            case 204:
                backMsg = "安全验证未通过";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }

    /**
     * 更新邮箱
     */
    public static String modifyEmailInfo(int code) {
        String backMsg = "";
        // 203 is an email already taken, and 204 is a malformed address. Both messages ask the
        // user to pick another.
        switch (code) {
            case 200:
                backMsg = "email修改成功";
                break;
            case 201:
                backMsg = "email不可为空";
                break;
            case 202:
                backMsg = "用户id不能为空";
                break;
            case 203:
                backMsg = "email已被使用，请更换";
                break;
            case 204:
                backMsg = "您输入的电子邮件不合法,请更换";
                break;
            case 205:
                backMsg = "安全验证不通过";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }

    public static String signInfo(int code) {
        String backMsg = "";
        // No success code is listed, so a successful sign-in maps to "". 1006 means the user
        // already signed in today.
        switch (code) {
            case 1003:
                backMsg = "数据库配置错误";
                break;
            case 1006:
                backMsg = "今日已签到";
                break;
            case 1033:
                backMsg = "当日积分获取已达上限";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }

    public static String addCommentInfo(int code) {
        String backMsg = "";
        // 801 is the only code outside the 1000 range here, and it reports a database error.
        switch (code) {
            case 801:
                backMsg = "数据库错误";
                break;
            case 1001:
                backMsg = "操作成功";
                break;
            case 1002:
                backMsg = "用户不存在";
                break;
            case 1009:
                backMsg = "信息不符合相关法律";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }

    public static String articlePraise(int code) {
        String backMsg = "";
        // 1021 reports that no like exists for the item. 1047 blocks liking one's own content.
        switch (code) {
            case 999:
                backMsg = "参数异常";
                break;
            case 1001:
                backMsg = "点赞成功";
                break;
            case 1002:
                backMsg = "用户不存在";
                break;
            case 1007:
                backMsg = "已经点赞过了";
                break;
            case 1021:
                backMsg = "未存在对该条目点赞";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
            case 1047:
                backMsg = "不能点赞自己";
                break;
        }
        return backMsg;
    }

    public static String cancelPraise(int code) {
        String backMsg = "";
        // This uses the same codes as articlePraise, but 1001 reads as a successful unlike, and
        // 1047 is absent, so it yields "".
        switch (code) {
            case 999:
                backMsg = "参数异常";
                break;
            case 1001:
                backMsg = "取消赞成功";
                break;
            case 1002:
                backMsg = "用户不存在";
                break;
            case 1007:
                backMsg = "已经点赞过了";
                break;
            case 1021:
                backMsg = "未存在对该条目点赞";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }

    public static String submitReport(int code) {
        String backMsg = "";
        // 1008 reports a duplicate report, and 1048 blocks reporting oneself.
        switch (code) {
            case 1001:
                backMsg = "举报成功";
                break;
            case 1002:
                backMsg = "用户不存在";
                break;
            case 1008:
                backMsg = "已经举报了";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
            case 1048:
                backMsg = "不能举报自己";
                break;
        }
        return backMsg;
    }

    public static String delColCode(int code) {
        String backMsg = "";
        // This deletes a saved favourite. 1017 is the failure case, while 1001 is success.
        switch (code) {
            case 1001:
                backMsg = "删除成功";
                break;
            case 1002:
                backMsg = "用户不存在";
                break;
            case 1017:
                backMsg = "删除操作失败";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;

        }
        return backMsg;

    }

    public static String exchangeCode(int code) {
        String backMsg = "";
        // For goods exchange, 1004 and 1005 separate insufficient points from insufficient coins,
        // and 1026 to 1028 cover an unknown product id, a delisted product and exhausted stock.
        switch (code) {
            case 1001:
                backMsg = "兑换成功";
                break;
            case 1002:
                backMsg = "用户不存在";
                break;
            case 1004:
                backMsg = "积分不足";
                break;
            case 1005:
                backMsg = "金币不足";
                break;
            case 1025:
                backMsg = "数值参数不合法";
                break;
            case 1026:
                backMsg = "商品ID不存在";
                break;
            case 1027:
                backMsg = "商品已下架";
                break;
            case 1028:
                backMsg = "商品余额不足";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }

    /**
     * 短信验证码修改密码
     */
    public static String modifyPwdPhoneInfo(int code) {
        String backMsg = "";
        // This resets the password via an SMS code. It follows the 200-range family of
        // modifyPwdMsg but adds 204 for a failed code check and 205 for an unknown user.
        switch (code) {
            case 200:
                backMsg = "密码修改成功";
                break;
            case 201:
                backMsg = "手机号或验证码不能为空";
                break;
            case 202:
                backMsg = "密码不能为空";
                break;
            case 203:
                backMsg = "密码不一致";
                break;
            case 204:
                backMsg = "验证码校验失败";
                break;
            case 205:
                backMsg = "查不到此用户";
                break;
            case 206:
                backMsg = "安全验证不通过";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }

    public static String personCode(int code) {
        String backMsg = "";
        // Only 1001, 1002 and 1044 are listed. gainMsgCode below produces exactly the same texts.
        switch (code) {
            case 1001:
                backMsg = "操作成功";
                break;
            case 1002:
                backMsg = "用户不存在";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }

    public static String addColCode(int code) {
        String backMsg = "";
        // 1018 reports that the article is already in the favourites.
        switch (code) {
            case 1001:
                backMsg = "收藏成功";
                break;
            case 1002:
                backMsg = "用户不存在";
                break;
            case 1018:
                backMsg = "该文章已经收藏";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }

    public static String gainMsgCode(int code) {
        String backMsg = "";
        // This mapping is identical to personCode: 1001 success, 1002 missing user, 1044 guest
        // permission.
        switch (code) {
            case 1001:
                backMsg = "操作成功";
                break;
            case 1002:
                backMsg = "用户不存在";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }


    public static String gainPlayCode(int code) {
        String backMsg = "";
        // 1003 reports a server configuration error. A 1002 code gives "" here.
        switch (code) {
            case 1001:
                backMsg = "操作成功";
                break;
            case 1003:
                backMsg = "服务器配置错误";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }

    /**
     * 删除评论和回复
     */
    public static String delComment(int code) {
        String backMsg = "";
        // This covers deleting both comments and replies. 1032 is the failure code, distinct from
        // 1017 used by delColCode.
        switch (code) {
            case 1001:
                backMsg = "删除成功";
                break;
            case 1002:
                backMsg = "用户不存在";
                break;
            case 1032:
                backMsg = "删除失败";
                break;
            case 1044:
                backMsg = "游客权限不足";
                break;
        }
        return backMsg;
    }
}
