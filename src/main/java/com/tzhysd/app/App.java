/*
 * Application start-up: loads the saved user data, then builds one OkHttp client whose interceptor
 * may rewrite each request's URL, and hands that client to both OkGo and Glide so network requests
 * and image loads share the rewrite.
 */
package com.tzhysd.app;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.config.ConfigInfo;
import com.lzy.okgo.OkGo;
import com.manager.UserManager;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用入口：初始化用户数据、网络请求和图片加载
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UserManager.init(this);
        UserManager.getInstance().loadData();

        // Every request goes through ConfigInfo.url, which points .example hosts at the local
        // server when the tzhysd.server setting is given.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String url = request.url().toString();
                        String newUrl = ConfigInfo.url(url);
                        // The request is rebuilt only when the rewritten URL differs; otherwise
                        // the original request object goes on unchanged.
                        if (!newUrl.equals(url))
                            request = request.newBuilder().url(newUrl).build();
                        return chain.proceed(request);
                    }
                })
                .build();
        // OkGo gets the client only after the interceptor is added, so its requests also pass
        // through the rewrite.
        OkGo.getInstance().init(this).setOkHttpClient(client);
        // Glide's network loads use the same client.
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
