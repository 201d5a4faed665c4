/*
 * Maps one row of ZCAudio through the framework DAO, with the same file columns as an attachment
 * plus album name and duration. The column annotations give each column's type code, its length
 * and whether a value is mandatory. ID is the primary key. FileSize and Duration are both held as
 * text of at most 20 characters, so any arithmetic on them needs parsing first.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.StringUtil;

@Table("ZCAudio")
@Indexes("")
public class ZCAudio extends DAO<ZCAudio>
{

	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;
	@Column(type = 1, length = 400, mandatory = true)
	protected String Path;
	@Column(type = 1, length = 400, mandatory = true)
	protected String FileName;
	@Column(type = 1, length = 400, mandatory = true)
	protected String OldFileName;
	@Column(type = 1, length = 10, mandatory = true)
	protected String Suffix;
	@Column(type = 1, length = 2)
	protected String IsExternalURL;
	@Column(type = 1, length = 200)
	protected String ExternalSource;
	@Column(type = 1, length = 200)
	protected String AlbumName;
	@Column(type = 1, length = 20)
	protected String FileSize;
	/**
	 * Duration is stored as a string, and nothing here checks its format.
	 */
	@Column(type = 1, length = 20)
	protected String Duration;

	/**
	 * Returns 0 when no ID is set, so callers test for 0 instead of null.
	 */
	public long getID() {
		if (this.ID == null) {
			return 0;
		}
		return this.ID;
	}

	public void setID(long iD) {
		ID = iD;
	}

	/**
	 * Text that StringUtil.isNull accepts clears ID; anything else must parse as a long, or
	 * Long.valueOf throws.
	 */
	public void setID(String iD) {
		if (StringUtil.isNull(iD)) {
			ID = null;
			return;
		}
		ID = Long.valueOf(iD);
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

	public String getAlbumName() {
		return AlbumName;
	}

	public void setAlbumName(String albumName) {
		AlbumName = albumName;
	}

	public String getFileSize() {
		return FileSize;
	}

	public void setFileSize(String fileSize) {
		FileSize = fileSize;
	}

	public String getDuration() {
		return Duration;
	}

	public void setDuration(String duration) {
		Duration = duration;
	}

}
