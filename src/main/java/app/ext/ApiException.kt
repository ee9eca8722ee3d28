/*
 * Exception carrying mutable API error fields; statusCode defaults to 400 and timestamp to
 * construction time.
 */
package app.ext

import java.util.Calendar
import java.util.Date
import com.google.gson.internal.LinkedTreeMap

open class ApiException : Exception() {

    var description=""
   var errorCode=0
   var headers:LinkedTreeMap<String, String>?=null
   var statusCode=400
   var title=""
   var timestamp: Date =Calendar.getInstance().time

}
