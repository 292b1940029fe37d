/*
 * Sends data to HTTP endpoints asynchronously through one shared OkHttpClient. upLoadFile hands
 * the JSON records to FileUtils, which returns a cache file path. doPostRequest then wraps that
 * file as a multipart form POST, and the callback logs failures and may delete the file.
 * upLoadJson posts a single JSON object as the request body. Each request is queued with enqueue,
 * so the calls return at once and the callbacks run later on OkHttp's worker threads.
 */
package cn.com.mimemex.ailib.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class HttpUtil {
    private HttpUtil() {
    }

    /**
     * Built lazily by getClientInstance. Every request in this class goes through this client, so
     * they share its connection pool and its 120-second connect, read and write timeouts.
     */
    private static OkHttpClient client;
    private static final MediaType MEDIA_OBJECT_STREAM = MediaType.parse("text/file;charset=utf-8");
    private static String TAG = "HttpUtil";
    private static String UPLOAD_FILE_URL = "https://upload.example/acquisition/dialog/up-file";
    private static String UPLOAD_JSON_URL = "";

    private static OkHttpClient getClientInstance(){
        if(client == null){
            // The second null check inside the lock stops two threads that both saw null from each
            // building a client.
            synchronized (HttpUtil.class){
                if(client == null){
                    client = new OkHttpClient.Builder()
                            .connectTimeout(120L, TimeUnit.SECONDS)
                            .readTimeout(120L, TimeUnit.SECONDS)
                            .writeTimeout(120L, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    /**
    * @Description:  上传文件
    */
    public static void upLoadFile(List<JSONObject> res,String recFileName,Context context){
        // 保存数据到私有缓存目录
        final String filepath = FileUtils.saveData2SDCardPrivateCacheDir(res, recFileName, context);
        // An empty path from FileUtils ends the upload here, and no request is made.
        if(filepath.equals("")){
            return;
        }
        doPostRequest(UPLOAD_FILE_URL, filepath, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AILog.e(TAG, e.toString());
                AILog.d(TAG,"VioAIListener HttpException:"+e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()) {
                    // The local file is deleted only when the log level is above 1, on success and
                    // failure alike. Otherwise it stays in the cache directory.
                    if(AILog.getLogLevel() > 1) {
                        // 上传完本地文件，删除
                        File temp_wav = new File(filepath);
                        if (temp_wav.exists()) {
                            temp_wav.delete();
                        }
                    }
                }else{
                    if(AILog.getLogLevel() > 1) {
                        // 删除本地文件
                        File temp_wav = new File(filepath);
                        if (temp_wav.exists()) {
                            temp_wav.delete();
                        }
                    }
                }
                // Closing the response releases its body and connection. Neither callback reads
                // the body.
                response.close();
            }
        });

    }

    public  static void upLoadJson(JSONObject json) {
        // The object is serialized with toString and sent as UTF-8 JSON. Failures are only logged,
        // and any response is closed without further action.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Request request = new Request.Builder().url(UPLOAD_JSON_URL).post(body).build();
        getClientInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AILog.e(TAG, e.toString());
                AILog.d(TAG,"VioAIListener HttpException:"+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.isSuccessful();
                response.close();
            }
        });
    }


    interface UploadService {

        @Multipart
        @POST("file/upload")
        retrofit2.Call<ResponseBody> upload(@Part MultipartBody.Part file);
    }

    private static String getMimeType(String path) {
        // The type is looked up from the file name's extension through the JDK file-name map. A
        // name the map does not know is sent as application/octet-stream.
        String contentTypeFor = URLConnection.getFileNameMap().getContentTypeFor(path);

        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    private static Request getRequest(String url, String path) {
        Request.Builder builder = new Request.Builder();
        builder.url(url).post(getRequestBody(path));
        return builder.build();
    }

    private static RequestBody getRequestBody(String path) {

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        File file = new File(path);
        // MediaType.parse() 里面是上传的文件类型。
        String filetype = getMimeType(file.getName());
        // The body streams the file from disk when the request is written, so the file must still
        // exist until the upload finishes. It is sent as the form part "file", with the file's
        // bare name as its filename.
        RequestBody body = RequestBody.create(MediaType.parse(filetype), file);
        // 参数分别为， 请求key ，文件名称 ， RequestBody
        builder.addFormDataPart("file", file.getName(), body);

        return builder.build();
    }

    /**
     * Builds the multipart request on the caller's thread and enqueues it. The callback runs later
     * on an OkHttp worker thread.
     */
    public static void doPostRequest(String url, String path, Callback callback) {
        Call call = getClientInstance().newCall(getRequest(url, path));
        call.enqueue(callback);
    }
}
