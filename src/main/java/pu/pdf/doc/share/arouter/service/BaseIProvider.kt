/*
 * Common ARouter provider base that the shared service interfaces extend.
 */
package pu.pdf.doc.share.arouter.service

import com.alibaba.android.arouter.facade.template.IProvider

interface BaseIProvider : IProvider
