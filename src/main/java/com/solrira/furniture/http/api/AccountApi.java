/*
 * Wraps account and membership endpoints of one HTTP API as static calls that return at once. Each
 * method starts its own thread and builds a map holding a server method name, its arguments and a
 * "direct" flag. The map goes through SessionUtils.buildParams and HttpClient.execute to a single
 * endpoint. The body is read as text and parsed with Gson into a response class. In every case the
 * finally block hands a Runnable to the inherited post, and that Runnable gives the callback the
 * parsed result, a parsed error, or null. The threads share no state, so calls may overlap and
 * finish in any order.
 */
package com.solrira.furniture.http.api;

import com.solrira.furniture.bean.BeanAnnualInvitation;
import com.solrira.furniture.bean.BeanCheckPhone;
import com.solrira.furniture.bean.BeanCouponNum;
import com.solrira.furniture.bean.BeanMobileEdit;
import com.solrira.furniture.bean.BeanVipAgree;
import com.solrira.furniture.bean.BeanVipState;
import com.solrira.furniture.bean.BeanVipSuccess;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.http.HttpClient;
import com.solrira.furniture.http.model.ErrorOtherRes;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.LoginRes;
import com.solrira.furniture.http.model.RegisterRes;
import com.solrira.furniture.http.model.VCodeRes;

import java.util.HashMap;

/**
 * Keeps no state of its own; gson, parseError and post are not declared or imported here, so they
 * come from ApiCallbacks or its supertypes, and every method relies on them. The methods come in
 * two shapes. Most keep a result and an error and deliver the result when it is non-null, else the
 * error. logout and resetPassword keep only a result and deliver it even when it is null.
 */
public class AccountApi extends ApiCallbacks {

    //TODO 1.发送验证码
    public static void sendVcodeSms(final ApiCallback callback, final String uname, final String type, final String date) {
        // A new thread per call means this method returns before the request is sent and reports
        // back only through the callback; to order two calls, start the second from the first
        // one's callback.
        new Thread() {
            // These are fields of the anonymous thread, not locals, because Java lets an inner
            // class capture only effectively final locals and these are reassigned; the catch, the
            // finally and the posted Runnable all read what the try block set before it stopped.
            VCodeRes result = null;
            ErrorRes error = null;
            // Stays null if the request or reading the body throws; the catch uses this to tell a
            // failure before any body arrived from a body that came back but would not parse.
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // The "method" entry names the server operation; the methods in this class
                    // differ mainly in this value, their argument keys and the class the body is
                    // parsed into.
                    params.put("method", "mobileapi.passport.SEND_VCODE_SMS");
                    params.put("uname", uname);
                    params.put("type", type);
                    params.put("date", date);
                    params.put("direct", "true");
                    // The whole body is read into a string before parsing, so the raw text is
                    // still available to the catch if Gson rejects it and it must be parsed a
                    // second time as an error object.
                    json = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    // By default Gson ignores fields it does not know, so an error reply whose
                    // shape still fits VCodeRes arrives as a non-null result; only a body that
                    // makes this call throw takes the error path.
                    result = gson.fromJson(json, VCodeRes.class);
                } catch (Exception e) {
                    if (json != null) {
                        // The trim lets a body with leading whitespace such as "  {...}" qualify,
                        // while a body starting with "<" or any other character is skipped and
                        // error stays null.
                        if (json.trim().startsWith("{")) {
                            // If this second parse fails too, error stays null and the finally
                            // block still posts the callback.
                            error = parseError(json);
                        }
                    }
                } finally {
                    // Runs in finally, so one Runnable is posted per call whether the try
                    // completed or a caught exception ended it.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // A null callback is allowed: the request still runs, and only the
                            // delivery is skipped.
                            if (callback != null) {
                                // A non-null result wins. Otherwise error is passed, and it is
                                // itself null when the request failed before a body arrived or the
                                // body did not start with "{", so the callback has to accept null.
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


    //TODO 2.注册-验证手机及验证码
    public static void sendSignupVcode(final ApiCallback callback, final String mobile, final String vcode) {

        // Unlike sendVcodeSms, the date sent here comes from SessionUtils.getDate() when the
        // thread runs, not from the caller. The reply is parsed into the same VCodeRes class.
        new Thread() {

            VCodeRes result = null;
            ErrorRes error = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("method", "mobileapi.passport.signup_vcode");
                    params.put("mobile", mobile);
                    params.put("vcode", vcode);
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    json = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    result = gson.fromJson(json, VCodeRes.class);
                } catch (Exception e) {
                    // A null json here means the failure came from the request or reading its
                    // body, so there is nothing to parse and the callback gets null.
                    if (json != null) {
                        if (json.trim().startsWith("{")) {
                            error = parseError(json);
                        }
                    }
                } finally {
                    post(new Runnable() {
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


    //TODO 3.验证手机及验证码
    public static void checkMobileVcode(final ApiCallback callback, final String mobile, final String vcode, final String date) {
        // Same flow as sendSignupVcode, but the date is supplied by the caller and the reply is
        // parsed into BeanCheckPhone.
        new Thread() {

            BeanCheckPhone result = null;
            ErrorRes error = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("method", "mobileapi.passport.checkmobile_vcode");
                    params.put("mobile", mobile);
                    params.put("vcode", vcode);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    result = gson.fromJson(json, BeanCheckPhone.class);
                } catch (Exception e) {
                    if (json != null) {
                        if (json.trim().startsWith("{")) {
                            error = parseError(json);
                        }
                    }
                } finally {
                    post(new Runnable() {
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

    //TODO 4.创建会员
    public static void createMember(final ApiCallback callback, final String uname, final String pass, final String vcode, final String name, final String date) {
        // Sends the account name as "uname", pass as "password", the verification code and name,
        // with the caller's date; a successful reply is parsed into RegisterRes.
        new Thread() {

            RegisterRes result = null;
            ErrorRes error = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("method", "mobileapi.passport.member_create");
                    params.put("uname", uname);
                    params.put("password", pass);
                    params.put("vcode", vcode);
                    params.put("name", name);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    result = gson.fromJson(json, RegisterRes.class);
                } catch (Exception e) {
                    if (json != null) {
                        if (json.trim().startsWith("{")) {
                            error = parseError(json);
                        }
                    }
                } finally {
                    post(new Runnable() {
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


    //TODO 5.登录
    public static void postLogin(final ApiCallback callback, final String uname, final String pass, final String tValue, final String isH5, final String type) {
        // Argument names and request keys differ here: tValue is sent as "vcode", isH5 as "is_h5"
        // and type as "trustinfo". The date is taken from SessionUtils.getDate() rather than
        // passed in, so a change to the parameters has to keep this mapping.
        new Thread() {

            LoginRes result = null;
            ErrorRes error = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("method", "mobileapi.passport.post_login");
                    params.put("uname", uname);
                    params.put("password", pass);
                    params.put("vcode", tValue);
                    params.put("is_h5", isH5);
                    params.put("trustinfo", type);
                    params.put("date", SessionUtils.getDate());
                    params.put("direct", "true");
                    json = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    // Nothing from the LoginRes is stored by this method; the callback receives
                    // the only reference to it.
                    result = gson.fromJson(json, LoginRes.class);
                } catch (Exception e) {
                    if (json != null) {
                        if (json.trim().startsWith("{")) {
                            error = parseError(json);
                        }
                    }
                } finally {
                    post(new Runnable() {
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
     * Uses the simpler shape: there is no error field and the catch is empty. Any failure, from
     * the request or from parsing, reaches the callback only as a null ErrorOtherRes.
     */
    public static void logout(final ApiCallback callback, final String date) {

        new Thread() {

            ErrorOtherRes result = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("method", "mobileapi.passport.logout");
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    // The body is parsed straight into ErrorOtherRes, and if this parse throws the
                    // body is dropped; there is no parseError fallback.
                    result = gson.fromJson(json, ErrorOtherRes.class);
                } catch (Exception e) {
                } finally {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // Called even when result is null, whereas the other shape falls
                                // back to an error object at this point.
                                callback.onPostRun(result);
                            }
                        }
                    });
                }
            }
        }.start();
    }


    /**
     * Sends pw as "login_password" and newPw as "psw_confirm" along with the account name,
     * verification code and date. The reply is parsed into ErrorRes, the same type the other
     * methods use for errors, and, as in logout, any exception leaves the callback with null.
     */
    public static void resetPassword(final ApiCallback callback, final String uname, final String vcode, final String pw, final String newPw, final String date) {

        new Thread() {

            ErrorRes result = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("method", "mobileapi.passport.resetpassword");
                    params.put("uname", uname);
                    params.put("vcode", vcode);
                    params.put("login_password", pw);
                    params.put("psw_confirm", newPw);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    result = gson.fromJson(json, ErrorRes.class);
                } catch (Exception e) {
                } finally {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // A null here means either the request failed or the body did not
                                // fit ErrorRes; the callback cannot tell these two cases apart.
                                callback.onPostRun(result);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Takes only the date. The reply is parsed into BeanVipSuccess, with the usual parseError
     * fallback when that parse throws on a body that opens with a brace.
     */
    public static void getVipSuccess(final ApiCallback callback, final String date) {
        new Thread() {

            BeanVipSuccess result = null;
            ErrorRes error = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("method", "mobileapi.member.get_vip_success");
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    result = gson.fromJson(json, BeanVipSuccess.class);
                } catch (Exception e) {
                    if (json != null) {
                        if (json.trim().startsWith("{")) {
                            error = parseError(json);
                        }
                    }

                } finally {
                    // Posted from the worker thread after both assignments above have run; the
                    // Runnable reads result and error through the enclosing thread object, not
                    // through copies.
                    post(new Runnable() {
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
     * Sends lvCode under the key "lv_code" together with the date and parses the reply into
     * BeanVipState.
     */
    public static void getVipState(final ApiCallback callback, final String lvCode, final String date) {

        new Thread() {

            BeanVipState result = null;
            ErrorRes error = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("method", "mobileapi.member.get_vip_state");
                    params.put("lv_code", lvCode);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    // A body that fits BeanVipState without throwing is delivered as the result,
                    // even if the server reported a failure in fields this class does not declare.
                    result = gson.fromJson(json, BeanVipState.class);
                } catch (Exception e) {
                    if (json != null) {
                        if (json.trim().startsWith("{")) {
                            error = parseError(json);
                        }
                    }
                } finally {
                    post(new Runnable() {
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
     * Passes state through unchanged under "state" with the date; the reply is parsed into
     * BeanVipAgree.
     */
    public static void getVipAgree(final ApiCallback callback, final String state, final String date) {
        new Thread() {

            BeanVipAgree result = null;
            ErrorRes error = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("method", "mobileapi.member.get_vip_agree");
                    params.put("state", state);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    result = gson.fromJson(json, BeanVipAgree.class);
                } catch (Exception e) {
                    if (json != null) {
                        if (json.trim().startsWith("{")) {
                            error = parseError(json);
                        }
                    }
                } finally {
                    post(new Runnable() {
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
     * Takes only the date and parses the reply into BeanAnnualInvitation; success and failure are
     * reported in the same way as in getVipSuccess.
     */
    public static void getAnnualInvitation(final ApiCallback callback, final String date) {
        new Thread() {

            BeanAnnualInvitation result = null;
            ErrorRes error = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("method", "mobileapi.member.get_annual_invitation");
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    result = gson.fromJson(json, BeanAnnualInvitation.class);
                } catch (Exception e) {
                    // Both checks must pass before parseError is tried: a body must have arrived,
                    // and it must open with "{" once trimmed.
                    if (json != null) {
                        if (json.trim().startsWith("{")) {
                            error = parseError(json);
                        }
                    }
                } finally {
                    post(new Runnable() {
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


    //优惠卷个数
    public static void getCouponStatusNum(final ApiCallback callback, final String date) {
        // Needs only the date. The reply is parsed into BeanCouponNum, and the callback receives
        // that object, a parsed error or null.
        new Thread() {

            BeanCouponNum result = null;
            ErrorRes error = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("method", "mobileapi.member.get_coupon_status_num");
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    result = gson.fromJson(json, BeanCouponNum.class);
                } catch (Exception e) {
                    // If the request threw, json is still null and the callback receives null
                    // instead of an error object.
                    if (json != null) {
                        if (json.trim().startsWith("{")) {
                            error = parseError(json);
                        }
                    }
                } finally {
                    post(new Runnable() {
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


    //修改电话号码
    public static void editMobile(final ApiCallback callback, final String mobile, final String vcode, final String date) {
        // Sends the same mobile, vcode and date keys as checkMobileVcode; only the server method
        // name and the result class BeanMobileEdit differ, so the two calls are easy to confuse
        // when editing.
        new Thread() {

            BeanMobileEdit result = null;
            ErrorRes error = null;
            String json = null;

            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("method", "mobileapi.passport.mobileEdit");
                    params.put("mobile", mobile);
                    params.put("vcode", vcode);
                    params.put("date", date);
                    params.put("direct", "true");
                    json = HttpClient.execute("https://app.shop.example/index.php/api", SessionUtils.buildParams(params)).body().string();
                    // The parsed BeanMobileEdit is handed to the callback unchanged; this method
                    // updates no stored phone number itself.
                    result = gson.fromJson(json, BeanMobileEdit.class);
                } catch (Exception e) {
                    if (json != null) {
                        if (json.trim().startsWith("{")) {
                            error = parseError(json);
                        }
                    }
                } finally {
                    post(new Runnable() {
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
