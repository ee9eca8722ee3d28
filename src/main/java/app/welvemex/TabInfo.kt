/*
 * Holds an Int title, an Int type and a String code.
 */
package app.welvemex

class TabInfo(
    val title: Int,
    val type: Int,
    val code: String
)
