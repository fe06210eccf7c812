/*
 * Models one record built from top_-prefixed person fields, media and text strings, int counters,
 * a tag list, a list of nested Comm items that each carry their own Cuser, and one user object.
 * Every member is a plain field behind a getter and setter, with no validation and no derived
 * values. Primitives therefore read 0 and references read null until their setter runs.
 */
package com.draralor.rrt.entity;

import java.util.List;

public class CircleEntity {
	private int top_gendercode;
	private String top_photourl;
	private String top_name;
	private String top_scname;
	private int top_userid;
	private String media;
	private String t;// 文本
	private int id;
	private String c;
	private int mtype;
	private String album;
	private int scope;
	/**
	 * The setter stores the caller's list reference as given, so later changes to that list show
	 * through here; the field stays null until setTags runs.
	 */
	private List<String> tags;
	private int state;
	private int pc;// 赞数量
	private int cc;// 评论数量
	private String ut;// 时间
	private int pid;
	/**
	 * Each Comm carries its own Cuser, kept separately from the single user field below.
	 */
	private List<Comm> comm;
	/**
	 * The field and its type share the name user; because user is an inner (non-static) class,
	 * creating one needs an enclosing CircleEntity.
	 */
	private user user;
	private int cat;

	public int getTop_gendercode() {
		return top_gendercode;
	}

	public void setTop_gendercode(int top_gendercode) {
		this.top_gendercode = top_gendercode;
	}

	public String getTop_photourl() {
		return top_photourl;
	}

	public void setTop_photourl(String top_photourl) {
		this.top_photourl = top_photourl;
	}

	public String getTop_name() {
		return top_name;
	}

	public void setTop_name(String top_name) {
		this.top_name = top_name;
	}

	public String getTop_scname() {
		return top_scname;
	}

	public void setTop_scname(String top_scname) {
		this.top_scname = top_scname;
	}

	public int getTop_userid() {
		return top_userid;
	}

	public void setTop_userid(int top_userid) {
		this.top_userid = top_userid;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getC() {
		return c;
	}

	public void setMtype(int mtype) {
		this.mtype = mtype;
	}

	public int getMtype() {
		return mtype;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getAlbum() {
		return album;
	}

	public void setScope(int scope) {
		this.scope = scope;
	}

	public int getScope() {
		return scope;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public void setCc(int cc) {
		this.cc = cc;
	}

	public int getCc() {
		return cc;
	}

	public void setPc(int pc) {
		this.pc = pc;
	}

	public int getPc() {
		return pc;
	}

	public void setUt(String ut) {
		this.ut = ut;
	}

	public String getUt() {
		return ut;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getPid() {
		return pid;
	}

	/**
	 * Keeps the passed list by reference; while unset it is null, and iterating it then throws
	 * NullPointerException.
	 */
	public void setComm(List<Comm> comm) {
		this.comm = comm;
	}

	public List<Comm> getComm() {
		return comm;
	}

	public void setUser(user user) {
		this.user = user;
	}

	/**
	 * Returns null until setUser is called; no user object is built on demand.
	 */
	public user getUser() {
		return user;
	}

	public int getCat() {
		return cat;
	}

	public void setCat(int cat) {
		this.cat = cat;
	}

	/**
	 * Static nested, so a Comm can be created without any CircleEntity; its c field is separate
	 * from the outer class's c.
	 */
	public static class Comm {

		private int cid;
		private String c;
		private String ctime;
		private Cuser cuser;

		public void setCid(int cid) {
			this.cid = cid;
		}

		public int getCid() {
			return cid;
		}

		public void setC(String c) {
			this.c = c;
		}

		public String getC() {
			return c;
		}

		public void setCtime(String ctime) {
			this.ctime = ctime;
		}

		public String getCtime() {
			return ctime;
		}

		public void setCuser(Cuser cuser) {
			this.cuser = cuser;
		}

		public Cuser getCuser() {
			return cuser;
		}

		/**
		 * Static nested inside Comm; it has the same five fields as the outer user class but is a
		 * distinct type, so values move between the two only by copying each field.
		 */
		public static class Cuser {

			private String avatar;
			private int id;
			private String name;
			private String rname;
			private int gender;

			public String getAvatar() {
				return avatar;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}

			public void setId(int id) {
				this.id = id;
			}

			public int getId() {
				return id;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getName() {
				return name;
			}

			public void setRname(String rname) {
				this.rname = rname;
			}

			public String getRname() {
				return rname;
			}

			public void setGender(int gender) {
				this.gender = gender;
			}

			public int getGender() {
				return gender;
			}

		}

	}

	/**
	 * Not static: an instance is created through an existing CircleEntity, e.g. outer.new user(),
	 * and keeps a hidden reference to that outer object.
	 */
	public class user {

		private String avatar;
		private int id;
		private String name;
		private String rname;
		private int gender;

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setRname(String rname) {
			this.rname = rname;
		}

		public String getRname() {
			return rname;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public int getGender() {
			return gender;
		}

	}
}
