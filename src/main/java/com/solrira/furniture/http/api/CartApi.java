/*
 * Sends shopping-cart, order-list, delivery, payment, coupon, checkout and add-on service requests
 * to one store API endpoint, with each call running on a fresh background thread. Every method
 * follows the same path: it builds a string parameter map that names the server operation under
 * "method", signs it with SessionUtils.sign, executes it with HttpClient, reads the body as text
 * and maps it with gson into a response type chosen for that method. When anything in that chain
 * throws, a body that looks like a JSON object is parsed with parseError instead. A finally block
 * then posts one runnable to the UI thread, which hands the callback either the result or the
 * error. Calls share no state, so two calls started together can report back in either order.
 */
package com.solrira.furniture.http.api;

import com.solrira.furniture.bean.BeanForOrder;
import com.solrira.furniture.bean.BeanService;
import com.solrira.furniture.bean.BeanShoppingCart;
import com.solrira.furniture.bean.BeanTotal;
import com.solrira.furniture.bean.BeanUpdateSelected;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.http.HttpClient;
import com.solrira.furniture.http.model.AddCartRes;
import com.solrira.furniture.http.model.BuyServiceResult;
import com.solrira.furniture.http.model.CartCheckoutRes;
import com.solrira.furniture.http.model.CartDeliveryChangeRes;
import com.solrira.furniture.http.model.CartDeliveryConfirmRes;
import com.solrira.furniture.http.model.CartGetListRes;
import com.solrira.furniture.http.model.CartPayConfirmRes;
import com.solrira.furniture.http.model.CartPaymentChangeRes;
import com.solrira.furniture.http.model.CartShippingRes;
import com.solrira.furniture.http.model.CartTriggerTaxRes;
import com.solrira.furniture.http.model.ChangeCartNumRes;
import com.solrira.furniture.http.model.DeleteCartRes;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.RemoveCouponRes;
import com.solrira.furniture.http.model.ShoppingCartLinkRes;
import com.solrira.furniture.http.model.UserCouponRes;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * Cart API requests. Each call runs on a background thread and delivers either the parsed
 * result or the parsed error to the callback on the UI thread.
 */
public class CartApi extends ApiCallbacks {

    /**
     * Requests the cart list stamped with the caller-supplied date rather than
     * SessionUtils.getDate(), so the caller decides the date that is sent; a successful body is
     * mapped to CartGetListRes.
     */
    public static void getCartList(final ApiCallback callback, final String date) {
        // Each call creates and starts its own Thread, and nothing here joins, pools or cancels
        // it, so the callback can still arrive after the calling screen has gone away.
        new Thread() {
            // These three values are fields of the anonymous Thread rather than locals because
            // they are assigned inside try/catch and later read from the inner Runnable, which may
            // capture only effectively final locals; result stays null unless parsing finishes
            // without throwing.
            CartGetListRes result = null;
            ErrorRes error = null;
            // responseBody stays null when execute or reading the body throws, and that is how the
            // catch block tells a transport failure apart from a body that failed to parse.
            String responseBody = null;

            @Override
            public void run() {
                try {
                    // A fresh map is built for every request; a null argument is stored as a null
                    // value, and what signing does with it depends on SessionUtils.
                    HashMap<String, String> params = new HashMap<>();
                    // The "method" entry selects the server operation, because every request in
                    // this class goes to the same URL.
                    params.put("method", "mobileapi.cart.get_cart_list");
                    params.put("date", date);
                    // Every method in this class adds direct=true next to its own parameters.
                    params.put("direct", "true");
                    // Signing runs only after every entry is in the map, so a parameter added
                    // after this call would not be part of the signed set; execute blocks this
                    // background thread, never the UI thread, until the body has been read.
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // A parse exception lands in the catch below; a JSON body that maps into
                    // CartGetListRes without throwing is delivered as the result, whatever it
                    // says.
                    result = gson.fromJson(responseBody, CartGetListRes.class);
                } catch (Exception e) {
                    // The trim matters: a body such as "  {\"msg\":\"x\"}" qualifies after leading
                    // spaces are dropped, while an HTML page starting with "<" or a JSON array
                    // starting with "[" is skipped and error stays null.
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        // If this second parse fails, the finally still posts the callback, with
                        // error still null.
                        error = parseError(responseBody);
                    }
                } finally {
                    // finally runs after success and after every caught exception, so each request
                    // posts exactly one runnable to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Passing a null callback makes the call fire-and-forget: the request
                            // is still sent and its outcome is dropped.
                            if (callback != null) {
                                // A non-null result takes priority; otherwise the callback gets
                                // error, which is null whenever no JSON-object body was available,
                                // so callbacks must accept a null argument.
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
     * Fetches the cart through the cartV1 operation without a date argument, stamping the request
     * with SessionUtils.getDate() and mapping the body to BeanShoppingCart.
     */
    public static void getCartListNew(final ApiCallback callback) {
        // Same thread-per-call pattern as getCartList: one unmanaged thread, and one UI-thread
        // delivery when it finishes.
        new Thread() {
            // Typed as BeanShoppingCart, so the callback receives a different class from the one
            // getCartList delivers for the cart list.
            BeanShoppingCart result = null;
            ErrorRes error = null;
            String responseBody = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.cartV1.get_cart_list_new");
                    // The date is read on the background thread just before sending, not at the
                    // moment the method was called.
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // Only a body that maps into BeanShoppingCart without throwing counts as
                    // success here.
                    result = gson.fromJson(responseBody, BeanShoppingCart.class);
                } catch (Exception e) {
                    // When execute throws, responseBody is still null and this guard skips
                    // parseError, so a network failure reaches the callback as a null error.
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        error = parseError(responseBody);
                    }
                } finally {
                    // The UI-thread hand-off happens for both the success and the failure path.
                    runOnUiThread(new Runnable() {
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
     * Fetches order data filtered by tabFilter and paged by page; both are passed through
     * unchanged as strings, so page "2" is sent as the text "2" and nothing is checked here.
     */
    public static void getOrderList(final ApiCallback callback, final String tabFilter, final String page) {
        // Each page request runs on its own thread, so two page requests issued back to back can
        // complete out of order.
        new Thread() {
            BeanForOrder result = null;
            ErrorRes error = null;
            String responseBody = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.cartV1.fororderV1");
                    // Sent under the key tab_filter; the values it accepts are decided by the
                    // server operation.
                    params.put("tab_filter", tabFilter);
                    params.put("page", page);
                    // Like getCartListNew, this method takes the date from SessionUtils at send
                    // time instead of from the caller.
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // Mapped to BeanForOrder, the only type this method delivers on success.
                    result = gson.fromJson(responseBody, BeanForOrder.class);
                } catch (Exception e) {
                    // An error body that starts with "{" is handed to parseError; any other body
                    // leaves error null.
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        error = parseError(responseBody);
                    }
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The null-callback check is made on the UI thread, immediately before
                            // delivery.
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
     * Marks cart goods as selected by sending goodsIdents unchanged under goods_idents; how
     * several identifiers are combined into that one string is up to the caller.
     */
    public static void updateSelected(final ApiCallback callback, final String goodsIdents) {
        // Runs on its own thread, so a second updateSelected started before the first reports back
        // can reach the server first.
        new Thread() {
            BeanUpdateSelected result = null;
            ErrorRes error = null;
            String responseBody = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.cartV1.update_selected");
                    // The key is plural here, while changeCartNum sends a single identifier under
                    // goods_ident; each server operation reads its own key name.
                    params.put("goods_idents", goodsIdents);
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // A body that maps into BeanUpdateSelected without throwing becomes the
                    // result.
                    result = gson.fromJson(responseBody, BeanUpdateSelected.class);
                } catch (Exception e) {
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        // parseError is only attempted once the body is known to be non-null and
                        // to start with "{".
                        error = parseError(responseBody);
                    }
                } finally {
                    // Delivery is posted to the UI thread, never called directly on this worker
                    // thread.
                    runOnUiThread(new Runnable() {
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
     * Requests the buy-rate data with the caller's date and maps it to ShoppingCartLinkRes, the
     * same type getHotGoods delivers.
     */
    public static void getBuyRate(final ApiCallback callback, final String date) {
        new Thread() {
            // Because getHotGoods produces the same result type, the callback cannot tell from the
            // type which request answered; callers keep a separate callback per request to tell
            // them apart.
            ShoppingCartLinkRes result = null;
            ErrorRes error = null;
            String responseBody = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    // Only this operation name distinguishes the request from getHotGoods, which
                    // sends an identical set of other keys.
                    params.put("method", "mobileapi.cart.buy_rate");
                    params.put("date", date);
                    params.put("direct", "true");
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // Parsed into the shared ShoppingCartLinkRes type.
                    result = gson.fromJson(responseBody, ShoppingCartLinkRes.class);
                } catch (Exception e) {
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        // A body that is not a JSON object is not passed to parseError, and error
                        // stays null.
                        error = parseError(responseBody);
                    }
                } finally {
                    // One delivery is posted per request.
                    runOnUiThread(new Runnable() {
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
     * Requests hot-goods data with the caller's date; apart from the operation name, the request
     * and the response handling match getBuyRate.
     */
    public static void getHotGoods(final ApiCallback callback, final String date) {
        new Thread() {
            ShoppingCartLinkRes result = null;
            ErrorRes error = null;
            String responseBody = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    // The only map entry that differs from getBuyRate.
                    params.put("method", "mobileapi.cart.hot_goods");
                    params.put("date", date);
                    params.put("direct", "true");
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // Mapped to ShoppingCartLinkRes, as in getBuyRate.
                    result = gson.fromJson(responseBody, ShoppingCartLinkRes.class);
                } catch (Exception e) {
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        // The same error fallback as every other method in this class.
                        error = parseError(responseBody);
                    }
                } finally {
                    // The callback receives either this request's result or its error, never both.
                    runOnUiThread(new Runnable() {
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
     * Adds a product to the cart; all six values are sent as strings exactly as given, so a buyNum
     * of "0" or "-1" reaches the server unchecked and any limit is enforced there.
     */
    public static void addToCart(final ApiCallback callback, final String productId, final String buyNum, final String buyNow, final String productType, final String adjunctIdNum, final String date) {
        new Thread() {
            AddCartRes result = null;
            ErrorRes error = null;
            String responseBody = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    // Uses the older mobileapi.cart namespace, whereas quantity changes and
                    // removals go through cartV1 operations.
                    params.put("method", "mobileapi.cart.add");
                    params.put("product_id", productId);
                    params.put("buy_num", buyNum);
                    // buy_now is passed through unchanged, and whatever it triggers is decided by
                    // the server operation.
                    params.put("buy_now", buyNow);
                    params.put("product_type", productType);
                    // adjunct_id_num is sent with the same key name by changeCartNum.
                    params.put("adjunct_id_num", adjunctIdNum);
                    params.put("date", date);
                    params.put("direct", "true");
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // A body that maps into AddCartRes without throwing becomes the result.
                    result = gson.fromJson(responseBody, AddCartRes.class);
                } catch (Exception e) {
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        // Error bodies are only parsed when they start with "{" after trimming.
                        error = parseError(responseBody);
                    }
                } finally {
                    // The UI-thread delivery follows the same result-first rule.
                    runOnUiThread(new Runnable() {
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
     * Confirms the shipping address for checkout, sending address unchanged together with the
     * caller's date and mapping the reply to CartShippingRes.
     */
    public static void confirmShipping(final ApiCallback callback, final String address, final String date) {
        new Thread() {
            CartShippingRes result = null;
            ErrorRes error = null;
            String responseBody = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.cartV1.shipping_confirm");
                    // The address string is sent as given; how it is structured is left to the
                    // caller and the server.
                    params.put("address", address);
                    params.put("date", date);
                    params.put("direct", "true");
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // Only a body that maps into CartShippingRes without throwing counts as
                    // success.
                    result = gson.fromJson(responseBody, CartShippingRes.class);
                } catch (Exception e) {
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        // The fallback error parse applies only to JSON-object bodies.
                        error = parseError(responseBody);
                    }
                } finally {
                    // Delivered on the UI thread through the shared pattern.
                    runOnUiThread(new Runnable() {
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
     * Asks the server for delivery options after an area change, sending area together with the
     * fast-buy flag.
     */
    public static void changeDelivery(final ApiCallback callback, final String area, final String isFastbuy, final String date) {
        new Thread() {
            CartDeliveryChangeRes result = null;
            ErrorRes error = null;
            String responseBody = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.cart.delivery_change");
                    // Sent as isfastbuy without an underscore, while applyCoupon and removeCoupon
                    // send is_fastbuy; the key must match what each server operation reads.
                    params.put("isfastbuy", isFastbuy);
                    // The area string is sent unchanged, with no format check here.
                    params.put("area", area);
                    params.put("date", date);
                    params.put("direct", "true");
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // Mapped to CartDeliveryChangeRes.
                    result = gson.fromJson(responseBody, CartDeliveryChangeRes.class);
                } catch (Exception e) {
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        // Non-JSON or empty bodies leave error null.
                        error = parseError(responseBody);
                    }
                } finally {
                    // Exactly one delivery is posted per request.
                    runOnUiThread(new Runnable() {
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
     * Confirms the chosen shipping option, sent under the key shipping, and maps the reply to
     * CartDeliveryConfirmRes.
     */
    public static void confirmDelivery(final ApiCallback callback, final String shipping, final String date) {
        new Thread() {
            CartDeliveryConfirmRes result = null;
            ErrorRes error = null;
            String responseBody = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.cart.delivery_confirm");
                    // The same shipping key is also sent by changePayment, checkout,
                    // confirmPayment and getTotal.
                    params.put("shipping", shipping);
                    params.put("date", date);
                    params.put("direct", "true");
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // A body that maps into CartDeliveryConfirmRes without throwing becomes the
                    // result.
                    result = gson.fromJson(responseBody, CartDeliveryConfirmRes.class);
                } catch (Exception e) {
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        // The JSON-object guard decides whether parseError is attempted at all.
                        error = parseError(responseBody);
                    }
                } finally {
                    // The callback is posted to the UI thread whether the request succeeded or
                    // failed.
                    runOnUiThread(new Runnable() {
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
     * Changes the payment currency for the chosen shipping option and maps the reply to
     * CartPaymentChangeRes.
     */
    public static void changePayment(final ApiCallback callback, final String shipping, final String currency, final String date) {
        new Thread() {
            CartPaymentChangeRes result = null;
            ErrorRes error = null;
            String responseBody = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.cart.payment_change");
                    params.put("shipping", shipping);
                    // The brackets are part of the map key string itself; the key is stored as the
                    // literal text payment[currency], not as a nested map.
                    params.put("payment[currency]", currency);
                    params.put("date", date);
                    params.put("direct", "true");
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // Parsed into CartPaymentChangeRes.
                    result = gson.fromJson(responseBody, CartPaymentChangeRes.class);
                } catch (Exception e) {
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        // When the body is not a JSON object, the callback receives a null error.
                        error = parseError(responseBody);
                    }
                } finally {
                    // Delivered on the UI thread, with the result taking priority over the error.
                    runOnUiThread(new Runnable() {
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
     * Sets the quantity of one cart line identified by goodsIdent; quantity is sent as the given
     * text, so "3" asks for three and no range is checked here.
     */
    public static void changeCartNum(final ApiCallback callback, final String goodsIdent, final String quantity, final String adjunctIdNum, final String date) {
        new Thread() {
            ChangeCartNumRes result = null;
            ErrorRes error = null;
            String responseBody = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.cartV1.change_cart_num");
                    // A single identifier, in contrast to the plural goods_idents that
                    // updateSelected sends.
                    params.put("goods_ident", goodsIdent);
                    params.put("quantity", quantity);
                    // Sent under the same key name that addToCart uses.
                    params.put("adjunct_id_num", adjunctIdNum);
                    params.put("date", date);
                    params.put("direct", "true");
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // Mapped to ChangeCartNumRes.
                    result = gson.fromJson(responseBody, ChangeCartNumRes.class);
                } catch (Exception e) {
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        // A failed parse of a JSON-object body falls back to parseError.
                        error = parseError(responseBody);
                    }
                } finally {
                    // Quantity changes sent in quick succession run on separate threads, so their
                    // callbacks may arrive in a different order from the calls.
                    runOnUiThread(new Runnable() {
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
     * Requests order totals for the given address, shipping, fast-buy flag and payment; the
     * payment value is sent under the key paymen, exactly as that key is spelled.
     */
    public static void getTotal(final ApiCallback callback, final String address, final String shipping, final String isFastbuy, final String paymen, final String date) {
        new Thread() {
            BeanTotal result = null;
            ErrorRes error = null;
            String responseBody = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.cartV1.total");
                    params.put("address", address);
                    params.put("shipping", shipping);
                    params.put("isfastbuy", isFastbuy);
                    // The key name paymen is part of the request contract, so it has to stay
                    // spelled this way unless the server operation changes.
                    params.put("paymen", paymen);
                    params.put("date", date);
                    params.put("direct", "true");
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // A body that maps into BeanTotal without throwing becomes the result.
                    result = gson.fromJson(responseBody, BeanTotal.class);
                } catch (Exception e) {
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        // Only JSON-object bodies are handed to parseError.
                        error = parseError(responseBody);
                    }
                } finally {
                    // One UI-thread delivery is posted per totals request.
                    runOnUiThread(new Runnable() {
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
     * Removes cart entries; objType, goodsItem and adjunctItem are sent unchanged, and which
     * entries are removed is decided by the server from these three values.
     */
    public static void deleteCartItems(final ApiCallback callback, final String objType, final String goodsItem, final String adjunctItem, final String date) {
        new Thread() {
            DeleteCartRes result = null;
            ErrorRes error = null;
            String responseBody = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.cartV1.remove_cart");
                    // obj_type is passed through unchanged, and its meaning is defined by the
                    // remove_cart operation.
                    params.put("obj_type", objType);
                    params.put("goods_item", goodsItem);
                    params.put("adjunct_item", adjunctItem);
                    params.put("date", date);
                    params.put("direct", "true");
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // Mapped to DeleteCartRes.
                    result = gson.fromJson(responseBody, DeleteCartRes.class);
                } catch (Exception e) {
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        // The error fallback is the same as in every other method.
                        error = parseError(responseBody);
                    }
                } finally {
                    // Delivered on the UI thread.
                    runOnUiThread(new Runnable() {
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
     * Applies a coupon code through the operation named mobileapi.cartV1.add, the same action name
     * that addToCart uses in the older cart namespace, and maps the reply to UserCouponRes.
     */
    public static void applyCoupon(final ApiCallback callback, final String coupon, final String isFastbuy, final String date) {
        new Thread() {
            UserCouponRes result = null;
            ErrorRes error = null;
            String responseBody = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    // The namespace decides which operation runs: cartV1.add here, cart.add in
                    // addToCart.
                    params.put("method", "mobileapi.cartV1.add");
                    params.put("coupon", coupon);
                    // Uses the underscored key is_fastbuy, unlike the delivery, totals, checkout
                    // and service methods.
                    params.put("is_fastbuy", isFastbuy);
                    params.put("date", date);
                    params.put("direct", "true");
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // Parsed into UserCouponRes.
                    result = gson.fromJson(responseBody, UserCouponRes.class);
                } catch (Exception e) {
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        // A non-JSON body leaves error null for the callback.
                        error = parseError(responseBody);
                    }
                } finally {
                    // The result, or else the error, is posted to the UI thread.
                    runOnUiThread(new Runnable() {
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
     * Removes an applied coupon identified by cpnIdent through the older cart namespace and maps
     * the reply to RemoveCouponRes.
     */
    public static void removeCoupon(final ApiCallback callback, final String cpnIdent, final String isFastbuy, final String date) {
        new Thread() {
            RemoveCouponRes result = null;
            ErrorRes error = null;
            String responseBody = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.cart.removeCartCoupon");
                    // The coupon is identified by cpn_ident here, whereas applyCoupon sends the
                    // code itself under coupon.
                    params.put("cpn_ident", cpnIdent);
                    params.put("is_fastbuy", isFastbuy);
                    params.put("date", date);
                    params.put("direct", "true");
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // A body that maps into RemoveCouponRes without throwing becomes the result.
                    result = gson.fromJson(responseBody, RemoveCouponRes.class);
                } catch (Exception e) {
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        // The JSON-object guard decides whether parseError runs.
                        error = parseError(responseBody);
                    }
                } finally {
                    // One delivery is posted per removal request.
                    runOnUiThread(new Runnable() {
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
     * Runs the cartV1 checkout operation with the fast-buy flag and shipping choice and maps the
     * reply to CartCheckoutRes.
     */
    public static void checkout(final ApiCallback callback, final String isFastbuy, final String shipping, final String date) {
        // Starting checkout twice starts two independent threads; nothing here prevents a
        // duplicate request.
        new Thread() {
            CartCheckoutRes result = null;
            ErrorRes error = null;
            String responseBody = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.cartV1.checkout");
                    // Uses the isfastbuy key spelling, like changeDelivery, getTotal and the
                    // service methods.
                    params.put("isfastbuy", isFastbuy);
                    params.put("shipping", shipping);
                    params.put("date", date);
                    params.put("direct", "true");
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // Mapped to CartCheckoutRes.
                    result = gson.fromJson(responseBody, CartCheckoutRes.class);
                } catch (Exception e) {
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        // Error bodies follow the same fallback path.
                        error = parseError(responseBody);
                    }
                } finally {
                    // Delivered on the UI thread.
                    runOnUiThread(new Runnable() {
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
     * Confirms payment in the given currency for the shipping choice; it sends the same keys as
     * changePayment but calls payment_confirm and maps the reply to CartPayConfirmRes.
     */
    public static void confirmPayment(final ApiCallback callback, final String shipping, final String currency, final String date) {
        new Thread() {
            CartPayConfirmRes result = null;
            ErrorRes error = null;
            String responseBody = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.cart.payment_confirm");
                    // HashMap iteration does not follow insertion order, so putting currency
                    // before shipping here, unlike changePayment, makes no difference to the map.
                    params.put("payment[currency]", currency);
                    params.put("shipping", shipping);
                    params.put("date", date);
                    params.put("direct", "true");
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // A body that maps into CartPayConfirmRes without throwing becomes the result.
                    result = gson.fromJson(responseBody, CartPayConfirmRes.class);
                } catch (Exception e) {
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        // Only JSON-object bodies are parsed as errors.
                        error = parseError(responseBody);
                    }
                } finally {
                    // The callback receives one outcome on the UI thread.
                    runOnUiThread(new Runnable() {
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
     * Triggers the tax operation with only the caller's date and the shared direct flag, and maps
     * the reply to CartTriggerTaxRes.
     */
    public static void triggerTax(final ApiCallback callback, final String date) {
        new Thread() {
            CartTriggerTaxRes result = null;
            ErrorRes error = null;
            String responseBody = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    // No cart or order identifiers are sent, so the server has to work out the
                    // target from the signed session data.
                    params.put("method", "mobileapi.cart.trigger_tax");
                    params.put("date", date);
                    params.put("direct", "true");
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // Parsed into CartTriggerTaxRes.
                    result = gson.fromJson(responseBody, CartTriggerTaxRes.class);
                } catch (Exception e) {
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        // A non-JSON body leaves the delivered error null.
                        error = parseError(responseBody);
                    }
                } finally {
                    // Delivered on the UI thread.
                    runOnUiThread(new Runnable() {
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
     * Requests the add-on services for an area and oid under the fast-buy flag and maps the reply
     * to BeanService; the date comes from SessionUtils at send time.
     */
    public static void getService(final ApiCallback callback, final String area, final String oid, final String isFastbuy) {
        new Thread() {
            BeanService result = null;
            ErrorRes error = null;
            String responseBody = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    // The operation name is spelled serivce, and buyService uses buy_serivce;
                    // these strings must match the server operation names exactly.
                    params.put("method", "mobileapi.cartV1.serivce");
                    params.put("area", area);
                    // oid is sent unchanged.
                    params.put("oid", oid);
                    params.put("isfastbuy", isFastbuy);
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // A body that maps into BeanService without throwing becomes the result.
                    result = gson.fromJson(responseBody, BeanService.class);
                } catch (Exception e) {
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        // The same JSON-object guard applies before parseError.
                        error = parseError(responseBody);
                    }
                } finally {
                    // One UI-thread delivery is posted per request.
                    runOnUiThread(new Runnable() {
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
     * Buys the add-on services listed in slist, which is serialized to JSON text on the background
     * thread and sent as one string parameter, and maps the reply to BuyServiceResult.
     */
    public static void buyService(final ApiCallback callback, final JSONArray slist, final String isFastbuy) {
        // slist is read on this thread after the method has returned, so changes the caller makes
        // to the JSONArray in the meantime can affect what is sent.
        new Thread() {
            BuyServiceResult result = null;
            ErrorRes error = null;
            String responseBody = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.cartV1.buy_serivce");
                    // If slist is null, this line throws before any request is made; the catch
                    // sees a null responseBody, and the callback receives a null error.
                    params.put("slist", slist.toString());
                    params.put("isfastbuy", isFastbuy);
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    responseBody = HttpClient.execute("https://app.store.example/index.php/api", SessionUtils.sign(params)).body()
                            .string();
                    // Mapped to BuyServiceResult.
                    result = gson.fromJson(responseBody, BuyServiceResult.class);
                } catch (Exception e) {
                    if (responseBody != null && responseBody.trim().startsWith("{")) {
                        // A body that does not start with "{" is never handed to parseError.
                        error = parseError(responseBody);
                    }
                } finally {
                    // The result, or else the error, is posted to the UI thread, which completes
                    // the call.
                    runOnUiThread(new Runnable() {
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
}
