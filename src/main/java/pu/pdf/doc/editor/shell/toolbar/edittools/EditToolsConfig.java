package pu.pdf.doc.editor.shell.toolbar.edittools;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

import pu.pdf.doc.share.widget.toggle.SerializableTag;

/**
 * Remote config of the reader's edit tool bar, mapped with Gson: the tool names in display order.
 * ToolbarActions.buildToolItems knows "annotate", "fillform", "sign", "readingmode", "convert",
 * "edit" and "pagemanagement". A missing list means the default tools.
 */
public class EditToolsConfig implements SerializableTag {

    public static final Companion Companion = new Companion();

    @Expose
    @SerializedName("edit_tools")
    private List<String> editTools;

    public List<String> editTools() {
        return editTools;
    }

    public static final class Companion {

        private Companion() {
        }

        public List<String> defaultTools() {
            return Arrays.asList("annotate", "fillform", "sign", "readingmode", "convert", "edit",
                    "pagemanagement");
        }
    }
}
