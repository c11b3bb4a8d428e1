package com.dorrevex.videotranslation.promotion;

import static com.dorrevex.videotranslation.TestSupport.api;
import static com.dorrevex.videotranslation.TestSupport.register;
import static com.dorrevex.videotranslation.TestSupport.token;
import static com.dorrevex.videotranslation.TestSupport.user;

import com.dorrevex.videotranslation.TestPhoneApplication;

/** Invitation chains and paid orders at the stand-in server, made the way the app makes them. */
final class PromotionSupport {

    private PromotionSupport() {
    }

    /** Registers the phone invited by the user, returns the new user's token. */
    static String invited(String phone, String inviterToken) {
        register(phone, "secret1", inviterToken == null ? "" : user(inviterToken).get("id").getAsString(), "");
        return token(phone);
    }

    /** Orders a package as the VIP screen does; the payment provider then confirms it. */
    static void buy(String token, int memberId) {
        String order = api("POST", "/api/order/create", token, "{\"memberId\":" + memberId + "}").get("data").getAsString();
        TestPhoneApplication.server.paymentConfirmed(order);
    }
}
