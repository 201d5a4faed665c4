/* Stand-in for the CMS host (not the product): resolutions and the ffmpeg/ffprobe runner. */
package com.fenvoza.framework.media;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.fenvoza.framework.utility.LogUtil;

public class FfmpegCommandBuilder {
	/** Target heights; a video is only scaled down. */
	public enum VideoResolution {
		StandardDefinition(480), HighDefinition(720), SuperDefinition(1080);

		final int height;

		VideoResolution(int height) {
			this.height = height;
		}
	}

	/** The output options for dest: scale filter (when res is given) and the codecs .flv needs. */
	static List<String> outputArgs(VideoResolution res, String dest) {
		List<String> args = new ArrayList<>();
		if (res != null) {
			args.addAll(Arrays.asList("-vf", "scale=-2:'2*trunc(min(" + res.height + ",ih)/2)'"));
		}
		if (dest.toLowerCase().endsWith(".flv")) {
			args.addAll(Arrays.asList("-c:v", "flv1", "-c:a", "libmp3lame", "-ar", "44100"));
		}
		return args;
	}

	/** Runs the command and returns its output, or null when it fails. */
	static String exec(List<String> cmd) {
		try {
			Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			if (p.waitFor() == 0) {
				return out;
			}
			LogUtil.warn(String.join(" ", cmd) + " failed: " + out);
		} catch (IOException e) {
			LogUtil.warn(String.join(" ", cmd) + " failed: " + e.getMessage());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return null;
	}
}
