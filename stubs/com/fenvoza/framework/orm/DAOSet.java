/* Stand-in for the CMS host (not the product): a list of rows of one table. */
package com.fenvoza.framework.orm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DAOSet<T> implements Iterable<T> {
	private List<T> list = new ArrayList<T>();

	public void add(T dao) {
		list.add(dao);
	}

	public int size() {
		return list.size();
	}

	public T get(int i) {
		return list.get(i);
	}

	public boolean isEmpty() {
		return list.isEmpty();
	}

	public Iterator<T> iterator() {
		return list.iterator();
	}
}
