/*
 * Shows camera-facing labels for points passed as parallel arrays in the starting intent's extras.
 * onCreate builds one hidden TextView per point. onResume opens the camera, asking for permission
 * first where needed, and registers for rotation-vector events and location updates; onPause
 * undoes all three. Every sensor event and every fix ends in updateLabels, which combines the
 * latest fix with the latest azimuth, so nothing shows until a fix exists.
 */
package dcni.candidobugarin.com;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Realidade aumentada: sobre a imagem da câmera, um rótulo por ponto recebido ("nomes", "tipos",
 * "lat" e "lon", o índice i sendo um ponto) com nome, tipo e distância, visível só enquanto o ponto
 * está dentro do campo de visão horizontal da câmera.
 */
public class ARActivity_Filter extends AppCompatActivity implements SensorEventListener, LocationListener, SurfaceHolder.Callback {
    public static final int REQUEST_CAMERA_PERMISSIONS_CODE = 1;
    /**
     * Passed to requestLocationUpdates as the minimum time between updates in milliseconds; the
     * next constant is the minimum movement in metres.
     */
    private static final long MIN_TIME_BW_UPDATES = 1;
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 1;
    // Campo de visão horizontal (graus) até a câmera informar o seu
    private static final float DEFAULT_VIEW_ANGLE = 60;

    /**
     * Parallel arrays: index i of nomes, tipos, lat and lon describe one point. nomes sets the
     * point count, so the other three must be at least as long.
     */
    String[] nomes;
    String[] tipos;
    double[] lat;
    double[] lon;
    /**
     * One label per point, with the same index as the arrays, added to the overlay once in
     * onCreate.
     */
    TextView[] labels;
    FrameLayout overlay;
    SurfaceView preview;
    Camera camera;
    SensorManager sensorManager;
    LocationManager locationManager;
    /**
     * Latest fix from either provider. It is null until the first one arrives, and while it is
     * null updateLabels does nothing.
     */
    Location location;
    /**
     * Camera heading in degrees, from -180 to 180 with 0 at north, the same reference
     * Location.bearingTo uses; it stays 0 until the first rotation event.
     */
    float azimuth;
    /**
     * Replaced by the camera's own horizontal angle once openCamera gets that far; an exception
     * before that keeps the previous value.
     */
    float viewAngle = DEFAULT_VIEW_ANGLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar);
        setTitle("Realidade Aumentada");

        Bundle extras = getIntent().getExtras();
        nomes = extras.getStringArray("nomes");
        tipos = extras.getStringArray("tipos");
        lat = extras.getDoubleArray("lat");
        lon = extras.getDoubleArray("lon");

        overlay = findViewById(R.id.ar_labels);
        preview = findViewById(R.id.ar_camera);
        // The callback lets surfaceCreated start the preview when the camera opened before the
        // surface existed.
        preview.getHolder().addCallback(this);

        labels = new TextView[nomes.length];
        for (int i = 0; i < nomes.length; i++) {
            labels[i] = new TextView(this);
            labels[i].setBackgroundColor(0xCC000000);
            labels[i].setTextColor(0xFFFFFFFF);
            labels[i].setPadding(12, 8, 12, 8);
            labels[i].setVisibility(View.GONE);
            overlay.addView(labels[i], new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestCameraPermission();
        Sensor rotation = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // Without this sensor no heading updates arrive, so azimuth keeps its last value.
        if (rotation != null) {
            sensorManager.registerListener(this, rotation, SensorManager.SENSOR_DELAY_UI);
        }
        initLocationService();
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        locationManager.removeUpdates(this);
        // Setting camera to null keeps surfaceCreated from using a released object, and lets the
        // next resume open a fresh one.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void requestCameraPermission() {
        // Below API 23 the permission is granted at install, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSIONS_CODE);
        } else {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied request leaves camera null: there is no preview, but the labels still follow
        // the sensor and the location.
        if (requestCode == REQUEST_CAMERA_PERMISSIONS_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    private void openCamera() {
        try {
            camera = Camera.open();
            // The surface may not exist yet; in that case surfaceCreated starts the preview later.
            if (preview.getHolder().getSurface().isValid()) {
                startPreview(preview.getHolder());
            }
            viewAngle = camera.getParameters().getHorizontalViewAngle();
        } catch (Exception e) {
            Log.e("Camera", String.valueOf(e));
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e("Camera", String.valueOf(e));
        }
    }

    private void initLocationService() {
        // This screen never asks for location itself. Without that permission location stays null
        // and no label is ever shown.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Network is tried first, then GPS. Both get updates when enabled, and when both have
            // a last-known fix the GPS one is seeded last and wins.
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    Location last = locationManager.getLastKnownLocation(provider);
                    if (last != null) {
                        onLocationChanged(last);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Localização", String.valueOf(e));
        }
    }

    // Direção para onde a câmera aponta, com o celular em pé
    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] rotation = new float[9];
        float[] remapped = new float[9];
        float[] orientation = new float[3];
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        // Remapping X and Z makes the azimuth follow the back camera's direction with the phone
        // held upright, rather than the direction of its top edge.
        SensorManager.remapCoordinateSystem(rotation, SensorManager.AXIS_X, SensorManager.AXIS_Z, remapped);
        SensorManager.getOrientation(remapped, orientation);
        // getOrientation returns radians from -π to π; converting to degrees matches bearingTo's
        // units.
        azimuth = (float) Math.toDegrees(orientation[0]);
        updateLabels();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        updateLabels();
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    private void updateLabels() {
        if (location == null) {
            return;
        }
        for (int i = 0; i < labels.length; i++) {
            Location point = new Location("");
            point.setLatitude(lat[i]);
            point.setLongitude(lon[i]);
            // Ângulo entre a direção do ponto e a da câmera, de -180 a 180 graus
            float angle = ((location.bearingTo(point) - azimuth) % 360 + 540) % 360 - 180;
            // With the default 60 degrees, a point shows only while it is within 30 degrees either
            // side of the heading.
            if (Math.abs(angle) > viewAngle / 2) {
                labels[i].setVisibility(View.GONE);
                continue;
            }
            float distance = location.distanceTo(point);
            // Under 1000 m the distance is shown in whole metres, otherwise in kilometres with one
            // decimal: 2224 m becomes 2.2 km.
            labels[i].setText(nomes[i] + "\n" + tipos[i] + "\n" + (distance < 1000
                    ? String.format("%.0f m", distance) : String.format("%.1f km", distance / 1000)));
            // Maps the angle range -viewAngle/2..viewAngle/2 onto 0..width, then centres the label
            // on that point. For example, angle 15 with a 60-degree view puts the centre at three
            // quarters of the overlay width.
            labels[i].setX(overlay.getWidth() * (0.5f + angle / viewAngle) - labels[i].getWidth() / 2f);
            labels[i].setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
