package com.dratavex.wlaa.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.DialogUtil;
import com.dratavex.wlaa.utils.ToastUtil;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base of every request: a form POST to getUrl() carrying the base params, signed by addSign, put
 * on one app-wide queue by start. Subclasses parse the envelope in parseNetworkResponse.
 */
public abstract class WlaaBaseRequest<T> extends Request<T> {

    private static RequestQueue queue;

    private Context context;
    private Response.Listener<T> listener;
    private Response.ErrorListener errorListener;
    private Dialog loadingDialog;

    public WlaaBaseRequest(Context context, int method) {
        super(method, null, null);
        this.context = context;
        setShouldCache(false);
    }

    /**
     * A new mutable map of the params every request carries; subclasses add theirs to it.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("securityToken", UserPreferences.getInstance().getUserToken());
        params.put("estateId", UserPreferences.getInstance().getUserEstateId());
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    /**
     * Puts "sign": the lowercase hex MD5 of the params sorted by key, as k=v joined by "&" (a null
     * value as empty text). Params put after this call are not signed.
     */
    protected void addSign(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<>(params);
        sorted.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            params.put("sign", String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void start(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this.listener = listener;
        this.errorListener = errorListener;
        getQueue(context).add(this);
    }

    /**
     * Same as start(listener, errorListener), with a loading dialog showing loadingText while the
     * context is an Activity; either answer closes it.
     */
    public void start(String loadingText, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        if (context instanceof Activity) {
            loadingDialog = DialogUtil.getProgressDialog(context, loadingText);
            loadingDialog.show();
        }
        start(listener, errorListener);
    }

    @Override
    protected void deliverResponse(T response) {
        closeLoading();
        listener.onResponse(response);
    }

    /**
     * Without an error listener the error's message is toasted.
     */
    @Override
    public void deliverError(VolleyError error) {
        closeLoading();
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        } else {
            ToastUtil.showShort(error.getMessage());
        }
    }

    /**
     * A cancelled request gets no answer, so its loading dialog is closed here.
     */
    @Override
    public void cancel() {
        super.cancel();
        closeLoading();
    }

    private void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private static synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
