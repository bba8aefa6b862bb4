/*
 * Playback commands for the selected renderer; results come back asynchronously through the given
 * callbacks.
 */
package com.lin.streetdance.tool.dlna.manager;

import com.lin.streetdance.tool.dlna.callback.OnClingControlCallBack;
import com.lin.streetdance.tool.dlna.callback.OnClingPositionCallBack;

public interface IClingPlayManager {


    void playNew(String uri,OnClingControlCallBack callBack);

    void play(OnClingControlCallBack callBack);

    void pause(OnClingControlCallBack callBack);

    void stop(OnClingControlCallBack callBack);

    void seek(int position,OnClingControlCallBack callBack);

    void getPositionInfo(OnClingPositionCallBack callBack);
}
