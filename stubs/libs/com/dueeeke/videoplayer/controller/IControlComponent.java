// Stand-in for DKPlayer's IControlComponent (com.dueeeke, not served here): a view a controller lays over the player and keeps told.
package com.dueeeke.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

public interface IControlComponent {

    /** Hands over the player controls when the component joins a controller that has a player. */
    void attach(ControlWrapper controlWrapper);

    /** The view to add over the player, or null for none. */
    View getView();

    void onVisibilityChanged(boolean isVisible, Animation anim);

    /** One of VideoView.STATE_*. */
    void onPlayStateChanged(int playState);

    /** One of VideoView.PLAYER_*. */
    void onPlayerStateChanged(int playerState);

    /** Every second while playing, in milliseconds. */
    void setProgress(int duration, int position);
}
