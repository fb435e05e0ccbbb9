package com.brivirel.help.util;

import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;

public class HttpUtils {

	private static final String TAG = HttpUtils.class.getSimpleName();

	private final static int DEFAULT_RECEIVE_BUFFER_COUNT = 8096;

	/**
	 * Присылает ли сервер ОК при запросе документа
	 * 
	 * @param url aдрес проверяемого документа
	 * @return true или false
	 */
	public static boolean haveHTTPOk(String url){
		return HttpUtils.haveHTTPOk(new DefaultHttpClient(), new BasicHttpContext(), url);
	}
	
	/**
	 * Присылает ли сервер ОК при запросе документа
	 * 
	 * @param url aдрес проверяемого документа
	 * @return true или false
	 */
	public static boolean haveHTTPOk(HttpClient httpclient, HttpContext localContext, String url){
			try {
				HttpResponse response = HttpUtils.doRemoteGet(httpclient, localContext, url);
				// Only status 200 counts as OK; redirects and other 2xx codes return false.
				boolean result = response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
				// The body is consumed so the same client can be reused for the next request.
				response.getEntity().consumeContent();
				
				return result;
			} catch (IOException e) {
				// Only IOException gives false; runtime exceptions from the client still
				// propagate.
				return false;
			}
	}

	/**
	 * Выполнить запрос на сервер по аресу
	 *
	 * @param url Адрес
	 * @return HttpResponse ответ
	 * @throws IOException 
	 */
	public static HttpResponse doRemoteGet(String url) throws IOException {
		return HttpUtils.doRemoteGet(new DefaultHttpClient(), new BasicHttpContext(), url);
	}
	
	/**
	 * Выполнить запрос на сервер по аресу
	 *
	 * @param url Адрес
	 * @return HttpResponse ответ
	 * @throws IOException 
	 */
	public static HttpResponse doRemoteGet(HttpClient httpclient, HttpContext localContext, String url) throws IOException {
		return httpclient.execute(new HttpGet(url), localContext);
	}

	/**
	 * Вытащить из ответа сервера JSON
	 * @param resp HttpResponse после запроса
	 * @return JSONObject
	 * @throws IllegalStateException
	 * @throws IOException
	 * @throws JSONException
	 */
	@SneakyThrows
	public static JSONObject toJSONResult(HttpResponse resp){
		HttpEntity entity = resp.getEntity();
    
		InputStream content = null;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try { 
			content = entity.getContent();
			byte[] buff = new byte[DEFAULT_RECEIVE_BUFFER_COUNT];
			int rc;
			while((rc = content.read(buff)) != -1){
				bout.write(buff, 0, rc);
			}
		} finally {
			if(content != null)
				content.close();
			entity.consumeContent();
		}
    
		return new JSONObject(new String(bout.toByteArray()));
	}
	
	/**
	 * Вытащить из ответа сервера текст
	 * @param resp HttpResponse после запроса
	 * @return String
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	@SneakyThrows
	public static String toStringResult(HttpResponse resp){
		HttpEntity entity = resp.getEntity();
    
		InputStream content = null;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try { 
			content = entity.getContent();
			byte[] buff = new byte[DEFAULT_RECEIVE_BUFFER_COUNT];
			int rc;
			while((rc = content.read(buff)) != -1){
				bout.write(buff, 0, rc);
			}
		} finally {
			if(content != null)
				content.close();
			entity.consumeContent();
		}
    
		// Decoded with the platform default charset, whatever charset the response declares.
		return new String(bout.toByteArray());
	}
	
	/**
	 * Записать картинку (или то что в нее пришло) во временный файл на диске
	 * 
	 * Файл не нужно чистыь снаружи.
	 * Если отреагировали на ошибку, то можно просто прибить весь каталог temp-файлов
	 * Если отреагировали на успех, то он уже переименован сам - ничего не нужно чистить
	 * 
	 * @param resp HttpResponse после запроса
	 * @return File ссылка на файл
	 * @throws IOException 
	 */
	@SneakyThrows
	public static File imageToTempFile(HttpResponse resp, String dirPath){
		HttpEntity entity = resp.getEntity();
		// The file is created in dirPath, which must exist; on success the caller renames it away,
		// and on error the whole folder can be wiped.
		File tempFile = File.createTempFile("httpresp", ".tmp", new File(dirPath));
    
		int totalCount = 0;
		InputStream content = null;
		FileOutputStream fout = new FileOutputStream(tempFile);
		try { 
			content = entity.getContent();
			byte[] buff = new byte[DEFAULT_RECEIVE_BUFFER_COUNT];
			int rc;
			while((rc = content.read(buff)) != -1){
				totalCount += rc; 
    			fout.write(buff, 0, rc);
			}
			
			//Check if got anything
			if(totalCount == 0)
				throw new IOException("Remote content empty");
			
			//Check if image
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			// Only the header is decoded, enough to learn the size without allocating the bitmap.
			bfo.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(tempFile.getAbsolutePath(), bfo);
			// Width and height stay -1 when the data cannot be decoded; the temp file is left for
			// the caller to clean up.
			if(bfo.outWidth == -1 || bfo.outHeight == -1)
				throw new IOException("Remote content not an image");

		} finally {
			if(content != null)
				content.close();
			if(fout != null)
				fout.close();
			
			entity.consumeContent();
		}
    
		return tempFile;
	}
}
