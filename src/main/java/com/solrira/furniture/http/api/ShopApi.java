/*
 * Wraps the shop's mobile API for member, address, favorite, message, order and after-sale
 * features, each call as a static method that takes an ApiCallback. A call starts a new Thread
 * whose run() fills a HashMap with a method key naming the server method, the call's arguments, a
 * date and direct=true, passes the map through SessionUtils.sign, posts it with HttpClient.post to
 * one shared endpoint, keeps the body text in json and parses it with gson into a response model.
 * In finally, runOnMainThread hands what was produced to callback.onPostRun, so the callback runs
 * on the main thread after a success or a failure. Each call keeps its state in fields of its own
 * anonymous Thread, so concurrent calls share nothing here. What a failure delivers differs by
 * method: a second model, an ErrorRes from parseError, the raw text or null, so a callback has to
 * check what kind of object it got.
 */
package com.solrira.furniture.http.api;

import com.google.gson.JsonSyntaxException;
import com.solrira.furniture.bean.BeanAftersale;
import com.solrira.furniture.bean.BeanFavorite;
import com.solrira.furniture.bean.BeanGetReadMsg;
import com.solrira.furniture.bean.BeanInstallList;
import com.solrira.furniture.bean.BeanMemberInfoRes;
import com.solrira.furniture.bean.BeanMessageType;
import com.solrira.furniture.bean.BeanRefundAdd;
import com.solrira.furniture.bean.BeanUidCheck;
import com.solrira.furniture.helper.DeviceUtil;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.http.HttpClient;
import com.solrira.furniture.http.model.AddressRes;
import com.solrira.furniture.http.model.AftersaleRefundRes;
import com.solrira.furniture.http.model.ChangeRefundRes;
import com.solrira.furniture.http.model.CheckRegionRes;
import com.solrira.furniture.http.model.CouponRes;
import com.solrira.furniture.http.model.DeleteFavoriteRes;
import com.solrira.furniture.http.model.DeliveryWayRes;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.LogisticsRes;
import com.solrira.furniture.http.model.MessageNoRes;
import com.solrira.furniture.http.model.MessageTypeRes;
import com.solrira.furniture.http.model.MsgClassifyRes;
import com.solrira.furniture.http.model.MsgSignRes;
import com.solrira.furniture.http.model.MyAddressRes;
import com.solrira.furniture.http.model.MyOrderDetailRes;
import com.solrira.furniture.http.model.MyOrderLogRes;
import com.solrira.furniture.http.model.MyOrderRes;
import com.solrira.furniture.http.model.NotLogisticsRes;
import com.solrira.furniture.http.model.NotRegionRes;
import com.solrira.furniture.http.model.ReasonRes;
import com.solrira.furniture.http.model.RefundStatusRes;
import com.solrira.furniture.http.model.RefundViewRes;
import com.solrira.furniture.http.model.RegionRes;
import com.solrira.furniture.http.model.ReturnLogiRes;
import com.solrira.furniture.http.model.ReturnOrderRes;
import com.solrira.furniture.http.model.ReturnProgressRes;
import com.solrira.furniture.http.model.ReturnViewRes;

import java.util.HashMap;

/**
 * Holds only static request methods and no state of its own. gson, runOnMainThread and parseError
 * are used unqualified and are neither declared nor imported here, so they come from ApiCallbacks
 * or one of its ancestors; a change to any of them reaches every method below.
 */
public class ShopApi extends ApiCallbacks {
    /**
     * Fetches the member's profile for the caller's date. When the body parses, the callback gets
     * a BeanMemberInfoRes; otherwise it gets the json String, which is null when the request threw
     * before a body was read. This method never calls parseError, so a callback must handle a
     * String or null in place of an ErrorRes.
     */
    public static void getMemberInfo(final ApiCallback callback, final String date) {
        // A fresh Thread per call keeps the blocking HttpClient.post and body().string() off the
        // caller's thread; the fields declared on it carry the outcome from run() to the Runnable
        // posted at the end.
        new Thread() {
            BeanMemberInfoRes result = null;
            ErrorRes errorRes = null;
            // json is a field rather than a local because it is reassigned inside the try, and a
            // reassigned local could not be read by the inner Runnable that reports it.
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    // Every request names its server method under the method key; the other keys
                    // are that method's arguments and are sent as the caller gave them, with no
                    // checks or conversion here.
                    params.put("method", "mobileapi.member.get_member_info");
                    params.put("date", date);
                    // Each request in this class adds direct=true next to the date, and both go
                    // through SessionUtils.sign with the rest of the map.
                    params.put("direct", "true");
                    // sign receives the finished map, so every key is put before this call.
                    // body().string() reads the whole response as text; if the post or the read
                    // throws, json keeps its null and the parse on the next line never runs.
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // The parse comes after json is set, so when it throws, json still holds the
                    // body that the fallback handling can use.
                    result = gson.fromJson(json, BeanMemberInfoRes.class);
                } catch (Exception ex) {
                } finally {
                    // Posting from finally means the callback is scheduled on every path,
                    // including an exception thrown by the post, the read or the parse;
                    // runOnMainThread runs the Runnable on the main thread, so onPostRun can touch
                    // the UI.
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // With a null callback the request is still sent and processed; only
                            // the result is dropped.
                            if (callback != null) {
                                // falls back to the raw response text when it could not be parsed
                                if(result!=null){
                                    callback.onPostRun(result);
                                }else{
                                    callback.onPostRun(json);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }


    /**
     * Checks a uid for the given platform. The callback gets a BeanUidCheck when the body parses,
     * an ErrorRes when the parse threw on a body that starts with '{', and null when the request
     * failed or the body was not an object.
     */
    public static void checkUid(final ApiCallback callback, final String uid, final String platform) {
        new Thread() {
            BeanUidCheck result = null;
            ErrorRes errorRes = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.passport.uid_check");
                    params.put("uid", uid);
                    params.put("platform",platform);
                    // This method stamps its own date through SessionUtils.getDate instead of
                    // taking one from the caller.
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // gson skips unknown fields and leaves missing ones at their defaults, so an
                    // object-shaped error reply can still parse into BeanUidCheck without
                    // throwing; the catch, and parseError with it, is reached only when parsing
                    // actually throws.
                    result = gson.fromJson(json, BeanUidCheck.class);
                } catch (Exception ex) {
                    // The guard stops at the first test when json is null, as after a network
                    // failure, and a body that is not an object, such as plain text, never reaches
                    // parseError; in both cases errorRes stays null.
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // result wins whenever the first parse produced it; errorRes is
                                // read only otherwise and may itself be null, so a callback sees
                                // one of three outcomes.
                                if(result!=null){
                                    callback.onPostRun(result);
                                }else{
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }



    /**
     * Sends the profile fields together with registration_id and the value from
     * DeviceUtil.getIdfa() to upMemberInfo. The catch is empty, so a network error or a body that
     * does not parse as ErrorRes reaches the callback as null, and null is the only failure
     * signal.
     */
    public static void updateMemberInfo(final ApiCallback callback, final String sex, final String name, final  String addr, final String avatar, final String registrationId, final String birthdate, final String date) {
        new Thread() {
            ErrorRes result = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.upMemberInfo");
                    params.put("sex", sex);
                    params.put("name", name);
                    params.put("addr", addr);
                    params.put("avatar", avatar);
                    // registration_id comes from the caller like the other profile fields; nothing
                    // here reads or stores it elsewhere.
                    params.put("registration_id", registrationId);
                    params.put("birthdate", birthdate);
                    params.put("date", date);
                    // The idfa value is read on the worker thread at send time, so the caller does
                    // not supply it and cannot override it through this method.
                    params.put("idfa", DeviceUtil.getIdfa());
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // The reply is read as ErrorRes even when the call works, so the caller tells
                    // success from failure by that object's fields.
                    result = gson.fromJson(json, ErrorRes.class);
                } catch (Exception ex) {
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // onPostRun is called without a null check on result; null here
                                // means the request or the parse failed.
                                callback.onPostRun(result);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Changes the password by sending old_passwd, passwd and passwd_re as given. Nothing here
     * compares the two new values or checks them locally. The callback gets an ErrorRes or, on any
     * failure, null.
     */
    public static void editPassword(final ApiCallback callback, final String oldPassword, final String password, final String passwordRe, final String date) {
        new Thread() {
            ErrorRes result = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.edit_password");
                    params.put("old_passwd", oldPassword);
                    params.put("passwd", password);
                    // The repeated password goes to the server under its own key rather than being
                    // matched against passwd before sending.
                    params.put("passwd_re", passwordRe);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // Any reply that parses, error or not, arrives as an ErrorRes for the caller
                    // to inspect.
                    result = gson.fromJson(json, ErrorRes.class);
                } catch (Exception ex) {
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // With the empty catch above, null is all the caller learns about
                                // a failed request or an unreadable body.
                                callback.onPostRun(result);
                            }
                        }
                    });
                }
            }
        }.start();
    }


    /**
     * Reads message data from get_message_no into MessageNoRes. getMessageYes calls
     * get_message_yes and parses into the same model, so one callback handler can serve both.
     */
    public static void getMessageNo(final ApiCallback callback, final String date) {
        new Thread() {
            MessageNoRes result = null;
            ErrorRes errorRes = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.get_message_no");
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A reply that does not fit MessageNoRes throws here and is retried through
                    // parseError in the catch.
                    result = gson.fromJson(json, MessageNoRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        // Only an object body is handed to parseError; a null json after a failed
                        // request leaves errorRes null.
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // The callback receives MessageNoRes, ErrorRes or null and must
                                // branch on the runtime type.
                                if(result!=null){
                                    callback.onPostRun(result);
                                }else{
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }





    /**
     * Same request shape as getMessageNo with get_message_yes as the method, parsed into
     * MessageNoRes as well; only the method string differs between the two.
     */
    public static void getMessageYes(final ApiCallback callback, final String date) {
        new Thread() {
            MessageNoRes result = null;
            ErrorRes errorRes = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    // This method string is the only thing that separates the request from
                    // getMessageNo's.
                    params.put("method", "mobileapi.member.get_message_yes");
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // Parsing into MessageNoRes means the two message calls share one result type.
                    result = gson.fromJson(json, MessageNoRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // The fallback order matches getMessageNo: the parsed model first,
                                // then errorRes, which may be null.
                                if(result != null){
                                    callback.onPostRun(result);
                                }else{
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }




    /**
     * Gets message types from get_message_type into BeanMessageType. The caller's date argument is
     * sent under c_msg, while the date key is filled by SessionUtils.getDate(); getMessageTypes
     * calls the same server method with its argument under date and no c_msg.
     */
    public static void getMessageType(final ApiCallback callback, final String date) {
        new Thread() {
            BeanMessageType result = null;
            ErrorRes errorRes = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.get_message_type");
                    // The parameter named date is the value sent as c_msg; the request's own date
                    // comes from the line after.
                    params.put("c_msg", date);
                    // SessionUtils.getDate() supplies the date at send time, on the worker thread.
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // BeanMessageType is the model here, while getMessageTypes reads the same
                    // server method into MessageTypeRes.
                    result = gson.fromJson(json, BeanMessageType.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if(result != null){
                                    callback.onPostRun(result);
                                }else{
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }






    /**
     * Gets message types for the older message list: the same server method as getMessageType,
     * without the chat counts, parsed as MessageTypeRes.
     */
    public static void getMessageTypes(final ApiCallback callback, final String date) {
        new Thread() {
            MessageTypeRes result = null;
            ErrorRes errorRes = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    // Same method string as getMessageType; what the two send differs only in the
                    // c_msg key and in who supplies date.
                    params.put("method", "mobileapi.member.get_message_type");
                    // Here the caller's date argument goes under date, where getMessageType uses
                    // SessionUtils.getDate().
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A body that does not fit MessageTypeRes falls to the catch and is retried as
                    // ErrorRes.
                    result = gson.fromJson(json, MessageTypeRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if(result != null){
                                    callback.onPostRun(result);
                                }else{
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Lists messages of one type by sending get_msg_list with msg_type_id. getMsgListByComment
     * calls the same server method with comment_id in its place, and both parse into
     * MsgClassifyRes, so one handler can show either list.
     */
    public static void getMsgListByType(final ApiCallback callback, final String msgTypeId, final String date) {
        new Thread() {
            MsgClassifyRes result = null;
            ErrorRes errorRes = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.get_msg_list");
                    // Only msg_type_id is sent as a filter; comment_id is absent from this map.
                    params.put("msg_type_id", msgTypeId);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // The shared MsgClassifyRes model is what lets the type list and the comment
                    // list use one result handler.
                    result = gson.fromJson(json, MsgClassifyRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // The callback gets MsgClassifyRes, an ErrorRes for an object body
                                // that failed to parse, or null.
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }





    /**
     * Lists messages for one comment by sending get_msg_list with comment_id and no msg_type_id;
     * it is getMsgListByType with the other filter key.
     */
    public static void getMsgListByComment(final ApiCallback callback, final String commentId, final String date) {
        new Thread() {
            MsgClassifyRes result = null;
            ErrorRes errorRes = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.get_msg_list");
                    // comment_id is the only filter here; msg_type_id is left out of the map.
                    params.put("comment_id", commentId);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // Same model as getMsgListByType, so a caller can handle both with one branch.
                    result = gson.fromJson(json, MsgClassifyRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if(result != null){
                                    callback.onPostRun(result);
                                }else{
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }




    /**
     * Sends both comment_id and msg_type_id to get_msg_sign, the two filters that the list methods
     * send one at a time, and parses the reply into MsgSignRes.
     */
    public static void getMsgSign(final ApiCallback callback, final String commentId, final String msgTypeId, final String date) {
        new Thread() {
            MsgSignRes result = null;
            ErrorRes errorRes = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.get_msg_sign");
                    params.put("comment_id", commentId);
                    // Both ids go into the same signed map; neither is dropped when the other is
                    // present.
                    params.put("msg_type_id", msgTypeId);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A body that fits MsgSignRes goes straight to the callback; otherwise the
                    // catch tries parseError.
                    result = gson.fromJson(json, MsgSignRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }





    /**
     * Loads the member's addresses into MyAddressRes. isfastbuy is passed through as the caller's
     * string; getCouponList sends a value under the same key.
     */
    public static void getAddress(final ApiCallback callback, final String isFastBuy, final String date) {
        new Thread() {
            MyAddressRes result = null;
            ErrorRes errorRes = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.get_address");
                    // isfastbuy is not interpreted here; the server reads it.
                    params.put("isfastbuy", isFastBuy);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A parse failure on an object body turns into an ErrorRes in the catch; a
                    // failed request leaves both fields null.
                    result = gson.fromJson(json, MyAddressRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }


    /**
     * Sends an address's id and fields to change_address and parses the reply into AddressRes.
     * Every value is the caller's string; nothing is validated or formatted here.
     */
    public static void changeAddress(final ApiCallback callback, final String id, final String area, final String addr, final String zip, final String name, final String mobile, final String tel, final String defAddr) {
        new Thread() {
            AddressRes result = null;
            ErrorRes errorRes = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.change_address");
                    params.put("id", id);
                    params.put("area", area);
                    params.put("addr", addr);
                    params.put("zip", zip);
                    params.put("name", name);
                    params.put("mobile", mobile);
                    params.put("tel", tel);
                    // def_addr carries the caller's value as given; the default flag is not
                    // derived here.
                    params.put("def_addr", defAddr);
                    // Date comes from SessionUtils.getDate; there is no date argument to pass.
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // The reply becomes an AddressRes, or an ErrorRes through the catch when an
                    // object body does not fit.
                    result = gson.fromJson(json, AddressRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }



    /**
     * Deletes an address by addr_id through del_address. setDefaultAddress sends an address id
     * under addrId instead, so key spellings differ per server method and each is sent exactly as
     * written. The callback gets an ErrorRes or null.
     */
    public static void deleteAddress(final ApiCallback callback, final String addrId, final String date) {
        new Thread() {
            ErrorRes result = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.del_address");
                    // The underscored addr_id is this server method's key; setDefaultAddress uses
                    // the camelCase addrId.
                    params.put("addr_id", addrId);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // Any reply that parses arrives as an ErrorRes, and the empty catch turns
                    // every failure into null.
                    result = gson.fromJson(json, ErrorRes.class);
                } catch (Exception ex) {
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onPostRun(result);
                            }
                        }
                    });
                }
            }
        }.start();
    }




    /**
     * Checks an area against the server's region data. The callback gets a CheckRegionRes, an
     * ErrorRes for an object body of another shape, or null.
     */
    public static void checkRegion(final ApiCallback callback, final String area, final String date) {
        new Thread() {
            CheckRegionRes result = null;
            ErrorRes errorRes = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.check_region");
                    params.put("area", area);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A body that fits CheckRegionRes ends the try here; a body whose field types
                    // clash with it throws and moves to the catch.
                    result = gson.fromJson(json, CheckRegionRes.class);
                } catch (Exception ex) {
                    // As in the sibling methods, only bodies that begin with '{' after trimming
                    // are parsed as ErrorRes; a null json or any other body leaves errorRes null.
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }





    /**
     * Pages through favorites with nPage as the page value and a date from SessionUtils.getDate(),
     * so the caller passes no date. The callback gets BeanFavorite, an ErrorRes or null.
     */
    public static void getFavorites(final ApiCallback callback, final String nPage) {
        new Thread() {
            BeanFavorite result = null;
            ErrorRes errorRes = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.favorite");
                    // nPage is the page value as the caller's string, under this camelCase key.
                    params.put("nPage", nPage);
                    // The date is filled at send time rather than taken from the caller.
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A body that fits BeanFavorite goes straight to the callback.
                    result = gson.fromJson(json, BeanFavorite.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if(result != null){
                                    callback.onPostRun(result);
                                }else{
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }





    /**
     * Removes a favorite by gid and object_type through del_fav and parses into DeleteFavoriteRes.
     * toggleFavorite uses ajax_fav with a type key instead and reads only ErrorRes.
     */
    public static void deleteFavorite(final ApiCallback callback, final String gid, final String objectType, final String date) {
        new Thread() {
            DeleteFavoriteRes result = null;
            ErrorRes errorRes = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.del_fav");
                    params.put("gid", gid);
                    // object_type goes to the server as given; toggleFavorite names its similar
                    // value type.
                    params.put("object_type", objectType);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // On a parse failure with an object body, the catch yields an ErrorRes in
                    // place of DeleteFavoriteRes.
                    result = gson.fromJson(json, DeleteFavoriteRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }



    /**
     * Sends gid and type to ajax_fav and reads the reply as ErrorRes. The catch is empty, so the
     * callback gets null on any failure.
     */
    public static void toggleFavorite(final ApiCallback callback, final String gid, final String type, final String date) {
        new Thread() {
            ErrorRes result = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.ajax_fav");
                    params.put("gid", gid);
                    // type goes under the plain key type here, where deleteFavorite uses
                    // object_type.
                    params.put("type", type);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // The reply is read as ErrorRes, so a caller checks that object's fields to
                    // learn the new state or an error.
                    result = gson.fromJson(json, ErrorRes.class);
                } catch (Exception ex) {
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onPostRun(result);
                            }
                        }
                    });
                }
            }
        }.start();
    }





    /**
     * Sends addrId and disabled to set_default and reads the reply as ErrorRes, or null on any
     * failure.
     */
    public static void setDefaultAddress(final ApiCallback callback, final String addrId, final String disabled, final String date) {
        new Thread() {
            ErrorRes result = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.set_default");
                    // addrId is camelCase here while deleteAddress sends addr_id; each method
                    // keeps its own spelling.
                    params.put("addrId", addrId);
                    // disabled is passed through as the caller's string and not computed here.
                    params.put("disabled", disabled);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    result = gson.fromJson(json, ErrorRes.class);
                } catch (Exception ex) {
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onPostRun(result);
                            }
                        }
                    });
                }
            }
        }.start();
    }







    /**
     * Pages the member's coupons with status, page, filter_coupon and isfastbuy, all strings
     * passed through unchanged, and parses the reply into CouponRes.
     */
    public static void getCouponList(final ApiCallback callback, final String status, final String page, final String filterCoupon, final String isFastBuy, final String date) {
        new Thread() {
            CouponRes result = null;
            ErrorRes errorRes = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.get_member_coupon_list");
                    params.put("status", status);
                    params.put("page", page);
                    // filter_coupon and isfastbuy are forwarded as given; any filtering happens on
                    // the server.
                    params.put("filter_coupon", filterCoupon);
                    params.put("isfastbuy", isFastBuy);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A body that fits CouponRes ends the try; otherwise the catch tries
                    // parseError on an object body.
                    result = gson.fromJson(json, CouponRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }








    /**
     * Loads the regions under p_region_id. The body is tried as RegionRes, then as NotRegionRes,
     * then through parseError, and the callback gets the first that succeeds, or null.
     */
    public static void getRegions(final ApiCallback callback, final String pRegionId, final String date) {
        new Thread() {
            RegionRes result = null;
            // Holds the second-shape parse, which only runs after the RegionRes parse has thrown.
            NotRegionRes altResult = null;
            ErrorRes errorRes = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.get_regions");
                    params.put("p_region_id", pRegionId);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A body whose field types clash with RegionRes throws JsonSyntaxException
                    // here and sends control to the second parse.
                    result = gson.fromJson(json, RegionRes.class);
                } catch (Exception ex) {
                    // When the first failure came from the request, json is null and gson.fromJson
                    // returns null for null input without throwing, so altResult stays null,
                    // parseError is skipped and the callback gets null.
                    try {
                        altResult = gson.fromJson(json, NotRegionRes.class);
                    } catch (Exception ex1) {
                        // Reached only when both model parses threw on the same body.
                        if (json != null && json.trim().startsWith("{")) {
                            errorRes = parseError(json);
                        }
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // The order result, altResult, errorRes decides the reported type;
                                // a body that parsed as RegionRes is never reported as one of the
                                // other shapes.
                                if(result != null){
                                    callback.onPostRun(result);
                                } else if(altResult != null) {
                                    callback.onPostRun(altResult);
                                } else {
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }






    /**
     * Marks order_id as received through receive and reads the reply as ErrorRes. The empty catch
     * makes null the only failure signal.
     */
    public static void receiveOrder(final ApiCallback callback, final String orderId, final String date) {
        new Thread() {
            ErrorRes result = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.receive");
                    // order_id is the caller's string, sent as given.
                    params.put("order_id", orderId);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // Success and error replies both arrive as ErrorRes for the caller to read.
                    result = gson.fromJson(json, ErrorRes.class);
                } catch (Exception ex) {
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onPostRun(result);
                            }
                        }
                    });
                }
            }
        }.start();
    }







    /**
     * Cancels order_id with reason_type and reason_desc through docancel. Both reasons are sent as
     * the caller's strings without checks, and the callback gets an ErrorRes or null.
     */
    public static void cancelOrder(final ApiCallback callback, final String orderId, final String reasonType, final String reasonDesc, final String date) {
        new Thread() {
            ErrorRes result = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.docancel");
                    params.put("order_id", orderId);
                    params.put("reason_type", reasonType);
                    // reason_desc is free text taken as given; it may be empty or null when the
                    // caller sends none.
                    params.put("reason_desc", reasonDesc);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // Any reply that parses arrives as ErrorRes; an unparseable one becomes null
                    // through the empty catch.
                    result = gson.fromJson(json, ErrorRes.class);
                } catch (Exception ex) {
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onPostRun(result);
                            }
                        }
                    });
                }
            }
        }.start();
    }






    /**
     * Deletes an order through mobileapi.order.dodelete, under the order namespace rather than
     * member like its neighbours, and stamps its own date, so the caller passes only the order id.
     */
    public static void deleteOrder(final ApiCallback callback, final String orderId) {
        new Thread() {
            ErrorRes result = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.order.dodelete");
                    params.put("order_id", orderId);
                    // SessionUtils.getDate() supplies the date here; there is no date argument.
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // The reply is read as ErrorRes; the empty catch leaves null on failure.
                    result = gson.fromJson(json, ErrorRes.class);
                } catch (Exception ex) {
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onPostRun(result);
                            }
                        }
                    });
                }
            }
        }.start();
    }







    /**
     * Loads one page of orders with order_status and page through memberV1.ordersV2 into
     * MyOrderRes; the V1 namespace is the same one getOrderDetail and bindTrustInfo use.
     */
    public static void getMyOrders(final ApiCallback callback, final String orderStatus, final String page, final String date) {
        new Thread(){
            MyOrderRes result = null;
            ErrorRes errorRes = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method","mobileapi.memberV1.ordersV2");
                    // order_status is the caller's string filter and is not validated here.
                    params.put("order_status",orderStatus);
                    params.put("page",page);
                    params.put("date",date);
                    params.put("direct","true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A parse failure on an object body becomes an ErrorRes in the catch.
                    result = gson.fromJson(json, MyOrderRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if(result != null){
                                    callback.onPostRun(result);
                                }else{
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }






    /**
     * Loads one order through memberV1.orderdetailV1 into MyOrderDetailRes, with an ErrorRes or
     * null on failure.
     */
    public static void getOrderDetail(final ApiCallback callback, final String orderId, final String date) {
        new Thread() {
            // No initializer is needed: instance fields start as null, which the null check in the
            // posted Runnable relies on when the parse never ran.
            MyOrderDetailRes result;
            ErrorRes errorRes = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.memberV1.orderdetailV1");
                    params.put("order_id", orderId);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A body that fits MyOrderDetailRes ends the try; otherwise the catch tries
                    // parseError.
                    result = gson.fromJson(json, MyOrderDetailRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }






    /**
     * Loads the cancel reasons from order_cancel_reason into ReasonRes; only the date is sent as
     * an argument.
     */
    public static void getCancelReasons(final ApiCallback callback, final String date) {
        new Thread(){
            // Starts as null by default, so the check in the Runnable works even if the parse
            // never ran.
            ReasonRes result;
            ErrorRes errorRes = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method","mobileapi.member.order_cancel_reason");
                    params.put("date",date);
                    params.put("direct","true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A body that does not fit ReasonRes goes to the catch and is retried as
                    // ErrorRes.
                    result = gson.fromJson(json, ReasonRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }






    /**
     * Loads an order's log by order_id from order_log into MyOrderLogRes.
     */
    public static void getOrderLog(final ApiCallback callback, final String orderId, final String date) {
        new Thread(){
            // Defaults to null like any instance field, so a failed parse leaves the branch below
            // on errorRes.
            MyOrderLogRes result;
            ErrorRes errorRes = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method","mobileapi.member.order_log");
                    params.put("order_id",orderId);
                    params.put("date",date);
                    params.put("direct","true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A body that does not fit MyOrderLogRes falls to the catch.
                    result = gson.fromJson(json, MyOrderLogRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if(result != null){
                                    callback.onPostRun(result);
                                }else{
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }






    /**
     * Loads one page of after-sale records from afterlist into ReturnOrderRes. getRefundList reads
     * refundlist into the same model, so both lists can share one handler.
     */
    public static void getAfterSaleList(final ApiCallback callback, final String page, final String date) {
        new Thread(){
            ReturnOrderRes result = null;
            ErrorRes errorRes = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method","mobileapi.aftersale.afterlist");
                    params.put("date",date);
                    // page is put after date, but a HashMap keeps no insertion order, so the order
                    // of puts has no effect on the map that sign receives.
                    params.put("page",page);
                    params.put("direct","true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // ReturnOrderRes is shared with getRefundList.
                    result = gson.fromJson(json, ReturnOrderRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if(result != null){
                                    callback.onPostRun(result);
                                }else{
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }






    /**
     * Loads one page of refund records from refundlist into ReturnOrderRes, the model
     * getAfterSaleList also uses.
     */
    public static void getRefundList(final ApiCallback callback, final String page, final String date) {
        new Thread(){
            ReturnOrderRes result = null;
            ErrorRes errorRes = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    // This method string is the only thing that separates the request from
                    // getAfterSaleList's.
                    params.put("method","mobileapi.aftersale.refundlist");
                    params.put("date",date);
                    params.put("page",page);
                    params.put("direct","true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // The shared model means a caller can route both lists through the same
                    // parsing result.
                    result = gson.fromJson(json, ReturnOrderRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if(result != null){
                                    callback.onPostRun(result);
                                }else{
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }








    /**
     * Starts an after-sale request for one product through aftersale.add. The body is tried as
     * ChangeRefundRes, then as BeanAftersale, then through parseError. addAfterSaleBean calls the
     * same server method, parses only BeanAftersale and stamps its own date.
     */
    public static void addAfterSale(final ApiCallback callback, final String orderId, final String productId, final String date) {
        new Thread(){
            ChangeRefundRes result = null;
            // Holds the second-shape parse, which runs only after ChangeRefundRes has thrown.
            BeanAftersale altResult = null;
            ErrorRes errorRes = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method","mobileapi.aftersale.add");
                    params.put("order_id",orderId);
                    params.put("product_id",productId);
                    params.put("date",date);
                    params.put("direct","true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A body whose field types do not fit ChangeRefundRes throws and moves to the
                    // BeanAftersale attempt.
                    result = gson.fromJson(json, ChangeRefundRes.class);
                } catch (Exception ex) {
                    try {
                        // If the request failed, json is null and gson.fromJson returns null
                        // without throwing, so altResult stays null and the callback gets null.
                        altResult = gson.fromJson(json, BeanAftersale.class);
                    } catch (JsonSyntaxException ignore) {
                        if (json != null && json.trim().startsWith("{")) {
                            errorRes = parseError(json);
                        }
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // Checked in order ChangeRefundRes, BeanAftersale, ErrorRes, so a
                                // body that fits the first shape is never reported as the second.
                                if(result != null){
                                    callback.onPostRun(result);
                                } else if (altResult != null) {
                                    callback.onPostRun(altResult);
                                } else {
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }






    /**
     * Calls aftersale.add, the same server method as addAfterSale, but parses only into
     * BeanAftersale and fills the date from SessionUtils.getDate(), so callers pass just the order
     * and product ids.
     */
    public static void addAfterSaleBean(final ApiCallback callback, final String orderId, final String productId) {
        new Thread(){
            BeanAftersale result = null;
            ErrorRes errorRes = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method","mobileapi.aftersale.add");
                    params.put("order_id",orderId);
                    params.put("product_id",productId);
                    // The date is stamped at send time; there is no date argument.
                    params.put("date",SessionUtils.getDate());
                    params.put("direct","true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // Only one model is tried here; a body that fits ChangeRefundRes but not
                    // BeanAftersale goes to parseError instead.
                    result = gson.fromJson(json, BeanAftersale.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }






    /**
     * Submits a return through return_save with service type, title, item, file, quantity, price,
     * content and userData, all as the caller's strings, plus a date stamped here. The callback
     * gets an ErrorRes or null.
     */
    public static void saveReturn(final ApiCallback callback, final String orderId, final String servicetype, final String title, final String itemId, final String file, final String num, final String price, final String content, final String userData) {
        new Thread(){
            ErrorRes result = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method","mobileapi.aftersale.return_save");
                    params.put("order_id",orderId);
                    params.put("servicetype",servicetype);
                    params.put("title",title);
                    params.put("item_id",itemId);
                    // file is sent as the caller's string inside the signed map; no file is read
                    // or uploaded by this method.
                    params.put("file",file);
                    // num and price are strings; nothing here parses them as numbers or checks
                    // their range.
                    params.put("num",num);
                    params.put("price",price);
                    params.put("content",content);
                    // userData keeps its camelCase key beside snake_case keys such as item_id;
                    // each is sent exactly as written.
                    params.put("userData",userData);
                    params.put("date", SessionUtils.getDate());
                    params.put("direct","true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // Any reply that parses arrives as ErrorRes; the empty catch makes every
                    // failure null.
                    result = gson.fromJson(json, ErrorRes.class);
                } catch (Exception ex) {
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null){
                                callback.onPostRun(result);
                            }
                        }
                    });
                }
            }
        }.start();
    }





    /**
     * Starts a refund for order_id through refund_add. The body is tried as AftersaleRefundRes,
     * then BeanRefundAdd, then parseError. addRefundBean calls the same server method and parses
     * only BeanRefundAdd.
     */
    public static void addRefund(final ApiCallback callback, final String orderId, final String date) {
        new Thread(){
            AftersaleRefundRes result = null;
            // Defaults to null without an initializer, so the middle branch is skipped when the
            // second parse never produced anything.
            BeanRefundAdd altResult;
            ErrorRes errorRes = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method","mobileapi.aftersale.refund_add");
                    params.put("order_id",orderId);
                    params.put("date",date);
                    params.put("direct","true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A body whose fields do not fit AftersaleRefundRes throws and moves to the
                    // BeanRefundAdd attempt.
                    result = gson.fromJson(json, AftersaleRefundRes.class);
                } catch (Exception ex) {
                    try {
                        // A null json from a failed request parses to null here without throwing,
                        // so neither altResult nor errorRes gets set.
                        altResult = gson.fromJson(json, BeanRefundAdd.class);
                    } catch (Exception ex1) {
                        if (json != null && json.trim().startsWith("{")) {
                            errorRes = parseError(json);
                        }
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null){
                                // Reported in order AftersaleRefundRes, BeanRefundAdd, ErrorRes,
                                // so a body that fits the first shape is never reported as the
                                // second.
                                if(result != null){
                                    callback.onPostRun(result);
                                } else if (altResult != null) {
                                    callback.onPostRun(altResult);
                                } else {
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }





    /**
     * Calls refund_add like addRefund but parses only into BeanRefundAdd and stamps its own date,
     * so callers pass only order_id.
     */
    public static void addRefundBean(final ApiCallback callback, final String orderId) {
        new Thread(){
            BeanRefundAdd result;
            ErrorRes errorRes = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method","mobileapi.aftersale.refund_add");
                    params.put("order_id",orderId);
                    // SessionUtils.getDate() supplies the date; there is no date argument.
                    params.put("date",SessionUtils.getDate());
                    params.put("direct","true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // With a single model, a body that fits only AftersaleRefundRes ends up in
                    // parseError here.
                    result = gson.fromJson(json, BeanRefundAdd.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if(result != null){
                                    callback.onPostRun(result);
                                }else{
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }




    /**
     * Submits a refund through refund_save with title, content and file as the caller's strings;
     * the reply is ErrorRes or null.
     */
    public static void saveRefund(final ApiCallback callback, final String orderId, final String title, final String content, final String file, final String date) {
        new Thread(){
            ErrorRes result = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method","mobileapi.aftersale.refund_save");
                    params.put("order_id",orderId);
                    params.put("title",title);
                    params.put("content",content);
                    // file is a string value in the map; this method sends no file contents.
                    params.put("file",file);
                    params.put("date",date);
                    params.put("direct","true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // Any reply that parses arrives as ErrorRes, and the empty catch turns
                    // failures into null.
                    result = gson.fromJson(json, ErrorRes.class);
                } catch (Exception ex) {
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null){
                                callback.onPostRun(result);
                            }
                        }
                    });
                }
            }
        }.start();
    }




    /**
     * Sends order_id to member_downgrade with a date from SessionUtils.getDate(); the callback
     * gets an ErrorRes or null.
     */
    public static void downgradeMember(final ApiCallback callback, final String orderId) {
        new  Thread(){
            ErrorRes result = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.aftersale.member_downgrade");
                    params.put("order_id", orderId);
                    // The date is stamped at send time, so the caller passes only the order id.
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // Success and error replies both arrive as ErrorRes; failures give null.
                    result = gson.fromJson(json, ErrorRes.class);
                } catch (Exception ex) {
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null){
                                callback.onPostRun(result);
                            }
                        }
                    });
                }
            }
        }.start();
    }





    /**
     * Sends order_id, servicetype, item_id, num and price to return_downgrade, the same keys
     * saveReturn uses minus title, file, content and userData. The callback gets an ErrorRes or
     * null.
     */
    public static void downgradeReturn(final ApiCallback callback, final String orderId, final String servicetype, final String itemId, final String num, final String price) {
        new Thread(){
            ErrorRes result = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method","mobileapi.aftersale.return_downgrade");
                    params.put("order_id",orderId);
                    params.put("servicetype",servicetype);
                    params.put("item_id",itemId);
                    // num and price are passed as strings exactly as given; nothing here converts
                    // or checks them.
                    params.put("num",num);
                    params.put("price",price);
                    params.put("date",SessionUtils.getDate());
                    params.put("direct","true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // Any reply that parses is an ErrorRes; the empty catch leaves null on
                    // failure.
                    result = gson.fromJson(json, ErrorRes.class);
                } catch (Exception ex) {
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null){
                                callback.onPostRun(result);
                            }
                        }
                    });
                }
            }
        }.start();
    }





    /**
     * Loads shipment tracking for delivery_id from order_exp. As in getRegions, the body is tried
     * as LogisticsRes, then as NotLogisticsRes, then through parseError, and the callback gets the
     * first that succeeds, or null.
     */
    public static void getLogistics(final ApiCallback callback, final String deliveryId, final String date) {
        new Thread(){
            LogisticsRes result = null;
            // Holds the second-shape parse, which runs only once LogisticsRes has thrown.
            NotLogisticsRes altResult = null;
            ErrorRes errorRes = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method","mobileapi.member.order_exp");
                    params.put("delivery_id",deliveryId);
                    params.put("date",date);
                    params.put("direct","true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A body whose field types clash with LogisticsRes throws and moves to the
                    // NotLogisticsRes attempt.
                    result = gson.fromJson(json, LogisticsRes.class);
                } catch (Exception ex) {
                    try {
                        // After a failed request json is null, and gson.fromJson returns null for
                        // it without throwing, so the callback ends up with null.
                        altResult = gson.fromJson(json, NotLogisticsRes.class);
                    } catch (Exception ex1) {
                        // Reached only when both model parses threw; a body that is not an object
                        // leaves errorRes null.
                        if (json != null && json.trim().startsWith("{")) {
                            errorRes = parseError(json);
                        }
                    }

                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null){
                                // Reported in order LogisticsRes, NotLogisticsRes, ErrorRes; the
                                // first non-null wins.
                                if(result != null){
                                    callback.onPostRun(result);
                                } else if(altResult != null){
                                    callback.onPostRun(altResult);
                                } else {
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }






    /**
     * Records return shipping through delivery_save: return_id, type, company and del_num as
     * given. The callback gets an ErrorRes or null.
     */
    public static void saveDelivery(final ApiCallback callback, final String returnId, final String type, final String company, final String delNum, final String date) {
        new Thread(){
            ErrorRes result = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method","mobileapi.aftersale.delivery_save");
                    params.put("return_id",returnId);
                    params.put("type",type);
                    params.put("company",company);
                    // del_num is the caller's string; its format is not checked here.
                    params.put("del_num",delNum);
                    params.put("date",date);
                    params.put("direct","true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // Any reply that parses arrives as ErrorRes; failures become null through the
                    // empty catch.
                    result = gson.fromJson(json, ErrorRes.class);
                } catch (Exception ex) {
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null){
                                callback.onPostRun(result);
                            }
                        }
                    });
                }
            }
        }.start();
    }






    /**
     * Loads the delivery options from aftersale.delivery into DeliveryWayRes; only the date is
     * sent as an argument.
     */
    public static void getDeliveryWays(final ApiCallback callback, final String date) {
        new Thread(){
            DeliveryWayRes result = null;
            ErrorRes errorRes = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method","mobileapi.aftersale.delivery");
                    params.put("date",date);
                    params.put("direct","true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A body that does not fit DeliveryWayRes goes to the catch and is retried as
                    // ErrorRes.
                    result = gson.fromJson(json, DeliveryWayRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (result != null) {
                                    callback.onPostRun(result);
                                } else {
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }





    /**
     * Loads the progress of a return by return_id from after_status into ReturnProgressRes.
     */
    public static void getReturnProgress(final ApiCallback callback, final String returnId, final String date) {
        new Thread(){
            ReturnProgressRes result = null;
            ErrorRes errorRes = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.aftersale.after_status");
                    params.put("return_id", returnId);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A body that does not fit ReturnProgressRes is retried in the catch through
                    // parseError.
                    result = gson.fromJson(json, ReturnProgressRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null){
                                if(result != null){
                                    callback.onPostRun(result);
                                }else{
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }







    /**
     * Loads the detail of a return by return_id from return_view into ReturnViewRes;
     * getReturnProgress and getReturnLogistics take the same return_id key.
     */
    public static void getReturnView(final ApiCallback callback, final String returnId, final String date) {
        new Thread(){
            ReturnViewRes result = null;
            ErrorRes errorRes = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method","mobileapi.aftersale.return_view");
                    params.put("return_id",returnId);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A body that does not fit ReturnViewRes falls to the catch and may become an
                    // ErrorRes.
                    result = gson.fromJson(json, ReturnViewRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null){
                                if(result != null){
                                    callback.onPostRun(result);
                                }else{
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }








    /**
     * Loads the logistics log for a return from after_logistic_log into ReturnLogiRes. Unlike
     * getLogistics it tries only one model before parseError.
     */
    public static void getReturnLogistics(final ApiCallback callback, final String returnId, final String date) {
        new Thread(){
            ReturnLogiRes result = null;
            ErrorRes errorRes = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method","mobileapi.aftersale.after_logistic_log");
                    params.put("return_id",returnId);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // There is no second-shape attempt here; a body that does not fit goes
                    // straight to the object check and parseError.
                    result = gson.fromJson(json, ReturnLogiRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null){
                                if(result != null){
                                    callback.onPostRun(result);
                                }else{
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }








    /**
     * Loads a refund's status by refund_id from refund_status into RefundStatusRes; getRefundView
     * takes the same refund_id key.
     */
    public static void getRefundStatus(final ApiCallback callback, final String refundId, final String date) {
        new Thread(){
            RefundStatusRes result = null;
            ErrorRes errorRes = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method","mobileapi.aftersale.refund_status");
                    params.put("refund_id",refundId);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A body that does not fit RefundStatusRes is retried through parseError in
                    // the catch.
                    result = gson.fromJson(json, RefundStatusRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null){
                                if(result != null){
                                    callback.onPostRun(result);
                                }else{
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }






    /**
     * Loads a refund's detail by refund_id from refund_view into RefundViewRes.
     */
    public static void getRefundView(final ApiCallback callback, final String refundId, final String date) {
        new Thread(){
            RefundViewRes result = null;
            ErrorRes errorRes = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method","mobileapi.aftersale.refund_view");
                    params.put("refund_id",refundId);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A body that does not fit RefundViewRes falls to the catch and may become an
                    // ErrorRes.
                    result = gson.fromJson(json, RefundViewRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null){
                                if(result != null){
                                    callback.onPostRun(result);
                                }else{
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }






    /**
     * Saves an email address with its verification code. The callback gets the ErrorRes, or null
     * when none could be produced.
     */
    public static void saveEmail (final ApiCallback callback, final String uname, final String vcode, final String type, final String date) {
        new Thread(){
            ErrorRes result = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    // uname, vcode and type go to save_email as given; sendEmailVcode sends the
                    // same uname and type keys without a vcode.
                    params.put("method","mobileapi.passport.save_email");
                    params.put("uname",uname);
                    params.put("vcode",vcode);
                    params.put("type",type);
                    params.put("date",date);
                    params.put("direct","true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    result = gson.fromJson(json, ErrorRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        // The parsed error goes into result itself, so one field carries either
                        // outcome and the callback always receives an ErrorRes or null.
                        result = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed request or an unparseable body gives null, so the caller
                            // always hears back.
                            if(callback != null){
                                callback.onPostRun(result);
                            }
                        }
                    });
                }
            }
        }.start();
    }







    /**
     * Asks send_vcode_email to send a code for uname and type. The callback runs only when an
     * ErrorRes was produced: a failed request or a non-object body means onPostRun is never
     * called.
     */
    public static void sendEmailVcode (final ApiCallback callback, final String uname, final String type, final String date) {
        new Thread(){
            ErrorRes result = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method","mobileapi.passport.send_vcode_email");
                    params.put("uname",uname);
                    params.put("type",type);
                    params.put("date",date);
                    params.put("direct","true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // Any reply that parses, success or error, arrives as ErrorRes.
                    result = gson.fromJson(json, ErrorRes.class);

                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        // As in saveEmail, the fallback writes into result, so the callback sees a
                        // single type.
                        result = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike saveEmail, nothing is delivered while result is null, so a
                            // caller waiting on this callback gets no call at all after a network
                            // failure.
                            if(callback != null && result != null){
                                callback.onPostRun(result);
                            }
                        }
                    });
                }
            }
        }.start();
    }



    /**
     * Loads data from mobileapi.index.getReadMsg, under the index namespace rather than member,
     * into BeanGetReadMsg.
     */
    public static void getReadMessages (final ApiCallback callback, final String date) {
        new Thread(){
            BeanGetReadMsg result = null;
            ErrorRes errorRes = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method","mobileapi.index.getReadMsg");
                    params.put("date",date);
                    params.put("direct","true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A body that does not fit BeanGetReadMsg falls to the catch, and an object
                    // body may become an ErrorRes.
                    result = gson.fromJson(json, BeanGetReadMsg.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if(result != null){
                                    callback.onPostRun(result);
                                }else{
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }





    /**
     * Loads the install list from install_list into BeanInstallList. It takes only the callback;
     * the date comes from SessionUtils.getDate().
     */
    public static void getInstallList(final ApiCallback callback) {
        new Thread(){
            BeanInstallList result = null;
            ErrorRes errorRes = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("method", "mobileapi.member.install_list");
                    // The date is stamped at send time, which is why the method has no date
                    // parameter.
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // A body that does not fit BeanInstallList goes to the catch and is retried
                    // through parseError.
                    result = gson.fromJson(json, BeanInstallList.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        errorRes = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null){
                                if(result != null){
                                    callback.onPostRun(result);
                                }else {
                                    callback.onPostRun(errorRes);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }



    /**
     * Saves member profile fields including learn_more. The callback gets null when result stays
     * null.
     */
    public static void saveMemberInfo (final ApiCallback callback, final String name, final String sex, final String birthdate, final String area, final String learnMore) {
        new Thread(){
            ErrorRes result = null;
            String json = null;
            @Override
            public void run() {
                try{
                    HashMap<String, String> params = new HashMap<>();
                    // get_member_save sends name, sex, birthdate, area and learn_more;
                    // updateMemberInfo instead sends addr, avatar, registration_id and the idfa
                    // value to upMemberInfo.
                    params.put("method", "mobileapi.member.get_member_save");
                    params.put("name", name);
                    params.put("sex", sex);
                    params.put("birthdate", birthdate);
                    params.put("area", area);
                    params.put("learn_more", learnMore);
                    // The date comes from SessionUtils.getDate(), so callers pass only the profile
                    // fields.
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    json = HttpClient.post("https://app.shop.example/index.php/api", SessionUtils.sign(params)).body().string();
                    // Success and error replies alike arrive as ErrorRes; a caller reads its
                    // fields to tell them apart.
                    result = gson.fromJson(json, ErrorRes.class);
                } catch (Exception ex){
                    // The '{' guard keeps a null json or a non-object body away from the parser.
                    // That leaves result null, which the callback gets.
                    if (json != null && json.trim().startsWith("{")) {
                        result = parseError(json);
                    }
                }finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Network or parse failures reach the caller as null.
                            if(callback != null) {
                                callback.onPostRun(result);
                            }
                        }
                    });
                }
            }
        }.start();
    }





    /**
     * Binds the given trust info string to the member. The callback gets the ErrorRes, or null.
     */
    public static void bindTrustInfo (final ApiCallback callback, final String trustInfo) {
        new Thread(){
            ErrorRes result = null;
            String json = null;
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    // Uses the memberV1 namespace, as getMyOrders and getOrderDetail do, with
                    // trustinfo as the single argument.
                    params.put("method","mobileapi.memberV1.bind_trustinfo");
                    params.put("trustinfo",trustInfo);
                    // The date is stamped here, so the caller passes only the trust info string.
                    params.put("date",SessionUtils.getDate());
                    params.put("direct","true");
                    json = HttpClient.post("https://app.shop.example/index.php/api",SessionUtils.sign(params)).body().string();
                    // A reply that parses is an ErrorRes; otherwise the catch tries parseError on
                    // an object body and writes into the same field.
                    result = gson.fromJson(json, ErrorRes.class);
                } catch (Exception ex) {
                    if (json != null && json.trim().startsWith("{")) {
                        // Writing the parsed error into result keeps the callback's argument to
                        // one type, ErrorRes or null.
                        result = parseError(json);
                    }
                } finally {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failure reaches the callback as null.
                            if (callback != null) {
                                callback.onPostRun(result);
                            }
                        }
                    });
                }
            }
        }.start();
    }
    


}
