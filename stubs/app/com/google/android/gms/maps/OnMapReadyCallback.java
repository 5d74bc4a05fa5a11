/* Stand-in for Google Maps' OnMapReadyCallback (the map renderer can't run here): see SupportMapFragment. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
