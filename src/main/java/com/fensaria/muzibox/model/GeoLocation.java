package com.fensaria.muzibox.model;

/**
 * The IP-location reply. GeoLocationCodec reads every field and keeps none.
 */
public class GeoLocation {
}
