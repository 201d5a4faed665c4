/* Stand-in for the CMS host (not the product): the host table ZCSite, a site; its files stand under the application folder + wwwroot/ + Path. */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

@Table("ZCSite")
public class ZCSite extends DAO<ZCSite> {
	@Column(type = 7, pk = true)
	protected Long ID;
	@Column(type = 1, length = 100)
	protected String Name;
	@Column(type = 1, length = 200)
	protected String Path;
	@Column(type = 1, length = 500)
	protected String URL;

	public long getID() {
		return ID == null ? 0 : ID;
	}

	public void setID(long v) {
		ID = v;
	}

	public String getName() {
		return Name;
	}

	public void setName(String v) {
		Name = v;
	}

	public String getPath() {
		return Path;
	}

	public void setPath(String v) {
		Path = v;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String v) {
		URL = v;
	}
}
