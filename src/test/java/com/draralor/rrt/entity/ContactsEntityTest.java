/*
 * Builds one contacts JSON answer by hand, parses it with fastjson2 into ContactsEntity, and reads
 * one value from each nested list to show that every part was mapped. The template p supplies id,
 * name, online flag and rname for each person. The group entry in recents, the groups list and
 * tchoolgroups each use their own field sets.
 */
package com.draralor.rrt.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson2.JSON;

import org.junit.Test;

/** The contacts answer fills the tree of classes, children's classes and groups. */
public class ContactsEntityTest {

    @Test
    public void contactsAnswerFillsEveryPart() {
        // Placeholders in order are id, name, online and rname, and online is left unquoted so it
        // parses as a boolean. For example, format(p, "21", "小明妈妈", "false", "李") gives an offline
        // person with id 21.
        String p = "{\"id\":\"%s\",\"name\":\"%s\",\"avatar\":\"a\",\"gender\":\"1\",\"online\":%s,\"rname\":\"%s\"}";
        String json = "{\"recents\":[" + String.format(p, "7", "王老师", "true", "王")
                + ",{\"id\":\"G3\",\"name\":\"三年级群\",\"isgroup\":true,\"group\":{\"no\":\"3\",\"name\":\"三年级群\",\"avatar\":\"g3\"}}],"
                + "\"classes\":[{\"cname\":\"三年级1班\",\"teachers\":[" + String.format(p, "7", "王老师", "true", "王") + "],"
                + "\"parents\":[" + String.format(p, "21", "小明妈妈", "false", "李") + "],"
                + "\"cmate\":[" + String.format(p, "31", "小明", "false", "小明") + "]}],"
                + "\"childs\":[{\"cname\":\"一年级2班\",\"cmate\":[" + String.format(p, "32", "小红", "true", "小红") + "]}],"
                + "\"groups\":[{\"no\":\"5\",\"name\":\"家长群\",\"avatar\":\"g5\",\"grouptype\":\"0\"}],"
                + "\"tchoolgroups\":[{\"gId\":12,\"gName\":\"全校\",\"orgCode\":\"530100\"}]}";

        ContactsEntity contacts = JSON.parseObject(json, ContactsEntity.class);

        ContactsEntity.ClassesEntity clazz = contacts.getClasses().get(0);
        assertEquals("三年级1班", clazz.getCname());
        assertTrue(clazz.getTeachers().get(0).isOnline());
        assertEquals("小明妈妈", clazz.getParents().get(0).getName());
        assertEquals("31", clazz.getCmate().get(0).getId());
        ContactsEntity.ChildsEntity.CmateEntity child = contacts.getChilds().get(0).getCmate().get(0);
        assertEquals("小红", child.getRname());
        // The first recents entry has no isgroup key, so it reads as false. The second sets
        // isgroup to true and carries a nested group object.
        assertFalse(contacts.getRecents().get(0).isIsgroup());
        assertEquals("三年级群", contacts.getRecents().get(1).getGroup().getName());
        assertEquals("0", contacts.getGroups().get(0).getGrouptype());
        // gId is a JSON number, and String.valueOf lets it be compared as text whatever its
        // numeric field type.
        assertEquals("12", String.valueOf(contacts.getTchoolgroups().get(0).getGId()));
        assertEquals("全校", contacts.getTchoolgroups().get(0).getGName());
    }
}
