/*
 * Resolves data-binding layouts for the app module: given an inflated root view and its R.layout
 * id, it builds the matching generated binding class. Lookups go through two tables. A sparse map
 * turns the R.layout id into a dense local index that drives the switch. A second map turns a
 * root-view tag string back into an R.layout id for getLayoutId. A third table turns binding
 * variable ids into their names. The merged mapper in androidx.databinding registers this mapper,
 * and collectDependencies adds the base adapters mapper, so those two are consulted together.
 */
package com.valtavio.camscanner;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.valtavio.camscanner.databinding.ItemCaptureBindingImpl;
import com.valtavio.camscanner.databinding.ItemCustomTextAdBindingImpl;
import com.valtavio.camscanner.databinding.ItemCustomTextImageBindingImpl;
import com.valtavio.camscanner.databinding.ItemEmptyBindingImpl;
import com.valtavio.camscanner.databinding.ItemFileAddBindingImpl;
import com.valtavio.camscanner.databinding.ItemFileGridBindingImpl;
import com.valtavio.camscanner.databinding.ItemFolderBindingImpl;
import com.valtavio.camscanner.databinding.ItemOurOtherAppsBindingImpl;
import com.valtavio.camscanner.databinding.ItemSettingProfileHeaderBindingImpl;
import com.valtavio.camscanner.databinding.ItemSettingsBindingImpl;
import com.valtavio.camscanner.databinding.ItemSettingsAutoUploadBindingImpl;
import com.valtavio.camscanner.databinding.ItemSettingsDividerBindingImpl;
import com.valtavio.camscanner.databinding.ItemSettingsHeadingBindingImpl;
import com.valtavio.camscanner.databinding.ItemSettingsSwitchBindingImpl;
import com.valtavio.camscanner.databinding.ItemSettingsSyncInfoBindingImpl;
import com.valtavio.camscanner.databinding.ItemSettingsSyncNowBindingImpl;
import com.valtavio.camscanner.databinding.ItemShareBindingImpl;
import com.valtavio.camscanner.databinding.ItemShareTypeBindingImpl;
import com.valtavio.camscanner.databinding.LayoutEnableCloudSyncSnackbarBindingImpl;
import com.valtavio.camscanner.databinding.LayoutPreLoginBindingImpl;
import com.valtavio.camscanner.databinding.LayoutSyncStatusViewBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each data-binding layout of the app to its binding class. A layout id it does not know
 * gives null, so the merged mapper asks the next one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes run from 1 to 21 with no gaps. 0 is left free because SparseIntArray.get returns
   * 0 for an absent key, and getDataBinder reads 0 as a layout this mapper does not own.
   */
  private static final int LAYOUT_ITEMCAPTURE = 1;

  private static final int LAYOUT_ITEMCUSTOMTEXTAD = 2;

  private static final int LAYOUT_ITEMCUSTOMTEXTIMAGE = 3;

  private static final int LAYOUT_ITEMEMPTY = 4;

  private static final int LAYOUT_ITEMFILEADD = 5;

  /**
   * Each constant is used twice, as a value in INTERNAL_LAYOUT_ID_LOOKUP and as a case label in
   * getDataBinder, so renumbering one means changing both places together.
   */
  private static final int LAYOUT_ITEMFILEGRID = 6;

  private static final int LAYOUT_ITEMFOLDER = 7;

  private static final int LAYOUT_ITEMOUROTHERAPPS = 8;

  private static final int LAYOUT_ITEMSETTINGPROFILEHEADER = 9;

  private static final int LAYOUT_ITEMSETTINGS = 10;

  /**
   * The values only need to be distinct and positive; the switch never relies on their order.
   */
  private static final int LAYOUT_ITEMSETTINGSAUTOUPLOAD = 11;

  private static final int LAYOUT_ITEMSETTINGSDIVIDER = 12;

  private static final int LAYOUT_ITEMSETTINGSHEADING = 13;

  private static final int LAYOUT_ITEMSETTINGSSWITCH = 14;

  private static final int LAYOUT_ITEMSETTINGSSYNCINFO = 15;

  private static final int LAYOUT_ITEMSETTINGSSYNCNOW = 16;

  private static final int LAYOUT_ITEMSHARE = 17;

  private static final int LAYOUT_ITEMSHARETYPE = 18;

  private static final int LAYOUT_LAYOUTENABLECLOUDSYNCSNACKBAR = 19;

  private static final int LAYOUT_LAYOUTPRELOGIN = 20;

  /**
   * The highest index, 21, equals the number of data-binding layouts, and it is also the initial
   * capacity given to both lookup tables.
   */
  private static final int LAYOUT_LAYOUTSYNCSTATUSVIEW = 21;

  /**
   * Filled once, in the static block below, when the class loads. R.layout ids are neither small
   * nor dense, so this sparse map turns them into the 1 to 21 indexes the switch can use.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Every put pairs a layout resource with its own constant; a layout absent from this block
    // never reaches the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.item_capture, LAYOUT_ITEMCAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.item_custom_text_ad, LAYOUT_ITEMCUSTOMTEXTAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.item_custom_text_image, LAYOUT_ITEMCUSTOMTEXTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.item_empty, LAYOUT_ITEMEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.item_file_add, LAYOUT_ITEMFILEADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.item_file_grid, LAYOUT_ITEMFILEGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.item_folder, LAYOUT_ITEMFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.item_our_other_apps, LAYOUT_ITEMOUROTHERAPPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.item_setting_profile_header, LAYOUT_ITEMSETTINGPROFILEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.item_settings, LAYOUT_ITEMSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.item_settings_auto_upload, LAYOUT_ITEMSETTINGSAUTOUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.item_settings_divider, LAYOUT_ITEMSETTINGSDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.item_settings_heading, LAYOUT_ITEMSETTINGSHEADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.item_settings_switch, LAYOUT_ITEMSETTINGSSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.item_settings_sync_info, LAYOUT_ITEMSETTINGSSYNCINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.item_settings_sync_now, LAYOUT_ITEMSETTINGSSYNCNOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.item_share, LAYOUT_ITEMSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.item_share_type, LAYOUT_ITEMSHARETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.layout_enable_cloud_sync_snackbar, LAYOUT_LAYOUTENABLECLOUDSYNCSNACKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.layout_pre_login, LAYOUT_LAYOUTPRELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valtavio.camscanner.R.layout.layout_sync_status_view, LAYOUT_LAYOUTSYNCSTATUSVIEW);
  }

  /**
   * Builds the binding for a single root view. Worked trace: a layoutId equal to
   * R.layout.item_folder maps to 7, the view's tag must then be exactly layout/item_folder_0, and
   * an ItemFolderBindingImpl is returned with the given component. The same layoutId with a view
   * tagged for another layout throws IllegalArgumentException, so the wrong class is never built.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here and skips every check below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view names the layout file the view was inflated from. It is compared
      // with equals, so only an object equal to the expected string matches.
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws here instead of returning null, so the next
      // mapper is never asked about it.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string and throws IllegalArgumentException, quoting the
      // received tag, for anything else; no case falls through to another.
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMCAPTURE: {
          if ("layout/item_capture_0".equals(tag)) {
            return new ItemCaptureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_capture is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMTEXTAD: {
          if ("layout/item_custom_text_ad_0".equals(tag)) {
            return new ItemCustomTextAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_custom_text_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMTEXTIMAGE: {
          if ("layout/item_custom_text_image_0".equals(tag)) {
            return new ItemCustomTextImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_custom_text_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMPTY: {
          if ("layout/item_empty_0".equals(tag)) {
            return new ItemEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILEADD: {
          if ("layout/item_file_add_0".equals(tag)) {
            return new ItemFileAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_file_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILEGRID: {
          if ("layout/item_file_grid_0".equals(tag)) {
            return new ItemFileGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_file_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOLDER: {
          if ("layout/item_folder_0".equals(tag)) {
            return new ItemFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOUROTHERAPPS: {
          if ("layout/item_our_other_apps_0".equals(tag)) {
            return new ItemOurOtherAppsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_our_other_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGPROFILEHEADER: {
          if ("layout/item_setting_profile_header_0".equals(tag)) {
            return new ItemSettingProfileHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting_profile_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGS: {
          if ("layout/item_settings_0".equals(tag)) {
            return new ItemSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGSAUTOUPLOAD: {
          if ("layout/item_settings_auto_upload_0".equals(tag)) {
            return new ItemSettingsAutoUploadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_settings_auto_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGSDIVIDER: {
          if ("layout/item_settings_divider_0".equals(tag)) {
            return new ItemSettingsDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_settings_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGSHEADING: {
          if ("layout/item_settings_heading_0".equals(tag)) {
            return new ItemSettingsHeadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_settings_heading is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGSSWITCH: {
          if ("layout/item_settings_switch_0".equals(tag)) {
            return new ItemSettingsSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_settings_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGSSYNCINFO: {
          if ("layout/item_settings_sync_info_0".equals(tag)) {
            return new ItemSettingsSyncInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_settings_sync_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGSSYNCNOW: {
          if ("layout/item_settings_sync_now_0".equals(tag)) {
            return new ItemSettingsSyncNowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_settings_sync_now is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHARE: {
          if ("layout/item_share_0".equals(tag)) {
            return new ItemShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHARETYPE: {
          if ("layout/item_share_type_0".equals(tag)) {
            return new ItemShareTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_share_type is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTENABLECLOUDSYNCSNACKBAR: {
          if ("layout/layout_enable_cloud_sync_snackbar_0".equals(tag)) {
            return new LayoutEnableCloudSyncSnackbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_enable_cloud_sync_snackbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRELOGIN: {
          if ("layout/layout_pre_login_0".equals(tag)) {
            return new LayoutPreLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pre_login is invalid. Received: " + tag);
        }
        // This is the last case. An index without a case label would leave the switch and reach
        // the null return, so a constant added above also needs a case here.
        case  LAYOUT_LAYOUTSYNCSTATUSVIEW: {
          if ("layout/layout_sync_status_view_0".equals(tag)) {
            return new LayoutSyncStatusViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sync_status_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts absent from INTERNAL_LAYOUT_ID_LOOKUP; every known layout either
    // returns a binding or throws.
    return null;
  }

  /**
   * Overload for layouts inflated into several root views. Every path shown returns null. For a
   * known layout, it still requires the first view to carry a tag. For example, an empty array
   * returns null at once, and item_share views whose first view is untagged throw
   * RuntimeException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout has a <merge> root, so there is never more than one root view to bind.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only views[0] is examined; later entries are never read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its R.layout id. For example, layout/item_share_0 gives
   * R.layout.item_share, while null or any unlisted string gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here is what first loads that nested class, so its map is built
    // on the first call and not when the mapper loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing the stored Integer, since unboxing null would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name for this module; for example, 4 gives model. An id
   * with no entry, such as 6, gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Names the other mappers the merged mapper should also consult, here only the base adapters
   * mapper of the data-binding library. A fresh list and a fresh mapper are built on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Name table for binding variable ids, built on first use. Its entries mirror the constants in
   * BR and must stay equal to them.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 5 matches the five entries below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(2, "clickListener");
      sKeys.put(3, "clicklistener");
      sKeys.put(4, "model");
      sKeys.put(5, "position");
    }
  }

  /**
   * Holder for the tag-to-layout map used by getLayoutId. Each key is the exact tag string that
   * getDataBinder accepts for the same layout, so the two must change together.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap is used because the keys are strings; its capacity of 21 covers the 21 layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // Keys follow the pattern layout/, then the layout file name, then _0, which is the same
      // text the switch cases compare against.
      sKeys.put("layout/item_capture_0", com.valtavio.camscanner.R.layout.item_capture);
      sKeys.put("layout/item_custom_text_ad_0", com.valtavio.camscanner.R.layout.item_custom_text_ad);
      sKeys.put("layout/item_custom_text_image_0", com.valtavio.camscanner.R.layout.item_custom_text_image);
      sKeys.put("layout/item_empty_0", com.valtavio.camscanner.R.layout.item_empty);
      sKeys.put("layout/item_file_add_0", com.valtavio.camscanner.R.layout.item_file_add);
      sKeys.put("layout/item_file_grid_0", com.valtavio.camscanner.R.layout.item_file_grid);
      sKeys.put("layout/item_folder_0", com.valtavio.camscanner.R.layout.item_folder);
      sKeys.put("layout/item_our_other_apps_0", com.valtavio.camscanner.R.layout.item_our_other_apps);
      sKeys.put("layout/item_setting_profile_header_0", com.valtavio.camscanner.R.layout.item_setting_profile_header);
      sKeys.put("layout/item_settings_0", com.valtavio.camscanner.R.layout.item_settings);
      sKeys.put("layout/item_settings_auto_upload_0", com.valtavio.camscanner.R.layout.item_settings_auto_upload);
      sKeys.put("layout/item_settings_divider_0", com.valtavio.camscanner.R.layout.item_settings_divider);
      sKeys.put("layout/item_settings_heading_0", com.valtavio.camscanner.R.layout.item_settings_heading);
      sKeys.put("layout/item_settings_switch_0", com.valtavio.camscanner.R.layout.item_settings_switch);
      sKeys.put("layout/item_settings_sync_info_0", com.valtavio.camscanner.R.layout.item_settings_sync_info);
      sKeys.put("layout/item_settings_sync_now_0", com.valtavio.camscanner.R.layout.item_settings_sync_now);
      sKeys.put("layout/item_share_0", com.valtavio.camscanner.R.layout.item_share);
      sKeys.put("layout/item_share_type_0", com.valtavio.camscanner.R.layout.item_share_type);
      sKeys.put("layout/layout_enable_cloud_sync_snackbar_0", com.valtavio.camscanner.R.layout.layout_enable_cloud_sync_snackbar);
      sKeys.put("layout/layout_pre_login_0", com.valtavio.camscanner.R.layout.layout_pre_login);
      // This is the last of the 21 entries. A layout added to INTERNAL_LAYOUT_ID_LOOKUP and to the
      // switch needs its tag added here too, or getLayoutId returns 0 for it.
      sKeys.put("layout/layout_sync_status_view_0", com.valtavio.camscanner.R.layout.layout_sync_status_view);
    }
  }
}
