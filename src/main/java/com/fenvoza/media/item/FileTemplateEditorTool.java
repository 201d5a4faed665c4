/*
 * Registers an attachment list tool for the template editor under the ID FileList, giving its
 * label key, icon image and configuration page.
 */
package com.fenvoza.media.item;

import com.fenvoza.contentcore.ITemplateEditorTool;

public class FileTemplateEditorTool implements ITemplateEditorTool {

    public static final String ID = "FileList";

    public String getExtendItemID() {
        return ID;
    }

    public String getExtendItemName() {
        return "@{Contentcore.AttachmentList}";
    }

    public String getIcon() {
        return "media/templateeditor/fileList.gif";
    }

    public String getConfigURL() {
        return "media/templateeditor/fileList.zhtml";
    }

}
