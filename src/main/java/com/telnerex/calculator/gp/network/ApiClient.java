/*
 * Turns interface methods marked with GetRequest into blocking HTTP GET calls. createProxy returns
 * an object whose every method call reaches ProxyHandler.invoke. invoke formats the method's URL
 * pattern with the call's arguments, prefixes the base address from preferences, fetches the URL
 * with httpGet and has Gson parse the body into the method's return type.
 */
package com.telnerex.calculator.gp.network;

import android.content.Context;

import com.google.gson.Gson;
import com.telnerex.calculator.gp.App;
import com.telnerex.calculator.gp.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApiClient {

    /**
     * serviceClass must be an interface, as Proxy requires; the cast is unchecked, and the proxy
     * implements only that interface.
     */
    public static <T> T createProxy(Class<T> serviceClass) {
        return (T) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class<?>[]{serviceClass}, new ProxyHandler());
    }

    // Builds the URL from the method's GetRequest pattern and its arguments, then parses the JSON reply.
    private static class ProxyHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            GetRequest getRequest = method.getAnnotation(GetRequest.class);
            String url = getRequest.value();
            // Example: a pattern "/rate?from=%s" called with "USD" yields the base address
            // followed by "/rate?from=USD".
            url = baseUrl() + String.format(url, args);
            String json = httpGet(url);
            // When httpGet fails it returns an empty string, and that string is what Gson parses
            // here.
            return new Gson().fromJson(json, method.getReturnType());
        }
    }

    /**
     * The exchange-rate server's address: the "rate_server" setting of the "app_tax" preferences,
     * else R.string.rate_server.
     */
    private static String baseUrl() {
        // The setting is read on every call, so a changed rate_server value takes effect on the
        // next request.
        Context context = App.getAppContext();
        return context.getSharedPreferences("app_tax", Context.MODE_PRIVATE).getString("rate_server", context.getString(R.string.rate_server));
    }

    /**
     * Returns the body only for status 200; any other status or any exception gives the empty
     * string, and the disconnect in finally runs on every path, including after the early return.
     */
    public static String httpGet(String str) {
        String result = "";
        HttpURLConnection urlConnection = null;
        try {
            //初始化HttpURLConnection类
            URL url = new URL(str);
            urlConnection = (HttpURLConnection) url.openConnection();
            //设置请求方式
            urlConnection.setRequestMethod("GET");
            // 读取超时时间（毫秒）
            urlConnection.setReadTimeout(30 * 1000);
            // 连接超时时间（毫秒）
            urlConnection.setConnectTimeout(20 * 1000);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(false);
            urlConnection.setDoInput(true);

            // 设置不使用缓存
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Charset", "UTF-8");
            urlConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            // getResponseCode sends the request and blocks, bounded by the connect and read
            // timeouts set above.
            int code = urlConnection.getResponseCode();
            if (code == 200) {
                //获取服务器返回的流
                InputStream is = urlConnection.getInputStream();
                //设置容器大小是3k
                byte[] arr = new byte[3 * 1024];
                //接受字节长度
                int length = -1;
                //初始化容器
                ByteArrayOutputStream builder = new ByteArrayOutputStream();
                //读取字节并保存
                while ((length = is.read(arr)) != -1) {
                    // Bytes are only collected here and decoded as UTF-8 once at the end, so a
                    // multi-byte character split across two 3 KB reads stays intact.
                    builder.write(arr, 0, length);
                }
                //转换成字符串并返回
                return builder.toString("UTF-8");
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

}
