/* Stand-in for the CMS host (not the product): the host table ZCCatalog, a catalog (column) of a site. */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

@Table("ZCCatalog")
public class ZCCatalog extends DAO<ZCCatalog> {
	@Column(type = 7, pk = true)
	protected Long ID;
	@Column(type = 7)
	protected Long SiteID;
	@Column(type = 1, length = 100)
	protected String Name;
	@Column(type = 1, length = 100)
	protected String InnerCode;
	@Column(type = 1, length = 100)
	protected String BranchInnerCode;
	@Column(type = 1, length = 50)
	protected String ContentType;
	@Column(type = 1, length = 200)
	protected String Path;
	@Column(type = 1)
	protected String ConfigProps;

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

	public String getName() {
		return Name;
	}

	public void setName(String v) {
		Name = v;
	}

	public String getInnerCode() {
		return InnerCode;
	}

	public void setInnerCode(String v) {
		InnerCode = v;
	}

	public String getBranchInnerCode() {
		return BranchInnerCode;
	}

	public void setBranchInnerCode(String v) {
		BranchInnerCode = v;
	}

	public String getContentType() {
		return ContentType;
	}

	public void setContentType(String v) {
		ContentType = v;
	}

	public String getPath() {
		return Path;
	}

	public void setPath(String v) {
		Path = v;
	}

	public String getConfigProps() {
		return ConfigProps;
	}

	public void setConfigProps(String v) {
		ConfigProps = v;
	}
}
