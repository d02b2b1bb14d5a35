// Stand-in for the real Firebase SDK (push services are not rebuilt here); only the members this app calls.
package com.google.firebase.iid;

/**
 * The real one also has getId.
 */
public interface InstanceIdResult {
    String getToken();
}
