/*
 * Holds the single string resource ID for the app name.
 */
package tensorflow.moffice.wps.com.tfagent;

public final class R$string {
   public static final int app_name = 2131820926;

   private R$string() {
   }
}
