package com.hp.ifc.io;

import java.io.File;
import java.io.IOException;

/**
 * A file or folder of the local file system, and static functions on paths.
 */
public class AppFile extends File {

	public static final String REVISION = "$Revision: 1 $";

public AppFile(String p_path) throws IOException {
	super(p_path);
}
/**
 * Delete the file or the empty folder.
 * @exception IOException when it exists and cannot be deleted
 */
public static void delete(String p_path) throws IOException {
	File file = new File(p_path);
	if (file.exists() && !file.delete())
		throw new IOException("Cannot delete " + p_path);
}
/**
 * @return true when the path names an existing plain file.
 */
public static boolean isFile(String p_path) {
	return new File(p_path).isFile();
}
/**
 * Remove the empty folder.
 */
public static void removeDirectory(String p_path) throws IOException {
	delete(p_path);
}
/**
 * Create the folder and the folders above it that do not exist.
 */
public static void createDirectories(String p_path) throws IOException {
	File folder = new File(p_path);
	if (!folder.isDirectory() && !folder.mkdirs())
		throw new IOException("Cannot create " + p_path);
}
}
