/* 图集展示: 一次显示一张图片及其说明, 上一张/下一张, 播放/停止 */
var ImgGallery = {
	show: function(g) {
		var box = document.getElementById("img_gallery_" + g.id);
		if (!box) {
			return;
		}
		var index = 0, timer = null;
		box.innerHTML = '<h3 class="ig_title"></h3><div class="ig_view"><img class="ig_img" alt=""/>'
			+ '<span class="ig_left"></span><span class="ig_right"></span></div><p class="ig_info"></p>'
			+ '<div class="ig_bar"><a class="ig_prev" href="javascript:;">&lt;</a><span class="ig_count"></span>'
			+ '<a class="ig_next" href="javascript:;">&gt;</a><a class="ig_play" href="javascript:;">播放</a></div>'
			+ '<p class="ig_desc"></p><p class="ig_date"></p>';
		function el(name) {
			return box.getElementsByClassName(name)[0];
		}
		function go(i) {
			if (!g.images.length) {
				return;
			}
			index = (i + g.images.length) % g.images.length;
			el("ig_img").src = g.images[index];
			el("ig_info").innerHTML = g.info[index] || "";
			el("ig_count").innerHTML = (index + 1) + "/" + g.images.length;
		}
		el("ig_title").innerHTML = g.title;
		el("ig_desc").innerHTML = g.description;
		el("ig_date").innerHTML = g.publishdate;
		el("ig_prev").onclick = el("ig_left").onclick = function() { go(index - 1); };
		el("ig_next").onclick = el("ig_right").onclick = function() { go(index + 1); };
		el("ig_play").onclick = function() {
			if (timer) {
				clearInterval(timer);
				timer = null;
				this.innerHTML = "播放";
			} else {
				timer = setInterval(function() { go(index + 1); }, 3000);
				this.innerHTML = "停止";
			}
		};
		go(0);
	},
	// 显示排队中的图集
	flush: function() {
		var queue = window.ImgGalleryQueue || [];
		window.ImgGalleryQueue = [];
		for (var i = 0; i < queue.length; i++) {
			ImgGallery.show(queue[i]);
		}
	}
};
ImgGallery.flush();
