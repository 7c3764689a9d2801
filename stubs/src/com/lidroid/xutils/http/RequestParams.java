// Stand-in for xUtils 2 (com.lidroid.xutils.http.RequestParams), which no registry serves:
// the body parameters of an HttpUtils request, turned into an OkHttp request body.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
    private final List<String[]> bodyParams = new ArrayList<>();
    private final List<Object[]> fileParams = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[] {name, value});
    }

    public void addBodyParameter(String name, File file) {
        fileParams.add(new Object[] {name, file});
    }

    /** A form body, or a multipart one when files are added. */
    public RequestBody body() {
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] param : bodyParams) {
                form.add(param[0], param[1] == null ? "" : param[1]);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] param : bodyParams) {
            multipart.addFormDataPart(param[0], param[1] == null ? "" : param[1]);
        }
        for (Object[] param : fileParams) {
            File file = (File) param[1];
            multipart.addFormDataPart((String) param[0], file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return multipart.build();
    }
}
