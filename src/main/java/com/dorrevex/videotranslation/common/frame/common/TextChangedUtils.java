/*
 * Attaches a watcher that rewrites the field's text after each edit to keep it a valid amount.
 */
package com.dorrevex.videotranslation.common.frame.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TextChangedUtils {

    /**
     * Keeps the input a money amount: "." becomes "0.", no leading zeros, at most two decimals.
     */
    public static void editTextPrice(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Inserting re-runs afterTextChanged on the new text, so this pass returns and the
                // nested call does the rest: ".123" becomes "0.123", then "0.12".
                if (text.startsWith(".")) {
                    s.insert(0, "0");
                    return;
                }
                // "05" becomes "5" and "00" becomes "0", while "0." is kept.
                if (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
                    s.delete(0, 1);
                    return;
                }
                int dot = text.indexOf('.');
                if (dot >= 0 && text.length() - dot - 1 > 2) {
                    // For "1.2345": dot is 1 and 6 - 1 - 1 = 4 > 2, so characters 4 to 6 are
                    // deleted, leaving "1.23".
                    s.delete(dot + 3, text.length());
                }
            }
        });
    }
}
