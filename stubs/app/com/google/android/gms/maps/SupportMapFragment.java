/*
 * Stand-in for Google Maps' SupportMapFragment (the map renderer can't run here): instead of a map
 * it shows its markers as a list, a row each with the marker's icon, title and snippet; a tap on a
 * row is a tap on that marker's info window.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        map.view = new BaseAdapter() {
            @Override
            public int getCount() {
                return map.markers.size();
            }

            @Override
            public Object getItem(int position) {
                return map.markers.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Marker marker = map.markers.get(position);
                TextView row = new TextView(parent.getContext());
                row.setPadding(16, 16, 16, 16);
                row.setCompoundDrawablePadding(16);
                // A marker whose options set no icon gives null here, so this line throws, unlike
                // Google Maps, which draws its default marker.
                row.setCompoundDrawablesWithIntrinsicBounds(marker.getIcon().resourceId, 0, 0, 0);
                row.setText(marker.getTitle() + "\n" + marker.getSnippet());
                return row;
            }
        };
        list.setAdapter(map.view);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tap on a row reaches this listener; in Google Maps the marker's info window
                // must be opened first.
                if (map.infoWindowClickListener != null) {
                    map.infoWindowClickListener.onInfoWindowClick(map.markers.get(position));
                }
            }
        });
        return list;
    }
}
