/*
 * Holds the settings and identity of the current live session in one lazily created, process-wide
 * instance. From them it derives role checks: host or member by password, whether RTMP playback
 * replaces a video call, and whether a participant type may use the camera or microphone. reset
 * drops the instance, so the next getInstance starts with every field unset.
 */
package com.alrimex.school.live.cordovaplugin.common;

import com.alrimex.school.live.cordovaplugin.zijingimpl.logic.PeopleType;
import com.selbemex.SELBEMEX;

public class LiveInfo {

	private String serverAddr;
	public String roomNo;
	public String roomTitle;
	public String hostPassword;
	public String memberPassword;
	private String nickName;
	public String uuid;
	public String myPassword;
	public String rtmpUrl;
	public SchoolLiveSdk.ClassType classType;
	private PeopleType peopleType;
	public SchoolLiveSdk.TeacherDevice teacherDevice;
	public String smallClassMicStudentName;

	static LiveInfo instance;
	
	public static LiveInfo getInstance() {
		if(instance == null) {
			instance = new LiveInfo();
		}
		
		return instance;
	}
	
	public static void reset() {
		instance = null;
	}
	
	public boolean isUseRtmp() {
		return this.isMember() && this.rtmpUrl != null && this.rtmpUrl.length() > 0;
	}
	
	public SELBEMEX.CallType getCallType() {
		if(this.isHost()) {
			return SELBEMEX.CallType.video;
		}else {
			// A member with a non-empty rtmpUrl gets recvPresentation. A host, or a member without
			// an RTMP URL, gets video.
			return this.isUseRtmp() ? SELBEMEX.CallType.recvPresentation : SELBEMEX.CallType.video;
		}
	}
	
	public boolean isVideoEnable() {
		// isUseRtmp already requires isMember, so this and isAudioEnable are false only for a
		// member who uses RTMP.
		return !this.isUseRtmp() || !this.isMember();
	}
	
	public boolean isAudioEnable() {
		return !this.isUseRtmp() || !this.isMember();
	}
	
	
	public boolean allowCamera() {
		boolean allow;
		
		// peopleType is set only by setNickName. A switch on a null enum throws
		// NullPointerException, so the nick name must be set first.
		switch(this.peopleType) {
			case largeTeacher:
			case smallTeacher:
			case otoTeacher:
			case smallStudent:
			case otoStudent:
				allow = true;
				break;
			case largeStudent:
			case largeAssistant:
				allow = false;
				break;
			default:
				allow = false;
		}
		
		return allow;
	}
	
	public boolean allowMic() {
		boolean allow;
		
		switch(this.peopleType) {
			case largeTeacher:
			case smallTeacher:
			case otoTeacher:
			case otoStudent:
				allow = true;
				break;
			case largeStudent:
			case largeAssistant:
				allow = false;
				break;
			// smallStudent may use the camera in allowCamera but gets no microphone here.
			case smallStudent:
				allow = false;
				break;
			default:
				allow = false;
		}
		
		return allow;
	}
	
	public boolean isHost() {
		// myPassword must be set, or this throws NullPointerException. If the host and member
		// passwords are equal, isHost and isMember are both true.
		return this.myPassword.equals(this.hostPassword);
	}

	public boolean isMember() {
		return this.myPassword.equals(this.memberPassword);
	}

	public String getNickName() {
		return this.nickName;
	}
	
	public void setNickName(String nickName) {
		this.nickName = nickName;
		// The participant type is derived from the nick name each time it is set, which keeps the
		// two fields in step.
		this.peopleType = PeopleType.parseTypeFromName(nickName);
	}
	
	public PeopleType getPeopleType() {
		return this.peopleType;
	}

	public String getServerAddr() {
		return this.serverAddr;
	}

	public void setServerAddr(String addr) {
		this.serverAddr = addr;
	}
}
