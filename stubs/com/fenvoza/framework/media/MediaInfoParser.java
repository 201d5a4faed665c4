/* Stand-in for the CMS host (not the product): reads duration and size of a media file with ffprobe. */
package com.fenvoza.framework.media;

import java.util.Arrays;

public class MediaInfoParser {
	private long duration;
	private long width;
	private long height;

	public void parse(String file) {
		duration = width = height = 0;
		String out = FfmpegCommandBuilder.exec(Arrays.asList("ffprobe", "-v", "error", "-show_entries",
				"format=duration:stream=width,height", "-of", "default=noprint_wrappers=1", file));
		if (out == null) {
			return;
		}
		for (String line : out.split("\\R")) {
			String[] kv = line.trim().split("=", 2);
			if (kv.length < 2 || !kv[1].matches("[0-9.]+")) {
				continue;
			}
			if (kv[0].equals("duration")) {
				duration = Math.round(Double.parseDouble(kv[1]));
			} else if (kv[0].equals("width") && width == 0) {
				width = Long.parseLong(kv[1]);
			} else if (kv[0].equals("height") && height == 0) {
				height = Long.parseLong(kv[1]);
			}
		}
	}

	/** Seconds. */
	public long getDuration() {
		return duration;
	}

	/** hh:mm:ss */
	public String getDurationStr() {
		return String.format("%02d:%02d:%02d", duration / 3600, duration / 60 % 60, duration % 60);
	}

	/** Width of the first video stream, 0 when none. */
	public long getWidth() {
		return width;
	}

	public long getHeight() {
		return height;
	}
}
