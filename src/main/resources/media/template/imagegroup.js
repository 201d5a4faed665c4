/* 图集${ID}的展示脚本, 由media/template/imagegroup.js生成 */
(function() {
	var g = {
		id: "${ID}",
		title: "${title}",
		images: ${images},
		info: ${info},
		description: "${description}",
		publishdate: "${publishdate}"
	};
	var prefix = "${Prefix}";
	var queue = window.ImgGalleryQueue = window.ImgGalleryQueue || [];
	queue.push(g);
	document.write('<div class="img_gallery" id="img_gallery_' + g.id + '"></div>');
	// 写入的内容在本脚本结束后才解析, 所以图集在其后的脚本中显示; 页面中第一个图集加载样式和js/imggallery.js
	if (window.ImgGallery) {
		document.write('<script type="text/javascript">ImgGallery.flush();<\/script>');
	} else if (queue.length == 1) {
		document.write('<link rel="stylesheet" type="text/css" href="' + prefix + 'css/img_gallery.css"/>');
		document.write('<script type="text/javascript" src="' + prefix + 'js/imggallery.js"><\/script>');
	}
})();
