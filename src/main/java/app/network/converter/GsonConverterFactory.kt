/*
 * Plugs Gson into Retrofit. For each request or response type Retrofit asks about, the factory
 * looks up a Gson TypeAdapter and wraps it in RequestBodyConverter or GsonResponseBodyConverter.
 * All converters from one factory share the Gson instance built in create().
 */
package app.network.converter

import app.request.builder.Logger
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * @des Json converter
 */
class GsonConverterFactory private constructor(val gson: Gson) : Converter.Factory() {

    companion object {
        /**
         * The constructor is private, so this is the only way to build the factory; each call
         * makes a new default Gson with no custom adapters.
         */
        fun create(): GsonConverterFactory {
            return GsonConverterFactory(Gson())
        }
    }

    /**
     * 输出流
     */
    override
    fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // The adapter is typed with a wildcard; the cast below lets the generic converter accept
        // it as TypeAdapter<Any?>.
        val adapter: TypeAdapter<*> = gson.getAdapter(TypeToken.get(type))
        Logger.logDebug("=====>>> request Body Converter, type: " + type)
        // This never returns null, so Retrofit hands every body type to this factory rather than
        // trying a later one.
        return RequestBodyConverter<Any?>(gson, adapter as TypeAdapter<Any?>)
    }

    /**
     *
     * 输入流
     */
    override
    fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val adapter: TypeAdapter<*> = gson.getAdapter(TypeToken.get(type))
        Logger.logDebug("=====>>> response Body Converter, type: " + type)
        return GsonResponseBodyConverter<Any?>(gson, adapter as TypeAdapter<Any?>)
    }


}
