/*
 * Integer view IDs naming a surface view and a texture view.
 */
package tensorflow.moffice.wps.com.tfagent;

public final class R$id {
   public static final int surface_view = 2131297546;
   public static final int texture_view = 2131297600;

   private R$id() {
   }
}
