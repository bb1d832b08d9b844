/*
 * Contract for checking, requesting and explaining location permissions, implemented by
 * LocationPermissionChecker.
 */
package location.permission;

public interface PermissionChecker {
  boolean hasLocationPermission();

  boolean checkRequestResult(String[] permissions, int[] grantResults);

  String[] getPermissions();

  boolean shouldShowRationale();
}
