/*
 * Status config model with no fields of its own, named initialization.
 */
package pu.pdf.doc.share.config;

import pu.pdf.doc.share.cloudcontrol.CloudControlName;

@CloudControlName("initialization")
public final class InitModel extends BaseStatusConfig {

}
