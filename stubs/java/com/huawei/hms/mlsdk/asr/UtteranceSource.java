package com.huawei.hms.mlsdk.asr;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stand-in only (no counterpart in Huawei's ML Kit): the microphone of the speech stand-ins. It holds what the
 * user "says": a test queues utterances with {@link #say}, a run sets the system property {@code asr.utterance}.
 * Every stand-in recognizer or engine takes its next utterance from {@link #next}; null means nothing was heard.
 */
public final class UtteranceSource {

    public static final String PROPERTY = "asr.utterance";

    private static final Deque<String> queue = new ArrayDeque<>();

    private UtteranceSource() {
    }

    /** Queues one utterance for the next recognition. */
    public static synchronized void say(String text) {
        queue.add(text);
    }

    public static synchronized void clear() {
        queue.clear();
    }

    /** The next queued utterance, else the system property asr.utterance, else null. */
    public static synchronized String next() {
        String text = queue.poll();
        return text != null ? text : System.getProperty(PROPERTY);
    }
}
