/*
 * Forwards app events to one shared MstLiveEventHandler; fireEvent passes the enum constant's name
 * as the event type and does nothing until a handler is set.
 */
package com.alrimex.mst.live.cordovaplugin.common;

public class EventHelper {

    public enum EventType {
        userKickout,
        exitRoom,
        smallClassStudentUpMic,
        smallClassStudentDownMic,
        txRemoteUserEnterRoom,
        txRemoteUserLeaveRoom,

    }

    /**
     * Static, so one handler serves the whole process; each setEventHandler call replaces it, and
     * passing null turns firing off.
     */
    private static MstLiveSdk.MstLiveEventHandler eventHandler=null;

    public static void setEventHandler(MstLiveSdk.MstLiveEventHandler _eventHandler) {
        eventHandler = _eventHandler;
    }

    public static void fireEvent(EventType eventType, String detail) {
        if (eventHandler != null) {
            eventHandler.onEvent(eventType.name(), detail);
        }
    }

}
