/*
 * Callback whose boolean argument tells the implementer whether to show a rationale.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

public interface PermissionRequiredOnClick {
    void permissionRequest(boolean showRationale);
}
