/*
 * Static file helpers: saving and loading whole text files, copying and moving files, copying an
 * asset folder, and deleting recursively. The stream methods close their streams in finally blocks
 * and use Lombok's @SneakyThrows, so IOExceptions escape unchecked even though they are not
 * declared. Text is converted with the platform default charset in both directions.
 */
package com.brivirel.help.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import lombok.SneakyThrows;

public class FileUtil {

	@SneakyThrows
	public static void saveFileContent(String filePath, String content){
		// The false flag truncates any existing file instead of appending to it.
		BufferedOutputStream fout = new BufferedOutputStream(new FileOutputStream(filePath, false));
		try{
			 fout.write(content.getBytes());
		} finally {
			fout.close();
		}
	}
	
	public static boolean isFileExist(String filePath){
		File file = new File(filePath);
		// isFile is false for a directory, so an existing folder path still returns false here.
		return file.isFile();
	}

	public static boolean isDirExist(String dirPath){
		File file= new File(dirPath);
		return file.isDirectory();
	}
	
	@SneakyThrows
	public static String loadTextFileContent(String filePath){
		BufferedInputStream fin = new BufferedInputStream(new FileInputStream(filePath));
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try{
			 byte[] buff = new byte[8096];
			 int rc;
			 while((rc = fin.read(buff)) != -1)
				bout.write(buff, 0, rc);
			 
		} finally {
			bout.close();
			fin.close();
		}
		
		// The bytes are decoded with the default charset, matching what saveFileContent writes.
		return bout.toString();
	}
	
	@SneakyThrows
	public static void copyFile(String source_file, String dest_file){
		InputStream fi = null;
		OutputStream fo = null;
		try{
			 fi = new FileInputStream(source_file);
			 // FileOutputStream truncates an existing destination before the copy begins.
			 fo = new FileOutputStream(dest_file);
			 
			byte buff[] = new byte[1024];
			int len;
			while((len = fi.read(buff)) != -1)
				fo.write(buff, 0, len);
			
		} finally {
			if(fi != null)
				fi.close();
			if(fo != null)
				fo.close();
		}
	}
	
	public static void moveFile(String source_file, String dest_file){
		File sfile = new File(source_file);
		File dfile = new File(dest_file);
		// A rename fails across file systems: the file is then copied and the source removed
		if(!sfile.renameTo(dfile)) {
			copyFile(source_file, dest_file);
			sfile.delete();
		}
	}
	
	@SneakyThrows
	public static void copyFolderFromAssets(Context context, String source_folder, String dest_folder){
			 AssetManager assetManager = context.getAssets();
			 // Copies only the entries directly under source_folder; it does not descend, and
			 // dest_folder must already exist.
			 String[] files = assetManager.list(source_folder);
			 
			 for(String f : files){
				 FileUtil.copyFileFromAssets(assetManager, source_folder + "/" + f, dest_folder + "/" + f);
			 }
	}
	
	@SneakyThrows
	public static void copyFileFromAssets(AssetManager assets, String source_file, String dest_file){
		InputStream fi = null;
		OutputStream fo = null;
		try{
			 fi = assets.open(source_file);
			 fo = new FileOutputStream(dest_file);
			 
			byte buff[] = new byte[1024];
			int len;
			while((len = fi.read(buff)) != -1)
				fo.write(buff, 0, len);
			
		} finally {
			if(fi != null)
				fi.close();
			if(fo != null)
				fo.close();
		}
	}
	
	/**
	 * Remove directory recursive
	 * remove including targer dir
	 * @param f dir to remove
	 */
	public static void deleteRecursive(File f) {
		if(f == null)
			return;
		
	    // Children are removed first because File.delete fails on a directory that is not empty.
	    if (f.isDirectory())
	        for (File child : f.listFiles())
	        	deleteRecursive(child);

	    // Failures are silent because the boolean that delete returns is ignored.
	    f.delete();
	}
	

	/**
	 * Removes all files and directors in target dir (not the target itself)
	 */
	public static void deleteRecursiveContent(File f){
		if(f == null)
			return;
		
		File[] list = f.listFiles();
		// listFiles returns null when f is not a directory, so a plain file or missing path leaves
		// nothing deleted.
		if(list == null)
			return;
		for(File file : list)
			deleteRecursive(file);// handle subdirectories
	}
}
