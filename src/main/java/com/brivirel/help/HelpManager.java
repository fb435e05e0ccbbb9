/*
 * Static entry point that keeps the context and name generator set by init, and turns language
 * codes into remote URLs, asset paths and local file paths. init must be called first: the path
 * methods throw IllegalStateException without a generator, and getHomeDir dereferences the stored
 * context. updateHelpAssets creates a temp folder and a per-language folder under the home dir,
 * then hands the help and more page URLs to HtmlSyncManager, sharing one static AtomicBoolean
 * across runs. setUseSd switches the home dir between internal files and external or cache
 * storage.
 */
package com.brivirel.help;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.brivirel.help.htmlsync.AsyncResultHandler;
import com.brivirel.help.htmlsync.HtmlSyncManager;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class HelpManager {
	
	/**
	 * Chooses the storage root in getHomeDir; false means the internal files dir. Changing it
	 * after a download points later lookups at a different directory.
	 */
	private static boolean sIsUseSd = false;
	
	private static HelpNameGenerator sHelpNameGenerator;
	private static Context sContext;
	
	/**
	 * One lock object passed to every HtmlSyncManager built in updateHelpAssets, so separate
	 * updates share the same flag.
	 */
	private static AtomicBoolean sFetchLock = new AtomicBoolean(false);
	
	public static void init(Context context, HelpNameGenerator helpNameGenerator){
		HelpManager.sContext = context;
		HelpManager.sHelpNameGenerator = helpNameGenerator;
	}
	
	public static void setUseSd(boolean useSd){
		HelpManager.sIsUseSd = useSd;
	}
	
	public static String getHelpRemoteUrl(String lang){
		if(sHelpNameGenerator == null){
			throw new IllegalStateException("Module not initialized, use init()");
		}
		return sHelpNameGenerator.getHelpRemoteUrl(lang);
	}
	
	public static String getHelpAssetPath(String lang){
		if(sHelpNameGenerator == null){
			throw new IllegalStateException("Module not initialized, use init()");
		}
		return sHelpNameGenerator.getHelpAssetUrl(lang);
		
	}
	
	/**
	 * The path is the home dir, then the normalized language folder, then the short name; for fr
	 * both parts normalize to en, giving en/help_en.html under the home dir.
	 */
	public static String getHelpLocalPath(String lang){
		if(sHelpNameGenerator == null){
			throw new IllegalStateException("Module not initialized, use init()");
		}
		return getHomeDir() + "/" + sHelpNameGenerator.normalizeLanguage(lang) + "/" + sHelpNameGenerator.getHelpShortName(lang);
	}
	
	public static String getMoreRemoteUrl(String lang){
		if(sHelpNameGenerator == null){
			throw new IllegalStateException("Module not initialized, use init()");
		}
		return sHelpNameGenerator.getMoreRemoteUrl(lang);
	}
	
	public static String getMoreAssetPath(String lang){
		if(sHelpNameGenerator == null){
			throw new IllegalStateException("Module not initialized, use init()");
		}
		return sHelpNameGenerator.getMoreAssetUrl(lang);
	}
	
	public static String getMoreLocalPath(String lang){
		if(sHelpNameGenerator == null){
			throw new IllegalStateException("Module not initialized, use init()");
		}
		return getHomeDir() + "/" + sHelpNameGenerator.normalizeLanguage(lang) + "/" + sHelpNameGenerator.getMoreShortName(lang);
	}
	
	public static void updateHelpAssets(){
		updateHelpAssets(Locale.getDefault().getLanguage());
	}
		
	/**
	 * Both pages go to the same language folder. Any exception while setting up or starting the
	 * update is caught and dropped, so callers get no failure signal here; outcomes arrive only
	 * through AsyncHelpResultHandler.
	 */
	public static void updateHelpAssets(String lang){
		
		if(sHelpNameGenerator == null){
			throw new IllegalStateException("Module not initialized, use init()");
		}
		try {
			AtomicBoolean lock = HelpManager.sFetchLock;
			
			// The temp folder is created under the home dir and handed to HtmlSyncManager along
			// with the shared lock.
			File tempDir = new File(getHomeDir() + "/temp/");
			tempDir.mkdir();
			
			File langDir = new File(getHomeDir() + "/" + sHelpNameGenerator.normalizeLanguage(lang) + "/");
			langDir.mkdir();
			
			String sFileDir = langDir.getAbsolutePath();
			
			HtmlSyncManager htmlSynchronizer = new HtmlSyncManager(lock, tempDir.getAbsolutePath(), true);
			
			if(sHelpNameGenerator.getHelpShortName(lang) != null){
				htmlSynchronizer.addUrl(sHelpNameGenerator.getHelpRemoteUrl(lang), sHelpNameGenerator.getHelpShortName(lang), sFileDir);
			}
			
			if(sHelpNameGenerator.getMoreShortName(lang) != null){
				htmlSynchronizer.addUrl(sHelpNameGenerator.getMoreRemoteUrl(lang), sHelpNameGenerator.getMoreShortName(lang), sFileDir);
			}
			
			htmlSynchronizer.update(new AsyncHelpResultHandler());
		} catch (Exception e) {
		}
	}
	/**
	 * Only prints the outcome to standard output; nothing is retried or passed to the UI.
	 */
	private static class AsyncHelpResultHandler implements AsyncResultHandler{
		private AsyncHelpResultHandler() {
		}

		public void onSuccess(Object theHelpResult) {
			System.out.println("!!! Success");
		}

		public void onError(HtmlSyncManager.UpdateTarget asyncTaskTarget, Exception e) {
			System.out.println("!!! Error "+e);
		}

	}
	
	/**
	 * With SD use on, the external files dir is tried only when storage is mounted and the API
	 * level is above 7. If those checks fail, or anything throws (for example getExternalFilesDir
	 * returning null), the cache dir is used instead. Every branch ends in a separator.
	 */
	public static String getHomeDir(){
		String sHomeDir = null;
		
		
		if(sIsUseSd){
			try {
				if(isSdCardUsed() && Integer.parseInt(Build.VERSION.SDK) > 7){
					sHomeDir = sContext.getExternalFilesDir(null).getAbsolutePath() + File.separator;
				}
			} catch (Exception e) {
				// fall back to the cache directory
			}
			
			if(sHomeDir == null){
				sHomeDir = sContext.getCacheDir().getAbsolutePath() + File.separator;
			}
		}else{
			sHomeDir = sContext.getFilesDir().getAbsolutePath() + "/";
		}
		return sHomeDir;
	}
	
	/**
	 * Checks only for the mounted state, so a card mounted read-only counts as not used.
	 */
	public static boolean isSdCardUsed(){
		return (Environment.getExternalStorageState() != null && Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED));
	}
	
}
