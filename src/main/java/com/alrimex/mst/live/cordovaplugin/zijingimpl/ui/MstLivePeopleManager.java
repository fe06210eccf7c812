/*
 * Holds the session's participant tiles keyed by uuid, in the order they were first added, and
 * answers the lookups the layout needs. Single-result lookups return the first match in that
 * order. The three video selections split shown tiles by isBig and isTeacher. Removing a tile does
 * not release its video; only destory calls each tile's destory, and it keeps the entries.
 */
package com.alrimex.mst.live.cordovaplugin.zijingimpl.ui;

import com.alrimex.mst.live.cordovaplugin.zijingimpl.logic.LiveInfo;
import com.alrimex.mst.live.cordovaplugin.zijingimpl.logic.PeopleType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MstLivePeopleManager {

    /**
     * key 为人员的uuid
     */
    Map<String, MstLivePeople> peoples = new LinkedHashMap<>();

    public void addPeople(MstLivePeople people) {
        // Adding a tile whose uuid is already present replaces the old tile but keeps the old
        // position; the replaced tile is not destroyed.
        peoples.put(people.getUuid(), people);
    }

    /**
     * The removed tile's video view is not released here; call its destory first if it must be
     * freed.
     */
    public void removeByUUID(String uuid) {
        peoples.remove(uuid);
    }

    /**
     * Returns null when LiveInfo.uuid is unset or no tile with that uuid has been added yet.
     */
    public MstLivePeople findMe() {
        String uuid = LiveInfo.getInstance().uuid ;
        MstLivePeople rtnPeople = null ;
        if(uuid!=null) {
            rtnPeople = peoples.get(uuid);
        }
        return rtnPeople ;
    }

    /**
     * Returns the map's live values view, so later adds and removes show through it; changing the
     * map while iterating it throws ConcurrentModificationException.
     */
    public Collection<MstLivePeople> findAll() {
        return peoples.values() ;
    }

    public MstLivePeople findByUUID(String uuid) {
        return peoples.get(uuid) ;
    }

    public MstLivePeople findByPeopleType(PeopleType peopleType) {
        MstLivePeople rtn = null ;
        for(MstLivePeople people : peoples.values()) {
            PeopleType tempPeopleType = people.getPeopleType() ;
            if(tempPeopleType!=null && tempPeopleType.equals(peopleType)) {
                rtn = people ;
                break;
            }
        }

        return rtn ;
    }

    /**
     * Like findByPeopleType, this skips participants whose type is null.
     */
    public Collection<MstLivePeople> findAllByPeopleType(PeopleType peopleType) {
        ArrayList<MstLivePeople> rtn = new ArrayList<>() ;
        for (MstLivePeople people : peoples.values()) {
            PeopleType type = people.getPeopleType() ;
            if (type != null && type.equals(peopleType)) {
                rtn.add(people);
            }
        }

        return rtn ;
    }

    /**
     * Every stored tile must have a non-null name, since getName() is called on it; a null
     * argument never matches.
     */
    public MstLivePeople findByNickName(String nickName) {
        MstLivePeople rtn = null ;
        for(MstLivePeople people : peoples.values()) {
            if(people.getName().equals(nickName)) {
                rtn = people ;
                break;
            }
        }

        return rtn ;
    }

    /**
     * A tile qualifies only when it is shown, not big, has a video view and a stream URL, and is
     * not a teacher. The teacher variant below uses the same tests but requires a teacher, so each
     * such tile lands in exactly one of the two lists.
     */
    public List<MstLivePeople> getSmallVideoPeoples() {
        List<MstLivePeople> result = new ArrayList<>() ;
        Collection<MstLivePeople> collection = peoples.values() ;
        for (MstLivePeople people : collection) {
            if(people.isShow() && !people.isBig() && people.getSELBEMEXView() != null && people.getStreamURL()!=null && !people.isTeacher()) {
                result.add(people) ;
            }
        }

        return result ;
    }

    public List<MstLivePeople> getTeacherSmallVideoPeoples() {
        List<MstLivePeople> result = new ArrayList<>() ;
        Collection<MstLivePeople> collection = peoples.values() ;
        for (MstLivePeople people : collection) {
            if(people.isShow() && !people.isBig() && people.getSELBEMEXView() != null && people.getStreamURL()!=null && people.isTeacher()) {
                result.add(people) ;
            }
        }

        return result ;
    }

    /**
     * Unlike the small lists, this needs no attached video view; the first shown big tile with a
     * URL wins.
     */
    public MstLivePeople getBigVideoPeople() {
        MstLivePeople rtn = null ;
        Collection<MstLivePeople> collection = peoples.values() ;
        for (MstLivePeople people : collection) {
            if(people.isShow() && people.isBig() && people.getStreamURL()!=null) {
                rtn = people ;
                break;
            }
        }

        return rtn ;
    }


    public void destory() {
        for(MstLivePeople people : peoples.values()) {
            people.destory();
        }
    }

}
