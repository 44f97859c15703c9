/*
 * Supplies one list row per sound name, each showing the name with underscores as spaces and a
 * tick on the selected entry. Row positions cover built-in sounds first, matched by position to
 * resource IDs, then custom sounds, found at the position minus the number of IDs. A non-empty
 * selected custom sound decides the tick; otherwise the selected resource ID does.
 */
package telronia.co.uk.jslibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SoundChoiceAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mSoundList;
    private List<Integer> mSoundIDList;
    private int mSelectedSoundID;
    private String mSelectedCustomSound;
    private List<String> mSoundListCustom;

    public SoundChoiceAdapter(List<String> soundList, List<Integer> soundIDList, Context context, int selectedSoundId){
        mContext = context;
        mSoundList = soundList;
        mSoundIDList = soundIDList;
        mSelectedSoundID = selectedSoundId;
        mSelectedCustomSound = "";
    }
    /**
     * The four-argument constructor leaves the custom list null and the custom selection empty, so
     * the custom lookups are reached only through this constructor.
     */
    public SoundChoiceAdapter(List<String> soundList,List<Integer> soundIDList, List<String> soundListCustom, Context context, int selectedSoundId, String selectedCustomSound){
        this(soundList,soundIDList,context,selectedSoundId);
        mSelectedCustomSound = selectedCustomSound;
        mSoundListCustom = soundListCustom;
    }
    @Override
    public int getCount() {
        return mSoundList.size();
    }

    @Override
    public String getItem(int position) {
        return mSoundList.get(position);
    }

    public Integer getItemResID(int position) {
        return mSoundIDList.get(position);
    }

    /**
     * Holds only for positions at or past the ID count: with 3 IDs, position 4 gives custom sound
     * 1.
     */
    public String getItemCustom(int position) {
        return mSoundListCustom.get(position-mSoundIDList.size());
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A new row is inflated on every call, so each row starts without a tick and only a match
        // below sets one.
        LayoutInflater inflater = LayoutInflater.from(mContext);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.sound_entry, parent, false);
        TextView txtSound = layout.findViewById(R.id.sound_entry_text);
        ImageView imgSoundTick = layout.findViewById(R.id.sound_entry_tick_icon);

        String currSound = mSoundList.get(position);

        //Show sound name - removing underscore in file names
        txtSound.setText(currSound.replace("_", " "));

        // An empty custom selection means a built-in sound is chosen. The size checks keep
        // built-in lookups within the ID list and send only later positions to the custom list.
        if(mSelectedCustomSound.equals("")) {
            if (mSoundIDList.size() > position && mSoundIDList.get(position) == mSelectedSoundID) {
                imgSoundTick.setImageResource(R.drawable.tick_on);
            }
        }else{
            if (mSoundIDList.size() <= position ) {
                String currentSoundCustom = mSoundListCustom.get(position - mSoundIDList.size());
                if (currentSoundCustom.equals(mSelectedCustomSound)) {
                    imgSoundTick.setImageResource(R.drawable.tick_on);
                }
            }
        }

        return layout;
    }
}
