/*
 * Integer attribute IDs for the two GPUImageView options, also listed in R$styleable.
 */
package tensorflow.moffice.wps.com.tfagent;

public final class R$attr {
   public static final int gpuimage_show_loading = 2130969050;
   public static final int gpuimage_surface_type = 2130969051;

   private R$attr() {
   }
}
