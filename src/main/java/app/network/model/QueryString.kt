/*
 * Holds one URL query parameter as a name/value pair, and its companion expands an OkHttp URL into
 * all of its parameters in order.
 */
package app.network.model

import com.google.gson.annotations.SerializedName
import okhttp3.HttpUrl

data class QueryString(
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: String,
    @SerializedName("comment") val comment: String? = null) {

  companion object {

    fun parseQueryString(url: HttpUrl): List<QueryString> {
      val count = url.querySize

      val queryStings = ArrayList<QueryString>(count)
      for (i in 0..count - 1) {
        // A parameter without a value, such as a bare flag, gets an empty string, and a repeated
        // name gives repeated entries.
        queryStings.add(
            QueryString(name = url.queryParameterName(i), value = url.queryParameterValue(i) ?: ""))
      }

      return queryStings
    }
  }
}
