// Stand-in for iFlytek's cloud dictation (com.iflytek.cloud): the microphone hears text queued with speak().
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Queue;

public class SpeechRecognizer {
    private static final Queue<String> heard = new ArrayDeque<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Queues what the user says into the microphone for the next startListening. */
    public static void speak(String text) {
        heard.add(text);
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        // the stand-in has one voice, engine and format: nothing to set
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        final String text = heard.poll();
        handler.post(() -> {
            listener.onBeginOfSpeech();
            listener.onEndOfSpeech();
            if (text == null || text.trim().isEmpty()) {
                listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
                return;
            }
            // one segment a word, then the closing punctuation the service adds
            String[] words = text.trim().split("\\s+");
            for (int i = 0; i < words.length; i++) {
                listener.onResult(new RecognizerResult(segment(i + 1, words[i], false)), false);
            }
            listener.onResult(new RecognizerResult(segment(words.length + 1, "。", true)), true);
        });
        return ErrorCode.SUCCESS;
    }

    /** Drops a session whose result has not come yet. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Result sn: one word in iFlytek's ws/cw/w form. */
    private static String segment(int sn, String word, boolean last) {
        try {
            JSONArray ws = new JSONArray().put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", word))));
            return new JSONObject().put("sn", sn).put("ls", last).put("ws", ws).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
