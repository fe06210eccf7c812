/*
 * Lists the participant roles a nickname can carry and maps nicknames to roles by their prefix.
 */
package com.alrimex.mst.live.cordovaplugin.zijingimpl.logic;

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

    zjScreenShare,


    ;

    /**
     * Returns the first role whose name starts the nickname, for example largeStudent07 gives
     * largeStudent. A nickname that matches no role gives null, and a null nickname throws
     * NullPointerException. No role name is a prefix of another, so the order of the checks does
     * not change the result.
     */
    public static PeopleType parseTypeFromName(String nickName) {

        return nickName.startsWith(auxStudent.name()) ? auxStudent :
                nickName.startsWith(auxTeacher.name()) ? auxTeacher :
                nickName.startsWith(largeAssistant.name()) ? largeAssistant :
                nickName.startsWith(largeStudent.name()) ? largeStudent :
                nickName.startsWith(largeTeacher.name()) ? largeTeacher :
                nickName.startsWith(otoStudent.name()) ? otoStudent :
                nickName.startsWith(otoTeacher.name()) ? otoTeacher :
                nickName.startsWith(smallStudent.name()) ? smallStudent :
                nickName.startsWith(smallTeacher.name()) ? smallTeacher :
                nickName.startsWith(zjScreenShare.name()) ? zjScreenShare :
                        null;
    }

    /**
     * A null type counts as not a teacher, while the screen share and the auxiliary teacher both
     * count as teachers.
     */
    public static boolean isTeacher(PeopleType type) {
        boolean ret = false;
        if (type != null) {
            switch (type) {
                case largeTeacher:
                case smallTeacher:
                case otoTeacher:
                case auxTeacher:
                case zjScreenShare:
                    ret = true;break;
                case auxStudent:
                case largeAssistant:
                case largeStudent:
                case smallStudent:
                case otoStudent:
                default:break;
            }
        }
        return ret;
    }
}
