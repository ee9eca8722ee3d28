/*
 * Declares two String-to-String transforms, encrypt and decrypt.
 */
package app.network.api

interface MessageCipher {
    fun decrypt(encodedBase64Message: String): String
    fun encrypt(message: String): String
}
