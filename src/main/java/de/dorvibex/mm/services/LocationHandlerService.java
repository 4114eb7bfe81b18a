/*
 * Android started service that collects location fixes from the GPS and network providers, keeps
 * the best recent fix, and writes it into files queued by path. A start command may queue a path
 * with its arrival time, then fetches the LocationManager and registers both listeners. A listener
 * callback drops stale or coarse fixes and passes a copy to updateLocationDataIfBetter. That
 * method may replace and persist currentLocation and then tags the queued files, after which
 * checkStopServiceCondition decides whether to call stopSelf. currentLocation, the file queue and
 * one location preferences file are shared by these steps, and onDestroy removes the listeners.
 */
package de.dorvibex.mm.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import de.dorvibex.mm.core.constants.Preferences;
import de.dorvibex.mm.util.DateUtil;
import de.dorvibex.mm.util.LocationUtil;
import de.dorvibex.mm.util.Logging;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocationHandlerService extends Service {
    /**
     * Extra key whose value is used as a file system path: it is queued as given and later opened
     * with new File(path).
     */
    public static final String FILE_LOCATION_URI = "FILE_LOCATION_URI";
    /**
     * 180000 ms, three minutes. It bounds how old a fix may be when received or assigned, how long
     * a queued file may wait, and how much newer a less accurate fix must be to replace the known
     * one.
     */
    public static final long MAX_LOCATION_AGE = 3 * 60 * 1000;

    private static final Logger LOG = LoggerFactory.getLogger(LocationHandlerService.class);
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // meters
    private static final float MINIMUM_LOCATION_ACCURACY = 30; // meters
    private static final float ALLOWED_ACCURACY_DEVIATION = 2; // meters
    private static final long MIN_TIME_BW_UPDATES_MILLIS = 1000 * 20; // minimum time interval between location updates, in milliseconds
    private static final long MAX_IDLE_TIME_BEFORE_STOP = 1000 * 60 * 5; // Max time this service will be allowed to run after the last picture was taken.

    /**
     * Queued paths mapped to the time their start command arrived, not to the picture's own time.
     * Queuing a path again only replaces its time.
     */
    private final HashMap<String, Date> filesRequiringLocation = new HashMap<>();

    // A instance of LocationManager to interact with the location system service.
    private LocationManager locationManager;

    /**
     * Two listeners, GPS first and network second, created in onCreate before any start command
     * uses them.
     */
    private LocationListener[] locationListeners;

    /**
     * Best fix so far, loaded from the location preferences and saved back there each time it is
     * replaced. An accuracy of 0 is treated as no known location.
     */
    private Location currentLocation;

    @Override
    public void onCreate() {
        super.onCreate();

        currentLocation = Preferences.Location.getLocation(getSharedPreferences("de.dorvibex.mm.shared_preferences.location", MODE_PRIVATE));
        locationListeners = new LocationListener[]{
                new LocationListener(LocationManager.GPS_PROVIDER),
                new LocationListener(LocationManager.NETWORK_PROVIDER)
        };
    }

    @Override
    public void onDestroy() {
        Logging.INSTANCE.debug(LOG, "onDestroy");
        super.onDestroy();

        stopLocationUpdates();
    }

    /**
     * Returning null means the service cannot be bound and is driven only by start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras();

        // A start carrying the path extra always continues and registers the listeners again. A
        // start without it continues only while no LocationManager has been fetched, so repeated
        // plain starts return here.
        if (extras != null && extras.containsKey(FILE_LOCATION_URI)) {
            String path = extras.getString(FILE_LOCATION_URI);
            if (!TextUtils.isEmpty(path)) {
                filesRequiringLocation.put(path, new Date());
            }
        } else if (locationManager != null) {
            Logging.INSTANCE.info(LOG, "LocationHandlerService called but locationManager is already initialized");
            return Service.START_NOT_STICKY;
        }

        Logging.INSTANCE.info(LOG,"LocationHandlerService called");

        // Get the location manager
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Registration pushes each provider's last known fix through its listener, so a queued
        // file may already be tagged during this call.
        startLocationUpdates();

        // Don't restart the service if it gets killed.
        return Service.START_NOT_STICKY;
    }

    /**
     * Writes currentLocation into each queued file that is still young enough, but only if the fix
     * is no older than MAX_LOCATION_AGE against the UTC-converted clock. A stale fix keeps the
     * queue for a later callback. Otherwise the queue is cleared after one pass, so files skipped
     * as too old are dropped. Example: a file queued at 10:00:00 and a pass at 10:03:01 gives
     * 10:03:00 < 10:03:01, so that file is only logged.
     */
    private void assignLocationDataIfGoodEnough() {
        Logging.INSTANCE.debug(LOG, "{} files require location", filesRequiringLocation.size());

        if (filesRequiringLocation.size() == 0) {
            return;
        }

        long locTime = currentLocation.getTime();
        Date now = new Date();
        Date nowUtc = DateUtil.convertLocalTimeToUTCTime(now);
        long maxConsideredTime = nowUtc.getTime() - LocationHandlerService.MAX_LOCATION_AGE;
        if (locTime < maxConsideredTime) {
            Logging.INSTANCE.info(LOG, "currentLocation age {} is too old (compared to now={} nowUtc={} maxConsideredTime={}). waiting for newer location",
                    currentLocation.getTime(),
                    now,
                    nowUtc,
                    maxConsideredTime);
            return;
        }

        for (Map.Entry<String, Date> file : filesRequiringLocation.entrySet()) {
            Date timeOfCapture = file.getValue();
            if (timeOfCapture.getTime() + MAX_LOCATION_AGE < new Date().getTime()) {
                Logging.INSTANCE.warn(LOG, "File {} is too old: {} {}. Can't apply location data because it might be outdated", file.getKey(), timeOfCapture.getTime(), file.getValue());
            } else {
                Logging.INSTANCE.info(LOG, "Adding current location {} to file {}", currentLocation, file.getKey());
                LocationUtil.addLocationDataIfNeeded(new File(file.getKey()), currentLocation);
            }
        }

        filesRequiringLocation.clear();
    }

    /**
     * Stops the service when no picture time is saved (the default 0) or more than 300000 ms have
     * passed since it. For example, a picture at t leads to a stop on the first check after t +
     * 300000. Otherwise the service also stops once the queue is empty, the time test below holds
     * and the fix is more accurate than 30 m. stopSelf leads to onDestroy, which removes the
     * listeners.
     */
    private void checkStopServiceCondition() {
        long pictureTimestamp = getSharedPreferences("de.dorvibex.mm.shared_preferences.location", MODE_PRIVATE).getLong("LAST_PICTURE_TAKEN", 0);
        long stopTimestamp = pictureTimestamp + MAX_IDLE_TIME_BEFORE_STOP;
        long nowTimestamp = new Date().getTime();

        Logging.INSTANCE.debug(LOG, "StopCondition check: pictureTimestamp={} stopTimestamp={} nowTimestamp={}", pictureTimestamp, stopTimestamp, nowTimestamp);

        if (pictureTimestamp == 0 || stopTimestamp < nowTimestamp) {
            Logging.INSTANCE.info(LOG, "Service is not used so it will be stopped");
            this.stopSelf();
            return;
        }

        // Reloaded because the checks below dereference currentLocation.
        if (currentLocation == null) {
            currentLocation = Preferences.Location.getLocation(getSharedPreferences("de.dorvibex.mm.shared_preferences.location", MODE_PRIVATE));
        }

        Logging.INSTANCE.debug(LOG, "StopCondition check for location: {} {} {}", currentLocation, currentLocation.getTime(), new Date(currentLocation.getTime()));

        if (filesRequiringLocation.size() == 0 &&
                currentLocation.getTime() < new Date().getTime() + MAX_LOCATION_AGE &&
                currentLocation.getAccuracy() < MINIMUM_LOCATION_ACCURACY) {
            Logging.INSTANCE.info(LOG, "Service is not used so it will be stopped");
            this.stopSelf();
        }
    }

    /**
     * Registers each listener for updates at most every 20 s and 10 m, then feeds it the
     * provider's last known fix. Errors are caught per provider, so a missing permission or
     * provider skips only that one. Does nothing before a LocationManager is fetched.
     */
    private void startLocationUpdates() {
        if (locationManager != null) {
            for (int i = 0; i < locationListeners.length; ++i) {
                Logging.INSTANCE.info(LOG, "Requestion location updates for {}", locationListeners[i].provider);
                try {
                    locationManager.requestLocationUpdates(
                            locationListeners[i].provider,
                            MIN_TIME_BW_UPDATES_MILLIS,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES,
                            locationListeners[i]);

                    // return last known location as soon as possible
                    Location lastKnownLocation = locationManager.getLastKnownLocation(locationListeners[i].provider);
                    locationListeners[i].onLocationChanged(lastKnownLocation);
                } catch (SecurityException e) {
                    Logging.INSTANCE.error(LOG, "Failed to request location update for provider " + locationListeners[i].provider, e);
                } catch (IllegalArgumentException e) {
                    Logging.INSTANCE.error(LOG, "LocationProvider does not exist: " + locationListeners[i].provider, e);
                }
            }
        }
    }

    /**
     * Each failure is caught separately, so one listener's failure does not leave the other
     * registered.
     */
    private void stopLocationUpdates() {
        if (locationManager != null) {
            for (int i = 0; i < locationListeners.length; ++i) {
                try {
                    locationManager.removeUpdates(locationListeners[i]);
                } catch (Exception e) {
                    Logging.INSTANCE.error(LOG, "fail to remove location listener " + i, e);
                }
            }
        }
    }

    /**
     * Decides whether newLocation replaces currentLocation, saving it when it does, and then runs
     * the file assignment in every case. With no known fix (accuracy 0), any fix is taken.
     * Otherwise a fix up to 2 m less accurate is taken. Known 12 m with new 13 m gives 12 > 11, so
     * it is taken. New 15 m gives 12 > 13, false, so it is taken only if more than 180000 ms
     * newer.
     */
    private void updateLocationDataIfBetter(Location newLocation) {
        SharedPreferences prefs = getSharedPreferences("de.dorvibex.mm.shared_preferences.location", MODE_PRIVATE);
        if (currentLocation == null) {
            currentLocation = Preferences.Location.getLocation(prefs);
        }

        if (currentLocation.getAccuracy() == 0) {
            Logging.INSTANCE.debug(LOG, "No location data known yet, we take anything: {} {} {}", newLocation, newLocation.getTime(), new Date(newLocation.getTime()));
            currentLocation = newLocation;
            Preferences.Location.saveLocation(prefs, newLocation);
        } else {
            Logging.INSTANCE.debug(LOG, "Comparing accuracy of known location {} with new location {} - fuzzy {}", currentLocation.getAccuracy(), newLocation.getAccuracy(), ALLOWED_ACCURACY_DEVIATION);
            if (currentLocation.getAccuracy() > (newLocation.getAccuracy() - ALLOWED_ACCURACY_DEVIATION)) {
                Logging.INSTANCE.debug(LOG, "Taking new data: {} {} {}", newLocation, newLocation.getTime(), new Date(newLocation.getTime()));
                currentLocation = newLocation;
                Preferences.Location.saveLocation(prefs, newLocation);
            } else {
                Logging.INSTANCE.debug(LOG, "Comparing known location time {} to new location time {}", currentLocation.getTime(), newLocation.getTime());
                if (currentLocation.getTime() + MAX_LOCATION_AGE < newLocation.getTime()) {
                    Logging.INSTANCE.debug(LOG, "Known location data is too old: {}. Taking new data: {} {} {}", currentLocation.getTime(), newLocation, newLocation.getTime(), new Date(newLocation.getTime()));
                    currentLocation = newLocation;
                    Preferences.Location.saveLocation(prefs, newLocation);
                }
            }
        }

        assignLocationDataIfGoodEnough();
    }

    /**
     * Per-provider callback that filters incoming fixes. Provider callbacks and each accepted fix
     * end with the stop check.
     */
    private class LocationListener implements android.location.LocationListener {
        final String provider;
        /**
         * Starts from the stored location and is overwritten in place by each callback. A copy of
         * it is passed on to updateLocationDataIfBetter, so it is never shared with
         * currentLocation.
         */
        Location lastLocation;

        public LocationListener(String provider) {
            Logging.INSTANCE.debug(LOG, "new LocationListener for {}", provider);
            this.provider = provider;

            lastLocation = Preferences.Location.getLocation(getSharedPreferences("de.dorvibex.mm.shared_preferences.location", MODE_PRIVATE));
            Logging.INSTANCE.info(LOG, "Restored Location {} from {}: {}", lastLocation, lastLocation.getTime(), new Date(lastLocation.getTime()));
        }

        public void onLocationChanged(Location newLocation) {
            if (newLocation == null) {
                return;
            }

            Logging.INSTANCE.info(LOG, "onLocationChanged {} from {}: {}", newLocation, newLocation.getTime(), new Date(newLocation.getTime()));
            // Copying before the checks means the accuracy test below reads the new fix's values.
            lastLocation.set(newLocation);

            long currentUtcTime = DateUtil.convertLocalTimeToUTCTime(new Date()).getTime();
            long locTime = newLocation.getTime();
            // Example: a fix stamped 200000 ms before the UTC-converted now fails because 200000 >
            // 180000.
            if (locTime + MAX_LOCATION_AGE < currentUtcTime) {
                Logging.INSTANCE.info(LOG, "Location data is too old locTime={} maxAge={} currentTime={}. Waiting for newer data",
                        locTime,
                        MAX_LOCATION_AGE,
                        currentUtcTime);
                return;
            }

            // defaultLocation means no location information is present.
            if (lastLocation.getAccuracy() == 0 || lastLocation.getAccuracy() > MINIMUM_LOCATION_ACCURACY) {
                Logging.INSTANCE.info(LOG, "Location accuracy {} is not good enough. Waiting for more accurate data", lastLocation.getAccuracy());
                return;
            }

            // Reaching here means the fix is fresh and its accuracy is above 0 and at most 30 m. A
            // 30 m fix passes, a 30.5 m fix does not.
            lastLocation.set(newLocation);

            updateLocationDataIfBetter(new Location(lastLocation));
            // Runs after the hand-over so the stop check sees the updated fix and the emptied
            // queue.
            checkStopServiceCondition();
        }

        /**
         * Provider on/off changes leave the listeners registered and only trigger the stop check.
         */
        public void onProviderDisabled(String provider) {
            Logging.INSTANCE.debug(LOG, "onProviderDisabled: " + provider);
            checkStopServiceCondition();
        }

        public void onProviderEnabled(String provider) {
            Logging.INSTANCE.debug(LOG, "onProviderEnabled: " + provider);
            checkStopServiceCondition();
        }

        /**
         * The satellites extra is read only for the log.
         */
        public void onStatusChanged(String newProvider, int status, Bundle extras) {
            Object satellites = null;
            if  (extras != null && extras.containsKey("satellites")) {
                satellites = extras.get("satellites");
            }
            Logging.INSTANCE.debug(LOG, "onStatusChanged: {} satellites={}", newProvider, satellites);
            checkStopServiceCondition();
        }
    }
}
