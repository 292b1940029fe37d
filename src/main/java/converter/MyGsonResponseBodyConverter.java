package converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * Retrofit converter that drops an empty result field from a JSON response before Gson binds the
 * body to T, so the bound result keeps its default value.
 */
final class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    MyGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(response);
            //result为空时移除该字段
            if(jsonObject.has("result")){
                // getString returns the value as text, so both an empty string and an empty object
                // match; an empty array does not.
                if(TextUtils.isEmpty(jsonObject.getString("result"))||jsonObject.getString("result").equals("{}")){
                    jsonObject.remove("result");
                }
            }
            response = jsonObject.toString();
            return adapter.read(gson.newJsonReader(new StringReader(response)));
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            value.close();
        }

        // Reached when the body is not valid JSON: the caller gets null instead of an exception.
        return null;
    }
}
