/*
 * Maps the ZCVideo table: the stored file's location and names, whether it is an upload or an
 * external URL, conversion state, media dimensions, a captured logo, and copies of some content
 * fields. VideoBL reads Path and FileName to find the file and rewrites FileName, Suffix,
 * ConvertSuccess and LogoFile as it converts and captures. Numeric getters report 0 for a null
 * column.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * 视频记录, Title、HitCount、LogoFile、SiteID、CatalogID同内容表; Duration以秒计
 */
@Table("ZCVideo")
@Indexes("")
public class ZCVideo extends DAO<ZCVideo>
{

	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;
	@Column(type = 1, length = 400)
	protected String Path;
	/**
	 * After a successful conversion this holds the converted name, e.g. "a.avi" becomes "a.mp4",
	 * while OldFileName keeps the upload's own name.
	 */
	@Column(type = 1, length = 400)
	protected String FileName;
	@Column(type = 1, length = 400)
	protected String OldFileName;
	/**
	 * Set to the conversion target format on success, so it follows FileName's extension.
	 */
	@Column(type = 1, length = 10)
	protected String Suffix;
	/**
	 * "Y" when ExternalSource holds a URL instead of an uploaded file.
	 */
	@Column(type = 1, length = 2)
	protected String IsExternalURL;
	@Column(type = 1, length = 400)
	protected String ExternalSource;
	/**
	 * "Y" requests conversion on insert; the tests see it back at "N" once the file already
	 * matched the catalog format.
	 */
	@Column(type = 1, length = 2)
	protected String ConvertFlag;
	/**
	 * "Y" or "N" after VideoBL.convert runs; stays null when no conversion was attempted.
	 */
	@Column(type = 1, length = 2)
	protected String ConvertSuccess;
	@Column(type = 1, length = 2)
	protected String IsOriginal;
	@Column(type = 1, length = 20)
	protected String FileSize;
	/**
	 * Width and Height describe the uploaded stream, so a 960x540 upload converted to standard
	 * definition still reads 960x540.
	 */
	@Column(type = 7)
	protected Long Width;
	@Column(type = 7)
	protected Long Height;
	@Column(type = 7)
	protected Long Duration;
	@Column(type = 0)
	protected Date ProduceTime;
	@Column(type = 1, length = 1000)
	protected String RelaIDs;
	@Column(type = 1, length = 200)
	protected String Title;
	@Column(type = 7)
	protected Long HitCount;
	/**
	 * Site-relative jpg written by VideoBL.capture beside the video.
	 */
	@Column(type = 1, length = 400)
	protected String LogoFile;
	@Column(type = 7)
	protected Long SiteID;
	@Column(type = 7)
	protected Long CatalogID;

	public long getID() {
		return ID == null ? 0 : ID;
	}

	public void setID(long iD) {
		// Setters take primitives, so a column cannot be reset to null through them.
		ID = iD;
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

	public String getOldFileName() {
		return OldFileName;
	}

	public void setOldFileName(String oldFileName) {
		OldFileName = oldFileName;
	}

	public String getSuffix() {
		return Suffix;
	}

	public void setSuffix(String suffix) {
		Suffix = suffix;
	}

	public String getIsExternalURL() {
		return IsExternalURL;
	}

	public void setIsExternalURL(String isExternalURL) {
		IsExternalURL = isExternalURL;
	}

	public String getExternalSource() {
		return ExternalSource;
	}

	public void setExternalSource(String externalSource) {
		ExternalSource = externalSource;
	}

	public String getConvertFlag() {
		return ConvertFlag;
	}

	public void setConvertFlag(String convertFlag) {
		ConvertFlag = convertFlag;
	}

	public String getConvertSuccess() {
		return ConvertSuccess;
	}

	public void setConvertSuccess(String convertSuccess) {
		ConvertSuccess = convertSuccess;
	}

	public String getIsOriginal() {
		return IsOriginal;
	}

	public void setIsOriginal(String isOriginal) {
		IsOriginal = isOriginal;
	}

	public String getFileSize() {
		return FileSize;
	}

	public void setFileSize(String fileSize) {
		FileSize = fileSize;
	}

	public long getWidth() {
		return Width == null ? 0 : Width;
	}

	public void setWidth(long width) {
		Width = width;
	}

	public long getHeight() {
		return Height == null ? 0 : Height;
	}

	public void setHeight(long height) {
		Height = height;
	}

	public long getDuration() {
		return Duration == null ? 0 : Duration;
	}

	public void setDuration(long duration) {
		Duration = duration;
	}

	public Date getProduceTime() {
		return ProduceTime;
	}

	public void setProduceTime(Date produceTime) {
		ProduceTime = produceTime;
	}

	public String getRelaIDs() {
		return RelaIDs;
	}

	public void setRelaIDs(String relaIDs) {
		RelaIDs = relaIDs;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public long getHitCount() {
		return HitCount == null ? 0 : HitCount;
	}

	public void setHitCount(long hitCount) {
		HitCount = hitCount;
	}

	public String getLogoFile() {
		return LogoFile;
	}

	public void setLogoFile(String logoFile) {
		LogoFile = logoFile;
	}

	public long getSiteID() {
		return SiteID == null ? 0 : SiteID;
	}

	public void setSiteID(long siteID) {
		SiteID = siteID;
	}

}
