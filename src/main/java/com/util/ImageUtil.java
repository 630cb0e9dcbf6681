/*
 * Static helpers that scale a Bitmap down to a size limit and rotate it about its centre.
 */
package com.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

// 사진 크기 조절과 회전
public class ImageUtil {

	/**
	 * 긴 쪽이 parmMaxSize 가 되도록 비율을 지켜 줄인다. 이미 작으면 같은 크기의 새 비트맵을 돌려준다.
	 * (부르는 쪽이 원본을 recycle 하므로 언제나 새 비트맵이다)
	 */
	public static Bitmap resizeBitmapImage( Bitmap parmSource, int parmMaxSize ) {
		int iWidth = parmSource.getWidth();
		int iHeight = parmSource.getHeight();
		// An image that already fits is copied with the same config as an immutable bitmap.
		if( iWidth <= parmMaxSize && iHeight <= parmMaxSize ) return parmSource.copy( parmSource.getConfig(), false );
		if( iWidth >= iHeight ) {
			// Integer division floors the short side, with a minimum of 1 pixel. With a limit of
			// 1000, a 4000x3000 image becomes 1000x750, and a 5000x3 image becomes 1000x1.
			iHeight = Math.max( 1, iHeight * parmMaxSize / iWidth );
			iWidth = parmMaxSize;
		} else {
			iWidth = Math.max( 1, iWidth * parmMaxSize / iHeight );
			iHeight = parmMaxSize;
		}
		return Bitmap.createScaledBitmap( parmSource, iWidth, iHeight, true );
	}

	/**
	 * degrees 만큼 돌린다. 0이면 그대로 돌려준다.
	 */
	public static Bitmap GetRotatedBitmap( Bitmap parmSource, int parmDegrees ) {
		// A null source or zero degrees returns the very same object, not a copy.
		if( parmDegrees == 0 || parmSource == null ) return parmSource;
		Matrix m = new Matrix();
		m.setRotate( parmDegrees, (float) parmSource.getWidth() / 2, (float) parmSource.getHeight() / 2 );
		// createBitmap sizes the result to the rotated bounds, so a turn of 90 swaps width and
		// height.
		return Bitmap.createBitmap( parmSource, 0, 0, parmSource.getWidth(), parmSource.getHeight(), m, true );
	}
}
