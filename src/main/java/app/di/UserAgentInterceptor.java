/*
 * OkHttp interceptor that sets a fixed User-Agent on every outgoing request, replacing any value
 * already present, before passing the request down the chain.
 */
package app.di;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        builder.header("User-Agent", "ExampleAndroid/1.2.0 (https://app.example; contact@app.example) okhttp/4.12.0");
        return chain.proceed(builder.build());
    }
}
