package com.belmevex.pikasmart.utils;

/**
 * What the ticket dialog needs to open a locked video, passed along as JSON: the video type
 * ("music" or "anime") and, for type 1 (a video opened from a list), the list's url and param and
 * the video's position in it. Type 0 is a single video.
 */
public class DataToSendVideo {

    private String video_type;
    private int type;
    private String url;
    private String param;
    private int position;

    /**
     * A single video: type 0, with no list.
     */
    public DataToSendVideo(String video_type) {
        this.video_type = video_type;
    }

    public DataToSendVideo(String video_type, int type, String url, String param, int position) {
        this.video_type = video_type;
        this.type = type;
        this.url = url;
        this.param = param;
        this.position = position;
    }

    public String getVideo_type() {
        return video_type;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getParam() {
        return param;
    }

    public int getPosition() {
        return position;
    }
}
