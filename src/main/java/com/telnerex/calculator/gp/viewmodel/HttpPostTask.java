/*
 * Runs one HTTP request on an AsyncTask background thread and hands the outcome to a
 * ResultListener on the main thread. execute takes the url and the content string. doInBackground
 * builds a client from the three timeouts, in seconds; content goes into a body under
 * FORM_MEDIA_TYPE, or is appended to url when formEncoded is false. A non-empty result goes to
 * onSuccess. Null, returned on any exception or when no non-empty result is read, leads to
 * onFailure.
 */
package com.telnerex.calculator.gp.viewmodel;

import android.content.Context;
import android.os.AsyncTask;

import c.t;
import c.u;
import c.x;
import c.y;
import c.z;

import com.telnerex.calculator.gp.utils.StringUtils;

import java.util.concurrent.TimeUnit;

public class HttpPostTask extends AsyncTask<Object, Void, String> {
    int connectTimeout = 10;
    int readTimeout = 10;
    int writeTimeout = 15;
    boolean formEncoded = true;

    public static final t FORM_MEDIA_TYPE
            = t.c("application/x-www-form-urlencoded; charset=utf-8");

    private ResultListener listener;

    public interface ResultListener {
        void onSuccess(String content);

        void onFailure();
    }


    public HttpPostTask(Context context, ResultListener listener, boolean formEncoded) {
        super();
        this.listener = listener;
        this.formEncoded = formEncoded;
    }


    @Override
    protected final String doInBackground(Object... params) {
        try {
            // params[0] must be the url and params[1] the content, both Strings. Anything else
            // throws inside the try and ends in onFailure.
            String url = (String) params[0];
            String content = (String) params[1];

            u.b_2 builder = new u.b_2();
            builder.b(connectTimeout, TimeUnit.SECONDS);
            builder.d(readTimeout, TimeUnit.SECONDS);
            builder.c(writeTimeout, TimeUnit.SECONDS);
            u mOkHttpClient = builder.a();

            x request;
            if (formEncoded) {
                y body = y.create(FORM_MEDIA_TYPE, content);
                request = new x
                        .b_2().l(url)
                        .j(body)
                        .f();
            } else
                request = new x.b_2().l(url+content).f();

            z response = mOkHttpClient.q(request).execute();
            if (response.A0()) {
                String result = response.H().x();
                if (!StringUtils.isEmpty(result)) {
                    return result;
                }
            } else {
                System.out.println("@@@@ response.code() is  " + response.v0());
                response.H().close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(String result) {
        // Runs on the main thread; with a null listener the outcome is dropped.
        if (result != null) {
            if (listener != null)
                listener.onSuccess(result);
        } else {
            if (listener != null)
                listener.onFailure();
        }
        super.onPostExecute(result);
    }

}
