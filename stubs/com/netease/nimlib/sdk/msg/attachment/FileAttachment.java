/*
 * Stand-in for the NetEase IM SDK's FileAttachment: a file of a message (local path, md5, url, size).
 */
package com.netease.nimlib.sdk.msg.attachment;

public abstract class FileAttachment implements MsgAttachment {
    protected String path, md5, url;
    protected long size;
}
