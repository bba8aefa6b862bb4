// Stand-in for Tencent IM's V2TIMManager (com.tencent.imsdk.v2; the served imsdk needs native code and Tencent's cloud): an in-process group chat.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * One signed-in user at a time. A user joins groups; a text sent to a group the sender has
 * joined reaches every simple message listener but the sender's own, as the service does not
 * echo a message to its sender. A listener belongs to the user signed in when it was added, or,
 * if none was, to the next one who signs in. All callbacks and deliveries are posted to the main
 * thread. The signature is not checked: there is no cloud to check it against. Error codes: 6014
 * not signed in, 6017 missing argument, 10007 not a member of the group.
 */
public class V2TIMManager {

    private static final int ERR_NOT_LOGGED_IN = 6014;
    private static final int ERR_INVALID_PARAMETERS = 6017;
    private static final int ERR_NOT_GROUP_MEMBER = 10007;

    private static V2TIMManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<V2TIMSimpleMsgListener, String> mListeners = new LinkedHashMap<>();
    private final Map<String, Set<String>> mGroupMembers = new HashMap<>();
    private String mLoginUser;
    private int mLastMsgSeq;

    private V2TIMManager() {
    }

    public static synchronized V2TIMManager getInstance() {
        if (sInstance == null) {
            sInstance = new V2TIMManager();
        }
        return sInstance;
    }

    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            postError(callback, ERR_INVALID_PARAMETERS, "userID and userSig are required");
            return;
        }
        mLoginUser = userID;
        for (Map.Entry<V2TIMSimpleMsgListener, String> e : mListeners.entrySet()) {
            if (e.getValue() == null) {
                e.setValue(userID);
            }
        }
        postSuccess(callback);
    }

    /** Joins the signed-in user to the group, making the group when it is new. */
    public synchronized void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (mLoginUser == null) {
            postError(callback, ERR_NOT_LOGGED_IN, "not logged in");
        } else if (TextUtils.isEmpty(groupID)) {
            postError(callback, ERR_INVALID_PARAMETERS, "groupID is required");
        } else {
            Set<String> members = mGroupMembers.get(groupID);
            if (members == null) {
                members = new HashSet<>();
                mGroupMembers.put(groupID, members);
            }
            members.add(mLoginUser);
            postSuccess(callback);
        }
    }

    /** Returns the new message's id, or null when the send was refused. */
    public synchronized String sendGroupTextMessage(final String text, final String groupID, int priority,
                                                    final V2TIMSendCallback<V2TIMMessage> callback) {
        if (mLoginUser == null) {
            postSendError(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        Set<String> members = mGroupMembers.get(groupID);
        if (members == null || !members.contains(mLoginUser)) {
            postSendError(callback, ERR_NOT_GROUP_MEMBER, "not a member of group " + groupID);
            return null;
        }
        final String sender = mLoginUser;
        final V2TIMMessage message = new V2TIMMessage("msg-" + (++mLastMsgSeq), sender, groupID);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onProgress(100);
                    callback.onSuccess(message);
                }
                Map<V2TIMSimpleMsgListener, String> listeners;
                synchronized (V2TIMManager.this) {
                    listeners = new LinkedHashMap<>(mListeners);
                }
                for (Map.Entry<V2TIMSimpleMsgListener, String> e : listeners.entrySet()) {
                    if (!sender.equals(e.getValue())) {
                        e.getKey().onRecvGroupTextMessage(message.getMsgID(), groupID, new V2TIMGroupMemberInfo(sender), text);
                    }
                }
            }
        });
        return message.getMsgID();
    }

    public synchronized void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (!mListeners.containsKey(listener)) {
            mListeners.put(listener, mLoginUser);
        }
    }

    public synchronized void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        mListeners.remove(listener);
    }

    private void postSuccess(final V2TIMCallback callback) {
        if (callback != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    private void postError(final V2TIMCallback callback, final int code, final String desc) {
        if (callback != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, desc);
                }
            });
        }
    }

    private void postSendError(final V2TIMSendCallback<V2TIMMessage> callback, final int code, final String desc) {
        if (callback != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, desc);
                }
            });
        }
    }
}
