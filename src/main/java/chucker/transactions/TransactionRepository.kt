/*
 * Contract for storing and querying captured HTTP transactions. Writes and one-shot reads are
 * suspend functions, while observed queries return LiveData.
 */
package chucker.transactions

import androidx.lifecycle.LiveData
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction

interface TransactionRepository {

    suspend fun deleteOlderThan(threshold: Long)

    fun getAllTransactions(): LiveData<List<com.chuckerteam.chucker.internal.data.entity.a_2>>

    suspend fun insertTransaction(transaction: HttpTransaction)

    suspend fun deleteTransaction(transaction: HttpTransaction): Int

    suspend fun getTransactions(): List<HttpTransaction>

    fun getTransactionById(transactionId: Long): LiveData<HttpTransaction?>

    suspend fun deleteAllTransactions()

    /**
     * The code is matched as a prefix and the path as a substring, as ChuckerTransactionRepository
     * shows.
     */
    fun getFilteredTransactions(code: String, path: String): LiveData<List<com.chuckerteam.chucker.internal.data.entity.a_2>>
}
