/*
 * When the home city popup closes, this dismisses the controller's cityPopup and sets the activity
 * window's alpha back to 1f so the window is no longer dimmed.
 */
package com.syletro.hdtui.viewcontroller;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class HomePopupDismissListener implements PopupWindow.OnDismissListener {
    final HomeViewController controller;

    HomePopupDismissListener(HomeViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss() {
        controller.cityPopup.dismiss();
        WindowManager.LayoutParams params = controller.getActivity().getWindow().getAttributes();
        params.alpha = 1f;
        controller.getActivity().getWindow().setAttributes(params);
    }
}
