/*
 * OkHttp interceptor that adds a set of client parameters to outgoing requests and turns the
 * server's JSON envelope into either a plain response or an exception. Parameters are gathered in
 * one map, then written into the query string for GET, or into the form or multipart body for
 * body-bearing requests, and copied into headers as well. Body-bearing paths also get timestamp,
 * nonce and MD5 hash headers from addEncryHeader. After the call, a 200 reply is parsed as JSON
 * and its code field decides the outcome, while any other status passes through untouched.
 */
package com.obrovio.common.data.net;

import android.os.Build;
import android.text.TextUtils;

import com.obrovio.common.BaseApplication;
import com.obrovio.common.GlobalData;
import com.obrovio.common.util.BaseUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Rebuilt on each call, so the token and version reflect the login state at send time.
        final Map<String, String> requestBodyMap = new HashMap<>();
        //添加基础数据参数
        requestBodyMap.put("appVer", BaseUtils.getAppVersionName(BaseApplication.getInstance()));
        requestBodyMap.put("clientType", "2");
        requestBodyMap.put("osVer", String.valueOf(Build.VERSION.SDK_INT));
        // When the MAC address helper returns exactly this fixed value an empty string is sent;
        // otherwise the helper is called a second time for the value itself.
        requestBodyMap.put("imei",(BaseUtils.getMacAddress(BaseApplication.getInstance().getBaseContext()).equalsIgnoreCase("02:00:00:00:00:00")?"":BaseUtils.getMacAddress(BaseApplication.getInstance().getBaseContext())));
        // The token is added only while logged in and non-empty, and ends up under the same key in
        // both parameters and headers.
        if (GlobalData.getInstance().isLogin() && !TextUtils.isEmpty(GlobalData.getInstance().getCurrentUser().getToken())) {
            requestBodyMap.put("Authorization",GlobalData.getInstance().getCurrentUser().getToken());
        }
        // Taken before the GET rewrite; the checks below always test this original body.
        RequestBody requestBody = request.body();
        //添加对应参数 get使用地址栏参数 post使用body体参数，分别处理
        if (request.method().equals("GET")) {
            // The map holds at least the four base entries here, so injectParamsIntoUrl takes its
            // non-empty branch and returns a request. GET requests get no signature headers.
            request = injectParamsIntoUrl(request.url().newBuilder(), request.newBuilder(), requestBodyMap);
        }
        //处理带请求体的情况
        if (requestBody != null) {
            if (requestBody instanceof FormBody) {
                FormBody oldFormBody = (FormBody) requestBody;
                //处理参数至请求体中
                FormBody.Builder newFormbodyBuilder = new FormBody.Builder();
                {
                    int paramSize = oldFormBody.size();
                    Request.Builder headerBuilder = request.newBuilder();
                    // Original fields are copied first and the base parameters follow; a name
                    // already present is added a second time, not replaced.
                    for (int i = 0; i < paramSize; i++) {
                        newFormbodyBuilder.add(oldFormBody.name(i), oldFormBody.value(i));
                    }
                    Iterator<Entry<String, String>> it = requestBodyMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Entry<String, String> en = it.next();
                        newFormbodyBuilder.add(en.getKey(), en.getValue());
                        headerBuilder.addHeader(en.getKey(), en.getValue());
                    }
                    //添加MD5签名请求头
                    addEncryHeader(headerBuilder);
                    // The rebuilt form is always sent with POST.
                    request = headerBuilder.post(newFormbodyBuilder.build()).build();
                }

            } else if (requestBody instanceof MultipartBody) {
                List<MultipartBody.Part> oldParts = ((MultipartBody) requestBody).parts();
                //处理参数至请求体中
                MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                {
                    Request.Builder headerBuilder = request.newBuilder();
                    // Existing parts are reused as they are; each base parameter becomes an extra
                    // form-data part after them.
                    for (MultipartBody.Part multipartBody : oldParts) {
                        multipartBodyBuilder.addPart(multipartBody);
                    }
                    Iterator<Entry<String, String>> it = requestBodyMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Entry<String, String> en = it.next();
                        multipartBodyBuilder.addFormDataPart(en.getKey(), en.getValue());
                        headerBuilder.addHeader(en.getKey(), en.getValue());
                    }
                    //添加MD5签名请求头
                    addEncryHeader(headerBuilder);
                    request = headerBuilder.post(multipartBodyBuilder.build()).build();
                }

            } else {
                // A body without a content type is replaced by a form holding only the base
                // parameters; its original content is not carried over.
                if (requestBody.contentType() == null) {
                    //处理参数至请求体中
                    FormBody.Builder newFormBody = new FormBody.Builder();
                    {
                        Request.Builder headerBuilder = request.newBuilder();

                        Iterator<Entry<String, String>> it = requestBodyMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Entry<String, String> en = it.next();
                            newFormBody.add(en.getKey(), en.getValue());
                            headerBuilder.addHeader(en.getKey(), en.getValue());
                        }
                        //添加MD5签名请求头
                        addEncryHeader(headerBuilder);
                        request = headerBuilder.post(newFormBody.build()).build();
                    }

                } else {
                    // Typed bodies such as JSON are kept as they are and the parameters travel
                    // only as headers; the request is rebuilt as POST with the same body.
                    Request.Builder headerBuilder = request.newBuilder();
                    Iterator<Entry<String, String>> it = requestBodyMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Entry<String, String> en = it.next();
                        headerBuilder.addHeader(en.getKey(), en.getValue());
                    }
                    //添加MD5签名请求头
                    addEncryHeader(headerBuilder);
                    request = headerBuilder
                            .post(request.body())
                            .build();
                }
            }
        }

        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // A host-resolution failure, detected by its message text, is replaced with a fixed
            // busy-server message; other IO errors are rethrown unchanged.
            if (e.getLocalizedMessage() != null && e.getLocalizedMessage().indexOf("Unable to resolve host") != -1) {
                throw new IOException("服务器繁忙，请稍后再试");
            } else {
                throw e;
            }
        }
        if (response.code() == 200) {
            ResponseBody responseBody = response.body();
            // bytes() consumes the body, which is why the success case builds a new ResponseBody
            // from these same bytes.
            byte[] binaryData = responseBody.bytes();
            String originString = new String(binaryData);
            try {
                // Examples: code 0 passes through; code 20002 raises SessionException with msg, or
                // a default text when msg is empty; code 5 raises ResultException(5, msg). A
                // missing code or msg field, or a non-JSON body, ends in ResultException with code
                // 0.
                JSONObject jsonObject = new JSONObject(originString);
                int errorCode = jsonObject.getInt("code");
                String errorHint = jsonObject.getString("msg");
                if (errorCode == 0) {
                    // The rebuilt body carries no media type.
                    return response.newBuilder().body(ResponseBody.create(null, binaryData)).build();
                } else {
                    if (errorCode == 20002) {
                        throw new SessionException(TextUtils.isEmpty(errorHint)?"会话超时，请重新登录":errorHint);
                    } else {
                        throw new ResultException(errorCode, errorHint);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                throw new ResultException(0, "数据解析异常");
            }
        } else {
            // Non-200 replies are returned unread and unchecked.
            return response;
        }

    }

    private boolean canInjectIntoBody(Request request) {
        if (request == null) {
            return false;
        }
        if (!TextUtils.equals(request.method(), "POST")) {
            return false;
        }
        RequestBody body = request.body();
        if (body == null) {
            return false;
        }
        MediaType mediaType = body.contentType();
        if (mediaType == null) {
            return false;
        }
        if (!TextUtils.equals(mediaType.subtype(), "x-www-form-urlencoded")) {
            return false;
        }
        return true;
    }


    /**
     * 注入参数至地址栏
     */
    private Request injectParamsIntoUrl(HttpUrl.Builder oidBuilder, Request.Builder requestBuilder, Map<String, String> requestBodyMap) {
        if (requestBodyMap.size() > 0) {

            Iterator<Entry<String, String>> it = requestBodyMap.entrySet().iterator();
            while (it.hasNext()) {
                Entry<String, String> en = it.next();
                // Each entry goes to both the query string and the headers.
                oidBuilder.addQueryParameter(en.getKey(), en.getValue());
                requestBuilder.addHeader(en.getKey(), en.getValue());
            }
            requestBuilder.url(oidBuilder.build());
            return requestBuilder.build();
        } else {
            return null;
        }
    }

    private void addEncryHeader(Request.Builder headerBuilder) {
        String appSecret = "YOUR_APP_SECRET";
        // The hash is the MD5 of timestamp, nonce and secret joined in that order; the random UUID
        // nonce makes the hash differ between requests made within the same second.
        String nonce = UUID.randomUUID().toString();
        // Fourteen digits of local time in the default time zone, down to the second.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String hash = BaseUtils.getMD5(timestamp + nonce + appSecret);
        headerBuilder.addHeader("X-CA-Timestamp", timestamp);
        headerBuilder.addHeader("X-CA-Nonce", nonce);
        headerBuilder.addHeader("X-CA-Hash", hash);
    }

}
