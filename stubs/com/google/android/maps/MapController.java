// Stand-in for Google's Maps add-on (served by no registry here): moves and zooms its MapView.
package com.google.android.maps;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.requestLayout();
		mapView.invalidate();
	}

	public int setZoom(int zoomLevel) {
		// No clamping to the zoom range here, unlike the add-on.
		mapView.zoomLevel = zoomLevel;
		mapView.requestLayout();
		mapView.invalidate();
		return mapView.zoomLevel;
	}
}
