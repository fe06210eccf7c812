/*
 * Static relay that passes an EventType's enum name and a detail string to one registered handler.
 * Events fired while no handler is set are dropped.
 */
package com.alrimex.school.live.cordovaplugin.common;

public class EventHelper {

    public enum EventType {
        userKickout,
        exitRoom,
        smallClassStudentUpMic,
        smallClassStudentDownMic,
        txRemoteUserEnterRoom,
        txRemoteUserLeaveRoom
    }

    private static SchoolLiveSdk.MstLiveEventHandler eventHandler;

    public static void setEventHandler(SchoolLiveSdk.MstLiveEventHandler handler) {
        // Replaces any earlier handler; passing null stops forwarding.
        eventHandler = handler;
    }

    public static void fireEvent(EventType eventType, String detail) {
        if (eventHandler != null) {
            eventHandler.onEvent(eventType.name(), detail);
        }
    }

}
