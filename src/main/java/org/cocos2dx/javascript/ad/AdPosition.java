package org.cocos2dx.javascript.ad;

/**
 * Where a feeds ad is placed in the feeds container, in pixels.
 */
public class AdPosition {
    public float x;
    public float y;
}
