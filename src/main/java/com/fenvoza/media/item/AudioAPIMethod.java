/*
 * Exposes audio content through a content data API. The constructor declares the extra output
 * columns and the flag and PlatformID parameters. execute records the platform before deferring to
 * the base class. getAlone loads one audio record by joining ZCContent with ZCAudio. dealData adds
 * row numbers, copy-audio handling and a published link to each row of a list.
 */
package com.fenvoza.media.item;

import com.fenvoza.contentcore.AbstractContentDataAPIMethod;
import com.fenvoza.contentcore.util.ContentUtil;
import com.fenvoza.contentextend.bl.ContentExtendBL;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.media.bl.AudioBL;
import com.fenvoza.schema.ZCContent;

public class AudioAPIMethod extends AbstractContentDataAPIMethod {

    public static final String ID = "audio";
    /**
     * Set from the PlatformID parameter at the start of each execute call.
     */
    protected String platformID;

    public AudioAPIMethod() {
        addOutput("DataTable", "Path", 1, false, "@{Contentcore.Path}");
        addOutput("DataTable", "FileName", 1, false, "@{Media.AudioFileName}");
        addOutput("DataTable", "OldFileName", 1, false, "@{Media.OriginalFileName}");
        addOutput("DataTable", "Suffix", 1, false, "@{Media.Suffix}");
        addOutput("DataTable", "IsExternalURL", 1, true, "@{Media.IsInternetAudio}");
        addOutput("DataTable", "ExternalSource", 1, true, "@{Media.InternetAudioContent}");
        addOutput("DataTable", "AlbumName", 1, true, "@{Media.Audio.AlbumName}");
        addOutput("DataTable", "FileSize", 1, true, "@{Media.AudioSize}");
        addOutput("DataTable", "Duration", 1, true, "@{Media.TotalDuration}");

        addParam("flag", "@{Media.Flag}", 1, true);
        addParam("PlatformID", "@{Media.PlatformID}", 1, true);
    }

    public String getExtendItemID() {
        return ID;
    }

    public String getExtendItemName() {
        return "@{Media.AudioAPI}";
    }

    public DataTable execute(Mapx<String, Object> params) {
        platformID = params.getString("PlatformID");
        return super.execute(params);
    }

    public DataTable getAlone(long id) {
        // The inner join drops content rows that have no ZCAudio record, so an ID that is not
        // audio yields an empty table.
        DataTable dt = new Q(
                "select a.*,b.Path,b.FileName,b.OldFileName,b.Suffix,b.IsExternalURL,b.ExternalSource,b.AlbumName,b.FileSize,b.Duration from ZCContent a,ZCAudio b where a.ID=? and a.ID=b.ID",
                id).executeDataTable();
        for (DataRow dr : dt) {
            // Each row is overwritten in place with the map that AudioBL.dealCopyAudio returns for
            // it.
            dr.fill(AudioBL.dealCopyAudio(dr.toMapx(), true));
        }
        return dt;
    }

    public void dealExtendData(DataTable dt) {
        ContentExtendBL.dealContentExtendData(dt);
    }

    /**
     * The platformID parameter, not the field of the same name, is the one used to build links
     * here.
     */
    public void dealData(DataTable dt, String platformID) {
        for (int i = 0; i < dt.getRowCount(); i++) {
            // Row numbers are 1-based, so the first row gets 1.
            dt.set(i, "_RowNo", i + 1);
            dt.get(i).fill(AudioBL.dealCopyAudio(dt.get(i).toMapx(), true));
            // A ZCContent is filled from the row so that ContentUtil can compute its published URL
            // under the root path for the given platform.
            ZCContent c = new ZCContent();
            c.setValue(dt.get(i));
            String url = ContentUtil.getPublishedURL("/", c, platformID);
            dt.set(i, "Link", url);
        }
    }

    public String getContentType() {
        return "Audio";
    }
}
