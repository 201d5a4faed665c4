/*
 * Declares a short-text config item with the ID VideoPlayerPath and reads its value back through
 * getValue, which falls back to a built-in player path.
 */
package com.fenvoza.media.config;

import com.fenvoza.framework.Config;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.FixedConfigItem;

/**
 * 视频播放器路径
 */
public class VideoPlayerPath extends FixedConfigItem {

    public static final String ID = "VideoPlayerPath";

    public VideoPlayerPath() {
        super(ID, "ShortText", "Text", "@{Media.Config.VideoPlayerPath}", "com.fenvoza.media");
    }

    public static String getValue() {
        String r = Config.getValue(ID);
        // When the stored value is empty, getValue returns the bundled default path instead.
        if (StringUtil.isEmpty(r)) {
            return "images/player.swf";
        }
        return r;
    }
}
