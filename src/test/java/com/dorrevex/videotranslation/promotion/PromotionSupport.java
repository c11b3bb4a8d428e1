package com.dorrevex.videotranslation.promotion;

import static com.dorrevex.videotranslation.feedback.AppTestSupport.http;
import static com.dorrevex.videotranslation.feedback.AppTestSupport.register;
import static com.dorrevex.videotranslation.feedback.AppTestSupport.token;
import static com.dorrevex.videotranslation.feedback.AppTestSupport.userId;

import com.dorrevex.videotranslation.TestPhoneApplication;
import com.google.gson.JsonParser;

/** Invitation chains and paid orders at the stand-in server, made the way the app makes them. */
final class PromotionSupport {

    private PromotionSupport() {
    }

    /** Registers the phone invited by the user, returns the new user's token. */
    static String invited(String phone, String inviterToken) {
        register(phone, inviterToken == null ? "" : String.valueOf(userId(inviterToken)));
        return token(phone);
    }

    /** Orders a package as the VIP screen does; the payment provider then confirms it. */
    static void buy(String token, int memberId) {
        String order = JsonParser.parseString(http("POST", "/api/order/create", "{\"memberId\":" + memberId + "}", token))
                .getAsJsonObject().get("data").getAsString();
        TestPhoneApplication.server.paymentConfirmed(order);
    }
}
