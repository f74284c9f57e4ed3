/*
 * Runtime-retained type annotation naming a class; ModelFiller.getFuncName reads it and rejects a
 * missing annotation or an empty value.
 */
package pu.pdf.doc.share.cloudcontrol;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CloudControlName {
    String value();
}
