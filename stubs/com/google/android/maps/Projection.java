// Stand-in for Google's Maps add-on (served by no registry here): converts between points and
// the MapView's pixels, from its centre and zoom. It scales degrees linearly (256 pixels for the
// whole world at zoom 0, doubled at each level), so toPixels and fromPixels invert each other.
package com.google.android.maps;

import android.graphics.Point;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double pixelsPerMicroDegree() {
		return 256.0 * (1 << mapView.getZoomLevel()) / 360E6;
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) out = new Point();
		GeoPoint center = mapView.getMapCenter();
		double scale = pixelsPerMicroDegree();
		out.x = (int) Math.round(mapView.getWidth() / 2.0 + (in.getLongitudeE6() - center.getLongitudeE6()) * scale);
		out.y = (int) Math.round(mapView.getHeight() / 2.0 - (in.getLatitudeE6() - center.getLatitudeE6()) * scale);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint center = mapView.getMapCenter();
		double scale = pixelsPerMicroDegree();
		return new GeoPoint(
				(int) Math.round(center.getLatitudeE6() - (y - mapView.getHeight() / 2.0) / scale),
				(int) Math.round(center.getLongitudeE6() + (x - mapView.getWidth() / 2.0) / scale));
	}
}
