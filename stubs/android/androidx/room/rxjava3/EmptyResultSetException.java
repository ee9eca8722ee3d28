/* Part of the stand-in for Room's RxJava 3 module (see RxRoom): the error of a Single query that finds no row. */
package androidx.room.rxjava3;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
