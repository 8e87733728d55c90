// Stand-in for iFlytek's speech SDK (com.iflytek.cloud): error codes.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** nothing was heard by the microphone */
    public static final int MSP_ERROR_NO_DATA = 10118;
}
