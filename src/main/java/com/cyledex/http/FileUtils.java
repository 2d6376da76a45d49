/*
 * File helpers for downloads: a table from file extension to MIME type with a reverse lookup, the
 * choice of a storage directory, permission changes through the chmod shell command, and file
 * creation and deletion. The only state is the MIME table, which is filled once when the class
 * loads.
 */
package com.cyledex.http;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class FileUtils {
	
	/**
	 * Keys are lower-case extensions without a dot. Several extensions share one type, for example
	 * mp3 and mpga for audio/mpeg.
	 */
	public static final HashMap<String, String> MIME_TYPES = new HashMap<String, String>();

	static {
		MIME_TYPES.put("avi", "video/x-msvideo");
		
		MIME_TYPES.put("bmp", "image/bmp");
		
		MIME_TYPES.put("gif", "image/gif");
		
		MIME_TYPES.put("jpg", "image/jpeg");
		
		MIME_TYPES.put("mov", "video/quicktime");
		MIME_TYPES.put("mp3", "audio/mpeg");
		MIME_TYPES.put("mp4", "video/mp4");
		MIME_TYPES.put("mpeg", "video/mpeg");
		MIME_TYPES.put("mpga", "audio/mpeg");
		
		MIME_TYPES.put("pbm", "image/x-portable-bitmap");
		MIME_TYPES.put("pcm", "audio/x-pcm");
		MIME_TYPES.put("pgm", "image/x-portable-graymap");
		MIME_TYPES.put("pict", "image/pict");
		MIME_TYPES.put("png", "image/png");
		MIME_TYPES.put("pnm", "image/x-portable-anymap");
		MIME_TYPES.put("pntg", "image/x-macpaint");
		MIME_TYPES.put("ppm", "image/x-portable-pixmap");

		MIME_TYPES.put("qt", "video/quicktime");
		
		MIME_TYPES.put("ra", "audio/x-pn-realaudio");
		MIME_TYPES.put("ras", "image/x-cmu-raster");
		
		MIME_TYPES.put("snd", "audio/basic");
		
		MIME_TYPES.put("txt", "text/plain");
		
		MIME_TYPES.put("tiff", "image/tiff");
		
		MIME_TYPES.put("wav", "audio/x-wav");
		MIME_TYPES.put("wbmp", "image/vnd.wap.wbmp");
		
		MIME_TYPES.put("pdf", "application/pdf");
		MIME_TYPES.put("3gp", "video/3gpp");
		MIME_TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		MIME_TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		MIME_TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");

		MIME_TYPES.put("doc", "application/msword");
		MIME_TYPES.put("xls", "application/vnd.ms-excel");
		MIME_TYPES.put("ppt", "application/vnd.ms-powerpoint");
		MIME_TYPES.put("zip", "application/zip");
	}
	
	public static File getExternalOrPrivateDir(Context context, String name) {

		// External app storage is used only when the card is mounted and getExternalFilesDir
		// returns an existing directory. Otherwise the app-internal directory of the same name is
		// created or reused.
		if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState())) {
			File extDir = context.getExternalFilesDir(name);
			
			if (extDir != null && extDir.exists() && extDir.isDirectory()) {
				return extDir;
			} 
		}
		
		File privDir = context.getDir(name, Context.MODE_WORLD_READABLE);
		
		if (Build.VERSION.SDK_INT >= 19) { // 4.4 Kitkat
			chmodPath("755", privDir);
		}
		
		return privDir;
		
	}
	
	public static File getPrivateDir(Context context, String name) {
		return context.getDir(name, Context.MODE_PRIVATE);
		
	}

	
	public static boolean chmodPath(String code, File path) {
		if (!path.exists()) {
			return false;
		}
		
		// The whole tree below the path gets the same mode. For example, code "755" gives the
		// owner read, write and execute, and gives everyone else read and execute.
		String command = "chmod -R " + code + " " + path.getAbsolutePath();
        Runtime runtime = Runtime.getRuntime();
        
        InputStream inputStream = null;

		try {
			// ensure the process completed and did not give an error
		    Process process = runtime.exec( command );
		    
		    inputStream = process.getErrorStream();

		    // read() waits until chmod writes to stderr or closes it, so any error output counts
		    // as failure. The exit code is never checked, and a process that fails to launch also
		    // gives false.
		    return inputStream.read() == -1;

		} catch (IOException e1) {
			return false;

		} finally {
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}        
	}


	/**
	 * An existing file is reused untouched. A directory at that path gets mode 755 and yields
	 * null, and an IOException also yields null.
	 */
	public static File createFile(File parentDir, String filename) {
		File path = new File(parentDir, filename);
		try {
			if (!path.exists()) {
				path.createNewFile();
			}
			
			if (path.isDirectory()) {
				chmodPath("755", path);
			}
			
			if (path.isDirectory()) {
				return null;

			} 
			return path;
		} catch (IOException e) {
		}
		
		return null;
	}

	public static String getExtensionForMime(String mime) {
		// Matching ignores case. For a shared type such as audio/mpeg, the extension returned
		// depends on HashMap iteration order. An unknown or null type gives null.
		for (Map.Entry<String, String> entry : MIME_TYPES.entrySet()) {
			if (entry.getValue().equalsIgnoreCase(mime)) {
				return entry.getKey();
			}
		}
		
		return null;
	}
	
	public static void deleteRecursive(File fileOrDirectory) {

	    if (fileOrDirectory.isFile()) {
	        fileOrDirectory.delete();
	    } else if (fileOrDirectory.isDirectory()) {
	    	File[] files = fileOrDirectory.listFiles();
	    	for (File f : files) {
				deleteRecursive(f);
			}
	    }
	}

	public static void deletePath(String path) {
		File file = new File(path);
		
		deleteRecursive(file);
		
	}
	
	public static boolean deleteFile(String path) {
		File file = new File(path);
		
		// True only for a regular file that was actually deleted. A directory or a missing path
		// gives false.
		if (file.isFile() && file.delete()) {
			return true;	
		}
		
		return false;
		
	}
}
