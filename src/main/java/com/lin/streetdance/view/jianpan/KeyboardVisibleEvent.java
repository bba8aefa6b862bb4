package com.lin.streetdance.view.jianpan;

/**
 * EventBus event: the soft keyboard was shown (isVisible true) or hidden. HeightProvider posts it.
 */
public class KeyboardVisibleEvent {
    public boolean isVisible;

    public KeyboardVisibleEvent(boolean isVisible) {
        this.isVisible = isVisible;
    }
}
