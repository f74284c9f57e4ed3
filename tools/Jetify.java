import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Build step (run by pom.xml on the unpacked arouter-api and subsampling-scale-image-view classes):
 * arouter-api 1.5.2 and subsampling-scale-image-view 3.10.0 were built against the old support
 * library. Android builds rename their support-library references to AndroidX (Jetifier); this does
 * the same for the names they use, in the class files' constant pools.
 *
 * Usage: java tools/Jetify.java CLASS_FILE...
 */
public class Jetify {
    private static final String[][] NAMES = {
            {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
            {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/media/ExifInterface", "androidx/exifinterface/media/ExifInterface"},
    };

    public static void main(String[] args) throws IOException {
        for (String file : args) {
            Path path = Path.of(file);
            byte[] bytes = Files.readAllBytes(path);
            DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buffer);
            out.writeInt(in.readInt());          // magic
            out.writeInt(in.readInt());          // minor and major version
            int count = in.readUnsignedShort();
            out.writeShort(count);
            boolean changed = false;
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                out.writeByte(tag);
                switch (tag) {
                    case 1: {                    // Utf8: the only entries that hold names
                        String value = in.readUTF();
                        String renamed = value;
                        for (String[] name : NAMES) renamed = renamed.replace(name[0], name[1]);
                        changed |= !renamed.equals(value);
                        out.writeUTF(renamed);
                        break;
                    }
                    case 7: case 8: case 16: case 19: case 20:
                        out.writeShort(in.readUnsignedShort());
                        break;
                    case 15:
                        out.writeByte(in.readUnsignedByte());
                        out.writeShort(in.readUnsignedShort());
                        break;
                    case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                        out.writeInt(in.readInt());
                        break;
                    case 5: case 6:              // Long and Double take two entries
                        out.writeLong(in.readLong());
                        i++;
                        break;
                    default:
                        throw new IOException(file + ": unknown constant tag " + tag);
                }
            }
            if (changed) {
                in.transferTo(out);
                out.flush();
                Files.write(path, buffer.toByteArray());
            }
        }
    }
}
