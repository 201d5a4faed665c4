/* Stand-in for the CMS host (not the product): texts from every classpath lang/messages.properties. */
package com.fenvoza.framework.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Lang {
	private static final Pattern PLACEHOLDER = Pattern.compile("@\\{([^}]+)}");
	private static Properties texts;

	/** The text of key (or the key); each "@{k}" in it becomes the text of k (or k). */
	public static String get(String key) {
		if (key == null) {
			return null;
		}
		String text = texts().getProperty(key, key);
		Matcher m = PLACEHOLDER.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(texts().getProperty(m.group(1), m.group(1))));
		}
		return m.appendTail(sb).toString();
	}

	private static synchronized Properties texts() {
		if (texts == null) {
			Properties p = new Properties();
			try {
				Enumeration<URL> urls = Lang.class.getClassLoader().getResources("lang/messages.properties");
				while (urls.hasMoreElements()) {
					try (InputStream in = urls.nextElement().openStream()) {
						p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
					}
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			texts = p;
		}
		return texts;
	}
}
