/*
 * Declares an ExceptionHandler for any type T, adding no members.
 */
package app.errors

import handling.ExceptionHandler

public class ErrorTypeHolder<T : Any?> : ExceptionHandler<T>
