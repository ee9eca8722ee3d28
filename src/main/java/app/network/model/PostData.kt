/*
 * Holds a request body in a Gson-serialized form and can be built straight from a recorded Chucker
 * HTTP transaction.
 */
package app.network.model

import app.network.params.Params
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import com.google.gson.annotations.SerializedName

data class PostData(
    @SerializedName("mimeType") val mimeType: String,
    val params: Params? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("comment") val comment: String? = null) {

  /**
   * Uses application/octet-stream when the transaction has no content type, and leaves params and
   * comment null.
   */
  constructor(transaction: HttpTransaction) :
      this(
          mimeType = transaction.requestContentType ?: "application/octet-stream",
          text = transaction.requestBody)
}
