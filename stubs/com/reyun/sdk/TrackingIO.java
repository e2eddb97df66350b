// Plain stand-in for the Reyun tracking SDK (com.reyun.sdk.TrackingIO), which no registry serves.
// Attribution tracking is not rebuilt: start-up, registrations and payments are sent nowhere.
package com.reyun.sdk;

import android.content.Context;

public class TrackingIO {

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
    }

    public static void setRegisterWithAccountID(String accountId) {
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
    }
}
