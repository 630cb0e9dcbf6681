/*
 * Builds a messenger link URI from the message, URL, app id, version and name, each URL-encoded
 * with the given charset. It adds a fixed apiver and a metainfo parameter holding a JSON-like
 * array built from the list of maps. The URI becomes an ACTION_SEND intent. isAvailable asks the
 * package manager whether any activity handles it, and getIntent returns it for the caller to
 * start.
 */
package com.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

// 메신저(kakaolink://) 링크 인텐트를 만든다
public class KakaoLink {

	private Activity activity;
	private Intent intent;

	public KakaoLink( Activity parmActivity, String parmUrl, String parmAppId, String parmAppVer, String parmMessage, String parmAppName, ArrayList<Map<String, String>> parmMetaInfo, String parmEncoding ) throws Exception {
		activity = parmActivity;
		StringBuilder sb = new StringBuilder( "kakaolink://sendurl?" );
		// An unknown charset name makes encode throw, and the constructor passes that on.
		sb.append( "msg=" ).append( URLEncoder.encode( parmMessage, parmEncoding ) );
		sb.append( "&url=" ).append( URLEncoder.encode( parmUrl, parmEncoding ) );
		sb.append( "&appid=" ).append( URLEncoder.encode( parmAppId, parmEncoding ) );
		sb.append( "&appver=" ).append( URLEncoder.encode( parmAppVer, parmEncoding ) );
		sb.append( "&appname=" ).append( URLEncoder.encode( parmAppName, parmEncoding ) );
		sb.append( "&apiver=2.0" );
		StringBuilder sbMeta = new StringBuilder( "[" );
		for( Map<String, String> meta : parmMetaInfo ) {
			// A comma is added only when something already follows the opening bracket, so two
			// maps give [{...},{...}] and an empty list gives [].
			if( sbMeta.length() > 1 ) sbMeta.append( "," );
			sbMeta.append( "{" );
			boolean bFirst = true;
			for( Map.Entry<String, String> en : meta.entrySet() ) {
				if( !bFirst ) sbMeta.append( "," );
				// Keys and values are copied inside quotes as they are, and only the whole array
				// is URL-encoded below.
				sbMeta.append( "\"" ).append( en.getKey() ).append( "\":\"" ).append( en.getValue() ).append( "\"" );
				bFirst = false;
			}
			sbMeta.append( "}" );
		}
		sbMeta.append( "]" );
		sb.append( "&metainfo=" ).append( URLEncoder.encode( sbMeta.toString(), parmEncoding ) );
		intent = new Intent( Intent.ACTION_SEND, Uri.parse( sb.toString() ) );
	}

	// 링크를 받을 앱이 설치되어 있는지
	public boolean isAvailable() {
		return !activity.getPackageManager().queryIntentActivities( intent, PackageManager.MATCH_DEFAULT_ONLY ).isEmpty();
	}

	public Intent getIntent() {
		return intent;
	}
}
