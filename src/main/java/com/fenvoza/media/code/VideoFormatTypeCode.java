/*
 * Declares a fixed code type under the ID VideoFormatType with two items, flv and mp4. The
 * constructor registers each item, passing its string twice and null.
 */
package com.fenvoza.media.code;

import com.fenvoza.platform.FixedCodeType;

/**
 * 视频格式类型
 */
public class VideoFormatTypeCode extends FixedCodeType {

    public static final String ID = "VideoFormatType";
    public static final String FLV = "flv";// Flash FLV
    public static final String MP4 = "mp4"; // 标准MP4格式

    public VideoFormatTypeCode() {
        super(ID, "@{Media.Code.VideoFormatType}", false, false);
        addFixedItem("flv", "flv", null);
        addFixedItem("mp4", "mp4", null);
    }
}
