/*
 * Turns a Retrofit HTTP failure into an ApiException by parsing the error body as a WebResponse
 * and copying its status, code, name, message and data map, stamped with the current time.
 */
package app.ext

import jg.ApiService
import com.google.gson.internal.LinkedTreeMap
import retrofit2.HttpException
import ru.teldevia.data.remote.responses.WebResponse
import java.util.Calendar

class ApiError(httpException: HttpException) : ApiException() {

    init {
        httpException.response()?.errorBody()?.let {
            val response = ApiService.factory.gson().fromJson(it.string(), WebResponse::class.java)
            statusCode = httpException.response()?.code() ?: 400
            errorCode = response.code ?: 0
            title = response.name ?: ""
            description = response.message ?: ""
            try {
                // If data is not a string map, the cast throws and headers is left unset.
                headers = response.data as LinkedTreeMap<String, String>?
            } catch (e: Exception) {
            }
            timestamp = Calendar.getInstance().time
        }
    }
}
