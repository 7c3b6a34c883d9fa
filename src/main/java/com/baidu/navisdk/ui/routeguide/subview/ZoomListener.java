package com.baidu.navisdk.ui.routeguide.subview;

/**
 * Receives the presses of ZoomController's buttons.
 */
public interface ZoomListener {
  void onZoomInClick();

  void onZoomOutClick();

  void onFocusClick();
}
