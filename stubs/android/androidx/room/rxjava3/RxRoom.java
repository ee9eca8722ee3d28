/*
 * Stand-in for Room's RxJava 3 module (androidx.room:room-rxjava3), which no registry here serves.
 * It holds only what Room's generated DAO code calls: a query run as a Single, and a query re-run as
 * a Flowable each time one of its tables changes. The queries themselves run through Room's runtime.
 */
package androidx.room.rxjava3;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import kotlin.jvm.functions.Function1;

public final class RxRoom {

    private RxRoom() {
    }

    /** Runs the query on subscription; a query that finds no row fails with EmptyResultSetException. */
    public static <T> Single<T> createSingle(RoomDatabase db, boolean isReadOnly, boolean inTransaction,
                                             Function1<? super SQLiteConnection, ? extends T> block) {
        return Single.fromCallable(() -> {
            T result = DBUtil.performBlocking(db, isReadOnly, inTransaction, block);
            if (result == null) {
                throw new EmptyResultSetException("Query returned empty result set");
            }
            return result;
        });
    }

    /** Emits the query's result now and after each change to one of tableNames; empty results are skipped. */
    public static <T> Flowable<T> createFlowable(RoomDatabase db, boolean inTransaction, String[] tableNames,
                                                 Function1<? super SQLiteConnection, ? extends T> block) {
        Flowable<Boolean> changes = Flowable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emitter.onNext(true);
                }
            };
            db.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> db.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(true);
        }, BackpressureStrategy.LATEST);
        return changes.concatMapIterable(change -> {
            T result = DBUtil.performBlocking(db, true, inTransaction, block);
            List<T> found = result == null ? Collections.emptyList() : Collections.singletonList(result);
            return found;
        });
    }
}
