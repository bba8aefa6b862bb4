// Stand-in for XXPermissions (not served here): the answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Called when some of the permissions are granted; all is true when every one of them is. */
    void hasPermission(List<String> granted, boolean all);

    /** Called when some are denied; quick is true when only the Settings page can change that. */
    void noPermission(List<String> denied, boolean quick);
}
