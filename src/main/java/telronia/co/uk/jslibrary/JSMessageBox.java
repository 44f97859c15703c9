/*
 * Shows a list dialog whose title is a message and whose rows are option names, then reports a
 * tapped row to listeners. Callers set the message, options and listeners, then call show. The
 * dialog reads the names when it is built, while the listeners are looked up only when a row is
 * tapped.
 */
package telronia.co.uk.jslibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class JSMessageBox {
    private Context mContext;
    private String mMessageText;
    private String[] mOptionNames;
    private Integer[] mOptionValues;
    private OnOptionSelectedEventListner mValueOptionSelected;
    private OnOptionSelectedEventListner mNameOptionSelected;

    public void setValueOptionSelected(OnOptionSelectedEventListner eventListener ){
        mValueOptionSelected = eventListener;
    }
    public void setNameOptionSelected(OnOptionSelectedEventListner eventListener ){
        mNameOptionSelected = eventListener;
    }

    public JSMessageBox(Context context){
        mContext = context;
    }

    public void setMessage(String messageText){
        mMessageText = messageText;
    }

    /**
     * The arrays are parallel: a tap on row 2 reports mOptionValues[2] and mOptionNames[2], so the
     * values array must be at least as long as the names array.
     */
    public void setOptions(String[] optionNames, Integer[] optionValues){
        mOptionNames = optionNames;
        mOptionValues = optionValues;
    }

    public void show(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // A message would hide the list, so the text goes in the title.
        builder.setTitle(mMessageText);
        // A null button listener means Cancel just dismisses the dialog without calling either
        // listener.
        builder.setNegativeButton("Cancel", null);
        builder.setItems(mOptionNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                // One tap can fire both listeners, and each gets only the method matching the
                // setter it was passed to, though both share one interface.
                if(mValueOptionSelected != null) {
                    mValueOptionSelected.onValueOptionSelected(mOptionValues[which]);
                }
                if(mNameOptionSelected != null){
                    mNameOptionSelected.onNameOptionSelected(mOptionNames[which]);
                }
            }
        });
        builder.show();
    }

    public interface OnOptionSelectedEventListner {
        public void onValueOptionSelected(int selectedOptionValue);
        public void onNameOptionSelected(String selectedOptionName);
    }
}
