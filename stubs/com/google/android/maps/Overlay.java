// Stand-in for Google's Maps add-on (served by no registry here): a layer drawn over a MapView
// that is offered every tap on it.
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
