/*
 * Attribute table for GPUImageView, pairing its attribute ID array with index constants.
 */
package tensorflow.moffice.wps.com.tfagent;

public final class R$styleable {
   public static final int GPUImageView_gpuimage_show_loading = 0;
   public static final int GPUImageView_gpuimage_surface_type = 1;
   /**
    * Order must match the index constants: slot 0 holds show_loading's ID, slot 1 surface_type's.
    */
   public static final int[] GPUImageView = new int[]{2130969050, 2130969051};

   private R$styleable() {
   }
}
