/*
 * Callback pair: onGranted takes no data, and onDenied receives the list of denied permission
 * names.
 */
package com.selvenor.permission;

import java.util.List;

public interface PermissionListener {
    void onGranted();
    void onDenied(List<String> deniedPermission);
}
