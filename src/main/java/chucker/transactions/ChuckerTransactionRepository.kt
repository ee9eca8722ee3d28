/*
 * Implements TransactionRepository by forwarding each call to a DAO that is fetched from the
 * database on every access. The insert call writes the generated id back onto the transaction. The
 * by-id query drops emissions the comparator treats as unchanged. The filtered query turns its
 * inputs into % wildcard patterns.
 */
package chucker.transactions

import androidx.lifecycle.LiveData
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase
import dao.TransactionDao
import livedata.distinctUntilChanged

class ChuckerTransactionRepository(private val database: ChuckerDatabase) : TransactionRepository {

    private val transactionDao: TransactionDao
        get() = database.a()

    override suspend fun deleteOlderThan(threshold: Long) {
        transactionDao.deleteBefore(threshold)
    }

    override fun getAllTransactions() = transactionDao.getAll()

    override suspend fun insertTransaction(transaction: HttpTransaction) {
        // When insert returns null, the transaction's id becomes 0.
        transaction.id = transactionDao.insert(transaction) ?: 0L
    }

    override suspend fun deleteTransaction(transaction: HttpTransaction): Int {
        return transactionDao.delete(transaction)
    }

    override suspend fun getTransactions(): List<HttpTransaction>  {
       return transactionDao.getAllTransactions()
    }

    override fun getTransactionById(transactionId: Long): LiveData<HttpTransaction?> {
        // The comparator yields true when a is null or when a.hasTheSameContent(b) is true.
        return transactionDao.getById(transactionId).distinctUntilChanged { a, b -> a?.hasTheSameContent(b) != false }
    }

    override suspend fun deleteAllTransactions() {
        transactionDao.deleteAll()
    }

    override fun getFilteredTransactions(code: String, path: String): LiveData<List<com.chuckerteam.chucker.internal.data.entity.a_2>> {
        // For example, code "2" and path "users" become "2%" and "%users%". An empty path becomes
        // "%", and that pattern is passed for both path parameters.
        val searchPath = if (path.isNotEmpty()) "%$path%" else "%"
        return transactionDao.getFiltered("$code%", searchPath, searchPath)
    }
}
