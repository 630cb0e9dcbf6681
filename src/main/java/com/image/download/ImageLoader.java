/*
 * Keeps the Context passed to its constructor and does nothing else with it.
 */
package com.image.download;

import android.content.Context;

// 공지사항, FAQ 화면이 만드는 이미지 로더 (생성만 한다)
public class ImageLoader {

	Context context;

	public ImageLoader( Context parmContext ) {
		context = parmContext;
	}
}
