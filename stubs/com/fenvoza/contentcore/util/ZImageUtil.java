/* Stand-in for the CMS host (not the product): writes an image's 120x120 thumbnail with javax.imageio. */
package com.fenvoza.contentcore.util;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.LogUtil;

public class ZImageUtil {
	/** Writes a copy scaled to fit 120x120 (never enlarged) as "<path without extension>_120x120.<ext>". */
	public static void saveThumbnail(String path) {
		String ext = FileUtil.getExtension(path);
		try {
			BufferedImage src = ImageIO.read(new File(path));
			if (src == null || ext.isEmpty()) {
				LogUtil.warn("no thumbnail for " + path);
				return;
			}
			double scale = Math.min(1, Math.min(120.0 / src.getWidth(), 120.0 / src.getHeight()));
			int w = Math.max(1, (int) Math.round(src.getWidth() * scale));
			int h = Math.max(1, (int) Math.round(src.getHeight() * scale));
			boolean alpha = ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("gif");
			BufferedImage dest = new BufferedImage(w, h, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
			Graphics2D g = dest.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.drawImage(src, 0, 0, w, h, null);
			g.dispose();
			String target = path.substring(0, path.lastIndexOf('.')) + "_120x120." + ext;
			ImageIO.write(dest, ext.toLowerCase(), new File(target));
		} catch (IOException e) {
			LogUtil.warn("no thumbnail for " + path + ": " + e.getMessage());
		}
	}
}
