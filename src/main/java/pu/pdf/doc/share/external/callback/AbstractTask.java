/*
 * Abstract base for Task2 that adds nothing; subclasses implement run().
 */
package pu.pdf.doc.share.external.callback;

public abstract class AbstractTask implements Task2 {

}
