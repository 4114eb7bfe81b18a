/*
 * Immutable outcome of a sync step: a code (CODE_OK, CODE_CONFLICT or CODE_FAILED), an optional
 * message and an optional typed payload. Each static factory fills only the fields that fit its
 * case and leaves the rest null.
 */
package de.dorvibex.mm.core.constants;

public class SyncResult<T>
{
	public static final int CODE_OK = 1;
	public static final int CODE_CONFLICT = 2;
	public static final int CODE_FAILED = 3;

	public final int code;

	public final String message;

	public final T resultData;

	public static <T> SyncResult<T> CONFLICT(T conflictData)
	{
		return new SyncResult<>(CODE_CONFLICT, null, conflictData);
	}

	public static <T> SyncResult<T> FAILURE()
	{
		return new SyncResult<>(CODE_FAILED, null, null);
	}

	public static <T> SyncResult<T> FAILURE(String message)
	{
		return new SyncResult<>(CODE_FAILED, message, null);
	}

	/**
	 * Equivalent to SUCCESS(null): code CODE_OK with no message and no data.
	 */
	public static <T> SyncResult<T> SUCCESS()
	{
		return new SyncResult<>();
	}

	public static <T> SyncResult<T> SUCCESS(T resultData)
	{
		return new SyncResult<>(CODE_OK, null, resultData);
	}

	public SyncResult()
	{
		this(CODE_OK, null, null);
	}

	/**
	 * Any int is accepted; the code is not checked against the three constants.
	 */
	public SyncResult(int code)
	{
		this(code, null, null);
	}

	public SyncResult(int code, String message)
	{
		this(code, message, null);
	}

	public SyncResult(int code, String message, T resultData)
	{
		this.code = code;
		this.message = message;
		this.resultData = resultData;
	}
}
