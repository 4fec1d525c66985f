/*
 * Integer codes for custom message attachment types. SnapChatAttachment tags its packed JSON with
 * SnapChat.
 */
package com.melverio.talkshare.message.extension;

public interface CustomAttachmentType
{
	// 自定义消息类型
	int Guess = 1;
	int SnapChat = 2;
	int Sticker = 3;
	int RTS = 4;
	int RedPacket = 5;
	int OpenedRedPacket = 6;

	int Red = 65;


}
