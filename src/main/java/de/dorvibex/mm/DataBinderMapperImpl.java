/*
 * Turns layout resource ids into generated binding objects for seven layouts, and maps binding ids
 * and view tags back to names and layout ids. A resource id is first translated through a static
 * table into a small internal code from 1 to 7, and that code selects the binding class. The root
 * view's tag must then match the expected tag string for that layout. The reverse lookups sit in
 * two nested holder classes, and the base-adapters mapper is reported as a dependency.
 */
package de.dorvibex.mm;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.dorvibex.mm.databinding.ActivityLocationDialogBindingImpl;
import de.dorvibex.mm.databinding.FaultListItemBindableBindingImpl;
import de.dorvibex.mm.databinding.FragmentActivityEditBindableBindingImpl;
import de.dorvibex.mm.databinding.FragmentProjectDownloadBindingImpl;
import de.dorvibex.mm.databinding.FragmentStructureListBindingImpl;
import de.dorvibex.mm.databinding.FragmentStructureListCheckboxBindingImpl;
import de.dorvibex.mm.databinding.ListItemSuggestionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYLOCATIONDIALOG = 1;

  private static final int LAYOUT_FAULTLISTITEMBINDABLE = 2;

  private static final int LAYOUT_FRAGMENTACTIVITYEDITBINDABLE = 3;

  private static final int LAYOUT_FRAGMENTPROJECTDOWNLOAD = 4;

  private static final int LAYOUT_FRAGMENTSTRUCTURELIST = 5;

  private static final int LAYOUT_FRAGMENTSTRUCTURELISTCHECKBOX = 6;

  private static final int LAYOUT_LISTITEMSUGGESTION = 7;

  /**
   * Maps a resource id to its internal code. SparseIntArray.get returns 0 for a missing key, which
   * is why the codes start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    // A layout added here also needs a case in the switch below, otherwise getDataBinder falls
    // through and returns null. It also needs a tag entry in InnerLayoutIdLookup so that
    // getLayoutId can resolve it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_location_dialog, LAYOUT_ACTIVITYLOCATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fault_list_item_bindable, LAYOUT_FAULTLISTITEMBINDABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activity_edit_bindable, LAYOUT_FRAGMENTACTIVITYEDITBINDABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_project_download, LAYOUT_FRAGMENTPROJECTDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_structure_list, LAYOUT_FRAGMENTSTRUCTURELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_structure_list_checkbox, LAYOUT_FRAGMENTSTRUCTURELISTCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_suggestion, LAYOUT_LISTITEMSUGGESTION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0, so the whole block is skipped and the method returns null. An
    // id that is not registered here therefore never reaches the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before dispatch, so a view inflated without a binding tag fails with a
      // RuntimeException instead of being bound.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOCATIONDIALOG: {
          // The tag must equal this exact string. Any other value throws IllegalArgumentException,
          // and the message includes the tag that was received.
          if ("layout/activity_location_dialog_0".equals(tag)) {
            return new ActivityLocationDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_location_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FAULTLISTITEMBINDABLE: {
          if ("layout/fault_list_item_bindable_0".equals(tag)) {
            return new FaultListItemBindableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fault_list_item_bindable is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTIVITYEDITBINDABLE: {
          if ("layout/fragment_activity_edit_bindable_0".equals(tag)) {
            return new FragmentActivityEditBindableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activity_edit_bindable is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROJECTDOWNLOAD: {
          if ("layout/fragment_project_download_0".equals(tag)) {
            return new FragmentProjectDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_project_download is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTRUCTURELIST: {
          if ("layout/fragment_structure_list_0".equals(tag)) {
            return new FragmentStructureListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_structure_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTRUCTURELISTCHECKBOX: {
          if ("layout/fragment_structure_list_checkbox_0".equals(tag)) {
            return new FragmentStructureListCheckboxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_structure_list_checkbox is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSUGGESTION: {
          if ("layout/list_item_suggestion_0".equals(tag)) {
            return new ListItemSuggestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_suggestion is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unregistered layout ids, and also if an internal code had no case in the switch.
    return null;
  }

  /**
   * In the multi-root form only the first view's tag is checked. No layout in this table is bound
   * from an array, so the result is null whenever the tag is present.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which avoids an index error on
    // views[0].
    if(views == null || views.length == 0) {
      return null;
    }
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
   * Reverses the tag check, for example mapping layout/list_item_suggestion_0 to
   * R.layout.list_item_suggestion. A null or unknown tag returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unboxing a null Integer would throw, hence the explicit null test.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a BR id, or null for an id outside 0 to 11, because
   * SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Adds the library's base-adapters mapper, so bindings defined there are reported alongside
   * these seven layouts.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, its table is built on the first use of convertBrIdToString rather
   * than when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "color");
      sKeys.put(2, "dialogModel");
      sKeys.put(3, "faultModel");
      sKeys.put(4, "header");
      sKeys.put(5, "locationItems");
      sKeys.put(6, "pinDrawable");
      sKeys.put(7, "rating");
      sKeys.put(8, "sub");
      sKeys.put(9, "suggestion");
      sKeys.put(10, "textColor");
      sKeys.put(11, "viewModel");
    }
  }

  /**
   * Uses the same deferred initialization for tag lookups. Its keys must match the tag strings
   * checked in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_location_dialog_0", R.layout.activity_location_dialog);
      sKeys.put("layout/fault_list_item_bindable_0", R.layout.fault_list_item_bindable);
      sKeys.put("layout/fragment_activity_edit_bindable_0", R.layout.fragment_activity_edit_bindable);
      sKeys.put("layout/fragment_project_download_0", R.layout.fragment_project_download);
      sKeys.put("layout/fragment_structure_list_0", R.layout.fragment_structure_list);
      sKeys.put("layout/fragment_structure_list_checkbox_0", R.layout.fragment_structure_list_checkbox);
      sKeys.put("layout/list_item_suggestion_0", R.layout.list_item_suggestion);
    }
  }
}
