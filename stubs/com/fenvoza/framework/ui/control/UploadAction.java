/* Stand-in for the CMS host (not the product): the files of an upload request. */
package com.fenvoza.framework.ui.control;

import java.util.Arrays;
import java.util.List;

import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;

public class UploadAction {
	private List<FileItem> files;

	public UploadAction(FileItem... files) {
		this.files = Arrays.asList(files);
	}

	public FileItem getFirstFile() {
		return files.isEmpty() ? null : files.get(0);
	}
}
