/* Stand-in for the CMS host (not the product): helpers over DAO sets. */
package com.fenvoza.framework.orm;

public class DAOUtil {
	public static <T> DAOSet<T> getDAOSetFromBackupDAOSet(DAOSet<BackupDAO<T>> set) {
		DAOSet<T> result = new DAOSet<T>();
		for (BackupDAO<T> b : set) {
			result.add(b.getDAO());
		}
		return result;
	}
}
