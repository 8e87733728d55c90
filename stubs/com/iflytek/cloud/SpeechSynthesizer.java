// Stand-in for iFlytek's cloud speech synthesis (com.iflytek.cloud): no audio; keeps the last text and reports completion.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;


public class SpeechSynthesizer {
    private static String lastText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable session;

    /** The text last given to startSpeaking (what the speaker said). */
    public static String getLastText() {
        return lastText;
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        // the stand-in has one voice, engine and format: nothing to set
        return true;
    }

    public int startSpeaking(final String text, final SynthesizerListener listener) {
        stopSpeaking();
        lastText = text;
        session = () -> {
            session = null;
            if (listener != null) {
                listener.onSpeakBegin();
                listener.onSpeakProgress(100, 0, text.length());
                listener.onCompleted(null);
            }
        };
        handler.post(session);
        return ErrorCode.SUCCESS;
    }

    public void stopSpeaking() {
        if (session != null) {
            handler.removeCallbacks(session);
            session = null;
        }
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
