/*
 * Supplies Retrofit with Gson converters for request and response bodies, looking up a TypeAdapter
 * for each declared type from one Gson built by create() with default settings. Because this
 * factory returns a converter for any type, Retrofit, which asks factories in the order they were
 * added, only reaches factories added after it for types this one never sees.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 应用的 Gson 转换工厂，放在 converter-gson 的包内以使用其请求体与响应体转换器
 */
public final class CustGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    public static CustGsonConverterFactory create() {
        return new CustGsonConverterFactory(new Gson());
    }

    private CustGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
