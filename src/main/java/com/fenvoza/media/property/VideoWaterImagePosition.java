package com.fenvoza.media.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.framework.utility.ObjectUtil;

public class VideoWaterImagePosition extends AbstractProperty {
	public static final String ID = "VideoWaterImagePosition";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Contentcore.Property.WaterImagePosition}";
	}

	public static String getValue(String props) {
		String value =PropertyUtil.getValue(props, ID);
		if (ObjectUtil.empty(value))
			return null;
		if(!ObjectUtil.in(value, "1","2","3","4")){
			return null;
		}
		return value;
	}

	@Override
	public boolean validate(String value) {
		return ObjectUtil.in(value, "1","2","3","4");
	}

	@Override
	public String defaultValue() {
		return "1";
	}

	@Override
	public String getContentType() {
		return "Video";
	}
	@Override
	public int getUseType() {
		return 3;
	}

}
