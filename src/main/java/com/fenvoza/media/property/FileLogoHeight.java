package com.fenvoza.media.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.ObjectUtil;

public class FileLogoHeight extends AbstractProperty {
	public static final String ID = "FileLogoHeight";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Media.File.LogoHeight}";
	}

	@Override
	public boolean validate(String value) {
		return NumberUtil.isInt(value);
	}

	@Override
	public String defaultValue() {
		return "160";
	}

	public static int getValue(String props) {
		String value = PropertyUtil.getValue(props, ID);
		if (ObjectUtil.empty(value))
			return 160;
		return Integer.parseInt(value);
	}

	@Override
	public String getContentType() {
		return "File";
	}

	@Override
	public int getUseType() {
		return 2;
	}

}
