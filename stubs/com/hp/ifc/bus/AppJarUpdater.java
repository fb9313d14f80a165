// Stand-in for the application server's jar updater, served by AppServerStandIn. It hands out and
// takes the files of the folder of the setting app.server.updates (updates in the user folder by
// default): client hotfixes in hotfix/, the server's in hotfix/server/, service packs in
// servicepack/. A name is taken as a file name in its folder.
package com.hp.ifc.bus;

import com.hp.ifc.bus.ps.IAppJarUpdater;
import com.hp.ifc.sys.AppSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class AppJarUpdater implements IAppJarUpdater {

	/**
	 * @return the sub-folder of the updates folder
	 */
	static File getFolder(String folder) {
		return new File(System.getProperty("app.server.updates", AppSystem.getUserFolder() + "updates"), folder);
	}

	/**
	 * @return the file of the name in the sub-folder of the updates folder
	 */
	static File getFile(String folder, String name) {
		return new File(getFolder(folder), new File(name).getName());
	}

	/**
	 * @return the content of the file, null when it does not exist
	 */
	static byte[] read(File file) {
		if (!file.isFile())
			return null;
		try {
			byte[] content = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			for (int at = 0; at < content.length;)
				at += in.read(content, at, content.length - at);
			in.close();
			return content;
		} catch (IOException e) {
			throw new RuntimeException("Cannot read " + file + ": " + e);
		}
	}

	public byte[] loadHotfix(String name) {
		return loadHotfix(name, false);
	}

	public byte[] loadHotfix(String name, boolean server) {
		return read(getFile(server ? "hotfix/server" : "hotfix", name));
	}

	public byte[] loadServicepack(String name) {
		return read(getFile("servicepack", name));
	}

	public boolean applyHotfix(String name, byte[] hotfix) {
		return applyHotfix(name, hotfix, false);
	}

	public boolean applyHotfix(String name, byte[] hotfix, boolean server) {
		File file = getFile(server ? "hotfix/server" : "hotfix", name);
		if (Arrays.equals(read(file), hotfix))
			return false;
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(hotfix);
			out.close();
		} catch (IOException e) {
			throw new RuntimeException("Cannot write " + file + ": " + e);
		}
		return true;
	}

	/**
	 * @return the last name in order of the service-pack files, null when there is none
	 */
	public String getServicepackVersionInfo() {
		String[] names = getFolder("servicepack").list();
		if (names == null || names.length == 0)
			return null;
		Arrays.sort(names);
		return names[names.length - 1];
	}
}
