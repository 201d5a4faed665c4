/*
 * Describes the Image group type: its ID, localized name, icons, a list URL that filters the
 * shared content list by ContentType=Image, the same imageList page for editing and quick editing,
 * template type IDs, and a factory that returns ImageContent. It declares no extend table and
 * creates no extend record. ImageContent keeps its pictures in ZCImage rows keyed by GroupID.
 */
package com.fenvoza.media;

import com.fenvoza.contentcore.AbstractContentType;
import com.fenvoza.contentcore.IContent;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAO;

/**
 * 图集的内容类型
 */
public class ImageContentType extends AbstractContentType {
	public static final String TypeID = "Image";
	public static final String TypeName = "@{Media.Image}";
	/**
	 * A fixed literal, unlike the audio key, which is built from the ZCAudio table name.
	 */
	public static final String DATA_IMPORT_ID_KEY = "Image.ID";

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
		return "media/images/imageCatalog.gif";
	}

	@Override
	public String getDetailIcon() {
		return "media/images/image.gif";
	}

	@Override
	public String getListURL() {
		return "contentcore/contentList.zhtml?ContentType=Image";
	}

	@Override
	public String getEditorURL() {
		return "media/imageList.zhtml?CatalogID={CatalogID}&ContentID={ID}";
	}

	@Override
	public String getCatalogName() {
		return "@{Media.ImageContentType.CatalogName}";
	}

	@Override
	public String getListTemplateTypeID() {
		return "ImageList";
	}

	@Override
	public String getDetailTemplateTypeID() {
		return "ImageDetail";
	}

	@Override
	public IContent newContent() {
		return new ImageContent();
	}

	@Override
	public String getDetailUrl() {
		// Returns null instead of a detail page URL.
		return null;
	}

	@Override
	public String getQuickEditURL() {
		return "media/imageList.zhtml?CatalogID={CatalogID}&ContentID={ID}";
	}

	@Override
	public String getDataImpIdKey() {
		return DATA_IMPORT_ID_KEY;
	}

	@Override
	public boolean canMix() {
		return true;
	}

	@Override
	public DAO<?> createExtendDAOInstance() {
		// Returns null, which matches hasExtendTable returning false.
		return null;
	}

	@Override
	public boolean hasExtendTable() {
		return false;
	}
}
