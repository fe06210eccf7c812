/*
 * Lists the participant roles and derives two properties from each role: whether it is a teacher
 * and which class size it belongs to. parseTypeFromName finds the role whose name starts the given
 * string, which lets a user name carry its role as a prefix. LiveInfo.init uses isTeacher and
 * getClassType together to choose the TRTC role.
 */
package com.alrimex.mst.live.cordovaplugin.tencentimpl;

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
    zjScreenShare;
    /**
     * Prefix match: "smallStudent_42" gives smallStudent. No constant name is a prefix of another,
     * so the order of checks does not change the result. A name with no known prefix returns null,
     * and a null name throws.
     */
    public static PeopleType parseTypeFromName(String name) {
        PeopleType result = null;
        if (name.startsWith(PeopleType.auxStudent.name())) {
            result = PeopleType.auxStudent;
        } else if (name.startsWith(PeopleType.auxTeacher.name())) {
            result = PeopleType.auxTeacher;
        } else if (name.startsWith(PeopleType.largeAssistant.name())) {
            result = PeopleType.largeAssistant;
        } else if (name.startsWith(PeopleType.largeStudent.name())) {
            result = PeopleType.largeStudent;
        } else if (name.startsWith(PeopleType.largeTeacher.name())) {
            result = PeopleType.largeTeacher;
        } else if (name.startsWith(PeopleType.otoStudent.name())) {
            result = PeopleType.otoStudent;
        } else if (name.startsWith(PeopleType.otoTeacher.name())) {
            result = PeopleType.otoTeacher;
        } else if (name.startsWith(PeopleType.smallStudent.name())) {
            result = PeopleType.smallStudent;
        } else if (name.startsWith(PeopleType.smallTeacher.name())) {
            result = PeopleType.smallTeacher;
        } else if (name.startsWith(PeopleType.zjScreenShare.name())) {
            result = PeopleType.zjScreenShare;
        }
        return result;
    }

    /**
     * Exactly four roles count as teachers; largeAssistant, the aux student and zjScreenShare do
     * not.
     */
    public boolean isTeacher() {
        boolean result = false;
        switch (this) {
            case auxTeacher:
            case largeTeacher:
            case smallTeacher:
            case otoTeacher:
                result = true;
                break;
        }
        return result;
    }

    /**
     * Returns null for auxTeacher, auxStudent and zjScreenShare, because they belong to no class
     * size; callers that use the result must expect null.
     */
    public ClassType getClassType() {
        ClassType type = null;
        switch (this) {
            case largeTeacher:
            case largeStudent:
            case largeAssistant:
                type = ClassType.large;
                break;
            case smallTeacher:
            case smallStudent:
                type = ClassType.small;
                break;
            case otoTeacher:
            case otoStudent:
                type = ClassType.oto;
                break;
        }
        return type;
    }
}
