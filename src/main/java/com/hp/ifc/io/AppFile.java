package com.hp.ifc.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A file or folder of the local file system, and static functions on paths.
 */
public class AppFile extends File {

	public static final String REVISION = "$Revision: 1 $";
	/** the mode that opens an existing file */
	public static final int FILEMODE_OPEN = 1;

/**
 * @exception IOException when there is no file or folder at the path
 */
public AppFile(String p_path) throws IOException {
	super(p_path);
	if (!exists())
		throw new FileNotFoundException(p_path);
}
/**
 * Open the file; FILEMODE_OPEN opens an existing one (see AppFile(String)).
 */
public AppFile(String p_path, int p_mode) throws IOException {
	this(p_path);
}
/**
 * Close the file; it holds nothing open.
 */
public void close() {
}
/**
 * @return the last name of the path, without the folders, whichever separator (/ or \) the path
 * uses.
 */
public static String getName(String p_path) {
	return p_path.substring(Math.max(p_path.lastIndexOf('/'), p_path.lastIndexOf('\\')) + 1);
}
/**
 * @return the folder path ending with a separator.
 */
public static String addSeparator(String p_folder) {
	return p_folder.endsWith(separator) ? p_folder : p_folder + separator;
}
/**
 * @return the absolute path.
 */
public static String getFullPath(String p_path) {
	return new File(p_path).getAbsolutePath();
}
/**
 * @return true when the file or folder exists.
 */
public static boolean exists(String p_path) {
	return new File(p_path).exists();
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
