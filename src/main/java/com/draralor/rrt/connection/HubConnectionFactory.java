/*
 * Keeps one SignalR hub connection for the app behind a lazily created singleton. connect decides
 * whether to rebuild the connection or just restart it. createObjects builds it with an
 * authorization header, routes the two push events to RegisterMessageService and starts it on a
 * background task. disconnect and forceDisconnect stop it. The hub address and stored token are
 * read from preferences once, when the singleton is built.
 */
package com.draralor.rrt.connection;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;
import com.microsoft.signalr.HubConnectionState;
import com.draralor.rrt.application.MyApplication;
import com.draralor.rrt.entity.MessageEntity;
import com.draralor.rrt.service.RegisterMessageService;
import com.draralor.rrt.utils.Utils;

import java.util.HashMap;

public class HubConnectionFactory {
    private static HubConnectionFactory mInstance = null;
    private String _url = null;
    private String _accessToken = null;
    private HubConnection mConnection;
    public static final String GET_GROUPS = "requestGroups";
    private Context _context = MyApplication.getApplication();

    // signalR集成
    private String huburl = MyApplication.getApplication().getPreferenceConfig().getString("server_message_address", "http://chat.example") + "/chatHub";
    private String _token = MyApplication.getApplication().getPreferenceConfig().getString("access_token", "");

    protected HubConnectionFactory() {
    }

    /**
     * Synchronized so two threads calling first can't each build an instance.
     */
    public synchronized static HubConnectionFactory getInstance() {
        if (mInstance == null) {
            mInstance = new HubConnectionFactory();
        }

        return mInstance;
    }

    public HubConnection getHubConnection() {
        return mConnection;
    }

    public void connect(String url, String accessToken) {
        _url = url;
        _accessToken = accessToken;
        // A rebuild happens when there is no connection yet or the token differs from the stored
        // one. For example, with "a" stored, a call with "b" stops the old connection and builds
        // one with "b". A null token also differs from a non-empty stored one; the stored token is
        // then reused.
        if (mConnection == null || !TextUtils.equals(accessToken, _token)) {
            if (accessToken != null) {
                this._token = accessToken;
            }
            if (mConnection != null) {
                mConnection.stop();
            }
            createObjects(url, this._token);
        } else {
            // With the same token and an existing connection, only a disconnected one is started
            // again; any other state is left alone.
            if (mConnection.getConnectionState() == HubConnectionState.DISCONNECTED) {
                mConnection.start();
            }
        }
    }

    public void createObjects(String url, String accessToken) {

        try {
            // The address comes from huburl, and the token goes into the authorization header as
            // given.
            mConnection = HubConnectionBuilder.create(huburl).withHeader("authorization", accessToken).build();
            // 新连接上的推送交给消息服务
            mConnection.on("sr_Receive", RegisterMessageService.getInstance()::Onreceive, MessageEntity.class);
            mConnection.on("sr_ConnectNotify", RegisterMessageService.getInstance()::OnConnectNotify, HashMap.class);
            // Starting blocks until the handshake ends, so it runs on an AsyncTask rather than the
            // caller's thread.
            new HubConnectionTask().execute(mConnection);
        } catch (Exception e) {
            Log.d("Marlow", "Error getting creating proxy: " + e.toString());
        }
    }


    public void disconnect() {
        try {
            // In the foreground the connection is kept, and RegisterMessageService is started if
            // connect was called before. In the background it is stopped and dropped, so the next
            // connect rebuilds it.
            if (Utils.isAppForeground(_context)) {
                if (_url != null && _accessToken != null) {
                    Intent serviceIntent = new Intent(_context, RegisterMessageService.class);
                    _context.startService(serviceIntent);
                }
            } else {
                if (mConnection != null) {
                    mConnection.stop();
                }
                mConnection = null;
            }
        } catch (Exception e) {
            // Here the connection is stopped but the reference kept, so a later connect with the
            // same token restarts it instead of rebuilding.
            if (mConnection != null) {
                mConnection.stop();
            }
        }
    }

    public void forceDisconnect() {
        if (mConnection != null) {
            mConnection.stop();
        }
        mConnection = null;
    }

    class HubConnectionTask extends AsyncTask<HubConnection, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(HubConnection... params) {
            try {
                HubConnection hubConnection = params[0];
                // Failures are only printed; the connection stays disconnected until connect
                // starts it again.
                hubConnection.start().blockingAwait();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
