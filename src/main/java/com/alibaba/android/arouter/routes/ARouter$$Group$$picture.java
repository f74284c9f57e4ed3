/*
 * Registers eight routes of the "picture" group: six fragment classes and two activities. Seven of
 * them carry a parameter map naming fields that the router can fill from values passed with the
 * route. Every one of those fields has type code 8, and only the picture preview activity records
 * none.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import pu.pdf.doc.picture.ActChoosePicture;
import pu.pdf.doc.picture.ActPicturePreview;
import pu.pdf.doc.picture.fragment.AdjustFragment;
import pu.pdf.doc.picture.fragment.AllPictureFragment;
import pu.pdf.doc.picture.fragment.CameraFragment;
import pu.pdf.doc.picture.fragment.EditPictureFragment;
import pu.pdf.doc.picture.fragment.PreviewFragment;
import pu.pdf.doc.picture.fragment.PreviewPageFragment;

public class ARouter$$Group$$picture implements IRouteGroup {
  /**
   * Each parameter map here is a new anonymous HashMap subclass, built afresh on every call. Two
   * calls therefore yield separate map objects, even for the same route.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/picture/AdjustFragment", RouteMeta.build(RouteType.FRAGMENT, AdjustFragment.class, "/picture/adjustfragment", "picture", new HashMap<String, Integer>() {{put("pdf_refer_detail", 8); put("pdf_refer", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/picture/AllPictureFragment", RouteMeta.build(RouteType.FRAGMENT, AllPictureFragment.class, "/picture/allpicturefragment", "picture", new HashMap<String, Integer>() {{put("pdf_refer_detail", 8); put("pdf_refer", 8); }}, -1, Integer.MIN_VALUE));
    // CameraFragment is the only route with a third field, "fragment_from", beside the
    // "pdf_refer_detail" and "pdf_refer" pair shared by the others.
    atlas.put("/picture/CameraFragment", RouteMeta.build(RouteType.FRAGMENT, CameraFragment.class, "/picture/camerafragment", "picture", new HashMap<String, Integer>() {{put("pdf_refer_detail", 8); put("fragment_from", 8); put("pdf_refer", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/picture/EditPictureFragment", RouteMeta.build(RouteType.FRAGMENT, EditPictureFragment.class, "/picture/editpicturefragment", "picture", new HashMap<String, Integer>() {{put("pdf_refer_detail", 8); put("pdf_refer", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/picture/PreviewFragment", RouteMeta.build(RouteType.FRAGMENT, PreviewFragment.class, "/picture/previewfragment", "picture", new HashMap<String, Integer>() {{put("pdf_refer_detail", 8); put("pdf_refer", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/picture/PreviewPageFragment", RouteMeta.build(RouteType.FRAGMENT, PreviewPageFragment.class, "/picture/previewpagefragment", "picture", new HashMap<String, Integer>() {{put("pdf_refer_detail", 8); put("pdf_refer", 8); }}, -1, Integer.MIN_VALUE));
    // Keys mix case while stored paths are lower case. For example,
    // "/picture/preview/PicturePreviewActivity" is stored as
    // "/picture/preview/picturepreviewactivity".
    atlas.put("/picture/preview/PicturePreviewActivity", RouteMeta.build(RouteType.ACTIVITY, ActPicturePreview.class, "/picture/preview/picturepreviewactivity", "picture", null, -1, Integer.MIN_VALUE));
    atlas.put("/picture/scaner/ChoosePictureActivity", RouteMeta.build(RouteType.ACTIVITY, ActChoosePicture.class, "/picture/scaner/choosepictureactivity", "picture", new HashMap<String, Integer>() {{put("pdf_refer_detail", 8); put("pdf_refer", 8); }}, -1, Integer.MIN_VALUE));
  }
}
