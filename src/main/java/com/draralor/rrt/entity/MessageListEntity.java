package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a chat: its messages and the other user.
 */
public class MessageListEntity implements Serializable {

	private List<MsgEntity> msgs;
	private MessageEntity.SuserEntity suser;

	public List<MsgEntity> getMsgs() {
		return msgs;
	}

	public void setMsgs(List<MsgEntity> msgs) {
		this.msgs = msgs;
	}

	public MessageEntity.SuserEntity getSuser() {
		return suser;
	}

	public void setSuser(MessageEntity.SuserEntity suser) {
		this.suser = suser;
	}
}
