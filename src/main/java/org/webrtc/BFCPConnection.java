/*
 * Wraps one native BFCP session, identified by the handle nativeInitBFCP returns. The constructor
 * creates that session and an idle Timer. createBFCPConnection binds the local and remote
 * endpoints and, on success, sends a hello and starts a repeating task whose tick keeps sending
 * hellos while connected is set. Floor request, release and grant forward the handle to native
 * code and return its result.
 */
package org.webrtc;

import java.util.Timer;
import java.util.TimerTask;

public class BFCPConnection
{
    private BFCPCallback callback;
    /**
     * Native session handle from nativeInitBFCP; every native call below receives it.
     */
    private long native_bfcpid;
    private boolean connected;
    private Timer timer;
    private int userid;
    private int confid;
    private int floorid;
    private int streamid;
    private String localaddr;
    private int localport;
    private String remote_address;
    private int remoteport;
    
    /**
     * The Timer built here runs nothing until createBFCPConnection replaces it.
     */
    public BFCPConnection(int userid, int confid, int floorid, int streamid, BFCPCallback callback) {
        this.tickTask = new TimerTask() {
            @Override
            public void run() {
                BFCPConnection.this.tick();
            }
        };
        this.userid = userid;
        this.confid = confid;
        this.floorid = floorid;
        this.streamid = streamid;
        this.callback = callback;
        this.native_bfcpid = this.initBFCP(userid, confid, floorid, streamid, callback);
        this.connected = true;
        this.timer = new Timer();
    }
    
    /**
     * Runs on the Timer thread and sends a hello only while connected is set.
     */
    public void tick() {
        if (this.connected) {
            this.sayHello();
        }
    }
    
    /**
     * Stores the handle in native_bfcpid as well as returning it, so the field is set before the
     * constructor's own assignment.
     */
    private long initBFCP(final int userid, final int confid, final int floorid, final int streamid, final BFCPCallback callback) {
        return this.native_bfcpid = nativeInitBFCP(userid, confid, floorid, streamid, callback);
    }
    
    public boolean createBFCPConnection(final String localaddr, final int localport, final String remote_address, final int remote_port, final int transport) {
        this.localaddr = localaddr;
        this.localport = localport;
        this.remote_address = remote_address;
        this.remoteport = remote_port;
        // transport is passed to native code unchanged; on false the endpoints stay stored but no
        // keep-alive starts.
        final boolean ret = nativeCreateBFCPConnection(this.native_bfcpid, localaddr, localport, remote_address, remote_port, transport);
        if (ret) {
            this.connected = true;
            this.sayHello();
            // keep-alive hello every 30 seconds
            this.timer.cancel();
            // A cancelled Timer cannot take new tasks, so a fresh one is built, and cancelling the
            // old one first keeps repeated calls from stacking schedules.
            this.timer = new Timer();
            // With delay 0 the first tick runs at once, so a second hello closely follows the one
            // just sent.
            this.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    BFCPConnection.this.tick();
                }
            }, 0L, 30000L);
        }
        return ret;
    }
    
    /**
     * connected is set in the constructor and never cleared in this class, so each call cancels
     * the timer before releasing the native session.
     */
    public void Release() {
        if (this.connected) {
            this.timer.cancel();
        }
        nativeRelease(this.native_bfcpid);
    }
    
    public boolean requestFloor() {
        return nativeRequestFloor(this.native_bfcpid);
    }
    
    public boolean releaseFloor() {
        return nativeReleaseFloor(this.native_bfcpid);
    }
    
    public boolean grantFloor() {
        return nativeGrantFloor(this.native_bfcpid);
    }
    
    public boolean sayHello() {
        return nativeSayHello(this.native_bfcpid);
    }
    
    static native long nativeInitBFCP(int userid, int confid, int floorid, int streamid, BFCPCallback callback);
    
    static native boolean nativeCreateBFCPConnection(long bfcpid, String localaddr, int localport, String remote_address, int remote_port, int transport);
    
    static native void nativeRelease(long bfcpid);
    
    static native boolean nativeRequestFloor(long bfcpid);
    
    static native boolean nativeReleaseFloor(long bfcpid);
    
    static native boolean nativeGrantFloor(long bfcpid);
    
    static native boolean nativeSayHello(long bfcpid);
    
    private final TimerTask tickTask;
}
