package com.fensaria.commonmodel;

/**
 * Logger of the in-app billing manager; its log calls are gone, so it only stands where they were.
 */
final class BillingLog {
}
