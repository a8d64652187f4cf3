/*
 * Holds the six parameters of a text-to-speech request, all set through its single constructor and
 * kept in package-private fields without accessors.
 */
package com.ralvano.agency.ui.notification;

public class TextToSpeechRequest {

    String text;
    String voice;
    String id;
    boolean without_filter;
    float speed;
    int tts_return_option;

    public TextToSpeechRequest(String text, String voice, String id, boolean without_filter, float speed, int tts_return_option) {
        this.text = text;
        this.voice = voice;
        this.id = id;
        this.without_filter = without_filter;
        this.speed = speed;
        this.tts_return_option = tts_return_option;
    }

}
