/*
 * Checks that every item the media plug-in declares can be looked up once the test base has set up
 * the host: content types by ID, recycle-bin items, entries in named ServiceRegistry services, and
 * the extension actions and points. The single test only looks things up and writes nothing.
 */
package com.fenvoza.media;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.extend.plugin.ServiceRegistry;
import com.fenvoza.platform.service.RecycleBinService;

/**
 * After the host's loader runs, every item of the plug-in's descriptor is found through its
 * service by its ID.
 */
public class StartTest extends MediaTestBase {

	/**
	 * One call checks a whole list of IDs of one service, and a failure names both the service and
	 * the missing ID; an empty ids list checks nothing.
	 */
	private static void found(String service, String... ids) {
		for (String id : ids) {
			assertTrue(ServiceRegistry.get(service, id) != null, service + " " + id);
		}
	}

	@Test
	void startRegistersEveryItem() {
		for (String type : new String[] { "Audio", "Video", "Image", "File" }) {
			// A type's extend item ID must equal the name it was looked up by, so
			// getContentType("Video") must report "Video"; a null type fails with a
			// NullPointerException rather than an assertion.
			assertEquals(type, ContentTypeService.getContentType(type).getExtendItemID());
		}
		for (String item : new String[] { "Audio", "Video", "File", "ImageGroup", "Image" }) {
			// ImageGroup and Image are separate recycle-bin items, even though Image is a single
			// content type in the loop above.
			assertTrue(RecycleBinService.getInstance().get(item) != null, item);
		}
		found("TemplateTypeService", "AudioList", "AudioDetail", "FileList", "FileDetail", "ImageList",
				"ImageDetail", "VideoList", "VideoDetail");
		found("TagService", "cms:audio", "cms:file", "cms:video", "cms:imagegroup", "cms:videoplayer");
		found("APIMethodService", "audio", "file", "imagegroup");
		found("PropertyService", "AudioCoverHeight", "AudioCoverWidth", "FileLogoHeight", "FileLogoWidth",
				"VideoFormatType", "VideoResolution", "VideoWaterImagePath", "VideoWaterImagePosition");
		found("ConfigService", "AudioPlayerPath", "VideoPlayerPath");
		found("CodeService", "VideoFormatType");
		found("SystemTaskService", "com.fenvoza.media.impl.VideoScanTask");
		found("CoreDataUserService", "MediaCoreDataUser");
		found("TemplateEditorToolService", "AudioList", "FileList", "ImagegroupList");
		for (String point : new String[] { "com.fenvoza.contentcore.BeforeContentPublish",
				"com.fenvoza.contentcore.CatalogConfigUI", "com.fenvoza.contentcore.ContentRecycleBinUI",
				"com.fenvoza.contentcore.CatalogRecycleBinDelete" }) {
			// The count must be exactly one, not at least one, so registering the same action
			// twice at one of these host points also fails.
			assertEquals(1, ExtendManager.getActions(point).size(), point);
		}
		for (String point : new String[] { "com.fenvoza.media.BeforeAudioDelete", "com.fenvoza.media.BeforeFileDelete",
				"com.fenvoza.media.BeforeImageDelete", "com.fenvoza.media.BeforeVideoDelete",
				"com.fenvoza.media.extend.AudioTagSqlExtend", "com.fenvoza.media.extend.FileTagSqlExtend",
				"com.fenvoza.media.extend.VideoTagSqlExtend", "com.fenvoza.media.extend.ImageGroupTagSqlExtend" }) {
			// For these points only their existence is checked, not whether any action is attached
			// to them.
			assertTrue(ExtendManager.hasPoint(point), point);
		}
	}
}
