/*
 * Registers video as a content model: it supplies the type ID, a localized display name, icons,
 * list and editor pages, template type IDs and the DAO for the video extension table. Callers get
 * fresh video content from newContent and the extension row from createExtendDAOInstance.
 */
package com.fenvoza.media;

import com.fenvoza.contentcore.AbstractContentType;
import com.fenvoza.contentcore.IContent;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.schema.ZCVideo;

/**
 * 视频内容模型
 */
public class VideoContentType extends AbstractContentType {

	public static final String TypeID = "Video";

	public static final String TypeName = "@{Media.Video}";

	/**
	 * Built once, at class load, from the extension table's name plus ".ID", by creating a
	 * throwaway ZCVideo just to read its table name.
	 */
	public static final String DATA_IMPORT_ID_KEY = new ZCVideo().table() + ".ID";

	@Override
	public String getExtendItemID() {
		return TypeID;
	}

	@Override
	public String getExtendItemName() {
		return Lang.get(TypeName);
	}

	@Override
	public String getCatalogIcon() {
		return "media/images/videoCatalog.gif";
	}

	@Override
	public String getDetailIcon() {
		return "media/images/video.gif";
	}

	@Override
	public String getListURL() {
		return "media/videoList.zhtml";
	}

	@Override
	public String getEditorURL() {
		// The {CatalogID} and {ID} placeholders are left for the caller to fill in, and
		// getQuickEditURL returns this same quick editor page.
		return "media/videoQuickEditor.zhtml?CatalogID={CatalogID}&ContentID={ID}";
	}

	@Override
	public String getQuickEditURL() {
		return "media/videoQuickEditor.zhtml?CatalogID={CatalogID}&ContentID={ID}";
	}

	@Override
	public String getCatalogName() {
		return "@{Media.VideoContentType.CatalogName}";
	}

	@Override
	public String getListTemplateTypeID() {
		return "VideoList";
	}

	@Override
	public String getDetailTemplateTypeID() {
		return "VideoDetail";
	}

	@Override
	public IContent newContent() {
		return new VideoContent();
	}

	@Override
	public String getDataImpIdKey() {
		return DATA_IMPORT_ID_KEY;
	}

	@Override
	public DAO<?> createExtendDAOInstance() {
		return new ZCVideo();
	}

	/**
	 * True because createExtendDAOInstance supplies a ZCVideo table that holds the extra video
	 * fields.
	 */
	@Override
	public boolean hasExtendTable() {
		return true;
	}

}
