package com.zenlatra.fishing1.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One client for every request; answers reach the callback on the main thread.
 */
public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    public static <T> void get(String url, ResultCallback<T> callback) {
        enqueue(new Request.Builder().url(url).build(), callback);
    }

    public static <T> void post(String url, List<Param> params, ResultCallback<T> callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Param param : params) {
            body.add(param.key, param.value);
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    private static <T> void enqueue(Request request, ResultCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + request.url());
                    }
                    T result = callback.parse(body.string());
                    handler.post(() -> callback.onSuccess(result));
                } catch (Exception e) {
                    handler.post(() -> callback.onFailure(e));
                }
            }
        });
    }

    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * The answer is handed on as it is for ResultCallback&lt;String&gt;, else parsed from JSON into T.
     */
    public static abstract class ResultCallback<T> {
        private final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        @SuppressWarnings("unchecked")
        T parse(String body) {
            if (type == String.class) {
                return (T) body;
            }
            T result = gson.fromJson(body, type);
            if (result == null) {
                throw new JsonParseException("empty body");
            }
            return result;
        }

        public abstract void onSuccess(T response);

        public abstract void onFailure(Exception e);
    }
}
