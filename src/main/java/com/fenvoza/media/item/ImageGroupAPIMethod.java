/*
 * Exposes image groups, which are ZCContent rows of type Image, through a content data API.
 * execute captures three parameters into fields before deferring to the base class: loaddetail,
 * columns and PlatformID. getAlone and dealData both run each row through ImageBL.dealCopyImage.
 * When loaddetail is on, they also put the group's ZCImage members into an Images column as a JSON
 * string, keeping only the fields that the columns parameter selects.
 */
package com.fenvoza.media.item;

import com.fenvoza.contentcore.AbstractContentDataAPIMethod;
import com.fenvoza.contentcore.util.ContentUtil;
import com.fenvoza.contentextend.bl.ContentExtendBL;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.media.bl.ImageBL;
import com.fenvoza.platform.api.APIUtil;
import com.fenvoza.schema.ZCContent;

public class ImageGroupAPIMethod extends AbstractContentDataAPIMethod {

    public static final String ID = "imagegroup";
    /**
     * True only when the loaddetail parameter equals "true" ignoring case. A missing or any other
     * value gives false.
     */
    protected boolean loaddetail;
    /**
     * The raw columns parameter, which is not declared with addParam. It is handed to
     * APIUtil.filterColumns for each member table.
     */
    protected String columns;
    protected String platformID;

    public ImageGroupAPIMethod() {
        addOutput("DataTable", "Path", 1, false, "路径");
        addOutput("DataTable", "FileName", 1, false, "文件名称名");
        addOutput("DataTable", "Author", 1, true, "作者");
        addOutput("DataTable", "Info", 1, true, "图片描述");
        addOutput("DataTable", "SourceURL", 1, true, "来源URL");

        addParam("loaddetail", "@{Media.LoadDetail}", 1, true);
        addParam("flag", "@{Media.Flag}", 1, true);
        addParam("PlatformID", "@{Media.PlatformID}", 1, true);
    }

    public String getExtendItemID() {
        return ID;
    }

    public String getExtendItemName() {
        return "@{Media.ImageGroupAPI}";
    }

    public DataTable execute(Mapx<String, Object> params) {
        loaddetail = "true".equalsIgnoreCase(params.getString("loaddetail"));
        platformID = params.getString("PlatformID");
        columns = params.getString("columns");
        return super.execute(params);
    }

    public DataTable getAlone(long id) {
        // The ContentTypeID filter means an ID that is not an image group yields an empty table.
        DataTable dt = new Q("select * from ZCContent where ID=? and ContentTypeID=?", id, getContentType()).executeDataTable();
        // The Images column is added before the loop, so it exists on every row even when details
        // are not loaded.
        dt.insertColumn("Images");
        for (DataRow dr : dt) {
            dr.fill(ImageBL.dealCopyImage(dr.toMapx(), loaddetail));
            if (loaddetail) {
                // Members are found by GroupID equal to the group's content ID, with one query per
                // row.
                DataTable dtImage = new Q("select Path,FileName,Author,Info,SourceURL from ZCImage where GroupID=?", dr.get("ID"))
                        .executeDataTable();
                APIUtil.filterColumns(columns, dtImage);
                dr.set("Images", JSON.toJSONString(dtImage));
            }
        }
        return dt;
    }

    public void dealExtendData(DataTable dt) {
        ContentExtendBL.dealContentExtendData(dt);
    }

    public void dealData(DataTable dt, String platformID) {
        // The column is added here as well, because dealData works on a table that getAlone did
        // not build.
        dt.insertColumn("Images");
        for (int i = 0; i < dt.getRowCount(); i++) {
            // Row numbers are 1-based. Each row also gets a published link computed from a
            // ZCContent filled with that row.
            dt.set(i, "_RowNo", i + 1);
            dt.get(i).fill(ImageBL.dealCopyImage(dt.get(i).toMapx(), loaddetail));
            ZCContent c = new ZCContent();
            c.setValue(dt.get(i));
            String url = ContentUtil.getPublishedURL("/", c, platformID);
            dt.set(i, "Link", url);
            if (loaddetail) {
                // This runs one extra query per group, so a page of 20 groups with details costs
                // 20 member queries.
                DataTable dtImage = new Q("select Path,FileName,Author,Info,SourceURL from ZCImage where GroupID=?", dt.get(i, "ID"))
                        .executeDataTable();
                APIUtil.filterColumns(columns, dtImage);
                dt.set(i, "Images", JSON.toJSONString(dtImage));
            }
        }
    }

    public String getContentType() {
        return "Image";
    }
}
