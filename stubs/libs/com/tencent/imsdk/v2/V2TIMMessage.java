// Stand-in for Tencent IM's V2TIMMessage (com.tencent.imsdk.v2; the served imsdk needs native code and Tencent's cloud): a sent group text message.
package com.tencent.imsdk.v2;

public class V2TIMMessage {

    public static final int V2TIM_PRIORITY_NORMAL = 2;

    private final String mMsgID;
    private final String mSender;
    private final String mGroupID;

    V2TIMMessage(String msgID, String sender, String groupID) {
        mMsgID = msgID;
        mSender = sender;
        mGroupID = groupID;
    }

    public String getMsgID() {
        return mMsgID;
    }

    public String getSender() {
        return mSender;
    }

    public String getGroupID() {
        return mGroupID;
    }
}
