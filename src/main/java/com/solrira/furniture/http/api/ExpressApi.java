/*
 * Sends the app's order and payment requests to one HTTP endpoint, each on a new thread of its
 * own, and hands the parsed result to an ApiCallback on the main thread. Every method puts an
 * operation name under method, its own fields, a date and direct into a map. It passes the map
 * through SessionUtils.buildParams to HttpClient.sendRequest and parses the body with the shared
 * gson into a result type. On failure the result stays null and an ErrorRes may be read from the
 * body instead. Whatever reaches the callback goes to onPostRun through runOnUiThread, never to
 * onFailUI or onPreRun, and calls arrive in the order requests finish.
 */
package com.solrira.furniture.http.api;

import com.solrira.furniture.bean.BeanMemberInvoice;
import com.solrira.furniture.bean.BeanOrderExp;
import com.solrira.furniture.bean.BeanOrderPay;
import com.solrira.furniture.bean.BeanPayAd;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.http.HttpClient;
import com.solrira.furniture.http.model.CreateOrderRes;
import com.solrira.furniture.http.model.ErrorRes;

import java.util.HashMap;
import java.util.Map;

public class ExpressApi extends ApiCallbacks {

    /**
     * Creates an order. The callback gets a CreateOrderRes when the body parses into one,
     * otherwise an ErrorRes or null, so the screen must tell them apart by type.
     */
    public static void createOrder(final ApiCallback callback, final String address,final String md5CartInfo,final String planShipping,
                                   final String memo, final String isFastBuy, final String isProtect, final String shipping, final String payment, final String date) {
        // A new thread is started per call and no handle is returned, so the request runs to
        // completion and the callback fires whatever state the caller is in by then.
        new Thread() {
            // These are fields of the thread rather than locals because they are assigned inside
            // try and read later by the posted Runnable, which can only capture effectively final
            // locals.
            CreateOrderRes orderResult = null;
            ErrorRes errorResult = null;
            String json = null;
            @Override
            public void run() {
                try {
                    // The map is built per call and the parameters go in as given, including null,
                    // since HashMap accepts null values.
                    Map<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.orderV1.create");
                    params.put("address", address);
                    params.put("md5_cart_info", md5CartInfo);
                    params.put("plan_shipping", planShipping);
                    params.put("memo", memo);
                    params.put("isfastbuy", isFastBuy);
                    params.put("is_protect", isProtect);
                    params.put("shipping", shipping);
                    params.put("payment", payment);
                    params.put("date", date);
                    params.put("direct", "true");
                    // The network call and the body read both block this worker thread; if either
                    // throws, json stays null and the catch skips the error parse.
                    json = HttpClient.sendRequest("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    // Gson ignores fields the type lacks, so a well-formed object body, even an
                    // error-shaped one, normally yields a non-null CreateOrderRes; the catch is
                    // reached when a field's type clashes or the body is not JSON.
                    orderResult = gson.fromJson(json, CreateOrderRes.class);

                } catch (Exception e) {
                    // Only a body starting with an opening brace is tried as ErrorRes; an HTML
                    // error page, for example, leaves errorResult null.
                    if (json != null && json.trim().startsWith("{")) {
                        errorResult = parseError(json);
                    }
                } finally {
                    // The finally block makes sure exactly one callback is posted, even when the
                    // error parse in the catch block fails.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null callback is allowed; the request still runs and its result is
                            // dropped.
                            if (callback != null) {
                                // Failures are delivered through onPostRun as well. When
                                // errorResult is null, the varargs call receives a one-element
                                // array holding null, because a value of static type ErrorRes is
                                // wrapped rather than passed as the array, so a ResponseListener
                                // sees it in onSuccess.
                                if (orderResult != null) {
                                    callback.onPostRun(orderResult);
                                } else {
                                    callback.onPostRun(errorResult);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Switches an order's payment. ErrorRes is the only result type here, so success and failure
     * both arrive as an ErrorRes, or as null when nothing parsed.
     */
    public static void changePayment(final ApiCallback callback, final String currency,final String payChannelId,
                                   final String orderId,  final String date) {
        new Thread() {
            ErrorRes errorResult = null;
            String json = null;
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.order.payment_change");
                    params.put("payment[currency]", currency);
                    params.put("payment[pay_app_id]", payChannelId);
                    params.put("order_id", orderId);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.sendRequest("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    errorResult = gson.fromJson(json, ErrorRes.class);

                } catch (Exception e) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorResult = parseError(json);
                    }
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onPostRun(errorResult);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Requests mobileapi.paycenter.index for an order and delivers a BeanOrderPay, else an
     * ErrorRes or null, as createOrder does.
     */
    public static void getOrderPay(final ApiCallback callback, final String orderId, final String date) {
        new Thread() {
            BeanOrderPay orderPay = null;
            ErrorRes errorResult = null;
            String json = null;
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.paycenter.index");
                    params.put("order_id", orderId);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.sendRequest("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    orderPay = gson.fromJson(json, BeanOrderPay.class);
                } catch (Exception e) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorResult = parseError(json);
                    }
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (orderPay != null) {
                                    callback.onPostRun(orderPay);
                                } else {
                                    callback.onPostRun(errorResult);
                                }
                            }
                        }
                    });
                }
            }
        }.start();

    }

    /**
     * Same pattern with BeanMemberInvoice as the result type; the date is supplied by the caller.
     */
    public static void getMemberInvoice(final ApiCallback callback, final String orderId, final String date) {
        new Thread() {
            BeanMemberInvoice memberInvoice = null;
            ErrorRes errorResult = null;
            String json = null;
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.get_member_invoice");
                    params.put("order_id", orderId);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.sendRequest("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    memberInvoice = gson.fromJson(json, BeanMemberInvoice.class);

                } catch (Exception e) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorResult = parseError(json);
                    }
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (memberInvoice != null) {
                                    callback.onPostRun(memberInvoice);
                                } else {
                                    callback.onPostRun(errorResult);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Same pattern with BeanPayAd; unlike the methods above, the date comes from
     * SessionUtils.getDate() rather than from a parameter.
     */
    public static void getPayAd(final ApiCallback callback,final String orderId) {
        new Thread() {
            BeanPayAd payAd = null;
            ErrorRes errorResult = null;
            String json = null;
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.paycenter.get_pay_ad");
                    params.put("order_id", orderId);
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    json = HttpClient.sendRequest("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    payAd = gson.fromJson(json, BeanPayAd.class);
                } catch (Exception e) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorResult = parseError(json);
                    }
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (payAd != null) {
                                    callback.onPostRun(payAd);
                                } else {
                                    callback.onPostRun(errorResult);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Sends taxInfo for an order and reads the body as ErrorRes, as changePayment does, but skips
     * the callback entirely when nothing parsed.
     */
    public static void saveRetax(final ApiCallback callback,final String orderId,final String taxInfo) {
        new Thread() {
            ErrorRes errorResult = null;
            String json = null;
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.save_retax");
                    params.put("order_id", orderId);
                    params.put("tax_info", taxInfo);
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    json = HttpClient.sendRequest("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    errorResult = gson.fromJson(json, ErrorRes.class);
                } catch (Exception e) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorResult = parseError(json);
                    }
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed request or a non-JSON body therefore produces no onPostRun
                            // at all, and a screen waiting on this call gets no signal.
                            if (callback != null && errorResult != null) {
                                callback.onPostRun(errorResult);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Requests mobileapi.memberV1.order_exp for deliveryId and isService and delivers a
     * BeanOrderExp, else an ErrorRes or null; the date comes from SessionUtils.getDate().
     */
    public static void getOrderExp(final ApiCallback callback, final String deliveryId, final String isService) {
        new Thread() {
            BeanOrderExp orderExp = null;
            ErrorRes errorResult = null;
            String json = null;
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.memberV1.order_exp");
                    params.put("delivery_id", deliveryId);
                    params.put("is_service", isService);
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    json = HttpClient.sendRequest("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    orderExp = gson.fromJson(json, BeanOrderExp.class);
                } catch (Exception e) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorResult = parseError(json);
                    }
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (orderExp != null) {
                                    callback.onPostRun(orderExp);
                                } else {
                                    callback.onPostRun(errorResult);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }
}
