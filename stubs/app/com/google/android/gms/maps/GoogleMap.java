/*
 * Stand-in for Google Maps' GoogleMap (the map renderer can't run here): it keeps the markers, the
 * camera and the info window listener, and SupportMapFragment shows the markers as a list.
 */
package com.google.android.gms.maps;

import android.widget.BaseAdapter;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    final List<Marker> markers = new ArrayList<>();
    CameraUpdate camera;
    OnInfoWindowClickListener infoWindowClickListener;
    BaseAdapter view;

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        changed();
        return marker;
    }

    public void clear() {
        markers.clear();
        changed();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    private void changed() {
        if (view != null) {
            view.notifyDataSetChanged();
        }
    }
}
