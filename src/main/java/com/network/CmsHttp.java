/*
 * Makes blocking HTTP calls with the Apache client. sendPost form-encodes a list of name/value
 * pairs, posts it and returns the reply body as text. getImageFromURL fetches a URL with GET and
 * decodes the body into a Bitmap. Each call builds its own DefaultHttpClient, so calls share no
 * connection state, and any network failure is thrown on to the caller.
 */
package com.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

// CMS 중계서버와 http 통신을 담당한다
public class CmsHttp {

	private String TAG = "CmsHttp";

	// 요청 파라미터와 응답을 인코딩하는 방식
	public String encoding = "UTF-8";

	/**
	 * 파라미터(NameValuePair 리스트)를 form 인코딩으로 POST 하고 응답 본문을 돌려준다
	 */
	public String sendPost( String parmStrUrl, ArrayList parmArHttpParams ) throws Exception {
		Log.i(TAG, ">sendPost : " + parmStrUrl );
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost( parmStrUrl );
		// The same encoding field is used for the request form and for reading the reply below, so
		// changing it affects both.
		post.setEntity( new UrlEncodedFormEntity( parmArHttpParams, encoding ) );
		HttpResponse response = client.execute( post );
		HttpEntity entity = response.getEntity();
		// A reply with no entity gives an empty string, never null.
		return entity == null ? "" : EntityUtils.toString( entity, encoding );
	}

	/**
	 * url의 이미지를 받아서 Bitmap으로 만든다
	 */
	public Bitmap getImageFromURL( String parmStrImageURL ) throws Exception {
		Log.i(TAG, ">getImageFromURL : " + parmStrImageURL );
		HttpClient client = new DefaultHttpClient();
		HttpResponse response = client.execute( new HttpGet( parmStrImageURL ) );
		HttpEntity entity = response.getEntity();
		// No entity gives null, and decodeStream also returns null when the bytes are not an
		// image.
		if( entity == null ) return null;
		InputStream is = entity.getContent();
		try {
			return BitmapFactory.decodeStream( is );
		} finally {
			// Closing in finally releases the stream even when decoding throws.
			is.close();
		}
	}
}
