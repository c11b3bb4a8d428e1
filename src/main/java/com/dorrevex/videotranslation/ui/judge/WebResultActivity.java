package com.dorrevex.videotranslation.ui.judge;

import com.dorrevex.videotranslation.ui.web.WebActivity;

/**
 * A document page: the "url" extra under the "title" extra.
 */
public class WebResultActivity extends WebActivity {
}
