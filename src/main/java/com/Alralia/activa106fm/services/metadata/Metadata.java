package com.Alralia.activa106fm.services.metadata;

/**
 * Now-playing info of a stream. A title without " - " has only the song; artist stays null.
 */
public class Metadata {

    public String artist;
    public String song;

    /**
     * No checks here: either value may be null and reaches listeners as given.
     */
    public Metadata(String artist, String song) {
        this.artist = artist;
        this.song = song;
    }
}
