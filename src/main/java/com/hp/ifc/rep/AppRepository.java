package com.hp.ifc.rep;

import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.util.AppHashTable;

import java.lang.reflect.InvocationTargetException;

/**
 * Reads the cached data of the repository: from its local cache file while AppCacheManager
 * holds it as fresh, else from a loader method of the repository server, whose result is then
 * written to the cache file.
 */
public final class AppRepository {

	public static final String REVISION = "$Revision: 1 $";

private AppRepository() {
}
/**
 * @param entityID the entity whose version the cache follows
 * @param cacheFile the name of the cache file in the cache folder
 * @param serverClass the class of the loader
 * @param serverMethod the static loader method, called with the arguments
 * @param args the arguments, null for none
 * @return the cached or loaded data.
 */
public static Object refresh(long entityID, String cacheFile, String serverClass, String serverMethod, Object[] args) {
	String path = AppSystem.getCacheFolder() + cacheFile;
	try {
		return AppCacheManager.loadLocally(entityID, path);
	} catch (Exception e) {
		// not fresh: load it anew
	}
	Object result = invoke(serverClass, serverMethod, args == null ? new Object[0] : args);
	AppCacheManager.saveLocally(result, entityID, path);
	return result;
}
private static Object invoke(String p_class, String p_method, Object[] p_args) {
	Class[] types = new Class[p_args.length];
	for (int i = 0; i < types.length; i++)
		types[i] = p_args[i].getClass();
	try {
		return Class.forName(p_class).getMethod(p_method, types).invoke(null, p_args);
	} catch (InvocationTargetException e) {
		if (e.getTargetException() instanceof RuntimeException)
			throw (RuntimeException) e.getTargetException();
		throw new AppException(e.getTargetException().toString());
	} catch (Exception e) {
		throw new AppException("Cannot call " + p_class + "." + p_method + ": " + e);
	}
}
/**
 * @return the position of each info in the array, keyed by its id.
 */
public static AppHashTable buildIndex(AppAbstractInfo[] infos) {
	AppHashTable index = new AppHashTable();
	for (int i = 0; i < infos.length; i++)
		index.put(infos[i].getID(), new Integer(i));
	return index;
}
}
