package com.smart.core.listener;

/**
 * Told when a view was tapped once (a tap that started no drag or zoom).
 */
public interface SingleTapListener {
    /**
     * Takes no arguments, so the listener must already know which view it watches.
     */
    void singleTap();
}
