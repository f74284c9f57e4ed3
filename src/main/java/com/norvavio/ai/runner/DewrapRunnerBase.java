package com.norvavio.ai.runner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.norvavio.ai.util.TFUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dewarp base , taking care for json composing and image uploading.
 */
public abstract class DewrapRunnerBase extends BaseRunner<Object[], String>{

    /**
     * cloud server function
     */
    public static final String DEWARP = "doc-refine";

    /**
     * dewarp algorithm
     */
    public static final String FUNC = "dewarp-kim";

    /**
     * cloud request path: upload image in binary
     */
    public static final String BIN = "binpic";

    /**
     * cloud request path: use image stored in cloud.
     */
    public static final String WEB = "webpic";

    /**
     * time out for dewarp algorithms in millisecond.
     */
    public static final int TIMEOUT = 1000;

    public static final String STATUS = "status";

    public static final String MSG = "msg";

    /**
     * exception type
     */
    public static final int EXCEPTION_TIMEOUT = - 1;

    /**
     * exception type
     */
    public static final int EXCEPTION_INTERNAL = -2;

    /**
     * prefix of the uploading image.
     */
    public String mPrefix;

    /**
     * cord data of the image
     */
    public int[] mCord;

    /**
     * json data for exceptions
     */
    public JSONObject mExpJson;

    /**
     * default ctor
     *
     * @param context app context.
     */
    public DewrapRunnerBase(Context context) {
        super(context);
        initExceptionJSON();
    }

    /**
     * init a json object for exceptions.
     */
    private void initExceptionJSON(){
        // One object serves the runner's whole lifetime. Each failure adds or overwrites keys, so
        // an earlier status persists into later error results.
        mExpJson = new JSONObject();
    }

    @Override
    public boolean escortModel() {
        // cloud service does not need local model
        return true;
    }

    /**
     * create post parameters in json format using upload mode.
     *
     * @param img image in base64 format.
     * @param cordValue cord data in json.
     * @return JSON string
     */
    protected String appendPoints(String img,String cordValue)
    {
        try{
            // Invalid cord JSON throws here and yields "", for example the "" that getCordJSON
            // returns on failure.
            JSONObject cord_object = new JSONObject(cordValue);
            JSONObject parentObject = new JSONObject();
            parentObject.put("cord_value",cord_object);
            parentObject.put("img",img);
            return parentObject.toString();}
        catch(JSONException e)
        {
            TFUtil.log(getLogPrefix() + "appendPoints: " + e.getMessage());
            return "";
        }
    }

    /**
     * create post parameters in json format using resolve mode.
     *
     * @param key image key.
     * @param prefix prefix key.
     * @param json cord compose in json.
     * @return JSON string
     */
    protected String appendPointsKCloud(String key,String prefix,String json)
    {
        // Both subclasses send their first input as "key": a cloud image key in one, base64 image
        // data in the other.
        try{
            JSONObject cord_object = new JSONObject(json);
            JSONObject parentObject = new JSONObject();
            parentObject.put("cord_value",cord_object);
            parentObject.put("key",key);
            parentObject.put("prefix",prefix);
            return parentObject.toString();}
        catch(JSONException e)
        {
            TFUtil.log(getLogPrefix() + "appendPoints: " + e.getMessage());
            return "";
        }
    }

    /**
     * transfer image bitmap to base64 format.
     *
     * @param bitmap image
     * @return base64 format string
     */
    protected String getBase64(Bitmap bitmap)
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG at quality 100. Base64.DEFAULT inserts line breaks into the encoded text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return  Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * compose a json string coded cord.
     *
     * @return json string
     */
    protected String getCordJSON()
    {
        try{
            JSONObject parentObject = new JSONObject();
            //left top (x1,y1)
            JSONArray LT = new JSONArray();
            //right top (x2,y2)
            JSONArray RT = new JSONArray();
            //right down (x3,y3)
            JSONArray RD = new JSONArray();
            //left down (x4,y4)
            JSONArray LD = new JSONArray();
            // mCord needs at least 8 values, ordered x1,y1,x2,y2,x4,y4,x3,y3. Indices 4 and 5 are
            // left-down, and 6 and 7 are right-down. For example, {0,0,100,0,0,200,100,200} gives
            // LT [0,0], RT [100,0], LD [0,200], RD [100,200]. A shorter or null array throws and
            // returns "".
            LT.put(mCord[0]);
            LT.put(mCord[1]);
            RT.put(mCord[2]);
            RT.put(mCord[3]);
            RD.put(mCord[6]);
            RD.put(mCord[7]);
            LD.put(mCord[4]);
            LD.put(mCord[5]);
            parentObject.put("LT",LT);
            parentObject.put("RT",RT);
            parentObject.put("RD",RD);
            parentObject.put("LD",LD);
            TFUtil.log(getLogPrefix() + "getPonist: " + parentObject.toString());
            return parentObject.toString();
        }
        catch(Exception e)
        {
            TFUtil.log(getLogPrefix() + "getPonist: " + e.toString());
            return "";
        }
    }
    /**
     * Returns the body with line breaks removed, because readLine drops them. A null stream or a
     * read error returns the exception JSON instead.
     */
    protected String transStreamToString(InputStream inputStream)
    {
        if(inputStream == null)
        {
            try {
                mExpJson.put(STATUS, EXCEPTION_INTERNAL);
                mExpJson.put(MSG, "intpustream null");
            } catch (JSONException e) {
                TFUtil.e(getLogPrefix() + e.getMessage());
            }
            return mExpJson.toString();
        }
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        try{
            while((line = bufferedReader.readLine()) != null)
                stringBuilder.append(line);
        }
        catch (Exception exception)
        {
            TFUtil.log(getLogPrefix() + exception.getMessage());
            try {
                mExpJson.put(STATUS, EXCEPTION_INTERNAL);
                mExpJson.put(MSG, exception.getMessage());
            } catch (JSONException e) {
                TFUtil.e(getLogPrefix() + e.getMessage());
            }
            return mExpJson.toString();
        }
        return stringBuilder.toString();
    }

    @Override
    public void close() {
        // leave blank
    }

    @Override
    public void loadModel() {
        // leave blank
    }
}
