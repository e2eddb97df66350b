/*
 * Wraps calls to a remote catalogue and shopping API as static methods that return at once and
 * deliver their outcome later through an ApiCallback. Each method starts its own Thread, fills a
 * string map with an operation name, the "direct" flag and its arguments, passes it through
 * SessionUtils.sign and posts it to one fixed URL. The response text is parsed with the shared
 * ApiCallbacks.gson into a response bean, or into ErrorRes for the favourite and in-stock calls.
 * When parsing throws, a body that looks like a JSON object gets a second try through parseError.
 * A Runnable handed to runOnUiThread then passes the bean or the error to the callback. No state
 * is shared between calls apart from the inherited gson, so concurrent calls do not interfere, and
 * their callbacks may arrive in any order.
 */
package com.solrira.furniture.http.api;

import com.solrira.furniture.bean.BeanAddJoint;
import com.solrira.furniture.bean.BeanAllCat;
import com.solrira.furniture.bean.BeanCupboardCat;
import com.solrira.furniture.bean.BeanGetCat;
import com.solrira.furniture.bean.BeanGetParameter;
import com.solrira.furniture.bean.BeanGoodsAlert;
import com.solrira.furniture.bean.BeanGoodsBuyLink;
import com.solrira.furniture.bean.BeanGoodsJoint;
import com.solrira.furniture.bean.BeanGoodsask;
import com.solrira.furniture.bean.BeanNewGoods;
import com.solrira.furniture.bean.BeanProductDetail;
import com.solrira.furniture.bean.BeanSecondCat;
import com.solrira.furniture.bean.BeanSecondCat2;
import com.solrira.furniture.bean.BeanSecondCatMenu;
import com.solrira.furniture.bean.BeanSeriesDetail;
import com.solrira.furniture.bean.BeanThirdCat;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.http.HttpClient;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.GetCatGoodsRes;
import com.solrira.furniture.http.model.SecondCategoryMenuList;

import java.util.HashMap;

/**
 * Declares only static methods, which all follow the same request shape. parseError, runOnUiThread
 * and gson are not declared here and come from ApiCallbacks, so changing how errors are read or
 * how results reach the UI thread is done there, not in each method.
 */
public class FurnitureApi extends ApiCallbacks{
    /**
     * Fetches second-level category data for virtualCatId and hands the callback a BeanSecondCat2
     * on success. The method returns before any network work starts. SessionUtils.getDate() is
     * read on the worker thread while the map is built, not at the moment the caller invokes this
     * method.
     */
    public static void getSecondCatV1(final ApiCallback callback,final String virtualCatId){
        // Creates a fresh Thread per call, with no pooling or cancellation. Calling twice in a row
        // sends two independent requests, and the second callback can run before the first.
        new Thread(){

            // The outcome is held in fields of the anonymous Thread rather than in locals. The
            // Runnable built in finally reads values that the try block assigns, and a local
            // assigned inside try would not be effectively final, so it could not be captured.
            // error starts null, so a failure with no parseable body reports null.
            ErrorRes error = null;
            // Left at its default null unless the gson parse returns an object. It decides which
            // onPostRun branch runs.
            BeanSecondCat2 result;
            // Holds the raw response so the catch block can inspect it. It stays null when the
            // post or the body read throws before any text arrives.
            String body = null;

            @Override
            public void run(){
                // Map building, signing, network and parsing all sit inside one try. Any
                // exception, including one from SessionUtils.getDate or sign, ends in the catch,
                // and the finally block still schedules the callback.
                try{
                    // A new map is built per request, so calls never share parameters. HashMap
                    // accepts null values, so a null argument reaches SessionUtils.sign as a null
                    // entry instead of failing here.
                    HashMap<String,String> map = new HashMap<>();
                    // The "method" entry names the server operation. The string has to match the
                    // server exactly, because nothing in this class checks it.
                    map.put("method","mobileapi.galleryV1.second_cat");
                    map.put("virtual_cat_id", virtualCatId);
                    map.put("date", SessionUtils.getDate());
                    map.put("direct","true");

                    // body is assigned before parsing, so when parsing fails the catch block still
                    // has the text. If the post or the read throws, body keeps its null and the
                    // fallback is skipped.
                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    // For an empty body, Gson returns null without throwing. Trace: body "" gives
                    // result null and no exception, so error also stays null and the callback
                    // receives null. A body whose field types don't fit BeanSecondCat2 throws
                    // instead and goes to the catch. The single gson instance is used from many
                    // worker threads at once, which Gson supports.
                    result = ApiCallbacks.gson.fromJson(body,BeanSecondCat2.class);
                }catch(Exception e){
                    // Only a body that is a JSON object is tried as ErrorRes. An empty, HTML or
                    // array body leaves error null rather than failing a second time here. If this
                    // second parse fails, error stays null too.
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
                    // finally runs whether the try finished or threw, so the callback is scheduled
                    // on both paths. The check of result and error happens inside the Runnable,
                    // after the worker has assigned both.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With a null callback the request is still sent, and its outcome is
                            // simply dropped.
                            if (callback != null) {
                                // result is non-null only when the parse statement completed, and
                                // in that case the catch never ran. So a non-null result and a
                                // non-null error never occur together, and the success branch
                                // never hides an error.
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    // The error passed here may be null, for example after a
                                    // network failure, a non-JSON body or an empty body. Callbacks
                                    // must accept null.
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
     * Fetches third-level category data for virtualCatId into a BeanThirdCat. It has the same
     * threading, fallback and delivery as getSecondCatV1, with one extra flag argument.
     */
    public static void getThirdCat(final ApiCallback callback,final String virtualCatId,final String flag){
        new Thread(){

            ErrorRes error = null;
            BeanThirdCat result;
            String body = null;

            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.galleryV1.third_cat");
                    map.put("virtual_cat_id", virtualCatId);
                    // flag is sent exactly as given. Nothing here checks or defaults it, so a null
                    // flag is passed on to sign as a null value.
                    map.put("flag", flag);
                    map.put("date", SessionUtils.getDate());
                    map.put("direct","true");

                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    result = ApiCallbacks.gson.fromJson(body,BeanThirdCat.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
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
     * Requests the whole category tree with no caller arguments besides the callback. Only the
     * operation name, the date and the direct flag are sent.
     */
    public static void getAllCat(final ApiCallback callback){
        new Thread(){

            ErrorRes error = null;
            BeanAllCat result;
            String body = null;

            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.galleryV1.all_cat");
                    map.put("date", SessionUtils.getDate());
                    map.put("direct","true");

                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    // An empty response body yields a null BeanAllCat with no exception, so the
                    // callback gets a null error rather than an empty tree.
                    result = ApiCallbacks.gson.fromJson(body,BeanAllCat.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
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
     * Category lookup through the gallery operation, parsed into BeanGetCat. It takes virtualCatId
     * and level from the caller and makes no SessionUtils.getDate() call.
     */
    public static void getCat(final ApiCallback callback,final String virtualCatId,final String level){
        new Thread(){

            ErrorRes error = null;
            BeanGetCat result;
            String body = null;

            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.gallery.get_cat");
                    map.put("virtual_cat_id", virtualCatId);
                    map.put("date", level);
                    map.put("direct","true");

                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    // A parse failure here follows the same path as elsewhere: parseError only
                    // sees the body if it begins with "{" after trimming.
                    result = ApiCallbacks.gson.fromJson(body,BeanGetCat.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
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
     * Fetches the parameter data of one product, identified by productId, into a BeanGetParameter.
     */
    public static void getParameter(final ApiCallback callback,final String productId){
        new Thread(){

            ErrorRes error = null;
            BeanGetParameter result;
            String body = null;

            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.productV1.get_parameter");
                    map.put("product_id", productId);
                    map.put("date", SessionUtils.getDate());
                    map.put("direct","true");

                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    // A JSON array or an HTML error page fails to parse as BeanGetParameter.
                    // Because neither starts with "{", error stays null, so the callback cannot
                    // tell it apart from a dropped connection.
                    result = ApiCallbacks.gson.fromJson(body,BeanGetParameter.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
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
     * Sends a favourite setting for productId, with isFav passed through as a string. There is no
     * result bean: the response is read straight into ErrorRes, so even a successful reply reaches
     * the callback as an ErrorRes.
     */
    public static void setGoodsFav(final ApiCallback callback,final String productId,final String isFav){
        new Thread(){

            // Only error and body are kept, because the ErrorRes parse is the sole outcome of this
            // call.
            ErrorRes error = null;
            String body = null;

            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.productV1.goods_fav");
                    map.put("product_id", productId);
                    map.put("is_fav", isFav);
                    map.put("date", SessionUtils.getDate());
                    map.put("direct","true");

                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    // A well-formed reply becomes an ErrorRes here. If the first parse throws, the
                    // catch tries parseError on the same text when it starts with "{".
                    error = ApiCallbacks.gson.fromJson(body,ErrorRes.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (error != null) {
                                    callback.onPostRun(error);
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
     * Fetches a category list into BeanCupboardCat. Unlike most calls it sends no date entry at
     * all, only the operation name and the direct flag.
     */
    public static void getGoodsAlertCupboard(final ApiCallback callback){
        new Thread(){
            ErrorRes error = null;
            String body = null;
            // The explicit null matches the default that an uninitialised field already has, so
            // the later result check behaves the same as in methods that omit it.
            BeanCupboardCat result = null;
            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.gallery.get_chugui_cat");
                    map.put("direct","true");

                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    result = ApiCallbacks.gson.fromJson(body,BeanCupboardCat.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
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
     * Fetches goods for a virtual category, with getType sent under get_type. The reply is parsed
     * into SecondCategoryMenuList from the model package rather than into a bean, and no date is
     * sent.
     */
    public static void getCatGoods(final ApiCallback callback,final String virtualCatId,final String getType){
        new Thread(){
            ErrorRes error = null;
            String body = null;
            SecondCategoryMenuList result = null;
            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.gallery.get_cat_goods");
                    map.put("virtual_cat_id",virtualCatId);
                    map.put("get_type",getType);
                    map.put("direct","true");

                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    result = ApiCallbacks.gson.fromJson(body,SecondCategoryMenuList.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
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
     * Gallery listing call in which every value, including page, orderBy and date, comes from the
     * caller as a string. Nothing is read from SessionUtils.getDate(). Numbers must be formatted
     * by the caller, for example page 2 passed as "2".
     */
    public static void getGalleryIndex(final ApiCallback callback,final String catId,final String scontent,final String virtualCatId,final String page,final String orderBy,final String date){
        new Thread(){
            ErrorRes error = null;
            String body = null;
            GetCatGoodsRes result = null;
            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    // Each argument goes into its own key without trimming or checks. An empty
                    // scontent is sent as an empty value, not omitted.
                    map.put("method","mobileapi.gallery.index");
                    map.put("cat_id",catId);
                    map.put("scontent",scontent);
                    map.put("virtual_cat_id",virtualCatId);
                    map.put("page",page);
                    map.put("orderBy",orderBy);
                    map.put("date",date);
                    map.put("direct","true");

                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    result = ApiCallbacks.gson.fromJson(body,GetCatGoodsRes.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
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
     * Goods list query that shares GetCatGoodsRes with getGalleryIndex, so callers can handle both
     * results the same way. The keys differ, though: paging goes under pageNo rather than page,
     * and s1 is sent as s_1.
     */
    public static void getGoodsList(final ApiCallback callback, final String catId, final String virtualCatId,final String scontent,final String s1,final String isStore,final String pageNo,final String orderBy,final String date){
        new Thread(){
            ErrorRes error = null;
            String body = null;
            GetCatGoodsRes result = null;
            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.gallery.get_goods_list");
                    map.put("cat_id",catId);
                    map.put("virtual_cat_id",virtualCatId);
                    map.put("scontent",scontent);
                    // The s1 argument is sent under the key s_1; the key name is taken as it
                    // stands.
                    map.put("s_1",s1);
                    map.put("is_store",isStore);
                    // Paging uses the key pageNo here, while getGalleryIndex and getNewGoods use
                    // page, so callers must not swap the two methods without checking which key
                    // the server reads.
                    map.put("pageNo",pageNo);
                    map.put("orderBy",orderBy);
                    map.put("date",date);
                    map.put("direct","true");

                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    result = ApiCallbacks.gson.fromJson(body,GetCatGoodsRes.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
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
     * Fetches full product details for productId and city into a BeanProductDetail, with the date
     * from SessionUtils.getDate().
     */
    public static void getProductDetail(final ApiCallback callback,final String productId,final String city){
        new Thread(){
            ErrorRes error = null;
            String body = null;
            BeanProductDetail result = null;
            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.productV1.index");
                    map.put("product_id",productId);
                    map.put("city",city);
                    map.put("date", SessionUtils.getDate());
                    map.put("direct","true");

                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    // The same BeanProductDetail type is filled by getProductBasic, so fields that
                    // one operation's reply lacks simply stay at their Gson defaults.
                    result = ApiCallbacks.gson.fromJson(body,BeanProductDetail.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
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
     * Fetches joint data for a goods id into a BeanGoodsJoint. The request sends goods_id, while
     * getJointSpec identifies its target by joint and product.
     */
    public static void getGoodsJoint(final ApiCallback callback,final String goodsId){
        new Thread(){
            ErrorRes error = null;
            String body = null;
            BeanGoodsJoint result = null;
            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.productV1.get_goods_joint");
                    map.put("goods_id",goodsId);
                    map.put("date", SessionUtils.getDate());
                    map.put("direct","true");


                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    result = ApiCallbacks.gson.fromJson(body,BeanGoodsJoint.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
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
     * Looks up the spec of one joint for one product. The reply is parsed into the same
     * BeanGoodsJoint type as getGoodsJoint, so both share a single result shape.
     */
    public static void getJointSpec(final ApiCallback callback,final String jointId,final String productId){
        new Thread(){
            ErrorRes error = null;
            String body = null;
            BeanGoodsJoint result = null;
            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.productV1.joint_spec");
                    map.put("joint_id",jointId);
                    map.put("product_id",productId);
                    map.put("date", SessionUtils.getDate());
                    map.put("direct","true");


                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    result = ApiCallbacks.gson.fromJson(body,BeanGoodsJoint.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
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
     * Sends a cart addition for jointId and productId, with buyNum as a string such as "1". A null
     * reaching the callback does not show whether the request got to the server, because a network
     * failure and an unreadable reply both end as a null error.
     */
    public static void addJointToCart(final ApiCallback callback,final String jointId,final String productId,final String buyNum){
        new Thread(){
            ErrorRes error = null;
            String body = null;
            BeanAddJoint result;
            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.cartV1.add_joint");
                    map.put("joint_id",jointId);
                    map.put("product_id",productId);
                    map.put("buy_num",buyNum);
                    map.put("date", SessionUtils.getDate());
                    map.put("direct","true");


                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    // Only a reply that parses into BeanAddJoint counts as success. Any non-null
                    // parse result is passed on as it is, with no check of its contents here.
                    result = ApiCallbacks.gson.fromJson(body,BeanAddJoint.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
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
     * Fetches goods questions for goodsId, with pageSize and date supplied by the caller rather
     * than from SessionUtils.getDate().
     */
    public static void getGoodsAsk(final ApiCallback callback,final String goodsId,final String pageSize,final String date){
        new Thread(){
            ErrorRes error = null;
            String body = null;
            BeanGoodsask result;
            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.product.goodsask");
                    map.put("goods_id",goodsId);
                    map.put("page_size",pageSize);
                    map.put("date", date);
                    map.put("direct","true");


                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    result = ApiCallbacks.gson.fromJson(body,BeanGoodsask.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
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
     * Registers an in-stock notification for a goods and product, sending cellphone and email as
     * given. This method differs from the rest: it has no result bean and no parseError fallback,
     * and it always delivers error, which is null unless the reply parsed as ErrorRes.
     */
    public static void notifyWhenInStock(final ApiCallback callback,final String goodsId,final String productId,final String cellphone,final String email){
        new Thread(){
            ErrorRes error = null;
            String body = null;
            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.product.toNotify");
                    map.put("goods_id",goodsId);
                    map.put("product_id", productId);
                    map.put("cellphone", cellphone);
                    map.put("email", email);
                    map.put("date", SessionUtils.getDate());
                    map.put("direct","true");


                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    // Here the "{" check comes before parsing, not in the catch. A non-object
                    // reply is never handed to gson, so error stays null without an exception
                    // being thrown.
                    if(body!=null && body.trim().startsWith("{")){
                        error = ApiCallbacks.gson.fromJson(body,ErrorRes.class);
                    }
                }catch(Exception e){
                    // failures are ignored; the callback still runs with whatever was parsed
                } finally {
                    runOnUiThread(new Runnable(){
                        @Override
                        public void run(){
                            if(callback!=null){
                                // The callback gets error with no success branch, so a null
                                // argument can mean a non-object reply, an empty ErrorRes parse or
                                // a failed request.
                                callback.onPostRun(error);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Fetches basic product data for productId into a BeanProductDetail, using a caller-supplied
     * date and no city, unlike getProductDetail.
     */
    public static void getProductBasic(final ApiCallback callback,final String productId,final String date){
        new Thread(){
            ErrorRes error = null;
            String body = null;
            BeanProductDetail result = null;
            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.productV1.basic");
                    map.put("product_id",productId);
                    map.put("date", date);
                    map.put("direct","true");

                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    result = ApiCallbacks.gson.fromJson(body,BeanProductDetail.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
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
     * Fetches purchase-link data into a BeanGoodsBuyLink. The id is sent under good_id, singular,
     * unlike the goods_id key used by getGoodsJoint and getGoodsAsk.
     */
    public static void getGoodsBuyLink(final ApiCallback callback,final String goodId){
        new Thread(){
            ErrorRes error = null;
            String body = null;
            BeanGoodsBuyLink result;
            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.productV1.goodsbuylink");
                    map.put("good_id",goodId);
                    map.put("date", SessionUtils.getDate());
                    map.put("direct","true");


                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    // If the reply is a JSON object but the wrong shape, the catch hands it to
                    // parseError. Otherwise the callback gets a null error.
                    result = ApiCallbacks.gson.fromJson(body,BeanGoodsBuyLink.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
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
     * Fetches goods of child categories for virtualCatId into a BeanSecondCatMenu, with the date
     * supplied by the caller.
     */
    public static void getChildCatGoods(final ApiCallback callback,final String virtualCatId,final String date){
        new Thread(){
            ErrorRes error = null;
            String body = null;
            BeanSecondCatMenu result;
            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.gallery.get_childcat_goods");
                    map.put("virtual_cat_id",virtualCatId);
                    map.put("date", date);
                    map.put("direct","true");


                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    result = ApiCallbacks.gson.fromJson(body,BeanSecondCatMenu.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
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
     * Fetches goods of one category in detail form into a BeanSeriesDetail for virtualCatId and a
     * caller-supplied date.
     */
    public static void getCatDetailGoods(final ApiCallback callback,final String virtualCatId,final String date){
        new Thread(){
            ErrorRes error = null;
            String body = null;
            BeanSeriesDetail result;
            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.gallery.get_cat_detail_goods");
                    map.put("virtual_cat_id",virtualCatId);
                    map.put("date", date);
                    map.put("direct","true");


                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    result = ApiCallbacks.gson.fromJson(body,BeanSeriesDetail.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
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
     * Second-level category lookup through the gallery operation, parsed into BeanSecondCat.
     * getSecondCatV1 uses another operation and BeanSecondCat2, so the two results are not
     * interchangeable.
     */
    public static void getSecondCat(final ApiCallback callback,final String virtualCatId,final String date){
        new Thread(){
            ErrorRes error = null;
            String body = null;
            BeanSecondCat result;
            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.gallery.get_second_cat");
                    map.put("virtual_cat_id",virtualCatId);
                    map.put("date", date);
                    map.put("direct","true");


                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    result = ApiCallbacks.gson.fromJson(body,BeanSecondCat.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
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
     * Fetches new goods for virtualCatId page by page into a BeanNewGoods. Both page and date are
     * passed through unchanged from the caller.
     */
    public static void getNewGoods(final ApiCallback callback,final String virtualCatId,final String page,final String date){
        new Thread(){
            ErrorRes error = null;
            String body = null;
            BeanNewGoods result;
            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.gallery.get_new_goods");
                    map.put("virtual_cat_id",virtualCatId);
                    map.put("page",page);
                    map.put("date", date);
                    map.put("direct","true");

                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    // Each page is its own request and thread. Results are not merged here, so a
                    // caller loading pages 1 and 2 together must order them itself.
                    result = ApiCallbacks.gson.fromJson(body,BeanNewGoods.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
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
     * Fetches alert data into a BeanGoodsAlert, sending only the operation name, the caller's date
     * and the direct flag.
     */
    public static void getGoodsAlert(final ApiCallback callback,final String date){
        new Thread(){
            ErrorRes error = null;
            String body = null;
            BeanGoodsAlert result;
            @Override
            public void run(){
                try{
                    HashMap<String,String> map = new HashMap<>();
                    map.put("method","mobileapi.product.goods_alert");
                    map.put("date", date);
                    map.put("direct","true");

                    body = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(map)).body().string();
                    // When parsing fails on an object reply, parseError gets the text. In every
                    // other failure the callback receives a null error, as in the other
                    // bean-returning methods.
                    result = ApiCallbacks.gson.fromJson(body,BeanGoodsAlert.class);
                }catch(Exception e){
                    if (body != null && body.trim().startsWith("{")) {
                        error = parseError(body);
                    }
                } finally {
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
