/*
 * Copies text from a stream into a file and picks a per-app directory for downloads, preferring
 * app-specific external storage and falling back to internal storage; the Context comes from the
 * WallManager singleton's application.
 */
package com.cyledex.itube.util;

import android.content.Context;

import com.cyledex.core.WallManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {
	
    public static final String MOVIES_DIR = "movies";
    public static final String IMAGES_DIR = "images";
	public static final String DOWNLOADS_DIR = "downloads";
	
	
    public static void copyStreamToFile(InputStream inputStream, String fileName) {
    	File outFile = new File(fileName);
    	copyStreamToFile(inputStream,outFile);   	
    }
	
	/**
	 * Lines are copied with the default charset and without their terminators, because readLine
	 * strips them and none are written back, so input "a\nb" yields "ab". Errors are only printed,
	 * and the finally block closes both the file and the caller's stream.
	 */
	public static void copyStreamToFile(InputStream inputStream, File outFile) {
        BufferedReader reader = null;
        BufferedWriter writer = null;

        try {

            writer = new BufferedWriter(new FileWriter(outFile));
            String readLine;
            reader = new BufferedReader(new InputStreamReader(inputStream));
            while ((readLine = reader.readLine()) != null) {
                writer.write(readLine);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
		} catch (IOException e) {
            e.printStackTrace();
		} finally {
            try {
                if(writer != null)writer.close();
                if (inputStream != null)inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
		
	}

	public static String getDownloadPath(String downloadDir){
		return getDownloadDir(downloadDir).getPath();
	}

	/**
	 * getExternalFilesDir returns null when external storage is unavailable. In that case a null
	 * or empty name gives the internal files directory itself, and any other name, such as
	 * "movies", gives files/downloads, which is created if missing.
	 */
	public static File getDownloadDir(String downloadDir){
		Context context = WallManager.getInstance().getApplication();
		File downloadDirectory = context.getExternalFilesDir(downloadDir);

		if(downloadDirectory == null){
			downloadDirectory = context.getFilesDir();
			if(downloadDir == null || downloadDir.equals("")){
				return downloadDirectory;
			}
			downloadDirectory = new File(downloadDirectory.getPath(),DOWNLOADS_DIR);
			if(!downloadDirectory.exists()){
				downloadDirectory.mkdir();
			}
		}
		return downloadDirectory;
	}

}
