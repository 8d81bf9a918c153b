package com.eltelor.presentation.city;

/**
 * The city screen's listener for the header's follow button; the header's follow task reads it
 * once the request has finished.
 */
public final class CityViewCallbacks implements CityAdapter.FollowListener {
}
