/*
 * Stand-in for the Google Maps v1 add-on's MapView (a map renderer, not to be had here): a plain grey
 * view that can stand in a layout and places each child given a MapView.LayoutParams at its GeoPoint,
 * in Web Mercator pixels around the controller's centre at its zoom. No tiles are drawn.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MapView extends ViewGroup {

	private final MapController mapController = new MapController(this);

	/**
	 * The add-on's MapView throws without an apiKey attribute; this one needs none.
	 */
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xDD, 0xE3, 0xE8));
	}

	public MapController getController() { return mapController; }

	public int getZoomLevel() { return mapController.getZoom(); }

	public GeoPoint getMapCenter() { return mapController.getCenter(); }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	// 세계 지도 폭 256 * 2^zoom 픽셀 기준의 메르카토르 좌표
	private double[] toPixels(GeoPoint gp) {
		double dWorld = 256.0 * Math.pow(2, mapController.getZoom());
		double dSin = Math.sin(Math.toRadians(gp.getLatitudeE6() / 1E6));
		return new double[] { (gp.getLongitudeE6() / 1E6 + 180) / 360 * dWorld, (0.5 - Math.log((1 + dSin) / (1 - dSin)) / (4 * Math.PI)) * dWorld };
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		double[] dCenter = toPixels(mapController.getCenter());
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (child.getLayoutParams() instanceof LayoutParams) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				double[] dPoint = toPixels(lp.point);
				int x = (int) Math.round(dPoint[0] - dCenter[0]) + (r - l) / 2;
				int y = (int) Math.round(dPoint[1] - dCenter[1]) + (b - t) / 2;
				// Only BOTTOM_CENTER moves the child; other alignments put its top-left corner on
				// the point, unlike the add-on, which honours each, such as CENTER.
				if (lp.alignment == LayoutParams.BOTTOM_CENTER) { x -= w / 2; y -= h; }
				child.layout(x, y, x + w, y + h);
			} else {
				child.layout(0, 0, w, h);
			}
		}
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {

		public static final int BOTTOM_CENTER = 81;

		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
