/*
 * File attachment content whose extend record is ZCAttachment, following the same resource pattern
 * as AudioContent. An uploaded file is registered as a resource, its bytes are stored, and the
 * resource path, name, suffix and size text are mirrored onto the attachment. There are
 * differences from audio. copy checks only copyType and finds the source file through FileBL. save
 * runs the base save before handling the upload. insert tests the upload with ObjectUtil.notEmpty
 * and records no duration. Resource and record writes go through the inherited trans.
 */
package com.fenvoza.media;

import com.fenvoza.contentcore.AbstractContent;
import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.resource.ResourceManager;
import com.fenvoza.contentcore.resource.ResourceRelaBL;
import com.fenvoza.contentcore.resource.ResourceUtil;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.IOUtil;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.media.bl.FileBL;
import com.fenvoza.media.bl.MediaBL;
import com.fenvoza.media.point.BeforeFileDeleteAction;
import com.fenvoza.schema.ZCAttachment;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCResources;

public class FileContent extends AbstractContent {
	@Override
	public IContent copy(ZCCatalog targetCatalog, int copyType) {
		IContent c = super.copy(targetCatalog, copyType);
		// Only copyType 1 duplicates the file. There is no external-link or null-extend check
		// here.
		if (copyType == 1) {
			ZCAttachment sourceAttach =  (ZCAttachment)extendDAO;
			ZCAttachment targetAttach = (ZCAttachment) c.getExtendDAO();
			ResourceManager rm = new ResourceManager(c.getAddUser(), trans);
			// Registered with size 0 under the original upload name in the copy's catalog and
			// site. The size text is then taken from the target attachment.
			ZCResources resource = rm.add(sourceAttach.getOldFileName(), 0, c
					.getCatalogID(), c.getSiteID());
			String path = resource.getPath();
			// Keeps the directory with its trailing slash, for example "a/b/f.pdf" gives "a/b/".
			targetAttach.setPath(path.substring(0, path.lastIndexOf("/") + 1));
			targetAttach.setFileName(resource.getName());
			resource.setFileSize(targetAttach.getFileSize());
			// The source bytes are read from the absolute path FileBL builds for the source
			// attachment and site.
			ResourceBL.addResourceFile(FileUtil.readByte(FileBL.getFileAbsolutePath(sourceAttach, getSiteID())), resource);
			ResourceRelaBL.addRelationship(c.getID(), getContentTypeID(),
					resource, trans);
		}
		return c;
	}

	@Override
	public void save() {
		// The base save runs before the upload is handled. Attachment changes are queued
		// afterwards through trans.update.
		super.save();
		FileItem fileItem = (FileItem) this.getProp("FileItem");
		if (fileItem != null) {
			ZCAttachment attach = (ZCAttachment) extendDAO;
			// The old location is captured before the fields change, so an existing resource can
			// be found and refilled. Only when that lookup returns null is a new resource created,
			// related and mirrored onto the attachment.
			String oldPath = attach.getPath() + attach.getFileName();
			attach.setOldFileName(fileItem.getName());
			attach.setFileSize(IOUtil.byteCountToDisplaySize(fileItem.getSize()));
			ZCResources resource = ResourceUtil.getDAOByPath(oldPath);
			if (resource == null) {
				ResourceManager rm = new ResourceManager(content.getAddUser(),
						trans);
				resource = rm.add(fileItem.getName(), fileItem.getSize(),
						content.getCatalogID(), content.getSiteID());
				ResourceRelaBL.addRelationship(content.getID(),
						getContentTypeID(), resource, trans);
				String path = resource.getPath();
				attach.setSuffix(FileUtil.getExtension(path));
				attach.setPath(path.substring(0, path.lastIndexOf("/") + 1));
				attach.setFileName(resource.getName());
			}
			ResourceBL.addResourceFile(fileItem, resource);
			trans.update(attach);
		}
	}

	/**
	 * 文件内容删除, 删除前执行扩展点BeforeFileDelete, 参数为ZCAttachment
	 */
	@Override
	public void delete() {
		// The extension point receives the ZCAttachment before the base delete runs.
		ExtendManager.invoke(BeforeFileDeleteAction.ExtendPointID, extendDAO);
		super.delete();
	}

	/**
	 * 文件新增
	 */
	@Override
	public long insert() {
		// The type ID is set before super.insert, so the stored row carries "File".
		content.setContentTypeID(this.getContentTypeID());
		super.insert();
		FileItem fileItem = (FileItem) this.getProp("FileItem");
		// No upload means no resource, and the content ID is returned as is.
		if (ObjectUtil.notEmpty(fileItem)) {
			ZCAttachment attach =  (ZCAttachment)extendDAO;
			attach.setOldFileName(fileItem.getName());
			attach.setFileSize(IOUtil.byteCountToDisplaySize(fileItem.getSize()));
			ResourceManager rm = new ResourceManager(content.getAddUser(),
					trans);
			ZCResources resource = rm.add(fileItem.getName(), fileItem
					.getSize(), content.getCatalogID(), content.getSiteID());
			// The relationship is added before the bytes are stored, which is the reverse of the
			// order in AudioContent.insert.
			ResourceRelaBL.addRelationship(content.getID(), getContentTypeID(),
					resource, trans);
			ResourceBL.addResourceFile(fileItem, resource);
			String path = resource.getPath();
			attach.setSuffix(FileUtil.getExtension(path));
			attach.setPath(path.substring(0, path.lastIndexOf("/") + 1));
			attach.setFileName(resource.getName());
			// ResourceID is only read inside the upload branch. A numeric value adds a
			// relationship to that existing resource.
			String resourceID = (String) this.getProp("ResourceID");
			if (NumberUtil.isNumber(resourceID)) {
				ResourceRelaBL.addRelationship(content.getID(),
						getContentTypeID(), Long.parseLong(resourceID), trans);
			}
		}
		return content.getID();
	}

	public DAOSet<ZCResources> getResources() {
		// Collects the logo resource, if the logo path resolves, then the attachment's own
		// resource. Lookups that return null are left out.
		DAOSet<ZCResources> set = new DAOSet<ZCResources>();
		if (StringUtil.isNotEmpty(this.getLogoFile())) {
			ZCResources r = ResourceUtil.getDAOByPath(this.getSiteID(), this
					.getLogoFile());
			if (r != null) {
				set.add(r);
			}
		}
		ZCAttachment file = (ZCAttachment) extendDAO;
		ZCResources r = ResourceUtil.getDAOByPath(this.getSiteID(), file.getPath() + file.getFileName());
		if (r != null) {
			set.add(r);
		}
		return set;
	}

	/**
	 * 获取文件内容的内容类型 ： ContentTypeID :File
	 */
	@Override
	public String getContentTypeID() {
		// This literal is the file type's ID and must match what the type registration uses.
		return "File";
	}

	/**
	 * 备份
	 */
	public boolean backupResource(String backno) {
		// Backup and restore pass the content record and the backup number to MediaBL and return
		// its result.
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
