// Stand-in for the document server that keeps the attached files, and for its client library,
// which are not part of this project. The files are kept in the folder that the url names (a path
// or a file: URL): in it a folder per project, in that a folder per record that files are
// attached to (its entity name, then its id), and there each file under the id of its attached
// item. A missing project is created only when the flag createProjectIfNotExists says so; user
// and password are taken as given. Every failure is an unchecked exception.
package com.hp.ifc.attachments;

import com.hp.ifc.types.AppOID;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AttachmentServer {

	/** the folder of the project */
	private File project;

	/**
	 * @param type 666, the only kind of server
	 * @param params url, project, user, password, then the flags "true"/"false":
	 * checkoutOnDownloading, createProjectIfNotExists, createUserIfNotExists
	 */
	public static AttachmentServer openAttachmentServer(int type, String[] params) {
		File root = params[0].startsWith("file:") ? new File(URI.create(params[0])) : new File(params[0]);
		if (!root.isDirectory())
			throw new RuntimeException("No attachment server at " + params[0]);
		AttachmentServer server = new AttachmentServer();
		server.project = new File(root, params[1]);
		if (!server.project.isDirectory() && !("true".equals(params[5]) && server.project.mkdir()))
			throw new RuntimeException("No project " + params[1] + " on the attachment server");
		return server;
	}

	/**
	 * @return the files attached to the record; its folder is made with the first file.
	 */
	public Attachment openAttachment(String parentEntityType, AppOID parentEntityID) {
		return new FolderAttachment(new File(new File(project, parentEntityType), String.valueOf(parentEntityID.longValue())));
	}

	/**
	 * Throw when the project cannot be reached.
	 */
	public void testConnection() {
		if (!project.isDirectory())
			throw new RuntimeException("No project " + project.getName() + " on the attachment server");
	}

	/**
	 * Close the connection; the stand-in holds none open.
	 */
	public void close() {
	}

	private static void copy(File from, File to) {
		try {
			InputStream in = new FileInputStream(from);
			OutputStream out = new FileOutputStream(to);
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer))
				out.write(buffer, 0, n);
			in.close();
			out.close();
		} catch (IOException e) {
			throw new RuntimeException("Cannot copy " + from + " to " + to + ": " + e);
		}
	}

	private class FolderAttachment implements Attachment {

		private File folder;

		FolderAttachment(File folder) {
			this.folder = folder;
		}

		public AttachedItem openAttachedItem(AppOID itemID) {
			return new FolderAttachedItem(new File(folder, String.valueOf(itemID.longValue())));
		}

		public AttachedItem createAttachedItem(String filepath, AppOID itemID) {
			folder.mkdirs();
			FolderAttachedItem item = (FolderAttachedItem) openAttachedItem(itemID);
			copy(new File(filepath), item.file);
			return item;
		}

		public void renameAttachedItemFrom(String srcParent, AppOID srcParentID, AppOID srcItemID, AppOID dstItemID) {
			folder.mkdirs();
			File from = new File(new File(new File(project, srcParent), String.valueOf(srcParentID.longValue())),
					String.valueOf(srcItemID.longValue()));
			if (!from.renameTo(((FolderAttachedItem) openAttachedItem(dstItemID)).file))
				throw new RuntimeException("Cannot move " + from + " to " + folder);
		}
	}

	private static class FolderAttachedItem implements AttachedItem {

		private File file;

		FolderAttachedItem(File file) {
			this.file = file;
		}

		public boolean exists() {
			return file.isFile();
		}

		public void getCopy(String tmpFileName) {
			new File(tmpFileName).getAbsoluteFile().getParentFile().mkdirs();
			copy(file, new File(tmpFileName));
		}

		/**
		 * @return the time of the last change, as yyyyMMddHHmmss.
		 */
		public String getLastModified() {
			if (!file.isFile())
				throw new RuntimeException("No attached item " + file);
			return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(file.lastModified()));
		}

		public void delete() {
			if (!file.delete())
				throw new RuntimeException("Cannot delete " + file);
		}
	}
}
