/*
 * Callback receiving the current location string and returning a string.
 */
package com.obberex.obsalia.listener;

public interface OnCurrentLocationListener {
    String onCurrentLocation(String currentLocation);
}
