/* Stand-in for the CMS host (not the product): a template type for content pages; its context adds the content's row (with its ConfigProps) as Article and Content. */
package com.fenvoza.contentcore.template.types;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.template.AbstractExecuteContext;

import java.util.List;

public abstract class AbstractDetailTemplate {
	public abstract String getExtendItemID();

	public abstract String getExtendItemName();

	public abstract String getPluginID();

	public abstract String getVarPrefix(Mapx<String, Object> values);

	/** The site context plus the ZCContent row, its ConfigProps and the extension row in one map. */
	public AbstractExecuteContext getContext(IContent content, String platformID, boolean preview) {
		AbstractExecuteContext context = new SiteIndexTemplate().getContext(content.getSiteID(), platformID, preview);
		Mapx<String, Object> map = content.getContentDAO().toMapx();
		map.putAll(PropertyUtil.parse(content.getContentDAO().getConfigProps()));
		if (content.getExtendDAO() != null) {
			map.putAll(content.getExtendDAO().toMapx());
		}
		context.put("Article", map);
		context.put("Content", map);
		return context;
	}

	/** No files are imported by default. */
	public List<String> getImports() {
		return null;
	}
}
