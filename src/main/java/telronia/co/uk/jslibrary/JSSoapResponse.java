package telronia.co.uk.jslibrary;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JSSoapResponse {
    //reading xml reponse
    private XmlPullParser mXmlParser;
    private List<String> mTagNames;
    private List<String> mTagValues;
    private InputStream mResponseStream;

    public JSSoapResponse(InputStream responseInputStream){
        this(responseInputStream, false);
    }

    /**
     * When startAtCurrentTag is false, the parser is moved to the first tag. Parse errors are only
     * printed, leaving the parser wherever it stopped.
     */
    public JSSoapResponse(InputStream responseInputStream, boolean startAtCurrentTag){
        mResponseStream = responseInputStream;
        mTagNames = new ArrayList<String>();
        mTagValues = new ArrayList<String>();
        mXmlParser =  Xml.newPullParser();
        try {
            mXmlParser.setInput(mResponseStream ,null);
            if (!startAtCurrentTag) {
                mXmlParser.nextTag();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records every element under its full path. For example, <a><b>x</b></a> stores "a" with ""
     * and "a->b" with "x". Repeated paths resolve to the first entry through indexOf, so a later
     * text overwrites that first entry's value.
     */
    public void processRequest(){
        int eventType;
        String tagName;
        String tagPath = "";
        int i;
        int index;
        try {
            do {
                eventType = mXmlParser.getEventType();//Event type hold type of XML node i.e. start tag, end tag, document end and txt node
                tagName = mXmlParser.getName();
                if (eventType == XmlPullParser.START_TAG) {
                    // node start tag so append the start tag name to the tree position string, separated by the -> operator
                    if (tagPath.equals("")) {
                        tagPath = tagName;
                    } else {
                        tagPath = tagPath + "->" + tagName;
                    }
                    mTagNames.add(tagPath);//Add path based tag names to allow for nested elements with same names
                    // Elements with no text keep the empty string.
                    mTagValues.add("");//Initialise value to empty string
                    //After tag is added then get value
                } else if (eventType == XmlPullParser.TEXT) {//After tag is added then get value
                    //Add text value to mTagValues
                    index = mTagNames.indexOf(tagPath);//Get index of tag in the list of tags
                    String text = mXmlParser.getText();
                    mTagValues.set(index, text);//Add tag value to index value in mTagValues array list
                } else if (eventType == XmlPullParser.END_TAG) {
                    //Adjust newTagPath for nested elements
                    i = tagPath.length();
                    if (i > tagName.length()) {
                        //Remove from tagPath - [tagName + '->' at end of string
                        tagPath = tagPath.substring(0, i - tagName.length() - 2);
                    } else //nested tag at beginning of xml data
                    {
                        // Closing the top-level element resets the path to empty.
                        tagPath = "";
                    }

                }
            }
            while (mXmlParser.next() != XmlPullParser.END_DOCUMENT);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addTag(String tagName){
        mTagNames.add(tagName);
        mTagValues.add("");
    }

    public String getText(String xmlElementName){
        // An unknown name gives index -1, and get then throws IndexOutOfBoundsException.
        int index = mTagNames.indexOf(xmlElementName);
        return mTagValues.get(index);
    }
    /**
     * Re-reads mResponseStream from its current position. It advances through xmlElements as each
     * name is met in order. After the last name matches, it returns the text of the next parser
     * event, or "" if none is reached.
     */
    public String getText(String[] xmlElements){
        XmlPullParser parser = Xml.newPullParser();
        String value="";
        try {
            parser.setInput(mResponseStream ,null);
            parser.nextTag();//Move to first Element in XML.
            int i = 0;
            boolean element_found = false;
            do{
                String elName = xmlElements[i];//Current Nested element in list
                String pName = parser.getName();
                //Check the elements of the nest in turn
                if(xmlElements.length > i + 1) {//Not last element in nest
                    if (elName.equals(pName)) {//if nested element equal to parser current node name
                        i++;//Next nested element
                    }
                }else{
                    if(element_found){//No more nested elements and current parser matches last element in nest tree.
                        value = parser.getText();
                        break;//return value
                    }else if(elName.equals(pName)){//found first nested element in selected node tree
                        element_found = true;
                    }
                }
            }while (parser.next() != XmlPullParser.END_DOCUMENT);
        } catch (IOException e) {

        } catch (XmlPullParserException e) {

        }
        return value;
    }

    /**
     * Same walk as above, but starts matching at xmlElements[currentpos] and uses the given
     * parser. It keeps the last match rather than stopping at the first.
     */
    public String getText(String[] xmlElements, int currentpos, XmlPullParser parser){
        String value="";
        try {
            parser.setInput(mResponseStream ,null);
            parser.nextTag();//Move to first Element in XML.
            int i = currentpos;
            do
            {
                String elName = xmlElements[i];//Current Nested element in list
                String pName = parser.getName();
                //Check the elements of the nest in turn
                if(xmlElements.length > i + 1) {//Not last element in nest
                    if (elName.equals(pName)) {//if nested element equal to parser current node name
                        i++;
                    }
                }else{
                    if(elName.equals(pName) && parser.getEventType() == XmlPullParser.START_TAG){
                        value = parser.nextText();//Get value here
                    }
                }
            }while (parser.next() != XmlPullParser.END_DOCUMENT);
        } catch (IOException e) {

        } catch (XmlPullParserException e) {

        }
        return value;
    }

    private void readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, null);
        while (parser.next() != XmlPullParser.END_TAG) {
            parser.getName();
        }

    }

}
