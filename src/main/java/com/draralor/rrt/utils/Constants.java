package com.draralor.rrt.utils;

/**
 * App-wide values. The version fields are filled at run time from the server's latest version.
 */
public class Constants {

	/** download address of the latest app version */
	public static String UPDATEURL = "";
	/** what is new in the latest version */
	public static String UPDATECONTENT = "";
	/** latest version code */
	public static int VERSION;
	/** lowest version code that may still be used; older ones must update */
	public static int MINVERSION;

	/** version of the local database "rrt" */
	public static final int DB_VERSION = 1;
	/** folder on the external storage that attachments are downloaded to */
	public static final String ATTACHMENT_DOWNLOAD_PATH = "rrt/download";
}
