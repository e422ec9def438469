/*
 * When the all-view popup closes, this dismisses the controller's popup window and restores the
 * activity window's alpha to fully opaque.
 */
package com.syletro.hdtui.viewcontroller;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class AllPopupDismissListener implements PopupWindow.OnDismissListener {
    final AllViewController controller;

    AllPopupDismissListener(AllViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss() {
        controller.popupWindow.dismiss();
        WindowManager.LayoutParams params = controller.getActivity().getWindow().getAttributes();
        // An alpha of 1f shows the window undimmed, and setAttributes must run after the change
        // for it to take effect.
        params.alpha = 1f;
        controller.getActivity().getWindow().setAttributes(params);
    }
}
