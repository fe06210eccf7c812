/*
 * Decides, for each kind of local participant, which people in the room are visible and which one
 * fills the large view. getLayout maps the caller's own PeopleType to one shared instance per
 * layout class, and updateLayout goes through the MstLivePeopleManager and sets show and big flags
 * on each person. Because the instances are static, a main-screen nickname pinned through
 * setMainScreenNickName stays in effect across calls until it is replaced or that person cannot be
 * found. Student and assistant layouts rank candidates for the big view: a stream-carrying
 * auxiliary teacher, then the pinned person, then a shown screen share, then the class teacher.
 */
package com.alrimex.mst.live.cordovaplugin.zijingimpl.logic;

import android.view.View;

import com.alrimex.mst.live.cordovaplugin.zijingimpl.ui.MstLivePeople;
import com.alrimex.mst.live.cordovaplugin.zijingimpl.ui.MstLivePeopleManager;

import java.util.Collection;

public class LayoutHelper {
    /**
     * Base of every layout: it holds the optional pinned nickname and leaves each subclass to set
     * the show and big flags in updateLayout.
     */
    public static abstract class Layout {
        /**
         * Nickname the user asked to see large; null means nothing is pinned and the layout uses
         * its own priority order.
         */
        String mainScreenNickName;
        public void setMainScreenNickName(String nickName) {
            this.mainScreenNickName = nickName;
        }
        public abstract void updateLayout(View rootView, MstLivePeopleManager peopleManager);
    }

    public static class LargeTeacherLayout extends Layout {
        /**
         * The one shared instance, handed out by getLayout for the largeTeacher type.
         */
        static LargeTeacherLayout instance = new LargeTeacherLayout();

        @Override
        public void updateLayout(View rootView, MstLivePeopleManager peopleManager) {
            // A large-class teacher sees only their own view, made big; every other person is
            // hidden and made small.
            for (MstLivePeople people : peopleManager.findAll()) {
                if (people.isMe()) {
                    people.setBig(true);
                }
                else {
                    people.setShow(false);
                    people.setBig(false);
                }
            }
        }
    }

    public static class LargeStudentLayout extends Layout {
        static LargeStudentLayout instance = new LargeStudentLayout();

        @Override
        public void updateLayout(View rootView, MstLivePeopleManager peopleManager) {
            // Each role is looked up once and may be null when nobody with that role is in the
            // room, which is why every use below checks for null.
            MstLivePeople auxTeacher = peopleManager.findByPeopleType(PeopleType.auxTeacher);
            MstLivePeople largeTeacher = peopleManager.findByPeopleType(PeopleType.largeTeacher);
            MstLivePeople teacherScreenShare = peopleManager.findByPeopleType(PeopleType.zjScreenShare);

            peopleManager.findMe();


            // Other students and the assistants are hidden, so a large-class student sees only
            // teacher-side views.
            Collection<MstLivePeople> allStudent = peopleManager.findAllByPeopleType(PeopleType.largeStudent);
            for (MstLivePeople people : allStudent) {
                people.setShow(false);
            }
            Collection<MstLivePeople> allAssistant = peopleManager.findAllByPeopleType(PeopleType.largeAssistant);
            for (MstLivePeople people : allAssistant) {
                people.setShow(false);
            }

            // An auxiliary teacher with a stream URL outranks both the pin and the screen share;
            // the pin is not cleared and applies again once that stream is gone.
            if (auxTeacher != null && auxTeacher.getStreamURL() != null) {
                auxTeacher.setBig(true);
                if (teacherScreenShare != null) teacherScreenShare.setBig(false);
                if (largeTeacher != null) largeTeacher.setBig(false);
            }
            else {
                // All big flags are cleared first so that only the pinned person ends up big, and
                // the return skips the fallback rules.
                if (mainScreenNickName != null) {
                    for (MstLivePeople people : peopleManager.findAll()) {
                        people.setBig(false);
                    }
                    MstLivePeople people = peopleManager.findByNickName(mainScreenNickName);
                    if (people != null) {
                        people.setBig(true);
                        return;
                    }
                    // The pinned person is no longer present, so the pin is dropped. For example,
                    // if largeTeacher2 is pinned and leaves, findByNickName returns null, the pin
                    // becomes null, and this call and later ones fall back to the screen share or
                    // the teacher.
                    mainScreenNickName = null;
                }
                if (auxTeacher != null) auxTeacher.setBig(false);
                // A screen share wins only while it is shown; otherwise the large-class teacher
                // takes the big view.
                if (teacherScreenShare != null && teacherScreenShare.isShow()) {
                    teacherScreenShare.setBig(true);
                    if (largeTeacher != null) largeTeacher.setBig(false);
                }
                else if (largeTeacher != null) {
                    largeTeacher.setBig(true);
                }
            }
        }
    }

    public static class LargeAssistantLayout extends Layout {
        static LargeAssistantLayout instance = new LargeAssistantLayout();

        @Override
        public void updateLayout(View rootView, MstLivePeopleManager peopleManager) {
            // Same steps and ranking as LargeStudentLayout: an assistant sees only teacher-side
            // views, with the same pin and fallback rules.
            MstLivePeople auxTeacher = peopleManager.findByPeopleType(PeopleType.auxTeacher);
            MstLivePeople largeTeacher = peopleManager.findByPeopleType(PeopleType.largeTeacher);
            MstLivePeople teacherScreenShare = peopleManager.findByPeopleType(PeopleType.zjScreenShare);

            peopleManager.findMe();


            Collection<MstLivePeople> allStudent = peopleManager.findAllByPeopleType(PeopleType.largeStudent);
            for (MstLivePeople people : allStudent) {
                people.setShow(false);
            }
            Collection<MstLivePeople> allAssistant = peopleManager.findAllByPeopleType(PeopleType.largeAssistant);
            for (MstLivePeople people : allAssistant) {
                people.setShow(false);
            }

            if (auxTeacher != null && auxTeacher.getStreamURL() != null) {
                auxTeacher.setBig(true);
                if (teacherScreenShare != null) teacherScreenShare.setBig(false);
                if (largeTeacher != null) largeTeacher.setBig(false);
            }
            else {
                if (mainScreenNickName != null) {
                    for (MstLivePeople people : peopleManager.findAll()) {
                        people.setBig(false);
                    }
                    MstLivePeople people = peopleManager.findByNickName(mainScreenNickName);
                    if (people != null) {
                        people.setBig(true);
                        return;
                    }
                    mainScreenNickName = null;
                }
                if (auxTeacher != null) auxTeacher.setBig(false);
                if (teacherScreenShare != null && teacherScreenShare.isShow()) {
                    teacherScreenShare.setBig(true);
                    if (largeTeacher != null) largeTeacher.setBig(false);
                }
                else if (largeTeacher != null) {
                    largeTeacher.setBig(true);
                }
            }
        }
    }

    public static class SmallTeacherLayout extends Layout {
        static SmallTeacherLayout instance = new SmallTeacherLayout();
        @Override
        public void updateLayout(View rootView, MstLivePeopleManager peopleManager) {
            // Unlike in the large class, a small-class teacher sees every other participant as a
            // small tile beside their own big view.
            for (MstLivePeople people : peopleManager.findAll()) {
                if (people.isMe()) {
                    people.setBig(true);
                }
                else {
                    people.setShow(true);
                    people.setBig(false);
                }
            }
        }
    }

    public static class OtoTeacherLayout extends Layout {
        static OtoTeacherLayout instance = new OtoTeacherLayout();
        @Override
        public void updateLayout(View rootView, MstLivePeopleManager peopleManager) {
            // Only the teacher's own view and the one-to-one student are set; this call leaves
            // every other person's flags unchanged.
            MstLivePeople me = peopleManager.findMe();
            MstLivePeople otoStudent = peopleManager.findByPeopleType(PeopleType.otoStudent);
            if (me != null) me.setBig(true);
            if (otoStudent != null) otoStudent.setBig(false);
        }
    }

    public static class SmallStudentLayout extends Layout {
        static SmallStudentLayout instance = new SmallStudentLayout();

        @Override
        public void updateLayout(View rootView, MstLivePeopleManager peopleManager) {

            MstLivePeople auxTeacher = peopleManager.findByPeopleType(PeopleType.auxTeacher);
            MstLivePeople smallTeacher = peopleManager.findByPeopleType(PeopleType.smallTeacher);
            MstLivePeople teacherScreenShare = peopleManager.findByPeopleType(PeopleType.zjScreenShare);

            // The student's own view is shown as a small tile before the big view is chosen; it
            // becomes big only if it is the pinned nickname.
            MstLivePeople me = peopleManager.findMe();
            if (me != null) {
                me.setBig(false);
                me.setShow(true);
            }

            // Same priority as for the large-class student: an auxiliary teacher with a stream,
            // then the pin, then a shown screen share, then the small-class teacher.
            if (auxTeacher != null && auxTeacher.getStreamURL() != null) {
                auxTeacher.setBig(true);
                if (teacherScreenShare != null) teacherScreenShare.setBig(false);
                if (smallTeacher != null) smallTeacher.setBig(false);
            }
            else {
                if (mainScreenNickName != null) {
                    for (MstLivePeople people : peopleManager.findAll()) {
                        people.setBig(false);
                    }
                    MstLivePeople people = peopleManager.findByNickName(mainScreenNickName);
                    if (people != null) {
                        people.setBig(true);
                        return;
                    }
                    mainScreenNickName = null;
                }
                if (auxTeacher != null) auxTeacher.setBig(false);
                if (teacherScreenShare != null && teacherScreenShare.isShow()) {
                    teacherScreenShare.setBig(true);
                    if (smallTeacher != null) smallTeacher.setBig(false);
                } else if (smallTeacher != null) {
                    smallTeacher.setBig(true);
                }
            }
        }
    }

    public static class OtoStudentLayout extends Layout {
        static OtoStudentLayout instance = new OtoStudentLayout();

        @Override
        public void updateLayout(View rootView, MstLivePeopleManager peopleManager) {

            MstLivePeople auxTeacher = peopleManager.findByPeopleType(PeopleType.auxTeacher);
            MstLivePeople otoTeacher = peopleManager.findByPeopleType(PeopleType.otoTeacher);
            MstLivePeople teacherScreenShare = peopleManager.findByPeopleType(PeopleType.zjScreenShare);

            MstLivePeople me = peopleManager.findMe();
            if (me != null) {
                me.setBig(false);
                me.setShow(true);
            }

            // In one-to-one classes the pin is checked first, ahead of any auxiliary teacher, and
            // no stream URL check is made.
            if (mainScreenNickName != null) {
                for (MstLivePeople people : peopleManager.findAll()) {
                    people.setBig(false);
                }
                MstLivePeople people = peopleManager.findByNickName(mainScreenNickName);
                if (people != null) {
                    people.setBig(true);
                    return;
                }
                mainScreenNickName = null;
            }
            // Fallback order is a shown screen share, then the auxiliary teacher, then the
            // one-to-one teacher; each winner clears the big flag on the lower-ranked people that
            // were found.
            if (teacherScreenShare != null && teacherScreenShare.isShow()) {
                teacherScreenShare.setBig(true);
                if (auxTeacher != null) auxTeacher.setBig(false);
                if (otoTeacher != null) otoTeacher.setBig(false);
            }
            else if (auxTeacher != null) {
                auxTeacher.setBig(true);
                if (otoTeacher != null) otoTeacher.setBig(false);
            }
            else if (otoTeacher != null) {
                otoTeacher.setBig(true);
            }
        }
    }

    /**
     * Returns the shared layout for the caller's own type, or null for the screen-share and
     * auxiliary types, which have no layout of their own; a null type throws NullPointerException
     * at the switch.
     */
    public static Layout getLayout(PeopleType myPeopleType) {
        Layout layout = null;
        switch (myPeopleType) {
            case otoTeacher:layout = OtoTeacherLayout.instance; break;
            case otoStudent:layout = OtoStudentLayout.instance;break;
            case smallTeacher:layout = SmallTeacherLayout.instance;break;
            case smallStudent:layout = SmallStudentLayout.instance;break;
            case largeTeacher:layout = LargeTeacherLayout.instance;break;
            case largeStudent:layout = LargeStudentLayout.instance;break;
            case largeAssistant:layout = LargeAssistantLayout.instance;break;

            case zjScreenShare:
            case auxStudent:
            case auxTeacher:

            default:
                break;
        }
        return layout;
    }
}
