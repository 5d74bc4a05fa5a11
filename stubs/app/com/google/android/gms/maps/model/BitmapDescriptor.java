/* Stand-in for Google Maps' BitmapDescriptor (the map renderer can't run here): a marker's drawable. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
