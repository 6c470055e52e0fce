/*
 * Deprecated callback that PermissionManager calls with the granted and refused name lists, or
 * from its alreadyHasPermissions method.
 */
package com.selvenor.permission;

import java.util.List;

@Deprecated
public interface PermissionCallback {
    void AskResult(List<String> agree, List<String> refuse);
    void alreadyHasPermissions();
}
