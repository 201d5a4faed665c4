/*
 * Describes the Audio content type: its constant ID, localized name, icons, list and editor page
 * URLs, template type IDs, and a factory that returns AudioContent. It declares an extend table
 * and creates an empty ZCAudio as the extend record, which AudioContent later casts from
 * extendDAO.
 */
package com.fenvoza.media;

import com.fenvoza.contentcore.AbstractContentType;
import com.fenvoza.contentcore.IContent;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.schema.ZCAudio;

/**
 * 音频内容类型 
 * ID:"Audio" Name:"@{Media.Audio}" 
 * ListTemplateTypeID:"AudioList" 
 * DetailTemplateTypeID:"AudioDetail" 
 * EditorURL:media/audioQuickEditor.zhtml?CatalogID={CatalogID}&ContentID={ID} 
 */
public class AudioContentType extends AbstractContentType {
	/**
	 * Built from the ZCAudio table name followed by ".ID", and returned by getDataImpIdKey.
	 */
	public static final String DATA_IMPORT_ID_KEY = new ZCAudio().table()+".ID";
	
	/**
	 * AudioContent.getContentTypeID returns this constant, so the content rows and this type share
	 * the same ID.
	 */
	public static final String TypeID = "Audio";
	public static final String TypeName = "@{Media.Audio}";

	/**
	 * "Audio"
	 */
	@Override
    public String getExtendItemID() {
		return TypeID;
	}
	
	/**
	 * "@{Media.Audio}"
	 */
	@Override
    public String getExtendItemName() {
		// The name placeholder is resolved through Lang.get. getCatalogName, by contrast, returns
		// its placeholder string unresolved.
		return Lang.get(TypeName);
	}

	/**
	 * "media/images/audioCatalog.gif"
	 */
	@Override
    public String getCatalogIcon() {
		return "media/images/audioCatalog.gif";
	}

	/**
	 * "media/images/audio.gif"
	 */
	@Override
    public String getDetailIcon() {
		return "media/images/audio.gif";
	}

	/**
	 * "media/audioList.zhtml"
	 */
	@Override
    public String getListURL() {
		return "media/audioList.zhtml";
	}

	/**
	 * "media/audioQuickEditor.zhtml?CatalogID={CatalogID}&ContentID={ID}"
	 */
	@Override
    public String getEditorURL() {
		// The editor and quick-edit URLs are identical. The {CatalogID} and {ID} placeholders are
		// left in the string as written.
		return "media/audioQuickEditor.zhtml?CatalogID={CatalogID}&ContentID={ID}";
	}

	/**
	 * "media/audioQuickEditor.zhtml?CatalogID={CatalogID}&ContentID={ID}"
	 */
	@Override
    public String getQuickEditURL() {
		return "media/audioQuickEditor.zhtml?CatalogID={CatalogID}&ContentID={ID}";
	}

	/**
	 * "@{Media.AudioContentType.CatalogName}"
	 */
	@Override
    public String getCatalogName() {
		return "@{Media.AudioContentType.CatalogName}";
	}

	/**
	 * "AudioList"
	 */
	@Override
    public String getListTemplateTypeID() {
		return "AudioList";
	}

	/**
	 * "AudioDetail"
	 */
	@Override
    public String getDetailTemplateTypeID() {
		return "AudioDetail";
	}

	/**
	 * 新音频内容
	 */
	@Override
    public IContent newContent() {
		// Each call returns a fresh AudioContent with no content loaded.
		return new AudioContent();
	}

	@Override
	public String getDataImpIdKey() {
		return DATA_IMPORT_ID_KEY;
	}

	@Override
	public boolean hasExtendTable() {
		// Returning true goes with createExtendDAOInstance returning a ZCAudio, the record
		// AudioContent casts extendDAO to.
		return true;
	}

	@Override
	public DAO<?> createExtendDAOInstance() {
		return new ZCAudio();
	}

}
