/*
 * Hosts the shop home page in an H5 web view and keeps the page, a message red dot and the cart
 * count in step with the server. The page is loaded from a downloaded HTML file when one exists,
 * and from the bundled asset otherwise. After each page finish, JavaScript callback, location fix
 * or loadData call, callJsMainCallBack fetches the H5 index JSON and passes its data object to the
 * page's mainCallBack function. loadData runs when an EventBus event names page 0; it starts a
 * location fix, refreshes member info and then the message state, and checks for a VIP purchase.
 * The fragment stays registered on the default EventBus from onCreate to onDestroy.
 */
package com.solrira.furniture.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.solrira.furniture.R;
import com.solrira.furniture.activity.MessageTypeActivity;
import com.solrira.furniture.bean.BeanGetReadMsg;
import com.solrira.furniture.bean.BeanMemberInfoRes;
import com.solrira.furniture.bean.BeanVipSuccess;
import com.solrira.furniture.event.EventGetMainCurrentPage;
import com.solrira.furniture.event.EventMainHtml;
import com.solrira.furniture.event.EventSetMainCurrentPage;
import com.solrira.furniture.event.EventShoppingCartNum;
import com.solrira.furniture.helper.FileDownloader;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.MemberManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.VersionManager;
import com.solrira.furniture.http.api.AccountApi;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.RemoteApi;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.location.LocationHelper;
import com.solrira.furniture.f.H5Popup;
import com.solrira.furniture.view.webview.H5WebView;
import com.solrira.furniture.view.webview.JsInterface;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener{


    /**
     * Tapping it opens the message list for members and sends guests to login.
     */
    private View messageView;
    /**
     * Set only by fetchMessageStatus: hidden when the server reports every message read, and shown
     * otherwise.
     */
    private ImageView messageRedDot;
    private ImageView logoView;

    /**
     * Shows the home page; its JsInterface lets page script ask for the index data again.
     */
    private H5WebView webView;

    /**
     * Created in initViews and started on each loadData; both callbacks stop it, so each start
     * ends after its first result.
     */
    private LocationHelper locationHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so the @Subscribe methods below receive events even
        // when this tab is not on screen.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onGetEventCurrentPage(EventGetMainCurrentPage eventGetMainCurrentPage) {
        // Only page index 0 triggers a reload; other indexes are ignored.
        if (eventGetMainCurrentPage.getCurrentPage() == 0) {
            loadData();
        }
    }

    @Subscribe
    public void onSetEventCurrentPage(EventSetMainCurrentPage eventSetMainCurrentPage) {
        // Follows the same rule as the get event: only index 0 reloads.
        if (eventSetMainCurrentPage.getCurrentPage() == 0) {
            loadData();
        }

    }

    // 商城首页h5请求成功后加载本地html
    @Subscribe
    public void onEventMainHtml(EventMainHtml eventMainHtml) {

        // Only a finished download swaps in the local file; other events leave the current page as
        // it is.
        if (eventMainHtml.isDownload()) {
            loadLocalHtml();
        }
    }


    @Override
    public View createView(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void initViews() {
        messageView = rootView.findViewById(R.id.view_message);
        messageRedDot = (ImageView) rootView.findViewById(R.id.image_message_red);
        logoView = (ImageView) rootView.findViewById(R.id.image_logo);
        webView = (H5WebView)rootView.findViewById(R.id.h5WebView);

        // Each finished page load pushes fresh index data, so mainCallBack runs again after a
        // reload or navigation inside the web view.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                callJsMainCallBack();

            }
        });


        // Lets page script ask for the same data push whenever it needs it.
        webView.getJsInterface().setMainCallBack(new JsInterface.MainCallBack() {
            @Override
            public void callBack() {
                callJsMainCallBack();
            }
        });

        messageView.setOnClickListener(this);
        logoView.setOnClickListener(this);

        locationHelper = new LocationHelper(getContext(), new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(AMapLocation aMapLocation) {
                // Stopping on the first fix limits location to one result per loadData. The fix
                // itself is not used; it only causes the data push to repeat.
                locationHelper.stopLocation();
                callJsMainCallBack();
            }

            @Override
            public void onLocationFailed() {
                // A failure only stops location; the page keeps whatever data it already received.
                locationHelper.stopLocation();
            }
        });

    }

    @Override
    public void setupAdapter() {
        // The first content comes from disk or assets, and the data push follows from
        // onPageFinished.
        loadLocalHtml();
    }

    @Override
    public void loadData() {

        // Each reload asks for a new fix, whose callback pushes the data a second time.
        locationHelper.startLocation();

        callJsMainCallBack();

        // Message state is fetched only after member info succeeds; on error nothing is shown or
        // changed.
        MemberManager.getInstance().fetchMemberInfo(new MemberManager.MemberCallback() {
            @Override
            public void onSuccess(BeanMemberInfoRes infoRes) {
                fetchMessageStatus();
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onFinally(Object... objects) {

            }
        });

        // 每次回到首页，判断是否购买VIP成功
        checkVipSuccess();
    }

    private void loadLocalHtml() {
        // The file name is VersionManager's home page entry, looked up inside the download folder.
        String localPath = FileDownloader.HTML_DIR + File.separator + VersionManager.getInstance().getHomePage();
        File file = new File(localPath);
        // The packaged index.html is used whenever the downloaded file is missing.
        if (file.exists()) {
            webView.loadUrl("file:///" + localPath);
        } else {
            webView.loadUrl("file:///android_asset/html/index.html");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_message:
                // Member info serves as the login check: without it the user goes to login and the
                // host activity is closed.
                if (MemberManager.getInstance().getMemberInfo() != null) {
                    // Request code 1005 is matched in onActivityResult to refresh the red dot and
                    // the cart count when the user returns.
                    startActivityForResult(new Intent(getContext(), MessageTypeActivity.class), 1005);
                } else {
                    new LoginManager(getContext()).openLoginActivity();
                    getActivity().finish();
                }
                break;

            case R.id.image_logo:
                break;
        }
    }


    public void fetchMessageStatus() {
        ShopApi.getReadMessages(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                // Skips the update once the fragment is detached, because the reply can arrive
                // after it has left.
                if (getActivity() != null) {
                    if (params[0] instanceof BeanGetReadMsg) {
                        BeanGetReadMsg beanGetReadMsg = (BeanGetReadMsg) params[0];
                        if (beanGetReadMsg.getData().isRead()) {
                            messageRedDot.setVisibility(View.GONE);
                        } else {
                            messageRedDot.setVisibility(View.VISIBLE);
                        }

                        // The cart count reaches listeners through EventBus as the raw string from
                        // the server.
                        EventBus.getDefault().post(new EventShoppingCartNum(beanGetReadMsg.getData().getCART_NUMBER()));
                    } else if (params[0] instanceof ErrorRes) {
                        ErrorRes errorRes = (ErrorRes)params[0];
                        // On error, listeners get a cart count of "0".
                        EventBus.getDefault().post(new EventShoppingCartNum("0"));
                    }

                }

            }

            @Override
            public void onFailUI(Object... params) {

            }
        }, SessionUtils.getDate());
    }

    // 检查后台VIP购买是否成功
    private void checkVipSuccess() {
        AccountApi.getVipSuccess(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {

                if (params[0] instanceof BeanVipSuccess) {
                    BeanVipSuccess beanVipSuccess = (BeanVipSuccess) params[0];
                    // Only a res of "success" opens the popup with the server's image URL; error
                    // results are dropped without notice.
                    if ("success".equals(beanVipSuccess.getRes())) {
                        // 展现活动页面
                        new H5Popup(rootView, getActivity(), beanVipSuccess.getData().getImage_url()).show();
                    }
                } else if (params[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) params[0];
                    // 错误提示，无需展示
                }
            }

            @Override
            public void onFailUI(Object... params) {

            }
        }, SessionUtils.getDate());
    }


            // 与js交互的接口
    private void callJsMainCallBack() {
        // Several triggers call this, so the page can receive mainCallBack more than once per
        // load, each time with the latest response.
        RemoteApi.getH5Index(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                if (params[0] instanceof String) {
                    String str = (String) params[0];
                    // 获取data中局部json
                    JSONObject jsonObject;
                    try {
                        // For example, a body of {"data":{"a":1}} gives
                        // javascript:mainCallBack({"a":1}), so the page receives an object
                        // literal. A missing data key throws JSONException, which is logged, and
                        // nothing is sent.
                        jsonObject = new JSONObject(str);
                    final String jsStr = "javascript:mainCallBack(" + jsonObject.get("data").toString() + ")";
                        // 在主线程中加载
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(jsStr);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailUI(Object... params) {

            }
        });

    }

    @Override
    public void onDestroy() {
        // Unregistering first stops events from reaching views that are being torn down.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.onDestroy();
        }
        locationHelper.destroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1005:
                // 重新请求购物车数量
                fetchMessageStatus();
                break;
        }
    }
}
