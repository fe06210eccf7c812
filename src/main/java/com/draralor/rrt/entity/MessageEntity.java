/*
 * Holds a row keyed by an int id, with num and sid strings, a SuserEntity, a MsgEntity and two
 * afinal OneToMany lazy-loader fields. equals and hashCode depend only on the mid of the held
 * MsgEntity, so two instances with different ids but the same mid are equal.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.ManyToOne;
import net.tsz.afinal.annotation.sqlite.OneToMany;
import net.tsz.afinal.db.sqlite.OneToManyLazyLoader;

public class MessageEntity implements Serializable {
	@Id(column = "id")
	private int id;
	private String num;
	private String sid;
	private SuserEntity suser;
	/**
	 * msgs is what getMsg and setMsg read and write; the msg loader field below is a separate
	 * field with no accessor.
	 */
	private MsgEntity msgs;
	@OneToMany(manyColumn = "messageEntityId")
	private OneToManyLazyLoader<MessageEntity, MsgEntity> msg;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setSuser(SuserEntity suser) {
		this.suser = suser;
	}

	public void setMsg(MsgEntity msg) {
		this.msgs = msg;
	}

	public String getSid() {
		return sid;
	}

	public String getNum() {
		return num;
	}

	public SuserEntity getSuser() {
		return suser;
	}

	public MsgEntity getMsg() {
		return msgs;
	}

	@OneToMany(manyColumn = "messageUserId")
	private OneToManyLazyLoader<MessageEntity, SuserEntity> user;

	@Override
	public boolean equals(Object o) {
		if (o instanceof MessageEntity) {
			MessageEntity other = (MessageEntity) o;
			// Throws NullPointerException if either object has no MsgEntity set; when both mids
			// are null the instances compare equal.
			Object mid = this.getMsg().getMid();
			return mid == null ? other.getMsg().getMid() == null : mid.equals(other.getMsg().getMid());
		} else {
			// For any other type, including null, Object.equals returns false here.
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		// Hashes the same mid that equals compares, so equal instances get equal hash codes; a
		// null mid hashes to 0.
		return this.getMsg().getMid() == null ? 0 : this.getMsg().getMid()
				.hashCode();
	}

	public class SuserEntity implements Serializable {

		/**
		 * Uses the column name messageUserId, the same as the manyColumn on the outer user loader.
		 */
		@ManyToOne(column = "messageUserId")
		private MessageEntity messageEntity;

		private String id;
		private String name;
		private String gender;
		private String rname;
		private String avatar;
		private boolean online;

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public void setRname(String rname) {
			this.rname = rname;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setOnline(boolean online) {
			this.online = online;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getGender() {
			return gender;
		}

		public String getRname() {
			return rname;
		}

		public String getAvatar() {
			return avatar;
		}

		public boolean isOnline() {
			return online;
		}

	}

}
