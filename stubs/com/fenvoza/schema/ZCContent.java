/* Stand-in for the CMS host (not the product): the host table ZCContent, a content (article, audio, video, file, image group) of a catalog. */
package com.fenvoza.schema;

import java.util.Date;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

@Table("ZCContent")
public class ZCContent extends DAO<ZCContent> {
	@Column(type = 7, pk = true)
	protected Long ID;
	@Column(type = 7)
	protected Long SiteID;
	@Column(type = 7)
	protected Long CatalogID;
	@Column(type = 1, length = 100)
	protected String CatalogInnerCode;
	@Column(type = 1, length = 100)
	protected String BranchInnerCode;
	@Column(type = 1, length = 100)
	protected String TopCatalog;
	@Column(type = 1, length = 50)
	protected String ContentTypeID;
	@Column(type = 1, length = 500)
	protected String Title;
	@Column(type = 1)
	protected String Summary;
	@Column(type = 1, length = 200)
	protected String Author;
	@Column(type = 1, length = 500)
	protected String LogoFile;
	@Column(type = 1, length = 500)
	protected String RedirectURL;
	@Column(type = 1)
	protected String ConfigProps;
	@Column(type = 1)
	protected String RelaIDs;
	@Column(type = 7)
	protected Long CopyType;
	@Column(type = 7)
	protected Long CopyID;
	@Column(type = 7)
	protected Long Status;
	@Column(type = 7)
	protected Long HitCount;
	@Column(type = 7)
	protected Long StickTime;
	@Column(type = 7)
	protected Long TopFlag;
	@Column(type = 7)
	protected Long OrderFlag;
	@Column(type = 0)
	protected Date PublishDate;
	@Column(type = 0)
	protected Date AddTime;
	@Column(type = 1, length = 200)
	protected String AddUser;

	public long getID() {
		return ID == null ? 0 : ID;
	}

	public void setID(long v) {
		ID = v;
	}

	public void setID(String v) {
		ID = v == null || v.isEmpty() ? null : Long.valueOf(v);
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

	public String getBranchInnerCode() {
		return BranchInnerCode;
	}

	public void setBranchInnerCode(String v) {
		BranchInnerCode = v;
	}

	public void setTopCatalog(String v) {
		TopCatalog = v;
	}

	public String getContentTypeID() {
		return ContentTypeID;
	}

	public void setContentTypeID(String v) {
		ContentTypeID = v;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String v) {
		Title = v;
	}

	public String getSummary() {
		return Summary;
	}

	public String getAuthor() {
		return Author;
	}

	public void setAuthor(String v) {
		Author = v;
	}

	public String getLogoFile() {
		return LogoFile;
	}

	public void setLogoFile(String v) {
		LogoFile = v;
	}

	public String getRedirectURL() {
		return RedirectURL;
	}

	public void setRedirectURL(String v) {
		RedirectURL = v;
	}

	public String getConfigProps() {
		return ConfigProps;
	}

	public void setConfigProps(String v) {
		ConfigProps = v;
	}

	public String getRelaIDs() {
		return RelaIDs;
	}

	public void setRelaIDs(String v) {
		RelaIDs = v;
	}

	public long getCopyType() {
		return CopyType == null ? 0 : CopyType;
	}

	public void setCopyType(long v) {
		CopyType = v;
	}

	public long getCopyID() {
		return CopyID == null ? 0 : CopyID;
	}

	public void setCopyID(long v) {
		CopyID = v;
	}

	public long getStatus() {
		return Status == null ? 0 : Status;
	}

	public void setStatus(long v) {
		Status = v;
	}

	public long getHitCount() {
		return HitCount == null ? 0 : HitCount;
	}

	public void setHitCount(long v) {
		HitCount = v;
	}

	public void setStickTime(long v) {
		StickTime = v;
	}

	public void setTopFlag(long v) {
		TopFlag = v;
	}

	public long getOrderFlag() {
		return OrderFlag == null ? 0 : OrderFlag;
	}

	public void setOrderFlag(long v) {
		OrderFlag = v;
	}

	public Date getPublishDate() {
		return PublishDate;
	}

	public void setPublishDate(Date v) {
		PublishDate = v;
	}

	public Date getAddTime() {
		return AddTime;
	}

	public void setAddTime(Date v) {
		AddTime = v;
	}

	public String getAddUser() {
		return AddUser;
	}

	public void setAddUser(String v) {
		AddUser = v;
	}
}
