/*
 * Registers an audio list tool for the template editor under the ID AudioList, giving its label
 * key, icon image and configuration page.
 */
package com.fenvoza.media.item;

import com.fenvoza.contentcore.ITemplateEditorTool;

public class AudioTemplateEditorTool implements ITemplateEditorTool {

    public static final String ID = "AudioList";

    public String getExtendItemID() {
        return ID;
    }

    public String getExtendItemName() {
        return "@{Contentcore.AudioList}";
    }

    public String getIcon() {
        return "media/templateeditor/audioList.gif";
    }

    public String getConfigURL() {
        return "media/templateeditor/audioList.zhtml";
    }

}
