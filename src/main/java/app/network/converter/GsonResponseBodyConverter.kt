/*
 * Turns a Retrofit response body into the declared type with a Gson adapter, then checks the
 * result for an auth failure. A ResultBean with code 403 clears UserPrefs and posts false on the
 * EventBus login channel.
 */
package app.network.converter

import app.menu.db.UserPrefs
import app.wechat.bus.EventBus
import app.tohelp.bean.ResultBean
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import okhttp3.ResponseBody
import retrofit2.Converter
import java.io.IOException

/**
 * 注释：返回数据  转为具体类
 */
class GsonResponseBodyConverter<T>(val gson: Gson,val adapter:TypeAdapter<T>): Converter<ResponseBody,T> {

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T? {
        val reader:JsonReader = gson.newJsonReader(value.charStream())
        try {
            val result:T = adapter.read(reader)
            // Content after the first JSON value is rejected with JsonIOException rather than ignored.
            if (reader.peek() !== JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            handleAuthError(result)
            return result
        } finally {
            // Closing in finally releases the body whether parsing succeeds or throws.
            value.close()
        }

    }

    fun handleAuthError(o:T) {
        // Only the wrapper's code field is checked, not the HTTP status; results that are not
        // ResultBean skip this step.
        if (o is ResultBean<*> && o.code == 403) {
            UserPrefs.clear()
            EventBus.getInstance().getChannel<Boolean>("app.tohelp.event.login_tate").postValue(false)
        }
    }
}
