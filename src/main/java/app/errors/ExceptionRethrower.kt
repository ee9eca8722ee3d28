package app.errors

import handling.ExceptionHandler
import handling.HandledException

/**
 * Exception converter that always rethrows exception.
 */
public class ExceptionRethrower<T> : ExceptionHandler<T> {

    /**
     * @param [ex] current exception
     */
    override suspend fun handle(ex: HandledException): T {
        // The same instance is rethrown, so callers see the original exception type.
        throw ex
    }
}
