package com.dorrevex.videotranslation.common.frame.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * "Get code" button. updateCode() is called once the SMS was sent: it counts down 60 s ("59s",
 * "58s", ...) while disabled, then shows its original text again and is clickable again.
 */
public class CodeButton extends AppCompatTextView {

    private static final long COUNT_MS = 60 * 1000;

    private CharSequence normalText;
    private CountDownTimer countDownTimer;

    public CodeButton(Context context) {
        super(context);
    }

    public CodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateCode() {
        if (countDownTimer != null) {
            return;
        }
        normalText = getText();
        setEnabled(false);
        countDownTimer = new CountDownTimer(COUNT_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
        setText((COUNT_MS / 1000) + "s");
        countDownTimer.start();
    }

    private void reset() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        setText(normalText);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            reset();
        }
    }
}
