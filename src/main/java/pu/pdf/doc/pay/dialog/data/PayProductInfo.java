/*
 * Holds a product's SKU, title and description as private fields set once by the constructor.
 */
package pu.pdf.doc.pay.dialog.data;

public class PayProductInfo {
   private String sku;
   private String title;
   private String description;

   public PayProductInfo(String sku, String title, String description) {
      this.sku = sku;
      this.title = title;
      this.description = description;
   }
}
