package com.brimetec.bigagio.fragment;

/**
 * Hook that AvatarFragment runs before it shows its avatar popup. It takes nothing and nothing in
 * this version registers popups, so there is nothing to prepare: the call is kept as written.
 */
final class PopupHelper {

    private PopupHelper() {
    }

    static void beforeShow() {
    }
}
