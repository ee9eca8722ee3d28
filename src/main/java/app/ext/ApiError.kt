package app.ext

import jg.ApiService
import ru.teldevia.data.remote.responses.WebResponse
import java.util.Calendar

class ApiError(httpException: eg.d_2) : ApiException() {

    init {
        // Without an error body no field is assigned and the ApiException defaults remain.
        httpException.b()?.d()?.let {
            val response = ApiService.factory.gson().i(it.v(), WebResponse::class.java)
            // 400 is used when the status lookup yields null.
            statusCode = httpException.b()?.b() ?: 400
            errorCode = response.code ?: 0
            title = response.name ?: ""
            description = response.message ?: ""
            // If data is not that type, the cast throws and headers keeps its earlier value.
            try {
                headers = response.data as n8.g_2<String, String>?
            } catch (e: Exception) {
            }
            timestamp = Calendar.getInstance().time
        }
    }
}
