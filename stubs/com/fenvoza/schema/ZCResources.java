/* Stand-in for the CMS host (not the product): the host table ZCResources, an uploaded file; Path is its site-relative path including Name. */
package com.fenvoza.schema;

import java.util.Date;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

@Table("ZCResources")
public class ZCResources extends DAO<ZCResources> {
	@Column(type = 7, pk = true)
	protected Long ID;
	@Column(type = 7)
	protected Long SiteID;
	@Column(type = 7)
	protected Long CatalogID;
	@Column(type = 1, length = 100)
	protected String CatalogInnerCode;
	@Column(type = 1, length = 200)
	protected String Name;
	@Column(type = 1, length = 500)
	protected String OldName;
	@Column(type = 1, length = 500)
	protected String Path;
	@Column(type = 1, length = 20)
	protected String FileSize;
	@Column(type = 1, length = 200)
	protected String AddUser;
	@Column(type = 0)
	protected Date AddTime;

	public long getID() {
		return ID == null ? 0 : ID;
	}

	public void setID(long v) {
		ID = v;
	}

	public long getSiteID() {
		return SiteID == null ? 0 : SiteID;
	}

	public void setSiteID(long v) {
		SiteID = v;
	}

	public long getCatalogID() {
		return CatalogID == null ? 0 : CatalogID;
	}

	public void setCatalogID(long v) {
		CatalogID = v;
	}

	public String getCatalogInnerCode() {
		return CatalogInnerCode;
	}

	public void setCatalogInnerCode(String v) {
		CatalogInnerCode = v;
	}

	public String getName() {
		return Name;
	}

	public void setName(String v) {
		Name = v;
	}

	public void setOldName(String v) {
		OldName = v;
	}

	public String getPath() {
		return Path;
	}

	public void setPath(String v) {
		Path = v;
	}

	public String getFileSize() {
		return FileSize;
	}

	public void setFileSize(String v) {
		FileSize = v;
	}

	public String getAddUser() {
		return AddUser;
	}

	public void setAddUser(String v) {
		AddUser = v;
	}

	public Date getAddTime() {
		return AddTime;
	}

	public void setAddTime(Date v) {
		AddTime = v;
	}
}
