// Stand-in for DKPlayer's PlayerFactory (com.dueeeke, not served here): makes the engine a VideoView plays with.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public interface PlayerFactory<P extends AbstractPlayer> {
    P createPlayer(Context context);
}
