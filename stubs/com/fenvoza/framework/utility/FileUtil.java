/* Stand-in for the CMS host (not the product): file helpers on java.nio. */
package com.fenvoza.framework.utility;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil {
	/** Copies a file, making the target's folders; false on error. */
	public static boolean copy(File src, String dest) {
		try {
			File target = new File(dest);
			mkdir(target.getAbsoluteFile().getParent());
			Files.copy(src.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			LogUtil.warn("copy " + src + " failed: " + e.getMessage());
			return false;
		}
	}

	public static boolean copy(String src, String dest) {
		return copy(new File(src), dest);
	}

	/** Deletes a file or a folder with its content. */
	public static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	/** Text after the last dot of the name, "" when none. */
	public static String getExtension(String path) {
		if (path == null) {
			return "";
		}
		int dot = path.lastIndexOf('.');
		int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		return dot > slash ? path.substring(dot + 1) : "";
	}

	public static void mkdir(String path) {
		new File(path).mkdirs();
	}

	/** The file's bytes, null when it cannot be read. */
	public static byte[] readByte(String path) {
		try {
			return Files.readAllBytes(new File(path).toPath());
		} catch (IOException e) {
			return null;
		}
	}

	/** Writes UTF-8 text, making the folders. */
	public static void writeText(String path, String text) {
		try {
			File file = new File(path);
			mkdir(file.getAbsoluteFile().getParent());
			Files.write(file.toPath(), (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Forward slashes, no doubled slashes (except after a scheme's colon). */
	public static String normalizePath(String path) {
		return path == null ? null : path.replace('\\', '/').replaceAll("(?<!:)/{2,}", "/");
	}
}
