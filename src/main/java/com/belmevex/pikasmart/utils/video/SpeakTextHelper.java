package com.belmevex.pikasmart.utils.video;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

/**
 * Reads Japanese text aloud with the system TextToSpeech engine. init(Context) must be called
 * once (from the Application or the first Activity) before SpeakText does anything.
 */
public class SpeakTextHelper {
    private static final String TAG = "SpeakTextHelper";
    private static TextToSpeech textToSpeech;
    private static boolean ready = false;
    /**
     * Text asked for before the engine finished starting; spoken as soon as it is ready.
     */
    private static String pendingText;

    private SpeakTextHelper() {
    }

    /**
     * Starts the engine with the application context. Later calls do nothing.
     */
    public static synchronized void init(Context context) {
        if (textToSpeech != null || context == null) return;
        textToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                synchronized (SpeakTextHelper.class) {
                    if (status != TextToSpeech.SUCCESS || textToSpeech == null) {
                        Log.d(TAG, "TextToSpeech not available: " + status);
                        return;
                    }
                    int result = textToSpeech.setLanguage(Locale.JAPANESE);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.d(TAG, "Japanese voice not available: " + result);
                    }
                    ready = true;
                    if (pendingText != null) {
                        speak(pendingText);
                        pendingText = null;
                    }
                }
            }
        });
    }

    /**
     * Speaks the text, cutting off what was being spoken. Null or blank text, or no init, does
     * nothing.
     */
    public static synchronized void SpeakText(String text) {
        if (text == null || text.trim().isEmpty()) return;
        if (textToSpeech == null) {
            Log.d(TAG, "SpeakText called before init");
            return;
        }
        if (!ready) {
            pendingText = text;
            return;
        }
        speak(text);
    }

    private static void speak(String text) {
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, TAG);
    }
}
