package com.fenvoza.media.property;

import com.fenvoza.contentcore.property.AbstractProperty;

public class VideoWaterImagePath extends AbstractProperty {
	public static final String ID = "VideoWaterImagePath";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Contentcore.WaterImage}";
	}

	@Override
	public boolean validate(String value) {
		return true;
	}

	@Override
	public String defaultValue() {
		return "";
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
