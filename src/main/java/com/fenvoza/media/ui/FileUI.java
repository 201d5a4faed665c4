/*
 * Serves the editor page and download endpoints for file content, whose attachment and content
 * records share one ID. init prepares the editor and loads the attachment, and upload hands the
 * first uploaded file to the content editor's save. checkDownload, its JSONP variant and download
 * each load both records, build the on-disk path through FileBL with the content's site ID, and
 * then report status or stream the file.
 */
package com.fenvoza.media.ui;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.resource.ResourceUtil;
import com.fenvoza.contentcore.ui.contentEditor.ContentEditorUI;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.ui.control.UploadAction;
import com.fenvoza.framework.utility.IOUtil;
import com.fenvoza.media.bl.FileBL;
import com.fenvoza.schema.ZCAttachment;
import com.fenvoza.schema.ZCContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@Alias("File")
public class FileUI extends UIFacade {

	@Priv
	public void init() {
		$S("SrcFileName", Lang.get("Platform.DataBackup.Upload"));
		$S("AllowType", ResourceUtil.getResourceAllowType("ResourceFileAllowType"));
		$S("Prefix", SiteUtil.getPreviewPrefix(SiteBL.getCurrentSite()));
		long contentid = $L("ContentID");

		new ContentEditorUI().init();

		// New content (ContentID 0) has no attachment to load.
		if (contentid == 0) {
			return;
		}

		ZCAttachment dao = new ZCAttachment();
		// The attachment ID is read from Response after the editor init, not from the request;
		// ContentID only decides whether the lookup runs.
		dao.setID(this.Response.getLong("ID"));

		if (dao.fill()) {
			this.Response.putAll(dao.toMapx());
		}
	}

	@Priv("com.fenvoza.cms.Catalog.Content.Add.${CatalogID}||com.fenvoza.cms.Catalog.Content.Edit.${CatalogID}")
	public void upload(UploadAction ua) {
		// The first uploaded file reaches the editor's save through the request under the key
		// FileItem.
		Request.put("FileItem", ua.getFirstFile());
		new ContentEditorUI().save();
	}

	@Priv
	public void checkDownload() {
		long id = $L("ID");
		// ID 0 is rejected before any database lookup.
		if (id == 0L) {
			fail(Lang.get("Common.InvalidID"));
			return;
		}
		ZCAttachment attach = new ZCAttachment();
		attach.setID(id);
		ZCContent content = new ZCContent();
		content.setID(id);
		// Both records must exist, because the site ID for the file path comes from the content
		// record.
		if (!attach.fill()) {
			fail(Lang.get("Common.InvalidID"));
			return;
		}
		if (!content.fill()) {
			fail(Lang.get("Common.InvalidID"));
			return;
		}
		String filePath = FileBL.getFileAbsolutePath(attach, content.getSiteID());
		if (!new File(filePath).exists()) {
			fail(Lang.get("Media.FileNotExist"));
			return;
		}
		// Status 1 tells the caller the file exists on disk.
		this.Response.setStatus(1);
	}

	@Priv(login=false)
	@Alias("file/checkDownload")
	public void checkDownloadForJsonp(ZAction za) {
		// Runs the same checks as checkDownload without login. Every branch ends the response with
		// a JSON string: status 0 with a message, or status 1.
		JSONObject map = new JSONObject();
		long id = $L("ID");
		if (id == 0L) {
			map.put("status", 0);
			map.put("message", Lang.get("Common.InvalidID"));
			za.end(map.toString());
			return;
		}
		ZCAttachment attach = new ZCAttachment();
		attach.setID(id);
		ZCContent content = new ZCContent();
		content.setID(id);
		if (!attach.fill()) {
			map.put("status", 0);
			map.put("message", Lang.get("Common.InvalidID"));
			za.end(map.toString());
			return;
		}
		if (!content.fill()) {
			map.put("status", 0);
			map.put("message", Lang.get("Common.InvalidID"));
			za.end(map.toString());
			return;
		}
		String filePath = FileBL.getFileAbsolutePath(attach, content.getSiteID());
		if (!new File(filePath).exists()) {
			map.put("status", 0);
			map.put("message", Lang.get("Media.FileNotExist"));
			za.end(map.toString());
			return;
		}
		map.put("status", 1);
		za.end(map.toString());
	}

	/**
	 * 文件下载
	 * 
	 * @param za
	 *            参数：ID
	 */
	@Priv(login = false)
	@Alias(value = "file/download", alone = true)
	public void download(ZAction za) {
		long id = $L("ID");
		if (id == 0L) {
			fail(Lang.get("Common.InvalidID"));
			return;
		}
		ZCAttachment attach = new ZCAttachment();
		attach.setID(id);
		ZCContent content = new ZCContent();
		content.setID(id);
		if (!attach.fill()) {
			fail(Lang.get("Common.InvalidID"));
			return;
		}
		if (!content.fill()) {
			fail(Lang.get("Common.InvalidID"));
			return;
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(FileBL.getFileAbsolutePath(attach, content.getSiteID()));
			// The saved file name is the content title, a dot and the attachment suffix, e.g.
			// Report and pdf give Report.pdf.
			IOUtil.download(za.getRequest(), za.getResponse(), content.getTitle() + "." + attach.getSuffix(), fis);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while opening or streaming, including a missing file, ends in a plain
			// HTML message naming the ID.
			za.writeHTML("File not found, attach ID is " + id);
		} finally {
			// The stream is closed here whether the download succeeded or not.
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
