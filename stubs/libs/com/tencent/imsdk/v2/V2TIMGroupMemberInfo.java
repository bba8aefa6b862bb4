// Stand-in for Tencent IM's V2TIMGroupMemberInfo (com.tencent.imsdk.v2; the served imsdk needs native code and Tencent's cloud): the member who sent a message.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {

    private final String mUserID;

    V2TIMGroupMemberInfo(String userID) {
        mUserID = userID;
    }

    public String getUserID() {
        return mUserID;
    }
}
