/* Stand-in for the CMS host (not the product): base of content types; loads contents of the type from ZCContent. */
package com.fenvoza.contentcore;

import java.util.ArrayList;
import java.util.List;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.Q;
import com.fenvoza.schema.ZCContent;

public abstract class AbstractContentType implements IContentType {
	public abstract String getCatalogIcon();

	public abstract String getDetailIcon();

	public abstract String getListURL();

	public abstract String getEditorURL();

	public abstract String getQuickEditURL();

	public abstract String getCatalogName();

	public abstract String getListTemplateTypeID();

	public abstract String getDetailTemplateTypeID();

	public abstract String getDataImpIdKey();

	public String getDetailUrl() {
		return null;
	}

	public boolean canMix() {
		return false;
	}

	@Override
	public IContent loadContent(ZCContent dao, Object option) {
		AbstractContent c = (AbstractContent) newContent();
		c.loadWithID(dao.getID());
		c.content = dao;
		return c;
	}

	@Override
	public List<IContent> loadContents(int pageSize, int pageIndex, Q wherePart) {
		List<IContent> list = new ArrayList<IContent>();
		for (DataRow row : query("select *", wherePart).fetch(pageSize, pageIndex)) {
			ZCContent dao = new ZCContent();
			dao.setValue(row);
			list.add(loadContent(dao, null));
		}
		return list;
	}

	@Override
	public int getCount(Q wherePart) {
		return query("select count(*)", wherePart).executeInt();
	}

	// wherePart is "where ..." or " and ..." (possibly with "order by"); it is joined to the type filter
	private Q query(String select, Q wherePart) {
		String w = wherePart.getSQL().trim();
		if (w.toLowerCase().startsWith("where ")) {
			w = "and " + w.substring(6);
		}
		return new Q(select + " from ZCContent where ContentTypeID=? " + w, getExtendItemID()).append("",
				wherePart.getParams().toArray());
	}
}
