/*
 * Handles the video content type, keeping the ZCVideo row held in extendDAO and its stored file in
 * step as content is inserted, saved, copied, moved, deleted, backed up and restored. A video is
 * either a local upload or an external source. An upload arrives in the FileItem property, is
 * registered through ResourceManager, is written to disk and is then probed with MediaInfoParser.
 * An external source arrives in the ExternalSource property. After probing, VideoBL converts,
 * watermarks or only captures, depending on the convert flag and the catalog's configured format,
 * and insert and save split these cases differently.
 */
package com.fenvoza.media;

import com.fenvoza.contentcore.AbstractContent;
import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.resource.ResourceManager;
import com.fenvoza.contentcore.resource.ResourceRelaBL;
import com.fenvoza.contentcore.resource.ResourceUtil;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.media.MediaInfoParser;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.IOUtil;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.media.bl.MediaBL;
import com.fenvoza.media.bl.VideoBL;
import com.fenvoza.media.point.BeforeVideoDeleteAction;
import com.fenvoza.media.property.VideoFormatType;
import com.fenvoza.media.property.VideoResolution;
import com.fenvoza.media.property.VideoWaterImagePosition;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCResources;
import com.fenvoza.schema.ZCVideo;

/**
 * Video类型的内容处理，为Content的子类
 */
public class VideoContent extends AbstractContent {
	/**
	 * For copyType 1 of a locally stored video, the copy gets its own file: a resource is made in
	 * the target catalog under the source's original name, passing 0 as size, filled with the
	 * bytes at the source's site root, path and name, and related to the new content.
	 */
	@Override
	public IContent copy(ZCCatalog targetCatalog, int copyType) {
		IContent c = super.copy(targetCatalog, copyType);
		if (copyType == 1 && !isExternalLink()) {
			if (extendDAO != null) {
				ZCVideo sourceVideo = (ZCVideo) extendDAO;
				ZCVideo targetVideo = (ZCVideo) c.getExtendDAO();
				ResourceManager rm = new ResourceManager(c.getAddUser(), trans);
				// 根据上传文件名生成资源记录
				ZCResources resource = rm.add(sourceVideo.getOldFileName(), 0,
						c.getCatalogID(), c.getSiteID());
				String path = resource.getPath();
				// 设置存储路径
				targetVideo.setPath(path.substring(0, path.lastIndexOf("/") + 1));
				targetVideo.setFileName(resource.getName());
				resource.setFileSize(targetVideo.getFileSize());

				// 将文件写入指定路径
				ResourceBL.addResourceFile(
						FileUtil.readByte(SiteUtil.getSiteRoot(getSiteID()) + sourceVideo.getPath() + sourceVideo.getFileName()), resource);
				ResourceRelaBL.addRelationship(c.getID(), getContentTypeID(),
						resource, trans);
			}
		}
		return c;
	}

	/**
	 * With no upload, an external video or one with an ExternalSource keeps its stored file: a
	 * non-external one without a cover is re-captured, anything else goes through saveFromURL; an
	 * upload makes the video local and reprobes it.
	 */
	@Override
	public void save() {
		ZCVideo video = (ZCVideo) extendDAO;
		FileItem fileItem = (FileItem) getProp("FileItem"); // 上传的视频文件
		// 当且仅当不上传文件，且ExternalSource！=null或配置是外链保存到ExternalSource时，则不修改原始内容
		if ((fileItem == null)
				&& (YesOrNo.isYes(video.getIsExternalURL()) || StringUtil
						.isNotEmpty(video.getExternalSource()))) {
			if (YesOrNo.isNo(video.getIsExternalURL())
					&& StringUtil.isEmpty(content.getLogoFile())) { // 不保存外链且没有指定封面文件
				VideoBL.capture(content, video);
			} else {
				saveFromURL();
			}
		} else { // 更新内容时，保存上传的本地文件
			// Also reached with no upload and no external source, in which case only the external
			// fields are cleared.
			video.setIsExternalURL("N");
			video.setExternalSource(null);
			if (fileItem != null) {
				String siteRoot = SiteUtil.getSiteRoot(content.getSiteID());
				video.setOldFileName(fileItem.getName());
				video.setFileSize(IOUtil.byteCountToDisplaySize(fileItem
						.getSize()));

				String path = video.getPath()+video.getFileName();
				ZCResources resource = ResourceUtil.getDAOByPath(path);
				// An existing resource at the current path is reused and its file overwritten when the
				// upload has the same suffix. Otherwise a new record and relationship are made.
				if(resource==null || !FileUtil.getExtension(fileItem.getName()).equals(video.getSuffix())){
					ResourceManager rm = new ResourceManager(content.getAddUser(), trans);
					// 根据上传文件名生成资源记录
					resource = rm.add(fileItem.getName(), fileItem.getSize(),
							content.getCatalogID(), content.getSiteID() );
					ResourceRelaBL.addRelationship(content.getID(),
							getContentTypeID(), resource, trans);

					path = resource.getPath();
					video.setSuffix(FileUtil.getExtension(path));
					// 设置存储路径
					video.setPath(path.substring(0, path.lastIndexOf("/") + 1));
					video.setFileName(resource.getName());
				}

				// 将上传文件写入指定路径
				ResourceBL.addResourceFile(fileItem, resource);

				// 取原视频的属性
				MediaInfoParser parser = new MediaInfoParser();
				// Probes the full disk path, which is either the reused resource path or the newly
				// created one.
				parser.parse(siteRoot + path);
				video.setDuration(parser.getDuration());
				video.setWidth(parser.getWidth());
				video.setHeight(parser.getHeight());

				ZCCatalog catalog = CatalogUtil.getDAO(content.getCatalogID());
				String format = VideoFormatType.getValue(catalog
						.getConfigProps());
				String resolution = VideoResolution.getValue(catalog
						.getConfigProps());
				// 不要求转换且后缀与栏目配置的格式相同时只加水印并截图，否则转码
				if (!YesOrNo.isYes(video.getConvertFlag())
						&& video.getSuffix().equals(format)) {
					VideoBL.watermarkAndCapture(content, video);
				} else {
					VideoBL.convert(content, video, format, resolution);
				}
			}
		}
		super.save();
	}

	/**
	 * 视频内容删除, 删除前执行扩展点BeforeVideoDelete, 参数为ZCVideo
	 */
	@Override
	public void delete() {
		// Handlers receive the ZCVideo before the base delete runs.
		ExtendManager.invoke(BeforeVideoDeleteAction.ExtendPointID, extendDAO);
		super.delete();
	}

	@Override
	public long insert() {
		// The type ID is set before the base insert so the content row is written as Video.
		content.setContentTypeID(getContentTypeID());
		super.insert();
		// Appending an empty string turns a null field into the text null, which is not yes, so a
		// missing flag takes the upload path.
		if (!YesOrNo.isYes(getField("IsExternalURL") + "")) {
			FileItem fileItem = (FileItem) getProp("FileItem"); // 上传的视频文件
			if (fileItem != null) {
				ZCVideo video = (ZCVideo) extendDAO;
				video.setOldFileName(fileItem.getName());
				video.setFileSize(IOUtil.byteCountToDisplaySize(fileItem
						.getSize()));
				video.setExternalSource(null);
				video.setIsExternalURL("N");
				video.setDuration(0L);

				video.setConvertFlag(props.getString("ConvertFlag"));
				// Width or Height props that are empty or not all digits reset the dimension to 0;
				// probing below overwrites both once a file exists.
				if ((StringUtil.isNull(props.getString("Width")))
						|| (!StringUtil.isDigit(props.getString("Width")))) {
					video.setWidth(0);
				}
				if ((StringUtil.isNull(props.getString("Height")))
						|| (!StringUtil.isDigit(props.getString("Height")))) {
					video.setHeight(0);
				}

				ZCCatalog catalog = CatalogUtil.getDAO(content.getCatalogID());
				String format = VideoFormatType.getValue(catalog
						.getConfigProps());
				String resolution = VideoResolution.getValue(catalog
						.getConfigProps());
				ResourceManager rm = new ResourceManager(content.getAddUser(),
						trans);
				ZCResources resource = rm.add(fileItem.getName(),
						fileItem.getSize(), content.getCatalogID(),
						content.getSiteID());
				resource.setOldName(content.getTitle());
				ResourceBL.addResourceFile(fileItem, resource);

				ResourceRelaBL.addRelationship(content.getID(),
						getContentTypeID(), resource, trans);
				String path = resource.getPath();

				video.setPath(path.substring(0, path.lastIndexOf("/") + 1));
				video.setSuffix(FileUtil.getExtension(path));
				video.setFileName(resource.getName());

				MediaInfoParser parser = new MediaInfoParser();
				parser.parse(SiteUtil.getSiteRoot(content.getSiteID()) + path);
				video.setDuration(parser.getDuration());
				video.setWidth(parser.getWidth());
				video.setHeight(parser.getHeight());

				// Unlike save, conversion here needs both flag Y and a suffix differing from the
				// catalog format; otherwise the flag is stored as N, and a watermark is applied
				// only when the catalog sets a watermark position.
				if (YesOrNo.isYes(video.getConvertFlag())
						&& (!video.getSuffix().equals(format))) {
					VideoBL.convert(content, video, format, resolution);
				} else {
					video.setConvertFlag("N");
					if (VideoWaterImagePosition.getValue(catalog
							.getConfigProps()) != null)
						VideoBL.watermarkAndCapture(content, video);
					else {
						VideoBL.capture(content, video);
					}
				}
				// A numeric ResourceID prop adds a second relationship to that existing resource.
				String resourceID = (String) getProp("ResourceID");
				if (NumberUtil.isNumber(resourceID)) {
					ResourceRelaBL.addRelationship(content.getID(),
							getContentTypeID(), Long.parseLong(resourceID),
							trans);
				}
			}
		} else {
			addFromURL();
		}
		content.setContentTypeID(getContentTypeID());
		return content.getID();
	}

	@Override
	public void move(ZCCatalog targetCatalog) {
		// A move to another site captures the video again before the base move; moves within one
		// site skip this.
		if (this.getSiteID() != targetCatalog.getSiteID()) { // 跨站移动时
			ZCVideo video = (ZCVideo) this.getExtendDAO();
			VideoBL.capture(content, video);
		}
		super.move(targetCatalog);
	}

	@Override
	public String getContentTypeID() {
		return "Video";
	}

	/**
	 * 通过网址添加外部视频
	 */
	public void addFromURL() {
		String externalSource = props.getString("ExternalSource").trim();
		ZCVideo video = (ZCVideo) extendDAO;
		video.setPath(ResourceBL.getResourceRelativeDirectory(
				content.getSiteID(), "Video", content.getAddTime()));

		if (((!externalSource.startsWith("http://")) || (externalSource
				.equals("http://")))
				&& ((!externalSource.startsWith("https://")) || (externalSource
						.equals("https://")))) {
			video.setSuffix("webhtml");
			video.setFileName("webhtml");
			video.setOldFileName("webhtml");
		} else {
			content.setRedirectURL(externalSource);
			int randomInt = NumberUtil.getRandomInt(10000);
			// The extension is the text after the last dot, cut at any ?, e.g. a link ending
			// clip.mp4?t=1 gives mp4; the new name joins the video ID, a random number and that
			// extension.
			String ext = externalSource.substring(externalSource
					.lastIndexOf(".") + 1);
			int extEnd = ext.indexOf("?");
			if (extEnd > 0) {
				ext = ext.substring(0, extEnd);
			}
			String newFileName = video.getID() + "" + randomInt + "." + ext;
			video.setSuffix(ext);
			video.setFileName(newFileName);

			video.setOldFileName(getTitle() + "." + ext);
		}

		if ((StringUtil.isNull(props.getString("Width")))
				|| (!StringUtil.isDigit(props.getString("Width")))) {
			video.setWidth(0);
		}
		if ((StringUtil.isNull(props.getString("Height")))
				|| (!StringUtil.isDigit(props.getString("Height")))) {
			video.setHeight(0);
		}
		// External videos have no probed duration and are marked as not to convert.
		video.setDuration(0L);
		video.setIsExternalURL("Y");
		video.setExternalSource(externalSource);
		video.setConvertFlag("N");
	}

	/**
	 * 通过网址保存外部视频
	 */
	public void saveFromURL() {
		ZCVideo video = (ZCVideo) extendDAO;
		video.setIsExternalURL("Y");
		String externalSource = props.getString("ExternalSource").trim();
		video.setExternalSource(externalSource);
		// Uses the same link test as addFromURL but only sets the redirect URL, leaving suffix and
		// file names as they were.
		if (((externalSource.startsWith("http://")) && (!externalSource
				.equals("http://")))
				|| ((externalSource.startsWith("https://")) && (!externalSource
						.equals("https://")))) {
			content.setRedirectURL(externalSource);
		}
	}
	
	/**
	 * 取内容中涉及的资源
	 */
	@Override
	public DAOSet<ZCResources> getResources() {
		// Collects the cover image and the video file, skipping either path that has no resource
		// record.
		DAOSet<ZCResources> set = new DAOSet<ZCResources>();
		if (StringUtil.isNotEmpty(getLogoFile())) {
			ZCResources r = ResourceUtil.getDAOByPath(getSiteID(),
					this.getLogoFile());
			if (r != null) {
				set.add(r);
			}
		}
		ZCVideo video = (ZCVideo) extendDAO;
		ZCResources r = ResourceUtil.getDAOByPath(getSiteID(), video.getPath()
				+ video.getFileName());
		if (r != null) {
			set.add(r);
		}
		return set;
	}
	
	@Override
	public boolean backupResource(String extendbackno) {
		ZCContent content=this.getContentDAO();
		return MediaBL.backResource(content,extendbackno);
	}
	
	@Override
	public boolean restoreResource(String backno){
		ZCContent content=this.getContentDAO();
		boolean copyresult=MediaBL.restoreResource(content,backno);
		// Watermark and capture run again only after a successful restore; a failed restore
		// returns false and leaves the video as it is.
		if(copyresult){
			ZCVideo video = (ZCVideo) extendDAO;
			VideoBL.watermarkAndCapture(content, video);	
		}
		return copyresult;
	}
	

}
