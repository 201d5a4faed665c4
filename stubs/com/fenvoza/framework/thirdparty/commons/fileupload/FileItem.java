/* Stand-in for the CMS host (not the product): an uploaded file. */
package com.fenvoza.framework.thirdparty.commons.fileupload;

import java.io.IOException;
import java.io.InputStream;

public interface FileItem {
	String getName();

	long getSize();

	/** Wiring. */
	InputStream getInputStream() throws IOException;
}
