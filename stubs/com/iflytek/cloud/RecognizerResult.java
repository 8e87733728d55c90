// Stand-in for iFlytek's speech SDK (com.iflytek.cloud): one dictation result in its JSON form.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
