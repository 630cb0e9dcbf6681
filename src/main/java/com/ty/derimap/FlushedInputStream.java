/*
 * Wraps an input stream without overriding anything, so every read passes straight through to the
 * wrapped stream.
 */
package com.ty.derimap;

import java.io.FilterInputStream;
import java.io.InputStream;

// 응답 스트림을 감싸서 읽는 필터 (DownloadUtil.downloadBitmap)
public class FlushedInputStream extends FilterInputStream {

	public FlushedInputStream( InputStream inputStream ) {
		super( inputStream );
	}
}
