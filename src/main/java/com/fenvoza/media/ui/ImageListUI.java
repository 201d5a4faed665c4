/*
 * Backs the image-list page of an image group: it pages the group's images into a data list, sets
 * one image's file as the group's cover, builds the detail view of one image with links to its
 * neighbours, and moves an image in the sort order. Each action reads its inputs from the request
 * through $L and $V. The two write actions queue their changes on the shared Current transaction
 * and report success or failure only after commit. The list and the cover agree on one rule: an
 * image is the cover when its Path plus FileName equals the group content's LogoFile.
 */
package com.fenvoza.media.ui;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.resource.ResourceManager;
import com.fenvoza.contentcore.resource.ResourceRelaBL;
import com.fenvoza.contentcore.resource.ResourceUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.security.PrivCheck;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.media.bl.ImageBL;
import com.fenvoza.platform.util.OrderUtil;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCImage;
import com.fenvoza.schema.ZCResources;

@Alias("ImageList")
public class ImageListUI extends UIFacade {
	@Priv
	public void bindDataList(DataListAction dla) {
		long groupID = $L("ContentID");
		// A ContentID of 0 returns before any data is bound, so the list stays empty.
		if (groupID == 0) {
			return;
		}
		ZCContent imgGroup = new ZCContent();
		imgGroup.setID(groupID);
		imgGroup.fill();
		// When CopyType is above 1, the images are read from the group named by CopyID. imgGroup
		// itself is still used below for the site, the prefix and the logo match.
		if (imgGroup.getCopyType() > 1) {
			groupID = imgGroup.getCopyID();
		}
		Q qb = new Q(
				"select * from ZCImage where GroupID=? order by orderFlag desc,id desc ",
				groupID);
		// Only the requested page is fetched; dla.setTotal(qb) later takes the total from the same
		// query.
		DataTable dt = qb.fetch(dla.getPageSize(), dla.getPageIndex());

		ImageBL.decodeImagePath(dt);
		// The preview prefix comes from the group's own site when it has one, otherwise from the
		// current site.
		if (imgGroup.getSiteID() > 0) {
			dt.insertColumn("Prefix",
					SiteUtil.getPreviewPrefix(imgGroup.getSiteID()));
		} else {
			dt.insertColumn("Prefix",
					SiteUtil.getPreviewPrefix(SiteBL.getCurrentSite()));
		}
		dla.setTotal(qb);
		dt.insertColumn("IsLogo", "");
		// Labels only the row whose Path plus FileName equals the group's LogoFile; every other
		// row keeps an empty IsLogo.
		for (DataRow dr : dt) {
			String logoPath = dr.getString("Path") + dr.getString("FileName");
			if (logoPath.equals(imgGroup.getLogoFile())) {
				dr.set("IsLogo", "封面");
			}
		}
		dla.bindData(dt);
	}

	@Priv(value = "com.fenvoza.cms.Catalog.Content.Edit.${CatalogID}")
	public void setCover() {
		long imgGroupID = $L("GroupID");
		long imgID = $L("ID");
		if (imgGroupID == 0 || imgID == 0) {
			fail(Lang.get("Platform.API.ParamNotNull")
					+ Lang.get("Common.ExecuteFailed"));
			return;
		}
		ZCContent content = new ZCContent();
		content.setID(imgGroupID);
		ZCImage image = new ZCImage();
		image.setID(imgID);
		if (!image.fill() || !content.fill()) {
			fail(Lang.get("Media.GetImageDataFalse")
					+ Lang.get("Common.ExecuteFailed"));
			return;
		}
		// Checks edit privilege on the catalog stored on the loaded content, not only on the
		// CatalogID named in the annotation.
		PrivCheck.assertPriv("com.fenvoza.cms.Catalog.Content.Edit."
				+ content.getCatalogID(), Lang.get("Media.NoPriv"));
		content.setLogoFile(image.getPath() + image.getFileName());
		ZCResources resources = ResourceUtil.getDAOByPath(content.getSiteID(),
				image.getPath() + image.getFileName());
		// With no resource record for the image's path, one is created under the content's catalog
		// and site and linked to the image. An existing record is instead linked to the content
		// after the old links are cleared.
		if (resources == null) {
			ResourceManager rm = new ResourceManager(image.getAddUser(),
					Current.getTransaction());
			ZCResources resource = rm.add(
					image.getPath() + image.getFileName(), 0, content.getCatalogID(),
					content.getSiteID());
			resource.setFileSize(image.getFileSize());
			ResourceRelaBL.addRelationship(image.getID(),"Image", resource,
										   Current.getTransaction());
		}
		// Removes every Image relation of the content before the optional re-link, so this call
		// leaves the content with at most one.
		ResourceRelaBL.delAllRelationship(content.getID(),"Image", Current.getTransaction());
		if (resources != null) {
			ResourceRelaBL.addRelationship(content.getID(),"Image", resources,
										   Current.getTransaction());
		}
		// The content update and all relation changes commit together; a failed commit reports
		// failure.
		Current.getTransaction().update(content);
		if (Current.getTransaction().commit()) {
			success(Lang.get("Common.ExecuteSuccess"));
		} else {
			fail(Lang.get("Common.ExecuteFailed"));
		}
	}

	@Priv
	public Mapx<String, Object> initView() {
		long imageID = Request.getLong("ID");
		ZCImage image = new ZCImage();
		image.setID(imageID);
		image.fill();
		Request.putAll(image.toMapx());
		Request.put("ImagePath", ImageBL.getImageSrc(image.toDataRow(), false));
		Request.put("ThumbnailPath",
					ImageBL.getImageSrc(image.toDataRow(), true));
		// Images are listed by OrderFlag descending. The previous neighbour is therefore the
		// smallest flag above this one (the last row here), and the next is the largest flag below
		// it (the first row of the second query). With flags 30, 20 and 10 and the current image
		// at 20, backID is the image at 30 and nextID the one at 10.
		DataTable dt = new Q(
				"select id from zcimage where GroupID=? and OrderFlag>? order by OrderFlag desc",
				image.getGroupID(), image.getOrderFlag()).fetch();
		// With no larger flag, as at the top of the list, no backID is set.
		if (!ObjectUtil.empty(dt) && dt.getRowCount() > 0) {
			Request.put("backID", dt.get(dt.getRowCount() - 1, "ID"));
		}
		dt = new Q(
				"select id from zcimage where GroupID=? and OrderFlag<? order by OrderFlag desc",
				image.getGroupID(), image.getOrderFlag()).fetch();
		if (!ObjectUtil.empty(dt) && dt.getRowCount() > 0) {
			Request.put("nextID", dt.get(0, "ID"));
		}
		Request.put("Prefix", SiteUtil.getPreviewPrefix(SiteBL.getCurrentSite()));
		boolean hasCatalogEditPriv = PrivCheck
				.check("com.fenvoza.cms.Catalog.Content.Edit."
					   + image.getCatalogID());
		// Exposes whether the user may edit the image's catalog.
		$S("HasEditPriv", hasCatalogEditPriv);
		return Request;
	}

	@Priv
	public void dl1DataSort() {
		// Long.valueOf throws on an empty or non-numeric TargetOrderFlag, so such input fails
		// before the checks below.
		long targetOrderFlag = Long.valueOf($V("TargetOrderFlag"));
		long id = $L("ID");
		if (id == 0 || targetOrderFlag <= 0) {
			fail(Lang.get("Common.ExecuteFailed"));
			return;
		}

		ZCImage schema = new ZCImage();
		schema.setID(id);
		if (!schema.fill()) {
			fail(Lang.get("Common.ExecuteFailed"));
			return;
		}
		// Builds a CatalogID condition from the request and passes it to OrderUtil, together with
		// the loaded image and the target flag, within the current transaction.
		Q wherePart = new Q().and().eq("CatalogID", $L("CatalogID"));
		OrderUtil.updateOrder(new ZCImage().table(), targetOrderFlag, wherePart,
							  schema, Current.getTransaction());
		if (Current.getTransaction().commit()) {
			success(Lang.get("Common.ExecuteSuccess"));
		} else {
			fail(Lang.get("Common.ExecuteFailed"));
		}
	}

}
