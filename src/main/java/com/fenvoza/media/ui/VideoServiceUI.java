/*
 * Answers a request that needs no login for the videos related to one video. It reads the video's
 * RelaIDs, loads those ZCVideo rows, maps each row to a title, duration, hit count, play link and
 * picture URL, and writes the list inside a fixed status envelope.
 */
package com.fenvoza.media.ui;

import com.fenvoza.contentcore.util.ContentUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.media.util.MediaUtil;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCSite;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频关联视频信息服务,
 * 返回格式为JSON
 */
public class VideoServiceUI extends UIFacade {
	@Alias("video/reladata")
	@Priv(login = false)
	public void getRelaVideoJSON(ZAction za) {
		// A missing id or empty RelaIDs writes nothing to the response.
		long vid = $L("id");
		if(vid==0){
			return;
		}

		String relaIDs = new Q("select RelaIDs from ZCVideo where ID=?", vid).executeString();
		if(StringUtil.isEmpty(relaIDs)){
			return;
		}
		DataTable dt = new Q().select("*")
				.from("ZCVideo").where().in("ID", relaIDs).executeDataTable();
		String json = "";
		if (dt != null) {
			List<Mapx<String, Object>> list = new ArrayList<>();

			for (DataRow dr : dt) {
				Mapx<String, Object> map = new Mapx<>();
				map.put("title", dr.getString("Title"));

				// Duration is multiplied by 1000 before formatting, so 90 is passed as 90000.
				map.put("totalTime", MediaUtil.longToDateStr(dr.getLong("Duration") * 1000));

				map.put("playAmount", dr.getString("HitCount"));

				String playLink = dr.getString("Path") + dr.getString("FileName");
				String picUrl = dr.getString("LogoFile");
				// The links are rebuilt only when the row's site is found: the play link becomes
				// the published URL built from the request prefix and PlatformID, and the picture
				// gets the prefix. Otherwise both stay as stored paths.
				ZCSite site = SiteUtil.getDAO(dr.getLong("SiteID"));
				if (null != site) {
					ZCContent c = new ZCContent();
					c.setValue(dr);
					playLink = ContentUtil.getPublishedURL($V("prefix"), c, $V("PlatformID"));
					picUrl = $V("prefix") + picUrl;
				}
				map.put("playLink", playLink);
				map.put("picUrl", picUrl);

				list.add(map);
			}
			json = JSON.toJSONString(list);
			json = json.replace("<", "\\u003c").replace(">", "\\u003e").replace("&", "\\u0026");
		}
		json = "{\"status\":\"1\",\"reqInfo\":\"\",\"recommendItems\":" + json + "}";

		za.writeHTML(json);
	}
}
