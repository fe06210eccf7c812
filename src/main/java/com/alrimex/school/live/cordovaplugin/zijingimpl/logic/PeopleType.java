/*
 * Roles a live-class participant can have, recovered from a participant's name prefix, plus a test
 * for the teacher side.
 */
package com.alrimex.school.live.cordovaplugin.zijingimpl.logic;

public enum PeopleType {
    otoTeacher,
    otoStudent,
    smallTeacher,
    smallStudent,
    largeTeacher,
    largeStudent,
    largeAssistant,
    auxTeacher,
    auxStudent,
    zjScreenShare
    ;

    /**
     * Matches by case-sensitive prefix, so "otoTeacher_42" yields otoTeacher; no constant name is
     * a prefix of another, so at most one branch can match. A name with no known prefix yields
     * null, and a null name throws NullPointerException.
     */
    public static PeopleType parseTypeFromName(String name) {
        return name.startsWith(auxStudent.name()) ? auxStudent :
                name.startsWith(auxTeacher.name()) ? auxTeacher :
                        name.startsWith(largeAssistant.name()) ? largeAssistant :
                                name.startsWith(largeStudent.name()) ? largeStudent :
                                        name.startsWith(largeTeacher.name()) ? largeTeacher :
                                                name.startsWith(otoStudent.name()) ? otoStudent :
                                                        name.startsWith(otoTeacher.name()) ? otoTeacher :
                                                                name.startsWith(smallStudent.name()) ? smallStudent :
                                                                        name.startsWith(smallTeacher.name()) ? smallTeacher :
                                                                                name.startsWith(zjScreenShare.name()) ? zjScreenShare :
                                                                                        null;
    }

    /**
     * Screen share counts as the teacher side together with every teacher role; a null or other
     * role gives false.
     */
    public static boolean isTeacher(PeopleType peopleType) {
        boolean isTeacher = false;
        if (peopleType != null) {
            switch (peopleType) {
                case auxTeacher:
                case largeTeacher:
                case smallTeacher:
                case otoTeacher:
                case zjScreenShare:
                    isTeacher = true;
                    break;
                default:
                    break;
            }
        }
        return isTeacher;

    }
}
