package telronia.co.uk.jslibrary;

/**
 * One track of a TrackCategory. The track number is kept as text.
 */
public class Track {
    private int mTrackId;
    private String mTrackNumber;
    private String mAlbum;

    public Track(String trackNumber, String album){
        mTrackNumber = trackNumber;
        mAlbum = album;
    }

    public String getTrackNumber(){
        return mTrackNumber;
    }
    public String getAlbum(){
        return mAlbum;
    }
    public void setTrackId(int trackId){
        mTrackId = trackId;
    }
    public int getTrackId(){
        return mTrackId;
    }
}
