/*
 * Stand-in for the Baidu location SDK's LocationService (not served here). There is no Baidu location engine: the
 * position is Android's own, from the LocationManager (under Robolectric its shadow, where a test sets it): the
 * newest last known fix of the enabled providers, else the first fix that arrives after start(). With no position
 * (or no permission to read it) the listeners hear nothing.
 */
package com.baidu.location.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

public class LocationService {
    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LocationListener firstFix = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            stop();
            deliver(location);
        }
    };

    public LocationService(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public LocationClientOption getDefaultLocationClientOption() {
        return new LocationClientOption();
    }

    public void setLocationOption(LocationClientOption option) {
    }

    /** Locates once: the listeners hear the position later on the main thread, as from the SDK's own thread. */
    public void start() {
        try {
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (newest == null || l.getTime() > newest.getTime())) newest = l;
            }
            if (newest == null) {
                for (String provider : manager.getProviders(true)) {
                    manager.requestLocationUpdates(provider, 0, 0, firstFix, Looper.getMainLooper());
                }
                return;
            }
            final Location found = newest;
            main.post(new Runnable() {
                @Override
                public void run() {
                    deliver(found);
                }
            });
        } catch (SecurityException e) {
            // no location permission: nothing is located
        }
    }

    public void stop() {
        manager.removeUpdates(firstFix);
    }

    private void deliver(Location location) {
        BDLocation found = new BDLocation(location.getLatitude(), location.getLongitude());
        for (BDLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(found);
    }
}
