/*
 * Receives the outcome of a permission request: either all granted, or the names that were denied.
 */
package com.cyritro.pot.smart.common.permission;

import java.util.ArrayList;

interface PermissionCallback {
    void onAllGranted();
    
    void onDenied(ArrayList<String> arrayList);
}
