/* Stand-in for the Google Play services class of the same name: names a service that a GoogleApiClient is built with, and the type of its options. */
package com.google.android.gms.common.api;

public final class Api<O> {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
