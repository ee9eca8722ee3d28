/*
 * Implements MessageCipher with two unrelated operations. decrypt turns a Base64 text into plain
 * text using AES in CBC mode, a key hashed from the app's package name and a fixed 16-byte IV.
 * encrypt returns the hex MD5 digest of its input. Both return an empty string on any exception.
 */
package app.repository

import android.content.Context
import android.util.Base64
import app.network.api.MessageCipher
import java.nio.charset.Charset
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The key is String of packageName. The message is BASE64 encoded encrypted String via generated KEY from packageName
 */
class AesStringCipher(private val context: Context) : MessageCipher {
    // Fixed IV derived from a constant string
    private val keyBytes by lazy {
        "3.141592653589793".take(16)
            .toByteArray(Charset.forName("UTF-8"))
    }

    companion object {
        private fun decrypt(
            key: SecretKeySpec,
            iv: ByteArray?,
            decodedCipherText: ByteArray?
        ): ByteArray {
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            // The IV must be 16 bytes, the AES block size; keyBytes gives that because take(16)
            // keeps 16 ASCII characters of one byte each.
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
            return cipher.doFinal(decodedCipherText)
        }

        private fun deriveKey(password: String): SecretKeySpec {
            val digest = MessageDigest.getInstance("SHA-256")
            val bytes = password.toByteArray(Charset.forName("UTF-8"))
            digest.update(bytes, 0, bytes.size)
            // SHA-256 yields 32 bytes, so SecretKeySpec gets an AES-256 key, and the same package
            // name always gives the same key.
            val key = digest.digest()
            return SecretKeySpec(key, "AES")
        }
    }

    override fun decrypt(encodedBase64Message: String): String {
        return try {
            val key = deriveKey(context.getPackageName())
            // Flag 2 is Base64.NO_WRAP; malformed Base64, a wrong key or bad padding throws and
            // ends in the catch below.
            val decodedCipherText = Base64.decode(encodedBase64Message, 2)
            String(
                decrypt(
                    key,
                    keyBytes,
                    decodedCipherText
                ),
                Charset.forName("UTF-8")
            )
        } catch (e: java.lang.Exception) {
            ""
        }
    }

    override fun encrypt(s: String): String {
        return try {
            val md = MessageDigest.getInstance("MD5")
            md.update(s.toByteArray(Charsets.UTF_8))
            val byteData = md.digest()
            val hexString = StringBuilder()
            for (i in byteData.indices) {
                // Masking with 0xff stops sign extension: byte -1 gives 255, "ff"; byte 5 gives
                // "5", padded to "05", so the 16 digest bytes always make 32 hex characters.
                var hex = Integer.toHexString(0xff and byteData[i].toInt())
                while (hex.length < 2) {
                    hex = "0$hex"
                }

                hexString.append(hex)
            }
            return hexString.toString()
        } catch (e: Exception) {
            ""
        }
    }
}
