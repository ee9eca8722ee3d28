/*
 * Holds one shared repository built from the database. initialize must run before
 * transactionRepository is read, or the getter throws IllegalStateException. Later initialize
 * calls keep the first instance.
 */
package chucker.transactions

import android.content.Context
import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase

object TransactionRepositoryProvider {

    private var repository: TransactionRepository? = null

    fun initialize(applicationContext: Context) {
        if (repository == null) {
            val database = ChuckerDatabase.a.a(applicationContext)
            repository = ChuckerTransactionRepository(database)
        }
    }

    val transactionRepository: TransactionRepository
        get() = checkNotNull(repository) {
            "You can't access the transaction repository if you don't initialize it!"
        }
}
