package com.norvavio.ai.runner;

import android.content.Context;

import com.norvavio.ai.util.TFUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes one text log per instance into the dewarp_record folder under the external cache
 * directory. Every write is skipped when the file could not be opened.
 */
public class DewarpRecorder {

    /**
     * PrintWriter object to perform writing operation.
     */
    private PrintWriter mWriter;

    /**
     * The target file.
     */
    private File mRecordFile;

    /**
     * application context.
     */
    private Context mContext;

    /**
     * The sub directory name.
     */
    private final String FOLDER = "dewarp_record";

    /**
     * The absolute path of the file in system
     */
    private String mFilePath;

    /**
     * ctor.
     *
     * @param context application context.
     */
    public DewarpRecorder(Context context){
        mContext = context;
        init();
    }

    /**
     * initialization
     */
    private void init(){
        File dir = new File(mContext.getExternalCacheDir(), FOLDER);
        if(!dir.exists()){
            dir.mkdirs();
        }
        // File names have one-second resolution. Two recorders created in the same second get the
        // same name, and the later one truncates the earlier file.
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd_HH:mm:ss");
        String time = format.format(new Date());
        mRecordFile = new File(dir, time);
        TFUtil.log("Dewarp record to : " + mRecordFile.getAbsolutePath());
        try {
            FileWriter writer = new FileWriter(mRecordFile);
            // PrintWriter buffers its output. Content reaches the file only when finishWriting
            // closes it.
            mWriter = new PrintWriter(writer);
            mWriter.write("<log beginning at: " + time + ">\n\n");
        } catch (IOException e) {
            TFUtil.e(e.getMessage());
        }
    }

    /**
     * finish recording then close writing operation.
     */
    public void finishWriting(){
        if(mWriter != null){
            mWriter.close();
            TFUtil.log("record finish: " + mRecordFile.getAbsolutePath());
        }
    }

    /**
     * record json param will be used as request param.
     *
     * @param json json string
     */
    public void flushCordJson(String json){
        if(mWriter != null){
            mWriter.write("\n<========== request json data ==========>\n");
            mWriter.write(json);
            mWriter.write("\n<========== request json data ==========>\n");
        }
    }

    /**
     * record exceptions.
     *
     * @param exStack stack trace of exceptions.
     */
    public void flushException(String exStack){
        if(mWriter != null){
            mWriter.write("\n<========== exception data ==========>\n");
            mWriter.write(exStack);
            mWriter.write("\n<========== exception ==========>\n");
        }
    }

    /**
     * record the request preference data.
     *
     * @param prefix    image key
     * @param cord      cord data
     */
    public void flushRequestData(String prefix, int[] cord){
        if(mWriter != null){
            mWriter.write("<========== origin request data ==========>\n");
            mWriter.write(prefix + "\n");
            // Every value is followed by a comma, including the last, so {1,2} is written as
            // "1,2,".
            for(int i:cord){
                mWriter.write(String.valueOf(i) +",");
            }
            mWriter.write("\n<========== origin request data ==========>\n");
        }
    }

    /**
     * record the response json data.
     *
     * @param json json string
     */
    public void flushResponse(String json){
        if(mWriter != null){
            mWriter.write("\n<========== response data ==========>\n");
            mWriter.write(json);
            mWriter.write("\n<========== response data ==========>\n");
        }
    }
}
