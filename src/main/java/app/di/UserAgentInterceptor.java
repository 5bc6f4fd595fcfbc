package app.di;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class UserAgentInterceptor implements Interceptor {
    @Override
    public final Response a(RealInterceptorChain chain) {
        Request request = chain.e;
        Request.Builder builder = request.b();
        // Every request passing this interceptor gets this fixed User-Agent before it continues
        // down the chain.
        builder.c("User-Agent", "ExampleAndroid/1.2.0 (https://app.example; contact@app.example) okhttp/4.12.0");
        return chain.b(builder.a());
    }
}
