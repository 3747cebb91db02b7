package info.tmouse.tmlazor.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Singleton to store a UUID for the current device
 * Lazily initialized with double-checked locking
 */
public class DeviceId {

    /**
     * Not volatile, so the double-checked read outside the lock is not guaranteed to see a fully
     * published value.
     */
    protected static UUID deviceUuid;

    /**
     * Returns the same UUID across launches once it is stored in device_id.xml. Returns null,
     * after logging, if appContext is unset or any step fails.
     */
    public static UUID getDeviceUuid() {
        // Initialize if not set yet
        try {
            if (deviceUuid == null) {
                synchronized (DeviceId.class) {
                    if (deviceUuid == null) {
                        final SharedPreferences prefs = AppConfig.appContext.getSharedPreferences( "device_id.xml", Context.MODE_PRIVATE );
                        final String id = prefs.getString( "device_id", null );

                        if (id != null) {
                            // Use the ids previously computed and stored in the prefs file
                            deviceUuid = UUID.fromString(id);

                        } else {
                            final String androidId = Settings.Secure.getString(AppConfig.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);

                            // Use the Android ID unless it's missing or the known broken value,
                            // then fall back on a random UUID which we store to a prefs file
                            try {
                                if (null == androidId) {
                                    deviceUuid = UUID.randomUUID();
                                } else if ("9774d56d682e549c".equals(androidId)) {
                                    deviceUuid = UUID.randomUUID();
                                } else {
                                    // Name-based (version 3) UUID, so the same Android ID always
                                    // maps to the same UUID.
                                    deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                                }
                            } catch (UnsupportedEncodingException e) {
                                throw new RuntimeException(e);
                            }

                            // Write the value out to the prefs file
                            prefs.edit().putString( "device_id", deviceUuid.toString() ).commit();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log2.logError();
        }
        if (deviceUuid == null) {
            Log2.logError();
        }
        return deviceUuid;
    }

}
