package com.nornenix.pp.common;

/**
 * Result codes in msg.arg1 of the replies to Handler.Callback requests: the server's status,
 * where 1 is success as in every parser.
 */
public class ServerConstants {

	public static final int RESULT_CODE_OK = 1;
	/**
	 * Same value as RESULT_CODE_OK, so arg1 can be tested against either.
	 */
	public static final int RESULT_CODE_SUCCESS = 1;
}
