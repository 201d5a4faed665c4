/*
 * Imports video files dropped into a per-catalog upload folder as video content. scan() walks
 * every catalog whose ContentType is Video, lists the supported files in that catalog's folder and
 * compares each file with the catalog's configured format. Matching files are added at once. Other
 * files go to VideoUtil for conversion, and the afterConvert callback then deletes the source and
 * adds the converted file. addVideoContent inserts the content and video rows in one transaction,
 * and only after a commit does it move the file into the site's resource directory.
 */
package com.fenvoza.media.bl;

import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.ContentMaxNo;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.User;
import com.fenvoza.framework.data.QueryBuilder;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.media.FfmpegCommandBuilder;
import com.fenvoza.framework.media.VideoUtil;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.IOUtil;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.media.VideoContent;
import com.fenvoza.media.property.VideoFormatType;
import com.fenvoza.platform.util.OrderUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCVideo;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Date;

/**
 * 视频转码并添加到数据库中
 */
public class VideoScanner {
	private static VideoScanner instance = new VideoScanner();
	/**
	 * Set while a scan is in progress, so isRunning() can report it. It is cleared in finally, so
	 * an exception does not leave it stuck at true.
	 */
	private boolean isRunning = false;
	private static Object mutex = new Object();

	private VideoScanner() {
	}

	public static VideoScanner getInstance() {
		return instance;
	}

	public boolean isRunning() {
		return isRunning;
	}

	/**
	 * The method lock serialises callers. The flag is tested and set under the shared mutex before
	 * any catalog is touched.
	 */
	public synchronized void scan() {
		synchronized (mutex) {
			if (isRunning()) {
				LogUtil.info("视频扫描任务正在执行中");
				return;
			} else {
				isRunning = true;
			}
		}
		try {
			DAOSet<ZCCatalog> set = new ZCCatalog().query(new QueryBuilder("where ContentType=?", "Video"));
			if (set != null && set.size() > 0) {
				for (ZCCatalog catalog : set) {
					scan(catalog);
				}
			}
		} finally {
			isRunning = false;
		}
	}

	private void scan(final ZCCatalog catalog) {
		String siteRoot = SiteUtil.getSiteRoot(catalog.getSiteID());
		if (StringUtil.isNull(siteRoot)) {
			LogUtil.warn("栏目“" + catalog.getName() + "”的所属站点信息丢失！");
			return;
		}
		// Folder layout is site root, then "_zcms_videoftp/", then the catalog's full path. mkdir
		// makes sure listFiles has a directory to read.
		String videoDir = siteRoot + VideoFtpDirectory;
		videoDir += CatalogUtil.getFullPath(catalog.getID());
		FileUtil.mkdir(videoDir);
		File[] files = new File(videoDir).listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				String ext = FileUtil.getExtension(name);
				if (ObjectUtil.in(ext, "avi", "wmv", "mov", "mpg", "mpeg", "flv", "rm", "rmvb", "mp4")) {
					return true;
				}
				return false;
			}
		});

		// The suffix match is case-sensitive: with format "mp4", "clip.mp4" is added directly
		// while "clip.MP4" is sent for conversion.
		final String format = VideoFormatType.getValue(catalog.getConfigProps());
		for (final File file : files) {
			// 如果不是指定格式，则需要转码
			if (file.getName().endsWith("." + format)) {
				addVideoContent(catalog, file);
			} else {
				//如果需要转码，则在转码完成后再添加记录
				LogUtil.debug("VideoScanner find a file:" + file);
				convert(file, format, new VideoUtil.AfterVideoConvertEvent() {
					@Override
					public void afterConvert(String path) {
						// Runs only when conversion finishes: the original upload is removed, and
						// the file at the output path is registered.
						FileUtil.delete(file);
						addVideoContent(catalog, new File(path));
					}
				});
			}
		}
	}

	private void convert(File file, String format, VideoUtil.AfterVideoConvertEvent event) {
		LogUtil.debug("开始转换视频文件：" + file.getAbsolutePath());
		String path = file.getAbsolutePath();
		// The output replaces the last extension: "/x/clip.avi" with "mp4" gives "/x/clip.mp4".
		// Formats other than mp4 and flv start no conversion, so the callback never runs and the
		// file is not added.
		String dest = path.substring(0, path.lastIndexOf(".")) + "." + format;
		LogUtil.debug("视频转换输出文件：" + dest);
		if ("mp4".equalsIgnoreCase(format)) {
			VideoUtil.convert2Mp4(file.getAbsolutePath(), dest, FfmpegCommandBuilder.VideoResolution.SuperDefinition, event);
		} else if ("flv".equalsIgnoreCase(format)) {
			VideoUtil.convert2Flv(file.getAbsolutePath(), dest, FfmpegCommandBuilder.VideoResolution.SuperDefinition, event);
		}
	}

	private void addVideoContent(ZCCatalog catalog, File videoFile) {
		Transaction trans = new Transaction();
		VideoContent vc = new VideoContent();
		String fileName = videoFile.getName().substring(0, videoFile.getName().lastIndexOf("."));
		String ext = FileUtil.getExtension(videoFile.getName());
		vc.setField("Title", fileName);
		ZCContent content = vc.getContentDAO();
		content.setTitle(fileName);
		content.setID(ContentMaxNo.getMaxID());
		content.setSiteID(catalog.getSiteID());
		content.setCatalogID(catalog.getID());
		content.setCatalogInnerCode(catalog.getInnerCode());
		// The top catalog is the first six characters of the catalog inner code.
		content.setTopCatalog(catalog.getInnerCode().substring(0, 6));
		// The current user's branch is preferred, and the catalog's branch is used when no user
		// branch is set.
		if (StringUtil.isNotEmpty(User.getBranchInnerCode())) {
			content.setBranchInnerCode(User.getBranchInnerCode());
		} else {
			content.setBranchInnerCode(catalog.getBranchInnerCode());
		}
		content.setOrderFlag(OrderUtil.getDefaultOrder());
		content.setHitCount(0L);
		content.setStickTime(0L);
		content.setStatus(0L);
		content.setTopFlag(0L);
		content.setOrderFlag(OrderUtil.getDefaultOrder());
		if (ext.equals("flv")) {
			content.setLogoFile("flvplayerbg.png");
		}
		content.setAddTime(new Date());
		content.setAddUser("_videoScanner");
		ZCVideo video = (ZCVideo) vc.getExtendDAO();
		video.setSuffix(ext);
		// Relative resource directory, derived from the site, the "Video" type and the add time.
		// It is stored on the record and also used to build the copy target below.
		String dir = ResourceBL.getResourceRelativeDirectory(content.getSiteID(), "Video", content.getAddTime());
		video.setPath(dir);
		video.setFileSize(IOUtil.byteCountToDisplaySize(videoFile.length()));
		// Dimensions and duration are not read from the file here and are stored as zero.
		video.setWidth(0L);
		video.setHeight(0L);
		video.setDuration(0L);
		video.setIsExternalURL("N");
		int randomInt = NumberUtil.getRandomInt(10000);
		// The stored name concatenates the video ID and a random number with no separator: ID 57
		// and random 302 give "57302.mp4".
		String newFileName = video.getID() + "" + randomInt + "." + ext;
		video.setFileName(newFileName);
		video.setOldFileName(videoFile.getName());
		vc.setTransaction(trans);
		vc.insert();
		// The file is copied only after the rows are committed, and the upload is deleted only if
		// the copy succeeds. After a failed commit the file stays in the upload folder and is
		// found again by the next scan.
		if (trans.commit()) {
			if (FileUtil.copy(videoFile, SiteUtil.getSiteRoot(catalog.getSiteID()) + dir + newFileName)) {
				FileUtil.delete(videoFile);
			}
			LogUtil.info("视频扫描：添加视频记录成功");
		} else {
			LogUtil.warn("视频扫描：添加视频记录失败:" + trans.getExceptionMessage());
		}
	}

	/**
	 * Upload folder name under each site root.
	 */
	public static final String VideoFtpDirectory = "_zcms_videoftp/";
}
