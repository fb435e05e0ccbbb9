/*
 * Downloads HTML pages on a background AsyncTask, fetches the absolute .jpg, .png and .gif links
 * found in each page into a temp folder, rewrites those links to bare file names and saves both
 * the rewritten and the raw page in each target directory. Callers register targets with addUrl
 * and then call update, which starts a task only if it can flip the shared AtomicBoolean from
 * false to true. The task clears the flag in onPostExecute before it reports to the handler. A
 * page whose download has the same CRC32 as its saved .raw copy is left untouched.
 */
package com.brivirel.help.htmlsync;

import android.os.AsyncTask;
import android.util.Log;

import com.brivirel.help.util.FileUtil;
import com.brivirel.help.util.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Работа со скачанными с сервера HTML файлами
 * 
 */
public class HtmlSyncManager {

	final static String TAG = HtmlSyncManager.class.getSimpleName();
	
	/**
	 * Static, so one flag covers every manager and task; when true, each step logs at verbose
	 * level.
	 */
	static boolean DEBUG = false;
	
	public static void setDebug(boolean d) {
		DEBUG = d;
	}
	
	/**
	 * One page to sync, with the directory normalized to end in '/' so that TARGET_DIR +
	 * TARGET_FILE forms a path, e.g. "help" plus "a.html" gives "help/a.html".
	 */
	public static class UpdateTarget {
		public final String URL;
		public final String TARGET_FILE;
		public final String TARGET_DIR;
		
		public UpdateTarget(String url, String targetFile, String targetDir) {
			this.URL = url;
			this.TARGET_FILE = targetFile;
			// An empty targetDir throws StringIndexOutOfBoundsException here.
			if(targetDir.charAt(targetDir.length() - 1) != '/')  //Ensure this is a path with tailing /
				this.TARGET_DIR = targetDir + "/";
			else
				this.TARGET_DIR = targetDir;
		}
	}
	
	/**
	 * Processes targets one after another on a worker thread, sharing one HTTP client and context;
	 * the error fields are set there and read in onPostExecute on the UI thread.
	 */
	static class UpdateHtmlTask extends AsyncTask<Void, Void, Boolean> {

		private AtomicBoolean mLock;
        private String mTempFolder;
		private LinkedList<UpdateTarget> mUpdateTargets;
		
		private AsyncResultHandler mHandler;
		/**
		 * Only the most recent failure is kept, so a later failing target overwrites an earlier
		 * one.
		 */
		private UpdateTarget mLastErrorTarget;
		private String mErrorMessage;
		private Exception mException;
		private boolean mAddTstampSuffix = false;
		
		public UpdateHtmlTask(AtomicBoolean lock, String tempFolder, LinkedList<UpdateTarget> targets, AsyncResultHandler handler, boolean addTimestampSuffix){
			mLock = lock;
			mTempFolder = tempFolder;
			mUpdateTargets = targets;
			mHandler = handler;
			mAddTstampSuffix = addTimestampSuffix;
		}
		
		/**
		 * Returns true when the page is unchanged or has been fully written, and false on a non-OK
		 * status or on any exception, which the catch block turns into cleanup plus recorded error
		 * state.
		 */
		protected Boolean updateTarget(HttpClient httpClient, HttpContext httpContext, UpdateTarget target){
			boolean needClean = false;
			try {
				 // The status probe makes its own GET and discards the body, so the page is
				 // fetched again below.
				 if(!HttpUtils.haveHTTPOk(httpClient, httpContext, target.URL)){
					 mLastErrorTarget = target;
					 mErrorMessage = "Can't get html page";
					 mException = new Exception("URL didn't return HTTP OK. url = " + target.URL);
					 return false;
				 }
				 
				 //Get new content
				 String htmlData = "";
				 {//Scope vars
					 // With the suffix, each request gets a distinct URL by appending "?tstamp="
					 // and the current milliseconds; image links are fetched without it.
					 HttpResponse response = HttpUtils.doRemoteGet(httpClient, httpContext, mAddTstampSuffix ? (target.URL + "?tstamp=" + System.currentTimeMillis()) : target.URL);
					 htmlData = HttpUtils.toStringResult(response);
				 }
				 
				 //Get old content
				 String oldData = "";
				 // The comparison uses the raw copy because the saved page differs from the
				 // download once its links are rewritten.
				 File rawFile = new File(target.TARGET_DIR + target.TARGET_FILE + FILE_RAW_SUFFIX);
				 if(rawFile.exists()){
					 if(DEBUG) Log.v(TAG, "Old file exists at:" + rawFile.getAbsolutePath());
					 oldData = FileUtil.loadTextFileContent(rawFile.getAbsolutePath());

					 CRC32 crc32 = new CRC32();
					 crc32.update(htmlData.getBytes());
					 long newCrc32 = crc32.getValue();
					 crc32.reset();
					 
					 crc32.update(oldData.getBytes());
					 long oldCrc32 = crc32.getValue();
					 if(DEBUG) Log.v(TAG, "Old length[" + oldData.length() + "] CRC[" + oldCrc32 + "] New length[" + htmlData.length() + "] crc[" + newCrc32 + "]");

					 // On a match the method returns before any image is fetched or any file is
					 // written.
					 if(oldCrc32 == newCrc32){
						 if(DEBUG) Log.v(TAG, "Same CRC, skip");
						 return true;
					 }
				 } else {
					 //No old file, so we can nuke target dir on error
					 if(DEBUG) Log.v(TAG, "Old file don't exists at:" + rawFile.getAbsolutePath());
					 needClean = true;
				 }
				 
				 //А фалы картинок у нас не удалятся - только перезаписываются
				 //But if we got an error it is safe to clean the whole target folder (needClean is true only if no old raw file existed)
				 //Get all images for this document
				 List<String> images = getAllImages(htmlData);
				 // Entry i holds the download for images.get(i); the rewrite loop depends on this
				 // pairing.
				 List<File> newImageFiles = new ArrayList<File>();
				 
				 //Fetch those images
				 for(String lnk : images){
					 HttpResponse imageResponse = HttpUtils.doRemoteGet(httpClient, httpContext, lnk);
					 // An empty or non-image body makes this throw, which aborts the target before
					 // any HTML is saved.
					 File tmp = HttpUtils.imageToTempFile(imageResponse, mTempFolder);
					 newImageFiles.add(tmp);
					 
					 if(DEBUG) Log.v(TAG, "Fetched [" + lnk + "] to[" + tmp.getName() + "]");
				 }
				 
				 //Rework new html file to reference local file and copy to needed place
				 String reworkData = htmlData;
				 for(int i = 0; i < images.size(); i++){
					 String lnk = images.get(i);
					 String lnkAsFile = getFilename(lnk);
					 File tmp = newImageFiles.get(i);
					 
					 reworkData = reworkData.replace(lnk, lnkAsFile);
					 tmp.renameTo(new File(target.TARGET_DIR + lnkAsFile));
				 }
				
				if(DEBUG) Log.v(TAG, "Wrinting reworked file  to [" + target.TARGET_DIR + target.TARGET_FILE + "] raw[" + target.TARGET_DIR + target.TARGET_FILE + FILE_RAW_SUFFIX + "]");
				// The raw copy is written last, so if the rewritten write throws the old raw copy
				// remains, and the next run sees a CRC change and retries.
				FileUtil.saveFileContent(target.TARGET_DIR + target.TARGET_FILE, reworkData);
				FileUtil.saveFileContent(target.TARGET_DIR + target.TARGET_FILE + FILE_RAW_SUFFIX, htmlData);
			} catch (Exception e) {
				 //Clean previous targets folder and temp files if needed
				if(needClean)
					FileUtil.deleteRecursive(new File(target.TARGET_DIR));
				// The temp folder's contents are emptied on every failure, not only the files for
				// this target.
				FileUtil.deleteRecursiveContent(new File(mTempFolder));

				 mLastErrorTarget = target;
				 mException = e;
				 
				 return false;
			}
			
			return true;
		}

		
		/**
		 * A failure does not stop the loop; every target is tried, and the run reports false if
		 * any one failed.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			if(DEBUG) Log.v(TAG, "Starting update for " + mUpdateTargets.size() + " targets");
			DefaultHttpClient httpClient = new DefaultHttpClient();
			BasicHttpContext httpContext = new BasicHttpContext();
			
			boolean result = true;
			for(UpdateTarget target : mUpdateTargets){
				if(!updateTarget(httpClient, httpContext, target)){
					mLastErrorTarget = target;
					result = false;
				}
			}
			// Shutting down the connection manager releases the client's connections once all
			// targets are done.
			httpClient.getConnectionManager().shutdown();

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The lock is released before the callback, so the handler may start another update.
			mLock.set(false);
			if(mHandler != null){
				if(!result)
					mHandler.onError(mLastErrorTarget, mException);
				else
					mHandler.onSuccess(result);
			}
		}

		/**
		 * Results come in the order jpg, png, gif; a link that appears twice is listed, and
		 * fetched, twice.
		 */
		private static List<String> getAllImages(String content){
			List<String> result = new ArrayList<String>();
			
			result.addAll(getImageByPattern(".jpg", content));
			result.addAll(getImageByPattern(".png", content));
			result.addAll(getImageByPattern(".gif", content));
			
			return result;
		}
		
		private static List<String> getImageByPattern(String pattern, String content){
			List<String> result = new ArrayList<String>();
			int ftpos = 0;
			do {
				ftpos = content.indexOf(pattern, ftpos);
				
				if(ftpos == -1)
					break;
				
				int epos = ftpos + pattern.length();
				int bpos = content.lastIndexOf("http",epos);
				
				if(DEBUG) Log.v(TAG, "bpos " + bpos + " epos:" + epos);
				
				// Searching resumes after this extension, so the loop always moves forward and
				// ends once indexOf returns -1.
				ftpos = epos;
				// Only absolute links are fetched: before a relative path, "http" is missing or
				// belongs to an earlier link, and the span then crosses a quote, space or tag.
				if(bpos != -1 && !content.substring(bpos, epos).matches("(?s).*[\\s'\"<>].*"))
					result.add(content.substring(bpos, epos));
			} while(true);
			
			return result;
		}
		
		private static String getFilename(String url){
			int lpos = url.lastIndexOf('/');
			if(lpos != -1)
				return url.substring(lpos + 1);
			
			return url;
		}
	}

	/**
	 * Supplied by the caller, so managers that share one flag never run their updates at the same
	 * time.
	 */
	private AtomicBoolean mLock;
	/**
	 * update hands this same list object to the task rather than a copy.
	 */
	LinkedList<UpdateTarget> mUpdateTargets = new LinkedList<UpdateTarget>();
	private String mTempFolder;
	private boolean mAddTstampSuffix = false;

	public HtmlSyncManager(AtomicBoolean lock, String tempFolder, boolean addTimestampSuffix){
		mLock = lock;
		mTempFolder = tempFolder;
		mAddTstampSuffix = addTimestampSuffix;
	}
	
	public void addUrl(String url, String targetFile, String targetDir){
		mUpdateTargets.add(new UpdateTarget(url, targetFile, targetDir));
	}
	
	public void update(AsyncResultHandler handler){
		if(DEBUG) Log.v(TAG, "Trying to accure lock");
		// If the flag is already set, nothing runs and the handler is never called.
		if(mLock.compareAndSet(false, true)){
			if(DEBUG) Log.v(TAG, "success");
			new UpdateHtmlTask(mLock, mTempFolder, mUpdateTargets, handler, mAddTstampSuffix).execute((Void) null);
		} else {
			if(DEBUG) Log.v(TAG, "failed");
		}
	}
	
    private static final String FILE_RAW_SUFFIX = ".raw";

    private static final Pattern PATTERN_IMAGE = 
            Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>", 
                    Pattern.CASE_INSENSITIVE|Pattern.DOTALL);

}
