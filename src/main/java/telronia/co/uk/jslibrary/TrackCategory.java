/*
 * Holds a named, numbered category of tracks kept in order of track number. Each added track gets
 * an id from a counter that only grows, so getTrack finds it by that id, while getTrackFromNumber
 * matches the stored number text.
 */
package telronia.co.uk.jslibrary;

import java.util.ArrayList;
import java.util.List;

public class TrackCategory {
    private List<Track> mTracks;
    private int mTrackCount;
    private String mCategoryName;
    private int mCategoryId;
    public TrackCategory(){
        mTracks = new ArrayList<Track>();
        mTrackCount = 0;
    }
    public TrackCategory(String categoryName){
        this();
        mCategoryName = categoryName;
    }
    public TrackCategory(String categoryName, int catID){
        this(categoryName);
        mCategoryId = catID;
    }


    public void addTrack(Track track){
        track.setTrackId(mTrackCount);//add track id here
        int index=0;
        if(mTracks.size()<0) {
            index = mTracks.size();
        }
        //Insert after the leading tracks whose track number is not greater
        for(Track existingTrack : mTracks){
            // Track numbers must parse as integers or parseInt throws. Equal numbers do not stop
            // the scan, so adding 2 to 1,2,3 gives 1,2,2,3 with the new track third.
            if(Integer.parseInt(existingTrack.getTrackNumber()) <= Integer.parseInt(track.getTrackNumber())){
                index++;
            }else{
                break;
            }
        }
        mTracks.add(index, track);
        mTrackCount++;
    }

    public int getTrackCount(){
        return mTracks.size();
    }

    public Track getTrack(int trackId){
        for (Track track : mTracks) {
            if(track.getTrackId() == trackId){
                return track;
            }
        }
        return null;
    }

    public Track getTrackFromNumber(int track_number){
        // The argument is zero-based while stored numbers start at 1: 0 finds the track whose
        // number text is "1".
        int track_no = track_number + 1;
        for (Track track : mTracks) {
            track.getAlbum().equals("Unknown");
            if(track.getTrackNumber().equals(String.valueOf(track_no))){
                return track;
            }
        }
        return null;
    }

    public int getCategoryId(){
        return mCategoryId;
    }
    public String getCategoryName(){
        return mCategoryName;
    }
}
