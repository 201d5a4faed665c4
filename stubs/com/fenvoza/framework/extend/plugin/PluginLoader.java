/* Stand-in for the CMS host (not the product): creates the tables, reads the plug-in descriptors, starts the plug-ins and registers their items. */
package com.fenvoza.framework.extend.plugin;

import com.fenvoza.framework.data.DB;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCResources;
import com.fenvoza.schema.ZCResourcesRela;
import com.fenvoza.schema.ZCSite;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PluginLoader {
	private static final List<String> registered = new ArrayList<>();
	private static boolean loaded;

	public static void main(String[] args) {
		load();
		registered.forEach(System.out::println);
	}

	/** Loads every descriptor listed in plugins/plugins.list, once. */
	@SuppressWarnings("unchecked")
	public static synchronized void load() {
		if (loaded) {
			return;
		}
		loaded = true;
		try {
			DB.createTables(ZCContent.class, ZCCatalog.class, ZCSite.class, ZCResources.class, ZCResourcesRela.class);
			ClassLoader cl = PluginLoader.class.getClassLoader();
			for (URL list : Collections.list(cl.getResources("plugins/plugins.list"))) {
				String names;
				try (InputStream in = list.openStream()) {
					names = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
				for (String name : names.split("\\s+")) {
					if (name.isEmpty()) {
						continue;
					}
					Document doc;
					try (InputStream in = cl.getResourceAsStream("plugins/" + name)) {
						doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
					}
					for (Element e : elements(doc, "table")) {
						DB.createTables((Class<? extends DAO<?>>) Class.forName(e.getAttribute("class")));
					}
					Element root = doc.getDocumentElement();
					((AbstractPlugin) create(root.getAttribute("class"))).start();
					note("Plugin", root.getAttribute("id"), root.getAttribute("class"));
					for (Element e : elements(doc, "extendPoint")) {
						ExtendManager.addPoint(e.getAttribute("id"), e.getAttribute("class"));
						note("ExtendPoint", e.getAttribute("id"), e.getAttribute("class"));
					}
					for (Element e : elements(doc, "extendItem")) {
						Object item = create(e.getAttribute("class"));
						ServiceRegistry.register(e.getAttribute("service"), item);
						note(e.getAttribute("service"), ServiceRegistry.id(item), e.getAttribute("class"));
					}
					for (Element e : elements(doc, "extendAction")) {
						ExtendManager.register(e.getAttribute("point"), (IExtendAction) create(e.getAttribute("class")));
						note("ExtendAction", e.getAttribute("point"), e.getAttribute("class"));
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("plug-in load failed", e);
		}
	}

	private static Object create(String className) throws ReflectiveOperationException {
		return Class.forName(className).getDeclaredConstructor().newInstance();
	}

	private static List<Element> elements(Document doc, String tag) {
		NodeList nodes = doc.getElementsByTagName(tag);
		List<Element> list = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	private static void note(String kind, String id, String className) {
		registered.add(kind + "\t" + id + "\t" + (className.isEmpty() ? "-" : className));
	}
}
