/*
 * Implements the Tencent IUiListener callbacks for completion, error, cancel and warning with
 * empty bodies, so every outcome is ignored.
 */
package com.dorrevex.videotranslation.wxapi;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQIUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onWarning(int i) {

    }
}
