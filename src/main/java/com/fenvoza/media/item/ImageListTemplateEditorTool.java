/*
 * Registers an image-group list tool for the template editor under the ID ImagegroupList, giving
 * its label key, icon image and configuration page.
 */
package com.fenvoza.media.item;

import com.fenvoza.contentcore.ITemplateEditorTool;

public class ImageListTemplateEditorTool implements ITemplateEditorTool {

    public static final String ID = "ImagegroupList";

    public String getExtendItemID() {
        return ID;
    }

    public String getExtendItemName() {
        return "@{Contentcore.ImagegroupList}";
    }

    public String getIcon() {
        return "media/templateeditor/imageList.gif";
    }

    public String getConfigURL() {
        return "media/templateeditor/imageList.zhtml";
    }
}
