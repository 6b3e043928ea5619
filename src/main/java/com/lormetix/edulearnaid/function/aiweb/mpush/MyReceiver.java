/*
 * Handles broadcasts from the MPush client by branching on the intent action. A received push
 * message is decoded as UTF-8 JSON, its nested data string is parsed into a MusicList, and the
 * list is passed to the shared AIAudioManager instance. The kick, bind, unbind, connectivity and
 * handshake actions only show a short toast built from the intent extras.
 */
package com.lormetix.edulearnaid.function.aiweb.mpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lormetix.edulearnaid.function.aichat.AIAudioManager;
import com.google.gson.Gson;
import com.mpush.api.Constants;

public class MyReceiver extends android.content.BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive() : context = " + context + ", intent.getAction() = " + intent.getAction());
        if("com.mpush.MESSAGE_RECEIVED".equals(intent.getAction())) {
            byte[] content = intent.getByteArrayExtra("push_message");
            // A missing push_message extra leaves content null, and the String constructor throws
            // on it.
            String message = new String(content, Constants.UTF_8);
            Log.i(TAG, "onReceive() : message = " + message);
            //处理消息
            Gson gson = new Gson();
            MpushResponse response = gson.fromJson(message,MpushResponse.class);
            //先去掉反斜杠再解析
            String ms = response.getContent().getData().replaceAll("\\\\","");
            Log.d(TAG, ms);
            MusicList musicList = gson.fromJson(ms,MusicList.class);
            // The whole list goes to the audio manager with false as the second argument.
            AIAudioManager.getInstance().setData(musicList.getData(),false);
            // The Java push client has no message ack, so none is returned here.
            if(TextUtils.isEmpty(message)) {
                return;
            }
        } else if("com.mpush.KICK_USER".equals(intent.getAction())) {
            Toast.makeText(context, "用户被踢下线了", Toast.LENGTH_SHORT).show();
        } else if("com.mpush.BIND_USER".equals(intent.getAction())) {
            String userId = intent.getStringExtra("user_id");
            // When bind_ret is absent, the default false makes the toast report failure.
            boolean isOk = intent.getBooleanExtra("bind_ret", false);
            Toast.makeText(context, "绑定用户:"+ userId + (isOk?"成功":"失败"), Toast.LENGTH_SHORT).show();
        } else if("com.mpush.UNBIND_USER".equals(intent.getAction())) {
            boolean isOk = intent.getBooleanExtra("bind_ret", false);
            Toast.makeText(context, "解绑用户:"+ (isOk?"成功":"失败"), Toast.LENGTH_SHORT).show();
        } else if("com.mpush.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            boolean isConnected = intent.getBooleanExtra("connect_state", false);
            Toast.makeText(context, "MPUSH" + (isConnected?"连接建立成功":"连接断开"), Toast.LENGTH_SHORT).show();
        } else if("com.mpush.HANDSHAKE_OK".equals(intent.getAction())) {
            // When the heartbeat extra is absent, the toast shows 0.
            int heartbeat = intent.getIntExtra("heartbeat", 0);
            Toast.makeText(context, "MPUSH握手成功, 心跳:"+ heartbeat, Toast.LENGTH_SHORT).show();
        }
    }
}
