package com.fenvoza.media.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;

/**
 * 清晰度
 */
public class VideoResolution extends AbstractProperty {
	public static final String ID = "VideoResolution";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "清晰度";
	}

	@Override
	public boolean validate(String value) {
		return StringUtil.isNotEmpty(value);
	}

	@Override
	public String defaultValue() {
		return "";
	}

	public static String getValue(String props) {
		String value=PropertyUtil.getValue(props, ID);
		if(ObjectUtil.empty(value)){
			value="sd";
		}
		return value;
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public int getUseType() {
		return 2;
	}

}
