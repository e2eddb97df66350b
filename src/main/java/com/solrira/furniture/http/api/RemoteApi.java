/*
 * Wraps each mobile API operation in a static call that returns at once. Every public method
 * starts its own Thread and fills a HashMap with a "method" name, the operation's arguments, a
 * "date" and "direct" set to "true". It passes the map through SessionUtils.buildParams and sends
 * it to a single endpoint with HttpClient. The response body is read as a string and mapped with
 * the inherited gson into a bean or model class; a body that fails mapping but looks like a JSON
 * object becomes an ErrorRes through parseError. In a finally block the outcome is passed through
 * runOnMain to ApiCallback.onPostRun, when the callback is non-null, and no state is shared
 * between calls.
 */
package com.solrira.furniture.http.api;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.solrira.furniture.bean.BeanAnnualRealTime;
import com.solrira.furniture.bean.BeanHistoryRebate;
import com.solrira.furniture.bean.BeanIndexImages;
import com.solrira.furniture.bean.BeanInstallImageid;
import com.solrira.furniture.bean.BeanParseUrl;
import com.solrira.furniture.bean.BeanShop;
import com.solrira.furniture.bean.BeanSolriraBRecord;
import com.solrira.furniture.bean.BeanStoreInfo;
import com.solrira.furniture.bean.BeanVersion;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.location.LocationHelper;
import com.solrira.furniture.http.HttpClient;
import com.solrira.furniture.http.model.AdRes;
import com.solrira.furniture.http.model.AnnualFee;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.HotKeyRes;
import com.solrira.furniture.http.model.PayRes;
import com.solrira.furniture.http.model.UploadImgRes;

import java.io.File;
import java.util.HashMap;

/**
 * gson, parseError and runOnMain are used unqualified and come from ApiCallbacks. Every public
 * method is static and void, so callers get results only through the ApiCallback they pass in.
 */
public class RemoteApi extends ApiCallbacks {

    /**
     * 首页广告
     */
    public static void getIndexAd(final ApiCallback callback, final String groupCode) {
        // A new Thread is created per call and nothing waits on it, so the method returns before
        // the request is even sent; two quick calls run concurrently and may deliver their
        // callbacks in either order.
        new Thread() {
            // result, error and body are fields of the anonymous Thread rather than locals because
            // the Runnable posted in finally reads them after the try block ends, and captured
            // locals would have to be effectively final.
            AdRes result = null;
            ErrorRes error = null;
            String body = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // The "method" value selects the server-side operation; the same endpoint and
                    // parameter pipeline serve every call in this class, so this key is what
                    // distinguishes them.
                    params.put("method", "mobileapi.index.getIndexAd");
                    // HashMap accepts a null value, so a null groupCode is put into the map as is
                    // and handed on to buildParams unchanged.
                    params.put("group_code", groupCode);
                    // Here the timestamp comes from SessionUtils.getDate() at request time, while
                    // several other methods take "date" from the caller instead.
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    // body is assigned only after both execute and string() return, so if either
                    // throws, body stays null and the catch branch below leaves error null.
                    body = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    // When the body is valid JSON but its shape does not match AdRes, fromJson
                    // throws and result stays null; that is the case the catch block is built for.
                    result = gson.fromJson(body, AdRes.class);
                } catch (Exception e) {
                    // parseError runs only when a body was read and, after trimming leading
                    // whitespace, starts with "{". For example a body of "  {\"code\":1}" that
                    // AdRes cannot map is parsed as an ErrorRes, whereas a network failure or an
                    // HTML error page leaves error null.
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
                    // Running delivery in finally means the callback is scheduled on every path,
                    // including when an Error escapes the catch, which handles only Exception.
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            // A null callback is allowed: the request is still sent and its
                            // outcome is dropped.
                            if (callback != null) {
                                // A mapped result takes precedence; otherwise error is delivered,
                                // and it is null when no exception occurred or the body was not
                                // object-like, so onPostRun must accept null.
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(error);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 首页索引
     */
    public static void getH5Index(final ApiCallback callback) {
        // Unlike the other calls, this one never maps the response into a model; the caller
        // receives the raw body string and does its own parsing.
        new Thread() {
            ErrorRes result = null;
            String body = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.index.getH5IndexV1");
                    // The city is sent only when a location exists and its city is neither null
                    // nor empty, as TextUtils.isEmpty checks both; otherwise the key is omitted
                    // entirely rather than sent blank.
                    if (LocationHelper.getInstance().getLocation() != null && !TextUtils.isEmpty(LocationHelper.getInstance().getLocation().getCity())) {
                        params.put("city", LocationHelper.getInstance().getLocation().getCity());
                    }
                    // Date is taken from SessionUtils at request time, as in getIndexAd.
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    body = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                } catch (Exception e) {
                    if (body != null && body.trim().startsWith("{")) {
                        result = parseError(body);
                    }
                } finally {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // Any body that was read, including one describing a server-side
                                // error, goes to the callback as a String; only when no body was
                                // obtained does the callback receive result, which is then typed
                                // as ErrorRes.
                                if (body != null) {
                                    callback.onPostRun(body);
                                } else {
                                    callback.onPostRun(result);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 首页热词
     */
    public static void getHotKeys(final ApiCallback callback, final String date) {
        // The caller supplies the "date" value here instead of this method reading
        // SessionUtils.getDate().
        new Thread() {
            HotKeyRes result = null;
            ErrorRes error = null;
            String body = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.index.getKey");
                    params.put("date", date);
                    params.put("direct", "true");
                    body = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    // A body that does not fit HotKeyRes throws here and is routed through
                    // parseError below when it starts with "{".
                    result = gson.fromJson(body, HotKeyRes.class);
                } catch (Exception e) {
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(error);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 上传图片
     */
    public static void uploadImage(final ApiCallback callback, final File[] files, final String[] fileKeys, final String file, final String date) {
        // Uses HttpClient.upload instead of execute, so the files and fileKeys arrays travel with
        // the request alongside the signed form fields; the separate string argument "file" is
        // sent only as an ordinary parameter.
        new Thread() {
            UploadImgRes result = null;
            ErrorRes error = null;
            String body = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "image.image.upload");
                    params.put("date", date);
                    // This "file" entry is a plain text parameter in the map, distinct from the
                    // File objects passed to upload.
                    params.put("file", file);
                    params.put("direct", "true");
                    body = HttpClient.upload("https://app.shop.example/index.php/api", files, fileKeys, SessionUtils.buildParams(params)).body().string();
                    // The upload response is mapped to UploadImgRes; a mismatching JSON-object
                    // body becomes an ErrorRes through the catch block.
                    result = gson.fromJson(body, UploadImgRes.class);
                } catch (Exception e) {
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(error);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 获取自提店列表
     */
    public static void getStoreList(final ApiCallback callback, final String date) {
        // Fetches the store list with only the method, caller date and direct flag, and maps the
        // reply to BeanShop.
        new Thread() {
            BeanShop result = null;
            ErrorRes error = null;
            String body = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.takeself.storeList");
                    params.put("date", date);
                    params.put("direct", "true");
                    body = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    result = gson.fromJson(body, BeanShop.class);
                } catch (Exception ex) {
                    // Same fallback as the other calls: only a body that was read and starts with
                    // "{" is handed to parseError.
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(error);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 获取自提店信息
     *
     * @param orgId 组织ID
     * @param date  时间
     */
    public static void getStoreInfo(final ApiCallback callback, final String orgId, final String date) {
        // Sends orgId as "org_id" alongside the caller's date; a null orgId is stored as a null
        // map value.
        new Thread() {
            BeanStoreInfo result = null;
            ErrorRes error = null;
            String body = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.takeself.storeInfo");
                    params.put("org_id", orgId);
                    params.put("date", date);
                    params.put("direct", "true");
                    body = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    // Reply is mapped to BeanStoreInfo; on mismatch the catch block may produce an
                    // ErrorRes instead.
                    result = gson.fromJson(body, BeanStoreInfo.class);
                } catch (Exception ex) {
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(error);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 检测新版本
     */
    public static void checkVersion(final ApiCallback callback, final String memberId) {
        // Builds a version check from local facts: the installed version code, a fixed "android"
        // client tag, the device MAC address and the given member id, with the date taken from
        // SessionUtils.
        new Thread() {
            BeanVersion result = null;
            ErrorRes error = null;
            String body = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.public.check_version");
                    // The version code is converted to a decimal string because every map value
                    // must be a String.
                    params.put("ver", String.valueOf(AppUtils.getAppVersionCode()));
                    params.put("client", "android");
                    // The MAC address comes from DeviceUtils at request time and is sent under
                    // "mark".
                    params.put("mark", DeviceUtils.getMacAddress());
                    params.put("member_id", memberId);
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    body = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    // Reply is mapped to BeanVersion; parse failure on an object-shaped body falls
                    // back to parseError.
                    result = gson.fromJson(body, BeanVersion.class);
                } catch (Exception ex) {
                    if ((body != null) && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            // Delivery here is posted through runOnMain twice, once inside the
                            // other; the choice between result and error is the same as in the
                            // other methods.
                            runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        if (result != null) {
                                            callback.onPostRun(result);
                                        } else {
                                            callback.onPostRun(error);
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Starts a payment request; key and value let the caller add one parameter whose name is
     * chosen at call time, next to the fixed amount, object and pay-app fields.
     */
    public static void doPayment(final ApiCallback callback, final String key, final String value, final String curMoney, final String payObject, final String payAppId, final String date) {
        new Thread() {
            PayRes result = null;
            ErrorRes error = null;
            String body = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.paycenter.dopayment");
                    // Because this put comes before the fixed keys below and HashMap keeps the
                    // last value per key, a key equal to "cur_money", "pay_object", "pay_app_id",
                    // "date" or "direct" is overwritten; for example key "date" with value "x"
                    // ends up as the date argument. Only a key of "method" would replace the
                    // operation name.
                    params.put(key, value);
                    params.put("cur_money", curMoney);
                    params.put("pay_object", payObject);
                    params.put("pay_app_id", payAppId);
                    params.put("date", date);
                    params.put("direct", "true");
                    body = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    // Reply is mapped to PayRes; a JSON-object body that cannot be mapped becomes
                    // an ErrorRes.
                    result = gson.fromJson(body, PayRes.class);
                } catch (Exception ex) {
                    if ((body != null) && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(error);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Requests fee data for the given fee_type and caller date, mapped to AnnualFee.
     */
    public static void getAnnualFee(final ApiCallback callback, final String feeType, final String date) {
        new Thread() {
            AnnualFee result = null;
            ErrorRes error = null;
            String body = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.get_annual_fee");
                    params.put("fee_type", feeType);
                    params.put("date", date);
                    params.put("direct", "true");
                    body = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    // If AnnualFee mapping throws, the catch block checks for an object-shaped
                    // body before calling parseError.
                    result = gson.fromJson(body, AnnualFee.class);
                } catch (Exception ex) {
                    if ((body != null) && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(error);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Page and year are passed through as strings exactly as given; no numeric checks are made
     * before sending.
     */
    public static void getAnnualRealtime(final ApiCallback callback, final String page, final String year, final String date) {
        new Thread() {
            BeanAnnualRealTime result = null;
            ErrorRes error = null;
            String body = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.get_annual_realtime");
                    params.put("page", page);
                    params.put("direct", "true");
                    params.put("year", year);
                    params.put("date", date);
                    body = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    // Reply is mapped to BeanAnnualRealTime; failures fall back to parseError or
                    // to a null error.
                    result = gson.fromJson(body, BeanAnnualRealTime.class);
                } catch (Exception ex) {
                    if ((body != null) && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(error);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Paged transaction request using the caller's page and date, with the reply mapped to
     * BeanSolriraBRecord.
     */
    public static void getAnnualTransaction(final ApiCallback callback, final String page, final String date) {
        new Thread() {
            BeanSolriraBRecord result = null;
            ErrorRes error = null;
            String body = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.get_annual_transaction");
                    params.put("page", page);
                    params.put("direct", "true");
                    params.put("date", date);
                    body = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    // A non-matching body throws here, and the catch block decides whether an
                    // ErrorRes can be built.
                    result = gson.fromJson(body, BeanSolriraBRecord.class);
                } catch (Exception ex) {
                    if ((body != null) && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(error);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Takes no page or other filter; only the method, direct flag and caller date are sent, and
     * the reply is mapped to BeanHistoryRebate.
     */
    public static void getAnnualRecord(final ApiCallback callback, final String date) {
        new Thread() {
            BeanHistoryRebate result = null;
            ErrorRes error = null;
            String body = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.get_annual_record");
                    params.put("direct", "true");
                    params.put("date", date);
                    body = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    // On mapping failure, result stays null and the callback gets whatever
                    // parseError produced, or null.
                    result = gson.fromJson(body, BeanHistoryRebate.class);
                } catch (Exception ex) {
                    if ((body != null) && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(error);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Takes only a callback; the date comes from SessionUtils.getDate() at request time, like
     * getIndexAd and getH5Index.
     */
    public static void getIndexImages(final ApiCallback callback) {
        new Thread() {
            BeanIndexImages result = null;
            ErrorRes error = null;
            String body = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.index.getIndexImages");
                    params.put("direct", "true");
                    params.put("date", SessionUtils.getDate());
                    body = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    // Reply is mapped to BeanIndexImages; an object-shaped body that fails mapping
                    // goes through parseError.
                    result = gson.fromJson(body, BeanIndexImages.class);
                } catch (Exception ex) {
                    if ((body != null) && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(error);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Sends only the method, direct flag and caller date, and maps the reply to
     * BeanInstallImageid.
     */
    public static void getInstallImageId(final ApiCallback callback, final String date) {
        new Thread() {
            BeanInstallImageid result = null;
            ErrorRes error = null;
            String body = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("method", "mobileapi.cart.install_imageid");
                    params.put("direct", "true");
                    params.put("date", date);
                    body = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    // If mapping to BeanInstallImageid throws, the catch block may still produce
                    // an ErrorRes from the body.
                    result = gson.fromJson(body, BeanInstallImageid.class);
                } catch (Exception ex) {
                    if ((body != null) && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(error);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 解析URL
     * @param callback 结果回调
     * @param url 待解析的URL
     * @param date 时间
     */
    public static void parseUrl(final ApiCallback callback, final String url, final String date) {
        // Sends a URL to the server for parsing and maps the reply to BeanParseUrl, using the
        // caller's date.
        new Thread() {
            BeanParseUrl result = null;
            ErrorRes error = null;
            String body = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("method", "mobileapi.public.parse_url");
                    // The url string goes into the map unchanged; any encoding happens later in
                    // buildParams or HttpClient, not here.
                    params.put("url", url);
                    params.put("direct", "true");
                    params.put("date", date);
                    body = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    // A JSON-object body that BeanParseUrl cannot represent throws here and is
                    // handed to parseError below.
                    result = gson.fromJson(body, BeanParseUrl.class);
                } catch (Exception ex) {
                    if ((body != null) && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            // As in every method here, a null callback silently discards the
                            // outcome, and a null error reaches onPostRun when nothing could be
                            // parsed.
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(error);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

}
