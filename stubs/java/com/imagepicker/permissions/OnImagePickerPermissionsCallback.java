// Stand-in for react-native-image-picker (npm package with Java sources): the activity side of its
// permission request, which hands the activity the listener for the permission result.
package com.imagepicker.permissions;

import com.facebook.react.modules.core.PermissionListener;

public interface OnImagePickerPermissionsCallback {
    void setPermissionListener(PermissionListener listener);
}
