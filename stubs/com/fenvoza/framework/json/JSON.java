/* Stand-in for the CMS host (not the product): writes values as JSON text. */
package com.fenvoza.framework.json;

import java.util.Map;

import com.fenvoza.framework.data.DataRow;

public class JSON {
	/** Map, List, DataTable (an Iterable of rows), DataRow, Number, Boolean, null; anything else as its text. */
	public static String toJSONString(Object o) {
		StringBuilder sb = new StringBuilder();
		write(sb, o);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object o) {
		if (o == null) {
			sb.append("null");
		} else if (o instanceof Number || o instanceof Boolean) {
			sb.append(o);
		} else if (o instanceof Map) {
			sb.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				quote(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
				sb.append(',');
			}
			close(sb, '}');
		} else if (o instanceof DataRow) {
			DataRow row = (DataRow) o;
			sb.append('{');
			for (int i = 0; i < row.getColumnCount(); i++) {
				quote(sb, row.getColumnName(i));
				sb.append(':');
				write(sb, row.get(i));
				sb.append(',');
			}
			close(sb, '}');
		} else if (o instanceof Iterable) {
			sb.append('[');
			for (Object item : (Iterable<?>) o) {
				write(sb, item);
				sb.append(',');
			}
			close(sb, ']');
		} else {
			quote(sb, o.toString());
		}
	}

	/** Replaces a trailing comma by the closing bracket. */
	private static void close(StringBuilder sb, char bracket) {
		if (sb.charAt(sb.length() - 1) == ',') {
			sb.setLength(sb.length() - 1);
		}
		sb.append(bracket);
	}

	private static void quote(StringBuilder sb, String s) {
		sb.append('"');
		for (char c : s.toCharArray()) {
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		sb.append('"');
	}
}
