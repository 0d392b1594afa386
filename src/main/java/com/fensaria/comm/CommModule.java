package com.fensaria.comm;

/**
 * The comm module's entry object; MainActivity (the module's test screen) creates one and calls
 * nothing on it.
 */
public class CommModule {
}
