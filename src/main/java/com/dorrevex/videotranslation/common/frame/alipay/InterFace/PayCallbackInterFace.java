package com.dorrevex.videotranslation.common.frame.alipay.InterFace;

import com.dorrevex.videotranslation.common.listener.FileCallbackInterFace;

/**
 * Outcome of a payment or an Alipay authorisation: success(), success(authCode) or fail(), each
 * empty by default.
 */
public abstract class PayCallbackInterFace extends FileCallbackInterFace {
}
