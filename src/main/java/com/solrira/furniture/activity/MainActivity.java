/*
 * Hosts the app's five-tab main screen: a pager of fragments with a custom bottom bar whose icons,
 * label colours and status-bar colour follow the selected page. Tabs change through bottom-bar
 * taps, EventSetMainCurrentPage events from elsewhere, and the page index passed in the launching
 * intent. Each selection is broadcast as EventGetMainCurrentPage and re-fetches the remote flag
 * that shows or hides the dot on the find tab. EventBus also delivers the cart count for the badge
 * and login changes for the last tab's label. initView must run before loadData, because loadData
 * uses the views, pager and update checker that initView sets up.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.MainPagerAdapter;
import com.solrira.furniture.bean.BeanIndexImages;
import com.solrira.furniture.bean.BeanMemberInfoRes;
import com.solrira.furniture.event.EventGetMainCurrentPage;
import com.solrira.furniture.event.EventLogin;
import com.solrira.furniture.event.EventSetMainCurrentPage;
import com.solrira.furniture.event.EventShoppingCartNum;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.MemberManager;
import com.solrira.furniture.helper.PermissionHelper;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.helper.UpdateChecker;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.RemoteApi;
import com.solrira.furniture.view.NoScrollViewpager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import qiu.niorgai.StatusBarCompat;

public class MainActivity extends MyBaseActivity {

    @BindView(R.id.noScrollViewPager)
    NoScrollViewpager noScrollViewPager;
    @BindView(R.id.image_bottom_home)
    ImageView imageBottomHome;
    @BindView(R.id.tv_bottom_home)
    TextView tvBottomHome;
    @BindView(R.id.image_bottom_find)
    ImageView imageBottomFind;
    @BindView(R.id.image_bottom_find_tip)
    ImageView imageBottomFindTip;
    @BindView(R.id.tv_bottom_find)
    TextView tvBottomFind;
    @BindView(R.id.image_bottom_works)
    ImageView imageBottomWorks;
    @BindView(R.id.tv_bottom_works)
    TextView tvBottomWorks;
    @BindView(R.id.image_bottom_shoopingcart)
    ImageView imageBottomShoopingcart;
    @BindView(R.id.tv_bottom_shoopingcart)
    TextView tvBottomShoopingcart;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;
    @BindView(R.id.image_bottom_mysolux)
    ImageView imageBottomMysolux;
    @BindView(R.id.tv_bottom_mysolux)
    TextView tvBottomMysolux;
    /**
     * Page indexes double as adapter positions; the tab clicks, the EventSetMainCurrentPage
     * handler and the switch in onPageSelected all rely on these values, and CURRENT_PAGE_KEY
     * names the intent extra loadData reads to pick the first page.
     */
    public static final String CURRENT_PAGE_KEY = "currentPage";
    public static final int PAGE_HOME = 0;
    public static final int PAGE_FIND = 1;
    public static final int PAGE_WORKS = 2;
    public static final int PAGE_SHOPPING_CART = 3;
    public static final int PAGE_MYSOLUX = 4;
    private MainPagerAdapter pagerAdapter;
    private UpdateChecker updateChecker;
    private PermissionHelper permissionHelper;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; the three @Subscribe methods below
        // receive nothing until this runs.
        EventBus.getDefault().register(this);

        permissionHelper = new PermissionHelper(this);
        // Location permission is requested at runtime only from Android 6.0 (M) up, where runtime
        // permission requests exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            permissionHelper.requestPermissions(PermissionHelper.REQUEST_CODE_LOCATION,
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                        }

                        @Override
                        public void onDenied() {
                        }
                    });

        // Kept in a field because both loadData and onActivityResult call checkUpdate on the same
        // instance.
        updateChecker = new UpdateChecker(this);

        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black_two));
        noScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tells other subscribers which page is now showing, before this screen restyles
                // itself.
                EventBus.getDefault().post(new EventGetMainCurrentPage(position));
                // Sends a fresh network request on every page change, so the find-tab dot follows
                // the server flag while the user moves between tabs.
                refreshFindTip();
                // Each case highlights one tab (coffee icon variant and coffee_height text) and
                // resets the other four to their grey defaults; a new tab needs a new case plus
                // its icon and label reset in every other case.
                switch (position) {
                    // Home is the one page that keeps the black_two status bar and does not call
                    // updateStatusBar.
                    case PAGE_HOME:
                        StatusBarCompat.setStatusBarColor(MainActivity.this, ContextCompat.getColor(MainActivity.this, R.color.black_two));
                        imageBottomHome.setImageResource(R.drawable.ic_home_coffee);
                        tvBottomHome.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.coffee_height));
                        imageBottomFind.setImageResource(R.drawable.ic_find);
                        tvBottomFind.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_height_small));
                        imageBottomWorks.setImageResource(R.drawable.ic_works);
                        tvBottomWorks.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_height_small));
                        imageBottomShoopingcart.setImageResource(R.drawable.ic_shopping_cart);
                        tvBottomShoopingcart.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_height_small));
                        imageBottomMysolux.setImageResource(R.drawable.ic_my_solrira);
                        tvBottomMysolux.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_height_small));
                        break;
                    // The shopping cart, find, mine and works cases share one pattern: the
                    // view_head_color status bar plus updateStatusBar, and only the highlighted
                    // tab differs.
                    case PAGE_SHOPPING_CART:
                        StatusBarCompat.setStatusBarColor(MainActivity.this, ContextCompat.getColor(MainActivity.this, R.color.view_head_color));
                        updateStatusBar();
                        imageBottomHome.setImageResource(R.drawable.ic_home);
                        tvBottomHome.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_height_small));
                        imageBottomFind.setImageResource(R.drawable.ic_find);
                        tvBottomFind.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_height_small));
                        imageBottomWorks.setImageResource(R.drawable.ic_works);
                        tvBottomWorks.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_height_small));
                        imageBottomShoopingcart.setImageResource(R.drawable.ic_shopping_cart_coffee);
                        tvBottomShoopingcart.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.coffee_height));
                        imageBottomMysolux.setImageResource(R.drawable.ic_my_solrira);
                        tvBottomMysolux.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_height_small));
                        break;
                    case PAGE_FIND:
                        StatusBarCompat.setStatusBarColor(MainActivity.this, ContextCompat.getColor(MainActivity.this, R.color.view_head_color));
                        updateStatusBar();
                        imageBottomHome.setImageResource(R.drawable.ic_home);
                        tvBottomHome.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_height_small));
                        imageBottomFind.setImageResource(R.drawable.ic_find_coffee);
                        tvBottomFind.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.coffee_height));
                        imageBottomWorks.setImageResource(R.drawable.ic_works);
                        tvBottomWorks.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_height_small));
                        imageBottomShoopingcart.setImageResource(R.drawable.ic_shopping_cart);
                        tvBottomShoopingcart.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_height_small));
                        imageBottomMysolux.setImageResource(R.drawable.ic_my_solrira);
                        tvBottomMysolux.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_height_small));
                        break;
                    case PAGE_MYSOLUX:
                        StatusBarCompat.setStatusBarColor(MainActivity.this, ContextCompat.getColor(MainActivity.this, R.color.view_head_color));
                        updateStatusBar();
                        imageBottomHome.setImageResource(R.drawable.ic_home);
                        tvBottomHome.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_height_small));
                        imageBottomFind.setImageResource(R.drawable.ic_find);
                        tvBottomFind.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_height_small));
                        imageBottomWorks.setImageResource(R.drawable.ic_works);
                        tvBottomWorks.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_height_small));
                        imageBottomShoopingcart.setImageResource(R.drawable.ic_shopping_cart);
                        tvBottomShoopingcart.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_height_small));
                        imageBottomMysolux.setImageResource(R.drawable.ic_my_solrira_coffee);
                        tvBottomMysolux.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.coffee_height));
                        break;
                    case PAGE_WORKS:
                        StatusBarCompat.setStatusBarColor(MainActivity.this, ContextCompat.getColor(MainActivity.this, R.color.view_head_color));
                        updateStatusBar();
                        imageBottomHome.setImageResource(R.drawable.ic_home);
                        tvBottomHome.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_height_small));
                        imageBottomFind.setImageResource(R.drawable.ic_find);
                        tvBottomFind.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_height_small));
                        imageBottomWorks.setImageResource(R.drawable.ic_works_coffee);
                        tvBottomWorks.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.coffee_height));
                        imageBottomShoopingcart.setImageResource(R.drawable.ic_shopping_cart);
                        tvBottomShoopingcart.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_height_small));
                        imageBottomMysolux.setImageResource(R.drawable.ic_my_solrira);
                        tvBottomMysolux.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_height_small));
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds a fresh adapter each time it is called and resets the pager to the home page.
     */
    private void setupPager() {
        // Clears any views already in the pager before the new adapter is attached.
        noScrollViewPager.removeAllViews();
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        noScrollViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so the pager keeps every page alive instead of
        // destroying fragments when the user moves away from them.
        noScrollViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Selecting the index the pager already shows does not call onPageSelected. So on first
        // load the home styling from initView and the layout stays until another tab is chosen.
        noScrollViewPager.setCurrentItem(PAGE_HOME);
    }

    /**
     * Counts back presses within the current two-second window; onKeyDown reads it and a delayed
     * task resets it.
     */
    private int backPressCount = 0;

    @Override
    public void loadData() {
        // Starts the update check before the pager is built, so it does not wait on page setup.
        updateChecker.checkUpdate();
        setupPager();
        // Falls back to home when the extra is absent; an explicit -1 is also mapped to home on
        // the next line, so callers can pass -1 to mean "no preference".
        int currentPage = getIntent().getIntExtra(CURRENT_PAGE_KEY, PAGE_HOME);
        if (currentPage == -1) currentPage = PAGE_HOME;
        // Example: an extra of 3 opens the shopping cart page; because that differs from the home
        // index set in setupPager, onPageSelected fires and restyles the bar.
        noScrollViewPager.setCurrentItem(currentPage);
        // Runs here as well because selecting home on first load does not go through
        // onPageSelected.
        refreshFindTip();
    }

    @Override
    public void initData() {
    }

    @Subscribe
    public void onEventCurrentPage(EventSetMainCurrentPage event) {
        // Lets other screens switch tabs without holding a reference to this activity; the value
        // is passed straight to the pager, so it should be one of the PAGE_ constants.
        noScrollViewPager.setCurrentItem(event.getCurrentPage());
    }

    @Subscribe
    public void onEventShoppingCartNum(EventShoppingCartNum event) {
        // A count of 0 hides the badge entirely rather than showing "0".
        if (event.getNum() == 0) {
            tvCartNum.setVisibility(View.GONE);
        } else {
            tvCartNum.setVisibility(View.VISIBLE);
            // The badge text comes from getCartNum, while the show/hide and overflow decisions use
            // getNum.
            tvCartNum.setText(event.getCartNum());
            // Counts above 99 replace the text with dots; for example 150 shows "···" while 99
            // still shows its own text.
            if (event.getNum() > 99) {
                tvCartNum.setText("···");
            }
        }
    }

    @Subscribe
    public void onEventLogin(EventLogin event) {
        // On logout the last tab's label changes to the login string and the cart badge is hidden,
        // since no cart count applies to a guest.
        if (event.isLogin()) {
            tvBottomMysolux.setText(getString(R.string.view_main_five_value));
        } else {
            tvBottomMysolux.setText(getString(R.string.login));
            tvCartNum.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // First press: 1, toast shown and a reset scheduled for 2000 ms later. A second press
            // inside that window makes it 2, which is greater than 1, so the toast is cancelled
            // and the activity finishes.
            backPressCount++;
            if (backPressCount > 1) {
                ToastUtil.cancel();
                finish();
            } else {
                ToastUtil.show("再点击一下退出" + getString(R.string.app_name));
                // Reset the back press counter after two seconds
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressCount = 0;
                    }
                }, 2000);
            }
            // Returning true consumes the back key, so the default back action does not close the
            // screen on the first press.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.cl_bottom_home, R.id.cl_bottom_find, R.id.cl_bottom_works, R.id.cl_bottom_shoopingcart, R.id.cl_bottom_mysolux})
    public void onViewClicked(View view) {
        // Member info is read once per tap; null means nobody is logged in, and only the cart and
        // mine tabs check it.
        BeanMemberInfoRes memberInfo = MemberManager.getInstance().getMemberInfo();
        switch (view.getId()) {
            case R.id.cl_bottom_home:
                noScrollViewPager.setCurrentItem(PAGE_HOME);
                break;
            case R.id.cl_bottom_find:
                noScrollViewPager.setCurrentItem(PAGE_FIND);
                break;
            case R.id.cl_bottom_works:
                noScrollViewPager.setCurrentItem(PAGE_WORKS);
                break;
            case R.id.cl_bottom_shoopingcart:
                // A guest tapping the cart is sent to the login screen and this activity finishes,
                // so the main screen is rebuilt from scratch the next time it opens.
                if (memberInfo == null) {
                    LoginManager loginManager = new LoginManager(this);
                    loginManager.openLoginActivity();
                    finish();
                } else {
                    noScrollViewPager.setCurrentItem(PAGE_SHOPPING_CART);
                }
                break;
            case R.id.cl_bottom_mysolux:
                if (memberInfo == null) {
                    LoginManager loginManager = new LoginManager(this);
                    loginManager.openLoginActivity();
                    finish();
                } else {//进入我的页面
                    noScrollViewPager.setCurrentItem(PAGE_MYSOLUX);
                }
                break;
        }
    }

    /**
     * Asks the server for the index images response and uses its red_dot field to show or hide the
     * small marker on the find tab.
     */
    private void refreshFindTip() {
        RemoteApi.getIndexImages(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... data) {
                // Any other object type in data[0] is ignored and leaves the marker as it was.
                if (data[0] instanceof BeanIndexImages) {
                    BeanIndexImages beanIndexImages = (BeanIndexImages) data[0];
                    // Only the exact string "true" shows the marker; comparing from the literal
                    // means a null red_dot hides it instead of throwing.
                    if ("true".equals(beanIndexImages.getData().getRed_dot())) {
                        imageBottomFindTip.setVisibility(View.VISIBLE);
                    } else {
                        imageBottomFindTip.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailUI(Object... data) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a result comes back for request code 1006, the update check runs again.
        if (requestCode == 1006) {
            updateChecker.checkUpdate();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down, so EventBus no longer holds this instance
        // or delivers events to views that are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
