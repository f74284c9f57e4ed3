/*
 * Stores TypeWriterConfig as JSON in CloudPrefs' editor fill parameter. loadConfig returns
 * whatever JsonUtils parses, and the editor tool falls back to defaults when that result is null.
 */
package pu.pdf.doc.editor.mode.text.typewriter;

import pu.pdf.doc.share.CloudPrefs;
import app.pdf.doc.share.util.JsonUtils;

public class TypeWriterSettings
{
    public static TypeWriterConfig loadConfig()
    {
        String json = CloudPrefs.getInstance().getEditorFillParam();
        return JsonUtils.fromJson(json, TypeWriterConfig.class);
    }

    public static void saveConfig(TypeWriterConfig config)
    {
        String json  = JsonUtils.toJson(config);
        CloudPrefs.getInstance().setEditorFillParam(json);
    }
}
