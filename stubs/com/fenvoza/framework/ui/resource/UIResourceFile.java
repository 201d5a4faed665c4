/* Stand-in for the CMS host (not the product): reads a UI resource from the application folder, else from the classpath. */
package com.fenvoza.framework.ui.resource;

import com.fenvoza.framework.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class UIResourceFile {
	private final String path;

	/** path is relative to the application folder; a path that starts with that folder is made relative. */
	public UIResourceFile(String path) {
		String root = Config.getContextRealPath();
		this.path = path.startsWith(root) ? path.substring(root.length()) : path;
	}

	/** The text, or null when neither the file nor the classpath resource exists. */
	public String readText() {
		try {
			Path file = Path.of(Config.getContextRealPath() + path);
			if (Files.isRegularFile(file)) {
				return Files.readString(file);
			}
			try (InputStream in = UIResourceFile.class.getClassLoader().getResourceAsStream(path)) {
				return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
