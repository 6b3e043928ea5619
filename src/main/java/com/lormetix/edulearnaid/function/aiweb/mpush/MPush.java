package com.lormetix.edulearnaid.function.aiweb.mpush;

import android.content.Context;
import android.content.Intent;

import com.mpush.api.Client;
import com.mpush.api.ClientListener;
import com.mpush.client.ClientConfig;

/**
 * Runs one push client over the mpush Java client and hands its events to the app as the
 * com.mpush.* broadcasts that MyReceiver handles.
 */
public enum MPush implements ClientListener {
    I;

    /**
     * Holds the application context, so keeping it in the enum does not keep an activity alive.
     */
    private Context context;
    private ClientConfig clientConfig;
    private Client client;

    public MPush checkInit(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public void setClientConfig(ClientConfig clientConfig) {
        // Registers this enum as the config's listener; the client created later in startPush uses
        // that config.
        this.clientConfig = clientConfig.setClientListener(this);
    }

    public synchronized void startPush() {
        // An existing client is reused, so repeated starts do not create a second one.
        if (client == null) {
            client = clientConfig.create();
        }
        client.start();
    }

    /** The Java client binds by user id only; tags are not sent. */
    public synchronized void bindAccount(String userId, String tags) {
        if (client != null) {
            client.bindUser(userId);
        }
    }

    public synchronized void unbindAccount() {
        if (client != null) {
            client.unbindUser();
        }
    }

    public synchronized void stopPush() {
        if (client != null) {
            client.destroy();
            // Cleared so that a later startPush creates a new client from the config.
            client = null;
        }
    }

    private void broadcast(Intent intent) {
        // setPackage limits delivery of the broadcast to this app's package.
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }

    @Override
    public void onConnected(Client client) {
        broadcast(new Intent("com.mpush.CONNECTIVITY_CHANGE").putExtra("connect_state", true));
    }

    @Override
    public void onDisConnected(Client client) {
        broadcast(new Intent("com.mpush.CONNECTIVITY_CHANGE").putExtra("connect_state", false));
    }

    @Override
    public void onHandshakeOk(Client client, int heartbeat) {
        broadcast(new Intent("com.mpush.HANDSHAKE_OK").putExtra("heartbeat", heartbeat));
    }

    @Override
    public void onReceivePush(Client client, byte[] content) {
        // The raw push bytes travel unparsed in the push_message extra.
        broadcast(new Intent("com.mpush.MESSAGE_RECEIVED").putExtra("push_message", content));
    }

    @Override
    public void onKickUser(String deviceId, String userId) {
        broadcast(new Intent("com.mpush.KICK_USER").putExtra("user_id", userId));
    }
}
