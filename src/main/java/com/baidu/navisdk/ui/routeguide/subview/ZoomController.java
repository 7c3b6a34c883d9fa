/*
 * Drives the zoom-in, zoom-out and focus buttons of the route guidance view and forwards presses
 * to a ZoomListener. A press on a zoom button posts a Handler message that calls the listener and
 * re-posts itself until the finger lifts, so holding gives repeated zoom steps. The zoomInEnabled
 * and zoomOutEnabled flags, set from the map zoom level in updateZoomButton, gate both clicks and
 * repeats and pick each button's image. The dayMode flag, set in applyDayMode, picks between two
 * drawable sets for every image. Until setListener is called, presses change images but reach no
 * callback.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.navisdk.ui.routeguide.control.BNavController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.selsavo.cyxxm.R;

public class ZoomController {
  Context context;
  /**
   * Null until setListener; every callback site checks for null, so presses before then are
   * ignored.
   */
  ZoomListener listener;
  private RelativeLayout layout = null;
  ImageView zoomInButton = null;
  ImageView zoomOutButton = null;
  ImageView focusButton = null;
  private View startView = null;
  private View endView = null;

  /**
   * Read by every image choice in this class but written only by applyDayMode, so a mode change
   * shows only after that call.
   */
  private boolean dayMode = true;
  /**
   * Both flags are written only through updateZoomInButton and updateZoomOutButton, which also
   * redraw the button, so the flag and the shown image stay in step.
   */
  private boolean zoomInEnabled = true;
  private boolean zoomOutEnabled = true;

  private OnClickListener clickListener = new OnClickListener() {

    @Override
    public void onClick(View v) {
      if (v == zoomInButton) {
        if (zoomInEnabled) {
          if (listener != null) {
            listener.onZoomInClick();
          }
        }
      } else if (v == zoomOutButton) {
        if (zoomOutEnabled) {
          if (listener != null) {
            listener.onZoomOutClick();
          }
        }
      } else if (v == focusButton) {
        if (listener != null) {
          listener.onFocusClick();
        }
      }
    }

  };

  private OnTouchListener touchListener = new OnTouchListener() {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          // Buttons are told apart by id, so the three views need distinct ids for the branches to
          // pick the right one.
          if (v.getId() == zoomInButton.getId()) {
            if (zoomInEnabled) {
              zoomInButton.setImageDrawable(dayMode ? JarUtils.getResources().getDrawable(
                  R.drawable.btn_left_on) : JarUtils.getResources().getDrawable(
                  R.drawable.btn_light));

              // sendMessage only queues the message, so the first zoom step runs on the handler
              // after onTouch returns, not inside it.
              handler.sendMessage(Message.obtain(handler, 0));
            }

          } else if (v.getId() == zoomOutButton.getId()) {
            if (zoomOutEnabled) {
              zoomOutButton.setImageDrawable(dayMode ? JarUtils.getResources().getDrawable(
                  R.drawable.btn_right_on) : JarUtils.getResources()
                  .getDrawable(R.drawable.btn_share_loc_normal));

              handler.sendMessage(Message.obtain(handler, 1));
            }
          } else if (v.getId() == focusButton.getId()) { // 居中按钮不做变化
            if (listener != null) {
              listener.onFocusClick();
            }
          }
          break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          if (v.getId() == zoomInButton.getId()) {
            if (zoomInEnabled) {
              // The image set on release is the one updateZoomInButton uses for the disabled
              // state, while the ACTION_DOWN image is its enabled one.
              zoomInButton.setImageDrawable(dayMode ? JarUtils.getResources().getDrawable(
                  R.drawable.btn_down_on) : JarUtils.getResources().getDrawable(
                  R.drawable.btn_left));
            }
            // Clears pending repeats even when the button was disabled mid-press.
            handler.removeMessages(0);
          } else if (v.getId() == zoomOutButton.getId()) {
            if (zoomOutEnabled) {
              zoomOutButton.setImageDrawable(dayMode ? JarUtils.getResources().getDrawable(
                  R.drawable.btn_light_on) : JarUtils.getResources().getDrawable(
                  R.drawable.btn_right));
            }
            handler.removeMessages(1);
          }
          break;
      }

      // Returning true on ACTION_DOWN keeps this view receiving the rest of the gesture, so
      // ACTION_UP or ACTION_CANCEL arrives and stops the repeat.
      return true;
    }

  };

  /**
   * What 0 repeats zoom in and what 1 repeats zoom out. Each message fires once, then re-posts
   * itself after 500 ms until ACTION_UP or ACTION_CANCEL removes it. Holding for 2 s gives about
   * five zoom steps, at 0, 500, 1000, 1500 and 2000 ms.
   */
  Handler handler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          // With no listener, nothing is re-posted, so the repeat stops after this message.
          if (listener != null) {
            listener.onZoomInClick();
            handler.sendMessageDelayed(Message.obtain(handler, 0), 500);
          }
          break;

        case 1:
          if (listener != null) {
            listener.onZoomOutClick();
            handler.sendMessageDelayed(Message.obtain(handler, 1), 500);
          }
          break;
      }

    }

  };

  /**
   * The given view must contain all six ids; a missing button makes the listener setup below fail
   * with a NullPointerException. startView and endView are only restyled in applyDayMode.
   */
  public ZoomController(Context context, View view) {
    super();
    this.context = context;

    layout = (RelativeLayout) view.findViewById(R.id.routeguide_zoom_layout);
    zoomInButton = (ImageView) view.findViewById(R.id.routeguide_zoomin);
    zoomOutButton = (ImageView) view.findViewById(R.id.routeguide_zoomout);
    focusButton = (ImageView) view.findViewById(R.id.routeguide_focus);
    startView = view.findViewById(R.id.zoomin_start);
    endView = view.findViewById(R.id.zoomin_end);

    zoomInButton.setOnClickListener(clickListener);
    zoomOutButton.setOnClickListener(clickListener);
    focusButton.setOnClickListener(clickListener);

    zoomInButton.setOnTouchListener(touchListener);
    zoomOutButton.setOnTouchListener(touchListener);
    focusButton.setOnTouchListener(touchListener);
  }

  /**
   * Stores the flag before drawing, so the image matches the new state; the drawable set follows
   * the current dayMode.
   */
  private void updateZoomInButton(boolean enabled) {
    zoomInEnabled = enabled;

    if (zoomInEnabled) {
      zoomInButton.setImageDrawable(dayMode ? JarUtils.getResources().getDrawable(
          R.drawable.btn_left_on) : JarUtils.getResources().getDrawable(R.drawable.btn_light));
    } else {
      zoomInButton.setImageDrawable(dayMode ? JarUtils.getResources().getDrawable(
          R.drawable.btn_down_on) : JarUtils.getResources().getDrawable(R.drawable.btn_left));
    }
  }

  /**
   * Works like updateZoomInButton, with the zoom-out drawables and zoomOutEnabled.
   */
  private void updateZoomOutButton(boolean enabled) {
    zoomOutEnabled = enabled;

    if (zoomOutEnabled) {
      zoomOutButton.setImageDrawable(dayMode ? JarUtils.getResources().getDrawable(
          R.drawable.btn_right_on) : JarUtils.getResources().getDrawable(
          R.drawable.btn_share_loc_normal));
    } else {
      zoomOutButton.setImageDrawable(dayMode ? JarUtils.getResources().getDrawable(
          R.drawable.btn_light_on) : JarUtils.getResources().getDrawable(R.drawable.btn_right));
    }
  }

  public RelativeLayout getLayout() {
    return layout;
  }

  public void setListener(ZoomListener listener) {
    this.listener = listener;
  }

  /**
   * dayMode is assigned first so the update calls and the focus image below read the new mode. For
   * example, applyDayMode(false) leaves both enabled flags as they were and redraws each zoom
   * button with its night drawable for that state.
   */
  public void applyDayMode(boolean isDay) {
    dayMode = isDay;

    zoomInButton.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(
        R.drawable.abc_textfield_searchview_right_holo_light) : JarUtils.getResources()
        .getDrawable(R.drawable.activities_u));

    zoomOutButton.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(
        R.drawable.btn_dark_on) : JarUtils.getResources().getDrawable(R.drawable.btn_down));

    // Passing the current flags changes no state; it only redraws both zoom images in the new
    // mode.
    updateZoomOutButton(zoomOutEnabled);
    updateZoomInButton(zoomInEnabled);

    focusButton.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(
        R.drawable.check_u) : JarUtils.getResources().getDrawable(R.drawable.common_back_u));

    // In the "Fullview" state the focus button uses the same images as updateFocusButton(true);
    // otherwise it uses the images for false.
    if ("Fullview".equals(RouteGuideFSM.getInstance().getCurrentState())) {
      focusButton.setImageDrawable(dayMode ? JarUtils.getResources().getDrawable(
          R.drawable.icon_focus_markg) : JarUtils.getResources().getDrawable(
          R.drawable.icon_focus_markh));
    } else {
      focusButton.setImageDrawable(isDay ? JarUtils.getResources().getDrawable(
          R.drawable.icon_focus_marke) : JarUtils.getResources().getDrawable(
          R.drawable.icon_focus_markf));
    }

    startView.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(
        R.drawable.routeplan_startend) : JarUtils.getResources().getDrawable(
        R.drawable.routeplan_switch));

    endView.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(
        R.drawable.routeplan_startend) : JarUtils.getResources().getDrawable(
        R.drawable.routeplan_switch));
  }

  /**
   * Level 3 or lower disables zoom-out, 19 or higher disables zoom-in, and levels in between
   * enable both. For example, level 3 leaves only zoom-in active, level 19 leaves only zoom-out
   * active, and level 10 enables both.
   */
  public void updateZoomButton() {
    int zoomLevel = BNavController.getInstance().getZoomLevel();

    LogUtil.e("Map", "updateZoomButton. level = " + zoomLevel);

    if (zoomLevel <= 3) {
      updateZoomInButton(true);
      updateZoomOutButton(false);

    } else if (zoomLevel >= 19) {
      updateZoomInButton(false);
      updateZoomOutButton(true);

    } else {
      updateZoomInButton(true);
      updateZoomOutButton(true);
    }
  }

  /**
   * Unlike the other methods here, this one checks focusButton for null and then does nothing if
   * it is missing.
   */
  public void updateFocusButton(boolean focusMode) {
    // focusMode: 与全览状态使用相同图标
    if (focusButton != null) {
      if (focusMode) {
        focusButton.setImageDrawable(dayMode ? JarUtils.getResources().getDrawable(
            R.drawable.icon_focus_markg) : JarUtils.getResources().getDrawable(
            R.drawable.icon_focus_markh));
      } else {
        focusButton.setImageDrawable(dayMode ? JarUtils.getResources().getDrawable(
            R.drawable.icon_focus_marke) : JarUtils.getResources().getDrawable(
            R.drawable.icon_focus_markf));
      }
    }
  }

  public void show() {
    layout.setVisibility(View.VISIBLE);
    // Runs after the layout is made visible and asks the zoom-in button's parent to recompute its
    // transparent region.
    zoomInButton.getParent().requestTransparentRegion(zoomInButton);
  }

  public void hide() {
    // GONE also removes the layout from layout passes, unlike INVISIBLE, which keeps its space.
    layout.setVisibility(View.GONE);
  }

}
