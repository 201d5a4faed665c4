/*
 * Describes the attachment content type to the content framework: its ID, display name, icons,
 * list and editor pages, template types and how to create its content object. Each attachment is a
 * content row plus a row in the ZCAttachment extension table, whose DAO createExtendDAOInstance
 * supplies.
 */
package com.fenvoza.media;

import com.fenvoza.contentcore.AbstractContentType;
import com.fenvoza.contentcore.IContent;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.schema.ZCAttachment;

/**
 * 附件内容类型, 扩展表ZCAttachment
 */
public class FileContentType extends AbstractContentType {
	/**
	 * Built from the attachment table's name with ".ID" appended, and returned by getDataImpIdKey
	 * for data import.
	 */
	public static final String DATA_IMPORT_ID_KEY = new ZCAttachment().table() + ".ID";

	public static final String TypeID = "File";
	/**
	 * A language key, not display text; getExtendItemName resolves it through Lang.get.
	 */
	public static final String TypeName = "@{Media.File}";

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
		return "media/images/fileCatalog.gif";
	}

	@Override
	public String getDetailIcon() {
		return "media/images/file.gif";
	}

	@Override
	public String getListURL() {
		return "media/fileList.zhtml";
	}

	@Override
	public String getEditorURL() {
		// The {CatalogID} and {ID} placeholders are filled per content; full editing and quick
		// editing open the same page.
		return "media/fileQuickEditor.zhtml?CatalogID={CatalogID}&ContentID={ID}";
	}

	@Override
	public String getQuickEditURL() {
		return "media/fileQuickEditor.zhtml?CatalogID={CatalogID}&ContentID={ID}";
	}

	@Override
	public String getCatalogName() {
		return "@{Media.FileContentType.CatalogName}";
	}

	@Override
	public String getListTemplateTypeID() {
		return "FileList";
	}

	@Override
	public String getDetailTemplateTypeID() {
		return "FileDetail";
	}

	@Override
	public IContent newContent() {
		return new FileContent();
	}

	@Override
	public String getDataImpIdKey() {
		return DATA_IMPORT_ID_KEY;
	}

	@Override
	public boolean hasExtendTable() {
		return true;
	}

	@Override
	public DAO<?> createExtendDAOInstance() {
		return new ZCAttachment();
	}
}
