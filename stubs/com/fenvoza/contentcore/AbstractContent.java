/* Stand-in for the CMS host (not the product): a content's ZCContent row and extension row, written through its Transaction. */
package com.fenvoza.contentcore;

import java.util.Date;

import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.util.ContentMaxNo;
import com.fenvoza.contentcore.util.ContentUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCResources;

public abstract class AbstractContent implements IContent {
	protected Mapx<String, Object> props = new Mapx<String, Object>();
	protected ZCContent content = new ZCContent();
	protected DAO<?> extendDAO;
	protected Transaction trans = new Transaction();

	public AbstractContent() {
		IContentType type = ContentTypeService.getContentType(getContentTypeID());
		if (type != null && type.hasExtendTable()) {
			extendDAO = type.createExtendDAOInstance();
		}
	}

	private static String column(DAO<?> dao, String name) {
		for (String c : dao.columns()) {
			if (c.equalsIgnoreCase(name)) {
				return c;
			}
		}
		return null;
	}

	// hands the content row and the extension row (given the content's ID and shared column values) to trans
	private void write(int op) {
		trans.add(content, op);
		if (extendDAO != null) {
			for (String c : extendDAO.columns()) {
				String name = column(content, c);
				if (name != null) {
					extendDAO.setV(c, content.getV(name));
				}
			}
			trans.add(extendDAO, op);
		}
	}

	public long insert() {
		if (content.getID() == 0) {
			content.setID(ContentMaxNo.getMaxID());
		}
		if (content.getAddTime() == null) {
			content.setAddTime(new Date());
		}
		if (content.getContentTypeID() == null) {
			content.setContentTypeID(getContentTypeID());
		}
		write(Transaction.INSERT);
		return content.getID();
	}

	public void save() {
		write(Transaction.UPDATE);
	}

	public IContent copy(ZCCatalog catalog, int copyType) {
		AbstractContent c = (AbstractContent) ContentTypeService.getContentType(getContentTypeID()).newContent();
		c.trans = trans;
		c.content.setValue(content.toMapx());
		c.content.setID(ContentMaxNo.getMaxID());
		c.content.setSiteID(catalog.getSiteID());
		c.content.setCatalogID(catalog.getID());
		c.content.setCatalogInnerCode(catalog.getInnerCode());
		c.content.setCopyType(copyType);
		c.content.setCopyID(content.getID());
		if (extendDAO != null) {
			c.extendDAO.setValue(extendDAO.toMapx());
		}
		c.write(Transaction.INSERT);
		return c;
	}

	public void move(ZCCatalog catalog) {
		content.setSiteID(catalog.getSiteID());
		content.setCatalogID(catalog.getID());
		content.setCatalogInnerCode(catalog.getInnerCode());
		write(Transaction.UPDATE);
	}

	public void delete() {
		write(Transaction.DELETE_AND_BACKUP);
	}

	public void publish() {
		content.setStatus(30);
		if (content.getPublishDate() == null) {
			content.setPublishDate(new Date());
		}
		write(Transaction.UPDATE);
	}

	public void loadWithID(long id) {
		content.setID(id);
		content.fill();
		if (extendDAO != null) {
			extendDAO.setV("ID", id);
			extendDAO.fill();
		}
	}

	public DAOSet<ZCResources> getResources() {
		return new ZCResources().query(new Q(
				"where ID in (select ResourceID from ZCResourcesRela where ContentID=? and ContentTypeID=?)",
				content.getID(), getContentTypeID()));
	}

	public boolean backupResource(String backupNo) {
		return true;
	}

	public boolean restoreResource(String backupNo) {
		return true;
	}

	public boolean isExternalLink() {
		return content.getRedirectURL() != null && !content.getRedirectURL().isEmpty();
	}

	public String getAbsoluteLink(String platformID) {
		return ContentUtil.getPublishedURL(SiteUtil.getDAO(content.getSiteID()).getURL(), content, platformID);
	}

	// a ZCContent column, else a prop, else an extension row column
	public Object getField(String name) {
		String c = column(content, name);
		if (c != null) {
			return content.getV(c);
		}
		String e = props.containsKey(name) || extendDAO == null ? null : column(extendDAO, name);
		return e == null ? props.get(name) : extendDAO.getV(e);
	}

	public void setField(String name, String value) {
		String c = column(content, name);
		if (c != null) {
			content.setV(c, value);
		} else {
			props.put(name, value);
		}
	}

	public Object getProp(String name) {
		return props.get(name);
	}

	public void setProp(String name, Object value) {
		props.put(name, value);
	}

	public void setTransaction(Transaction trans) {
		this.trans = trans;
	}

	public ZCContent getContentDAO() {
		return content;
	}

	public DAO<?> getExtendDAO() {
		return extendDAO;
	}

	public long getID() {
		return content.getID();
	}

	public long getSiteID() {
		return content.getSiteID();
	}

	public long getCatalogID() {
		return content.getCatalogID();
	}

	public String getTitle() {
		return content.getTitle();
	}

	public String getAuthor() {
		return content.getAuthor();
	}

	public String getAddUser() {
		return content.getAddUser();
	}

	public String getLogoFile() {
		return content.getLogoFile();
	}

	public long getStatus() {
		return content.getStatus();
	}

	public Date getPublishDate() {
		return content.getPublishDate();
	}
}
