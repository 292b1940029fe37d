package converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.mimemex.iot.http.ViotApi;
import com.mimemex.iot.utils.VLog;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * Retrofit converter for responses whose result field holds an encrypted string. It decrypts that
 * field with ViotApi.AESDecode and puts it back as parsed JSON before Gson binds the whole body to
 * T.
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final String TAG = "ResponseConverter";

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * Any failure in parsing, decrypting or binding is thrown as an IOException. The body is
     * closed on every path.
     */
    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the entire body into memory, so the body is consumed here and cannot be
        // read again.
        String response = value.string();
        String result;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            if (jsonObject.has("result")) {
                String aesKey = jsonObject.getString("result");
                VLog.d(TAG, "解密前-->" + aesKey);
                result = ViotApi.AESDecode(aesKey);
                VLog.d(TAG, "解密后-->" + result);
                // The decrypted text is re-parsed by its first character: '{' gives an object, '['
                // gives an array, and anything else stays a plain string. Gson then sees nested
                // JSON rather than an escaped string; for example, a decrypted {"a":1} is stored
                // as an object, not as text.
                if (result.startsWith("{")) {
                    jsonObject.put("result", new JSONObject(result));
                } else if (result.startsWith("[")) {
                    jsonObject.put("result", new JSONArray(result));
                } else {
                    jsonObject.put("result", result);
                }
            }
            // Bodies without a result field pass through unchanged apart from org.json's
            // re-serialization.
            result = jsonObject.toString();
            return adapter.read(gson.newJsonReader(new StringReader(result)));
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        } finally {
            value.close();
        }
    }

}
