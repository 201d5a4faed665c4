/* Stand-in for the CMS host (not the product): converts, watermarks and captures video with ffmpeg. */
package com.fenvoza.framework.media;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.fenvoza.framework.media.FfmpegCommandBuilder.VideoResolution;

public class VideoUtil {
	public interface AfterVideoConvertEvent {
		void afterConvert(String path);
	}

	public static void convert2Mp4(String src, String dest, VideoResolution resolution, AfterVideoConvertEvent event) {
		if (convert(src, dest, resolution) && event != null) {
			event.afterConvert(dest);
		}
	}

	public static void convert2Flv(String src, String dest, VideoResolution resolution, AfterVideoConvertEvent event) {
		if (convert(src, dest, resolution) && event != null) {
			event.afterConvert(dest);
		}
	}

	/** Wiring: converts src into dest (format from dest's extension), scaled down to res when given. */
	public static boolean convert(String src, String dest, VideoResolution res) {
		return ffmpeg(Arrays.asList("-i", src), FfmpegCommandBuilder.outputArgs(res, dest), src, dest);
	}

	/** Wiring: overlays the image at position 1..4 (top-left, top-right, bottom-left, bottom-right). */
	public static boolean watermark(String src, String dest, String imagePath, int position) {
		String x = position == 2 || position == 4 ? "W-w-10" : "10";
		String y = position == 3 || position == 4 ? "H-h-10" : "10";
		List<String> out = new ArrayList<>(Arrays.asList("-filter_complex", "overlay=" + x + ":" + y));
		out.addAll(FfmpegCommandBuilder.outputArgs(null, dest));
		return ffmpeg(Arrays.asList("-i", src, "-i", imagePath), out, src, dest);
	}

	/** Wiring: writes the frame at 1 s (or the first frame of a shorter video) to imagePath. */
	public static boolean captureImage(String video, String imagePath) {
		new File(imagePath).delete();
		List<String> out = Arrays.asList("-frames:v", "1");
		return ffmpeg(Arrays.asList("-ss", "1", "-i", video), out, video, imagePath)
				|| ffmpeg(Arrays.asList("-i", video), out, video, imagePath);
	}

	/** Runs ffmpeg -y in out dest (through a temporary file when dest is the input); true when dest exists. */
	private static boolean ffmpeg(List<String> in, List<String> out, String src, String dest) {
		File target = new File(dest);
		File parent = target.getAbsoluteFile().getParentFile();
		parent.mkdirs();
		boolean same = target.getAbsoluteFile().equals(new File(src).getAbsoluteFile());
		File file = same ? new File(parent, "tmp_" + System.nanoTime() + "_" + target.getName()) : target;
		List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
		cmd.addAll(in);
		cmd.addAll(out);
		cmd.add(file.getPath());
		boolean ok = FfmpegCommandBuilder.exec(cmd) != null && file.length() > 0;
		if (same) {
			ok = ok && target.delete() && file.renameTo(target);
			file.delete();
		}
		return ok;
	}
}
