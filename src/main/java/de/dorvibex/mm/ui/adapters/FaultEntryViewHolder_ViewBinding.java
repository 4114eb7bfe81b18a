/*
 * Connects a FaultEntryViewHolder to the widgets of one inflated view tree. The constructor looks
 * up each widget in source by resource id, stores it in a field, and attaches a listener that
 * passes the text change, spinner selection or debounced click to a handler method on the holder.
 * Every listener captures the same target, so all events from this tree end in calls on one holder
 * object. Any widget may be missing from the layout: its field stays null, and both binding and
 * unbinding skip it. unbind reverses the constructor and may be called only once; after it, no
 * stored view, listener or target reference is left in this object.
 */
package de.dorvibex.mm.ui.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

/**
 * Implements Butter Knife's Unbinder so whoever created the binding can release it later. One
 * instance serves one target and one source tree and cannot be rebound: after unbind, target is
 * null, and a second unbind throws.
 */
public class FaultEntryViewHolder_ViewBinding implements Unbinder {
  /**
   * Set first in the constructor and cleared first in unbind, where its null state is the only
   * guard against a second unbind. The listeners do not read this field; they capture the
   * constructor parameter instead.
   */
  private FaultEntryViewHolder target;

  /**
   * Each View field holds the widget found for one listener, or null when source has no view with
   * that id. unbind uses that null check to decide what to detach. The fields are typed as plain
   * View, so the TextView and AdapterView casts happen where the listener is added or removed.
   */
  private View viewDescription1Clear;

  private View viewNumberClear;

  private View viewOrderClear;

  private View viewDate3Clear;

  private View viewDate2Clear;

  private View viewDate1Clear;

  private View viewCraftClear;

  private View viewCompanyClear;

  /**
   * Fields for selection spinners are cast to AdapterView both when the listener is attached and
   * when it is removed. A layout that puts a view of another type under one of these ids fails
   * with ClassCastException while the binding is being built, not later.
   */
  private View viewOrder;

  private View viewCraft;

  private View viewDesc22Clear;

  private View viewDesc21Clear;

  private View viewDesc13Clear;

  private View viewDesc12Clear;

  private View viewDesc11Clear;

  private View viewDescription2Clear;

  private View viewResponsibleScClear;

  private View viewResponsibleCtClear;

  private View viewResponsibleCoClear;

  private View viewText3Clear;

  private View viewText2Clear;

  private View viewText1Clear;

  private View viewNumber2Clear;

  private View viewDesc23Clear;

  private View viewCosts4Clear;

  private View viewCosts3Clear;

  private View viewCosts2Clear;

  private View viewCosts1Clear;

  private View viewProject2Clear;

  private View viewProject1Clear;

  private View viewClass4Clear;

  private View viewClass3Clear;

  private View viewClass2Clear;

  private View viewClass1Clear;

  /**
   * Click-catcher fields get an ordinary click listener, so any view type binds without error. The
   * TextView check is made by castParam only when a click arrives.
   */
  private View viewCompanyClickCatcher;

  private View viewOrderClickCatcher;

  private View viewCraftClickCatcher;

  private View viewAttributeClear;

  private View viewStatusClear;

  private View viewLayoutClear;

  private View viewPoolClear;

  private View viewCostsResponsibleOrderClear;

  private View viewCostsResponsibleClear;

  private View viewCosts5Clear;

  private View viewAttributeGroupClickCatcher;

  private View viewAttributeShortClickCatcher;

  private View viewResponsibleCtContactClickCatcher;

  private View viewResponsibleCtCompanyClickCatcher;

  private View viewClass3;

  private View viewResponsibleScContact;

  private View viewResponsibleScCompany;

  private View viewResponsibleCtContact;

  private View viewClass1;

  private View viewCostsResponsibleOrder;

  private View viewResponsibleCtCompany;

  private View viewResponsibleCoContact;

  private View viewResponsibleCoCompany;

  private View viewClass2;

  private View viewResponsibleCoCompanyClickCatcher;

  private View viewClass4;

  private View viewProject1;

  private View viewProject2;

  private View viewCostsResponsible;

  private View viewResponsibleCoContactClickCatcher;

  private View viewCompany;

  private View viewAttributeShort;

  private View viewAttributeGroup;

  private View viewResponsibleScContactClickCatcher;

  private View viewResponsibleScCompanyClickCatcher;

  private View viewDate1;

  private View viewDate2;

  private View viewDate3;

  /**
   * The dependency switch gets a click listener, not a checked-change listener. The holder
   * therefore hears about it only through click handling, such as a tap or performClick, and not
   * when code calls setChecked.
   */
  private View viewDependency;

  /**
   * The structure container's handler takes no arguments, so which view was clicked is never
   * passed on.
   */
  private View viewStructureContainer;

  private View viewClass4ClickCatcher;

  private View viewProject2ClickCatcher;

  private View viewProject1ClickCatcher;

  private View viewClass3ClickCatcher;

  private View viewPool;

  private View viewClass1ClickCatcher;

  private View viewClass2ClickCatcher;

  private View viewCostsResponsibleOrderClickCatcher;

  private View viewCostsResponsibleClickCatcher;

  /**
   * Kept paired with the watcher below so unbind can hand the TextView the exact watcher instance
   * that was added; removeTextChangedListener removes by matching the instance.
   */
  private View viewSearchId;

  /**
   * A TextView can hold several watchers at once, so removing one needs the instance itself.
   * Spinners and clickable views hold a single listener, and unbind can simply replace that
   * listener with null.
   */
  private TextWatcher searchIdTextWatcher;

  /**
   * Binds in a fixed order: the search text, twenty selection spinners, the clear buttons, the
   * click catchers, three date fields, the dependency switch, the structure container, and finally
   * one string resource. target and source must be non-null, since both are dereferenced.
   * findViewById searches source and its descendants and can also return source itself if its id
   * matches.
   */
  public FaultEntryViewHolder_ViewBinding(final FaultEntryViewHolder target, View source) {
    this.target = target;

    // view is reused for every lookup. Each block stores the found widget in its own field before
    // adding the listener, which keeps each field paired with a listener for unbind. When
    // findViewById returns null, the block does nothing and the field keeps its default null.
    View view;
    view = source.findViewById(R.id.searchid);
    if (view != null) {
      viewSearchId = view;
      // The anonymous watcher captures the constructor parameter target and this binding object.
      // It keeps calling the same holder until unbind removes it from the TextView, even though
      // unbind nulls this.target before that.
      searchIdTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
          // Forwards the whole current text after each change, not only the inserted part; start,
          // before and count are dropped. Typing A then B gives two calls, first with "A" and then
          // with "AB". TextView also notifies watchers on setText, so text set by code reaches the
          // holder in the same way.
          target.NonSearchId(text);
        }

        // Left empty: the text before an edit is never forwarded.
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        // Also empty: the finished Editable is not forwarded, so onTextChanged is the only path
        // from this field to the holder.
        @Override
        public void afterTextChanged(Editable editable) {
        }
      };
      ((TextView) view).addTextChangedListener(searchIdTextWatcher);
    }
    // Android also calls onItemSelected for the selection a spinner has when it is first laid out,
    // not only when the user picks an item. Each handler below can therefore run once without any
    // user action.
    view = source.findViewById(R.id.order);
    if (view != null) {
      viewOrder = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
          // Only the Spinner is passed on; position, id and the item view are dropped, so the
          // handler must read the selection from the spinner. castParam throws
          // IllegalStateException, naming both methods, if parent is not a Spinner.
          target.onSpinnerItemOrderSelected(Utils.<Spinner>castParam(parent, "onItemSelected", 0, "onSpinnerItemOrderSelected", 0, Spinner.class));
        }

        // Empty, so the holder gets no call when the selection becomes empty; its handlers see
        // only onItemSelected events.
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    // The attribute group spinner has its own handler, so the holder can tell it apart by the
    // method called rather than by inspecting the view.
    view = source.findViewById(R.id.attribute_group);
    if (view != null) {
      viewAttributeGroup = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
          target.onSpinnerItemAttributeGroupSelected(Utils.<Spinner>castParam(parent, "onItemSelected", 0, "onSpinnerItemAttributeGroupSelected", 0, Spinner.class));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    // The same holds for the attribute short spinner, whose handler is separate from the group
    // one.
    view = source.findViewById(R.id.attribute_short);
    if (view != null) {
      viewAttributeShort = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
          target.onSpinnerItemAttributeShortSelected(Utils.<Spinner>castParam(parent, "onItemSelected", 0, "onSpinnerItemAttributeShortSelected", 0, Spinner.class));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    // The company spinner gets a dedicated handler of its own, like the order spinner above.
    view = source.findViewById(R.id.company);
    if (view != null) {
      viewCompany = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
          target.onSpinnerItemCompanySelected(Utils.<Spinner>castParam(parent, "onItemSelected", 0, "onSpinnerItemCompanySelected", 0, Spinner.class));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    // The craft spinner has the last dedicated handler; from the next block on, spinners share
    // handlers.
    view = source.findViewById(R.id.craft);
    if (view != null) {
      viewCraft = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
          target.onSpinnerItemCraftSelected(Utils.<Spinner>castParam(parent, "onItemSelected", 0, "onSpinnerItemCraftSelected", 0, Spinner.class));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    // All six responsible spinners, three company-and-contact pairs, call
    // onSpinnerItemResponsibleSelected. The handler receives only the Spinner, so telling the six
    // apart must rely on that view, for example its id.
    view = source.findViewById(R.id.responsible_co_company);
    if (view != null) {
      viewResponsibleCoCompany = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
          target.onSpinnerItemResponsibleSelected(Utils.<Spinner>castParam(parent, "onItemSelected", 0, "onSpinnerItemResponsibleSelected", 0, Spinner.class));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    view = source.findViewById(R.id.responsible_co_contact);
    if (view != null) {
      viewResponsibleCoContact = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
          // Same handler as the company spinner before it. A contact selection and a company
          // selection in the same pair lead to identical calls except for the Spinner argument.
          target.onSpinnerItemResponsibleSelected(Utils.<Spinner>castParam(parent, "onItemSelected", 0, "onSpinnerItemResponsibleSelected", 0, Spinner.class));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    view = source.findViewById(R.id.responsible_ct_company);
    if (view != null) {
      viewResponsibleCtCompany = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
          target.onSpinnerItemResponsibleSelected(Utils.<Spinner>castParam(parent, "onItemSelected", 0, "onSpinnerItemResponsibleSelected", 0, Spinner.class));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    view = source.findViewById(R.id.responsible_ct_contact);
    if (view != null) {
      viewResponsibleCtContact = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
          target.onSpinnerItemResponsibleSelected(Utils.<Spinner>castParam(parent, "onItemSelected", 0, "onSpinnerItemResponsibleSelected", 0, Spinner.class));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    view = source.findViewById(R.id.responsible_sc_company);
    if (view != null) {
      viewResponsibleScCompany = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
          target.onSpinnerItemResponsibleSelected(Utils.<Spinner>castParam(parent, "onItemSelected", 0, "onSpinnerItemResponsibleSelected", 0, Spinner.class));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    view = source.findViewById(R.id.responsible_sc_contact);
    if (view != null) {
      viewResponsibleScContact = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
          target.onSpinnerItemResponsibleSelected(Utils.<Spinner>castParam(parent, "onItemSelected", 0, "onSpinnerItemResponsibleSelected", 0, Spinner.class));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    // Nine spinners share onSpinnerItemSelected: pool, the two costs-responsible ones, class1 to
    // class4, and project1 and project2. As in the responsible group, the Spinner argument is the
    // only thing that shows which one fired.
    view = source.findViewById(R.id.pool);
    if (view != null) {
      viewPool = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
          target.onSpinnerItemSelected(Utils.<Spinner>castParam(parent, "onItemSelected", 0, "onSpinnerItemSelected", 0, Spinner.class));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    view = source.findViewById(R.id.costs_responsible);
    if (view != null) {
      viewCostsResponsible = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
          target.onSpinnerItemSelected(Utils.<Spinner>castParam(parent, "onItemSelected", 0, "onSpinnerItemSelected", 0, Spinner.class));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    view = source.findViewById(R.id.costs_responsible_order);
    if (view != null) {
      viewCostsResponsibleOrder = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
          target.onSpinnerItemSelected(Utils.<Spinner>castParam(parent, "onItemSelected", 0, "onSpinnerItemSelected", 0, Spinner.class));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    // The four class spinners, like all spinners bound here, are cast to AdapterView at bind time,
    // so a wrong view type under these ids fails before any event arrives.
    view = source.findViewById(R.id.class1);
    if (view != null) {
      viewClass1 = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
          target.onSpinnerItemSelected(Utils.<Spinner>castParam(parent, "onItemSelected", 0, "onSpinnerItemSelected", 0, Spinner.class));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    view = source.findViewById(R.id.class2);
    if (view != null) {
      viewClass2 = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
          target.onSpinnerItemSelected(Utils.<Spinner>castParam(parent, "onItemSelected", 0, "onSpinnerItemSelected", 0, Spinner.class));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    view = source.findViewById(R.id.class3);
    if (view != null) {
      viewClass3 = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
          target.onSpinnerItemSelected(Utils.<Spinner>castParam(parent, "onItemSelected", 0, "onSpinnerItemSelected", 0, Spinner.class));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    view = source.findViewById(R.id.class4);
    if (view != null) {
      viewClass4 = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
          target.onSpinnerItemSelected(Utils.<Spinner>castParam(parent, "onItemSelected", 0, "onSpinnerItemSelected", 0, Spinner.class));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    // The project spinners finish the shared onSpinnerItemSelected group. After this block, every
    // found spinner has a selection listener.
    view = source.findViewById(R.id.project1);
    if (view != null) {
      viewProject1 = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
          target.onSpinnerItemSelected(Utils.<Spinner>castParam(parent, "onItemSelected", 0, "onSpinnerItemSelected", 0, Spinner.class));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    view = source.findViewById(R.id.project2);
    if (view != null) {
      viewProject2 = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
          target.onSpinnerItemSelected(Utils.<Spinner>castParam(parent, "onItemSelected", 0, "onSpinnerItemSelected", 0, Spinner.class));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    }
    // Clear buttons use Butter Knife's DebouncingOnClickListener. It drops a click that arrives
    // before the re-enable posted by the previous accepted click has run on the main thread. That
    // gate is shared by all such listeners, so a fast second tap on any view bound here, even a
    // different button, can be ignored.
    view = source.findViewById(R.id.company_clear);
    if (view != null) {
      viewCompanyClear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // The clicked view is passed as a plain View, so there is no type check on this path.
          target.onClearCompany(clicked);
        }
      });
    }
    view = source.findViewById(R.id.craft_clear);
    if (view != null) {
      viewCraftClear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearCraft(clicked);
        }
      });
    }
    // The three date clear buttons share onClearDate and differ only in the view passed, so the
    // handler works out which date to clear from that view.
    view = source.findViewById(R.id.date1_clear);
    if (view != null) {
      viewDate1Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearDate(clicked);
        }
      });
    }
    view = source.findViewById(R.id.date2_clear);
    if (view != null) {
      viewDate2Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearDate(clicked);
        }
      });
    }
    view = source.findViewById(R.id.date3_clear);
    if (view != null) {
      viewDate3Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearDate(clicked);
        }
      });
    }
    view = source.findViewById(R.id.order_clear);
    if (view != null) {
      viewOrderClear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearOrder(clicked);
        }
      });
    }
    // The number clear button and both description clear buttons go to onClearFilterProperty, a
    // different handler from the onClearProperty used by most other field clear buttons.
    view = source.findViewById(R.id.numberClear);
    if (view != null) {
      viewNumberClear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearFilterProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.description1Clear);
    if (view != null) {
      viewDescription1Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearFilterProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.description2Clear);
    if (view != null) {
      viewDescription2Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearFilterProperty(clicked);
        }
      });
    }
    // From here on, the desc, number2, text, class, project, costs, pool, layout and status clear
    // buttons all call onClearProperty with the clicked view, so that handler has to map the view
    // back to the field it clears.
    view = source.findViewById(R.id.desc11_clear);
    if (view != null) {
      viewDesc11Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.desc12_clear);
    if (view != null) {
      viewDesc12Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.desc13_clear);
    if (view != null) {
      viewDesc13Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.desc21_clear);
    if (view != null) {
      viewDesc21Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.desc22_clear);
    if (view != null) {
      viewDesc22Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.desc23_clear);
    if (view != null) {
      viewDesc23Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.number2_clear);
    if (view != null) {
      viewNumber2Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.text1_clear);
    if (view != null) {
      viewText1Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.text2_clear);
    if (view != null) {
      viewText2Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.text3_clear);
    if (view != null) {
      viewText3Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.responsible_co_clear);
    if (view != null) {
      viewResponsibleCoClear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // Two calls in sequence with the same view. onClearProperty runs first and
          // onClearResponsible second, so the second sees any state the first changed. If the
          // first throws, the second does not run.
          target.onClearProperty(clicked);
          target.onClearResponsible(clicked);
        }
      });
    }
    view = source.findViewById(R.id.responsible_ct_clear);
    if (view != null) {
      viewResponsibleCtClear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // Same two-step order for the second responsible group as for the first.
          target.onClearProperty(clicked);
          target.onClearResponsible(clicked);
        }
      });
    }
    view = source.findViewById(R.id.responsible_sc_clear);
    if (view != null) {
      viewResponsibleScClear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // The third responsible group uses the same pair of calls; these three are the only
          // buttons here that call two handlers.
          target.onClearProperty(clicked);
          target.onClearResponsible(clicked);
        }
      });
    }
    view = source.findViewById(R.id.class1_clear);
    if (view != null) {
      viewClass1Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // The class and project clear buttons reuse onClearProperty, not the spinner handlers.
          // Clearing goes through a separate path from selecting.
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.class2_clear);
    if (view != null) {
      viewClass2Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.class3_clear);
    if (view != null) {
      viewClass3Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.class4_clear);
    if (view != null) {
      viewClass4Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.project1_clear);
    if (view != null) {
      viewProject1Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.project2_clear);
    if (view != null) {
      viewProject2Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    // Five costs clear buttons follow, and the costs-responsible pair after them; all pass their
    // own view to onClearProperty.
    view = source.findViewById(R.id.costs1_clear);
    if (view != null) {
      viewCosts1Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.costs2_clear);
    if (view != null) {
      viewCosts2Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.costs3_clear);
    if (view != null) {
      viewCosts3Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.costs4_clear);
    if (view != null) {
      viewCosts4Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.costs5_clear);
    if (view != null) {
      viewCosts5Clear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.costs_responsible_clear);
    if (view != null) {
      viewCostsResponsibleClear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.costs_responsible_order_clear);
    if (view != null) {
      viewCostsResponsibleOrderClear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.pool_clear);
    if (view != null) {
      viewPoolClear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    // Layout and status clear buttons also use onClearProperty, even though this binding attaches
    // no other listener to a layout or status widget.
    view = source.findViewById(R.id.layout_clear);
    if (view != null) {
      viewLayoutClear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    view = source.findViewById(R.id.status_clear);
    if (view != null) {
      viewStatusClear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClearProperty(clicked);
        }
      });
    }
    // The attribute clear button is the only clear button with the onAttributeClear handler.
    view = source.findViewById(R.id.attribute_clear);
    if (view != null) {
      viewAttributeClear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onAttributeClear(clicked);
        }
      });
    }
    // Click catchers pass the clicked view on as a TextView through castParam. A view of the wrong
    // type binds without error and throws IllegalStateException only on its first accepted click.
    view = source.findViewById(R.id.craft_click_catcher);
    if (view != null) {
      viewCraftClickCatcher = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // All nineteen click catchers share onClickCatcherClicked, so the handler must tell them
          // apart from the TextView it receives.
          target.onClickCatcherClicked(Utils.<TextView>castParam(clicked, "doClick", 0, "onClickCatcherClicked", 0, TextView.class));
        }
      });
    }
    view = source.findViewById(R.id.order_click_catcher);
    if (view != null) {
      viewOrderClickCatcher = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickCatcherClicked(Utils.<TextView>castParam(clicked, "doClick", 0, "onClickCatcherClicked", 0, TextView.class));
        }
      });
    }
    view = source.findViewById(R.id.company_click_catcher);
    if (view != null) {
      viewCompanyClickCatcher = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickCatcherClicked(Utils.<TextView>castParam(clicked, "doClick", 0, "onClickCatcherClicked", 0, TextView.class));
        }
      });
    }
    view = source.findViewById(R.id.attribute_short_click_catcher);
    if (view != null) {
      viewAttributeShortClickCatcher = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickCatcherClicked(Utils.<TextView>castParam(clicked, "doClick", 0, "onClickCatcherClicked", 0, TextView.class));
        }
      });
    }
    view = source.findViewById(R.id.attribute_group_click_catcher);
    if (view != null) {
      viewAttributeGroupClickCatcher = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickCatcherClicked(Utils.<TextView>castParam(clicked, "doClick", 0, "onClickCatcherClicked", 0, TextView.class));
        }
      });
    }
    // The six responsible click catchers mirror the six responsible spinners, one for each company
    // and contact field.
    view = source.findViewById(R.id.responsible_co_company_click_catcher);
    if (view != null) {
      viewResponsibleCoCompanyClickCatcher = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickCatcherClicked(Utils.<TextView>castParam(clicked, "doClick", 0, "onClickCatcherClicked", 0, TextView.class));
        }
      });
    }
    view = source.findViewById(R.id.responsible_co_contact_click_catcher);
    if (view != null) {
      viewResponsibleCoContactClickCatcher = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickCatcherClicked(Utils.<TextView>castParam(clicked, "doClick", 0, "onClickCatcherClicked", 0, TextView.class));
        }
      });
    }
    view = source.findViewById(R.id.responsible_ct_company_click_catcher);
    if (view != null) {
      viewResponsibleCtCompanyClickCatcher = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickCatcherClicked(Utils.<TextView>castParam(clicked, "doClick", 0, "onClickCatcherClicked", 0, TextView.class));
        }
      });
    }
    view = source.findViewById(R.id.responsible_ct_contact_click_catcher);
    if (view != null) {
      viewResponsibleCtContactClickCatcher = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickCatcherClicked(Utils.<TextView>castParam(clicked, "doClick", 0, "onClickCatcherClicked", 0, TextView.class));
        }
      });
    }
    view = source.findViewById(R.id.responsible_sc_company_click_catcher);
    if (view != null) {
      viewResponsibleScCompanyClickCatcher = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickCatcherClicked(Utils.<TextView>castParam(clicked, "doClick", 0, "onClickCatcherClicked", 0, TextView.class));
        }
      });
    }
    view = source.findViewById(R.id.responsible_sc_contact_click_catcher);
    if (view != null) {
      viewResponsibleScContactClickCatcher = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickCatcherClicked(Utils.<TextView>castParam(clicked, "doClick", 0, "onClickCatcherClicked", 0, TextView.class));
        }
      });
    }
    // The class, project and costs-responsible click catchers follow the same pattern; each one
    // matches a spinner bound earlier in this constructor.
    view = source.findViewById(R.id.class1_click_catcher);
    if (view != null) {
      viewClass1ClickCatcher = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickCatcherClicked(Utils.<TextView>castParam(clicked, "doClick", 0, "onClickCatcherClicked", 0, TextView.class));
        }
      });
    }
    view = source.findViewById(R.id.class2_click_catcher);
    if (view != null) {
      viewClass2ClickCatcher = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickCatcherClicked(Utils.<TextView>castParam(clicked, "doClick", 0, "onClickCatcherClicked", 0, TextView.class));
        }
      });
    }
    view = source.findViewById(R.id.class3_click_catcher);
    if (view != null) {
      viewClass3ClickCatcher = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickCatcherClicked(Utils.<TextView>castParam(clicked, "doClick", 0, "onClickCatcherClicked", 0, TextView.class));
        }
      });
    }
    view = source.findViewById(R.id.class4_click_catcher);
    if (view != null) {
      viewClass4ClickCatcher = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickCatcherClicked(Utils.<TextView>castParam(clicked, "doClick", 0, "onClickCatcherClicked", 0, TextView.class));
        }
      });
    }
    view = source.findViewById(R.id.project1_click_catcher);
    if (view != null) {
      viewProject1ClickCatcher = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickCatcherClicked(Utils.<TextView>castParam(clicked, "doClick", 0, "onClickCatcherClicked", 0, TextView.class));
        }
      });
    }
    view = source.findViewById(R.id.project2_click_catcher);
    if (view != null) {
      viewProject2ClickCatcher = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickCatcherClicked(Utils.<TextView>castParam(clicked, "doClick", 0, "onClickCatcherClicked", 0, TextView.class));
        }
      });
    }
    view = source.findViewById(R.id.costs_responsible_click_catcher);
    if (view != null) {
      viewCostsResponsibleClickCatcher = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickCatcherClicked(Utils.<TextView>castParam(clicked, "doClick", 0, "onClickCatcherClicked", 0, TextView.class));
        }
      });
    }
    view = source.findViewById(R.id.costs_responsible_order_click_catcher);
    if (view != null) {
      viewCostsResponsibleOrderClickCatcher = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickCatcherClicked(Utils.<TextView>castParam(clicked, "doClick", 0, "onClickCatcherClicked", 0, TextView.class));
        }
      });
    }
    // Tapping any of the three date fields calls onDateFieldSelected with the tapped view, using
    // the same debounce gate as the buttons above.
    view = source.findViewById(R.id.date1);
    if (view != null) {
      viewDate1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onDateFieldSelected(clicked);
        }
      });
    }
    view = source.findViewById(R.id.date2);
    if (view != null) {
      viewDate2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onDateFieldSelected(clicked);
        }
      });
    }
    view = source.findViewById(R.id.date3);
    if (view != null) {
      viewDate3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onDateFieldSelected(clicked);
        }
      });
    }
    // castParam checks for a Switch only when a click arrives. A Switch flips its checked state
    // inside performClick before it notifies the click listener, so the handler sees the state
    // after the tap.
    view = source.findViewById(R.id.dependency);
    if (view != null) {
      viewDependency = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onDependencySwitchChanged(Utils.<Switch>castParam(clicked, "doClick", 0, "onDependencySwitchChanged", 0, Switch.class));
        }
      });
    }
    view = source.findViewById(R.id.structure_container);
    if (view != null) {
      viewStructureContainer = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // The handler takes no arguments, so the clicked view is dropped here.
          target.onStructureSelectionClicked();
        }
      });
    }
    // Runs last and only once per binding. It reads the string through the context of source, so
    // the value follows that context's resources, such as its locale. It is the only value this
    // constructor assigns straight into a field of the target.
    target.fieldCustomDataEntry = source.getContext().getResources().getString(R.string.field_custom_data_entry);
  }

  /**
   * Reverses the constructor. It reads the target, fails if it is already cleared, nulls the
   * field, then for each stored view that is not null removes the listener and drops the
   * reference. Views that were missing at bind time were never stored, so they are skipped.
   */
  @Override
  public void unbind() {
    // Read into a local so that the state check and the clearing below act on one value.
    FaultEntryViewHolder target = this.target;
    // A second call stops here with IllegalStateException, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The watcher is removed using the same instance that was added. Nulling the field afterwards
    // lets the watcher, and the holder it captured, be collected even while the TextView lives on.
    if (this.viewSearchId != null) {
      ((TextView) viewSearchId).removeTextChangedListener(searchIdTextWatcher);
      searchIdTextWatcher = null;
      this.viewSearchId = null;
    }
    // Passing null replaces the spinner's only selection listener, which releases the anonymous
    // listener and the holder it captured. The cast must succeed here as it did at bind time.
    if (this.viewOrder != null) {
      ((AdapterView<?>) viewOrder).setOnItemSelectedListener(null);
      this.viewOrder = null;
    }
    if (this.viewAttributeGroup != null) {
      ((AdapterView<?>) viewAttributeGroup).setOnItemSelectedListener(null);
      this.viewAttributeGroup = null;
    }
    if (this.viewAttributeShort != null) {
      ((AdapterView<?>) viewAttributeShort).setOnItemSelectedListener(null);
      this.viewAttributeShort = null;
    }
    if (this.viewCompany != null) {
      ((AdapterView<?>) viewCompany).setOnItemSelectedListener(null);
      this.viewCompany = null;
    }
    if (this.viewCraft != null) {
      ((AdapterView<?>) viewCraft).setOnItemSelectedListener(null);
      this.viewCraft = null;
    }
    // The six responsible spinners shared one handler, but each received its own listener
    // instance, so each is detached on its own.
    if (this.viewResponsibleCoCompany != null) {
      ((AdapterView<?>) viewResponsibleCoCompany).setOnItemSelectedListener(null);
      this.viewResponsibleCoCompany = null;
    }
    if (this.viewResponsibleCoContact != null) {
      ((AdapterView<?>) viewResponsibleCoContact).setOnItemSelectedListener(null);
      this.viewResponsibleCoContact = null;
    }
    if (this.viewResponsibleCtCompany != null) {
      ((AdapterView<?>) viewResponsibleCtCompany).setOnItemSelectedListener(null);
      this.viewResponsibleCtCompany = null;
    }
    if (this.viewResponsibleCtContact != null) {
      ((AdapterView<?>) viewResponsibleCtContact).setOnItemSelectedListener(null);
      this.viewResponsibleCtContact = null;
    }
    if (this.viewResponsibleScCompany != null) {
      ((AdapterView<?>) viewResponsibleScCompany).setOnItemSelectedListener(null);
      this.viewResponsibleScCompany = null;
    }
    if (this.viewResponsibleScContact != null) {
      ((AdapterView<?>) viewResponsibleScContact).setOnItemSelectedListener(null);
      this.viewResponsibleScContact = null;
    }
    // The nine spinners that shared onSpinnerItemSelected are detached one by one in the same way.
    if (this.viewPool != null) {
      ((AdapterView<?>) viewPool).setOnItemSelectedListener(null);
      this.viewPool = null;
    }
    if (this.viewCostsResponsible != null) {
      ((AdapterView<?>) viewCostsResponsible).setOnItemSelectedListener(null);
      this.viewCostsResponsible = null;
    }
    if (this.viewCostsResponsibleOrder != null) {
      ((AdapterView<?>) viewCostsResponsibleOrder).setOnItemSelectedListener(null);
      this.viewCostsResponsibleOrder = null;
    }
    if (this.viewClass1 != null) {
      ((AdapterView<?>) viewClass1).setOnItemSelectedListener(null);
      this.viewClass1 = null;
    }
    if (this.viewClass2 != null) {
      ((AdapterView<?>) viewClass2).setOnItemSelectedListener(null);
      this.viewClass2 = null;
    }
    if (this.viewClass3 != null) {
      ((AdapterView<?>) viewClass3).setOnItemSelectedListener(null);
      this.viewClass3 = null;
    }
    if (this.viewClass4 != null) {
      ((AdapterView<?>) viewClass4).setOnItemSelectedListener(null);
      this.viewClass4 = null;
    }
    if (this.viewProject1 != null) {
      ((AdapterView<?>) viewProject1).setOnItemSelectedListener(null);
      this.viewProject1 = null;
    }
    if (this.viewProject2 != null) {
      ((AdapterView<?>) viewProject2).setOnItemSelectedListener(null);
      this.viewProject2 = null;
    }
    // Clickable views are detached by setting a null click listener. Android keeps the view
    // clickable after that, but taps no longer reach the holder.
    if (this.viewCompanyClear != null) {
      viewCompanyClear.setOnClickListener(null);
      this.viewCompanyClear = null;
    }
    if (this.viewCraftClear != null) {
      viewCraftClear.setOnClickListener(null);
      this.viewCraftClear = null;
    }
    if (this.viewDate1Clear != null) {
      viewDate1Clear.setOnClickListener(null);
      this.viewDate1Clear = null;
    }
    if (this.viewDate2Clear != null) {
      viewDate2Clear.setOnClickListener(null);
      this.viewDate2Clear = null;
    }
    if (this.viewDate3Clear != null) {
      viewDate3Clear.setOnClickListener(null);
      this.viewDate3Clear = null;
    }
    if (this.viewOrderClear != null) {
      viewOrderClear.setOnClickListener(null);
      this.viewOrderClear = null;
    }
    if (this.viewNumberClear != null) {
      viewNumberClear.setOnClickListener(null);
      this.viewNumberClear = null;
    }
    if (this.viewDescription1Clear != null) {
      viewDescription1Clear.setOnClickListener(null);
      this.viewDescription1Clear = null;
    }
    if (this.viewDescription2Clear != null) {
      viewDescription2Clear.setOnClickListener(null);
      this.viewDescription2Clear = null;
    }
    if (this.viewDesc11Clear != null) {
      viewDesc11Clear.setOnClickListener(null);
      this.viewDesc11Clear = null;
    }
    if (this.viewDesc12Clear != null) {
      viewDesc12Clear.setOnClickListener(null);
      this.viewDesc12Clear = null;
    }
    if (this.viewDesc13Clear != null) {
      viewDesc13Clear.setOnClickListener(null);
      this.viewDesc13Clear = null;
    }
    if (this.viewDesc21Clear != null) {
      viewDesc21Clear.setOnClickListener(null);
      this.viewDesc21Clear = null;
    }
    if (this.viewDesc22Clear != null) {
      viewDesc22Clear.setOnClickListener(null);
      this.viewDesc22Clear = null;
    }
    if (this.viewDesc23Clear != null) {
      viewDesc23Clear.setOnClickListener(null);
      this.viewDesc23Clear = null;
    }
    if (this.viewNumber2Clear != null) {
      viewNumber2Clear.setOnClickListener(null);
      this.viewNumber2Clear = null;
    }
    if (this.viewText1Clear != null) {
      viewText1Clear.setOnClickListener(null);
      this.viewText1Clear = null;
    }
    if (this.viewText2Clear != null) {
      viewText2Clear.setOnClickListener(null);
      this.viewText2Clear = null;
    }
    if (this.viewText3Clear != null) {
      viewText3Clear.setOnClickListener(null);
      this.viewText3Clear = null;
    }
    // Removing this one listener stops both of the chained calls set up in the constructor.
    if (this.viewResponsibleCoClear != null) {
      viewResponsibleCoClear.setOnClickListener(null);
      this.viewResponsibleCoClear = null;
    }
    if (this.viewResponsibleCtClear != null) {
      viewResponsibleCtClear.setOnClickListener(null);
      this.viewResponsibleCtClear = null;
    }
    if (this.viewResponsibleScClear != null) {
      viewResponsibleScClear.setOnClickListener(null);
      this.viewResponsibleScClear = null;
    }
    if (this.viewClass1Clear != null) {
      viewClass1Clear.setOnClickListener(null);
      this.viewClass1Clear = null;
    }
    if (this.viewClass2Clear != null) {
      viewClass2Clear.setOnClickListener(null);
      this.viewClass2Clear = null;
    }
    if (this.viewClass3Clear != null) {
      viewClass3Clear.setOnClickListener(null);
      this.viewClass3Clear = null;
    }
    if (this.viewClass4Clear != null) {
      viewClass4Clear.setOnClickListener(null);
      this.viewClass4Clear = null;
    }
    if (this.viewProject1Clear != null) {
      viewProject1Clear.setOnClickListener(null);
      this.viewProject1Clear = null;
    }
    if (this.viewProject2Clear != null) {
      viewProject2Clear.setOnClickListener(null);
      this.viewProject2Clear = null;
    }
    // The costs, pool, layout, status and attribute clear buttons are released in the same order
    // in which they were bound.
    if (this.viewCosts1Clear != null) {
      viewCosts1Clear.setOnClickListener(null);
      this.viewCosts1Clear = null;
    }
    if (this.viewCosts2Clear != null) {
      viewCosts2Clear.setOnClickListener(null);
      this.viewCosts2Clear = null;
    }
    if (this.viewCosts3Clear != null) {
      viewCosts3Clear.setOnClickListener(null);
      this.viewCosts3Clear = null;
    }
    if (this.viewCosts4Clear != null) {
      viewCosts4Clear.setOnClickListener(null);
      this.viewCosts4Clear = null;
    }
    if (this.viewCosts5Clear != null) {
      viewCosts5Clear.setOnClickListener(null);
      this.viewCosts5Clear = null;
    }
    if (this.viewCostsResponsibleClear != null) {
      viewCostsResponsibleClear.setOnClickListener(null);
      this.viewCostsResponsibleClear = null;
    }
    if (this.viewCostsResponsibleOrderClear != null) {
      viewCostsResponsibleOrderClear.setOnClickListener(null);
      this.viewCostsResponsibleOrderClear = null;
    }
    if (this.viewPoolClear != null) {
      viewPoolClear.setOnClickListener(null);
      this.viewPoolClear = null;
    }
    if (this.viewLayoutClear != null) {
      viewLayoutClear.setOnClickListener(null);
      this.viewLayoutClear = null;
    }
    if (this.viewStatusClear != null) {
      viewStatusClear.setOnClickListener(null);
      this.viewStatusClear = null;
    }
    if (this.viewAttributeClear != null) {
      viewAttributeClear.setOnClickListener(null);
      this.viewAttributeClear = null;
    }
    // Click catchers are released here. Once they are detached, the TextView cast in castParam can
    // no longer be reached from them.
    if (this.viewCraftClickCatcher != null) {
      viewCraftClickCatcher.setOnClickListener(null);
      this.viewCraftClickCatcher = null;
    }
    if (this.viewOrderClickCatcher != null) {
      viewOrderClickCatcher.setOnClickListener(null);
      this.viewOrderClickCatcher = null;
    }
    if (this.viewCompanyClickCatcher != null) {
      viewCompanyClickCatcher.setOnClickListener(null);
      this.viewCompanyClickCatcher = null;
    }
    if (this.viewAttributeShortClickCatcher != null) {
      viewAttributeShortClickCatcher.setOnClickListener(null);
      this.viewAttributeShortClickCatcher = null;
    }
    if (this.viewAttributeGroupClickCatcher != null) {
      viewAttributeGroupClickCatcher.setOnClickListener(null);
      this.viewAttributeGroupClickCatcher = null;
    }
    if (this.viewResponsibleCoCompanyClickCatcher != null) {
      viewResponsibleCoCompanyClickCatcher.setOnClickListener(null);
      this.viewResponsibleCoCompanyClickCatcher = null;
    }
    if (this.viewResponsibleCoContactClickCatcher != null) {
      viewResponsibleCoContactClickCatcher.setOnClickListener(null);
      this.viewResponsibleCoContactClickCatcher = null;
    }
    if (this.viewResponsibleCtCompanyClickCatcher != null) {
      viewResponsibleCtCompanyClickCatcher.setOnClickListener(null);
      this.viewResponsibleCtCompanyClickCatcher = null;
    }
    if (this.viewResponsibleCtContactClickCatcher != null) {
      viewResponsibleCtContactClickCatcher.setOnClickListener(null);
      this.viewResponsibleCtContactClickCatcher = null;
    }
    if (this.viewResponsibleScCompanyClickCatcher != null) {
      viewResponsibleScCompanyClickCatcher.setOnClickListener(null);
      this.viewResponsibleScCompanyClickCatcher = null;
    }
    if (this.viewResponsibleScContactClickCatcher != null) {
      viewResponsibleScContactClickCatcher.setOnClickListener(null);
      this.viewResponsibleScContactClickCatcher = null;
    }
    if (this.viewClass1ClickCatcher != null) {
      viewClass1ClickCatcher.setOnClickListener(null);
      this.viewClass1ClickCatcher = null;
    }
    if (this.viewClass2ClickCatcher != null) {
      viewClass2ClickCatcher.setOnClickListener(null);
      this.viewClass2ClickCatcher = null;
    }
    if (this.viewClass3ClickCatcher != null) {
      viewClass3ClickCatcher.setOnClickListener(null);
      this.viewClass3ClickCatcher = null;
    }
    if (this.viewClass4ClickCatcher != null) {
      viewClass4ClickCatcher.setOnClickListener(null);
      this.viewClass4ClickCatcher = null;
    }
    if (this.viewProject1ClickCatcher != null) {
      viewProject1ClickCatcher.setOnClickListener(null);
      this.viewProject1ClickCatcher = null;
    }
    if (this.viewProject2ClickCatcher != null) {
      viewProject2ClickCatcher.setOnClickListener(null);
      this.viewProject2ClickCatcher = null;
    }
    if (this.viewCostsResponsibleClickCatcher != null) {
      viewCostsResponsibleClickCatcher.setOnClickListener(null);
      this.viewCostsResponsibleClickCatcher = null;
    }
    if (this.viewCostsResponsibleOrderClickCatcher != null) {
      viewCostsResponsibleOrderClickCatcher.setOnClickListener(null);
      this.viewCostsResponsibleOrderClickCatcher = null;
    }
    // The date fields lose their click listener. A tap after unbind no longer calls
    // onDateFieldSelected.
    if (this.viewDate1 != null) {
      viewDate1.setOnClickListener(null);
      this.viewDate1 = null;
    }
    if (this.viewDate2 != null) {
      viewDate2.setOnClickListener(null);
      this.viewDate2 = null;
    }
    if (this.viewDate3 != null) {
      viewDate3.setOnClickListener(null);
      this.viewDate3 = null;
    }
    // Only the click listener is removed. The Switch can still toggle its own checked state when
    // tapped, but the holder is no longer told.
    if (this.viewDependency != null) {
      viewDependency.setOnClickListener(null);
      this.viewDependency = null;
    }
    // Last view released. After this block no field of this object refers to a view, a listener or
    // the target.
    if (this.viewStructureContainer != null) {
      viewStructureContainer.setOnClickListener(null);
      this.viewStructureContainer = null;
    }
  }
}
