/*
 * Picks and applies a screen arrangement for a live class based on the local participant's role.
 * getLayout maps the role to one shared Layout object, and the caller then passes the participant
 * manager to updateLayout, which decides who is shown big and who is shown at all. Each layout
 * looks participants up by role, by nickname or as the local user, and changes them only through
 * setBig and setShow. Each layout is a single static instance, so a main-screen nickname set on it
 * lasts across calls and is shared by every caller of that role's layout.
 */
package com.alrimex.school.live.cordovaplugin.zijingimpl.logic;

import android.view.View;

import com.alrimex.school.live.cordovaplugin.zijingimpl.ui.MstLivePeople;
import com.alrimex.school.live.cordovaplugin.zijingimpl.ui.MstLivePeopleManager;

import java.util.Collection;

public class LayoutHelper {
    /**
     * Returns the shared instance for the given role; auxTeacher, auxStudent and zjScreenShare
     * have no case and yield null, so callers must handle a null layout for those roles.
     */
    public static Layout getLayout(PeopleType myPeopleType) {
        Layout layout = null;
        switch (myPeopleType) {
            case otoTeacher:
                layout = OtoTeacherLayout.instance;
                break;
            case otoStudent:
                layout = OtoStudentLayout.instance;
                break;
            case smallTeacher:
                layout = SmallTeacherLayout.instance;
                break;
            case smallStudent:
                layout = SmallStudentLayout.instance;
                break;
            case largeTeacher:
                layout = LargeTeacherLayout.instance;
                break;
            case largeStudent:
                layout = LargeStudentLayout.instance;
                break;
            case largeAssistant:
                layout = LargeAssistantLayout.instance;
                break;
        }
        return layout;
    }

    /**
     * Base for the per-role arrangements; subclasses keep no state except the nickname inherited
     * here.
     */
    public static abstract class Layout {


        /**
         * Nickname of the participant chosen for the big screen, or null for the role's default
         * choice; student-side layouts clear it themselves once nobody with that nickname is
         * found.
         */
        String mainScreenNickName;

        public void setMainScreenNickName(String nickName) {
            mainScreenNickName = nickName;
        }

        /**
         * Called on every refresh; it sets big and show flags on the participants the manager
         * currently holds and returns nothing.
         */
        public abstract void updateLayout(View rootView, MstLivePeopleManager peopleManager);
    }

    /**
     * The local teacher is made big and the one-to-one student small; the nickname is not
     * consulted.
     */
    public static class OtoTeacherLayout extends Layout {

        static OtoTeacherLayout instance = new OtoTeacherLayout();

        @Override
        public void updateLayout(View rootView, MstLivePeopleManager peopleManager) {
            MstLivePeople myViewContainer = peopleManager.findMe();
            MstLivePeople otoStudent = peopleManager.findByPeopleType(PeopleType.otoStudent);

            if (myViewContainer != null) {
                myViewContainer.setBig(true);
            }
            if (otoStudent != null) {
                otoStudent.setBig(false);
            }
        }
    }


    /**
     * Arrangement for the one-to-one student: a chosen nickname wins, otherwise the priority is a
     * visible screen share, then the aux teacher, then the one-to-one teacher.
     */
    public static class OtoStudentLayout extends Layout {

        static OtoStudentLayout instance = new OtoStudentLayout();

        @Override
        public void updateLayout(View rootView, MstLivePeopleManager peopleManager) {
            MstLivePeople auxTeacher = peopleManager.findByPeopleType(PeopleType.auxTeacher);
            MstLivePeople otoTeacher = peopleManager.findByPeopleType(PeopleType.otoTeacher);
            MstLivePeople teacherScreenShare = peopleManager.findByPeopleType(PeopleType.zjScreenShare);
            MstLivePeople myViewContainer = peopleManager.findMe();

            // The local student stays small but visible whatever else is chosen below.
            if (myViewContainer != null) {
                myViewContainer.setBig(false);
                myViewContainer.setShow(true);
            }

            // All participants are reset to small first so only the chosen one ends up big; when
            // the nickname matches, the default rules below are skipped.
            if (mainScreenNickName != null) {
                Collection<MstLivePeople> peopleList = peopleManager.findAll();
                for (MstLivePeople live : peopleList) {
                    live.setBig(false);
                }
                MstLivePeople mainPeople = peopleManager.findByNickName(mainScreenNickName);
                if (mainPeople != null) {
                    mainPeople.setBig(true);
                    return;
                } else {
                    // Once the chosen participant has left, the nickname is dropped so later
                    // refreshes use the default order; everyone has already been set small here.
                    mainScreenNickName = null;
                }
            }

            // Without a chosen nickname only the picked participants' flags are changed; for
            // example, with no screen share and no aux teacher, the one-to-one teacher becomes big
            // and the others keep their earlier flags.
            if (teacherScreenShare != null && teacherScreenShare.isShow()) {
                teacherScreenShare.setBig(true);
                if (auxTeacher != null) {
                    auxTeacher.setBig(false);
                }
                if (otoTeacher != null) {
                    otoTeacher.setBig(false);
                }
            } else if (auxTeacher != null) {
                auxTeacher.setBig(true);
                if (otoTeacher != null) {
                    otoTeacher.setBig(false);
                }
            } else if (otoTeacher != null) {
                otoTeacher.setBig(true);
            }
        }
    }

    /**
     * The local teacher of a small class is big, and every other participant is shown and small.
     */
    public static class SmallTeacherLayout extends Layout {

        static SmallTeacherLayout instance = new SmallTeacherLayout();

        @Override
        public void updateLayout(View rootView, MstLivePeopleManager peopleManager) {
            Collection<MstLivePeople> allPeople = peopleManager.findAll();
            for (MstLivePeople people : allPeople) {
                if (people.isMe()) {
                    people.setBig(true);
                } else {
                    people.setShow(true);
                    people.setBig(false);
                }
            }
        }
    }

    /**
     * Arrangement for a small-class student, where an aux teacher with a stream comes before even
     * a chosen nickname.
     */
    public static class SmallStudentLayout extends Layout {

        static SmallStudentLayout instance = new SmallStudentLayout();

        @Override
        public void updateLayout(View rootView, MstLivePeopleManager peopleManager) {
            MstLivePeople auxTeacher = peopleManager.findByPeopleType(PeopleType.auxTeacher);
            MstLivePeople smallTeacher = peopleManager.findByPeopleType(PeopleType.smallTeacher);
            MstLivePeople teacherScreenShare = peopleManager.findByPeopleType(PeopleType.zjScreenShare);
            MstLivePeople myViewContainer = peopleManager.findMe();

            if (myViewContainer != null) {
                myViewContainer.setBig(false);
                myViewContainer.setShow(true);
            }

            // An aux teacher counts only once it has a stream URL; an aux teacher entry without
            // one falls through to the rules below.
            if (auxTeacher != null && auxTeacher.getStreamURL() != null) {
                auxTeacher.setBig(true);
                if (teacherScreenShare != null) {
                    teacherScreenShare.setBig(false);
                }
                if (smallTeacher != null) {
                    smallTeacher.setBig(false);
                }
            } else {

                // As in the one-to-one student layout: reset everyone to small, enlarge the
                // nickname match and stop, or clear the nickname if it no longer matches.
                if (mainScreenNickName != null) {
                    Collection<MstLivePeople> peopleList = peopleManager.findAll();
                    for (MstLivePeople live: peopleList) {
                        live.setBig(false);
                    }
                    MstLivePeople mainPeople = peopleManager.findByNickName(mainScreenNickName);
                    if (mainPeople != null) {
                        mainPeople.setBig(true);
                        return;
                    } else {
                        mainScreenNickName = null;
                    }
                }

                // Here the aux teacher has no stream, so it is kept small while the screen share
                // or the teacher takes the big view.
                if (auxTeacher != null) {
                    auxTeacher.setBig(false);
                }
                if (teacherScreenShare != null && teacherScreenShare.isShow()) {
                    teacherScreenShare.setBig(true);
                    if (smallTeacher != null) {
                        smallTeacher.setBig(false);
                    }
                } else if (smallTeacher != null) {
                    smallTeacher.setBig(true);
                }
            }
        }
    }


    /**
     * The local teacher of a large class is big, and every other participant is hidden and small.
     */
    public static class LargeTeacherLayout extends Layout {

        static LargeTeacherLayout instance = new LargeTeacherLayout();

        @Override
        public void updateLayout(View rootView, MstLivePeopleManager peopleManager) {
            Collection<MstLivePeople> allPeople = peopleManager.findAll();
            for (MstLivePeople people : allPeople) {
                if (people.isMe()) {
                    people.setBig(true);
                } else {
                    people.setShow(false);
                    people.setBig(false);
                }
            }
        }
    }

    /**
     * Arrangement for a large-class student: other students and assistants are hidden, then the
     * big view is chosen with the same priority as in the small-class student layout, using the
     * large-class teacher.
     */
    public static class LargeStudentLayout extends Layout {

        static LargeStudentLayout instance = new LargeStudentLayout();

        @Override
        public void updateLayout(View rootView, MstLivePeopleManager peopleManager) {
            MstLivePeople auxTeacher = peopleManager.findByPeopleType(PeopleType.auxTeacher);
            MstLivePeople largeTeacher = peopleManager.findByPeopleType(PeopleType.largeTeacher);
            MstLivePeople teacherScreenShare = peopleManager.findByPeopleType(PeopleType.zjScreenShare);
            peopleManager.findMe();

            // Every largeStudent and largeAssistant entry the manager returns is hidden before the
            // big-view choice, so those roles are never shown in this layout.
            Collection<MstLivePeople> allStudent = peopleManager.findAllByPeopleType(PeopleType.largeStudent);
            for (MstLivePeople people : allStudent) {
                people.setShow(false);
            }

            Collection<MstLivePeople> allAssistant = peopleManager.findAllByPeopleType(PeopleType.largeAssistant);
            for (MstLivePeople people : allAssistant) {
                people.setShow(false);
            }

            // A streaming aux teacher takes the big view ahead of both the chosen nickname and the
            // screen share.
            if (auxTeacher != null && auxTeacher.getStreamURL() != null) {
                auxTeacher.setBig(true);
                if (teacherScreenShare != null) {
                    teacherScreenShare.setBig(false);
                }
                if (largeTeacher != null) {
                    largeTeacher.setBig(false);
                }
            } else {

                if (mainScreenNickName != null) {
                    Collection<MstLivePeople> peopleList = peopleManager.findAll();
                    for (MstLivePeople live: peopleList) {
                        live.setBig(false);
                    }
                    MstLivePeople mainPeople = peopleManager.findByNickName(mainScreenNickName);
                    if (mainPeople != null) {
                        mainPeople.setBig(true);
                        return;
                    } else {
                        mainScreenNickName = null;
                    }
                }

                if (auxTeacher != null) {
                    auxTeacher.setBig(false);
                }
                if (teacherScreenShare != null && teacherScreenShare.isShow()) {
                    teacherScreenShare.setBig(true);
                    if (largeTeacher != null) {
                        largeTeacher.setBig(false);
                    }
                } else if (largeTeacher != null) {
                    largeTeacher.setBig(true);
                }
            }
        }
    }


    /**
     * Same steps as the large-class student layout, applied when the local participant is a
     * large-class assistant.
     */
    public static class LargeAssistantLayout extends Layout {

        static LargeAssistantLayout instance = new LargeAssistantLayout();

        @Override
        public void updateLayout(View rootView, MstLivePeopleManager peopleManager) {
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
                if (teacherScreenShare != null) {
                    teacherScreenShare.setBig(false);
                }
                if (largeTeacher != null) {
                    largeTeacher.setBig(false);
                }
            } else {
                if (mainScreenNickName != null) {
                    Collection<MstLivePeople> peopleList = peopleManager.findAll();
                    for (MstLivePeople live : peopleList) {
                        live.setBig(false);
                    }
                    MstLivePeople mainPeople = peopleManager.findByNickName(mainScreenNickName);
                    if (mainPeople != null) {
                        mainPeople.setBig(true);
                        return;
                    } else {
                        mainScreenNickName = null;
                    }
                }

                if (auxTeacher != null) {
                    auxTeacher.setBig(false);
                }
                if (teacherScreenShare != null && teacherScreenShare.isShow()) {
                    teacherScreenShare.setBig(true);
                    if (largeTeacher != null) {
                        largeTeacher.setBig(false);
                    }
                } else if (largeTeacher != null) {
                    largeTeacher.setBig(true);
                }
            }
        }
    }
}
