/*
 * Base Retrofit callback for calls returning ServerResponse<T>. Subclasses implement only the
 * two-argument onResponse. The constructor can show a loading dialog, which onResponse, onFailure
 * and onCancel all dismiss. HTTP success with a coded body goes to the subclass. A token-invalid
 * code first opens the login screen, and other non-zero codes first show a toast. HTTP errors are
 * wrapped in StatusException and routed to onFailure, which shows a generic toast unless the call
 * was canceled or the toast is switched off.
 */
package com.by.yuquan.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.net.model.ServerResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ServerCallback<T> implements Callback<ServerResponse<T>>, DialogInterface.OnCancelListener {

    private Context context;
    private LoadingDialog loadingDialog;


    private boolean isShowNetworkError = true;



    /**
     * The dialog is created only when a non-null context is given and showDialog is true; with a
     * null context, no dialog, toast or login screen ever appears.
     */
    public ServerCallback(Context context, boolean showDialog) {
        if (context != null) {
            this.context = context;
            if (showDialog) {
                loadingDialog = new LoadingDialog(context, R.style.common_dialog);
                loadingDialog.show();
            }
        }
    }

    public ServerCallback() {
        // Resolves to the one-argument constructor, so the context stays null and no dialog is
        // shown.
        this(null);
    }

    public ServerCallback(final Context context) {
        this(context, true);
    }

    @Override
    public void onResponse(Call<ServerResponse<T>> call, Response<ServerResponse<T>> response) {
        cancelDialog();
        if (response.isSuccessful()) {
            ServerResponse<T> body = response.body();
            // A successful HTTP response with a null body or null code dismisses the dialog but
            // calls neither callback.
            if (body != null && body.getCode() != null) {
                int code = body.getCode();
                boolean isOK = false;
                // Only code 0 counts as success; any other code reaches the subclass with success
                // false.
                if (code==ServerResponseCode.SUCCESS){
                    isOK = true;
                }
                if (!isOK) {//只对接口异常进行提示
                    if (code == ServerResponseCode.TOKEN_INVALID) {//token失效
                        if (context != null) {
                            // A token-invalid code opens the login screen instead of showing a
                            // toast; the subclass still receives the body afterwards.
                            Intent intent = new Intent(context, LoginSelectActivity.class);
                            context.startActivity(intent);
                        }
                    } else {
                        try {
                            if (context != null && context instanceof Activity) {
                                String msg = "";
                                if (TextUtils.isEmpty(body.getMsg())) {
                                    // Example: code 500 with an empty msg shows the fallback text
                                    // ending in 500.
                                    msg = "操作失败，错误码：" + body.getCode();
                                } else {
                                    msg = body.getMsg();
                                }
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If showing the toast throws, onFailure runs and then
                            // onResponse(false, body) below still runs, so both can fire.
                            StatusException ex = new StatusException(response.code(), "解析返回值失败");
                            onFailure(call, ex);
                        }
                    }
                }
                onResponse(isOK, body);
            }
        } else {
            String errorMsg = response.message();
            // For HTTP 500 the error body text replaces the status message; if reading it throws,
            // response.message() is kept.
            if (response.code() == 500) {//对500错误解析
                try {
                    errorMsg = "error = " + response.errorBody().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            StatusException ex = new StatusException(response.code(), errorMsg);
            onFailure(call, ex);
        }
    }

    @Override
    public void onFailure(Call<ServerResponse<T>> call, Throwable t) {
        cancelDialog();
        // A canceled call only dismisses the dialog and shows no toast.
        if (call.isCanceled()) {
            return;
        }
        try {
            if (showNetworkError()&& context != null && context instanceof Activity) {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses may override this, or callers may use the setter, to suppress the generic
     * network-failure toast.
     */
    protected boolean showNetworkError() {
        return isShowNetworkError;
    }

    public void setShowNetworkError(boolean showNetworkError) {
        isShowNetworkError = showNetworkError;
    }

    public abstract void onResponse(boolean success, ServerResponse<T> response);


    /**
     * Carries the HTTP status and message. Example: 404 with "Not Found" gives a detail message of
     * the fixed prefix, then 404, two spaces and "Not Found".
     */
    private static class StatusException extends RuntimeException {

        private int responseCode;
        private String responseMessage;

        public StatusException(int responseCode, String responseMessage) {
            this("响应 ： " + responseCode + "  " + responseMessage, responseCode, responseMessage);
        }

        public StatusException(String detailMessage, int responseCode, String responseMessage) {
            super(detailMessage);
            this.responseCode = responseCode;
            this.responseMessage = responseMessage;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public String getResponseMessage() {
            return responseMessage;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancelDialog();
    }

    private void cancelDialog() {
        // Dismisses only when the context is an Activity and the dialog is still showing.
        if (context != null && context instanceof Activity) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
