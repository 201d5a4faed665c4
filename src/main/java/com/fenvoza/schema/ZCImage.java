/*
 * Maps the ZCImage table of gallery images: site and catalog placement, the file's Path and
 * FileName, descriptive text, ordering and who added it. Fields are boxed so an unset column stays
 * null, while the numeric getters turn null into 0 and the setters take primitives, so callers
 * cannot tell 0 from unset or set a column back to null through them.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * 图集中的图片, GroupID为所属图集内容的ID
 */
@Table("ZCImage")
@Indexes("")
public class ZCImage extends DAO<ZCImage>
{

	/**
	 * Primary key; Image.save and the recycle bin look rows up by it.
	 */
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;
	@Column(type = 7)
	protected Long SiteID;
	@Column(type = 7)
	protected Long CatalogID;
	@Column(type = 1, length = 100)
	protected String CatalogInnerCode;
	@Column(type = 7)
	protected Long GroupID;
	/**
	 * Joined directly to FileName by ImageBL to form the site-relative image path, e.g. "upload/"
	 * and "a.jpg" give "upload/a.jpg".
	 */
	@Column(type = 1, length = 400)
	protected String Path;
	@Column(type = 1, length = 400)
	protected String FileName;
	/**
	 * Stored as text, not as a byte count.
	 */
	@Column(type = 1, length = 20)
	protected String FileSize;
	@Column(type = 1, length = 100)
	protected String Author;
	@Column(type = 1, length = 2000)
	protected String Info;
	@Column(type = 1, length = 400)
	protected String SourceURL;
	/**
	 * Sort value; getOrderFlag reports 0 when unset.
	 */
	@Column(type = 7)
	protected Long OrderFlag;
	@Column(type = 1, length = 50)
	protected String AddUser;
	/**
	 * May be null, since its getter applies no default.
	 */
	@Column(type = 0)
	protected Date AddTime;

	public long getID() {
		return ID == null ? 0 : ID;
	}

	/**
	 * Set before fill so the row is looked up by this key.
	 */
	public void setID(long iD) {
		ID = iD;
	}

	public long getSiteID() {
		return SiteID == null ? 0 : SiteID;
	}

	public void setSiteID(long siteID) {
		SiteID = siteID;
	}

	public long getCatalogID() {
		return CatalogID == null ? 0 : CatalogID;
	}

	public void setCatalogID(long catalogID) {
		CatalogID = catalogID;
	}

	public String getCatalogInnerCode() {
		return CatalogInnerCode;
	}

	public void setCatalogInnerCode(String catalogInnerCode) {
		CatalogInnerCode = catalogInnerCode;
	}

	public long getGroupID() {
		return GroupID == null ? 0 : GroupID;
	}

	public void setGroupID(long groupID) {
		GroupID = groupID;
	}

	public String getPath() {
		return Path;
	}

	public void setPath(String path) {
		Path = path;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public String getFileSize() {
		return FileSize;
	}

	public void setFileSize(String fileSize) {
		FileSize = fileSize;
	}

	public String getAuthor() {
		return Author;
	}

	public void setAuthor(String author) {
		Author = author;
	}

	public String getInfo() {
		return Info;
	}

	public void setInfo(String info) {
		Info = info;
	}

	public String getSourceURL() {
		return SourceURL;
	}

	public void setSourceURL(String sourceURL) {
		SourceURL = sourceURL;
	}

	public long getOrderFlag() {
		return OrderFlag == null ? 0 : OrderFlag;
	}

	public void setOrderFlag(long orderFlag) {
		OrderFlag = orderFlag;
	}

	public String getAddUser() {
		return AddUser;
	}

	public void setAddUser(String addUser) {
		AddUser = addUser;
	}

	public Date getAddTime() {
		return AddTime;
	}

	public void setAddTime(Date addTime) {
		AddTime = addTime;
	}

}
