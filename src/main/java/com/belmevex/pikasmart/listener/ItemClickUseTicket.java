package com.belmevex.pikasmart.listener;

/**
 * Both arrive as JSON: the video data to send with the song, then the song.
 */
public interface ItemClickUseTicket {
    void excute(String videoInfoJson, String songJson);
}
