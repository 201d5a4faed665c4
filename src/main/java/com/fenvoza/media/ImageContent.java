/*
 * Image group content: the group is this content item, and its pictures are ZCImage rows whose
 * GroupID equals a content ID. publish also generates a "pc" JS file when no error was recorded.
 * move copies image files when the site changes. copy duplicates the logo, the images and their
 * thumbnails into new resources and rows. delete backs up and removes the group's images and their
 * relationships. getResources gathers the logo and image resources without listing the logo twice.
 * The images list field is only set and read through its accessors.
 */
package com.fenvoza.media;

import com.fenvoza.contentcore.AbstractContent;
import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.resource.ResourceManager;
import com.fenvoza.contentcore.resource.ResourceRelaBL;
import com.fenvoza.contentcore.resource.ResourceUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.contentcore.util.ZImageUtil;
import com.fenvoza.framework.User;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.media.bl.ImageBL;
import com.fenvoza.media.bl.ImageGroupBL;
import com.fenvoza.media.point.BeforeImageDeleteAction;
import com.fenvoza.media.util.Image;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCImage;
import com.fenvoza.schema.ZCResources;

import java.io.File;
import java.util.List;

/**
 * 图集
 */
public class ImageContent extends AbstractContent {
	private List<Image> images;

	@Override
	public void publish() {
		super.publish();
		// JS generation is skipped if publishing recorded any error in Errorx.
		if (!Errorx.hasError()) {
			ImageGroupBL.generateJS(this, "pc");
		}
	}

	@Override
	public void move(ZCCatalog targetCatalog) {
		// Only a cross-site move copies files. A same-site move goes straight to super.move.
		if (this.getSiteID() != targetCatalog.getSiteID()) {
			DAOSet<ZCImage> images= new ZCImage().query(new Q("where GroupID=?",this.getID()));
			for (ZCImage image : images) {
				// The old and new paths share the same relative part and differ only in site root.
				// A thumbnail is then generated for the copied file.
				String oldPath = SiteUtil.getSiteRoot(this.getSiteID())+ image.getPath()+ image.getFileName();
				String newPath = SiteUtil.getSiteRoot(targetCatalog.getSiteID()) + image.getPath()+ image.getFileName();
				FileUtil.copy(oldPath, newPath);
				ZImageUtil.saveThumbnail(newPath);
			}
		}
		super.move(targetCatalog);
	}

	@Override
	public IContent copy(ZCCatalog catalog, int copyType) {
		IContent copyed = super.copy(catalog, copyType);
		if (copyType == 1) {
			long groupID = 0;
			// A source that is itself a copy (copyType above 1) reads its pictures from its CopyID
			// group. For example, copyType 2 with CopyID 15 copies rows with GroupID 15; otherwise
			// the group is the source's own ID.
			if (content.getCopyType() > 1) {
				groupID = content.getCopyID();
			} else {
				groupID = content.getID();
			}

			String logo = content.getLogoFile();
			if (StringUtil.isNotEmpty(logo)) {
				ZCResources logoResources = ResourceUtil.getDAOByPath(content
						.getSiteID(), logo);
				// The logo is copied only when it resolves to a resource and the copy lands on a
				// different site.
				if (logoResources != null
						&& content.getSiteID() != copyed.getSiteID()) {
					String oldSiteRoot = SiteUtil.getSiteRoot(content
							.getSiteID());
					String newSiteRoot = SiteUtil.getSiteRoot(copyed
							.getSiteID());
					String fromPath = oldSiteRoot + logoResources.getPath();
					String toPath = newSiteRoot + logoResources.getPath();
					FileUtil.copy(fromPath, toPath);
					// This ZCImage is built only so ImageBL can list the logo's thumbnails; it is
					// never inserted.
					ZCImage image = new ZCImage();
					image.setSiteID(content.getSiteID());
					image.setPath(logoResources.getPath().substring(0,
							logoResources.getPath().lastIndexOf("/") + 1));
					image.setFileName(logoResources.getName());
					List<File> thumbnails = ImageBL.getThumbnails(image);
					for (int i = 0; i < thumbnails.size(); i++) {
						// The suffix runs from the last underscore of the thumbnail path and
						// replaces the extension of toPath. For example, thumbnail ".../pic_s.jpg"
						// with toPath ".../new/pic.jpg" gives ".../new/pic_s.jpg".
						String suffix = thumbnails.get(i).getAbsolutePath()
								.substring(
										thumbnails.get(i).getAbsolutePath()
												.lastIndexOf("_"));
						String targetPath = toPath.substring(0, toPath
								.lastIndexOf("."))
								+ suffix;
						FileUtil.copy(thumbnails.get(i), targetPath);
					}
					// The cloned resource gets an ID from getResourcesMaxID and the target catalog
					// and site. It is related to the copy and then inserted.
					ZCResources resource = (ZCResources) logoResources.clone();
					resource.setID(ResourceBL.getResourcesMaxID());
					resource.setCatalogID(catalog.getID());
					resource.setCatalogInnerCode(catalog.getInnerCode());
					resource.setSiteID(catalog.getSiteID());
					ResourceRelaBL.addRelationship(copyed.getID(),
							getContentTypeID(), resource, trans);
					trans.insert(resource);
				}
			}

			DAOSet<ZCImage> cpyImages = new ZCImage().query(new Q(
					"where GroupID=?", groupID));
			for (ZCImage image : cpyImages) {
				long newID = NoUtil.getMaxID("ZCImageID");
				// The source path and thumbnail list are taken before the row's fields are
				// changed, because both are derived from the old values.
				String fromPath = ImageBL.getImageAbsolutePath(image);
				List<File> thumbnails = ImageBL.getThumbnails(image);
				// Each queried row is changed in place, getting a new ID, the target site and
				// catalog, and the copy's group ID. Because of this, the trans.insert call after
				// the loop writes new rows.
				image.setID(newID);
				image.setSiteID(catalog.getSiteID());
				image.setCatalogID(catalog.getID());
				image.setCatalogInnerCode(catalog.getInnerCode());
				if (StringUtil.isNotEmpty(User.getBranchInnerCode())) {
					content.setBranchInnerCode(User.getBranchInnerCode());
				} else {
					content.setBranchInnerCode(catalog.getBranchInnerCode());
				}
				image.setGroupID(copyed.getID());
				String oldPath = image.getPath() + image.getFileName();
				ResourceManager rm = new ResourceManager(image.getAddUser(),
						trans);
				// The resource is named after the old relative path, with size 0. Its size then
				// comes from the image, and it is related to the new image ID rather than the
				// content.
				ZCResources resource = rm.add(image.getPath()
						+ image.getFileName(), 0, catalog.getID(), catalog
						.getSiteID());
				resource.setFileSize(image.getFileSize());
				ResourceRelaBL.addRelationship(image.getID(),
						getContentTypeID(), resource, trans);
				image.setPath(resource.getPath().substring(0,
						resource.getPath().lastIndexOf("/") + 1));
				image.setFileName(resource.getName());
				// If this picture was the source's logo, the copy's logo is pointed at the new
				// location.
				if (oldPath.equals(content.getLogoFile())) {
					String path = image.getPath() + image.getFileName();
					copyed.getContentDAO().setLogoFile(path);
				}
				// The target path is computed after the path and file name are updated, so the
				// file and its thumbnails land in the new resource location.
				String toPath = ImageBL.getImageAbsolutePath(image);
				FileUtil.copy(fromPath, toPath);
				for (int i = 0; i < thumbnails.size(); i++) {
					String suffix = thumbnails.get(i).getAbsolutePath()
							.substring(
									thumbnails.get(i).getAbsolutePath()
											.lastIndexOf("_"));
					String targetPath = toPath.substring(0, toPath
							.lastIndexOf("."))
							+ suffix;
					FileUtil.copy(thumbnails.get(i), targetPath);
				}
			}
			trans.insert(cpyImages);
		}
		return copyed;
	}
	
	@Override
	public void delete() {
		// Only items with copyType 1 or less that are not external links remove images. A copy
		// with copyType above 1 reads its pictures from the CopyID group, so those rows are left
		// alone.
		if (content.getCopyType() <= 1 && !isExternalLink()) {
			DAOSet<ZCImage> images = new ZCImage().query(new Q("where GroupID=?",
					content.getID()));
			// The rows are queued for deletion with backup first. The loop then calls the
			// extension point for each image and removes every relationship keyed by the image ID.
			trans.deleteAndBackup(images);
			for (ZCImage image : images) {
				ExtendManager.invoke(BeforeImageDeleteAction.ExtendPointID, image);
				ResourceRelaBL.delAllRelationship(image.getID(), getContentTypeID(),
						trans);
			}
		}
		super.delete();
	}

	public DAOSet<ZCResources> getResources() {
		DAOSet<ZCResources> set = new DAOSet<ZCResources>();
		// Holds the logo's resource ID so that an image sharing that resource is not added twice.
		// It stays 0 when no logo resolves.
		long logoFileResourceID = 0;
		if (StringUtil.isNotEmpty(getLogoFile())) {
			ZCResources r = ResourceUtil.getDAOByPath(this.getSiteID(),
					getLogoFile());
			if (r != null) {
				set.add(r);
				logoFileResourceID = r.getID();
			}
		}
		// Images are looked up by this content's own ID, without the CopyID redirect used in copy.
		DAOSet<ZCImage> images= new ZCImage().query(new Q("where GroupID=?",this.getID()));
		for (ZCImage image : images) {
			ZCResources r = ResourceUtil.getDAOByPath(this.getSiteID(),
					image.getPath() + image.getFileName());
			if (r != null && r.getID() != logoFileResourceID) {
				set.add(r);
			}

		}
		return set;
	}

	/**
	 * 获取图集内容的内容类型 ： ContentTypeID : Image
	 */
	@Override
	public String getContentTypeID() {
		return ImageContentType.TypeID;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	public List<Image> getImages() {
		return images;
	}
}
