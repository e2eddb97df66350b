/*
 * A menu popup that lists text items in a RecyclerView a third of the screen wide. Both
 * constructors end in initMenu(), which builds the window at once, so popupWindow exists before
 * show(). A tap calls the caller's listener with the position and text, then closes the menu.
 * show() either places the window itself according to mode or, when a linked listener is set,
 * hands the window to that listener.
 */
package com.solrira.furniture.f;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solrira.furniture.R;
import com.solrira.furniture.activity.KeFuActivity;
import com.solrira.furniture.activity.MainActivity;
import com.solrira.furniture.adapter.PopupMenuAdapter;
import com.solrira.furniture.event.EventSetMainCurrentPage;
import com.solrira.furniture.helper.DividerItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MenuPopup {

  /**
   * Centres the menu in the anchor's window; MODE_DROP_DOWN places it below the anchor, and any
   * other value shows nothing.
   */
  public static final int MODE_CENTER = 1;

  public static final int MODE_DROP_DOWN = 2;

  private Activity activity;

  private View anchorView;

  public PopupWindow popupWindow;

  private int mode = MODE_DROP_DOWN;

  /**
   * When set, show() passes the window here instead of positioning it, and mode is ignored.
   */
  private OnPopupShowListener linkedPopup;

  /**
   * Builds the fixed four-item navigation menu. Picking an item starts an activity and finishes
   * the current one.
   */
  public MenuPopup(final Activity activity, View anchorView) {

    this.activity = activity;

    this.anchorView = anchorView;

    List<String> menuItems = new ArrayList<>();

    menuItems.add("首页");
    menuItems.add("购物车");
    menuItems.add("我的示例");
    menuItems.add("客服");

    initMenu(menuItems, new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position, String value) {

        // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing MainActivity in the task.
        // The EventSetMainCurrentPage posted below carries the page to select.
        Intent intent = new Intent(activity, MainActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        switch (position) {

          case 0:

            EventBus.getDefault().post(new EventSetMainCurrentPage(MainActivity.PAGE_HOME));

            break;

          case 1:

            EventBus.getDefault().post(new EventSetMainCurrentPage(MainActivity.PAGE_SHOPPING_CART));

            break;

          case 2:

            EventBus.getDefault().post(new EventSetMainCurrentPage(MainActivity.PAGE_MYSOLUX));

            break;
          case 3:
            // Replaces the intent, so this item opens KeFuActivity without CLEAR_TOP and posts no
            // page event.
            intent = new Intent(activity, KeFuActivity.class);

            break;

          default:

            break;

        }

        // For any position, including one outside 0..3, an activity is started and the current one
        // finished.
        if (intent != null) {

          activity.startActivity(intent);
          activity.finish();

        }

      }
    });

  }

  public MenuPopup(Activity activity, View anchorView, int mode, List<String> menuItems, OnItemClickListener listener) {

    this.activity = activity;

    this.anchorView = anchorView;

    this.mode = mode;

    initMenu(menuItems, listener);

  }


  /**
   * Builds the list and a focusable window once. The window is a third of the display width, for
   * example 360 px on a 1080 px screen, and its height fits the items.
   */
  private void initMenu(final List<String> menuItems, final OnItemClickListener listener) {

    View menuView = LayoutInflater.from(activity).inflate(R.layout.popup_menu, null);

    final RecyclerView recyclerView = (RecyclerView) menuView.findViewById(R.id.recyclerView_menu);

    recyclerView.setLayoutManager(new LinearLayoutManager(activity));

    recyclerView.setHasFixedSize(true);

    final DividerItemDecoration itemDecoration = new DividerItemDecoration(DividerItemDecoration.VERTICAL_LIST);


    itemDecoration.setDividerColor(ContextCompat.getColor(activity, R.color.line_color));


    itemDecoration.setDividerSize(1);

    recyclerView.addItemDecoration(itemDecoration);

    PopupMenuAdapter adapter = new PopupMenuAdapter(menuItems);

    adapter.setOnItemClickListener(new PopupMenuAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {

        // The text is taken from the same list the adapter shows, so position must be a valid
        // index into menuItems.
        listener.onItemClick(view, position, menuItems.get(position));

        dismiss();

      }
    });

    recyclerView.setAdapter(adapter);

    Display display = activity.getWindowManager().getDefaultDisplay();

    Point outPoint = new Point();

    display.getSize(outPoint);

    popupWindow = new PopupWindow(menuView, outPoint.x / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);

    popupWindow.setBackgroundDrawable(new BitmapDrawable());

  }

  private void showWithMode(int mode) {
    switch (mode) {
      case MODE_CENTER:

        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);

        break;

      case MODE_DROP_DOWN:

        popupWindow.showAsDropDown(anchorView);

        break;

      default:
        break;
    }
  }

  public void setLinkedPopup(OnPopupShowListener linkedPopup) {
    this.linkedPopup = linkedPopup;
  }

  /**
   * Uses the same activity-alive guard as BasePopup.show() but creates nothing lazily, since the
   * constructor already built the window.
   */
  public void show() {

    if (Build.VERSION.SDK_INT >= 17) {

      if (activity != null && !(activity.isFinishing() || activity.isDestroyed())) {

        if (popupWindow != null && !popupWindow.isShowing()) {

          if (linkedPopup == null) {

            showWithMode(mode);

          } else {

            linkedPopup.onShow(popupWindow);

          }

        }

      }

    } else {

      if (activity != null && !activity.isFinishing() && popupWindow != null && !popupWindow.isShowing()) {
        if (linkedPopup == null) {

          showWithMode(mode);

        } else {

          linkedPopup.onShow(popupWindow);

        }
      }
    }
  }

  public void dismiss() {

    if (Build.VERSION.SDK_INT >= 17) {

      if (activity != null && !(activity.isFinishing() && activity.isDestroyed())) {

        if (popupWindow != null && popupWindow.isShowing()) {

          popupWindow.dismiss();

        }

      }

    } else {

      if (activity != null && !activity.isFinishing() && popupWindow != null && popupWindow.isShowing()) {

        popupWindow.dismiss();

      }
    }
  }


  public interface OnPopupShowListener {

    void onShow(PopupWindow popupWindow);


  }

  public interface OnItemClickListener {

    void onItemClick(View view, int position, String menuItem);

  }

}
