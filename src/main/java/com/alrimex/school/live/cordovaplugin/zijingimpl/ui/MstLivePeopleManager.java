/*
 * Keeps the session's participant tiles keyed by uuid, in a LinkedHashMap so iteration follows
 * insertion order. Lookups scan that order and return the first match. The list builders pick
 * tiles by show flag, size, attached view, stream URL and teacher status, so they can feed the
 * small and big video areas.
 */
package com.alrimex.school.live.cordovaplugin.zijingimpl.ui;

import com.alrimex.school.live.cordovaplugin.common.LiveInfo;
import com.alrimex.school.live.cordovaplugin.zijingimpl.logic.PeopleType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MstLivePeopleManager {

    /**
     * Putting an existing uuid again replaces the tile but keeps its original position in the
     * iteration order.
     */
    Map<String, MstLivePeople> peoples = new LinkedHashMap<>();

    public void addPeople(MstLivePeople people) {
        this.peoples.put(people.getUuid(), people);
    }

    public void removeByUUID(String uuid) {
        this.peoples.remove(uuid);
    }

    public MstLivePeople findMe() {
        String uuid = LiveInfo.getInstance().uuid;
        // Looks up by LiveInfo.uuid rather than by nickname. It returns null when no local uuid
        // has been set yet.
        return uuid == null ? null : this.peoples.get(uuid);
    }

    public Collection<MstLivePeople> findAll() {
        // Returns the map's live values view, not a copy. Changes to the map show through it.
        return this.peoples.values();
    }

    public MstLivePeople findByUUID(String uuid) {
        return this.peoples.get(uuid);
    }

    public MstLivePeople findByPeopleType(PeopleType peopleType) {
        for (MstLivePeople people : this.peoples.values()) {
            PeopleType type = people.getPeopleType();
            // Entries whose type is null never match, even when peopleType is null.
            if (type != null && type.equals(peopleType)) {
                return people;
            }
        }

        return null;
    }

    public Collection<MstLivePeople> findAllByPeopleType(PeopleType peopleType) {
        Collection<MstLivePeople> rtn = new ArrayList<>();

        for (MstLivePeople people : this.peoples.values()) {
            PeopleType type = people.getPeopleType();
            if (type != null && type.equals(peopleType)) {
                rtn.add(people);
            }
        }

        return rtn;
    }

    public MstLivePeople findByNickName(String nickName) {
        for (MstLivePeople people : this.peoples.values()) {
            if (people.getName().equals(nickName)) {
                return people;
            }
        }

        return null;
    }

    public List<MstLivePeople> getSmallVideoPeoples() {
        List<MstLivePeople> result = new ArrayList<>();
        for (MstLivePeople people : this.peoples.values()) {
            // Keeps shown, non-big, non-teacher tiles that have both a video view and a stream
            // URL. getTeacherSmallVideoPeoples applies the same test but keeps teachers instead.
            if (
                    people.isShow()
                &&
                    !people.isBig()
                &&
                    people.getSELBEMEXView() != null
                &&
                    people.getStreamURL() != null
                &&
                    !people.isTeacher()
            ) {
                result.add(people);
            }
        }
        return result;
     }

    public List<MstLivePeople> getTeacherSmallVideoPeoples() {
        List<MstLivePeople> result = new ArrayList<>();
        for (MstLivePeople people : this.peoples.values()) {
            if (
                        people.isShow()
                    &&
                        !people.isBig()
                    &&
                        people.getSELBEMEXView() != null
                    &&
                        people.getStreamURL() != null
                    &&
                        people.isTeacher()
            ) {
                result.add(people);
            }
        }
        return result;
    }

    public MstLivePeople getBigVideoPeople() {
        MstLivePeople rtn = null;
        for (MstLivePeople people : this.peoples.values()) {
            // Unlike the small lists, this test does not require an attached video view. The first
            // matching tile in insertion order wins.
            if (people.isShow() && people.isBig() && people.getStreamURL() != null) {
                rtn = people;
                break;
            }
        }
        return rtn;
    }

    public void destory() {
        // Releases each tile's video view, but the map entries are kept.
        for (MstLivePeople people : this.peoples.values()) {
            people.destory();
        }
    }
}
