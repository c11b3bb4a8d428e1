package com.dorrevex.videotranslation.vip;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.ui.main.MainActivity;

/** Opens the app on the Me tab for a test user. */
final class VipTestSupport {

    private VipTestSupport() {
    }

    /** Logs the phone in, starts the app from its launcher screen and switches to the Me tab. */
    static MainActivity startOnMeTab(String phone) {
        MainActivity main = TestSupport.startApp(phone);
        main.findViewById(R.id.MeView).performClick();
        return main;
    }
}
