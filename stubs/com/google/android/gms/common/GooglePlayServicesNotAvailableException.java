// Stand-in for Google Play services' exception of the same name (see README: stubs/).
package com.google.android.gms.common;

/**
 * Carries no error code, unlike Google Play services' exception.
 */
public class GooglePlayServicesNotAvailableException extends Exception {
}
