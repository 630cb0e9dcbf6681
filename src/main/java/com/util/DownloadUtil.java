/*
 * Downloads the body of an HTTP GET into a file at the root of external storage. HttpDownFile
 * writes to a name the caller gives and reports the outcome as a boolean. downloadBitmap always
 * writes one fixed name and reports nothing. Both copy the stream in 1 KB chunks with a new
 * DefaultHttpClient per call. Both are synchronized on the class, so only one download runs at a
 * time.
 */
package com.util;

import android.os.Environment;
import android.util.Log;

import com.ty.derimap.FlushedInputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadUtil {
	
	/** Http로 호출하여 기기에 데이터를 저장한다. */
	public synchronized static boolean HttpDownFile(String Url, String FileName) {
		try {

			Log.i("DownloadUtil", ">HttpDown : 다운로드해서 저장 시도를 한다");
			HttpClient client = new DefaultHttpClient();    
			HttpGet getRequest = new HttpGet(Url);	

			HttpResponse response = client.execute(getRequest);            
			// Anything but 200 returns false without creating a file; the connection manager is
			// shut down on this path.
			final int statusCode = response.getStatusLine().getStatusCode();	
			if (statusCode != HttpStatus.SC_OK) { 
				client.getConnectionManager().shutdown();
				return false;
			}

			HttpEntity entity = response.getEntity();

			// A null entity writes no file yet still reaches return true.
			if (entity != null)
			{
				String sSDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

				File file = new File(sSDCardRoot + "/" + FileName);
				// FileOutputStream truncates an existing file of the same name, so an earlier
				// download is replaced.
				FileOutputStream fos = new FileOutputStream(file);  
				InputStream inputStream = entity.getContent();
				try {
					entity.getContentLength();
					long downloadedSize = 0;
					byte []buffer = new byte[1024];
					int bufferLength;

					// read returns -1 at end of stream, ending the loop; both streams are closed
					// in finally even when a write fails, and that failure then returns false
					// through the outer catch.
					while((bufferLength = inputStream.read(buffer)) > 0 )  
					{  
						fos.write(buffer, 0, bufferLength);
						downloadedSize += bufferLength;
					}
					fos.flush();
				} finally {
					inputStream.close();
					fos.close();
				}
			}
		}catch(MalformedURLException e){
			Log.i("DownloadUtil", ">HttpDown error : " + e.toString());
			e.printStackTrace();
		}catch(Exception e){
			Log.i("DownloadUtil", ">HttpDown error : " + 	e.toString());			
			return false;
		}

		return true;
	}
	
	/** Bitmap을 다운로드하여 Local에저장하는 프로시져 */
	public static synchronized void downloadBitmap(String strImageURL) {
		
		// Every call writes the same fixed file name, replacing the previous one. Only a 200
		// response is saved; a copy cut short is deleted.
		HttpClient client = new DefaultHttpClient();    
		HttpGet getRequest = new HttpGet(strImageURL);

		String sFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String strImageFilePath = sFolderPath + "/" + "TEST20120101a.jpg";
		Log.i("DownloadUtil", ">downloadBitmap strImageFilePath : " + strImageFilePath);
		
		try {            
			HttpResponse response = client.execute(getRequest);            
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				getRequest.abort();
				return;
			}
			HttpEntity entity = response.getEntity();            
			if (entity != null) {                
				InputStream inputStream = null;                
				try {                    
					inputStream = entity.getContent();                          
					File file = new File(strImageFilePath);	 
					FileOutputStream fileOutput = new FileOutputStream(file);

					FlushedInputStream fis = new FlushedInputStream(inputStream);
					byte []buffer = new byte[1024];     
					int bufferLength;
					
					try{
						// On an IOException mid-copy the partial file is deleted and the method
						// returns normally, with no signal to the caller.
						while((bufferLength = fis.read(buffer)) > 0)
						{
							fileOutput.write(buffer, 0, bufferLength);
						}						
						fileOutput.flush();
					}catch(IOException iox){
						iox.printStackTrace();
						file.delete();
					}finally{
						fileOutput.close();
					}
					
				} finally {                    
					if (inputStream != null) {                        
						inputStream.close();                    
					}                   
					// consumeContent runs after the stream is closed, so the entity is released
					// even when the copy failed.
					entity.consumeContent();                
				}            
			}        
		} catch (IOException | IllegalStateException e) {            
			// abort releases the connection when the request or the copy setup fails; the error
			// itself is dropped.
			getRequest.abort();        
		} catch (Exception e) {            
			getRequest.abort();        
		}  
	}	
	
	
}
