/*
 * Saves one gallery image inside a caller's transaction: setProperties and setTransaction must be
 * called before save, and the properties must hold the image ID.
 */
package com.fenvoza.media.util;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.media.bl.MediaBL;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.schema.ZCImage;

/**
 * 图集中的一张图片, 保存时先把原记录备份为历史版本
 */
public class Image {
	private Mapx<String, Object> props;
	private Transaction trans;

	public void setProperties(Mapx<String, Object> props) {
		this.props = props;
	}

	public void setTransaction(Transaction trans) {
		this.trans = trans;
	}

	/**
	 * 备份当前记录(备注History)后写入属性; IsRestore为Y时是由历史版本恢复, 原记录已不存在则按历史记录重新插入
	 */
	public void save() {
		ZCImage image = new ZCImage();
		image.setID(props.getLong("ID"));
		// fill loads the existing row by ID and reports whether it was found.
		if (image.fill()) {
			trans.backup(image, "History");
			// 事务按引用保存对象, 新值写入副本, 备份保持原值
			image = (ZCImage) image.clone();
			image.setValue(props);
			trans.update(image);
		} else if (YesOrNo.isYes(props.getString(MediaBL.IsRestore))) {
			image.setValue(props);
			trans.insert(image);
		}
	}
}
