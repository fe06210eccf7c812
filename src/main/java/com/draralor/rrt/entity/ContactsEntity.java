/*
 * Serializable bean tree for a user's contacts, with five top-level lists that stay null until
 * set. ClassesEntity holds a class name and three person lists. Its nested CmateEntity is the
 * person record, and TeachersEntity and ParentsEntity add nothing to it, so all three lists hold
 * the same shape. ChildsEntity reuses ClassesEntity and RecentsEntity extends CmateEntity, so code
 * written for those bases reads them too. TchoolGroups stands apart, with a long id and no person
 * fields.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The contacts of the user: recent chats, classes, children's classes, groups and school groups.
 */
public class ContactsEntity implements Serializable {

	/**
	 * Each list is stored and returned as the same object, and nothing here turns a null list into
	 * an empty one.
	 */
	private List<ClassesEntity> classes;
	private List<ChildsEntity> childs;
	private List<GroupsEntity> groups;
	private List<TchoolGroups> tchoolgroups;
	private List<RecentsEntity> recents;

	public List<ClassesEntity> getClasses() {
		return classes;
	}

	public void setClasses(List<ClassesEntity> classes) {
		this.classes = classes;
	}

	public List<ChildsEntity> getChilds() {
		return childs;
	}

	public void setChilds(List<ChildsEntity> childs) {
		this.childs = childs;
	}

	public List<GroupsEntity> getGroups() {
		return groups;
	}

	public void setGroups(List<GroupsEntity> groups) {
		this.groups = groups;
	}

	public List<TchoolGroups> getTchoolgroups() {
		return tchoolgroups;
	}

	public void setTchoolgroups(List<TchoolGroups> tchoolgroups) {
		this.tchoolgroups = tchoolgroups;
	}

	public List<RecentsEntity> getRecents() {
		return recents;
	}

	public void setRecents(List<RecentsEntity> recents) {
		this.recents = recents;
	}

	/**
	 * Static nested, so it is built without an outer ContactsEntity; ChildsEntity subclasses it
	 * unchanged.
	 */
	public static class ClassesEntity implements Serializable {

		private String cname;
		private List<CmateEntity> cmate;
		private List<TeachersEntity> teachers;
		private List<ParentsEntity> parents;

		public String getCname() {
			return cname;
		}

		public void setCname(String cname) {
			this.cname = cname;
		}

		public List<CmateEntity> getCmate() {
			return cmate;
		}

		public void setCmate(List<CmateEntity> cmate) {
			this.cmate = cmate;
		}

		public List<TeachersEntity> getTeachers() {
			return teachers;
		}

		public void setTeachers(List<TeachersEntity> teachers) {
			this.teachers = teachers;
		}

		public List<ParentsEntity> getParents() {
			return parents;
		}

		public void setParents(List<ParentsEntity> parents) {
			this.parents = parents;
		}

		/**
		 * The person record shared by classes, recents, teachers, parents and ChildItemEntity, so
		 * any of those objects can go wherever a CmateEntity is taken.
		 */
		public static class CmateEntity implements Serializable {

			private String id;
			private String name;
			private String rname;
			private String gender;
			private String avatar;
			/**
			 * Primitive, so false until setOnline runs.
			 */
			private boolean online;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getRname() {
				return rname;
			}

			public void setRname(String rname) {
				this.rname = rname;
			}

			public String getGender() {
				return gender;
			}

			public void setGender(String gender) {
				this.gender = gender;
			}

			public String getAvatar() {
				return avatar;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}

			public boolean isOnline() {
				return online;
			}

			public void setOnline(boolean online) {
				this.online = online;
			}
		}

		/**
		 * Adds no fields or methods; it differs from CmateEntity only in its type.
		 */
		public static class TeachersEntity extends CmateEntity {
		}

		public static class ParentsEntity extends CmateEntity {
		}
	}

	/**
	 * Same shape as a class: its cmate, teachers and parents are the ClassesEntity person types.
	 */
	public static class ChildsEntity extends ClassesEntity {
	}

	/**
	 * A person row with the conversation's group, when it is one.
	 */
	public static class RecentsEntity extends ClassesEntity.CmateEntity {

		/**
		 * isgroup and group are set separately, and nothing here keeps the flag and the object in
		 * step.
		 */
		private boolean isgroup;
		private GroupsEntity group;

		public boolean isIsgroup() {
			return isgroup;
		}

		public void setIsgroup(boolean isgroup) {
			this.isgroup = isgroup;
		}

		public GroupsEntity getGroup() {
			return group;
		}

		public void setGroup(GroupsEntity group) {
			this.group = group;
		}
	}

	/**
	 * Unlike the other nested types, its id is a primitive long, so it is 0 when unset. MsgEntity
	 * also carries one as its schoolgroup.
	 */
	public static class TchoolGroups implements Serializable {

		private long gId;
		private String gName;
		private String orgCode;

		public long getGId() {
			return gId;
		}

		public void setGId(long gId) {
			this.gId = gId;
		}

		public String getGName() {
			return gName;
		}

		public void setGName(String gName) {
			this.gName = gName;
		}

		public String getOrgCode() {
			return orgCode;
		}

		public void setOrgCode(String orgCode) {
			this.orgCode = orgCode;
		}
	}
}
