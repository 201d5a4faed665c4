package com.fenvoza.media.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.ObjectUtil;

public class FileLogoWidth extends AbstractProperty {
	public static final String ID = "FileLogoWidth";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Media.File.LogoWidth}";
	}

	@Override
	public boolean validate(String value) {
		return NumberUtil.isInt(value);
	}

	@Override
	public String defaultValue() {
		return "120";
	}

	public static int getValue(String props) {
		String value = PropertyUtil.getValue(props, ID);
		if (ObjectUtil.empty(value))
			return 120;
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
