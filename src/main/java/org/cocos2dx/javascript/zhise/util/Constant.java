package org.cocos2dx.javascript.zhise.util;

/**
 * Ad slot ids of the feed ads.
 */
public class Constant {
    public static final String Feed_POS_ID = "YOUR_FEED_POS_ID";
    public static final String Feed_Banner_POS_ID = "YOUR_FEED_BANNER_POS_ID";
}
