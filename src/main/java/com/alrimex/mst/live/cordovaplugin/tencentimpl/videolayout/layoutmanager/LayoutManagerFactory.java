/*
 * Builds a new layout manager for a PeopleType on every call. The one-to-one types map to the OVO
 * managers. Any constant not listed leaves the result null, so callers get no manager for it. A
 * null type throws NullPointerException at the switch.
 */
package com.alrimex.mst.live.cordovaplugin.tencentimpl.videolayout.layoutmanager;

import com.alrimex.mst.live.cordovaplugin.tencentimpl.PeopleType;

public class LayoutManagerFactory {

    public static AbsLayoutManager createLayoutManager(PeopleType type) {
        // Stays null unless a case below matches.
        AbsLayoutManager absLayoutManager = null;
        switch (type) {
            case largeTeacher:
                absLayoutManager = new LargeTeacherLayoutManager();
                break;
            case largeStudent:
                absLayoutManager = new LargeStudentLayoutManager();
                break;
            case largeAssistant:
                absLayoutManager = new LargeAssistantLayoutManager();
                break;
            case smallTeacher:
                absLayoutManager = new SmallTeacherLayoutManager();
                break;
            case smallStudent:
                absLayoutManager = new SmallStudentLayoutManager();
                break;
            case otoTeacher:
                absLayoutManager = new OVOTeacherLayoutManager();
                break;
            case otoStudent:
                absLayoutManager = new OVOStudentLayoutManager();
                break;
        }

        return absLayoutManager;
    }

}
