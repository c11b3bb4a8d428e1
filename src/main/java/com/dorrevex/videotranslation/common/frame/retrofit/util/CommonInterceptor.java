package com.dorrevex.videotranslation.common.frame.retrofit.util;

import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the saved login token to every request of the main API as "Authorization: Bearer ...".
 * Without a token the request goes out unchanged.
 */
public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = ValueUtils.getPrefsString(ContentValue.TOKEN);
        if (StringUtils.isNotEmpty(token)) {
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }
}
