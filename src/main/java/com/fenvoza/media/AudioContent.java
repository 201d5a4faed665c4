/*
 * Audio content item that attaches an uploaded audio file to a resource record and copies the
 * resource's directory, stored name, suffix, size text and duration onto the ZCAudio extend record
 * held in extendDAO. insert lets the base class write the content first, then registers the upload
 * as a resource, stores its bytes, relates it to the content and parses the stored file for its
 * duration. save reuses the resource found at the audio's old path, or creates one if none exists.
 * copy with copyType 1 writes the source file's bytes into a new resource for the copy. Resource
 * and record writes go through the inherited trans.
 */
package com.fenvoza.media;

import com.fenvoza.contentcore.AbstractContent;
import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.resource.ResourceManager;
import com.fenvoza.contentcore.resource.ResourceRelaBL;
import com.fenvoza.contentcore.resource.ResourceUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.media.MediaInfoParser;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.IOUtil;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.media.bl.MediaBL;
import com.fenvoza.media.point.BeforeAudioDeleteAction;
import com.fenvoza.schema.ZCAudio;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCResources;

/**
 * 音频内容
 */
public class AudioContent extends AbstractContent {
	/**
	 * 内容复制,音频的复制会将相应的音频资源也一起复制。
	 */
	@Override
	public IContent copy(ZCCatalog targetCatalog, int copyType) {
		// The base copy builds the new content and its extend record. Only copyType 1 adds an
		// audio file, and only for an item that is not an external link and has an extend record.
		IContent c = super.copy(targetCatalog, copyType);
		if (copyType == 1 && !isExternalLink()
				&& extendDAO != null) {
			ZCAudio sourceAudio = (ZCAudio) this.extendDAO;
			ZCAudio targetAudio = (ZCAudio) c.getExtendDAO();
			// The resource is registered under the original upload name with size 0 in the target
			// catalog and site. Its size text is then taken from the target audio record.
			ResourceManager rm = new ResourceManager(c.getAddUser(), trans);
			ZCResources resource = rm.add(sourceAudio.getOldFileName(), 0,
					c.getCatalogID(), c.getSiteID());
			String path = resource.getPath();
			// Keeps the directory part including the trailing slash. For a resource path
			// "a/b/x.mp3" the audio path becomes "a/b/", and the file name comes from the resource
			// name.
			targetAudio.setPath(path.substring(0, path.lastIndexOf("/") + 1));
			targetAudio.setFileName(resource.getName());
			resource.setFileSize(targetAudio.getFileSize());
			// The source file is read in full from the source site root plus its stored path and
			// name, and is written for the new resource.
			ResourceBL.addResourceFile(FileUtil.readByte(SiteUtil.getSiteRoot(getSiteID()) + sourceAudio.getPath() + sourceAudio.getFileName()), resource);
			ResourceRelaBL.addRelationship(c.getID(), getContentTypeID(),
					resource, trans);
		}
		return c;
	}

	/**
	 * 音频内容保存,如果音频文件变更 , 则相应的资源信息也发生改变
	 */
	@Override
	public void save() {
		// The upload arrives in props under "FileItem". Without it, only the base save runs.
		FileItem fileItem = (FileItem) props.get("FileItem");
		if (fileItem != null) {
			ZCAudio audio = (ZCAudio) extendDAO;
			// The old location is captured before any field changes, so the existing resource can
			// be found by it.
			String oldPath = audio.getPath() + audio.getFileName();
			audio.setOldFileName(fileItem.getName());
			audio.setFileSize(IOUtil.byteCountToDisplaySize(fileItem.getSize()));
			// If a resource exists at the old path, the new bytes go into that same resource, and
			// the audio's path and file name stay as they were. Only a missing resource gets a new
			// record, a relationship and a new path.
			ZCResources resource = ResourceUtil.getDAOByPath(oldPath);
			if (resource == null) {
				ResourceManager rm = new ResourceManager(content.getAddUser(),
						trans);
				resource = rm.add(fileItem.getName(), fileItem.getSize(),
						content.getCatalogID(), content.getSiteID());
				ResourceRelaBL.addRelationship(content.getID(),
						getContentTypeID(), resource, trans);
				String path = resource.getPath();
				audio.setSuffix(FileUtil.getExtension(path));
				audio.setPath(path.substring(0, path.lastIndexOf("/") + 1));
				audio.setFileName(resource.getName());
			}
			ResourceBL.addResourceFile(fileItem, resource);
			trans.update(audio);
		}
		// The base save runs after the audio record update has been queued on trans.
		super.save();
	}

	/**
	 * 音频内容删除, 删除前执行扩展点BeforeAudioDelete, 参数为ZCAudio
	 */
	@Override
	public void delete() {
		ExtendManager.invoke(BeforeAudioDeleteAction.ExtendPointID, extendDAO);
		super.delete();
	}

	/**
	 * 音频内容新增，FileItem:上传的音频文件 ，ResourceID:音频资源ID ,音频新增将自动关联恰当的音频资源
	 */
	@Override
	public long insert() {
		// The type ID is set before super.insert, so the stored content row carries "Audio".
		content.setContentTypeID(getContentTypeID());
		// content.getID() is read only after this call, for the relationships and the return
		// value.
		super.insert();
		FileItem fileItem = (FileItem) this.getProp("FileItem");
		String resourceID = (String) this.getProp("ResourceID");
		if (fileItem != null) {
			ZCAudio audio = (ZCAudio) extendDAO;
			audio.setOldFileName(fileItem.getName());
			audio.setFileSize(IOUtil.byteCountToDisplaySize(fileItem.getSize()));
			ResourceManager rm = new ResourceManager(content.getAddUser(), trans);
			ZCResources resource = rm.add(fileItem.getName(),
					fileItem.getSize(), content.getCatalogID(),
					content.getSiteID());
			ResourceBL.addResourceFile(fileItem, resource);
			ResourceRelaBL.addRelationship(content.getID(), getContentTypeID(),
					resource, trans);
			String path = resource.getPath();
			audio.setPath(path.substring(0, path.lastIndexOf("/") + 1));
			audio.setSuffix(FileUtil.getExtension(path));
            audio.setFileName(resource.getName());
            // Duration comes from parsing the stored file at site root plus resource path, so this
            // must follow addResourceFile.
            MediaInfoParser parser=new MediaInfoParser();
            parser.parse(SiteUtil.getSiteRoot(content.getSiteID())+path);
            audio.setDuration(parser.getDurationStr());
			// An optional ResourceID prop that parses as a number adds a second relationship to
			// that existing resource. It is only checked when a file was uploaded.
			if (NumberUtil.isNumber(resourceID)) {
				ResourceRelaBL.addRelationship(content.getID(),
						getContentTypeID(), Long.parseLong(resourceID), trans);
			}
		}
		// Without an upload, the content ID is returned and no resource is created.
		return content.getID();
	}

	/**
	 * 获取音频内容的所有附件
	 */
	public DAOSet<ZCResources> getResources() {
		// The set holds the logo resource first, if the logo path resolves, and then the audio
		// file's resource. Lookups that return null are skipped.
		DAOSet<ZCResources> set = new DAOSet<ZCResources>();
		if (StringUtil.isNotEmpty(this.getLogoFile())) {
			ZCResources r = ResourceUtil.getDAOByPath(this.getSiteID(), this
					.getLogoFile());
			if (r != null) {
				set.add(r);
			}
		}

		ZCAudio audio = (ZCAudio) this.extendDAO;
		ZCResources r = ResourceUtil.getDAOByPath(this.getSiteID(), audio
				.getPath()
				+ audio.getFileName());
		if (r != null) {
			set.add(r);
		}
		return set;
	}

	/**
	 * 获取音频内容的类型ID : AudioContentType.TypeID
	 */
	@Override
	public String getContentTypeID() {
		return AudioContentType.TypeID;
	}

	/**
	 * 备份
	 */
	public boolean backupResource(String backno) {
		// Backup and restore both pass the content record and the backup number to MediaBL and
		// return its result.
		ZCContent content = this.getContentDAO();
		return MediaBL.backResource(content, backno);
	}

	/**
	 * 恢复
	 */
	public boolean restoreResource(String backno) {
		ZCContent content = this.getContentDAO();
		return MediaBL.restoreResource(content, backno);
	}
}
