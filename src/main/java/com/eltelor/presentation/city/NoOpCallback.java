/*
 * Supplies a city detail listener whose class body declares nothing.
 */
package com.eltelor.presentation.city;

public final class NoOpCallback implements CityDetailAdapter.CityDetailListener { }
