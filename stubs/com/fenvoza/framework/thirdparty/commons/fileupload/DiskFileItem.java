/* Stand-in for the CMS host (not the product): an upload held in a file on disk. */
package com.fenvoza.framework.thirdparty.commons.fileupload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DiskFileItem implements FileItem {
	private final File file;

	public DiskFileItem(File file) {
		this.file = file;
	}

	@Override
	public String getName() {
		return file.getName();
	}

	@Override
	public long getSize() {
		return file.length();
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return new FileInputStream(file);
	}
}
